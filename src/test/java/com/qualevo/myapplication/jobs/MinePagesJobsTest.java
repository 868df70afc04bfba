/*
 * Robolectric tests for the money pages of the "我的" tab and for the dial buttons, run against a
 * local Backend that setUp starts and then logs the seed user into. Some tests change the
 * backend's seed data under the state's lock before launching the app. The app is then driven by
 * taps, each of which idles the main looper, and `follow` builds each screen that the previous one
 * started. List contents are read through the unwrapped adapters and flattened into "|"-separated
 * text by `texts`, so checks can look for values without depending on the view layout. Dial checks
 * take the next intent the application started and compare its tel: URI with the number on screen
 * or in the seed.
 */
package com.qualevo.myapplication.jobs;

import static com.qualevo.myapplication.activity.ScreenTestSupport.cutTheNetwork;
import static com.qualevo.myapplication.activity.ScreenTestSupport.login;
import static com.qualevo.myapplication.activity.ScreenTestSupport.waitFor;
import static com.qualevo.myapplication.jobs.JobScreens.text;
import static com.qualevo.myapplication.jobs.JobScreens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.BindMobileActivity;
import com.qualevo.myapplication.activity.IndividualShopDetailActivity;
import com.qualevo.myapplication.activity.IndividualShopListActivity;
import com.qualevo.myapplication.activity.IndividualShopOrderListActivity;
import com.qualevo.myapplication.activity.MineIntegralActivity;
import com.qualevo.myapplication.activity.MinePacketActivity;
import com.qualevo.myapplication.activity.MinePromoteActivity;
import com.qualevo.myapplication.activity.OrderDetailsActivity;
import com.qualevo.myapplication.activity.ScreenTestSupport;
import com.qualevo.myapplication.activity.SpreadListActivity;
import com.qualevo.myapplication.activity.WithDrawalActivity;
import com.qualevo.myapplication.adapter.OrderCenterAdapter;
import com.qualevo.myapplication.adapter.OrderDetailsAdapter;
import com.qualevo.myapplication.bean.BaseOrder;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.qualevo.myapplication.wxapi.WXEntryActivity;
import com.qualevo.myapplication.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Orders;
import server.Payments;
import server.State;
import server.Wallet;

/**
 * The money pages of the "mine" tab and the calls, from the launcher with the demo shop member
 * logged in, on the backend replacement: promotion (invited users, reward log), withdrawing
 * promotion money (with the WeChat binding first), the points log, the wallet's payments (answered
 * unpaid by WeChat's stand-in), and the dialer opened with the hotline's, a rider's or a store's number.
 */
@RunWith(RobolectricTestRunner.class)
public class MinePagesJobsTest {
    /**
     * The seed user who owns the balances, points and orders these tests check; it is also the
     * number the SMS code goes to.
     */
    private static final String PHONE = "13800000000";

