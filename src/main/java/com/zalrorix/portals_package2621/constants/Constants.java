/*
 * Holds app-wide static state: login status, the mobile number, per-section ad flags and server
 * settings. netWork wraps one NetTask in a list, shows the dialog if one is given, and runs the
 * task through MultiNetConnection so that its single callback fires exactly once. It never
 * dismisses the dialog.
 */
package com.zalrorix.portals_package2621.constants;

import android.app.Activity;

import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.multi.MultiNetConnection;
import com.zalrorix.framework.multi.MultiNetResultInterface;
import com.zalrorix.framework.multi.NetTask;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.framework.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class Constants {
	public static boolean isLogIn = false;
	public static String mobileNumber = "";
	public static boolean isReadMsg = true;

	// 分栏目广告标识
	public static boolean isShowAD_News, isShowAD_Yellowpage, isShowAD_Opportunity,
			isShowAD_EXHIBITION, isShowAD_Circle, isShowAD_PRODUCT, isShowAD_OfficialSite,
			isShowAD_JOB;

	public static String companyId, app_id, info_id, infoAddress, shareUrl;
	public static String official_website = "http://localhost:8089/";
	public static int screenWidth, screenHeigth;

	/**
	 * Runs one task; back gets its entity, or null when it failed. The caller closes the dialog.
	 */
	public static void netWork(final NetTaskResultInterface back, NetTask task,
			MyProgressDialog dialog, Activity activity) {
		if (dialog != null)
			dialog.show();
		List<NetTask> tasks = new ArrayList<NetTask>();
		tasks.add(task);
		new MultiNetConnection(new MultiNetResultInterface() {
			public void NetResultSuccessInterface(NetTask successTask) {
				// A task whose parse leaves result unset, such as MessageManager's, also arrives
				// here as null, so null doesn't always mean failure.
				back.netTaskResultInterface((BaseEntity) successTask.getResult());
			}

			public void NetResultOverInterface(List<NetTask> failTask) {
				// With a single task, success and failure exclude each other, so this fires only
				// when the success callback did not.
				if (!failTask.isEmpty())
					back.netTaskResultInterface(null);
			}
		}, tasks, activity).execute("");
	}
}
