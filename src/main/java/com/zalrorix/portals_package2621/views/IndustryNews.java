/*
 * Page showing the title of the menu entry at PortalsActivity.AppState_News. loadView ignores its
 * news argument, and cancelTimer does nothing.
 */
package com.zalrorix.portals_package2621.views;

import com.zalrorix.portals_package2621.PortalsActivity;

/**
 * 行业新闻：显示其标题的页面
 */
public class IndustryNews extends BaseView {
	private PortalsActivity activity;

	public IndustryNews(PortalsActivity activity) {
		this.activity = activity;
	}

	public BaseView loadView(com.zalrorix.portals_package2621.entity.industrynews.IndustryNews mNews) {
		return showTitle(activity, PortalsActivity.AppState_News);
	}

	/** The plain page holds no timer. */
	public void cancelTimer() {
	}
}
