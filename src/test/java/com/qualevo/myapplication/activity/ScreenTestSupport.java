package com.qualevo.myapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dn.shared.login.LoginManager;
import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the screen tests share: a user logged in against the backend replacement and saved as
 * LoginActivity saves it, a saved location, and waiting for the screens' background requests.
 */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** No network: the app's requests go to a local port where nothing listens (until POST_URL is set back). */
    public static void cutTheNetwork() throws IOException {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            StringUtil.POST_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/jyh/";
        }
    }

    /** Logs the seed user in (password demo123) and saves it with its info, as LoginActivity does. */
    public static User login(String phoneno) {
        freshProcess();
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
    public static void saveLocation() {
        LocationBean location = new LocationBean();
        location.setZuobiao_x("126.6425");
        location.setZuobiao_y("45.7570");
        SharedPreferenceUtil.setLocation(location);
    }

    /** Runs the main looper until the condition holds (requests run on their own threads). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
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

    /**
     * Starts the app from its launcher as a user does: the splash's permissions allowed, then the
     * MainActivity the splash starts, on its home tab.
     */
    public static MainActivity launch() {
        Application app = freshProcess();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * As a new process starts: the statics MyApplication fills once per process (the preferences,
     * the WeChat login manager) hold this test's application, no former test's login screen waits
     * for WeChat's answer, and ButterKnife's clicks are on (it turns them off after each click
     * until its re-enabling runs on the main looper, which a test ending first leaves undone).
     */
    public static Application freshProcess() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            for (Class<?> holder : new Class<?>[]{SharedPreferenceUtil.class, LoginManager.class}) {
                Field instance = holder.getDeclaredField("mInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SharedPreferenceUtil.getInstance(app);
        LoginManager.getInstance(app);
        LoginActivity.threeLogin = null;
        return app;
    }
}
