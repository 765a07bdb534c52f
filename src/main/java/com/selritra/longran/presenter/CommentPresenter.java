/*
 * Declares product-review requests. Four take a JSONObject, but getUploadImageList alone takes a
 * JSONArray, so callers must build the upload list as an array.
 */
package com.selritra.longran.presenter;

import org.json.JSONArray;
import org.json.JSONObject;

public interface CommentPresenter {
    /**
     * 获取单个产品整体评价数量
     */
    void getCommentNum(JSONObject json);

    /**
     * 获取产品的评价列表
     */
    void getCommentList(JSONObject json);

    /**
     * 获取添加评论信息
     */
    void getAddComment(JSONObject json);

    /**
     * 获取商品的评价信息
     */
    void getCommentProduct(JSONObject json);

    /**
     * 获取订单详情页面图片上传列表
     */
    void getUploadImageList(JSONArray jsonArray);
}
