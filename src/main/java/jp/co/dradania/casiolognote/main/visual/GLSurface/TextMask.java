/*
 * Renders a text label inside a stretched nine-patch balloon as a textured quad in OpenGL ES 1.x.
 * The constructor draws the balloon and the text into a bitmap and sizes the quad's width from it.
 * createTxtMask must then run with a current GL context to upload that bitmap as a texture before
 * drawTxt can show it.
 */
package jp.co.dradania.casiolognote.main.visual.GLSurface;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.application.MTViewerApplication;

public class TextMask {
    private Bitmap bitmap;

    private static final float DEFAULT_HEIGHT = 0.125f;

    private float DEFAULT_NUM = 1 / 4f;
    private float DEFAULT_OFFSET = 1 / 4f;
    /**
     * A quad spanning y 0 to 0.125 and x -0.5 to 0.5, in triangle-strip order: bottom left, bottom
     * right, top left, top right.
     */
    private float[] vertex = {
            -1 * 1 / 2.0f, 0, 0,
            1 * 1 / 2.0f, 0, 0,
            -1 * 1 / 2.0f, DEFAULT_HEIGHT, 0,
            1 * 1 / 2.0f, DEFAULT_HEIGHT, 0
    };

    /**
     * v is flipped against y because bitmap rows run top-down, so the bitmap's top row lands on
     * the quad's top edge.
     */
    private float[] coord = {
            0f, 1f,
            1f, 1f,
            0f, 0f,
            1f, 0f,
    };

    FloatBuffer vertexBuffer;
    FloatBuffer coordBuffer;

    private int[] textures = new int[1];
    public float x, y, z;

    String txt;

    public TextMask(String txt) {
        this.txt = txt;
        // This call must run before the loop because it sets DEFAULT_NUM and DEFAULT_OFFSET. Each
        // x then becomes NUM*(x+0.25); with NUM 0.2 the quad spans x -0.05 to 0.15, while its
        // height stays 0.125.
        initFontBitmap();
        // Scale and shift only the x coordinates to fit the balloon width
        for (int i = 0; i < vertex.length; i++) {
            if (i % 3 == 0) {
                vertex[i] *= DEFAULT_NUM;
                vertex[i] += DEFAULT_OFFSET;
            }
        }

        ByteBuffer bb = ByteBuffer.allocateDirect(vertex.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertex);
        vertexBuffer.position(0);

        ByteBuffer coordbb = ByteBuffer.allocateDirect(coord.length * 4);
        coordbb.order(ByteOrder.nativeOrder());
        coordBuffer = coordbb.asFloatBuffer();
        coordBuffer.put(coord);
        coordBuffer.position(0);
    }

    public void createTxtMask(GL10 gl) {
        // Until this runs, textures[0] is 0, so drawTxt would bind no texture.
        gl.glGenTextures(1, textures, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
    }


    public void drawTxt(GL10 gl) {

        // Depth test is turned off so earlier geometry cannot hide the label, and it stays off
        // after return.
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_TEXTURE_2D);

        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, coordBuffer);

        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glFinish();
    }

    public void initFontBitmap() {
        int strLen = txt.length();
        Bitmap bm = BitmapFactory.decodeResource(
                MTViewerApplication.getApplication().getResources(), R.drawable.image_baloon_xxhdpi);

        int measuredWidth = bm.getWidth();
        int measuredHeight = bm.getHeight() * 4 / 5;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(0.5f * measuredHeight);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // top is negative, so this is minus half the glyph box height around the baseline. For top
        // -40 and bottom 10 the baseline lands 15 px below the middle, centring the text.
        int textHeight = (int) ((fontMetrics.bottom + fontMetrics.top) / 2);

        int textLength = (int) paint.measureText(txt);
        // This is float division, so an empty txt gives NaN, which casts to 0, and the width falls
        // back to 100. For 300 px of text over 5 characters, padding is 36 px and the width is
        // 372.
        int widthPadding = (int) (0.6f * textLength / strLen);
        int nineMeasuredWidth = widthPadding * 2 + textLength;

        if (nineMeasuredWidth < 100) {
            nineMeasuredWidth = 100;
        }

        Matrix matrix = new Matrix();
        matrix.postScale((float) nineMeasuredWidth / (float) measuredWidth, 1f);
        Rect rect = new Rect(0, 0, nineMeasuredWidth, measuredHeight);
        NinePatch np = new NinePatch(bm, bm.getNinePatchChunk(), null);
        NinePatchDrawable patchy = new NinePatchDrawable(
                MTViewerApplication.getApplication().getResources(), np);
        patchy.setBounds(rect);

        bitmap = Bitmap.createBitmap(nineMeasuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        patchy.draw(canvas);
        canvas.drawText(txt, nineMeasuredWidth / 2, measuredHeight / 2 - textHeight, paint);

        // The quad width scales with bitmap width over source width. The offset is multiplied in
        // place, so after the constructor's single call it equals 0.25 × DEFAULT_NUM.
        DEFAULT_NUM = 0.2f * (float) nineMeasuredWidth / (float) measuredWidth;
        DEFAULT_OFFSET *= DEFAULT_NUM;
    }
}
