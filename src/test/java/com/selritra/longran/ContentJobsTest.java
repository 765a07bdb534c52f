/*
 * Robolectric tests for the home page and the screens it leads to: its feeds with pull-to-load,
 * banners and buttons, H5 pages and the JavaScript bridge they call, news albums, cases, article
 * lists, and the article reader with likes, favourites, sharing and comments. Most tests start at
 * home(), which stores a location and waits for the feeds before anything is clicked. They then
 * check what was started through started(), which takes intents off the shadow queue until one for
 * the wanted class turns up. Bridge calls go through js(), which finds the object registered as
 * H5JsCallJava and invokes the named method with string arguments. The results are checked on
 * screen, in the intents' extras, in the web view's last loaded URL, or in the fake server's
 * server.home and server.shop records.
 */
package com.selritra.longran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.selritra.longran.model.bean.ShopCar;
import com.selritra.longran.other.intelligence.IntelligenceActivity;
import com.selritra.longran.other.intelligence.IntelligenceDoorActivity;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.other.pay.PayActivity;
import com.selritra.longran.view.home.article.ArticleCommentListActivity;
import com.selritra.longran.view.home.article.ArticleDetailActivity;
import com.selritra.longran.view.home.article.ArticleListActivity;
import com.selritra.longran.view.home.card.CardQuiteActivity;
import com.selritra.longran.view.home.promotion.seckill.SeckillActivity;
import com.selritra.longran.view.home.promotion.unite.UnitePromotionActivity;
import com.selritra.longran.view.home.web.CaseActivity;
import com.selritra.longran.view.home.web.H5WebViewActivity;
import com.selritra.longran.view.home.web.NewsListActivity;
import com.selritra.longran.view.home.web.VRWebActivity;
import com.selritra.longran.view.product.classify.SearchActivity;
import com.selritra.longran.view.product.detail.ProductDetailActivity;
import com.selritra.longran.view.product.detail.ShopCarActivity;
import com.selritra.longran.view.shopcar.CommitOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Section B: the home page and its links, H5 pages and their bridge, news, cases, articles, comments. */
public class ContentJobsTest extends ShopTestCase {

	// ---- 7 home page ----

