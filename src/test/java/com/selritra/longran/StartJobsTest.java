/*
 * Drives the app's start-up flow against the fresh shop server that the base class starts for each
 * test. Each job goes through launch(), which starts the launcher and follows it either to the
 * index pickers or to the main tabs. The later() helper stores a city and clears the first-run
 * flag before launching, so tests that need the tabs skip the pickers. Server behaviour is set
 * before the launch, through fields on server.home or a handler given to server.on. Outcomes are
 * read from SharedUtils, toasts, dialogs and the intents each activity started, and screens opened
 * for a result get that result handed back by hand.
 */
package com.selritra.longran;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.other.NetErrorActivity;
import com.selritra.longran.server.ShopServer;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.home.index.IndexActivity;
import com.selritra.longran.view.home.index.LocationActivity;
import com.selritra.longran.view.home.index.MyStartActivity;
import com.selritra.longran.view.prototype.BrandInitialActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

/** Section A of the jobs: the launcher's route, the first-run pickers, the main tabs, the city, push, the offline page. */
public class StartJobsTest extends ShopTestCase {

	// ---- the jobs, each reached from the launcher ----

	@Test
	public void theFirstRunSavesTheChosenSpacesStylesAndCategoriesThenOpensTheTabsAsLaterRunsDo() {
		// With no picks stored, launch() lands on the index screen, where the three grids are
		// answered in turn and each bottom button is tapped after its grid's picks.
		Activity index = launch();
		assertTrue(index instanceof IndexActivity);
		pick(index, R.id.space_gv, 0, 2);  // 客厅 厨房
		tap(index, R.id.space_bottom_btn);
		pick(index, R.id.style_gv, 1, 2);  // 北欧 新中式
		tap(index, R.id.style_bottom_btn);
		pick(index, R.id.class_gv, 0, 5);  // 瓷砖 墙纸
		tap(index, R.id.class_bottom_btn);
		// In these three cases the stored id is one above the grid position, so positions 0 and 2
		// are stored as 1 and 3. The arrays are sorted because their stored order is not what is
		// being checked.
		assertArrayEquals(new int[]{1, 3}, sorted(SharedUtils.getInstance().getSpaceArray()));
		assertArrayEquals(new int[]{2, 3}, sorted(SharedUtils.getInstance().getStyleArray()));
		assertArrayEquals(new int[]{1, 6}, sorted(SharedUtils.getInstance().getClassArray()));
		assertTrue(index.isFinishing());
		assertTrue(next(index) instanceof MainActivity);
		// A second launch, with the picks now stored, goes straight to the tabs.
		assertTrue(launch() instanceof MainActivity);
	}

	@Test
	public void theTabsSwitchAndTheModelRoomAsksForLoginThenForBrands() {
		MainActivity main = later();
		tap(main, R.id.frame_chose);
		assertTrue(main.choseFragment.isVisible() && !main.homeFragment.isVisible());
		tap(main, R.id.frame_shopcar);
		assertTrue(main.shopCarFragment.isVisible() && !main.choseFragment.isVisible());
		tap(main, R.id.frame_mine);
		assertTrue(main.mineFragment.isVisible() && main.findViewById(R.id.frame_mine).isSelected());
		tap(main, R.id.frame_home);
		assertTrue(main.homeFragment.isVisible() && !main.mineFragment.isVisible());
		// A plain performClick without the private tap's idle, so the start request can be read at
		// once.
		main.findViewById(R.id.frame_prototype).performClick();
		// Without a login, the model room first starts a screen for result with code 37. loginFor
		// logs in there and hands the result back, after which main asks for BrandInitialActivity
		// with code 101.
		assertEquals(37, shadowOf(main).getNextStartedActivityForResult().requestCode);
		loginFor(main);
		ShadowActivity.IntentForResult brands = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(BrandInitialActivity.class.getName(), brands.intent.getComponent().getClassName());
		assertEquals(101, brands.requestCode);
	}

	@Test
	public void theCityChosenFromTheHomeTitleIsStoredAndShown() {
		MainActivity main = later();
		ViewGroup title = main.findViewById(R.id.home_title);
		title.getChildAt(0).performClick();  // the city on the left
		LocationActivity picker = (LocationActivity) next(main);
		ExpandableListView cities = picker.findViewById(R.id.location_lv);
		// The city list is filled only from the server's reply, so the adapter is awaited before
		// any group is touched.
		waitFor(() -> cities.getExpandableListAdapter() != null);
		// The group is tapped through performItemClick with position 1 and id 1, as the list
		// itself would deliver it. The child's view is then built from the adapter and clicked on
		// its own.
		cities.performItemClick(cities.getExpandableListAdapter().getGroupView(1, false, null, cities), 1, 1);  // 宁波市
		cities.getExpandableListAdapter().getChildView(1, 1, true, null, cities).performClick();  // 江北区
		assertTrue(picker.isFinishing());
		// Nothing delivers the picker's result on its own here, so handBack passes it to main. The
		// title then shows the name without its final character, while SharedUtils keeps the full
		// name and the district's adcode.
		handBack(main, picker);
		assertEquals("宁波", ((TextView) title.getChildAt(0)).getText().toString());
		assertEquals("宁波市", SharedUtils.getInstance().getCity());
		assertEquals("330205", SharedUtils.getInstance().getAdCode());
	}

