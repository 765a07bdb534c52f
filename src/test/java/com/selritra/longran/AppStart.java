package com.selritra.longran;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.selritra.longran.view.home.index.MyStartActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the launcher under Robolectric against the stand-in shop server, follows its route
 * (first run: the three interest pickers) to MainActivity, prints what each screen shows and saves a
 * picture of it under target/. Run by name: mvn -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ShopTestCase {

	@Test
	public void start() throws Exception {
		System.out.println("shop server: " + server.base());
		Activity screen = start(MyStartActivity.class);
		show(screen, "start");
		waitFor(screen::isFinishing);
		screen = next(screen);
		settle();
		show(screen, "index");
		// first run: one space, one style and one category, each page's button goes on
		pick(screen, R.id.space_gv, R.id.space_bottom_btn);
		pick(screen, R.id.style_gv, R.id.style_bottom_btn);
		pick(screen, R.id.class_gv, R.id.class_bottom_btn);
		show(screen, "index");
		screen = next(screen);
		settle();
		show(screen, "main");
	}

	private void pick(Activity screen, int grid, int button) {
		GridView gridView = screen.findViewById(grid);
		gridView.getAdapter().getView(0, null, gridView).performClick();
		screen.findViewById(button).performClick();
		settle();
	}

	private static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + "\n" + text(root));
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
