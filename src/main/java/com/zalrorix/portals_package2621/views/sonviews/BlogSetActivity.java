/*
 * Shows a one-entry list holding Constants.mobileNumber under the more_items title at index 1, via
 * BaseActivity's showList.
 */
package com.zalrorix.portals_package2621.views.sonviews;

import android.os.Bundle;

import com.zalrorix.portals_package2621.R;
import com.zalrorix.portals_package2621.constants.Constants;
import com.zalrorix.portals_package2621.views.BaseActivity;

import java.util.Collections;

/**
 * 博客设置：标题和登录的号码
 */
public class BlogSetActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The number is copied into the single-entry list when onCreate runs, so a later login
		// does not change a screen that is already open.
		showList(getResources().getStringArray(R.array.more_items)[1],
				Collections.singletonList(Constants.mobileNumber));
	}
}
