/*
 * Pairs a photo group id with a photo file name, keeping a reference to the owning
 * PhotoAlbumService.
 */
package com.solronex.lvtu.sdk.common.service;

class ActivityItem {
	final PhotoAlbumService service;
	ActivityItem(PhotoAlbumService service){
		this.service=service;
	}
	/**
	 * 照片组id
	 */
	long groupId;
	/**
	 * 照片文件名
	 */
	String photoKey;
}
