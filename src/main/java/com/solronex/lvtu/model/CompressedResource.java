package com.solronex.lvtu.model;

import android.net.Uri;

/**
 * A smaller copy of a picture (fit into width x height, or cropped to fill it). It has its own
 * address, so each size is cached apart from the original.
 */
public class CompressedResource extends Resource {
	private final Resource oriResource;
	private final int width;
	private final int height;
	private final boolean crop;

	public CompressedResource(Resource oriResource, int width, int height) {
		this(oriResource, width, height, false);
	}

	public CompressedResource(Resource oriResource, int width, int height, boolean crop) {
		super(Uri.parse("lvtusize:" + width + "x" + height + (crop ? "c" : "") + "/" + oriResource.getUriString()), TYPE_IMG);
		this.oriResource = oriResource;
		this.width = width;
		this.height = height;
		this.crop = crop;
	}

	public Resource getOriResource() {
		return oriResource;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean isCrop() {
		return crop;
	}
}
