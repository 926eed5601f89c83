/*
 * Host stand-in for the EGL of a phone's GPU driver (javax.microedition.khronos.egl), which the
 * machines that run Robolectric don't have: android-all's EGL classes call into native code that
 * isn't there. It comes before android-all on the test class path. VisualUtils renders the 3D
 * model offscreen through EGL; this EGL answers each call as a working driver does (display,
 * config, pbuffer surface, context made current), and its GL10 accepts every call and draws
 * nothing, so a pixel read gives an empty (transparent) picture.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public abstract class EGLContext {

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(
            EGLContext.class.getClassLoader(), new Class<?>[]{EGL10.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    switch (method.getName()) {
                        case "eglGetDisplay":
                            return new EGLDisplay() { };
                        case "eglChooseConfig":
                            EGLConfig[] configs = (EGLConfig[]) args[2];
                            if (configs != null && configs.length > 0) {
                                configs[0] = new EGLConfig() { };
                            }
                            ((int[]) args[4])[0] = 1;
                            return true;
                        case "eglCreatePbufferSurface":
                            return new EGLSurface() { };
                        case "eglCreateContext":
                            return new EGLContext() {
                                @Override
                                public GL getGL() {
                                    return GL_INSTANCE;
                                }
                            };
                        case "eglGetError":
                            return EGL10.EGL_SUCCESS;
                        default:
                            return defaultValue(method.getReturnType());
                    }
                }
            });

    private static final GL GL_INSTANCE = (GL) Proxy.newProxyInstance(
            EGLContext.class.getClassLoader(), new Class<?>[]{GL10.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    return defaultValue(method.getReturnType());
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return true;
        }
        if (type == int.class) {
            return 0;
        }
        return null;
    }
}
