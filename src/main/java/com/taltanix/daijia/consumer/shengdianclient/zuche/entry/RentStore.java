/*
 * queryNearShop and queryPhone return it singly, and queryRentShops returns it paged.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.entry;

/**
 * A rental shop; distance is in km from the point the query gave.
 */
public class RentStore {
    public long id;
    public String name;
    public String phone;
    public double distance;
}
