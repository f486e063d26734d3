/*
 * Loads the list of Rule entries by asking the rental service for categories under a fixed parent
 * id. The request runs on the IO scheduler, passes through sTransformer2 and emits on the Android
 * main thread.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.model;

import com.taltanix.daijia.consumer.shengdianclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.shengdianclient.zuche.api.Api;
import com.taltanix.daijia.consumer.shengdianclient.zuche.contract.RuleContract;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.Rule;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RuleModel implements RuleContract.RuleModel {
    @Override
    public Observable<List<Rule>> queryRules() {
        // The id 4 is hard-coded, so callers cannot request a different category set through this
        // model.
        return Api.getInstance().zuCheService.selectCategoryByPid(4,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
