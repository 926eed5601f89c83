/*
 * Wraps a single shooting-mode value held as a short. It provides accessors, a clone that is a
 * full copy because the field is primitive, and a one-field indented debug string.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

public class CameraControlSettingData implements Cloneable {
	
	private short shootingMode;
	
	@Override
    public CameraControlSettingData clone() {
		CameraControlSettingData cln = null;
        try {
            cln = (CameraControlSettingData)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cln;
    }
	
	/**
	 * Indents by two spaces per tabNum level. For example, tabNum 1 yields a newline, then two
	 * spaces and " - shootingMode = " followed by the value.
	 */
	public String getDebugString(int tabNum){
		String tabSpace = "";
		for(int i=0; i < (tabNum*2); i++){
			tabSpace += " ";
		}
		
		String msg = "\n";
		msg += tabSpace + " - shootingMode = " + shootingMode + "\n";
		
		return msg;
	}
	
	public short getShootingMode() {
		return shootingMode;
	}
	public void setShootingMode(short shootingMode) {
		this.shootingMode = shootingMode;
	}
}
