/*
 * Callbacks for product screens. Most success overloads take one distinct bean, such as hot brand,
 * graphic, detail, brand, case, product, params, attributes, filter or classify, so the argument's
 * static type picks the handler. Result and Product each have a second overload that also takes a
 * resultType string. Failures go to onError with a message and url.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.Filter;
import com.selritra.longran.model.bean.Graphic;
import com.selritra.longran.model.bean.HotBrand;
import com.selritra.longran.model.bean.Product;
import com.selritra.longran.model.bean.ProductAttrs;
import com.selritra.longran.model.bean.ProductBrand;
import com.selritra.longran.model.bean.ProductCase;
import com.selritra.longran.model.bean.ProductDetail;
import com.selritra.longran.model.bean.ProductParams;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SecondProductAttrs;
import com.selritra.longran.model.bean.SelectAttrs;

public interface OnProductListener {
	void onError(String massage, String url);

	/**
	 * 热门品牌
	 */
	void onSuccess(HotBrand hotBrand);

	/**
	 * 微观相册
	 */
	void onSuccess(Graphic graphic);

	/**
	 * 商品详情介绍
	 */
	void onSuccess(ProductDetail detail);

	/**
	 * 商品品牌
	 */
	void onSuccess(ProductBrand brand);

	/**
	 * 商品案例
	 */
	void onSuccess(ProductCase productCase);

	/**
	 * 商品列表
	 */
	void onSuccess(Product product);

	/**
	 * Result has two overloads, and this one has no resultType.
	 */
	void onSuccess(Result result);

	/**
	 * 商品参数
	 */
	void onSuccess(ProductParams params);

	/**
	 * 一级商品属性
	 */
	void onSuccess(ProductAttrs attrs);

	/**
	 * 筛选
	 */
	void onSuccess(Filter filter);

	/**
	 * 分类
	 */
	void onSuccess(Classify classify);

	/**
	 * 结果
	 */
	void onSuccess(Result result, String resultType);

	/** select */
	void onSuccess(SelectAttrs attrs);
	
	/**
	 * Second-level attributes, alongside the first-level ProductAttrs overload.
	 */
	void onSuccess(SecondProductAttrs secondProductAttrs);
	
	/**
	 * Product paired with a resultType string, separate from the one-argument Product overload.
	 */
	void onSuccess(Product product, String resultType);

}
