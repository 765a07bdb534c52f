/*
 * Declares callbacks for error, loading and hide, and five setters receiving a Card list, a
 * HotBrand, a Classify, a CardDetail and a CardBrand; the last one is named for brands by
 * classify.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.Card;
import com.selritra.longran.model.bean.CardBrand;
import com.selritra.longran.model.bean.CardDetail;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.HotBrand;

public interface CardView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setCardList(Card card);

    void setBrand(HotBrand brand);

    void setClassify(Classify classify);

    void setCardDetail(CardDetail cardDetail);

    void setBrandByClassify(CardBrand cardBrand);
}
