/*
 * Shows itself from the constructor as a bottom dialog that cannot be cancelled, so its one button
 * is the only way to close it. That button dismisses the dialog and opens the system location
 * settings screen.
 */
package com.qualevo.myapplication.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.qualevo.myapplication.R;

public class LocationDialog extends Dialog {

    public LocationDialog(final Context context) {
        super(context, R.style.BottomDialogStyle);
        setContentView(R.layout.dialog_location);
        findViewById(R.id.location_open_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The context is cast to Activity, so it must be an Activity; the result comes
                // back there under request code 887.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                ((Activity) context).startActivityForResult(intent, 887);
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (!isShowing()) {
            show();
        }
    }

}
