/*
 * Robolectric tests for group buying against an in-process Backend. Each test logs in itself,
 * because the joining test needs one user to open a group and another to join it. The screens
 * chain as follows: the home tile's list, the product detail, the confirm screen, and submit,
 * which starts WXPayEntryActivity. The tests follow that chain by replaying each started intent.
 * Intents started outside an activity, such as WeChat's answer and the order opened after it, are
 * taken from the application's shadow. Backend data is checked through SpellState inside
 * synchronized (backend.state()), and the static ABulkConfirmOrderActivity.order_id is compared
 * with the order the server recorded.
 */
package com.qualevo.myapplication.jobs;

import static com.qualevo.myapplication.activity.ScreenTestSupport.launch;
import static com.qualevo.myapplication.activity.ScreenTestSupport.login;
import static com.qualevo.myapplication.activity.ScreenTestSupport.waitFor;
import static com.qualevo.myapplication.jobs.JobSteps.row;
import static com.qualevo.myapplication.jobs.JobSteps.text;
import static com.qualevo.myapplication.jobs.JobSteps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.ABulkActivity;
import com.qualevo.myapplication.activity.ABulkConfirmOrderActivity;
import com.qualevo.myapplication.activity.ABulkDetailActivity;
import com.qualevo.myapplication.activity.OrderDetailsActivity;
import com.qualevo.myapplication.util.OrderType;
import com.qualevo.myapplication.wxapi.WXPayEntryActivity;

import android.app.Dialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualevo.myapplication.bean.ABulkSharedListBean;
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.service.UserService;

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
import server.SpellState;

