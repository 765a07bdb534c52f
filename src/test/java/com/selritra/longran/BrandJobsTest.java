/*
 * Drives the brand, followed-brand, seckill and union-promotion screens under Robolectric against
 * the shop server each test shares through ShopTestCase, and asserts what each screen shows and
 * which screen it opens next. Tests seed server records through server.shop, for example follows,
 * reminders or the seckill clock, before opening a screen, then read the same records back to
 * check what a click stored. The brand and seckill helpers open a screen and poll until its lists
 * and tabs have filled, so each assertion runs on a loaded screen. The tall qualifier gives the
 * lists room to lay out the rows the tests index into.
 */
package com.selritra.longran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.view.home.appointment.ShopActivity;
import com.selritra.longran.view.home.promotion.seckill.SeckillActivity;
import com.selritra.longran.view.home.promotion.seckill.SeckillMainFragment;
import com.selritra.longran.view.home.promotion.seckill.SeckillNoteFragment;
import com.selritra.longran.view.home.promotion.unite.CashDetailActivity;
import com.selritra.longran.view.home.promotion.unite.UnitePromotionActivity;
import com.selritra.longran.view.mine.focus.FocusOnBrandActivity;
import com.selritra.longran.view.product.brand.BrandActivity;
import com.selritra.longran.view.product.brand.BrandIndexFragment;
import com.selritra.longran.view.product.brand.BrandNewFragment;
import com.selritra.longran.view.product.brand.BrandProductFragment;
import com.selritra.longran.view.product.brand.BrandPromotionFragment;
import com.selritra.longran.view.product.brand.info.BrandCaseFragment;
import com.selritra.longran.view.product.brand.info.BrandDetailFragment;
import com.selritra.longran.view.product.brand.info.BrandDevelopmentFragment;
import com.selritra.longran.view.product.brand.info.BrandHonorFragment;
import com.selritra.longran.view.product.brand.info.BrandShopMienFragment;
import com.selritra.longran.view.product.classify.SearchActivity;
import com.selritra.longran.view.product.detail.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

/** Section E and F of the jobs: brand home, follow, brand products, earnest, brand info, followed brands; seckill, union promotion. */
@Config(qualifiers = "w360dp-h1400dp")
public class BrandJobsTest extends ShopTestCase {

