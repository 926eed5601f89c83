/*
 * Host stand-in (Robolectric side), registered in src/test/resources/robolectric.properties.
 * A phone that runs this app reports OpenGL ES 2.0 in its device configuration, which
 * VisualActivity checks before it sets up the 3D view; Robolectric reports none.
 */
package jp.co.dradania.casiolognote.host;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class HostActivityManagerShadow extends ShadowActivityManager {

    @Implementation
    @Override
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        ConfigurationInfo info = super.getDeviceConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        return info;
    }
}
