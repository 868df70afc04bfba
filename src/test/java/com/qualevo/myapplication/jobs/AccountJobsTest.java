/*
 * Walks the account flows screen by screen in Robolectric. Each test gets a freshly started
 * Backend and reset process state from ScreenTestSupport.freshProcess, taps the views a user
 * would, and follows each started intent with JobScreens.next or waitForStart to build the next
 * activity. Server effects are checked on backend.state() and through direct UserService calls;
 * screen effects are checked through toasts, finishing activities and the user saved in
 * SharedPreferenceUtil. SMS codes are read back with backend.lastSmsCode once the send button's
 * request has landed, which is why those steps poll.
 */
package com.qualevo.myapplication.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.qualevo.myapplication.jobs.JobScreens.checkSteps;
import static com.qualevo.myapplication.jobs.JobScreens.next;
import static com.qualevo.myapplication.jobs.JobScreens.text;
import static com.qualevo.myapplication.jobs.JobScreens.type;
import static com.qualevo.myapplication.jobs.JobScreens.waitForStart;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.AgreementListActivity;
import com.qualevo.myapplication.activity.BindMobileActivity;
import com.qualevo.myapplication.activity.ForgetActivity;
import com.qualevo.myapplication.activity.LoginActivity;
import com.qualevo.myapplication.activity.MyWebActivity;
import com.qualevo.myapplication.activity.RegistActivity;
import com.qualevo.myapplication.activity.ScreenTestSupport;
import com.qualevo.myapplication.activity.WelcomeActivity;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.wxapi.WXEntryActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.State;

