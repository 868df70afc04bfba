package com.qualevo.myapplication.jobs;

import static com.qualevo.myapplication.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.WholesaleActivity;
import com.qualevo.myapplication.adapter.ClassifyRightAdapter1;
import com.qualevo.myapplication.bean.KindGoodBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What the shopping job tests share: the home tiles, the goods screen and the app's dialogs. */
final class ShopScreens {

    private ShopScreens() {
    }

    static void tapTile(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The goods screen the last tap (or confirmed question) started, built from its Intent. */
    static WholesaleActivity goodsScreen(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WholesaleActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WholesaleActivity.class, next).setup().get();
    }

    static RecyclerView goodsList(WholesaleActivity goods) {
        return goods.findViewById(R.id.classify_right_list);
    }

    /** The names of the goods listed (shown as the list scrolls), once a list has come. */
    static String goodsNames(WholesaleActivity goods) throws InterruptedException {
        RecyclerView list = goodsList(goods);
        waitFor("the goods", () -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        StringBuilder names = new StringBuilder();
        for (KindGoodBean.DataObjBean.RtListBean row : ((ClassifyRightAdapter1) list.getAdapter()).getData()) {
            names.append(names.length() == 0 ? "" : ",").append(row.getProduct_name());
        }
        return names.toString();
    }

    /** Taps a chip or row of one of the goods screen's lists (classes, child classes, brands). */
    static void tapRow(WholesaleActivity goods, int listId, int position) {
        RecyclerView list = goods.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app's two-button question and taps the button whose word matches. */
    static void answer(String question, String answer) throws InterruptedException {
        waitFor("the question " + question, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_title) != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        for (int id : new int[]{R.id.btn_first, R.id.btn_second}) {
            Button button = dialog.findViewById(id);
            if (button.getText().toString().trim().matches(answer)) {
                button.performClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for an alert with the server's title and message, which only 确定 closes, and closes it. */
    static void answerAlert(String title, String message) throws InterruptedException {
        waitFor("the alert " + title, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(alert).getTitle().toString());
        assertEquals(message, shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
