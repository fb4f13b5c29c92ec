/*
 * Builds, once, a vertical list with a login line on top and one clickable row per
 * R.array.more_items entry, each tagged with its index. Every loadView call refreshes the login
 * line from Constants. When the user is logged in, a row opens its screen from SCREENS directly.
 * Otherwise it opens LoginActivity for a result, with request code 10 plus the index.
 */
package com.zalrorix.portals_package2621.views;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrorix.portals_package2621.PortalsActivity;
import com.zalrorix.portals_package2621.R;
import com.zalrorix.portals_package2621.constants.Constants;
import com.zalrorix.portals_package2621.views.sonviews.BlogSetActivity;
import com.zalrorix.portals_package2621.views.sonviews.CollectionDetail;
import com.zalrorix.portals_package2621.views.sonviews.LoginActivity;
import com.zalrorix.portals_package2621.views.sonviews.MyAllCommentActivity;

/**
 * 更多：登录行，以及登录、博客设置、我的评论、我的收藏
 */
public class MorePage extends BaseView {
	/** The screen of each entry; its request code is 10 + its index (11, 12, 13). */
	private static final Class<?>[] SCREENS = { LoginActivity.class, BlogSetActivity.class,
			MyAllCommentActivity.class, CollectionDetail.class };
	private PortalsActivity activity;
	private TextView loginText;

	public MorePage(PortalsActivity activity) {
		this.activity = activity;
	}

	public BaseView loadView() {
		if (mainView == null) {
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			loginText = new TextView(activity);
			layout.addView(loginText);
			String[] items = activity.getResources().getStringArray(R.array.more_items);
			for (int i = 0; i < items.length; i++) {
				TextView item = new TextView(activity);
				item.setText(items[i]);
				item.setTextSize(20);
				item.setPadding(16, 16, 16, 16);
				// The tag is the index into SCREENS, so more_items must list no more entries than
				// SCREENS holds, and in the same order.
				item.setTag(i);
				item.setOnClickListener(itemClick);
				layout.addView(item);
			}
			mainView = layout;
		}
		setLoginedText();
		return this;
	}

	public void setLoginedText() {
		loginText.setText(Constants.isLogIn ? activity.getString(R.string.logined)
				+ Constants.mobileNumber : activity.getString(R.string.nologin));
	}

	private View.OnClickListener itemClick = new View.OnClickListener() {
		public void onClick(View v) {
			int i = (Integer) v.getTag();
			// Row 0 always goes through login, using request code 10, even when the user is
			// already logged in.
			if (i == 0 || !Constants.isLogIn) {
				// PortalsActivity.onActivityResult opens the entry's screen after the login.
				activity.startActivityForResult(new Intent(activity, LoginActivity.class), 10 + i);
			} else {
				Intent it = new Intent(activity, SCREENS[i]);
				// Each detail screen gets the activity's channel list as the "mChannelList" extra.
				it.putExtra("mChannelList", activity.getmChannelList());
				activity.startActivity(it);
			}
		}
	};
}
