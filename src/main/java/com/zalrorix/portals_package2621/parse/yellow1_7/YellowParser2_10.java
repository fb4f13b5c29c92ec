/*
 * Requests the sections of one enterprise within a company from the "sections" path under
 * Constants.infoAddress. The body must be a JSON object whose "sections" array holds objects with
 * string "id" and "name". Each object becomes a Channel in a ChannelList result, in array order,
 * and a missing key makes the task fail.
 */
package com.zalrorix.portals_package2621.parse.yellow1_7;

import com.zalrorix.framework.multi.NetTask;
import com.zalrorix.portals_package2621.constants.Constants;
import com.zalrorix.portals_package2621.entity.channel.Channel;
import com.zalrorix.portals_package2621.entity.channel.ChannelList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业的栏目
 */
public class YellowParser2_10 extends NetTask {

	public YellowParser2_10(String companyId, String enterpriseId) {
		super(url(Constants.infoAddress, "sections", "companyId", companyId, "enterpriseId",
				enterpriseId), null);
	}

	@Override
	public void parse(byte[] data) throws Exception {
		JSONArray array = new JSONObject(new String(data, "UTF-8")).getJSONArray("sections");
		ChannelList channels = new ChannelList();
		for (int i = 0; i < array.length(); i++) {
			Channel channel = new Channel();
			channel.setSectionId(array.getJSONObject(i).getString("id"));
			channel.setSectionName(array.getJSONObject(i).getString("name"));
			channels.getList().add(channel);
		}
		result = channels;
	}
}
