/*
 * Exercises PortalsActivity's main screen: the first-run guide, the loading screen, the slide menu
 * with the back and menu keys and the exit dialog, each menu entry's page, the ad banner's
 * visibility per page, the cache folders made at start and the title bar. Several of these read
 * statics such as ClickListenerForScrolling.menuOut and Constants.isLogIn, which
 * PortalsTestBase.setUp resets before each test. Entries are tapped by tag through menu(a, state),
 * and the page shown is always child 0 of the content view.
 */
package com.zalrorix.portals_package2621;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrorix.customview.MenuView;
import com.zalrorix.portals_package2621.PortalsActivity.ClickListenerForScrolling;
import com.zalrorix.portals_package2621.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends PortalsTestBase {

	@Test
	public void guideOnFirstLaunchOnlyAndItsButtonOpensTheMainScreen() throws Exception {
		PortalsActivity a = launch(false);
		// On a first launch the guide replaces the main layout, so menulayout is absent until the
		// guide's button is pressed.
		assertNull(a.findViewById(R.id.menulayout));
		tapGuide(a);
		assertNotNull(a.findViewById(R.id.menulayout));
		// A second launch finds the guide already seen and goes straight to the main screen.
		assertNotNull(launch(false).findViewById(R.id.menulayout));
	}

	@Test
	public void loadingScreenClosesAndTheNewsPageShowsChecked() throws Exception {
		PortalsActivity a = launch(true);
		assertEquals(View.GONE, a.findViewById(R.id.loadingview).getVisibility());
		assertTrue(MenuView.Menu_News.isChecked());
		assertEquals("News", ((TextView) content(a).getChildAt(0)).getText());
	}

	@Test
	public void slideButtonBackAndMenuKeys() throws Exception {
		PortalsActivity a = launch(true);
		View slide = a.findViewById(R.id.BtnSlide);
		// Each slide click flips menuOut, and the float view is visible while the menu is out.
		slide.performClick();
		assertTrue(ClickListenerForScrolling.menuOut);
		assertEquals(View.VISIBLE, a.findViewById(R.id.floatview).getVisibility());
		slide.performClick();
		assertFalse(ClickListenerForScrolling.menuOut);
		// Back with the menu closed slides it out instead of leaving.
		key(a, KeyEvent.KEYCODE_BACK);
		assertTrue(ClickListenerForScrolling.menuOut);

		// Back with the menu out asks to exit: cancel closes the dialog and the process lives,
		// while OK kills it, as ShadowProcess records.
		key(a, KeyEvent.KEYCODE_BACK);
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(exit.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// The next back shows the same dialog object again, so the activity keeps and reuses it.
		key(a, KeyEvent.KEYCODE_BACK);
		assertTrue(exit.isShowing());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// The kill record is cleared so later tests do not see it.
		ShadowProcess.clearKilledProcesses();

		key(a, KeyEvent.KEYCODE_MENU);
		assertFalse(ClickListenerForScrolling.menuOut);
		// With a login in place Message opens directly, and the menu key on that page must leave
		// menuOut as the tap left it.
		Constants.isLogIn = true;
		Constants.mobileNumber = "13900000000";
		menu(a, PortalsActivity.AppState_Message);
		boolean menuOut = ClickListenerForScrolling.menuOut;
		key(a, KeyEvent.KEYCODE_MENU);
		assertEquals(menuOut, ClickListenerForScrolling.menuOut);
	}

	private static void key(PortalsActivity a, int code) {
		// Only a down event is sent; idle then runs what the key posted, such as the dialog.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle();
	}

	@Test
	public void menuEntriesWithoutLoginShowTheirPagesAndCloseTheMenu() throws Exception {
		PortalsActivity a = launch(true);
		String[] names = a.getResources().getStringArray(R.array.menu_str);
		View news = content(a).getChildAt(0);
		View page = news;
		// Each state is opened from a freshly slid-out menu; the tap must close the menu and leave
		// exactly one page, new each time, in the content view.
		for (int state : new int[] { 2, 3, 4, 6, 7, 8, 10, 11 }) {
			a.findViewById(R.id.BtnSlide).performClick();
			menu(a, state);
			assertFalse(ClickListenerForScrolling.menuOut);
			assertEquals(1, content(a).getChildCount());
			assertNotSame(page, content(a).getChildAt(0));
			page = content(a).getChildAt(0);
			// Plain text pages show the second comma-separated field of their menu_str entry, at
			// index state - 1: state 2 reads entry 1 and shows what follows its first comma.
			if (page instanceof TextView)
				assertEquals(names[state - 1].split(",")[1], ((TextView) page).getText());
		}
		menu(a, PortalsActivity.AppState_OfficialSite);
		// The official site page holds a WebView as its first child, loaded with
		// Constants.official_website.
		WebView site = (WebView) ((ViewGroup) content(a).getChildAt(0)).getChildAt(0);
		assertEquals(Constants.official_website, shadowOf(site).getLastLoadedUrl());
		menu(a, PortalsActivity.AppState_News);
		// Back on News the very view made at start is shown again, so that page is kept, not
		// rebuilt.
		assertSame(news, content(a).getChildAt(0));
	}

	@Test
	public void adBannerFollowsThePageAndItsCloseButtonHidesItForThatPageOnly() throws Exception {
		PortalsActivity a = launch(true);
		View ad = a.findViewById(R.id.bannerlayout);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.banner)).getChildCount());
		menu(a, 10);
		// States 10 and 11 and the Message page hide the banner, and Opportunity shows it.
		assertEquals(View.GONE, ad.getVisibility());
		menu(a, 11);
		assertEquals(View.GONE, ad.getVisibility());
		Constants.isLogIn = true;
		Constants.mobileNumber = "13900000000";
		menu(a, PortalsActivity.AppState_Message);
		assertEquals(View.GONE, ad.getVisibility());
		menu(a, PortalsActivity.AppState_Opportunity);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// The close button hides the banner for Opportunity only: News shows it again, and
		// Opportunity keeps it hidden afterwards.
		a.findViewById(R.id.bannerclose).performClick();
		assertEquals(View.GONE, ad.getVisibility());
		menu(a, PortalsActivity.AppState_News);
		assertEquals(View.VISIBLE, ad.getVisibility());
		menu(a, PortalsActivity.AppState_Opportunity);
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void startMakesTheCacheFoldersAndEmptiesTheYellowPhotoFolder() throws Exception {
		// A file placed in yellowphoto before launch must be gone afterwards, and all six cache
		// folders must exist under portals_package2621 on external storage.
		File root = new File(Environment.getExternalStorageDirectory(), "portals_package2621");
		File old = new File(root, "yellowphoto/old.png");
		old.getParentFile().mkdirs();
		assertTrue(old.createNewFile());
		launch(true);
		assertFalse(old.exists());
		for (String dir : new String[] { "yellowphoto", "fm_industrynews", "enterprise", "mh_product",
				"messagebig", "messagesmall" })
			assertTrue(dir, new File(root, dir).isDirectory());
	}

	@Test
	public void titleShowsTheAppNameAndTheMapButtonShowsOnTheYellowPageOnly() throws Exception {
		PortalsActivity a = launch(true);
		assertEquals(a.getString(R.string.appName), ((TextView) a.findViewById(R.id.title)).getText());
		assertEquals(View.GONE, a.findViewById(R.id.logo).getVisibility());
		View map = a.findViewById(R.id.rbtn_map);
		assertEquals(View.GONE, map.getVisibility());
		menu(a, PortalsActivity.AppState_YellowPage);
		assertEquals(View.VISIBLE, map.getVisibility());
		menu(a, PortalsActivity.AppState_Opportunity);
		assertEquals(View.GONE, map.getVisibility());
	}
}
