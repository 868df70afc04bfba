/*
 * Robolectric tests for the checkout screens against an in-process Backend, which is restarted for
 * each test, with the seed shop logged in during setUp. Each test drives the screens by clicking
 * their views. It then builds the next screen from the intent the previous one started, through
 * next(...), because Robolectric only records started activities. Results are checked in the
 * screens' texts and in the backend's parts, which are always read or changed inside synchronized
 * (backend.state()). The helpers putInCart, checkout and pickTomorrowsFirstSlot skip the goods
 * screen or the time dialog where a test does not exercise them.
 */
package com.qualevo.myapplication.jobs;

import static com.qualevo.myapplication.activity.ScreenTestSupport.launch;
import static com.qualevo.myapplication.activity.ScreenTestSupport.login;
import static com.qualevo.myapplication.activity.ScreenTestSupport.saveLocation;
import static com.qualevo.myapplication.activity.ScreenTestSupport.waitFor;
import static com.qualevo.myapplication.jobs.JobScreens.text;
import static com.qualevo.myapplication.jobs.JobSteps.next;
import static com.qualevo.myapplication.jobs.JobSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.OrderActivity;
import com.qualevo.myapplication.activity.OrderDetailsActivity;
import com.qualevo.myapplication.activity.SelectCouponsListActivity;
import com.qualevo.myapplication.activity.WholesaleActivity;
import com.qualevo.myapplication.util.OrderType;
import com.qualevo.myapplication.util.SharedPreferenceUtil;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Carts;
import server.Catalogue;
import server.Coupons;
import server.Orders;
import server.State;