	@Test
	public void theFirstStartBindsThisDeviceForPushOnce() {
		MainActivity main = later();
		// The udid the device is bound under, read from JPush so the server's device map can be
		// checked by that key.
		String udid = JPushInterface.getUdid(main);
		waitFor(() -> server.home.devices.containsKey(udid));
		assertEquals("Android", server.home.devices.get(udid).getAsJsonObject().get("platform").getAsString());
		// Clearing the map and launching again checks that the bind is not repeated. settle gives
		// any such request time to arrive, since waitFor cannot wait for something that should not
		// happen.
		server.home.devices.clear();
		launch();
		settle();
		assertTrue(server.home.devices.isEmpty());
	}

	@Test
	public void offlineThePromotionButtonsOpenTheNoNetworkPage() {
		MainActivity main = later();
		View friend = main.findViewById(R.id.home_mass_friend);
		// The button is awaited first, so the home screen loaded while online. Only the click
		// itself then meets the missing network.
		waitFor(friend::isShown);
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		friend.performClick();
		Activity page = next(main);
		assertTrue(page instanceof NetErrorActivity);
		assertTrue(text(page).contains("网络不可用，请检查网络设置"));
	}

	// ---- start: update check and failed requests ----

	@Test
	public void aNewerVersionShowsTheUpdateDialogWhoseButtonOpensTheMarket() {
		// A newer version on the server makes the splash show the update dialog, which
		// updateDialog waits for.
		server.home.newVersion = "1.1";
		MyStartActivity splash = start(MyStartActivity.class);
		Dialog dialog = updateDialog();
		assertTrue(text(dialog.getWindow().getDecorView()).contains("修复已知问题，优化体验。"));
		dialog.findViewById(R.id.update_dialog_sure).performClick();
		waitFor(splash::isFinishing);
		// Both the next screen and the market intent are recorded, and each getNextStartedActivity
		// call consumes one of them.
		assertEquals(IndexActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		Intent market = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.selritra.longran", market.getDataString());
	}

	@Test
	public void aForcedUpdateKeepsTheUserOnTheSplash() {
		server.home.newVersion = "1.1";
		server.home.forceUpdate = true;
		MyStartActivity splash = start(MyStartActivity.class);
		Dialog dialog = updateDialog();
		// With a forced update the cancel button is hidden, so the dialog cannot be dismissed.
		assertFalse(dialog.findViewById(R.id.update_dialog_cancel).isShown());
		dialog.findViewById(R.id.update_dialog_sure).performClick();
		// settle lets any follow-up run. The dialog stays up and the splash stays open, yet the
		// market intent was still sent.
		settle();
		assertTrue(dialog.isShowing());
		assertFalse(splash.isFinishing());
		assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
	}

	@Test
	public void aRefusedSpaceListOpensTheTabsAndLeavesThePickersForTheNextStart() {
		// Failing the space list with a server error still leads to the tabs, and the first-run
		// flag stays set.
		server.on("app/queryallspaces", r -> ShopServer.fail("系统繁忙"));
		assertTrue(launch() instanceof MainActivity);
		assertTrue(SharedUtils.getInstance().getLinFirst());
	}

	// ---- pickers ----

	@Test
	public void eachPickerWantsOneChoiceAndASecondTapUnpicks() {
		Activity index = launch();
		// Next with nothing picked only toasts and keeps the screen on the same grid.
		tap(index, R.id.space_bottom_btn);
		assertEquals("请选择空间", toast());
		// Position 1 is tapped twice, so only position 0 remains and it is stored as 1.
		pick(index, R.id.space_gv, 0, 1, 1);  // 卧室 picked and unpicked
		tap(index, R.id.space_bottom_btn);
		assertArrayEquals(new int[]{1}, SharedUtils.getInstance().getSpaceArray());
		tap(index, R.id.style_bottom_btn);
		assertEquals("请选择风格", toast());
		pick(index, R.id.style_gv, 0);
		tap(index, R.id.style_bottom_btn);
		tap(index, R.id.class_bottom_btn);
		assertEquals("请选择类别", toast());
		// The last picker refused to move on, so the index screen stays open.
		assertFalse(index.isFinishing());
	}

	// ---- tabs ----

	@Test
	public void backOnceWarnsAndBackTwiceClosesTheApp() throws Exception {
		MainActivity main = later();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出", toast());
		assertFalse(main.isFinishing());
		// The second back calls System.exit. A manager whose checkExit throws turns that into a
		// SecurityException the test catches, and its empty checkPermission lets the old manager
		// be put back.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			main.dispatchKeyEvent(back);
			fail("the app did not exit");
		} catch (SecurityException e) {
			// By the time exit is attempted, the activity is finishing and the application's
			// activity list is emptied.
			assertTrue(main.isFinishing() && BaseApplication.instance.activitys.isEmpty());
		} finally {
			// The old manager is restored whatever happened, so later tests run under it as
			// before.
			System.setSecurityManager(before);
			Field isExit = MainActivity.class.getDeclaredField("isExit");  // a later test's first back only warns
			isExit.setAccessible(true);
			isExit.set(null, false);
		}
	}

