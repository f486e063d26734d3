/*
 * Declares the car-rental endpoints as Retrofit methods that return RxJava observables of the
 * backend envelope. Every call carries appKey, which the contract model interfaces do not take, so
 * their implementations must supply it. Boxed parameters are optional and primitives are always
 * sent. List results come either as a Page, with rows and total, or as a bare List.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.api;

import com.taltanix.daijia.consumer.shengdianclient.http.HttpResult;
import com.taltanix.daijia.consumer.shengdianclient.http.Page;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentCar;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentRecord;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentScreen;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentStore;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.Rule;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The car-rental calls; a null query or field is left out of the request.
 */
public interface ZuCheService {
    /**
     * Each filter is boxed, so passing null drops it from the query. page and rows are int and
     * always sent, for example page=1&rows=10. lat and lng may be null to send no position.
     */
    @GET("api/rent/queryRentCar")
    Observable<HttpResult<Page<RentCar>>> queryRentCar(@Query("typeId") Long typeId, @Query("brandId") Long brandId,
            @Query("displacementId") Long displacementId, @Query("transmissionId") Long transmissionId, @Query("price") Long price,
            @Query("seat") Long seat, @Query("page") int page, @Query("rows") int rows, @Query("shopId") Long shopId,
            @Query("lat") Double lat, @Query("lng") Double lng, @Query("appKey") String appKey);

    /**
     * Returns the same seven fields that insertInforMation writes, looked up by phone.
     */
    @GET("api/rent/queryRealName")
    Observable<HttpResult<RealNameResult>> queryRealName(@Query("phone") String phone, @Query("appKey") String appKey);

    /**
     * The parameters match RentParameter's fields one for one and in the same order, with appKey
     * added last. All are boxed, so any field left null in a RentParameter is not posted at all.
     */
    @FormUrlEncoded
    @POST("api/rent/createRentOrder")
    Observable<HttpResult<Object>> createRentOrder(@Field("takeCarWay") Integer takeCarWay, @Field("backCarWay") Integer backCarWay,
            @Field("rentTime") Integer rentTime, @Field("shopId") Long shopId, @Field("shopName") String shopName,
            @Field("category") String category, @Field("bookTime") Long bookTime, @Field("passengerId") Long passengerId,
            @Field("passengerName") String passengerName, @Field("passengerPhone") String passengerPhone,
            @Field("passengerPhoneUse") String passengerPhoneUse, @Field("companyId") Long companyId,
            @Field("companyName") String companyName, @Field("gasFee") Double gasFee, @Field("noDeductible") Double noDeductible,
            @Field("driverFee") Double driverFee, @Field("safetySeatFee") Double safetySeatFee, @Field("insurance") Double insurance,
            @Field("remoteBackFee") Double remoteBackFee, @Field("gpsFee") Double gpsFee, @Field("peccancyFee") Double peccancyFee,
            @Field("memo") String memo, @Field("rentFee") Double rentFee, @Field("totalFee") Double totalFee,
            @Field("startLng") Double startLng, @Field("startLat") Double startLat, @Field("endLng") Double endLng,
            @Field("endLat") Double endLat, @Field("startAddress") String startAddress, @Field("endAddress") String endAddress,
            @Field("vehicle") Long vehicle, @Field("takeCarFee") Double takeCarFee, @Field("backCarFee") Double backCarFee,
            @Field("takeCarDis") Double takeCarDis, @Field("backCarDis") Double backCarDis, @Field("counterFee") Double counterFee,
            @Field("payType") Integer payType, @Field("appKey") String appKey);

    /**
     * Returns a single RentConfig of extra fees rather than a list.
     */
    @GET("api/rent/getRentConfig")
    Observable<HttpResult<RentConfig>> getRentConfig(@Query("appKey") String appKey);

    /**
     * lat and lng are primitive and always sent; cityName may be null and is then dropped. The
     * answer is one RentStore, not a page.
     */
    @GET("api/rent/queryNearShop")
    Observable<HttpResult<RentStore>> queryNearShop(@Query("lat") double lat, @Query("lng") double lng,
            @Query("cityName") String cityName, @Query("appKey") String appKey);

