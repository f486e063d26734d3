/*
 * Gson fills id and name by field name from each row of queryRentCar's page.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.entry;

/**
 * A car that a shop rents out.
 */
public class RentCar {
    public long id;
    public String name;
}
