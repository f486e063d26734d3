/*
 * pid holds the id of the RentProperty that was queried.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.entry;

/**
 * A filter option under the property pid.
 */
public class RentScreen {
    public long id;
    public long pid;
    public String name;
}
