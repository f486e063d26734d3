/*
 * The car-list model. queryRentCar mirrors ZuCheService.queryRentCar without appKey and returns
 * the unwrapped Page, and queryRealName returns the RealNameResult itself rather than the
 * envelope.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.contract;

import com.taltanix.daijia.consumer.shengdianclient.http.Page;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentCar;

import rx.Observable;

public interface CarContract {
    interface CarModel {
        Observable<Page<RentCar>> queryRentCar(Long typeId, Long brandId, Long displacementId, Long transmissionId, Long price,
                                               Long seat, int page, int rows, Long shopId, Double lat, Double lng);

        Observable<RealNameResult> queryRealName(String phone);
    }
}
