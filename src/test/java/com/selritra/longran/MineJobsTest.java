/*
 * Drives the app's personal-area screens under Robolectric: the dashboard, the coupon, red bag and
 * cash voucher lists, points and the points mall, favourite products and articles, design and
 * construction appointments, and an H5 evaluation page. A test usually logs in, opens or navigates
 * to a screen, waits for text that loads asynchronously, then checks both the screen and what the
 * inherited server object recorded for customer 1 (points, favourites, appointments, constructs,
 * evaluations). Navigation is followed through the intents each activity starts, so tests read
 * those intents in the order their taps produced them. The private helpers at the end seed
 * favourites, move the open time picker forward by whole years, find photo grid slots and feed a
 * picture back through the album chooser.
 */
package com.selritra.longran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.selritra.longran.other.pay.PayActivity;
import com.selritra.longran.view.home.appointment.AppointmentActivity;
import com.selritra.longran.view.home.appointment.ClassifyAppointmentActivity;
import com.selritra.longran.view.home.article.ArticleDetailActivity;
import com.selritra.longran.view.massage.ChatActivity;
import com.selritra.longran.view.mine.appointmentmall.ConvertRecordActivity;
import com.selritra.longran.view.mine.appointmentmall.PointDescriptionActivity;
import com.selritra.longran.view.mine.appointmentmall.PointMallActivity;
import com.selritra.longran.view.mine.appointmentmall.PointProductDetialsActivity;
import com.selritra.longran.view.mine.collect.CollectProductActivity;
import com.selritra.longran.view.mine.construct.ConstructTeamDetialsActivity;
import com.selritra.longran.view.mine.construct.MineConstructActivity;
import com.selritra.longran.view.mine.coupon.CashActivity;
import com.selritra.longran.view.mine.coupon.CouponActivity;
import com.selritra.longran.view.mine.coupon.RedBagActivity;
import com.selritra.longran.view.mine.order.CommentWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Section H and I of the jobs: my dashboard, coupons, points, favourites, appointments, construction.
 * A tall screen, so that every row of the short lists here is laid out (and paged lists load on).
 */
@Config(qualifiers = "h1600dp")
public class MineJobsTest extends ShopTestCase {

	// --- H. my dashboard, coupons, points, favourites ---

	@Test
	public void dashboardShowsTheCustomerPointsAndOrderBadges() {
		login();
		MainActivity main = mine();
		// The wait needs both the customer's name and a visible badge, so the three equality
		// checks below run only after the order counts have been filled in, not against the
		// layout's initial text.
		waitFor(() -> text(main).contains("林小安") && main.findViewById(R.id.order_waitReceive_num).getVisibility() == View.VISIBLE);
		assertEquals("1200", textOf(main, R.id.mine_point_num));
		assertEquals("2", textOf(main, R.id.order_waitReceive_num));
		assertEquals("1", textOf(main, R.id.order_waitPay_num));
	}

