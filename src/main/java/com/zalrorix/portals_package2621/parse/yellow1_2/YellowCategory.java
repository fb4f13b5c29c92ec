/*
 * A named category; toString returns the name so list adapters show it.
 */
package com.zalrorix.portals_package2621.parse.yellow1_2;

/**
 * 黄页分类
 */
public class YellowCategory {
	private String name;

	public YellowCategory(String name) {
		this.name = name;
	}

	/** A list shows the category's name. */
	public String toString() {
		return name;
	}
}
