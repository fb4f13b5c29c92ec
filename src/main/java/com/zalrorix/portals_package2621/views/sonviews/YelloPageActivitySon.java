/*
 * Shows one enterprise's sections: the enterpriseId string extra becomes the title and the
 * ChannelList in the category extra becomes the list, both passed to showList.
 */
package com.zalrorix.portals_package2621.views.sonviews;

import android.os.Bundle;

import com.zalrorix.portals_package2621.entity.channel.ChannelList;
import com.zalrorix.portals_package2621.views.BaseActivity;

/**
 * 企业的子菜单：栏目名称
 */
public class YelloPageActivitySon extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras must be set by the starter; a missing category makes the cast yield null and
		// getList throw.
		showList(getIntent().getStringExtra("enterpriseId"),
				((ChannelList) getIntent().getSerializableExtra("category")).getList());
	}
}
