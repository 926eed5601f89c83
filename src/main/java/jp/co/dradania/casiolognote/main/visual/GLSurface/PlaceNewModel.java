/*
 * Builds a triangle mesh for a path of blocks and draws it with OpenGL ES 1.0 client-side arrays.
 * Each block is a square column 1 unit wide (twice WIDTH) that rises from y=0 to its own y. The
 * constructor reads the block centres from VisualUtils.getLocationResult and calls transVerts,
 * which walks the blocks in order. For each block, getDirection works out its heading and turn,
 * setFlg drops the faces it shares with its neighbours, and a vertical step face is added wherever
 * two neighbours differ in height. transVerts then calls transVnorms, which replays the same walk
 * from the DirectionBean list to write matching normals and per-vertex colours and fills
 * upFaceColors along the way; setPlaceMask and setSideColorArr read that array, so they run after
 * it. intersect uses the packed triangles and faceCountToModelCountMap to turn a picking ray into
 * the nearest triangle and its block number.
 */
package jp.co.dradania.casiolognote.main.visual.GLSurface;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib.Point;
import jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib.Ray;
import jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib.Vector3f;
import jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib.Vector4f;

/**
 * The walk counters below are shared by transVerts and transVnorms. The two methods must lay out
 * faces identically, because transVnorms writes normals and colours at the same float offsets
 * where transVerts wrote positions.
 */
public class PlaceNewModel {
    /**
     * Flat x, y, z list of block centres, three floats per block, in path order. It is static, so
     * every constructor replaces it for all instances, and setPlaceMask reads whatever value it
     * holds at that moment.
     */
    public static float[] defVerts;
    /**
     * Half of a block's footprint: each block spans x±0.5 and z±0.5.
     */
    public static final float WIDTH = 0.5f;
    /**
     * Height of the coloured band that addToSideColorVert draws just below a block's top edge.
     */
    public static final float SIDE_COLOR_HEIGHT = 0.1f;
    /**
     * Bounding box filled by transVerts. minY is pinned to 0.25 there, while the other five values
     * follow the blocks' footprints and tops.
     */
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private float minZ;
    private float maxZ;
    /**
     * Static switch between two side-band layouts. It decides sideColorfacetCount in the
     * constructor. When true, it also adds a band to each rising step face and changes how
     * setSideColorArr spreads colours.
     */
    private static boolean fullSideMode = false;
    /**
     * Scratch output for Ray.intersectTriangle, shared by all instances; intersect reads its w
     * right after each call.
     */
    private static Vector4f location = new Vector4f();
    /**
     * Packed triangle positions: nine floats per triangle, facetCount triangles, built by
     * transVerts.
     */
    private float[] verts;
    private float[] vnorms;
    /**
     * Palette from GLSetting.getColorSelect(); setPlaceMask compares block colours against its
     * first three RGBA entries (indices 0-2, 4-6 and 8-10).
     */
    private float[] colorArray;
    private FloatBuffer vertBuffer;
    private FloatBuffer vnormBuffer;
    /**
     * Band triangles and their RGBA colours; draw() here does not use them, and both are exposed
     * publicly.
     */
    public FloatBuffer sideColorVertBuffer;
    public FloatBuffer sideColorsBuffer;
    /**
     * One DirectionBean per block, appended by setFlg in path order, so that transVnorms can
     * replay each block's heading and turn by block index.
     */
    private ArrayList<DirectionBean> directionBeen = new ArrayList<>();
    /**
     * 1-based number of the block transVerts is processing; this is the value stored in
     * faceCountToModelCountMap.
     */
    private int faceCountFlg = -1;
    /**
     * Turn from this block to the next, relative to realDirection: 0 goes straight on, and 1 and 2
     * are the two opposite turns. The last block gets 0.
     */
    private int direction = -1;
    /**
     * Heading from the previous block to this one: 0 toward -z, 1 toward -x, 2 toward +x, 3 toward
     * +z. It is -1 while no previous block has been seen.
     */
    private int realDirection = -1;
    /**
     * Reused for every block; setFlg resets it before setting flags.
     */
    private FaceFlgBean faceFlgBean;
    /**
     * Number of step faces emitted so far in the current walk; each one pushes every later face 18
     * floats further into the packed arrays.
     */
    private int heightOffsetFaceCountFlg = 0;
    /**
     * Number of neighbouring block pairs whose y differs, as counted in the constructor.
     */
    private int savedHeightOffsetFaceCount = 0;
    /**
     * Number of faces skipped so far in the current walk; each one pulls every later face 18
     * floats back, so the packed arrays have no gaps.
     */
    private int falseCount = 0;
    /**
     * Maps a triangle index in verts to the 1-based number of its block; each face that is kept
     * adds two consecutive triangle indices.
     */
    private Map<Integer, Integer> faceCountToModelCountMap = new HashMap<>();
    /**
     * Top heights of the previous and current block during a walk. -1 marks a value not yet set,
     * and a step face is made only when lastHeight is set and differs from Height.
     */
    private float lastHeight = -1;
    private float Height = -1;
    /**
     * Triangle count of the whole mesh, set in the constructor.
     */
    private int facetCount;
    /**
     * Triangle count reserved for sideColorVerts.
     */
    private int sideColorfacetCount;
    //建物の上面の色用配列
    private float[] upFaceColors;
    /**
     * Write cursor into upFaceColors. It is pre-incremented, so it starts at -1; each block's top
     * face appends 6 vertices × 3 floats = 18 floats, in block order.
     */
    private int upFaceNum = -1;

    /**
     * Fixed RGBA for left and right walls (addColor case 0).
     */
    private static float[] color1 = new float[]{0.78f, 0.8f, 0.86f, 1};
    /**
     * Fixed RGBA for front and back walls (addColor case 1).
     */
    private static float[] color2 = new float[]{0.66f, 0.69f, 0.79f, 1};
    /**
     * Fixed RGBA for bottoms (addColor case 3).
     */
    private static float[] color3 = new float[]{0.5f, 0.5f, 0.5f, 1};
    private FloatBuffer colorBuffer;
    /**
     * The previous block's top edge on the side that faces the current block, saved at the end of
     * each block in transVerts. A step face joins this edge to the current block's own top edge.
     */
    private float connectX0 = -1;
    private float connectY0 = -1;
    private float connectZ0 = -1;
    private float connectX1 = -1;
    private float connectY1 = -1;
    private float connectZ1 = -1;
    /**
     * Band triangles appended by addToSideColorVert; sideColorVertsFlg is the next free float
     * index in this array.
     */
    private float[] sideColorVerts;
    private float[] sideColorArr;
    private int sideColorVertsFlg = 0;

    /**
     * Triangle index of the closest hit found by intersect; -1 until a hit.
     */
    public int surface = -1;//配置された積み木の必ずどこか一個の面
    /**
     * 1-based block number of that triangle, looked up through faceCountToModelCountMap.
     */
    public int modelNum = -1;


    /**
     * Sizes every array from the block count before transVerts fills them, so the counts here must
     * match what transVerts and addToSideColorVert actually write.
     */
    public PlaceNewModel() {
        //分解されたblocksのverts値を受け取る
        defVerts = VisualUtils.getLocationResult();
        int length = defVerts.length;

        int heightOffsetFaceCount = 0;
        // Compares each block's y with the next block's y; each differing pair later gets one step
        // face of two triangles. For y values 1, 2, 2, 1 the count is 2.
        for (int i = 0; i < length - 3; i += 3) {
            if (defVerts[i + 1] != defVerts[i + 4])
                heightOffsetFaceCount++;
        }
        savedHeightOffsetFaceCount = heightOffsetFaceCount;

        // length/3 is the block count n. The n blocks have 6n faces minus 2(n-1) shared ones, i.e.
        // 4n+2 faces, doubled for triangles, plus two triangles per step. With 3 blocks and one
        // step this gives (12+2)*2+2 = 30.
        facetCount = ((length / 3 * 4) + 2) * 2 + heightOffsetFaceCount * 2;
        faceFlgBean = new FaceFlgBean();

        colorArray = GLSetting.getColorSelect().getColors();

        // 18 floats per block (6 top-face vertices × RGB), filled later by colorForSimple or
        // colorForAdvanced.
        upFaceColors = new float[length * 2 * 3];

        // Full mode reserves 6 triangles per block. The default reserves the chain's outer sides:
        // 4n vertical walls minus 2(n-1) shared ones = 2n+2 quads, i.e. 4n+4 triangles, which is 8
        // for a single block.
        if (fullSideMode) {
            sideColorfacetCount = length / 3 * 3 * 2;
        } else {
            sideColorfacetCount = (length / 3 * 2 + 2) * 2;
        }
        // Nine floats per triangle.
        sideColorVerts = new float[sideColorfacetCount * 3 * 3];

        transVerts(defVerts);
    }

    /**
     * Centre of the bounding box. Because minY is fixed at 0.25, a path whose tallest top is 2.25
     * gives a centre y of 1.25.
     */
    public Vector3f getSphereCenter() {
        float x = (minX + (maxX - minX) / 2);
        float y = (minY + (maxY - minY) / 2);
        float z = (minZ + (maxZ - minZ) / 2);
        return new Vector3f(x, y, z);
    }

