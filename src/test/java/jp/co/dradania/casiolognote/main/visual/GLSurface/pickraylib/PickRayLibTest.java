/*
 * Plain JUnit tests of the pickraylib math, checked against hand-computed values within EPS. They
 * cover Matrix4f multiplication order, inversion, the ortho and lookAt builders, and column-major
 * buffer export. They also cover Ray's triangle and sphere tests and its transform, and
 * PickFactory turning a screen point into a world ray. PickFactory reads the projection, view and
 * viewport from AppConfig's static fields, so the last test writes those fields before each update
 * call, and the values stay set after it.
 */
package jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.junit.Test;

/**
 * Known cases for the pick-ray math that GLRenderer builds its model, view and projection from.
 */
public class PickRayLibTest {
    /**
     * Allows for float rounding from the trigonometry and the inversion.
     */
    private static final float EPS = 1e-4f;

    private static void assertVec(float x, float y, float z, Vector3f v) {
        assertEquals(x, v.x, EPS);
        assertEquals(y, v.y, EPS);
        assertEquals(z, v.z, EPS);
    }

    /**
     * Applies m to (x, y, z) as a point; the first test shows that the translation is included.
     */
    private static Vector3f transformed(Matrix4f m, float x, float y, float z) {
        Vector3f out = new Vector3f();
        m.transform(new Vector3f(x, y, z), out);
        return out;
    }

    @Test
    public void mulPostMultipliesSoTheLastFactorActsFirst() {
        Matrix4f t = new Matrix4f();
        t.setIdentity();
        t.setTranslation(1, 2, 3);
        Matrix4f r = new Matrix4f();
        r.setIdentity();
        r.rotY((float) (Math.PI / 2));

        Matrix4f m = new Matrix4f();
        m.set(t);
        // m becomes T * Ry, and transform applies the rightmost factor first.
        m.mul(r);
        // T * Ry(90) * (1,0,0): rotate to (0,0,-1), then translate. R * T would give (3,2,-2).
        assertVec(1, 2, 2, transformed(m, 1, 0, 0));

        Matrix4f rx = new Matrix4f();
        rx.setIdentity();
        rx.rotX((float) (Math.PI / 2));
        // right-handed, as glRotatef: +y turns to +z
        assertVec(0, 0, 1, transformed(rx, 0, 1, 0));

        Matrix4f s = new Matrix4f();
        s.setIdentity();
        s.scale(2, 3, 4);
        // Scaling multiplies the diagonal, so (1,1,1) becomes (2,3,4).
        assertVec(2, 3, 4, transformed(s, 1, 1, 1));
    }

    @Test
    public void invertOfScaledRotatedTranslatedMatrixGivesIdentity() {
        Matrix4f m = new Matrix4f();
        m.setIdentity();
        m.setTranslation(3, -2, 5);
        Matrix4f rot = new Matrix4f();
        rot.setIdentity();
        rot.rotX(0.7f);
        m.mul(rot);
        Matrix4f scale = new Matrix4f();
        scale.setIdentity();
        // The non-uniform scale with a small 1/12 factor makes the inverse carry a factor of 12
        // and tests the division rather than a plain transpose.
        scale.scale(2, 1 / 12f, 0.5f);
        m.mul(scale);

        assertInverts(m);
        // and a general one, no zero element, with a projective bottom row
        m.m00 = 2; m.m01 = -1; m.m02 = 0.5f; m.m03 = 3;
        m.m10 = 0.3f; m.m11 = 1.5f; m.m12 = -2; m.m13 = -2;
        m.m20 = 1; m.m21 = 0.7f; m.m22 = 4; m.m23 = 5;
        m.m30 = 0.1f; m.m31 = -0.2f; m.m32 = 0.3f; m.m33 = 1.5f;
        assertInverts(m);
    }

    /**
     * Multiplies m by its inverse and checks for the identity. In the flat 16-element array, i % 5
     * == 0 selects indices 0, 5, 10 and 15, the diagonal, for either storage order.
     */
    private static void assertInverts(Matrix4f m) {
        Matrix4f inv = new Matrix4f();
        inv.set(m);
        // invert works in place, so it is run on a copy and m stays intact for the product.
        inv.invert();

        Matrix4f p = new Matrix4f();
        p.set(m);
        p.mul(inv);
        float[] a = new float[16];
        p.fillFloatArray(a);
        for (int i = 0; i < 16; i++) {
            assertEquals("element " + i, i % 5 == 0 ? 1f : 0f, a[i], EPS);
        }
    }

