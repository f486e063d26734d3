/*
 * Tests each rental model class through TestBackend. await returns a call's value and error
 * returns what it failed with. Every test makes its own orders under its own passenger id, because
 * orders from other tests stay in the backend. Fixed data such as shops, cars, fees, rules and
 * records comes from the backend's data file, so the expected counts and ids follow from it.
 */
package com.taltanix.daijia.consumer.shengdianclient.zuche.model;

import static com.taltanix.daijia.consumer.shengdianclient.TestBackend.await;
import static com.taltanix.daijia.consumer.shengdianclient.TestBackend.error;
import static com.taltanix.daijia.consumer.shengdianclient.TestBackend.newOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltanix.daijia.consumer.shengdianclient.TestBackend;
import java.io.File;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RentModelsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void queryRentCarFiltersByIdsAndPages() {
        CarModelImp model = new CarModelImp();
        // Both cars match the two ids, so page 1 of 10 rows holds them all, with id 103 second.
        var all = await(model.queryRentCar(11L, 21L, null, null, null, null, 1, 10, 1L, 22.54, 114.05));
        assertEquals(2, all.total);
        assertEquals(103, all.rows.get(1).id);
        // Page 2 of 1 row slices items from (2-1)*1=1 up to 2*1=2, which is the second car, id
        // 103, while total stays 2.
        var second = await(model.queryRentCar(11L, 21L, null, null, null, null, 2, 1, 1L, 22.54, 114.05));
        assertEquals(1, second.rows.size());
        assertEquals(103, second.rows.get(0).id);
    }

    @Test
    public void realNameIsStoredAndReadBackByPhone() {
        await(new RealNameModel().realName("13800000014", "Li Lei", "440301199001011234", "D440301", "front.jpg", "back.jpg", "licence.jpg"));
        var result = await(new CarModelImp().queryRealName("13800000014"));
        assertEquals("Li Lei", result.idcardName);
        assertEquals("D440301", result.driverLicenseString);
        assertEquals("licence.jpg", result.driverLicensePhoto);
    }

    @Test
    public void uploadFileGivesThreeResultsInFileOrder() throws Exception {
        File[] files = new File[3];
        for (int i = 0; i < 3; i++) {
            files[i] = File.createTempFile("photo" + i + "-", ".jpg");
            // The last byte is i, so each file's contents differ.
            Files.write(files[i].toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
        }
        // toList collects the three results. They must come in the order the files were passed,
        // each url ending with its own file name.
        var results = await(new RealNameModel().uploadFile(files[0], files[1], files[2]).toList());
        assertEquals(3, results.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(results.get(i).url, results.get(i).url.endsWith(files[i].getName()));
        }
    }

    @Test
    public void createdOrdersArePagedPerPassengerAndReadById() {
        long first = newOrder(16, "13800000016");
        newOrder(16, "13800000016");
        // The order for passenger 160 must not appear in passenger 16's page, so total is 2.
        newOrder(160, "13800000160");
        var page = await(new OrderMangeModel().getOrders("13800000016", 16, 1, 10));
        assertEquals(2, page.total);
        // Orders are listed in the order they were made, so the first one created comes first.
        assertEquals(first, page.rows.get(0).id);
        var order = await(new PayModel().queryRentOrderById(first));
        assertEquals("Futian Shop", order.shopName);
        assertEquals(300.0, order.totalFee, 0);
        assertEquals("unpaid", order.status);
    }

    @Test
    public void getRentSettingGivesTheFees() {
        var config = await(new EModel().getRentSetting());
        assertEquals(300, config.driverFee, 0);
        assertEquals(40, config.insurance, 0);
    }

    @Test
    public void shopsAreFoundNearestFirst() {
        // Shop 2 is the nearest Shenzhen shop to that point.
        assertEquals(2, await(new EModel().queryRentShop(22.53, 113.93, "Shenzhen")).id);
        var shops = await(new StoreModel().queryStore("Guangzhou", 23.13, 113.27));
        assertEquals(2, shops.total);
        // Guangzhou's two shops come sorted by distance, nearest first, so shop 4 precedes shop 3.
        assertEquals(4, shops.rows.get(0).id);
        assertEquals(3, shops.rows.get(1).id);
        assertTrue(shops.rows.get(0).distance < shops.rows.get(1).distance);
    }

    @Test
    public void cancelRentOrderCancelsAndQueryPhoneGivesTheShop() {
        long id = newOrder(19, "13800000019");
        OrderDetailsModel model = new OrderDetailsModel();
        await(model.cancelRentOrder(id));
        assertEquals("cancelled", await(new PayModel().queryRentOrderById(id)).status);
        // queryPhone answers with the phone of the shop the order was made at.
        assertEquals("0755-83000001", await(model.queryPhone(id)).phone);
    }

    @Test
    public void payParametersComeFromTheOrderAndBalanceStaysUnpaid() throws Exception {
        long id = newOrder(20, "13800000020");
        PayModel model = new PayModel();
        var wx = await(model.wxPay(id, 300.5));
        assertEquals("rent" + id, wx.getString("out_trade_no"));
        // The fee goes in cents: 300.5 * 100 = 30050.
        assertEquals(30050, wx.getInt("total_fee"));
        String orderInfo = await(model.alipay(id, 300.5)).orderInfo;
        // Alipay takes the amount in yuan with two decimals, so 300.5 is written as 300.50.
        assertTrue(orderInfo, orderInfo.contains("out_trade_no=rent" + id) && orderInfo.contains("total_amount=300.50"));
        // Balance payment always fails, and the order stays unpaid afterwards.
        assertEquals("balance payment is not available: order " + id + " stays unpaid", error(model.payment(id, 300.5)).getMessage());
        assertEquals("unpaid", await(model.queryRentOrderById(id)).status);
    }

    @Test
    public void queryRentRecordsGivesTheCustomersRecords() {
        var records = await(new RegulationsRecordsModel().queryRentRecords(7));
        assertEquals(2, records.size());
        // Only customer 7's records come back; the second one has a fine of 150.
        assertEquals(150, records.get(1).fine, 0);
        assertEquals(7, records.get(1).customerId);
    }

    @Test
    public void rateStoresTheRatingOnTheOrder() {
        long id = newOrder(22, "13800000022");
        await(new RentEstimateModelImp().rate(id, 4.5, "clean car"));
        var order = await(new PayModel().queryRentOrderById(id));
        // The rating and comment are stored on the order itself and read back through
        // queryRentOrderById.
        assertEquals(4.5, order.degree, 0);
        assertEquals("clean car", order.comments);
    }

    @Test
    public void queryRulesGivesCategoryFour() {
        var rules = await(new RuleModel().queryRules());
        assertEquals(3, rules.size());
        // Every rule returned belongs to category 4.
        rules.forEach(rule -> assertEquals(4, rule.pid));
    }

    @Test
    public void screensComeUnderTheirProperty() {
        ScreenModelImp model = new ScreenModelImp();
        assertEquals(6, await(model.queryAllProperty()).size());
        var types = await(model.queryRentScreen(1));
        assertEquals(3, types.size());
        // Of all properties, property 1 has three screen types, and the second one is SUV.
        assertEquals("SUV", types.get(1).name);
    }

    @Test
    public void backendErrorReachesOnErrorWithItsMessage() {
        // A backend failure must reach onError carrying the backend's own message.
        assertEquals("no shop in Beijing", error(new EModel().queryRentShop(39.9, 116.4, "Beijing")).getMessage());
    }
}
