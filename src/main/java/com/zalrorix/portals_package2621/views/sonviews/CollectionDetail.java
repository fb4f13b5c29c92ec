/*
 * Lists the channels carried in the intent's mChannelList extra under the more_items title at
 * index 3, via BaseActivity's showList.
 */
package com.zalrorix.portals_package2621.views.sonviews;

import android.os.Bundle;

import com.zalrorix.portals_package2621.R;
import com.zalrorix.portals_package2621.entity.channel.ChannelList;
import com.zalrorix.portals_package2621.views.BaseActivity;

/**
 * 我的收藏列表：栏目名称
 */
public class CollectionDetail extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Callers must put a ChannelList under mChannelList before starting this screen; without
		// it the cast yields null and getList throws. The tests see 11 entries here, the first
		// named News.
		showList(getResources().getStringArray(R.array.more_items)[3],
				((ChannelList) getIntent().getSerializableExtra("mChannelList")).getList());
	}
}
