/*
 * Maps a link type code and its parameter to an Intent for one native screen and starts it from
 * the given context. The constructor only stores the three values; jumpToWeb does the switch.
 */
package com.selritra.longran.util;

import android.content.Context;
import android.content.Intent;

import com.selritra.longran.view.home.article.ArticleListActivity;
import com.selritra.longran.view.home.promotion.seckill.SeckillActivity;
import com.selritra.longran.view.home.promotion.unite.UnitePromotionActivity;
import com.selritra.longran.view.home.web.H5WebViewActivity;
import com.selritra.longran.view.home.web.NewsListActivity;
import com.selritra.longran.view.product.brand.BrandActivity;
import com.selritra.longran.view.product.classify.ProductListActivity;
import com.selritra.longran.view.product.detail.CommentListActivity;
import com.selritra.longran.view.product.detail.ProductDetailActivity;

/**
 * Opens the native screen a web page asks for (jumpNative). type uses the same link type codes
 * as the home banners (MainLunClickListener); data_param is the id, or the URL for type 9.
 */
public class JumpToWeb {
	private Context mContext;
	private int type;
	private String data_param;

	public JumpToWeb(Context context, int type, String data_param) {
		mContext = context;
		this.type = type;
		this.data_param = data_param;
	}

	public void jumpToWeb() {
		Intent intent;
		// Example: type 8 with "123" opens ProductDetailActivity with pid 123. Every case but 9
		// parses data_param as an int, so a null or non-numeric value throws NumberFormatException
		// out of this method before anything starts.
		switch (type) {
			case 5:
				intent = new Intent(mContext, NewsListActivity.class).putExtra("album_id", Integer.parseInt(data_param));
				break;
			case 6:
				intent = new Intent(mContext, ArticleListActivity.class).putExtra("album_id", Integer.parseInt(data_param));
				break;
			case 8:
				intent = new Intent(mContext, ProductDetailActivity.class).putExtra("pid", Integer.parseInt(data_param));
				break;
			case 9:
				// Type 9 passes data_param through unchanged as the page URL.
				intent = new Intent(mContext, H5WebViewActivity.class).putExtra("link_url", data_param);
				break;
			case 10:
				// Types 10 and 26 open the same BrandActivity but under different extra keys,
				// brand_id versus promotion_id.
				intent = new Intent(mContext, BrandActivity.class).putExtra("brand_id", Integer.parseInt(data_param));
				break;
			case 14:
				intent = new Intent(mContext, ProductListActivity.class).putExtra("class_id", Integer.parseInt(data_param));
				break;
			case 17:
				intent = new Intent(mContext, CommentListActivity.class).putExtra("product_id", Integer.parseInt(data_param));
				break;
			case 25:
				intent = new Intent(mContext, UnitePromotionActivity.class).putExtra("promotion_id", Integer.parseInt(data_param));
				break;
			case 26:
				intent = new Intent(mContext, BrandActivity.class).putExtra("promotion_id", Integer.parseInt(data_param));
				break;
			case 29:
				intent = new Intent(mContext, SeckillActivity.class).putExtra("promotion_id", Integer.parseInt(data_param));
				break;
			default:
				// Unknown codes are logged and nothing is started.
				L.e("JumpToWeb", "unknown type " + type + ", data_param " + data_param);
				return;
		}
		// Only reached with intent assigned, since the default case returns early.
		mContext.startActivity(intent);
	}
}
