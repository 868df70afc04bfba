/*
 * Drives group-buy sharing end to end under Robolectric against a local backend. Each test starts
 * the backend, drops SharedUtil's kept instance, seeds a group and a second account, then logs in
 * the first user. shareSheet walks from the detail screen's invite button through the open-group
 * dialog to the share dialog, and shared searches the "WXAPI" log tag for the message that was
 * logged. The first test shares to friends, then switches to the other account, opens the card's
 * link, joins, submits the order and checks the group's members under the backend state's lock.
 * The second test checks the no-WeChat hint and the Moments scene.
 */
package com.qualevo.myapplication.jobs;

import static com.qualevo.myapplication.activity.ScreenTestSupport.launch;
import static com.qualevo.myapplication.activity.ScreenTestSupport.login;
import static com.qualevo.myapplication.activity.ScreenTestSupport.waitFor;
import static com.qualevo.myapplication.jobs.JobSteps.row;
import static com.qualevo.myapplication.jobs.JobSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dn.shared.share.SharedUtil;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.ABulkConfirmOrderActivity;
import com.qualevo.myapplication.activity.ABulkDetailActivity;
import com.qualevo.myapplication.activity.ABulkSharedJoinGroupActivity;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.wxapi.WXEntryActivity;
import com.qualevo.myapplication.wxapi.WXPayEntryActivity;

import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.SpellState;

