package jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib;

import java.nio.FloatBuffer;

/**
 * 4x4 float matrix acting on column vectors: m[row][col] is held in mRC, and the translation is
 * in the last column (m03, m13, m23). asFloatBuffer and fillFloatArray give the column-major
 * order that glLoadMatrixf and glMultMatrixf expect.
 */
public class Matrix4f {
    float m00, m01, m02, m03;
    float m10, m11, m12, m13;
    float m20, m21, m22, m23;
    float m30, m31, m32, m33;

    private FloatBuffer mBuffer;

    /**
     * All elements zero; callers start with setIdentity or set.
     */
    public Matrix4f() {
    }

    public void setIdentity() {
        m00 = 1; m01 = 0; m02 = 0; m03 = 0;
        m10 = 0; m11 = 1; m12 = 0; m13 = 0;
        m20 = 0; m21 = 0; m22 = 1; m23 = 0;
        m30 = 0; m31 = 0; m32 = 0; m33 = 1;
    }

    /**
     * Sets only the translation column; the rest of the matrix is kept.
     */
    public void setTranslation(float x, float y, float z) {
        m03 = x;
        m13 = y;
        m23 = z;
    }

    /**
     * Makes this a right-handed rotation about the x axis by angle radians (as glRotatef about
     * (1, 0, 0)).
     */
    public void rotX(float angle) {
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        m00 = 1; m01 = 0; m02 = 0; m03 = 0;
        m10 = 0; m11 = c; m12 = -s; m13 = 0;
        m20 = 0; m21 = s; m22 = c; m23 = 0;
        m30 = 0; m31 = 0; m32 = 0; m33 = 1;
    }

    /**
     * Makes this a right-handed rotation about the y axis by angle radians.
     */
    public void rotY(float angle) {
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        m00 = c; m01 = 0; m02 = s; m03 = 0;
        m10 = 0; m11 = 1; m12 = 0; m13 = 0;
        m20 = -s; m21 = 0; m22 = c; m23 = 0;
        m30 = 0; m31 = 0; m32 = 0; m33 = 1;
    }

    /**
     * this = this * S, with S the diagonal scale; on an identity matrix this is the scale matrix.
     */
    public void scale(float sx, float sy, float sz) {
        m00 *= sx; m10 *= sx; m20 *= sx; m30 *= sx;
        m01 *= sy; m11 *= sy; m21 *= sy; m31 *= sy;
        m02 *= sz; m12 *= sz; m22 *= sz; m32 *= sz;
    }

    public void set(Matrix4f m) {
        m00 = m.m00; m01 = m.m01; m02 = m.m02; m03 = m.m03;
        m10 = m.m10; m11 = m.m11; m12 = m.m12; m13 = m.m13;
        m20 = m.m20; m21 = m.m21; m22 = m.m22; m23 = m.m23;
        m30 = m.m30; m31 = m.m31; m32 = m.m32; m33 = m.m33;
    }

