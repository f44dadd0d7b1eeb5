package com.solronex.lvtu.fs;

import android.graphics.Bitmap;

import com.solronex.lvtu.common.RequestProcess;

/**
 * 压缩方法
 */
public interface CompressRequestProcess extends RequestProcess<Bitmap> {

}
