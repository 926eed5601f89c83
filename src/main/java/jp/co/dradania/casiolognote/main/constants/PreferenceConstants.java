/*
 * Key strings for a login status flag, a launched flag and a first-entry flag; the private
 * constructor blocks instances.
 */
package jp.co.dradania.casiolognote.main.constants;

public class PreferenceConstants {
    private PreferenceConstants(){

    }
    public final static String USER_KEY_LOGINSTATUS_FLAG = "LOGIN_STATUS";
    public final static String USER_KEY_LAUNCHED_FLAG = "LAUNCHED";
    public final static String IS_FIRST_TIME_ENTER_FLG ="is_first_time_enter";
}
