/*
 * Declares error and loading callbacks and setters for SeckillTime, SeckillProduct and SeckillNote
 * data. Two more setters take a Result for adding and for cancelling a note.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SeckillNote;
import com.selritra.longran.model.bean.SeckillProduct;
import com.selritra.longran.model.bean.SeckillTime;

/**
 * 秒杀
 *
 */
public interface SeckillView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setSeckillTime(SeckillTime seckill);

    void setSeckillProduct(SeckillProduct seckillProduct);

    void setSeckillNote(SeckillNote seckillNote);

    void setAddSeckillNote(Result result);

    void setCancelSeckillNote(Result result);

}