    /**
     * Same centre as getSphereCenter, returned as a Point.
     */
    public Point getCentrePoint() {
        float cx = (minX + (maxX - minX) / 2);
        float cy = (minY + (maxY - minY) / 2);
        float cz = (minZ + (maxZ - minZ) / 2);
        return new Point(cx, cy, cz);
    }

    /**
     * Returns the largest half-extent of the bounding box; ties go to y, then z. For half-extents
     * x=3, y=1, z=2 both tests fail, so 3 is returned.
     */
    public float getR() {
        float x = (maxX - minX) / 2;
        float y = (maxY - minY) / 2;
        float z = (maxZ - minZ) / 2;
        if (x <= y && y >= z) {
            return y;
        } else if (x <= z && z >= y) {
            return z;
        } else {
            return x;
        }
    }

    /**
     * Returns false when the two extents are equal.
     */
    public boolean isXLongThanZ() {
        float x = maxX - minX;
        float z = maxZ - minZ;
        return x > z;
    }

    public int getFacetCount() {
        return facetCount;
    }

    public int getSideColorfacetCount() {
        return sideColorfacetCount;
    }

    public FloatBuffer getVertBuffer() {
        return vertBuffer;
    }

    public FloatBuffer getVnormBuffer() {
        return vnormBuffer;
    }


    /**
     * Replaces the colour buffer that draw uses; colors needs four floats for each of the
     * facetCount*3 vertices.
     */
    public void setColorBuffer(float[] colors) {
        colorBuffer = VisualUtils.floatToBuffer(colors) ;
    }

    public FloatBuffer getColorBuffer() {
        return colorBuffer;
    }

    /**
     * Draws all facetCount triangles in one call; transVerts and transVnorms must already have
     * built the three buffers. Depth testing is switched on here and stays on after return, while
     * the three client arrays are switched off again.
     */
    public void draw(GL10 gl) {
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        // Enables depth testing.
        gl.glClearDepthf(1.0f);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        // The type of depth testing to do.
        gl.glDepthFunc(GL10.GL_LEQUAL);
        // Really nice perspective calculations.
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

        // Normals, positions and colours all use tightly packed arrays (stride 0), one entry per
        // vertex in the same order.
        gl.glNormalPointer(GL10.GL_FLOAT, 0, getVnormBuffer());
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, getVertBuffer());

        gl.glColorPointer(4, GL10.GL_FLOAT, 0, getColorBuffer());

