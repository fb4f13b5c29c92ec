/*
 * Shows one message from its Intent extras "time", "content" and "picurl" in a vertical layout
 * built in code. When picurl is not blank, a NewsImageBack downloads the picture and saves it in
 * the messagebig folder on external storage. The saved file is named after the URL's last segment,
 * and the picture is then shown in msgImg. A failed download leaves the image empty.
 */
package com.zalrorix.portals_package2621.messbase;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrorix.framework.multi.MultiNetConnection;
import com.zalrorix.framework.multi.MultiNetResultInterface;
import com.zalrorix.framework.multi.NetTask;
import com.zalrorix.framework.multi.NewsImageBack;
import com.zalrorix.portals_package2621.R;
import com.zalrorix.portals_package2621.utils.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情：时间、内容和下载到 messagebig 目录的图片
 */
public class MessageBrowserInfo extends Activity {
	private ImageView msgImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView time = new TextView(this);
		time.setText(getIntent().getStringExtra("time"));
		layout.addView(time);
		TextView content = new TextView(this);
		content.setText(getIntent().getStringExtra("content"));
		layout.addView(content);
		msgImg = new ImageView(this);
		layout.addView(msgImg);
		setContentView(layout);

		String url = getIntent().getStringExtra("picurl");
		if (url != null && url.trim().length() > 0) {
			FileManager fileManager = new FileManager(getString(R.string.portalphoto)
					+ File.separator + getString(R.string.messagebig));
			List<NetTask> tasks = new ArrayList<NetTask>();
			// The file name is the URL after its last "/", so "a/b/c.jpg" becomes "c.jpg".
			tasks.add(new NewsImageBack(fileManager.getFileName(url), url, null, fileManager));
			new MultiNetConnection(new MultiNetResultInterface() {
				public void NetResultSuccessInterface(NetTask successTask) {
					msgImg.setImageBitmap((Bitmap) successTask.getResult());
				}

				// Failures are ignored; the text is already on screen.
				public void NetResultOverInterface(List<NetTask> failTask) {
				}
			}, tasks, this).execute("");
		}
	}
}