/**
 * J22 sharing a group buy: from the group-buy detail's "邀请好友" the user's open group goes to
 * WeChat friends or Moments (SharedDialog, the share card, the WeChat stand-in's answer); a friend
 * who opens the card's link joins the group through ABulkSharedJoinGroupActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareGroupJobTest {

    private Backend backend;
    /**
     * Records activities started on the application context; getNextStartedActivity pops them one
     * at a time, so each wait consumes the intent it finds.
     */
    private final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * Code of the seeded group, used to fetch its share card and to check both the join intent's
     * extra and the backend's member list.
     */
    private String code;

    @Before
    public void setUp() throws Exception {
        // Started before seeding and login, which both talk to it; tearDown stops it.
        backend = Backend.start();
        // SharedUtil keeps the first context it is given for the process: each test has its own
        // application
        Field instance = SharedUtil.class.getDeclaredField("mSharedUtil");
        instance.setAccessible(true);
        // Writing null to the static field drops the instance an earlier test left with its own
        // context.
        instance.set(null, null);
        // Cleared so shared() only sees WXAPI messages logged during this test.
        ShadowLog.clear();
        // The returned code identifies the group the first user shares and the second account
        // later joins.
        code = GroupBuyJobTest.aGroupAndAnotherUser();
        login("13800000000");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        // Registering a package named com.tencent.mm makes the app find WeChat installed; the
        // second test calls this only after its first share, so that share finds nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** "邀请好友" on the detail, then the share button of the user's open group: the share sheet. */
    private static Dialog shareSheet(ABulkDetailActivity detail) throws InterruptedException {
        TextView invite = detail.findViewById(R.id.abulk_detail_shared_tv);
        // The user's groups arrive asynchronously; the button turns visible once they have loaded,
        // and its count of 1 means one open group.
        waitFor("the user's groups", () -> invite.getVisibility() == View.VISIBLE);
        assertEquals("邀请好友（1）", invite.getText().toString());
        invite.performClick();
        Dialog groups = ShadowDialog.getLatestDialog();
        // Row 0 is the only group; the assertion expects it to be two members short.
        View group = row(groups.findViewById(R.id.dialog_abulk_rv), 0);
        assertEquals("差2人成团", text(group.findViewById(R.id.item_abulkdetail_group_poor_tv)));
        // The group row's join button opens the share sheet, which is then the latest dialog.
        group.findViewById(R.id.item_abulkdetail_group_join_tv).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** What the WeChat stand-in was asked to share: "shared to scene N: title". */
    private static boolean shared(String what) {
        // Any message under the tag counts, so a match from an earlier share in the same test also
        // passes.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WXAPI")) {
            if (item.msg.equals(what)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shareAGroupToAFriendWhoJoinsByItsLink() throws Exception {
        installWeChat();
        // Opens the detail from home tile 1 and picks the friends entry of the share sheet.
        shareSheet(GroupBuyJobTest.detailFromTile(launch(), 1)).findViewById(R.id.dialog_shared_wx_friend_ll).performClick();
        Intent[] answer = new Intent[1];
        // The one-element array lets the lambda keep the intent it popped, since a lambda cannot
        // assign a local variable.
        waitFor("WeChat's answer", () -> (answer[0] = application.getNextStartedActivity()) != null);
        assertEquals(WXEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        // Scene 0 is the friends share; the second test expects scene 1 for Moments.
        assertTrue(shared("shared to scene 0: 【拼团】五常大米 10斤装 仅需¥39.90"));
        // Building WXEntryActivity with the received intent must leave it finishing right after
        // create.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer[0]).create().get().isFinishing());

        // the friend opens the card's link
        Map<String, String> card = (Map<String, String>) UserService.getSharedABulkInfo("1", code).getDataObj();
        // Switches to the second account so the join is made by a different user than the one who
        // shared.
        login("13800000001");
        // The intent carries the card's URL as data and names the join screen directly, so no
        // intent resolution is involved.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(card.get("webUrl")), RuntimeEnvironment.getApplication(), ABulkSharedJoinGroupActivity.class);
        ABulkSharedJoinGroupActivity screen = Robolectric.buildActivity(ABulkSharedJoinGroupActivity.class, link).setup().get();
        TextView name = screen.findViewById(R.id.abulk_shared_productName_tv);
        // The product name is empty until the group has loaded from the server.
        waitFor("the group", () -> name.getText().length() > 0);
        assertEquals("五常大米 10斤装", name.getText().toString());
        assertEquals("参加演示便利店的拼团", text(screen.findViewById(R.id.abulk_shared_person_tv)));
        // The remaining time changes while the test runs, so only the prefix is compared.
        assertTrue(text(screen.findViewById(R.id.abulk_shared_position_tv)).startsWith("仅剩2个名额，剩余时间"));

        screen.findViewById(R.id.abulk_shared_joinGroup_tv).performClick();
        Intent confirmStart = shadowOf(screen).getNextStartedActivity();
        // Joining hands the group code to the order confirmation under the "_spells_code" extra.
        assertEquals(code, confirmStart.getStringExtra("_spells_code"));
        ABulkConfirmOrderActivity confirm = Robolectric.buildActivity(ABulkConfirmOrderActivity.class, confirmStart).setup().get();
        // The address row appears once the default address has loaded; the test submits only after
        // that.
        waitFor("the address", () -> confirm.findViewById(R.id.addr_layout).getVisibility() == View.VISIBLE);
        confirm.findViewById(R.id.submit_order).performClick();
        Intent[] payAnswer = new Intent[1];
        // Submitting the order ends in a start of WXPayEntryActivity.
        waitFor("WeChat's answer", () -> (payAnswer[0] = application.getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), payAnswer[0].getComponent().getClassName());
        SpellState spells = backend.state().part(SpellState.class);
        // Holding the state object's monitor keeps the member list from changing while it is read,
        // as far as other code locks the same object.
        synchronized (backend.state()) {
            List<SpellState.Order> members = spells.group(code).members;
            // Two members: the one who opened the group and the friend who joined through the
            // link.
            assertEquals(2, members.size());
            // The second member's order is the one the confirmation screen recorded in its static
            // order_id.
            assertEquals(members.get(1).order_code, ABulkConfirmOrderActivity.order_id);
            // the member who opened the group is the one who shared it
            assertEquals(String.valueOf(members.get(0).user_id), members.get(1).parent);
        }
    }

    @Test
    public void withoutWeChatNothingIsSharedAndMomentsIsTheOtherScene() throws Exception {
        // Kept because the same detail screen opens the share sheet again after WeChat is
        // installed.
        ABulkDetailActivity detail = GroupBuyJobTest.detailFromTile(launch(), 1);
        shareSheet(detail).findViewById(R.id.dialog_shared_wx_friend_ll).performClick();
        // Without com.tencent.mm the app only shows this hint.
        waitFor("the hint", () -> "未安装分享应用".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing may have been started, i.e. no share went out.
        assertEquals(null, application.getNextStartedActivity());

        installWeChat();
        shareSheet(detail).findViewById(R.id.dialog_shared_wx_circle_ll).performClick();
        // Only drains the started intent; the log message below is what is checked.
        waitFor("WeChat's answer", () -> application.getNextStartedActivity() != null);
        assertTrue(shared("shared to scene 1: 【拼团】五常大米 10斤装 仅需¥39.90"));
    }
}