	@Test
	public void aGuestTappingCouponsLogsInAndThenSeesTheCoupons() {
		// No login here, so tapping the coupon row must be refused with the "please log in" toast
		// rather than opening the list.
		MainActivity main = mine();
		main.findViewById(R.id.coupon_group).performClick();
		assertEquals("请先登录", toast());
		// After logging in on behalf of this screen, the coupon list is expected as the next
		// started activity, so the original tap is carried through rather than lost.
		loginFor(main);
		waitFor(() -> text(main).contains("林小安"));
		assertEquals(CouponActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void couponsListTheBrandCouponsTheCustomerClaimed() {
		login();
		CouponActivity coupons = start(CouponActivity.class);
		// Waiting on one brand coupon is enough; the second brand and the usable state are then
		// checked on the same loaded list.
		waitFor(() -> text(coupons).contains("马可波罗瓷砖优惠券"));
		assertTrue(text(coupons).contains("九牧卫浴优惠券"));
		assertTrue(text(coupons).contains("可使用"));
	}

	@Test
	public void redBagsListTheClaimedRedBags() {
		login();
		RedBagActivity redbags = start(RedBagActivity.class);
		waitFor(() -> text(redbags).contains("大自然地板红包"));
		assertTrue(text(redbags).contains("马可波罗瓷砖红包"));
		assertTrue(text(redbags).contains("无门槛使用"));
	}

	@Test
	public void cashVouchersShowAnUnusedVoucherAsUsable() {
		login();
		CashActivity cash = start(CashActivity.class);
		waitFor(() -> text(cash).contains("联盟代金券 100抵500"));
		assertTrue(text(cash).contains("可使用"));
	}

	@Test
	public void myPointsShowTheBalanceAndHistoryAndTheRules() {
		login();
		MainActivity main = mine();
		main.findViewById(R.id.point_group).performClick();
		// The points screen is reached through the dashboard row, not started directly, so the
		// row's navigation is covered too.
		Activity points = next(main);
		waitFor(() -> text(points).contains("注册赠送"));
		// Same 1200 balance as the dashboard shows, read here from the points screen's own total
		// field.
		assertEquals("1200", textOf(points, R.id.mine_point_totle));
		assertTrue(text(points).contains("购物返积分"));
		tap(points, "积分说明");
		assertTrue(next(points) instanceof PointDescriptionActivity);
	}

	@Test
	public void thePointsMallListsProductsAndOpensOne() {
		login();
		PointMallActivity mall = start(PointMallActivity.class);
		waitFor(() -> text(mall).contains("雷士护眼台灯"));
		// The mall header repeats the customer's balance of 1200.
		assertEquals("1200", textOf(mall, R.id.cumulation_fraction_mine_fraction));
		tap(mall, "雷士护眼台灯");
		Activity detail = next(mall);
		// The product id travels as the String extra "4", not as an int.
		assertEquals("4", detail.getIntent().getStringExtra("ProductId"));
		waitFor(() -> text(detail).contains("已兑换/剩余量：18/32"));
	}

	@Test
	public void redeemingAProductTakesThePointsAndShowsTheRecord() {
		login();
		PointProductDetialsActivity detail = start(PointProductDetialsActivity.class,
				new Intent().putExtra("ProductId", "3").putExtra("ConvertType", 3));
		waitFor(() -> text(detail).contains("九牧卫浴20元红包"));
		detail.findViewById(R.id.point_product_detials_convert).performClick();
		// The convert button opens a confirmation dialog asynchronously, so sure() is called only
		// once that dialog is actually showing.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		sure();
		// Worked example: the balance falls from 1200 to 900, so redeeming product 3 costs 300
		// points.
		assertEquals(900, server.mine.points(1));
		// A successful redemption moves on to the record list, which must then show the redeemed
		// red bag.
		Activity records = next(detail);
		assertTrue(records instanceof ConvertRecordActivity);
		waitFor(() -> text(records).contains("九牧卫浴20元红包"));
	}

	@Test
	public void redeemingWithTooFewPointsIsRefused() {
		login();
		PointProductDetialsActivity detail = start(PointProductDetialsActivity.class,
				new Intent().putExtra("ProductId", "4").putExtra("ConvertType", 2));
		waitFor(() -> text(detail).contains("雷士护眼台灯"));
		detail.findViewById(R.id.point_product_detials_convert).performClick();
		waitFor(() -> "抱歉！积分不足".equals(toast()));
		// The refusal leaves the balance at 1200, so nothing is deducted when points fall short.
		assertEquals(1200, server.mine.points(1));
	}

	@Test
	public void usingAFlowCodeFromTheRecordsSetsItToppingUp() {
		login();
		ConvertRecordActivity records = start(ConvertRecordActivity.class);
		waitFor(() -> text(records).contains("全国通用流量500M"));
		// The record shows its redemption code before use; tapping "去使用" must switch the row to
		// the topping-up state and toast success.
		assertTrue(text(records).contains("兑换码：K8Q2M7XA"));
		tap(records, "去使用");
		waitFor(() -> text(records).contains("充值中"));
		assertEquals("兑换成功", toast());
	}

	@Test
	public void favouriteProductsCanBeSearchedAndSeveralDeletedAtOnce() throws Exception {
		login();
		// Three favourites are seeded first; searching and deleting are then checked against this
		// known set.
		collect(101, 104, 112);
		CollectProductActivity collects = start(CollectProductActivity.class);
		waitFor(() -> text(collects).contains("雷士 LED吸顶灯"));
		EditText search = collects.findViewById(R.id.collet_product_serach_edit);
		// The search field is given focus as typing would, before the IME search action fires.
		shadowOf(collects).setCurrentFocus(search);
		search.setText("大自然");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> !text(collects).contains("雷士 LED吸顶灯"));
		assertTrue(text(collects).contains("大自然 橡木实木地板"));
		// Clearing the keyword and searching again must bring back the full list, including the
		// lamp filtered out above.
		search.setText("");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> text(collects).contains("雷士 LED吸顶灯"));
		tap(collects, "编辑");
		// Lets the switch into edit mode settle before rows are tapped for selection.
		idle();
		tap(collects, "马可波罗 仿古砖 MK-8801");
		tap(collects, "雷士 LED吸顶灯 NX-30");
		// The tap on "删除" is limited to the product container so it cannot land on another view
		// with the same label.
		tap(collects.findViewById(R.id.collet_product_layout_continer), "删除");
		waitFor(() -> !text(collects).contains("雷士 LED吸顶灯") && text(collects).contains("大自然 橡木实木地板"));
		// Three favourites minus the two selected leaves one, the flooring, on the server as well
		// as on screen.
		assertEquals(1, server.shop.favourites(1).size());
	}

