/*
 * Manages a cache directory tree at sdDir/parent/extDir. The constructor creates that tree with
 * its icon, img, other, start, camera, crash and settings subfolders, then prunes the root
 * listing. Callers name files by paths relative to mStorageDirectory, which getFile, getPath and
 * exists resolve. The store methods copy a stream into such a file and delete the partial file on
 * failure, and saveTo moves or copies an outside file in. The cleanup and clear methods remove
 * small files, surplus entries or whole category folders.
 */
package com.solronex.lvtu.fs;

import android.os.Environment;
import android.util.Log;

import com.solronex.lvtu.http.StoreStatusCallback;
import com.solronex.lvtu.model.StoreStatus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 文件系统句柄的实现
 */
public class FileSysHandler implements IFileSysHandler {

	private static final String TAG = "FileSysHandler";

	/**
	 * 设置文件项
	 */
	public static final String SETTING = "settting";

	/**
	 * Entries directly under the root with this many bytes or fewer are removed by cleanup: a
	 * 100-byte file goes and a 101-byte file stays.
	 */
	private static final int MIN_FILE_SIZE_IN_BYTES = 100;

	/**
	 * The marker file whose presence keeps the Android media scanner from indexing a folder.
	 * cleanup skips it at the root.
	 */
	private static final String NOMEDIA = ".nomedia";

	private File mStorageDirectory;

	ThreadPoolExecutor executor;

	/**
	 * 初始化，根据给定的SD卡路径名，自动判断是否存在，如果不存在，则进行创建
	 * 
	 * @param sdDir
	 *            基本的SD卡路径名
	 */
	public FileSysHandler(ThreadPoolExecutor executor, File sdDir,
			String parent, String extDir) {
		this.executor = executor;
		File bb = new File(sdDir, parent);
		File cc = new File(bb, extDir);
		FileSysHandler.createDirectory(cc, false);
		FileSysHandler.createDirectory(new File(cc, "icon"), true);
		FileSysHandler.createDirectory(new File(cc, "img"), true);
		FileSysHandler.createDirectory(new File(cc, "other"), true);
		FileSysHandler.createDirectory(new File(cc, "start"), true);
		// camera gets no .nomedia marker, so photos saved there can be indexed, unlike the files
		// in the other folders.
		FileSysHandler.createDirectory(new File(cc, "camera"), false);
		FileSysHandler.createDirectory(new File(cc, "crash"), true);
		FileSysHandler.createDirectory(new File(cc, SETTING), true);
		mStorageDirectory = cc;
		// This runs after mStorageDirectory is assigned, because cleanupSimple lists that
		// directory.
		this.cleanupSimple();
	}

	/**
	 * Creates a file directory if one does not exist.
	 * 
	 * @param createNoMediaFile
	 *            If true, a {@code .nomedia} file will be created in the
	 *            directory
	 */
	private static final void createDirectory(File dir,
			boolean createNoMediaFile) {

		// mkdirs also creates missing parents. Its result and the state of the directory and two
		// ancestors are only logged, so a failure here throws only if a marker file is required
		// below.
		if (!dir.exists()) {
			Log.d(TAG,
					"Trying to create storageDirectory: "
							+ dir.mkdirs());
			Log.d(TAG, "Exists: " + dir + " " + dir.exists());
			String storageState = Environment.getExternalStorageState();
			Log.d(TAG, "State: " + storageState);
			Log.d(TAG, "Isdir: " + dir + " " + dir.isDirectory());
			Log.d(TAG, "Readable: " + dir + " " + dir.canRead());
			Log.d(TAG, "Writable: " + dir + " " + dir.canWrite());
			File tmp = dir.getParentFile();
			Log.d(TAG, "Exists: " + tmp + " " + tmp.exists());
			Log.d(TAG, "Isdir: " + tmp + " " + tmp.isDirectory());
			Log.d(TAG, "Readable: " + tmp + " " + tmp.canRead());
			Log.d(TAG, "Writable: " + tmp + " " + tmp.canWrite());
			tmp = tmp.getParentFile();
			Log.d(TAG, "Exists: " + tmp + " " + tmp.exists());
			Log.d(TAG, "Isdir: " + tmp + " " + tmp.isDirectory());
			Log.d(TAG, "Readable: " + tmp + " " + tmp.canRead());
			Log.d(TAG, "Writable: " + tmp + " " + tmp.canWrite());
		}

		if (createNoMediaFile) {
			File noMedia = new File(dir, NOMEDIA);
			if (!noMedia.exists()) {
				try {
					Log.d(TAG, "Created file: " + noMedia + " "
							+ noMedia.createNewFile());
				} catch (IOException e) {
					Log.d(TAG,
							"Unable to create .nomedia file for some reason.", e);
					throw new IllegalStateException(
							"Unable to create nomedia file.");
				}
			}

			// This is the final check for marker folders. It throws if the directory still does
			// not exist or the marker could not be made.
			if (!(dir.isDirectory() && noMedia.exists())) {
				throw new RuntimeException(
						"Unable to create storage directory and nomedia file.");
			}
		}
	}

