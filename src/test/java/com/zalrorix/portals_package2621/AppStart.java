/*
 * Walks one first start through the PortalsTestBase helpers. launch(false) leaves the guide
 * showing and tapGuide presses its button and lets the main looper settle. The title view, child 0
 * of the content area and every child of menulayout are then read as TextViews, and the decor view
 * is drawn into a bitmap. Native graphics mode is what makes that drawing produce real pixels.
 */
package com.zalrorix.portals_package2621;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: PortalsActivity in Robolectric with the portal server stand-in running.
 * It taps the guide, lets the loading screen close, prints the page title and the menu entries
 * and writes target/screenshot.png. The normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends PortalsTestBase {

	@Test
	public void start() throws Exception {
		PortalsActivity a = launch(false);
		System.out.println("Guide shown; tapping its button");
		tapGuide(a);
		System.out.println("Title: " + ((TextView) a.findViewById(R.id.title)).getText());
		System.out.println("Page: " + ((TextView) content(a).getChildAt(0)).getText());
		ViewGroup menu = a.findViewById(R.id.menulayout);
		// Every menu child is cast to TextView, so a child of another kind would throw here.
		for (int i = 0; i < menu.getChildCount(); i++)
			System.out.println("Menu: " + ((TextView) menu.getChildAt(i)).getText());
		View decor = a.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The target folder must already exist under the working directory; try-with-resources
		// closes the file even when compress fails.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}
}