    /**
     * The envelope's data is untyped, so the caller learns only success or the error message.
     */
    @FormUrlEncoded
    @POST("api/rent/cancelRentOrder")
    Observable<HttpResult<Object>> cancelRentOrder(@Field("orderId") long orderId, @Field("appKey") String appKey);

    /**
     * Answers with a RentStore for the given order, which carries a phone field.
     */
    @GET("api/rent/queryPhone")
    Observable<HttpResult<RentStore>> queryPhone(@Query("orderId") long orderId, @Query("appKey") String appKey);

    /**
     * Pages with startPage and maxResult, not page and rows as in queryRentCar. passengerId is
     * primitive and always sent; MyOrderActivity sends 0 when none is stored.
     */
    @GET("api/rent/queryRentOrders")
    Observable<HttpResult<Page<RentOrder>>> queryRentOrders(@Query("phone") String phone, @Query("passengerId") long passengerId,
            @Query("startPage") int startPage, @Query("maxResult") int maxResult, @Query("appKey") String appKey);

    /**
     * appKey comes before id here, unlike most calls, so callers must pass the two in that order.
     */
    @GET("api/rent/queryRentOrderById")
    Observable<HttpResult<RentOrder>> queryRentOrderById(@Query("appKey") String appKey, @Query("id") long id);

    /**
     * The three photo fields are strings, not files. Unlike PhotoService.uploadFile, this call
     * sends no image data itself.
     */
    @FormUrlEncoded
    @POST("api/rent/insertInforMation")
    Observable<HttpResult<Object>> insertInforMation(@Field("passengerPhone") String passengerPhone,
            @Field("idcardName") String idcardName, @Field("idcardString") String idcardString,
            @Field("driverLicenseString") String driverLicenseString, @Field("idcardPositivePhoto") String idcardPositivePhoto,
            @Field("idcardBackPhoto") String idcardBackPhoto, @Field("driverLicensePhoto") String driverLicensePhoto,
            @Field("appKey") String appKey);

    /**
     * Returns a bare List rather than a Page, so sTransformer2 is the unwrap that fits. customerId
     * is always sent.
     */
    @GET("api/rent/queryRegulationsRecords")
    Observable<HttpResult<List<RentRecord>>> queryRegulationsRecords(@Query("appKey") String appKey,
            @Query("customerId") long customerId);

    /**
     * degree is a double, so 4.5 posts as degree=4.5. comments may be null and is then left out.
     */
    @FormUrlEncoded
    @POST("api/rent/rateRentOrder")
    Observable<HttpResult<Object>> rateRentOrder(@Field("id") long id, @Field("degree") double degree,
            @Field("comments") String comments, @Field("appKey") String appKey);

    /**
     * pid is an int here, while queryRentScreen takes a long pid.
     */
    @GET("api/rent/selectCategoryByPid")
    Observable<HttpResult<List<Rule>>> selectCategoryByPid(@Query("pid") int pid, @Query("appKey") String appKey);

    /**
     * Returns every filter property in one call; the options of each are fetched separately with
     * queryRentScreen.
     */
    @GET("api/rent/queryAllProperty")
    Observable<HttpResult<List<RentProperty>>> queryAllProperty(@Query("appKey") String appKey);

    /**
     * pid is the id of the RentProperty whose options are wanted.
     */
    @GET("api/rent/queryRentScreen")
    Observable<HttpResult<List<RentScreen>>> queryRentScreen(@Query("appKey") String appKey, @Query("pid") long pid);

    /**
     * Unlike queryNearShop, this answers with a Page of shops and names its city parameter city,
     * not cityName.
     */
    @GET("api/rent/queryRentShops")
    Observable<HttpResult<Page<RentStore>>> queryRentShops(@Query("city") String city, @Query("lat") double lat,
            @Query("lng") double lng, @Query("appKey") String appKey);
}