    private Backend backend;
    /**
     * The shadow of Robolectric's application, whose queue of started intents `dialled` reads.
     */
    private final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // The login happens before any launch, so every test starts with a saved user and
        // `mineTab` only has to open the tab.
        login(PHONE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void promotionShowsTheInvitedUsersAndTheRewardLog() throws Exception {
        MainActivity main = mineTab();

        tap(main.findViewById(R.id.spread_layout));
        SpreadListActivity spread = follow(SpreadListActivity.class).get();
        ListView users = spread.findViewById(R.id.listview);
        // The count comes through `listed`, so any header views the list adds do not count as
        // rows.
        waitFor("the invited users", () -> listed(users).getCount() == 2);
        assertEquals("35.50元", text(spread, R.id.xj_price_tv));
        // The two rows' texts are joined, so the check passes whichever order the invited users
        // come in.
        String invited = texts(row(users, 0)) + texts(row(users, 1));
        assertTrue(invited, invited.contains("李四") && invited.contains("我的赏金：20.00元") && invited.contains("下单数量：1单"));
        assertTrue(invited, invited.contains("王五") && invited.contains("我的赏金：15.50元"));

        tap(main.findViewById(R.id.push_ll));
        MinePromoteActivity promote = follow(MinePromoteActivity.class).get();
        // The pull-to-refresh wrapper holds the real ListView, which is where the rows are
        // counted.
        ListView log = ((PullToRefreshListView) promote.findViewById(R.id.promote_list_prlv)).getRefreshableView();
        waitFor("the rewards", () -> listed(log).getCount() == 2);
        // newest first: 王五's order of 155.00 brought 15.50
        String newest = texts(row(log, 0));
        assertTrue(newest, newest.contains("王五") && newest.contains("¥155.00") && newest.contains("¥15.50"));
    }

    @Test
    public void withdrawingBindsWeChatFirstThenLowersThePromotionMoney() throws Exception {
        MainActivity main = mineTab();
        tap(main.findViewById(R.id.spread_layout));
        SpreadListActivity spread = follow(SpreadListActivity.class).get();
        tap(spread.findViewById(R.id.withdrawal_tv));
        ActivityController<WithDrawalActivity> withdrawalScreen = follow(WithDrawalActivity.class);
        WithDrawalActivity withdrawal = withdrawalScreen.get();
        assertEquals("¥35.50", text(withdrawal, R.id.withDrawal_money_tv));
        EditText amount = withdrawal.findViewById(R.id.edit_nickname_et);
        View send = withdrawal.findViewById(R.id.edit_nickname_btn);

        // the amount checks
        tap(send);
        // A tap with the field still empty shows the prompt toast.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 35.51 is one cent more than the 35.50 shown, so it is refused.
        amount.setText("35.51");
        tap(send);
        assertEquals("您输入的提现金额错误", ShadowToast.getTextOfLatestToast());
        // a lone decimal point is no amount either
        ShadowToast.reset();
        amount.setText(".");
        tap(send);
        assertEquals("您输入的提现金额错误", ShadowToast.getTextOfLatestToast());

        // WeChat is not bound yet: 确定 asks WeChat (stand-in) to sign in, its code binds it with an SMS code
        amount.setText("20");
        tap(send);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还没有绑定微信, 是否去绑定?", ((TextView) ask.findViewById(R.id.dialog_title)).getText().toString());
        tap(ask.findViewById(R.id.btn_second));
        // Creating the sign-in entry screen from the intent the app started lets it run its
        // onCreate, which leads to the binding screen that `follow` then builds.
        Robolectric.buildActivity(WXEntryActivity.class, waitForStart(WXEntryActivity.class)).create();
        BindMobileActivity bind = follow(BindMobileActivity.class).get();
        ((EditText) bind.findViewById(R.id.phone_ed)).setText(PHONE);
        tap(bind.findViewById(R.id.send_code));
        // lastSmsCode stays null until the backend has sent a code to PHONE.
        waitFor("the SMS code", () -> backend.lastSmsCode(PHONE) != null);
        ((EditText) bind.findViewById(R.id.pass_ed)).setText(backend.lastSmsCode(PHONE));
        // no network: the loading dialog closes and the screen stays, to try again
        cutTheNetwork();
        // Clearing the toasts lets the wait below see only the toast from this failed attempt.
        ShadowToast.reset();
        tap(bind.findViewById(R.id.login_btn));
        waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        // The latest dialog is the loading dialog the tap opened, and it must be closed after the
        // failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(bind.isFinishing());
        // POST_URL is pointed at the backend again, so the retried tap reaches it.
        StringUtil.POST_URL = backend.postUrl();
        tap(bind.findViewById(R.id.login_btn));
        waitFor("the binding", bind::isFinishing);
        waitFor("its message", () -> "绑定成功！".equals(ShadowToast.getTextOfLatestToast()));
        State.User user = backend.state().userByPhone(PHONE);
        // The user is read under the state's monitor, the same lock this test takes when it writes
        // to the state.
        synchronized (backend.state()) {
            assertEquals("o_local_user", user.openid);
        }

        // The amount field still holds 20, and with WeChat bound the same tap now goes through to
        // the withdrawal.
        tap(send);
        waitFor("the withdrawal", withdrawal::isFinishing);
        assertEquals("提现成功，请在微信中查收", ShadowToast.getTextOfLatestToast());
        synchronized (backend.state()) {
            // 35.50 − 20 leaves 15.50. BigDecimal.equals also compares scale, so the server must
            // keep two decimal places for this to pass.
            assertEquals(new BigDecimal("15.50"), user.rateMoney);
        }
        // The saved user and the promotion screen show "15.5", while the server keeps 15.50.
        assertEquals("15.5", SharedPreferenceUtil.getUser().getInfo().getUser_rate_money());
        assertEquals("15.5元", text(spread, R.id.xj_price_tv));
        // The withdrawal screen's controller, kept from `follow`, destroys it before the reward
        // log opens.
        withdrawalScreen.pause().stop().destroy();

        // the reward log's 提现 tab shows it: 20.00 taken, 15.50 left
        tap(main.findViewById(R.id.push_ll));
        MinePromoteActivity promote = follow(MinePromoteActivity.class).get();
        // The second tab lists withdrawals only, so the reward entries from the first test do not
        // appear here.
        tap(promote.findViewById(R.id.promote_cash_rb));
        ListView log = ((PullToRefreshListView) promote.findViewById(R.id.promote_list_prlv)).getRefreshableView();
        waitFor("the withdrawal's entry", () -> listed(log).getCount() == 1);
        String entry = texts(row(log, 0));
        assertTrue(entry, entry.contains("¥20.00") && entry.contains("¥15.50"));
    }

    @Test
    public void thePointsLogShowsBothDirectionsAPageAtATime() throws Exception {
        // 25 older points entries besides the seed's two: two pages of 20
        State.User user = backend.state().userByPhone(PHONE);
        // The writes are made under the state's monitor, before the app launches, so the first
        // request already sees them.
        synchronized (backend.state()) {
            for (int i = 0; i < 25; i++) {
                // The codes run from 202310000 to 202310024, and the entries date from 30 to 54
                // days back (86,400,000 ms is one day), so they sort after the seed's entries.
                backend.state().part(Wallet.class).scores.add(new Wallet.Score(user.id, "ADD", "2023" + (10000 + i), "1.00", 1,
                        System.currentTimeMillis() - (30 + i) * 86_400_000L));
            }
        }
        MainActivity main = mineTab();
        tap(main.findViewById(R.id.integral_ll));
        MineIntegralActivity points = follow(MineIntegralActivity.class).get();
        PullToRefreshListView pull = points.findViewById(R.id.integral_list_prlv);
        ListView log = pull.getRefreshableView();
        // A page holds 20 entries, so 27 entries need two pages.
        waitFor("the first page", () -> listed(log).getCount() == 20);
        assertTrue(texts(row(log, 0)), texts(row(log, 0)).contains("56积分"));

        // pulling up at the list's end loads the next page, then there is none
        pullUp(pull);
        // 20 entries plus the remaining 7 (25 added and the seed's 2) makes 27.
        waitFor("the second page", () -> listed(log).getCount() == 27);
        pullUp(pull);
        shadowOf(Looper.getMainLooper()).idle();
        // A further pull finds no more pages: the count stays at 27 and the list is not left
        // refreshing.
        assertEquals(27, listed(log).getCount());
        assertFalse(pull.isRefreshing());

        // The spent tab lists only the one entry tied to the seed's order.
        tap(points.findViewById(R.id.integral_use_rb));
        waitFor("the points spent", () -> listed(log).getCount() == 1);
        String spent = texts(row(log, 0));
        assertTrue(spent, spent.contains("6积分") && spent.contains("202401130815420002"));
    }

    @Test
    public void theWalletShowsTheBalancesAndItsPaymentsAreAnsweredUnpaid() throws Exception {
        MainActivity main = mineTab();
        tap(main.findViewById(R.id.packet_layout));
        MinePacketActivity wallet = follow(MinePacketActivity.class).get();
        // The balances arrive from the server, so the wait happens before the other values are
        // read.
        waitFor("the balances", () -> "200.00元".equals(text(wallet, R.id.yuee_tv)));
        assertEquals("35.50元", text(wallet, R.id.tgj_tv));
        assertEquals("店铺会员", text(wallet, R.id.member_tv));
        RecyclerView tiers = wallet.findViewById(R.id.chongzhi_rv);
        RecyclerView bundles = wallet.findViewById(R.id.czfl_rv);
        assertEquals(4, tiers.getAdapter().getItemCount());
        assertEquals(3, bundles.getAdapter().getItemCount());

        // recharge 5000 (+400): WeChat answers unpaid
        tap(tiers.findViewHolderForAdapterPosition(2).itemView);
        tap(wallet.findViewById(R.id.cz_tv));
        // Creating the pay entry screen from the started intent lets it report the unpaid answer
        // back to the wallet.
        Robolectric.buildActivity(WXPayEntryActivity.class, waitForStart(WXPayEntryActivity.class)).create();
        // a coupon bundle: 1000 for 200 coupons of 8
        tap(bundles.findViewHolderForAdapterPosition(0).itemView);
        Robolectric.buildActivity(WXPayEntryActivity.class, waitForStart(WXPayEntryActivity.class)).create();
        shadowOf(Looper.getMainLooper()).idle();

        synchronized (backend.state()) {
            List<Payments.Prepay> prepays = backend.state().part(Payments.class).prepays;
            assertEquals(2, prepays.size());
            assertEquals("recharge", prepays.get(0).kind);
            // compareTo is used here, unlike equals, so 5000 and 5000.00 count as the same amount.
            assertEquals(0, new BigDecimal("5000").compareTo(prepays.get(0).amount));
            assertEquals("coupon", prepays.get(1).kind);
            assertEquals(0, new BigDecimal("1000").compareTo(prepays.get(1).amount));
            // Neither payment was made, so the balance stays at its seed value of 200.00 on the
            // server and on screen.
            assertEquals(new BigDecimal("200.00"), backend.state().userByPhone(PHONE).moneyYue);
        }
        assertEquals("200.00元", text(wallet, R.id.yuee_tv));
    }

    @Test
    public void theHotlinesDialTheNumberTheyShow() throws Exception {
        // (the home tab's hotline: HomeTabJobTest, J11)
        MainActivity main = ScreenTestSupport.launch();
        tap(main.findViewById(R.id.main_tab_order_rb));
        tap(main.findViewById(R.id.order_customer_service_tv));
        // The order tab's service button dials the fixed hotline number.
        assertEquals("tel:4000000000", dialled());
        tap(main.findViewById(R.id.main_tab_our_rb));
        TextView hotline = main.findViewById(R.id.our_tell_tv);
        tap(hotline);
        // Everything but digits is stripped from the shown text, so the dialed number must be the
        // digits the user sees.
        assertEquals("tel:" + hotline.getText().toString().replaceAll("\\D", ""), dialled());

        // the merchant shops' orders (tile 4)
        tap(main.findViewById(R.id.main_tab_home_rb));
        GridView tiles = main.findViewById(R.id.gridview);
        // performItemClick is given a row built by the adapter, as a real tap on grid tile 4 would
        // be.
        tiles.performItemClick(tiles.getAdapter().getView(4, null, tiles), 4, 4);
        IndividualShopListActivity shops = follow(IndividualShopListActivity.class).get();
        // The header's right-hand text opens the merchant shops' order list.
        tap(shops.findViewById(R.id.header_right_tv));
        IndividualShopOrderListActivity shopOrders = follow(IndividualShopOrderListActivity.class).get();
        tap(shopOrders.findViewById(R.id.order_customer_service_tv));
        assertEquals("tel:4000000000", dialled());
    }

    @Test
    public void aRiderAndAStoreAreDialledWithTheirOwnNumbers() throws Exception {
        // the platform has sent a rider with the seed's delivered order
        synchronized (backend.state()) {
            // Only the order with this code gets the rider's name and phone.
            for (Orders.Order order : backend.state().part(Orders.class).orders) {
                if (order.code.equals("202401130815420002")) {
                    order.deliveryMan = "赵师傅";
                    order.deliveryPhone = "13900000009";
                }
            }
        }
        MainActivity main = ScreenTestSupport.launch();
        tap(main.findViewById(R.id.main_tab_order_rb));
        RecyclerView orders = main.findViewById(R.id.order_rv);
        OrderCenterAdapter listed = (OrderCenterAdapter) orders.getAdapter();
        // The order's position is -1 until the list has loaded it, so the wait ends once the order
        // appears; its position is then looked up again for the tap.
        waitFor("the orders", () -> position(listed.getData(), bean -> "202401130815420002".equals(bean.getOrder_code())) >= 0);
        tap(holder(orders, position(listed.getData(), bean -> "202401130815420002".equals(bean.getOrder_code()))));
        OrderDetailsActivity detail = follow(OrderDetailsActivity.class).get();
        RecyclerView rows = detail.findViewById(R.id.order_detail_rv);
        OrderDetailsAdapter details = (OrderDetailsAdapter) rows.getAdapter();
        // The delivery row with the rider appears only after the order details have loaded.
        waitFor("the order", () -> position(details.getData(), row -> row.getItemType() == BaseOrder.NORMAL_BODY_DISTRIBUTION) >= 0);
        View delivery = holder(rows, position(details.getData(), row -> row.getItemType() == BaseOrder.NORMAL_BODY_DISTRIBUTION));
        assertEquals("赵师傅", ((TextView) delivery.findViewById(R.id.item_detail_rider_tv)).getText().toString());
        tap(delivery.findViewById(R.id.item_detail_tellRider_tv));
        assertEquals("tel:13900000009", dialled());
        View price = holder(rows, position(details.getData(), row -> row.getItemType() == BaseOrder.NORMAL_BODY_PRICE));
        // The price row's call button dials the hotline, not the rider.
        tap(price.findViewById(R.id.item_order_price_tell_tv));
        assertEquals("tel:4000000000", dialled());

        // a shop's info tab shows its phone and dials it
        tap(main.findViewById(R.id.main_tab_home_rb));
        GridView tiles = main.findViewById(R.id.gridview);
        tiles.performItemClick(tiles.getAdapter().getView(4, null, tiles), 4, 4);
        IndividualShopListActivity shops = follow(IndividualShopListActivity.class).get();
        RecyclerView shopList = shops.findViewById(R.id.merchantList_product_rv);
        waitFor("the shops", () -> shopList.getAdapter().getItemCount() > 0);
        tap(holder(shopList, 0));
        IndividualShopDetailActivity shop = follow(IndividualShopDetailActivity.class).get();
        waitFor("the shop", () -> text(shop, R.id.merchant_name_tv).length() > 0);
        // Tab 1 of the shop's control tabs shows the shop info.
        tap(holder(shop.findViewById(R.id.control_tab_rv), 1));
        TextView phone = shop.findViewById(R.id.merchantInfo_tellphone_tv);
        // The label and the number must both match: "电", some whitespace, "话：" and then digits
        // starting with 0451.
        assertTrue(phone.getText().toString(), phone.getText().toString().matches("电\\s+话：0451\\d+"));
        tap(phone);
        assertEquals("tel:" + phone.getText().toString().replaceAll("\\D", ""), dialled());
    }

    /** The launched app on its 我的 tab, the user's info loaded. */
    private MainActivity mineTab() throws InterruptedException {
        MainActivity main = ScreenTestSupport.launch();
        tap(main.findViewById(R.id.main_tab_our_rb));
        // The wait ends once the fetched phone number is on the tab.
        waitFor("the user's info", () -> PHONE.equals(text(main, R.id.phone_tv)));
        return main;
    }

    /** Builds the next started screen, which must be the given one. */
    private <T extends Activity> ActivityController<T> follow(Class<T> screen) throws InterruptedException {
        // setup runs the screen through create, start and resume, and idling then runs what those
        // steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(screen, waitForStart(screen)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The number of the dialer the last tap opened. */
    private String dialled() {
        Intent dial = application.getNextStartedActivity();
        // getNextStartedActivity takes the intent off the queue, so each call checks a different
        // tap. If no activity was started it returns null, and the assert then fails with a
        // NullPointerException.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getDataString();
    }

    /**
     * Returns the index of the first item that matches, or -1 if none does; callers treat -1 as
     * "not loaded yet".
     */
    private static <T> int position(List<T> items, Predicate<T> which) {
        for (int i = 0; i < items.size(); i++) {
            if (which.test(items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The row at a position of a list, scrolled into view. */
    private static View holder(RecyclerView list, int position) {
        // Scrolling and then idling lays out the row. Without this,
        // findViewHolderForAdapterPosition returns null for an off-screen row.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to its end and drags it up there, as a user pulls for more. */
    private static void pullUp(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        // The list scrolls a screen's height at a time until its last item is visible, because the
        // pull only loads more at the end of the list.
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            list.scrollListBy(list.getHeight());
        }
        // The drag runs from the bottom edge to the top in 20-pixel steps: for a height of 500,
        // the moves are at 499, 479 and on down to 19, then the finger lifts at 0.
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() - 1;
        touch(pull, MotionEvent.ACTION_DOWN, x, y);
        for (; y > 0; y -= 20) {
            touch(pull, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(pull, MotionEvent.ACTION_UP, x, 0);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and meta state 0 means no modifier keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once the view has handled it.
        event.recycle();
    }

    /** Taps a view and lets the main thread run what the tap posted. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListAdapter listed(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with headers or footers wraps its adapter in a HeaderViewListAdapter. Unwrapping
        // it makes counts and positions refer to data rows only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static View row(ListView list, int position) {
        // A new view is built by the adapter with no convertView, so it shows the data even when
        // the row is off screen.
        return listed(list).getView(position, null, list);
    }

    /** The texts of a view and its children, each followed by "|". */
    private static String texts(View view) {
        // The walk is breadth-first: each group's children are appended to the pending list in
        // order.
        StringBuilder all = new StringBuilder();
        List<View> pending = new ArrayList<>();
        pending.add(view);
        while (!pending.isEmpty()) {
            View next = pending.remove(0);
            if (next instanceof TextView) {
                // Any TextView, including buttons and edit fields, adds its text. Other views that
                // are not groups add nothing.
                all.append(((TextView) next).getText()).append('|');
            } else if (next instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) next).getChildCount(); i++) {
                    pending.add(((ViewGroup) next).getChildAt(i));
                }
            }
        }
        return all.toString();
    }
}
