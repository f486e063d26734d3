package com.taltanix.daijia.consumer.shengdianclient.zuche.model;

import static com.taltanix.daijia.consumer.shengdianclient.TestBackend.await;
import static com.taltanix.daijia.consumer.shengdianclient.TestBackend.newOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltanix.daijia.consumer.shengdianclient.TestBackend;
import com.taltanix.daijia.consumer.shengdianclient.http.Page;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.APay;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.PhotoResult;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentCar;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentRecord;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentScreen;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.RentStore;
import com.taltanix.daijia.consumer.shengdianclient.zuche.entry.Rule;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class RentModelsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void queryRentCarFiltersByIdsAndPages() {
        CarModelImp model = new CarModelImp();
        Page<RentCar> all = (Page<RentCar>) await(model.queryRentCar(11L, 21L, null, null, null, null, 1, 10, 1L, 22.54, 114.05));
        assertEquals(2, all.total);
        assertEquals(103, all.rows.get(1).id);
        Page<RentCar> second = (Page<RentCar>) await(model.queryRentCar(11L, 21L, null, null, null, null, 2, 1, 1L, 22.54, 114.05));
        assertEquals(1, second.rows.size());
        assertEquals(103, second.rows.get(0).id);
    }

    @Test
    public void realNameIsStoredAndReadBackByPhone() {
        await(new RealNameModel().realName("13800000014", "Li Lei", "440301199001011234", "D440301", "front.jpg", "back.jpg", "licence.jpg"));
        RealNameResult result = (RealNameResult) await(new CarModelImp().queryRealName("13800000014"));
        assertEquals("Li Lei", result.idcardName);
        assertEquals("D440301", result.driverLicenseString);
        assertEquals("licence.jpg", result.driverLicensePhoto);
    }

    @Test
    public void uploadFileGivesThreeResultsInFileOrder() throws Exception {
        File[] files = new File[3];
        for (int i = 0; i < 3; i++) {
            files[i] = File.createTempFile("photo" + i + "-", ".jpg");
            Files.write(files[i].toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
        }
        List<PhotoResult> results = (List<PhotoResult>) await(new RealNameModel().uploadFile(files[0], files[1], files[2]).toList());
        assertEquals(3, results.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(results.get(i).url, results.get(i).url.endsWith(files[i].getName()));
        }
    }

    @Test
    public void createdOrdersArePagedPerPassengerAndReadById() {
        long first = newOrder(16, "13800000016");
        newOrder(16, "13800000016");
        newOrder(160, "13800000160");
        Page<RentOrder> page = (Page<RentOrder>) await(new OrderMangeModel().getOrders("13800000016", 16, 1, 10));
        assertEquals(2, page.total);
        assertEquals(first, page.rows.get(0).id);
        RentOrder order = (RentOrder) await(new PayModel().queryRentOrderById(first));
        assertEquals("Futian Shop", order.shopName);
        assertEquals(300.0, order.totalFee, 0);
        assertEquals("unpaid", order.status);
    }

    @Test
    public void getRentSettingGivesTheFees() {
        RentConfig config = (RentConfig) await(new EModel().getRentSetting());
        assertEquals(300, config.driverFee, 0);
        assertEquals(40, config.insurance, 0);
    }

    @Test
    public void shopsAreFoundNearestFirst() {
        RentStore nanshan = (RentStore) await(new EModel().queryRentShop(22.53, 113.93, "Shenzhen"));
        assertEquals(2, nanshan.id);
        Page<RentStore> shops = (Page<RentStore>) await(new StoreModel().queryStore("Guangzhou", 23.13, 113.27));
        assertEquals(2, shops.total);
        assertEquals(4, shops.rows.get(0).id);
        assertEquals(3, shops.rows.get(1).id);
        assertTrue(shops.rows.get(0).distance < shops.rows.get(1).distance);
    }

    @Test
    public void cancelRentOrderCancelsAndQueryPhoneGivesTheShop() {
        long id = newOrder(19, "13800000019");
        OrderDetailsModel model = new OrderDetailsModel();
        await(model.cancelRentOrder(id));
        assertEquals("cancelled", ((RentOrder) await(new PayModel().queryRentOrderById(id))).status);
        assertEquals("0755-83000001", ((RentStore) await(model.queryPhone(id))).phone);
    }

    @Test
    public void payParametersComeFromTheOrderAndBalanceStaysUnpaid() throws Exception {
        long id = newOrder(20, "13800000020");
        PayModel model = new PayModel();
        JSONObject wx = (JSONObject) await(model.wxPay(id, 300.5));
        assertEquals("rent" + id, wx.getString("out_trade_no"));
        assertEquals(30050, wx.getInt("total_fee"));
        APay ali = (APay) await(model.alipay(id, 300.5));
        assertTrue(ali.orderInfo, ali.orderInfo.contains("out_trade_no=rent" + id) && ali.orderInfo.contains("total_amount=300.50"));
        Throwable unpaid = (Throwable) await(model.payment(id, 300.5));
        assertEquals("balance payment is not available: order " + id + " stays unpaid", unpaid.getMessage());
        assertEquals("unpaid", ((RentOrder) await(model.queryRentOrderById(id))).status);
    }

    @Test
    public void queryRentRecordsGivesTheCustomersRecords() {
        List<RentRecord> records = (List<RentRecord>) await(new RegulationsRecordsModel().queryRentRecords(7));
        assertEquals(2, records.size());
        assertEquals(150, records.get(1).fine, 0);
        assertEquals(7, records.get(1).customerId);
    }

    @Test
    public void rateStoresTheRatingOnTheOrder() {
        long id = newOrder(22, "13800000022");
        await(new RentEstimateModelImp().rate(id, 4.5, "clean car"));
        RentOrder order = (RentOrder) await(new PayModel().queryRentOrderById(id));
        assertEquals(4.5, order.degree, 0);
        assertEquals("clean car", order.comments);
    }

    @Test
    public void queryRulesGivesCategoryFour() {
        List<Rule> rules = (List<Rule>) await(new RuleModel().queryRules());
        assertEquals(3, rules.size());
        for (Rule rule : rules) {
            assertEquals(4, rule.pid);
        }
    }

    @Test
    public void screensComeUnderTheirProperty() {
        ScreenModelImp model = new ScreenModelImp();
        assertEquals(6, ((List<RentProperty>) await(model.queryAllProperty())).size());
        List<RentScreen> types = (List<RentScreen>) await(model.queryRentScreen(1));
        assertEquals(3, types.size());
        assertEquals("SUV", types.get(1).name);
    }

    @Test
    public void backendErrorReachesOnErrorWithItsMessage() {
        Throwable error = (Throwable) await(new EModel().queryRentShop(39.9, 116.4, "Beijing"));
        assertEquals("no shop in Beijing", error.getMessage());
    }
}
