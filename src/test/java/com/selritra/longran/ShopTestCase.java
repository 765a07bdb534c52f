package com.selritra.longran;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.server.ShopServer;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.db.DBHelper;
import com.selritra.longran.util.net.VolleyRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

/** Each test gets a new stand-in shop server (fresh state), which the app reaches through its setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		// the app keeps its database handle and download manager in statics: each test opens them anew
		DBHelper.db = null;
		forgetDownloadManager();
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
	protected void login() {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_user_edit)).setText("13800138000");
		((EditText) login.findViewById(R.id.login_pwd_edit)).setText("123456");
		login.findViewById(R.id.login_login_btn).performClick();
		waitFor(login::isFinishing);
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
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	/** Runs the main looper for a while, for replies whose effect is checked afterwards. */
	protected void settle() {
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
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
