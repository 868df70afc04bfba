package com.qualevo.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualevo.myapplication.activity.WelcomeActivity;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.fragment.CarFragment;
import com.qualevo.myapplication.fragment.HomeFragment;
import com.qualevo.myapplication.fragment.OrderCenterFragment;
import com.qualevo.myapplication.fragment.OurFragment;
import com.qualevo.myapplication.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.Backend;

/** The splash leads to MainActivity's home tab; the tab bar and the order broadcast switch the fragments. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theSplashReachesTheHomeTabAndTheTabsSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_home_rb)).isChecked());
        assertEquals(HomeFragment.class, shownFragment(main));
        // the fix the location service reported is saved and shown on the home tab
        LocationBean location = SharedPreferenceUtil.getLocation();
        assertNotNull(location);
        assertNotNull(location.getZuobiao_x());
        assertEquals(location.getAddress(), ((TextView) main.findViewById(R.id.location_tv)).getText().toString());

        int[] tabs = {R.id.main_tab_car_rb, R.id.main_tab_order_rb, R.id.main_tab_our_rb, R.id.main_tab_home_rb};
        Class<?>[] fragments = {CarFragment.class, OrderCenterFragment.class, OurFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shownFragment(main));
        }

        main.sendBroadcast(new Intent("com.qualevo.orderreceiver").putExtra("_order_tab_parent", 1).putExtra("order_tab", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_order_rb)).isChecked());
        assertEquals(OrderCenterFragment.class, shownFragment(main));
    }

    /** The class of the one fragment shown; fails if none or several are. */
    private static Class<?> shownFragment(MainActivity main) {
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals(null, shown);
                shown = fragment.getClass();
            }
        }
        assertNotNull(shown);
        return shown;
    }
}
