/*
 * Holds one activity log record as a mutable, serializable value object: an id, two date strings,
 * a name, an image path, and two integer codes for type and send state. Each field is read and
 * written through a plain getter and setter pair with no validation.
 */
package jp.co.dradania.casiolognote.main.model.bean;

import java.io.Serializable;

/**
 * ログモデルクラス
 */
public class ActivityLogBean implements Serializable {

    /**
     * ログID
     */
    long activitylog_id;
    /**
     * 日付
     */
    String activitylog_date;
    /**
     * ファイル日付
     */
    String activitylog_filedate;
    /**
     * アクティビティ名
     */
    String activitylog_name;
    /**
     * 画像パス名
     */
    String activitylog_pic;
    /**
     * 種別
     */
    int activitylog_type;
    /**
     * 送信状態
     */
    int activitylog_send;

    /**
     * コンストラクタ
     */
    public ActivityLogBean() {
        // The id starts at -1 and each string field starts as an empty string, so a bean that has
        // only been constructed returns no null from its getters until a setter stores one.
        activitylog_id = -1;
        activitylog_date = "";
        activitylog_filedate = "";
        activitylog_name = "";
        activitylog_pic = "";
        activitylog_type = 0;
        // The send state starts at 1 and the type at 0; the setters accept any int, so these
        // defaults hold only until a caller overwrites them.
        activitylog_send = 1;
    }

    /**
     * get/set
     */
    public long getActivitylog_id() {
        return activitylog_id;
    }

    public void setActivitylog_id(long activitylog_id) {
        this.activitylog_id = activitylog_id;
    }

    public String getActivitylog_date() {
        return activitylog_date;
    }

    public void setActivitylog_date(String activitylog_date) {
        this.activitylog_date = activitylog_date;
    }

    public String getActivitylog_filedate() {
        return activitylog_filedate;
    }

    public void setActivitylog_filedate(String activitylog_filedate) {
        this.activitylog_filedate = activitylog_filedate;
    }

    public String getActivitylog_name() {
        return activitylog_name;
    }

    public void setActivitylog_name(String activitylog_name) {
        this.activitylog_name = activitylog_name;
    }

    public String getActivitylog_pic() {
        return activitylog_pic;
    }

    public void setActivitylog_pic(String activitylog_pic) {
        this.activitylog_pic = activitylog_pic;
    }

    public int getActivitylog_type() {
        return activitylog_type;
    }

    public void setActivitylog_type(int activitylog_type) {
        this.activitylog_type = activitylog_type;
    }

    public int getActivitylog_send() {
        return activitylog_send;
    }

    public void setActivitylog_send(int activitylog_send) {
        this.activitylog_send = activitylog_send;
    }
}
