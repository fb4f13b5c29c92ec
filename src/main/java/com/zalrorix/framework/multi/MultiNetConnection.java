/*
 * Fetches each NetTask's URL in turn on a background thread, reads the whole body into memory and
 * hands it to the task's parse. Each task that parses is reported at once on the UI thread through
 * NetResultSuccessInterface. When all are done, NetResultOverInterface gets, in list order, the
 * tasks whose fetch or parse threw.
 */
package com.zalrorix.framework.multi;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 依次下载任务列表中的请求
 */
public class MultiNetConnection extends AsyncTask<String, NetTask, List<NetTask>> {
	private MultiNetResultInterface back;
	private List<NetTask> tasks;

	public MultiNetConnection(MultiNetResultInterface back, List<NetTask> tasks, Activity activity) {
		this.back = back;
		this.tasks = tasks;
	}

	@Override
	protected List<NetTask> doInBackground(String... params) {
		List<NetTask> failTask = new ArrayList<NetTask>();
		// By index, so that a task added to the list while this runs is fetched too.
		for (int i = 0; i < tasks.size(); i++) {
			NetTask task = tasks.get(i);
			try {
				InputStream in = new URL(task.getUrl()).openStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;)
					out.write(buf, 0, n);
				in.close();
				task.parse(out.toByteArray());
				publishProgress(task);
			} catch (Exception e) {
				// Any exception, whether from the connection or from parse, only marks this task
				// failed, and the loop goes on to the next.
				failTask.add(task);
			}
		}
		return failTask;
	}

	@Override
	protected void onProgressUpdate(NetTask... successTask) {
		back.NetResultSuccessInterface(successTask[0]);
	}

	@Override
	protected void onPostExecute(List<NetTask> failTask) {
		back.NetResultOverInterface(failTask);
	}
}
