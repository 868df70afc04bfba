package com.qualevo.myapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.SharedPreferenceUtil;

import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: a user logged in against the backend replacement and saved as
 * LoginActivity saves it, a saved location, and waiting for the screens' background requests.
 */
final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** Logs the seed user in (password demo123) and saves it with its info, as LoginActivity does. */
    static User login(String phoneno) {
        SharedPreferenceUtil.setUser(null);
        BaseResult login = UserService.getLogin(null, phoneno, "demo123");
        assertEquals(login.getMsg(), "0000", login.getCode());
        User user = (User) login.getDataObj();
        BaseResult info = UserService.getUserInfo(user.getToken());
        user.setInfo((User.UserInfo) info.getDataObj());
        SharedPreferenceUtil.setUser(user);
        return user;
    }

    /** Saves the point the location service would report: the seed agent's, in Harbin. */
    static void saveLocation() {
        LocationBean location = new LocationBean();
        location.setZuobiao_x("126.6425");
        location.setZuobiao_y("45.7570");
        SharedPreferenceUtil.setLocation(location);
    }

    /** Runs the main looper until the condition holds (requests run on their own threads). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
