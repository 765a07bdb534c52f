/*
 * Links a card screen to CardModelImpl. Each of the five get methods shows the loading indicator
 * and hands its JSON request to the model, with this presenter as the listener. Each callback
 * hides the indicator before passing its result to one CardView setter. The onSuccess overloads
 * are chosen by result type, so no url check is needed here.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.CardModel;
import com.selritra.longran.model.bean.Card;
import com.selritra.longran.model.bean.CardBrand;
import com.selritra.longran.model.bean.CardDetail;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.HotBrand;
import com.selritra.longran.model.impl.CardModelImpl;
import com.selritra.longran.presenter.CardPresenter;
import com.selritra.longran.presenter.listener.OnCardListener;
import com.selritra.longran.view.interview.CardView;

import org.json.JSONObject;

public class CardPresenterImpl implements CardPresenter, OnCardListener {

    private CardView cardView;
    /**
     * Built in the constructor. All five requests share this one model instance.
     */
    private CardModel cardModel;

    public CardPresenterImpl(CardView cardView) {
        this.cardView = cardView;
        cardModel = new CardModelImpl();
    }

    @Override
    public void onError(String error, String url) {
        cardView.hideLoading();
        cardView.showError(error, url);
    }

    @Override
    public void onSuccess(Card card) {
        cardView.hideLoading();
        cardView.setCardList(card);
    }

    @Override
    public void onSuccess(CardDetail cardDetail) {
        cardView.hideLoading();
        cardView.setCardDetail(cardDetail);
    }

    @Override
    public void onSuccess(Classify classify) {
        cardView.hideLoading();
        cardView.setClassify(classify);
    }

    @Override
    public void onSuccess(HotBrand hotBrand) {
        cardView.hideLoading();
        cardView.setBrand(hotBrand);
    }

    /**
     * CardBrand reaches the view through setBrandByClassify. That setter is separate from
     * setBrand, which takes HotBrand.
     */
    @Override
    public void onSuccess(CardBrand cardBrand) {
        cardView.hideLoading();
        cardView.setBrandByClassify(cardBrand);
    }

    @Override
    public void getCardList(JSONObject jsonObject) {
        // Loading is shown before the request leaves, so the hideLoading from a quick answer
        // always comes after it.
        cardView.showLoading();
        cardModel.loadCardList(jsonObject, this);
    }

    @Override
    public void getCardDetail(JSONObject jsonObject) {
        cardView.showLoading();
        cardModel.loadCardDetail(jsonObject, this);
    }

    @Override
    public void getClassify(JSONObject jsonObject) {
        cardView.showLoading();
        cardModel.loadClassify(jsonObject, this);
    }

    @Override
    public void getBrand(JSONObject jsonObject) {
        cardView.showLoading();
        cardModel.loadBrand(jsonObject, this);
    }

    @Override
    public void getBrandByClassify(JSONObject jsonObject) {
        cardView.showLoading();
        cardModel.loadBrandByClassify(jsonObject, this);
    }
}