	@Test
	public void leavingTheBrandChoiceWithoutBrandsGoesBackToTheHomeTab() {
		// Logging in first makes the model room go straight to the brand choice with code 101.
		login();
		MainActivity main = later();
		main.findViewById(R.id.frame_prototype).performClick();
		ShadowActivity.IntentForResult brands = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(101, brands.requestCode);
		BrandInitialActivity choice = start(BrandInitialActivity.class, brands.intent);
		((ViewGroup) choice.findViewById(R.id.brand_inittial_title)).getChildAt(0).performClick();
		// The title's left child closes the choice with no brand picked.
		assertTrue(choice.isFinishing());
		handBack(main, choice);
		idle();
		// handBack delivers the result and idle runs the fragment switch it triggers.
		assertTrue(main.homeFragment.isVisible() && main.findViewById(R.id.frame_home).isSelected());
	}

	// ---- city ----

	@Test
	public void withNoCityStoredTheCityMustBeChosenBeforeLeaving() {
		// Only the first-run flag is cleared and no city is stored, so main starts the city picker
		// with force set.
		SharedUtils.getInstance().setLinFirst(false);
		MainActivity main = (MainActivity) launch();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertTrue(intent.getBooleanExtra("force", false));
		LocationActivity picker = start(LocationActivity.class, intent);
		// Back on a forced picker is refused with a toast.
		picker.onBackPressed();
		assertEquals("请选择城市", toast());
		assertFalse(picker.isFinishing());
	}

	@Test
	public void aStoredRegionOutsideTheServiceAreaForcesTheCityPicker() {
		SharedUtils.getInstance().setCity("北京市");
		SharedUtils.getInstance().setAdCode("110101");
		SharedUtils.getInstance().setLinFirst(false);
		MainActivity main = (MainActivity) launch();
		// The picker starts only after the app has checked the stored region, so its start is
		// awaited. peek leaves the intent in place for the read that follows.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LocationActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("force", false));
	}

	// ---- push ----

	@Test
	public void unreadMessagesOfALoggedInUserTurnTheMessageIconRed() {
		login();
		MainActivity main = later();
		// The message flag is set from a server reply after login. The mine tab then shows the red
		// icon, found through the ImageAction that each action view carries as its tag.
		waitFor(() -> SharedUtils.getInstance().getHasMessage());
		tap(main, R.id.frame_mine);
		assertNotNull(find(main.findViewById(R.id.mine_title), v -> v.getTag() instanceof TitleBar.ImageAction
				&& ((TitleBar.ImageAction) v.getTag()).getDrawable() == R.drawable.message_white_new));
	}

	// ---- helpers ----

	/** A tap on a view of the screen; the fragment switch it makes is done. */
	private static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	/** A later run from the launcher with a city stored, as LocationActivity's result leaves it. */
	private MainActivity later() {
		inHangzhou();
		SharedUtils.getInstance().setLinFirst(false);
		return (MainActivity) launch();
	}

	private Dialog updateDialog() {
		// The update check runs after a server reply, so this waits for a latest dialog that is
		// also showing.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static void pick(Activity index, int grid, int... positions) {
		GridView gridView = index.findViewById(grid);
		for (int pos : positions) {
			// Each position's view is built from the adapter and clicked, so a position listed
			// twice is tapped twice.
			gridView.getAdapter().getView(pos, null, gridView).performClick();
		}
	}

	private static int[] sorted(int[] a) {
		// Sorts in place and returns the same array.
		Arrays.sort(a);
		return a;
	}
}
