/*
 * Filter model in two steps: queryAllProperty lists the properties, then queryRentScreen lists one
 * property's options, using its id as pid.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.contract;

import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;

public interface ScreenContract {
    interface ScreenModel {
        Observable<List<RentProperty>> queryAllProperty();

        Observable<List<RentScreen>> queryRentScreen(long pid);
    }
}
