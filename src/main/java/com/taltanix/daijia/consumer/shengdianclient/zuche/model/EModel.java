/*
 * Builds Rx requests for creating a rental order, reading rental settings and finding nearby
 * shops. Each runs on the IO scheduler, passes through RxSchedulers.sTransformer and is observed
 * on the Android main thread. Unlike the other models in this package, it implements no contract
 * interface, so callers hold the concrete class.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.model;

import com.taltanix.daijia.consumer.shengdianclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.shengdianclient.zuche.api.Api;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EModel {
    public Observable<Object> createRentOrder(RentParameter p) {
        // Fields of the parameter object are spread by position into the service call, so their
        // order must match the service signature exactly. Swapping two fees of the same type would
        // still compile but send wrong values. A null p throws NullPointerException here, before
        // any Observable exists.
        return Api.getInstance().zuCheService.createRentOrder(p.takeCarWay, p.backCarWay, p.rentTime, p.shopId, p.shopName, p.category, p.bookTime,
                p.passengerId, p.passengerName, p.passengerPhone, p.passengerPhoneUse, p.companyId, p.companyName,
                p.gasFee, p.noDeductible, p.driverFee, p.safetySeatFee, p.insurance, p.remoteBackFee, p.gpsFee,
                p.peccancyFee, p.memo, p.rentFee, p.totalFee, p.startLng, p.startLat, p.endLng, p.endLat,
                p.startAddress, p.endAddress, p.vehicle, p.takeCarFee, p.backCarFee, p.takeCarDis, p.backCarDis, p.counterFee,p.payType, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RentConfig> getRentSetting() {
        return Api.getInstance().zuCheService.getRentConfig("YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RentStore> queryRentShop(final double lat, final double lng, String cityName) {
        return Api.getInstance().zuCheService.queryNearShop(lat, lng, cityName, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
