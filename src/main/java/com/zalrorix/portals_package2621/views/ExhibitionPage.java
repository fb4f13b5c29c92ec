/*
 * Page showing only the title of the fourth menu entry; the entity passed to loadView is ignored.
 */
package com.zalrorix.portals_package2621.views;

import com.zalrorix.portals_package2621.PortalsActivity;
import com.zalrorix.portals_package2621.parse.yellow1_2.YellowPageListEntity;

/**
 * 展会：显示其标题的页面
 */
public class ExhibitionPage extends BaseView {
	private PortalsActivity activity;

	public ExhibitionPage(PortalsActivity activity) {
		this.activity = activity;
	}

	public BaseView loadView(YellowPageListEntity entity) {
		return showTitle(activity, 4);
	}
}