    @Test
    public void orthoAndLookAtMatchHandComputedValues() {
        Matrix4f o = new Matrix4f();
        // With left 0, right 4, bottom -1, top 3, near 1 and far 11, the scales are 2/4 = 0.5, 2/4
        // = 0.5 and -2/10 = -0.2. The offsets are -(4+0)/4 = -1, -(3-1)/4 = -0.5 and -(11+1)/10 =
        // -1.2, and they sit at indices 12 to 14.
        Matrix4f.gluOrtho2D(0, 4, -1, 3, 1, 11, o);
        float[] a = new float[16];
        o.fillFloatArray(a);
        float[] expected = {
                0.5f, 0, 0, 0,
                0, 0.5f, 0, 0,
                0, 0, -0.2f, 0,
                -1, -0.5f, -1.2f, 1};
        for (int i = 0; i < 16; i++) {
            assertEquals("ortho " + i, expected[i], a[i], EPS);
        }

        Matrix4f v = new Matrix4f();
        // looking from +x at the origin: world -z is screen right, the eye sits 5 in front
        Matrix4f.gluLookAt(new Vector3f(5, 0, 0), new Vector3f(0, 0, 0), new Vector3f(0, 1, 0), v);
        // World (0,0,-1) lands at view x = 1 (right of centre) and view z = -5, because view space
        // looks down -z.
        assertVec(1, 0, -5, transformed(v, 0, 0, -1));
        assertVec(0, 1, -5, transformed(v, 0, 1, 0));

        // the renderer's default camera: eye (0,1,4) to (0,0.5,0)
        Matrix4f.gluLookAt(new Vector3f(0, 1, 4), new Vector3f(0, 0.5f, 0), new Vector3f(0, 1, 0), v);
        // d is the eye-to-target distance, sqrt(0^2 + 0.5^2 + 4^2) = sqrt(16.25); the target lands
        // at depth -d. Row 1 is the up axis, which is forward (0,-0.5,-4)/d turned a quarter turn
        // about x, giving m11 = 4/d and m12 = -0.5/d.
        float d = (float) Math.sqrt(16.25);
        assertVec(0, 0, 0, transformed(v, 0, 1, 4));
        assertVec(0, 0, -d, transformed(v, 0, 0.5f, 0));
        assertEquals(4 / d, v.m11, EPS);
        assertEquals(-0.5f / d, v.m12, EPS);
    }

    @Test
    public void asFloatBufferIsColumnMajorDirectNative() {
        Matrix4f m = new Matrix4f();
        m.m00 = 1; m.m01 = 2; m.m02 = 3; m.m03 = 4;
        m.m10 = 5; m.m11 = 6; m.m12 = 7; m.m13 = 8;
        m.m20 = 9; m.m21 = 10; m.m22 = 11; m.m23 = 12;
        m.m30 = 13; m.m31 = 14; m.m32 = 15; m.m33 = 16;
        // The buffer lists the columns: m00, m10, m20, m30 first. Its position is 0, so it can be
        // passed to GL without a rewind.
        FloatBuffer b = m.asFloatBuffer();
        assertTrue(b.isDirect());
        assertEquals(ByteOrder.nativeOrder(), b.order());
        assertEquals(0, b.position());
        assertEquals(16, b.remaining());
        float[] columns = {1, 5, 9, 13, 2, 6, 10, 14, 3, 7, 11, 15, 4, 8, 12, 16};
        for (int i = 0; i < 16; i++) {
            assertEquals("index " + i, columns[i], b.get(i), 0);
        }
        // a translation lands in 12..14, as glLoadMatrixf wants
        m.setIdentity();
        m.setTranslation(7, 8, 9);
        b = m.asFloatBuffer();
        assertEquals(7, b.get(12), 0);
        assertEquals(8, b.get(13), 0);
        assertEquals(9, b.get(14), 0);

        // The capacity counts floats, not bytes.
        FloatBuffer nb = IBufferFactory.newFloatBuffer(9);
        assertTrue(nb.isDirect());
        assertEquals(ByteOrder.nativeOrder(), nb.order());
        assertEquals(9, nb.capacity());
    }