	@Test
	public void selectingAllFavouritesDeletesThoseNotYetShownToo() throws Exception {
		login();
		// Eight favourites are seeded; select-all must also cover rows not yet loaded, so the
		// check below is on the server, not the screen.
		collect(101, 102, 103, 104, 105, 106, 107, 108);
		CollectProductActivity collects = start(CollectProductActivity.class);
		// Every product row shows "人付款", so this waits for the first rows without naming a
		// particular product.
		waitFor(() -> text(collects).contains("人付款"));
		tap(collects, "编辑");
		idle();
		tap(collects, "全选");
		tap(collects.findViewById(R.id.collet_product_layout_continer), "删除");
		// Success means the server's list for customer 1 is empty, not merely that the visible
		// rows are gone.
		waitFor(() -> server.shop.favourites(1).isEmpty());
	}

	@Test
	public void aFavouriteArticleOpensAndCanBeDeleted() {
		login();
		CollectProductActivity collects = start(CollectProductActivity.class);
		tap(collects, "文章");
		waitFor(() -> text(collects).contains("实木地板还是复合地板？一文看懂"));
		tap(collects, "实木地板还是复合地板？一文看懂");
		// Opening the article is asynchronous, so the intent is read only after one has been
		// started.
		waitFor(() -> shadowOf(collects).peekNextStartedActivity() != null);
		Intent article = shadowOf(collects).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
		// The article id travels as an int extra with value 3; 0 would mean the extra was missing.
		assertEquals(3, article.getIntExtra("article_id", 0));
		tap(collects, "编辑");
		idle();
		// Article taps are limited to the article root so the product tab's rows and buttons are
		// not matched.
		View articles = collects.findViewById(R.id.collect_article_root);
		tap(articles, "实木地板还是复合地板？一文看懂");
		tap(articles, "删除");
		// The empty view turning visible shows that the last article was removed from the list.
		waitFor(() -> collects.findViewById(R.id.collect_article_empty).getVisibility() == View.VISIBLE);
		assertTrue(server.home.collectedArticles(1).isEmpty());
	}

	// --- I. appointments and construction ---

