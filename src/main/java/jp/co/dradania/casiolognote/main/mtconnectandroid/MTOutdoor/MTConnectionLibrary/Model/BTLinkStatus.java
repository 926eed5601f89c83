/*
 * Carries a Bluetooth link report as two shorts, device type and link status, with accessors, a
 * shallow clone and an indented debug string built like those of the other Model classes.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

public class BTLinkStatus implements Cloneable {

    /**
     * This is the one device-type code defined here. The byte widens to short when compared with
     * deviceType.
     */
    public static final byte DEVICE_TYPE_CAMERA_CONTROLLER = 0x01;

    private short deviceType;
    private short linkStatus;
    
    /**
     * The shallow copy is complete because both fields are primitives. It returns null only if
     * Object.clone refuses, which implementing Cloneable prevents.
     */
    @Override
    public BTLinkStatus clone() {
    	BTLinkStatus cln = null;
        try {
            cln = (BTLinkStatus)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cln;
    }

    public String getDebugString(int tabNum){
        String tabSpace = "";
        for(int i=0; i < (tabNum*2); i++){
            tabSpace += " ";
        }

        String msg = "\n";
        msg += tabSpace + " - deviceType = " + deviceType + "\n";
        msg += tabSpace + " - linkStatus = " + linkStatus + "\n";

        return msg;
    }

    public short getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(short deviceType) {
        this.deviceType = deviceType;
    }

    public short getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(short linkStatus) {
        this.linkStatus = linkStatus;
    }
}