	/**
	 * Brand 1 is opened with promotion id 0, which leaves out the promotion extra, so the screen
	 * opens without a union promotion.
	 */
	@Test
	public void brandHomeShowsItsHeadCouponsRedBagsAndFeaturedProducts() {
		BrandActivity brand = brand(1, 0);
		View home = frag(brand, BrandIndexFragment.class).getView();
		assertTrue(text(home).contains("马可波罗 木纹砖 MK-1503"));
		assertTrue(text(brand).contains("马可波罗瓷砖\n1280人关注\n关注品牌"));
		assertTrue(text(home).contains("¥\n30\n红包\n¥\n100\n红包"));
		assertTrue(text(home).contains("¥\n50\n满\n500\n可用\n¥\n200\n满\n3000\n可用"));
		// The featured-product group is expected to hold exactly two child views for brand 1.
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.brand_index_group)).getChildCount());
	}

	/**
	 * A logged-in user claims the second coupon, which starts unheld (state mark gone), and the
	 * server's claim list must then contain coupon 202.
	 */
	@Test
	public void claimingACouponStoresItAndMarksItReceived() {
		login();
		BrandActivity brand = brand(1, 0);
		RecyclerView coupons = coupons(brand);
		View second = row(coupons, 1);
		assertEquals(View.GONE, second.findViewById(R.id.brand_coupon_state).getVisibility());
		second.performClick();
		// The row is fetched again on every poll instead of reusing second, so the check reads
		// whichever view the list currently shows at position 1.
		waitFor(() -> row(coupons, 1).findViewById(R.id.brand_coupon_state).getVisibility() == View.VISIBLE);
		assertEquals(brand.getString(R.string.get_coupon_success), toast());
		// The shop's claimed records are queried with 1 and false, and any entry with id 202
		// passes.
		assertTrue(server.shop.claimed(1, false).stream().anyMatch(c -> c.get("id").getAsInt() == 202));
	}

	/**
	 * The first coupon row is one the logged-in user already holds, so a click only raises the
	 * already-received toast.
	 */
	@Test
	public void aCouponAlreadyHeldIsNotClaimedAgain() {
		login();
		BrandActivity brand = brand(1, 0);
		row(coupons(brand), 0).performClick();
		assertEquals(brand.getString(R.string.already_receive_text), toast());
		// No activity is started, so the held coupon does not lead to login or any other screen.
		assertEquals(null, shadowOf(brand).getNextStartedActivity());
	}

	/**
	 * A guest's coupon click opens login for a result, and the held mark only shows once loginFor
	 * has returned a logged-in result to the brand screen.
	 */
	@Test
	public void aGuestClaimingACouponIsSentToLoginAndThenSeesTheCouponsHeHolds() {
		BrandActivity brand = brand(1, 0);
		RecyclerView coupons = coupons(brand);
		row(coupons, 1).performClick();
		assertEquals(brand.getString(R.string.please_login_first), toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(brand).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// Before login, row 0 shows no state mark, so the visible mark polled for afterwards must
		// come from the reload that follows login.
		assertEquals(View.GONE, row(coupons, 0).findViewById(R.id.brand_coupon_state).getVisibility());
		loginFor(brand);
		waitFor(() -> row(coupons, 0).findViewById(R.id.brand_coupon_state).getVisibility() == View.VISIBLE);
	}

	/**
	 * Each click on the head button toggles the follow: the fan count goes from 1280 to 1281 and
	 * back, and the button text swaps between the followed and follow strings.
	 */
	@Test
	public void followingABrandCountsTheFanAndUnfollowingUndoesIt() {
		login();
		BrandActivity brand = brand(1, 0);
		TextView focus = brand.findViewById(R.id.brand_head_focus);
		focus.performClick();
		waitFor(() -> text(brand).contains("1281人关注"));
		assertEquals(brand.getString(R.string.brand_focused_text), focus.getText().toString());
		assertEquals(brand.getString(R.string.brand_focus_success), toast());
		focus.performClick();
		waitFor(() -> text(brand).contains("1280人关注"));
		assertEquals(brand.getString(R.string.focus_brand_text), focus.getText().toString());
	}

	/**
	 * The follow is seeded on the server while the guest is at login, so the screen after login
	 * must show the server's state (1281 fans, followed) rather than repeat the click.
	 */
	@Test
	public void aGuestFollowingIsSentToLoginAndSeesTheStateAfterIt() {
		BrandActivity brand = brand(1, 0);
		brand.findViewById(R.id.brand_head_focus).performClick();
		assertEquals(brand.getString(R.string.please_login_first), toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(brand).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// A follow is seeded with arguments 1 and 1, so the brand shows 1281 fans once it reloads
		// after login.
		server.shop.follow(1, 1);
		loginFor(brand);
		waitFor(() -> text(brand).contains("1281人关注\n" + brand.getString(R.string.brand_focused_text)));
	}

	/**
	 * New products are grouped by date in descending order, and each group is a grid whose first
	 * item opens its product.
	 */
	@Test
	public void brandNewProductsAreListedByDayAndOpenTheProduct() {
		BrandActivity brand = brand(1, 0);
		View news = frag(brand, BrandNewFragment.class).getView();
		assertTrue(text(news).matches("(?s)2025-06-01\n.*木纹砖.*2025-05-20\n.*仿古砖.*2025-04-11\n.*抛釉砖.*"));
		GridView day = row(news.findViewById(R.id.brand_new_rv), 0).findViewById(R.id.brand_new_item_rv);
		day.getAdapter().getView(0, null, day).performClick();
		Intent detail = shadowOf(brand).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The first product of the 2025-06-01 group must carry pid 103 in the detail intent.
		assertEquals(103, detail.getIntExtra("pid", 0));
	}

	/**
	 * The default order lists 仿古砖, 抛釉砖, 木纹砖, and one click on the price header must reverse it to
	 * 木纹砖, 抛釉砖, 仿古砖.
	 */
	@Test
	public void allBrandProductsSortByRisingPrice() {
		BrandActivity brand = brand(1, 0);
		View all = frag(brand, BrandProductFragment.class).getView();
		assertTrue(text(all).matches("(?s).*仿古砖.*抛釉砖.*木纹砖.*"));
		all.findViewById(R.id.brand_product_price).performClick();
		waitFor(() -> text(all).matches("(?s).*木纹砖.*抛釉砖.*仿古砖.*"));
	}

	@Test
	public void theFilterDrawerShowsOnlyTheCheckedSeries() {
		BrandActivity brand = brand(1, 0);
		// The title bar's second action opens the filter drawer, whose first group is the series
		// list.
		action(brand.findViewById(R.id.brand_title), 1).performClick();
		ListView groups = brand.findViewById(R.id.brand_filter_lv);
		View series = groups.getAdapter().getView(0, null, groups);
		assertTrue(text(series).contains("系列"));
		// Ticking the second series entry and confirming leaves only the 抛釉砖 product in the
		// all-products tab.
		row(series.findViewById(R.id.product_filter_item_rv), 1).performClick();
		brand.findViewById(R.id.brand_filter_sure).performClick();
		View all = frag(brand, BrandProductFragment.class).getView();
		waitFor(() -> !text(all).contains("仿古砖"));
		assertTrue(text(all).contains("马可波罗 抛釉砖 MK-6602"));
		assertFalse(text(all).contains("木纹砖"));
	}

	@Test
	public void searchingInTheBrandListsOnlyMatchingProducts() {
		BrandActivity brand = brand(1, 0);
		// The title bar's first action opens the search screen. The focus is set before the IME
		// search action, and the search screen must finish at once.
		action(brand.findViewById(R.id.brand_title), 0).performClick();
		SearchActivity search = (SearchActivity) next(brand);
		EditText word = search.findViewById(R.id.search_et);
		word.setText("木纹");
		shadowOf(search).setCurrentFocus(word);
		word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(search.isFinishing());
		// handBack returns the finished search screen's result to the brand screen, which then
		// narrows its product list to the entered words.
		handBack(brand, search);
		View all = frag(brand, BrandProductFragment.class).getView();
		waitFor(() -> !text(all).contains("仿古砖"));
		assertTrue(text(all).contains("马可波罗 木纹砖 MK-1503"));
		assertFalse(text(all).contains("抛釉砖"));
	}

	@Test
	public void theUnionPromotionTabListsTheBrandsProductsInIt() {
		// Passing promotion 601 makes the brand screen start on pager item 3, the promotion tab,
		// which lists only this brand's products in that promotion.
		BrandActivity brand = brand(1, 601);
		View promotion = frag(brand, BrandPromotionFragment.class).getView();
		assertEquals(3, ((ViewPager) brand.findViewById(R.id.brand_viewpager)).getCurrentItem());
		assertTrue(text(promotion).matches("(?s).*仿古砖.*抛釉砖.*"));
		assertFalse(text(promotion).contains("木纹砖"));
	}

	/**
	 * Latitude and longitude are set before the brand screen opens, and the shop list is then
	 * expected to hold exactly two entries.
	 */
	@Test
	public void payingAnEarnestGoesThroughTheShopToPayAndShowsItUnpaid() {
		login();
		SharedUtils.getInstance().setLatitude("30.27");
		SharedUtils.getInstance().setLongitude("120.15");
		BrandActivity brand = brand(1, 0);
		row(brand.findViewById(R.id.brand_earnest_rv), 0).performClick();
		ShopActivity shops = (ShopActivity) next(brand);
		ListView list = shops.findViewById(R.id.shop_list_lv);
		waitFor(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Picking a shop ends the shop screen with result code 67, which handBack then delivers to
		// the brand screen so it opens the pay screen.
		assertEquals(67, shadowOf(shops).getResultCode());
		handBack(brand, shops);
		Activity pay = next(brand);
		assertTrue(text(pay).contains("500.00"));
		// Paying by Alipay ends in the failure view, with 500.00 shown as the unpaid price.
		pay.findViewById(R.id.pay_alipay_group).performClick();
		waitFor(pay::isFinishing);
		Activity result = next(pay);
		assertEquals(View.VISIBLE, result.findViewById(R.id.pay_result_faild).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.pay_result_success).getVisibility());
		assertEquals("500.00", textOf(result, R.id.pay_result_pricef));
	}

	@Test
	public void brandInformationShowsIntroCasesHonoursAndShopStyle() {
		// The second child of the info group opens the info screen on pager item 1, the cases tab.
		BrandActivity brand = brand(1, 0);
		((ViewGroup) brand.findViewById(R.id.brand_info_group)).getChildAt(1).performClick();
		Activity info = next(brand);
		assertEquals(1, ((ViewPager) info.findViewById(R.id.brand_info_viewpager)).getCurrentItem());
		BrandCaseFragment cases = frag(info, BrandCaseFragment.class);
		RecyclerView images = cases.getView().findViewById(R.id.brand_case_two_rv);
		// The case images are ready only once both case names show and the image list has an
		// adapter. The first case has 2 images; picking the second case narrows the list to 1.
		waitFor(() -> text(cases.getView()).contains("西湖别墅\n滨江公寓") && images.getAdapter() != null);
		assertEquals(2, images.getAdapter().getItemCount());
		row(cases.getView().findViewById(R.id.brand_case_one_rv), 1).performClick();
		waitFor(() -> images.getAdapter().getItemCount() == 1);
		// The honours and shop-style tabs reuse the brand_case_two_rv id, so each is looked up
		// inside its own fragment view.
		View honours = frag(info, BrandHonorFragment.class).getView(), mien = frag(info, BrandShopMienFragment.class).getView();
		waitFor(() -> ((RecyclerView) honours.findViewById(R.id.brand_case_two_rv)).getAdapter() != null
				&& ((RecyclerView) mien.findViewById(R.id.brand_case_two_rv)).getAdapter() != null);
		assertTrue(text(honours).contains("中国名牌\n质量金奖") && text(mien).contains("展厅"));
		// The intro and development tabs are web pages, and each address must name brand 1 as b=1.
		assertTrue(webPage(info, BrandDetailFragment.class).matches(".*/h5/t38\\.html\\?.*b=1.*"));
		assertTrue(webPage(info, BrandDevelopmentFragment.class).matches(".*/h5/t39\\.html\\?.*b=1.*"));
	}

	/**
	 * With only brand 2 followed on the server, the list shows 大自然地板 and not brand 1, and its row
	 * opens the brand screen with brand_id 2.
	 */
	@Test
	public void followedBrandsAreListedAndOpenTheBrand() {
		login();
		server.shop.follow(1, 2);
		Activity mine = start(FocusOnBrandActivity.class);
		RecyclerView list = mine.findViewById(R.id.focus_brand_list);
		waitFor(() -> text(mine).contains("大自然地板"));
		assertFalse(text(mine).contains("马可波罗瓷砖"));
		ViewGroup bar = mine.findViewById(R.id.focus_brand_titlebar);  // its divider is drawn in the grey the screen names
		assertEquals(mine.getColor(R.color.grey_deep), ((ColorDrawable) bar.getChildAt(3).getBackground()).getColor());
		row(list, 0).performClick();
		Intent open = shadowOf(mine).getNextStartedActivity();
		assertEquals(BrandActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("brand_id", 0));
	}

	// ---- 秒杀、联合促销 ----

	@Test
	public void seckillShowsTheSlotsAndEachSlotsProducts() {
		// The clock is fixed at 12:00, so the 00:00 slot reads ended, 10:00 running and 18:00 not
		// started.
		at("12:00");
		SeckillActivity seckill = seckill(2);
		View main = frag(seckill, SeckillMainFragment.class).getView();
		assertTrue(text(main).contains("00:00\n已结束") && text(main).contains("10:00\n进行中") && text(main).contains("18:00\n未开始"));
		assertTrue(text(main).contains("九牧 智能马桶 JM-Z1") && text(main).contains("大自然 橡木实木地板 DZ-301"));
		// Clicking the third slot tab switches the product list to the 18:00 slot, whose items
		// show the remind-me button.
		row(main.findViewById(R.id.seckill_time_tabGroup), 2).performClick();
		waitFor(() -> text(main).contains("九牧 恒温花洒套装 JM-H5"));
		assertTrue(text(main).contains("雷士 水晶吊灯 NX-D8\n") && !text(main).contains("智能马桶"));
		assertTrue(text(main).contains(seckill.getString(R.string.remind_me_text)));
	}

	/**
	 * Slot 3 is opened, so the 恒温花洒 row carries a remind button. Setting the reminder makes the
	 * button offer cancel, lists the item under the notes tab at 18:00, and cancelling it there
	 * empties the list.
	 */
	@Test
	public void settingASaleReminderListsItUnderMyReminders() {
		login();
		at("12:00");
		SeckillActivity seckill = seckill(3);
		View main = frag(seckill, SeckillMainFragment.class).getView();
		TextView remind = row(main.findViewById(R.id.seckill_time_rv), "恒温花洒").findViewById(R.id.seckill_product_btn);
		assertEquals(seckill.getString(R.string.remind_me_text), remind.getText().toString());
		remind.performClick();
		waitFor(() -> text(main).contains(seckill.getString(R.string.cancel_remind_text)));
		assertEquals(seckill.getString(R.string.setting_success), toast());
		seckill.findViewById(R.id.seckill_alert_tab).performClick();
		View notes = frag(seckill, SeckillNoteFragment.class).getView();
		waitFor(() -> text(notes).contains("18:00\n九牧 恒温花洒套装 JM-H5"));
		row(notes.findViewById(R.id.seckill_note_rv), "恒温花洒").findViewById(R.id.seckill_note_product_btn).performClick();
		waitFor(() -> text(notes).contains("暂无提醒"));
	}

	/**
	 * A guest's remind click only raises the login toast and opens login for a result.
	 */
	@Test
	public void aGuestSettingAReminderIsSentToLogin() {
		at("12:00");
		SeckillActivity seckill = seckill(3);
		View main = frag(seckill, SeckillMainFragment.class).getView();
		row(main.findViewById(R.id.seckill_time_rv), "恒温花洒").findViewById(R.id.seckill_product_btn).performClick();
		assertEquals(seckill.getString(R.string.please_login_first), toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(seckill).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/**
	 * The notes tab opens login for a guest. A reminder seeded with arguments 1, 113 and 3 must
	 * appear after login, with the notes tab left selected.
	 */
	@Test
	public void aGuestOpeningMyRemindersSeesThemAfterLogin() {
		SeckillActivity seckill = seckill(2);
		seckill.findViewById(R.id.seckill_alert_tab).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(seckill).getNextStartedActivityForResult().intent.getComponent().getClassName());
		server.shop.remind(1, 113, 3);
		loginFor(seckill);
		View notes = frag(seckill, SeckillNoteFragment.class).getView();
		waitFor(() -> text(notes).contains("雷士 水晶吊灯 NX-D8"));
		assertTrue(seckill.findViewById(R.id.seckill_alert_tab).isSelected());
	}

	/**
	 * The title bar's first action opens the platform dialog. Choosing its first item must end in
	 * the share-failed toast, which waitFor polls for.
	 */
	@Test
	public void sharingTheSeckillOffersThePlatformsAndReportsTheOutcome() {
		SeckillActivity seckill = seckill(2);
		action(seckill.findViewById(R.id.seckill_main_titleBar), 0).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> seckill.getString(R.string.share_faild).equals(toast()));
	}

	/**
	 * Promotion 601 shows value 500 and price 100 and lists three brands. The second brand's go
	 * button opens brand 2 and passes on promotion id 601.
	 */
	@Test
	public void aUnionPromotionShowsItsTermsAndOpensItsBrands() {
		UnitePromotionActivity unite = start(UnitePromotionActivity.class, new Intent().putExtra("promotion_id", 601));
		waitFor(() -> text(unite).contains("夏季家装联盟节"));
		assertTrue(text(unite).contains("购买代金券后在联盟品牌门店下单可抵扣。"));
		assertEquals("500", textOf(unite, R.id.unite_promotion_value));
		assertEquals("100", textOf(unite, R.id.unite_promotion_price));
		RecyclerView brands = unite.findViewById(R.id.unite_promotion_rv);
		assertEquals(3, brands.getAdapter().getItemCount());
		row(brands, 1).findViewById(R.id.unite_brand_go).performClick();
		Intent open = shadowOf(unite).getNextStartedActivity();
		assertEquals(BrandActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("brand_id", 0));
		assertEquals(601, open.getIntExtra("promotion_id", 0));
	}

	/**
	 * Promotion 602's buy button opens the voucher detail, whose buy button leads to paying 50.00.
	 * The failed result shows the button that goes to the voucher.
	 */
	@Test
	public void buyingAUnionCashVoucherGoesToPayAndShowsItUnpaid() {
		login();
		UnitePromotionActivity unite = start(UnitePromotionActivity.class, new Intent().putExtra("promotion_id", 602));
		waitFor(() -> text(unite).contains("灯饰墙纸焕新季"));
		unite.findViewById(R.id.unite_promotion_buy).performClick();
		Activity cash = next(unite);
		waitFor(() -> text(cash).contains("焕新代金券 50抵200"));
		cash.findViewById(R.id.cash_detail_buy).performClick();
		Activity pay = next(cash);
		assertTrue(text(pay).contains("50.00"));
		pay.findViewById(R.id.pay_alipay_group).performClick();
		waitFor(pay::isFinishing);
		Activity result = next(pay);
		assertEquals(View.VISIBLE, result.findViewById(R.id.pay_result_faild).getVisibility());
		assertEquals(result.getString(R.string.go_to_cash_text), textOf(result, R.id.pay_result_toDetails));
	}

	/**
	 * The logged-in user already owns promotion 601's voucher, so once loaded the buy button shows
	 * the already-owned text and is disabled.
	 */
	@Test
	public void aVoucherAlreadyOwnedCannotBeBoughtAgain() {
		login();
		Activity cash = start(CashDetailActivity.class, new Intent().putExtra("promotion_id", 601));
		TextView buy = cash.findViewById(R.id.cash_detail_buy);
		waitFor(() -> cash.getString(R.string.you_has_cash_text).equals(buy.getText().toString()));
		assertFalse(buy.isEnabled());
	}

	/**
	 * A guest's buy click starts login for a result, and the voucher screen stays open.
	 */
	@Test
	public void aGuestBuyingAVoucherIsSentToLogin() {
		Activity cash = start(CashDetailActivity.class, new Intent().putExtra("promotion_id", 602));
		waitFor(() -> text(cash).contains("焕新代金券 50抵200"));
		cash.findViewById(R.id.cash_detail_buy).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(cash).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertFalse(cash.isFinishing());
	}

	// ---- helpers ----

	/** The brand screen as the app opens it, once its head and every tab have come. */
	private BrandActivity brand(int id, int promotionId) {
		// The promotion extra is only put in for a non-zero id, so 0 means none.
		Intent intent = new Intent().putExtra("brand_id", id);
		if (promotionId != 0) {
			intent.putExtra("promotion_id", promotionId);
		}
		BrandActivity brand = start(BrandActivity.class, intent);
		ListView filter = brand.findViewById(R.id.brand_filter_lv);
		RecyclerView earnest = brand.findViewById(R.id.brand_earnest_rv);
		// The wait ends only when the head shows its fan count, the filter and earnest lists are
		// filled, the home tab shows its red bags, coupons and sold counts, and every attached
		// fragment shows a sold count, so each tab test sees loaded data.
		waitFor(() -> text(brand).contains("人关注") && filter.getAdapter().getCount() > 0 && earnest.getAdapter() != null
				&& text(frag(brand, BrandIndexFragment.class).getView()).matches("(?s).*红包.*可用.*已售.*")
				&& brand.getSupportFragmentManager().getFragments().stream().allMatch(f -> text(f.getView()).contains("已售")));
		return brand;
	}

	private SeckillActivity seckill(int timeId) {
		// Seckill always opens promotion 501, with the time id choosing the starting slot.
		SeckillActivity seckill = start(SeckillActivity.class, new Intent().putExtra("promotion_id", 501).putExtra("time_id", timeId));
		RecyclerView products = frag(seckill, SeckillMainFragment.class).getView().findViewById(R.id.seckill_time_rv);
		// More than two products must be listed before the screen counts as loaded.
		waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 2);
		return seckill;
	}

	/** Fixes the hour the server's seckill slots follow. */
	private void at(String time) {
		// The system zone is used both to build the instant and as the clock's zone, so "12:00"
		// becomes today at 12:00 local time.
		ZoneId zone = ZoneId.systemDefault();
		server.shop.clock = Clock.fixed(LocalDate.now().atTime(LocalTime.parse(time)).atZone(zone).toInstant(), zone);
	}

	/**
	 * The first attached fragment that is an instance of cls is returned; if none is attached, an
	 * AssertionError is thrown, so a missing tab fails the test.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T frag(Activity activity, Class<T> cls) {
		for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return (T) f;
			}
		}
		throw new AssertionError("no " + cls.getSimpleName());
	}

	/** The address the brand information tab's web page loaded. */
	private String webPage(Activity info, Class<? extends Fragment> cls) {
		// Every brand information web tab is read through the brand_detail_wv id inside its own
		// fragment view.
		WebView web = frag(info, cls).getView().findViewById(R.id.brand_detail_wv);
		// The address is polled until the WebView's shadow records a load.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		return shadowOf(web).getLastLoadedUrl();
	}

	/** The home tab's coupon strip, once filled. */
	private RecyclerView coupons(BrandActivity brand) {
		// The strip counts as filled once the home tab shows a coupon's usable text.
		View home = frag(brand, BrandIndexFragment.class).getView();
		waitFor(() -> text(home).contains("可用"));
		return home.findViewById(R.id.brand_coupon_rv);
	}

	/** The shown row of a list whose text contains the words. */
	private static View row(RecyclerView rv, String words) {
		// The index lookup for row 0 runs first and its result is dropped. After it, only views
		// currently attached as children are searched, and the first one whose text contains words
		// is returned; otherwise an AssertionError is thrown.
		row(rv, 0);
		for (int i = 0; i < rv.getChildCount(); i++) {
			if (text(rv.getChildAt(i)).contains(words)) {
				return rv.getChildAt(i);
			}
		}
		throw new AssertionError("no row with " + words);
	}
}
