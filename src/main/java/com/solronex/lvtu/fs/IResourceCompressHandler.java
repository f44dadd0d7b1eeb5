package com.solronex.lvtu.fs;

import android.graphics.Bitmap;

/**
 * 压缩资源句柄,用于提供压缩方法
 * 
 */
public interface IResourceCompressHandler {

	/**
	 * 不适用默认参数的压缩方法,除本文件其他压缩方法调用的底层方法
	 * 
	 * @param cps
	 *            压缩请求
	 */
	public Bitmap compressResource(AbstractCompressRequest cps);

	/**
	 * 不适用默认参数的居中压缩方法
	 * 
	 * @param cps
	 *            压缩请求
	 */
	public Bitmap compressResourceWithCrop(AbstractCompressRequest cps);

}
