/*
 * The four fees have the same names as createRentOrder's fields and RentParameter's fields.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.entry;

/**
 * The rent settings: the fees of the extras a renter may choose.
 */
public class RentConfig {
    public double noDeductible;
    public double driverFee;
    public double safetySeatFee;
    public double insurance;
}
