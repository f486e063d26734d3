/*
 * The order-list model: from a phone, a passengerId and paging numbers it returns an unwrapped
 * Page of orders, without taking appKey.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.contract;

import com.taltanix.daijia.consumer.shengdianclient.http.Page;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentOrder;

import rx.Observable;

public interface OrderManageContract {
    interface OrderMangeModel {
        Observable<Page<RentOrder>> getOrders(String phone, long passengerId, int startPage, int maxResult);
    }
}
