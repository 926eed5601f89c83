/*
 * Draws a 3D place model with OpenGL ES 1.x inside a GLSurfaceView, with text labels at the first
 * and last vertex of the model's default vertex list. Gesture handlers call rotate, sacle and
 * translate, which change two rotation angles, two scale factors and the eye and centre points.
 * onDrawFrame turns that state into a model matrix in the shared AppConfig.gMatModel and draws the
 * model, its side colours and the labels. The view state is copied into the public static fields
 * so that setDistance can bring it back when flag 300 is forced. onSurfaceCreated must run before
 * onDrawFrame because it sets mCenterPoint.
 */
package jp.co.dradania.casiolognote.main.visual.GLSurface;

import android.animation.FloatEvaluator;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.dradania.casiolognote.main.visual.GLSurface.multitouch.OnSurfacePickedListener;
import jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib.AppConfig;
import jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib.IBufferFactory;
import jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib.Matrix4f;
import jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib.PickFactory;
import jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib.Point;
import jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib.Ray;
import jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib.Vector3f;
import jp.co.dradania.casiolognote.main.visual.VisualActivity;

public class GLRenderer implements GLSurfaceView.Renderer {

	/**
	 * These statics hold a copy of the current view (scales, eye, angles, centre); setDistance
	 * writes them for preset flags and reads them back for flag 300.
	 */
	public static float INITSCHALE = 1;
	public static float SCHALE = 1;
	public static float DEGREE_X = 0;
	public static float DEGREE_Y = 0;
	public static float CENTER_X = 0;
	public static float CENTER_Y = 0;
	public static float CENTER_Z = 0;
	public static float EYE_X = 0;
	public static float EYE_Y = 0;

	private Point mCenterPoint;
	private PlaceNewModel model;

	private ArrayList<PlaceMask> placeMasks = new ArrayList<>();
	private ArrayList<TextMask> textMasks = new ArrayList<>();

	// 视线坐标
	private Vector3f mvEye = new Vector3f(0.0f, 1.0f, 4.0f);
	// 观察目标点
	private Vector3f mvCenter = new Vector3f(0.0f, 1.0f * 0.5f, 0.0f);
	// 头在上的方向
	private Vector3f mvUp = new Vector3f(0.0f, 1.0f, 0.0f);

	/**
	 * 用户拾取的点
	 */
	private FloatBuffer mBufPickedTriangle = IBufferFactory
			.newFloatBuffer(9);

	private Ray transformedRay = new Ray();

	private static float[] placeMarksFlt;
	/**
	 * initScalef scales only the Y axis (model and label heights), while mScalef scales X and Z.
	 */
	private float initScalef = 1;
	private float mScalef = 1;
	/**
	 * Lower bound used by sacle; onSurfaceCreated resets it to half of the fitted mScalef.
	 */
	private float minScalef = 0.5f;

	/**
	 * Angles are kept in degrees and turned into radians inside the transform methods; mDegreeX
	 * tilts about X, mDegreeY turns about Y.
	 */
	private float mDegreeY = 0;
	private float mDegreeX = 80;

	private static final float DEFAULT_DEGREE = 80.0f;
	private static final float DEFAULT_R = 6.0f;
	private static final float DEFAULT_Y = 12.0f;
	private float currPointX = 0;
	private float currPointY = 0;
	private float currPointZ = 0;
	private float transPointX = 0;
	private float transPointY = 0;
	private float transPointZ = 0;
	private float transX = 0;
	private float transY = 0;
	private float transZ = 0;
	private static final float DEGREE_SPEAD = 10;
	private static final float TRANS_SPEAD = 3;
	FloatEvaluator floatEvaluator = new FloatEvaluator();

	private OnSurfacePickedListener onSurfacePickedListener;

	public GLRenderer(Context context) {
		// The context becomes the pick listener only if it implements OnSurfacePickedListener;
		// otherwise picks are only logged.
		if (context instanceof OnSurfacePickedListener) {
			onSurfacePickedListener = (OnSurfacePickedListener) context;
		}
		// init must come before setDistance, because case 2 of setDistance reads model.
		init();
		setDistance(0);
	}

	public void refreshModel() {
		model = new PlaceNewModel();
	}

	public void refreshModelWithText() {
		init();
	}

