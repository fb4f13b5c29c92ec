/*
 * Works on files in one directory under external storage, fixed at construction. isExistDir and
 * createDir take their own path relative to external storage rather than using dirPath. saveFile
 * overwrites a file of the same name, and deleteAllFile removes only the directory's direct
 * entries, doing nothing when the directory is missing.
 */
package com.zalrorix.portals_package2621.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 外部存储下的一个目录
 */
public class FileManager {
	private String dirPath;

	public FileManager(String dir) {
		dirPath = new File(Environment.getExternalStorageDirectory(), dir).getPath();
	}

	public static boolean isExistDir(String dir) {
		return new File(Environment.getExternalStorageDirectory(), dir).isDirectory();
	}

	public void createDir(String dir) {
		new File(Environment.getExternalStorageDirectory(), dir).mkdirs();
	}

	public void deleteAllFile() {
		File[] files = new File(dirPath).listFiles();
		if (files != null)
			for (File file : files)
				file.delete();
	}

	/** The part of the url after its last "/". */
	public String getFileName(String url) {
		// With no "/" in the url, lastIndexOf gives -1, so the whole url is returned.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	public boolean isFileExist(String name) {
		return new File(dirPath, name).exists();
	}

	public String getDirPath() {
		return dirPath;
	}

	public void saveFile(String name, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(new File(dirPath, name));
		out.write(data);
		out.close();
	}
}