/**
 * J16–J18 against the backend replacement, as the seed shop (13800000000, role 2, one address and
 * coupons): placing an order from the goods screen, the checks and answers of the checkout, a
 * supplement (补单) to an accepted order, and coupons at checkout and in the coupon list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CheckoutJobsTest {

    /** 东北大米: 42.00 for a shop. */
    private static final int RICE = 1013;

    /**
     * Created in setUp and stopped in tearDown, so each test starts from the backend's seed data.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Started before login, so the login of the seed shop runs with the backend already up.
        backend = Backend.start();
        login("13800000000");
    }

    @After
    public void tearDown() {
        // runs what the screens posted last, among it ButterKnife's re-enabling of clicks, which
        // would otherwise stay off for the tests after this one
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped only after the idle above, so the work the screens posted last still runs while
        // the backend is up.
        backend.stop();
    }

    @Test
    public void j16PlaceAnOrderFromTheGoodsAndSeeItInTheOrderList() throws Exception {
        MainActivity main = launch();
        GridView tiles = main.findViewById(R.id.gridview);
        // Tile 0 of the home grid leads to WholesaleActivity, which is the screen next(...)
        // expects on the following line.
        tiles.performItemClick(tiles.getChildAt(0), 0, 0);
        // next(main, ...) returns the intent main started, and building the activity from it
        // replays the navigation that Robolectric only records.
        WholesaleActivity goods = Robolectric.buildActivity(WholesaleActivity.class, next(main, WholesaleActivity.class)).setup().get();
        RecyclerView classes = goods.findViewById(R.id.classify_left_list);
        RecyclerView list = goods.findViewById(R.id.classify_right_list);
        // The right list stays empty until the goods have loaded, so no view holder can be read
        // before this.
        waitFor("the goods", () -> list.getAdapter().getItemCount() > 0);
        // The class at position 3 is the one whose first product is 东北大米, as the wait below
        // confirms.
        classes.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The view holder is null until the new class's rows are laid out, hence the null check
        // before its name is read.
        waitFor("the rice", () -> list.findViewHolderForAdapterPosition(0) != null
                && text(list.findViewHolderForAdapterPosition(0).itemView, R.id.name).equals("东北大米"));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // These two clicks on the row leave exactly one item in the cart, which the bottom bar's
        // count of "1" confirms.
        row.findViewById(R.id.add_car_iv).performClick();
        row.findViewById(R.id.add_img).performClick();
        waitFor("the cart", () -> text(goods.findViewById(R.id.bottom_layout), R.id.car_num).equals("1"));
        goods.findViewById(R.id.settlement_tv).performClick();

        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, next(goods, OrderActivity.class)).setup().get();
        // "1件" shows that the checkout has loaded the cart, and only then are the address and
        // prices final.
        waitFor("the checkout", () -> text(order, R.id.count_tv).equals("1件"));
        // the default address lies in the agent's area, so it is preselected; 42 + 4 freight
        assertEquals("黑龙江省哈尔滨市南岗区西大直街92号3单元501", text(order, R.id.addr_tv));
        assertEquals("¥4", text(order, R.id.ps_tv));
        // Worked example: 42 + 4 freight = 46, which the checkout shows with one decimal
        // ("¥46.0"), while the order list below shows "¥46.00".
        assertEquals("¥46.0", text(order, R.id.sum_price_tv));
        // A slot from tomorrow is used because today's slots depend on the clock.
        pickTomorrowsFirstSlot(order);
        assertEquals("明天 6:00~7:00", text(order, R.id.order_time_tv));
        ((TextView) order.findViewById(R.id.remark_tv)).setText("放门口");

        order.findViewById(R.id.submit_order).performClick();
        // A one-element array lets the lambda keep the intent, since getNextStartedActivity hands
        // each intent out only once.
        Intent[] shown = new Intent[1];
        waitFor("the order", () -> (shown[0] = shadowOf(order).getNextStartedActivity()) != null);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        Orders orders = backend.state().part(Orders.class);
        Orders.Order placed;
        synchronized (backend.state()) {
            // The new order is expected at index 0, ahead of the seeded ones.
            placed = orders.orders.get(0);
            // State "1" is the one the order list shows as 待接单 further down.
            assertEquals("1", placed.state);
            assertEquals("张三", placed.receiver);
            assertEquals("放门口", placed.buyerMessage);
            // Only the end of goodsEndTime is fixed, because the date before it depends on the day
            // the test runs. The value is also the failure message, so a mismatch shows it.
            assertTrue(placed.goodsEndTime, placed.goodsEndTime.endsWith("日 6:00-7:00"));
            assertEquals(1, placed.lines.size());
            assertEquals("42.00", placed.lines.get(0).price);
            // Placing the order empties the shop's cart on the backend.
            assertEquals(0, backend.state().part(Carts.class).of(user()).size());
        }
        // the new order's detail opens, the checkout and the goods screen close
        assertEquals(OrderDetailsActivity.class.getName(), shown[0].getComponent().getClassName());
        // The detail is opened by the order's code, passed under the "_spells_id" key.
        assertEquals(placed.code, shown[0].getStringExtra("_spells_id"));
        assertEquals(OrderType.NORMAL, shown[0].getSerializableExtra("_order_type"));
        assertTrue(order.isFinishing());
        assertTrue(goods.isFinishing());
        // and the main screen's order tab lists it first, waiting to be taken
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_order_rb)).isChecked());
        RecyclerView orderList = main.findViewById(R.id.order_rv);
        // 4 rows are the 3 seeded normal orders plus the new one.
        waitFor("the order list", () -> orderList.getAdapter().getItemCount() == 4);
        View first = orderList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("订单编号：" + placed.code, text(first, R.id.order_num));
        assertEquals("待接单", text(first, R.id.state_tv));
        assertEquals("¥46.00(¥4.00运费)", text(first, R.id.order_totalPrice_tv));
    }

    /** The submit checks in order (time), then checkOrder's answers 0022 (not on sale) and 0009 (price changed). */
    @Test
    public void j16SubmitChecksAndTheServersRefusals() throws Exception {
        // The rice goes straight into the backend cart, skipping the goods screen that j16 already
        // covers.
        putInCart(RICE, 1);
        OrderActivity order = checkout();

        // no delivery time yet: submitting opens the time picker instead
        order.findViewById(R.id.submit_order).performClick();
        // The picker offers two dates, and pickTomorrowsFirstSlot relies on the second one being
        // tomorrow.
        ListView dates = ShadowDialog.getLatestDialog().findViewById(R.id.date_list);
        assertEquals(2, dates.getCount());
        // Dismissed so that the helper opens and reads a fresh picker.
        ShadowDialog.getLatestDialog().dismiss();
        pickTomorrowsFirstSlot(order);

        Catalogue catalogue = backend.state().part(Catalogue.class);
        synchronized (backend.state()) {
            // Catalogue entry 10 is the rice, as the 东北大米 in the toast below shows. With
            // is_upper_shelf set to "1", the server answers 0022.
            catalogue.products.get(10).addProperty("is_upper_shelf", "1");
        }
        order.findViewById(R.id.submit_order).performClick();
        waitFor("0022", () -> "东北大米已下架".equals(ShadowToast.getTextOfLatestToast()));

        synchronized (backend.state()) {
            // The flag is set back to "0" to clear the 0022 refusal, and the stock's price is
            // changed so that the next submit gets 0009 instead.
            catalogue.products.get(10).addProperty("is_upper_shelf", "0");
            catalogue.stocks.get(RICE).addProperty("pifa_out_price", "40.00");
        }
        order.findViewById(R.id.submit_order).performClick();
        waitFor("0009", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog changed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("商品价格或数量有变动，当前商品金额¥40.00，请重新确认", shadowOf(changed).getMessage().toString());
        // The negative button reloads the cart, which is now at the new price.
        changed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // the cart again, at the new price: 40 + 4 freight
        waitFor("the cart again", () -> text(order, R.id.sum_price_tv).equals("¥44.0"));
        synchronized (backend.state()) {
            // Neither refusal created an order: the shop still has only the 3 seeded normal
            // orders.
            assertEquals(3, backend.state().part(Orders.class).of(user(), "normal").size());
        }
    }

    @Test
    public void j17SupplementAnAcceptedOrderFromTheOrderList() throws Exception {
        // with no order to add to, the supplement screen says so and closes
        saveLocation();
        // "_is_supp" set to "1" opens the checkout as a supplement for agent 1. The seed shop has
        // no accepted order yet, so the screen finishes with a toast.
        OrderActivity none = Robolectric.buildActivity(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra("_is_supp", "1").putExtra("_agent_id", "1")).setup().get();
        waitFor("no order", none::isFinishing);
        assertEquals("您没有可补单的订单", ShadowToast.getTextOfLatestToast());

        String accepted = "202401240905110003";
        Orders orders = backend.state().part(Orders.class);
        synchronized (backend.state()) {
            // the shop has taken the order (the shop's side is not part of the app)
            orders.find(user(), accepted).state = "3";
        }
        MainActivity main = launch();
        main.findViewById(R.id.main_tab_order_rb).performClick();
        // Runs what the tab switch posted before the order list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView orderList = main.findViewById(R.id.order_rv);
        // Only 3 rows appear, the seeded orders, since this test places no normal order first.
        waitFor("the order list", () -> orderList.getAdapter().getItemCount() == 3);
        View row = orderList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已接单(有补单)", text(row, R.id.state_tv));
        // The row's 补单 button opens the goods screen in supplement mode, as the "_is_supp" extra
        // checked next shows.
        row.findViewById(R.id.bd_tv).performClick();

        Intent goodsStart = next(main, WholesaleActivity.class);
        assertEquals("1", goodsStart.getStringExtra("_is_supp"));
        WholesaleActivity goods = Robolectric.buildActivity(WholesaleActivity.class, goodsStart).setup().get();
        RecyclerView list = goods.findViewById(R.id.classify_right_list);
        waitFor("the goods", () -> list.getAdapter().getItemCount() > 0);
        // The supplement's goods open on a class whose first product is 大白菜, without a class
        // click.
        View cabbage = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("大白菜", text(cabbage, R.id.name));
        cabbage.findViewById(R.id.add_car_iv).performClick();
        cabbage.findViewById(R.id.add_img).performClick();
        waitFor("the cart", () -> text(goods.findViewById(R.id.bottom_layout), R.id.car_num).equals("1"));
        // a supplement has no least amount
        assertEquals("补单", text(goods, R.id.settlement_tv));
        goods.findViewById(R.id.settlement_tv).performClick();

        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, next(goods, OrderActivity.class)).setup().get();
        waitFor("the supplement", () -> text(order, R.id.count_tv).equals("1件"));
        // receiver and time are the order's and stay; no freight, no coupons
        assertEquals("补单", text(order, R.id.submit_order));
        // The receiver's name and phone are joined by three spaces.
        assertEquals("张三   13800000000", text(order, R.id.name));
        assertTrue(text(order, R.id.order_time_tv).endsWith("日 上午"));
        assertEquals(View.GONE, order.findViewById(R.id.yhq_rl).getVisibility());
        // 1.20 is the cabbage alone, with no freight added.
        assertEquals("¥1.20", text(order, R.id.sum_price_tv));
        int dialogs = ShadowDialog.getShownDialogs().size();
        order.findViewById(R.id.mid_layout).performClick();
        // The count of shown dialogs is unchanged, so a supplement's time cannot be changed.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        order.findViewById(R.id.submit_order).performClick();
        Intent[] shown = new Intent[1];
        waitFor("the supplement's answer", () -> (shown[0] = shadowOf(order).getNextStartedActivity()) != null);
        assertEquals("补单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(accepted, shown[0].getStringExtra("_spells_id"));
        synchronized (backend.state()) {
            Orders.Order supplemented = orders.find(user(), accepted);
            // The accepted order grows from 2 lines to 3, and the cabbage is appended at index 2
            // with is_supp set to 1. The order count stays at 3, so no new order is made.
            assertEquals(3, supplemented.lines.size());
            assertEquals("大白菜", supplemented.lines.get(2).product_name);
            assertEquals(1, supplemented.lines.get(2).is_supp);
            assertEquals(3, orders.of(user(), "normal").size());
        }

        // the order's detail offers another supplement
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, shown[0]).setup().get();
        RecyclerView rows = detail.findViewById(R.id.order_detail_rv);
        waitFor("the detail", () -> rows.getAdapter().getItemCount() > 0);
        TextView action = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_order_action_tv);
        assertEquals("补单", action.getText().toString());
        action.performClick();
        // The detail's 补单 starts the goods screen with the same supplement extras as the order
        // list.
        Intent again = next(detail, WholesaleActivity.class);
        assertEquals("1", again.getStringExtra("_is_supp"));
        assertEquals("1", again.getStringExtra("_agent_id"));
    }

    @Test
    public void j18CouponsInTheListAndAtCheckout() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.main_tab_our_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The coupon entry on the "our" tab opens SelectCouponsListActivity for browsing, not for
        // choosing at checkout.
        main.findViewById(R.id.coupons_layout).performClick();
        SelectCouponsListActivity mine = Robolectric.buildActivity(SelectCouponsListActivity.class,
                next(main, SelectCouponsListActivity.class)).setup().get();
        RecyclerView coupons = mine.findViewById(R.id.list_rv);
        // The expired count is filled after the list, so both are waited for before any count is
        // read.
        waitFor("my coupons", () -> coupons.getAdapter().getItemCount() > 0 && text(mine, R.id.ygq_number_tv).length() > 0);
        // unused / used / expired
        assertEquals("2", text(mine, R.id.wsy_number_tv));
        assertEquals("1", text(mine, R.id.ysy_number_tv));
        assertEquals("1", text(mine, R.id.ygq_number_tv));
        assertEquals("8.00", text(coupons.findViewHolderForAdapterPosition(0).itemView, R.id.price_tv));
        // valid from the day it was given (30 days ago) for 365 days
        LocalDate given = LocalDate.now().minusDays(30);
        // Worked example: a coupon given 30 days before today reads "有效期:" followed by that date,
        // "~", and the date 365 days later, each in LocalDate's yyyy-MM-dd form.
        assertEquals("有效期:" + given + "~" + given.plusDays(365), text(coupons.findViewHolderForAdapterPosition(0).itemView, R.id.time_tv));
        // Switches the list to the expired coupons, whose first one is worth 5.00.
        mine.findViewById(R.id.ygq_tv).performClick();
        waitFor("the expired coupon", () -> coupons.findViewHolderForAdapterPosition(0) != null
                && text(coupons.findViewHolderForAdapterPosition(0).itemView, R.id.price_tv).equals("5.00"));
        // browsing: a coupon leads to the goods on the home tab
        coupons.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mine.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_home_rb)).isChecked());

        putInCart(RICE, 1);
        // The cart holds only the rice, so the goods total is 42.
        OrderActivity order = checkout();
        // both coupons ticked (42 - 16 + 4 freight); opened again they come back ticked and are
        // unticked (none taken); then ticked again
        for (String total : new String[] {"¥30.00", "¥46.00", "¥30.00"}) {
            order.findViewById(R.id.yhq_rl).performClick();
            Intent choose = next(order, SelectCouponsListActivity.class);
            // the goods total, whatever was chosen before
            assertEquals(42.0, choose.getDoubleExtra("totalPrice", 0), 0.001);
            SelectCouponsListActivity select = Robolectric.buildActivity(SelectCouponsListActivity.class, choose).setup().get();
            RecyclerView unused = select.findViewById(R.id.list_rv);
            // The second row must exist before both unused coupons can be clicked.
            waitFor("the unused coupons", () -> unused.findViewHolderForAdapterPosition(1) != null);
            unused.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Runs what the first click posted before the second coupon is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            unused.findViewHolderForAdapterPosition(1).itemView.performClick();
            select.findViewById(R.id.sure_tv).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
            // The result is handed to the checkout by hand, since the two built activities are not
            // linked to each other.
            shadowOf(order).receiveResult(choose, Activity.RESULT_OK, shadowOf(select).getResultIntent());
            // Once a coupon result has been received, the sum shows two decimals: ¥46.00 here
            // against ¥46.0 before.
            assertEquals(total, text(order, R.id.sum_price_tv));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 16.0 is the two coupons together, two 8.00 ones, matching the first unused coupon seen
        // in the list.
        assertEquals("使用2个优惠券优惠16.0元", text(order, R.id.yhq_content_tv));

        pickTomorrowsFirstSlot(order);
        order.findViewById(R.id.submit_order).performClick();
        waitFor("the order", () -> shadowOf(order).getNextStartedActivity() != null);
        synchronized (backend.state()) {
            Orders.Order placed = backend.state().part(Orders.class).orders.get(0);
            // The coupon money of 16.00 is stored on the order.
            assertEquals("16.00", backend.state().part(Orders.class).view(placed).get("coupon_money").getAsString());
            // 26.00 is 42 less the 16 of coupons, and the 4 of freight is not part of this value.
            assertEquals("26.00", backend.state().part(Orders.class).view(placed).get("actual_pay").getAsString());
            for (Coupons.Coupon coupon : backend.state().part(Coupons.class).of(user())) {
                // After the order, every coupon of the shop has status "1" or "2" and no other
                // value.
                assertTrue(coupon.status().equals("1") || coupon.status().equals("2"));
            }
        }
    }

    // ---- shared

    private State.User user() {
        // Looked up by phone on each call, so no User is kept between calls.
        return backend.state().userByPhone("13800000000");
    }

    /** Puts a stock in the seed shop's cart, as the goods screen's add does. */
    private void putInCart(int stockId, int num) {
        // The lock is the state itself, the same one every test holds when it touches the
        // backend's parts.
        synchronized (backend.state()) {
            Carts carts = backend.state().part(Carts.class);
            // Builds a cart line from the catalogue item for the stock, and the line's num is then
            // set to the requested amount.
            Carts.Line line = carts.newLine(backend.state().part(Catalogue.class).item(stockId, "1", 0));
            line.num = num;
            carts.of(user()).add(line);
        }
    }

    /** The checkout as the goods screen and the cart tab open it for a normal order, its cart loaded. */
    private OrderActivity checkout() throws InterruptedException {
        saveLocation();
        SharedPreferenceUtil.setAgentId("1");
        // "_is_supp" set to "2" opens a normal order, and "_agent_id" matches the agent id saved
        // just above.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra("_is_supp", "2").putExtra("_agent_id", "1");
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, start).setup().get();
        // A non-empty count means the cart has loaded, whatever its size.
        waitFor("the checkout", () -> text(order, R.id.count_tv).length() > 0);
        return order;
    }

    /** Opens the delivery time picker and takes tomorrow's first slot (today's depend on the clock). */
    private static void pickTomorrowsFirstSlot(OrderActivity order) {
        order.findViewById(R.id.mid_layout).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        // Date row 1 is tomorrow, since row 0 holds today's slots, which depend on the clock.
        shadowOf((ListView) times.findViewById(R.id.date_list)).performItemClick(1);
        ListView slots = times.findViewById(R.id.time_list);
        // The slot list only gets item views to click once they are populated.
        shadowOf(slots).populateItems();
        shadowOf(slots).performItemClick(0);
        // Choosing a slot closes the picker.
        assertTrue(!times.isShowing());
    }
}
