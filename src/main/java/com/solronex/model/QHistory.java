/*
 * Reads and writes IHistory objects as private app files. Each file is a 4-byte big-endian version
 * header followed by the object's JSON passed through ParamEncoder.convert. loadHistory always
 * returns a usable object: a fresh instance when the file is absent, and a fresh instance plus a
 * deleted file when reading fails.
 */
package com.solronex.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solronex.QunarApp;
import com.solronex.utils.codec.ParamEncoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class QHistory {
	private QHistory() {
	}

	/**
	 * Rebuilds a big-endian int from the first four bytes, treating each as unsigned. Example: {0,
	 * 0, 1, 2} gives 1, then 256 after the shift, plus 2 = 258. A byte of -1 adds 255.
	 */
	protected static int byteArrayToInt(byte[] b) {
		int value = 0;
		for (int i = 0; i < 3; i++) {
			if (b[i] >= 0) {
				value += b[i];
			} else {
				value += 256 + b[i];
			}
			value <<= 8;
		}
		if (b[3] >= 0) {
			value += b[3];
		} else {
			value += 256 + b[3];
		}
		return value;
	}

	
	/**
	 * Writes the lowest byte last: 1 becomes {0, 0, 0, 1}.
	 */
	private static byte[] intToByteArray(int number) {
		byte[] b = new byte[4];
		int length = b.length;
		for (int i = length - 1; i >= 0; i--) {
			b[i] = (byte) (number & 0xff);
			number = number >> 8;
		}
		return b;
	}

	public static <E extends IHistory<?>> E loadHistory(Class<E> clazz) throws IllegalAccessException, InstantiationException {
		// Needs an accessible no-argument constructor. The default instance also supplies the file
		// name and is returned when nothing is loaded.
		IHistory<?> instance = clazz.newInstance();
		BufferedInputStream dataIn = null;
		FileInputStream fis = null;
		try {
			fis = QunarApp.getContext().openFileInput(instance.getHistoryName());
			dataIn = new BufferedInputStream(fis);

			// skip the version header
			byte[] byt = new byte[4];
			// The header is read and discarded, so the stored version is never compared with
			// getHistoryVersion.
			dataIn.read(byt, 0, 4);
			// The rest of the stream is read in one call, sized by available().
			byte[] byData = new byte[dataIn.available()];
			dataIn.read(byData);
			// When parsing yields null, the empty default instance is kept.
			IHistory<?> history = JSON.parseObject(new String(ParamEncoder.convert(new String(byData))), clazz);
			if (history != null) {
				instance = history;
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			// An unreadable file is deleted so that the next load starts empty rather than failing
			// again.
			QunarApp.getContext().deleteFile(instance.getHistoryName());
		} catch (ClassCastException e) {
			QunarApp.getContext().deleteFile(instance.getHistoryName());
		} finally {
			try {
				if (dataIn != null) {
					dataIn.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
			}
		}
		return (E) instance;
	}

	/**
	 * 将历史数据保存到文件系统中
	 */
	public static void saveHistory(IHistory<?> o) {
		BufferedOutputStream dataOut = null;
		FileOutputStream fos = null;
		try {
			fos = QunarApp.getContext().openFileOutput(o.getHistoryName(), Context.MODE_PRIVATE);
			dataOut = new BufferedOutputStream(fos);
			// The version is written first as four bytes, matching the header that loadHistory
			// skips. Getters marked serialize = false stay out of the JSON body.
			dataOut.write(intToByteArray(o.getHistoryVersion()));
			dataOut.write(ParamEncoder.convert(JSON.toJSONString(o).getBytes()).getBytes());
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			QunarApp.getContext().deleteFile(o.getHistoryName());
		} finally {
			try {
				if (dataOut != null) {
					dataOut.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