    /**
     * Post-multiplies: this = this * m, so m acts on a vector before the transforms already held
     * (as glMultMatrixf does on the current matrix).
     */
    public void mul(Matrix4f m) {
        float r00 = m00 * m.m00 + m01 * m.m10 + m02 * m.m20 + m03 * m.m30;
        float r01 = m00 * m.m01 + m01 * m.m11 + m02 * m.m21 + m03 * m.m31;
        float r02 = m00 * m.m02 + m01 * m.m12 + m02 * m.m22 + m03 * m.m32;
        float r03 = m00 * m.m03 + m01 * m.m13 + m02 * m.m23 + m03 * m.m33;

        float r10 = m10 * m.m00 + m11 * m.m10 + m12 * m.m20 + m13 * m.m30;
        float r11 = m10 * m.m01 + m11 * m.m11 + m12 * m.m21 + m13 * m.m31;
        float r12 = m10 * m.m02 + m11 * m.m12 + m12 * m.m22 + m13 * m.m32;
        float r13 = m10 * m.m03 + m11 * m.m13 + m12 * m.m23 + m13 * m.m33;

        float r20 = m20 * m.m00 + m21 * m.m10 + m22 * m.m20 + m23 * m.m30;
        float r21 = m20 * m.m01 + m21 * m.m11 + m22 * m.m21 + m23 * m.m31;
        float r22 = m20 * m.m02 + m21 * m.m12 + m22 * m.m22 + m23 * m.m32;
        float r23 = m20 * m.m03 + m21 * m.m13 + m22 * m.m23 + m23 * m.m33;

        float r30 = m30 * m.m00 + m31 * m.m10 + m32 * m.m20 + m33 * m.m30;
        float r31 = m30 * m.m01 + m31 * m.m11 + m32 * m.m21 + m33 * m.m31;
        float r32 = m30 * m.m02 + m31 * m.m12 + m32 * m.m22 + m33 * m.m32;
        float r33 = m30 * m.m03 + m31 * m.m13 + m32 * m.m23 + m33 * m.m33;

        m00 = r00; m01 = r01; m02 = r02; m03 = r03;
        m10 = r10; m11 = r11; m12 = r12; m13 = r13;
        m20 = r20; m21 = r21; m22 = r22; m23 = r23;
        m30 = r30; m31 = r31; m32 = r32; m33 = r33;
    }

    /**
     * Inverts in place by cofactors, for any non-singular matrix. A singular matrix is left as
     * it is.
     */
    public void invert() {
        // 2x2 determinants of the upper two rows and of the lower two rows
        double s0 = (double) m00 * m11 - (double) m10 * m01;
        double s1 = (double) m00 * m12 - (double) m10 * m02;
        double s2 = (double) m00 * m13 - (double) m10 * m03;
        double s3 = (double) m01 * m12 - (double) m11 * m02;
        double s4 = (double) m01 * m13 - (double) m11 * m03;
        double s5 = (double) m02 * m13 - (double) m12 * m03;

        double c5 = (double) m22 * m33 - (double) m32 * m23;
        double c4 = (double) m21 * m33 - (double) m31 * m23;
        double c3 = (double) m21 * m32 - (double) m31 * m22;
        double c2 = (double) m20 * m33 - (double) m30 * m23;
        double c1 = (double) m20 * m32 - (double) m30 * m22;
        double c0 = (double) m20 * m31 - (double) m30 * m21;

        double det = s0 * c5 - s1 * c4 + s2 * c3 + s3 * c2 - s4 * c1 + s5 * c0;
        if (det == 0) {
            return;
        }
        double inv = 1.0 / det;

        float r00 = (float) ((m11 * c5 - m12 * c4 + m13 * c3) * inv);
        float r01 = (float) ((-m01 * c5 + m02 * c4 - m03 * c3) * inv);
        float r02 = (float) ((m31 * s5 - m32 * s4 + m33 * s3) * inv);
        float r03 = (float) ((-m21 * s5 + m22 * s4 - m23 * s3) * inv);

        float r10 = (float) ((-m10 * c5 + m12 * c2 - m13 * c1) * inv);
        float r11 = (float) ((m00 * c5 - m02 * c2 + m03 * c1) * inv);
        float r12 = (float) ((-m30 * s5 + m32 * s2 - m33 * s1) * inv);
        float r13 = (float) ((m20 * s5 - m22 * s2 + m23 * s1) * inv);

        float r20 = (float) ((m10 * c4 - m11 * c2 + m13 * c0) * inv);
        float r21 = (float) ((-m00 * c4 + m01 * c2 - m03 * c0) * inv);
        float r22 = (float) ((m30 * s4 - m31 * s2 + m33 * s0) * inv);
        float r23 = (float) ((-m20 * s4 + m21 * s2 - m23 * s0) * inv);

        float r30 = (float) ((-m10 * c3 + m11 * c1 - m12 * c0) * inv);
        float r31 = (float) ((m00 * c3 - m01 * c1 + m02 * c0) * inv);
        float r32 = (float) ((-m30 * s3 + m31 * s1 - m32 * s0) * inv);
        float r33 = (float) ((m20 * s3 - m21 * s1 + m22 * s0) * inv);

        m00 = r00; m01 = r01; m02 = r02; m03 = r03;
        m10 = r10; m11 = r11; m12 = r12; m13 = r13;
        m20 = r20; m21 = r21; m22 = r22; m23 = r23;
        m30 = r30; m31 = r31; m32 = r32; m33 = r33;
    }

