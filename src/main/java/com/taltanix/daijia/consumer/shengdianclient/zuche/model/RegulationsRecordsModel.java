/*
 * Fetches the list of records for a customer id from the rental service, running the request on
 * the IO scheduler and delivering the list on the Android main thread.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.model;

import com.taltanix.daijia.consumer.shengdianclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.shengdianclient.zuche.api.Api;
import com.taltanix.daijia.consumer.shengdianclient.zuche.contract.RegulationsRecordsContract;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentRecord;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegulationsRecordsModel implements RegulationsRecordsContract.RegulationRecordsModel {
    @Override
    public Observable<List<RentRecord>> queryRentRecords(long customerId) {
        // The key string comes first here. sTransformer2 is the variant that every List-returning
        // query in this package applies.
        return Api.getInstance().zuCheService.queryRegulationsRecords("YOUR_APP_KEY",customerId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
