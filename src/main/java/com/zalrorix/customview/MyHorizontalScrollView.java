/*
 * Places the given views side by side in the scroller's first child, which must be a ViewGroup.
 * After the first global layout, SizeCallback sizes each view from the scroller's measured width
 * and height. The start scroll offset is the summed width of the views before scrollToViewIdx, so
 * widths 300 and 480 with index 1 give 300.
 */
package com.zalrorix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滑动的容器：菜单在下，内容页在上
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public interface SizeCallback {
		void onGlobalLayout();

		void getViewSize(int idx, int w, int h, int[] dims);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds children to the one horizontal layout; once laid out, sizes each by the callback and
	 * scrolls to child scrollToViewIdx.
	 */
	public void initViews(final View[] children, final int scrollToViewIdx,
			final SizeCallback sizeCallback) {
		ViewGroup parent = (ViewGroup) getChildAt(0);
		for (View child : children)
			parent.addView(child);
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						// Removed first, because resizing the children triggers another layout
						// that would otherwise run this again.
						getViewTreeObserver().removeOnGlobalLayoutListener(this);
						sizeCallback.onGlobalLayout();
						int[] dims = new int[2];
						int scrollX = 0;
						for (int i = 0; i < children.length; i++) {
							sizeCallback.getViewSize(i, getMeasuredWidth(), getMeasuredHeight(), dims);
							children[i].setLayoutParams(new LinearLayout.LayoutParams(dims[0], dims[1]));
							if (i < scrollToViewIdx)
								scrollX += dims[0];
						}
						final int x = scrollX;
						// Posted so the scroll runs after the new layout params have been applied.
						post(new Runnable() {
							public void run() {
								scrollTo(x, 0);
							}
						});
					}
				});
	}
}
