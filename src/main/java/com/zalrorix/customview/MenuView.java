/*
 * Turns each "id,name" entry of R.array.menu_str into two things in the same order: a RadioButton
 * tagged with the id, added to menulayout and wired to the one shared listener, and a Channel
 * appended to mChannelList. setChecked finds a button by that id tag, so initMenu must run first.
 */
package com.zalrorix.customview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.zalrorix.portals_package2621.R;
import com.zalrorix.portals_package2621.entity.channel.Channel;
import com.zalrorix.portals_package2621.entity.channel.ChannelList;

/**
 * 侧滑菜单：R.array.menu_str 的每一项（"id,name"）一个按钮
 */
public class MenuView {
	/**
	 * Filled by initMenu with the buttons whose ids are "1" and "9"; null before it runs.
	 */
	public static RadioButton Menu_News, Menu_MsgView;
	public ChannelList mChannelList = new ChannelList();
	private Activity activity;
	private ViewGroup menulayout;
	private View.OnClickListener listener;

	public MenuView(Activity activity, ViewGroup menulayout, View.OnClickListener listener) {
		this.activity = activity;
		this.menulayout = menulayout;
		this.listener = listener;
	}

	public void initMenu() {
		for (String entry : activity.getResources().getStringArray(R.array.menu_str)) {
			// An entry with no comma yields no menu[1], so the next lines throw.
			String[] menu = entry.split(",");
			RadioButton item = new RadioButton(activity);
			item.setTag(menu[0]);
			item.setText(menu[1]);
			item.setTextSize(20);
			item.setOnClickListener(listener);
			menulayout.addView(item);
			Channel channel = new Channel();
			channel.setSectionId(menu[0]);
			channel.setSectionName(menu[1]);
			mChannelList.getList().add(channel);
			if (menu[0].equals("1"))
				Menu_News = item;
			else if (menu[0].equals("9"))
				Menu_MsgView = item;
		}
	}

	/** Checks the item whose tag is tag. */
	public void setChecked(String tag) {
		((RadioButton) menulayout.findViewWithTag(tag)).setChecked(true);
	}
}
