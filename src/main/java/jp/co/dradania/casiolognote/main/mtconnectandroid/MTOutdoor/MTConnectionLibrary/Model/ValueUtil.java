/*
 * Supplies package-private inclusive range checks, one overload per numeric primitive, in which
 * the maximum value of the argument's type is an unset marker that always passes.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

/**
 * 値共通ユーティリティ
 */
public class ValueUtil {

    // コンストラクタ
    private ValueUtil() {

    }


    /**
     * 数値の範囲チェック
     */

    static boolean checkRange(long val, long min, long max) {
        // Long.MAX_VALUE is accepted before the bounds are looked at, so it passes even when max
        // is smaller.
        if (val == Long.MAX_VALUE) return true;
        // Both bounds are inclusive: with min 100 and max 5000, the values 100 and 5000 return
        // true and 99 returns false.
        if (val < min || val > max) return false;

        return true;
    }

    static boolean checkRange(int val, int min, int max) {
        if (val == Integer.MAX_VALUE) return true;
        if (val < min || val > max) return false;

        return true;
    }

    /**
     * Java promotes short and byte to int for these comparisons, so the bounds act as plain
     * numbers. The marker is Short.MAX_VALUE here and Byte.MAX_VALUE in the byte overload.
     */
    static boolean checkRange(short val, short min, short max) {
        if (val == Short.MAX_VALUE) return true;
        if (val < min || val > max) return false;

        return true;
    }

    static boolean checkRange(byte val, byte min, byte max) {
        if (val == Byte.MAX_VALUE) return true;
        if (val < min || val > max) return false;

        return true;
    }

    static boolean checkRange(double val, double min, double max) {
        if (val == Double.MAX_VALUE) return true;
        if (val < min || val > max) return false;

        return true;
    }

    static boolean checkRange(float val, float min, float max) {
        if (val == Float.MAX_VALUE) return true;
        if (val < min || val > max) return false;

        return true;
    }

}
