/*
 * Requests the "categories" path for a company under Constants.infoAddress and expects a JSON
 * object whose "categories" array holds objects with a "name". The result is a
 * YellowPageListEntity in array order. A missing key or a non-JSON body throws, so the task is
 * reported failed.
 */
package com.zalrorix.portals_package2621.parse.yellow1_2;

import com.zalrorix.framework.multi.NetTask;
import com.zalrorix.portals_package2621.constants.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公司的黄页分类
 */
public class YellowParser1_2 extends NetTask {

	public YellowParser1_2(String companyId) {
		super(url(Constants.infoAddress, "categories", "companyId", companyId), null);
	}

	@Override
	public void parse(byte[] data) throws Exception {
		JSONArray array = new JSONObject(new String(data, "UTF-8")).getJSONArray("categories");
		YellowPageListEntity entity = new YellowPageListEntity();
		for (int i = 0; i < array.length(); i++)
			entity.getYcList().add(new YellowCategory(array.getJSONObject(i).getString("name")));
		result = entity;
	}
}
