/*
 * Shared harness for the Robolectric tests. setUp resets the statics the app keeps across
 * activities and starts the server once per JVM on the port of the infoaddress URL, and the
 * helpers drive PortalsActivity and the screens it starts through Robolectric's shadows. Work
 * posted to the main looper runs only when idle is called, so every helper that clicks or launches
 * ends by idling, and background work is awaited with until or waitForTasks. login must follow any
 * tap that starts LoginActivity for a result.
 */
package com.zalrorix.portals_package2621;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrorix.portals_package2621.constants.Constants;
import com.zalrorix.portals_package2621.messbase.MessageManager;
import com.zalrorix.portals_package2621.views.BaseActivity;
import com.zalrorix.portals_package2621.views.sonviews.LoginActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.URI;
import java.util.function.BooleanSupplier;

import server.PortalServer;

/** Starts the portal server stand-in once and launches PortalsActivity as the launcher does. */
public abstract class PortalsTestBase {
	/**
	 * Static, so the server started by the first test stays up for every later test in the JVM.
	 */
	static boolean serverUp;
	Application app;
	ActivityController<PortalsActivity> controller;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Started only once; a test that stops the server must start it again itself.
		if (!serverUp)
			PortalServer.start(port());
		serverUp = true;
		// These statics keep their values between tests, so each test starts logged out, with no
		// message manager, no messages and the menu closed.
		Constants.isLogIn = false;
		Constants.mobileNumber = "";
		BaseActivity.msgManager = null;
		MessageManager.messages.clear();
		PortalsActivity.ClickListenerForScrolling.menuOut = false;
	}

	int port() {
		// Taking the port from infoaddress makes the server listen where the app sends its
		// requests; a URL without a port gives -1.
		return URI.create(app.getString(R.string.infoaddress)).getPort();
	}

	/** Stops the server stand-in and starts it again, which queues its messages again. */
	void restartServer() throws Exception {
		PortalServer.stop();
		PortalServer.start(port());
	}

	/** Launches the app; seen before, it skips the guide. The loading screen's 200 ms pass. */
	PortalsActivity launch(boolean seenBefore) throws Exception {
		if (seenBefore)
			app.getSharedPreferences("isFristRun", 0).edit().putBoolean("first", true).commit();
		controller = Robolectric.buildActivity(PortalsActivity.class).setup();
		// The real-time sleep lets that delay run out before idle runs what is pending.
		Thread.sleep(300);
		idle();
		return controller.get();
	}

	/** Taps the guide's button. */
	static void tapGuide(Activity a) throws Exception {
		// Child 1 of the guide layout is its start button.
		screen(a).getChildAt(1).performClick();
		Thread.sleep(300);
		idle();
	}

	/** The root view that the activity set. */
	static ViewGroup screen(Activity a) {
		// android.R.id.content holds the view given to setContentView as its first child.
		return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The list of a plain title-and-list screen. */
	static ListView list(Activity a) {
		// The list is the second child, after the title.
		return (ListView) screen(a).getChildAt(1);
	}

	/** Builds the activity that a started last. */
	static Activity next(Activity a) throws Exception {
		Intent it = shadowOf(a).getNextStartedActivity();
		// The class named by the intent's component is built with the same intent, so its extras
		// reach the new screen; an intent without a component throws here.
		return Robolectric.buildActivity(Class.forName(it.getComponent().getClassName())
				.asSubclass(Activity.class), it).setup().get();
	}

	/**
	 * Answers the login screen that a asked for with number ("" leaves it without a login), and
	 * returns to a as Android does. Returns the login screen.
	 */
	LoginActivity login(PortalsActivity a, String number) {
		// Takes the pending for-result start, then drops the same start from the plain started
		// queue so next(a) does not return it.
		ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
		shadowOf(a).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
		// An empty number skips typing and tapping, so the login screen keeps its default result.
		if (!number.equals("")) {
			((EditText) screen(login).getChildAt(0)).setText(number);
			screen(login).getChildAt(1).performClick();
		}
		idle();
		// Pausing, delivering the result and resuming mirror how Android returns to a, so its
		// result handling runs before onResume.
		controller.pause();
		shadowOf(a).receiveResult(request.intent, shadowOf(login).getResultCode(), null);
		controller.resume();
		idle();
		return login;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for 5 s at most. */
	static void until(BooleanSupplier condition) throws Exception {
		// 100 rounds of 50 ms give about five seconds; the condition is checked after each idle,
		// so posted callbacks count.
		for (int i = 0; i < 100; i++) {
			idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(50);
		}
		fail("timed out");
	}

	/** Waits until the AsyncTasks executed before, run one after another, are done. */
	static void waitForTasks() throws Exception {
		// An array, so the anonymous task can set the flag.
		boolean[] done = { false };
		// This empty task queues behind the earlier ones on AsyncTask's default serial executor,
		// so its onPostExecute marks them all done.
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				return null;
			}

			protected void onPostExecute(Void result) {
				done[0] = true;
			}
		}.execute();
		until(() -> done[0]);
	}

	/** Taps the menu entry of that state. */
	static void menu(PortalsActivity a, int state) {
		// Entries are tagged with their state number as a string, e.g. state 11 is found by the
		// tag "11".
		a.findViewById(R.id.menulayout).findViewWithTag(state + "").performClick();
		idle();
	}

	static ViewGroup content(PortalsActivity a) {
		// Its child 0 is the page shown.
		return a.findViewById(R.id.content);
	}
}