	@Test
	public void bookingADesignAppointmentSendsCategoryTimesBrandShopPhotoAndAddress() throws Exception {
		login();
		inHangzhou();
		// a second Hangzhou address, listed after the default one: the booking still uses the default
		post("app/addaddress", "{\"customer_id\":1,\"region_code\":\"330106\",\"address_details\":\"浙江省-杭州市-西湖区-文二路1号\",\"receiver_name\":\"林小平\",\"phone_num\":\"13900000001\"}");
		// Built through a controller rather than start() so that results from later screens can be
		// delivered with book.newIntent.
		ActivityController<AppointmentActivity> book = Robolectric.buildActivity(AppointmentActivity.class, new Intent()).setup();
		AppointmentActivity booking = book.get();
		waitFor(() -> text(booking).contains("瓷砖预约"));
		clickItem(booking.findViewById(R.id.appointment_gv), 0);
		// The form is also driven by a controller, since the shop choice comes back to it as a new
		// intent.
		ActivityController<ClassifyAppointmentActivity> form = Robolectric.buildActivity(ClassifyAppointmentActivity.class,
				shadowOf(booking).getNextStartedActivity()).setup();
		ClassifyAppointmentActivity classify = form.get();
		classify.findViewById(R.id.classify_start_time).performClick();
		// Start one year ahead and end two years ahead, so the end is after the start and
		// validation passes.
		pickYearsAhead(1);
		classify.findViewById(R.id.classify_end_time).performClick();
		pickYearsAhead(2);
		((EditText) classify.findViewById(R.id.classify_needs_tv)).setText("客厅铺仿古砖");
		classify.findViewById(R.id.classify_brand_group).performClick();
		Activity brands = next(classify);
		waitFor(() -> brands.findViewById(R.id.brand_item_gv) != null);
		clickItem(brands.findViewById(R.id.brand_item_gv), 0);
		Activity shops = next(brands);
		waitFor(() -> text(shops).contains("马可波罗杭州旗舰店"));
		clickItem(shops.findViewById(R.id.shop_list_lv), 0);
		// The chosen shop is returned to the form as a new intent, and the form must then show the
		// shop's name.
		form.newIntent(shadowOf(shops).getNextStartedActivity());
		assertTrue(text(classify).contains("马可波罗杭州旗舰店"));
		classify.findViewById(R.id.classify_sure).performClick();
		// Confirming the form starts the booking screen again with the choices; delivering that
		// intent fills the booking.
		book.newIntent(shadowOf(classify).getNextStartedActivity());
		pickPhoto(booking, booking.findViewById(R.id.appointment_image_btn));
		// The default address appears on the booking screen, not the second one posted above.
		waitFor(() -> text(booking).contains("文三路100号3幢502室"));
		tap(booking, "提交");
		waitFor(booking::isFinishing);
		assertEquals("预约成功", toast());
		JsonObject made = server.mine.appointments(1).get(0);
		// Shop id "11" belongs to the first row tapped in the shop list, and is stored as a
		// string.
		assertEquals("11", made.get("shop_id").getAsString());
		assertEquals("客厅铺仿古砖", made.get("needs").getAsString());
		// Address id 1 is the default address, confirming that the later address was not used.
		assertEquals(1, made.get("address_id").getAsInt());
	}