	/**
	 * Builds a new model and rebuilds the labels; clearing first stops labels from piling up on
	 * refresh, and a null or empty name adds no label.
	 */
	private void init() {
		model = new PlaceNewModel();
		float[] verts = PlaceNewModel.defVerts;
		textMasks.clear();
		if (null != VisualUtils.departure && !VisualUtils.departure.equals("")) {
			TextMask textMask = new TextMask(VisualUtils.departure);
			textMask.x = verts[0];
			textMask.y = verts[1];
			textMask.z = verts[2];
			textMasks.add(textMask);
		}
		if (null != VisualUtils.terminal && !VisualUtils.terminal.equals("")) {
			TextMask textMask = new TextMask(VisualUtils.terminal);
			// The terminal label takes the last x, y, z triple of defVerts, and the departure
			// label takes the first.
			textMask.x = verts[verts.length - 3];
			textMask.y = verts[verts.length - 2];
			textMask.z = verts[verts.length - 1];
			textMasks.add(textMask);
		}
	}

	public void setDistance(int flg) {
		// 300 restores the saved view state
		if (VisualUtils.CREATE_WHITE_FLG || VisualActivity.CREATE_SHARE_PIC) {
			flg = 300;
		}
		// Flags 0, 1 and 2 pick preset angles, for example flag 1 gives a tilt of 83 and no turn;
		// other values leave the angles unchanged.
		switch (flg) {
		case 0: {
			mDegreeX = 40;
			mDegreeY = -20;
			break;
		}
		case 1: {
			mDegreeX = 83;
			mDegreeY = 0;
			break;
		}
		case 2: {
			// The turn of -90 degrees is chosen when the model is not longer along X than along Z.
			if (model.isXLongThanZ()) {
				mDegreeX = -7;
				mDegreeY = 0;
			} else {
				mDegreeX = -7;
				mDegreeY = -90;
			}
			break;
		}
		default:
			break;
		}
		// For flag 300 the saved statics override both the switch result and the scales.
		if (flg == 300) {
			initScalef = INITSCHALE;
			mScalef = SCHALE;
			mvEye.x = EYE_X;
			mvEye.y = EYE_Y;
			mDegreeX = DEGREE_X;
			mDegreeY = DEGREE_Y;
			mvCenter.x = CENTER_X;
			mvCenter.y = CENTER_Y;
			mvCenter.z = CENTER_Z;
		} else {
			mvCenter.x = 0;
			mvCenter.y = 1 * 0.5f;
			mvCenter.z = 0;
			// initScalef becomes 1/12 (about 0.083) and mScalef becomes twice minScalef, which is
			// 1.0 before onSurfaceCreated lowers minScalef.
			initScalef = 1.0f / DEFAULT_Y;
			mScalef = minScalef * 2;
			mvEye.x = 0;
			mvEye.y = 1.0f;
			INITSCHALE = initScalef;
			SCHALE = mScalef;
			EYE_X = mvEye.x;
			EYE_Y = mvEye.y;
			DEGREE_X = mDegreeX;
			DEGREE_Y = mDegreeY;
			CENTER_X = mvCenter.x;
			CENTER_Y = mvCenter.y;
			CENTER_Z = mvCenter.z;
		}
	}

	public void rotate(float x, float y) {
		// Only a drag that is mainly horizontal or mainly vertical, by more than 0.5, rotates; for
		// x=10, y=3 the test 9.5 > 3 picks the Y turn. Near-diagonal drags do nothing.
		if (Math.abs(x) - 0.5f > Math.abs(y)) {
			// The drag is scaled to radians, then to degrees: on a 1080-pixel screen, x=108 gives
			// 10*108/1080 = 1 rad, about 57.3 degrees.
			mDegreeY += (float) ((DEGREE_SPEAD * x / VisualUtils.SCREEN_WIDTH) * (180 / Math.PI));
		} else if (Math.abs(y) - 0.5f > Math.abs(x)) {
			mDegreeX += (float) ((DEGREE_SPEAD * y / VisualUtils.SCREEN_WIDTH) * (180 / Math.PI));
		}
		DEGREE_X = mDegreeX;
		DEGREE_Y = mDegreeY;
	}

	public void sacle(float s) {
		// initScalef is clamped to [minScalef, 10]. Once it reaches 10, mScalef stops changing: 9
		// * 1.2 = 10.8 clamps to 10 and leaves mScalef as it was.
		initScalef = initScalef * s;
		initScalef = Math.max(minScalef, Math.min(initScalef, 10));
		if (initScalef < 10) {
			mScalef = mScalef * s;
			mScalef = Math.max(minScalef, Math.min(mScalef, 10));
		}
	}