	/**
	 * Deletes a plain file, or a directory depth-first: children are removed before the directory
	 * itself, because File.delete fails on a non-empty directory.
	 */
	private void delFile(File file) {
		if (file.isFile()) {
			Log.d(TAG, "Deleting: " + file.getName());
			file.delete();
			return;
		}

		if (file.isDirectory()) {
			String[] childFiles = file.list();
			// 删除子文件
			for (String i : childFiles) {
				delFile(new File(file, i));
			}
			file.delete();
		}
	}

	/**
	 * Empties a directory but keeps the directory itself, so the category folders survive
	 * clear(byte).
	 */
	private void delFileOfDir(File file) {
		if (file.isDirectory()) {
			String[] childFiles = file.list();
			// 删除子文件
			for (String i : childFiles) {
				delFile(new File(file, i));
			}
		}
	}

	/**
	 * 清除不超过最小尺寸的文件
	 */
	@Override
	public void cleanup() {

		// Only top-level entries are checked; files inside subfolders are never examined.
		String[] files = mStorageDirectory.list();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = new File(mStorageDirectory, files[i]);
				if (!file.equals(new File(mStorageDirectory, NOMEDIA))
						&& file.length() <= MIN_FILE_SIZE_IN_BYTES) {
					file.delete();
				}
			}
		}
	}

	/**
	 * 文件数超过1000时，删除列表末尾的50个
	 */
	public void cleanupSimple() {

		String[] files = mStorageDirectory.list();
		if (files != null) {
			int len = files.length;
			// Trims by listing order, not by age. With 1001 entries, len becomes 1000 and max 950,
			// so indices 1000 down to 951 are deleted, which is fifty entries.
			if (len > 1000) {
				len = files.length - 1;
				int max = len - 50;
				for (int i = len; i > max; i--) {
					new File(mStorageDirectory, files[i]).delete();
				}
			}
		}

	}

	/**
	 * 清除所有文件
	 */
	@Override
	public void clear() {
		delFile(mStorageDirectory);
	}

	/**
	 * 按照分类不同进行清除
	 * 
	 * @param type
	 *            分类：0为icon，1为img，2为other
	 */
	@Override
	public void clear(byte type) {
		// Any type value other than the three listed leaves name null, so nothing is deleted.
		String name = null;
		switch (type) {
		case 0:
			name = "icon";
			break;
		case 1:
			name = "img";
			break;
		case 2:
			name = "other";
			break;
		default:
			break;
		}
		if (name != null) {
			delFileOfDir(new File(mStorageDirectory, name));
		}
	}

	/**
	 * 创建文件
	 */
	@Override
	public void create(String file) throws IOException {
		File newFile = new File(mStorageDirectory, file);

		if (!newFile.exists()) {
			newFile.createNewFile();
		}
	}

	/**
	 * 从文件系统中删除文件
	 */
	@Override
	public void delFile(String file) {
		File f = getFile(file);
		if (f.exists()) {
			delFile(f);
		}
	}

	/**
	 * 判断文件是否存在
	 */
	@Override
	public boolean exists(String file) {
		File toTest = getFile(file);
		return toTest.exists();
	}

	/**
	 * 根据文件名称获取文件对象
	 */
	@Override
	public File getFile(String file) {
		// The path is built by string concatenation, so file may include subfolders, as in
		// camera/123.jpg.
		return new File(mStorageDirectory.toString() + File.separator + file);
	}

	/**
	 * 根据文件名称获取数据输入流
	 */
	@Override
	public InputStream getInputStream(String file) throws FileNotFoundException {
		return new FileInputStream(getFile(file));
	}

	/**
	 * 根据文件名称返回路径
	 */
	@Override
	public String getPath(String file) {
		return mStorageDirectory.toString() + File.separator + file;
	}

	@Override
	public File getWorldWideFile() throws IOException {
		// The file is named after the current time in milliseconds inside camera. The boolean from
		// createNewFile is ignored, so an existing file of that name is returned as it is.
		File f = getFile("camera/" + System.currentTimeMillis() + ".jpg");
		f.createNewFile();
		return f;
	}

	/**
	 * 设置文件作废
	 */
	@Override
	public void invalidate(String iconPath) {
		File file = getFile(iconPath);
		file.delete();
	}

	/**
	 * 对文件更名
	 * 
	 * @param src
	 *            源文件
	 * @param dst
	 *            目标文件
	 * @return 目标文件路径
	 */
	@Override
	public String saveTo(File src, String dst) {

		File dstfile = new File(mStorageDirectory, dst);
		// renameTo can fail, for example across file systems. In that case the content is copied
		// through store, and the source is deleted only after the copy succeeds.
		if (!src.renameTo(dstfile)) {
			try {
				InputStream in = new FileInputStream(src);
				try {
					store(dst, in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// Rethrows the IOException unchecked, because saveTo declares no checked
				// exceptions.
				throw sneakyThrow(e);
			}
			src.delete();
		}

		// The same destination path is returned whether the file was renamed or copied.
		return dstfile.getPath();
	}

	/**
	 * 保存文件(同步操作，请放置在异步线程中完成)
	 * 
	 * @param file
	 *            相对路径
	 * @param is
	 *            数据输入流
	 * @return 操作成功的文件
	 * @throws IOException 
	 */
	@Override
	public File store(String file, int id, InputStream is, long contentLength,
			StoreStatusCallback callback) {
		BufferedInputStream bis = new BufferedInputStream(is);
		File file2Save = getFile(file);
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(
					new FileOutputStream(file2Save));
			// The status adds up the bytes received and is passed to callback after every chunk,
			// so callback must not be null.
			StoreStatus status = new StoreStatus((int) contentLength);
			byte[] buf = new byte[2048];
			int len;
			// Copies in chunks of up to 2048 bytes until read returns -1. The input stream is not
			// closed here; closing it is left to the caller.
			while ((len = bis.read(buf)) > 0) {
				bos.write(buf, 0, len);
				status.addReceivedSize(len);
				callback.statusCallback(id, status);
			}
			// Closing flushes the buffer, and a failure while flushing still reaches the catch.
			bos.close();
			return file2Save;
		} catch (IOException e) {
			// On any IOException, the partial file is deleted before the exception propagates
			// unchecked.
			closeQuietly(bos);
			delFile(file2Save);
			throw sneakyThrow(e);
		}
	}

	/**
	 * 保存文件(同步操作，请放置在异步线程中完成)
	 * 
	 * @param file
	 *            相对路径
	 * @param is
	 *            数据输入流
	 * @return 操作成功的文件
	 * @throws IOException 
	 */
	@Override
	public File store(String file, InputStream is) {
		// Performs the same copy as the progress variant above, but without a status callback.
		BufferedInputStream bis = new BufferedInputStream(is);
		File file2Save = getFile(file);
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(
					new FileOutputStream(file2Save));
			byte[] buf = new byte[2048];
			int len;
			while ((len = bis.read(buf)) > 0) {
				bos.write(buf, 0, len);
			}
			bos.close();
			return file2Save;
		} catch (IOException e) {
			closeQuietly(bos);
			delFile(file2Save);
			throw sneakyThrow(e);
		}
	}

	/**
	 * Used only on the error path, where a failure of this second close must not replace the
	 * original exception.
	 */
	private static void closeQuietly(BufferedOutputStream bos) {
		if (bos != null) {
			try {
				bos.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * 在未声明受检异常的方法中原样抛出异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so a checked exception is thrown with no throws
		// clause. The RuntimeException return type lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}

}
