package com.solronex.lvtu.model;

/**
 * How to shrink a picture: the target box, the source size, its rotation (degrees, -1 unknown)
 * and whether to crop it to fill the box.
 */
public class CompressOptions {
	private final int dstWidth;
	private final int dstHeight;
	private final int srcWidth;
	private final int srcHeight;
	private final int orientation;
	private final boolean crop;

	public CompressOptions(int dstWidth, int dstHeight, int srcWidth, int srcHeight, int orientation, boolean crop) {
		this.dstWidth = dstWidth;
		this.dstHeight = dstHeight;
		this.srcWidth = srcWidth;
		this.srcHeight = srcHeight;
		this.orientation = orientation;
		this.crop = crop;
	}

	public int getDstWidth() {
		return dstWidth;
	}

	public int getDstHeight() {
		return dstHeight;
	}

	public int getSrcWidth() {
		return srcWidth;
	}

	public int getSrcHeight() {
		return srcHeight;
	}

	public int getOrientation() {
		return orientation;
	}

	public boolean isCrop() {
		return crop;
	}
}
