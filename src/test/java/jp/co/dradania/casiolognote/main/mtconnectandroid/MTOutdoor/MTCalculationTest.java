/*
 * Feeds five trekking samples to speed clustering and checks the level each gets. Three plain
 * speeds get rising levels. A speed of Double.MAX_VALUE and a sample with bha 0x7FFF both get 0.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.TrekkingData;

import static org.junit.Assert.assertArrayEquals;

/**
 * native-lib's clustering rule through MTCalculation (under Robolectric, whose class loader holds
 * the library for every test).
 */
@RunWith(RobolectricTestRunner.class)
public class MTCalculationTest {

    /**
     * Builds a sample with only speed and bha set; the bha is narrowed to short.
     */
    private static TrekkingData sample(double speed, int bha) {
        TrekkingData data = new TrekkingData();
        data.setSpeed(speed);
        data.setBha((short) bha);
        return data;
    }

    @Test
    public void lowMiddleHighRiseAndPointsWithoutReadingOrBhaGetZero() {
        List<TrekkingData> list = new ArrayList<>();
        list.add(sample(2.0, 0));
        list.add(sample(6.0, 0));
        list.add(sample(10.0, 0));
        list.add(sample(Double.MAX_VALUE, 0));
        list.add(sample(20.0, 0x7FFF));
        int[] dst = new int[list.size()];
        new MTCalculation().speedClustering((short) 2, list, dst);
        // 2.0, 6.0 and 10.0 map to 1, 5 and 9 in order, while the Double.MAX_VALUE sample and the
        // 0x7FFF one both get 0.
        assertArrayEquals(new int[]{1, 5, 9, 0, 0}, dst);
    }
}
