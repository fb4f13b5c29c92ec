/*
 * Builds the product page: loadView hands the activity kept from the constructor and the fixed
 * number 6 to the inherited showTitle, and returns what showTitle returns.
 */
package com.zalrorix.portals_package2621.views;

import com.zalrorix.portals_package2621.PortalsActivity;
import com.zalrorix.portals_package2621.parse.prod_category.ProductCateEntity;

/**
 * 产品：显示其标题的页面
 */
public class ProductPage extends BaseView {
	private PortalsActivity activity;

	public ProductPage(PortalsActivity activity) {
		this.activity = activity;
	}

	public BaseView loadView(ProductCateEntity entity) {
		return showTitle(activity, 6);
	}
}
