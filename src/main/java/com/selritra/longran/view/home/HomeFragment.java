/*
 * Builds and drives the home screen: once a city and region code are stored, refreUI sends one
 * batch of presenter requests, and each MainView callback fills its section. The batch covers the
 * carousel, buttons, news, ad, alliance promotions, flash sale, articles, case, paged hot products
 * and two promotion entries. On first load the batch waits until the region check succeeds in
 * setCheckRegion, while showError hides a section whose request failed or forces the city picker.
 * The carousel advances every 5 seconds: firstHandler reposts mRunnable, which bumps the shared
 * num and passes it to secondHandler to move the pager. Pull-down reloads everything, pull-up
 * pages hot products, and city changes return through onActivityResult.
 */
package com.selritra.longran.view.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.HomeArticleAdapter;
import com.selritra.longran.adapter.HomeHotProductAdapter;
import com.selritra.longran.adapter.HomeUniteAdapter;
import com.selritra.longran.adapter.SeckillAdapter;
import com.selritra.longran.adapter.ViewPagerAdapter;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.model.bean.Case;
import com.selritra.longran.model.bean.HomeArticle;
import com.selritra.longran.model.bean.HotBrand;
import com.selritra.longran.model.bean.HotProduct;
import com.selritra.longran.model.bean.Location;
import com.selritra.longran.model.bean.MainAd;
import com.selritra.longran.model.bean.MainButton;
import com.selritra.longran.model.bean.MainLun;
import com.selritra.longran.model.bean.News;
import com.selritra.longran.model.bean.PromotionIndex;
import com.selritra.longran.model.bean.Seckill;
import com.selritra.longran.model.bean.Unite;
import com.selritra.longran.model.bean.Wonder;
import com.selritra.longran.other.NetErrorActivity;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.other.message.MessageClassifyActivity;
import com.selritra.longran.presenter.LocationPresenter;
import com.selritra.longran.presenter.MainPresenter;
import com.selritra.longran.presenter.impl.LocationPresenterImpl;
import com.selritra.longran.presenter.impl.MainPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.HorzontalMenu;
import com.selritra.longran.util.customeview.ListViewForScrollView;
import com.selritra.longran.util.customeview.ScrollTopView;
import com.selritra.longran.util.customeview.TimerTextView;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.customeview.WrapRecyclerView;
import com.selritra.longran.util.net.NetUtils;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.util.recycleview.DividerItemDecoration;
import com.selritra.longran.util.recycleview.FullyLinearLayoutManager;
import com.selritra.longran.view.home.appointment.AppointmentActivity;
import com.selritra.longran.view.home.index.LocationActivity;
import com.selritra.longran.view.home.promotion.seckill.SeckillActivity;
import com.selritra.longran.view.home.web.CaseActivity;
import com.selritra.longran.view.home.web.H5WebViewActivity;
import com.selritra.longran.view.interview.LocationView;
import com.selritra.longran.view.interview.MainView;
import com.selritra.longran.view.listener.MainLunClickListener;
import com.selritra.longran.view.listener.SeckillClickListener;
import com.selritra.longran.view.listener.inteface.MoreInterFace;
import com.selritra.longran.view.product.classify.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 * 
 */
public class HomeFragment extends BaseFragment implements MainView, LocationView, MoreInterFace {

	public static final String TAG = HomeFragment.class.getName();
	/**
	 * Set to this fragment the first time initView inflates its layout, and returned by
	 * getInstance; until then getInstance returns null.
	 */
	private static HomeFragment instance;
	/**
	 * Inflated layout cached across initView calls, so the injected views and their listeners
	 * survive when the fragment's view is rebuilt.
	 */
	private View view;
	@ViewInject(R.id.home_title)
	private TitleBar mTitleBar;
	@ViewInject(R.id.home_pull_scv)
	private PullToRefreshScrollView mScrollView;
	/**
	 * One dot per carousel image, rebuilt by initVpDot; stays null while the carousel has one
	 * image or none, and onPageSelected checks for that.
	 */
	private ImageView[] mdotImageViews = null;// 小圆点
	// 广告图片
	private List<MainLun.AdverData> adverDatas = new ArrayList<>();
	/**
	 * Image views built from the carousel data in setLunImage; its size decides whether auto-play,
	 * dots and pager swipes are active.
	 */
	private List<ImageView> imageList = new ArrayList<>();
	private ViewPagerAdapter adapter;
	@ViewInject(R.id.home_vp)
	private ViewPager mViewPager;
	@ViewInject(R.id.home_point_group)
	private LinearLayout mPointGroup;

	// 首页按钮
	@ViewInject(R.id.home_chose_sdv)
	private ImageView home_chose;
	@ViewInject(R.id.home_typeroom_sdv)
	private ImageView home_typeroom;
	@ViewInject(R.id.home_product_sdv)
	private ImageView home_product;
	@ViewInject(R.id.home_reservation_sdv)
	private ImageView home_reservation;
	@ViewInject(R.id.home_card_sdv)
	private ImageView home_card;
	@ViewInject(R.id.home_vr_sdv)
	private ImageView home_vr;
	@ViewInject(R.id.home_point_sdv)
	private ImageView home_point;
	@ViewInject(R.id.home_construct_sdv)
	private ImageView home_construct;
	@ViewInject(R.id.home_door_sdv)
	private ImageView home_door;
	@ViewInject(R.id.home_intelligence_sdv)
	private ImageView home_intelligence;

	// 新闻
	@ViewInject(R.id.home_news_toutiao)
	private ScrollTopView mTopView;
	@ViewInject(R.id.home_news_img)
	private ImageView home_news_img;

