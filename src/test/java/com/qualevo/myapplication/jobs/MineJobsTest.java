/*
 * Robolectric tests that walk a logged-in user through the app's "我的" tab against a local Backend
 * that is started before each test and stopped after it. Each test launches the app, taps views in
 * the order a user would, and builds each screen the previous one started from the intent that
 * `next` hands back. It then checks the views, the toasts, the saved user in SharedPreferenceUtil
 * and the backend's own state. The helpers `mineTab`, `openSettings`, `row` and `pick` share the
 * navigation steps, and `pick` drives the image picker and hands its result back to the screen
 * that asked for it. `placePicture` writes the picture bytes into the device's public pictures
 * directory before a picker opens, so the picker can list the file.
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
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;


import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.AuthenActivity;
import com.qualevo.myapplication.activity.EditNickNameActivity;
import com.qualevo.myapplication.activity.ScreenTestSupport;
import com.qualevo.myapplication.activity.SetActivity;
import com.qualevo.myapplication.fragment.HomeFragment;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.State;

/**
 * The "mine" jobs, logged in, from the launcher's home tab through the "我的" tab: the user's data,
 * the shop name, the avatar, the shop authentication and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /** A 1x1 PNG, the picture the user picks. */
    private static final byte[] PICTURE = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT);

    /**
     * A fresh backend for each test, whose state gives the expected values (shop name, head URL,
     * role) and is inspected after each job.
     */
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // The Application is kept so permissions can be granted on its shadow before a screen
        // needs them.
        app = ScreenTestSupport.freshProcess();
    }

    @After
    public void tearDown() {
        // Runs after every test, even a failing one, so each test's Backend.start begins with the
        // backend of the last test stopped.
        backend.stop();
    }

    /** J29: the "mine" tab shows the logged-in user's data as the server has it. */
    @Test
    public void theMineTabShowsTheUser() throws Exception {
        MainActivity main = mineTab("13800000000");
        assertEquals("13800000000", text(main, R.id.phone_tv));
        assertEquals("¥200.00", text(main, R.id.surplus_tv));
        assertEquals("¥35.50", text(main, R.id.push_tv));
        assertEquals("120", text(main, R.id.integral_tv));
        assertEquals("店铺会员", text(main, R.id.our_role_tv));
        assertEquals("已认证", text(main, R.id.authen_state));
        // The shop row of the tab stays hidden for this user, who has the shop member role.
        assertEquals(View.GONE, main.findViewById(R.id.mine_shop_rl).getVisibility());
    }

    /** J30: the settings' name row opens EditNickNameActivity; the new name is saved and shown. */
    @Test
    public void changeTheShopName() throws Exception {
        MainActivity main = mineTab("13800000001");
        SetActivity set = openSettings(main);
        row(set, 0).performClick();
        // The intent the row's click started is passed in, so the edit screen gets the extras the
        // settings screen put in it; it opens prefilled with the current name.
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, next(EditNickNameActivity.class)).setup().get();
        assertEquals("李四", text(edit, R.id.edit_nickname_et));

        ((TextView) edit.findViewById(R.id.edit_nickname_et)).setText(" ");
        edit.findViewById(R.id.edit_nickname_btn).performClick();
        assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the button takes one tap per frame
        ((TextView) edit.findViewById(R.id.edit_nickname_et)).setText("李四 果蔬");
        edit.findViewById(R.id.edit_nickname_btn).performClick();
        // The screen finishes only once the save has come back, so the checks below run after the
        // server has the name.
        ScreenTestSupport.waitFor("the new name", edit::isFinishing);

        // The name is typed with an inner space and saved without it, and the server, the settings
        // row and the tab below all agree on "李四果蔬".
        assertEquals("李四果蔬", backend.state().userByPhone("13800000001").shopName);
        // Both the still-open settings row and the main tab show the new name without being
        // reopened.
        assertEquals("李四果蔬", ((TextView) row(set, 0).findViewById(R.id.item_nickname_tv)).getText().toString());
        assertEquals("李四果蔬", text(main, R.id.name));
    }

    /** J31: the avatar row's album picks a picture from the device; it is uploaded and shown from the image URL. */
    @Test
    public void uploadAnAvatar() throws Exception {
        // The file must exist before the picker opens, since `pick` finds the picture by its name
        // in the picker's list.
        File picture = placePicture("avatar.png");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = mineTab("13800000001");
        SetActivity set = openSettings(main);
        row(set, 1).performClick();
        // The avatar row opens a dialog that offers the album as a source.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.picture_album).performClick();
        pick(set, picture);
        // There are two waits: first until the server has stored the upload, then until the saved
        // local user has picked up the new head URL.
        ScreenTestSupport.waitFor("the avatar", () -> !backend.state().userByPhone("13800000001").headUrl.isEmpty());
        ScreenTestSupport.waitFor("the saved avatar", () -> !SharedPreferenceUtil.getUser().getInfo().getHead_url().isEmpty());

        String headUrl = backend.state().userByPhone("13800000001").headUrl;
        assertEquals(headUrl, SharedPreferenceUtil.getUser().getInfo().getHead_url());
        // The stored image is fetched back from IMAGE_URL + headUrl, and the byte arrays are
        // compared as Base64 strings, because assertEquals on arrays would compare references and
        // the strings give a readable mismatch.
        try (InputStream served = new URL(StringUtil.IMAGE_URL + headUrl).openStream()) {
            assertEquals(Base64.encodeToString(PICTURE, Base64.NO_WRAP), Base64.encodeToString(served.readAllBytes(), Base64.NO_WRAP));
        }
        View avatar = row(set, 1).findViewById(R.id.item_avatar_iv);
        // Glide keeps its request on the view under glide_custom_view_target_tag, and
        // String.valueOf copes with the tag still being null. The text containing the full URL
        // shows the avatar was requested from the uploaded address.
        ScreenTestSupport.waitFor("the avatar's request", () -> String.valueOf(avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains(StringUtil.IMAGE_URL + headUrl));
    }

    /** J32: two photos uploaded, the audit sent: the user is a shop member. */
    @Test
    public void authenticateTheShop() throws Exception {
        // The same file serves as both the licence photo and the shop photo.
        File licence = placePicture("licence.png");
        MainActivity main = mineTab("13800000001");
        assertEquals("未认证", text(main, R.id.authen_state));
        main.findViewById(R.id.authen_layout).performClick();
        AuthenActivity authen = Robolectric.buildActivity(AuthenActivity.class, next(AuthenActivity.class)).setup().get();

        authen.findViewById(R.id.business_img).performClick();
        pick(authen, licence);
        // The screen hides loading_layout when an upload ends, so the second pick starts only
        // after the first photo is done.
        ScreenTestSupport.waitFor("the licence photo", () -> authen.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        authen.findViewById(R.id.shop_img).performClick();
        pick(authen, licence);
        ScreenTestSupport.waitFor("the shop photo", () -> authen.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        type(authen, R.id.name_ed, "李四");
        type(authen, R.id.card_ed, "11010519491231002X");
        type(authen, R.id.zz_ed, "91350100M000100Y43");
        authen.findViewById(R.id.sumbit_btn).performClick();
        ScreenTestSupport.waitFor("the audit", authen::isFinishing);
        assertEquals("提交成功，认证已通过", ShadowToast.getTextOfLatestToast());

        State.User user = backend.state().userByPhone("13800000001");
        // A passed audit leaves the user with role 2, the role the main tab shows as a shop
        // member.
        assertEquals(2, user.role);
        assertEquals("91350100M000100Y43", user.audit.get("business_license_number").getAsString());
        // Both photos are stored by the server under upload/audit/, and their paths are recorded
        // in the user's audit data.
        assertTrue(user.audit.get("shop_img").getAsString().startsWith("upload/audit/"));
        assertTrue(user.audit.get("business_license_img").getAsString().startsWith("upload/audit/"));
    }

    /** J32's checks, in the order the screen makes them: names, the ID card's and licence's formats, the photos. */
    @Test
    public void authenticationChecksItsFields() throws Exception {
        ScreenTestSupport.login("13800000001");
        // The screen is built straight from its class, with no intent, once the user is logged in.
        AuthenActivity authen = Robolectric.buildActivity(AuthenActivity.class).setup().get();
        // Each row gives a field's id (null for none), the text typed into it and the toast
        // expected next. The fields fill one at a time, so each check is reached only after those
        // before it pass. The invalid ID number and licence number each differ from the valid ones
        // only in their last character.
        String[][] steps = {
                {null, null, "请填写姓名"},
                {"name_ed", "李四", "请填写身份证号码"},
                {"card_ed", "110105194912310021", "无效的身份证号码"},
                {"card_ed", "11010519491231002X", "请填写营业执照"},
                {"zz_ed", "91350100M000100Y44", "输入的正确"},
                {"zz_ed", "91350100M000100Y43", "请上传店铺照"},
        };
        checkSteps(authen, steps);
        // The photos are never uploaded, so the last check still fails and the screen stays open.
        assertFalse(authen.isFinishing());
    }

    /** J9: log out in the settings: the user is gone, the home tab shows, the voice setting stays. */
    @Test
    public void logOut() throws Exception {
        MainActivity main = mineTab("13800000000");
        // The voice setting is set to false before logging out, so the assertFalse below shows
        // that logging out kept it.
        SharedPreferenceUtil.setNoticeVoice(false);
        SetActivity set = openSettings(main);
        set.findViewById(R.id.set_unLogin_btn).performClick();
        // btn_second is the dialog's confirming button; idling afterwards runs the work the logout
        // posted on the main thread.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_second).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(set.isFinishing());
        assertNull(SharedPreferenceUtil.getUser());
        assertFalse(SharedPreferenceUtil.getNoticeVoice());
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_home_rb)).isChecked());
        // The home tab counts as shown only if a HomeFragment is attached and visible, not just
        // because its radio button is checked.
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof HomeFragment && fragment.isVisible()));
    }

    // ---- helpers

    /** Launches the app, logs the user in and opens the "我的" tab, waiting for the server's data. */
    private MainActivity mineTab(String phone) throws InterruptedException {
        MainActivity main = ScreenTestSupport.launch();
        // The server's shop name is read before logging in, so the wait below can tell when the
        // tab has shown the fetched data.
        String shopName = backend.state().userByPhone(phone).shopName;
        ScreenTestSupport.login(phone);
        main.findViewById(R.id.main_tab_our_rb).performClick();
        // The null check covers the tab's views not yet being in the activity before the fragment
        // attaches.
        ScreenTestSupport.waitFor("the user's info", () -> main.findViewById(R.id.name) != null && shopName.equals(text(main, R.id.name)));
        return main;
    }

    private SetActivity openSettings(MainActivity main) {
        main.findViewById(R.id.our_setting_iv).performClick();
        return Robolectric.buildActivity(SetActivity.class, next(SetActivity.class)).setup().get();
    }

    private static View row(SetActivity set, int position) {
        // Rows are found in the settings' RecyclerView: 0 is the name row and 1 is the avatar row.
        return JobSteps.row(set.findViewById(R.id.set_rv), position);
    }

    /** The ImagePicker the screen opened: the picture tapped, "确定" tapped, the result handed back. */
    private void pick(Activity screen, File picture) {
        Intent request = next(ImagePickerActivity.class);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request).setup().get();
        // This depends on the picker's layout: child 0 of the content root is the header, and
        // child 1 is the list of pictures.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        int position = 0;
        // The loop stops at the first file with the same name and has no bound, so the picture
        // must already be listed.
        while (!picture.getName().equals(((File) list.getAdapter().getItem(position)).getName())) {
            position++;
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ViewGroup header = (ViewGroup) root.getChildAt(0);
        // The header's last child is the "确定" button, which ends the picker with the chosen file.
        header.getChildAt(header.getChildCount() - 1).performClick();
        assertTrue(picker.isFinishing());
        // receiveResult delivers onActivityResult to the requesting screen with the picker's
        // result code and data, as the system would once the picker finishes.
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }


    private static File placePicture(String name) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is ignored because the directory may already exist; Files.write
        // then replaces any earlier file of that name.
        pictures.mkdirs();
        File file = new File(pictures, name);
        Files.write(file.toPath(), PICTURE);
        return file;
    }
}
