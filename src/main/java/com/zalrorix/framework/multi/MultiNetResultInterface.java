/*
 * Callbacks on the UI thread: one per parsed task, then one with all the failures.
 */
package com.zalrorix.framework.multi;

import java.util.List;

public interface MultiNetResultInterface {
	void NetResultSuccessInterface(NetTask successTask);

	void NetResultOverInterface(List<NetTask> failTask);
}