	// 爆款 联盟商家活动图片
	@ViewInject(R.id.home_showing_img)
	private ImageView mShowImg;
	@ViewInject(R.id.home_wonder_lv)
	private HorzontalMenu wonder_lv;

	// 联盟商家活动
	private HomeUniteAdapter uniteAdapter;
	@ViewInject(R.id.home_unite_lv)
	private ListViewForScrollView uniteLv;
	private List<Unite.UniteData> uniteList;

	// 秒杀一夏
	@ViewInject(R.id.home_seckill_alerm)
	private TextView seckillAlerm;
	@ViewInject(R.id.home_seckill_countdown)
	private TimerTextView seckillTimer;
	@ViewInject(R.id.home_seckill_lv)
	private WrapRecyclerView seckill_lv;
	private SeckillAdapter seckill_adapter;

	/**
	 * Latest flash-sale products; the list is handed to the adapter and swapped in on each
	 * refresh.
	 */
	private List<Seckill.SeckillData.SeckillProduct> seckillList;
	@ViewInject(R.id.home_seckill_titleGroup)
	private RelativeLayout seckillTitleGroup;

	@ViewInject(R.id.home_seckill_diver)
	private View seckill_diver;

	// 案例
	@ViewInject(R.id.home_case_img)
	private ImageView case_img;
	@ViewInject(R.id.home_case_titleGroup)
	private RelativeLayout caseTitleGroup;
	/**
	 * Case data from the last setCase call; it is reset before each assignment.
	 */
	private Case.CaseData caseData;

	// 热门爆款
	private HomeHotProductAdapter hotAdapter;
	/**
	 * Accumulated hot products across pages; cleared only when a response arrives while page is 1,
	 * and otherwise appended to.
	 */
	private List<HotProduct.HotProductResult.HotProductData> hotProductList = new ArrayList<>();
	@ViewInject(R.id.home_hotPro_lv)
	private ListViewForScrollView hotPro_lv;

	// 文章
	@ViewInject(R.id.home_article_title)
	private TextView articleTitle;
	@ViewInject(R.id.home_article_diver)
	private View article_diver;
	@ViewInject(R.id.home_article_lv)
	private ListViewForScrollView articleLv;
	private HomeArticleAdapter articleAdapter;
	private List<HomeArticle.HomeArticleData> articleList;

	// 辅助参数
	private Integer pid;
	private Integer time_id;
	/**
	 * Hot-product paging state: page is the last page requested, total comes from the server, and
	 * totalPage is derived from total and pageSize in setHotProduct.
	 */
	private int page = 1;
	private int pageSize = 4;
	private Integer total = 0;
	private int totalPage;
	@ViewInject(R.id.home_move_top)
	private ImageView moveTop;
	@ViewInject(R.id.home_appointment_rightnow)
	private RelativeLayout appointmentRightNow;

	// 车友商城、买单有礼
	@ViewInject(R.id.home_friend_group)
	private RelativeLayout mFriendGroup;
	@ViewInject(R.id.home_mass_friend)
	private ImageButton mFriend;
	@ViewInject(R.id.home_friend_close)
	private ImageView mFriendClose;
	@ViewInject(R.id.home_payment_group)
	private RelativeLayout mPaymentGroup;
	@ViewInject(R.id.home_payment)
	private ImageButton mPayment;
	@ViewInject(R.id.home_payment_close)
	private ImageView mPaymentClose;
	/**
	 * Set only by the button clicks in onClick, so the promotion callbacks can tell a user tap
	 * from the background request made in refreUI.
	 */
	private boolean isFriendClick = false;
	private boolean isPaymentClick = false;

	private View search_top;
	@ViewInject(R.id.net_check_tv)
	private TextView checkNet;

	@ViewInject(R.id.home_appointment_tv)
	private TextView tvAppointment;
	@ViewInject(R.id.home_card_tv)
	private TextView tvCard;
	@ViewInject(R.id.home_vr_tv)
	private TextView tvVr;
	@ViewInject(R.id.home_point_tv)
	private TextView tvPoint;
	@ViewInject(R.id.home_construct_tv)
	private TextView tvConstruct;
	@ViewInject(R.id.home_door_tv)
	private TextView tvDoor;
	@ViewInject(R.id.home_intelligence_tv)
	private TextView tvIntelligence;
	@ViewInject(R.id.home_product_tv)
	private TextView tvProduct;
	@ViewInject(R.id.home_chose_tv)
	private TextView tvChose;
	@ViewInject(R.id.home_propertype_tv)
	private TextView tvTyperoom;

	@ViewInject(R.id.home_last_tv)
	private TextView lastTv;

	// params
	private JSONObject params;
	private MainPresenter mainPresenter;
	private LocationPresenter locationPresenter;
	private Dialog mDialog;
	private Dialog versionDialog;

	/**
	 * Returns a fresh fragment; the static instance is only set later, when initView first
	 * inflates the layout.
	 */
	public static HomeFragment newInstance() {
		return new HomeFragment();
	}

	public static HomeFragment getInstance() {
		return instance;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// Inflate and inject only once; later calls reuse the same view tree and its listeners.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_home, null);
			ViewUtils.inject(this, view);
			instance = this;
		}
		// A View can have only one parent, so the cached view is detached from its previous
		// container before it is returned for re-attachment.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void setListener(View view, Bundle savedInstanceState) {
		// 右上角消息通知
		boolean hasMessage = SharedUtils.getInstance().getHasMessage();
		TitleBar.ImageAction homeImg = new TitleBar.ImageAction(hasMessage ? R.drawable.main_message_new_icon
				: R.drawable.main_message_icon) {
			@Override
			public void performAction(View view) {
				// 查看消息
				if (!SharedUtils.getInstance().getLogin()) {
					// 未登录，提示登录
					ToastUtils.showBottomToast(context, R.string.please_login_first);
					// Request code 14 is matched in onActivityResult with result code 66 to open
					// the message list after login.
					Intent intent = new Intent(context, LoginActivity.class);
					startActivityForResult(intent, 14);
				} else {
					// 已登录
					startActivity(new Intent(context, MessageClassifyActivity.class));
				}
			}
		};

