package com.zalrorix.ad.action;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK (an ad service is not rebuilt here): it puts one plain banner of the
 * asked size into the banner layout, with no network.
 */
public class Action_ADInvoker {

	public void requestShow(LinearLayout banner, int width, int height, String enterId,
			Activity activity) {
		TextView ad = new TextView(activity);
		ad.setText("Ad " + enterId);
		ad.setGravity(Gravity.CENTER);
		ad.setBackgroundColor(Color.rgb(245, 197, 66));
		banner.addView(ad, new LinearLayout.LayoutParams(width, height));
	}
}
