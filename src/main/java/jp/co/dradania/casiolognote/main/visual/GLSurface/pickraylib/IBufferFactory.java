package jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Buffers handed to GL must be direct and in the platform's byte order.
 */
public class IBufferFactory {

    public static FloatBuffer newFloatBuffer(int floatCount) {
        ByteBuffer bb = ByteBuffer.allocateDirect(floatCount * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.position(0);
        return fb;
    }
}