		mTitleBar.addAction(homeImg, 0);
		ImageView imageRight = (ImageView) mTitleBar.getViewByAction(homeImg);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Adds a 20-pixel right margin to the message icon, which spans the full title bar height.
		param.setMargins(0, 0, 20, 0);
		imageRight.setLayoutParams(param);

		// 搜索
		mTitleBar.setCenterClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				startActivity(new Intent(context, SearchActivity.class));
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		// 定位城市
		mTitleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// 切换城市
				Intent intent = new Intent(context, LocationActivity.class);
				// Request code 40 is shared with the forced city picker; onActivityResult stores
				// the chosen city and region and reloads.
				startActivityForResult(intent, 40);
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// With more than one image, a drag cancels the pending auto-advance and lifting
				// the finger schedules it again 5 seconds later; otherwise up and move are
				// consumed (returning true), so a single image cannot be swiped.
				switch (event.getAction()) {
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// 滑动结束，重新开始轮播
					if (imageList.size() > 1) {
						// Removing before posting keeps only one pending advance, so repeated
						// touches do not stack timers and speed up the carousel.
						firstHandler.removeCallbacks(mRunnable);
						firstHandler.postDelayed(mRunnable, 5000);
					} else {
						return true;
					}

					return false;
				case MotionEvent.ACTION_MOVE:
					// 滑动时停止轮播
					if (imageList.size() > 1) {
						firstHandler.removeCallbacks(mRunnable);
					} else {
						return true;
					}

					return false;
				default:
					return false;
				}
			}
		});

		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Without a network nothing is reset or reloaded, but onRefreshComplete still runs
				// so the pull indicator never stays stuck.
				if (NetUtils.isNetworkAvailable()) {
					checkNet.setVisibility(View.GONE);
					// 刷新
					PublicUtils.setTopRefreshText(context, refreshView);
					// Resets paging so setHotProduct sees page 1 and clears the old hot-product
					// list before adding the new first page.
					page = 1;
					total = 0;
					totalPage = 0;
					refreUI(page);
				}
				refreshView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (NetUtils.isNetworkAvailable()) {
					checkNet.setVisibility(View.GONE);
					PublicUtils.setFootRefreshText(context, refreshView);
					if (total != null) {
						// A next page is requested only while page is below totalPage; for example
						// total 10 with pageSize 4 gives totalPage 3, so pages 2 and 3 load and
						// the third pull-up shows the end label.
						if (page < totalPage) {
							if (lastTv.getVisibility() == View.VISIBLE) {
								lastTv.setVisibility(View.GONE);
							}
							// The field page is incremented before the request, so setHotProduct
							// sees the new page number when the response arrives.
							requsetHotProduct(++page);
						} else { // 没有更多数据
							lastTv.setVisibility(View.VISIBLE);
						}
					}
				}
				refreshView.onRefreshComplete();

			}
		});

		// Shows or hides the back-to-top and appointment buttons by comparing the scroll offset at
		// the start of a drag with the current one; returns false so the scroll view still
		// scrolls.
		mScrollView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
			private int ScrollY_Up;
			private int First_ScrollY_Move;
			private int ScrollY_Move;
			private int Cha;
			boolean isFirst = true;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Lifting the finger ends the drag, so the next move captures a fresh start
				// offset; at offset 0 both floating buttons are hidden.
				case MotionEvent.ACTION_UP:
					ScrollY_Up = v.getScrollY();
					isFirst = true;
					if (ScrollY_Up == 0) {
						moveTop.setVisibility(View.GONE);
						appointmentRightNow.setVisibility(View.GONE);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (isFirst) {
						First_ScrollY_Move = v.getScrollY();
						isFirst = false;
					}
					ScrollY_Move = v.getScrollY();
					Cha = ScrollY_Move - First_ScrollY_Move;

					// Any downward scroll since the drag began shows the buttons; for example a
					// start at 300 and now 550 shows them.
					if (First_ScrollY_Move < ScrollY_Move || Cha > 200) {
						moveTop.setVisibility(View.VISIBLE);
						appointmentRightNow.setVisibility(View.VISIBLE);
					} else if (!(First_ScrollY_Move <= ScrollY_Move && Cha >= -200 && ScrollY_Move >= 150)) {
						moveTop.setVisibility(View.GONE);
						appointmentRightNow.setVisibility(View.GONE);
					}
					break;
				}
				return false;
			}
		});

		// top
		moveTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Jumps the inner scroll view to its top and hides the floating buttons at once,
				// without waiting for a touch event.
				mScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
				moveTop.setVisibility(View.GONE);
				appointmentRightNow.setVisibility(View.GONE);
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		appointmentRightNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Logged-in users go straight to the appointment screen; others see a toast and a
				// plain login screen, with no result handling afterwards.
				if (SharedUtils.getInstance().getLogin()) {
					// 已登录
					startActivity(new Intent(context, AppointmentActivity.class));
				} else {
					ToastUtils.showBottomToast(context, R.string.please_login_first);
					startActivity(new Intent(context, LoginActivity.class));
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	@Override
	public void initTitle(View view, Bundle savedInstanceState) {
		initTitleBar(mTitleBar, R.string.main_home_text);
		mTitleBar.setLeftTextColor(context.getResources().getColor(R.color.longran_theme));
		mTitleBar.setLeftTextSize(14.0F);
		// Sets the left city label's style and icon; setMaxLeftLength(5) below caps its length,
		// and the title centre is replaced by the inflated search layout.
		mTitleBar.setLeftImageResourcePanding(20);
		mTitleBar.setBackgroundColor(context.getResources().getColor(R.color.white));

		search_top = LayoutInflater.from(context).inflate(R.layout.home_top_search, null);
		mTitleBar.setCustomTitle(search_top);
		mTitleBar.setLeftImageResourceAtRight(R.drawable.home_location_icon);
		mTitleBar.setMaxLeftLength(5);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Dialogs and presenters are created here, so every presenter call and loading callback
		// depends on initData having run first.
		mDialog = DialogUtils.MyProgressDialog(context);
		mainPresenter = new MainPresenterImpl(this);
		locationPresenter = new LocationPresenterImpl(this);

		// The low-version dialog is built up front and only shown by setCheckRegion; its button
		// listener just dismisses it.
		versionDialog = DialogUtils.MyLowDialog(context, R.string.alerm_text, R.string.low_version_text, clickListener);

		// 列表不获取焦点
		hotPro_lv.setFocusable(false);
		seckill_lv.setFocusable(false);
		uniteLv.setFocusable(false);
		articleLv.setFocusable(false);
		// 检查城市状态
		if (TextUtils.isEmpty(SharedUtils.getInstance().getCity())) {
			ToastUtils.showBottomToast(context, R.string.location_faild_text);
			mTitleBar.setLeftText(context.getString(R.string.location_ing_text));
			// 未定位城市，强制进入城市选择
			Intent intent = new Intent(context, LocationActivity.class);
			intent.putExtra("force", true);
			startActivityForResult(intent, 40);
		} else {
			// 标题显示城市
			String city = SharedUtils.getInstance().getCity().substring(0, SharedUtils.getInstance().getCity().length() - 1);
			mTitleBar.setLeftText(city);
			try {
				JSONObject params = new JSONObject();
				// The region check runs first; its success callback setCheckRegion triggers the
				// first refreUI, so content loads only after the server accepts the region code.
				params.put("region_code", SharedUtils.getInstance().getAdCode());
				// 若已定位的城市 则看是否是授权城市，再 在refreUI
				locationPresenter.getCheckRegion(params);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	// 加载热门爆款
	private void requsetHotProduct(int page) {
		params = new JSONObject();
		JSONObject object = new JSONObject();
		try {
			// Body shape is page, pageSize and a nested param object holding the stored region
			// code; the presenter reply arrives in setHotProduct.
			params.put("page", page);
			params.put("pageSize", pageSize);
			object.put("region_code", SharedUtils.getInstance().getAdCode());
			params.put("param", object);
			mainPresenter.getHotProduct(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void refreUI(int page) {
		// Resets the carousel index and cancels any pending advance, because setLunImage posts a
		// new one and two pending runnables would double the switching speed.
		num = 0;
		firstHandler.removeCallbacks(mRunnable);
		try {
			// 轮播图
			mainPresenter.getLun(new JSONObject().put("region_code", SharedUtils
					.getInstance().getAdCode()));
			// 主页按钮
			mainPresenter.getButton(null);
			// 新闻头条
			mainPresenter.getNews(null);
			// 爆款
			mainPresenter.getMainAd(null);
			// Running countdowns are stopped before the flash-sale and alliance data are requested
			// again, so old timers do not keep ticking over replaced items.
			seckillTimer.stopCountdown();
			if (uniteAdapter != null) {
				uniteAdapter.stopAllTimer();
			}
			// 联盟商家活动
			mainPresenter.getUnite(new JSONObject().put("region_code", SharedUtils
					.getInstance().getAdCode()));
			// 秒杀一夏
			mainPresenter.getSeckill(new JSONObject().put("region_code", SharedUtils
					.getInstance().getAdCode()));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 文章
		mainPresenter.getArticle(null);
		// 会员服务案例
		mainPresenter.getCase(null);
		requsetHotProduct(page);

		// 车友商城
		mainPresenter.getPromotionFriend(PublicUtils.getH5Params());
		mainPresenter.getPromotionPayment(PublicUtils.getH5Params());
	}

	/**
	 * Opens the flash-sale screen with the promotion and time ids from the last setSeckill; before
	 * any flash sale has loaded both extras are null.
	 */
	@Override
	public void checkMore(Integer product_id) {
		// 跳转秒杀活动
		Intent intent = new Intent(context, SeckillActivity.class);
		intent.putExtra("promotion_id", pid);
		intent.putExtra("time_id", time_id);
		intent.putExtra("product_id", product_id);
		startActivity(intent);
	}

	@Override
	public void showLoading() {
		// Shows the progress dialog only if it exists, is not already up and the context is still
		// valid, so repeated calls do not stack dialogs.
		if (mDialog != null && !mDialog.isShowing() && isValidContext(context)) {
			mDialog.show();
		}
	}

	@Override
	public void hideLoading() {
		if (isValidContext(context)) {
			PublicUtils.dismisProgressDialog(mDialog);
		}

	}

	@Override
	public void showError(String error, String url) {
		L.d(TAG, "=======url=======>" + url + "=======error=======>" + error);
		// Matches the failing url against each endpoint passed through PublicUtils.substring and
		// hides only that section; a url matching none is only logged.
		if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/querymainbrandpromotion"))) {
			// 秒杀 没有则隐藏
			seckill_diver.setVisibility(View.GONE);
			seckillTitleGroup.setVisibility(View.GONE);
			seckill_lv.setVisibility(View.GONE);
		} else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/querymainunitepromotion"))) {
			// 联盟商家活动
			uniteLv.setVisibility(View.GONE);
		} else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/mainhotproducts"))) {
			// 爆款
			lastTv.setVisibility(View.VISIBLE);
			hotPro_lv.setVisibility(View.GONE);
		} else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/inregion"))) {
			// 请先切换城区！
			Intent intent = new Intent(context, LocationActivity.class);
			// A failed region check forces the city picker with force set, using request code 40
			// so the chosen region triggers a reload.
			intent.putExtra("force", true);
			startActivityForResult(intent, 40);
		} else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/queryarticlecolumns"))) {
			// 文章
			articleTitle.setVisibility(View.GONE);
			articleLv.setVisibility(View.GONE);
			article_diver.setVisibility(View.GONE);
		}

	}

	@Override
	public void setRegion(Location location) {

	}

	/**
	 * Success callback of the region check; the message is not used. It shows the low-version
	 * dialog when needed, then loads the page or shows the network hint.
	 */
	@Override
	public void setCheckRegion(String message) {
		// 版本检测
		if (PublicUtils.isLowVersion()) {
			versionDialog.show();
		}
		// 城市检测返回成功后，请求正常接口
		if (NetUtils.isNetworkAvailable()) {
			checkNet.setVisibility(View.GONE);
			refreUI(page);
		} else {
			checkNet.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Message what 1 requests the flash-sale section again for the stored region code; other
	 * message codes are ignored. The presenter null check covers calls made before initData.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				try {
					if (mainPresenter != null) {
						mainPresenter.getSeckill(new JSONObject().put("region_code", SharedUtils.getInstance().getAdCode()));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			versionDialog.dismiss();
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	@Override
	public void setLunImage(MainLun lun) {
		// 取出数据
		adverDatas.clear();
		if (lun.getResult() != null) {
			adverDatas = lun.getResult();

		}

		imageList.clear();

		if (adverDatas.size() > 0) {
			for (int i = 0; i < adverDatas.size(); i++) {
				MainLun.AdverData adverData = adverDatas.get(i);
				String imageUrl = adverData.getImage_url();
				// Entries without an image URL are skipped, so the image count and dots can be
				// fewer than the data entries; each view carries its data item as a tag.
				if (!TextUtils.isEmpty(imageUrl)) {
					ImageView sdv = new ImageView(context);
					sdv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					PicassoUtils.setImageUrl(context, imageUrl, sdv);
					sdv.setTag(adverData);
					imageList.add(sdv);
				}
			}

		}
		if (imageList != null && imageList.size() > 0) {
			adapter = new ViewPagerAdapter(context, imageList);
			mViewPager.setAdapter(adapter);
			// Dots, the page listener and auto-play start only with at least two images; a single
			// image stays static and its swipes are consumed by the touch listener.
			if (imageList.size() > 1) {
				// 小圆点初始化
				initVpDot(imageList.size());
				mViewPager.setOnPageChangeListener(new MyPagerChange());
				// 延时切换到下一张
				firstHandler.postDelayed(mRunnable, 5000);
			}
		}

	}

	@Override
	public void setMainButton(MainButton mainButton) {

		// Reads entries 0 to 9 by position, so the list must hold at least ten items; a null entry
		// leaves that button unchanged, and a null image or name keeps the old one.
		List<MainButton.MainButtonData> mainButtonList = mainButton.getResult();
		if (mainButtonList != null && mainButtonList.size() > 0) {
			if (mainButtonList.get(0) != null) {
				if (mainButtonList.get(0).getImgurl() != null) {
					PicassoUtils.setCircleImageUrl(context, mainButtonList.get(0).getImgurl(), home_chose);

				}
				if (mainButtonList.get(0).getColumn_name() != null) {
					tvChose.setText(mainButtonList.get(0).getColumn_name());
				}
				home_chose.setOnClickListener(new MainLunClickListener(context, mainButtonList.get(0), 6));
			}

			if (mainButtonList.get(1) != null) {
				if (mainButtonList.get(1).getImgurl() != null) {
					PicassoUtils.setCircleImageUrl(context, mainButtonList.get(1).getImgurl(), home_typeroom);
				}
				if (mainButtonList.get(1).getColumn_name() != null) {
					tvTyperoom.setText(mainButtonList.get(1).getColumn_name());
				}
				home_typeroom.setOnClickListener(new MainLunClickListener(context, mainButtonList.get(1), 6));
			}

			if (mainButtonList.get(2) != null) {
				if (mainButtonList.get(2).getImgurl() != null) {
					PicassoUtils.setCircleImageUrl(context, mainButtonList.get(2).getImgurl(), home_product);
				}
				if (mainButtonList.get(2).getColumn_name() != null) {
					tvProduct.setText(mainButtonList.get(2).getColumn_name());
				}
				home_product.setOnClickListener(new MainLunClickListener(context, mainButtonList.get(2), 6));
			}

			if (mainButtonList.get(3) != null) {
				if (mainButtonList.get(3).getImgurl() != null) {
					PicassoUtils.setCircleImageUrl(context, mainButtonList.get(3).getImgurl(), home_reservation);

				}
				if (mainButtonList.get(3).getColumn_name() != null) {
					tvAppointment.setText(mainButtonList.get(3).getColumn_name());
				}
				home_reservation.setOnClickListener(new MainLunClickListener(context, mainButtonList.get(3), 6));
			}

			if (mainButtonList.get(4) != null) {
				if (mainButtonList.get(4).getImgurl() != null) {
					PicassoUtils.setCircleImageUrl(context, mainButtonList.get(4).getImgurl(), home_card);

				}
				if (mainButtonList.get(4).getColumn_name() != null) {
					tvCard.setText(mainButtonList.get(4).getColumn_name());
				}
				home_card.setOnClickListener(new MainLunClickListener(context, mainButtonList.get(4), 6));
			}

			if (mainButtonList.get(5) != null) {
				if (mainButtonList.get(5).getImgurl() != null) {
					PicassoUtils.setCircleImageUrl(context, mainButtonList.get(5).getImgurl(), home_vr);
				}
				if (mainButtonList.get(5).getColumn_name() != null) {
					tvVr.setText(mainButtonList.get(5).getColumn_name());
				}
				home_vr.setOnClickListener(new MainLunClickListener(context, mainButtonList.get(5), 6));
			}

			if (mainButtonList.get(6) != null) {
				if (mainButtonList.get(6).getImgurl() != null) {
					PicassoUtils.setCircleImageUrl(context, mainButtonList.get(6).getImgurl(), home_point);
				}

				if (mainButtonList.get(6).getColumn_name() != null) {
					tvPoint.setText(mainButtonList.get(6).getColumn_name());
				}
				home_point.setOnClickListener(new MainLunClickListener(context, mainButtonList.get(6), 6));
			}

			if (mainButtonList.get(7) != null) {
				if (mainButtonList.get(7).getImgurl() != null) {
					PicassoUtils.setCircleImageUrl(context, mainButtonList.get(7).getImgurl(), home_construct);
				}

				if (mainButtonList.get(7).getColumn_name() != null) {
					tvConstruct.setText(mainButtonList.get(7).getColumn_name());
				}
				home_construct.setOnClickListener(new MainLunClickListener(context, mainButtonList.get(7), 6));
			}

			if (mainButtonList.get(8) != null) {
				if (mainButtonList.get(8).getImgurl() != null) {
					PicassoUtils.setCircleImageUrl(context, mainButtonList.get(8).getImgurl(), home_door);
				}
				if (mainButtonList.get(8).getColumn_name() != null) {
					tvDoor.setText(mainButtonList.get(8).getColumn_name());
				}
				home_door.setOnClickListener(new MainLunClickListener(context, mainButtonList.get(8), 6));
			}

			if (mainButtonList.get(9) != null) {
				if (mainButtonList.get(9).getImgurl() != null) {
					PicassoUtils.setCircleImageUrl(context, mainButtonList.get(9).getImgurl(), home_intelligence);
				}
				if (mainButtonList.get(9).getColumn_name() != null) {
					tvIntelligence.setText(mainButtonList.get(9).getColumn_name());
				}
				home_intelligence.setOnClickListener(new MainLunClickListener(context, mainButtonList.get(9),
						6));
			}
		}
	}

	private List<News.NewsResult.NewsData> newsList;

	@Override
	public void setNews(News news) {
		// Assumes news.getResult() is non-null; a null headline list leaves the ticker showing its
		// previous items.
		newsList = news.getResult().getHeadline_news();
		if (news.getResult().getHeadline_img() != null) {
			PicassoUtils.setImageUrl(context, news.getResult().getHeadline_img(), home_news_img);
		}
		if (newsList != null) {
			mTopView.setData(newsList);
		}
	}

	@Override
	public void setUnitePromotion(Unite unite) {
		// A null or empty result hides the alliance list; otherwise the first response creates the
		// adapter and later ones replace its contents in place.
		if (unite.getResult() != null && unite.getResult().size() > 0) {
			uniteLv.setVisibility(View.VISIBLE);
			uniteList = unite.getResult();
			if (uniteAdapter == null) {
				uniteAdapter = new HomeUniteAdapter(context, uniteList);
				uniteLv.setAdapter(uniteAdapter);
			} else {
				uniteAdapter.clear();
				uniteAdapter.addAll(uniteList);
				uniteAdapter.notifyDataSetChanged();
			}
		} else {
			uniteLv.setVisibility(View.GONE);
		}
	}

	@Override
	public void setWoder(Wonder woder) {
	}

	@Override
	public void setSeckill(Seckill seckill) {
		// The section shows only when the result has at least one product; a missing result or an
		// empty list hides the divider, title and list together.
		if (seckill.getResult() != null) {
			if (seckill.getResult().getProduct() != null && seckill.getResult().getProduct().size() > 0) {
				seckill_diver.setVisibility(View.VISIBLE);
				seckillTitleGroup.setVisibility(View.VISIBLE);
				seckill_lv.setVisibility(View.VISIBLE);
				seckillList = seckill.getResult().getProduct();
				if (seckill_adapter == null) {
					seckill_adapter = new SeckillAdapter(seckillList, context, R.layout.seckill_item_layout,
							this);
					FullyLinearLayoutManager linearManager = new FullyLinearLayoutManager(context);
					linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
					seckill_lv.setLayoutManager(linearManager);
					seckill_lv.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL,
							R.drawable.seckill_item_diver));

					seckill_lv.setAdapter(seckill_adapter);
				} else {
					seckill_adapter.clear();
					seckill_adapter.addAll(seckillList);
					seckill_adapter.notifyDataSetChanged();
				}

				if (seckill.getResult().getLongtime() != null) {
					// The countdown is stopped before it is reset and restarted from the new long
					// time; without a long time it is only stopped.
					if (seckillTimer.isRun()) {
						seckillTimer.stopCountdown();
					}
					seckillTimer.setFrom(1);
					seckillTimer.setTimes(seckill.getResult().getLongtime());
					seckillTimer.startCountdown();
				} else {
					seckillTimer.stopCountdown();
				}

				// A null current flag leaves the previous label text unchanged.
				if (seckill.getResult().getIscurrent() != null) {
					if (seckill.getResult().getIscurrent()) {
						seckillAlerm.setText(R.string.align_finish_text);
					} else {
						seckillAlerm.setText(R.string.align_begin_text);
					}
				}
				pid = seckill.getResult().getPid();
				time_id = seckill.getResult().getTime_id();
				// 回调接口
				seckill_adapter.setOnItemClickListner(new SeckillClickListener(context, pid, time_id));
			} else {
				seckill_diver.setVisibility(View.GONE);
				seckillTitleGroup.setVisibility(View.GONE);
				seckill_lv.setVisibility(View.GONE);
			}
		} else {
			seckill_diver.setVisibility(View.GONE);
			seckillTitleGroup.setVisibility(View.GONE);
			seckill_lv.setVisibility(View.GONE);
		}

	}

	@Override
	public void setCase(Case cases) {
		// A null result leaves the previous image and click listener in place; otherwise a click
		// opens the case page whether or not an image URL was given.
		caseData = null;
		caseData = cases.getResult();
		if (caseData != null) {
			if (caseData.getImgurl() != null) {
				PicassoUtils.setImageUrl(context, caseData.getImgurl(), case_img);
			}
			case_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					startActivity(new Intent(context, CaseActivity.class));
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}

	}

	@Override
	public void setArticle(HomeArticle article) {
		// Shows the title, divider and list when articles are present and hides all three
		// otherwise; the existing adapter is cleared and refilled in place.
		if (article.getResult() != null && article.getResult().size() > 0) {
			articleTitle.setVisibility(View.VISIBLE);
			article_diver.setVisibility(View.VISIBLE);
			articleLv.setVisibility(View.VISIBLE);
			articleList = article.getResult();
			if (articleAdapter == null) {
				articleAdapter = new HomeArticleAdapter(articleList, context);
				articleLv.setAdapter(articleAdapter);
			} else {
				articleAdapter.clear();
				articleAdapter.addAll(articleList);
			}
		} else {
			articleTitle.setVisibility(View.GONE);
			article_diver.setVisibility(View.GONE);
			articleLv.setVisibility(View.GONE);
		}
	}

	@Override
	public void setHotBrand(HotBrand hotBrand) {

	}

	@Override
	public void setHotProduct(HotProduct hotProduct) {
		// total falls back to 0 when missing, giving totalPage 0, so a later pull-up only shows
		// the end label.
		if (hotProduct.getResult() != null) {
			// 总条数
			if (hotProduct.getResult().getTotal() != null) {
				total = hotProduct.getResult().getTotal();
			} else {
				total = 0;
			}
			// 总页数
			totalPage = (total % pageSize == 0) ? total / pageSize : total / pageSize + 1;
			if (hotProduct.getResult().getData() != null && hotProduct.getResult().getData().size() > 0) {
				hotPro_lv.setVisibility(View.VISIBLE);
				lastTv.setVisibility(View.GONE);
				// The page field decides replace or append: on page 1 the old items are cleared
				// and the adapter notified before the new page is added.
				if (page == 1) {
					hotProductList.clear();
					if (hotAdapter != null) {
						hotAdapter.notifyDataSetChanged();
					}
				}
				// Each item is reshaped by getFinalData before appending, so a product list gains
				// one extra entry per item.
				hotProductList.addAll(getFinalData(hotProduct.getResult().getData()));

				if (hotAdapter == null) {
					hotAdapter = new HomeHotProductAdapter(context, hotProductList);
					hotPro_lv.setAdapter(hotAdapter);
				} else {
					hotAdapter.notifyDataSetChanged();
				}
			} else {
				// An empty page hides the whole list, even when earlier pages were loaded, and
				// shows the end label.
				hotPro_lv.setVisibility(View.GONE);
				lastTv.setVisibility(View.VISIBLE);
			}
		} else {
			hotPro_lv.setVisibility(View.GONE);
			lastTv.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void setMainAd(MainAd mainAd) {
		if (mainAd.getResult() != null) {
			String path = mainAd.getResult().getImage_url();
			if (path != null) {
				PicassoUtils.setImageUrl(context, path, mShowImg);
				mShowImg.setOnClickListener(new MainLunClickListener(context, mainAd.getResult(), 3));
			}
		}
	}

	@Override
	public void setFriend(PromotionIndex promotionIndex) {
		// Serves both the background refresh and a user tap: visibility follows the visible flag
		// (a null flag changes nothing), and a page opens only after a tap.
		if (promotionIndex.getResult() != null) {
			if (promotionIndex.getResult().getVisible() != null) {
				if (promotionIndex.getResult().getVisible()) {
					mFriendGroup.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the entry's space in the layout.
					mFriendGroup.setVisibility(View.INVISIBLE);
				}
			}
			if (isFriendClick) {
				if (!TextUtils.isEmpty(promotionIndex.getResult().getUrl())) {
					Intent intent = new Intent(context, H5WebViewActivity.class);
					intent.putExtra("link_url", promotionIndex.getResult().getUrl());
					startActivity(intent);
				}
				// The flag is reset even when the URL is empty, so a later background refresh
				// never opens a page.
				isFriendClick = false;
			}
		}
		
	}

	@Override
	public void setPayment(PromotionIndex promotionIndex) {
		// Same pattern as setFriend for the payment entry: the visible flag sets visibility, and
		// only a tap flagged in onClick opens the returned URL.
		if (promotionIndex.getResult() != null) {
			if (promotionIndex.getResult().getVisible() != null) {
				if (promotionIndex.getResult().getVisible()) {
					mPaymentGroup.setVisibility(View.VISIBLE);
				} else {
					mPaymentGroup.setVisibility(View.INVISIBLE);
				}
			}
			if (isPaymentClick) {
				if (!TextUtils.isEmpty(promotionIndex.getResult().getUrl())) {
					Intent intent = new Intent(context, H5WebViewActivity.class);
					intent.putExtra("link_url", promotionIndex.getResult().getUrl());
					startActivity(intent);
				}
				isPaymentClick = false;
			}
		}	
	}	
	/**
	 * Current carousel position: refreUI resets it, mRunnable increments it before each move, and
	 * onPageSelected syncs it after a swipe.
	 */
	private int num;

	/**
	 * 初始化viewpager小圆点
	 */
	public void initVpDot(int lenght) {
		// Clears the old dots before building one per image, with only the first marked selected.
		mPointGroup.removeAllViews();
		mdotImageViews = new ImageView[lenght];
		for (int i = 0; i < mdotImageViews.length; i++) {
			mdotImageViews[i] = new ImageView(context);
			if (i == 0) {
				mdotImageViews[i].setImageResource(R.drawable.viewpager_pre);
			} else {
				mdotImageViews[i].setImageResource(R.drawable.viewpager_nor_white);
			}
			mPointGroup.addView(mdotImageViews[i]);
		}
	}

	/**
	 * 加工原始数据
	 */
	private List<HotProduct.HotProductResult.HotProductData> getFinalData(List<HotProduct.HotProductResult.HotProductData> data) {
		// Mutates the incoming items in place and returns the same list: each item gains an entry
		// built from its own image, class name and class id.
		for (int i = 0; i < data.size(); i++) {
			HotProduct.HotProductResult.HotProductData.Products newData = new HotProduct.HotProductResult.HotProductData.Products();
			newData.setImage_url(data.get(i).getAppshow_imgurl());
			newData.setFlag(data.get((i)).getClass_name());
			newData.setClass_id(data.get(i).getClass_id());
			// Even-indexed items get the entry at the front of their product list and odd-indexed
			// ones at index 2, so an odd item's product list needs at least two entries.
			if (i % 2 == 0) {
				data.get(i).getProducts().add(0, newData);
			} else {
				data.get(i).getProducts().add(2, newData);
			}
		}
		return data;
	}

	@OnClick({ R.id.home_mass_friend, R.id.home_friend_close, R.id.home_payment, R.id.home_payment_close })
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// Without a network every button leads to the network error screen, and the click flags
		// are left unchanged.
		if (!NetUtils.isNetworkAvailable()) {
			// 切网络
			Intent in = new Intent(context, NetErrorActivity.class);
			startActivity(in);
		} else {
			switch (view.getId()) {
			case R.id.home_mass_friend:
				// Sets the flag before the request so the response in setFriend opens the returned
				// URL.
				isFriendClick = true;
				mainPresenter.getPromotionFriend(PublicUtils.getH5Params());
				break;
			case R.id.home_friend_close:
				mFriendGroup.setVisibility(View.INVISIBLE);
				break;
			case R.id.home_payment:
				isPaymentClick = true;
				mainPresenter.getPromotionPayment(PublicUtils.getH5Params());
				break;
			case R.id.home_payment_close:
				mPaymentGroup.setVisibility(View.INVISIBLE);
				break;
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Moves the pager to the position carried in msg.what, which is the value of num after
	 * mRunnable increments it.
	 */
	private Handler secondHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 将控件move到相应位置
			mViewPager.setCurrentItem(msg.what);
		}
	};

	public Handler firstHandler = new Handler();

	/**
	 * Reposts itself first, so the 5-second loop continues until removeCallbacks is called, as in
	 * touches, refreUI and onDestroy.
	 */
	public Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// 下一条
			firstHandler.postDelayed(mRunnable, 5000);
			secondHandler.sendEmptyMessage(++num);
		}
	};

	@Override
	public void onDestroy() {
		// Stops the self-reposting runnable so it does not keep firing after the fragment is
		// destroyed.
		firstHandler.removeCallbacks(mRunnable);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 登陆
		if (requestCode == 14 && resultCode == 66) {
			startActivity(new Intent(context, MessageClassifyActivity.class));
		}
		// 地区
		if (requestCode == 40 && resultCode == Activity.RESULT_OK && data != null) {
			String region = data.getStringExtra("region_code");
			String city = data.getStringExtra("city");
			if (city != null) {
				SharedUtils.getInstance().setCity(city);
				// Stores the full city name but shows it without its last character, as initData
				// does.
				city = city.substring(0, city.length() - 1);
				mTitleBar.setLeftText(city);
			}
			if (region != null) {
				SharedUtils.getInstance().setAdCode(region);
			}

			// Without a network the new city is stored but nothing reloads, and the network hint
			// is not shown here.
			if (NetUtils.isNetworkAvailable()) {
				checkNet.setVisibility(View.GONE);
				page = 1;
				total = 0;
				totalPage = 0;
				refreUI(page);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Keeps num and the dots in step with the page shown after a swipe, so auto-play continues
	 * from the visible page.
	 */
	class MyPagerChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int i) {
			NBSEventTraceEngine.onPageSelectedEnter(i, this);
			num = i;
			if (mdotImageViews != null) {
				// Dots use the position modulo the image count, so with 3 images position 4
				// highlights dot 1.
				int position = i % mdotImageViews.length;
				for (int index = 0; index < mdotImageViews.length; index++) {
					if (index == position) {
						mdotImageViews[index].setImageResource(R.drawable.viewpager_pre);
					} else {
						mdotImageViews[index].setImageResource(R.drawable.viewpager_nor_white);
					}
				}
			}
			NBSEventTraceEngine.onPageSelectedExit();
		}
	}
}
