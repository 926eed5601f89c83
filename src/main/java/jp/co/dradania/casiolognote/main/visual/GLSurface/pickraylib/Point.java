package jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib;

/**
 * A position in model space.
 */
public class Point {
    public float x, y, z;

    public Point(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
