/*
 * Walks the merchant shop flow from the fifth home tile through the shop list, a shop's goods and
 * cart, the order form, the payment answer and the shop order list, with a backend started per
 * test and the seed shop member logged in. Screens are built from each started intent with
 * JobSteps.follow, and rows are read with JobSteps.row, which lays the list out first. Background
 * results are awaited with waitFor. The tests read the backend's state under its lock, both to
 * find the order the app created and to move it to a state the shop side sets, such as delivered.
 */
package com.qualevo.myapplication.jobs;

import static com.qualevo.myapplication.activity.ScreenTestSupport.launch;
import static com.qualevo.myapplication.activity.ScreenTestSupport.login;
import static com.qualevo.myapplication.activity.ScreenTestSupport.waitFor;
import static com.qualevo.myapplication.jobs.JobSteps.follow;
import static com.qualevo.myapplication.jobs.JobSteps.row;
import static com.qualevo.myapplication.jobs.JobSteps.text;
import static com.qualevo.myapplication.jobs.JobSteps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.IndividualShopDetailActivity;
import com.qualevo.myapplication.activity.IndividualShopListActivity;
import com.qualevo.myapplication.activity.IndividualShopOrderListActivity;
import com.qualevo.myapplication.activity.IndividualShopOrderPayActivity;
import com.qualevo.myapplication.activity.OrderDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.OrderType;
import com.qualevo.myapplication.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.StoreState;

