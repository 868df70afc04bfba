/*
 * Shows a bottom-styled dialog whose message names two documents, "《用户协议》" and "《隐私政策》". Each name
 * is tinted and made clickable to open MyWebActivity with that document's title and URL. The two
 * buttons close the dialog and then report the user's choice to the OnPrivacyListener passed to
 * the constructor.
 */
package com.qualevo.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.MyWebActivity;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(@NonNull Context context, OnPrivacyListener onPrivacyListener) {
        super(context, R.style.BottomDialogStyle);
        setContentView(R.layout.dialog_privacy);
        TextView dialog_title = findViewById(R.id.dialog_title);
        TextView btn_first = findViewById(R.id.btn_first);
        TextView btn_second = findViewById(R.id.btn_second);
        // Each title is 6 characters, which is where the hard-coded span length comes from. In
        // this text, userIndex is 14 (span 14–20) and policyIndex is 21 (span 21–27). If text is
        // edited so a title disappears, indexOf returns -1 and setSpan rejects the range.
        int userIndex = text.indexOf("《用户协议》");
        int policyIndex = text.indexOf("《隐私政策》");
        SpannableString spannableString = new SpannableString(text);
        // The whole string gets the dark base color first; the link colors set later cover their
        // ranges on top of it.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.home_text_click)), userIndex, userIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without this span the user agreement title is only colored; this makes a tap on it open
        // the page.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline, so the titles differ from the text only by
                // color.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // 去除点击高亮
                ((TextView) widget).setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
                // MyWebActivity receives the page as extras under the keys "title" and "linkurl".
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("linkurl", "http://app.example/html/userServiceProtocol.html");
                Intent intent = new Intent(getContext(), MyWebActivity.class);
                intent.putExtras(bundle);
                // The dialog's context need not be an Activity, and starting an activity from a
                // non-Activity context requires NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        };
        spannableString.setSpan(clickableSpan, userIndex, userIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.home_text_click)), policyIndex, policyIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span mirrors the first one but opens the privacy policy page instead.
        ClickableSpan clickableSpan_two = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // 去除点击高亮
                ((TextView) widget).setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("linkurl", "http://app.example/html/privacyPolicy.html");
                Intent intent = new Intent(getContext(), MyWebActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        };
        spannableString.setSpan(clickableSpan_two, policyIndex, policyIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        dialog_title.setText(spannableString);
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
        dialog_title.setMovementMethod(LinkMovementMethod.getInstance());


        // The dialog is dismissed before the callback runs, so a listener that opens other UI does
        // not leave this dialog on top.
        btn_first.setOnClickListener(v -> {
            dismiss();
            onPrivacyListener.onSure();
        });

        btn_second.setOnClickListener(v -> {
            dismiss();
            onPrivacyListener.onCancel();
        });

    }


    /**
     * Instance initializers run right after super() returns, so this field is already set when the
     * constructor body reads it, even though it is declared below.
     */
    String text = "欢迎使用示例商城！我们将通过《用户协议》与《隐私政策》帮助你了解我们提供的服务，及收集、处理个人信息的方式。";

    /**
     * Only one method is called per dialog: onSure for the first button and onCancel for the
     * second.
     */
    public interface OnPrivacyListener {
        void onSure();

        void onCancel();
    }
}
