/*
 * Robolectric jobs that drive the model-room screens (brand choice, the sample-room grid, the 3D
 * scene, product libraries, the room manager) against the test server. The helpers build on each
 * other. modelRoom logs in and picks the first brand of each group. downloadRooms taps rooms until
 * their download icons hide. openRoom opens the first room, and sceneWithLibraries confirms the
 * library download and waits for the download list to close. Results are read back from
 * ShareSaveUtil and SharedUtils preferences, from files under SDCardUtils paths, from DBHelper
 * tables and from ProjectManager's tile list. serverDown stops the server, so every later request
 * in the job fails.
 */
package com.selritra.longran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentatra.magicwall.sdk.ProjectManager;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.model.bean.SceneDesignCase;
import com.selritra.longran.util.SDCardUtils;
import com.selritra.longran.util.ShareSaveUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.db.BrandChildTable;
import com.selritra.longran.util.db.DBHelper;
import com.selritra.longran.util.db.DownLoadMission;
import com.selritra.longran.util.db.PrototypeRoomTable;
import com.selritra.longran.view.product.detail.ProductDetailActivity;
import com.selritra.longran.view.prototype.BrandInitialActivity;
import com.selritra.longran.view.prototype.PrototypeManagerActivity;
import com.selritra.longran.view.scene.DesignCaseTileFragment;
import com.selritra.longran.view.scene.DownloadListActivity2;
import com.selritra.longran.view.scene.SceneActivity;
import com.selritra.longran.view.scene.SceneDesignCaseFragment;
import com.selritra.longran.view.scene.SceneListingActivity;
import com.selritra.longran.view.scene.SceneTileListFragment;
import com.selritra.longran.view.scene.SceneWallListFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Section J: the model room (brands, sample rooms, the 3D scene, product libraries, the room manager). */
public class ModelRoomJobsTest extends ShopTestCase {

	/** The main screen of the last modelRoom(). */
	private MainActivity main;

	// ---- jobs

