package com.solronex.lvtu.sdk.ui.view;

import java.util.Observable;

/**
 * Zoom of an image view: the centre shown (pan, 0..1 of the image) and the zoom factor.
 * Views observe it and redraw on notifyObservers.
 */
public class ZoomState extends Observable {
    private float mPanX = 0.5f;
    private float mPanY = 0.5f;
    private float mZoom = 1f;

    public float getPanX() {
        return mPanX;
    }

    public float getPanY() {
        return mPanY;
    }

    public float getZoom() {
        return mZoom;
    }

    public void setPanX(float panX) {
        if (panX != mPanX) {
            mPanX = panX;
            setChanged();
        }
    }

    public void setPanY(float panY) {
        if (panY != mPanY) {
            mPanY = panY;
            setChanged();
        }
    }

    public void setZoom(float zoom) {
        if (zoom != mZoom) {
            mZoom = zoom;
            setChanged();
        }
    }
}
