/*
 * Handles product evaluations: loading the product to evaluate, submitting an evaluation,
 * uploading images, and loading evaluation counts and lists. Each method sends its parameters
 * through VolleyRequest.newGsonRequest, has Gson fill a bean, and reports to OnCommentListener. A
 * code of 0 means success; other codes become onError with the server message or "null", plus the
 * url derived from the endpoint. Two methods differ: addComment passes url to onSuccess as well,
 * and uploadImageList sends a JSONArray body and checks only that a bean came back. No fields are
 * kept, so calls are independent of each other.
 */
package com.selritra.longran.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selritra.longran.model.CommentModel;
import com.selritra.longran.model.bean.Comment;
import com.selritra.longran.model.bean.CommentNum;
import com.selritra.longran.model.bean.CommentProduct;
import com.selritra.longran.model.bean.ImageList;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.listener.OnCommentListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.VolleyRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentModelImpl implements CommentModel {

    /**
     * Loads the product for evaluation into CommentProduct. The boxed code is null-checked before
     * it is compared to zero, and a non-zero code with no message is reported as "null".
     */
    @Override
    public void loadCommentProduct(JSONObject params, final OnCommentListener listener) {
        // url is passed to onError only; the request uses the literal address directly.
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/getonproductforevaluation");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/getonproductforevaluation",
                params,
                CommentProduct.class,
                new Response.Listener<CommentProduct>() {
                    @Override
                    public void onResponse(CommentProduct commentProduct) {
                        if (commentProduct != null) {
                            if (commentProduct.getCode() != null && commentProduct.getCode() == 0) {
                                listener.onSuccess(commentProduct);
                            } else if (commentProduct.getMessage() != null) {
                                listener.onError(commentProduct.getMessage(), url);
                            } else {
                                listener.onError("null", url);
                            }
                        } else {
                            listener.onError("null", url);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley failures arrive here, and error.toString() supplies the exception
                        // class name and message.
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }

    /**
     * Submits an evaluation and maps the reply into the generic Result bean.
     */
    @Override
    public void addComment(JSONObject params, final OnCommentListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/addevaluation");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/addevaluation",
                params,
                Result.class,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            if (result.getCode() != null && result.getCode() == 0) {
                                // Unlike the other methods here, success calls the two-argument
                                // onSuccess. The listener therefore receives on success the same
                                // url value that every error carries, along with the whole Result,
                                // message included.
                                listener.onSuccess(result, url);
                            } else if (result.getMessage() != null) {
                                listener.onError(result.getMessage(), url);
                            } else {
                                listener.onError("null", url);
                            }
                        } else {
                            listener.onError("null", url);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }

    /**
     * Takes a JSONArray rather than a JSONObject as the request body. The contents of each element
     * are passed through untouched by this class.
     */
    @Override
    public void uploadImageList(JSONArray params, final OnCommentListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/common/updoadimgbase64ForImgList");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/common/updoadimgbase64ForImgList",
                params,
                ImageList.class,
                new Response.Listener<ImageList>() {
                    @Override
                    public void onResponse(ImageList imageList) {
                        // No code or message is checked: any bean Gson produces counts as success
                        // whatever its contents, and only a null bean gives onError("null", url).
                        if (imageList != null) {
                            listener.onSuccess(imageList);
                        } else {
                            listener.onError("null", url);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }

    /**
     * Loads evaluation counts into CommentNum with the usual code-0 check. For example, code 0
     * gives onSuccess(commentNum), and code 7 without a message gives onError("null", url).
     */
    @Override
    public void loadCommentNum(JSONObject params, final OnCommentListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/getevaluationnum");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/getevaluationnum",
                params,
                CommentNum.class,
                new Response.Listener<CommentNum>() {
                    @Override
                    public void onResponse(CommentNum commentNum) {
                        if (commentNum != null) {
                            if (commentNum.getCode() != null && commentNum.getCode() == 0) {
                                listener.onSuccess(commentNum);
                            } else if (commentNum.getMessage() != null) {
                                listener.onError(commentNum.getMessage(), url);
                            } else {
                                listener.onError("null", url);
                            }
                        } else {
                            listener.onError("null", url);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }

    /**
     * Loads the evaluations themselves into Comment. A null code that comes with a message still
     * counts as failure and reports that message.
     */
    @Override
    public void loadCommentList(JSONObject params, final OnCommentListener listener) {
        final String url = PublicUtils.substring("https://www.shop.example/shop-web/app/getevaluation");
        VolleyRequest.newGsonRequest(
                "https://www.shop.example/shop-web/app/getevaluation",
                params,
                Comment.class,
                new Response.Listener<Comment>() {
                    @Override
                    public void onResponse(Comment comment) {
                        if (comment != null) {
                            if (comment.getCode() != null && comment.getCode() == 0) {
                                listener.onSuccess(comment);
                            } else if (comment.getMessage() != null) {
                                listener.onError(comment.getMessage(), url);
                            } else {
                                listener.onError("null", url);
                            }
                        } else {
                            listener.onError("null", url);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error.toString(), url);
                    }
                }
        );
    }
}
