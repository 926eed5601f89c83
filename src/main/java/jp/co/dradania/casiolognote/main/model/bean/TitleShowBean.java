/*
 * Holds one title for display as a mutable, serializable value object: a name, type strings, a
 * display flag, an image name, a level and a percentage, each exposed through an unchecked getter
 * and setter pair.
 */
package jp.co.dradania.casiolognote.main.model.bean;

import java.io.Serializable;

/**
 * 称号モデルクラス
 */
public class TitleShowBean implements Serializable {

    /**
     * No
     */
    int title_id;

    /**
     * 称号名
     */
    String title_name;

    /**
     * 種別
     */
    String title_type;

    /**
     * 活動種別
     */
    String title_activity_type;

    /**
     * 表示種別フラグ
     */
    boolean title_bdistype;

    /**
     * 画像名
     */
    String title_pic;

    /**
     * レベル
     */
    int title_level;

    /**
     * 称号％
     */
    int title_percentage;

    /**
     * Starts every field at a non-null default, with strings empty, the id and percentage at 0 and
     * the flag false, so a freshly built bean can be read before any setter runs.
     */
    public TitleShowBean() {
        this.title_id = 0;
        this.title_name = "";
        this.title_type = "";
        this.title_activity_type = "";
        this.title_bdistype = false;
        this.title_pic = "";
        // The level starts at 1, not 0, while the percentage starts at 0; neither setter checks
        // its argument, so any int, negative included, is stored as given.
        this.title_level = 1;
        this.title_percentage = 0;
    }

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public String getTitle_type() {
        return title_type;
    }

    public void setTitle_type(String title_type) {
        this.title_type = title_type;
    }

    public String getTitle_activity_type() {
        return title_activity_type;
    }

    public void setTitle_activity_type(String title_activity_type) {
        this.title_activity_type = title_activity_type;
    }

    public boolean isTitle_bdistype() {
        return title_bdistype;
    }

    public void setTitle_bdistype(boolean title_bdistype) {
        this.title_bdistype = title_bdistype;
    }

    public String getTitle_pic() {
        return title_pic;
    }

    public void setTitle_pic(String title_pic) {
        this.title_pic = title_pic;
    }

    public int getTitle_level() {
        return title_level;
    }

    public void setTitle_level(int title_level) {
        this.title_level = title_level;
    }

    public int getTitle_percentage() {
        return title_percentage;
    }

    public void setTitle_percentage(int title_percentage) {
        this.title_percentage = title_percentage;
    }
}
