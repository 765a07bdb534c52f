/*
 * Callbacks for seckill requests: success overloads for time, product and note beans, a Result
 * with a resultType string, and an error path with a message and url.
 */
package com.selritra.longran.presenter.listener;

import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SeckillNote;
import com.selritra.longran.model.bean.SeckillProduct;
import com.selritra.longran.model.bean.SeckillTime;

public interface OnSeckillListener {

	void onSuccess(SeckillTime seckillTime);

	void onSuccess(SeckillProduct seckillProduct);

	void onError(String message, String url);

    void onSuccess(SeckillNote note);

    void onSuccess(Result result, String resultType);
}
