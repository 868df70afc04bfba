/*
 * Robolectric tests that drive the shopping cart through the app's own screens against an
 * in-process Backend, logged in as the demo shop member. Each test first adds goods from the goods
 * screen, then inspects the cart on the cart tab (CarFragment) or on CarActivity. The test checks
 * the displayed total, the checkout button's word and the delivery-fee notice through
 * assertTotals. It also reads the server's cart lines through serverCart, so every UI step is
 * compared with what the backend stored. The row helpers scroll lists before reading views,
 * because only laid-out positions have child views.
 */
package com.qualevo.myapplication.jobs;

import static com.qualevo.myapplication.activity.ScreenTestSupport.launch;
import static com.qualevo.myapplication.activity.ScreenTestSupport.login;
import static com.qualevo.myapplication.activity.ScreenTestSupport.waitFor;
import static com.qualevo.myapplication.jobs.ShopScreens.answer;
import static com.qualevo.myapplication.jobs.ShopScreens.goodsList;
import static com.qualevo.myapplication.jobs.ShopScreens.goodsNames;
import static com.qualevo.myapplication.jobs.ShopScreens.goodsScreen;
import static com.qualevo.myapplication.jobs.ShopScreens.tapRow;
import static com.qualevo.myapplication.jobs.ShopScreens.tapTile;
import static com.qualevo.myapplication.jobs.JobSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.CarActivity;
import com.qualevo.myapplication.activity.OrderActivity;
import com.qualevo.myapplication.activity.WholesaleActivity;
import com.qualevo.myapplication.fragment.CarFragment;
import com.qualevo.myapplication.util.EmptyLayoutUtils;
import com.qualevo.myapplication.util.SharedPreferenceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Carts;
import server.Catalogue;
import server.State;

