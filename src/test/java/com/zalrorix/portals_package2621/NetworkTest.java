/*
 * Covers the app's network side: the report sent to the server at each start, the yellow page's
 * category list, the map screen built from it, starting with the server down, and how
 * MultiNetConnection runs its tasks. Results arrive from background work, so each check waits with
 * until or waitForTasks before reading a list or PortalServer.reports.
 */
package com.zalrorix.portals_package2621;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import android.view.View;
import android.widget.ListView;

import com.zalrorix.framework.multi.MultiNetConnection;
import com.zalrorix.framework.multi.MultiNetResultInterface;
import com.zalrorix.framework.multi.NetTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import server.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends PortalsTestBase {

	@Test
	public void eachStartReportsToTheServerFirstYesThenNo() throws Exception {
		// reports is static on the server and outlives tests, so it is emptied first.
		PortalServer.reports.clear();
		// The first launch passes the guide and sends one report: first is yes, mobile is empty
		// because no one is logged in, and model and release come from Build.
		tapGuide(launch(false));
		until(() -> PortalServer.reports.size() == 1);
		Map<String, String> report = PortalServer.reports.get(0);
		assertEquals("yes", report.get("first"));
		assertEquals("", report.get("mobile"));
		assertEquals(Build.MODEL, report.get("model"));
		assertEquals(Build.VERSION.RELEASE, report.get("release"));
		// The second launch skips the guide and its report says no.
		launch(false);
		until(() -> PortalServer.reports.size() == 2);
		assertEquals("no", PortalServer.reports.get(1).get("first"));
	}

	@Test
	public void yellowPageListsTheCompanysCategories() throws Exception {
		PortalsActivity a = launch(true);
		menu(a, PortalsActivity.AppState_YellowPage);
		ListView categories = (ListView) content(a).getChildAt(0);
		// The adapter is filled asynchronously, so the test waits until more than one category is
		// listed.
		until(() -> categories.getAdapter().getCount() > 1);
		assertEquals("Hotels", categories.getAdapter().getItem(0).toString());
	}

	@Test
	public void mapButtonOpensTheMapListingTheCategories() throws Exception {
		PortalsActivity a = launch(true);
		menu(a, PortalsActivity.AppState_YellowPage);
		ListView categories = (ListView) content(a).getChildAt(0);
		until(() -> categories.getAdapter().getCount() > 1);
		a.findViewById(R.id.rbtn_map).performClick();
		ListView map = list(next(a));
		// The map screen lists as many entries as the yellow page, in the same order, starting
		// with Hotels.
		assertEquals(categories.getAdapter().getCount(), map.getAdapter().getCount());
		assertEquals("Hotels", map.getAdapter().getItem(0).toString());
	}

	@Test
	public void withTheServerDownTheAppStartsAndTheYellowPageHasNoCategories() throws Exception {
		PortalServer.stop();
		try {
			PortalsActivity a = launch(true);
			// A failed fetch still closes the loading screen.
			assertEquals(View.GONE, a.findViewById(R.id.loadingview).getVisibility());
			menu(a, PortalsActivity.AppState_YellowPage);
			ListView categories = (ListView) content(a).getChildAt(0);
			// waitForTasks finishes after the AsyncTasks started before it, so the failed fetch is
			// over by the time the count is read.
			waitForTasks();
			assertEquals(0, categories.getAdapter().getCount());
		} finally {
			PortalServer.start(port());
		}
	}

	@Test
	public void aConnectionFetchesATaskAddedWhileItRunsAndReportsTheFailedOnesLast() throws Exception {
		String base = app.getString(R.string.infoaddress);
		// Vectors, whose methods are synchronized, hold what the callbacks report while the test
		// polls them.
		List<NetTask> tasks = new ArrayList<NetTask>(), fetched = new Vector<NetTask>();
		List<List<NetTask>> over = new Vector<List<NetTask>>();
		NetTask added = new NetTask(base + "categories", "added") {
			public void parse(byte[] data) {
			}
		};
		// Parsing the first task adds a third task to the same list while the connection runs, and
		// the connection must still fetch it.
		tasks.add(new NetTask(base + "categories", "first") {
			public void parse(byte[] data) {
				tasks.add(added);
			}
		});
		// A path the server does not serve, so this task fails.
		tasks.add(new NetTask(base + "no-such-page", "missing") {
			public void parse(byte[] data) {
			}
		});
		new MultiNetConnection(new MultiNetResultInterface() {
			public void NetResultSuccessInterface(NetTask successTask) {
				fetched.add(successTask);
			}

			public void NetResultOverInterface(List<NetTask> failTask) {
				over.add(failTask);
			}
		}, tasks, null).execute("");
		// The over callback fires once, at the end, with the failed tasks; success callbacks
		// arrive in fetch order, first and then added.
		until(() -> over.size() == 1);
		assertEquals(Arrays.asList(tasks.get(0), added), fetched);
		assertEquals(Arrays.asList(tasks.get(1)), over.get(0));
	}
}
