/*
 * Wraps two rental-service calls, the filtered car listing and the real-name lookup by phone, in
 * Rx pipelines. Each request starts on the IO scheduler, passes through RxSchedulers.sTransformer
 * and is delivered on the Android main thread. Both methods add a fixed key string as the final
 * service argument.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.model;

import com.taltanix.daijia.consumer.shengdianclient.http.Page;
import com.taltanix.daijia.consumer.shengdianclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.shengdianclient.zuche.api.Api;
import com.taltanix.daijia.consumer.shengdianclient.zuche.contract.CarContract;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentCar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarModelImp implements CarContract.CarModel {

    @Override
    public Observable<Page<RentCar>> queryRentCar(Long typeId, Long brandId, Long displacementId, Long transmissionId, Long price,
                                                  Long seat, int page, int rows, Long shopId, Double lat, Double lng) {
        // The boxed filters, null included, are forwarded unchanged, and page and rows get no
        // defaults or range checks here.
        return Api.getInstance().zuCheService.queryRentCar(typeId,brandId,displacementId,transmissionId,price,seat,
                page,rows,shopId,lat,lng,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RealNameResult> queryRealName(String phone) {
        return Api.getInstance().zuCheService.queryRealName(phone,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
