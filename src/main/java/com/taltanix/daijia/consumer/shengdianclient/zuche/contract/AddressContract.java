/*
 * Nests CSCModel, which declares no methods, so any class can implement it.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.contract;

public interface AddressContract {
    interface CSCModel {
    }
}
