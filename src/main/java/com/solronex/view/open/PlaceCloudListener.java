package com.solronex.view.open;

/** Receives the cell tapped in the place cloud. */
public interface PlaceCloudListener {
    void onCloudAction(LocalLifePlaceCloud.DataCarrier carrier);
}
