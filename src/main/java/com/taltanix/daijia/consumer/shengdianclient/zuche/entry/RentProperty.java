/*
 * id is what queryRentScreen takes as pid to list this property's options.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.entry;

/**
 * A filter property, such as the car type; its screens are its options.
 */
public class RentProperty {
    public long id;
    public String name;
}
