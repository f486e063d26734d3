/*
 * Each call form-posts an order id and an amount and gets the envelope back. The calls differ only
 * in the data type: raw JSON, an APay, or an untyped body.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.api;

import com.taltanix.daijia.consumer.shengdianclient.http.HttpResult;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.APay;
import com.google.gson.JsonElement;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Paying a rental order: WeChat Pay, Alipay, or the balance (prePay).
 */
public interface PayService {
    /**
     * money is posted as the double's text, so 25.5 goes as money=25.5.
     */
    @FormUrlEncoded
    @POST("api/pay/wxPay")
    Observable<HttpResult<JsonElement>> wxPay(@Field("id") long id, @Field("money") double money);

    @FormUrlEncoded
    @POST("api/pay/alipayPay")
    Observable<HttpResult<APay>> alipayPay(@Field("id") long id, @Field("money") double money);

    @FormUrlEncoded
    @POST("api/pay/prePay")
    Observable<HttpResult<Object>> prePay(@Field("id") long id, @Field("money") double money);
}
