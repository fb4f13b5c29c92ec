/*
 * Decodes the file at the first path passed to execute on a background thread. It then hands the
 * Bitmap to the callback set by setBackInterface; BitmapFactory gives null for an unreadable file.
 */
package com.zalrorix.framework.local;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * 异步读取SD卡中的图片
 */
public class LocalTaskLoadImageFromSDCard extends AsyncTask<String, Void, Bitmap> {
	private LocalTaskLoadImageFromSDCardInterface back;

	public void setBackInterface(LocalTaskLoadImageFromSDCardInterface back) {
		this.back = back;
	}

	@Override
	protected Bitmap doInBackground(String... path) {
		return BitmapFactory.decodeFile(path[0]);
	}

	@Override
	protected void onPostExecute(Bitmap bm) {
		back.localTaskLoadImageFromSDCardInterface(bm);
	}
}
