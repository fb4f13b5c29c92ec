/*
 * Page showing the title of the menu entry at PortalsActivity.AppState_Job; the JobEntity passed
 * to loadView is ignored.
 */
package com.zalrorix.portals_package2621.views;

import com.zalrorix.portals_package2621.PortalsActivity;
import com.zalrorix.portals_package2621.parse.job.JobEntity;

/**
 * 招聘：显示其标题的页面
 */
public class JobMessagePage extends BaseView {
	private PortalsActivity activity;

	public JobMessagePage(PortalsActivity activity) {
		this.activity = activity;
	}

	public BaseView loadView(JobEntity entity) {
		return showTitle(activity, PortalsActivity.AppState_Job);
	}
}
