package com.veltelio.core.file;

import com.veltelio.core.sys.SledogSystem;
import com.veltelio.core.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * A relative path lives under the data root directory; an absolute path is used as it is.
 */
public final class FileUtil {

	private static final String UTF8 = "UTF-8";

	/**
	 * "logs/a.txt" becomes <data root>/logs/a.txt, while "/sdcard/a.txt" stays as it is.
	 */
	private static File getFile(String path) {
		File f = new File(path);
		return f.isAbsolute() ? f : new File(SledogSystem.getCurrent().getDataRootDirectory(), path);
	}

	public static boolean isFileExist(String path) {
		return getFile(path).isFile();
	}

	public static boolean deleteFile(String path) {
		return getFile(path).delete();
	}

	/**
	 * Returns null when the file is missing or unreadable.
	 */
	public static String readUTF8String(String path) {
		try {
			// The overload below closes this stream, even when reading fails.
			return readUTF8String(new FileInputStream(getFile(path)));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads the stream to its end and closes it; null on failure.
	 */
	public static String readUTF8String(InputStream in) {
		try {
			// The bytes are decoded once, at the end, so a multibyte character split across two
			// 4096-byte reads still decodes whole.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buff = new byte[4096];
			int size;
			while ((size = in.read(buff)) != -1) {
				out.write(buff, 0, size);
			}
			return out.toString(UTF8);
		} catch (Exception e) {
			return null;
		} finally {
			StreamUtil.close(in);
		}
	}

	/**
	 * Replaces the file's content, making missing folders first.
	 */
	public static boolean writeUTF8String(String path, String content) {
		File f = getFile(path);
		FileOutputStream out = null;
		try {
			// The result is ignored because mkdirs returns false when the folders already exist; a
			// real failure shows when the file is opened.
			f.getParentFile().mkdirs();
			// Opening truncates the file, so the old content is gone even if the write then fails.
			out = new FileOutputStream(f);
			out.write(content.getBytes(UTF8));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			StreamUtil.close(out);
		}
	}
}
