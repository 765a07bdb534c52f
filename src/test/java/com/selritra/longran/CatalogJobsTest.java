/*
 * Robolectric tests for the catalog screens: the category and brand tab, product lists with
 * sorting and filtering, search with its stored history, the product detail page, and the
 * footprint list. Each test opens a screen through the base class's start, acts on its views, and
 * then checks one of three things: the intent that was started next, the text on screen, or the
 * records kept by the fake server under server.shop. The shadow activity's queue of started
 * intents is shared by all helpers, and each read removes one entry, so the order of those reads
 * matters. SharedUtils is a singleton, so values put into it reach every screen opened after that.
 */
package com.selritra.longran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.selritra.longran.server.ShopServer;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.view.home.appointment.ShopActivity;
import com.selritra.longran.view.massage.ChatActivity;
import com.selritra.longran.view.massage.ChatFragment;
import com.selritra.longran.view.mine.footprint.MineFootprintActivity;
import com.selritra.longran.view.product.classify.ProductListActivity;
import com.selritra.longran.view.product.classify.ProductSelectionActivity;
import com.selritra.longran.view.product.classify.SearchActivity;
import com.selritra.longran.view.product.detail.CommentListActivity;
import com.selritra.longran.view.product.detail.ProductDetailActivity;
import com.selritra.longran.view.product.image.ShowImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

public class CatalogJobsTest extends ShopTestCase {

	// ---- 40-43 分类、列表、搜索 ----

