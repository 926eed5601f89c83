/*
 * Holds one sound setting, whether the shooting sound is on, which starts as false. clone copies
 * it and getDebugString prints it as an indented line.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

public class SpeakSoundSettingData implements Cloneable {

    public static final short FLAG_BIT_SHOOTING = 1;

    private boolean shootSound;

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public SpeakSoundSettingData clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return (SpeakSoundSettingData)object;
    }

    /**
     * Indents by two spaces per tab_num level. For example, tab_num 1 gives two spaces before " -
     * shootSound = false" on a new object.
     */
    public String getDebugString(int tab_num)
    {
        String space = "";
        for(int i = 0; i < tab_num * 2; i++) {
            space += " ";
        }

        String msg = "\n";
        msg += space + " - shootSound = " + this.shootSound + "\n";

        return msg;
    }

    public boolean getShootSound() {
        return shootSound;
    }

    public void setShootSound(boolean shootSound) {
        this.shootSound = shootSound;
    }
}
