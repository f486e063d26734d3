/*
 * Every field is boxed, so a field left unset stays null and createRentOrder leaves it out of the
 * form. The fields follow createRentOrder's parameters in the same order, so adding or moving one
 * means changing both places in step.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.entry;

/**
 * What createRentOrder sends: ways and fees of taking and returning the car, the passenger, the car.
 */
public class RentParameter {
    public Integer takeCarWay;
    public Integer backCarWay;
    /**
     * A whole number; TestBackend books with 2.
     */
    public Integer rentTime;
    public Long shopId;
    public String shopName;
    public String category;
    public Long bookTime;
    public Long passengerId;
    public String passengerName;
    public String passengerPhone;
    public String passengerPhoneUse;
    public Long companyId;
    public String companyName;
    public Double gasFee;
    public Double noDeductible;
    public Double driverFee;
    public Double safetySeatFee;
    public Double insurance;
    public Double remoteBackFee;
    public Double gpsFee;
    public Double peccancyFee;
    public String memo;
    public Double rentFee;
    public Double totalFee;
    public Double startLng;
    public Double startLat;
    public Double endLng;
    public Double endLat;
    public String startAddress;
    public String endAddress;
    /**
     * The car's id as a Long; TestBackend sets 101.
     */
    public Long vehicle;
    public Double takeCarFee;
    public Double backCarFee;
    public Double takeCarDis;
    public Double backCarDis;
    public Double counterFee;
    public Integer payType;
}
