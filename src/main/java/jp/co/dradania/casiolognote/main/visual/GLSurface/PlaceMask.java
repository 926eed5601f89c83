/*
 * Builds a map-pin shape from 2D vertices and draws it with OpenGL ES 1.x. The constructor fills a
 * coloured outer fan, made of an arc plus a tip at the anchor, and a smaller inner circle. It
 * copies both into direct native-order buffers. draw renders the outer fan in the given colour,
 * then the inner one in white on top. transX/transY/transZ are stored for callers; draw does not
 * read them.
 */
package jp.co.dradania.casiolognote.main.visual.GLSurface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class PlaceMask {
    private FloatBuffer verBufferInside;
    private FloatBuffer verBuffer;

    public PlaceMask(float x, float y, float z, float[] color) {
        // R is static, so each new instance resets the radius shared by every instance to 0.05.
        R = 0.05f;
        this.color = color;
        transX = x;
        transY = y;
        int i = 0;
        float Z = 0;

        // Outer arc of the pin, raised above the anchor point
        for (i = 0; i < vertices.length - 2; i += 2) {
            // The array index doubles as degrees: DegToRad shifts it by 90 - 125, so i=0 gives
            // -35° and i=248 gives 213°, an arc roughly centred on straight up.
            vertices[i] = (float) ((Math.cos(DegToRad(i)) * R )) + x;
            vertices[i + 1] = (float) ((Math.sin(DegToRad(i)) * R +  R*1.8f )) + Z;
        }

        // Inner circle drawn in white on top of the outer shape
        for (i = 0; i < verticesInside.length; i += 2) {
            // i covers 0..358 and is shifted by -90°, so the 180 points trace almost a full circle
            // of radius R/2.
            verticesInside[i] = (float) ((Math.cos(DegToRadInside(i)) * R / 2)) + x;
            verticesInside[i + 1] = (float) ((Math.sin(DegToRadInside(i)) * R/2  +  R*1.8f )) + Z;
        }
        // Last vertex is the tip of the pin
        vertices[ANGLE] = x;
        vertices[ANGLE + 1] = Z;

        transZ = z;
        // Four bytes per float, in native order so GL can read the floats directly.
        ByteBuffer qbb = ByteBuffer.allocateDirect(vertices.length * 4);
        qbb.order(ByteOrder.nativeOrder());
        verBuffer = qbb.asFloatBuffer();
        verBuffer.put(vertices);
        verBuffer.position(0);

        ByteBuffer qbb1 = ByteBuffer.allocateDirect(verticesInside.length * 4);
        qbb1.order(ByteOrder.nativeOrder());
        verBufferInside = qbb1.asFloatBuffer();
        verBufferInside.put(verticesInside);
        verBufferInside.position(0);
    }

    private float[] vertices = new float[ANGLE + 2];
    private float[] verticesInside = new float[ANGLE_INSIDE];
    public float transX, transY, transZ;
    private float[] color;
    private static final int ANGLE_INSIDE = 3 * 120;

    private static final int ANGLE = 250;

    private static float R = 1f;

    public float DegToRad(float degrees) {
        return (float) (((degrees + 90f - ANGLE / 2) * Math.PI ) / 180);
    }

    public float DegToRadInside(float degrees) {
        return (float) (((degrees + 90f - ANGLE_INSIDE / 2) * Math.PI ) / 180);
    }

    public void draw(GL10 gl) {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glColor4f(color[0], color[1], color[2], color[3]);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, verBuffer);
        // The count is in vertices, 126 here; the fan starts at the arc's first point and ends at
        // the tip.
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, vertices.length / 2);

        gl.glColor4f(1f, 1f, 1f, 1f);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, verBufferInside);
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, verticesInside.length / 2);
        gl.glFinish();
    }

}
