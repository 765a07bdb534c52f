/*
 * Declares callbacks for error, loading and hide, and thirteen setters that each receive one typed
 * result. The types include MainAd, News, MainButton, MainLun, Case, Wonder, HotProduct, HotBrand,
 * Unite, Seckill and HomeArticle.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.Case;
import com.selritra.longran.model.bean.HomeArticle;
import com.selritra.longran.model.bean.HotBrand;
import com.selritra.longran.model.bean.HotProduct;
import com.selritra.longran.model.bean.MainAd;
import com.selritra.longran.model.bean.MainButton;
import com.selritra.longran.model.bean.MainLun;
import com.selritra.longran.model.bean.News;
import com.selritra.longran.model.bean.PromotionIndex;
import com.selritra.longran.model.bean.Seckill;
import com.selritra.longran.model.bean.Unite;
import com.selritra.longran.model.bean.Wonder;

public interface MainView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setMainAd(MainAd mainAd);

    void setNews(News news);

    void setMainButton(MainButton mainButton);

    void setLunImage(MainLun lunImage);

    void setCase(Case caseInfo);

    /**
     * setFriend and setPayment both take PromotionIndex, so an implementer tells the two results
     * apart only by which method is called.
     */
    void setFriend(PromotionIndex promotionIndex);

    void setPayment(PromotionIndex promotionIndex);

    void setWoder(Wonder wonder);

    void setHotProduct(HotProduct hotProduct);

    void setHotBrand(HotBrand hotBrand);

    void setUnitePromotion(Unite unite);

    void setSeckill(Seckill seckill);

    void setArticle(HomeArticle article);

}
