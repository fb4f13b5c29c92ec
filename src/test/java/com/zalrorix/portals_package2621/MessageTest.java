/*
 * Tests messages end to end against the portal server. A login with NUMBER brings the messages
 * queued for it into MessageManager.messages and the database, the menu label shows their count,
 * and the Message page splits them into a message list and a subscription list. messagePage
 * restarts the server first so that each test receives the full queue of three. The tests cover
 * the empty page, long-press delete with its confirm dialog, the options menu's delete-all,
 * opening a message or a subscription, and caching the list pictures in messagesmall.
 */
package com.zalrorix.portals_package2621;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.customview.MenuView;
import com.zalrorix.portals_package2621.messbase.MessageManager;
import com.zalrorix.portals_package2621.messbase.message.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import server.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends PortalsTestBase {
	/** The server's data queues two plain messages with pictures and a subscription for it. */
	static final String NUMBER = "13800000000";

	/** Logs in with NUMBER, waits for its messages and opens the Message page. */
	private PortalsActivity messagePage() throws Exception {
		restartServer();
		PortalsActivity a = launch(true);
		menu(a, 5);
		login(a, NUMBER);
		// The messages arrive off the main thread, so the test polls until all three are in before
		// opening the Message page.
		until(() -> MessageManager.messages.size() == 3);
		menu(a, PortalsActivity.AppState_Message);
		return a;
	}

	/**
	 * The list is looked up by id in the whole activity, so it must be on the current page.
	 */
	private static ListView shown(PortalsActivity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static View row(ListView list, int position) {
		// Asks the adapter for a new row with no recycled view, so every call binds the row afresh
		// and starts any picture load again.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void aLoginStoresTheNumbersQueuedMessagesAndTheMenuShowsTheirCount() throws Exception {
		restartServer();
		PortalsActivity a = launch(true);
		menu(a, 5);
		login(a, NUMBER);
		// The menu label is updated asynchronously, so the test polls for the count rather than
		// reading it at once.
		until(() -> MenuView.Menu_MsgView.getText().toString().equals("Message (3)"));
		// getListMsg with arguments 0, 0 returns all three stored rows here.
		assertEquals(3, new DatabaseManager(a).getListMsg(0, 0).size());
	}

	@Test
	public void theMessagePageListsMessagesAndSubscriptionsApartOrTheNoDataText() throws Exception {
		// LoginTest.NUMBER has nothing queued, so after logging in from the Message page the
		// no-data text stays visible.
		PortalsActivity empty = launch(true);
		menu(empty, PortalsActivity.AppState_Message);
		login(empty, LoginTest.NUMBER);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.nodatatext).getVisibility());

		// setUp runs again by hand and the stored login is cleared, so the second launch does not
		// log in with the first number by itself.
		setUp();
		app.getSharedPreferences("login", 0).edit().clear().commit();
		PortalsActivity a = messagePage();
		assertEquals(View.GONE, a.findViewById(R.id.nodatatext).getVisibility());
		ListView messages = shown(a, R.id.list_view);
		assertEquals(2, messages.getAdapter().getCount());
		assertEquals("Welcome to the portal", text(row(messages, 0), R.id.content));
		((ViewGroup) a.findViewById(R.id.news_section)).getChildAt(1).performClick();
		// After the second child of news_section is tapped, the subscription list shows and the
		// message list is hidden.
		ListView subscriptions = shown(a, R.id.subscription_list_view);
		assertEquals(View.VISIBLE, subscriptions.getVisibility());
		assertEquals(View.GONE, messages.getVisibility());
		assertEquals(1, subscriptions.getAdapter().getCount());
		assertEquals("New shop opened", text(row(subscriptions, 0), R.id.content));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aLongPressAsksAndOkDeletesTheMessageWhileCancelKeepsIt() throws Exception {
		PortalsActivity a = messagePage();
		ListView messages = shown(a, R.id.list_view);
		// The long press must not also count as a tap, so no screen may start.
		longPress(messages);
		assertNull("the long press also tapped the row", shadowOf(a).getNextStartedActivity());
		// Cancel keeps both rows; OK then removes one from the list and from the database, which
		// drops from three rows to two.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(2, messages.getAdapter().getCount());
		longPress(messages);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, messages.getAdapter().getCount());
		assertEquals(2, new DatabaseManager(a).getListMsg(0, 0).size());
	}

	/** Holds a finger on the first row past the long-press timeout, then lifts it. */
	private static void longPress(ListView list) {
		View row = list.getChildAt(0);
		// x is the row's middle; y adds the row's top because the event is given in the list's
		// coordinates.
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Moving the looper clock on by one second passes the long-press timeout, so the pending
		// long-press check fires before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The up event keeps the same down time, so it ends the same gesture.
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	@Test
	public void theOptionsMenusDeleteAllEmptiesTheShownListOnly() throws Exception {
		PortalsActivity a = messagePage();
		RoboMenu options = new RoboMenu(a);
		a.onCreateOptionsMenu(options);
		assertEquals(a.getString(R.string.deleteall), options.getItem(0).getTitle());
		// Delete-all clears only the shown message list: the subscription stays, and it is the
		// single row left in the database, its content containing ">>>".
		a.onOptionsItemSelected(options.getItem(0));
		assertEquals(0, shown(a, R.id.list_view).getAdapter().getCount());
		assertEquals(1, shown(a, R.id.subscription_list_view).getAdapter().getCount());
		assertEquals(1, new DatabaseManager(a).getListMsg(0, 0).size());
		assertTrue(new DatabaseManager(a).getListMsg(0, 0).get(0).getContent().contains(">>>"));
	}

	@Test
	public void tappingAMessageOpensItsTimeContentAndDownloadedPicture() throws Exception {
		PortalsActivity a = messagePage();
		ListView messages = shown(a, R.id.list_view);
		// performItemClick calls the list's item listener as a tap on row 0 would.
		messages.performItemClick(row(messages, 0), 0, 0);
		// The detail screen shows time, content and picture as children 0, 1 and 2; the picture
		// comes later and its file lands in messagebig.
		ViewGroup details = screen(next(a));
		assertEquals("2026-12-01 10:00", ((TextView) details.getChildAt(0)).getText());
		assertEquals("Welcome to the portal", ((TextView) details.getChildAt(1)).getText());
		until(() -> ((ImageView) details.getChildAt(2)).getDrawable() != null);
		assertTrue(new File(Environment.getExternalStorageDirectory(),
				"portals_package2621/messagebig/message.png").isFile());
	}

	@Test
	public void tappingASubscriptionOpensTheEnterprisesSections() throws Exception {
		PortalsActivity a = messagePage();
		ListView subscriptions = shown(a, R.id.subscription_list_view);
		subscriptions.performItemClick(row(subscriptions, 0), 0, 0);
		// The subscription tap starts its screen only after a fetch, so the test waits for that
		// start.
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		ListView sections = list(next(a));
		// The enterprise screen lists three sections, Products first.
		assertEquals(3, sections.getAdapter().getCount());
		assertEquals("Products", sections.getAdapter().getItem(0).toString());
	}

	@Test
	public void aPictureIsDownloadedOnceIntoMessagesmallThenReadFromThatFile() throws Exception {
		PortalsActivity a = messagePage();
		ListView messages = shown(a, R.id.list_view);
		// Building row 0 starts its picture download into messagesmall.
		row(messages, 0);
		until(() -> showsPicture(messages));
		assertTrue(new File(Environment.getExternalStorageDirectory(),
				"portals_package2621/messagesmall/message.png").isFile());
		// A picture first shown after that download ended gets a download of its own.
		waitForTasks();
		// Row 1's picture is asked for only after that task ended, so it must start a download of
		// its own.
		row(messages, 1);
		until(new File(Environment.getExternalStorageDirectory(),
				"portals_package2621/messagesmall/photo.png")::isFile);

		// With the server stopped, reopening the page can show row 0's picture only from the file
		// kept in messagesmall.
		PortalServer.stop();
		try {
			menu(a, PortalsActivity.AppState_News);
			menu(a, PortalsActivity.AppState_Message);
			row(messages, 0);
			until(() -> showsPicture(messages));
		} finally {
			// The server starts again in finally, so later tests find it up even if the wait timed
			// out.
			PortalServer.start(port());
		}
	}

	/** The first row shows a downloaded picture, not the placeholder icon. */
	private static boolean showsPicture(ListView list) {
		Drawable picture = ((ImageView) row(list, 0).findViewById(R.id.msgImg)).getDrawable();
		// A drawable made from a resource carries that resource id; -1 means the bitmap came from
		// elsewhere, here the downloaded file.
		return picture instanceof BitmapDrawable && shadowOf(picture).getCreatedFromResId() == -1;
	}
}
