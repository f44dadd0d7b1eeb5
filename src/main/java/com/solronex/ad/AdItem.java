package com.solronex.ad;

/** The ad row of a list: its view, shown once an ad has loaded. */
public abstract class AdItem {
    private AdViewQunar adView;
    private boolean loaded;

    public void setAdView(AdViewQunar adView) {
        this.adView = adView;
    }

    public AdViewQunar getAdView() {
        return adView;
    }

    public boolean isLoaded() {
        return loaded && adView != null;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        onChanged();
    }

    /** The row appeared or disappeared. */
    protected abstract void onChanged();
}
