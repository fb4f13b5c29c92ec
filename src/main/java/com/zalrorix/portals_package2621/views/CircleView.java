/*
 * Page showing only the title of the fifth menu entry, built on the first loadView and reused.
 */
package com.zalrorix.portals_package2621.views;

import com.zalrorix.portals_package2621.PortalsActivity;

/**
 * 圈子：显示其标题的页面
 */
public class CircleView extends BaseView {
	private PortalsActivity activity;

	public CircleView(PortalsActivity activity) {
		this.activity = activity;
	}

	public BaseView loadView() {
		return showTitle(activity, 5);
	}
}
