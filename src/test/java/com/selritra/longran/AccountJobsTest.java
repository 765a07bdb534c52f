/*
 * Robolectric tests for the account area: login, registration, password reset, logout, settings
 * rows and cache, profile edits, password, phone and e-mail changes, addresses, messages, sharing,
 * help, feedback and the hot line. Each test drives real activities by typing into fields and
 * clicking views. It then checks toasts, result codes, the next started intent, and the records
 * held by the test server object. Results that arrive later are awaited through waitFor with a
 * condition, while immediate effects are asserted directly. tap clicks only enabled views, so a
 * disabled button fails the test.
 */
package com.selritra.longran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selritra.longran.other.login.ForgetPwdNextActivity;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.other.login.RegisterActivity;
import com.selritra.longran.other.message.MessageClassifyActivity;
import com.selritra.longran.other.message.MessageSettingActivity;
import com.selritra.longran.server.ShopServer;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.wheel.widget.WheelView;
import com.selritra.longran.view.mine.help.FeedBackActivity;
import com.selritra.longran.view.mine.help.HelpAndFeedBackActivity;
import com.selritra.longran.view.mine.help.HelpAndFeedBackDetialesActivity;
import com.selritra.longran.view.mine.setting.AboutActivity;
import com.selritra.longran.view.mine.setting.AccountSafeActivity;
import com.selritra.longran.view.mine.setting.AddressListActivity;
import com.selritra.longran.view.mine.setting.AddressModifyActivity;
import com.selritra.longran.view.mine.setting.ChangeNickActivity;
import com.selritra.longran.view.mine.setting.ModifyPhoneActivity;
import com.selritra.longran.view.mine.setting.ModifyPwdActivity;
import com.selritra.longran.view.mine.setting.PersonInformationActivity;
import com.selritra.longran.view.mine.setting.SettingActivity;
import com.selritra.longran.view.mine.setting.SureActivity;
import com.selritra.longran.view.mine.share.ShareFriendActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Section C of the jobs: account, settings, addresses, messages, help and feedback. */
public class AccountJobsTest extends ShopTestCase {

	// --- 21 log in ---

	@Test
	public void loginWithTheRightPasswordStoresTheUserAndReturns66() {
		// 66 is the result code the login screen finishes with on success.
		LoginActivity login = login();
		assertEquals(66, shadowOf(login).getResultCode());
		assertEquals("登录成功", toast());
		assertEquals("林小安", SharedUtils.getInstance().getUser().getCustomer_name());
		assertEquals(1, (int) SharedUtils.getInstance().getUserID());
		// A single device record shows that the device-binding request reached the server during
		// login.
		assertEquals(1, server.home.devices.size());
	}

