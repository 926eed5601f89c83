package jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib;

/**
 * Builds the world-space pick ray under a touch point from AppConfig's projection, view and
 * viewport.
 */
public class PickFactory {
    private static Ray gPickRay = new Ray();

    /**
     * screenX and screenY are view pixels with y down; titleBarOffset is subtracted from screenY
     * first. The point is unprojected at window depth 0 (near plane) and 1 (far plane) through
     * inverse(projection * view); the ray starts at the near point and points, unit length, at
     * the far point.
     */
    public static void update(float screenX, float screenY, float titleBarOffset) {
        int[] viewport = AppConfig.gpViewport;
        float winX = screenX;
        // GL window y runs up from the bottom of the viewport
        float winY = viewport[3] - (screenY - titleBarOffset);

        Matrix4f inv = new Matrix4f();
        inv.set(AppConfig.gMatProject);
        inv.mul(AppConfig.gMatView);
        inv.invert();

        Vector3f near = new Vector3f();
        Vector3f far = new Vector3f();
        unProject(winX, winY, 0, inv, viewport, near);
        unProject(winX, winY, 1, inv, viewport, far);

        float dx = far.x - near.x;
        float dy = far.y - near.y;
        float dz = far.z - near.z;
        float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        gPickRay.mvOrigin.set(near);
        gPickRay.mvDirection.x = dx / len;
        gPickRay.mvDirection.y = dy / len;
        gPickRay.mvDirection.z = dz / len;
    }

    /**
     * The ray from the last update; the same object is returned each time.
     */
    public static Ray getPickRay() {
        return gPickRay;
    }

    /**
     * As gluUnProject, with inv already inverse(projection * view).
     */
    private static void unProject(float winX, float winY, float winZ, Matrix4f inv, int[] viewport,
                                  Vector3f out) {
        float x = 2 * (winX - viewport[0]) / viewport[2] - 1;
        float y = 2 * (winY - viewport[1]) / viewport[3] - 1;
        float z = 2 * winZ - 1;
        float ox = inv.m00 * x + inv.m01 * y + inv.m02 * z + inv.m03;
        float oy = inv.m10 * x + inv.m11 * y + inv.m12 * z + inv.m13;
        float oz = inv.m20 * x + inv.m21 * y + inv.m22 * z + inv.m23;
        float ow = inv.m30 * x + inv.m31 * y + inv.m32 * z + inv.m33;
        out.x = ox / ow;
        out.y = oy / ow;
        out.z = oz / ow;
    }
}
