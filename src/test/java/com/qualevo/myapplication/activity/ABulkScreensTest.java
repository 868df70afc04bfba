package com.qualevo.myapplication.activity;

import static com.qualevo.myapplication.activity.ScreenTestSupport.login;
import static com.qualevo.myapplication.activity.ScreenTestSupport.saveLocation;
import static com.qualevo.myapplication.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.ABulkSharedListBean;
import com.qualevo.myapplication.bean.AddressBean;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.OrderType;
import com.qualevo.myapplication.wxapi.WXPayEntryActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import server.Backend;
import server.SpellState;

/**
 * Group buying against the backend replacement: opening a group from the product's detail, and
 * joining a group through its share link; both end in an unpaid order and WeChat's (stand-in)
 * answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ABulkScreensTest {

    private Backend backend;
    private final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        login("13800000000");
        saveLocation();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void openingAGroupMakesAnUnpaidOrderAndShowsIt() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ABulkDetailActivity.class).putExtra("_spells_id", "1");
        ABulkDetailActivity detail = Robolectric.buildActivity(ABulkDetailActivity.class, start).setup().get();
        RecyclerView rows = detail.findViewById(R.id.abulk_detail_rv);
        waitFor("the detail", () -> rows.getAdapter().getItemCount() > 0);
        // the product, "商品详情" and its description: no group is open yet
        assertEquals(3, rows.getAdapter().getItemCount());

        detail.findViewById(R.id.abulk_detail_release_tv).performClick();
        Intent confirmStart = shadowOf(detail).getNextStartedActivity();
        assertEquals(ABulkConfirmOrderActivity.class.getName(), confirmStart.getComponent().getClassName());
        ABulkConfirmOrderActivity confirm = Robolectric.buildActivity(ABulkConfirmOrderActivity.class, confirmStart).setup().get();
        waitFor("the address", () -> confirm.findViewById(R.id.addr_layout).getVisibility() == View.VISIBLE);
        // the seed user is a shop (role 2): the wholesale group price
        assertEquals("合计：¥38.00", ((TextView) confirm.findViewById(R.id.sum_price_tv)).getText().toString());

        confirm.findViewById(R.id.submit_order).performClick();
        Intent[] payAnswer = new Intent[1];
        waitFor("WeChat's answer", () -> (payAnswer[0] = application.getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), payAnswer[0].getComponent().getClassName());
        SpellState spells = backend.state().part(SpellState.class);
        synchronized (backend.state()) {
            assertEquals(1, spells.groups.size());
            assertEquals(1, spells.groups.get(0).members.size());
            assertEquals("1", spells.orders.get(0).order_state);
            assertEquals(spells.orders.get(0).order_code, ABulkConfirmOrderActivity.order_id);
        }

        // unpaid: PayReceiver opens the group-buy order and closes the group-buy screens
        Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer[0]).create();
        waitFor("PayReceiver", confirm::isFinishing);
        Intent order = application.getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(ABulkConfirmOrderActivity.order_id, order.getStringExtra("_spells_id"));
        assertEquals(OrderType.ABULK, order.getSerializableExtra("_order_type"));
        assertTrue(detail.isFinishing());
        OrderDetailsActivity shown = Robolectric.buildActivity(OrderDetailsActivity.class, order).setup().get();
        RecyclerView orderRows = shown.findViewById(R.id.order_detail_rv);
        // state (待支付), product, order code and time, receiver
        waitFor("the order", () -> orderRows.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aSharedLinkJoinsItsGroup() throws Exception {
        // the seed shop opens a group of the rice (3 members) and gets its share link
        List<AddressBean.DataArrBean> addresses = (List<AddressBean.DataArrBean>) UserService.getMatchingAddressList("126.6425", "45.7570").getDataObj();
        assertEquals("0000", UserService.releaseABulkGroup("1", addresses.get(0).getId(), "").getCode());
        ABulkSharedListBean shared = (ABulkSharedListBean) UserService.getABulkDetailSharedList("1013").getDataObj();
        ABulkSharedListBean.DataArrBean group = shared.getDataArr().get(0);
        Map<String, String> card = (Map<String, String>) UserService.getSharedABulkInfo(group.getSpells_id(), group.getSpells_code()).getDataObj();

        // another user, with an address in the agent's area, opens the link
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
        assertEquals("0000", UserService.AddAddr(null, address).getCode());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(card.get("webUrl")), RuntimeEnvironment.getApplication(), ABulkSharedJoinGroupActivity.class);
        ABulkSharedJoinGroupActivity screen = Robolectric.buildActivity(ABulkSharedJoinGroupActivity.class, link).setup().get();
        waitFor("the group", () -> screen.abulk_shared_productName_tv.getText().length() > 0);
        assertEquals("五常大米 10斤装", screen.abulk_shared_productName_tv.getText().toString());
        assertEquals("参加演示便利店的拼团", screen.abulk_shared_person_tv.getText().toString());
        assertTrue(screen.abulk_shared_position_tv.getText().toString(), screen.abulk_shared_position_tv.getText().toString().startsWith("仅剩2个名额，剩余时间"));

        screen.findViewById(R.id.abulk_shared_joinGroup_tv).performClick();
        Intent confirmStart = shadowOf(screen).getNextStartedActivity();
        assertEquals(group.getSpells_code(), confirmStart.getStringExtra("_spells_code"));
        ABulkConfirmOrderActivity confirm = Robolectric.buildActivity(ABulkConfirmOrderActivity.class, confirmStart).setup().get();
        waitFor("the address", () -> confirm.findViewById(R.id.addr_layout).getVisibility() == View.VISIBLE);
        confirm.findViewById(R.id.submit_order).performClick();
        Intent[] payAnswer = new Intent[1];
        waitFor("WeChat's answer", () -> (payAnswer[0] = application.getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), payAnswer[0].getComponent().getClassName());
        SpellState spells = backend.state().part(SpellState.class);
        synchronized (backend.state()) {
            List<SpellState.Order> members = spells.group(group.getSpells_code()).members;
            assertEquals(2, members.size());
            assertEquals(members.get(1).order_code, ABulkConfirmOrderActivity.order_id);
            // the member who opened the group is the one who shared it
            assertEquals(String.valueOf(members.get(0).user_id), members.get(1).parent);
        }
    }
}
