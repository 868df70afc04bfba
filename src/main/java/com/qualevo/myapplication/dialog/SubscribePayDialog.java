/*
 * Payment confirmation dialog that shows a description and a price whose currency sign is drawn
 * smaller. Close only dismisses; commit calls the subclass's onCommitPay and then dismisses.
 * Unlike the other dialogs here, the constructor does not show it, so the caller must call show().
 */
package com.qualevo.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qualevo.myapplication.R;

public abstract class SubscribePayDialog extends Dialog {

    public SubscribePayDialog(Context context, String content, String price) {
        super(context, R.style.custom_dialog2);
        setContentView(R.layout.dialog_subscribe_pay);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_subscribe_close_iv:
                        break;
                    case R.id.dialog_subscribe_commitPay_tv:
                        onCommitPay();
                        break;
                }
                // Runs for both buttons, so onCommitPay is called while the dialog is still
                // showing.
                dismiss();
            }
        };
        findViewById(R.id.dialog_subscribe_close_iv).setOnClickListener(listener);
        findViewById(R.id.dialog_subscribe_commitPay_tv).setOnClickListener(listener);
        TextView contentTv = findViewById(R.id.dialog_subscribe_content_tv);
        contentTv.setText(content);
        TextView priceTv = findViewById(R.id.dialog_subscribe_price_tv);
        priceTv.setText(getPrice(price));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the dialog to the top, then uses decor padding of 100 px on each side and 540 px on
        // top to push it down and narrow it.
        getWindow().setGravity(Gravity.TOP);
        getWindow().getDecorView().setPadding(100, 540, 100, 0);
    }

    /**
     * Prefixes "¥" and shrinks only the first character, the sign, to 60% size. For example,
     * "9.90" becomes "¥9.90" with a small "¥". A null input gives "¥null".
     */
    public SpannableString getPrice(String money) {
        String price = "¥" + money;
        SpannableString string = new SpannableString(price);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
        string.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return string;
    }

    /**
     * Runs on the commit tap, before the dialog dismisses.
     */
    public abstract void onCommitPay();
}