	@Test
	public void theModelRoomTabAsksForBrandsAndSavesOnePerMaterial() {
		// The model-room tab needs a logged-in user before MainActivity starts; its click then
		// opens the brand screen for a result.
		login();
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.frame_prototype).performClick();
		// Peeking leaves the started intent queued, so next(main) on the following line can still
		// start the brand screen from it.
		assertEquals(101, shadowOf(main).peekNextStartedActivityForResult().requestCode);
		BrandInitialActivity brands = (BrandInitialActivity) next(main);
		// The adapter is only set once the brand list has arrived from the server, so the job
		// polls for it before reading the text.
		waitFor(() -> brands.adapter != null);
		assertTrue(text(brands).contains("圣象地板"));
		// One brand per group. With three groups, that is one tile, one wall and one floor brand,
		// which the three saved keys and the CurrentBrand size of 3 below check.
		pickFirstOfEach(brands.expandableListView);
		brands.findViewById(R.id.brand_inittial_sure_btn).performClick();
		waitFor(brands::isFinishing);
		// Each material's choice is saved as its own BrandChildTable under its own key, while
		// CurrentBrand holds the list of all three.
		assertEquals(241, saved("CurrentTile").getBrand_id());
		assertEquals(243, saved("CurrentWall").getBrand_id());
		assertEquals("大自然地板", saved("CurrentFloor").getBrand_name());
		assertEquals(3, SharedUtils.getInstance().<BrandChildTable>getInfo("CurrentBrand").size());
	}

	@Test
	public void switchingTheFloorBrandSavesTheNewOne() {
		// modelRoom leaves the first brand of every group chosen, so only the floor choice changes
		// here.
		MainActivity main = modelRoom();
		main.findViewById(R.id.prototyperoom_brand_switch_tv).performClick();
		Activity switching = next(main);
		ExpandableListView list = switching.findViewById(R.id.brand_switching_expand_list);
		waitFor(() -> list.getExpandableListAdapter() != null);
		// Group 2 is the floor group. getChildView builds its child view afresh, and grid() digs
		// the brand GridView out of it.
		GridView floors = grid(list.getExpandableListAdapter().getChildView(2, 0, true, null, list));
		// Position 1 is the second floor brand. Tapping it replaces the floor entry in the
		// current-brands grid while the tile and wall entries stay.
		floors.getAdapter().getView(1, null, floors).performClick();
		GridView current = switching.findViewById(R.id.brand_switching_current_brand_grid);
		// names() joins the cell texts of the grid with single spaces, in adapter order.
		assertEquals("马可波罗瓷砖 雷士照明 圣象地板", names(current));
		switching.findViewById(R.id.brand_switching_sure_btn).performClick();
		waitFor(switching::isFinishing);
		// Only the floor key changes (to 245). The tile choice keeps 241 from modelRoom.
		assertEquals(245, saved("CurrentFloor").getBrand_id());
		assertEquals(241, saved("CurrentTile").getBrand_id());
	}

	@Test
	public void sampleRoomsFilterByCategoryAndDownloadOnTap() {
		MainActivity main = modelRoom();
		GridView grid = roomGrid(main);
		// The grid is ready once all five sample rooms from the server are listed, before any
		// filter is applied.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
		main.findViewById(R.id.prototyperoom_style_tv).performClick();
		// The style picker is a PopupWindow, so it is fetched from the application shadow rather
		// than from the activity's views.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView styles = pop.getContentView().findViewById(R.id.prototyperoom_select_pop_grid);
		// The style at position 2 leaves exactly one room in the grid, and its name then shows on
		// the style label.
		styles.getAdapter().getView(2, null, styles).performClick(); // 欧式
		waitFor(() -> grid.getAdapter().getCount() == 1);
		assertEquals("欧式", textOf(main, R.id.prototyperoom_style_tv));
		// The tap below needs the grid's first child view, so the UI is settled before it.
		settle();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// downloaded() counts a cell as downloaded once its download icon is GONE.
		waitFor(() -> downloaded(grid, 0));
		// The room file lands in the folder for its room type and the room's id is recorded in the
		// database, so both storage sides are checked.
		assertTrue(new File(SDCardUtils.getPath("data/scene/客厅") + "KT02").length() > 0);
		assertTrue(DBHelper.getDbHelper(main).isRoomExist("8f1c2a10-0002"));
	}

	@Test
	public void aDownloadedRoomOpensIn3DLandscape() {
		MainActivity main = modelRoom();
		// With one room already downloaded, the same tap on it opens the scene instead of
		// downloading again.
		GridView grid = downloadRooms(main, 1);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The scene is started for a result with request code 102, checked by peeking before
		// next() takes it.
		assertEquals(102, shadowOf(main).peekNextStartedActivityForResult().requestCode);
		SceneActivity scene = (SceneActivity) next(main);
		// The scene asks for landscape orientation.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, scene.getRequestedOrientation());
		// Before any swipe the scene shows the room name with the first camera and the first
		// colour scheme.
		assertTrue(text(scene).startsWith("返回\nKT01:\n角度  视角1\n色调  方案1"));
		swipe(scene, 300, 0);  // right: the next camera
		swipe(scene, 0, -300); // up: the next layout
		// One right swipe and one up swipe each move their own counter from 1 to 2.
		assertTrue(text(scene).startsWith("返回\nKT01:\n角度  视角2\n色调  方案2"));
		// A left swipe goes back one camera, so the angle row shows 1 again.
		swipe(scene, -300, 0);
		assertTrue(text(scene).contains("角度  视角1"));
	}

	@Test
	public void theFirstOpenDownloadsTheLibrariesOfTheChosenBrands() {
		// Without libraries, opening the room shows a dialog that lists the three chosen brands,
		// one per line, separated by CRLF.
		SceneActivity scene = openRoom();
		assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains("当前要下载的产品库为\r\n马可波罗瓷砖\r\n雷士照明\r\n大自然地板"));
		// Confirming makes the scene start the download list for a result with request code 119.
		sure();
		assertEquals(119, shadowOf(scene).peekNextStartedActivityForResult().requestCode);
		// waitForDownloads keeps moving the clock until the download list finishes itself.
		waitForDownloads(next(scene));
		assertEquals("产品库下载完成，共5个系列", toast());
		// Tile brand 241 contributes two series rows to the database, and its first series archive
		// is stored under its brand folder.
		assertEquals(2, DBHelper.getDbHelper(scene).getTbbrandSeries("241").size());
		assertTrue(new File(SDCardUtils.getPath("data/tile/241") + "24101.zip").exists());
	}

	@Test
	public void applyingADesignCaseLaysItsProductsInTheRoom() {
		SceneActivity scene = sceneWithLibraries();
		// The fragment is looked up by its TAG. PullToRefreshListView wraps the real ListView,
		// which getRefreshableView returns.
		ListView cases = ((PullToRefreshListView) fragment(scene, SceneDesignCaseFragment.TAG)
				.getView().findViewById(R.id.scene_design_case_list)).getRefreshableView();
		waitFor(() -> cases.getAdapter() != null);
		assertEquals("无纺布墙纸卧室", ((SceneDesignCase.SceneDesignCaseData) cases.getAdapter().getItem(0)).getDesignName());
		cases.performItemClick(cases.getAdapter().getView(0, null, cases), 0, 0);
		// Applying a case finishes asynchronously, so the job waits until ProjectManager reports
		// laid tiles.
		waitFor(() -> ProjectManager.GetTileList().length > 0);
		assertEquals(Arrays.asList("NX-W2"), Arrays.asList(ProjectManager.GetTileList()));
		// The case file is stored under the designCase folder of the case's brand.
		assertTrue(new File(SDCardUtils.getPath("data/designCase/252") + "C24301.fia").exists());
		// the tile brand's two cases lay different rooms
		scene.findViewById(R.id.scene_magic_tile_btn).performClick();
		// idle() runs the queued fragment switch so the tile brand's case fragment has a view.
		idle();
		ListView tiles = ((PullToRefreshListView) fragment(scene, DesignCaseTileFragment.TAG)
				.getView().findViewById(R.id.scene_design_case_list)).getRefreshableView();
		// The tile brand has two cases, and both must be listed before either is tapped.
		waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() == 2);
		tiles.performItemClick(tiles.getAdapter().getView(0, null, tiles), 0, 0);
		// Case 0 lays two tiles.
		waitFor(() -> ProjectManager.GetTileList().length == 2);
		assertEquals(Arrays.asList("MK-8801", "MK-1503"), Arrays.asList(ProjectManager.GetTileList()));
		// Applying case 1 replaces the laid tiles instead of adding to them, so the list shrinks
		// from two tiles to one.
		tiles.performItemClick(tiles.getAdapter().getView(1, null, tiles), 1, 0);
		waitFor(() -> ProjectManager.GetTileList().length == 1);
		assertEquals(Arrays.asList("MK-6602"), Arrays.asList(ProjectManager.GetTileList()));
	}

	@Test
	public void tappingAProductOfASeriesPutsItIntoTheRoom() {
		SceneActivity scene = sceneWithLibraries();
		// tileProducts opens the tile series by name and returns its product grid, which holds two
		// products.
		GridView products = tileProducts(scene);
		assertEquals(2, products.getAdapter().getCount());
		// A null view is enough here: only the position reaches the listener, and product 0
		// becomes the single laid tile.
		products.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("MK-8801"), Arrays.asList(ProjectManager.GetTileList()));
	}

	@Test
	public void savingTheRenderingWritesThePictureAndScansIt() throws Exception {
		SceneActivity scene = sceneWithLibraries();
		// The save tab asks first. The dialog text lists the question and then its cancel and
		// confirm buttons, each ending in a newline.
		scene.findViewById(R.id.scene_controler_save_tab_imv).performClick();
		assertEquals("保存当前场景图片？\n取消\n确定\n", text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		sure();
		assertEquals("效果图已保存", toast());
		File picture = new File(SDCardUtils.getPath("data/saveScenePic") + "KT01.png");
		// ImageIO can only report a width if a real PNG was written, so an empty or broken file
		// fails here.
		assertTrue(ImageIO.read(picture).getWidth() > 0);
		// The last broadcast must be a media-scanner scan whose data path is the saved picture, so
		// the gallery picks it up.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
		assertEquals(picture.getPath(), sent.get(sent.size() - 1).getData().getPath());
	}

	@Test
	public void theRoomListingOpensTheDetailOfALaidProduct() {
		SceneActivity scene = sceneWithLibraries();
		// One product is laid first so the listing has a row to open.
		tileProducts(scene).performItemClick(null, 0, 0);
		scene.findViewById(R.id.scene_controler_listing_tab_imv).performClick();
		// The listing is started with the room type of the open room as an extra.
		assertEquals("客厅", shadowOf(scene).peekNextStartedActivity().getStringExtra("prototypeRoomType"));
		SceneListingActivity listing = (SceneListingActivity) next(scene);
		ListView rows = listing.findViewById(R.id.listing_act_list);
		// getView builds row 0 directly from the adapter, so no layout pass is needed to reach its
		// views.
		View row = rows.getAdapter().getView(0, null, rows);
		assertTrue(text(row).startsWith("MK-8801\n"));
		row.findViewById(R.id.listing_act_detials_tv).performClick();
		// The detail page starts asynchronously after a request, so the job waits until an intent
		// is queued.
		waitFor(() -> shadowOf(listing).peekNextStartedActivity() != null);
		Intent detail = shadowOf(listing).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the laid product's id as pid.
		assertEquals(101, detail.getIntExtra("pid", 0));
	}

	@Test
	public void theManagerDeletesAllSelectedRooms() {
		MainActivity main = modelRoom();
		// Two rooms are downloaded, so the manager's grid starts with two entries.
		downloadRooms(main, 2);
		main.findViewById(R.id.prototyperoom_manager_tv).performClick();
		PrototypeManagerActivity manager = (PrototypeManagerActivity) next(main);
		GridView rooms = ((PullToRefreshGridView) manager.findViewById(R.id.prototype_manager_room_grid)).getRefreshableView();
		assertEquals(2, rooms.getAdapter().getCount());
		// Outside edit mode the edit label uses the black_half colour resource.
		assertEquals(manager.getResources().getColor(R.color.black_half), ((TextView) withText(manager.getWindow().getDecorView(), "编辑")).getCurrentTextColor());
		// Edit mode, then select all, then delete and confirm: every downloaded room must go.
		tap(manager, "编辑");
		tap(manager, "全选");
		settle(); // the boxes follow "select all" as the cells are drawn again
		tap(manager, "删除");
		sure();
		// After deletion the grid is empty and the no-resource view shows. The first room's file
		// and database row are both gone.
		assertEquals(0, rooms.getAdapter().getCount());
		assertEquals(View.VISIBLE, manager.findViewById(R.id.prototype_manager_room_noresource).getVisibility());
		assertFalse(new File(SDCardUtils.getPath("data/scene/客厅") + "KT01").exists());
		assertFalse(DBHelper.getDbHelper(manager).isRoomExist("8f1c2a10-0001"));
	}

	@Test
	public void theManagerDeletesABrandLibraryAndItsChoice() {
		// Finishing the scene returns to main. The field was set by modelRoom, reached through
		// sceneWithLibraries and openRoom.
		sceneWithLibraries().finish();
		// Three unfinished downloads of tile brand 241 are reloaded by the download manager.
		leftoverDownloads(3);
		// another brand's download stays
		DBHelper.getDbHelper(RuntimeEnvironment.getApplication()).InsertData(new DownLoadMission("http://x/9.zip", "系列9", "99", "251", "大自然地板", "", "1", "地板", null));
		main.findViewById(R.id.prototyperoom_manager_tv).performClick();
		PrototypeManagerActivity manager = (PrototypeManagerActivity) next(main);
		// The brand radio button switches the manager from rooms to brand libraries.
		manager.findViewById(R.id.prototype_manager_brand_rb).performClick();
		settle();
		tap(manager, "编辑");
		ExpandableListView brands = manager.findViewById(R.id.brand_manager_expand_list);
		// Group 0 is the tile group. Tapping the first cell's image marks that brand for deletion.
		GridView tiles = grid(brands.getExpandableListAdapter().getChildView(0, 0, true, null, brands));
		tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.brand_manager_grid_item_imv).performClick();
		tap(manager, "删除");
		sure();
		// Deleting the tile brand clears its saved choice, removes its archive and drops it from
		// CurrentBrand. It cancels only that brand's downloads, so the 251 mission is the only one
		// left.
		assertNull(ShareSaveUtil.readObject("CurrentTile"));
		assertFalse(new File(SDCardUtils.getPath("data/tile/241") + "24101.zip").exists());
		assertEquals("雷士照明 大自然地板", names(SharedUtils.getInstance().<BrandChildTable>getInfo("CurrentBrand")));
		assertEquals(1, BaseApplication.getDownloadManager().getDownloadInfoListCount());
		assertEquals("251", BaseApplication.getDownloadManager().getDownloadInfo(0).getBrandID());
	}

	// ---- rules and error paths

	@Test
	public void brandsMustBeChosenForEveryMaterial() {
		login();
		BrandInitialActivity brands = start(BrandInitialActivity.class);
		// Here the brand screen is started directly, not through the model-room tab.
		waitFor(() -> brands.adapter != null);
		GridView tiles = grid(brands.expandableListView.getExpandableListAdapter().getChildView(0, 0, true, null, brands.expandableListView));
		// Only the tile group gets a choice, so the confirm must be refused and the screen must
		// stay open.
		tiles.getAdapter().getView(0, null, tiles).performClick();
		brands.findViewById(R.id.brand_inittial_sure_btn).performClick();
		assertEquals("请为每个类别选择品牌", toast());
		assertFalse(brands.isFinishing());
	}

	@Test
	public void aFailedBrandIdRequestKeepsTheChoiceScreenOpen() {
		login();
		BrandInitialActivity brands = start(BrandInitialActivity.class);
		waitFor(() -> brands.adapter != null);
		pickFirstOfEach(brands.expandableListView);
		// The server stops after the brand list has loaded, so only the request made on confirm
		// fails.
		serverDown();
		brands.findViewById(R.id.brand_inittial_sure_btn).performClick();
		waitFor(() -> "服务器异常请稍候再试".equals(toast()));
		assertFalse(brands.isFinishing());
		// A failed request saves nothing, so no tile brand is stored.
		assertNull(ShareSaveUtil.readObject("CurrentTile"));
	}

	@Test
	public void movingToAnotherCityClearsTheBrandChoiceAndListsThatCitysBrandsWhenSwitching() {
		modelRoom();
		SharedUtils.getInstance().setString("current_region_code", "330106");  // switched here before, in Hangzhou
		// City and ad code now differ from the stored region code that modelRoom's choice was made
		// under.
		SharedUtils.getInstance().setCity("宁波市");
		SharedUtils.getInstance().setAdCode("330203");
		main.findViewById(R.id.prototyperoom_brand_switch_tv).performClick();
		Activity switching = next(main);
		// Opening the switch screen in a new region empties the saved brand list.
		assertTrue(SharedUtils.getInstance().<BrandChildTable>getInfo("CurrentBrand").isEmpty());
		ExpandableListView list = switching.findViewById(R.id.brand_switching_expand_list);
		waitFor(() -> list.getExpandableListAdapter() != null);
		// The floor group now lists only the one floor brand offered for the new city.
		assertEquals("圣象地板", names(grid(list.getExpandableListAdapter().getChildView(2, 0, true, null, list))));
		switching.findViewById(R.id.brand_switching_sure_btn).performClick();
		// With the old choice cleared, nothing is chosen yet and confirming is refused.
		assertEquals("请为每个类别选择品牌", toast());
	}

	@Test
	public void withoutTheServerTheGridShowsTheDownloadedRooms() {
		MainActivity main = modelRoom();
		downloadRooms(main, 1);
		// The server stops after one room is downloaded, and the pull-to-refresh reload then
		// fails.
		serverDown();
		((PullToRefreshGridView) main.findViewById(R.id.prototyperoom_grid)).setRefreshing();
		GridView grid = roomGrid(main);
		// After the failure the grid falls back to the rooms stored locally, so only KT01 remains.
		waitFor(() -> grid.getAdapter().getCount() == 1);
		assertEquals("网络不可用，请检查网络设置", toast());
		assertEquals("KT01", ((PrototypeRoomTable) grid.getAdapter().getItem(0)).getFileName());
	}

	@Test
	public void leftoverDownloadsAreAllDroppedWhenTheSceneAsksForLibraries() {
		// The unfinished downloads exist before the scene opens, so the manager already holds them
		// when the scene asks.
		leftoverDownloads(3);
		SceneActivity scene = openRoom();
		// The list is checked before the dialog is confirmed, so opening the scene alone drops the
		// leftovers.
		assertEquals(0, BaseApplication.getDownloadManager().getDownloadInfoListCount());
		sure();
		// The full library download still runs to completion after the leftovers are gone.
		waitForDownloads(next(scene));
	}

	@Test
	public void searchingFromTheDesignTabListsMatchingProductsOfTheWallBrand() {
		SceneActivity scene = sceneWithLibraries();
		EditText search = scene.findViewById(R.id.scene_product_search_edit);
		// An empty search box is refused with a toast and no search runs.
		scene.findViewById(R.id.scene_product_search_btn).performClick();
		assertEquals("请输入关键字检索", toast());
		search.setText("NX");
		scene.findViewById(R.id.scene_product_search_btn).performClick();
		// The results go to the wall list fragment's product grid, which must be on screen with
		// one match.
		GridView products = fragment(scene, SceneWallListFragment.TAG).getView().findViewById(R.id.scene_product_grid);
		assertEquals(1, products.getAdapter().getCount());
		assertTrue(products.isShown());
	}

	@Test
	public void aFailedDetailRequestFromTheListingSaysSo() {
		SceneActivity scene = sceneWithLibraries();
		tileProducts(scene).performItemClick(null, 0, 0);
		scene.findViewById(R.id.scene_controler_listing_tab_imv).performClick();
		SceneListingActivity listing = (SceneListingActivity) next(scene);
		ListView rows = listing.findViewById(R.id.listing_act_list);
		// The server stops after the listing is open, so only the detail request fails.
		serverDown();
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.listing_act_detials_tv).performClick();
		waitFor(() -> "服务器异常稍候再试".equals(toast()));
		// After the failure the loading dialog is dismissed, not left showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	// ---- helpers

	/** Logged in, brands chosen through the brand screen: the model-room tab shows. */
	private MainActivity modelRoom() {
		login();
		// The region is set to Hangzhou before the brands are chosen, so later jobs can move to
		// another city.
		inHangzhou();
		// Kept in the field for jobs that reach main through openRoom or sceneWithLibraries.
		main = start(MainActivity.class);
		main.findViewById(R.id.frame_prototype).performClick();
		BrandInitialActivity brands = (BrandInitialActivity) next(main);
		waitFor(() -> brands.adapter != null);
		pickFirstOfEach(brands.expandableListView);
		brands.findViewById(R.id.brand_inittial_sure_btn).performClick();
		waitFor(brands::isFinishing);
		// Main only learns of the choice once the finished brand screen is handed back to it.
		handBack(main, brands);
		// Runs the main looper's queued work so the model-room tab is laid out before a job uses
		// it.
		idle();
		return main;
	}

	/** Downloads the first n sample rooms by tapping them. */
	private GridView downloadRooms(MainActivity main, int n) {
		GridView grid = roomGrid(main);
		// The server lists five rooms. Waiting for all of them keeps the child views' positions
		// stable before tapping.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
		settle();
		for (int i = 0; i < n; i++) {
			// Copied into a final local so the lambda can read this round's position.
			final int pos = i;
			// Each tap starts one room's download, and the loop waits for it to finish before the
			// next tap, so downloads never overlap.
			grid.performItemClick(grid.getChildAt(i), i, 0);
			waitFor(() -> downloaded(grid, pos));
		}
		return grid;
	}

	/** The first room (KT01) downloaded and opened: without libraries the scene asks to download them. */
	private SceneActivity openRoom() {
		MainActivity main = modelRoom();
		GridView grid = downloadRooms(main, 1);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		return (SceneActivity) next(main);
	}

	private SceneActivity sceneWithLibraries() {
		// openRoom shows the library dialog. Confirming it starts the download list, which must
		// close before the scene is used.
		SceneActivity scene = openRoom();
		sure();
		waitForDownloads(next(scene));
		return scene;
	}

	/** The download list looks every second and closes when all are done: the clock moves on as time does. */
	private void waitForDownloads(Activity list) {
		// The scene's next started screen must be the download list.
		assertTrue(list instanceof DownloadListActivity2);
		waitFor(() -> {
			// Each poll moves the main-looper clock 20 ms, so the list's once-a-second check runs
			// about every 50 polls.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return list.isFinishing();
		});
	}

	/** Product tab, tile button, first series (仿古砖): its products. */
	private GridView tileProducts(SceneActivity scene) {
		// Product tab, then the tile button. settle() lets the tile list fragment show before it
		// is looked up.
		scene.findViewById(R.id.scene_controler_product_tab_imv).performClick();
		scene.findViewById(R.id.scene_magic_tile_btn).performClick();
		settle();
		View list = fragment(scene, SceneTileListFragment.TAG).getView();
		ListView series = list.findViewById(R.id.scene_product_series_lv);
		int pos = 0;
		// The series order is not assumed, so the position of the named series is searched for in
		// the adapter.
		while (!"仿古砖".equals(series.getAdapter().getItem(pos))) {
			pos++;
		}
		// A null view is enough: the series list reacts to the position alone.
		series.performItemClick(null, pos, 0);
		return list.findViewById(R.id.scene_product_grid);
	}

	/** Downloads an earlier run left unfinished in the database (the download manager loads them). */
	private void leftoverDownloads(int n) {
		DBHelper db = DBHelper.getDbHelper(RuntimeEnvironment.getApplication());
		// The table is created first so the inserts have somewhere to go on a fresh database.
		db.createTable(DownLoadMission.class);
		for (int i = 0; i < n; i++) {
			// Each mission gets its own URL, series name and id ("90", "91", …), all under brand
			// 241.
			db.InsertData(new DownLoadMission("http://x/" + i + ".zip", "系列" + i, "9" + i, "241", "马可波罗瓷砖", "", "1", "瓷砖", null));
		}
		// The download manager is dropped so that its next use reads these rows from the database.
		forgetDownloadManager();
	}

	/** The server goes away; the app's setting still points at its port, so requests are refused. */
	private void serverDown() {
		// The base address is read before the stop. Setting the property afterwards keeps the app
		// pointed at the dead port.
		String base = server.base();
		server.stop();
		System.setProperty("longran.server", base);
	}

	/** A quick swipe over the scene by dx, dy pixels. */
	private static void swipe(SceneActivity scene, float dx, float dy) {
		View view = scene.findViewById(R.id.scene_layout_eglview);
		// All three events share one down time. For dx 300, dy 0, x goes 400, 550, 700 at 0, 20
		// and 40 ms.
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 400, 400, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 400 + dx / 2, 400 + dy / 2, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, 400 + dx, 400 + dy, 0));
	}

	private static Fragment fragment(SceneActivity scene, String tag) {
		// Returns null when no fragment has that tag.
		return scene.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private static BrandChildTable saved(String key) {
		return (BrandChildTable) ShareSaveUtil.readObject(key);
	}

	private static boolean downloaded(GridView grid, int pos) {
		// Assumes the cell at pos has been drawn; getChildAt returns null for cells that are not.
		return grid.getChildAt(pos).findViewById(R.id.prototyperoom_grid_item_down_img).getVisibility() == View.GONE;
	}

	private static GridView roomGrid(MainActivity main) {
		return ((PullToRefreshGridView) main.findViewById(R.id.prototyperoom_grid)).getRefreshableView();
	}

	/** Taps the first brand of every group of a brand list. */
	private static void pickFirstOfEach(ExpandableListView list) {
		// Each group's child 0 holds that group's brand grid.
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			GridView grid = grid(list.getExpandableListAdapter().getChildView(g, 0, true, null, list));
			grid.getAdapter().getView(0, null, grid).performClick();
		}
	}

	private static String names(AdapterView<?> grid) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each cell view must be a TextView. For three cells the result is "a b c".
			sb.append(i > 0 ? " " : "").append(((TextView) grid.getAdapter().getView(i, null, grid)).getText());
		}
		return sb.toString();
	}

	private static String names(List<BrandChildTable> brands) {
		StringBuilder sb = new StringBuilder();
		for (BrandChildTable b : brands) {
			// The separator depends on what is already built, so an empty first name leaves no
			// space before the second.
			sb.append(sb.length() > 0 ? " " : "").append(b.getBrand_name());
		}
		return sb.toString();
	}

	private static GridView grid(View v) {
		// The first GridView found under v, cast without a check.
		return (GridView) find(v, x -> x instanceof GridView);
	}
}
