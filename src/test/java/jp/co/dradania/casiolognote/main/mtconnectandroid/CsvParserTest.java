/*
 * Checks the clustering of MTCalculation against the result CSVs for both activity types. Each
 * test parses the source CSV into samples, allocates one output array of length n per clustered
 * quantity, and runs each clustering into its array. Trekking passes 2 as the activity value to
 * speed, elevation, slope and temperature; cycling passes 1 to them and adds cadence, forward
 * tilt, side tilt and gear, which take no activity value. The result CSV is parsed for the same n
 * rows and compared element by element.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTCalculation;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.CyclingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.MTData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.TrekkingData;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J21: the source CSVs of both activity types, clustered by native-lib through MTCalculation,
 * match the result CSVs.
 */
@RunWith(RobolectricTestRunner.class)
public class CsvParserTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final MTCalculation calc = new MTCalculation();

    @Test
    public void trekkingClusteringMatchesTheResultCsv() {
        List<MTData> list = CsvParser.csvParseSrc(context, TrekkingData.class);
        // An empty source would make every comparison pass trivially, so the parse must yield
        // samples.
        assertFalse(list.isEmpty());
        int n = list.size();
        // One slot per sample; each clustering writes its level for sample i into index i.
        int[] spd = new int[n], alt = new int[n], slo = new int[n], tmp = new int[n];
        calc.speedClustering((short) 2, list, spd);
        calc.elevationClustering((short) 2, list, alt);
        calc.slopeClustering((short) 2, list, slo);
        calc.temperatureClustering((short) 2, list, tmp);
        // The result CSV is read for the same n rows so its arrays line up with the computed ones.
        assertTrue(CsvParser.csvParseResult(context, TrekkingData.class, n)
                .isCompareSameResultTrekking(spd, alt, slo, tmp));
    }

    @Test
    public void cyclingClusteringMatchesTheResultCsv() {
        List<MTData> list = CsvParser.csvParseSrc(context, CyclingData.class);
        assertFalse(list.isEmpty());
        int n = list.size();
        int[] spd = new int[n], alt = new int[n], slo = new int[n], tmp = new int[n];
        int[] cad = new int[n], ft = new int[n], st = new int[n], gear = new int[n];
        calc.speedClustering((short) 1, list, spd);
        calc.elevationClustering((short) 1, list, alt);
        calc.slopeClustering((short) 1, list, slo);
        calc.temperatureClustering((short) 1, list, tmp);
        calc.cadenceClustering(list, cad);
        calc.forwardTiltClustering(list, ft);
        calc.sideTiltClustering(list, st);
        calc.gearClustering(list, gear);
        assertTrue(CsvParser.csvParseResult(context, CyclingData.class, n)
                .isCompareSameResultCycling(spd, alt, slo, tmp, cad, ft, st, gear));
    }
}
