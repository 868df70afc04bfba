/*
 * Drives the address screens in Robolectric against a Backend started for each test, logged in
 * through ScreenTestSupport.login as the member unless a test logs in the shop instead. Each test
 * taps through the screens and follows every started intent with JobSteps.next. Map and search
 * results are passed back to their caller by hand through the shadow activity's receiveResult.
 * Server-side effects are read from backend.state() while holding its lock. The tall screen
 * qualifier lets the lists lay out enough rows for findViewHolderForAdapterPosition and getChildAt
 * to find them.
 */
package com.qualevo.myapplication.jobs;

import static com.qualevo.myapplication.activity.ScreenTestSupport.launch;
import static com.qualevo.myapplication.activity.ScreenTestSupport.login;
import static com.qualevo.myapplication.activity.ScreenTestSupport.waitFor;
import static com.qualevo.myapplication.jobs.JobScreens.text;
import static com.qualevo.myapplication.jobs.JobSteps.next;
import static com.qualevo.myapplication.jobs.JobSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.AddPlaceActivity;
import com.qualevo.myapplication.activity.AddressListActivity;
import com.qualevo.myapplication.activity.MapActivity;
import com.qualevo.myapplication.activity.MapSearchActivity;
import com.qualevo.myapplication.activity.OrderActivity;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.service.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Carts;
import server.Catalogue;
import server.State;

