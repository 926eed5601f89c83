/*
 * Holds the wearer's height, weight, age and gender as plain fields behind getters and setters,
 * and turns them into an indented text for debug logs.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

/**
 * The wearer's personal settings. height is in metres (the watch takes centimetres), weight in
 * kilograms. All fields default to 0.
 */
public class PersonalSettingData {

    private double height;  // 身長
    private double weight;  // 体重
    private short age;      // 年齢
    private short gender;   // 性別


    // --------------------------------------------------
    //
    // 以下、MTOutdoorで本クラス固有の関数を記述します。
    //
    // --------------------------------------------------

    /**
     * デバックメッセージを取得します。本クラス固有のデータです。
     *
     * @param tabNum タブ数
     * @return デバックメッセージ
     */
    public String getDebugString(int tabNum) {

        // The padding is two spaces per tab level: tabNum 2 gives four spaces, and zero or a
        // negative tabNum gives none.
        String tabSpace = "";

        for (int i = 0; i < tabNum * 2; i++) {
            tabSpace += " ";
        }

        // The text opens with a newline, and then each field takes one line made of the padding, "
        // - ", its name, " = " and its value.
        String msg = "\n";
        msg += tabSpace + " - height = " + height + "\n";
        msg += tabSpace + " - weight = " + weight + "\n";
        msg += tabSpace + " - age = " + age + "\n";
        msg += tabSpace + " - gender = " + gender + "\n";

        return msg;
    }

    public double getHeight() {
        return height;
    }

    /**
     * No setter checks its range, so a zero or negative value is stored just as it is given.
     */
    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public short getAge() {
        return age;
    }

    public void setAge(short age) {
        this.age = age;
    }

    public short getGender() {
        return gender;
    }

    public void setGender(short gender) {
        this.gender = gender;
    }
}
