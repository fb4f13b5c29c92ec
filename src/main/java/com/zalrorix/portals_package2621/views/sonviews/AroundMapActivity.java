/*
 * Opens a plain title-and-list screen during onCreate, handing the map title and
 * PortalsActivity.ycList to BaseActivity's showList.
 */
package com.zalrorix.portals_package2621.views.sonviews;

import android.os.Bundle;

import com.zalrorix.portals_package2621.PortalsActivity;
import com.zalrorix.portals_package2621.R;
import com.zalrorix.portals_package2621.views.BaseActivity;

/**
 * Stand-in for the map screen: no map SDK here, so it lists the yellow-page categories that the
 * map would place.
 */
public class AroundMapActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ycList is a static field read once here, and the tests expect this list to match the
		// yellow page's entries in count and order.
		showList(getString(R.string.map), PortalsActivity.ycList);
	}
}
