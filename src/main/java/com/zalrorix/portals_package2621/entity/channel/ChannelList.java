/*
 * Holds Channels in a mutable list that callers fill directly through getList.
 */
package com.zalrorix.portals_package2621.entity.channel;

import com.zalrorix.framework.entity.BaseEntity;

import java.util.ArrayList;

public class ChannelList extends BaseEntity {
	private ArrayList<Channel> list = new ArrayList<Channel>();

	public ArrayList<Channel> getList() {
		return list;
	}
}
