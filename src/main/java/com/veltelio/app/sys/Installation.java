package com.veltelio.app.sys;

import android.content.Context;
import android.text.TextUtils;

import com.veltelio.core.file.FileUtil;

import java.io.File;
import java.util.UUID;

/**
 * One random id per install, kept in a file of the app's files directory.
 */
public class Installation {

	private static final String INSTALLATION = "INSTALLATION";

	/**
	 * Synchronized so two first calls cannot write two different ids.
	 */
	public static synchronized String id(Context context) {
		String path = new File(context.getFilesDir(), INSTALLATION).getPath();
		String id = FileUtil.readUTF8String(path);
		// A null or empty read means no id yet, so a new UUID is stored.
		if (TextUtils.isEmpty(id)) {
			id = UUID.randomUUID().toString();
			FileUtil.writeUTF8String(path, id);
		}
		return id;
	}
}
