package jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib;

/**
 * Three-component float vector, used both as a point and as a direction.
 */
public class Vector3f {
    public float x, y, z;

    public Vector3f() {
    }

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(Vector3f v) {
        x = v.x;
        y = v.y;
        z = v.z;
    }
}
