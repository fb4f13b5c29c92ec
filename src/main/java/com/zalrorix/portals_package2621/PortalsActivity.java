/*
 * Runs the app's main screen: a horizontally scrolling container with a slide-out menu on the left
 * and one content page at a time on the right. On first launch a guide view comes before it.
 * onCreate either shows the guide or goes straight to initMain, which builds the menu, title bar,
 * ad banner and cache folders. initMain then hides a loading overlay through removeLoadingView
 * when a 200 ms timer, a 5 s timer or a login broadcast arrives. Menu taps reach
 * MenuClickListener, which records the page in AppState, creates the matching page object on first
 * use, swaps it in through addViewToMainContent and slides the menu shut. AppState then decides
 * which banner flag isShowAd reads, what the back and menu keys do and where a login result leads.
 */
package com.zalrorix.portals_package2621;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.ad.action.Action_ADInvoker;
import com.zalrorix.ad.constant.ADConstant;
import com.zalrorix.customview.MenuView;
import com.zalrorix.customview.MyHorizontalScrollView;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package2621.constants.Constants;
import com.zalrorix.portals_package2621.entity.channel.Channel;
import com.zalrorix.portals_package2621.entity.channel.ChannelList;
import com.zalrorix.portals_package2621.messbase.MessageManager;
import com.zalrorix.portals_package2621.messbase.MsgManagerView;
import com.zalrorix.portals_package2621.parse.job.JobEntity;
import com.zalrorix.portals_package2621.parse.on_line_statistical.OnLineParse;
import com.zalrorix.portals_package2621.parse.prod_category.ProductCateEntity;
import com.zalrorix.portals_package2621.parse.yellow1_2.YellowCategory;
import com.zalrorix.portals_package2621.parse.yellow1_2.YellowPageListEntity;
import com.zalrorix.portals_package2621.utils.FileManager;
import com.zalrorix.portals_package2621.views.BaseActivity;
import com.zalrorix.portals_package2621.views.BaseView;
import com.zalrorix.portals_package2621.views.CircleView;
import com.zalrorix.portals_package2621.views.CompanyPage;
import com.zalrorix.portals_package2621.views.ExhibitionPage;
import com.zalrorix.portals_package2621.views.IndustryNews;
import com.zalrorix.portals_package2621.views.JobMessagePage;
import com.zalrorix.portals_package2621.views.MessageView;
import com.zalrorix.portals_package2621.views.MorePage;
import com.zalrorix.portals_package2621.views.MyWebView;
import com.zalrorix.portals_package2621.views.Opportunity;
import com.zalrorix.portals_package2621.views.ProductPage;
import com.zalrorix.portals_package2621.views.SearchPage;
import com.zalrorix.portals_package2621.views.guide.GuideView;
import com.zalrorix.portals_package2621.views.sonviews.AroundMapActivity;
import com.zalrorix.portals_package2621.views.sonviews.BlogSetActivity;
import com.zalrorix.portals_package2621.views.sonviews.CollectionDetail;
import com.zalrorix.portals_package2621.views.sonviews.LoginActivity;
import com.zalrorix.portals_package2621.views.sonviews.MyAllCommentActivity;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class PortalsActivity extends BaseActivity {
	/**
	 * Fallback delay in ms after which the loading overlay is hidden even if no login broadcast
	 * has come; it is scheduled at the end of initMain.
	 */
	private final int LODING_TIME_MAX = 5000;
	/**
	 * Delay in ms before the overlay is hidden when autoLogin() returns false.
	 */
	private final int LODING_TIME_MIN=200;
	
	/**
	 * Page identifiers. Each one is also the string tag the menu entries carry, compared as
	 * AppState_X+"". Circle (5) and Message (9) also serve as request codes for the login screen.
	 */
	public static final int AppState_News = 1;
	public static final int AppState_YellowPage = 2;
	public static final int AppState_Opportunity = 3;
	private final int AppState_Exhibition = 4;
	private final int AppState_Circle = 5;
	private final int AppState_ProductPage = 6;
	public static final int AppState_OfficialSite = 7;		
	public static final int AppState_Job = 8;
	public static final int AppState_Message = 9;
	private final int AppState_Search = 10;
	private final int AppState_More = 11;
	/**
	 * Current page. It starts on News, is set only through changeAppState, and chooses the ad flag
	 * in isShowAd and the case the banner close button clears in initAd.
	 */
	private int AppState = AppState_News;
	
	private View appLayout,adLayout = null,loadingView = null;

	private ViewGroup menulayout,contentlayout;

	private YellowPageListEntity companyEntity;

	public MenuView menuView;
	public LayoutInflater inflater;

	private CircleView mCirclePage;
	private ExhibitionPage mExhibitionPage;
	private MyWebView mWebViewPage;
	private MorePage mMorePage;
	private SearchPage mSearchPage;
	private MessageView mMessagePage;
	private JobMessagePage jobMessagePage;
	private CompanyPage mYellowPage;
	private Opportunity mOpportunity;
	private IndustryNews mViewNews;
	private ProductPage mProductPage;
	private MsgManagerView msgManagerView;

	private MyHorizontalScrollView scrollView;
	private ImageView btnSlide;

	private Button mMapButton;
	private LinearLayout banner;
	
	private TextView mTitletv;
	private ImageView mLogoiv;

	/**
	 * Holds the loading-overlay timers so onDestroy can cancel them; it stays null if initMain
	 * never ran.
	 */
	private Timer mTimer;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				removeLoadingView();
				break;

			default:
				break;
			}
		}

		

	};

	/**
	 * 隐藏加载界面并显示新闻页
	 */
	private void removeLoadingView() {
		// Acts only while the overlay is still shown, so the first of the 200 ms timer, the 5 s
		// timer or the login broadcast hides it and opens News; later calls do nothing. The
		// message is handled after initMain has returned, so contentlayout is already set when
		// loadIndustryNewsView runs.
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading));
			loadingView.setVisibility(View.GONE);
			MenuView.Menu_News.setChecked(true);
			loadIndustryNewsView(null);
		}
	}
	
	
	/**
	 * Dispatches menu taps by the tapped view's tag, e.g. tag "3" selects Opportunity. A view
	 * without a tag yields "", matches no branch, but still hides the map button and re-runs
	 * isShowAd. For most pages an existing page object is re-added as it is, and only the first
	 * visit calls its load method with null.
	 */
	class MenuClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// The map button belongs to the yellow-page listing, so every tap hides it first; the
			// Yellow Page branch may show it again.
			if(mMapButton!=null&&mMapButton.getVisibility()==View.VISIBLE){
				mMapButton.setVisibility(View.GONE);
			}
			String tag = "";
			if (v.getTag() != null)
				tag = v.getTag().toString();

			if (tag.equals(AppState_News+"")) {
				if (changeAppState(AppState_News, AppState)) {
					// The menu is open while its entry is tapped, so this click slides it closed.
					btnSlide.performClick();
					if (mViewNews != null) {
						addViewToMainContent(mViewNews);
					} else {
						loadIndustryNewsView(null);
					}
				}
			} else if (tag.equals(AppState_YellowPage+"")) {
				// Shown only when the merber_version string resource equals member_18000, and this
				// happens before the page is loaded.
				if(mMapButton!=null){
					if(getString(R.string.merber_version).equals("member_18000"))
						mMapButton.setVisibility(View.VISIBLE);
				}
				if (changeAppState(AppState_YellowPage, AppState)) {
					btnSlide.performClick();
					if (mYellowPage != null) {
						addViewToMainContent(mYellowPage);
					} else {
						loadCompanyPage(null);
					}
				}
			} else if (tag.equals(AppState_Opportunity+"")) {
				if (changeAppState(AppState_Opportunity, AppState)) {
					btnSlide.performClick();
					if (mOpportunity != null) {
						addViewToMainContent(mOpportunity);
					} else {
						loadOpportunityView(null);
					}
				}
			} else if (tag.equals(AppState_Exhibition+"")) {
				if (changeAppState(AppState_Exhibition, AppState)) {
					btnSlide.performClick();
					if (mExhibitionPage != null) {
						addViewToMainContent(mExhibitionPage);
					} else {
						loadExhibitionView(null);
					}
				}
			} else if (tag.equals(AppState_Circle+"")) {
				// Circle and Message need a login. Otherwise LoginActivity is started with the page's
				// state as request code, and onActivityResult opens the page after a successful login.
				if (Constants.isLogIn) {
					if (changeAppState(AppState_Circle, AppState)) {
						loadCirclePage();
						btnSlide.performClick();
					}

				} else {
					Intent it = new Intent(PortalsActivity.this,
							LoginActivity.class);
					startActivityForResult(it, AppState_Circle);
				}
			} else if (tag.equals(AppState_ProductPage+"")) {
				if (changeAppState(AppState_ProductPage,
						AppState)) {
					btnSlide.performClick();
					if (mProductPage != null) {
						addViewToMainContent(mProductPage);
					} else {
						loadProdCateListPage(null);
					}
				}
			} else if (tag.equals(AppState_Job+"")) {
				if (changeAppState(AppState_Job, AppState)) {
					btnSlide.performClick();
					if (jobMessagePage  != null) {
						addViewToMainContent(jobMessagePage);
					} else {
						loadJobMessageListPage(null);
					}
				}
			} else if (tag.equals(AppState_OfficialSite+"")) {
				if (changeAppState(AppState_OfficialSite, AppState)) {
					// Unlike the other pages, this one is added before the menu is slid closed.
					if (mWebViewPage != null) {
						addViewToMainContent(mWebViewPage);
					} else {
						loadWebView(Constants.official_website);
					}
					btnSlide.performClick();
				}
			} else if (tag.equals(AppState_More+"")) {
				if (changeAppState(AppState_More, AppState)) {
					// More and Search call their load method on every visit, not only the first.
					loadMorePage();
					btnSlide.performClick();
				}
			} else if (tag.equals(AppState_Search+"")) {
				if (changeAppState(AppState_Search, AppState)) {
					loadSearchPage();
					btnSlide.performClick();
				}
			} else if (tag.equals(AppState_Message+"")) {
				if (Constants.isLogIn) {
					if (changeAppState(AppState_Message,
							AppState)) {
						loadMessagePage();
						// With messages queued, isReadMsg is cleared and the menu badge gets the
						// current count, e.g. 3 queued messages set the badge to 3.
						if (msgManagerView != null) {
							int num = MessageManager.messages.size();
							if (num > 0)
								Constants.isReadMsg = false;
							msgManagerView.num(num);
						}
						btnSlide.performClick();
					}
				} else {

					// Unlike the Circle branch, this one slides the menu closed before the login
					// screen opens.
					btnSlide.performClick();
					Intent it = new Intent(PortalsActivity.this,
							LoginActivity.class);
					startActivityForResult(it, AppState_Message);
				}
			}
			// Runs after every tap, so the banner follows the new AppState; pages without a case
			// in isShowAd, such as Search or More, hide it.
			isShowAd();
		}
	}

	/**
	 * Read once in onCreate and later sent to the statistics call, as "yes" on the first launch
	 * and "no" after.
	 */
	boolean ranBefore = false;
	private String ISFIRSTRUN = "isFristRun";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ranBefore = hasRunBefore();
		// On first launch the guide is shown and initMain waits until its button is tapped; until
		// then btnSlide stays null, which dispatchKeyEvent relies on.
		if(!ranBefore){
			final GuideView guideView = new GuideView(this);
			setContentView(guideView.getView(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					guideView.end();
					initMain();
				}
			}));
			// The flag is written at once, before the guide is dismissed, so a launch that ends
			// inside the guide still counts as a run.
			firstRun();
		}else{
			initMain();
		}
	}
	
	private boolean hasRunBefore() {
		SharedPreferences preferences = getSharedPreferences(ISFIRSTRUN, MODE_PRIVATE);
        // A missing key reads as false, so a fresh install reports that it has not run.
        return preferences.getBoolean("first", false);
	}
	
	private void firstRun(){
		SharedPreferences preferences = getSharedPreferences(ISFIRSTRUN, MODE_PRIVATE);
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putBoolean("first", true);
    	editor.commit();
	}
	
	/*
	 * 初始化界面
	 */
	private void initMain(){
		// Order matters: loadingView and the login receiver are set before the overlay timer is
		// scheduled, and appLayout must exist before initAd looks up the banner in it. When
		// autoLogin() is true, a progress bar shows and the overlay waits for the login broadcast
		// or the 5 s timer.
		setContentView(R.layout.main_scroll_view);
		CreateCacheFileDir();
		inflater = LayoutInflater.from(this);
		ADConstant.NODE_CONTENT_APP_ID=getString(R.string.appid);
		ADConstant.NETSTYLE_URL=getString(R.string.ad_url);
		
		loadingView = findViewById(R.id.loadingview);
		registBroadCast();
		if(autoLogin()){
			loadingView.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		}else{
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
					
				}
			}, LODING_TIME_MIN);
			
		}
		menulayout = (ViewGroup) findViewById(R.id.menulayout);
		View.OnClickListener listener = new MenuClickListener();
		menuView = new MenuView(this, menulayout, listener);
		menuView.initMenu();
		mChannelList=menuView.mChannelList;
		// 获得父layout 用来容纳内容的layout
		appLayout = inflater.inflate(R.layout.main_horz_content, null);// 当前选中的应用view
		appLayout.setOnClickListener(null);
		mLogoiv = (ImageView) appLayout.findViewById(R.id.logo);
		mTitletv = (TextView) appLayout.findViewById(R.id.title);
		mMapButton = (Button) appLayout.findViewById(R.id.rbtn_map);
		mMapButton.setOnClickListener(mapModeClick);
		// A non-empty appName string replaces the logo with a text title; an empty one keeps the
		// logo.
		if(!getString(R.string.appName).equals("")){
			mTitletv.setText(getString(R.string.appName));
			mLogoiv.setVisibility(View.GONE);
		}
		contentlayout = (ViewGroup) appLayout.findViewById(R.id.content);
		ViewGroup titleLayout = (ViewGroup) appLayout.findViewById(R.id.layouttitle);

		scrollView = (MyHorizontalScrollView) findViewById(R.id.myScrollView);

		btnSlide = (ImageView) titleLayout.findViewById(R.id.BtnSlide);
		// The floatview is handed to ClickListenerForScrolling, which shows it while the menu is
		// open and hides it when the menu closes.
		btnSlide.setOnClickListener(new ClickListenerForScrolling(scrollView,
				menulayout, appLayout.findViewById(R.id.floatview)));

		initScrollView(appLayout);
		initConfig();
		// initScrollView has already clicked once, opening the menu and setting menuOut to true.
		// This second click sets menuOut back to false and scrolls to the menu's measured width,
		// so the content page is in view after startup.
		btnSlide.performClick();
		getNetOrderVec();

		initDisplayMetrics();
		initAd();
		onLineStatistical();
		// The 200 ms delay may already run on mTimer; one timer lets onDestroy cancel both.
		if (mTimer == null)
			mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				
			}
		}, LODING_TIME_MAX);
	}
	
	/*
	 * 上传统计后台
	 */
	private void onLineStatistical(){
		TelephonyManager phoneMgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		String mobile_num = "";
		// getLine1Number may return null, and then the empty string is sent.
		if(phoneMgr.getLine1Number()==null){
			mobile_num="";
		}else{		
			mobile_num = phoneMgr.getLine1Number();//获取本机号码
		}
		// !ranBefore is true only on the first launch, so the first field is "yes" then and "no"
		// afterwards.
		OnLineParse mParse = new OnLineParse((!ranBefore?"yes":"no"), mobile_num,Build.MODEL,Build.VERSION.RELEASE);
		Constants.netWork(onLine_nri, mParse, null, this);
	}
	
	/**
	 * The reply to the statistics call is ignored.
	 */
	private NetTaskResultInterface onLine_nri = new NetTaskResultInterface() {
		
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {}
	};
	
	private void initDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Stored in static fields of Constants for other screens to read.
		Constants.screenWidth = dm.widthPixels;
		Constants.screenHeigth = dm.heightPixels;

	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result counts only when the login flag is set and a mobile number is present;
		// resultCode is not checked. Otherwise menuView.setChecked gets the current page's tag, so
		// the menu marks the page still in view and not the one that asked for login.
		if (Constants.isLogIn && !Constants.mobileNumber.equals("")){
			if (requestCode == AppState_Circle) {
				if (changeAppState(AppState_Circle, AppState)) {
					loadCirclePage();
					btnSlide.performClick();
				}

			} else if (requestCode == AppState_Message) {
				if (changeAppState(AppState_Message, AppState)) {
					loadMessagePage();
					btnSlide.performClick();
				}
			} else if (requestCode == 11//blog
					) {
				Intent it = new Intent(PortalsActivity.this,
						BlogSetActivity.class);
				startActivity(it);
			} else if (requestCode == 12) {
				Intent it = new Intent(PortalsActivity.this,
						MyAllCommentActivity.class);
				startActivity(it);
			} else if (requestCode == 13) {
				// 我的收藏列表
				Intent it = new Intent(PortalsActivity.this,
						CollectionDetail.class);
				it.putExtra("mChannelList", getmChannelList());
				startActivity(it);
			}
		}else{
			menuView.setChecked(AppState+"");
		}
	}

	/**
	 * Replaced in initMain by the menu's own list, so CollectionDetail receives the channels the
	 * menu built.
	 */
	private ChannelList mChannelList = new ChannelList();
	
	public ChannelList getmChannelList() {
		return mChannelList;
	}

	/**
	 * Static hand-off to AroundMapActivity, filled from the yellow page just before the map screen
	 * starts.
	 */
	public static List<YellowCategory> ycList;
	/**
	 * 查看地图模式
	 */
	private View.OnClickListener mapModeClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PortalsActivity.this,
					AroundMapActivity.class);
			// The button only becomes visible in the Yellow Page branch, and that branch creates
			// mYellowPage, so the page exists by the time this runs.
			ycList = mYellowPage.getYcList();
			startActivity(intent);
		}

	};
	/**
	 * 获取栏目模块排序
	 */
	private void getNetOrderVec() {
		// Each entry has the form "id,name", and ids below 5 become Channel objects:
		// "3,Opportunity" is kept and "7,Site" is skipped. A non-numeric id throws
		// NumberFormatException, and an entry without a comma throws
		// ArrayIndexOutOfBoundsException. The vector is local to this method.
		String[] menuStr = getResources().getStringArray(R.array.menu_str);
		Vector<Channel> channelVec = new Vector<Channel>();
		for (int i = 0; i < menuStr.length; i++) {
			String[] menu0 = menuStr[i].split(",");
			if (Integer.valueOf(menu0[0]).intValue() < 5) {
				Channel mChannel = new Channel();
				mChannel.setSectionId(menu0[0]);
				mChannel.setSectionName(menu0[1]);
				channelVec.add(mChannel);
			}

		}
	}

	// 分栏目广告标识
	private void initAd() {
		adLayout = appLayout.findViewById(R.id.bannerlayout);
		// Each page's banner flag is true only when its string resource is exactly "show"; these
		// static flags are what isShowAd reads.
		Constants.isShowAD_News = getString(R.string.ad_lable1).equals("show") ? true
				: false;
		Constants.isShowAD_Yellowpage = getString(R.string.ad_lable2).equals(
				"show") ? true : false;
		Constants.isShowAD_Opportunity = getString(R.string.ad_lable3).equals(
				"show") ? true : false;
		Constants.isShowAD_EXHIBITION = getString(R.string.ad_lable4).equals(
				"show") ? true : false;
		Constants.isShowAD_Circle = getString(R.string.ad_lable5).equals("show") ? true
				: false;
		Constants.isShowAD_PRODUCT = getString(R.string.ad_lable6).equals(
				"show") ? true : false;
		Constants.isShowAD_OfficialSite = getString(R.string.ad_lable7).equals(
				"show") ? true : false;
		Constants.isShowAD_JOB = getString(R.string.ad_lable8).equals(
				"show") ? true : false;

		// 当API版本低于SDK7 或者以上全部云公告都没打开不需要加载布局
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
		if (Constants.isShowAD_Circle || Constants.isShowAD_EXHIBITION
				|| Constants.isShowAD_News || Constants.isShowAD_Opportunity
				|| Constants.isShowAD_Circle || Constants.isShowAD_PRODUCT
				||Constants.isShowAD_OfficialSite || Constants.isShowAD_Yellowpage 
				|| Constants.isShowAD_JOB) {
			banner = (LinearLayout) appLayout.findViewById(R.id.banner);
			Button mclose = (Button) appLayout.findViewById(R.id.bannerclose);
			mclose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Closing hides the banner and clears only the current page's static flag.
					// Other pages keep their ads, and the closed page stays without one for the
					// rest of the process.
					adLayout.setVisibility(View.GONE);
					switch (AppState) {
					case PortalsActivity.AppState_News:
						Constants.isShowAD_News = false;
						break;
					case PortalsActivity.AppState_YellowPage:
						Constants.isShowAD_Yellowpage = false;
						break;
					case PortalsActivity.AppState_Opportunity:
						Constants.isShowAD_Opportunity = false;
						break;
					case AppState_Exhibition:
						 Constants.isShowAD_EXHIBITION = false;
						break;
					case AppState_Circle:
						Constants.isShowAD_Circle = false;
						break;
					case AppState_ProductPage:
						Constants.isShowAD_PRODUCT = false;
						break;
					case PortalsActivity.AppState_OfficialSite:
						Constants.isShowAD_OfficialSite = false;
						if(mWebViewPage!=null)
							mWebViewPage.closeAdLable();
						break;
					case PortalsActivity.AppState_Job:
						Constants.isShowAD_JOB = false;
						break;
					default:

						break;
					}

				}
			});
			advertiseBanner();
			isShowAd();
		}
		}else{
			adLayout.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * 分栏目广告标识 状态判断是否显示广告
	 */
	private void isShowAd() {
		// adLayout is null only before initAd has run. The banner shows only when the current
		// page's flag is on and advertiseBanner has already sent its request. Message, Search and
		// More have no case here, so they always hide it.
		if (adLayout != null) {
			boolean isShow = false;
			switch (AppState) {
			
			case AppState_News:
				isShow = Constants.isShowAD_News;
				break;
			case AppState_YellowPage:
				isShow = Constants.isShowAD_Yellowpage;
				break;
			case AppState_Opportunity:
				isShow = Constants.isShowAD_Opportunity;
				break;
			case AppState_Exhibition:
				isShow = Constants.isShowAD_EXHIBITION;
				break;
			case AppState_Circle:
				isShow = Constants.isShowAD_Circle;
				break;
			case AppState_ProductPage:
				isShow = Constants.isShowAD_PRODUCT;
				break;
			case AppState_OfficialSite:
				isShow = Constants.isShowAD_OfficialSite;
				break;
			case AppState_Job:
				isShow = Constants.isShowAD_JOB;
				break;
			default:
				break;
			}
			adLayout.setVisibility((isShow == true&&isloaded == true) ? View.VISIBLE : View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Creates the message badge view once, bound to the menu's message entry and seeded with
		// the current queued-message count; later resumes reuse it.
		if (msgManager != null) {
			int num = MessageManager.messages.size();
			if (msgManagerView == null) {
				msgManagerView = new MsgManagerView(MenuView.Menu_MsgView, num);
				msgManager.setMsgManagerView(msgManagerView);
			}
		}
	}
	private void initConfig() {
		// Copies string resources into static Constants fields; info_id and infoAddress both come
		// from infoaddress.
		Constants.companyId = getString(R.string.companyid);
		Constants.app_id=getString(R.string.appid);
		Constants.info_id=getString(R.string.infoaddress);
		Constants.infoAddress = getString(R.string.infoaddress);
		Constants.shareUrl = getString(R.string.soft_download_ur);
	}

	/**
	 * 填充企业画册
	 */
	public void showCompanyView() {
		// Reloads the last entity passed to loadCompanyPage, and does nothing if that entity was
		// null or none has been passed yet.
		if (companyEntity != null) {
			loadCompanyPage(companyEntity);
		}
	}
	/**
	 * Entity captured on the first call of loadIndustryNewsView and reused when a later call
	 * passes null.
	 */
	com.zalrorix.portals_package2621.entity.industrynews.IndustryNews mNewsAll = null;
	/**
	 * 填充新闻list
	 * 
	 * @param mNews
	 */
	public void loadIndustryNewsView(com.zalrorix.portals_package2621.entity.industrynews.IndustryNews mNews) {
		// mNews is remembered only on the call that creates the page. removeLoadingView makes the
		// first call with null, so mNewsAll stays null and every later call loads exactly what it
		// is given. Had the first call carried an entity, later null calls would reload that one.
		if (mViewNews == null) {
			mViewNews = new IndustryNews(this);
			mNewsAll = mNews;
		}
		if (mNews == null && mNewsAll != null) {
			addViewToMainContent(mViewNews.loadView(mNewsAll));
		} else {
			addViewToMainContent(mViewNews.loadView(mNews));
		}
	}

	/**
	 * 填充商机list
	 * 
	 * @param mOpp
	 */
	private void loadOpportunityView(com.zalrorix.portals_package2621.entity.opportunity.Opportunity mOpp) {
		if (mOpportunity == null) {
			mOpportunity = new Opportunity(this);
		}
		addViewToMainContent(mOpportunity.loadView(mOpp));
	}

	/**
	 * 填充企业画册 view
	 * 
	 * @param entity
	 */
	private void loadCompanyPage(YellowPageListEntity entity) {
		// Stores the entity, even when it is null, so showCompanyView can reload it.
		companyEntity = entity;
		if (mYellowPage == null) {
			mYellowPage = new CompanyPage(this);
		}
		addViewToMainContent(mYellowPage.loadView(entity));
	}

	private void loadProdCateListPage(ProductCateEntity entity) {
		if (mProductPage == null) {
			mProductPage = new ProductPage(this);
		}
		addViewToMainContent(mProductPage.loadView(entity));
	}

	private void loadJobMessageListPage(JobEntity entity) {
		if (jobMessagePage == null) {
			jobMessagePage = new JobMessagePage(this);
		}
		addViewToMainContent(jobMessagePage.loadView(entity));
	}

	private void loadCirclePage() {
		if (mCirclePage == null) {
			mCirclePage = new CircleView(this);
		}
		addViewToMainContent(mCirclePage.loadView());
	}

	private void loadExhibitionView(YellowPageListEntity entity) {
		if (mExhibitionPage == null) {
			mExhibitionPage = new ExhibitionPage(this);
		}
		addViewToMainContent(mExhibitionPage.loadView(entity));
	}

	private void loadWebView(String url) {
		if (mWebViewPage == null) {
			mWebViewPage = new MyWebView(this);
		}
		addViewToMainContent(mWebViewPage.loadView(url));
	}

	private void loadMorePage() {
		if (mMorePage == null) {
			mMorePage = new MorePage(this);
		}
		addViewToMainContent(mMorePage.loadView());
	}

	private void loadSearchPage() {
		if (mSearchPage == null) {
			mSearchPage = new SearchPage(this);
		}
		addViewToMainContent(mSearchPage.loadView());
	}

	private void loadMessagePage() {
		if (mMessagePage == null) {
			mMessagePage = new MessageView(this);
		}

		addViewToMainContent(mMessagePage.loadView());
	}

	/**
	 * Page currently in the content area; leaveView is called on it before the next page is shown.
	 */
	private BaseView oldBaseView = null;

	/**
	 * 添加子页面到主页
	 *      
	 * 
	 * @param newBaseView
	 */
	public void addViewToMainContent(BaseView newBaseView) {
		// leaveView runs before the check below. A failed load therefore shows the loaderror toast
		// over an empty area and keeps oldBaseView pointing at the page already left.
		if (oldBaseView != null) {
			oldBaseView.leaveView();
		}
		if (contentlayout.getChildCount() > 0)
			contentlayout.removeAllViews();
		if (newBaseView == null || newBaseView.mainView == null) {
			Toast.makeText(PortalsActivity.this,
					getResources().getString(R.string.loaderror),
					Toast.LENGTH_SHORT).show();
		} else {
			contentlayout.addView(newBaseView.mainView);
			oldBaseView = newBaseView;
		}

	}

	private void LoginSuccess() {
		if(mMorePage!=null)
			mMorePage.setLoginedText();
	}

	/**
	 * Sets AppState and returns true in every case, ignoring oldState, so tapping the page already
	 * shown reloads it.
	 */
	private boolean changeAppState(int newState, int oldState) {
		AppState = newState;
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each step is guarded because initMain never runs if the guide is never dismissed, which
		// leaves mTimer and loginReceiver null. removeMessages drops an overlay message that a
		// timer has already posted.
		if (mViewNews != null)
			mViewNews.cancelTimer();
		if (mTimer != null)
			mTimer.cancel();
		handler.removeMessages(0);
		if (loginReceiver != null)
			unregisterReceiver(loginReceiver);
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		am.restartPackage(getPackageName());
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// btnSlide is null while the first-launch guide is shown, so every key event of any kind
		// asks to exit.
		if (btnSlide == null) {
			exitApp();
			return true;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// menuOut false means the content is in view, so back opens the menu; back with the
			// menu open asks to exit.
			if (ClickListenerForScrolling.menuOut == false)
				btnSlide.performClick();
			else
				exitApp();
			return true;
		} else if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			Log.e("tag", "AppState = " + AppState);
			// Outside the message page the menu key toggles the slide menu and is consumed. On the
			// message page it falls through, so the options menu with its delete-all entry can
			// appear.
			if (AppState != AppState_Message){
				btnSlide.performClick();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Single entry; onOptionsItemSelected treats any selection as delete-all on the message
		// page.
		menu.add(getString(R.string.deleteall));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		mMessagePage.deleteAllClick();
		return true;
	}

	public void exitApp() {
		// showDialog builds the dialog through onCreateDialog on first use and reuses it
		// afterwards.
		showDialog(DIALOG_EXITAPP_MESSAGE);// 主动弹出程序的提示框
	}

	public final int DIALOG_EXITAPP_MESSAGE = -1;// 退出程序框

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder dialogbBuilder;
		switch (id) {
		case DIALOG_EXITAPP_MESSAGE:
			// The title is the exitapp text followed by the app name and a question mark. OK ends
			// the process outright, and Cancel only dismisses the dialog.
			String exitString = getResources().getString(R.string.exitapp)
					+ getResources().getString(R.string.app_name) + "?";
			dialogbBuilder = new AlertDialog.Builder(PortalsActivity.this);
			dialog = dialogbBuilder
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(exitString)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			return dialog;
		default:
			break;
		}
		return null;
	}

	/**
	 * 创建图片缓存目录
	 * */
	private void CreateCacheFileDir() {

		// The yellow-photo folder is created if absent and its files are deleted on every launch.
		// The other folders are only created when missing and keep their contents.
		FileManager yellow = new FileManager(getString(R.string.portalphoto)
				+ File.separator + getString(R.string.yellowphoto));
		if (!FileManager.isExistDir(getString(R.string.portalphoto)
				+ File.separator + getString(R.string.yellowphoto))) {
			yellow.createDir(getString(R.string.portalphoto) + File.separator
					+ getString(R.string.yellowphoto));
		}
		yellow.deleteAllFile();
		// 创建行业动态缓存文件
		FileManager fm_industry = new FileManager(
				"portals_package2621/fm_industrynews");
		if (!FileManager.isExistDir("portals_package2621/fm_industrynews")) {
			fm_industry.createDir("portals_package2621/fm_industrynews");
		}
		FileManager fileManager = new FileManager(
				"portals_package2621/enterprise");
		if (!FileManager.isExistDir("portals_package2621/enterprise")) {
			fileManager.createDir("portals_package2621/enterprise");
		}

		// The enterprise FileManager also creates the product and message-photo folders, because
		// createDir takes the path as its argument.
		if (!FileManager
				.isExistDir("portals_package2621/mh_product")) {
			fileManager.createDir("portals_package2621/mh_product");

		}
		if (!FileManager.isExistDir(getString(R.string.portalphoto)
				+ File.separator + getString(R.string.messagebig))) {
			fileManager.createDir(getString(R.string.portalphoto)
					+ File.separator + getString(R.string.messagebig));
		}
		if (!FileManager.isExistDir(getString(R.string.portalphoto)
				+ File.separator + getString(R.string.messagesmall))) {
			fileManager.createDir(getString(R.string.portalphoto)
					+ File.separator + getString(R.string.messagesmall));
		}
	}

	/**
	 * 注册接收登录认证的广播
	 */
	private void registBroadCast() {
		IntentFilter intentFilter = new IntentFilter();
		// Action sent when login succeeds; onReceive checks it again before acting.
		intentFilter.addAction("cn.com.dns.login.broadcast");
		registerReceiver(loginReceiver = new MyBroadcastReciver(), intentFilter);
	}

	private MyBroadcastReciver loginReceiver;

	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Refreshes the More page's login text and hides the loading overlay, which ends the
			// wait started when autoLogin() returned true.
			if (intent.getAction().equals("cn.com.dns.login.broadcast")) {
				LoginSuccess();
				removeLoadingView();
			}
		}
	}
	/**
	 * Set when the banner request is first made, not when an ad arrives; isShowAd needs it true
	 * before the banner can show.
	 */
	boolean isloaded = false;
	private Action_ADInvoker invoker = null;
	public void advertiseBanner() {
		// Runs once per activity because of the invoker guard. The banner is requested at full
		// screen width in pixels and a height of 50, with the companyid string.
		if (invoker == null) {
			isloaded = true;
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels; 	 // 屏幕宽度（像素）
			invoker = new Action_ADInvoker();
			String enterId=getString(R.string.companyid);
			invoker.requestShow(banner, width, 50,enterId, PortalsActivity.this);
		}
	}
	@SuppressLint("ResourceAsColor")
	private void initScrollView(View v) {
		View	transparent=inflater.inflate(R.layout.transparent, null);
		transparent.setBackgroundColor(android.R.color.transparent);
		// The transparent view is child 0 of the scroll view, a see-through strip over the menu;
		// v, the content, is child 1.
		View[] children = new View[] { transparent, v };
		// Scroll to app (view[1]) when layout finished.
		int scrollToViewIdx = 1;
		// SizeCallbackForMenu narrows child 0 so part of the content stays on screen while the
		// menu is open.
		scrollView.initViews(children, scrollToViewIdx,
				new SizeCallbackForMenu(btnSlide));
		// First of the two startup clicks; initMain makes the second.
		btnSlide.performClick();
	}

	/**
	 * Sizes the scroll view's children: every child fills the view except child 0, which is
	 * narrowed by the slide button's width plus 20 px. A 480 px view and a 60 px button give
	 * btnWidth 80 and a 400 px strip, so 80 px of content stays beside the open menu.
	 */
	static class SizeCallbackForMenu implements MyHorizontalScrollView.SizeCallback {
		int btnWidth;
		View btnSlide;

		public SizeCallbackForMenu(View btnSlide) {
			super();
			this.btnSlide = btnSlide;
		}

		public void onGlobalLayout() {
			// Measured after layout; until then btnWidth is 0 and child 0 takes the full width.
			btnWidth = btnSlide.getMeasuredWidth() + 20;
		}

		public void getViewSize(int idx, int w, int h, int[] dims) {
			dims[0] = w;
			dims[1] = h;
			if (idx == 0) {
				dims[0] = w - btnWidth;
			}
		}
	}

	/**
	 * Toggles the menu: scroll x 0 shows the transparent strip over the menu, and x equal to the
	 * menu's width shows the content.
	 */
	static class ClickListenerForScrolling implements View.OnClickListener {
		HorizontalScrollView scrollView;
		View menu, vv;

		/**
		 * Static, so it is shared by all instances and keeps its value across activity instances
		 * in the process; true means the menu is open.
		 */
		public static boolean menuOut = false;

		public ClickListenerForScrolling(HorizontalScrollView scrollView,
				View menu, View v) {
			super();
			this.scrollView = scrollView;
			this.menu = menu;
			this.vv = v;
		}

		@Override
		public void onClick(View v) {
			// Read on each click; before the menu is measured it is 0, and closing then scrolls to
			// 0.
			int menuWidth = menu.getMeasuredWidth();

			menu.setVisibility(View.VISIBLE);
			// Opening scrolls to 0 and shows vv over the content; closing scrolls back by the
			// menu's width and hides vv.
			if (!menuOut) {
				int dx = 0;
				scrollView.smoothScrollTo(dx, 0);
				vv.setVisibility(View.VISIBLE);
			} else {
				int dx = menuWidth;
				scrollView.smoothScrollTo(dx, 0);
				vv.setVisibility(View.INVISIBLE);
			}
			menuOut = !menuOut;
		}
	}
}
