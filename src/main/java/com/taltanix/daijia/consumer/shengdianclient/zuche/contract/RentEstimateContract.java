/*
 * Rating model: rate mirrors rateRentOrder without appKey.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.contract;

import rx.Observable;

public interface RentEstimateContract {
    interface RentEstimateModel {
        Observable<Object> rate(long id, double degree, String comments);
    }
}
