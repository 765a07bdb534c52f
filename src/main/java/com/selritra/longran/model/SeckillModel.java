/*
 * Declares seckill operations: loading times, notes, and products, and adding or cancelling a
 * note. Every method is void and takes a JSONObject and an OnSeckillListener.
 */
package com.selritra.longran.model;

import com.selritra.longran.presenter.listener.OnSeckillListener;

import org.json.JSONObject;

public interface SeckillModel {

    void loadSeckillTime(JSONObject jsonObject, OnSeckillListener listener);

    void loadSeckillNote(JSONObject jsonObject, OnSeckillListener listener);

    void loadSeckillProduct(JSONObject jsonObject, OnSeckillListener listener);

    void addSeckillNote(JSONObject jsonObject, OnSeckillListener listener);

    void cancelSeckillNote(JSONObject jsonObject, OnSeckillListener listener);

}
