/*
 * Shows the company's yellow-page categories in a ListView; loadView builds the list and adapter
 * only once. Given an entity, it shows it at once. Given null, it fetches YellowParser1_2 for
 * Constants.companyId, shows the result on success and keeps the old list on failure. ycList backs
 * the adapter, so show replaces its contents in place.
 */
package com.zalrorix.portals_package2621.views;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package2621.PortalsActivity;
import com.zalrorix.portals_package2621.constants.Constants;
import com.zalrorix.portals_package2621.parse.yellow1_2.YellowCategory;
import com.zalrorix.portals_package2621.parse.yellow1_2.YellowPageListEntity;
import com.zalrorix.portals_package2621.parse.yellow1_2.YellowParser1_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 黄页：公司的黄页分类列表
 */
public class CompanyPage extends BaseView {
	private PortalsActivity activity;
	private List<YellowCategory> ycList = new ArrayList<YellowCategory>();
	private ArrayAdapter<YellowCategory> adapter;

	public CompanyPage(PortalsActivity activity) {
		this.activity = activity;
	}

	/** Shows the entity's categories; handed null, asks the server for them. */
	public BaseView loadView(YellowPageListEntity entity) {
		if (mainView == null) {
			adapter = new ArrayAdapter<YellowCategory>(activity,
					android.R.layout.simple_list_item_1, ycList);
			ListView listView = new ListView(activity);
			listView.setAdapter(adapter);
			mainView = listView;
		}
		if (entity != null) {
			show(entity);
		} else {
			Constants.netWork(new NetTaskResultInterface() {
				public void netTaskResultInterface(BaseEntity baseEntity) {
					// Null means the request failed or gave no entity; the current list is kept.
					if (baseEntity != null)
						show((YellowPageListEntity) baseEntity);
				}
			}, new YellowParser1_2(Constants.companyId), null, activity);
		}
		return this;
	}

	private void show(YellowPageListEntity entity) {
		// Clearing and refilling, rather than assigning a new list, keeps the adapter bound to the
		// same list object.
		ycList.clear();
		ycList.addAll(entity.getYcList());
		adapter.notifyDataSetChanged();
	}

	public List<YellowCategory> getYcList() {
		return ycList;
	}
}
