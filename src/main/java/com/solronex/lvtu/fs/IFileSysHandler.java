/*
 * Declares the operations on files of the resource folder, each named by a relative path: create,
 * test, open, delete, clear and store from an InputStream. One store variant also takes an id, a
 * content length and a StoreStatusCallback.
 */
package com.solronex.lvtu.fs;

import com.solronex.lvtu.http.StoreStatusCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files of the lvtu resource folder, named by relative path.
 */
public interface IFileSysHandler {
	void cleanup();

	void clear();

	void clear(byte type);

	void create(String file) throws IOException;

	void delFile(String file);

	boolean exists(String file);

	File getFile(String file);

	InputStream getInputStream(String file) throws FileNotFoundException;

	String getPath(String file);

	File getWorldWideFile() throws IOException;

	void invalidate(String iconPath);

	String saveTo(File src, String dst);

	File store(String file, int id, InputStream is, long contentLength, StoreStatusCallback callback);

	File store(String file, InputStream is);

}
