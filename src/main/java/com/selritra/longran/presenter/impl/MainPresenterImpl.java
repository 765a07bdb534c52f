/*
 * Connects the home screen view to its data model. Each get method shows the view's loading
 * indicator and hands the request JSON to a MainModelImpl, passing this presenter as the
 * OnMainListener so results come back through onError or one of the typed onSuccess overloads.
 * Every callback hides the loading indicator and then passes its entity to the matching view
 * setter. Loading is not counted per request, so when several home sections are requested together
 * the first callback to arrive hides the indicator. The view and model fields are the only state.
 */
package com.selritra.longran.presenter.impl;

import com.selritra.longran.model.MainModel;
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
import com.selritra.longran.model.impl.MainModelImpl;
import com.selritra.longran.presenter.MainPresenter;
import com.selritra.longran.presenter.listener.OnMainListener;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.interview.MainView;

import org.json.JSONObject;

/**
 * 首页
 */

public class MainPresenterImpl implements MainPresenter,OnMainListener {

    /**
     * Receives every loading, error and data call. It is set once in the constructor and used by
     * every method, so it must not be null.
     */
    private MainView mainView;
    /**
     * Built in the constructor rather than passed in, so each presenter owns its own model
     * instance and the model cannot be swapped from outside.
     */
    private MainModel mainModel;

    public MainPresenterImpl(MainView mainView){

        this.mainView = mainView;

        mainModel = new MainModelImpl();

    }

    /**
     * The JSON goes through unchanged. This presenter neither reads nor validates it, so its
     * contents are whatever the model's request needs.
     */
    @Override
    public void getLun(JSONObject json){
        mainView.showLoading();

        mainModel.loadLun(json,this);
    }
    @Override
    public void getButton(JSONObject json){
        mainView.showLoading();

        mainModel.loadMainButton(json,this);
    }
    @Override
    public void getNews(JSONObject json){
        mainView.showLoading();

        mainModel.loadNews(json,this);
    }
    @Override
    public void getUnite(JSONObject json){
        mainView.showLoading();

        mainModel.loadUnitePromotion(json,this);
    }
    @Override
    public void getWonder(JSONObject json){
        mainView.showLoading();

        mainModel.loadWonder(json,this);
    }
    @Override
    public void getSeckill(JSONObject json){
        mainView.showLoading();

        mainModel.loadSeckill(json,this);
    }
    @Override
    public void getCase(JSONObject json){
        mainView.showLoading();

        mainModel.loadCase(json,this);
    }
    @Override
    public void getArticle(JSONObject json){
        mainView.showLoading();

        mainModel.loadArticle(json,this);
    }
    @Override
    public void getHotBrand(JSONObject json){
        mainView.showLoading();

        mainModel.loadHotBrand(json,this);
    }
    @Override
    public void getHotProduct(JSONObject json){
        mainView.showLoading();

        mainModel.loadHotProduct(json,this);
    }
    @Override
    public void getMainAd(JSONObject json){
        mainView.showLoading();

        mainModel.loadMainAd(json,this);
    }
    @Override
    public void getPromotionFriend(JSONObject json){
        mainView.showLoading();

        mainModel.loadPromotionFriend(json,this);
    }
    @Override
    public void getPromotionPayment(JSONObject json){
        mainView.showLoading();

        mainModel.loadPromotionPayment(json,this);
    }

    /**
     * Every request shares this one error path. The url argument is what tells the view which call
     * failed.
     */
    @Override
    public void onError(String msg,String url) {
        mainView.hideLoading();
        mainView.showError(msg,url);
    }

    /**
     * Java picks the overload by the entity's static type. Each model load must therefore report
     * with the bean type that belongs to the view setter it should reach.
     */
    @Override
    public void onSuccess(MainLun entity) {
        mainView.hideLoading();
        mainView.setLunImage(entity);
    }
    @Override
    public void onSuccess(MainButton entity) {
        mainView.hideLoading();
        mainView.setMainButton(entity);
    }
    @Override
    public void onSuccess(News entity) {
        mainView.hideLoading();
        mainView.setNews(entity);
    }
    @Override
    public void onSuccess(MainAd entity) {
        mainView.hideLoading();
        mainView.setMainAd(entity);
    }
    @Override
    public void onSuccess(Unite entity) {
        mainView.hideLoading();
        mainView.setUnitePromotion(entity);
    }
    @Override
    public void onSuccess(Wonder entity) {
        mainView.hideLoading();
        mainView.setWoder(entity);
    }

    @Override
    public void onSuccess(Seckill entity) {
        mainView.hideLoading();
        mainView.setSeckill(entity);
    }

    @Override
    public void onSuccess(Case entity) {
        mainView.hideLoading();
        mainView.setCase(entity);
    }

    @Override
    public void onSuccess(HomeArticle entity) {
        mainView.hideLoading();
        mainView.setArticle(entity);
    }

    @Override
    public void onSuccess(HotBrand entity) {
        mainView.hideLoading();
        mainView.setHotBrand(entity);
    }

    @Override
    public void onSuccess(HotProduct entity) {
        mainView.hideLoading();
        mainView.setHotProduct(entity);
    }

    /**
     * Both promotion button requests return a PromotionIndex, so only the url separates them.
     */
    @Override
    public void onSuccess(PromotionIndex entity,String url) {
        // If the url matches neither endpoint, the loading indicator is still hidden but no view
        // setter is called.
        mainView.hideLoading();
        // The url the model reports must equal, exactly, the value PublicUtils.substring returns
        // for the fixed endpoint. The url must not be null, because equals is called on it.
        if(url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/getcrowdfundingbutton"))){
            mainView.setPayment(entity);
        }else if(url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/getfriendbutton"))){
            mainView.setFriend(entity);
        }
    }
}
