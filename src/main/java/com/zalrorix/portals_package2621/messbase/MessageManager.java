/*
 * Created at login, it requests the messages for Constants.mobileNumber from the address in
 * R.string.infoaddress. Each message is stored in the local database and appended, with its new
 * row id, to the static messages list. When the request ends, whether it succeeded or failed, the
 * attached MsgManagerView, if any, shows the list's size.
 */
package com.zalrorix.portals_package2621.messbase;

import android.app.Activity;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.multi.NetTask;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package2621.R;
import com.zalrorix.portals_package2621.constants.Constants;
import com.zalrorix.portals_package2621.messbase.message.DatabaseManager;
import com.zalrorix.portals_package2621.messbase.message.contact.MessageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Vector;

/**
 * 登录时创建：取回本号码的新消息，存入数据库，并在消息菜单上显示数量
 */
public class MessageManager {
	/** The messages received and not yet seen. */
	public static Vector<MessageInfo> messages = new Vector<MessageInfo>();
	private MsgManagerView msgManagerView;

	public MessageManager(final Activity activity) {
		final DatabaseManager dbManager = new DatabaseManager(activity);
		// The address comes from the resources: at auto login Constants is not configured yet.
		NetTask task = new NetTask(NetTask.url(activity.getString(R.string.infoaddress),
				"messages", "mobile", Constants.mobileNumber), null) {
			@Override
			public void parse(byte[] data) throws Exception {
				// The body must be a JSON object whose "messages" array holds objects with string
				// content, imgUrl and datetime; a missing key throws.
				JSONArray array = new JSONObject(new String(data, "UTF-8")).getJSONArray("messages");
				for (int i = 0; i < array.length(); i++) {
					JSONObject msg = array.getJSONObject(i);
					String content = msg.getString("content"), imgUrl = msg.getString("imgUrl"),
							datetime = msg.getString("datetime");
					// Rows are written as they are read, so if a later entry throws, the earlier
					// ones stay stored and listed even though the task is reported failed.
					long id = dbManager.insert(content, imgUrl, datetime);
					messages.add(new MessageInfo(String.valueOf(id), content, imgUrl, datetime));
				}
			}
		};
		Constants.netWork(new NetTaskResultInterface() {
			public void netTaskResultInterface(BaseEntity baseEntity) {
				if (msgManagerView != null)
					msgManagerView.num(messages.size());
			}
		}, task, null, activity);
	}

	public void setMsgManagerView(MsgManagerView msgManagerView) {
		this.msgManagerView = msgManagerView;
	}
}
