/*
 * Groups integer codes: measuring states kept under the MEASURE_STATE key, send flags for database
 * rows, and trail statuses.
 */
package jp.co.dradania.casiolognote.main.measure;

public final class MeasureUtils {

    /*** 現在計測中の状態の記録 */
    public static final String MEASURE_STATE = "measure_state";
    /** *新規計測記録 **/
    public static final int NEW_START = 0;
    /** 計測中 **/
    public static final int MEASURING = 1;
    /** 一時中止 **/
    public static final int PAUSE = 2;
    /** * 紛失 **/
    public static final int LOSS = 3;
    // ---------------------------------------------------------------------
    /** 未送信 **/
    public static final int DB_SENDFLAG_NOTSEND = 0;
    /** 已送信 **/
    public static final int DB_SENDFLAG_SENDED = 1;
    /** trail状態**/
    public static final int DB_STATUS_PROCESSING = 0;
    /**
     * Trail status codes are separate from the measuring states: pause is 1 here but PAUSE is 2,
     * so the two sets must not be mixed.
     */
    public static final int DB_STATUS_PAUSE = 1;
    public static final int DB_STATUS_DONE = 2;

}