        // Three vertices per triangle.
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, getFacetCount() * 3);

        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
    }

    /**
     * Tests every triangle against the ray and keeps the hit with the smallest location.w.
     * trianglePosOut must hold three non-null vectors, which receive that triangle's corners.
     * surface and modelNum change only on a hit, so after a miss they keep their previous values.
     */
    public boolean intersect(Ray ray, Vector3f[] trianglePosOut) {
        boolean bFound = false;
        float closeDis = 0;

        for (int i = 0; i < facetCount; ++i) {
            // Triangle i starts at float 9i in verts.
            int j = i * 9;
            Vector3f v0 = new Vector3f(verts[j], verts[j + 1], verts[j + 2]);
            Vector3f v1 = new Vector3f(verts[j + 3], verts[j + 4], verts[j + 5]);
            Vector3f v2 = new Vector3f(verts[j + 6], verts[j + 7], verts[j + 8]);

            if (ray.intersectTriangle(v0, v1, v2, location)) {
                // The first hit sets the baseline distance. Later hits replace it only when
                // strictly closer, so on a tie the lower triangle index wins.
                if (!bFound) {
                    bFound = true;
                    closeDis = location.w;
                    trianglePosOut[0].set(v0);
                    trianglePosOut[1].set(v1);
                    trianglePosOut[2].set(v2);
                    surface = i;
                    modelNum = faceCountToModelCountMap.get(surface);
                } else if (closeDis > location.w) {
                    closeDis = location.w;
                    trianglePosOut[0].set(v0);
                    trianglePosOut[1].set(v1);
                    trianglePosOut[2].set(v2);
                    surface = i;
                    modelNum = faceCountToModelCountMap.get(surface);
                }
            }
        }

        return bFound;
    }

    /**
     * 積み木全体の点を設置する
     */
    public void transVerts(float[] verts) {
        // Packs each block's faces in the fixed order left, top, right, bottom, back, front, 18
        // floats (two triangles) each, from base 36i, which is 108 floats per block. Each step
        // face so far shifts this forward by 18 floats, and each skipped face so far shifts it
        // back by 18.
        faceCountFlg = 0;
        heightOffsetFaceCountFlg = 0;
        falseCount = 0;

        // Sized from facetCount, computed in the constructor.
        float[] V = new float[facetCount * 3 * 3];

        int length = verts.length;
        // Seeds the box with the first centre; the loop then widens x and z by WIDTH around each
        // centre.
        minX = maxX = verts[0];
        minY = maxY = verts[1];
        minZ = maxZ = verts[2];

        for (int i = 0; i < length; i += 3) {
            // Incremented first, so the first block is number 1.
            faceCountFlg++;
            float x = verts[i];
            float y = verts[i + 1];
            float z = verts[i + 2];
            // Moves the previous top into lastHeight. For the first block lastHeight stays -1, so
            // no step face comes before it.
            if (length == 3) {
                lastHeight = -1;
                Height = y;
            } else if (Height == -1) {
                Height = y;
            } else {
                lastHeight = Height;
                Height = y;
            }

            minX = Math.min(minX, (x - WIDTH));
            // The box bottom is held at 0.25 rather than at the blocks' base at y=0.
            minY = 0.25f;
            minZ = Math.min(minZ, (z - WIDTH));
            maxX = Math.max(maxX, (WIDTH + x));
            maxY = Math.max(maxY, y);
            maxZ = Math.max(maxZ, (WIDTH + z));

            //左上
            float x0 = x - WIDTH;
            // Lowercase corners lie on the z+WIDTH side and uppercase ones on the z-WIDTH side;
            // index 0 and 2 are top corners at the block's y, and 1 and 3 sit at y=0.
            float y0 = y;
            float z0 = z + WIDTH;
            //左下
            float x1 = x - WIDTH;
            float y1 = 0;
            float z1 = z + WIDTH;
            //右上
            float x2 = x + WIDTH;
            float y2 = y;
            float z2 = z + WIDTH;
            //右下
            float x3 = x + WIDTH;
            float y3 = 0;
            float z3 = z + WIDTH;
            //左上
            float X0 = x - WIDTH;
            float Y0 = y;
            float Z0 = z - WIDTH;
            //左下
            float X1 = x - WIDTH;
            float Y1 = 0;
            float Z1 = z - WIDTH;
            //右上
            float X2 = x + WIDTH;
            float Y2 = y;
            float Z2 = z - WIDTH;
            //右下
            float X3 = x + WIDTH;
            float Y3 = 0;
            float Z3 = z - WIDTH;

            // Order matters: getDirection updates realDirection and direction, which setFlg then
            // reads to clear the flags of faces shared with the previous and next block and to
            // record the DirectionBean.
            getDirection(i, verts);
            setFlg(i, length);

            //高さの差による面
            if (lastHeight != -1) {
                // Step down: the previous block is taller, so the exposed wall is its face above
                // this block. The quad runs from the saved connect edge down to this block's top
                // edge and is credited to the previous block (faceCountFlg - 1).
                if (lastHeight > Height) {
                    heightOffsetFaceCountFlg++;
                    // The step face takes the 18 floats just before this block's own faces, which
                    // start at heightOffsetFaceCountFlg*18 once the counter has been incremented.
                    int baseCount = (heightOffsetFaceCountFlg - 1) * 18;
                    baseCount = baseCount - falseCount * 18 + i * 6 * 6;

                    //前一個の位置
                    if (realDirection == 0 || realDirection == -1) {
                        V[baseCount] = connectX0;
                        V[baseCount + 1] = connectY0;
                        V[baseCount + 2] = connectZ0;
                        V[baseCount + 3] = connectX1;
                        V[baseCount + 4] = connectY1;
                        V[baseCount + 5] = connectZ1;
                        V[baseCount + 6] = x0;
                        V[baseCount + 7] = y0;
                        V[baseCount + 8] = z0;
                        V[baseCount + 9] = x0;
                        V[baseCount + 10] = y0;
                        V[baseCount + 11] = z0;
                        V[baseCount + 12] = connectX1;
                        V[baseCount + 13] = connectY1;
                        V[baseCount + 14] = connectZ1;
                        V[baseCount + 15] = x2;
                        V[baseCount + 16] = y2;
                        V[baseCount + 17] = z2;
                        if (fullSideMode) {
                        }
                    } else if (realDirection == 1) {
                        V[baseCount] = connectX0;
                        V[baseCount + 1] = connectY0;
                        V[baseCount + 2] = connectZ0;
                        V[baseCount + 3] = connectX1;
                        V[baseCount + 4] = connectY1;
                        V[baseCount + 5] = connectZ1;
                        V[baseCount + 6] = x2;
                        V[baseCount + 7] = y2;
                        V[baseCount + 8] = z2;
                        V[baseCount + 9] = x2;
                        V[baseCount + 10] = y2;
                        V[baseCount + 11] = z2;
                        V[baseCount + 12] = connectX1;
                        V[baseCount + 13] = connectY1;
                        V[baseCount + 14] = connectZ1;
                        V[baseCount + 15] = X2;
                        V[baseCount + 16] = Y2;
                        V[baseCount + 17] = Z2;
                        if (fullSideMode) {
                        }
                    } else if (realDirection == 2) {
                        V[baseCount] = connectX0;
                        V[baseCount + 1] = connectY0;
                        V[baseCount + 2] = connectZ0;
                        V[baseCount + 3] = x0;
                        V[baseCount + 4] = y0;
                        V[baseCount + 5] = z0;
                        V[baseCount + 6] = connectX1;
                        V[baseCount + 7] = connectY1;
                        V[baseCount + 8] = connectZ1;
                        V[baseCount + 9] = connectX1;
                        V[baseCount + 10] = connectY1;
                        V[baseCount + 11] = connectZ1;
                        V[baseCount + 12] = x0;
                        V[baseCount + 13] = y0;
                        V[baseCount + 14] = z0;
                        V[baseCount + 15] = X0;
                        V[baseCount + 16] = Y0;
                        V[baseCount + 17] = Z0;
                        if (fullSideMode) {
                        }
                    } else if (realDirection == 3) {
                        V[baseCount] = connectX0;
                        V[baseCount + 1] = connectY0;
                        V[baseCount + 2] = connectZ0;
                        V[baseCount + 3] = X0;
                        V[baseCount + 4] = Y0;
                        V[baseCount + 5] = Z0;
                        V[baseCount + 6] = connectX1;
                        V[baseCount + 7] = connectY1;
                        V[baseCount + 8] = connectZ1;
                        V[baseCount + 9] = X0;
                        V[baseCount + 10] = Y0;
                        V[baseCount + 11] = Z0;
                        V[baseCount + 12] = X2;
                        V[baseCount + 13] = Y2;
                        V[baseCount + 14] = Z2;
                        V[baseCount + 15] = connectX1;
                        V[baseCount + 16] = connectY1;
                        V[baseCount + 17] = connectZ1;
                        if (fullSideMode) {
                        }
                    }
                    // baseCount is a multiple of 18, so baseCount/9 is the even index of the
                    // face's first triangle. Both triangles go to the taller previous block, so
                    // picking this wall selects that block.
                    faceCountToModelCountMap.put(baseCount / 9, faceCountFlg - 1);
                    faceCountToModelCountMap.put(baseCount / 9 + 1, faceCountFlg - 1);
                } else if (lastHeight < Height) {
                    heightOffsetFaceCountFlg++;
                    // Same offset rule as for a step down: the slot just before this block's own
                    // faces.
                    int baseCount = (heightOffsetFaceCountFlg - 1) * 18;
                    baseCount = baseCount - falseCount * 18 + i * 6 * 6;

                    //前一個の位置
                    if (realDirection == 0 || realDirection == -1) {
                        V[baseCount] = x0;
                        V[baseCount + 1] = y0;
                        V[baseCount + 2] = z0;
                        V[baseCount + 3] = connectX0;
                        V[baseCount + 4] = connectY0;
                        V[baseCount + 5] = connectZ0;
                        V[baseCount + 6] = x2;
                        V[baseCount + 7] = y2;
                        V[baseCount + 8] = z2;
                        V[baseCount + 9] = connectX0;
                        V[baseCount + 10] = connectY0;
                        V[baseCount + 11] = connectZ0;
                        V[baseCount + 12] = connectX1;
                        V[baseCount + 13] = connectY1;
                        V[baseCount + 14] = connectZ1;
                        V[baseCount + 15] = x2;
                        V[baseCount + 16] = y2;
                        V[baseCount + 17] = z2;
                        // In full mode the rising wall also gets a band under its top edge.
                        if (fullSideMode) {
                            addToSideColorVert(0, x0, y0, z0, x2, y2, z2);
                        }
                    } else if (realDirection == 1) {
                        V[baseCount] = x2;
                        V[baseCount + 1] = y2;
                        V[baseCount + 2] = z2;
                        V[baseCount + 3] = connectX0;
                        V[baseCount + 4] = connectY0;
                        V[baseCount + 5] = connectZ0;
                        V[baseCount + 6] = X2;
                        V[baseCount + 7] = Y2;
                        V[baseCount + 8] = Z2;
                        V[baseCount + 9] = X2;
                        V[baseCount + 10] = Y2;
                        V[baseCount + 11] = Z2;
                        V[baseCount + 12] = connectX0;
                        V[baseCount + 13] = connectY0;
                        V[baseCount + 14] = connectZ0;
                        V[baseCount + 15] = connectX1;
                        V[baseCount + 16] = connectY1;
                        V[baseCount + 17] = connectZ1;
                        if (fullSideMode) {
                            addToSideColorVert(3, x2, y2, z2, X2, Y2, Z2);
                        }
                    } else if (realDirection == 2) {
                        V[baseCount] = x0;
                        V[baseCount + 1] = y0;
                        V[baseCount + 2] = z0;
                        V[baseCount + 3] = X0;
                        V[baseCount + 4] = Y0;
                        V[baseCount + 5] = Z0;
                        V[baseCount + 6] = connectX0;
                        V[baseCount + 7] = connectY0;
                        V[baseCount + 8] = connectZ0;
                        V[baseCount + 9] = connectX0;
                        V[baseCount + 10] = connectY0;
                        V[baseCount + 11] = connectZ0;
                        V[baseCount + 12] = X0;
                        V[baseCount + 13] = Y0;
                        V[baseCount + 14] = Z0;
                        V[baseCount + 15] = connectX1;
                        V[baseCount + 16] = connectY1;
                        V[baseCount + 17] = connectZ1;
                        if (fullSideMode) {
                            addToSideColorVert(1, x0, y0, z0, X0, Y0, Z0);
                        }
                    } else if (realDirection == 3) {
                        V[baseCount] = X0;
                        V[baseCount + 1] = Y0;
                        V[baseCount + 2] = Z0;
                        V[baseCount + 3] = X2;
                        V[baseCount + 4] = Y2;
                        V[baseCount + 5] = Z2;
                        V[baseCount + 6] = connectX0;
                        V[baseCount + 7] = connectY0;
                        V[baseCount + 8] = connectZ0;
                        V[baseCount + 9] = connectX0;
                        V[baseCount + 10] = connectY0;
                        V[baseCount + 11] = connectZ0;
                        V[baseCount + 12] = X2;
                        V[baseCount + 13] = Y2;
                        V[baseCount + 14] = Z2;
                        V[baseCount + 15] = connectX1;
                        V[baseCount + 16] = connectY1;
                        V[baseCount + 17] = connectZ1;
                        if (fullSideMode) {
                            addToSideColorVert(5, X0, Y0, Z0, X2, Y2, Z2);
                        }
                    }
                    // Credited to this block.
                    faceCountToModelCountMap.put(baseCount / 9, faceCountFlg);
                    faceCountToModelCountMap.put(baseCount / 9 + 1, faceCountFlg);
                }
            }

            // Start of this block's own faces, after all step faces so far; falseCount is
            // subtracted per face below as it grows.
            int baseCount = heightOffsetFaceCountFlg * 18;
            //最後の一個の関連面
            if (faceFlgBean.direcFlg[1]) {
                int leftCount = baseCount - falseCount * 18 + i * 6 * 6;
                V[leftCount] = x0;
                V[leftCount + 1] = y0;
                V[leftCount + 2] = z0;
                V[leftCount + 3] = X0;
                V[leftCount + 4] = Y0;
                V[leftCount + 5] = Z0;
                V[leftCount + 6] = x1;
                V[leftCount + 7] = y1;
                V[leftCount + 8] = z1;
                V[leftCount + 9] = x1;
                V[leftCount + 10] = y1;
                V[leftCount + 11] = z1;
                V[leftCount + 12] = X0;
                V[leftCount + 13] = Y0;
                V[leftCount + 14] = Z0;
                V[leftCount + 15] = X1;
                V[leftCount + 16] = Y1;
                V[leftCount + 17] = Z1;
                faceCountToModelCountMap.put(leftCount / 9, faceCountFlg);
                faceCountToModelCountMap.put(leftCount / 9 + 1, faceCountFlg);
                // Side bands are appended for left, right, back and front in that order, block
                // after block; setSideColorArr hands out colours by that position.
                addToSideColorVert(1, x0, y0, z0, X0, Y0, Z0);
            } else {
                falseCount++;
            }

            // Top face, slot 1; it gets no band.
            if (faceFlgBean.direcFlg[2]) {
                int upCount = baseCount - falseCount * 18 + (i * 6 + 3) * 6;
                V[upCount] = x0;
                V[upCount + 1] = y0;
                V[upCount + 2] = z0;
                V[upCount + 3] = x2;
                V[upCount + 4] = y2;
                V[upCount + 5] = z2;
                V[upCount + 6] = X2;
                V[upCount + 7] = Y2;
                V[upCount + 8] = Z2;
                V[upCount + 9] = x0;
                V[upCount + 10] = y0;
                V[upCount + 11] = z0;
                V[upCount + 12] = X2;
                V[upCount + 13] = Y2;
                V[upCount + 14] = Z2;
                V[upCount + 15] = X0;
                V[upCount + 16] = Y0;
                V[upCount + 17] = Z0;
                faceCountToModelCountMap.put(upCount / 9, faceCountFlg);
                faceCountToModelCountMap.put(upCount / 9 + 1, faceCountFlg);
            } else {
                falseCount++;
            }

            // Right face on x+WIDTH, slot 2.
            if (faceFlgBean.direcFlg[3]) {
                int rightCount = baseCount - falseCount * 18 + (i * 6 + 6) * 6;
                V[rightCount] = x2;
                V[rightCount + 1] = y2;
                V[rightCount + 2] = z2;
                V[rightCount + 3] = x3;
                V[rightCount + 4] = y3;
                V[rightCount + 5] = z3;
                V[rightCount + 6] = X2;
                V[rightCount + 7] = Y2;
                V[rightCount + 8] = Z2;
                V[rightCount + 9] = X2;
                V[rightCount + 10] = Y2;
                V[rightCount + 11] = Z2;
                V[rightCount + 12] = x3;
                V[rightCount + 13] = y3;
                V[rightCount + 14] = z3;
                V[rightCount + 15] = X3;
                V[rightCount + 16] = Y3;
                V[rightCount + 17] = Z3;
                faceCountToModelCountMap.put(rightCount / 9, faceCountFlg);
                faceCountToModelCountMap.put(rightCount / 9 + 1, faceCountFlg);
                addToSideColorVert(3, x2, y2, z2, X2, Y2, Z2);
            } else {
                falseCount++;
            }

            // Bottom face at y=0, slot 3.
            if (faceFlgBean.direcFlg[4]) {
                int downCount = baseCount - falseCount * 18 + (i * 6 + 9) * 6;
                V[downCount] = x1;
                V[downCount + 1] = y1;
                V[downCount + 2] = z1;
                V[downCount + 3] = X1;
                V[downCount + 4] = Y1;
                V[downCount + 5] = Z1;
                V[downCount + 6] = x3;
                V[downCount + 7] = y3;
                V[downCount + 8] = z3;
                V[downCount + 9] = X1;
                V[downCount + 10] = Y1;
                V[downCount + 11] = Z1;
                V[downCount + 12] = X3;
                V[downCount + 13] = Y3;
                V[downCount + 14] = Z3;
                V[downCount + 15] = x3;
                V[downCount + 16] = y3;
                V[downCount + 17] = z3;
                faceCountToModelCountMap.put(downCount / 9, faceCountFlg);
                faceCountToModelCountMap.put(downCount / 9 + 1, faceCountFlg);
            } else {
                falseCount++;
            }

            // Back face on z-WIDTH, slot 4.
            if (faceFlgBean.direcFlg[5]) {
                int backCount = baseCount - falseCount * 18 + (i * 6 + 12) * 6;
                V[backCount] = X0;
                V[backCount + 1] = Y0;
                V[backCount + 2] = Z0;
                V[backCount + 3] = X2;
                V[backCount + 4] = Y2;
                V[backCount + 5] = Z2;
                V[backCount + 6] = X1;
                V[backCount + 7] = Y1;
                V[backCount + 8] = Z1;
                V[backCount + 9] = X1;
                V[backCount + 10] = Y1;
                V[backCount + 11] = Z1;
                V[backCount + 12] = X2;
                V[backCount + 13] = Y2;
                V[backCount + 14] = Z2;
                V[backCount + 15] = X3;
                V[backCount + 16] = Y3;
                V[backCount + 17] = Z3;
                faceCountToModelCountMap.put(backCount / 9, faceCountFlg);
                faceCountToModelCountMap.put(backCount / 9 + 1, faceCountFlg);
                addToSideColorVert(5, X0, Y0, Z0, X2, Y2, Z2);
            } else {
                falseCount++;
            }

            // Front face on z+WIDTH, slot 5; the first block always keeps it.
            if ((i == 0 || faceFlgBean.direcFlg[0])) {
                int frontCount = baseCount - falseCount * 18 + (i * 6 + 15) * 6;
                V[frontCount] = x0;
                V[frontCount + 1] = y0;
                V[frontCount + 2] = z0;
                V[frontCount + 3] = x1;
                V[frontCount + 4] = y1;
                V[frontCount + 5] = z1;
                V[frontCount + 6] = x2;
                V[frontCount + 7] = y2;
                V[frontCount + 8] = z2;
                V[frontCount + 9] = x1;
                V[frontCount + 10] = y1;
                V[frontCount + 11] = z1;
                V[frontCount + 12] = x3;
                V[frontCount + 13] = y3;
                V[frontCount + 14] = z3;
                V[frontCount + 15] = x2;
                V[frontCount + 16] = y2;
                V[frontCount + 17] = z2;
                faceCountToModelCountMap.put(frontCount / 9, faceCountFlg);
                faceCountToModelCountMap.put(frontCount / 9 + 1, faceCountFlg);
                addToSideColorVert(0, x0, y0, z0, x2, y2, z2);
            } else {
                falseCount++;
            }

            //点上面関連
            if (realDirection == 2) {
                if (direction == 0) {
                    connectX0 = x2;
                    connectY0 = y2;
                    connectZ0 = z2;
                    connectX1 = X2;
                    connectY1 = Y2;
                    connectZ1 = Z2;
                } else if (direction == 1) {
                    connectX0 = X0;
                    connectY0 = Y0;
                    connectZ0 = Z0;
                    connectX1 = X2;
                    connectY1 = Y2;
                    connectZ1 = Z2;
                } else if (direction == 2) {
                    connectX0 = x0;
                    connectY0 = y0;
                    connectZ0 = z0;
                    connectX1 = x2;
                    connectY1 = y2;
                    connectZ1 = z2;
                }
            } else if (realDirection == 1) {
                if (direction == 0) {
                    connectX0 = x0;
                    connectY0 = y0;
                    connectZ0 = z0;
                    connectX1 = X0;
                    connectY1 = Y0;
                    connectZ1 = Z0;
                } else if (direction == 1) {
                    connectX0 = x0;
                    connectY0 = y0;
                    connectZ0 = z0;
                    connectX1 = x2;
                    connectY1 = y2;
                    connectZ1 = z2;
                } else if (direction == 2) {
                    connectX0 = X0;
                    connectY0 = Y0;
                    connectZ0 = Z0;
                    connectX1 = X2;
                    connectY1 = Y2;
                    connectZ1 = Z2;
                }
            } else if (realDirection == 0) {
                if (direction == 0) {
                    connectX0 = X0;
                    connectY0 = Y0;
                    connectZ0 = Z0;
                    connectX1 = X2;
                    connectY1 = Y2;
                    connectZ1 = Z2;
                } else if (direction == 1) {
                    connectX0 = x0;
                    connectY0 = y0;
                    connectZ0 = z0;
                    connectX1 = X0;
                    connectY1 = Y0;
                    connectZ1 = Z0;
                } else if (direction == 2) {
                    connectX0 = x2;
                    connectY0 = y2;
                    connectZ0 = z2;
                    connectX1 = X2;
                    connectY1 = Y2;
                    connectZ1 = Z2;
                }
            } else if (realDirection == 3) {
                if (direction == 0) {
                    connectX0 = x0;
                    connectY0 = y0;
                    connectZ0 = z0;
                    connectX1 = x2;
                    connectY1 = y2;
                    connectZ1 = z2;
                } else if (direction == 1) {
                    connectX0 = x2;
                    connectY0 = y2;
                    connectZ0 = z2;
                    connectX1 = X2;
                    connectY1 = Y2;
                    connectZ1 = Z2;
                } else if (direction == 2) {
                    connectX0 = x0;
                    connectY0 = y0;
                    connectZ0 = z0;
                    connectX1 = X0;
                    connectY1 = Y0;
                    connectZ1 = Z0;
                }
            } else if (realDirection == -1) {
                if (direction == 0) {
                    connectX0 = X0;
                    connectY0 = Y0;
                    connectZ0 = Z0;
                    connectX1 = X2;
                    connectY1 = Y2;
                    connectZ1 = Z2;
                } else if (direction == 1) {
                    connectX0 = x0;
                    connectY0 = y0;
                    connectZ0 = z0;
                    connectX1 = X0;
                    connectY1 = Y0;
                    connectZ1 = Z0;
                } else if (direction == 2) {
                    connectX0 = x2;
                    connectY0 = y2;
                    connectZ0 = z2;
                    connectX1 = X2;
                    connectY1 = Y2;
                    connectZ1 = Z2;
                }
            }
        }

        // The field verts now holds the packed triangles, while the parameter verts (the block
        // centres) is what transVnorms receives next.
        this.verts = V;
        this.vertBuffer = VisualUtils.floatToBuffer(V);

        sideColorVertBuffer = VisualUtils.floatToBuffer(sideColorVerts);
        // Must run after the walk, because it reads directionBeen, which setFlg filled above.
        transVnorms(verts, V);
    }

    /**
     * 積み木の頂点のNormals値を作る
     *
     * @param V 積み木の頂点集合の値
     */
    public void transVnorms(float[] verts, float[] V) {
        // Replays transVerts' walk over V block by block. i steps 108 floats per block slot, and
        // the same step-face and skip counters turn that slot into packed offsets, so each normal
        // and colour lands on the vertex transVerts wrote. The shared counters are reset first,
        // because transVerts left them at their final values.
        heightOffsetFaceCountFlg = 0;
        lastHeight = -1;
        Height = -1;
        falseCount = 0;

        float[] vnorms = new float[V.length];

        // Four colour floats per vertex, where V has three position floats per vertex.
        float[] colors = new float[V.length * 4 / 3];

        // length here is the length of V, not the number of block centres.
        int length = V.length;
        int lastFaceFlg = 0;
        int i = 0;

        // Runs until the packed end of the last processed block reaches the end of the array.
        while (lastFaceFlg < vnorms.length) {
            // Face normals by face index. Rotating back (0,0,-1) by 180° gives front ≈(0,0,1), by
            // -90° gives left (-1,0,0), and by 90° gives right (1,0,0); top and bottom are +y and
            // -y.
            float[] back = new float[]{0, 0, -1};
            float[] front = rotateXZ(180, back);
            float[] left = rotateXZ(-90, back);
            float[] right = rotateXZ(90, back);

            float[] x = new float[]{front[0], left[0], 0, right[0], 0, back[0]};
            float[] y = new float[]{front[1], left[1], 1, right[1], -1, back[1]};
            float[] z = new float[]{front[2], left[2], 0, right[2], 0, back[2]};

            // Block index from the slot: i=216 gives block 2, with currentI 6.
            int currentI = i / 108 * 3;
            float f = verts[currentI];
            float f1 = verts[currentI + 1];
            float f2 = verts[currentI + 2];
            if (length == 3) {
                lastHeight = -1;
                Height = f1;
            } else if (Height == -1) {
                Height = f1;
            } else {
                lastHeight = Height;
                Height = f1;
            }

            // Heading and turn that setFlg recorded for this block.
            int realDirec = directionBeen.get(currentI / 3).realDirection;
            int direc = directionBeen.get(currentI / 3).direction;

            // Fresh flags for each block; getFlg clears the shared faces the same way setFlg did.
            boolean[] direcFlg = new boolean[]{true, true, true, true, true, true};

            //高さの差による面

            if (lastHeight != -1) {
                // Step down: the wall belongs to the previous block and faces this one. Its normal
                // is the previous block's face toward here: back (5) when heading -z, left (1)
                // when heading -x, right (3) for +x, front (0) for +z.
                if (lastHeight > Height) {
                    heightOffsetFaceCountFlg++;

                    // Same offset as the step face in transVerts, just before this block's own
                    // faces; i here equals 36 times transVerts' i.
                    int baseCount = (heightOffsetFaceCountFlg - 1) * 18 - falseCount * 18;
                    int faceStart = baseCount + i;

                    int j = -1;
                    if (realDirec == 0 || realDirec == -1) {
                        j = 5;
                    } else if (realDirec == 1) {
                        j = 1;
                    } else if (realDirec == 2) {
                        j = 3;
                    } else if (realDirec == 3) {
                        j = 0;
                    }
                    vnorms[faceStart] = x[j];
                    vnorms[faceStart + 1] = y[j];
                    vnorms[faceStart + 2] = z[j];

                    vnorms[faceStart + 3] = x[j];
                    vnorms[faceStart + 4] = y[j];
                    vnorms[faceStart + 5] = z[j];

                    vnorms[faceStart + 6] = x[j];
                    vnorms[faceStart + 7] = y[j];
                    vnorms[faceStart + 8] = z[j];

                    vnorms[faceStart + 9] = x[j];
                    vnorms[faceStart + 10] = y[j];
                    vnorms[faceStart + 11] = z[j];

                    vnorms[faceStart + 12] = x[j];
                    vnorms[faceStart + 13] = y[j];
                    vnorms[faceStart + 14] = z[j];

                    vnorms[faceStart + 15] = x[j];
                    vnorms[faceStart + 16] = y[j];
                    vnorms[faceStart + 17] = z[j];

                    // Front and back walls get color2, left and right walls color1.
                    if (isFrontOrBack(j)) {
                        addColor(colors, faceStart, i, 1);
                    } else if (isBottom(j)) {
                        addColor(colors, faceStart, i, 3);
                    } else {
                        addColor(colors, faceStart, i, 0);
                    }

                } else if (lastHeight < Height) {
                    heightOffsetFaceCountFlg++;
                    int baseCount = (heightOffsetFaceCountFlg - 1) * 18 - falseCount * 18;
                    int faceStart = baseCount + i;

                    int j = -1;
                    if (realDirec == 0 || realDirec == -1) {
                        j = 0;
                    } else if (realDirec == 1) {
                        j = 3;
                    } else if (realDirec == 2) {
                        j = 1;
                    } else if (realDirec == 3) {
                        j = 5;
                    }

                    vnorms[faceStart] = x[j];
                    vnorms[faceStart + 1] = y[j];
                    vnorms[faceStart + 2] = z[j];

                    vnorms[faceStart + 3] = x[j];
                    vnorms[faceStart + 4] = y[j];
                    vnorms[faceStart + 5] = z[j];

                    vnorms[faceStart + 6] = x[j];
                    vnorms[faceStart + 7] = y[j];
                    vnorms[faceStart + 8] = z[j];

                    vnorms[faceStart + 9] = x[j];
                    vnorms[faceStart + 10] = y[j];
                    vnorms[faceStart + 11] = z[j];

                    vnorms[faceStart + 12] = x[j];
                    vnorms[faceStart + 13] = y[j];
                    vnorms[faceStart + 14] = z[j];

                    vnorms[faceStart + 15] = x[j];
                    vnorms[faceStart + 16] = y[j];
                    vnorms[faceStart + 17] = z[j];

                    if (isFrontOrBack(j)) {
                        addColor(colors, faceStart, i, 1);
                    } else if (isBottom(j)) {
                        addColor(colors, faceStart, i, 3);
                    } else {
                        addColor(colors, faceStart, i, 0);
                    }
                }
            }
            //点面関連を判断
            getFlg(realDirec, direc, i, length, direcFlg);

            //最後の一個の関連面

            int baseCount = heightOffsetFaceCountFlg * 18;

            // Faces 1 to 5 (left, top, right, bottom, back) in transVerts' order. Slot j lands at
            // (j - falseCount)*18, and falseCount grows as soon as a face is skipped so later
            // faces close the gap. Example: on a straight -z path the first block drops its back
            // face, so the second block enters with falseCount 1 and its left face starts at float
            // 90 (with no step), right after the first block's five faces.
            for (int j = 0; j < 5; j++) {
                if (direcFlg[j + 1]) {
                    vnorms[baseCount + i + (j - falseCount) * 18] = x[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 1] = y[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 2] = z[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 3] = x[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 4] = y[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 5] = z[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 6] = x[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 7] = y[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 8] = z[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 9] = x[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 10] = y[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 11] = z[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 12] = x[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 13] = y[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 14] = z[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 15] = x[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 16] = y[j + 1];
                    vnorms[baseCount + i + (j - falseCount) * 18 + 17] = z[j + 1];

                    // j == 1 is the top face. It takes the block's chosen colour through addColor
                    // case 2, which also records that colour in upFaceColors.
                    if (j == 1) {
                        addColor(colors, baseCount + i + (j - falseCount) * 18, i, 2);
                    } else if (isFrontOrBack(j + 1)) {
                        addColor(colors, baseCount + i + (j - falseCount) * 18, i, 1);
                    } else if (isBottom(j + 1)) {
                        addColor(colors, baseCount + i + (j - falseCount) * 18, i, 3);
                    } else {
                        addColor(colors, baseCount + i + (j - falseCount) * 18, i, 0);
                    }
                }
                if (!direcFlg[j + 1]) {
                    falseCount++;
                }
            }

            // Front face last, in slot 5; the first block always keeps it, as in transVerts.
            if ((direcFlg[0] || i == 0)) {
                vnorms[baseCount + i + (5 - falseCount) * 18] = x[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 1] = y[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 2] = z[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 3] = x[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 4] = y[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 5] = z[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 6] = x[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 7] = y[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 8] = z[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 9] = x[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 10] = y[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 11] = z[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 12] = x[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 13] = y[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 14] = z[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 15] = x[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 16] = y[0];
                vnorms[baseCount + i + (5 - falseCount) * 18 + 17] = z[0];

                if (isFrontOrBack(0)) {
                    addColor(colors, baseCount + i + (5 - falseCount) * 18, i, 1);
                } else {
                    addColor(colors, baseCount + i + (5 - falseCount) * 18, i, 0);
                }
            } else {
                falseCount++;
            }
            // Packed end of this block, used by the loop test; i then moves on to the next
            // 108-float slot.
            lastFaceFlg = baseCount + i + (5 - falseCount) * 18 + 18;
            i += 108;
        }

        this.vnorms = vnorms;
        vnormBuffer = VisualUtils.floatToBuffer(vnorms);
        setColorBuffer(colors);
        // Both calls below read upFaceColors, which the top-face colours above filled, so they
        // must stay after the loop.
        setPlaceMask();
        setSideColorArr();
        sideColorsBuffer = VisualUtils.floatToBuffer(sideColorArr);
    }

    /**
     * 前かうしろか
     *
     * @param i jがどの壁面か(xがブロックの芯にある面)
     */
    private boolean isFrontOrBack(int i) {
        // Face indices 0 (front, +z) and 5 (back, -z).
        return i == 0 || i == 5;
    }

    /**
     * 一番下の壁か
     *
     * @param i jがどの壁面か(xがブロックの芯にある面)
     */
    private boolean isBottom(int i) {
        // Face index 4 is the bottom at y=0.
        return i == 4;
    }

    /**
     * 下の一番目の縁の色を設置
     */
    private void setSideColorArr() {
        // num is the band triangle count. Each band vertex gets its block's top colour with alpha
        // 1.
        int len = sideColorVerts.length;
        int num = len / 9;

        sideColorArr = new float[len * 4 / 3];

        //上面のある点color
        int floatLen = upFaceColors.length;
        // One RGB per block, taken from the first vertex of every 18-float block entry in
        // upFaceColors.
        float[] pointColor = new float[floatLen / 6];
        int colorFlg = 0;
        for (int i = 0; i < floatLen; i += 18) {
            pointColor[colorFlg++] = upFaceColors[i];
            pointColor[colorFlg++] = upFaceColors[i + 1];
            pointColor[colorFlg++] = upFaceColors[i + 2];
        }

        colorFlg = 0;
        int flg = 0;
        // 8 triangles is a single block in the default layout: four side bands, 24 vertices, all
        // in block 0's colour.
        if (num == 8) {
            int l = 24;
            for (int i = 0; i < l; i++) {
                sideColorArr[flg++] = pointColor[0];
                sideColorArr[flg++] = pointColor[1];
                sideColorArr[flg++] = pointColor[2];
                sideColorArr[flg++] = 1f;
            }
        } else if (fullSideMode) {
            // Full mode: 18 vertices for the first block, then a new colour every 18 vertices, and
            // the last 18 vertices keep the final colour.
            int l = 18;
            for (int i = 0; i < l; i++) {
                sideColorArr[flg++] = pointColor[0];
                sideColorArr[flg++] = pointColor[1];
                sideColorArr[flg++] = pointColor[2];
                sideColorArr[flg++] = 1f;
            }
            colorFlg++;
            for (int i = l; i < num * 3 - l; i++) {
                sideColorArr[flg++] = pointColor[colorFlg * 3];
                sideColorArr[flg++] = pointColor[colorFlg * 3 + 1];
                sideColorArr[flg++] = pointColor[colorFlg * 3 + 2];
                sideColorArr[flg++] = 1f;

                if ((i + 1) % 18 == 0) {
                    colorFlg++;
                }
            }
            for (int i = num * 3 - l; i < num * 3; i++) {
                sideColorArr[flg++] = pointColor[colorFlg * 3];
                sideColorArr[flg++] = pointColor[colorFlg * 3 + 1];
                sideColorArr[flg++] = pointColor[colorFlg * 3 + 2];
                sideColorArr[flg++] = 1f;
            }
        } else {
            // Default layout: the first block has three outer sides (18 vertices), each middle
            // block two (12 vertices), and the last block three (18 vertices).
            int l = 18;
            for (int i = 0; i < l; i++) {
                sideColorArr[flg++] = pointColor[0];
                sideColorArr[flg++] = pointColor[1];
                sideColorArr[flg++] = pointColor[2];
                sideColorArr[flg++] = 1f;
            }
            colorFlg++;
            for (int i = l; i < num * 3 - l; i++) {
                sideColorArr[flg++] = pointColor[colorFlg * 3];
                sideColorArr[flg++] = pointColor[colorFlg * 3 + 1];
                sideColorArr[flg++] = pointColor[colorFlg * 3 + 2];
                sideColorArr[flg++] = 1f;

                // Moves to the next block after vertices 29, 41, 53 and so on, i.e. every 12
                // vertices from 18. With 4 blocks num is 20 (60 vertices): 0-17 get block 0, 18-29
                // block 1, 30-41 block 2, and 42-59 block 3.
                if ((i - 5) % 12 == 0) {
                    colorFlg++;
                }
            }
            for (int i = num * 3 - l; i < num * 3; i++) {
                sideColorArr[flg++] = pointColor[colorFlg * 3];
                sideColorArr[flg++] = pointColor[colorFlg * 3 + 1];
                sideColorArr[flg++] = pointColor[colorFlg * 3 + 2];
                sideColorArr[flg++] = 1f;
            }
        }


    }

    /**
     * Finds runs of consecutive blocks whose top colour matches the palette's first three entries,
     * and passes VisualUtils the centre and colour of each run's middle block.
     */
    private void setPlaceMask() {
        int len = defVerts.length;
        // One RGB per block, copied from the first vertex of each top-face entry in upFaceColors.
        float[] colorArr = new float[len];

        int colorFlg = 0;
        for (int i = 0; i < upFaceColors.length; i += 18) {
            colorArr[colorFlg++] = upFaceColors[i];
            colorArr[colorFlg++] = upFaceColors[i + 1];
            colorArr[colorFlg++] = upFaceColors[i + 2];
        }

        int current = -1;
        int end = -1;
        // Room for 150 runs; a 151st would throw ArrayIndexOutOfBoundsException.
        int[] currents = new int[150];
        int flg = 0;
        for (int i = 0; i < len; i += 3) {
            // Each of R, G and B is checked on its own against the same component of the three
            // palette colours, so a mix of components from different entries also counts as a
            // match.
            if ((colorArr[i] == colorArray[0] || colorArr[i] == colorArray[4] || colorArr[i] == colorArray[8]) &&
                    (colorArr[i + 1] == colorArray[1] || colorArr[i + 1] == colorArray[5] || colorArr[i + 1] == colorArray[9]) &&
                    (colorArr[i + 2] == colorArray[2] || colorArr[i + 2] == colorArray[6] || colorArr[i + 2] == colorArray[10])) {
                if (current == -1) {
                    current = i;
                    end = i;
                } else {
                    end = i;
                }
            } else {
                if (current != -1) {
                    // A run closes, and its middle block index is stored. current and end are
                    // float offsets, so (current+end)/6 is the average block index: blocks 2..5
                    // give (6+15)/6 = 3, and a lone block 4 gives 24/6 = 4.
                    currents[flg++] = (current + end) / 6;
                }
                current = -1;
                end = -1;
            }
            // A run that reaches the last block is closed here.
            if (i + 3 == len) {
                if (current != -1) {
                    currents[flg++] = (current + end) / 6;
                }
            }
        }
        //ライン上の点を積み木集合に格納
        float[] resultPoint = new float[flg * 3];
        // Four floats per run: RGB plus alpha 1.
        float[] resultColor = new float[flg * 4];
        colorFlg = 0;
        int pointFlg = 0;
        // Copies each middle block's centre from defVerts and its colour from colorArr.
        for (int i = 0; i < resultPoint.length; i += 3, pointFlg++) {
            if (i / 3 < flg) {
                resultPoint[i] = defVerts[currents[pointFlg] * 3];
                resultPoint[i + 1] = defVerts[currents[pointFlg] * 3 + 1];
                resultPoint[i + 2] = defVerts[currents[pointFlg] * 3 + 2];

                resultColor[colorFlg] = colorArr[currents[pointFlg] * 3];
                colorFlg++;
                resultColor[colorFlg] = colorArr[currents[pointFlg] * 3+1];
                colorFlg++;
                resultColor[colorFlg] = colorArr[currents[pointFlg] * 3+2];
                colorFlg++;
                resultColor[colorFlg] = 1;
                colorFlg++;
            }
        }

        // When no block matched, both arrays passed here are empty.
        VisualUtils.setPlaceMaskPointArr(resultPoint);
        VisualUtils.setPlaceMaskColorArr(resultColor);
    }

    /**
     * 一つのvectorをXZ平面の中でangle度だけ反時計回りに回転する
     *
     * @param angle 回転角度
     * @param vec   ベクトル
     * @return 回転されたベクトル
     */
    public float[] rotateXZ(float angle, float[] vec) {
        // Works on a copy, so the caller's vector is untouched, and y is kept. rotateXZ(90,
        // {0,0,-1}) gives x = 0·cos90 - (-1)·sin90 = 1 and z ≈ 0.
        float[] VEC = new float[]{vec[0], vec[1], vec[2]};
        float x0 = VEC[0];
        float z0 = VEC[2];
        VEC[0] = (float) (x0 * Math.cos(angle * Math.PI / 180) - z0 * Math.sin(angle * Math.PI / 180));
        VEC[2] = (float) (x0 * Math.sin(angle * Math.PI / 180) + z0 * Math.cos(angle * Math.PI / 180));
        return VEC;
    }

    /**
     * 頂点に色を追加
     *
     * @param color    色の配列
     * @param num      面の開始位置(vnorms)
     * @param currentI 現在の位置(verts)
     * @param c        0...側面 1...前後面 2...setcolor面 3...底面
     */
    public void addColor(float[] color, int num, int currentI, int c) {
        // k is the block index of the slot (108 floats per block). num must be a face start in
        // floats, so num/3 is the face's first vertex, and each case colours its six vertices at
        // four floats each.
        int k = currentI / 108;
        switch (c) {
            case 0:
                for (int i = num / 3; i < num / 3 + 6; i++) {       //四角形のようなもの
                    color[i * 4] = color1[0];
                    color[i * 4 + 1] = color1[1];
                    color[i * 4 + 2] = color1[2];

                    color[i * 4 + 3] = color1[3];
                }
                break;
            case 1:
                for (int i = num / 3; i < num / 3 + 6; i++) {       //四角形のようなもの
                    color[i * 4] = color2[0];
                    color[i * 4 + 1] = color2[1];
                    color[i * 4 + 2] = color2[2];

                    color[i * 4 + 3] = color2[3];
                }
                break;
            case 2:   //setcolor面
                for (int i = num / 3; i < num / 3 + 6; i++) {
                    // Checked per vertex: the visual model string "simple" selects the simple
                    // palette, and anything else selects the advanced one.
                    if (GLSetting.getVisualModel().equals("simple")) {
                        colorForSimple(color, i, k);
                    } else {
                        colorForAdvanced(color, i, k);
                    }
                }
                break;
            case 3:
                for (int i = num / 3; i < num / 3 + 6; i++) {
                    color[i * 4] = color3[0];
                    color[i * 4 + 1] = color3[1];
                    color[i * 4 + 2] = color3[2];

                    color[i * 4 + 3] = color3[3];
                }
                break;
            default:
                for (int i = num / 3; i < num / 3 + 6; i++) {
                    color[i * 4] = 1;
                    color[i * 4 + 1] = 0;
                    color[i * 4 + 2] = 0;

                    color[i * 4 + 3] = 0.5f;
                }
        }
    }

    /**
     * simpleの場合の色を設定する
     */
    private void colorForSimple(float[] color, int i, int k) {

        // Colour for block k. Its RGB is also appended to upFaceColors, once per top-face vertex,
        // for setPlaceMask and setSideColorArr.
        float[] colorArr = GLSetting.getSimpleColorValue(k);
        color[i * 4] = colorArr[0];
        color[i * 4 + 1] = colorArr[1];
        color[i * 4 + 2] = colorArr[2];
        color[i * 4 + 3] = colorArr[3];
        upFaceColors[++upFaceNum] = colorArr[0];
        upFaceColors[++upFaceNum] = colorArr[1];
        upFaceColors[++upFaceNum] = colorArr[2];

    }

    /**
     * advancedの場合の色を設定する
     */
    private void colorForAdvanced(float[] color, int i, int k) {
        // Same as colorForSimple, but the colour comes from GLSetting.getColorValue.
        float[] colorArr = GLSetting.getColorValue(k);
        color[i * 4] = colorArr[0];
        color[i * 4 + 1] = colorArr[1];
        color[i * 4 + 2] = colorArr[2];
        color[i * 4 + 3] = colorArr[3];
        upFaceColors[++upFaceNum] = colorArr[0];
        upFaceColors[++upFaceNum] = colorArr[1];
        upFaceColors[++upFaceNum] = colorArr[2];
    }

    /**
     * Sets realDirection from the previous centre and direction from the next one. The first
     * matching test wins, so a move that lowers z counts as heading 0 even if x changes too. For
     * the first block realDirection keeps its current value, which is -1 on a fresh instance.
     */
    private void getDirection(int i, float[] verts) {
        float thisX = verts[i];
        float thisZ = verts[i + 2];
        if (i >= 3) {
            float lastX = verts[i - 3];
            float lastZ = verts[i - 1];
            if (lastZ > thisZ) {
                realDirection = 0;
            } else if (lastX > thisX) {
                realDirection = 1;
            } else if (lastX < thisX) {
                realDirection = 2;
            } else if (lastZ < thisZ) {
                realDirection = 3;
            }
        }
        // direction is measured against the heading: 0 keeps going the same way, 1 and 2 turn.
        // Example: heading -z with the next block at smaller x gives 1. A case that matches none
        // of the tests leaves direction at its old value, and the last block gets 0.
        if (i < verts.length - 3) {
            float nextX = verts[i + 3];
            float nextZ = verts[i + 5];
            if (realDirection == -1 || realDirection == 0) {
                if (nextZ < thisZ) {
                    direction = 0;
                } else if (nextX < thisX) {
                    direction = 1;
                } else if (nextX > thisX) {
                    direction = 2;
                }
            } else if (realDirection == 1) {
                if (nextX < thisX) {
                    direction = 0;
                } else if (nextZ > thisZ) {
                    direction = 1;
                } else if (nextZ < thisZ) {
                    direction = 2;
                }
            } else if (realDirection == 2) {
                if (nextX > thisX) {
                    direction = 0;
                } else if (nextZ < thisZ) {
                    direction = 1;
                } else if (nextZ > thisZ) {
                    direction = 2;
                }
            } else if (realDirection == 3) {
                if (nextZ > thisZ) {
                    direction = 0;
                } else if (nextX > thisX) {
                    direction = 1;
                } else if (nextX < thisX) {
                    direction = 2;
                }
            }
        } else {
            direction = 0;
        }

    }

    /**
     * Clears the flags of faces shared with neighbours: realDirection selects the face toward the
     * previous block, and direction the face toward the next. The last block keeps its
     * straight-ahead far face, because it has no next block. Example: heading +x (2) with turn 1
     * (next at -z) clears left (1) and back (5). The method then records this block's heading and
     * turn.
     */
    private void setFlg(int i, int length) {
        faceFlgBean.resetValue();
        if (realDirection == -1) {
            if (direction == 0) {
                // i == length-3 is the last block, whose direction was set to 0.
                if (i != length - 3) {
                    faceFlgBean.direcFlg[5] = false;
                }
            } else if (direction == 1) {
                faceFlgBean.direcFlg[1] = false;
            } else if (direction == 2) {
                faceFlgBean.direcFlg[3] = false;
            }
        } else if (realDirection == 0) {
            if (direction == 0) {
                faceFlgBean.direcFlg[0] = false;
                if (i != length - 3) {
                    faceFlgBean.direcFlg[5] = false;
                }
            } else if (direction == 1) {
                faceFlgBean.direcFlg[0] = false;
                faceFlgBean.direcFlg[1] = false;
            } else if (direction == 2) {
                faceFlgBean.direcFlg[0] = false;
                faceFlgBean.direcFlg[3] = false;
            }
        } else if (realDirection == 1) {
            if (direction == 0) {
                faceFlgBean.direcFlg[3] = false;
                if (i != length - 3) {
                    faceFlgBean.direcFlg[1] = false;
                }
            } else if (direction == 1) {
                faceFlgBean.direcFlg[3] = false;
                faceFlgBean.direcFlg[0] = false;
            } else if (direction == 2) {
                faceFlgBean.direcFlg[3] = false;
                faceFlgBean.direcFlg[5] = false;
            }
        } else if (realDirection == 2) {
            if (direction == 0) {
                faceFlgBean.direcFlg[1] = false;
                if (i != length - 3) {
                    faceFlgBean.direcFlg[3] = false;
                }
            } else if (direction == 1) {
                faceFlgBean.direcFlg[1] = false;
                faceFlgBean.direcFlg[5] = false;
            } else if (direction == 2) {
                faceFlgBean.direcFlg[1] = false;
                faceFlgBean.direcFlg[0] = false;
            }
        } else if (realDirection == 3) {
            if (direction == 0) {
                faceFlgBean.direcFlg[5] = false;
                if (i != length - 3) {
                    faceFlgBean.direcFlg[0] = false;
                }
            } else if (direction == 1) {
                faceFlgBean.direcFlg[5] = false;
                faceFlgBean.direcFlg[3] = false;
            } else if (direction == 2) {
                faceFlgBean.direcFlg[5] = false;
                faceFlgBean.direcFlg[1] = false;
            }
        }
        DirectionBean directionBean = new DirectionBean();
        directionBean.direction = direction;
        directionBean.realDirection = realDirection;
        directionBeen.add(directionBean);
    }

    /**
     * Mirror of setFlg for transVnorms, which has no block count at hand. baseCount + i is where
     * the block's first face starts plus 90 floats, so it equals length only for the last block,
     * which has five faces once its incoming face is dropped.
     */
    private void getFlg(int realDirec, int direc, int i, int length, boolean[] direcFlg) {
        int baseCount = heightOffsetFaceCountFlg * 18 - falseCount * 18 + 18 + 4 * 18;
        if (realDirec == -1) {
            if (direc == 0) {
                // A lone block keeps all six faces, hence the extra 18 floats.
                if (i + 18 + baseCount != length) {
                    direcFlg[5] = false;
                }
            } else if (direc == 1) {
                direcFlg[1] = false;
            } else if (direc == 2) {
                direcFlg[3] = false;
            }
        } else if (realDirec == 0) {
            if (direc == 0) {
                direcFlg[0] = false;
                if (i + baseCount != length) {
                    direcFlg[5] = false;
                }
            } else if (direc == 1) {
                direcFlg[0] = false;
                direcFlg[1] = false;
            } else if (direc == 2) {
                direcFlg[0] = false;
                direcFlg[3] = false;
            }
        } else if (realDirec == 1) {
            if (direc == 0) {
                direcFlg[3] = false;
                if (i + baseCount != length) {
                    direcFlg[1] = false;
                }
            } else if (direc == 1) {
                direcFlg[3] = false;
                direcFlg[0] = false;
            } else if (direc == 2) {
                direcFlg[3] = false;
                direcFlg[5] = false;
            }
        } else if (realDirec == 2) {
            if (direc == 0) {
                direcFlg[1] = false;
                if (i + baseCount != length) {
                    direcFlg[3] = false;
                }
            } else if (direc == 1) {
                direcFlg[1] = false;
                direcFlg[5] = false;
            } else if (direc == 2) {
                direcFlg[1] = false;
                direcFlg[0] = false;
            }
        } else if (realDirec == 3) {
            if (direc == 0) {
                direcFlg[5] = false;
                if (i + baseCount != length) {
                    direcFlg[0] = false;
                }
            } else if (direc == 1) {
                direcFlg[5] = false;
                direcFlg[3] = false;
            } else if (direc == 2) {
                direcFlg[5] = false;
                direcFlg[1] = false;
            }
        }
    }

    /**
     * 頂点の情報をsideColorVertsに追加する
     *
     * @param flg 頂点のタイプ
     * @param x0  頂点x座標
     * @param y0  頂点y座標
     * @param z0  頂点z座標
     * @param x1  頂点x座標
     * @param y1  頂点y座標
     * @param z1  頂点z座標
     */
    private void addToSideColorVert(int flg, float x0, float y0, float z0, float x1, float y1, float z1) {
        // Adds one quad (18 floats) for the band between the top edge (x0,y0,z0)-(x1,y1,z1) and
        // the same edge lowered by SIDE_COLOR_HEIGHT. Cases 0 and 3 use one vertex order, and
        // cases 1 and 5 use the opposite winding; 2 and 4 add nothing. Callers must stay within
        // the band count the constructor reserved.
        float x = x0;
        float y = y0 - SIDE_COLOR_HEIGHT;
        float z = z0;
        float X = x1;
        float Y = y1 - SIDE_COLOR_HEIGHT;
        float Z = z1;
        switch (flg) {
            case 0:
                sideColorVerts[sideColorVertsFlg++] = x;
                sideColorVerts[sideColorVertsFlg++] = y0;
                sideColorVerts[sideColorVertsFlg++] = z;
                sideColorVerts[sideColorVertsFlg++] = x;
                sideColorVerts[sideColorVertsFlg++] = y;
                sideColorVerts[sideColorVertsFlg++] = z;
                sideColorVerts[sideColorVertsFlg++] = X;
                sideColorVerts[sideColorVertsFlg++] = y1;
                sideColorVerts[sideColorVertsFlg++] = Z;
                sideColorVerts[sideColorVertsFlg++] = x;
                sideColorVerts[sideColorVertsFlg++] = y;
                sideColorVerts[sideColorVertsFlg++] = z;
                sideColorVerts[sideColorVertsFlg++] = X;
                sideColorVerts[sideColorVertsFlg++] = Y;
                sideColorVerts[sideColorVertsFlg++] = Z;
                sideColorVerts[sideColorVertsFlg++] = X;
                sideColorVerts[sideColorVertsFlg++] = y1;
                sideColorVerts[sideColorVertsFlg++] = Z;
                break;
            case 1:
                sideColorVerts[sideColorVertsFlg++] = x;
                sideColorVerts[sideColorVertsFlg++] = y0;
                sideColorVerts[sideColorVertsFlg++] = z;
                sideColorVerts[sideColorVertsFlg++] = X;
                sideColorVerts[sideColorVertsFlg++] = y1;
                sideColorVerts[sideColorVertsFlg++] = Z;
                sideColorVerts[sideColorVertsFlg++] = x;
                sideColorVerts[sideColorVertsFlg++] = y;
                sideColorVerts[sideColorVertsFlg++] = z;
                sideColorVerts[sideColorVertsFlg++] = x;
                sideColorVerts[sideColorVertsFlg++] = y;
                sideColorVerts[sideColorVertsFlg++] = z;
                sideColorVerts[sideColorVertsFlg++] = X;
                sideColorVerts[sideColorVertsFlg++] = y1;
                sideColorVerts[sideColorVertsFlg++] = Z;
                sideColorVerts[sideColorVertsFlg++] = X;
                sideColorVerts[sideColorVertsFlg++] = Y;
                sideColorVerts[sideColorVertsFlg++] = Z;
                break;
            case 2:
                break;
            case 3:
                sideColorVerts[sideColorVertsFlg++] = x;
                sideColorVerts[sideColorVertsFlg++] = y0;
                sideColorVerts[sideColorVertsFlg++] = z;
                sideColorVerts[sideColorVertsFlg++] = x;
                sideColorVerts[sideColorVertsFlg++] = y;
                sideColorVerts[sideColorVertsFlg++] = z;
                sideColorVerts[sideColorVertsFlg++] = X;
                sideColorVerts[sideColorVertsFlg++] = y1;
                sideColorVerts[sideColorVertsFlg++] = Z;
                sideColorVerts[sideColorVertsFlg++] = X;
                sideColorVerts[sideColorVertsFlg++] = y1;
                sideColorVerts[sideColorVertsFlg++] = Z;
                sideColorVerts[sideColorVertsFlg++] = x;
                sideColorVerts[sideColorVertsFlg++] = y;
                sideColorVerts[sideColorVertsFlg++] = z;
                sideColorVerts[sideColorVertsFlg++] = X;
                sideColorVerts[sideColorVertsFlg++] = Y;
                sideColorVerts[sideColorVertsFlg++] = Z;
                break;
            case 4:
                break;
            case 5:
                sideColorVerts[sideColorVertsFlg++] = x;
                sideColorVerts[sideColorVertsFlg++] = y0;
                sideColorVerts[sideColorVertsFlg++] = z;
                sideColorVerts[sideColorVertsFlg++] = X;
                sideColorVerts[sideColorVertsFlg++] = y1;
                sideColorVerts[sideColorVertsFlg++] = Z;
                sideColorVerts[sideColorVertsFlg++] = x;
                sideColorVerts[sideColorVertsFlg++] = y;
                sideColorVerts[sideColorVertsFlg++] = z;
                sideColorVerts[sideColorVertsFlg++] = x;
                sideColorVerts[sideColorVertsFlg++] = y;
                sideColorVerts[sideColorVertsFlg++] = z;
                sideColorVerts[sideColorVertsFlg++] = X;
                sideColorVerts[sideColorVertsFlg++] = y1;
                sideColorVerts[sideColorVertsFlg++] = Z;
                sideColorVerts[sideColorVertsFlg++] = X;
                sideColorVerts[sideColorVertsFlg++] = Y;
                sideColorVerts[sideColorVertsFlg++] = Z;
                break;
        }
    }

    /**
     * Per-block copy of realDirection and direction, so transVnorms sees the same values
     * transVerts used.
     */
    public class DirectionBean {
        public int direction = -1;
        public int realDirection = -1;
    }

    /**
     * 関連面を判断する為のbean
     */
    public class FaceFlgBean {
        /**
         * Face flags indexed 0 front (+z), 1 left (-x), 2 top, 3 right (+x), 4 bottom, 5 back
         * (-z); false means the face is shared with a neighbour and left out.
         */
        public boolean[] direcFlg = new boolean[]{true, true, true, true, true, true};

        /**
         * Called by setFlg before each block, so flags cleared for the previous block do not carry
         * over.
         */
        public void resetValue() {
            direcFlg[0] = true;
            direcFlg[1] = true;
            direcFlg[2] = true;
            direcFlg[3] = true;
            direcFlg[4] = true;
            direcFlg[5] = true;
        }
    }
}