/**
 * J15, the cart (CarFragment: the cart tab, and CarActivity from the goods screen's cart icon):
 * select, select all, quantity, delete in manage mode, the delivery fee (4.00 below 50) and the
 * minimum (20), check out to OrderActivity; unsellable lines are deselected quietly.
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobTest {

    /**
     * Started anew for each test; serverCart reads its state while the app's requests may still be
     * changing it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The backend starts before anything else, so the login and later screen requests have a
        // server to talk to.
        backend = Backend.start();
        // Preferences are cleared before logging in, so the login made on the next line is the
        // only stored user state a test begins with.
        SharedPreferenceUtil.cleanAll();
        login("13800000000");
    }

    @After
    public void tearDown() {
        // Paired with the start in setUp, so no backend outlives its test.
        backend.stop();
    }

    @Test
    public void theCartTabSelectsChangesDeletesAndChecksOut() throws Exception {
        MainActivity main = launch();
        // a shop member puts rice (42.00 a bag) and cabbage (1.20) in the cart
        tapTile(main, 0);
        WholesaleActivity goods = goodsScreen(main);
        goodsNames(goods);
        tapRow(goods, R.id.classify_left_list, 3);
        assertEquals("东北大米,大豆油", goodsNames(goods));
        addGoods(goods, 0, "1");
        tapRow(goods, R.id.classify_left_list, 0);
        goodsNames(goods);
        addGoods(goods, 0, "2");
        goods.finish();

        main.findViewById(R.id.main_tab_car_rb).performClick();
        // Runs the posted work of the tab switch, so the CarFragment is attached and has a view
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View car = main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof CarFragment).findFirst().get().getView();
        waitFor("the cart", () -> rows(car).getAdapter().getCount() == 2);
        assertEquals("东北大米", text(row(car, 0), R.id.name));
        // Rice 42.00 plus one cabbage 1.20 gives 43.20; that is at least 20, so the button reads
        // 结算, and 50 − 43.20 = 6.80 is still missing for free delivery.
        assertTotals(car, "¥43.20", "结算", "还差¥6.80,免配送费");

        // one more bag: 85.20, no delivery fee
        row(car, 0).findViewById(R.id.add_img).performClick();
        // A second bag gives 84.00 + 1.20 = 85.20, which is over 50, so the fee notice is hidden
        // (null below).
        waitFor("the new total", () -> text(car, R.id.total_price).equals("¥85.20"));
        assertTotals(car, "¥85.20", "结算", null);
        assertEquals("2", text(row(car, 0), R.id.num));
        // Each entry is "quantity selected", so the rice is now two bags, selected, and the
        // cabbage one, selected.
        assertEquals(List.of("2 1", "1 1"), serverCart());

        // the rice unselected: 1.20 is below the minimum, the button can not be used
        row(car, 0).findViewById(R.id.item_car_select_iv).performClick();
        waitFor("the new total", () -> text(car, R.id.total_price).equals("¥1.20"));
        // With only the cabbage selected, 20 − 1.20 = 18.80 replaces the button's word, and 50 −
        // 1.20 = 48.80 is missing for free delivery.
        assertTotals(car, "¥1.20", "还差¥18.80", "还差¥48.80,免配送费");
        assertFalse(car.findViewById(R.id.check_btn).isClickable());
        assertFalse(((CheckBox) car.findViewById(R.id.check_all)).isChecked());
        assertEquals(List.of("2 0", "1 1"), serverCart());
        // select all
        car.findViewById(R.id.check_all).performClick();
        waitFor("the new total", () -> text(car, R.id.total_price).equals("¥85.20"));
        assertTrue(((CheckBox) car.findViewById(R.id.check_all)).isChecked());
        assertEquals(List.of("2 1", "1 1"), serverCart());

        // manage mode: nothing marked, then the cabbage marked and deleted
        assertEquals("管理", text(car, R.id.del_tv));
        car.findViewById(R.id.del_tv).performClick();
        assertEquals("完成", text(car, R.id.del_tv));
        car.findViewById(R.id.delete_btn).performClick();
        // Deleting with nothing marked only shows a toast, and the list and server cart stay as
        // they were.
        assertEquals("您未选择要删除的商品", ShadowToast.getTextOfLatestToast());
        row(car, 1).findViewById(R.id.item_car_select_iv).performClick();
        car.findViewById(R.id.delete_btn).performClick();
        answer("确认删除？", "确认");
        waitFor("the deletion", () -> rows(car).getAdapter().getCount() == 1);
        assertEquals(List.of("2 1"), serverCart());
        car.findViewById(R.id.del_tv).performClick();
        // Leaving manage mode after the cabbage is gone leaves two bags of rice, 2 × 42.00 =
        // 84.00, over 50, so no fee.
        assertTotals(car, "¥84.00", "结算", null);

        car.findViewById(R.id.check_btn).performClick();
        // Checkout starts OrderActivity with an Intent; the test only reads the Intent and does
        // not build the next screen.
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("2", order.getStringExtra("_is_supp"));
        assertEquals("1", order.getStringExtra("_agent_id"));

        // the last line deleted: the empty cart's view, and a total of nothing
        car.findViewById(R.id.del_tv).performClick();
        row(car, 0).findViewById(R.id.item_car_select_iv).performClick();
        car.findViewById(R.id.delete_btn).performClick();
        answer("确认删除？", "确认");
        // Once the last line is gone, the test waits for the empty-layout view to appear inside
        // car_root instead of a list count.
        waitFor("the empty cart", () -> EmptyLayoutUtils.getChildView(car.findViewById(R.id.car_root)));
        car.findViewById(R.id.del_tv).performClick();
        assertEquals("¥0.00", text(car, R.id.total_price));
    }

    @Test
    public void soldOutLinesAreUnselectedQuietlyAndALimitHoldsTheCount() throws Exception {
        MainActivity main = launch();
        tapTile(main, 0);
        WholesaleActivity goods = goodsScreen(main);
        assertEquals("大白菜,菠菜,土豆,胡萝卜", goodsNames(goods));
        // The count argument is the cart's running total shown on the bottom bar, so cabbage,
        // spinach and potatoes end at 1, 2 and 3 items.
        addGoods(goods, 0, "1");
        addGoods(goods, 1, "2");
        addGoods(goods, 2, "3");
        goods.finish();
        // a flash-sale pork belly (12.50 for a shop, 2 each at most)
        main.findViewById(R.id.bg_seckill).performClick();
        WholesaleActivity flash = goodsScreen(main);
        LinearLayout cards = flash.findViewById(R.id.qg_ll);
        waitFor("the flash sale", () -> cards.getChildCount() == 2);
        cards.getChildAt(1).findViewById(R.id.car_layout).performClick();
        cards.getChildAt(1).findViewById(R.id.add_img).performClick();
        // One pork belly from the flash-sale card brings the bottom bar's count to 4.
        waitFor("the cart count", () -> text(flash.findViewById(R.id.bottom_layout), R.id.car_num).equals("4"));
        // meanwhile the spinach and the potatoes sold out
        synchronized (backend.state()) {
            // The test's own comment names these two goods as the spinach and the potatoes; their
            // stock is set to zero while they sit in the cart.
            backend.state().part(Catalogue.class).showNum.put(2, BigDecimal.ZERO);
            backend.state().part(Catalogue.class).showNum.put(3, BigDecimal.ZERO);
        }

        // the cart icon opens the cart screen, with a back arrow
        flash.findViewById(R.id.bottom_layout).findViewById(R.id.car_layout).performClick();
        Intent start = shadowOf(flash).getNextStartedActivity();
        assertEquals(CarActivity.class.getName(), start.getComponent().getClassName());
        // Robolectric only records the started Intent, so the cart screen is built from that
        // Intent here.
        Activity cart = Robolectric.buildActivity(CarActivity.class, start).setup().get();
        // The root view lets the same helpers search the whole window, including the back arrow
        // outside the list.
        View car = cart.findViewById(R.id.car_root).getRootView();
        assertEquals(View.VISIBLE, car.findViewById(R.id.car_back_iv).getVisibility());
        waitFor("the cart", () -> rows(car).getAdapter().getCount() == 4);
        assertEquals("已售罄", text(row(car, 1), R.id.img_tv));
        // The sold-out lines lose their selection on the server without any tap, so the test waits
        // for "1 0" on both.
        waitFor("the quiet unselection", () -> serverCart().equals(List.of("1 1", "1 0", "1 0", "1 1")));
        // Cabbage 1.20 plus pork 12.50 gives 13.70; 20 − 13.70 = 6.30 and 50 − 13.70 = 36.30.
        assertTotals(car, "¥13.70", "还差¥6.30", "还差¥36.30,免配送费");

        // later changes still recompute the totals
        row(car, 0).findViewById(R.id.add_img).performClick();
        waitFor("the new total", () -> text(car, R.id.total_price).equals("¥14.90"));
        row(car, 3).findViewById(R.id.add_img).performClick();
        // Cabbage at 2 gives 14.90; a second pork belly adds 12.50 to give 27.40, which is above
        // the minimum but 22.60 short of free delivery.
        waitFor("the new total", () -> text(car, R.id.total_price).equals("¥27.40"));
        assertTotals(car, "¥27.40", "结算", "还差¥22.60,免配送费");
        // over the flash sale's limit: the server's message, the count stays
        row(car, 3).findViewById(R.id.add_img).performClick();
        // The third pork belly is refused with the server's message, and neither the shown count
        // nor the server's line changes.
        waitFor("the refusal", () -> "猪五花肉每人限购2斤".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", text(row(car, 3), R.id.num));
        assertEquals(List.of("2 1", "1 0", "1 0", "2 1"), serverCart());

        // nothing sellable selected: checking out is refused
        row(car, 0).findViewById(R.id.item_car_select_iv).performClick();
        // Unselecting two cabbages removes 2.40, leaving 25.00; unselecting the pork then leaves
        // nothing selected.
        waitFor("the new total", () -> text(car, R.id.total_price).equals("¥25.00"));
        row(car, 3).findViewById(R.id.item_car_select_iv).performClick();
        waitFor("the new total", () -> text(car, R.id.total_price).equals("¥0.00"));
        car.findViewById(R.id.check_btn).performClick();
        assertEquals("您的购物车没有选中的商品", ShadowToast.getTextOfLatestToast());

        car.findViewById(R.id.car_back_iv).performClick();
        assertTrue(cart.isFinishing());
    }

    /** Opens the quantity editor of a listed goods and taps plus; the cart count becomes count. */
    private static void addGoods(WholesaleActivity goods, int position, String count) throws InterruptedException {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the row is scrolled to and the looper idled first.
        goodsList(goods).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = goodsList(goods).findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(R.id.add_car_iv).performClick();
        row.findViewById(R.id.add_img).performClick();
        waitFor("the cart count " + count, () -> text(goods.findViewById(R.id.bottom_layout), R.id.car_num).equals(count));
    }

    private static ListView rows(View car) {
        return car.findViewById(R.id.addr_list);
    }

    /** The row of a cart line, scrolled into view. */
    private static View row(View car, int position) {
        ListView rows = rows(car);
        // setSelection is only needed when the position lies outside the visible range.
        if (position < rows.getFirstVisiblePosition() || position > rows.getLastVisiblePosition()) {
            rows.setSelection(position);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // ListView children are indexed from the first visible position, not from the adapter's
        // start.
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    /** The total, the checkout button's word and the free-delivery notice (null: no fee shown). */
    private static void assertTotals(View car, String total, String button, String notice) {
        // Idling first lets posted total and notice updates reach the views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(total, text(car, R.id.total_price));
        assertEquals(button, text(car, R.id.check_btn));
        // A null notice means the fee line must be gone, and then the notice text is not checked
        // at all.
        assertEquals(notice == null ? View.GONE : View.VISIBLE, car.findViewById(R.id.psf_price).getVisibility());
        if (notice != null) {
            assertEquals("配送费: 4.00", text(car, R.id.psf_price));
            assertEquals(notice, text(car, R.id.notice_tv));
        }
    }

    /** The demo user's cart lines on the server, "quantity selected". */
    private List<String> serverCart() {
        List<String> lines = new ArrayList<>();
        State state = backend.state();
        // The backend's state is read under its own lock, the same one the tests use when they
        // change it.
        synchronized (state) {
            for (Carts.Line line : state.part(Carts.class).of(state.userByPhone("13800000000"))) {
                // Each entry joins the quantity and the selection flag, for example "2 1" for two
                // selected.
                lines.add(line.num + " " + line.isSelect);
            }
        }
        return lines;
    }
}
