/*
 * Gson reads each order row into these fields. degree and comments have the same names as
 * rateRentOrder's fields.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.entry;

/**
 * A rental order; status is "unpaid" or "cancelled".
 */
public class RentOrder {
    public long id;
    public String shopName;
    public double totalFee;
    public String status;
    public double degree;
    public String comments;
}
