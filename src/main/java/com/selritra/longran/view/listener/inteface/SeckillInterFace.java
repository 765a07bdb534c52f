/*
 * Seckill callbacks: open a product by id with an end value, press a note product's button, pick a
 * time slot by position, or press a product's button by position.
 */
package com.selritra.longran.view.listener.inteface;

import com.selritra.longran.model.bean.SeckillNote;
import com.selritra.longran.model.bean.SeckillProduct;
import com.selritra.longran.model.bean.SeckillTime;

public interface SeckillInterFace {
    void checkProduct(Integer id, int end);
    void checkNoteBtn(SeckillNote.SeckillNoteData.SeckillNoteProduct product);
    void checkTime(SeckillTime.SeckillTimeData dataSeckillTime, int position);
    void checkProductBtn(SeckillProduct.SeckillProductResult.SeckillProductData product, int position);
}
