/*
 * Submits a rating for a rental order, made of a numeric degree and comment text, to the rental
 * service. The request runs on the IO scheduler, passes through RxSchedulers.sTransformer, and its
 * untyped result is delivered on the Android main thread without local checks on degree or
 * comments.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.model;

import com.taltanix.daijia.consumer.shengdianclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.shengdianclient.zuche.api.Api;
import com.taltanix.daijia.consumer.shengdianclient.zuche.contract.RentEstimateContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RentEstimateModelImp implements RentEstimateContract.RentEstimateModel {
    @Override
    public Observable<Object> rate(long id, double degree, String comments) {
        return Api.getInstance().zuCheService.rateRentOrder(id, degree, comments, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
