package com.zalrorix.ad.constant;

/**
 * Stand-in for the ad SDK's settings (no ad service here): the app sets these before a banner
 * is requested.
 */
public class ADConstant {
	public static String NODE_CONTENT_APP_ID;
	public static String NETSTYLE_URL;
}
