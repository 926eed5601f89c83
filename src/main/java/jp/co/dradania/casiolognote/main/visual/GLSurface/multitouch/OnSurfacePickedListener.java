package jp.co.dradania.casiolognote.main.visual.GLSurface.multitouch;

/**
 * Told by GLRenderer which block of the model a tap picked.
 */
public interface OnSurfacePickedListener {
    void onSurfacePicked(int modelNum);
}
