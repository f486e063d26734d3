/*
 * Payment model that returns unwrapped data. wxPay returns an org.json JSONObject, whereas
 * PayService.wxPay delivers a Gson JsonElement.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.contract;

import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.APay;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentOrder;

import org.json.JSONObject;

import rx.Observable;

public interface PayContract {
    interface PayModel {
        Observable<JSONObject> wxPay(long id, double money);

        Observable<APay> alipay(long id, double money);

        Observable<Object> payment(long id, double money);

        Observable<RentOrder> queryRentOrderById(long id);
    }
}
