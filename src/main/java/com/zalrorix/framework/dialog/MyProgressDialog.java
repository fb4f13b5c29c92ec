/*
 * A ProgressDialog that takes its message at construction; closeProgressDialog only dismisses it.
 */
package com.zalrorix.framework.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context, String message) {
		super(context);
		setMessage(message);
	}

	public void closeProgressDialog() {
		dismiss();
	}
}
