/*
 * Fetches thirteen data sets for the main screen from thirteen endpoints, each by one
 * VolleyRequest.newGsonRequest that posts the caller's JSONObject and receives the reply as its
 * own bean type. Every method follows the same path: it derives the error-report url with
 * PublicUtils.substring, starts the request and returns, and later the bean or an error reaches
 * the OnMainListener passed in. A code of 0 means success, and every other outcome becomes onError
 * with a text and that url. The class has no fields, so the methods share no state and can be
 * called in any order.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.MainModel;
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
import com.selritra.longran.presenter.listener.OnMainListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

public class MainModelImpl implements MainModel {

	@Override
	public void loadLun(JSONObject jo, final OnMainListener listener) {
		// The url is computed before the request starts and captured by both anonymous callbacks,
		// which Java only allows for final or effectively final locals.
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/mainbanner");
		// The request goes to the literal address, not to url; the MainLun.class argument fixes
		// the type that onResponse receives.
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/mainbanner", jo, MainLun.class,
				new Response.Listener<MainLun>() {

					@Override
					public void onResponse(MainLun mlun) {
						if (mlun != null) {
							// A code of 0 is the only success; a null code fails the first test
							// and, like any other code, falls to the error branch.
							if (mlun.getCode() != null && mlun.getCode() == 0) {
								listener.onSuccess(mlun);
							} else {
								// The ternary folds the message-present and message-absent cases
								// into one call: code 5 with message "busy" gives onError("busy",
								// url), and code 5 with no message gives onError("null", url).
								listener.onError(mlun.getMessage() != null ? mlun.getMessage() : "null", url);
							}
						} else {
							// A null bean is never passed to onSuccess; it becomes the text
							// "null", the same text used for a missing message, so the listener
							// cannot tell these two cases apart.
							listener.onError("null", url);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// VolleyError.toString() yields the exception's class name, followed by
						// its detail message when there is one, and that is the text the listener
						// receives.
						listener.onError(error.toString(), url);
					}
				});
	}

	@Override
	public void loadNews(JSONObject jo, final OnMainListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/mainheadline");
		// Same request shape as loadLun; only the endpoint address and the bean class differ.
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/mainheadline", jo, News.class,
				new Response.Listener<News>() {

					@Override
					public void onResponse(News news) {
						if (news != null) {
							if (news.getCode() != null && news.getCode() == 0) {
								listener.onSuccess(news);
							} else {
								listener.onError(news.getMessage() != null ? news.getMessage() : "null", url);
							}
						} else {
							listener.onError("null", url);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listener.onError(error.toString(), url);
					}
				});
	}

	@Override
	public void loadMainButton(JSONObject jo, final OnMainListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/mainbutton");
		// As in every method here, the endpoint literal appears twice, once for the url and once
		// for the request, and both must change together.
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/mainbutton", jo, MainButton.class,
				new Response.Listener<MainButton>() {

					@Override
					public void onResponse(MainButton mb) {
						if (mb != null) {
							if (mb.getCode() != null && mb.getCode() == 0) {
								listener.onSuccess(mb);
							} else {
								listener.onError(mb.getMessage() != null ? mb.getMessage() : "null", url);
							}
						} else {
							listener.onError("null", url);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listener.onError(error.toString(), url);
					}
				});
	}

	@Override
	public void loadUnitePromotion(JSONObject jo,
			final OnMainListener listener) {
		// The parameter list is wrapped over two lines, but the flow matches the other loaders and
		// the Unite bean is delivered whole on success.
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/querymainunitepromotion");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/querymainunitepromotion", jo, Unite.class,
				new Response.Listener<Unite>() {

					@Override
					public void onResponse(Unite unite) {
						if (unite != null) {
							if (unite.getCode() != null && unite.getCode() == 0) {
								listener.onSuccess(unite);
							} else {
								listener.onError(unite.getMessage() != null ? unite.getMessage() : "null", url);
							}
						} else {
							listener.onError("null", url);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listener.onError(error.toString(), url);
					}
				});
	}

	@Override
	public void loadWonder(JSONObject jo, final OnMainListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/querymainplatformpromotion");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/querymainplatformpromotion", jo, Wonder.class,
				new Response.Listener<Wonder>() {

					@Override
					public void onResponse(Wonder wonder) {
						if (wonder != null) {
							// A reply with code 0 but empty content still counts as success,
							// because only the code is checked before onSuccess.
							if (wonder.getCode() != null && wonder.getCode() == 0) {
								listener.onSuccess(wonder);
							} else {
								listener.onError(wonder.getMessage() != null ? wonder.getMessage() : "null", url);
							}
						} else {
							listener.onError("null", url);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listener.onError(error.toString(), url);
					}
				});
	}

	@Override
	public void loadSeckill(JSONObject jo, final OnMainListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/querymainbrandpromotion");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/querymainbrandpromotion", jo, Seckill.class,
				new Response.Listener<Seckill>() {

					@Override
					public void onResponse(Seckill seckill) {
						if (seckill != null) {
							if (seckill.getCode() != null && seckill.getCode() == 0) {
								listener.onSuccess(seckill);
							} else {
								listener.onError(seckill.getMessage() != null ? seckill.getMessage() : "null", url);
							}
						} else {
							listener.onError("null", url);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listener.onError(error.toString(), url);
					}
				});
	}

	@Override
	public void loadCase(JSONObject jo, final OnMainListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/mainsinglecase");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/mainsinglecase", jo, Case.class,
				new Response.Listener<Case>() {

					// The callback parameter is named cases because case is a Java keyword and
					// cannot be used as a name.
					@Override
					public void onResponse(Case cases) {
						if (cases != null) {
							if (cases.getCode() != null && cases.getCode() == 0) {
								listener.onSuccess(cases);
							} else {
								listener.onError(cases.getMessage() != null ? cases.getMessage() : "null", url);
							}
						} else {
							listener.onError("null", url);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listener.onError(error.toString(), url);
					}
				});
	}

	@Override
	public void loadHotBrand(JSONObject jo, final OnMainListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/mainregionbrand");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/mainregionbrand", jo, HotBrand.class,
				new Response.Listener<HotBrand>() {

					@Override
					public void onResponse(HotBrand hotBrand) {
						if (hotBrand != null) {
							if (hotBrand.getCode() != null && hotBrand.getCode() == 0) {
								listener.onSuccess(hotBrand);
							} else {
								listener.onError(hotBrand.getMessage() != null ? hotBrand.getMessage() : "null", url);
							}
						} else {
							listener.onError("null", url);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listener.onError(error.toString(), url);
					}
				});
	}

	@Override
	public void loadHotProduct(JSONObject jo, final OnMainListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/mainhotproducts");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/mainhotproducts", jo, HotProduct.class,
				new Response.Listener<HotProduct>() {

					@Override
					public void onResponse(HotProduct hotProduct) {
						if (hotProduct != null) {
							// No field of the bean other than code and message is inspected here;
							// checking the content is left to the listener.
							if (hotProduct.getCode() != null && hotProduct.getCode() == 0) {
								listener.onSuccess(hotProduct);
							} else {
								listener.onError(hotProduct.getMessage() != null ? hotProduct.getMessage() : "null", url);
							}
						} else {
							listener.onError("null", url);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listener.onError(error.toString(), url);
					}
				});
	}

	@Override
	public void loadMainAd(JSONObject jo, final OnMainListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/mainad");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/mainad", jo, MainAd.class,
				new Response.Listener<MainAd>() {

					@Override
					public void onResponse(MainAd mainAd) {
						if (mainAd != null) {
							if (mainAd.getCode() != null && mainAd.getCode() == 0) {
								listener.onSuccess(mainAd);
							} else {
								listener.onError(mainAd.getMessage() != null ? mainAd.getMessage() : "null", url);
							}
						} else {
							listener.onError("null", url);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listener.onError(error.toString(), url);
					}
				});
	}

	@Override
	public void loadArticle(JSONObject jo, final OnMainListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/queryarticlecolumns");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/queryarticlecolumns", jo, HomeArticle.class,
				new Response.Listener<HomeArticle>() {

					@Override
					public void onResponse(HomeArticle article) {
						if (article != null) {
							// Same success and error handling as loadLun; only the endpoint and
							// the HomeArticle bean differ.
							if (article.getCode() != null && article.getCode() == 0) {
								listener.onSuccess(article);
							} else {
								listener.onError(article.getMessage() != null ? article.getMessage() : "null", url);
							}
						} else {
							listener.onError("null", url);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listener.onError(error.toString(), url);
					}
				});
	}

	@Override
	public void loadPromotionFriend(JSONObject jo, final OnMainListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/getfriendbutton");
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/getfriendbutton", jo, PromotionIndex.class,
				new Response.Listener<PromotionIndex>() {

					@Override
					public void onResponse(PromotionIndex promotionIndex) {
						if (promotionIndex != null) {
							if (promotionIndex.getCode() != null && promotionIndex.getCode() == 0) {
								// Unlike the eleven loaders above, success here also passes the
								// url; because both promotion-button methods deliver a
								// PromotionIndex, the url is the only argument that differs
								// between their success calls.
								listener.onSuccess(promotionIndex, url);
							} else {
								listener.onError(promotionIndex.getMessage() != null ? promotionIndex.getMessage() : "null", url);
							}
						} else {
							listener.onError("null", url);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listener.onError(error.toString(), url);
					}
				});
	}

	@Override
	public void loadPromotionPayment(JSONObject jo,
			final OnMainListener listener) {
		final String url = PublicUtils.substring("https://shop.example/shop-web/app/getcrowdfundingbutton");
		// Shares the PromotionIndex bean and the two-argument success call with
		// loadPromotionFriend; only the endpoint differs.
		VolleyRequest.newGsonRequest("https://shop.example/shop-web/app/getcrowdfundingbutton", jo, PromotionIndex.class,
				new Response.Listener<PromotionIndex>() {

					@Override
					public void onResponse(PromotionIndex promotionIndex) {
						if (promotionIndex != null) {
							if (promotionIndex.getCode() != null && promotionIndex.getCode() == 0) {
								listener.onSuccess(promotionIndex, url);
							} else {
								listener.onError(promotionIndex.getMessage() != null ? promotionIndex.getMessage() : "null", url);
							}
						} else {
							listener.onError("null", url);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// As everywhere in this class, the error path passes the derived url,
						// never the full request address.
						listener.onError(error.toString(), url);
					}
				});
	}
}