	public void translate(float x, float y) {
		// Eye and centre move by the same amount, so the view direction stays fixed while the
		// scene pans; X and Y get opposite signs.
		mvCenter.x -= transXToGL(x);
		mvCenter.y += transYToGL(y);
		mvEye.x -= transXToGL(x);
		mvEye.y += transYToGL(y);
		CENTER_X = mvCenter.x;
		CENTER_Y = mvCenter.y;
		EYE_X = mvEye.x;
		EYE_Y = mvEye.y;
	}

	private float transXToGL(float dx) {
		// A drag across the full screen width moves the view by TRANS_SPEAD, which is 3 units.
		return dx * TRANS_SPEAD / VisualUtils.SCREEN_WIDTH;
	}

	private float transYToGL(float dy) {
		return dy * TRANS_SPEAD / VisualUtils.SCREEN_HEIGHT;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnable(GL10.GL_DITHER);
		// Polygon offset pushes filled faces slightly back in depth.
		gl.glEnable(GL10.GL_POLYGON_OFFSET_FILL);
		gl.glPolygonOffset(1.0f, 1.0f);
		gl.glClearColor(0, 0, 0, 0);
		// Clearing these flags means that later setDistance calls use the flag they are given
		// instead of forcing the restore.
		VisualUtils.CREATE_WHITE_FLG = false;
		VisualActivity.CREATE_SHARE_PIC = false;

		gl.glShadeModel(GL10.GL_SMOOTH);
		// 设置混合模式
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace(GL10.GL_BACK);

		// 重置模型的Matrix
		AppConfig.gMatModel.setIdentity();

		// The radius is at least DEFAULT_R: for r=4, rr=6, so mScalef is about 0.133 and minScalef
		// about 0.067. This overrides the scales set by setDistance.
		final float r = model.getR();
		float rr = r > DEFAULT_R ? r : DEFAULT_R;

		initScalef = 1.0f / DEFAULT_Y;
		mScalef = 0.8f / rr;
		minScalef = mScalef * 0.5f;
		mCenterPoint = model.getCentrePoint();

		for (int i = 0; i < textMasks.size(); i++) {
			// Labels are built here because they need the live GL context.
			textMasks.get(i).createTxtMask(gl);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		// The viewport and projection are copied into AppConfig so that picking can rebuild rays
		// from screen coordinates.
		AppConfig.gpViewport[0] = 0;
		AppConfig.gpViewport[1] = 0;
		AppConfig.gpViewport[2] = width;
		AppConfig.gpViewport[3] = height;

		// 设置投影视图
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		float ratio = (float) width / height;
		// The orthographic bounds use the aspect ratio so the scene is not stretched; for
		// 1080x1920, ratio is 0.5625 and x runs from -0.5625 to 0.5625.
		Matrix4f.gluOrtho2D(-ratio, ratio, -1, 1, 1, 100, AppConfig.gMatProject);
		gl.glLoadMatrixf(AppConfig.gMatProject.asFloatBuffer());
		AppConfig.gMatProject.fillFloatArray(AppConfig.gpMatrixProjectArray);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// The currPoint fields are never changed in this class, so this shift only moves the
		// model's centre point to the origin in X and Z, and leaves Y as is.
		transPointX = currPointX - mCenterPoint.x;
		transPointY = currPointY;
		transPointZ = currPointZ - mCenterPoint.z;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// 绘制模型
		gl.glLoadIdentity();
		// The view matrix replaces the modelview; each push/pop below restores it so that every
		// part starts from the bare view.
		Matrix4f.gluLookAt(mvEye, mvCenter, mvUp, AppConfig.gMatView);
		gl.glLoadMatrixf(AppConfig.gMatView.asFloatBuffer());

		gl.glPushMatrix();
		{
			// 布局、变换
			rotateAndScaleAndTrans(gl, mScalef, transPointX, transPointY, transPointZ);
			// 渲染模型
			model.draw(gl);
		}
		gl.glPopMatrix();
		// sidecolor
		gl.glPushMatrix();
		// drawSideColor multiplies in gMatModel as left by rotateAndScaleAndTrans, so the side
		// colours get the same transform as the model. It must run before drawTextMark, which
		// overwrites gMatModel.
		drawSideColor(gl);
		gl.glPopMatrix();
		drawTextMark(gl);
	}

	/**
	 * Reads placeMarksFlt as x, y, z triples; triple i/3 goes with placeMasks entry i/3.
	 */
	private void drawPlaceMark(GL10 gl) {
		if (null == placeMasks || placeMasks.size() == 0) {
			return;
		}
		for (int i = 0; i < placeMarksFlt.length; i += 3) {
			gl.glPushMatrix();
			{
				rotateAndTransPlaceMask(gl, (placeMarksFlt[i] + transPointX) * mScalef, (placeMarksFlt[i + 1] + transPointY) * mScalef,
						(placeMarksFlt[i + 2] + transPointZ) * mScalef);
				placeMasks.get(i / 3).draw(gl);
			}
			gl.glPopMatrix();
		}
	}

	private void drawTextMark(GL10 gl) {
		if (textMasks.size() == 0) {
			return;
		}
		for (int i = 0; i < textMasks.size(); i++) {
			gl.glPushMatrix();
			{
				// Label positions are scaled by hand to match the model's scaling, with initScalef
				// on Y and mScalef on X and Z.
				rotateAndTransTextMask(gl, (textMasks.get(i).x + transPointX) * mScalef,
						(textMasks.get(i).y + transPointY) * initScalef, (textMasks.get(i).z + transPointZ) * mScalef);
				textMasks.get(i).drawTxt(gl);
			}
			gl.glPopMatrix();
		}
	}

	/**
	 * 布局、变换
	 */
	private void rotateAndScaleAndTrans(GL10 gl, float scale, float x, float y, float z) {
		// The product TransD*RotX*RotY*Scale*Trans acts on a vertex from the right: translate,
		// scale, turn about Y, tilt about X, then raise by 0.5.
		Matrix4f matTransD = new Matrix4f();
		Matrix4f matRotX = new Matrix4f();
		Matrix4f matRotY = new Matrix4f();
		Matrix4f matScale = new Matrix4f();
		Matrix4f matTrans = new Matrix4f();

		matTransD.setIdentity();
		matTransD.setTranslation(0, 1.0f * 0.5f, 0);

		matRotX.setIdentity();
		matRotX.rotX((float) (mDegreeX * Math.PI / 180));

		matRotY.setIdentity();
		matRotY.rotY((float) (mDegreeY * Math.PI / 180));

		matScale.setIdentity();
		matScale.scale(scale, initScalef, scale);

		matTrans.setIdentity();
		matTrans.setTranslation(x, y, z);

		AppConfig.gMatModel.set(matTransD);
		AppConfig.gMatModel.mul(matRotX);
		AppConfig.gMatModel.mul(matRotY);
		AppConfig.gMatModel.mul(matScale);
		AppConfig.gMatModel.mul(matTrans);

		gl.glMultMatrixf(AppConfig.gMatModel.asFloatBuffer());
	}

	/**
	 * 布局、变换
	 */
	private void rotateAndTransPlaceMask(GL10 gl, float x, float y, float z) {

		Matrix4f matTransD = new Matrix4f();
		Matrix4f matRotX = new Matrix4f();
		Matrix4f matRotY = new Matrix4f();
		Matrix4f matTrans = new Matrix4f();
		Matrix4f matRotXX = new Matrix4f();
		Matrix4f matRotYY = new Matrix4f();

		matTransD.setIdentity();
		matTransD.setTranslation(0, 1.0f * 0.5f, 0);

		matRotX.setIdentity();
		matRotX.rotX((float) (mDegreeX * Math.PI / 180));

		matRotY.setIdentity();
		matRotY.rotY((float) (mDegreeY * Math.PI / 180));

		matTrans.setIdentity();
		matTrans.setTranslation(x, y, z);

		matRotXX.setIdentity();
		matRotXX.rotX((float) (-mDegreeX * Math.PI / 180));

		matRotYY.setIdentity();
		matRotYY.rotY((float) (-mDegreeY * Math.PI / 180));

		// The reverse rotations after the translation cancel the scene rotation, so the mark keeps
		// an upright, camera-facing orientation while its position still follows the rotation. No
		// scale matrix is used because the caller pre-scales the coordinates.
		AppConfig.gMatModel.set(matTransD);
		AppConfig.gMatModel.mul(matRotX);
		AppConfig.gMatModel.mul(matRotY);
		AppConfig.gMatModel.mul(matTrans);
		AppConfig.gMatModel.mul(matRotYY);
		AppConfig.gMatModel.mul(matRotXX);
		gl.glMultMatrixf(AppConfig.gMatModel.asFloatBuffer());
	}

	/**
	 * 布局、变换
	 */
	private void rotateAndTransTextMask(GL10 gl, float x, float y, float z) {

		Matrix4f matTransD = new Matrix4f();
		Matrix4f matRotX = new Matrix4f();
		Matrix4f matRotY = new Matrix4f();
		Matrix4f matTrans = new Matrix4f();
		Matrix4f matRotXX = new Matrix4f();
		Matrix4f matRotYY = new Matrix4f();

		matTransD.setIdentity();
		matTransD.setTranslation(0, 1.0f * 0.5f, 0);

		matRotX.setIdentity();
		matRotX.rotX((float) (mDegreeX * Math.PI / 180));

		matRotY.setIdentity();
		matRotY.rotY((float) (mDegreeY * Math.PI / 180));

		matTrans.setIdentity();
		matTrans.setTranslation(x, y, z);

		matRotXX.setIdentity();
		matRotXX.rotX((float) (-mDegreeX * Math.PI / 180));

		matRotYY.setIdentity();
		matRotYY.rotY((float) (-mDegreeY * Math.PI / 180));

		AppConfig.gMatModel.set(matTransD);
		AppConfig.gMatModel.mul(matRotX);
		AppConfig.gMatModel.mul(matRotY);
		AppConfig.gMatModel.mul(matTrans);
		AppConfig.gMatModel.mul(matRotYY);
		AppConfig.gMatModel.mul(matRotXX);
		gl.glMultMatrixf(AppConfig.gMatModel.asFloatBuffer());
	}

	/**
	 * 检测用户触碰的位置;此方法首先调用PickFactory类的静态函数update ,根据用户触屏位置，生成pickRay;然后调用Ray类的函数intersectSphere和intersect去判断是否触碰到模型
	 */
	private void pickDetect() {
		// The flag is cleared first so that each touch is tested once.
		if (AppConfig.gbNeedPick) {
			AppConfig.gbNeedPick = false;
			PickFactory.update(AppConfig.gScreenX, AppConfig.gScreenY, VisualUtils.getTitleBarOffset());
			Ray ray = PickFactory.getPickRay();
			Vector3f transformedSphereCenter = new Vector3f();
			AppConfig.gMatModel.transform(model.getSphereCenter(), transformedSphereCenter);
			model.surface = -1;
			// As a quick reject, the ray is tested against a bounding sphere of radius r times the
			// square root of 3 around the transformed centre, before any triangle test.
			if (ray.intersectSphere(transformedSphereCenter, model.getR() * 1.732051f)) {
				Matrix4f matInvertModel = new Matrix4f();
				matInvertModel.set(AppConfig.gMatModel);
				// The inverse model matrix carries the ray into model space, so model.intersect
				// can test the untransformed triangles.
				matInvertModel.invert();
				// 得到经过变换的Ray
				ray.transform(matInvertModel, transformedRay);
				Vector3f[] mpTriangle = new Vector3f[] { new Vector3f(),
						new Vector3f(), new Vector3f() };
				// mpTriangle三点返回了触碰到的模型三角形三点的某一点
				if (model.intersect(transformedRay, mpTriangle)) {
					AppConfig.gbTrianglePicked = true;
					Log.i("触碰的立方体面", "=标记=" + model.modelNum);
					if (null != onSurfacePickedListener) {
						onSurfacePickedListener.onSurfacePicked(model.modelNum);
					}
					mBufPickedTriangle.clear();
					// The three picked vertices are flattened into nine floats (x, y, z each) for
					// glVertexPointer.
					float[] Triangles = new float[9];
					for (int i = 0; i < 3; i++) {
						Triangles[i * 3] = mpTriangle[i].x;
						Triangles[i * 3 + 1] = mpTriangle[i].y;
						Triangles[i * 3 + 2] = mpTriangle[i].z;
					}
					mBufPickedTriangle = VisualUtils.floatToBuffer(Triangles);
				}

			} else {
				AppConfig.gbTrianglePicked = false;
			}
		}
	}

	/**
	 * 绘制触碰的三角形
	 */
	private void drawPickedTriangle(GL10 gl) {
		if (AppConfig.gbTrianglePicked) {
			// Draws the picked triangle in red at 0.7 alpha, which the blend function set in
			// onSurfaceCreated makes translucent.
			gl.glMultMatrixf(AppConfig.gMatModel.asFloatBuffer());

			gl.glColor4f(1, 0, 0, 0.7f);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mBufPickedTriangle);
			gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 3);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
	}

	private void drawSideColor(GL10 gl) {
		// Each vertex takes four colour floats (RGBA) and three position floats; the draw covers
		// facet count times 3 vertices. Both arrays are disabled afterwards so that later draws do
		// not read these pointers.
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glMultMatrixf(AppConfig.gMatModel.asFloatBuffer());
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, model.sideColorsBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, model.sideColorVertBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, model.getSideColorfacetCount() * 3);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	}

}
