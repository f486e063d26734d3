package com.taltanix.daijia.consumer.shengdianclient.zuche.entry;

/**
 * A car that a shop rents out; typeId and brandId are filter screens' ids.
 */
public class RentCar {
    public long id;
    public String name;
    public long shopId;
    public long typeId;
    public long brandId;
}
