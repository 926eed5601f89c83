package jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib;

/**
 * Four-component float vector. Ray.intersectTriangle writes the hit point to x, y, z and the
 * distance along the ray to w.
 */
public class Vector4f {
    public float x, y, z, w;

    public Vector4f() {
    }
}
