/*
 * Runs the order centre, the order detail and the WeChat pay round trip against a new in-process
 * Backend, logged in as the seed shop. The tests act through the app's own views and UserService
 * requests. They read or change the server's parts (Orders, StoreState, Payments) only while
 * holding the lock on backend.state(). Screens built with Robolectric are opened one by one, each
 * from the Intent the previous screen started. Static fields that outlive a test are cleared in
 * setUp, and tearDown drains the main looper before stopping the backend.
 */
package com.qualevo.myapplication.jobs;

import static com.qualevo.myapplication.activity.ScreenTestSupport.launch;
import static com.qualevo.myapplication.activity.ScreenTestSupport.login;
import static com.qualevo.myapplication.activity.ScreenTestSupport.waitFor;
import static com.qualevo.myapplication.jobs.JobSteps.next;
import static com.qualevo.myapplication.jobs.JobSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.ABulkConfirmOrderActivity;
import com.qualevo.myapplication.activity.IndividualShopListActivity;
import com.qualevo.myapplication.activity.IndividualShopOrderListActivity;
import com.qualevo.myapplication.activity.IndividualShopOrderPayActivity;
import com.qualevo.myapplication.activity.OrderDetailsActivity;
import com.qualevo.myapplication.adapter.OrderTabAdapter;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.bean.OrderTabBean;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.OrderType;
import com.qualevo.myapplication.wxapi.WXPayEntryActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Carts;
import server.Catalogue;
import server.Orders;
import server.Payments;
import server.State;
import server.StoreState;

