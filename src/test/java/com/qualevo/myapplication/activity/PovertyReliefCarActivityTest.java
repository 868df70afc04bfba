/*
 * Robolectric tests of the help-poor cart screen against the backend replacement. Each test logs
 * in, saves a location and fills the server cart through UserService. It then opens the activity
 * with the discount, supplier and agent extras and waits until the list shows both lines. The
 * tests click rows and buttons, then check both the on-screen texts and the cart the server now
 * holds.
 */
package com.qualevo.myapplication.activity;

import static com.qualevo.myapplication.activity.ScreenTestSupport.login;
import static com.qualevo.myapplication.activity.ScreenTestSupport.saveLocation;
import static com.qualevo.myapplication.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.CarBean;
import com.qualevo.myapplication.service.UserService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

/**
 * The help-poor cart against the backend replacement: the seed shop (role 2) has 1 bag of millet
 * (28.00, selected) and 2 jin of potatoes (1.40, not selected); its agent takes 9折 off.
 */
@RunWith(RobolectricTestRunner.class)
public class PovertyReliefCarActivityTest {

    private Backend backend;
    private PovertyReliefCarActivity car;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        login("13800000000");
        saveLocation();
        // The insertion order is the order the tests rely on: row 0 and the server's first line
        // are 1015, and row 1 is 1017.
        putInCart("1015", "1", 1);
        putInCart("1017", "0", 2);
        // A discount of "9" means times 0.9; all three extras must reach the settle screen
        // unchanged.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PovertyReliefCarActivity.class)
                .putExtra("helppoor_discount", "9").putExtra("_is_supp", "2").putExtra("_agent_id", "1");
        car = Robolectric.buildActivity(PovertyReliefCarActivity.class, start).setup().get();
        list = car.findViewById(R.id.addr_list);
        // The cart loads asynchronously, so the assertions wait until the adapter holds both
        // lines.
        waitFor("the cart", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void putInCart(String stockId, String isSelect, int num) {
        CarBean.ProductShopCartListBean line = new CarBean.ProductShopCartListBean();
        line.setStock_id(stockId);
        // The cart is filled through the service, not the screen, and each call must answer
        // "0000".
        assertEquals("0000", UserService.editHelpProductShopCartList(null, line, isSelect, num).getCode());
    }

    private String text(int id) {
        return ((TextView) car.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        // Each call builds a new row through getView with no recycled view, so a click acts
        // through whatever listeners getView binds.
        return list.getAdapter().getView(position, null, list);
    }

    private List<CarBean.ProductShopCartListBean> serverCart() {
        // Reads the cart back from the service, so the checks see what the server saved, not only
        // what the screen shows.
        return ((CarBean) UserService.getHelpProductShopCart("1").getDataObj()).getProductShopCartList();
    }

    @Test
    public void quantityAndSelectionChangeTheDiscountedTotalThenSettle() throws Exception {
        // 28.00 × 0.9, under 50: delivery fee
        assertEquals("¥25.20", text(R.id.total_price));
        // 24.80 is 50 - 25.20, the gap left to the 50 free-delivery threshold.
        assertEquals("还差¥24.80,免配送费", text(R.id.notice_tv));
        assertEquals("结算", text(R.id.check_btn));

        // One more bag gives 2 × 28.00 × 0.9 = 50.40, which reaches 50, so the delivery notice
        // hides.
        row(0).findViewById(R.id.add_img).performClick();
        waitFor("the new quantity", () -> text(R.id.total_price).equals("¥50.40"));
        assertEquals(View.GONE, car.findViewById(R.id.notice_tv).getVisibility());
        assertEquals(2, serverCart().get(0).getNum());

        // Selecting row 1 adds the potatoes to the discounted total, and the server saves the line
        // as selected.
        row(1).findViewById(R.id.item_car_select_iv).performClick();
        // (2 × 28.00 + 2 × 1.40) × 0.9
        waitFor("the selection", () -> text(R.id.total_price).equals("¥52.92"));
        assertEquals("1", serverCart().get(1).getIs_select());

        // Settling opens the order screen and passes the cart's three extras on unchanged.
        car.findViewById(R.id.check_btn).performClick();
        Intent up = shadowOf(car).getNextStartedActivity();
        assertEquals(PovertyReliefUpActivity.class.getName(), up.getComponent().getClassName());
        assertEquals("2", up.getStringExtra("_is_supp"));
        assertEquals("1", up.getStringExtra("_agent_id"));
        assertEquals("9", up.getStringExtra("helppoor_discount"));
    }

    @Test
    public void managingDeletesTheMarkedLine() throws Exception {
        // Enters managing mode, where the select icon marks lines for deletion instead of for
        // payment.
        car.findViewById(R.id.del_tv).performClick();
        row(1).findViewById(R.id.item_car_select_iv).performClick();
        car.findViewById(R.id.delete_btn).performClick();
        // Confirms in the dialog that the delete button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();
        // Only row 1, stock 1017, was marked, so a single line remains, and it must be 1015.
        waitFor("the delete", () -> list.getAdapter().getCount() == 1);
        List<CarBean.ProductShopCartListBean> left = serverCart();
        assertEquals(1, left.size());
        assertEquals("1015", left.get(0).getStock_id());
    }
}