/**
 * J24 merchant shops, from the home tile 商家店铺: the shops by distance (closed and out-of-range
 * ones marked), a shop's goods and cart, its information, the order with its minimum and the
 * payment answered unpaid, and the shop orders (cancel, confirm receipt).
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantShopJobTest {

    private Backend backend;
    /**
     * Started activities that belong to no one screen, such as the payment answer and the order
     * details, are taken from the application's queue.
     */
    private final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        login("13800000000");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Lays the list out and reads a row's name; used inside waits as well as for exact order
     * checks.
     */
    private static String shopName(RecyclerView shops, int position) {
        return text(row(shops, position).findViewById(R.id.name));
    }

    @Test
    public void orderFromAShopPayAnsweredUnpaidThenCancelIt() throws Exception {
        IndividualShopListActivity list = tile(launch(), 4, IndividualShopListActivity.class);
        RecyclerView shops = list.findViewById(R.id.merchantList_product_rv);
        // At least three rows are awaited, because the shop list fills from a background request.
        waitFor("the shops", () -> shops.getAdapter().getItemCount() >= 3);
        // by distance: the barbecue (5 km range), the closed dumpling house, the fruit shop out of its 3 km
        row(list.findViewById(R.id.merchantList_control_rv), 2).performClick();
        waitFor("the nearest first", () -> shopName(shops, 0).equals("老王烧烤") && shopName(shops, 1).equals("张姐饺子馆"));
        View fruit = row(shops, 2);
        assertEquals("鲜果坊", text(fruit.findViewById(R.id.name)));
        assertEquals("超出商家配送范围", text(fruit.findViewById(R.id.beyound_tv)));
        assertEquals(View.VISIBLE, fruit.findViewById(R.id.beyound_tv).getVisibility());
        assertEquals(View.GONE, row(shops, 0).findViewById(R.id.beyound_tv).getVisibility());
        assertEquals(View.VISIBLE, row(shops, 1).findViewById(R.id.bidian_tv).getVisibility());
        row(shops, 1).performClick();
        assertEquals("店铺已闭店~", ShadowToast.getTextOfLatestToast());
        // A closed shop only shows the toast: no screen is started.
        assertEquals(null, shadowOf(list).getNextStartedActivity());

        row(shops, 0).performClick();
        IndividualShopDetailActivity shop = follow(list, IndividualShopDetailActivity.class);
        RecyclerView goods = shop.findViewById(R.id.classify_right_list);
        // The cart checks below read the bottom bar, so the wait needs it visible as well as the
        // goods.
        waitFor("the goods", () -> goods.getAdapter().getItemCount() > 0
                && shop.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        assertEquals("老王烧烤", text(shop.findViewById(R.id.merchant_name_tv)));
        View mutton = row(goods, 0);
        assertEquals("羊肉串", text(mutton.findViewById(R.id.item_storeProduct_name_tv)));
        // one skewer (3.00): under the minimum of 20
        mutton.findViewById(R.id.item_storeProduct_Car_iv).performClick();
        waitFor("the cart", () -> text(shop.findViewById(R.id.total_price)).equals("¥3.0"));
        // The gap 17.0 is 20 − 3.0; the settlement area stays unclickable until the gap is closed.
        assertEquals("还差¥17.0", text(shop.findViewById(R.id.settlement_tv)));
        assertEquals(false, shop.findViewById(R.id.settlement_ll).isClickable());
        // and a bunch (28.00)
        row(row(goods, 0).findViewById(R.id.item_storeProduct_info_rv), 1).performClick();
        row(goods, 0).findViewById(R.id.item_storeProduct_Car_iv).performClick();
        waitFor("the cart", () -> text(shop.findViewById(R.id.total_price)).equals("¥31.0"));
        assertEquals("结算", text(shop.findViewById(R.id.settlement_tv)));
        // 3.0 + 28.0 = 31.0 clears the minimum; the notice asks for 19.0 more, which puts the
        // free-delivery line at 50.0.
        assertEquals("还差19.0元免配送费", text(shop.findViewById(R.id.notice_tv)));
        // the shop's cart: the skewer taken out again
        shop.findViewById(R.id.car_layout).performClick();
        RecyclerView cart = shop.findViewById(R.id.store_car_rv);
        assertEquals(2, cart.getAdapter().getItemCount());
        // Minus on the first cart row removes the skewer, so the total drops by 3.0 to 28.0 and
        // one line is left.
        row(cart, 0).findViewById(R.id.item_car_minus_iv).performClick();
        waitFor("the cart", () -> text(shop.findViewById(R.id.total_price)).equals("¥28.0"));
        assertEquals(1, cart.getAdapter().getItemCount());

        // the shop's information tab, then back to the goods
        RecyclerView tabs = shop.findViewById(R.id.control_tab_rv);
        row(tabs, 1).performClick();
        // Idling lets the tab switch run before the information texts and the bottom bar are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("地        址：哈尔滨市南岗区西大直街100号", text(shop.findViewById(R.id.merchantInfo_address_tv)));
        assertEquals("配送时间：00:00——23:59", text(shop.findViewById(R.id.merchantInfo_time_tv)));
        assertEquals(View.GONE, shop.findViewById(R.id.bottom_layout).getVisibility());
        // Tab 0 is tapped again so the settlement tap below is made from the goods tab, where the
        // bottom bar shows.
        row(tabs, 0).performClick();

        shop.findViewById(R.id.settlement_ll).performClick();
        IndividualShopOrderPayActivity pay = follow(shop, IndividualShopOrderPayActivity.class);
        waitFor("the order form", () -> text(pay.findViewById(R.id.sum_price_tv)).equals("¥31.0")
                && pay.findViewById(R.id.addr_layout).getVisibility() == View.VISIBLE);
        pay.findViewById(R.id.submit_order).performClick();
        // A one-element array lets the waiting lambda keep the intent it took from the queue,
        // since a lambda cannot assign a local variable.
        Intent[] payAnswer = new Intent[1];
        waitFor("WeChat's answer", () -> (payAnswer[0] = application.getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), payAnswer[0].getComponent().getClassName());
        StoreState.Order order;
        synchronized (backend.state()) {
            // The first order in the store part is the one just submitted; reads hold the state's
            // lock, like every state access in these tests.
            order = backend.state().part(StoreState.class).orders.get(0);
            assertEquals("10", order.order_state);
            // The new order is at state 10, and the order form's static order_code must name this
            // same order.
            assertEquals(order.order_code, IndividualShopOrderPayActivity.order_code);
        }
        // unpaid: the order opens, the shop's screens close
        Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer[0]).create();
        waitFor("PayReceiver", pay::isFinishing);
        assertTrue(shop.isFinishing());
        Intent shown = application.getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(order.order_code, shown.getStringExtra("_spells_id"));
        assertEquals(OrderType.STORE, shown.getSerializableExtra("_order_type"));

        // the shop orders: the unpaid order is cancelled
        list.findViewById(R.id.header_right_tv).performClick();
        IndividualShopOrderListActivity orders = follow(list, IndividualShopOrderListActivity.class);
        RecyclerView rows = orders.findViewById(R.id.order_rv);
        waitFor("the shop orders", () -> rows.getAdapter().getItemCount() > 0);
        View unpaid = row(rows, 0);
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.pay_tv).getVisibility());
        unpaid.findViewById(R.id.cancel_tv).performClick();
        // btn_first is the confirming button of the dialogs in these tests, here the cancel
        // question.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();
        waitFor("the cancel", () -> text(row(rows, 0).findViewById(R.id.item_orderShop_state_tv)).equals("取消订单"));
        synchronized (backend.state()) {
            // The test still holds the same Order object, so this reads the state the backend set
            // on cancel.
            assertEquals("2", order.order_state);
        }
    }

    /** The row of the address list dialog showing an address. */
    private static View addressRow(android.app.Dialog addresses, String address) {
        RecyclerView rows = addresses.findViewById(R.id.dialog_address_rv);
        // Rows are matched by containment, since the row text holds more than the street; the
        // first match is returned, and no match fails the test instead of returning null.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            if (text(row.findViewById(R.id.item_personAddress_address_tv)).contains(address)) {
                return row;
            }
        }
        throw new AssertionError("no address " + address);
    }

    /** Opens the address list of the order form and picks an address. */
    private static void pickAddress(IndividualShopOrderPayActivity pay, String address) throws InterruptedException {
        pay.findViewById(R.id.addr_layout).performClick();
        // Both the list and the showing state are checked, because until the new dialog appears
        // the latest dialog can be an earlier one.
        waitFor("the addresses", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_address_rv) != null
                && ShadowDialog.getLatestDialog().isShowing());
        addressRow(ShadowDialog.getLatestDialog(), address).performClick();
        assertTrue(text(pay.findViewById(R.id.addr_tv)).contains(address));
    }

    @Test
    public void outOfHoursAFarAddressIsRefusedAndTheDeliveredOrderIsReceived() throws Exception {
        // a bunch of skewers in the cart; a second address 9 km from the shop, in the agent's area
        assertEquals("0000", UserService.addStoreCart("90002", "1").getCode());
        LocationBean far = new LocationBean();
        far.setUsername("张三");
        far.setPhone("13800000000");
        far.setProvince("230000");
        far.setCity("230100");
        far.setDistrict("230103");
        far.setAddress("哈平路1号");
        far.setZuobiao_x("126.7500");
        far.setZuobiao_y("45.8000");
        assertEquals("0000", UserService.AddAddr(null, far).getCode());
        // the shop delivers only at noon
        synchronized (backend.state()) {
            // Shop 1 gets equal opening and closing times, so the settlement tap below meets the
            // question about delivering tomorrow.
            for (JsonElement shop : backend.state().list("stores")) {
                if (shop.getAsJsonObject().get("id").getAsString().equals("1")) {
                    shop.getAsJsonObject().addProperty("yysj", "12:00");
                    shop.getAsJsonObject().addProperty("tysj", "12:00");
                }
            }
        }

        IndividualShopListActivity list = tile(launch(), 4, IndividualShopListActivity.class);
        RecyclerView shops = list.findViewById(R.id.merchantList_product_rv);
        waitFor("the shops", () -> shops.getAdapter().getItemCount() >= 3);
        // The shop's row position is not fixed here, so the first three rows are searched by name.
        for (int i = 0; i < 3; i++) {
            if (shopName(shops, i).equals("老王烧烤")) {
                row(shops, i).performClick();
            }
        }
        IndividualShopDetailActivity shop = follow(list, IndividualShopDetailActivity.class);
        // The cart added through UserService before launch already clears the minimum, hence 结算
        // without any tap.
        waitFor("the cart", () -> text(shop.findViewById(R.id.settlement_tv)).equals("结算"));
        assertEquals("老王烧烤", text(shop.findViewById(R.id.merchant_name_tv)));
        shop.findViewById(R.id.settlement_ll).performClick();
        android.app.Dialog tomorrow = ShadowDialog.getLatestDialog();
        assertEquals("您当前时间已过商家配送时间，将明天配送，继续下单？", text(tomorrow.findViewById(R.id.dialog_title)));
        tomorrow.findViewById(R.id.btn_first).performClick();
        IndividualShopOrderPayActivity pay = follow(shop, IndividualShopOrderPayActivity.class);
        waitFor("the order form", () -> pay.findViewById(R.id.addr_layout).getVisibility() == View.VISIBLE);

        pickAddress(pay, "哈平路1号");
        pay.findViewById(R.id.submit_order).performClick();
        // The far address is refused with a toast and the form stays open, so a second address can
        // be picked and submitted.
        waitFor("the refusal", () -> "收货地址超出商家配送范围".equals(ShadowToast.getTextOfLatestToast()));
        pickAddress(pay, "西大直街92号");
        pay.findViewById(R.id.submit_order).performClick();
        Intent[] payAnswer = new Intent[1];
        waitFor("WeChat's answer", () -> (payAnswer[0] = application.getNextStartedActivity()) != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer[0]).create();
        waitFor("PayReceiver", pay::isFinishing);

        // delivered (the shop's part): received from the shop orders, which turn to the finished ones
        StoreState.Order order;
        synchronized (backend.state()) {
            order = backend.state().part(StoreState.class).orders.get(0);
            // State 3 marks the order as delivered, the step the shop side would take, so the list
            // offers confirm receipt.
            order.order_state = "3";
        }
        list.findViewById(R.id.header_right_tv).performClick();
        IndividualShopOrderListActivity orders = follow(list, IndividualShopOrderListActivity.class);
        RecyclerView rows = orders.findViewById(R.id.order_rv);
        waitFor("the shop orders", () -> rows.getAdapter().getItemCount() > 0);
        row(rows, 0).findViewById(R.id.sure_tv).performClick();
        android.app.Dialog receive = ShadowDialog.getLatestDialog();
        assertEquals("该订单是否确认收货？", text(receive.findViewById(R.id.dialog_title)));
        receive.findViewById(R.id.btn_first).performClick();
        waitFor("the receipt", () -> {
            synchronized (backend.state()) {
                // Receipt moves the held order to state 15; it is read under the state's lock like
                // every other access.
                return "15".equals(order.order_state);
            }
        });
        // After receipt the list must hold exactly one order in its data, and that row must read
        // 已完成.
        waitFor("the finished orders", () -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1
                && text(row(rows, 0).findViewById(R.id.item_orderShop_state_tv)).equals("已完成"));
    }
}