/**
 * J21 group buying, from the home tile 拼团: the list by class, a product's detail, opening a group
 * or joining one, the order paid with WeChat (answered unpaid) and the group-buy orders in the order
 * centre.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyJobTest {

    private Backend backend;
    /**
     * Catches the intents started through the application rather than an activity, such as
     * WeChat's answer and the order detail opened by PayReceiver.
     */
    private final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        // No login here, because each test or helper chooses its user.
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Follows the home tile 拼团 to the detail of the group-buy product at a row of the list (全部). */
    static ABulkDetailActivity detailFromTile(MainActivity main, int row) throws InterruptedException {
        // Tile 3 of the home grid is 拼团, and tile(...) returns the ABulkActivity it started.
        ABulkActivity list = tile(main, 3, ABulkActivity.class);
        // The pull-to-refresh wrapper holds the real ListView, whose adapter also counts header
        // and footer views, so the list is waited for by comparing against those counts.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.abulk_list_lv)).getRefreshableView();
        waitFor("the list", () -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // The position and id are adapter positions, headers included, and the view is made fresh
        // from the adapter for the click.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // Opens the detail from the intent the list started on the click.
        return Robolectric.buildActivity(ABulkDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** The seed shop opens a group of the rice (3 members), and user 13800000001 gets an address in the agent's area. */
    static String aGroupAndAnotherUser() {
        login("13800000000");
        // The seed shop's addresses matching these coordinates, the first of which the group is
        // opened to.
        List<AddressBean.DataArrBean> addresses = (List<AddressBean.DataArrBean>) UserService.getMatchingAddressList("126.6425", "45.7570").getDataObj();
        // Group "1" is the same id the list sends as "_spells_id" in the first test, and "0000" is
        // the success code.
        assertEquals("0000", UserService.releaseABulkGroup("1", addresses.get(0).getId(), "").getCode());
        // The first open group of stock 1013 is the one just opened, and its code is what a joiner
        // needs.
        String code = ((ABulkSharedListBean) UserService.getABulkDetailSharedList("1013").getDataObj()).getDataArr().get(0).getSpells_code();
        // Switches to the second user, who needs an address before a confirm screen can show one.
        login("13800000001");
        LocationBean address = new LocationBean();
        address.setUsername("李四");
        address.setPhone("13800000001");
        address.setProvince("230000");
        address.setCity("230100");
        address.setDistrict("230103");
        address.setAddress("红军街1号");
        address.setZuobiao_x("126.6430");
        address.setZuobiao_y("45.7580");
        // "0000" means the address was stored for 13800000001.
        assertEquals("0000", UserService.AddAddr(null, address).getCode());
        return code;
    }

    @Test
    public void openAGroupFromTheTileAndFindItsUnpaidOrderInTheOrderCentre() throws Exception {
        login("13800000000");
        MainActivity main = launch();
        ABulkActivity list = tile(main, 3, ABulkActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.abulk_list_lv)).getRefreshableView();
        TabLayout tabs = list.findViewById(R.id.abulk_tabLayout);
        // "全部" and the product classes; all the agent's group-buy products
        waitFor("the list", () -> tabs.getTabCount() == 5 && rows.getAdapter().getCount() == 2 + rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        assertEquals("全部", tabs.getTabAt(0).getText());
        tabs.getTabAt(2).view.performClick();
        // Tab 2 lists one product, and tab 4 lists one as well, which is 五常大米 10斤装.
        waitFor("the fruit", () -> rows.getAdapter().getCount() == 1 + rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        tabs.getTabAt(4).view.performClick();
        waitFor("the grain", () -> rows.getAdapter().getCount() == 1 + rows.getHeaderViewsCount() + rows.getFooterViewsCount()
                && text(rows.getAdapter().getView(1, null, rows).findViewById(R.id.item_bulk_productName_tv)).equals("五常大米 10斤装"));

        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent detailStart = shadowOf(list).getNextStartedActivity();
        // The detail is opened by the group-buy product's id "1", not by a group code.
        assertEquals("1", detailStart.getStringExtra("_spells_id"));
        ABulkDetailActivity detail = Robolectric.buildActivity(ABulkDetailActivity.class, detailStart).setup().get();
        RecyclerView detailRows = detail.findViewById(R.id.abulk_detail_rv);
        // the product, "商品详情" and its description: no group is open yet
        waitFor("the detail", () -> detailRows.getAdapter().getItemCount() == 3);

        detail.findViewById(R.id.abulk_detail_release_tv).performClick();
        Intent confirmStart = shadowOf(detail).getNextStartedActivity();
        assertEquals(ABulkConfirmOrderActivity.class.getName(), confirmStart.getComponent().getClassName());
        ABulkConfirmOrderActivity confirm = Robolectric.buildActivity(ABulkConfirmOrderActivity.class, confirmStart).setup().get();
        // The address row becomes visible once the confirm screen has loaded an address.
        waitFor("the address", () -> confirm.findViewById(R.id.addr_layout).getVisibility() == View.VISIBLE);
        // one portion: a bag of 10斤
        assertEquals("规格：10斤", text(confirm.findViewById(R.id.abulk_confirm_spec_tv)));
        // the seed user is a shop (role 2): the wholesale group price
        assertEquals("合计：¥38.00", text(confirm.findViewById(R.id.sum_price_tv)));

        confirm.findViewById(R.id.submit_order).performClick();
        Intent[] payAnswer = new Intent[1];
        // Captured once, because reading the next started activity consumes it.
        waitFor("WeChat's answer", () -> (payAnswer[0] = application.getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), payAnswer[0].getComponent().getClassName());
        SpellState spells = backend.state().part(SpellState.class);
        String orderCode;
        synchronized (backend.state()) {
            // One group with the opener as its only member, and the order in state "1", unpaid.
            assertEquals(1, spells.groups.size());
            assertEquals(1, spells.groups.get(0).members.size());
            assertEquals("1", spells.orders.get(0).order_state);
            orderCode = spells.orders.get(0).order_code;
        }
        // order_id is static, so it holds the last order confirmed anywhere, here this one.
        assertEquals(orderCode, ABulkConfirmOrderActivity.order_id);

        // unpaid: PayReceiver opens the order, closes the group-buy screens and turns the order
        // centre to the unpaid group-buy orders
        Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer[0]).create();
        waitFor("PayReceiver", confirm::isFinishing);
        assertTrue(detail.isFinishing());
        assertTrue(list.isFinishing());
        // The next intent from the application, after WeChat's, is the unpaid order's detail.
        Intent order = application.getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(orderCode, order.getStringExtra("_spells_id"));
        // The detail is opened as a group-buy order, keyed by the order code rather than a product
        // id.
        assertEquals(OrderType.ABULK, order.getSerializableExtra("_order_type"));
        OrderDetailsActivity shown = Robolectric.buildActivity(OrderDetailsActivity.class, order).setup().get();
        RecyclerView orderRows = shown.findViewById(R.id.order_detail_rv);
        // state (待支付), product, order code and time, receiver
        waitFor("the order", () -> orderRows.getAdapter().getItemCount() == 4);

        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_order_rb)).isChecked());
        RecyclerView centre = main.findViewById(R.id.order_rv);
        // The order centre shows one row, the new group-buy order.
        waitFor("the order centre", () -> centre.getAdapter().getItemCount() == 1);
        View row = row(centre, 0);
        assertEquals("订单编号：" + orderCode, text(row.findViewById(R.id.item_orderBulk_name_tv)));
        assertEquals("待支付", text(row.findViewById(R.id.item_orderBulk_state_tv)));
    }

    @Test
    public void joinAGroupFromItsRowOrTheListOfOpenGroups() throws Exception {
        // Leaves 13800000001 logged in, with a group of three members that has one member so far.
        String code = aGroupAndAnotherUser();
        MainActivity main = launch();
        // Position 1 of 全部 is the product whose group the helper opened.
        ABulkDetailActivity detail = detailFromTile(main, 1);
        RecyclerView rows = detail.findViewById(R.id.abulk_detail_rv);
        // the product, the open groups' title, the group, "商品详情" and the description
        waitFor("the detail", () -> rows.getAdapter().getItemCount() == 5);
        assertEquals("1人在参加拼单，点击可直接参与：", text(row(rows, 1).findViewById(R.id.item_abulkdetail_title_tv)));
        View group = row(rows, 2);
        assertEquals("演示便利店", text(group.findViewById(R.id.item_abulkdetail_groupName_tv)));
        // 差2人成团 is 3 members minus the 1 who opened it.
        assertEquals("差2人成团", text(group.findViewById(R.id.item_abulkdetail_group_poor_tv)));
        // not sharing any group yet
        assertEquals(View.GONE, detail.findViewById(R.id.abulk_detail_shared_tv).getVisibility());

        // the row's join button asks first; closing the question starts nothing
        group.findViewById(R.id.item_abulkdetail_group_join_tv).performClick();
        Dialog join = ShadowDialog.getLatestDialog();
        assertEquals("参加演示便利店的拼团", text(join.findViewById(R.id.dialog_abulk_title_tv)));
        // The question repeats the 2 free places.
        assertTrue(text(join.findViewById(R.id.dialog_abulk_content_tv)).startsWith("仅剩2个名额，"));
        join.findViewById(R.id.dialog_abulk_close_iv).performClick();
        // Closing the question leaves nothing started on the detail.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        // "查看更多": the open groups, each joined through the same question
        row(rows, 1).findViewById(R.id.item_abulkdetail_more_tv).performClick();
        Dialog groups = ShadowDialog.getLatestDialog();
        // The title counts the open groups, which is 1 here.
        assertEquals("正在拼单（1）", text(groups.findViewById(R.id.dialog_abulk_list_title_tv)));
        View listed = row(groups.findViewById(R.id.dialog_abulk_rv), 0);
        assertEquals("差2人成团", text(listed.findViewById(R.id.item_abulkDialog_person_tv)));
        listed.findViewById(R.id.item_abulkDialog_action_tv).performClick();
        // The list's action opens the same join question, and its join button starts the confirm
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_abulk_join_tv).performClick();
        Intent confirmStart = shadowOf(detail).getNextStartedActivity();
        // A joiner's confirm screen gets the group's code, where an opener's gets none.
        assertEquals(code, confirmStart.getStringExtra("_spells_code"));
        ABulkConfirmOrderActivity confirm = Robolectric.buildActivity(ABulkConfirmOrderActivity.class, confirmStart).setup().get();
        waitFor("the address", () -> confirm.findViewById(R.id.addr_layout).getVisibility() == View.VISIBLE);
        // a private user (role 1): the private group price
        assertEquals("合计：¥39.90", text(confirm.findViewById(R.id.sum_price_tv)));
        confirm.findViewById(R.id.submit_order).performClick();
        // The answer is only waited for, not replayed, because this test checks the backend side
        // of joining.
        waitFor("WeChat's answer", () -> application.getNextStartedActivity() != null);
        SpellState spells = backend.state().part(SpellState.class);
        synchronized (backend.state()) {
            List<SpellState.Order> members = spells.group(code).members;
            // The joiner's order is the second member, and order_id now holds its code.
            assertEquals(2, members.size());
            assertEquals(members.get(1).order_code, ABulkConfirmOrderActivity.order_id);
        }
        // joining the same group again is refused with the server's message
        ABulkConfirmOrderActivity again = Robolectric.buildActivity(ABulkConfirmOrderActivity.class, confirmStart).setup().get();
        waitFor("the address", () -> again.findViewById(R.id.addr_layout).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.submit_order).performClick();
        waitFor("the refusal", () -> "您已参加该拼团".equals(ShadowToast.getTextOfLatestToast()));
    }
}