	@Test
	public void loginWithAWrongPasswordThreeTimesAsksForTheImageCode() {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_user_edit, "13800138000");
		for (int k = 1; k <= 3; k++) {
			type(login, R.id.login_pwd_edit, "bad" + k);
			tap(login, R.id.login_login_btn);
			// Each wrong password must produce the wrong-password toast before the next attempt.
			// Resetting the shadow toasts means the next wait can only match a new toast.
			waitFor(() -> "密码错误".equals(toast()));
			ShadowToast.reset();
		}
		View group = login.findViewById(R.id.login_vcode_group);
		// After the third failure the image-code group is shown, and the server has issued exactly
		// one image code, which is typed in below.
		waitFor(() -> group.getVisibility() == View.VISIBLE && server.home.imgCodes.size() == 1);
		type(login, R.id.login_pwd_edit, "123456");
		tap(login, R.id.login_login_btn);
		// Once the code group is visible, a correct password alone is refused because the code is
		// empty.
		assertEquals("验证码不能为空", toast());
		type(login, R.id.login_validate_edit, server.home.imgCodes.values().iterator().next());
		tap(login, R.id.login_login_btn);
		waitFor(login::isFinishing);
		assertEquals(66, shadowOf(login).getResultCode());
	}

	@Test
	public void aFailedDeviceBindingStillEndsTheLoginWith66() {
		// The device-binding endpoint is made to fail. Login must still finish with 66 and set the
		// logged-in flag.
		server.on("app/saveuserequipmentinfo", r -> ShopServer.fail("绑定失败"));
		assertEquals(66, shadowOf(login()).getResultCode());
		assertTrue(SharedUtils.getInstance().getLogin());
	}

	// --- 22 register ---

	@Test
	public void registeringANewPhoneCreatesTheAccount() {
		LoginActivity login = start(LoginActivity.class);
		tap(login, R.id.login_phone_register);
		// The cast means the register link must start RegisterActivity.
		RegisterActivity reg = (RegisterActivity) next(login);
		type(reg, R.id.register_user_edit, "13912345678");
		// The availability check runs when the number is typed, and the wait confirms the server
		// reported the number as free.
		waitFor(() -> text(reg).contains("该手机号可以注册"));
		type(reg, R.id.register_pwd_edit, "abc123");
		tap(reg, R.id.register_vcode_btn);
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// The SMS code is read from the server's code map for this number.
		type(reg, R.id.register_validate_edit, server.data.codes.get("13912345678"));
		// The terms box must be ticked before the register button is pressed.
		tap(reg, R.id.register_check_box);
		tap(reg, R.id.register_register_btn);
		waitFor(reg::isFinishing);
		assertEquals("注册成功", toast());
		// The stored password equals the one typed, which shows the account was created with it.
		assertEquals("abc123", server.home.user("13912345678").get("password").getAsString());
	}

	@Test
	public void aRegisteredPhoneCannotAskForARegistrationCode() {
		RegisterActivity reg = start(RegisterActivity.class);
		type(reg, R.id.register_user_edit, "13800138000");
		waitFor(() -> text(reg).contains("该账号已注册"));
		type(reg, R.id.register_pwd_edit, "abc123");
		// For an already registered number, the code button stays disabled even after a password
		// is entered.
		assertFalse(reg.findViewById(R.id.register_vcode_btn).isEnabled());
	}

	// --- 23 forgotten password ---

	@Test
	public void resettingAForgottenPasswordWithTheSmsCodeSetsTheNewOne() {
		ForgetPwdNextActivity next = forgotPassword();
		type(next, R.id.forget_next_pwd_edit, "newpass1");
		tap(next, R.id.forget_finish_btn);
		waitFor(next::isFinishing);
		// User 1's password changes, and the flow ends by opening the login screen.
		assertEquals("newpass1", server.home.user(1).get("password").getAsString());
		assertEquals(LoginActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWrongSmsCodeLeavesThePasswordUnchanged() {
		ForgetPwdNextActivity next = forgotPassword();
		// Replacing the server's code after the code step means the finish request carries a code
		// the server no longer expects.
		server.data.codes.put("13800138000", "999999");
		type(next, R.id.forget_next_pwd_edit, "newpass1");
		tap(next, R.id.forget_finish_btn);
		waitFor(next::isFinishing);
		assertEquals("验证码错误", toast());
		// The password keeps its original value.
		assertEquals("123456", server.home.user(1).get("password").getAsString());
	}

	/**
	 * Runs login, then forgot password, then the number check, the SMS code and next. Returns the
	 * screen that takes the new password.
	 */
	private ForgetPwdNextActivity forgotPassword() {
		LoginActivity login = start(LoginActivity.class);
		tap(login, R.id.login_forget_pwd);
		Activity first = next(login);
		type(first, R.id.forget_user_edit, "13800138000");
		waitFor(() -> text(first).contains("该账号已注册"));
		tap(first, R.id.forget_vcode_btn);
		waitFor(() -> "验证码已发送".equals(toast()));
		type(first, R.id.forget_validate_edit, server.data.codes.get("13800138000"));
		tap(first, R.id.forget_next_btn);
		return (ForgetPwdNextActivity) next(first);
	}

	// --- 24 log out, settings rows (pinned ids), 32 cache, 33 about ---

	@Test
	public void loggingOutFromSettingsResetsTheMineHeader() {
		login();
		MainActivity main = mine();
		TextView receive = main.findViewById(R.id.order_waitReceive_num);
		waitFor(() -> text(main).contains("林小安") && receive.getVisibility() == View.VISIBLE);
		// The first action of the mine title bar opens settings.
		action(main.findViewById(R.id.mine_title), 0).performClick();
		SettingActivity settings = (SettingActivity) next(main);
		tap(settings, R.id.setting_unlogin_btn);
		assertTrue(settings.isFinishing());
		assertEquals("已退出登录", toast());
		// The settings result is handed back to the main screen so the mine header can react to
		// the logout.
		handBack(main, settings);
		assertFalse(SharedUtils.getInstance().getLogin());
		// After logout, the header falls back to the login prompt and the order badge and points
		// are cleared.
		assertEquals("登录/注册", textOf(main, R.id.mine_nick));
		assertEquals(View.GONE, receive.getVisibility());
		assertEquals("", textOf(main, R.id.mine_point_num));
	}

	@Test
	public void theAddressRowOfAGuestOpensTheListAfterLogin() {
		SettingActivity settings = start(SettingActivity.class);
		tap(settings, R.id.setting_address_group);
		// A guest is stopped with a login toast. After logging in from settings, the same row
		// opens the address list with click = 1.
		assertEquals("请先登录", toast());
		loginFor(settings);
		Activity list = next(settings);
		assertTrue(list instanceof AddressListActivity);
		assertEquals(1, list.getIntent().getIntExtra("click", 0));
	}

	@Test
	public void theProfileAndSafetyRowsOpenTheirScreens() {
		login();
		SettingActivity settings = start(SettingActivity.class);
		tap(settings, R.id.setting_person_group);
		assertTrue(next(settings) instanceof PersonInformationActivity);
		tap(settings, R.id.setting_safe_group);
		assertTrue(next(settings) instanceof AccountSafeActivity);
	}

	@Test
	public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
		// A single 2048-byte file in the cache directory makes the size row read exactly 2.00KB
		// before clearing and 0B afterwards.
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.tmp");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		SettingActivity settings = start(SettingActivity.class);
		TextView size = settings.findViewById(R.id.setting_cache_tv);
		assertEquals("2.00KB", size.getText().toString());
		tap(settings, R.id.setting_cache_group);
		// Clearing happens only after the confirmation dialog is accepted.
		sure();
		assertEquals("清除成功", toast());
		assertEquals("0B", size.getText().toString());
		assertFalse(cached.exists());
	}

	@Test
	public void aboutShowsTheManagersWordAndTheDisclaimer() {
		SettingActivity settings = start(SettingActivity.class);
		tap(settings, R.id.setting_about_group);
		AboutActivity about = (AboutActivity) next(settings);
		tap(about, R.id.about_about_group);
		assertTrue(text(next(about)).contains("总经理致辞"));
		tap(about, R.id.about_disclaimer_group);
		assertTrue(text(next(about)).contains("免责声明"));
		((TitleBar) about.findViewById(R.id.about_title)).getChildAt(0).performClick();  // the title bar's back
		assertTrue(about.isFinishing());
	}

	// --- 25 profile ---

	@Test
	public void editingTheNickSavesItAndKeepsTheGender() {
		// Uses the second test account, whose stored gender is female, so the test can check that
		// saving a nick leaves the gender alone.
		logIn(start(LoginActivity.class), "13700137000", "654321");
		PersonInformationActivity info = start(PersonInformationActivity.class);
		waitFor(() -> text(info).contains("周雨"));
		tap(info, R.id.information_nick_group);
		ChangeNickActivity nick = (ChangeNickActivity) next(info);
		assertEquals("周雨", textOf(nick, R.id.nick_name_et));
		type(nick, R.id.nick_name_et, "周小雨");
		tap(nick, R.id.nick_save_btn);
		// The nick screen's result is returned to the profile screen, and leaving the profile
		// screen sends the change. 46 is the result code it finishes with.
		handBack(info, nick);
		info.onBackPressed();
		waitFor(info::isFinishing);
		assertEquals(46, shadowOf(info).getResultCode());
		JsonObject u = server.home.user(2);
		assertEquals("周小雨", u.get("customer_name").getAsString());
		assertEquals("女", u.get("gender").getAsString());
		assertEquals("女", SharedUtils.getInstance().getUser().getGender());
	}

	@Test
	public void choosingGenderAndBirthdaySavesThem() {
		login();
		PersonInformationActivity info = start(PersonInformationActivity.class);
		waitFor(() -> text(info).contains("1990-05-12"));
		tap(info, R.id.information_gender_group);
		// frames lets the popup finish opening. Its album slot is the option that ends up saved as
		// female below.
		frames(info);
		tap(info, R.id.choose_picture_pop_album_tv);
		frames(info);
		tap(info, R.id.information_birthday_group);
		// Inside the date dialog's content, child 1 holds the year, month and day pickers, and
		// child 0 holds the buttons, of which child 1 confirms.
		ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup fields = (ViewGroup) picker.getChildAt(1), buttons = (ViewGroup) picker.getChildAt(0);
		// The values go directly into the pickers in year, month, day order, and the saved
		// birthday reads 1995-03-15.
		int[] date = {1995, 3, 15};
		for (int k = 0; k < 3; k++) {
			((NumberPicker) fields.getChildAt(k)).setValue(date[k]);
		}
		buttons.getChildAt(1).performClick();
		info.onBackPressed();
		waitFor(info::isFinishing);
		assertEquals("女", server.home.user(1).get("gender").getAsString());
		assertEquals("1995-03-15", server.home.user(1).get("birthday").getAsString());
	}

	@Test
	public void aProfileWithoutNickShowsThePlaceholderAndTheNickScreenStartsEmpty() {
		logIn(start(LoginActivity.class), "13700137000", "654321");
		// The server nick is blanked after login, so the profile screen loaded next shows the
		// placeholder.
		server.home.user(2).addProperty("customer_name", "");
		PersonInformationActivity info = start(PersonInformationActivity.class);
		waitFor(() -> text(info).contains("1994-11-03"));
		assertTrue(text(info).contains("请设置昵称"));
		tap(info, R.id.information_nick_group);
		assertEquals("", ((TextView) next(info).findViewById(R.id.nick_name_et)).getText().toString());
	}

	@Test
	public void aNickOfOneCharacterIsRefused() {
		ChangeNickActivity nick = start(ChangeNickActivity.class, new Intent().putExtra("nickData", "周雨"));
		// Spaces around a single character do not make the nick long enough, so the screen stays
		// open.
		type(nick, R.id.nick_name_et, " 周 ");
		tap(nick, R.id.nick_save_btn);
		assertEquals("昵称格式不正确", toast());
		assertFalse(nick.isFinishing());
	}

	@Test
	public void aCroppedGalleryPictureBecomesTheNewAvatar() throws Exception {
		login();
		PersonInformationActivity info = start(PersonInformationActivity.class);
		waitFor(() -> text(info).contains("林小安"));
		tap(info, R.id.information_head_group);
		frames(info);
		tap(info, R.id.choose_picture_pop_album_tv);
		Intent pick = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Picking from the gallery returns a file URI, and the screen then asks for a crop of it.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		// The crop result carries a 20×20 bitmap in the data extra, and that image becomes the
		// uploaded avatar.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		frames(info);
		info.onBackPressed();
		waitFor(info::isFinishing);
		String head = server.home.user(1).get("customer_head").getAsString();
		// The server stores the uploaded image URL, the local user copy matches it, and the gender
		// stays male.
		assertTrue(head, head.endsWith("/img/upload1.jpg"));
		assertEquals(head, SharedUtils.getInstance().getUser().getCustomer_head());
		assertEquals("男", server.home.user(1).get("gender").getAsString());
	}

	// --- 26 password, 27 phone, 28/29 e-mail ---

	@Test
	public void changingThePasswordLogsOutAndBackInOnTheMineTab() {
		login();
		// MainActivity is started first so the last assertion can check that it moved to the mine
		// tab.
		MainActivity main = start(MainActivity.class);
		AccountSafeActivity safe = start(AccountSafeActivity.class);
		tap(safe, R.id.safe_pwd_group);
		Activity pwd = next(safe);
		type(pwd, R.id.pwd_current_et, "123456");
		type(pwd, R.id.pwd_new_et, "654321a");
		type(pwd, R.id.pwd_confirm_et, "654321a");
		tap(pwd, R.id.pwd_commit_btn);
		waitFor(pwd::isFinishing);
		assertEquals("654321a", server.home.user(1).get("password").getAsString());
		// Changing the password logs the user out. Logging in again on the screen that opens must
		// select the mine tab.
		assertFalse(SharedUtils.getInstance().getLogin());
		logIn(next(pwd), "13800138000", "654321a");
		assertTrue(main.findViewById(R.id.frame_mine).isSelected());
	}

	@Test
	public void aWrongCurrentPasswordOrAMismatchedConfirmationIsRefused() {
		login();
		Activity pwd = start(ModifyPwdActivity.class);
		type(pwd, R.id.pwd_current_et, "123456");
		type(pwd, R.id.pwd_new_et, "abcdefg");
		type(pwd, R.id.pwd_confirm_et, "abcdefh");
		tap(pwd, R.id.pwd_commit_btn);
		// The mismatch is caught before any request is sent. With matching fields, the server then
		// rejects the wrong current password.
		assertEquals("两次输入的密码不一致", toast());
		type(pwd, R.id.pwd_current_et, "111111");
		type(pwd, R.id.pwd_confirm_et, "abcdefg");
		tap(pwd, R.id.pwd_commit_btn);
		waitFor(() -> "原密码错误".equals(toast()));
		assertEquals("123456", server.home.user(1).get("password").getAsString());
	}

	@Test
	public void changingThePhoneWithTheSmsCodeBindsTheNewNumber() {
		SureActivity sure = phoneCodeEntered();
		type(sure, R.id.sure_new_phone, "13912345678");
		// The finish button becomes enabled only after the new number passes the server check.
		waitFor(() -> sure.findViewById(R.id.sure_finish_btn).isEnabled());
		tap(sure, R.id.sure_finish_btn);
		waitFor(sure::isFinishing);
		assertEquals("手机号修改成功", toast());
		assertEquals("13912345678", server.home.user(1).get("customer_phone").getAsString());
	}

	@Test
	public void aPhoneBoundToAnotherAccountCannotBeSubmitted() {
		SureActivity sure = phoneCodeEntered();
		type(sure, R.id.sure_new_phone, "13700137000");
		waitFor(() -> "该手机号已被绑定".equals(toast()));
		// A number already bound to another account keeps the finish button disabled.
		assertFalse(sure.findViewById(R.id.sure_finish_btn).isEnabled());
	}

	@Test
	public void changingThePhoneWithACodeSentToTheEmail() {
		// Same flow, but using the e-mail button; the code is read from the map entry for the
		// account's e-mail.
		SureActivity sure = phoneCodeEntered(R.id.phone_email_btn, "lin@mail.example");
		type(sure, R.id.sure_new_phone, "13912345678");
		waitFor(() -> sure.findViewById(R.id.sure_finish_btn).isEnabled());
		tap(sure, R.id.sure_finish_btn);
		waitFor(sure::isFinishing);
		assertEquals("13912345678", server.home.user(1).get("customer_phone").getAsString());
	}

	private SureActivity phoneCodeEntered() {
		return phoneCodeEntered(R.id.phone_phone_btn, "13800138000");
	}

	/** Account safety → change phone → the code sent by the chosen button typed in → the new-number screen. */
	private SureActivity phoneCodeEntered(int button, String sentTo) {
		login();
		AccountSafeActivity safe = start(AccountSafeActivity.class);
		tap(safe, R.id.safe_phone_group);
		ModifyPhoneActivity phone = (ModifyPhoneActivity) next(safe);
		// The phone screen shows the current number, checked here by its last four digits.
		assertTrue(text(phone).contains("8000"));
		tap(phone, button);
		// The code screen opens only after the send request returns, hence the wait.
		waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
		Activity vcode = next(phone);
		type(vcode, R.id.vcode_et, server.data.codes.get(sentTo));
		tap(vcode, R.id.vcode_next_btn);
		return (SureActivity) next(vcode);
	}

	@Test
	public void bindingAnEmailShowsItOnAccountSafety() {
		// The second account has no e-mail, so the e-mail row opens the bind screen directly, with
		// no code step.
		logIn(start(LoginActivity.class), "13700137000", "654321");
		AccountSafeActivity safe = start(AccountSafeActivity.class);
		tap(safe, R.id.safe_email_group);
		Activity band = next(safe);
		type(band, R.id.email_et, "zhou@mail.example");
		tap(band, R.id.email_vcode_get_btn);
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		type(band, R.id.email_vcode_et, server.data.codes.get("zhou@mail.example"));
		tap(band, R.id.email_sure_btn);
		waitFor(band::isFinishing);
		handBack(safe, band);
		assertEquals("zhou@mail.example", textOf(safe, R.id.safe_email_tv));
		assertEquals("zhou@mail.example", server.home.user(2).get("email").getAsString());
	}

	@Test
	public void changingTheEmailWithTheCodeSentToTheOldOne() {
		login();
		AccountSafeActivity safe = start(AccountSafeActivity.class);
		tap(safe, R.id.safe_email_group);
		// For an account that already has an e-mail, the row first asks for a code sent to the old
		// address.
		waitFor(() -> shadowOf(safe).peekNextStartedActivity() != null);
		Activity vcode = next(safe);
		type(vcode, R.id.vcode_et, server.data.codes.get("lin@mail.example"));
		tap(vcode, R.id.vcode_next_btn);
		SureActivity sure = (SureActivity) next(vcode);
		// The new-value screen uses the same field id for an e-mail as for a phone number.
		type(sure, R.id.sure_new_phone, "lin.an@mail.example");
		tap(sure, R.id.sure_finish_btn);
		waitFor(sure::isFinishing);
		assertEquals("邮箱修改成功", toast());
		assertEquals("lin.an@mail.example", server.home.user(1).get("email").getAsString());
	}

	// --- 30 addresses, 31 add / edit ---

	@Test
	public void theAddressListSetsADefaultAndDeletesAnAddress() {
		login();
		AddressListActivity list = addressList();
		assertTrue(text(list).contains("林父"));
		// Ticking row 1 makes address 2 the default, the server takes the default off address 1,
		// and row 0's box clears.
		row(list, 1).findViewById(R.id.address_item_cb).performClick();
		waitFor(() -> server.home.address(2).get("state").getAsBoolean());
		assertFalse(server.home.address(1).get("state").getAsBoolean());
		waitFor(() -> !((CheckBox) row(list, 0).findViewById(R.id.address_item_cb)).isChecked());
		// Once address 1 is no longer the default, it can be removed after confirming.
		row(list, 0).findViewById(R.id.address_item_remove).performClick();
		sure();
		waitFor(() -> server.home.address(1) == null);
		waitFor(() -> !text(row(list, 0)).contains("文三路"));
	}

	@Test
	public void theDefaultAddressCannotBeDeleted() {
		login();
		AddressListActivity list = addressList();
		// Removing the default address only shows a toast, and no visible dialog may hold the
		// confirm button.
		row(list, 0).findViewById(R.id.address_item_remove).performClick();
		assertEquals("默认地址不能删除", toast());
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d.isShowing() && d.findViewById(R.id.choose_dialog_sure_tv) != null);
		}
	}

	@Test
	public void thePickerReturnsTheChosenAddressInTheDeliveryArea() {
		login();
		// Ad code 330106 sets the delivery area. In picker mode (click = 2), the address in
		// another region shows a warning.
		SharedUtils.getInstance().setAdCode("330106");
		AddressListActivity list = start(AddressListActivity.class, new Intent().putExtra("click", 2));
		waitFor(() -> text(list).contains("林父"));
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.address_item_warning).getVisibility());
		row(list, 0).performClick();
		assertTrue(list.isFinishing());
		// Choosing row 0 finishes with result code 44 and address_id 1.
		assertEquals(44, shadowOf(list).getResultCode());
		assertEquals(1, shadowOf(list).getResultIntent().getIntExtra("address_id", 0));
	}

	@Test
	public void addingAnAddressSavesTheRegionPickedOnTheWheels() {
		login();
		AddressListActivity list = addressList();
		tap(list, R.id.address_list_add);
		AddressModifyActivity form = (AddressModifyActivity) next(list);
		type(form, R.id.address_modify_receive, "林小安");
		type(form, R.id.address_modify_phone, "13800138000");
		tap(form, R.id.address_modify_region);
		((WheelView) form.findViewById(R.id.address_province_wheel)).setCurrentItem(1);
		((WheelView) form.findViewById(R.id.address_area_wheel)).setCurrentItem(2);
		// The wheel positions set above give the asserted region text, and on save the code
		// 330106.
		tap(form, R.id.address_modify_sure);
		assertEquals("浙江省-杭州市-西湖区", textOf(form, R.id.address_modify_region));
		type(form, R.id.address_modify_detail, "文一路1号");
		// The title bar's first action saves the form.
		action(form.findViewById(R.id.address_modify_title), 0).performClick();
		waitFor(form::isFinishing);
		// The new address gets id 4 on the server, and its details are prefixed with the region
		// text.
		JsonObject a = server.home.address(4);
		assertEquals("330106", a.get("region_code").getAsString());
		assertEquals("浙江省-杭州市-西湖区-文一路1号", a.get("address_details").getAsString());
		handBack(list, form);
		// After the form's result is handed back, the list reloads and row 2 shows the new
		// address.
		waitFor(() -> row(list, 2) != null && text(row(list, 2)).contains("文一路1号"));
	}

	@Test
	public void editingAnAddressWithoutPickingTheRegionKeepsItsCode() {
		login();
		AddressListActivity list = addressList();
		row(list, 1).findViewById(R.id.address_item_modify).performClick();
		AddressModifyActivity form = (AddressModifyActivity) next(list);
		waitFor(() -> text(form).contains("广东省-广州市-天河区"));
		type(form, R.id.address_modify_detail, "天河路1号");
		action(form.findViewById(R.id.address_modify_title), 0).performClick();
		waitFor(form::isFinishing);
		// Because the wheels were not touched, code 440106 is kept and only the detail part
		// changes.
		assertEquals("440106", server.home.address(2).get("region_code").getAsString());
		assertEquals("广东省-广州市-天河区-天河路1号", server.home.address(2).get("address_details").getAsString());
	}

	@Test
	public void anAddressWithoutReceiverIsNotSent() {
		login();
		AddressModifyActivity form = start(AddressModifyActivity.class, new Intent().putExtra("operate_flag", 2));
		type(form, R.id.address_modify_phone, "13800138000");
		action(form.findViewById(R.id.address_modify_title), 0).performClick();
		// With only a phone filled in, saving is refused and the form stays open.
		assertEquals("请输入收货人", toast());
		assertFalse(form.isFinishing());
	}

	private AddressListActivity addressList() {
		SettingActivity settings = start(SettingActivity.class);
		tap(settings, R.id.setting_address_group);
		AddressListActivity list = (AddressListActivity) next(settings);
		waitFor(() -> text(list).contains("林父"));
		return list;
	}

	// --- 34 messages, 35 message settings ---

	@Test
	public void theMessageCentreCountsUnreadAndMarksAMessageRead() {
		login();
		// The unread flag is set so the test can watch it clear once the unread message in each
		// category has been opened.
		SharedUtils.getInstance().setHasMessage(true);
		MessageClassifyActivity centre = start(MessageClassifyActivity.class);
		waitFor(() -> text(centre).contains("订单消息(1)"));
		assertTrue(text(centre).contains("预约消息(1)"));
		assertTrue(text(centre).contains("订单已发货"));
		ListView lv = centre.findViewById(R.id.message_lv);
		// The click uses the adapter's view for row 0, and reading the message removes the count
		// from the order tab label.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		waitFor(() -> text(centre).contains("订单消息\n"));
		tap(centre, R.id.message_tab_appointment);
		waitFor(() -> text(centre).contains("预约已确认"));
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		// Reading the last unread message clears the has-message flag.
		waitFor(() -> !SharedUtils.getInstance().getHasMessage());
	}

	@Test
	public void messageSwitchesAreSavedOnLeavingAndClearingEmptiesTheCentre() {
		login();
		MessageClassifyActivity centre = start(MessageClassifyActivity.class);
		waitFor(() -> text(centre).contains("订单已发货"));
		action(centre.findViewById(R.id.message_classify_title), 0).performClick();
		MessageSettingActivity setting = (MessageSettingActivity) next(centre);
		CheckBox order = setting.findViewById(R.id.message_setting_order_cb);
		// The order switch starts on. It is turned off and the messages are cleared, and the
		// server sees the switch change only after the settings screen is left.
		waitFor(order::isChecked);
		order.performClick();
		tap(setting, R.id.message_setting_clear);
		sure();
		waitFor(() -> "清除成功".equals(toast()));
		setting.onBackPressed();
		handBack(centre, setting);
		JsonObject receive = server.home.user(1).getAsJsonObject("receive");
		waitFor(() -> !receive.get("isreceive_message_order").getAsBoolean());
		waitFor(() -> !text(centre).contains("订单已发货"));
	}

	// --- 36 share, 37 help, 38 feedback, 39 hot line ---

	@Test
	public void sharingTheAppShowsTheInviteCountAndReportsTheShare() {
		login();
		MainActivity main = mine();
		GridView grid = main.findViewById(R.id.mine_operate_gv);
		// Item 6 of the mine grid is the share entry.
		grid.getAdapter().getView(6, null, grid).performClick();
		ShareFriendActivity share = (ShareFriendActivity) next(main);
		// The invite count comes from the server, and the invite code is stored locally.
		waitFor(() -> "3".contentEquals(((TextView) share.findViewById(R.id.share_customer_num)).getText()));
		assertEquals("LR8K2Q", SharedUtils.getInstance().getInventCode());
		tap(share, R.id.share_wechat);
		// In this environment the share attempt is expected to end in the failure toast.
		waitFor(() -> "分享失败".equals(toast()));
	}

	@Test
	public void aHelpQuestionOpensItsAnswerPage() {
		HelpAndFeedBackActivity help = start(HelpAndFeedBackActivity.class);
		ExpandableListView elv = help.findViewById(R.id.help_and_feedback_list);
		waitFor(() -> elv.getExpandableListAdapter() != null);
		assertEquals("账户问题", text(elv.getExpandableListAdapter().getGroupView(0, false, null, elv)).trim());
		elv.expandGroup(1);
		View child = elv.getExpandableListAdapter().getChildView(1, 1, false, null, elv);
		// performItemClick needs the child's flat list position, which is computed from its packed
		// group and child position.
		elv.performItemClick(child, elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
		Activity answer = next(help);
		assertTrue(answer instanceof HelpAndFeedBackDetialesActivity);
		String url = shadowOf((WebView) answer.findViewById(R.id.help_and_feedback_detiales_web)).getLastLoadedUrl();
		// Child 1 of group 1 opens an answer page whose URL ends with ID=4.
		assertTrue(url, url.endsWith("personal_help.html?ID=4"));
	}

	@Test
	public void feedbackWithPhotosUploadsThemAndCloses() throws Exception {
		FeedBackActivity feedback = feedback();
		addPhoto(feedback, 0);
		type(feedback, R.id.feedback_info_edit, "希望增加夜间模式");
		type(feedback, R.id.feedback_phone_edit, "13800138000");
		tap(feedback, R.id.feedback_commit_btn);
		waitFor(feedback::isFinishing);
		assertEquals("提交反馈成功", toast());
		JsonObject sent = server.home.feedbacks.get(0).getAsJsonObject();
		assertEquals("希望增加夜间模式", sent.get("content").getAsString());
		// The server records the text and the URL of the one uploaded photo.
		assertTrue(sent.get("img_url").getAsString().endsWith("/img/upload1.jpg"));
	}

	@Test
	public void aPhotoDeletedBeforeAnotherIsAddedLeavesTheRightPhotosToUpload() throws Exception {
		FeedBackActivity feedback = feedback();
		addPhoto(feedback, 0);
		addPhoto(feedback, 1);
		addPhoto(feedback, 2);
		// Deleting the first of three photos and then adding at slot 2 must still leave three
		// photos to upload.
		row(feedback.findViewById(R.id.feedback_img_list), 0).findViewById(R.id.comment_item_delete).performClick();
		addPhoto(feedback, 2);
		type(feedback, R.id.feedback_info_edit, "图片");
		// This option lifts the phone requirement, so the feedback goes through without a number.
		tap(feedback, R.id.feedback_isneed_reply2);
		tap(feedback, R.id.feedback_commit_btn);
		waitFor(feedback::isFinishing);
		// img_url is a comma-separated list, so three parts means three uploaded photos.
		assertEquals(3, server.home.feedbacks.get(0).getAsJsonObject().get("img_url").getAsString().split(",").length);
	}

	@Test
	public void feedbackThatWantsAReplyNeedsAPhoneNumber() {
		FeedBackActivity feedback = feedback();
		type(feedback, R.id.feedback_info_edit, "建议");
		tap(feedback, R.id.feedback_commit_btn);
		// By default the feedback asks for a reply, so without a phone number it is refused and
		// nothing reaches the server.
		assertEquals("请输入正确的电话号码", toast());
		assertTrue(server.home.feedbacks.isEmpty());
	}

	@Test
	public void theHotLineRowCallsTheNumberAfterConfirming() {
		MainActivity main = mine();
		String number = textOf(main, R.id.mine_hot_line_number).trim();
		tap(main, R.id.mine_hot_line_group);
		sure();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction()); // without the phone permission the dialer opens
		assertEquals("tel:" + number, dial.getDataString());
		// After CALL_PHONE is granted, the same tap places a direct call to the same number.
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		tap(main, R.id.mine_hot_line_group);
		sure();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + number, call.getDataString());
	}

	private FeedBackActivity feedback() {
		login();
		HelpAndFeedBackActivity help = start(HelpAndFeedBackActivity.class);
		tap(help, R.id.help_and_feedback_btn);
		return (FeedBackActivity) next(help);
	}

	/** Taps the add slot at pos, picks the gallery and hands back a picture file. */
	private void addPhoto(FeedBackActivity feedback, int pos) throws Exception {
		// Slot pos is the add cell. frames lets the picture popup finish opening before its album
		// option is tapped.
		row(feedback.findViewById(R.id.feedback_img_list), pos).performClick();
		frames(feedback);
		tap(feedback, R.id.choose_picture_pop_album_tv);
		frames(feedback);
		Intent pick = shadowOf(feedback).getNextStartedActivity();
		shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
	}

	// --- helpers ---

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** A tap on an enabled view. */
	private static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		// On failure, the message names the disabled view's resource entry.
		assertTrue("disabled: " + a.getResources().getResourceEntryName(id), v.isEnabled());
		v.performClick();
	}

	private static View row(Activity a, int pos) {
		// This overload is for the address list screen; other lists are passed to the RecyclerView
		// overload directly.
		return row((RecyclerView) a.findViewById(R.id.address_list_rv), pos);
	}

	/** Time passes on screen: the clock moves on and the window is drawn, so running scroll animations end. */
	private static void frames(Activity a) {
		// Moving the main looper on by one second runs the delayed posts that fall due within that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = a.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		root.draw(canvas);
		root.draw(canvas);
	}
}
