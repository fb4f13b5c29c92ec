/*
 * Builds the first-run guide screen in code: a centred vertical layout holding a large text (child
 * 0) and a start button (child 1) that calls the caller's listener. getView must run before end,
 * because end empties and drops the layout that the latest getView made.
 */
package com.zalrorix.portals_package2621.views.guide;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrorix.portals_package2621.R;

/**
 * 首次启动的引导页
 */
public class GuideView {
	private Activity activity;
	/**
	 * Set by getView and cleared by end, so a second end, or an end before any getView, finds it
	 * null.
	 */
	private LinearLayout guide;

	public GuideView(Activity activity) {
		this.activity = activity;
	}

	/** The guide screen; its button calls listener. */
	public View getView(View.OnClickListener listener) {
		guide = new LinearLayout(activity);
		guide.setOrientation(LinearLayout.VERTICAL);
		guide.setGravity(Gravity.CENTER);
		TextView text = new TextView(activity);
		text.setText(R.string.guide);
		text.setTextSize(24);
		guide.addView(text);
		Button start = new Button(activity);
		start.setText(R.string.start);
		start.setOnClickListener(listener);
		guide.addView(start);
		return guide;
	}

	/** Releases the guide screen. */
	public void end() {
		guide.removeAllViews();
		guide = null;
	}
}
