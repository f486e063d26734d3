/*
 * Loads one page of rental orders matched by phone and passenger id. The request runs on the IO
 * scheduler, and the Page reaches subscribers on the Android main thread after
 * RxSchedulers.sTransformer.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.model;

import com.taltanix.daijia.consumer.shengdianclient.http.Page;
import com.taltanix.daijia.consumer.shengdianclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.shengdianclient.zuche.api.Api;
import com.taltanix.daijia.consumer.shengdianclient.zuche.contract.OrderManageContract;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentOrder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderMangeModel implements OrderManageContract.OrderMangeModel {
    @Override
    public Observable<Page<RentOrder>> getOrders(String phone, long passengerId, int startPage, int maxResult) {
        // startPage and maxResult pass straight through without bounds checks, so paging values
        // reach the service exactly as the caller gave them.
        return  Api.getInstance().zuCheService.queryRentOrders(phone, passengerId, startPage, maxResult, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
