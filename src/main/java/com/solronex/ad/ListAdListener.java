package com.solronex.ad;

/** Shows or drops a list's ad row as its ad loads, fails or is closed. */
public class ListAdListener implements AdViewListener {
    private final AdItem holder;

    public ListAdListener(AdItem holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded(AdViewQunar adView) {
        holder.setLoaded(true);
    }

    @Override
    public void onAdFailed(AdViewQunar adView) {
        holder.setLoaded(false);
    }

    @Override
    public void onAdClosed() {
        holder.setLoaded(false);
    }
}
