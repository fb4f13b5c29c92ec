/*
 * Checks the login flow around PortalsActivity. Menu state 5 and the More page's entries start
 * LoginActivity for a result, and each test answers that request with PortalsTestBase.login, which
 * feeds the login screen's result code back to the main activity. The tests cover refusing an
 * empty number, leaving without a login, the More page's status text, the screens opened once
 * logged in, and logging in by itself from a number kept in the login preferences.
 */
package com.zalrorix.portals_package2621;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrorix.customview.MenuView;
import com.zalrorix.portals_package2621.views.sonviews.LoginActivity;
import com.zalrorix.portals_package2621.views.sonviews.MyAllCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends PortalsTestBase {
	/**
	 * The server has nothing queued for this number, unlike MessageTest.NUMBER, so its Message
	 * page stays empty.
	 */
	static final String NUMBER = "13900000000";

	@Test
	public void circleAsksForALoginRefusesAnEmptyNumberThenOpens() throws Exception {
		PortalsActivity a = launch(true);
		menu(a, 5);
		// peek leaves the request queued, so the later login(a, NUMBER) takes the same request and
		// builds a second login screen.
		LoginActivity empty = Robolectric.buildActivity(LoginActivity.class,
				shadowOf(a).peekNextStartedActivityForResult().intent).setup().get();
		// Child 1 is the login button; with the field still empty the toast shows and the screen
		// does not finish.
		screen(empty).getChildAt(1).performClick();
		assertEquals(a.getString(R.string.inputnumber), ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());
		assertTrue(login(a, NUMBER).isFinishing());
		// A successful result opens the Circle page without a second tap on its menu entry.
		assertEquals("Circle", ((TextView) content(a).getChildAt(0)).getText());
	}

	@Test
	public void leavingTheLoginScreenOpensNothingAndChecksTheCurrentPageAgain() throws Exception {
		PortalsActivity a = launch(true);
		View news = content(a).getChildAt(0);
		// Message needs a login, so the tap starts the login screen and the News entry loses its
		// check mark meanwhile.
		menu(a, PortalsActivity.AppState_Message);
		assertFalse(MenuView.Menu_News.isChecked());
		// An empty number returns without RESULT_OK: the same News view must stay and its entry
		// must be checked again.
		login(a, "");
		assertSame(news, content(a).getChildAt(0));
		assertTrue(MenuView.Menu_News.isChecked());
	}

	@Test
	public void afterALoginTheMorePageShowsTheNumber() throws Exception {
		PortalsActivity a = launch(true);
		menu(a, 11);
		ViewGroup more = (ViewGroup) content(a).getChildAt(0);
		// Child 0 of the More page is the status text and child 1 its login entry; after the login
		// the text gains the number.
		assertEquals(a.getString(R.string.nologin), ((TextView) more.getChildAt(0)).getText());
		more.getChildAt(1).performClick();
		login(a, NUMBER);
		assertEquals(a.getString(R.string.logined) + NUMBER, ((TextView) more.getChildAt(0)).getText());
	}

	@Test
	public void moreEntriesOpenTheirScreensThroughTheLoginFirst() throws Exception {
		PortalsActivity a = launch(true);
		menu(a, 11);
		ViewGroup more = (ViewGroup) content(a).getChildAt(0);
		// Child 4 first starts the login screen with request code 13; once the login returns,
		// next(a) finds the collection screen.
		more.getChildAt(4).performClick();
		assertEquals(13, shadowOf(a).peekNextStartedActivityForResult().requestCode);
		login(a, NUMBER);
		Activity collection = next(a);
		assertEquals(11, list(collection).getAdapter().getCount());
		assertEquals("News", list(collection).getAdapter().getItem(0).toString());
		// Logged in, children 2 and 3 open their screens directly: the blog settings list shows
		// the number and child 3 opens MyAllCommentActivity.
		more.getChildAt(2).performClick();
		assertEquals(NUMBER, list(next(a)).getAdapter().getItem(0));
		more.getChildAt(3).performClick();
		assertTrue(next(a) instanceof MyAllCommentActivity);
	}

	@Test
	public void aStoredNumberLogsInByItselfAtStart() throws Exception {
		// commit writes synchronously, so the number is stored before launch reads the
		// preferences.
		app.getSharedPreferences("login", 0).edit().putString("mobile", NUMBER).commit();
		PortalsActivity a = launch(true);
		assertEquals(View.VISIBLE, a.findViewById(R.id.progressBar1).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.loadingview).getVisibility());
		menu(a, 5);
		// Nothing is started, because the stored number already counts as a login and Circle opens
		// at once.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("Circle", ((TextView) content(a).getChildAt(0)).getText());
	}
}