/**
 * J26–J28 against the backend replacement and the Baidu stand-ins, as the member 13800000001
 * (role 1, no address yet) and, where the shop role changes the screens, the seed shop: the
 * address list with add, edit, default and delete; picking a point on the map and searching a
 * place; choosing (and adding) the delivery address at checkout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AddressJobsTest {

    /**
     * This member has no address yet, so the list starts empty.
     */
    private static final String MEMBER = "13800000001";

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Resets process state and saves the member as LoginActivity would, before any screen is
        // built.
        login(MEMBER);
    }

    @After
    public void tearDown() {
        // runs what the screens posted last, among it ButterKnife's re-enabling of clicks, which
        // would otherwise stay off for the tests after this one
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    @Test
    public void j26AddEditDefaultAndDeleteAddresses() throws Exception {
        ActivityController<AddressListActivity> listScreen = openTheAddressList();
        AddressListActivity list = listScreen.get();
        ListView rows = list.findViewById(R.id.addr_list);
        // Empty because the member has no address on the server yet.
        assertEquals(0, rows.getCount());

        // add, with the form's checks in their order
        list.findViewById(R.id.addAddress_tv).performClick();
        // Builds the form from the intent the list started when its add button was tapped.
        AddPlaceActivity add = Robolectric.buildActivity(AddPlaceActivity.class, next(list, AddPlaceActivity.class)).setup().get();
        assertEquals("新增收货地址", text(add, R.id.title));
        // Each save shows the toast for the first field left empty, in the order receiver, phone,
        // map address, detail.
        add.findViewById(R.id.save_btn).performClick();
        assertEquals("请填写收货人信息", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.sh_ed)).setText("李四");
        add.findViewById(R.id.save_btn).performClick();
        assertEquals("请填写收货人电话", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.phone_ed)).setText(MEMBER);
        add.findViewById(R.id.save_btn).performClick();
        assertEquals("请选择地址信息", ShadowToast.getTextOfLatestToast());
        // The map's first row is the current position, so the form shows that row's full address.
        pickTheCurrentPosition(add);
        assertEquals("黑龙江省哈尔滨市道里区中央大街", text(add, R.id.address_selected_tv));
        add.findViewById(R.id.save_btn).performClick();
        assertEquals("请填写收货人详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.addr_ed)).setText("8号楼1单元");
        add.findViewById(R.id.save_btn).performClick();
        // The form finishes only after the server has saved the address.
        waitFor("the added address", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        State.User member = backend.state().userByPhone(MEMBER);
        // Read while holding the state's lock, since the server's request threads write to it.
        synchronized (backend.state()) {
            State.Address added = member.addresses.get(0);
            // the area ids come from the names of the map's place, through user/getAreas
            assertEquals("230000", added.province);
            assertEquals("230100", added.city);
            assertEquals("230102", added.district);
            // The member's first address becomes the default.
            assertEquals("1", added.is_default);
        }

        // a second address (as AddPlaceActivity saves it); back on the list, the newest default is first
        LocationBean second = new LocationBean();
        second.setUsername("李四");
        second.setPhone(MEMBER);
        second.setProvince("230000");
        second.setCity("230100");
        second.setDistrict("230103");
        second.setAddress("红军街1号");
        second.setZuobiao_x("126.6430");
        second.setZuobiao_y("45.7580");
        // Added straight through UserService, as AddPlaceActivity would send it; the list sees it
        // only after it loads again.
        assertEquals("0000", UserService.AddAddr(null, second).getCode());
        // Pausing and resuming makes the list fetch again, which is how the screen learns of the
        // new address.
        listScreen.pause().resume();
        waitFor("two addresses", () -> rows.getCount() == 2);
        // populateItems lays out the ListView's rows so that getChildAt returns them.
        shadowOf(rows).populateItems();
        assertEquals("黑龙江省哈尔滨市南岗区红军街1号", text(rows.getChildAt(0), R.id.addr_name));
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        assertFalse(((CheckBox) rows.getChildAt(1).findViewById(R.id.checkbox)).isChecked());

        // default: the first address's box
        rows.getChildAt(1).findViewById(R.id.checkbox).performClick();
        // The boxes swap once the server answers; each poll lays the rows out again, since the
        // adapter may have rebuilt them.
        waitFor("the new default", () -> {
            shadowOf(rows).populateItems();
            return !((CheckBox) rows.getChildAt(0).findViewById(R.id.checkbox)).isChecked()
                    && ((CheckBox) rows.getChildAt(1).findViewById(R.id.checkbox)).isChecked();
        });
        synchronized (backend.state()) {
            // The server now holds the first address, 8号楼1单元, as the default.
            assertEquals("8号楼1单元", member.defaultAddress().address_info);
        }

        // edit the second row's receiver
        rows.getChildAt(1).findViewById(R.id.edit_iv).performClick();
        // Opened from the edit icon, the same screen shows 修改地址 with the row's fields already
        // filled.
        AddPlaceActivity edit = Robolectric.buildActivity(AddPlaceActivity.class, next(list, AddPlaceActivity.class)).setup().get();
        assertEquals("修改地址", text(edit, R.id.title));
        assertEquals("8号楼1单元", text(edit, R.id.addr_ed));
        ((EditText) edit.findViewById(R.id.sh_ed)).setText("李四（店）");
        edit.findViewById(R.id.save_btn).performClick();
        waitFor("the edited address", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        listScreen.pause().resume();
        waitFor("the list again", () -> {
            shadowOf(rows).populateItems();
            // After the reload the default address comes first, and it carries the new receiver.
            return rows.getCount() == 2 && text(rows.getChildAt(0), R.id.name).equals("李四（店）");
        });

        // delete the other one
        rows.getChildAt(1).findViewById(R.id.del_iv).performClick();
        // The delete icon asks first; the dialog's title view sits inside its content view.
        assertEquals("是否删除该地址？", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dialog_title));
        // btn_first confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();
        waitFor("one address", () -> rows.getCount() == 1);
        synchronized (backend.state()) {
            // Only the edited default remains on the server.
            assertEquals(1, member.addresses.size());
            assertEquals("李四（店）", member.addresses.get(0).username);
        }
    }

    /** A shop (role 2) keeps its addresses: no add or delete, and an edit can not move the address. */
    @Test
    public void j26AShopsAddressesAreLocked() throws Exception {
        // Logs in again as the seed shop, replacing the member that setUp saved.
        login("13800000000");
        // Built directly rather than from the mine tab; the list loads the shop's one address
        // itself.
        ActivityController<AddressListActivity> listScreen = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity list = listScreen.get();
        ListView rows = list.findViewById(R.id.addr_list);
        waitFor("the address", () -> rows.getCount() == 1);
        shadowOf(rows).populateItems();
        assertEquals(View.GONE, list.findViewById(R.id.addAddress_tv).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.add_btn).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.del_iv).getVisibility());
        rows.getChildAt(0).findViewById(R.id.edit_iv).performClick();
        AddPlaceActivity edit = Robolectric.buildActivity(AddPlaceActivity.class, next(list, AddPlaceActivity.class)).setup().get();
        // The place cannot be picked and the detail cannot be typed, so an edit cannot move the
        // address.
        assertFalse(edit.findViewById(R.id.address_selected_tv).isClickable());
        assertFalse(edit.findViewById(R.id.addr_ed).isEnabled());
        // leaving an edit asks first
        edit.findViewById(R.id.back).performClick();
        assertEquals("确定要放弃此次编辑？", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dialog_title));
        assertFalse(edit.isFinishing());
        // Here btn_first confirms leaving without saving.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void j27PickAPointOnTheMapAndSearchAPlace() throws Exception {
        AddressListActivity list = openTheAddressList().get();
        // the bottom button adds too
        list.findViewById(R.id.add_btn).performClick();
        AddPlaceActivity add = Robolectric.buildActivity(AddPlaceActivity.class, next(list, AddPlaceActivity.class)).setup().get();
        add.findViewById(R.id.address_selected_tv).performClick();
        // Kept so the map's result can be handed back to the form later.
        Intent mapStart = next(add, MapActivity.class);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, mapStart).setup().get();
        RecyclerView places = map.findViewById(R.id.map_rv);
        // the device's point (the location stand-in, by 中央大街), its address and the restaurants near it
        waitFor("the places", () -> places.getAdapter().getItemCount() > 1 && places.findViewHolderForAdapterPosition(0) != null);
        assertEquals("当前位置", text(places.findViewHolderForAdapterPosition(0).itemView, R.id.item_map_name_tv));
        assertEquals("黑龙江省哈尔滨市道里区中央大街", text(places.findViewHolderForAdapterPosition(0).itemView, R.id.item_map_address_tv));
        assertEquals("中央大街西餐厅", text(places.findViewHolderForAdapterPosition(1).itemView, R.id.item_map_name_tv));

        // drag the map south-east, to 南岗: the centre's address and its restaurants follow
        drag(map.findViewById(R.id.map_mv), 0, 0, 4300, 5900);
        waitFor("the dragged point", () -> places.findViewHolderForAdapterPosition(0) != null
                && text(places.findViewHolderForAdapterPosition(0).itemView, R.id.item_map_address_tv).startsWith("黑龙江省哈尔滨市南岗区"));

        // search a place in the city
        map.findViewById(R.id.map_search_ll).performClick();
        Intent searchStart = next(map, MapSearchActivity.class);
        MapSearchActivity search = Robolectric.buildActivity(MapSearchActivity.class, searchStart).setup().get();
        ((EditText) search.findViewById(R.id.map_search_tv)).setText("红博");
        RecyclerView found = search.findViewById(R.id.search_map_rv);
        // Typing in the field starts the search; no button is pressed.
        waitFor("the search", () -> found.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, found.getAdapter().getItemCount());
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(search.isFinishing());
        // Robolectric does not deliver results between activities built separately, so the
        // search's result code and intent are passed to the map by hand.
        shadowOf(map).receiveResult(searchStart, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitFor("the place and its neighbours", () -> places.findViewHolderForAdapterPosition(1) != null
                && text(places.findViewHolderForAdapterPosition(0).itemView, R.id.item_map_name_tv).equals("红博广场"));
        // take the restaurant next to it instead
        assertEquals("南岗家常菜馆", text(places.findViewHolderForAdapterPosition(1).itemView, R.id.item_map_name_tv));
        places.findViewHolderForAdapterPosition(1).itemView.performClick();
        // header_right_tv is the map's 完成, which sets RESULT_OK and returns the row selected last.
        map.findViewById(R.id.header_right_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // Delivered to the form by hand, as with the search result.
        shadowOf(add).receiveResult(mapStart, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // in full, province first, as AddPlaceActivity saves it without adding the region again
        assertEquals("黑龙江省哈尔滨市南岗区红军街66号", text(add, R.id.address_selected_tv));
    }

    @Test
    public void j28ChooseAndAddTheDeliveryAddressAtCheckout() throws Exception {
        // Puts one line of a catalogue item straight into the member's cart on the server, holding
        // the state's lock, so the cart tab has something to check out.
        synchronized (backend.state()) {
            Carts carts = backend.state().part(Carts.class);
            Carts.Line line = carts.newLine(backend.state().part(Catalogue.class).item(1013, "1", 0));
            line.num = 1;
            carts.of(backend.state().userByPhone(MEMBER)).add(line);
        }
        MainActivity main = launch();
        main.findViewById(R.id.main_tab_car_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cart tab loads from the server, so its total is polled until it shows the line's
        // price.
        waitFor("the cart", () -> text(main, R.id.total_price).contains("45"));
        main.findViewById(R.id.check_btn).performClick();
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, next(main, OrderActivity.class)).setup().get();
        // The checkout has loaded once it counts 1件, the single line in the cart.
        waitFor("the checkout", () -> text(order, R.id.count_tv).equals("1件"));
        // no address in the area yet
        assertEquals(View.VISIBLE, order.findViewById(R.id.order_abulk_selectAddress_ll).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.addr_layout).getVisibility());

        // submitting without one opens the address list, empty
        order.findViewById(R.id.submit_order).performClick();
        // An array lets the lambda keep the dialog it found for the lines after the wait.
        Dialog[] shown = new Dialog[1];
        waitFor("the address list", () -> (shown[0] = ShadowDialog.getLatestDialog()) != null
                && shown[0].findViewById(R.id.dialog_address_rv) != null && shown[0].isShowing());
        RecyclerView addresses = shown[0].findViewById(R.id.dialog_address_rv);
        assertEquals(0, addresses.getAdapter().getItemCount());

        // add one from there
        shown[0].findViewById(R.id.dialog_address_add_tv).performClick();
        Intent addStart = next(order, AddPlaceActivity.class);
        // The add started from the checkout's list sets _address_type to true; the later add below
        // passes false, as the mine tab's list would.
        assertTrue(addStart.getBooleanExtra("_address_type", false));
        AddPlaceActivity add = Robolectric.buildActivity(AddPlaceActivity.class, addStart).setup().get();
        saveNewAddress(add, "李四", "8号楼1单元");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // the list shows it; choosing it fills the checkout
        waitFor("the list again", () -> addresses.findViewHolderForAdapterPosition(0) != null);
        addresses.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Choosing a row closes the dialog and fills the checkout.
        assertFalse(shown[0].isShowing());
        assertEquals(View.VISIBLE, order.findViewById(R.id.addr_layout).getVisibility());
        // The name line joins receiver and phone with a fixed run of spaces, which the assert
        // matches exactly.
        assertEquals("李四         " + MEMBER, text(order, R.id.name));
        assertEquals("黑龙江省哈尔滨市道里区中央大街8号楼1单元", text(order, R.id.addr_tv));

        // closed, the list stays closed when an address is added later (as from the mine tab's list)
        order.finish();
        // An add that is not from the checkout must leave the checkout's list closed.
        Intent later = new Intent(main, AddPlaceActivity.class).putExtra("_address_type", false);
        saveNewAddress(Robolectric.buildActivity(AddPlaceActivity.class, later).setup().get(), "王五", "9号楼");
        // The latest dialog is still the checkout's list, and it stays closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- shared

    /** From the start: the mine tab's 收货地址 row, its list loaded. */
    private static ActivityController<AddressListActivity> openTheAddressList() throws InterruptedException {
        // Launches anew, so the list opens from a fresh MainActivity on its mine tab.
        MainActivity main = launch();
        main.findViewById(R.id.main_tab_our_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.addr_layout).performClick();
        ActivityController<AddressListActivity> listScreen = Robolectric.buildActivity(AddressListActivity.class,
                next(main, AddressListActivity.class)).setup();
        // The list hides loading_layout once its request answers, whether or not it holds any
        // address.
        waitFor("the address list", () -> listScreen.get().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        return listScreen;
    }

    /** Fills the form of a new address (the member's phone, the current position) and saves it. */
    private static void saveNewAddress(AddPlaceActivity add, String receiver, String detail) throws InterruptedException {
        ((EditText) add.findViewById(R.id.sh_ed)).setText(receiver);
        ((EditText) add.findViewById(R.id.phone_ed)).setText(MEMBER);
        pickTheCurrentPosition(add);
        ((EditText) add.findViewById(R.id.addr_ed)).setText(detail);
        add.findViewById(R.id.save_btn).performClick();
        // The form finishes only once the server has saved the address.
        waitFor("the added address", add::isFinishing);
    }

    /** Opens the map from the form and takes what it selects first: the device's current position. */
    private static void pickTheCurrentPosition(AddPlaceActivity add) throws InterruptedException {
        add.findViewById(R.id.address_selected_tv).performClick();
        Intent mapStart = next(add, MapActivity.class);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, mapStart).setup().get();
        RecyclerView places = map.findViewById(R.id.map_rv);
        // At least one row means the current position has arrived; 完成 then returns that row, the
        // one selected first.
        waitFor("the places", () -> places.getAdapter().getItemCount() > 0);
        map.findViewById(R.id.header_right_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // Delivered by hand, since Robolectric does not pass results between activities built
        // separately.
        shadowOf(add).receiveResult(mapStart, Activity.RESULT_OK, shadowOf(map).getResultIntent());
    }

    /** A finger drag on a view, from (x, y) by (dx, dy) pixels. */
    private static void drag(View view, float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        // All three events share the same down time; the finger starts at (x + dx, y + dy) and
        // ends at (x, y), so drag(view, 0, 0, 4300, 5900) moves from (4300, 5900) to (0, 0).
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y, 0));
        // Idles so the map's reaction to the gesture runs before the caller polls.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
