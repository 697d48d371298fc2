/*
 * Joins a directory and a name into one path using java.io.File's separator rules.
 */
package com.veltelio.core.file;

import java.io.File;

public final class Path {

	/**
	 * dir + separator + name.
	 */
	public static String appendedString(String dir, String name) {
		return new File(dir, name).getPath();
	}
}
