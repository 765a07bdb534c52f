/*
 * Callbacks for main page sections, with one success overload per section bean: button, lun, ad,
 * unite, seckill, wonder, case, news, home article, hot product, hot brand and promotion index.
 * The static type of the argument decides which overload runs, so an implementer handles each
 * section in its own method. Only the promotion index also takes a resultType string.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Case;
import com.selritra.longran.model.bean.HomeArticle;
import com.selritra.longran.model.bean.HotBrand;
import com.selritra.longran.model.bean.HotProduct;
import com.selritra.longran.model.bean.MainAd;
import com.selritra.longran.model.bean.MainButton;
import com.selritra.longran.model.bean.MainLun;
import com.selritra.longran.model.bean.News;
import com.selritra.longran.model.bean.PromotionIndex;
import com.selritra.longran.model.bean.Seckill;
import com.selritra.longran.model.bean.Unite;
import com.selritra.longran.model.bean.Wonder;

public interface OnMainListener {

	void onError(String message, String url);

	void onSuccess(MainButton mainButton);

	void onSuccess(MainLun mainLun);

	void onSuccess(MainAd mainAd);

	void onSuccess(Unite unite);

	void onSuccess(Seckill seckill);

	void onSuccess(Wonder wonder);

	/**
	 * The underscore prefix is needed because case is a Java keyword.
	 */
	void onSuccess(Case _case);

	void onSuccess(News news);

	void onSuccess(HomeArticle homeArticle);

	void onSuccess(HotProduct hotProduct);

	void onSuccess(HotBrand hotBrand);

	void onSuccess(PromotionIndex index, String resultType);

}
