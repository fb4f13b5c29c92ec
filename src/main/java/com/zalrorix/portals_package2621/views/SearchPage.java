/*
 * Builds the search page by passing the stored activity and the fixed number 10 to the inherited
 * showTitle.
 */
package com.zalrorix.portals_package2621.views;

import com.zalrorix.portals_package2621.PortalsActivity;

/**
 * 搜索：显示其标题的页面
 */
public class SearchPage extends BaseView {
	private PortalsActivity activity;

	public SearchPage(PortalsActivity activity) {
		this.activity = activity;
	}

	public BaseView loadView() {
		return showTitle(activity, 10);
	}
}
