/*
 * Callbacks for opening a collected article by id and position, and for changing an item's check
 * state.
 */
package com.selritra.longran.view.listener.inteface;

import com.selritra.longran.model.bean.CollectArticle;

public interface CollectArticleInterFace {
    void checkArticleItem(Integer id, Integer position);
    void checkChangeItem(Integer id, CollectArticle.CollectArticleResult.CollectArticleData changeCheck);
}
