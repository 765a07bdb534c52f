/*
 * Sends catalogue, product-detail, favourite, cart and history requests through
 * VolleyRequest.newGsonRequest and turns each reply into an OnProductListener callback. Every
 * method follows the same path. It derives a url tag with PublicUtils.substring and starts the
 * request with the full address. The response listener then picks onSuccess or onError from the
 * parsed bean, and Volley failures go to onError with the VolleyError text. The class keeps no
 * fields, so nothing is shared between calls, and each reply reaches only the listener passed to
 * that call. Some methods also pass the url tag to onSuccess, while the others pass only the bean.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.ProductModel;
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
import com.selritra.longran.presenter.listener.OnProductListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONObject;

/**
 * Each method posts params to one shop endpoint, parses the reply into the named bean class and
 * reports to the listener. A reply counts as success only when getCode() is non-null and equals 0.
 * Everything else ends in onError, with the text "null" for a non-zero code without a message.
 */
public class ProductModelImpl implements ProductModel {
	@Override
	public void loadClassify(JSONObject params,final OnProductListener listener) {
		// url is only the tag handed back to the listener; the request on the next line is built
		// from the full literal address. Changing one string without the other makes callbacks
		// report a tag that no longer matches the endpoint actually called.
		final String url=PublicUtils.substring("https://api.example/shop-web/app/queryclass");
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/queryclass", params, Classify.class, new Response.Listener<Classify>() {

			@Override
			public void onResponse(Classify classify) {
				// A null bean skips straight to the outer else and is reported as the text "null",
				// because there is no message to read from it.
				if (classify!=null) {
					// getCode() returns a boxed number, so the null test has to come first.
					// Comparing a null code with 0 would unbox it and throw a NullPointerException
					// inside the callback instead of reaching onError.
					if (classify.getCode()!=null&&classify.getCode()==0) {
						listener.onSuccess(classify);
					}else {
						// A non-zero code with a server message forwards that message; the same
						// code without one falls back to "null", so onError never receives a null
						// string from this branch.
						if (classify.getMessage()!=null) {
							listener.onError(classify.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
					listener.onError("null", url);
				}
			}
		}, new Response.ErrorListener() {

			// Failures reported by Volley arrive here instead of in onResponse, so the code checks
			// above never see them.
			@Override
			public void onErrorResponse(VolleyError error) {
				// VolleyError.toString() gives the error class name, followed by ": " and the
				// message when one is set. That text is what the listener receives in place of a
				// server message.
				listener.onError(error.toString(), url);
			}
		});
	}

	@Override
	public void loadHotBrand(JSONObject params,final OnProductListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/queryhotbrand");
		// Same flow as loadClassify, with the reply parsed into HotBrand and handed to the
		// one-argument onSuccess.
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/queryhotbrand", params, HotBrand.class, new Response.Listener<HotBrand>() {

			@Override
			public void onResponse(HotBrand hotBrand) {
				if (hotBrand!=null) {
					if (hotBrand.getCode()!=null&&hotBrand.getCode()==0) {
						listener.onSuccess(hotBrand);
					}else {
						if (hotBrand.getMessage()!=null) {
							listener.onError(hotBrand.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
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
	public void loadDefaultPush(JSONObject params,final OnProductListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/defaultpushbyclass");
		// Parses into Product, as loadSearchProduct does, but reports success through the
		// one-argument onSuccess, while loadSearchProduct also passes the url tag.
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/defaultpushbyclass", params, Product.class, new Response.Listener<Product>() {

			@Override
			public void onResponse(Product product) {
				if (product!=null) {
					// A code of null or any non-zero value, such as 1 or -1, falls to the message
					// branch below.
					if (product.getCode()!=null&&product.getCode()==0) {
						listener.onSuccess(product);
					}else {
						if (product.getMessage()!=null) {
							listener.onError(product.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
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
	public void loadSearchProduct(JSONObject params,
			final OnProductListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/searchproductbyclass");
		// The reply shares the Product bean with loadDefaultPush and differs only in the endpoint
		// address.
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/searchproductbyclass", params, Product.class, new Response.Listener<Product>() {

			@Override
			public void onResponse(Product product) {
				if (product!=null) {
					if (product.getCode()!=null&&product.getCode()==0) {
						// Passes the url tag along with the bean, unlike loadDefaultPush, which
						// parses the same Product type.
						listener.onSuccess(product,url);
					}else {
						if (product.getMessage()!=null) {
							listener.onError(product.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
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
	public void loadProductBrand(JSONObject params,
			final OnProductListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/querybrand");
		// The brand list is parsed into ProductBrand; success passes the bean alone.
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/querybrand", params, ProductBrand.class, new Response.Listener<ProductBrand>() {

			@Override
			public void onResponse(ProductBrand productBrand) {
				if (productBrand!=null) {
					if (productBrand.getCode()!=null&&productBrand.getCode()==0) {
						listener.onSuccess(productBrand);
					}else {
						if (productBrand.getMessage()!=null) {
							listener.onError(productBrand.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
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
	public void loadProductFilter(JSONObject params,
			final OnProductListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/getproductconditions");
		// The reply from getproductconditions is parsed into Filter, and Filter must expose
		// getCode() and getMessage() for the checks that follow.
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/getproductconditions", params, Filter.class, new Response.Listener<Filter>() {

			@Override
			public void onResponse(Filter filter) {
				if (filter!=null) {
					if (filter.getCode()!=null&&filter.getCode()==0) {
						listener.onSuccess(filter);
					}else {
						if (filter.getMessage()!=null) {
							listener.onError(filter.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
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
	public void loadProductDetail(JSONObject params,
			final OnProductListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/productdetails");
		// The reply is parsed into ProductDetail and checked by the same code and message rules as
		// every other call here.
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/productdetails", params, ProductDetail.class, new Response.Listener<ProductDetail>() {

			@Override
			public void onResponse(ProductDetail detail) {
				if (detail!=null) {
					if (detail.getCode()!=null&&detail.getCode()==0) {
						listener.onSuccess(detail);
					}else {
						if (detail.getMessage()!=null) {
							listener.onError(detail.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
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
	public void loadProductAttrs(JSONObject params,
			final OnProductListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/getselectproperties");
		// loadProductAttrs, loadSecondProductAttrs and selectProductAttrs call three different
		// endpoints and parse into three different bean classes. Each of these beans needs
		// getCode() and getMessage() for the checks below.
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/getselectproperties", params, ProductAttrs.class, new Response.Listener<ProductAttrs>() {

			@Override
			public void onResponse(ProductAttrs productAttrs) {
				if (productAttrs!=null) {
					if (productAttrs.getCode()!=null&&productAttrs.getCode()==0) {
						listener.onSuccess(productAttrs);
					}else {
						if (productAttrs.getMessage()!=null) {
							listener.onError(productAttrs.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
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
	public void loadSecondProductAttrs(JSONObject params,
			final OnProductListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/getselectpropertiesbycolor");
		// This call goes to the getselectpropertiesbycolor endpoint, and its reply is parsed into
		// SecondProductAttrs rather than ProductAttrs.
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/getselectpropertiesbycolor", params, SecondProductAttrs.class, new Response.Listener<SecondProductAttrs>() {

			@Override
			public void onResponse(SecondProductAttrs secondProductAttrs) {
				if (secondProductAttrs!=null) {
					if (secondProductAttrs.getCode()!=null&&secondProductAttrs.getCode()==0) {
						listener.onSuccess(secondProductAttrs);
					}else {
						if (secondProductAttrs.getMessage()!=null) {
							listener.onError(secondProductAttrs.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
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
	public void selectProductAttrs(JSONObject params,
			final OnProductListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/selectproperties");
		// The selectproperties reply is parsed into SelectAttrs; success passes the bean without
		// the url tag.
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/selectproperties", params, SelectAttrs.class, new Response.Listener<SelectAttrs>() {

			@Override
			public void onResponse(SelectAttrs selectAttrs) {
				if (selectAttrs!=null) {
					if (selectAttrs.getCode()!=null&&selectAttrs.getCode()==0) {
						listener.onSuccess(selectAttrs);
					}else {
						if (selectAttrs.getMessage()!=null) {
							listener.onError(selectAttrs.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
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
	public void loadProductGraphic(JSONObject params,
			final OnProductListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/getproductinfo");
		// loadProductGraphic, loadProductCase and loadProductParams all call getproductinfo; only
		// the target class differs. As a result, the url tag handed to onError is the same for all
		// three.
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/getproductinfo", params, Graphic.class, new Response.Listener<Graphic>() {

			@Override
			public void onResponse(Graphic graphic) {
				if (graphic!=null) {
					// A Graphic bean that parsed but carries code 0 counts as success whatever its
					// other fields hold; no further field is checked here.
					if (graphic.getCode()!=null&&graphic.getCode()==0) {
						listener.onSuccess(graphic);
					}else {
						if (graphic.getMessage()!=null) {
							listener.onError(graphic.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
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
	public void loadProductCase(JSONObject params,
			final OnProductListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/getproductinfo");
		// Same endpoint as loadProductGraphic, with the reply parsed into ProductCase instead.
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/getproductinfo", params, ProductCase.class, new Response.Listener<ProductCase>() {

			@Override
			public void onResponse(ProductCase productCase) {
				if (productCase!=null) {
					if (productCase.getCode()!=null&&productCase.getCode()==0) {
						listener.onSuccess(productCase);
					}else {
						if (productCase.getMessage()!=null) {
							listener.onError(productCase.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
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
	public void loadProductParams(JSONObject params,
			final OnProductListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/getproductinfo");
		// Same endpoint again, with the reply parsed into ProductParams.
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/getproductinfo", params, ProductParams.class, new Response.Listener<ProductParams>() {

			@Override
			public void onResponse(ProductParams productParams) {
				if (productParams!=null) {
					if (productParams.getCode()!=null&&productParams.getCode()==0) {
						listener.onSuccess(productParams);
					}else {
						if (productParams.getMessage()!=null) {
							listener.onError(productParams.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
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
	public void collectProduct(JSONObject params,
			final OnProductListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/collectproduct");
		// The reply is parsed into the generic Result bean, and success passes the url tag along
		// with it.
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/collectproduct", params, Result.class, new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				if (result!=null) {
					if (result.getCode()!=null&&result.getCode()==0) {
						// The two-argument onSuccess is used here, as in cancelProduct and
						// addHistory.
						listener.onSuccess(result, url);
					}else {
						if (result.getMessage()!=null) {
							listener.onError(result.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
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
	public void cancelProduct(JSONObject params,
			final OnProductListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/cancelcollectproduct");
		// Mirrors collectProduct against cancelcollectproduct, with the same Result bean and the
		// same two-argument success callback.
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/cancelcollectproduct", params, Result.class, new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				if (result!=null) {
					if (result.getCode()!=null&&result.getCode()==0) {
						listener.onSuccess(result, url);
					}else {
						if (result.getMessage()!=null) {
							listener.onError(result.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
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
	public void addShopCar(JSONObject params,final  OnProductListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/addcart");
		// Parses into Result like collectProduct, but success goes to the one-argument onSuccess
		// without the url tag.
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/addcart", params, Result.class, new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				if (result!=null) {
					if (result.getCode()!=null&&result.getCode()==0) {
						listener.onSuccess(result);
					}else {
						if (result.getMessage()!=null) {
							listener.onError(result.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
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
	public void addHistory(JSONObject params, final OnProductListener listener) {
		final String url=PublicUtils.substring("https://api.example/shop-web/app/addhistory");
		// Parses into Result and, like collectProduct, passes the url tag on success.
		VolleyRequest.newGsonRequest("https://api.example/shop-web/app/addhistory", params, Result.class, new Response.Listener<Result>() {

			@Override
			public void onResponse(Result result) {
				if (result!=null) {
					if (result.getCode()!=null&&result.getCode()==0) {
						listener.onSuccess(result,url);
					}else {
						if (result.getMessage()!=null) {
							listener.onError(result.getMessage(),url);
						}else {
							listener.onError("null", url);
						}
					}
				}else {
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

}
