package jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib;

/**
 * A ray origin + t * direction, t >= 0. PickFactory makes it with a unit direction in world space;
 * transform carries it into another space, where the direction may no longer be unit length.
 */
public class Ray {
    Vector3f mvOrigin = new Vector3f();
    Vector3f mvDirection = new Vector3f();

    public Ray() {
    }

    /**
     * True when the ray passes within radius of center and the sphere is not wholly behind the
     * origin.
     */
    public boolean intersectSphere(Vector3f center, float radius) {
        float ox = mvOrigin.x - center.x;
        float oy = mvOrigin.y - center.y;
        float oz = mvOrigin.z - center.z;
        float a = dot(mvDirection.x, mvDirection.y, mvDirection.z, mvDirection.x, mvDirection.y, mvDirection.z);
        float b = 2 * dot(mvDirection.x, mvDirection.y, mvDirection.z, ox, oy, oz);
        float c = dot(ox, oy, oz, ox, oy, oz) - radius * radius;
        float disc = b * b - 4 * a * c;
        if (disc < 0) {
            return false;
        }
        // the far crossing must lie ahead of the origin
        float tFar = (float) ((-b + Math.sqrt(disc)) / (2 * a));
        return tFar >= 0;
    }

    /**
     * out = this transformed by m: the origin as a point, the direction as a vector (no
     * translation, not renormalised, so t keeps its meaning).
     */
    public void transform(Matrix4f m, Ray out) {
        m.transform(mvOrigin, out.mvOrigin);
        float dx = mvDirection.x;
        float dy = mvDirection.y;
        float dz = mvDirection.z;
        out.mvDirection.x = m.m00 * dx + m.m01 * dy + m.m02 * dz;
        out.mvDirection.y = m.m10 * dx + m.m11 * dy + m.m12 * dz;
        out.mvDirection.z = m.m20 * dx + m.m21 * dy + m.m22 * dz;
    }

    /**
     * Moller-Trumbore test against the triangle v0, v1, v2 from either side. On a hit, out gets
     * the hit point in x, y, z and its ray parameter t (distance for a unit direction) in w.
     */
    public boolean intersectTriangle(Vector3f v0, Vector3f v1, Vector3f v2, Vector4f out) {
        float e1x = v1.x - v0.x, e1y = v1.y - v0.y, e1z = v1.z - v0.z;
        float e2x = v2.x - v0.x, e2y = v2.y - v0.y, e2z = v2.z - v0.z;
        // p = direction x e2
        float px = mvDirection.y * e2z - mvDirection.z * e2y;
        float py = mvDirection.z * e2x - mvDirection.x * e2z;
        float pz = mvDirection.x * e2y - mvDirection.y * e2x;
        float det = dot(e1x, e1y, e1z, px, py, pz);
        if (Math.abs(det) < 1e-12f) {
            // ray parallel to the triangle's plane
            return false;
        }
        float invDet = 1 / det;
        float tx = mvOrigin.x - v0.x, ty = mvOrigin.y - v0.y, tz = mvOrigin.z - v0.z;
        float u = dot(tx, ty, tz, px, py, pz) * invDet;
        if (u < 0 || u > 1) {
            return false;
        }
        // q = s x e1
        float qx = ty * e1z - tz * e1y;
        float qy = tz * e1x - tx * e1z;
        float qz = tx * e1y - ty * e1x;
        float v = dot(mvDirection.x, mvDirection.y, mvDirection.z, qx, qy, qz) * invDet;
        if (v < 0 || u + v > 1) {
            return false;
        }
        float t = dot(e2x, e2y, e2z, qx, qy, qz) * invDet;
        if (t < 0) {
            return false;
        }
        out.x = mvOrigin.x + t * mvDirection.x;
        out.y = mvOrigin.y + t * mvDirection.y;
        out.z = mvOrigin.z + t * mvDirection.z;
        out.w = t;
        return true;
    }

    private static float dot(float ax, float ay, float az, float bx, float by, float bz) {
        return ax * bx + ay * by + az * bz;
    }
}
