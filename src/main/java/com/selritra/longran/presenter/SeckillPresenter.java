/*
 * Declares five seckill requests: times, products, reminders, and adding or cancelling a reminder.
 * Each takes a JSONObject and returns void.
 */
package com.selritra.longran.presenter;

import org.json.JSONObject;

public interface SeckillPresenter {
    /**
     * 获取秒杀时间
     */
    void getSeckillTiem(JSONObject json);

    /**
     * 获取秒杀商品
     */
    void getSeckillProduct(JSONObject json);

    /**
     * 获取秒杀提醒
     */
    void getSeckillNote(JSONObject json);

    /**
     * 添加秒杀提醒
     */
    void getAddSeckillNote(JSONObject json);

    /**
     * 取消秒杀提醒
     */
    void getCancelSeckillNote(JSONObject json);
}
