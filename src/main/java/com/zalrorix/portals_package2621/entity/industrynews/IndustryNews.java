/*
 * Empty entity type taken by the news page's loadView, which ignores it.
 */
package com.zalrorix.portals_package2621.entity.industrynews;

import com.zalrorix.framework.entity.BaseEntity;

public class IndustryNews extends BaseEntity {
}
