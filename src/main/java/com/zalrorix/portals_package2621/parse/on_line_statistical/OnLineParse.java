/*
 * Sends the four values as query parameters to the "online" path under Constants.infoAddress. The
 * response body is ignored, so result stays null.
 */
package com.zalrorix.portals_package2621.parse.on_line_statistical;

import com.zalrorix.framework.multi.NetTask;
import com.zalrorix.portals_package2621.constants.Constants;

/**
 * 上传在线统计：是否首次启动、本机号码、机型、系统版本
 */
public class OnLineParse extends NetTask {

	public OnLineParse(String firstRun, String mobile, String model, String release) {
		super(url(Constants.infoAddress, "online", "first", firstRun, "mobile", mobile, "model",
				model, "release", release), null);
	}

	@Override
	public void parse(byte[] data) {
	}
}
