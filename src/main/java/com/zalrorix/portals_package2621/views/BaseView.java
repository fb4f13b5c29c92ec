/*
 * Base for the pages swapped into the main content area; each page builds mainView once and reuses
 * it.
 */
package com.zalrorix.portals_package2621.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalrorix.portals_package2621.R;

/**
 * 主页内容区中的一页
 */
public class BaseView {
	public View mainView;

	/** Called when another page takes the content area; a page that holds nothing does nothing. */
	public void leaveView() {
	}

	/** A plain page showing the name of menu entry state as its title. */
	protected BaseView showTitle(Activity activity, int state) {
		if (mainView == null) {
			TextView title = new TextView(activity);
			// state is 1-based into R.array.menu_str, so state 4 reads the fourth "id,name" entry
			// and shows its name.
			title.setText(activity.getResources().getStringArray(R.array.menu_str)[state - 1]
					.split(",")[1]);
			title.setTextSize(22);
			title.setPadding(16, 16, 16, 16);
			mainView = title;
		}
		return this;
	}
}
