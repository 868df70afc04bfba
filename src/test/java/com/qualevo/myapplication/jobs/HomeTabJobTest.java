package com.qualevo.myapplication.jobs;

import static com.qualevo.myapplication.activity.ScreenTestSupport.launch;
import static com.qualevo.myapplication.activity.ScreenTestSupport.login;
import static com.qualevo.myapplication.jobs.ShopScreens.answer;
import static com.qualevo.myapplication.jobs.ShopScreens.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.ABulkActivity;
import com.qualevo.myapplication.activity.IndividualShopListActivity;
import com.qualevo.myapplication.activity.LoginActivity;
import com.qualevo.myapplication.activity.PovertyReliefActivity;
import com.qualevo.myapplication.activity.WholesaleActivity;
import com.qualevo.myapplication.util.ProjectStaticData;
import com.qualevo.myapplication.util.SharedPreferenceUtil;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/**
 * J11, the home tab: the six tiles lead by the user's role (with its prompt) to the goods screen's
 * entrances or the other areas, the banner turns, the hotline opens the dialer, and a long press
 * saves the QR image.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // the saved settings outlive a test (the class keeps them in a static field)
        SharedPreferenceUtil.cleanAll();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aShopMemberUsesTheTilesBannerHotlineAndQrCode() throws Exception {
        login("13800000000");
        MainActivity main = launch();
        GridView grid = main.findViewById(R.id.gridview);
        String[] names = {"食材批发", "生鲜超市", "扶贫专区", "拼团", "商家店铺", "代理服务"};
        assertEquals(names.length, grid.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }

        // a shop member (role 2) goes straight to wholesale, is asked before the supermarket, and
        // is sent from the agent tile to wholesale
        tapTile(main, 0);
        assertWholesale(main, 1);
        tapTile(main, 1);
        answer("您是批发用户，是否进入生鲜超市?", "确定|确认");
        assertWholesale(main, 2);
        tapTile(main, 5);
        answer("您不是代理用户，是否进入食材批发?", "确定|确认");
        assertWholesale(main, 1);
        tapTile(main, 2);
        assertStarted(main, PovertyReliefActivity.class);
        tapTile(main, 3);
        assertStarted(main, ABulkActivity.class);
        tapTile(main, 4);
        assertStarted(main, IndividualShopListActivity.class);

        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        int shown = banner.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNotEquals(shown, banner.getCurrentItem());

        main.findViewById(R.id.home_tellPhone_tv).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        File saved = new File(Environment.getExternalStorageDirectory(), "pictures/HCDJ_QrCode.png");
        main.findViewById(R.id.scan).performLongClick();
        answer("是否将二维码保存到本地？", "确定|确认");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void theTilesAskByRoleAndLoggedOutUsersSeePersonalPricesOrLogIn() throws Exception {
        MainActivity main = launch();
        tapTile(main, 0);
        answer("由于未登陆将显示个人价格", "确定|确认");
        assertWholesale(main, 2);
        tapTile(main, 5);
        assertStarted(main, LoginActivity.class);

        // an ordinary member (role 1) is offered the supermarket from the wholesale and agent tiles
        login("13800000001");
        tapTile(main, 0);
        answer("您不是批发用户，为您进入生鲜超市?", "确定|确认");
        assertWholesale(main, 2);
        tapTile(main, 1);
        assertWholesale(main, 2);
        tapTile(main, 5);
        answer("您不是代理用户，是否进入生鲜超市?", "确定|确认");
        assertWholesale(main, 2);

        // an agent (role 3) keeps the agent entrance and is asked before wholesale
        synchronized (backend.state()) {
            backend.state().userByPhone("13800000002").role = 3;
        }
        login("13800000002");
        tapTile(main, 5);
        assertWholesale(main, 3);
        tapTile(main, 0);
        answer("您是代理用户，为您进入食材批发?", "确定|确认");
        assertWholesale(main, 1);
    }

    private static void assertStarted(MainActivity main, Class<?> screen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /** The goods screen was started for an entrance (1 wholesale, 2 supermarket, 3 agent). */
    private static void assertWholesale(MainActivity main, int entrance) {
        assertStarted(main, WholesaleActivity.class);
        assertEquals(entrance, ProjectStaticData.entrance);
    }
}
