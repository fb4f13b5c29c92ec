/*
 * A section with an id and a name. toString returns the name so a list adapter can show it
 * directly; it returns null if the name was never set.
 */
package com.zalrorix.portals_package2621.entity.channel;

import com.zalrorix.framework.entity.BaseEntity;

/**
 * 栏目
 */
public class Channel extends BaseEntity {
	private String sectionId, sectionName;

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	/** A list shows the section's name. */
	public String toString() {
		return sectionName;
	}
}
