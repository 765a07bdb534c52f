/*
 * Robolectric jobs for the shopping cart, order confirmation, payment, the order lists and
 * reviews, run against the test server whose order store they read back. Each job seeds customer
 * 1's cart by posting straight to the server through addToCart, then starts a screen. loaded and
 * orderTab wait for a list's adapter and force a 480×4000 layout so every row exists as a child
 * for row() to find. Outcomes are checked through toasts, the text shown and the server's order
 * states and cart counts, read with num and i. Order-page popups are RetroactionView instances,
 * found by their isShow flag.
 */
package com.selritra.longran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.other.pay.PayActivity;
import com.selritra.longran.util.customeview.RetroactionView;
import com.selritra.longran.view.mine.order.CancelledFragment;
import com.selritra.longran.view.mine.order.OrderListActivity;
import com.selritra.longran.view.mine.order.TracingActivity;
import com.selritra.longran.view.mine.order.TransferActivity;
import com.selritra.longran.view.mine.order.WaitToPayFragment;
import com.selritra.longran.view.mine.order.WaitToReceiveFragment;
import com.selritra.longran.view.product.detail.ProductDetailActivity;
import com.selritra.longran.view.product.detail.ShopCarActivity;
import com.selritra.longran.view.shopcar.CommitOrderActivity;
import com.selritra.longran.wxapi.WXPayEntryActivity;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/** Section G: cart, order confirmation, payment, my orders, reviews. */
@SuppressWarnings("unchecked")
public class OrderJobsTest extends ShopTestCase {

