/*
 * Shows a one-entry list holding Constants.mobileNumber under the more_items title at index 2, via
 * BaseActivity's showList.
 */
package com.zalrorix.portals_package2621.views.sonviews;

import android.os.Bundle;

import com.zalrorix.portals_package2621.R;
import com.zalrorix.portals_package2621.constants.Constants;
import com.zalrorix.portals_package2621.views.BaseActivity;

import java.util.Collections;

/**
 * 我的评论：标题和登录的号码
 */
public class MyAllCommentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The number is copied into the single-entry list when onCreate runs, so a later login
		// does not change a screen that is already open.
		showList(getResources().getStringArray(R.array.more_items)[2],
				Collections.singletonList(Constants.mobileNumber));
	}
}