	@Test
	public void homePageShowsItsFeedsAndPullingLoadsMoreHotRowsThenRefreshes() {
		MainActivity main = home();
		String shown = text(main);
		// Every listed label must appear somewhere in the page's text, which means each feed has
		// been drawn.
		for (String s : new String[] {"选品", "智能家居", "装修学堂：小户型收纳的十个妙招", "限时秒杀", "马上抢", "热门爆款", "文章"}) {
			assertTrue(s, shown.contains(s));
		}
		assertEquals(2, main.<ListView>findViewById(R.id.home_unite_lv).getAdapter().getCount());
		assertEquals(3, main.<ListView>findViewById(R.id.home_article_lv).getAdapter().getCount());
		ListView hot = main.findViewById(R.id.home_hotPro_lv);
		assertEquals(4, hot.getAdapter().getCount());
		ImageView chose = main.findViewById(R.id.home_chose_sdv);
		waitFor(() -> chose.getDrawable() != null);  // the button's picture, from the server
		PullToRefreshScrollView pull = main.findViewById(R.id.home_pull_scv);
		ScrollView scroll = pull.getRefreshableView();
		// The scroll view is moved to its end first, so the drag from y 400 to y 100 counts as a
		// pull-up that loads more rows.
		scroll.scrollTo(0, 100000);
		drag(pull, 400, 100);
		// A pull at the bottom adds the next page of hot products, taking the count from 4 to 5.
		waitFor(() -> hot.getAdapter().getCount() == 5);
		scroll.scrollTo(0, 100000);
		drag(pull, 400, 100);
		// A second pull finds no more rows, so the end-of-list label is shown.
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_last_tv).getVisibility());
		scroll.scrollTo(0, 0);
		// Back at the top, a downward drag refreshes the feed and returns it to its first page of
		// 4.
		drag(pull, 100, 400);
		waitFor(() -> hot.getAdapter().getCount() == 4);
	}

	// ---- 8 links ----

	@Test
	public void homeBannerHeadlineAdSeckillAndUniteRowsOpenTheirScreens() {
		MainActivity main = home();
		banner(main, 0).performClick();
		// Each link is checked by the intent it starts and the id it passes. The first banner
		// opens product 101.
		assertEquals(101, started(main, ProductDetailActivity.class).getIntExtra("pid", 0));
		tap(main, "装修头条：今年流行哪些瓷砖颜色");
		assertEquals(1, started(main, NewsListActivity.class).getIntExtra("album_id", 0));
		main.findViewById(R.id.home_showing_img).performClick();
		assertEquals(602, started(main, UnitePromotionActivity.class).getIntExtra("promotion_id", 0));
		tap(main, "马上抢");
		Intent seckill = started(main, SeckillActivity.class);
		assertEquals(501, seckill.getIntExtra("promotion_id", 0));
		// The flash-sale link must pass a time slot above 0 along with promotion 501.
		assertTrue(seckill.getIntExtra("time_id", 0) > 0);
		ListView unite = main.findViewById(R.id.home_unite_lv);
		// The second unite row opens the same promotion 602 as the ad image.
		unite.getAdapter().getView(1, null, unite).performClick();
		assertEquals(602, started(main, UnitePromotionActivity.class).getIntExtra("promotion_id", 0));
	}

	@Test
	public void anH5BannerAsksTheServerForItsPageAndOpensIt() {
		MainActivity main = home();
		banner(main, 3).performClick();
		Intent intent = started(main, H5WebViewActivity.class);
		String url = intent.getStringExtra("link_url");
		// The URL is built on the fake server's base and must carry both the headline id and the
		// stored region code.
		assertTrue(url, url.startsWith(server.base() + "/h5/t7.html?") && url.contains("headlineId=1") && url.contains("region_code=330106"));
		H5WebViewActivity page = start(H5WebViewActivity.class, intent);
		// The H5 screen loads exactly the URL it was given.
		assertEquals(url, loaded(page, R.id.product_wv));
	}

	@Test
	public void aLoginGatedHomeButtonSendsAGuestToLogIn() {
		MainActivity main = home();
		main.findViewById(R.id.home_point_sdv).performClick();
		assertEquals(main.getString(R.string.please_login_first), toast());
		// started() only succeeds once a login screen has been started, so this line is an
		// assertion too.
		started(main, LoginActivity.class);
	}

	// ---- 9 H5 page and its bridge ----

	@Test
	public void h5PageTakesItsTitleAndShareFromThePageAndShowsTheRefusedShare() {
		H5WebViewActivity page = h5("/h5/t9.html");
		// The arguments follow the bridge method's order: link, title, text, image, and page
		// title. The page title is the last one, and it must appear in the title bar.
		js(page, R.id.product_wv, "gotoShare", "http://x/s", "家装节", "百家让利", "http://x/i.png", "家装节活动");
		// idle runs the posted UI work that the bridge call scheduled, before the title is
		// checked.
		idle();
		assertTrue(text(page).contains("家装节活动"));
		// The third child of the title bar holds its action buttons, and the first of them is
		// share.
		ViewGroup actions = (ViewGroup) ((ViewGroup) page.findViewById(R.id.product_title)).getChildAt(2);
		actions.getChildAt(0).performClick();
		AlertDialog sheet = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		sheet.getListView().performItemClick(null, 0, 0);
		waitFor(() -> page.getString(R.string.share_faild).equals(toast()));
		// jumpNative with "8" and "104" opens product detail for pid 104.
		js(page, R.id.product_wv, "jumpNative", "8", "104");
		assertEquals(104, started(page, ProductDetailActivity.class).getIntExtra("pid", 0));
	}

	@Test
	public void h5SearchHandsTheSearchWordBackToThePage() {
		H5WebViewActivity page = h5("/h5/t9.html");
		js(page, R.id.product_wv, "gotoSearch", "");
		// An empty search word opens the search screen for request 42.
		ShadowActivity.IntentForResult req = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(42, req.requestCode);
		SearchActivity search = start(SearchActivity.class, req.intent);
		EditText word = search.findViewById(R.id.search_et);
		word.requestFocus();
		shadowOf(search).setCurrentFocus(word);
		word.setText("仿古砖");
		word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(search.isFinishing());
		handBack(page, search);
		// The chosen word is handed back to the page as a getNativeSearchContent call, with the
		// word inside double quotes.
		assertEquals("javascript:getNativeSearchContent(\"仿古砖\")", loaded(page, R.id.product_wv));
	}

	@Test
	public void h5LoginFromThePageHandsTheCustomerIdToThePage() {
		H5WebViewActivity page = h5("/h5/t9.html");
		js(page, R.id.product_wv, "gotoMessage");
		// A guest's message request starts login for request 28. loginFor completes that login and
		// returns its result to the page.
		assertEquals(28, shadowOf(page).peekNextStartedActivityForResult().requestCode);
		loginFor(page);
		// After login the page receives the customer id 1, passed as a single-quoted string.
		assertEquals("javascript:getNativeCustomerId('1')", loaded(page, R.id.product_wv));
	}

	@Test
	public void h5CartAndBuyNowOpenTheCartAndTheOrderOfThatCartLine() throws Exception {
		login();
		// The cart line is created by posting straight to the server, and its id is read from the
		// result field.
		String id = post("app/addcart", "{\"customer_id\":1,\"product_id\":101,\"sales_property_id\":1002,\"shop_id\":11,\"num\":2}").get("result").getAsString();
		H5WebViewActivity page = h5("/h5/t9.html");
		js(page, R.id.product_wv, "gotoShopCar");
		started(page, ShopCarActivity.class);
		// rightNowBuy with that line id opens order confirmation. The order holds one shop group
		// whose product is 101 with quantity 2, as posted.
		js(page, R.id.product_wv, "rightNowBuy", id);
		Intent order = started(page, CommitOrderActivity.class);
		@SuppressWarnings("unchecked")
		List<ShopCar.ShopCarData> lines = (List<ShopCar.ShopCarData>) order.getSerializableExtra("commit_list");
		assertEquals(1, lines.size());
		assertEquals(101, (int) lines.get(0).getProducts().get(0).getProduct_id());
		assertEquals(2, (int) lines.get(0).getProducts().get(0).getNum());
	}

	@Test
	public void h5EarnestAndCouponBuyOpenThePayScreenWithTheirAmounts() {
		H5WebViewActivity page = h5("/h5/t9.html");
		js(page, R.id.product_wv, "earnest", "11", "401", "500");
		Intent earnest = started(page, PayActivity.class);
		// An earnest payment opens the pay screen with pay_type 4 and the bridge's second argument
		// as type_id. The third argument, 500, is shown as 500.00.
		assertEquals(4, earnest.getIntExtra("pay_type", 0));
		assertEquals("401", earnest.getStringExtra("type_id"));
		assertTrue(text(start(PayActivity.class, earnest)).contains("500.00"));
		js(page, R.id.product_wv, "couponBuy", "201", "50");
		Intent coupon = started(page, PayActivity.class);
		// A coupon purchase uses pay_type 7, and the amount 50 is shown as 50.00.
		assertEquals(7, coupon.getIntExtra("pay_type", 0));
		assertTrue(text(start(PayActivity.class, coupon)).contains("50.00"));
	}

	// ---- 10 car-friend / crowdfunding ----

	@Test
	public void friendAndCrowdfundingButtonsOpenTheirH5Pages() {
		MainActivity main = home();
		main.findViewById(R.id.home_mass_friend).performClick();
		String friend = started(main, H5WebViewActivity.class).getStringExtra("link_url");
		// A guest's friend page URL carries cus=0 together with the region code.
		assertEquals(server.base() + "/h5/friend.html?cus=0&region_code=330106", friend);
		main.findViewById(R.id.home_payment).performClick();
		assertTrue(started(main, H5WebViewActivity.class).getStringExtra("link_url").contains("/h5/crowdfunding.html?"));
	}

	// ---- 11 news, 12 cases, 13 articles ----

	@Test
	public void headlineNewsAlbumListsItsNewsAndOpensOneAsAnH5Page() {
		MainActivity main = home();
		tap(main, "装修头条：今年流行哪些瓷砖颜色");
		NewsListActivity news = start(NewsListActivity.class, started(main, NewsListActivity.class));
		RecyclerView list = news.findViewById(R.id.news_list_rv);
		waitFor(() -> list.getAdapter() != null);
		assertTrue(text(news).contains("装修头条"));
		// rows() counts only the inner adapter's items, so header and footer views are left out of
		// the 4.
		assertEquals(4, rows(list));
		row(list, 1).performClick();
		String url = started(news, H5WebViewActivity.class).getStringExtra("link_url");
		// Row 1 of the album opens the H5 article for headline 2.
		assertTrue(url, url.contains("/h5/t7.html?") && url.contains("headlineId=2"));
	}

	@Test
	public void memberServiceCasesListTheCasesAndOpenOneAsAnH5Page() {
		MainActivity main = home();
		main.findViewById(R.id.home_case_img).performClick();
		CaseActivity cases = start(CaseActivity.class, started(main, CaseActivity.class));
		RecyclerView list = cases.findViewById(R.id.case_list_rv);
		waitFor(() -> list.getAdapter() != null);
		assertTrue(text(cases).contains("滨江区两居室 北欧风旧房翻新"));
		// The click goes to the row's card view and not to the row itself. Row 1 opens case 2.
		row(list, 1).findViewById(R.id.case_item_card).performClick();
		String url = started(cases, H5WebViewActivity.class).getStringExtra("link_url");
		assertTrue(url, url.contains("/h5/t35.html?") && url.contains("c=2"));
	}

	@Test
	public void homeArticleColumnsOpenTheReaderOrAnAlbumWhoseArticlesOpenInTheReader() {
		MainActivity main = home();
		ListView columns = main.findViewById(R.id.home_article_lv);
		columns.getAdapter().getView(0, null, columns).performClick();
		// Column 0 is a single article: it opens the reader with article 5 in album 2.
		Intent first = started(main, ArticleDetailActivity.class);
		assertEquals(5, first.getIntExtra("article_id", 0));
		assertEquals(2, first.getIntExtra("album_id", 0));
		// Column 2 is an album, so it opens the article list for album 2.
		columns.getAdapter().getView(2, null, columns).performClick();
		Intent album = started(main, ArticleListActivity.class);
		assertEquals(2, album.getIntExtra("album_id", 0));
		ArticleListActivity articles = start(ArticleListActivity.class, album);
		RecyclerView list = articles.findViewById(R.id.article_list_rv);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(5, rows(list));
		assertTrue(text(articles).contains("小户型收纳的十个妙招"));
		row(list, 0).performClick();
		Intent detail = started(articles, ArticleDetailActivity.class);
		assertEquals(5, detail.getIntExtra("article_id", 0));
		assertEquals(2, detail.getIntExtra("album_id", 0));
		// A row opened from the list carries the same ids as the home column, and its link points
		// at headline 5.
		assertTrue(detail.getStringExtra("link_url").contains("headlineId=5"));
	}

	// ---- 14–17 article reader ----

	@Test
	public void likingThenDislikingAnArticleChangesItsCount() {
		login();
		ArticleDetailActivity reader = article(5, 2);
		TextView likes = reader.findViewById(R.id.article_good_tv);
		// The counts arrive from the server, so the test waits for them before clicking. Checking
		// the start of the text allows for any words that follow the number.
		waitFor(() -> likes.getText().toString().startsWith("120"));
		reader.findViewById(R.id.article_good_cb).performClick();
		// A like raises the count from 120 to 121.
		waitFor(() -> likes.getText().toString().startsWith("121"));
		reader.findViewById(R.id.article_bad_cb).performClick();
		// A dislike takes that like back to 120, and the two boxes end up in opposite states.
		waitFor(() -> likes.getText().toString().startsWith("120"));
		assertFalse(reader.<CheckBox>findViewById(R.id.article_good_cb).isChecked());
		assertTrue(reader.<CheckBox>findViewById(R.id.article_bad_cb).isChecked());
	}

	@Test
	public void aGuestWhoLikesAnArticleLogsInAndSeesTheirOwnState() {
		ArticleDetailActivity reader = article(3, 1);
		CheckBox good = reader.findViewById(R.id.article_good_cb);
		waitFor(() -> text(reader).contains("57"));
		good.performClick();
		// For a guest the tick is undone at once, and login is started for request 73.
		assertFalse(good.isChecked());
		assertEquals(73, shadowOf(reader).peekNextStartedActivityForResult().requestCode);
		loginFor(reader);
		ImageView favourite = reader.findViewById(R.id.article_detail_favourite);
		// After login the reader reloads its state for customer 1. The favourite icon then shows
		// the selected drawable.
		waitFor(() -> shadowOf(favourite.getDrawable()).getCreatedFromResId() == R.drawable.article_favourite_sel);
	}

	@Test
	public void favouritingAndUnfavouritingAnArticle() {
		login();
		ArticleDetailActivity reader = article(6, 2);
		reader.findViewById(R.id.article_detail_favourite).performClick();
		// Customer 1 starts with one saved article. The new one is listed first, which is why the
		// size goes to 2 and item 0 has id 6.
		waitFor(() -> server.home.collectedArticles(1).size() == 2);
		assertEquals(6, server.home.collectedArticles(1).get(0).get("id").getAsInt());
		reader.findViewById(R.id.article_detail_favourite).performClick();
		waitFor(() -> server.home.collectedArticles(1).size() == 1);
	}

	@Test
	public void sharingAnArticleTheShareServiceRefusesShowsFailureAndGivesNoPoints() {
		login();
		ArticleDetailActivity reader = article(5, 2);
		reader.findViewById(R.id.article_detail_wechat).performClick();
		settle();
		// Before the page has supplied its share data, the share button gives no failure toast.
		assertFalse(reader.getString(R.string.share_faild).equals(toast()));
		js(reader, R.id.article_detail_wv, "gotoShare", "http://x/a5", "小户型收纳", "十个妙招", "http://x/a5.png", "装修学堂");
		reader.findViewById(R.id.article_detail_moments).performClick();
		// Once gotoShare has given the data, the share service refuses and a failure toast
		// follows.
		waitFor(() -> reader.getString(R.string.share_faild).equals(toast()));
		settle();
		// The refused share leaves customer 1's points at 1200.
		assertEquals(1200, server.home.user(1).get("customer_point").getAsInt());
	}

	@Test
	public void commentingOnAnArticleOpensTheCommentListWithTheNewCommentFirst() {
		login();
		ArticleDetailActivity reader = article(5, 2);
		EditText edit = reader.findViewById(R.id.article_detail_edit);
		edit.setText("照着做了，很实用");
		reader.findViewById(R.id.article_edit_send_btn).performClick();
		// Sending the comment opens the comment list for request 74 once the post has finished.
		// That is why the request is waited on and not read at once.
		ShadowActivity.IntentForResult req = waitForResultRequest(reader);
		assertEquals(74, req.requestCode);
		ArticleCommentListActivity comments = start(ArticleCommentListActivity.class, req.intent);
		RecyclerView list = comments.findViewById(R.id.article_comment_rv);
		waitFor(() -> list.getAdapter() != null);
		assertTrue(text(row(list, 0)).contains("照着做了，很实用"));
		comments.onBackPressed();
		// Leaving the comment list sets result code 75 for the reader.
		assertEquals(75, shadowOf(comments).getResultCode());
	}

	@Test
	public void replyingToACommentAndLikingAnother() {
		login();
		ArticleCommentListActivity comments = start(ArticleCommentListActivity.class,
				new Intent().putExtra("article_id", 5).putExtra("album_id", 2));
		RecyclerView list = comments.findViewById(R.id.article_comment_rv);
		waitFor(() -> list.getAdapter() != null);
		// Tapping row 3 sets up a reply to that comment, and the input's hint names its author.
		row(list, 3).performClick();
		EditText edit = comments.findViewById(R.id.article_detail_edit);
		assertTrue(edit.getHint().toString().contains("周雨"));
		edit.setText("谢谢分享");
		comments.findViewById(R.id.article_edit_send_btn).performClick();
		// The reply shows inside row 3 after it is sent.
		waitFor(() -> text(row(list, 3)).contains("谢谢分享"));
		TextView zan = row(list, 0).findViewById(R.id.article_comment_zan);
		// The like count is read before the tap, so the expected value is always the starting
		// count plus one.
		String more = String.valueOf(Integer.parseInt(zan.getText().toString()) + 1);
		zan.performClick();
		waitFor(() -> more.equals(((TextView) row(list, 0).findViewById(R.id.article_comment_zan)).getText().toString()));
	}

	@Test
	public void aGuestWhoSendsACommentIsSentToLogInAndNothingIsPosted() {
		ArticleCommentListActivity comments = start(ArticleCommentListActivity.class,
				new Intent().putExtra("article_id", 5).putExtra("album_id", 2));
		EditText edit = comments.findViewById(R.id.article_detail_edit);
		TextView send = comments.findViewById(R.id.article_edit_send_btn);
		edit.setText("x");
		// The send button is enabled only while the input holds text.
		assertTrue(send.isEnabled());
		edit.setText("");
		assertFalse(send.isEnabled());
		edit.setText("游客评论");
		send.performClick();
		assertEquals(73, shadowOf(comments).getNextStartedActivityForResult().requestCode);
		settle();
		// The guest's comment was not posted, so the list still has its 4 rows.
		assertEquals(4, rows(comments.<RecyclerView>findViewById(R.id.article_comment_rv)));
	}

	// ---- 18 VR, 19 smart home, 20 card ----

	@Test
	public void homeVrButtonOpensTheServersVrPageWhoseCaseLinksOpenTheirProducts() {
		MainActivity main = home();
		main.findViewById(R.id.home_vr_sdv).performClick();
		Intent intent = started(main, VRWebActivity.class);
		String url = intent.getStringExtra("link_url");
		assertTrue(url, url.startsWith(server.base() + "/h5/t33.html?"));
		VRWebActivity vr = start(VRWebActivity.class, intent);
		WebView web = vr.findViewById(R.id.vr_wv);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// A caseData URL carrying JSON is handled by the app (true), which opens product 107. Any
		// other URL returns false and is left to the web view.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.base() + "/h5/caseData{\"id\":107}"));
		assertEquals(107, started(vr, ProductDetailActivity.class).getIntExtra("pid", 0));
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.base() + "/h5/next.html"));
	}

	@Test
	public void smartHomeAndCardButtonsOpenTheirPages() {
		MainActivity main = home();
		main.findViewById(R.id.home_intelligence_sdv).performClick();
		Activity smart = start(IntelligenceActivity.class, started(main, IntelligenceActivity.class));
		// Each screen is checked only for its title string from resources.
		assertTrue(text(smart).contains(smart.getString(R.string.home_btn_intelligence)));
		main.findViewById(R.id.home_door_sdv).performClick();
		Activity door = start(IntelligenceDoorActivity.class, started(main, IntelligenceDoorActivity.class));
		assertTrue(text(door).contains(door.getString(R.string.home_btn_door)));
		main.findViewById(R.id.home_card_sdv).performClick();
		Activity card = start(CardQuiteActivity.class, started(main, CardQuiteActivity.class));
		assertTrue(text(card).contains(card.getString(R.string.card_title_text)));
	}

	// ---- helpers ----

	/** The home tab with a city stored as LocationActivity's result leaves it, after its feeds arrived. */
	private MainActivity home() {
		// inHangzhou stores a location before the start. The region code in the URLs above comes
		// from that stored value.
		inHangzhou();
		MainActivity main = start(MainActivity.class);
		ListView hot = main.findViewById(R.id.home_hotPro_lv);
		// Waiting for the hot list to be non-empty and then settling makes sure every home feed
		// has arrived before a test clicks.
		waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
		settle();
		return main;
	}

	private H5WebViewActivity h5(String path) {
		return start(H5WebViewActivity.class, new Intent().putExtra("link_url", server.base() + path));
	}

	/** The reader as the article list opens it, once its counts have come. */
	private ArticleDetailActivity article(int id, int album) {
		ArticleDetailActivity reader = start(ArticleDetailActivity.class, new Intent().putExtra("article_id", id).putExtra("album_id", album)
				.putExtra("link_url", server.base() + "/h5/t7.html?headlineId=" + id));
		// The reader is ready once the like count has any text.
		waitFor(() -> ((TextView) reader.findViewById(R.id.article_good_tv)).length() > 0);
		return reader;
	}

	private static String loaded(Activity a, int webView) {
		return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
	}

	/** Calls a method of the page's JS bridge object as the page's JavaScript would. */
	private static void js(Activity a, int webView, String name, String... args) {
		// The bridge object is looked up under the name the page's JavaScript uses. The base
		// class's js overload then invokes the method on it.
		js(shadowOf((WebView) a.findViewById(webView)).getJavascriptInterface("H5JsCallJava"), name, args);
	}

	/** The next activity of this class that `from` starts (others started before it are passed over). */
	private Intent started(Activity from, Class<?> cls) {
		// A one-slot array holds the result, because the lambda can only write to an effectively
		// final variable.
		Intent[] found = new Intent[1];
		waitFor(() -> {
			// Each pass takes intents off the queue until one for cls is found, and other intents
			// are dropped. For a queue of Login then ProductDetail, asking for ProductDetail drops
			// Login.
			for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
				found[0] = cls.getName().equals(i.getComponent().getClassName()) ? i : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	private ShadowActivity.IntentForResult waitForResultRequest(Activity from) {
		ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
		// The first for-result request found is kept in req[0], and the wait ends as soon as it is
		// non-null.
		waitFor(() -> (req[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
		return req[0];
	}

	/** The banner page of the carousel's n-th picture. */
	private static View banner(MainActivity main, int n) {
		android.support.v4.view.ViewPager pager = main.findViewById(R.id.home_vp);
		// instantiateItem returns the page view for carousel position n, and that view is what
		// gets clicked.
		return (View) pager.getAdapter().instantiateItem(pager, n);
	}

	/** A drag on the pull-to-refresh view from one height to another (a pull down or up). */
	private static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, fromY, 0));
		// The move lands halfway between the two heights: a drag from 400 to 100 moves through
		// 250. The three events are 50 ms apart.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5, (fromY + toY) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, toY, 0));
	}

	private static int rows(RecyclerView list) {
		// The list's adapter must be the header-and-footer wrapper; the count comes from the
		// adapter inside it.
		return ((com.selritra.longran.util.recycleview.HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
	}
}
