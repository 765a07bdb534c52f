/*
 * Declares error and loading callbacks plus seventeen setters. Eleven take one typed result for
 * detail, brand, params, graphic, attribute, filter, case or classify data. Two take a Product,
 * and four take a Result, two of them with an extra String.
 */
package com.selritra.longran.view.interview;

import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.Filter;
import com.selritra.longran.model.bean.Graphic;
import com.selritra.longran.model.bean.HotBrand;
import com.selritra.longran.model.bean.Product;
import com.selritra.longran.model.bean.ProductAttrs;
import com.selritra.longran.model.bean.ProductBrand;
import com.selritra.longran.model.bean.ProductCase;
import com.selritra.longran.model.bean.ProductDetail;
import com.selritra.longran.model.bean.ProductParams;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SecondProductAttrs;
import com.selritra.longran.model.bean.SelectAttrs;

/**
 * 产品
 *
 */
public interface ProductView{
    void showError(String error, String url);

    void showLoading();

    void hideLoading();

    void setSecondProductAttrs(SecondProductAttrs secondProductAttrs);

    void setProductDetail(ProductDetail product);

    void setProductBrand(ProductBrand productBrand);

    void setProductParams(ProductParams productParams);

    void setProductGraphic(Graphic graphic);

    void setProductAttrs(ProductAttrs productAttrs);

    void setHotBrand(HotBrand hot);

    void setProductFilter(Filter filter);

    void setProductCase(ProductCase productCase);

    void setSelectAttrs(SelectAttrs selectAttrs);

    void setClassify(Classify classify);

    /**
     * Receives a String info alongside the Product, unlike setDefaultPush, which takes the Product
     * alone.
     */
    void setSearchProduct(Product product, String info);

    void setDefaultPush(Product product);

    void setAddHistory(Result result);

    /**
     * setCollectProduct and setCancelProduct share one signature, a Result plus a String, so the
     * method called is what separates the two outcomes.
     */
    void setCollectProduct(Result result, String info);

    void setCancelProduct(Result result, String info);

    void setAddShopCar(Result result);
}
