/*
 * One request: a URL, a caller tag, and a parse step, supplied by the subclass, that turns the
 * fetched bytes into result. result stays null until parse sets it.
 */
package com.zalrorix.framework.multi;

import android.net.Uri;

/**
 * 一个网络请求：地址、标签，以及子类填写的解析步骤
 */
public abstract class NetTask {
	private String url;
	private Object tag;
	protected Object result;

	public NetTask(String url, Object tag) {
		this.url = url;
		this.tag = tag;
	}

	/** Builds base + path + "?k1=v1&k2=v2..." from name, value pairs. */
	public static String url(String base, String path, String... pairs) {
		StringBuilder sb = new StringBuilder(base + path);
		// Pairs go name then value: for ("a","1","b","x y") the query is "?a=1&b=x%20y". Only
		// values are encoded, and an odd count throws on the missing value.
		for (int i = 0; i < pairs.length; i += 2) {
			sb.append(i == 0 ? "?" : "&").append(pairs[i]).append("=")
					.append(Uri.encode(pairs[i + 1]));
		}
		return sb.toString();
	}

	public String getUrl() {
		return url;
	}

	public Object getTag() {
		return tag;
	}

	public Object getResult() {
		return result;
	}

	/** Turns the fetched bytes into the result; throws when they can't be read. */
	public abstract void parse(byte[] data) throws Exception;
}
