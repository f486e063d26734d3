/*
 * Violation-record model: returns a customer's records as an unwrapped plain list, without taking
 * appKey.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.contract;

import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentRecord;

import java.util.List;

import rx.Observable;

public interface RegulationsRecordsContract {
    interface RegulationRecordsModel {
        Observable<List<RentRecord>> queryRentRecords(long customerId);
    }
}