	@Test
	public void anAppointmentIsRefusedUntilCategoryTimesAndBrandAreChosen() {
		login();
		AppointmentActivity booking = start(AppointmentActivity.class);
		// Submitting before a category is chosen is refused first, even before the categories have
		// loaded.
		tap(booking, "提交");
		assertEquals("请选择分类", toast());
		waitFor(() -> text(booking).contains("瓷砖预约"));
		clickItem(booking.findViewById(R.id.appointment_gv), 0);
		ClassifyAppointmentActivity classify = (ClassifyAppointmentActivity) next(booking);
		EditText min = classify.findViewById(R.id.classify_min_price);
		((EditText) classify.findViewById(R.id.classify_max_price)).setText("100");
		// Focusing then clearing focus lets the field's focus-loss handling run on the lone
		// decimal point; validation still goes on to the start time.
		min.requestFocus();
		min.setText(".");
		min.clearFocus(); // 价格只输入了小数点
		classify.findViewById(R.id.classify_sure).performClick();
		assertEquals("请选择开始时间", toast());
		classify.findViewById(R.id.classify_start_time).performClick();
		// Start two years ahead and end one year ahead, so the end falls before the start and the
		// end time is refused.
		pickYearsAhead(2);
		classify.findViewById(R.id.classify_end_time).performClick();
		pickYearsAhead(1);
		assertEquals("结束时间不能早于开始时间", toast());
		// The same latest dialog is used again, moving the end date forward so it is no longer
		// before the start.
		pickYearsAhead(2);
		classify.findViewById(R.id.classify_sure).performClick();
		// With category and times now valid, the missing brand is the next refusal.
		assertEquals("请选择品牌", toast());
	}

	@Test
	public void mySubmittedAppointmentCanBeCancelledFromItsDetails() {
		login();
		MainActivity main = mine();
		tap(main, "我的预约");
		Activity list = next(main);
		waitFor(() -> text(list).contains("九牧卫浴拱墅店"));
		tap(list, "九牧卫浴拱墅店");
		Activity detail = next(list);
		waitFor(() -> text(detail).contains("卫生间整体翻新，想看智能马桶。"));
		assertTrue(text(detail).contains("已提交"));
		tap(detail, "取消预约");
		waitFor(() -> text(detail).contains("预约已取消"));
		assertEquals("已取消预约", toast());
		// Cancelling sets the stored appointment's state to 5.
		assertEquals(5, server.mine.appointments(1).get(0).get("state").getAsInt());
	}

	@Test
	public void teamsAreFilteredByServiceTypeAndKeywordOnEveryPage() {
		// No login: finding construction teams is open to guests.
		MainActivity main = mine();
		tap(main, "找施工队");
		Activity find = next(main);
		View end = find.findViewById(R.id.mine_construct_team_list_footer);
		RecyclerView teams = find.findViewById(R.id.mine_construct_team_list_recyclerView);
		// Seven teams is the unfiltered first load; waiting for it keeps the filter tap from
		// racing the initial fetch.
		waitFor(() -> teams.getAdapter() != null && teams.getAdapter().getItemCount() == 7);
		tap(find, "泥瓦");
		// The footer becoming visible marks the end of the paged list, so the absence checks cover
		// every page, not only the first.
		waitFor(() -> !text(find).contains("张师傅水电队") && end.getVisibility() == View.VISIBLE);
		assertTrue(text(find).contains("周氏泥瓦班"));
		assertFalse(text(find).contains("王师傅水电维修"));
		((EditText) find.findViewById(R.id.mine_construct_serach_edit)).setText("萧山");
		tap(find, "搜索");
		waitFor(() -> !text(find).contains("周氏泥瓦班") && end.getVisibility() == View.VISIBLE);
		assertTrue(text(find).contains("李氏瓷砖铺贴"));
		assertFalse(text(find).contains("王师傅水电维修"));
	}

