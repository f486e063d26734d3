/*
 * Gives the order-details screen two Rx requests keyed by order id: cancelling a rental order and
 * querying the RentStore record returned by the phone query. Each subscribes on the IO scheduler,
 * runs RxSchedulers.sTransformer and emits on the Android main thread.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.model;

import com.taltanix.daijia.consumer.shengdianclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.shengdianclient.zuche.api.Api;
import com.taltanix.daijia.consumer.shengdianclient.zuche.contract.ZuOrderDetailsContract;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailsModel implements ZuOrderDetailsContract.OrderDetailsModel {
    @Override
    public Observable<Object> cancelRentOrder(long orderId) {
        // The order id is a primitive long, so it cannot arrive as null, and the fixed key string
        // follows it as the last service argument.
        return Api.getInstance().zuCheService.cancelRentOrder(orderId, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<RentStore> queryPhone(long orderId) {
        return Api.getInstance().zuCheService.queryPhone(orderId, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
