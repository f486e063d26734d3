/*
 * Rule model: unlike selectCategoryByPid, queryRules takes no pid parameter.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.contract;

import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.Rule;

import java.util.List;

import rx.Observable;

public interface RuleContract {
    interface RuleModel {
        Observable<List<Rule>> queryRules();
    }
}
