/*
 * Receives the decoded Bitmap, possibly null, on the UI thread.
 */
package com.zalrorix.framework.local;

import android.graphics.Bitmap;

public interface LocalTaskLoadImageFromSDCardInterface {
	void localTaskLoadImageFromSDCardInterface(Bitmap bm);
}