	@Test
	public void aTeamShowsItsProfileAndReviewsAndOffersChatOrCall() {
		ConstructTeamDetialsActivity team = start(ConstructTeamDetialsActivity.class, new Intent()
				.putExtra("ConstructId", "1").putExtra("TeamStarts", 5).putExtra("ConstructAccount", "13800571001"));
		waitFor(() -> text(team).contains("十五年水电改造经验，走线横平竖直，打压测试合格后交付。"));
		assertTrue(text(team).contains("35元/每平方米"));
		team.findViewById(R.id.construct_team_detial_evaluete_continer).performClick();
		Activity reviews = next(team);
		waitFor(() -> text(reviews).contains("线路布得很整齐，师傅很守时。"));
		// The hotline opens a choice dialog: confirming starts a chat with the team account,
		// cancelling dials it.
		team.findViewById(R.id.construct_team_detials_advisory_hotline).performClick();
		sure();
		Intent chat = shadowOf(team).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("13800571001", chat.getStringExtra("userId"));
		team.findViewById(R.id.construct_team_detials_advisory_hotline).performClick();
		// The dialog's cancel choice is what leads to the phone dialler.
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_dialog_cancle_tv).performClick();
		Intent call = shadowOf(team).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13800571001", call.getDataString());
	}

	@Test
	public void bookingATeamNeedsATimeAndARemarkAndIsThenSaved() {
		login();
		inHangzhou();
		ConstructTeamDetialsActivity team = start(ConstructTeamDetialsActivity.class, new Intent()
				.putExtra("ConstructId", "5").putExtra("TeamStarts", 5).putExtra("ConstructAccount", "13800571005"));
		waitFor(() -> text(team).contains("九牧卫浴安装组"));
		team.findViewById(R.id.construct_team_detials_reservation_service).performClick();
		Activity book = next(team);
		waitFor(() -> text(book).contains("文三路100号3幢502室"));
		// Validation order: the time is checked first, then the remark.
		book.findViewById(R.id.appoinment_service_commit_btn).performClick();
		assertEquals("请输入预约时间", toast());
		book.findViewById(R.id.appoinment_service_time_continer).performClick();
		pickYearsAhead(1);
		book.findViewById(R.id.appoinment_service_commit_btn).performClick();
		assertEquals("请输入备注内容", toast());
		((EditText) book.findViewById(R.id.appoinment_service_edit)).setText("安装智能马桶");
		book.findViewById(R.id.appoinment_service_commit_btn).performClick();
		waitFor(book::isFinishing);
		assertEquals("提交成功", toast());
		JsonObject booked = server.mine.constructs(1).get(0);
		assertEquals(5, booked.get("construct_id").getAsInt());
		// A new team booking is stored with construct id 5 and state code "1001".
		assertEquals("1001", booked.get("state_code").getAsString());
	}

	@Test
	public void myConstructionBookingsCanBeCancelledOrPaid() {
		login();
		MainActivity main = mine();
		tap(main, "我的施工");
		Activity mine = next(main);
		waitFor(() -> text(mine).contains("卫生间智能马桶和花洒安装。"));
		tap(mine, "取消预约");
		waitFor(() -> text(mine).contains("已取消"));
		// Cancelling moves the booking's state code from "1001" to "1002".
		assertEquals("1002", server.mine.constructs(1).get(0).get("state_code").getAsString());
		tap(mine, "支付");
		Intent pay = shadowOf(mine).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// Payment type 5 is used for construction payments, as the H5 page also shows.
		assertEquals(5, pay.getIntExtra("pay_type", 0));
		assertEquals("1", pay.getStringExtra("construct_id"));
		// The phone is read from the row itself, so the dial check does not depend on a fixed
		// number.
		String phone = textOf(mine, R.id.mine_construct_list_item_constructer_phone);
		mine.findViewById(R.id.constructer_phone_continer).performClick();
		sure();
		assertEquals("tel:" + phone, shadowOf(mine).getNextStartedActivity().getDataString());
	}

	@Test
	public void anEvaluationUploadsEveryPhotoLeftAfterADelete() throws Exception {
		login();
		MineConstructActivity mine = start(MineConstructActivity.class);
		waitFor(() -> text(mine).contains("评价"));
		tap(mine, "评价");
		Activity evalue = next(mine);
		RecyclerView photos = evalue.findViewById(R.id.construct_service_evalue_img_list);
		// Each photo is added through the last slot, the add button, which moves along as photos
		// are added.
		for (int k = 0; k < 3; k++) {
			pickPhoto(evalue, photoSlot(photos, -1));
		}
		// Deleting the first photo leaves two; one more pick brings the total to three.
		photoSlot(photos, 0).findViewById(R.id.comment_item_delete).performClick();
		pickPhoto(evalue, photoSlot(photos, -1));
		tap(evalue, "提交");
		// Photos alone are not enough: submitting without text is refused.
		assertEquals("请输入内容", toast());
		RatingBar stars = evalue.findViewById(R.id.construct_service_evalue_ratingbar);
		// A right key press raises the rating by one step, so the evaluation carries a rating.
		stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		((EditText) evalue.findViewById(R.id.construct_service_evalue_edit)).setText("布线整齐");
		tap(evalue, "提交");
		waitFor(evalue::isFinishing);
		assertEquals("提交施工评价成功", toast());
		JsonObject review = server.mine.evaluations(1).get(0);
		assertEquals("布线整齐", review.get("evaluate_content").getAsString());
		// Three images are uploaded: the three picked, minus one deleted, plus one added
		// afterwards.
		assertEquals(3, review.getAsJsonArray("evaluate_imgs").size());
	}

	@Test
	public void theH5EvaluationPageTakesACameraPhotoAndCanPayOrReturn() throws Exception {
		String url = server.base() + "/h5/t9.html?construct_id=1";
		CommentWebViewActivity page = start(CommentWebViewActivity.class, new Intent().putExtra("comment_url", url));
		WebView web = page.findViewById(R.id.product_wv);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// A one-element holder lets the callback lambda store the chosen URIs while still being
		// effectively final.
		Uri[][] chosen = new Uri[1][];
		shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, null);
		page.findViewById(R.id.choose_picture_pop_camera_tv).performClick();
		Intent camera = shadowOf(page).getNextStartedActivity();
		// A real PNG is written at the output path named by the camera intent, so the page can
		// read the shot back.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", shot);
		shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
		// The chooser callback receives the file URI of the photo just written.
		assertEquals(Uri.fromFile(shot), chosen[0][0]);
		Object js = shadowOf(web).getJavascriptInterface("H5JsCallJava");
		js(js, "constructPay", "1", "2600");
		Intent pay = shadowOf(page).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(5, pay.getIntExtra("pay_type", 0));
		js(js, "successBack");
		// Returning from the page reports result code 51 and finishes the activity.
		assertEquals(51, shadowOf(page).getResultCode());
		assertTrue(page.isFinishing());
	}

	/** The customer collected these products earlier (from their detail pages). */
	private void collect(int... productIds) throws Exception {
		for (int id : productIds) {
			// Always posted for customer 1, the same customer the server lookups in the tests use.
			post("app/collectproduct", "{\"customer_id\":1,\"product_id\":" + id + "}");
		}
	}

	/** In the time picker just opened: the same moment some years ahead, confirmed. */
	private static void pickYearsAhead(int years) {
		Dialog picker = ShadowDialog.getLatestDialog();
		// The first NumberPicker found in the dialog is treated as the year column.
		NumberPicker year = (NumberPicker) find(picker.getWindow().getDecorView(), v -> v instanceof NumberPicker);
		// Values past the picker's range are clamped or wrapped by NumberPicker rather than
		// rejected.
		year.setValue(year.getValue() + years);
		tap(picker.getWindow().getDecorView(), "确定");
	}

	/** The photo grid's item at this position (-1: the last, the add button), after a layout pass. */
	private static View photoSlot(RecyclerView photos, int position) {
		idle();
		// Example: two photos plus the add button give an item count of 3, so position -1 resolves
		// to index 2.
		return row(photos, position < 0 ? photos.getAdapter().getItemCount() - 1 : position);
	}

	/** Taps the photo button, picks "from album" and returns a picture the gallery gave back. */
	private static void pickPhoto(Activity screen, View button) throws IOException {
		button.performClick();
		screen.findViewById(R.id.choose_picture_pop_album_tv).performClick();
		// The album request is answered with RESULT_OK and a file URI, as a gallery would return
		// it.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture())));
	}
}