    /**
     * Transforms in as a point (w = 1, translation applied) into out; in and out may be the same
     * object.
     */
    public void transform(Vector3f in, Vector3f out) {
        float x = m00 * in.x + m01 * in.y + m02 * in.z + m03;
        float y = m10 * in.x + m11 * in.y + m12 * in.z + m13;
        float z = m20 * in.x + m21 * in.y + m22 * in.z + m23;
        out.x = x;
        out.y = y;
        out.z = z;
    }

    /**
     * The matrix in column-major order, in a direct buffer kept by this matrix and rewritten on
     * each call.
     */
    public FloatBuffer asFloatBuffer() {
        if (mBuffer == null) {
            mBuffer = IBufferFactory.newFloatBuffer(16);
        }
        float[] a = new float[16];
        fillFloatArray(a);
        mBuffer.clear();
        mBuffer.put(a);
        mBuffer.position(0);
        return mBuffer;
    }

    /**
     * Writes the matrix into dst[0..15] in column-major order.
     */
    public void fillFloatArray(float[] dst) {
        dst[0] = m00; dst[1] = m10; dst[2] = m20; dst[3] = m30;
        dst[4] = m01; dst[5] = m11; dst[6] = m21; dst[7] = m31;
        dst[8] = m02; dst[9] = m12; dst[10] = m22; dst[11] = m32;
        dst[12] = m03; dst[13] = m13; dst[14] = m23; dst[15] = m33;
    }

    /**
     * Writes into out the orthographic projection that glOrtho(left, right, bottom, top, near,
     * far) makes.
     */
    public static void gluOrtho2D(float left, float right, float bottom, float top, float near,
                                  float far, Matrix4f out) {
        out.setIdentity();
        out.m00 = 2 / (right - left);
        out.m11 = 2 / (top - bottom);
        out.m22 = -2 / (far - near);
        out.m03 = -(right + left) / (right - left);
        out.m13 = -(top + bottom) / (top - bottom);
        out.m23 = -(far + near) / (far - near);
    }

    /**
     * Writes into out the viewing matrix of gluLookAt: eye moves to the origin, looking down -z
     * towards center, with up projected onto +y.
     */
    public static void gluLookAt(Vector3f eye, Vector3f center, Vector3f up, Matrix4f out) {
        // forward
        float fx = center.x - eye.x;
        float fy = center.y - eye.y;
        float fz = center.z - eye.z;
        float len = (float) Math.sqrt(fx * fx + fy * fy + fz * fz);
        fx /= len;
        fy /= len;
        fz /= len;
        // side = forward x up
        float sx = fy * up.z - fz * up.y;
        float sy = fz * up.x - fx * up.z;
        float sz = fx * up.y - fy * up.x;
        len = (float) Math.sqrt(sx * sx + sy * sy + sz * sz);
        sx /= len;
        sy /= len;
        sz /= len;
        // true up = side x forward
        float ux = sy * fz - sz * fy;
        float uy = sz * fx - sx * fz;
        float uz = sx * fy - sy * fx;

        out.m00 = sx; out.m01 = sy; out.m02 = sz;
        out.m03 = -(sx * eye.x + sy * eye.y + sz * eye.z);
        out.m10 = ux; out.m11 = uy; out.m12 = uz;
        out.m13 = -(ux * eye.x + uy * eye.y + uz * eye.z);
        out.m20 = -fx; out.m21 = -fy; out.m22 = -fz;
        out.m23 = fx * eye.x + fy * eye.y + fz * eye.z;
        out.m30 = 0; out.m31 = 0; out.m32 = 0; out.m33 = 1;
    }
}
