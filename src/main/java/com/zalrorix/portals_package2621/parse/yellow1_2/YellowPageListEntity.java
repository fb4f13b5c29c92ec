/*
 * Carries the parsed categories, in server order, in a list that the parser fills through
 * getYcList.
 */
package com.zalrorix.portals_package2621.parse.yellow1_2;

import com.zalrorix.framework.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class YellowPageListEntity extends BaseEntity {
	private List<YellowCategory> ycList = new ArrayList<YellowCategory>();

	public List<YellowCategory> getYcList() {
		return ycList;
	}
}