/**
 * J19 and J20 against the backend replacement, as the seed shop (13800000000), whose past orders
 * are two done (已完成) and one delivered and unpaid (已送达): the order centre's tabs, a detail,
 * cancelling from the list and from the detail, confirming receipt of a shop order, and paying
 * with WeChat, whose stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MyOrdersJobsTest {

    /**
     * The seed shop's delivered, unpaid order. j20 expects it as the first of the three listed
     * orders and as the reference of the prepay the server makes.
     */
    private static final String DELIVERED = "202401240905110003";

    private Backend backend;
    /**
     * Read through shadowOf(app), which gives the activities started and the broadcasts sent
     * anywhere in the application, not just by one screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A new backend for each test. The counts below rely on the seed data alone: j20 expects
        // exactly three orders, although j19 places two more.
        backend = Backend.start();
        // The seed shop, whose three orders the tab counts assume.
        login("13800000000");
        // PayReceiver reads what earlier screens of the same process left in these
        ABulkConfirmOrderActivity.MINSTANTS = null;
        // Cleared here so a pay result is not read against an order code left by an earlier test
        // in the same process.
        IndividualShopOrderPayActivity.order_code = null;
    }

    @After
    public void tearDown() {
        // runs what the screens posted last, among it ButterKnife's re-enabling of clicks, which
        // would otherwise stay off for the tests after this one
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    @Test
    public void j19OrderCentreTabsDetailAndCancel() throws Exception {
        placeOrder(1013, 1);
        // Two new waiting orders. With the three seed orders, the 全部 tab shows 3 + 2 = 5 and 待接单
        // shows 2.
        placeOrder(1001, 20);
        MainActivity main = launch();
        main.findViewById(R.id.main_tab_order_rb).performClick();
        // Runs what the tab switch posted, so the order fragment's views exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView types = main.findViewById(R.id.order_type_rv);
        RecyclerView states = main.findViewById(R.id.order_state_tv);
        RecyclerView list = main.findViewById(R.id.order_rv);
        waitFor("all orders", () -> list.getAdapter().getItemCount() == 5);
        // 全部 / 待接单 / 已接单 / 已完成
        int[] counts = {5, 2, 1, 2};
        // The first row's state on each tab. 全部 and 待接单 both start with a newly placed waiting
        // order, 已接单 holds only the delivered seed order, and 已完成 holds the two done ones.
        String[] firstState = {"待接单", "待接单", "已送达", "已完成"};
        // Going from the last tab down to 0 makes each click a change of tab and leaves 全部
        // selected at the end.
        for (int tab = 3; tab >= 0; tab--) {
            // An effectively final copy, so the lambda below can use it.
            int shown = tab;
            states.findViewHolderForAdapterPosition(tab).itemView.performClick();
            // The first row's state is checked too, not only the count. A list that still holds
            // rows bound for the previous tab would otherwise pass as soon as the counts happen to
            // match.
            waitFor("tab " + tab, () -> list.getAdapter().getItemCount() == counts[shown] && list.findViewHolderForAdapterPosition(0) != null
                    && text(list.findViewHolderForAdapterPosition(0).itemView, R.id.state_tv).equals(firstState[shown]));
        }
        // the group-buy orders: none yet
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The group-buy type has five state tabs and, for this shop, no orders.
        waitFor("no group-buy orders", () -> list.getAdapter().getItemCount() == 0 && states.getAdapter().getItemCount() == 5);
        // from their last state tab (已完成), a new normal order's broadcast shows the normal orders
        states.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Parent 0 and tab 0 should bring back the normal type: four state tabs and the five
        // orders.
        main.sendBroadcast(new Intent("com.qualevo.orderreceiver").putExtra("_order_tab_parent", 0).putExtra("order_tab", 0));
        waitFor("the normal orders", () -> states.getAdapter().getItemCount() == 4 && list.getAdapter().getItemCount() == 5);
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("all orders again", () -> list.getAdapter().getItemCount() == 5);

        // cancel the newest waiting order from the list
        states.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Waiting for row 1 as well ensures both waiting rows are bound before row 0 is read.
        waitFor("the waiting orders", () -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        // The order number without its 订单编号： prefix, used later to find the order on the server.
        String cancelledFromList = text(newest, R.id.order_num).substring("订单编号：".length());
        // A waiting order offers cancelling but not paying.
        assertEquals(View.GONE, newest.findViewById(R.id.pay_tv).getVisibility());
        newest.findViewById(R.id.cancel_tv).performClick();
        confirm("是否要取消该订单？");
        waitFor("the list without it", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

        // the other one's detail, and cancel it there
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail is not started automatically. It is built from the Intent the list started,
        // and that Intent must carry the NORMAL order type.
        Intent detailStart = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderType.NORMAL, detailStart.getSerializableExtra("_order_type"));
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, detailStart).setup().get();
        RecyclerView rows = detail.findViewById(R.id.order_detail_rv);
        waitFor("the detail", () -> rows.getAdapter().getItemCount() > 0);
        View header = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("待接单", text(header, R.id.item_order_state_tv));
        assertEquals("请耐心等待商家接单！", text(header, R.id.item_order_hint_tv));
        assertEquals("东北大米", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.item_order_product_name_tv));
        ((TextView) header.findViewById(R.id.item_order_action_tv)).performClick();
        confirm("是否要取消该订单？");
        waitFor("the cancelled detail", () -> rows.findViewHolderForAdapterPosition(0) != null
                && text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.item_order_state_tv).equals("已取消"));
        // A cancelled order offers no action.
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_order_action_tv).getVisibility());
        // the order centre was told, and its waiting tab is empty now
        waitFor("no waiting orders", () -> list.getAdapter().getItemCount() == 0);
        // The lock keeps these reads consistent with the backend's own changes to the same state.
        synchronized (backend.state()) {
            Orders orders = backend.state().part(Orders.class);
            // Both cancellations reached the server. Each order ends in state "2".
            assertEquals("2", orders.find(user(), cancelledFromList).state);
            assertEquals("2", orders.orders.get(1).state);
            assertEquals("2", orders.orders.get(0).state);
        }

        // from the waiting tab, a paid group buy's broadcast: the group-buy states, 待支付 alone selected
        main.sendBroadcast(new Intent("com.qualevo.orderreceiver").putExtra("_order_tab_parent", 1).putExtra("order_tab", 1));
        shadowOf(Looper.getMainLooper()).idle();
        // Joins the names of the selected tabs. A result of exactly 待支付 shows that this tab, and
        // no other, is selected.
        StringBuilder selected = new StringBuilder();
        for (OrderTabBean tab : ((OrderTabAdapter) states.getAdapter()).getDatas()) {
            selected.append(tab.isSelected() ? tab.getName() : "");
        }
        // The broadcast with parent 1 switched to the group-buy states, of which there are five.
        assertEquals(5, states.getAdapter().getItemCount());
        assertEquals("待支付", selected.toString());
    }

    @Test
    public void j19ConfirmReceiptOfAShopOrder() throws Exception {
        // Ten of stock 90001 in the shop cart. "0000" is the success code that the requests in
        // these tests return.
        assertEquals("0000", UserService.addStoreCart("90001", "10").getCode());
        // The request's data is the new order's code. It is the only way to find the order in
        // StoreState below.
        String code = (String) UserService.placeOrder("1", addresses().get(0), "30.00", "10", "").getDataObj();
        StoreState.Order shopOrder = null;
        synchronized (backend.state()) {
            for (StoreState.Order order : backend.state().part(StoreState.class).orders) {
                if (order.order_code.equals(code)) {
                    shopOrder = order;
                }
            }
            // paid and taken by the shop (no payment is confirmed here; the test stands in for it)
            shopOrder.order_state = "3";
            // The state and payment name under which the detail offers 确认收货.
            shopOrder.payment_type_name = "微信支付";
        }
        MainActivity main = launch();
        GridView tiles = main.findViewById(R.id.gridview);
        // The home grid's fifth tile, clicked with its own child view, opens the shop list.
        tiles.performItemClick(tiles.getChildAt(4), 4, 4);
        // JobSteps.next gives the Intent the home screen started for the shop list, and the screen
        // is built from it.
        IndividualShopListActivity shops = Robolectric.buildActivity(IndividualShopListActivity.class, next(main, IndividualShopListActivity.class)).setup().get();
        // The header's right text opens the shop's order list.
        shops.findViewById(R.id.header_right_tv).performClick();
        IndividualShopOrderListActivity shopOrders = Robolectric.buildActivity(IndividualShopOrderListActivity.class,
                next(shops, IndividualShopOrderListActivity.class)).setup().get();
        RecyclerView list = shopOrders.findViewById(R.id.order_rv);
        waitFor("the shop orders", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detailStart = next(shopOrders, OrderDetailsActivity.class);
        // A shop order opens the detail with the STORE type, not NORMAL.
        assertEquals(OrderType.STORE, detailStart.getSerializableExtra("_order_type"));
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, detailStart).setup().get();
        RecyclerView rows = detail.findViewById(R.id.order_detail_rv);
        waitFor("the detail", () -> rows.findViewHolderForAdapterPosition(0) != null);
        TextView action = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_order_action_tv);
        assertEquals("确认收货", action.getText().toString());
        action.performClick();
        confirm("该订单是否确认收货？");
        // An effectively final copy for the lambda.
        StoreState.Order received = shopOrder;
        // The confirmation reaches the server asynchronously. The order's state is polled under
        // the lock until it reads "15".
        waitFor("the received order", () -> {
            synchronized (backend.state()) {
                return received.order_state.equals("15");
            }
        });
        // After the receipt is confirmed, the detail reloads and hides its action button.
        waitFor("the detail again", () -> rows.findViewHolderForAdapterPosition(0) != null
                && rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_order_action_tv).getVisibility() == View.GONE);
    }

    @Test
    public void j20PayWithWeChatFromAnOrderStaysUnpaid() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.main_tab_order_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.order_rv);
        // Only the three seed orders. The delivered one is expected in the first row.
        waitFor("the orders", () -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        View delivered = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("订单编号：" + DELIVERED, text(delivered, R.id.order_num));
        // Paying from the list asks the server for a prepay, then hands it to WeChat.
        delivered.findViewById(R.id.pay_tv).performClick();

        Intent answer = weChatsAnswer();
        // Only the part's reference is taken outside the lock. Its contents are read inside.
        Payments payments = backend.state().part(Payments.class);
        synchronized (backend.state()) {
            // The first prepay the server made, which is the one for this payment.
            Payments.Prepay prepay = payments.prepays.get(0);
            assertEquals(DELIVERED, prepay.reference);
            // 29.00 of goods and 4.00 freight
            assertEquals("33.00", prepay.amount.toPlainString());
            // the prepay the server made is what the app handed to WeChat
            assertEquals(prepay.prepayId, answer.getStringExtra("_wxstub_pay_prepayid"));
        }
        // Created only. The activity reads the answer, broadcasts the result and finishes at once.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.isFinishing());
        // An unpaid answer must not show the success toast.
        assertFalse("支付成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The most recent broadcast in the application carries the pay result.
        Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.wx.pay", told.getAction());
        assertEquals("cancel", told.getStringExtra("pay_result"));
        synchronized (backend.state()) {
            Orders.Order order = backend.state().part(Orders.class).find(user(), DELIVERED);
            // The order keeps state "8", and no payment type is recorded.
            assertEquals("8", order.state);
            assertEquals("", order.paymentTypeName);
        }

        // the detail still shows it unpaid and offers paying again
        delivered.performClick();
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = detail.findViewById(R.id.order_detail_rv);
        waitFor("the detail", () -> rows.getAdapter().getItemCount() > 0);
        TextView pay = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_order_action_tv);
        assertEquals("支付", pay.getText().toString());
        // Scrolling makes the second-to-last row, which holds the payment way, bound so it can be
        // read.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未支付", text(rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 2).itemView, R.id.item_detail_payWay_tv));
        // Paying again from the detail reaches WeChat once more and makes a second prepay.
        pay.performClick();
        assertNotNull(weChatsAnswer());
        synchronized (backend.state()) {
            assertEquals(2, payments.prepays.size());
        }

        // an order paid meanwhile (by the test, standing in for a confirmed payment): the server refuses, the list says why
        synchronized (backend.state()) {
            // State "11" is set directly on the server, so the next pay request is refused.
            backend.state().part(Orders.class).find(user(), DELIVERED).state = "11";
        }
        // The list row is still bound from before. Its pay button now gets the server's refusal as
        // a toast.
        delivered.findViewById(R.id.pay_tv).performClick();
        waitFor("the refusal", () -> "订单已完成，无需支付".equals(ShadowToast.getTextOfLatestToast()));
        // No screen was started: the refusal stops the payment before WeChat.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    // ---- shared

    private State.User user() {
        // The seed shop's user record, looked up on the server by phone number.
        return backend.state().userByPhone("13800000000");
    }

    @SuppressWarnings("unchecked")
    private static List<AddressBean.DataArrBean> addresses() {
        // The addresses matching this location. Their first one is used for every order the tests
        // place.
        return (List<AddressBean.DataArrBean>) UserService.getMatchingAddressList("126.6425", "45.7570").getDataObj();
    }

    /** A waiting order of {@code num} pieces of a stock, placed with the app's own request. */
    private void placeOrder(int stockId, int num) {
        // The total is computed on the server's own cart, so the price sent with the order is
        // exactly the price the server expects.
        String total;
        synchronized (backend.state()) {
            Carts carts = backend.state().part(Carts.class);
            // A cart line for the catalogue item of stockId, with the quantity set right after.
            Carts.Line line = carts.newLine(backend.state().part(Catalogue.class).item(stockId, "1", 0));
            line.num = num;
            carts.of(user()).add(line);
            total = carts.countPrice(user()).toPlainString();
        }
        // Sent as the app's order form would send it: the total, the piece count, a delivery day
        // and period, and the first address.
        BaseResult placed = UserService.addProductOrder(app, total, String.valueOf(num), "", "12月18日 上午", "上午", addresses().get(0), "");
        // The server's message becomes the assertion message, so a refusal explains itself.
        assertEquals(placed.getMsg(), "0000", placed.getCode());
    }

    /** The WeChat stand-in's answer to the pay request the screen sent. */
    private Intent weChatsAnswer() throws InterruptedException {
        // A one-element array lets the lambda hand back the Intent it found.
        Intent[] answer = new Intent[1];
        // Each poll takes the next started activity. The wait ends on the first one that is not
        // null.
        waitFor("WeChat's answer", () -> (answer[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        return answer[0];
    }

    private static void confirm(String question) {
        // The latest dialog's title must be the expected question before btn_first, the confirming
        // button, is clicked.
        assertEquals(question, text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dialog_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();
    }
}
