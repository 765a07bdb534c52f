/*
 * Callback for a tapped article, identified by its id.
 */
package com.selritra.longran.view.listener.inteface;

public interface ArticleInterFace {
    void checkArticleItem(Integer id);
}
