/*
 * Single-result callback used by Constants.netWork for one request.
 */
package com.zalrorix.framework.net;

import com.zalrorix.framework.entity.BaseEntity;

public interface NetTaskResultInterface {
	/** The entity the task parsed, or null when the request failed. */
	void netTaskResultInterface(BaseEntity baseEntity);
}
