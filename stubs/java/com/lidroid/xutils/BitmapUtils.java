// Stand-in for xUtils 2's BitmapUtils: display() hands the image URL on to Picasso.
package com.lidroid.xutils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class BitmapUtils {
	private final Context mContext;

	public BitmapUtils(Context context) {
		mContext = context;
	}

	public <T extends View> void display(T container, String uri) {
		Picasso.with(mContext).load(uri).into((ImageView) container);
	}
}
