package jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib;

/**
 * GL state shared by GLRenderer (which writes the matrices and viewport) and VisualActivity
 * (which writes the touch position and the pick request); PickFactory reads both.
 */
public class AppConfig {
    /**
     * Set when a finger lifts; the renderer clears it when it tests the pick.
     */
    public static boolean gbNeedPick = false;
    public static boolean gbTrianglePicked = false;

    public static Matrix4f gMatModel = new Matrix4f();
    public static Matrix4f gMatProject = new Matrix4f();
    public static Matrix4f gMatView = new Matrix4f();
    /**
     * The projection matrix in column-major order.
     */
    public static float[] gpMatrixProjectArray = new float[16];
    /**
     * x, y, width, height of the GL viewport.
     */
    public static int[] gpViewport = new int[4];

    /**
     * Last touch position in view pixels, y counted down from the top of the view.
     */
    public static float gScreenX;
    public static float gScreenY;

    public static void setTouchPosition(float x, float y) {
        gScreenX = x;
        gScreenY = y;
    }
}
