package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

import java.util.Locale;

/**
 * The watch's date and time as it comes over the wire, not java.util.Date. year is the full year
 * (2017) and month is 1-based (1 to 12). No time zone is attached. new Date() is all zero.
 */
public class Date {

    private int year;    // 年
    private int month;   // 月
    private int day;     // 日
    private int hour;    // 時
    private int minute;  // 分
    private int second;  // 秒

    public Date() {
    }

    public Date(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }


    // --------------------------------------------------
    //
    // 以下、MTOutdoorで本クラス固有の関数を記述します。
    //
    // --------------------------------------------------

    /**
     * Sets all six fields back to 0.
     */
    public void clear() {
        year = 0;
        month = 0;
        day = 0;
        hour = 0;
        minute = 0;
        second = 0;
    }

    /**
     * Returns "yyyy/MM/dd HH:mm:ss" from the fields as stored, e.g. "2017/04/18 14:05:12", and
     * "0000/00/00 00:00:00" for new Date(). It is stored in and compared with trail.file_time.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d/%02d/%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
