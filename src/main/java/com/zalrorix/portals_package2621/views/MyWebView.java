/*
 * Shows a web page in a WebView that fills the height above a 50-pixel strip. The strip is visible
 * only if Constants.isShowAD_OfficialSite was true when the page was first built. The layout is
 * built once; later loadView calls only load the new url, and closeAdLable hides the strip.
 */
package com.zalrorix.portals_package2621.views;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zalrorix.portals_package2621.PortalsActivity;
import com.zalrorix.portals_package2621.constants.Constants;

/**
 * 官网：加载网址的 WebView，底部留出广告条的位置
 */
public class MyWebView extends BaseView {
	private PortalsActivity activity;
	private WebView webView;
	private View adLable;

	public MyWebView(PortalsActivity activity) {
		this.activity = activity;
	}

	public BaseView loadView(String url) {
		if (mainView == null) {
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			webView = new WebView(activity);
			layout.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1));
			adLable = new View(activity);
			adLable.setVisibility(Constants.isShowAD_OfficialSite ? View.VISIBLE : View.GONE);
			layout.addView(adLable, -1, 50);
			mainView = layout;
		}
		webView.loadUrl(url);
		return this;
	}

	public void closeAdLable() {
		adLable.setVisibility(View.GONE);
	}
}
