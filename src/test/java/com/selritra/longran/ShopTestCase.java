package com.selritra.longran;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.server.ShopServer;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.db.DBHelper;
import com.selritra.longran.util.net.VolleyRequest;
import com.selritra.longran.view.home.index.MyStartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/** Each test gets a new stand-in shop server (fresh state), which the app reaches through its setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		// the app keeps its database handle and download manager in statics: each test opens them anew
		DBHelper.db = null;
		forgetDownloadManager();
		// the host's data partition has 1 GiB free: a scene checks for room before it opens
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
		server = new ShopServer();
		server.start();
	}

	@After
	public void stopServer() throws Exception {
		// the request queue outlives the test: replies still on their way belong to this test
		Field queue = VolleyRequest.class.getDeclaredField("mQueue");
		queue.setAccessible(true);
		if (queue.get(null) != null) {
			((RequestQueue) queue.get(null)).cancelAll(request -> true);
		}
		server.stop();
	}

	/** The download manager is made anew (with the missions in the database) when next asked for. */
	protected static void forgetDownloadManager() {
		try {
			Field f = BaseApplication.class.getDeclaredField("downloadManager");
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls a method of a page's JS bridge object as the page's JavaScript would. */
	protected static void js(Object bridge, String name, String... args) {
		for (Method m : bridge.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				try {
					m.setAccessible(true);
					m.invoke(bridge, (Object[]) args);
					return;
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
			}
		}
		throw new AssertionError("no bridge method " + name);
	}

	/** Starts an activity as the app would with this intent (created, started, resumed, shown). */
	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent());
	}

	/** Logs in as the data set's first customer (13800138000 / 123456) through the login screen. */
	protected LoginActivity login() {
		return logIn(start(LoginActivity.class), "13800138000", "123456");
	}

	/** On a login screen: the phone and password typed, log in tapped; returns it once it closed. */
	protected <T extends Activity> T logIn(T login, String phone, String pwd) {
		((EditText) login.findViewById(R.id.login_user_edit)).setText(phone);
		((EditText) login.findViewById(R.id.login_pwd_edit)).setText(pwd);
		login.findViewById(R.id.login_login_btn).performClick();
		waitFor(login::isFinishing);
		return login;
	}

	/** The login screen host opened: the first customer logs in there and its result goes back to host. */
	protected void loginFor(Activity host) {
		handBack(host, logIn((LoginActivity) next(host), "13800138000", "123456"));
	}

	/** Hands the finished child's result back to the activity that started it. */
	protected static void handBack(Activity host, Activity child) {
		shadowOf(host).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Starts the launcher and follows its route to the screen it opens. */
	protected Activity launch() {
		MyStartActivity splash = start(MyStartActivity.class);
		waitFor(splash::isFinishing);
		Activity next = next(splash);
		idle();
		return next;
	}

	/** The main screen on its mine tab. */
	protected MainActivity mine() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.frame_mine).performClick();
		idle();
		return main;
	}

	/** The city the user picked on first start (the city screen hands it to the home tab, which stores it). */
	protected static void inHangzhou() {
		SharedUtils.getInstance().setCity("杭州市");
		SharedUtils.getInstance().setAdCode("330106");
	}

	/** The activity that `from` started last, started in turn. */
	protected Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return start(cls, intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the main looper until the condition holds (the server's reply has arrived and shows). The
	 * app's clock moves on with real time, so delayed work (a picture's delivery) runs too.
	 */
	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			synchronized (server.data) {
				if (condition.getAsBoolean()) {
					return;
				}
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	/** Runs what is due on the main looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper for a while, for replies whose effect is checked afterwards. */
	protected void settle() {
		long end = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() >= end);
	}

	/** The text the user sees: every shown TextView under the view, one per line. */
	protected static String text(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	protected static String text(Activity activity) {
		return text(activity.getWindow().getDecorView());
	}

	protected static String textOf(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The latest toast's text, also of a toast with its own view ("" when none). */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? "" : t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** Taps the confirm button of the choose dialog on screen. */
	protected static void sure() {
		View sure = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.choose_dialog_sure_tv) != null) {
				sure = d.findViewById(R.id.choose_dialog_sure_tv);
			}
		}
		assertNotNull("no choose dialog", sure);
		sure.performClick();
	}

	/** The title bar's right-hand action at the index. */
	protected static View action(View titleBar, int index) {
		return ((ViewGroup) ((ViewGroup) titleBar).getChildAt(2)).getChildAt(index);
	}

	/** The RecyclerView's row at the position after a layout pass (null when there is none). */
	protected static View row(RecyclerView rv, int pos) {
		rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 1080, 4000);
		RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
		return h == null ? null : h.itemView;
	}

	/** Taps a list or grid item as the AdapterView delivers it. */
	protected static void clickItem(AdapterView<?> list, int pos) {
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
	}

	/** The first shown view under root that passes the test (null when none). */
	protected static View find(View root, Predicate<View> test) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (test.test(root)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), test);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	protected static View withText(View root, String s) {
		return find(root, v -> v instanceof TextView && s.contentEquals(((TextView) v).getText()));
	}

	/** Taps the shown view with exactly this text (or its nearest ancestor that takes taps). */
	protected static void tap(View root, String s) {
		View v = withText(root, s);
		assertNotNull("no view shows " + s, v);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	protected static void tap(Activity activity, String s) {
		tap(activity.getWindow().getDecorView(), s);
	}

	/** A small PNG file, as the gallery or the camera hands one back. */
	protected static File picture() throws IOException {
		return picture(0);
	}

	/** A small PNG file of one colour. */
	protected static File picture(int rgb) throws IOException {
		File f = File.createTempFile("pic", ".png");
		BufferedImage im = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		for (int k = 0; k < 64; k++) {
			im.setRGB(k % 8, k / 8, rgb);
		}
		ImageIO.write(im, "png", f);
		return f;
	}

	/** A request straight to the server, as an earlier visit or a page's script made it; returns the reply. */
	protected JsonObject post(String path, String json) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "/shop-web/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}
}
