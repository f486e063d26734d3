/*
 * Empty model that satisfies AddressContract.CSCModel and declares no members.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.model;

import com.taltanix.daijia.consumer.shengdianclient.zuche.contract.AddressContract;

public class AddressModel implements AddressContract.CSCModel {
}
