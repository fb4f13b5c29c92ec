/*
 * Keeps the item's original text and appends " (n)" when n is positive. num(3) on "Inbox" shows
 * "Inbox (3)", and num(0) restores "Inbox".
 */
package com.zalrorix.portals_package2621.messbase;

import android.view.View;
import android.widget.TextView;

/**
 * 在消息菜单项上显示新消息数
 */
public class MsgManagerView {
	private TextView item;
	private CharSequence name;

	public MsgManagerView(View item, int num) {
		this.item = (TextView) item;
		name = this.item.getText();
		num(num);
	}

	public void num(int num) {
		item.setText(num > 0 ? name + " (" + num + ")" : name);
	}
}
