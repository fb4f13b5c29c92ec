/*
 * Empty entity type taken by the opportunity page's loadView, which ignores it.
 */
package com.zalrorix.portals_package2621.entity.opportunity;

import com.zalrorix.framework.entity.BaseEntity;

public class Opportunity extends BaseEntity {
}
