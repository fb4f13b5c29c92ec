/*
 * Shows the messages stored in a local database as two lists: plain messages, and subscription
 * entries whose content holds a ">>>" marker. loadView inflates the layout on first use, reloads
 * every stored message, splits them in initData, and displayListView shows the list for the tab
 * picked in the news section, or a no-data view when that list is empty. Tapping a row opens a
 * detail activity, or, for content holding ">>>sid=2", runs a network request and opens a sub-page
 * with its result. Long-pressing a row asks before deleting it. Row images come from a
 * soft-reference memory cache, then from a file on storage, then from a batched download whose
 * results fill the cache. The static selectedIndex holds the current tab and is read by display,
 * click and deletion code.
 */
package com.zalrorix.portals_package2621.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.local.LocalTaskLoadImageFromSDCard;
import com.zalrorix.framework.local.LocalTaskLoadImageFromSDCardInterface;
import com.zalrorix.framework.multi.MultiNetConnection;
import com.zalrorix.framework.multi.MultiNetResultInterface;
import com.zalrorix.framework.multi.NetTask;
import com.zalrorix.framework.multi.NewsImageBack;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package2621.PortalsActivity;
import com.zalrorix.portals_package2621.R;
import com.zalrorix.portals_package2621.constants.Constants;
import com.zalrorix.portals_package2621.entity.channel.ChannelList;
import com.zalrorix.portals_package2621.messbase.MessageBrowserInfo;
import com.zalrorix.portals_package2621.messbase.MessageManager;
import com.zalrorix.portals_package2621.messbase.message.DatabaseManager;
import com.zalrorix.portals_package2621.messbase.message.contact.MessageInfo;
import com.zalrorix.portals_package2621.parse.yellow1_7.YellowParser2_10;
import com.zalrorix.portals_package2621.utils.FileManager;
import com.zalrorix.portals_package2621.views.sonviews.YelloPageActivitySon;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MessageView extends BaseView {

	/**
	 * Holds the tag string of the selected news-section button. It is "" before any tap, which
	 * means the first tab, and "1" selects the subscription list; any other value shows the
	 * message list. Being static, it is shared across instances, and loadView resets it.
	 */
	private static String selectedIndex = "";

	private View nodatatext;
	private ListView msgListView;
	private ListViewAdapter msgAdapter;// 消息适配器
	private ListView subsListView;
	private ListViewAdapter subsAdapter;// 订阅适配器
	private PortalsActivity activity = null;
	private FileManager fileManager = null;
	private final String Http = "http//";
	private DatabaseManager dbManager = null;
	private Vector<MessageInfo> all_info_list = null;
	private MyProgressDialog myProgressDialog;
	private LinearLayout mNewsSection = null;
	/**
	 * Maps a row position to an image URL already queued for download. Only the values are
	 * checked, so each URL is queued once while this object lives. A later URL at the same
	 * position replaces the earlier entry.
	 */
	private Map<Integer, String> listImageUrlCache = new HashMap<Integer, String>();

	private String enterpriseId;// 订阅所绑定企业的id

	public MessageView(PortalsActivity activity) {
		this.activity = activity;
	}

	public BaseView loadView() {
		if (mainView == null) {
			mainView = activity.getLayoutInflater().inflate(
					R.layout.messagebrowser, null);
		}
		// Sets a shared flag and empties the shared MessageManager list; the log line then reports
		// that list's size, which is 0 right after the clear.
		Constants.isReadMsg = true;
		MessageManager.messages.clear();
		Log.e("tag", "MessageManager.messages.size() = "
				+ MessageManager.messages.size());

		// Image file names are resolved in a directory built from two string resources joined by
		// the platform file separator.
		fileManager = new FileManager(activity
				.getString(R.string.portalphoto)
				+ File.separator
				+ activity.getString(R.string.messagesmall));

		// A fresh cache on each load drops bitmaps from the last load; soft references let the
		// runtime reclaim them under memory pressure.
		imgCache = new HashMap<String, SoftReference<Bitmap>>();
		dbManager = new DatabaseManager(activity);
		// all_info_list holds every loaded message; later deletions remove entries from it and
		// from the database together.
		all_info_list = dbManager.getListMsg(0, 0);
		// Returns to the first tab, so displayListView shows the message list after a reload.
		selectedIndex = "";
		// mNewsSection survives reloads, so the buttons are wired only once; a reload restyles them.
		if (mNewsSection == null) {
			loadNewsSection();
		} else {
			loadNewsSectionStyle();
		}
		// Order matters: InitView creates the adapters that initData fills, and displayListView
		// reads their counts to pick which view to show.
		InitView();
		initData();
		displayListView();
		return this;
	}

	/**
	 * 解析得到的图片的url;
	 * 
	 * @param initUrl
	 *            String 要解析的url
	 * @return 返回解析后的url
	 */
	private String parserUrl(String initUrl) {
		if (initUrl.indexOf(Http) != -1) {
			String[] temp = initUrl.split(Http);
			initUrl = "http://" + temp[1];
		}
		return initUrl;
	}

	/**
	 * 此方法为显示数据显示列表
	 */
	private void InitView() {
		// Both lists share one click and one long-click listener. The handlers tell them apart
		// through selectedIndex and the row tag set in getView.
		nodatatext = mainView.findViewById(R.id.nodatatext);
		// 消息
		msgListView = (ListView) mainView.findViewById(R.id.list_view);
		msgAdapter = new ListViewAdapter();
		msgListView.setAdapter(msgAdapter);
		msgListView.setOnItemClickListener(clickItem);
		msgListView.setOnItemLongClickListener(longClickItem);
		// 订阅
		subsListView = (ListView) mainView
				.findViewById(R.id.subscription_list_view);
		subsAdapter = new ListViewAdapter();
		subsListView.setAdapter(subsAdapter);
		subsListView.setOnItemClickListener(clickItem);
		subsListView.setOnItemLongClickListener(longClickItem);
	}

	/**
	 * 加载新闻类目区域;
	 */
	private void loadNewsSection() {
		mNewsSection = (LinearLayout) mainView.findViewById(R.id.news_section);
		mNewsSection.setVisibility(View.VISIBLE);
		// Each child is cast to TextView. Its tag becomes its index as a string, the value that
		// selectedIndex and loadNewsSectionStyle compare against.
		int counts = mNewsSection.getChildCount();
		for (int i = 0; i < counts; i++) {
			TextView mButtonView = (TextView) mNewsSection.getChildAt(i);
			mButtonView.setTag(String.valueOf(i));
			mButtonView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v != null && v.getTag() != null) {
						selectedIndex = v.getTag().toString();
						loadNewsSectionStyle();
						displayListView();
					}
				}
			});
			// Only the first button starts highlighted, matching selectedIndex being "" on first
			// load.
			if (i == 0) {
				mButtonView.setTextColor(activity.getResources().getColor(
						R.color.opportunitytoptextcolor));
				mButtonView
						.setBackgroundResource(R.drawable.opportunitytopbged);
			}
		}
	}

	/**
	 * 加载新闻类目按钮的样式改变;
	 */
	private void loadNewsSectionStyle() {
		for (int i = 0; i < mNewsSection.getChildCount(); i++) {
			TextView tv = (TextView) mNewsSection.getChildAt(i);
			// The button whose tag equals selectedIndex is highlighted, and the first one while
			// selectedIndex is ""; all others are reset.
			if (tv.getTag().equals(selectedIndex)) {
				tv.setTextColor(activity.getResources().getColor(
						R.color.opportunitytoptextcolor));
				tv.setBackgroundResource(R.drawable.opportunitytopbged);
			} else if ((i == 0) && selectedIndex.equals("")) {
				tv.setTextColor(activity.getResources().getColor(
						R.color.opportunitytoptextcolor));
				tv.setBackgroundResource(R.drawable.opportunitytopbged);
			} else {
				tv.setTextColor(activity.getResources().getColor(R.color.black));
				tv.setBackgroundColor(Color.TRANSPARENT);
				tv.setBackgroundDrawable(null);
			}
		}
	}

	/**
	 * 显示列表1：消息列表2：订阅列表
	 */
	private void displayListView() {
		// The no-data view is hidden first and shown again only if the selected list has no rows.
		// For example, selectedIndex "1" with no subscriptions hides both lists and shows only
		// that view.
		nodatatext.setVisibility(View.GONE);
		if (selectedIndex != null && selectedIndex.equals("1")) {
			subsListView.setVisibility(View.VISIBLE);
			msgListView.setVisibility(View.GONE);
			if (subsAdapter.getCount() < 1) {
				subsListView.setVisibility(View.GONE);
				nodatatext.setVisibility(View.VISIBLE);
			}
		} else {
			msgListView.setVisibility(View.VISIBLE);
			subsListView.setVisibility(View.GONE);
			if (msgAdapter.getCount() < 1) {
				msgListView.setVisibility(View.GONE);
				nodatatext.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initData() {
		List<MessageInfo> mList = new ArrayList<MessageInfo>();
		List<MessageInfo> sList = new ArrayList<MessageInfo>();

		for (MessageInfo msg : all_info_list) {
			// Content holding ">>>" marks a subscription. getView, deleteAllClick and
			// showDeleteDialog use the same test, so the split stays consistent.
			if (msg.getContent().indexOf(">>>") != -1) {
				sList.add(msg);
			} else {
				mList.add(msg);
			}
		}
		msgAdapter.refresh(mList);
		subsAdapter.refresh(sList);
	}

	/**
	 * 单击 消息listview 按钮事件；
	 */
	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The message is read from the row's tag, set in getView, rather than looked up by
			// position.
			MessageInfo msg = (MessageInfo) view.getTag();
			String content = msg.getContent();
			Log.e("tag", "content = " + content);
			if (content.indexOf(">>>sid=2") != -1) {
				// The enterprise id is whatever follows the last "=". For example,
				// "Offer>>>sid=2&eid=57" splits into "Offer>>>sid", "2&eid" and "57", giving "57".
				String[] data_id = content.split("=");
				goToCommpany(data_id[data_id.length - 1]);
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, MessageBrowserInfo.class);
				intent.putExtra("time", msg.getDatetime());
				intent.putExtra("picurl", msg.getImgUrl());
				intent.putExtra("content", msg.getContent());
				activity.startActivity(intent);
			}
		}
	};

	/**
	 * 进入子菜单点击查看信息监听器
	 */
	private NetTaskResultInterface back = new NetTaskResultInterface() {
		// Receives the result of the request started in goToCommpany. Only a ChannelList opens the
		// sub-page, carrying the enterpriseId stored before the request. The progress dialog
		// closes in every case, including a null result.
		public void netTaskResultInterface(BaseEntity _baseEntity) {
			if (_baseEntity != null && _baseEntity instanceof ChannelList) {
				ChannelList category = (ChannelList) _baseEntity;
				Intent it = new Intent(activity, YelloPageActivitySon.class);
				it.putExtra("what", 2);
				it.putExtra("category", category);
				it.putExtra("enterpriseId", enterpriseId);
				activity.startActivity(it);
			}
			myProgressDialog.closeProgressDialog();
		}
	};

	// 跳转到查看企业的子菜单界面
	private void goToCommpany(String _enterpriseId) {
		// Kept in a field because the callback reads it after the request completes.
		enterpriseId = _enterpriseId;
		// The progress dialog is created on first use and reused by later requests.
		if (myProgressDialog == null)
			myProgressDialog = new MyProgressDialog(activity, activity
					.getString(R.string.loading));
		YellowParser2_10 parser = new YellowParser2_10(Constants.companyId,
				_enterpriseId);
		Constants.netWork(back, parser, myProgressDialog, activity);
	}

	/**
	 * 长按listview 事件；
	 */
	private AdapterView.OnItemLongClickListener longClickItem = new AdapterView.OnItemLongClickListener() {
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The adapter is chosen by tab. The position indexes that adapter's list, from which
			// the row is removed once the user confirms.
			if (selectedIndex != null && selectedIndex.equals("1")) {
				subsAdapter.deleteItem((MessageInfo) view.getTag(), position);
			} else {
				msgAdapter.deleteItem((MessageInfo) view.getTag(), position);
			}
			// Consumed, so lifting the finger does not also tap the row.
			return true;
		}
	};

	/**
	 * 删除全部
	 */
	public void deleteAllClick() {
		if (selectedIndex != null && selectedIndex.equals("1")) {
			// Deletes the current tab's kind of message from both the database and all_info_list.
			// The i-- after each removal revisits the slot the next element shifted into. For
			// example, with [s, m, s] on tab "1", both s entries are removed and m is kept.
			for (int i = 0; i < all_info_list.size(); i++) {
				MessageInfo msg = all_info_list.get(i);
				if (msg.getContent().indexOf(">>>") != -1) {
					dbManager.delete(Integer.parseInt(msg.getId()));
					all_info_list.remove(i);
					i--;
				}
			}
			// Only the visible adapter is emptied; the other tab's adapter and its entries are
			// left as they were.
			subsAdapter.clearData();
		} else {
			for (int i = 0; i < all_info_list.size(); i++) {
				MessageInfo msg = all_info_list.get(i);
				if (msg.getContent().indexOf(">>>") == -1) {
					dbManager.delete(Integer.parseInt(msg.getId()));
					all_info_list.remove(i);
					i--;
				}
			}
			msgAdapter.clearData();
		}
		Toast.makeText(activity, "删除成功！", Toast.LENGTH_SHORT).show();
	}

	/**
	 * listview 适配器；
	 */
	private class ListViewAdapter extends BaseAdapter {

		private List<MessageInfo> list;

		/**
		 * Each adapter owns its own download task list and connection, and both report to the
		 * shared multiImgBack callback. The 3 is only an initial capacity.
		 */
		public ListViewAdapter() {
			list = new ArrayList<MessageInfo>();
			netTasks = new ArrayList<NetTask>(3);
			multiDown = new MultiNetConnection(multiImgBack, netTasks, activity);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		MultiNetConnection multiDown = null;
		List<NetTask> netTasks = null;

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(
						R.layout.messagebrowser_item, null);
			}

			MessageInfo msg = list.get(position);
			// The tag lets the click and long-click handlers recover the row's message.
			convertView.setTag(msg);

			String content = msg.getContent();
			String msgImgUrl = msg.getImgUrl();
			// Subscription rows show only the text before the marker and never an image.
			if (content.indexOf(">>>") != -1) {
				content = content.substring(0, content.indexOf(">>>"));
				msgImgUrl = null;
			}

			((TextView) convertView.findViewById(R.id.content))
					.setText(content);
			((TextView) convertView.findViewById(R.id.time)).setText(msg
					.getDatetime());
			if (msgImgUrl != null && msgImgUrl.trim().length() > 0) {
				msgImgUrl = parserUrl(msgImgUrl);
				// Both the storage file and the memory cache are keyed by the file name
				// FileManager derives from the URL.
				final String fileName = fileManager.getFileName(msgImgUrl);

				// Image lookup runs in tiers: a live cached bitmap is shown at once; a file on
				// storage is decoded in the background and the list rebinds afterwards; otherwise
				// a placeholder is shown and a download is queued.
				if (fileManager.isFileExist(fileName)) {
					Bitmap bm = null;
					if (imgCache != null && imgCache.get(fileName) != null
							&& imgCache.get(fileName).get() != null) {
						bm = imgCache.get(fileName).get();
						((ImageView) convertView.findViewById(R.id.msgImg))
								.setImageBitmap(bm);
						convertView.findViewById(R.id.msgImg)
								.setVisibility(View.VISIBLE);
					} else {
						// 异步加载SD卡中的缓存图片
						LocalTaskLoadImageFromSDCard localTask = new LocalTaskLoadImageFromSDCard();
						localTask
								.setBackInterface(new LocalTaskLoadImageFromSDCardInterface() {
									public void localTaskLoadImageFromSDCardInterface(
											Bitmap _bm) {
										// A file that does not decode is not cached, or every
										// rebind would load it again.
										if (_bm == null)
											return;
										SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(
												_bm);
										imgCache.put(fileName, softRef);
										notifyDataSetChanged();
									}
								});
						String path = fileManager.getDirPath() + File.separator
								+ fileName;
						// Until the decode finishes, the image view keeps whatever a recycled row
						// last showed.
						localTask.execute(path);
					}
				} else {
					((ImageView) convertView.findViewById(R.id.msgImg))
							.setImageResource(R.drawable.newsicon);
					convertView.findViewById(R.id.msgImg)
							.setVisibility(View.VISIBLE);
					if (!listImageUrlCache.containsValue(msgImgUrl)) {
						// The URL is recorded before the download starts, so rebinding during the
						// download does not queue it twice.
						listImageUrlCache.put(position, msgImgUrl);
						NewsImageBack newsImageBack = new NewsImageBack(
								fileName, msgImgUrl, null, fileManager);
						netTasks.add(newsImageBack);
						// A connection still PENDING is started here. While it is running, the new
						// task is only appended to the shared netTasks list. A FINISHED connection
						// is replaced by a new one holding just this task, and started.
						if (multiDown.getStatus().equals(
								AsyncTask.Status.PENDING)) {
							multiDown.execute("");
						} else if (multiDown.getStatus().equals(
								AsyncTask.Status.FINISHED)) {
							netTasks.clear();
							netTasks.add(newsImageBack);
							multiDown = new MultiNetConnection(multiImgBack,
									netTasks, activity);
							multiDown.execute("");
						}
					}
				}
			} else {
				convertView.findViewById(R.id.msgImg)
						.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Copies the given items into the adapter's own list, so later removals here leave the
		 * caller's list untouched.
		 */
		public void refresh(List<MessageInfo> newData) {
			list.clear();
			list.addAll(newData);
			notifyDataSetChanged();
		}

		public void deleteItem(final MessageInfo msg, final int index) {
			showDeleteDialog(msg, index);
		}

		private void showDeleteDialog(final MessageInfo msg, final int index) {

			String msgContent = msg.getContent();
			int markIndex = msgContent.indexOf(">>>");
			if (markIndex != -1) {
				msgContent = msgContent.substring(0, markIndex);
			}

			String msgStr = activity.getString(R.string.isdeletestr)
					+ msgContent;
			new AlertDialog.Builder(activity)
					.setTitle(R.string.dialogtip)
					.setMessage(msgStr)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// The database row is deleted first. The adapter then drops
									// the row at the index captured at long-press time, and
									// all_info_list drops the entry by id. Integer.parseInt throws
									// on a non-numeric id.
									dbManager.delete(Integer.parseInt(msg
											.getId()));
									list.remove(index);
									notifyDataSetChanged();
									deleteCurrentList(msg);
								}
							}).setNegativeButton(R.string.cancel, null).show();
		}

		private void deleteCurrentList(MessageInfo msg) {

			// Matches by id and removes only the first match.
			for (int i = 0; i < all_info_list.size(); i++) {
				MessageInfo m = all_info_list.get(i);
				if (m.getId().equals(msg.getId())) {
					all_info_list.remove(i);
					break;
				}
			}

		}

		/**
		 * Clears only the adapter's rows; callers update all_info_list themselves.
		 */
		public void clearData() {
			list.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Null until loadView first runs, which is why the download callback checks it.
	 */
	private HashMap<String, SoftReference<Bitmap>> imgCache = null;

	private MultiNetResultInterface multiImgBack = new MultiNetResultInterface() {

		@Override
		public void NetResultSuccessInterface(NetTask successTask) {
			if (successTask != null) {
				// The task tag is used as the cache key, and the returned bitmap is cached under
				// it. Only the message adapter is refreshed, since only message rows show images.
				String _fileName = (String) successTask.getTag();
				Bitmap bm = (Bitmap) successTask.getResult();
				SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(bm);
				if (imgCache != null) {
					imgCache.put(_fileName, softRef);
				}
				if (msgAdapter != null) {
					msgAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void NetResultOverInterface(List<NetTask> failTask) {

		}

	};

}
