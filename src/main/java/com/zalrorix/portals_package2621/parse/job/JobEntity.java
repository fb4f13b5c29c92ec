/*
 * Empty entity type taken by the job page's loadView, which ignores it.
 */
package com.zalrorix.portals_package2621.parse.job;

import com.zalrorix.framework.entity.BaseEntity;

public class JobEntity extends BaseEntity {
}
