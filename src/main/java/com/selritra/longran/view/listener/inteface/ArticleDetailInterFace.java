/*
 * Single no-argument callback for an article child action.
 */
package com.selritra.longran.view.listener.inteface;

public interface ArticleDetailInterFace {
    void checkArticleChild();
}
