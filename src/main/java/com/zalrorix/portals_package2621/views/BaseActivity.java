/*
 * Base for screens that need login or a simple list page. Login keeps the mobile number in the
 * "login" shared preferences and sets the static login fields in Constants. It then replaces the
 * static msgManager with a new MessageManager, which starts fetching that number's messages at
 * once.
 */
package com.zalrorix.portals_package2621.views;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.portals_package2621.constants.Constants;
import com.zalrorix.portals_package2621.messbase.MessageManager;

import java.util.List;

public class BaseActivity extends Activity {
	public static MessageManager msgManager;
	private static final String LOGIN = "login";

	/**
	 * Logs in with the stored mobile number, if there is one.
	 */
	public boolean autoLogin() {
		String mobile = getSharedPreferences(LOGIN, 0).getString("mobile", "");
		// An empty stored number means there was no earlier login.
		if (mobile.equals(""))
			return false;
		login(mobile);
		return true;
	}

	/**
	 * Stores the number, logs in with it, starts fetching its messages and tells the main screen.
	 */
	protected void login(String mobile) {
		// The number is set in Constants before MessageManager is built, since its request URL
		// reads Constants.mobileNumber.
		getSharedPreferences(LOGIN, 0).edit().putString("mobile", mobile).commit();
		Constants.mobileNumber = mobile;
		Constants.isLogIn = true;
		msgManager = new MessageManager(this);
		sendBroadcast(new Intent("cn.com.dns.login.broadcast"));
	}

	/**
	 * A plain screen: a title over a list of items.
	 */
	protected void showList(String title, List<?> items) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(this);
		titleView.setText(title);
		titleView.setTextSize(20);
		layout.addView(titleView);
		ListView listView = new ListView(this);
		// ArrayAdapter shows each item's toString.
		listView.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1,
				(List<Object>) items));
		layout.addView(listView);
		setContentView(layout);
	}
}
