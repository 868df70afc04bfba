/*
 * Drives WholesaleActivity in Robolectric against a local Backend that is started before each test
 * and stopped after it. Each test runs with the shop user logged in through UserService and a
 * location saved in the preferences, so whatever the screen shows comes from real server answers.
 * The first test loads the classes and goods, adds the first good to the cart and reads the bottom
 * bar. The second opens the flash-sale layout through the "sale_type" extra, adds a card's good,
 * then cuts the network and checks that the countdown's end asks for the slots only once. Requests
 * answer off the main thread, so every check polls through waitFor, which idles the main looper
 * between tries.
 */
package com.qualevo.myapplication.activity;

import static com.qualevo.myapplication.activity.ScreenTestSupport.cutTheNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ProjectStaticData;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.view.TimeControlView;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/**
 * The goods screen against the backend replacement, logged in as the shop user (role 2) at the
 * agent's location: what it shows comes from the server, and a cart change shows in the bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
public class WholesaleActivityTest {

    /**
     * Started fresh in each setUp and stopped in tearDown, so each test begins from the server's
     * seed state.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // The preferences singleton must hold the application before setUser, setAgentId and
        // setLocation can write through it.
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        // A real login against the started backend; the token in its answer is what getUserInfo
        // needs on the next line.
        BaseResult login = UserService.getLogin(RuntimeEnvironment.getApplication(), "13800000000", "demo123");
        // as LoginActivity keeps a login: the user of the login answer with the info of getUserInfo
        User user = (User) login.getDataObj();
        user.setInfo((User.UserInfo) UserService.getUserInfo(user.getToken()).getDataObj());
        SharedPreferenceUtil.setUser(user);
        SharedPreferenceUtil.setAgentId(null);
        // The same point that ScreenTestSupport.saveLocation saves, so this screen sees the
        // location the other screen tests use.
        LocationBean location = new LocationBean();
        location.setZuobiao_x("126.6425");
        location.setZuobiao_y("45.7570");
        SharedPreferenceUtil.setLocation(location);
        ProjectStaticData.entrance = 1;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheServersClassesAndGoodsAndAddsToTheCart() throws Exception {
        WholesaleActivity activity = Robolectric.buildActivity(WholesaleActivity.class).setup().get();
        // The goods arrive from a request off the main thread, so the test polls until at least
        // one row is bound before asserting on either list.
        waitFor(() -> activity.classifyRightAdapter.getData().size() > 0);

        // The left list holds the server's class names in the order the server returned them.
        assertEquals(Arrays.asList("蔬菜", "水果", "肉禽蛋", "粮油"), activity.leftAdapter.getList());
        assertEquals("大白菜", activity.classifyRightAdapter.getData().get(0).getProduct_name());

        RecyclerView list = activity.findViewById(R.id.classify_right_list);
        // findViewHolderForAdapterPosition is null until the RecyclerView has laid out; setup()
        // and the idling inside waitFor have run that layout.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The test taps add_car_iv and then the row's add_img to put one unit in the cart; the bar
        // changes only once the resulting request answers, hence the wait.
        row.findViewById(R.id.add_car_iv).performClick();
        row.findViewById(R.id.add_img).performClick();
        waitFor(() -> activity.car_num.getText().toString().equals("1"));

        assertEquals(View.VISIBLE, activity.car_num.getVisibility());
        // One unit of the first good costs ¥1.20, and 还差¥18.80 is 20.00 − 1.20, so the bar counts
        // toward a ¥20.00 threshold in the seed data.
        assertEquals("¥1.20", activity.total_price.getText().toString());
        assertEquals("还差¥18.80", activity.settlement_tv.getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.num)).getText().toString());
    }

    @Test
    public void flashSaleCardsComeFromTheSlotsAndAddToTheCart() throws Exception {
        // The "秒杀" sale type switches the screen to its flash-sale layout, whose cards fill qg_ll
        // instead of the goods list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WholesaleActivity.class).putExtra("sale_type", "秒杀");
        WholesaleActivity activity = Robolectric.buildActivity(WholesaleActivity.class, intent).setup().get();
        LinearLayout cards = activity.findViewById(R.id.qg_ll);
        waitFor(() -> cards.getChildCount() > 0);

        assertEquals(2, cards.getChildCount());
        assertEquals("鸡蛋", ((TextView) cards.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // The same two taps as on the goods list: first the card's car_layout, then its add_img.
        cards.getChildAt(0).findViewById(R.id.car_layout).performClick();
        cards.getChildAt(0).findViewById(R.id.add_img).performClick();
        waitFor(() -> activity.car_num.getText().toString().equals("1"));

        // One unit of the first card's good, 鸡蛋, is ¥3.80.
        assertEquals("¥3.80", activity.total_price.getText().toString());
        assertEquals("1", ((TextView) cards.getChildAt(0).findViewById(R.id.num)).getText().toString());

        // the countdown's end (two seconds left, not the slot's hours) asks for the slots again
        // once, even when that fails (no network)
        cutTheNetwork();
        ((TimeControlView) activity.findViewById(R.id.qg_time_view)).addTime(2);
        // Counting starts from zero here, so only the toasts from the refresh are counted.
        ShadowToast.reset();
        // Three seconds of looper clock let the two-second countdown end and fire its refresh,
        // which fails on the closed port and shows a toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The count after the first failure; a second refresh would add one more toast.
        int failures = ShadowToast.shownToastCount();
        // Another three seconds of clock, plus a real half-second pause for a request thread to
        // fail, give any repeated refresh time to show; the count must not grow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(failures, ShadowToast.shownToastCount());
    }

    /**
     * Unlike ScreenTestSupport.waitFor, this checks the condition before it idles the looper and
     * fails through assertTrue with a bare "timed out"; it allows 20 seconds of wall clock and
     * polls every 20 ms.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
