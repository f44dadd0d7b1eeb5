package com.solronex.lvtu.model;

/**
 * Size and EXIF orientation (TAG_ORIENTATION value, -1 unknown) of an image file.
 */
public class ImageInfo {
	private int width;
	private int height;
	private int orientation = -1;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