/**
 * The account jobs from the launcher through the app's screens on the backend replacement: the
 * splash refused, the agreements, register, SMS and WeChat login, the password reset and the
 * forced re-login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * anExpiredSessionForcesANewLogin replaces this with a new start, so tearDown stops whichever
     * instance is current.
     */
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Clears the per-process singletons and ButterKnife's click switch, so no state from an
        // earlier test reaches this one.
        app = ScreenTestSupport.freshProcess();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** J1: a refused permission closes the app at the splash; MainActivity never opens. */
    @Test
    public void aRefusedPermissionClosesTheApp() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The splash asks for its permissions as it starts; the test answers with the request's
        // own list.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] answers = new int[asked.length];
        // A new int array is all zeros, which is PERMISSION_GRANTED, so only the last permission
        // is refused.
        answers[asked.length - 1] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(127, asked, answers);
        // Four seconds of looper clock run whatever the splash posted after the answer, so any
        // delayed start of MainActivity would show in the asserts below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertTrue(splash.isFinishing());
        // The only intent started is the permission request itself; the null on the next call
        // shows that nothing started after it, MainActivity included.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** J2: the login screen's agreement link lists the agreements; one opens in the web screen. */
    @Test
    public void theAgreementLinkOpensAnAgreement() {
        LoginActivity login = openLogin(ScreenTestSupport.launch());
        TextView agreement = login.findViewById(R.id.login_agreement_tv);
        // The agreement text holds its links as ClickableSpans; the last one opens the agreement
        // list.
        ClickableSpan[] spans = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        spans[spans.length - 1].onClick(agreement);
        // Tapping the link also ticks the agreement row, which shows as its selected state.
        assertTrue(login.findViewById(R.id.login_agreement_ll).isSelected());

        AgreementListActivity list = Robolectric.buildActivity(AgreementListActivity.class, next(AgreementListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.agreement_list_rv);
        // Two agreements; tapping row 1 opens the privacy terms in the web screen.
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();

        MyWebActivity web = Robolectric.buildActivity(MyWebActivity.class, next(MyWebActivity.class)).setup().get();
        assertEquals("隐私条款", ((TextView) web.findViewById(R.id.header_title_tv)).getText().toString());
        assertEquals("http://www.shop-portal.example/html/privacyPolicy.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** J3: register with the SMS code the server sent; the new account can log in. */
    @Test
    public void registerWithTheSmsCode() throws Exception {
        LoginActivity login = openLogin(ScreenTestSupport.launch());
        login.findViewById(R.id.regist_tv).performClick();
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, next(RegistActivity.class)).setup().get();

        type(regist, R.id.name_ed, "新开小店");
        type(regist, R.id.phone_ed, "13900000003");
        regist.findViewById(R.id.send_code).performClick();
        // The send request answers off the main thread; the code appearing in the backend's record
        // is what shows that the request landed.
        ScreenTestSupport.waitFor("the SMS code", () -> backend.lastSmsCode("13900000003") != null);
        type(regist, R.id.pass_ed, "secret9");
        type(regist, R.id.confim_ed, "secret9");
        // Reads the latest code the server sent to this number.
        type(regist, R.id.code_ed, backend.lastSmsCode("13900000003"));
        regist.findViewById(R.id.sumbit_btn).performClick();
        // The screen finishes only after the server has accepted the registration.
        ScreenTestSupport.waitFor("the registration", regist::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        State.User user = backend.state().userByPhone("13900000003");
        assertEquals("新开小店", user.shopName);
        // A login with the new password shows that the account works, not only that a record
        // exists.
        assertEquals("0000", UserService.getLogin(app, "13900000003", "secret9").getCode());
    }

    /** J3's checks, in the order the screen makes them, and the server's refusal of a wrong code. */
    @Test
    public void registerChecksItsFields() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Each row gives a field to fill and its text, then the toast expected on the next submit;
        // the first row fills nothing, and the two confim_ed rows check a mismatch and then a
        // match.
        String[][] steps = {
                {null, null, "请输入店铺名称"},
                {"name_ed", "新开小店", "请输入手机号"},
                {"phone_ed", "13900000003", "请输入密码"},
                {"pass_ed", "secret9", "请重复密码"},
                {"confim_ed", "secret8", "两次密码不一致"},
                {"confim_ed", "secret9", "请输入验证码"},
        };
        checkSteps(regist, steps);
        // A code the server never sent: the request reaches the server, which refuses it, so no
        // account is created.
        type(regist, R.id.code_ed, "000000");
        regist.findViewById(R.id.sumbit_btn).performClick();
        ScreenTestSupport.waitFor("the refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
        assertNull(backend.state().userByPhone("13900000003"));
    }

    /** J4: log in with an SMS code; MainActivity's "mine" tab then shows the user. */
    @Test
    public void logInWithAnSmsCode() throws Exception {
        MainActivity main = ScreenTestSupport.launch();
        LoginActivity login = openLogin(main);
        type(login, R.id.phone_ed, "13800000001");
        login.findViewById(R.id.send_code).performClick();
        ScreenTestSupport.waitFor("the SMS code", () -> backend.lastSmsCode("13800000001") != null);
        type(login, R.id.pass_ed, backend.lastSmsCode("13800000001"));
        // The agreement tick is required before login, as smsLoginChecks shows.
        login.findViewById(R.id.login_agreement_iv).performClick();
        login.findViewById(R.id.login_btn).performClick();
        ScreenTestSupport.waitFor("the login", login::isFinishing);

        // The login screen starts MainActivity as it finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", SharedPreferenceUtil.getUser().getInfo().getPhoneno());
        // The mine tab loads the user's info from the server, so its name is polled for.
        main.findViewById(R.id.main_tab_our_rb).performClick();
        ScreenTestSupport.waitFor("the user's info", () -> "李四".equals(text(main, R.id.name)));
        assertEquals("13800000001", text(main, R.id.phone_tv));
    }

    /** J4's checks: phone, code and the agreement tick, then the server's refusal of a wrong code. */
    @Test
    public void smsLoginChecks() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each tap passes one more check, in the order phone, code, agreement tick; only a tap
        // past all three sends a request.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone_ed, "13800000001");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.pass_ed, "000000");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请阅读用户及隐私协议", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.login_agreement_iv).performClick();
        login.findViewById(R.id.login_btn).performClick();
        // The wrong code goes to the server; its refusal comes back as a toast and no user is
        // saved.
        ScreenTestSupport.waitFor("the refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(SharedPreferenceUtil.getUser());
    }

    /**
     * J5: WeChat answers a code to WXEntryActivity, the unbound account goes to BindMobileActivity,
     * binds a phone with an SMS code and lands in MainActivity logged in.
     */
    @Test
    public void logInWithWeChatAndBindAPhone() throws Exception {
        // The login button looks for this package; without it the tap only shows a toast, as the
        // next test shows.
        installWeChat();
        LoginActivity login = openLogin(ScreenTestSupport.launch());
        login.findViewById(R.id.login_wx_ll).performClick();

        // Building WXEntryActivity from the intent the login button started plays WeChat's answer
        // back into the app.
        Robolectric.buildActivity(WXEntryActivity.class, next(WXEntryActivity.class)).setup();
        // The unbound account reaches BindMobileActivity only after a server round trip, so its
        // start is waited for.
        Intent bind = waitForStart(BindMobileActivity.class);
        BindMobileActivity bindMobile = Robolectric.buildActivity(BindMobileActivity.class, bind).setup().get();
        type(bindMobile, R.id.phone_ed, "13900000005");
        bindMobile.findViewById(R.id.send_code).performClick();
        ScreenTestSupport.waitFor("the SMS code", () -> backend.lastSmsCode("13900000005") != null);
        type(bindMobile, R.id.pass_ed, backend.lastSmsCode("13900000005"));
        bindMobile.findViewById(R.id.login_btn).performClick();
        ScreenTestSupport.waitFor("the login", bindMobile::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000005", SharedPreferenceUtil.getUser().getInfo().getPhoneno());
        // The binding stored WeChat's openid on the account with the new phone.
        assertEquals("o_local_user", backend.state().userByPhone("13900000005").openid);
    }

    /** J5's branches: without WeChat the app says so; an account already bound logs straight in. */
    @Test
    public void weChatLoginNeedsWeChatAndABoundAccountLogsStraightIn() throws Exception {
        LoginActivity login = openLogin(ScreenTestSupport.launch());
        login.findViewById(R.id.login_wx_ll).performClick();
        // Without the package the tap only shows a toast and starts nothing.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());

        installWeChat();
        // Giving the seed shop the same openid makes the next WeChat login a login to an account
        // that is already bound.
        backend.state().userByPhone("13800000000").openid = "o_local_user";
        shadowOf(Looper.getMainLooper()).idle(); // the button takes one tap per frame
        login.findViewById(R.id.login_wx_ll).performClick();
        Robolectric.buildActivity(WXEntryActivity.class, next(WXEntryActivity.class)).setup();
        // A bound account skips BindMobileActivity and goes straight to MainActivity.
        waitForStart(MainActivity.class);
        assertEquals("13800000000", SharedPreferenceUtil.getUser().getInfo().getPhoneno());
    }

    /** J7: reset the password with an SMS code; the new password logs in, the old one no more. */
    @Test
    public void resetAForgottenPassword() throws Exception {
        LoginActivity login = openLogin(ScreenTestSupport.launch());
        login.findViewById(R.id.forget_tv).performClick();
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, next(ForgetActivity.class)).setup().get();
        type(forget, R.id.phone_ed, "13800000002");
        forget.findViewById(R.id.send_code).performClick();
        ScreenTestSupport.waitFor("the SMS code", () -> backend.lastSmsCode("13800000002") != null);
        type(forget, R.id.pass_ed, "fresh88");
        type(forget, R.id.confim_ed, "fresh88");
        type(forget, R.id.code_ed, backend.lastSmsCode("13800000002"));
        forget.findViewById(R.id.sumbit_btn).performClick();
        ScreenTestSupport.waitFor("the reset", forget::isFinishing);

        assertEquals("恭喜您，修改密码成功！", ShadowToast.getTextOfLatestToast());
        // the password login the code offers (UserService.getLogin; the login screen takes SMS codes)
        assertEquals("0000", UserService.getLogin(app, "13800000002", "fresh88").getCode());
        assertEquals("密码错误", UserService.getLogin(app, "13800000002", "demo123").getMsg());
    }

    /** J7's checks, in the order the screen makes them. */
    @Test
    public void resetChecksItsFields() {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        // The same row layout as in registerChecksItsFields; this screen's messages end with "！".
        String[][] steps = {
                {null, null, "请输入手机号！"},
                {"phone_ed", "13800000002", "请输入密码！"},
                {"pass_ed", "fresh88", "请重复密码！"},
                {"confim_ed", "fresh89", "两次密码不一致！"},
                {"confim_ed", "fresh88", "请输入验证码！"},
        };
        checkSteps(forget, steps);
        // No step reached the server, so the screen stays open.
        assertFalse(forget.isFinishing());
    }

    /** J8: a request answered 0004 (the server no longer knows the session) clears the user and opens LoginActivity. */
    @Test
    public void anExpiredSessionForcesANewLogin() throws Exception {
        MainActivity main = ScreenTestSupport.launch();
        ScreenTestSupport.login("13800000000");
        // A new start holds only seed state, so the token the login saved is unknown to it and the
        // next request answers 0004.
        backend.stop();
        backend = Backend.start();

        // The mine tab's request with the expired token is what triggers the forced re-login.
        main.findViewById(R.id.main_tab_our_rb).performClick();
        Intent login = waitForStart(LoginActivity.class);

        // The app's 0004 handling puts this extra and FLAG_ACTIVITY_CLEAR_TASK on the
        // LoginActivity intent.
        assertEquals(4, login.getIntExtra("_login_action", -1));
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(SharedPreferenceUtil.getUser());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    /** Taps the home tile "扶贫专区" while logged out: the app asks to log in. */
    private LoginActivity openLogin(MainActivity main) {
        GridView tiles = main.findViewById(R.id.gridview);
        // getView builds the tile's view for the click, so the test does not depend on the
        // GridView having laid out its children; the position and id passed are both 2.
        tiles.performItemClick(tiles.getAdapter().getView(2, null, tiles), 2, 2);
        return Robolectric.buildActivity(LoginActivity.class, next(LoginActivity.class)).setup().get();
    }

    /**
     * installPackage on the shadow package manager makes the package appear installed; only the
     * package name is set.
     */
    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }
}