	@Test
	public void cartShowsItemsGroupedByShopAndSelectingAShopShowsItsSubtotal() throws Exception {
		// Two items in two shops, so the cart shows two shop groups.
		login();
		addToCart(11, 1004, 2);
		addToCart(21, 1009, 1);
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.frame_shopcar).performClick();
		ExpandableListView list = loaded(main, R.id.shopcar_expandable_lv);
		String shown = text(main);
		assertTrue(shown, shown.contains("马可波罗杭州旗舰店") && shown.contains("大自然地板下城店"));
		// Ticking one shop's box selects only its items, so the total equals that shop's subtotal:
		// two units come to 196.00.
		row(list, "马可波罗杭州旗舰店").findViewById(R.id.shopcar_parent_cb).performClick();
		waitFor(() -> "196.00".equals(textOf(main, R.id.shopcar_total_price)));
		assertEquals("196.00", ((TextView) row(list, "抛釉砖").findViewById(R.id.shopcar_child_little_totle)).getText().toString());
		// Tapping the shop name, not its box, opens a page carrying that shop's brand_id.
		row(list, "大自然地板下城店").findViewById(R.id.shopcar_parent_tv).performClick();
		Intent brand = shadowOf(main).getNextStartedActivity();
		assertEquals(2, brand.getIntExtra("brand_id", 0));
	}

	@Test
	public void editModePlusThenFinishSavesTheNewQuantity() throws Exception {
		login();
		addToCart(11, 1004, 2);
		Activity cart = start(ShopCarActivity.class);
		View item = row(loaded(cart, R.id.shopcar_expandable_lv), "抛釉砖");
		// tap() looks the label up inside the title bar, where edit and finish share one button.
		tap(cart.findViewById(R.id.shopcar_title), "编辑");
		item.findViewById(R.id.shopcar_child_plus).performClick();
		tap(cart.findViewById(R.id.shopcar_title), "完成");
		// The plus only counts locally. The server holds 3 (2 + 1) only after the finish tap sends
		// it.
		waitFor(() -> num(1004) == 3 && toast().equals("成功"));
	}

	@Test
	public void editModeDeleteRemovesTheCheckedItemsAfterConfirming() throws Exception {
		login();
		addToCart(11, 1004, 2);
		addToCart(21, 1009, 1);
		Activity cart = start(ShopCarActivity.class);
		View item = row(loaded(cart, R.id.shopcar_expandable_lv), "抛釉砖");
		tap(cart.findViewById(R.id.shopcar_title), "编辑");
		// In edit mode the commit button deletes the checked items, and only after the dialog is
		// confirmed.
		item.findViewById(R.id.shopcar_child_cb).performClick();
		cart.findViewById(R.id.shopcar_commit).performClick();
		sure();
		waitFor(() -> num(1004) == 0 && toast().equals("删除成功"));
		// The unchecked item from the other shop keeps its single unit.
		assertEquals(1, num(1009));
	}

	@Test
	public void longPressingAnItemDeletesItAfterConfirming() throws Exception {
		login();
		addToCart(11, 1004, 2);
		Activity cart = start(ShopCarActivity.class);
		// A long press alone asks for deletion, without edit mode.
		row(loaded(cart, R.id.shopcar_expandable_lv), "抛釉砖").performLongClick();
		sure();
		// Once the only item is gone the cart shows its empty view.
		waitFor(() -> num(1004) == 0 && cart.findViewById(R.id.shopcar_show_empty).getVisibility() == View.VISIBLE);
	}

	@Test
	public void plusBeyondTheStockIsRefused() throws Exception {
		login();
		// The cart starts at 30 units, which the stock does not allow raising.
		addToCart(31, 1015, 30);
		Activity cart = start(ShopCarActivity.class);
		View item = row(loaded(cart, R.id.shopcar_expandable_lv), "浴室柜");
		tap(cart.findViewById(R.id.shopcar_title), "编辑");
		item.findViewById(R.id.shopcar_child_plus).performClick();
		// The plus is refused with a toast and the count stays at 30.
		assertEquals("库存不足", toast());
		assertEquals("30", ((TextView) item.findViewById(R.id.shopcar_child_editNum)).getText().toString());
	}

	@Test
	public void buyNowOpensTheOrderPageWithTheChosenProduct() throws Exception {
		// The app is launched before login; nothing in this job relies on the order of the two.
		launch();
		login();
		addToCart(11, 1004, 1);
		// The cart holds another item, so the order page must list only the product bought now.
		ProductDetailActivity detail = start(ProductDetailActivity.class, new Intent().putExtra("pid", 109));
		waitFor(() -> detail.findViewById(R.id.detail_pop_finish) != null);
		detail.findViewById(R.id.product_detail_right_now).performClick();
		// Buy-now opens the spec popup, and its finish button goes on to the shop chooser.
		detail.findViewById(R.id.detail_pop_finish).performClick();
		Activity shops = next(detail);
		ListView shopList = shops.findViewById(R.id.shop_list_lv);
		waitFor(() -> shopList.getCount() > 0);
		// The first shop is chosen, and the chooser's result is handed back so the detail page can
		// start the order page.
		clickItem(shopList, 0);
		handBack(detail, shops);
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Activity order = next(detail);
		assertTrue(order.getClass().getName(), order instanceof CommitOrderActivity);
		ExpandableListView list = loaded(order, R.id.commit_expandable_lv);
		String shown = text(list);
		// The cart's item must not be carried into a buy-now order.
		assertTrue(shown, shown.contains("九牧 浴室柜 JM-G8") && !shown.contains("抛釉砖"));
		assertEquals("2199.00", textOf(order, R.id.commit_total_price));
	}

	@Test
	public void settlingTwoShopsOfOneCitySubmitsAnOrderPerShopAndOpensPayment() throws Exception {
		login();
		inHangzhou();
		addToCart(11, 1004, 2);
		addToCart(21, 1009, 1);
		// a second Hangzhou address, listed after the default one: the order still goes to the default
		post("app/addaddress", "{\"customer_id\":1,\"region_code\":\"330106\",\"address_details\":\"浙江省-杭州市-西湖区-文二路1号\",\"receiver_name\":\"林小平\",\"phone_num\":\"13900000001\"}");
		Activity order = settleAll();
		// The order page fills the address asynchronously. The job waits for the default
		// receiver's name.
		waitFor(() -> text(order).contains("林小安"));
		order.findViewById(R.id.commit_commit_btn).performClick();
		waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
		Activity pay = next(order);
		// The pay page totals both shops' orders.
		assertEquals("335.00", textOf(pay, R.id.pay_order_price));
		// One CommitResult per shop comes in the orderPay extra, so two shops give two orders.
		List<OrderCommitResult.CommitResult> orders = (List<OrderCommitResult.CommitResult>) pay.getIntent().getSerializableExtra("orderPay");
		assertEquals(2, orders.size());
		// A new order is stored in state 1000 and uses address 1, and submitting empties the cart.
		assertEquals(1000, i(server.shop.order.order(orders.get(0).getOrder_code()), "state"));
		assertEquals(1, i(server.shop.order.order(orders.get(0).getOrder_code()), "address_id"));
		assertEquals(0, server.shop.order.cartOf(1).size());
	}

	@Test
	public void submittingWithoutAnAddressInTheChosenCityAsksForOne() throws Exception {
		login();
		addToCart(11, 1004, 1);
		// No Hangzhou region is set here, so the chosen city has no address.
		Activity order = settleAll();
		settle();
		order.findViewById(R.id.commit_commit_btn).performClick();
		assertEquals("请选择收货地址", toast());
		// A refused submit leaves the cart untouched.
		assertEquals(1, num(1004));
	}

	@Test
	public void aCouponTakesItsValueOffTheShopsTotal() throws Exception {
		login();
		inHangzhou();
		// Six units come to 588.00. The coupon in the popup takes 50 off orders of 500 or more,
		// leaving 538.00.
		addToCart(11, 1004, 6);
		Activity order = settleAll();
		order.findViewById(R.id.commit_child_coupon).performClick();
		ListView coupons = popupList(order);
		// The popup text is split over lines: threshold, amount and unit.
		assertTrue(text(coupons), text(coupons).contains("满\n500\n减\n50\n元"));
		coupons.getChildAt(0).performClick();
		popupButton(order).performClick();
		waitFor(() -> textOf(order, R.id.commit_total_price).equals("538.00"));
		assertTrue(text(order), text(order).contains("满500.0减50.0"));
	}

	@Test
	public void aCashVoucherCoveringTheWholeOrderSkipsPayment() throws Exception {
		login();
		inHangzhou();
		// Five units come to 490.00, less than the 500.0 voucher, so nothing is left to pay.
		addToCart(11, 1004, 5);
		Activity order = settleAll();
		waitFor(() -> text(order).contains("林小安"));
		order.findViewById(R.id.commit_child_promotion).performClick();
		ListView cash = popupList(order);
		assertTrue(text(cash), text(cash).contains("500.0"));
		cash.getChildAt(0).performClick();
		popupButton(order).performClick();
		waitFor(() -> textOf(order, R.id.commit_total_price).equals("0.00"));
		order.findViewById(R.id.commit_commit_btn).performClick();
		waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
		Activity result = next(order);
		// At 0.00 the pay page is skipped and the result page shows success.
		assertEquals(View.VISIBLE, result.findViewById(R.id.pay_result_success).getVisibility());
		assertEquals("0.00", textOf(result, R.id.pay_result_price));
	}

	@Test
	public void choosingEarnestPaymentAsksOnlyTheDepositNow() throws Exception {
		login();
		inHangzhou();
		addToCart(11, 1004, 2);
		Activity order = settleAll();
		// The popup offers the ways of paying. Row 1 is the deposit way, which asks 59 for the two
		// units.
		order.findViewById(R.id.commit_child_earnest).performClick();
		ListView ways = popupList(order);
		assertTrue(text(ways), text(ways).contains("需支付定金59元"));
		ways.getChildAt(1).performClick();
		popupButton(order).performClick();
		waitFor(() -> textOf(order, R.id.commit_total_price).equals("59.00"));
		assertTrue(text(order), text(order).contains("定金支付"));
	}

	@Test
	public void payingWithAlipayShowsTheStandInsUnpaidAnswerAndPayAgainOpensPaymentForTheSameOrder() {
		login();
		// payIntent builds the extras the order lists use, for one order of 1280.0.
		PayActivity pay = start(PayActivity.class, payIntent("LR202506010001", 1280.0));
		pay.findViewById(R.id.pay_alipay_group).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Activity result = next(pay);
		// The payment reply is unpaid, so the failure section shows the full price and the order
		// stays in state 1000.
		assertEquals(View.VISIBLE, result.findViewById(R.id.pay_result_faild).getVisibility());
		assertEquals("1280.00", textOf(result, R.id.pay_result_pricef));
		assertEquals(1000, i(server.shop.order.order("LR202506010001"), "state"));
		// Pay-again starts a new pay page for the same order and price.
		result.findViewById(R.id.pay_result_payAgain).performClick();
		Activity again = next(result);
		assertTrue(again instanceof PayActivity);
		assertEquals("1280.00", textOf(again, R.id.pay_order_price));
	}

	@Test
	public void payingWithWeChatShowsTheStandInsUnpaidAnswer() {
		login();
		PayActivity pay = start(PayActivity.class, payIntent("LR202506010001", 1280.0));
		pay.findViewById(R.id.pay_wx_group).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Activity result = next(pay);
		// The WeChat path ends on WXPayEntryActivity, with failure shown and success hidden.
		assertTrue(result instanceof WXPayEntryActivity);
		assertEquals(View.VISIBLE, result.findViewById(R.id.pay_result_faild).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.pay_result_success).getVisibility());
	}

	@Test
	public void myOrdersToPayTabListsOnlyUnpaidOrders() {
		login();
		// The position extra selects the tab. 1 opens the to-pay tab.
		OrderListActivity list = start(OrderListActivity.class, new Intent().putExtra("position", 1));
		String shown = text(orderTab(list, WaitToPayFragment.class));
		assertTrue(shown, shown.contains("马可波罗 仿古砖 MK-8801") && shown.contains("1280.00"));
		// A paid order's product must not appear on the to-pay tab.
		assertTrue(shown, !shown.contains("大自然 橡木实木地板"));
	}

	@Test
	public void tappingAnOrderShowsItsDetails() {
		login();
		// Position 3 opens the to-receive tab.
		OrderListActivity list = start(OrderListActivity.class, new Intent().putExtra("position", 3));
		row(orderTab(list, WaitToReceiveFragment.class), "九牧 智能马桶").performClick();
		Activity detail = next(list);
		waitFor(() -> text(detail).contains("LR202505100003"));
		String shown = text(detail);
		assertTrue(shown, shown.contains("九牧卫浴拱墅店") && shown.contains("林小安") && shown.contains("4698.00") && shown.contains("确认收货"));
	}

	@Test
	public void cancellingAnUnpaidOrderEmptiesTheToPayTab() {
		login();
		OrderListActivity list = start(OrderListActivity.class, new Intent().putExtra("position", 1));
		// On an unpaid row the first button cancels. After confirming, the server state is 4000
		// and the tab is empty.
		row(orderTab(list, WaitToPayFragment.class), "仿古砖").findViewById(R.id.order_child_btnOne).performClick();
		sure();
		waitFor(() -> i(server.shop.order.order("LR202506010001"), "state") == 4000 && emptyTab(list, WaitToPayFragment.class));
		assertEquals("订单已取消", toast());
	}

	@Test
	public void confirmingReceiptMovesTheOrderToBeReviewed() {
		login();
		OrderListActivity list = start(OrderListActivity.class, new Intent().putExtra("position", 3));
		// On a to-receive row the second button confirms receipt, which moves the order to 2001.
		row(orderTab(list, WaitToReceiveFragment.class), "九牧 智能马桶").findViewById(R.id.order_child_btnTwo).performClick();
		sure();
		waitFor(() -> i(server.shop.order.order("LR202505100003"), "state") == 2001 && toast().equals("已确认收货"));
	}

	@Test
	public void confirmingReceiptOfAnEarnestOrderOpensPaymentOfTheRest() {
		login();
		OrderListActivity list = start(OrderListActivity.class, new Intent().putExtra("position", 3));
		row(orderTab(list, WaitToReceiveFragment.class), "欧派 欧式橱柜").findViewById(R.id.order_child_btnTwo).performClick();
		sure();
		// For a deposit order, confirming receipt starts payment of the rest with pay_type 2 and
		// leaves the order at 2000.
		Intent pay = shadowOf(list).getNextStartedActivity();
		assertEquals(2, pay.getIntExtra("pay_type", 0));
		assertEquals(2000, i(server.shop.order.order("LR202505250006"), "state"));
	}

	@Test
	public void deletingACancelledOrderEmptiesTheCancelledTab() {
		login();
		// Position 5 opens the cancelled tab. Its second button deletes the order, which moves it
		// to 5000.
		OrderListActivity list = start(OrderListActivity.class, new Intent().putExtra("position", 5));
		row(orderTab(list, CancelledFragment.class), "欧派 整体橱柜").findViewById(R.id.order_child_btnTwo).performClick();
		sure();
		waitFor(() -> i(server.shop.order.order("LR202504010005"), "state") == 5000 && emptyTab(list, CancelledFragment.class));
		assertEquals("订单已删除", toast());
	}

	@Test
	public void trackingShowsTheDeliveryStepsAndCallsTheShop() {
		login();
		// Tracking is keyed by order code alone.
		TracingActivity tracing = start(TracingActivity.class, new Intent().putExtra("order_code", "LR202505100003"));
		waitFor(() -> text(tracing).contains("商家已发货"));
		assertTrue(text(tracing), text(tracing).contains("0571-88003101"));
		tracing.findViewById(R.id.tracing_shop_phone).performClick();
		sure();
		Intent call = shadowOf(tracing).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction()); // no phone permission granted
		// The dial intent carries the shop's number as a tel: URI.
		assertEquals("tel:0571-88003101", call.getDataString());
	}

	@Test
	public void reviewingAPurchasedProductSavesTheReview() {
		login();
		Activity comment = commentScreen();
		rate(comment);
		((EditText) comment.findViewById(R.id.comment_content)).setText("灯很亮，安装方便");
		tap(comment.findViewById(R.id.comment_title), "提交");
		waitFor(comment::isFinishing);
		// The page finishes with result code 51, and the order moves from 2001 to 3000.
		assertEquals(51, shadowOf(comment).getResultCode());
		assertEquals("评价成功", toast());
		assertEquals(3000, i(server.shop.order.order("LR202504280004"), "state"));
	}

	@Test
	public void aReviewWithoutTextIsNotSent() {
		login();
		Activity comment = commentScreen();
		rate(comment);
		// Without text the review is refused, and the order keeps state 2001.
		tap(comment.findViewById(R.id.comment_title), "提交");
		settle();
		assertEquals("请输入内容", toast());
		assertEquals(2001, i(server.shop.order.order("LR202504280004"), "state"));
	}

	@Test
	public void aReviewSendsThePhotosLeftAfterOneIsDeleted() throws Exception {
		login();
		Activity comment = commentScreen();
		rate(comment);
		((EditText) comment.findViewById(R.id.comment_content)).setText("好");
		// Red fills slot 0 and green slot 1. Deleting slot 0 leaves green, and blue is added after
		// it.
		photo(comment, 0xFF0000);
		photo(comment, 0x00FF00);
		RecyclerView photos = comment.findViewById(R.id.comment_rv);
		photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_item_delete).performClick();
		photo(comment, 0x0000FF);
		tap(comment.findViewById(R.id.comment_title), "提交");
		waitFor(comment::isFinishing);
		JsonArray reviews = server.shop.product(112).getAsJsonArray("reviews");
		Set<Integer> shown = new HashSet<>();  // the review's pictures, as the server serves them: the green and the blue
		for (JsonElement name : reviews.get(reviews.size() - 1).getAsJsonObject().getAsJsonArray("images")) {
			BufferedImage im = ImageIO.read(new URL(server.img(name.getAsString())));
			// Masking each channel to its top two bits ignores compression noise: 0x00FF00 becomes
			// 0x00C000.
			shown.add(im.getRGB(im.getWidth() / 2, im.getHeight() / 2) & 0xC0C0C0);
		}
		assertEquals(new HashSet<>(Arrays.asList(0x00C000, 0x0000C0)), shown);
	}

	// ---- helpers ----

	/** The cart page: select all, settle; the order page it opens, laid out. */
	private Activity settleAll() {
		// Only the cart list has to be loaded before select-all; settling opens the order page.
		Activity cart = start(ShopCarActivity.class);
		loaded(cart, R.id.shopcar_expandable_lv);
		cart.findViewById(R.id.shopcar_select_all).performClick();
		cart.findViewById(R.id.shopcar_commit).performClick();
		Activity order = next(cart);
		// The order page's list is loaded too, so its rows can be read at once.
		loaded(order, R.id.commit_expandable_lv);
		return order;
	}

	/** The list of the order page's popup that is showing, laid out. */
	private ListView popupList(Activity order) {
		// The popup shows asynchronously. It is laid out once visible so its list rows exist as
		// children.
		waitFor(() -> shown(order) != null);
		layout(order);
		return shown(order).findViewById(R.id.commit_pop_lv);
	}

	private View popupButton(Activity order) {
		return shown(order).findViewById(R.id.commit_pop_btn);
	}

	private static RetroactionView shown(Activity activity) {
		// Returns null while no RetroactionView is showing.
		return (RetroactionView) find(activity.getWindow().getDecorView(), v -> v instanceof RetroactionView && ((RetroactionView) v).isShow);
	}

	/** Payment of one order as the order lists start it. */
	private static Intent payIntent(String code, double price) {
		OrderCommitResult.CommitResult r = new OrderCommitResult.CommitResult();
		r.setOrder_code(code);
		r.setOrder_price(price);
		// pay_type 1 with a one-element ArrayList, which is serializable as the extra needs.
		return new Intent().putExtra("pay_type", 1).putExtra("orderPay", new ArrayList<>(Collections.singletonList(r)));
	}

	/** The order list's tab once its orders have come, laid out. */
	private ExpandableListView orderTab(OrderListActivity list, Class<? extends Fragment> tab) {
		// The tab's fragment may have no view yet, so both the view and the adapter are waited
		// for.
		waitFor(() -> tabList(list, tab) != null && tabList(list, tab).getExpandableListAdapter() != null);
		layout(list);
		return tabList(list, tab);
	}

	/** Whether the tab shows its "no orders" page. */
	private static boolean emptyTab(OrderListActivity list, Class<? extends Fragment> tab) {
		// Returns false when no fragment of that class is attached.
		for (Fragment f : list.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(f)) {
				return f.getView().findViewById(R.id.order_empty_layout).getVisibility() == View.VISIBLE;
			}
		}
		return false;
	}

	private static ExpandableListView tabList(OrderListActivity list, Class<? extends Fragment> tab) {
		for (Fragment f : list.getSupportFragmentManager().getFragments()) {
			// Fragments without a view are skipped so that an unloaded tab yields null.
			if (tab.isInstance(f) && f.getView() != null) {
				return ((PullToRefreshExpandableListView) f.getView().findViewById(R.id.order_expandable_lv)).getRefreshableView();
			}
		}
		return null;
	}

	/** From the to-review order's product list, the comment page of its product. */
	private Activity commentScreen() {
		// The to-review order LR202504280004 with its id 9004 lists one product.
		TransferActivity transfer = start(TransferActivity.class, new Intent().putExtra("order_code", "LR202504280004").putExtra("order_id", 9004));
		ListView items = transfer.findViewById(R.id.transfer_lv);
		waitFor(() -> items.getCount() == 1);
		// The row's button opens the comment page, which is ready once it shows the product name.
		items.getAdapter().getView(0, null, items).findViewById(R.id.transfer_item_btn).performClick();
		Activity comment = next(transfer);
		waitFor(() -> text(comment).contains("雷士 LED吸顶灯 NX-30"));
		return comment;
	}

	/** Four stars for the product and the service (by the keyboard), and "good". */
	private static void rate(Activity comment) {
		for (int id : new int[]{R.id.comment_product_rating, R.id.comment_service_rating}) {
			RatingBar bar = comment.findViewById(id);
			// Each DPAD_RIGHT press moves the bar up by its key step, four times per bar.
			for (int k = 0; k < 4; k++) {
				bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
			}
		}
		comment.findViewById(R.id.comment_good).performClick();
	}

	/** The user taps the free photo slot, chooses the album and picks a picture file. */
	private void photo(Activity comment, int rgb) throws Exception {
		RecyclerView photos = comment.findViewById(R.id.comment_rv);
		layout(comment);
		// The last adapter item is the free slot that opens the picture chooser.
		photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView.performClick();
		comment.findViewById(R.id.choose_picture_pop_album_tv).performClick();
		// The album pick is answered with RESULT_OK and the file URI of a picture in the given
		// colour.
		Intent pick = shadowOf(comment).getNextStartedActivityForResult().intent;
		shadowOf(comment).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(rgb))));
		// A second layout makes the added photo's view holder exist before the next lookup.
		layout(comment);
	}

	/** How many of the spec customer 1's cart holds on the server. */
	private int num(int spec) {
		// Sums num over every cart row with the spec, so an absent spec gives 0.
		return server.shop.order.cartOf(1).stream().filter(it -> i(it, "spec_id") == spec).mapToInt(it -> i(it, "num")).sum();
	}

	private static int i(JsonObject o, String key) {
		return o.get(key).getAsInt();
	}

	/** Puts an item in customer 1's cart as the detail page's add-to-cart request does. */
	private void addToCart(int shop, int spec, int num) throws Exception {
		// Maps the spec to its product: 1004→102, 1009→105, 1015→109, 1016→110, anything else 114.
		int product = spec == 1004 ? 102 : spec == 1009 ? 105 : spec == 1015 ? 109 : spec == 1016 ? 110 : 114;
		post("app/addcart", "{\"customer_id\":1,\"shop_id\":" + shop + ",\"product_id\":" + product + ",\"sales_property_id\":" + spec + ",\"num\":" + num + "}");
	}

	/** The list once the server's reply fills it, laid out tall enough to show every row. */
	private <T extends ExpandableListView> T loaded(Activity activity, int id) {
		// The view and its adapter both come only after the server replies.
		waitFor(() -> activity.findViewById(id) != null && ((ExpandableListView) activity.findViewById(id)).getExpandableListAdapter() != null);
		layout(activity);
		return activity.findViewById(id);
	}

	private static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// Exact 480×4000 specs give every row room, so each one becomes a real child view.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 4000);
	}

	/** The list row that shows the text. */
	private static View row(ViewGroup list, String text) {
		// Only laid-out children are searched. If none matches, the error lists the whole list's
		// text.
		for (int k = 0; k < list.getChildCount(); k++) {
			if (text(list.getChildAt(k)).contains(text)) {
				return list.getChildAt(k);
			}
		}
		throw new AssertionError("no row " + text + " in " + text(list));
	}
}
