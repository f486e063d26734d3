/*
 * Its seven fields have the same names as insertInforMation's form fields, so a queried result can
 * be sent back field for field.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.entry;

/**
 * A passenger's real-name data, kept by phone.
 */
public class RealNameResult {
    public String passengerPhone;
    public String idcardName;
    public String idcardString;
    public String driverLicenseString;
    public String idcardPositivePhoto;
    public String idcardBackPhoto;
    public String driverLicensePhoto;
}