    @Test
    public void rayHitsTriangleAtItsDistanceAndMissesOutside() {
        Vector3f v0 = new Vector3f(0, 0, 0);
        Vector3f v1 = new Vector3f(1, 0, 0);
        Vector3f v2 = new Vector3f(0, 1, 0);
        Vector4f out = new Vector4f();
        Ray ray = new Ray();
        // The ray from (0.2, 0.3, 5) along -z meets the z = 0 triangle after 5 units. out returns
        // the hit point in x, y, z and the distance in w.
        ray.mvOrigin.set(new Vector3f(0.2f, 0.3f, 5));
        ray.mvDirection.set(new Vector3f(0, 0, -1));
        assertTrue(ray.intersectTriangle(v0, v1, v2, out));
        assertEquals(5, out.w, EPS);
        assertEquals(0.2f, out.x, EPS);
        assertEquals(0.3f, out.y, EPS);
        assertEquals(0, out.z, EPS);

        // beyond the hypotenuse
        ray.mvOrigin.set(new Vector3f(0.8f, 0.8f, 5));
        assertFalse(ray.intersectTriangle(v0, v1, v2, out));
        // pointing away
        ray.mvOrigin.set(new Vector3f(0.2f, 0.3f, 5));
        // Along +z the plane would be reached at t = -5, behind the origin, so there is no hit.
        ray.mvDirection.set(new Vector3f(0, 0, 1));
        assertFalse(ray.intersectTriangle(v0, v1, v2, out));

        // transform: origin as a point, direction as a vector (no translation)
        Matrix4f m = new Matrix4f();
        m.setIdentity();
        m.setTranslation(10, 0, 0);
        // m = T(10,0,0) * S(2). The origin (0.2, 0.3, 5) scales to (0.4, 0.6, 10) and then shifts
        // to (10.4, 0.6, 10). The direction (0,0,1) is only scaled, to (0,0,2), and is not
        // normalised afterwards.
        m.scale(2, 2, 2);
        Ray moved = new Ray();
        ray.transform(m, moved);
        assertVec(10.4f, 0.6f, 10, moved.mvOrigin);
        assertVec(0, 0, 2, moved.mvDirection);
    }

    @Test
    public void intersectSphereHitsMissesAndIgnoresSpheresBehind() {
        Ray ray = new Ray();
        ray.mvOrigin.set(new Vector3f(0, 0, 5));
        ray.mvDirection.set(new Vector3f(0, 0, -1));
        // The z-axis passes 0.5 from (0.5,0,0), inside radius 1, for a hit; it passes 2 from
        // (2,0,0), a miss. The sphere at z = 10 lies behind a ray that starts at z = 5 and heads
        // toward -z.
        assertTrue(ray.intersectSphere(new Vector3f(0.5f, 0, 0), 1));
        assertFalse(ray.intersectSphere(new Vector3f(2, 0, 0), 1));
        assertFalse(ray.intersectSphere(new Vector3f(0, 0, 10), 1));
        // origin inside the sphere
        assertTrue(ray.intersectSphere(new Vector3f(0, 0, 5), 1));
    }

    @Test
    public void pickFactoryUnprojectsThroughProjectionViewAndViewport() {
        AppConfig.gpViewport[0] = 0;
        AppConfig.gpViewport[1] = 0;
        AppConfig.gpViewport[2] = 800;
        AppConfig.gpViewport[3] = 600;

        // identity projection and view: the viewport centre is ndc (0,0), near z -1, far z +1
        AppConfig.gMatProject.setIdentity();
        AppConfig.gMatView.setIdentity();
        // The centre pixel of an 800x600 viewport is NDC (0,0). The ray starts on the near plane
        // at z = -1 and points toward the far plane at +1, normalised to (0,0,1).
        PickFactory.update(400, 300, 0);
        Ray ray = PickFactory.getPickRay();
        assertVec(0, 0, -1, ray.mvOrigin);
        assertVec(0, 0, 1, ray.mvDirection);

        // the renderer's kind of setup: ortho, camera at z = 5 looking at the origin
        float ratio = 800f / 600f;
        // With near 1 and the eye at z = 5, the near plane lies at z = 4, which is where the
        // origin lands; the view direction is -z.
        Matrix4f.gluOrtho2D(-ratio, ratio, -1, 1, 1, 100, AppConfig.gMatProject);
        Matrix4f.gluLookAt(new Vector3f(0, 0, 5), new Vector3f(0, 0, 0), new Vector3f(0, 1, 0),
                AppConfig.gMatView);
        PickFactory.update(400, 300, 0);
        assertVec(0, 0, 4, PickFactory.getPickRay().mvOrigin);
        assertVec(0, 0, -1, PickFactory.getPickRay().mvDirection);
        // top-right corner: screen y runs down, GL y up; the title bar offset is taken off first
        PickFactory.update(800, 100, 100);
        assertVec(ratio, 1, 4, PickFactory.getPickRay().mvOrigin);
        assertVec(0, 0, -1, PickFactory.getPickRay().mvDirection);
    }
}
