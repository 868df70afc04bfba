/*
 * Runs poverty-relief shopping and ordering, and the Mine tab's department choice, against a new
 * Backend logged in as the seed shop. Helpers open the category screen from its home tile, add the
 * first goods of a class, and place millet orders through UserService. helppoorOrder finds the
 * user's single help-poor order on the server. Tests move an order along by setting its state
 * directly while holding the lock on backend.state(), then check what the list and detail screens
 * show and what the server kept.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.PovertyReliefActivity;
import com.qualevo.myapplication.activity.PovertyReliefCarActivity;
import com.qualevo.myapplication.activity.PovertyReliefDetailsActivity;
import com.qualevo.myapplication.activity.PovertyReliefOrderActivity;
import com.qualevo.myapplication.activity.PovertyReliefUpActivity;
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.bean.CarBean;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.wxapi.WXPayEntryActivity;

import java.util.List;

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
import server.Orders;
import server.State;

/**
 * J23 poverty relief, from the home tile 扶贫专区: the agent's goods by class at its discount, the
 * cart, the order (PovertyReliefUpActivity), its list and detail, its payment answered unpaid and a
 * supplement to it; the donation department on the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PovertyReliefJobTest {

    private Backend backend;
    /**
     * Application-wide started activities. The WeChat answer is read from here, not from one
     * screen.
     */
    private final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        // A new backend for each test, so an order placed by one test does not appear in another
        // test's lists.
        backend = Backend.start();
        login("13800000000");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The goods of a class of the left list, then one more of the first one (cart icon, then +). */
    private static void addFirstOfClass(PovertyReliefActivity browse, int kind, String name) throws InterruptedException {
        // Classes on the left, that class's goods on the right.
        ListView kinds = browse.findViewById(R.id.classify_left_list);
        RecyclerView goods = browse.findViewById(R.id.classify_right_list);
        // Clicks the class with a view made by its adapter, the way a tap on that row would.
        kinds.performItemClick(kinds.getAdapter().getView(kind, null, kinds), kind, kind);
        // The first row's name must match as well. The goods of the previously shown class could
        // otherwise satisfy the count alone.
        waitFor(name, () -> goods.getAdapter().getItemCount() > 0
                && text(row(goods, 0).findViewById(R.id.name)).equals(name));
        View row = row(goods, 0);
        row.findViewById(R.id.add_car_iv).performClick();
        row.findViewById(R.id.add_img).performClick();
    }

    /** The user's one help-poor order on the server. */
    private Orders.Order helppoorOrder() {
        // The orders are scanned under the backend's lock.
        synchronized (backend.state()) {
            Orders.Order found = null;
            for (Orders.Order order : backend.state().part(Orders.class).orders) {
                // Fails if the user has more than one help-poor order. Returns null if there is
                // none.
                if (order.kind.equals("helppoor")) {
                    assertEquals(null, found);
                    found = order;
                }
            }
            return found;
        }
    }

    /** Orders of one millet each (as the order form sends them), to the user's first address. */
    private static void orderTheMillet(int orders) {
        // Only the stock id is set. It is all the cart request is given here.
        CarBean.ProductShopCartListBean millet = new CarBean.ProductShopCartListBean();
        millet.setStock_id("1015");
        List<AddressBean.DataArrBean> addresses = (List<AddressBean.DataArrBean>) UserService.getMatchingAddressList("126.6425", "45.7570").getDataObj();
        for (int i = 0; i < orders; i++) {
            // Each round puts one millet in the help cart, then orders it at 28.00. n rounds
            // therefore give n separate orders.
            assertEquals("0000", UserService.editHelpProductShopCartList(null, millet, "1", 1).getCode());
            assertEquals("0000", UserService.addHelppoorProductOrder(null, "28.00", "1", "12月18日 6:00-7:00", "2026-12-18 6:00", addresses.get(0), "").getCode());
        }
    }

    /** From the home tile to the goods, the first class's shown. */
    private static PovertyReliefActivity browse(MainActivity main) throws InterruptedException {
        // The home grid's third tile.
        PovertyReliefActivity browse = tile(main, 2, PovertyReliefActivity.class);
        RecyclerView goods = browse.findViewById(R.id.classify_right_list);
        waitFor("the goods", () -> goods.getAdapter().getItemCount() > 0);
        return browse;
    }

    @Test
    public void orderTheAgentsGoodsAtItsDiscountAndPayAnsweredUnpaid() throws Exception {
        MainActivity main = launch();
        PovertyReliefActivity browse = browse(main);
        // under the minimum of 20 there is no settling
        waitFor("the summary", () -> text(browse.findViewById(R.id.settlement_tv)).equals("还差¥20.00"));
        assertEquals(false, browse.findViewById(R.id.settlement_ll).isClickable());
        // 粮油: the millet, 28.00 for a shop, 9折
        addFirstOfClass(browse, 3, "扶贫小米");
        // One millet at 28.00 with a 9折 discount: 28.00 × 0.9 = 25.20.
        waitFor("the cart", () -> text(browse.findViewById(R.id.total_price)).equals("¥25.20"));
        assertEquals("1", text(browse.findViewById(R.id.car_num)));
        assertEquals("结算", text(browse.findViewById(R.id.settlement_tv)));
        // The notice shows how much more avoids the delivery fee: 25.20 + 24.80 = 50.00.
        assertEquals("还差¥24.80,免配送费", text(browse.findViewById(R.id.notice_tv)));

        browse.findViewById(R.id.car_layout).performClick();
        PovertyReliefCarActivity car = follow(browse, PovertyReliefCarActivity.class);
        ListView lines = car.findViewById(R.id.addr_list);
        // The adapter is null until the cart has loaded.
        waitFor("the cart screen", () -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
        assertEquals("¥25.20", text(car.findViewById(R.id.total_price)));
        car.findViewById(R.id.check_btn).performClick();
        PovertyReliefUpActivity up = follow(car, PovertyReliefUpActivity.class);
        waitFor("the order form", () -> text(up.findViewById(R.id.count_tv)).equals("1件"));
        // The user's first address.
        assertEquals("黑龙江省哈尔滨市南岗区西大直街92号3单元501", text(up.findViewById(R.id.addr_tv)));
        // 25.20 and the delivery fee
        assertEquals("¥29.2", text(up.findViewById(R.id.sum_price_tv)));

        // no delivery time yet: the picker; tomorrow's first hour
        up.findViewById(R.id.submit_order).performClick();
        // Submitting without a delivery time opens the time picker instead of placing the order.
        Dialog times = ShadowDialog.getLatestDialog();
        ListView days = times.findViewById(R.id.date_list);
        // Day 1 is tomorrow, and slot 0 is its first hour, 6:00~7:00.
        days.performItemClick(days.getAdapter().getView(1, null, days), 1, 1);
        ListView slots = times.findViewById(R.id.time_list);
        slots.performItemClick(slots.getAdapter().getView(0, null, slots), 0, 0);
        assertEquals("明天 6:00~7:00", text(up.findViewById(R.id.order_time_tv)));
        // With a time chosen, the second submit places the order.
        up.findViewById(R.id.submit_order).performClick();
        waitFor("the order", up::isFinishing);
        // Placing the order closes the form and also the category and cart screens behind it.
        assertTrue(browse.isFinishing());
        assertTrue(car.isFinishing());
        Orders.Order order = helppoorOrder();
        synchronized (backend.state()) {
            // The new order has state "1" and one line.
            assertEquals("1", order.state);
            assertEquals(1, order.lines.size());
        }
        // the detail opens over the order list
        PovertyReliefDetailsActivity detail = follow(up, PovertyReliefDetailsActivity.class);
        PovertyReliefOrderActivity list = follow(up, PovertyReliefOrderActivity.class);
        RecyclerView orders = list.findViewById(R.id.order_rv);
        waitFor("the order list", () -> orders.getAdapter().getItemCount() > 0);
        // The new order shows first in the list, as 待接单.
        assertEquals("订单编号：" + order.code, text(row(orders, 0).findViewById(R.id.order_num)));
        assertEquals("待接单", text(row(orders, 0).findViewById(R.id.state_tv)));
        RecyclerView rows = detail.findViewById(R.id.order_detail_rv);
        waitFor("the detail", () -> rows.getAdapter().getItemCount() > 0);
        assertEquals("待接单", text(row(rows, 0).findViewById(R.id.item_order_state_tv)));

        // delivered (the agent's part): the order, opened again from the list, asks for payment;
        // WeChat answers unpaid and the order stays to be paid
        synchronized (backend.state()) {
            // Set directly on the server. The detail opened afterwards shows 已送达 and offers 支付.
            order.state = "8";
        }
        // Reopening from the list loads a new detail with the changed state.
        row(orders, 0).performClick();
        PovertyReliefDetailsActivity delivered = follow(list, PovertyReliefDetailsActivity.class);
        RecyclerView deliveredRows = delivered.findViewById(R.id.order_detail_rv);
        waitFor("the delivered order", () -> deliveredRows.getAdapter().getItemCount() > 0);
        View head = row(deliveredRows, 0);
        assertEquals("已送达", text(head.findViewById(R.id.item_order_state_tv)));
        assertEquals("支付", text(head.findViewById(R.id.item_order_action_tv)));
        head.findViewById(R.id.item_order_action_tv).performClick();
        Intent[] payAnswer = new Intent[1];
        waitFor("WeChat's answer", () -> (payAnswer[0] = application.getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), payAnswer[0].getComponent().getClassName());
        // The pay-answer screen finishes as soon as it is created.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer[0]).create().get().isFinishing());
        synchronized (backend.state()) {
            // An unpaid answer leaves the order in state "8".
            assertEquals("8", order.state);
        }
    }

    @Test
    public void aSupplementJoinsTheAcceptedOrderWithoutMinimumOrFee() throws Exception {
        // an order of the millet, accepted by the agent
        orderTheMillet(1);
        Orders.Order order = helppoorOrder();
        synchronized (backend.state()) {
            // State "3" is the state under which the list offers a supplement.
            order.state = "3";
        }
        // the screen's last order in this process: none yet
        PovertyReliefUpActivity.order_code = null;

        PovertyReliefActivity browse = browse(launch());
        browse.findViewById(R.id.order_list_tv).performClick();
        PovertyReliefOrderActivity list = follow(browse, PovertyReliefOrderActivity.class);
        RecyclerView orders = list.findViewById(R.id.order_rv);
        waitFor("the order list", () -> orders.getAdapter().getItemCount() > 0);
        // 客服 opens the dialer once
        list.findViewById(R.id.order_customer_service_tv).performClick();
        // The first started activity is the dial Intent, and the second check shows there is no
        // other.
        assertEquals(Intent.ACTION_DIAL, shadowOf(list).getNextStartedActivity().getAction());
        assertNull(shadowOf(list).getNextStartedActivity());
        View accepted = row(orders, 0);
        // The accepted order offers a supplement through its bd_tv button.
        assertEquals("已接单(有补单)", text(accepted.findViewById(R.id.state_tv)));
        accepted.findViewById(R.id.bd_tv).performClick();
        PovertyReliefActivity more = follow(list, PovertyReliefActivity.class);
        RecyclerView goods = more.findViewById(R.id.classify_right_list);
        waitFor("the goods", () -> goods.getAdapter().getItemCount() > 0);
        more.findViewById(R.id.settlement_tv).performClick();
        // Settling with an empty cart only shows a toast.
        assertEquals("您的购物车没有选择的商品", ShadowToast.getTextOfLatestToast());
        // 蔬菜: one jin of potatoes, 1.40 at 9折: no minimum, no delivery fee
        addFirstOfClass(more, 0, "扶贫土豆");
        // 1.40 × 0.9 = 1.26. The amount is below the minimum, yet settling is offered for a
        // supplement.
        waitFor("the cart", () -> text(more.findViewById(R.id.total_price)).equals("¥1.26"));
        assertEquals("补单", text(more.findViewById(R.id.settlement_tv)));
        assertEquals(View.GONE, more.findViewById(R.id.psf_price).getVisibility());

        more.findViewById(R.id.settlement_tv).performClick();
        PovertyReliefUpActivity up = follow(more, PovertyReliefUpActivity.class);
        // the order's receiver and time; the supplement's goods
        waitFor("the supplement form", () -> text(up.findViewById(R.id.count_tv)).equals("1件"));
        assertEquals("补单", text(up.findViewById(R.id.submit_order)));
        // The supplement takes its delivery time from the accepted order.
        assertEquals("12月18日 6:00-7:00", text(up.findViewById(R.id.order_time_tv)));
        assertEquals("¥1.26", text(up.findViewById(R.id.sum_price_tv)));
        up.findViewById(R.id.submit_order).performClick();
        waitFor("the supplement", up::isFinishing);
        assertEquals("补单成功", ShadowToast.getTextOfLatestToast());
        synchronized (backend.state()) {
            // The server marks the order as supplemented and adds the potatoes as a second line.
            assertEquals("1", order.isSupp);
            assertEquals(2, order.lines.size());
        }
    }

    @Test
    public void theOrderListsEndLoadsItsNextPage() throws Exception {
        // 21 orders: a page of 20, then one
        orderTheMillet(21);

        PovertyReliefActivity browse = browse(launch());
        browse.findViewById(R.id.order_list_tv).performClick();
        PovertyReliefOrderActivity list = follow(browse, PovertyReliefOrderActivity.class);
        RecyclerView orders = list.findViewById(R.id.order_rv);
        // getData counts only loaded orders. getItemCount can also count the adapter's load-more
        // row.
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) orders.getAdapter();
        waitFor("the first page", () -> shown.getData().size() == 20);
        // Scrolling to the last row triggers loading the next page.
        orders.scrollToPosition(shown.getItemCount() - 1);
        waitFor("the second page", () -> shown.getData().size() == 21);
    }

    @Test
    public void theMineTabAsksAHelperCadreForTheDonatingDepartment() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.main_tab_our_rb).performClick();
        // 帮扶干部 without a department: the list of departments is offered at once
        waitFor("the departments", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bumen_rv) != null);
        assertEquals("帮扶干部", text(main.findViewById(R.id.fp_state_tv)));
        Dialog departments = ShadowDialog.getLatestDialog();
        RecyclerView choices = departments.findViewById(R.id.bumen_rv);
        // The second department, 市教育局.
        row(choices, 1).performClick();
        departments.findViewById(R.id.sure_btn).performClick();
        waitFor("the department", () -> text(main.findViewById(R.id.fp_state_bm_tv)).equals("市教育局"));
        assertEquals("市教育局", SharedPreferenceUtil.getUser().getInfo().getGivehelppoor_class());
        synchronized (backend.state()) {
            for (State.User user : backend.state().users.values()) {
                if (user.phoneno.equals("13800000000")) {
                    // The server stores the choice as the number 2.
                    assertEquals(Integer.valueOf(2), user.givehelppoorClass);
                }
            }
        }
    }
}
