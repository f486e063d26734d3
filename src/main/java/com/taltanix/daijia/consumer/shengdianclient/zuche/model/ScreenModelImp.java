/*
 * Supplies filter data: all rental properties, and the screen options under a given parent id.
 * Both requests run on the IO scheduler, pass through RxSchedulers.sTransformer2 and emit lists on
 * the Android main thread, with a fixed key string added to each call.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.model;

import com.taltanix.daijia.consumer.shengdianclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.shengdianclient.zuche.api.Api;
import com.taltanix.daijia.consumer.shengdianclient.zuche.contract.ScreenContract;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScreenModelImp implements ScreenContract.ScreenModel {

    @Override
    public Observable<List<RentProperty>> queryAllProperty() {
        return Api.getInstance().zuCheService.queryAllProperty("YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<RentScreen>> queryRentScreen(long pid) {
        // The key string comes before pid in this service call, and pid is a primitive long, so it
        // cannot be null.
        return Api.getInstance().zuCheService.queryRentScreen("YOUR_APP_KEY",pid)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
