/*
 * Sends news and article requests to fixed server endpoints and turns each reply into exactly one
 * listener call. Every method hands VolleyRequest the caller's JSON params and the bean class that
 * the reply is parsed into. It then handles two callbacks: a parsed reply or a transport error. A
 * parsed reply counts as success only when its code is non-null and equal to 0; otherwise its
 * message, or the literal text "null", goes to onError. The four loaders pass only the parsed bean
 * to onSuccess, while the like, collect, comment and share actions also pass the derived url
 * string.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.NewsModel;
import com.selritra.longran.model.bean.Album;
import com.selritra.longran.model.bean.Article;
import com.selritra.longran.model.bean.ArticleComment;
import com.selritra.longran.model.bean.ArticleDetail;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.listener.OnNewsListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

/**
 * Holds no fields, so calls share no state; everything a request needs travels in its parameters
 * and in the anonymous callbacks that capture listener and url.
 */
public class NewsModelImpl implements NewsModel {
	@Override
	public void loadNewsAlbum(JSONObject params, final OnNewsListener listener) {
		// The derived string is used only as the second argument to listener callbacks, so the
		// listener can tell which request it is hearing about. The request itself goes to the full
		// literal address on the next line, so changing an endpoint means editing both places.
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/queryarticles");
		// Album.class names the bean the reply body is parsed into. loadArticleList posts to this
		// same address but parses into Article, so the two methods differ only in how the reply is
		// read.
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/queryarticles", params, Album.class,
				new Response.Listener<Album>() {
					@Override
					public void onResponse(Album model) {
						if (model != null) {
							// getCode() is checked for null first because it is an object, and
							// unboxing a missing code for the == 0 test would throw a
							// NullPointerException. Example: code 0 goes to onSuccess; code 1 or a
							// missing code goes to onError.
							if (model.getCode() != null && model.getCode() == 0) {
								listener.onSuccess(model);
							} else {
								if (model.getMessage() != null) {
									listener.onError(model.getMessage(), url);
								} else {
									// A failed reply with no message is still reported, using the
									// four-letter text "null", so onError never receives a null
									// message from this branch.
									listener.onError("null", url);
								}
							}
						} else {
							// A null parsed body is reported the same way as a failed reply that
							// has no message.
							listener.onError("null", url);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Volley transport failures, such as timeouts or HTTP error statuses,
						// arrive here instead of onResponse. Their toString() text becomes the
						// error message.
						listener.onError(error.toString(), url);
					}
				});
	}

