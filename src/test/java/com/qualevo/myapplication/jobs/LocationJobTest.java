/*
 * Drives the home tab and the goods screen through Robolectric, with a backend started fresh for
 * each test, and checks which address is shown and which agent id is stored as the current point
 * changes. setUp wipes the saved preferences and logs in the seed shop member. Each test then
 * launches MainActivity, enters the goods screen through the first tile and waits for its list to
 * fill. Picking a place goes through PersonAddressActivity and MapSearchActivity, and the test
 * hands the search's result back itself. The location system properties are cleared after every
 * test, so a point set in one test never reaches the next.
 */
package com.qualevo.myapplication.jobs;

import static com.qualevo.myapplication.activity.ScreenTestSupport.launch;
import static com.qualevo.myapplication.activity.ScreenTestSupport.login;
import static com.qualevo.myapplication.activity.ScreenTestSupport.waitFor;
import static com.qualevo.myapplication.jobs.ShopScreens.answer;
import static com.qualevo.myapplication.jobs.ShopScreens.answerAlert;
import static com.qualevo.myapplication.jobs.ShopScreens.goodsList;
import static com.qualevo.myapplication.jobs.ShopScreens.goodsScreen;
import static com.qualevo.myapplication.jobs.ShopScreens.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.MapSearchActivity;
import com.qualevo.myapplication.activity.PersonAddressActivity;
import com.qualevo.myapplication.activity.WholesaleActivity;
import com.qualevo.myapplication.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

/**
 * J10, the current location and area: the location stand-in's point is saved and shown on the home
 * tab; PersonAddressActivity picks another (a searched place or a delivery address); the goods
 * screen looks up the point's agent (user/getAgentIdByXY), shows the agent's message, and asks
 * when the area changed since the last visit.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationJobTest {

    /**
     * The address the home tab shows when the test sets no location properties, as the first test
     * checks right after launch.
     */
    private static final String LOCATED = "黑龙江省哈尔滨市道里区中央大街";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Preferences outlive a test, so the stored agent id and last point are wiped before
        // login; otherwise the first visit in a test would be compared against an earlier test's
        // area.
        SharedPreferenceUtil.cleanAll();
        login("13800000000");
    }

    @After
    public void tearDown() {
        // Cleared in tearDown rather than in the test, so a failing assertion still leaves the
        // next test on the default point.
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
        System.clearProperty("stub.location.address");
        backend.stop();
    }

    @Test
    public void anotherAddressInAnotherAreaAsksToGoBack() throws Exception {
        MainActivity main = launch();
        assertEquals(LOCATED, shownAddress(main));
        // the first visit adopts the area's agent (Nangang, "1") and remembers the point
        WholesaleActivity goods = enterGoods(main);
        // The goods load in the background, so the agent id is read only once the list has rows.
        waitFor("the goods", () -> goodsCount(goods) > 0);
        assertEquals("1", SharedPreferenceUtil.getAgentId());

        pickSearchedPlace(main, "大剧院");
        assertEquals("黑龙江省哈尔滨市松北区文化中心岛", shownAddress(main));
        WholesaleActivity changed = enterGoods(main);
        // the Songbei agent's message first, then the question; "是" goes back to the last point
        answerAlert("配送提示", "松北配送站今日下单明日送达");
        answer("您所在的区域与上次区域发生了变化, 是否切换回上次区域？", "是");
        waitFor("the goods", () -> goodsCount(changed) > 0);
        // After 是 both the shown address and the agent id are back to the first point, so nothing
        // of the searched place is kept.
        assertEquals(LOCATED, shownAddress(main));
        assertEquals("1", SharedPreferenceUtil.getAgentId());
    }

    @Test
    public void aPointWithoutAgentClosesTheGoodsAndADeliveryAddressOrANewAreaIsTaken() throws Exception {
        // With these three properties set, launch shows this Beijing address, and the goods screen
        // then reports that no delivery is offered there and finishes.
        System.setProperty("stub.location.lat", "39.9087");
        System.setProperty("stub.location.lng", "116.3975");
        System.setProperty("stub.location.address", "北京市东城区东长安街");
        MainActivity main = launch();
        assertEquals("北京市东城区东长安街", shownAddress(main));
        WholesaleActivity outside = enterGoods(main);
        answerAlert("提示", "您所在的位置暂未开通配送服务");
        assertTrue(outside.isFinishing());

        // the delivery address listed on the address screen becomes the current point
        main.findViewById(R.id.location_tv).performClick();
        // Robolectric does not build started activities by itself, so the address screen is built
        // from the intent the home tab started.
        PersonAddressActivity person = Robolectric.buildActivity(PersonAddressActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("北京市东城区东长安街", ((TextView) person.findViewById(R.id.person_address_tv)).getText().toString());
        RecyclerView addresses = person.findViewById(R.id.person_address_rv);
        // The delivery addresses arrive in the background; the first row's address is what the
        // home tab must show after the tap.
        waitFor("the addresses", () -> addresses.findViewHolderForAdapterPosition(0) != null);
        addresses.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idling the main looper lets the home tab apply the picked address before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("西大直街92号", shownAddress(main));
        WholesaleActivity goods = enterGoods(main);
        waitFor("the goods", () -> goodsCount(goods) > 0);
        assertEquals("1", SharedPreferenceUtil.getAgentId());

        // "否" takes the new area's agent
        pickSearchedPlace(main, "大剧院");
        WholesaleActivity changed = enterGoods(main);
        answerAlert("配送提示", "松北配送站今日下单明日送达");
        answer("您所在的区域与上次区域发生了变化, 是否切换回上次区域？", "否");
        waitFor("the goods", () -> goodsCount(changed) > 0);
        assertEquals("黑龙江省哈尔滨市松北区文化中心岛", shownAddress(main));
        // After 否 the searched point stays and the Songbei agent id 2 replaces 1.
        assertEquals("2", SharedPreferenceUtil.getAgentId());
    }

    /** The 食材批发 tile (the seed user is a shop member: no question) opens the goods screen. */
    private static WholesaleActivity enterGoods(MainActivity main) {
        tapTile(main, 0);
        return goodsScreen(main);
    }

    /**
     * Zero until the background load fills the adapter, which is what the waits poll for.
     */
    private static int goodsCount(WholesaleActivity goods) {
        return goodsList(goods).getAdapter().getItemCount();
    }

    private static String shownAddress(MainActivity main) {
        return ((TextView) main.findViewById(R.id.location_tv)).getText().toString();
    }

    /** From the home address bar: the address screen, its place search, the first place found. */
    private static void pickSearchedPlace(MainActivity main, String keyword) {
        main.findViewById(R.id.location_tv).performClick();
        PersonAddressActivity person = Robolectric.buildActivity(PersonAddressActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        person.findViewById(R.id.person_search_address_ll).performClick();
        // The search is started for a result, so its intent comes from the for-result queue and is
        // reused as the request when the result is handed back.
        Intent searchStart = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(MapSearchActivity.class.getName(), searchStart.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(MapSearchActivity.class, searchStart).setup().get();
        ((EditText) search.findViewById(R.id.map_search_tv)).setText(keyword);
        // Idling lets the typed keyword produce results before the first row is tapped; without it
        // the row lookup would find no holder.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) search.findViewById(R.id.search_map_rv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(search.isFinishing());
        // The finished search's result is not routed back by Robolectric, so it is delivered to
        // the address screen by hand, after which that screen finishes and the home tab shows the
        // place.
        shadowOf(person).receiveResult(searchStart, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(person.isFinishing());
    }
}
