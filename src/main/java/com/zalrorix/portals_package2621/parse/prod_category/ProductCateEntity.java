/*
 * Empty entity type with no fields of its own.
 */
package com.zalrorix.portals_package2621.parse.prod_category;

import com.zalrorix.framework.entity.BaseEntity;

public class ProductCateEntity extends BaseEntity {
}
