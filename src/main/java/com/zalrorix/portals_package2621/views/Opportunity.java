/*
 * Page showing the title of the menu entry at PortalsActivity.AppState_Opportunity; the entity
 * passed to loadView is ignored.
 */
package com.zalrorix.portals_package2621.views;

import com.zalrorix.portals_package2621.PortalsActivity;

/**
 * 商机：显示其标题的页面
 */
public class Opportunity extends BaseView {
	private PortalsActivity activity;

	public Opportunity(PortalsActivity activity) {
		this.activity = activity;
	}

	public BaseView loadView(com.zalrorix.portals_package2621.entity.opportunity.Opportunity mOpp) {
		return showTitle(activity, PortalsActivity.AppState_Opportunity);
	}
}
