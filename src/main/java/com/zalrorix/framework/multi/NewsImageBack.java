/*
 * Saves the downloaded bytes in the FileManager's directory under the tag, which is the file name,
 * then decodes them into a Bitmap result. A failed save throws, so the task counts as failed.
 */
package com.zalrorix.framework.multi;

import android.graphics.BitmapFactory;

import com.zalrorix.portals_package2621.utils.FileManager;

/**
 * 下载图片，保存到 FileManager 的目录；标签为文件名，结果为图片
 */
public class NewsImageBack extends NetTask {
	private FileManager fileManager;

	public NewsImageBack(String fileName, String url, Object obj, FileManager fileManager) {
		super(url, fileName);
		this.fileManager = fileManager;
	}

	@Override
	public void parse(byte[] data) throws Exception {
		fileManager.saveFile((String) getTag(), data);
		result = BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