	@Override
	public void loadArticleList(JSONObject params, final OnNewsListener listener) {
		// Same endpoint as loadNewsAlbum; here the reply is parsed into Article instead of Album.
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/queryarticles");
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/queryarticles", params, Article.class,
				new Response.Listener<Article>() {
					@Override
					public void onResponse(Article model) {
						if (model != null) {
							if (model.getCode() != null && model.getCode() == 0) {
								// The Article bean is passed alone. Unlike the action methods
								// further down, a successful load is not tagged with the url
								// string.
								listener.onSuccess(model);
							} else {
								if (model.getMessage() != null) {
									listener.onError(model.getMessage(), url);
								} else {
									listener.onError("null", url);
								}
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
	public void loadArticleDetail(JSONObject params, final OnNewsListener listener) {
		// Article detail has its own endpoint. The success and failure rules below match
		// loadNewsAlbum.
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/queryarticledetailsurplus");
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/queryarticledetailsurplus", params, ArticleDetail.class,
			new Response.Listener<ArticleDetail>() {
				@Override
				public void onResponse(ArticleDetail model) {
					if (model != null) {
						if (model.getCode() != null && model.getCode() == 0) {
							// Only the parsed ArticleDetail reaches onSuccess.
							listener.onSuccess(model);
						} else {
							if (model.getMessage() != null) {
								listener.onError(model.getMessage(), url);
							} else {
								listener.onError("null", url);
							}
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
	public void loadArticleComment(JSONObject params, final OnNewsListener listener) {
		// Comments for an article come from this endpoint and are parsed into ArticleComment.
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/queryapparticleevaluation");
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/queryapparticleevaluation", params, ArticleComment.class,
				new Response.Listener<ArticleComment>() {
					@Override
					public void onResponse(ArticleComment model) {
						if (model != null) {
							if (model.getCode() != null && model.getCode() == 0) {
								// A successful comment load delivers the ArticleComment bean with
								// no url tag, like the other loaders.
								listener.onSuccess(model);
							} else {
								if (model.getMessage() != null) {
									listener.onError(model.getMessage(), url);
								} else {
									listener.onError("null", url);
								}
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
	public void addArticleZan(JSONObject params, final OnNewsListener listener) {
		// From here on every action parses into the shared Result bean, and this code reads only
		// its code and message.
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/addlikesrecord");
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/addlikesrecord", params, Result.class,
				new Response.Listener<Result>() {
					@Override
					public void onResponse(Result model) {
						if (model != null) {
							if (model.getCode() != null && model.getCode() == 0) {
								// Actions use the two-argument onSuccess. Like, unlike, collect,
								// comment and share all report through one listener type, and the
								// url string is what tells their successes apart.
								listener.onSuccess(model, url);
							} else {
								if (model.getMessage() != null) {
									listener.onError(model.getMessage(), url);
								} else {
									listener.onError("null", url);
								}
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
	public void cancelArticleZan(JSONObject params, final OnNewsListener listener) {
		// Pairs with addArticleZan but posts to a separate endpoint. Both report to the listener
		// identified by their own url string.
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/removelikesrecord");
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/removelikesrecord", params, Result.class,
				new Response.Listener<Result>() {
					@Override
					public void onResponse(Result model) {
						if (model != null) {
							if (model.getCode() != null && model.getCode() == 0) {
								// Same success shape as addArticleZan: the Result bean plus the
								// url string.
								listener.onSuccess(model, url);
							} else {
								if (model.getMessage() != null) {
									listener.onError(model.getMessage(), url);
								} else {
									listener.onError("null", url);
								}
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
	public void addArticleCollect(JSONObject params, final OnNewsListener listener) {
		// Collecting an article posts to its own endpoint. The reply handling matches the other
		// actions.
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/addarticlecollection");
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/addarticlecollection", params, Result.class,
				new Response.Listener<Result>() {
					@Override
					public void onResponse(Result model) {
						if (model != null) {
							if (model.getCode() != null && model.getCode() == 0) {
								listener.onSuccess(model, url);
							} else {
								if (model.getMessage() != null) {
									listener.onError(model.getMessage(), url);
								} else {
									listener.onError("null", url);
								}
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
	public void cancelArticleCollect(JSONObject params, final OnNewsListener listener) {
		// Undoes addArticleCollect through a separate endpoint. The url string passed to the
		// listener is derived from this address, so it differs from the collect one.
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/canclearticlecollection");
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/canclearticlecollection", params, Result.class,
				new Response.Listener<Result>() {
					@Override
					public void onResponse(Result model) {
						if (model != null) {
							if (model.getCode() != null && model.getCode() == 0) {
								listener.onSuccess(model, url);
							} else {
								if (model.getMessage() != null) {
									listener.onError(model.getMessage(), url);
								} else {
									listener.onError("null", url);
								}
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
	public void addArticleCommentZan(JSONObject params, final OnNewsListener listener) {
		// Liking a comment posts to the modifyarticleevaluation endpoint. The params decide what
		// is changed on the server.
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/modifyarticleevaluation");
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/modifyarticleevaluation", params, Result.class,
				new Response.Listener<Result>() {
					@Override
					public void onResponse(Result model) {
						if (model != null) {
							if (model.getCode() != null && model.getCode() == 0) {
								listener.onSuccess(model, url);
							} else {
								if (model.getMessage() != null) {
									listener.onError(model.getMessage(), url);
								} else {
									listener.onError("null", url);
								}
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
	public void addArticleComment(JSONObject params, final OnNewsListener listener) {
		// Posting a new comment returns only a Result. The caller must reload comments through
		// loadArticleComment if it wants to see the new entry.
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/addarticleevaluation");
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/addarticleevaluation", params, Result.class,
			new Response.Listener<Result>() {
				@Override
				public void onResponse(Result model) {
					if (model != null) {
						if (model.getCode() != null && model.getCode() == 0) {
							listener.onSuccess(model, url);
						} else {
							if (model.getMessage() != null) {
								listener.onError(model.getMessage(), url);
							} else {
								listener.onError("null", url);
							}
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
	public void addArticleNum(JSONObject params, final OnNewsListener listener) {
		// Posts to the updateShareNum endpoint. As with the other actions, success carries the
		// Result and the url string.
		final String url = PublicUtils.substring("https://www.store.example/shop-web/app/updateShareNum");
		VolleyRequest.newInstance().newGsonRequest("https://www.store.example/shop-web/app/updateShareNum", params, Result.class,
			new Response.Listener<Result>() {
				@Override
				public void onResponse(Result model) {
					if (model != null) {
						if (model.getCode() != null && model.getCode() == 0) {
							listener.onSuccess(model, url);
						} else {
							if (model.getMessage() != null) {
								listener.onError(model.getMessage(), url);
							} else {
								listener.onError("null", url);
							}
						}
					} else {
						listener.onError("null", url);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Transport errors here are reported like those of every other method in this
					// class: toString() text plus the url string.
					listener.onError(error.toString(), url);
				}
			});
	}
}