	@Test
	public void choseTabShowsCategoriesAndHotBrandsAndOpensTheirPages() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.frame_chose).performClick();
		// The grids are looked up only after the brand grid exists, because the lambdas below
		// capture these locals; a null lookup would make them fail.
		waitFor(() -> main.findViewById(R.id.chose_brand_lv) != null);
		GridView classes = main.findViewById(R.id.chose_classify_lv);
		GridView brands = main.findViewById(R.id.chose_brand_lv);
		// Six categories and four hot brands is how many the fake server supplies; the wait also
		// covers the grids filling in after that answer arrives.
		waitFor(() -> classes.getCount() == 6 && brands.getCount() == 4);
		assertTrue(text(main).contains("瓷砖"));
		// In this data an item's id is its position plus one: the class at position 1 carries
		// class_id 2, and the brand at position 2 carries brand_id 3 below.
		classes.performItemClick(classes.getAdapter().getView(1, null, classes), 1, 0);
		// getNextStartedActivity removes the intent it returns, so the brand click below is
		// checked against a fresh entry.
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(2, list.getIntExtra("class_id", 0));
		brands.performItemClick(brands.getAdapter().getView(2, null, brands), 2, 0);
		assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("brand_id", 0));
	}

	@Test
	public void categoryListSortsByPriceFiltersByStyleAndOpensTheProduct() {
		ProductListActivity list = start(ProductListActivity.class, new Intent().putExtra("class_id", 1));
		for (int id : new int[]{R.id.product_list_back, R.id.product_list_hot, R.id.product_list_sale, R.id.product_list_new, R.id.product_filter_clear}) {
			assertTrue(list.findViewById(id).hasOnClickListeners()); // 按钮的数字 id 钉在 public.xml
		}
		GridView grid = list.findViewById(R.id.product_list_gv);
		waitFor(() -> grid.getCount() == 3 && text(list).contains("瓷砖"));
		list.findViewById(R.id.product_list_price).performClick();
		// The first price tap sorts from low to high, so product 103 comes first and 102 second.
		waitFor(() -> grid.getCount() == 3 && grid.getItemIdAtPosition(0) == 103);
		assertEquals(102, grid.getItemIdAtPosition(1));
		list.findViewById(R.id.product_list_price).performClick(); // 再点：从高到低
		// The second tap reverses the order, and product 101 moves to the top.
		waitFor(() -> grid.getCount() == 3 && grid.getItemIdAtPosition(0) == 101);
		list.findViewById(R.id.product_list_filter).performClick();
		ListView groups = list.findViewById(R.id.product_filter_lv);
		// The filter panel fills in asynchronously; two groups are expected, and the first group's
		// rows are the style choices.
		waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
		// The row's nested RecyclerView comes from a freshly inflated group view, and the click on
		// its first style must still reach the panel's selection.
		RecyclerView styles = groups.getAdapter().getView(0, null, groups).findViewById(R.id.product_filter_item_rv);
		row(styles, 0).performClick(); // 风格：北欧
		list.findViewById(R.id.product_filter_sure).performClick();
		// Confirming the filter reloads the grid with the single product that matches the style.
		waitFor(() -> grid.getCount() == 1);
		list.findViewById(R.id.product_list_change).performClick();
		ListView rows = list.findViewById(R.id.product_list_lv);
		assertEquals(View.VISIBLE, rows.getVisibility());
		// After switching to rows, position 0 is that one filtered product, so its pid is 103.
		clickItem(rows, 0);
		assertEquals(103, shadowOf(list).getNextStartedActivity().getIntExtra("pid", 0));
	}

	@Test
	public void searchKeepsTheWordInHistoryAndOpensItsResults() {
		SearchActivity search = start(SearchActivity.class);
		// Submitting a word starts the results screen and closes the search screen.
		search(search, "地板");
		Intent results = shadowOf(search).getNextStartedActivity();
		assertEquals("地板", results.getStringExtra("searchcontent"));
		assertTrue(search.isFinishing());
		// A new instance still lists the word, so the history outlives the activity that wrote it.
		SearchActivity again = start(SearchActivity.class);
		ListView history = again.findViewById(R.id.search_lv);
		assertEquals(1, history.getCount());
		clickItem(history, 0);
		assertEquals("地板", shadowOf(again).getNextStartedActivity().getStringExtra("searchcontent"));
		SearchActivity third = start(SearchActivity.class);
		assertEquals(1, ((ListView) third.findViewById(R.id.search_lv)).getCount()); // 重复的词只列一次
		third.findViewById(R.id.search_clear).performClick();
		// Clearing hides the list, and the next fresh start below shows it hidden too, so the
		// clear is stored and not only shown.
		assertEquals(View.GONE, third.findViewById(R.id.search_lv).getVisibility());
		assertEquals(View.GONE, start(SearchActivity.class).findViewById(R.id.search_lv).getVisibility());
	}

	@Test
	public void searchingNothingAsksForAWord() {
		SearchActivity search = start(SearchActivity.class);
		// A word of nothing but spaces counts as empty: a toast is shown and nothing is started.
		search(search, "   ");
		assertEquals("请输入搜索内容", toast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void selectionShowsResultsSortedBySalesAndSearchesAgainFromItsBar() {
		ProductSelectionActivity sel = start(ProductSelectionActivity.class, new Intent().putExtra("searchcontent", "大自然"));
		GridView grid = sel.findViewById(R.id.selection_gv);
		waitFor(() -> grid.getCount() == 3);
		sel.findViewById(R.id.selection_hot).performClick();
		sel.findViewById(R.id.selection_sale).performClick(); // before the first tab's answer
		// The wait accepts only the sale order, with 105 first; the late answer for the hot tab
		// must not replace it.
		waitFor(() -> grid.getCount() == 3 && grid.getItemIdAtPosition(0) == 105);
		// settle lets any answers still pending arrive, so the asserts below would catch a stale
		// response applied after the wait.
		settle();
		assertEquals(3, grid.getCount());
		assertEquals(104, grid.getItemIdAtPosition(1));
		clickItem(grid, 2);
		assertEquals(106, shadowOf(sel).getNextStartedActivity().getIntExtra("pid", 0));
		((ViewGroup) sel.findViewById(R.id.selection_title)).getChildAt(1).performClick(); // 搜索栏
		Intent toSearch = forResult(sel, 55).intent;
		SearchActivity search = start(SearchActivity.class, toSearch);
		assertEquals("大自然", textOf(search, R.id.search_et));
		search(search, "九牧");
		// Handing the new word back reloads the grid with the results for that word, with 108
		// first.
		handBack(sel, search);
		waitFor(() -> grid.getCount() == 3 && grid.getItemIdAtPosition(0) == 108);
		assertTrue(text(sel).contains("九牧"));
	}

	// ---- 44-53 商品详情 ----

	@Test
	public void productPageShowsTheProductAndRecordsTheFootprint() {
		login();
		ProductDetailActivity detail = detail(102);
		String shown = text(detail);
		assertTrue(shown, shown.contains("98.00") && shown.contains("120.00") && shown.contains("很亮，好打理。"));
		// The footprint is written in the background after the page loads, so the test waits for
		// it before reading customer 1's list.
		waitFor(() -> !server.shop.footprint(1).isEmpty());
		assertEquals(102, server.shop.footprint(1).get(0).get("product_id").getAsInt());
	}

	@Test
	public void draggingToTheSecondPageShowsCasesAndParams() {
		ProductDetailActivity detail = detail(101);
		View drag = detail.findViewById(R.id.product_detail_drag);
		// The drag runs from y 800 to y 100, a 700-pixel upward swipe, and ends with ACTION_UP at
		// the same point.
		drag.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 800, 0)); // 上拉到第二页
		drag.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
		drag.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 100, 0));
		waitFor(() -> text(detail).contains("吸水率") && text(detail).contains("≤0.5%"));
		ListView cases = detail.findViewById(R.id.product_detail_lv);
		waitFor(() -> cases.getAdapter() != null && cases.getCount() == 1);
		String page = shadowOf((WebView) detail.findViewById(R.id.product_detail_wv)).getLastLoadedUrl();
		// The second page's web view must load the parameters page for this product, so the URL
		// has to carry p=101.
		assertTrue(page, page.contains("/h5/t37.html") && page.contains("p=101"));
	}

	@Test
	public void choosingAColourShowsItsPriceAndStock() {
		ProductDetailActivity detail = detail(101);
		detail.findViewById(R.id.product_detail_attrs_group).performClick();
		// Before any choice the popup shows the default spec's stock of 500.
		assertEquals("500", textOf(detail, R.id.detail_pop_stock));
		row(detail.findViewById(R.id.detail_pop_color_rv), 1).performClick(); // 浅灰
		// The second colour row switches to a spec with stock 100 and price 132.00, and the chosen
		// label must name that colour.
		waitFor(() -> "100".equals(textOf(detail, R.id.detail_pop_stock)));
		assertEquals("132.00", textOf(detail, R.id.detail_pop_price));
		assertTrue(textOf(detail, R.id.detail_pop_choose).contains("浅灰"));
		row(detail.findViewById(R.id.detail_pop_color_rv), 0).performClick(); // 米黄
		waitFor(() -> "500".equals(textOf(detail, R.id.detail_pop_stock)));
		row(detail.findViewById(R.id.detail_pop_standard_rv), 1).performClick(); // 800×800
		// Going back to the first colour brings stock back to 500. The second size row then gives
		// stock 200 at 168.00.
		waitFor(() -> "200".equals(textOf(detail, R.id.detail_pop_stock)));
		assertEquals("168.00", textOf(detail, R.id.detail_pop_price));
		detail.findViewById(R.id.detail_pop_close).performClick();
		// Closing the popup copies the choice to the page as colour and size joined by a
		// full-width semicolon.
		assertEquals("米黄；800×800", textOf(detail, R.id.product_detail_attrs_name));
	}

	@Test
	public void quantityStaysBetweenOneAndTheStock() {
		ProductDetailActivity detail = detail(101);
		detail.findViewById(R.id.product_detail_attrs_group).performClick();
		EditText num = detail.findViewById(R.id.detail_pop_num);
		detail.findViewById(R.id.detail_pop_minus).performClick();
		// At 1 the minus button leaves the quantity unchanged and shows a toast.
		assertEquals("1", num.getText().toString());
		assertEquals("数量不能再减少了", toast());
		num.setText("500");
		detail.findViewById(R.id.detail_pop_plus).performClick();
		// At the stock level of 500 the plus button refuses to go higher.
		assertEquals("500", num.getText().toString());
		assertEquals("库存不足", toast());
		num.performClick(); // 点数量框输入
		num.setText("800");
		num.clearFocus();
		// A typed value above the stock is cut back to 500 when the box loses focus.
		assertEquals("500", num.getText().toString());
		assertEquals("超出库存数量", toast());
		num.performClick(); // 清空数量框再加一
		num.setText("");
		num.clearFocus();
		detail.findViewById(R.id.detail_pop_plus).performClick();
		// An empty box counts as 1 by the time plus is pressed, so the result is 2.
		assertEquals("2", num.getText().toString());
	}

	@Test
	public void favouriteAndUnfavouriteAProduct() {
		login();
		ProductDetailActivity detail = detail(102);
		ImageView icon = detail.findViewById(R.id.product_detail_collect_tab);
		detail.findViewById(R.id.frame_collect).performClick();
		// The icon is checked through the resource it was built from; the selected drawable shows
		// the favourite was saved.
		waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.product_collen_sel);
		// The server's favourites for customer 1 must hold product 102 after the first tap and
		// lose it after the second.
		assertTrue(has(server.shop.favourites(1), "product_id", 102));
		detail.findViewById(R.id.frame_collect).performClick();
		waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.product_collen_nor);
		assertFalse(has(server.shop.favourites(1), "product_id", 102));
	}

	@Test
	public void loggedOutUserIsSentToLogInFromTheProductPage() {
		ProductDetailActivity detail = detail(101);
		detail.findViewById(R.id.frame_collect).performClick();
		// Each guarded action by a guest starts a screen for a result. forResult skips any earlier
		// entries and checks that a matching request code exists.
		assertEquals("请先登录", toast());
		forResult(detail, 39);
		detail.findViewById(R.id.product_detail_add_shopcar).performClick();
		forResult(detail, 39);
		detail.findViewById(R.id.frame_phone).performClick();
		// The cancel button of the choose dialog is the chat option here. For a guest it leads to
		// request 35 and not to the chat screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_dialog_cancle_tv).performClick();
		forResult(detail, 35);
		detail.findViewById(R.id.product_detail_coupon_group).performClick();
		waitFor(() -> detail.findViewById(R.id.detail_coupon_rv) != null);
		row(detail.findViewById(R.id.detail_coupon_rv), 1).performClick();
		forResult(detail, 72);
		// No coupon was recorded for the guest's customer id 0.
		assertTrue(server.shop.claimed(0, false).isEmpty());
	}

	@Test
	public void claimABrandCouponFromTheProductPage() {
		login();
		ProductDetailActivity detail = detail(101);
		detail.findViewById(R.id.product_detail_coupon_group).performClick();
		waitFor(() -> detail.findViewById(R.id.detail_coupon_rv) != null);
		RecyclerView coupons = detail.findViewById(R.id.detail_coupon_rv);
		// Two coupons are offered for this product's brand.
		assertEquals(2, coupons.getAdapter().getItemCount());
		row(coupons, 0).performClick(); // 201 领过了
		// Row 0 was already claimed by customer 1, so no new claim is made for it.
		assertEquals("已经领取过了", toast());
		row(coupons, 1).performClick();
		waitFor(() -> "领取成功".equals(toast()));
		// The claim is stored for customer 1 against coupon id 202.
		assertTrue(has(server.shop.claimed(1, false), "id", 202));
	}

	@Test
	public void readReviewsByKind() {
		ProductDetailActivity detail = detail(101);
		detail.findViewById(R.id.product_detail_comment_group).performClick();
		CommentListActivity reviews = (CommentListActivity) next(detail);
		RecyclerView list = reviews.findViewById(R.id.comment_list_rv);
		// The counts for all reviews, good reviews and reviews with pictures come from the server.
		// The total of 4 is waited on first because all the counts arrive together.
		waitFor(() -> list.getAdapter() != null && "4".equals(textOf(reviews, R.id.comment_list_whole_num)));
		assertEquals("2", textOf(reviews, R.id.comment_list_good_num));
		assertEquals("2", textOf(reviews, R.id.comment_list_picture_num));
		reviews.findViewById(R.id.comment_list_good).performClick();
		// The good tab's answer is still pending when the bad tab is tapped. Only the bad tab's
		// single review may remain, even after settle.
		reviews.findViewById(R.id.comment_list_bad).performClick(); // before the first tab's answer
		waitFor(() -> list.getAdapter().getItemCount() == 1 && text(reviews).contains("送货晚了三天。"));
		settle();
		assertEquals(1, list.getAdapter().getItemCount());
		assertFalse(text(reviews).contains("物流快"));
	}

	@Test
	public void addingToTheCartWithoutAShopPicksOneAndThenAdds() {
		// launch runs the app's start-up path before the login.
		launch();
		login();
		ProductDetailActivity detail = detail(101);
		detail.findViewById(R.id.product_detail_add_shopcar).performClick();
		detail.findViewById(R.id.detail_pop_finish).performClick();
		// Finishing without a shop makes the page ask for one through the shop list (request 8).
		// pickShop answers with row 1.
		pickShop(detail, 1);
		waitFor(() -> "已加入购物车".equals(toast()));
		assertEquals("马可波罗滨江店", textOf(detail, R.id.product_detail_shop_name));
		// The cart line stores the chosen shop (12) and the default spec (1001).
		JsonObject item = server.shop.order.cartOf(1).get(0);
		assertEquals(12, item.get("shop_id").getAsInt());
		assertEquals(1001, item.get("spec_id").getAsInt());
	}

	@Test
	public void shopsAreListedNearestFirstWhenTheLocationIsKnown() {
		// The stored position is what the shop list measures distance from.
		SharedUtils.getInstance().setLatitude("30.21"); // 启动页定位得到的位置
		SharedUtils.getInstance().setLongitude("120.21");
		ProductDetailActivity detail = detail(101);
		detail.findViewById(R.id.product_detail_shop_group).performClick();
		ShopActivity shops = start(ShopActivity.class, forResult(detail, 8).intent);
		ListView list = shops.findViewById(R.id.shop_list_lv);
		waitFor(() -> list.getCount() == 2);
		String first = text(list.getAdapter().getView(0, null, list));
		// The list is ordered by distance, so the nearest shop comes first, labelled 0.2km.
		assertTrue(first, first.contains("马可波罗滨江店") && first.contains("0.2km"));
	}

	@Test
	public void shareAProductReportsTheShareServiceAnswer() {
		ProductDetailActivity detail = detail(102);
		detail.findViewById(R.id.product_detail_share).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Item 0 of the share sheet is the chosen target. The share service refuses it in this
		// environment, so a failure toast is expected.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 微信好友
		waitFor(() -> "分享失败".equals(toast()));
	}

	@Test
	public void callTheProductHotLine() {
		ProductDetailActivity detail = detail(101);
		detail.findViewById(R.id.frame_phone).performClick();
		// sure confirms the call dialog. The dialler intent carries the product's hot line as a
		// tel: URI.
		sure();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction()); // no phone permission granted
		assertEquals("tel:400-800-1001", call.getDataString());
	}

	@Test
	public void chatWithTheShopGuideSendsTheProductCard() {
		launch();
		login();
		ProductDetailActivity detail = detail(102);
		detail.findViewById(R.id.product_detail_shop_group).performClick();
		// Row 0 of the shop list is picked. Its guide account, reached through the seat lookup,
		// owns the guideguide11 conversation checked below.
		pickShop(detail, 0);
		detail.findViewById(R.id.frame_phone).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_dialog_cancle_tv).performClick();
		ChatActivity chat = (ChatActivity) next(detail);
		waitFor(() -> text(chat).contains("马可波罗 抛釉砖 MK-6602") && text(chat).contains("¥ 120.00"));
		chat.findViewById(R.id.sent_product_link_btn).performClick();
		// The product card goes out as a message that carries the product id in link_id and a
		// non-null product_link attribute.
		waitFor(() -> EMClient.getInstance().chatManager().getConversation("guide11").getAllMessages().stream()
				.anyMatch(m -> m.getIntAttribute("link_id", -1) == 102 && m.getStringAttribute("product_link", null) != null));
		settle();
		// After settle only one ChatFragment exists, so sending the card did not add a second chat
		// view.
		assertEquals(1, chat.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ChatFragment).count());
	}

	@Test
	public void chatClearedOrLeftBeforeTheShopGuideIsFoundSendsNothing() {
		// The latch holds the seat lookup's answer until the chat has been cleared and destroyed.
		// This way the guide account arrives only after the screen is gone.
		CountDownLatch seat = new CountDownLatch(1);
		server.on("app/getSeat/", r -> {
			seat.await();
			return ShopServer.ok(Collections.singletonMap("account", "guide-late"));
		});
		ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, new Intent()
				.putExtra("userId", "shop11").putExtra("ShopId", 11).putExtra("Product_Name", "马可波罗 抛釉砖 MK-6602")
				.putExtra("Product_Price", "¥ 120.00").putExtra("Product_Id", 102)).setup();
		try {
			controller.get().findViewById(R.id.act_chat_clear_history).performClick();
			sure();
			controller.pause().stop().destroy();
		} finally {
			seat.countDown();
		}
		settle();
		// The late answer must not open a conversation for the guide account it names.
		assertNull(EMClient.getInstance().chatManager().getConversation("guide-late"));
	}

	@Test
	public void chatBeforeChoosingAShopAsksForOne() {
		login();
		ProductDetailActivity detail = detail(102);
		detail.findViewById(R.id.frame_phone).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_dialog_cancle_tv).performClick();
		// A logged-in user with no shop chosen gets a toast, and nothing is started.
		assertEquals("请选择门店", toast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void tappingTheGalleryShowsTheImagesFullScreen() {
		ProductDetailActivity detail = detail(101);
		ViewGroup gallery = detail.findViewById(R.id.product_detail_vp);
		gallery.getChildAt(0).performClick();
		ShowImageActivity show = (ShowImageActivity) next(detail);
		// Tapping the first of three gallery images opens the full-screen viewer at position 1 of
		// 3, with three pages.
		assertEquals("1", textOf(show, R.id.show_image_current));
		assertEquals("3", textOf(show, R.id.show_image_total));
		assertEquals(3, ((ViewPager) show.findViewById(R.id.show_image_vp)).getAdapter().getCount());
	}

	// ---- 54 足迹 ----

	@Test
	public void footprintListsVisitedProductsNewestFirstAndClears() {
		login();
		detail(101);
		waitFor(() -> server.shop.footprint(1).size() == 1);
		// Each visit is waited on before the next one, so the two footprints are stored in a known
		// order.
		detail(104);
		waitFor(() -> server.shop.footprint(1).size() == 2);
		MineFootprintActivity foot = start(MineFootprintActivity.class);
		RecyclerView list = foot.findViewById(R.id.mine_footprint_recycle_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
		row(list, 0).performClick();
		// The list is newest first, so row 0 is product 104, the last one visited.
		assertEquals(104, shadowOf(foot).getNextStartedActivity().getIntExtra("pid", 0));
		// The first action of the title bar clears the footprints. The server list must then be
		// empty and the empty-state container shown.
		action(foot.findViewById(R.id.mine_footprint_titlebar), 0).performClick();
		waitFor(() -> "已清除足迹".equals(toast()));
		assertTrue(server.shop.footprint(1).isEmpty());
		waitFor(() -> foot.findViewById(R.id.mine_footprint_continer2).getVisibility() == View.VISIBLE);
	}

	// ---- helpers ----

	/** The user types into the search box and presses the keyboard's search key. */
	private static void search(SearchActivity search, String word) {
		// The focus is set on the shadow so that getCurrentFocus returns the box while the search
		// key is handled. IME_ACTION_SEARCH then submits the word.
		EditText box = search.findViewById(R.id.search_et);
		shadowOf(search).setCurrentFocus(box);
		box.setText(word);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** The shop list the page opened for a result: the user taps a shop, the page gets the answer. */
	private void pickShop(Activity page, int pos) {
		// The page must already have asked for a shop with request 8. That intent opens the list,
		// and handBack returns the chosen row as the page's result.
		ShadowActivity.IntentForResult asked = forResult(page, 8);
		ShopActivity shops = start(ShopActivity.class, asked.intent);
		ListView list = shops.findViewById(R.id.shop_list_lv);
		waitFor(() -> list.getCount() == 2);
		clickItem(list, pos);
		handBack(page, shops);
	}

	/** The screen the activity started for this request code. */
	private static ShadowActivity.IntentForResult forResult(Activity a, int requestCode) {
		ShadowActivity.IntentForResult r;
		// Entries with other request codes are taken off the queue and dropped. For a queue of 39
		// then 8, asking for 8 drops 39 and returns 8.
		while ((r = shadowOf(a).getNextStartedActivityForResult()) != null && r.requestCode != requestCode) {
		}
		// If the queue runs out before a match, r is null and the test fails with the request code
		// in the message.
		assertNotNull("nothing started for request " + requestCode, r);
		return r;
	}

	private static boolean has(java.util.List<JsonObject> items, String key, int id) {
		// True when any item's key holds the id as an int. Every item is expected to have the key.
		return items.stream().anyMatch(o -> o.get(key).getAsInt() == id);
	}

	private ProductDetailActivity detail(int pid) {
		ProductDetailActivity detail = start(ProductDetailActivity.class, new Intent().putExtra("pid", pid));
		// The page counts as ready once its title is filled in and the spec popup's quantity box
		// exists, so tests can use the popup at once.
		waitFor(() -> !textOf(detail, R.id.product_detail_title).isEmpty() && detail.findViewById(R.id.detail_pop_num) != null);
		return detail;
	}

}
