/*
 * Bottom share sheet for the record given by spells_id and spells_code, shown from the
 * constructor. Tapping a share target asks UserService for share info through AsyncTaskService.
 * The image named in that info is then downloaded with OkHttp while a LoadDialog is up. Finally a
 * WebShared is built and sent through SharedUtil on the main thread. The sheet dismisses right
 * after the tap, while the fetch and download continue.
 */
package com.qualevo.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.StringUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.dn.shared.share.SharedUtil;
import com.dn.shared.share.WebShared;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SharedDialog extends Dialog {

    /**
     * Kept so LoadDialog, AsyncTaskService and SharedUtil can still use it after this sheet is
     * dismissed.
     */
    private Context context;
    private String spells_id;
    private String spells_code;

    public SharedDialog(Context context, String spells_id, String spells_code) {
        super(context, R.style.BottomDialogStyle);
        setContentView(R.layout.dialog_shared);
        this.context = context;
        this.spells_id = spells_id;
        this.spells_code = spells_code;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share button starts the fetch with its type and then falls through to
                // dismiss without waiting. The close button only dismisses.
                switch (v.getId()) {
                    case R.id.dialog_shared_wx_friend_ll:
                        getSharedInfo(0);
                        break;
                    case R.id.dialog_shared_wx_circle_ll:
                        getSharedInfo(1);
                        break;
                    case R.id.dialog_shared_close_iv:
                        break;
                }
                dismiss();
            }
        };
        findViewById(R.id.dialog_shared_wx_friend_ll).setOnClickListener(listener);
        findViewById(R.id.dialog_shared_wx_circle_ll).setOnClickListener(listener);
        findViewById(R.id.dialog_shared_close_iv).setOnClickListener(listener);
        if (!isShowing()) {
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        Display windowManager = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Uses the full display width, and the decor padding below is zeroed, so the sheet spans
        // edge to edge at the bottom.
        attributes.width = windowManager.getWidth();
        getWindow().setAttributes(attributes);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

    }

    /**
     * Reads the keys img_url, title, des and webUrl from the map. The image URL is
     * StringUtil.IMAGE_URL with img_url appended.
     */
    private void sendWxSharedObject(final int type, final Map<String, String> map) {
        final LoadDialog loadDialog = new LoadDialog(context);
        loadDialog.show();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(StringUtil.IMAGE_URL + map.get("img_url"))
                .build();
        Call call = mOkHttpClient.newCall(request);
        // The request runs asynchronously. The loading dialog is dismissed first in both outcomes,
        // so it never stays up after the download ends.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadDialog.dismiss();
                // OkHttp calls back on its own thread: the toast is shown on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> ToastUtil.centerToast("加载失败..."));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                loadDialog.dismiss();
                InputStream inputStream = response.body().byteStream();
                // The bitmap is decoded from the stream before the response is closed. If the
                // bytes cannot be decoded, decodeStream returns null and the share is still built
                // with that null bitmap.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                response.close();
                WebShared webShared = new WebShared();
                webShared.setSharedTitle(map.get("title"));
                webShared.setDescription(map.get("des"));
                webShared.setUrl(map.get("webUrl"));
                webShared.setSharedType(type);
                webShared.setSharedBitmap(bitmap);
                // The share is sent only after the image is downloaded and decoded, on the main
                // thread (sendMsg may show a toast).
                new Handler(Looper.getMainLooper()).post(() -> SharedUtil.getInstance(SharedDialog.this.context).setIShared(webShared).sendMsg());
            }
        });
    }

    /**
     * 调用分享信息
     *
     * @param type 0 微信好友，1 朋友圈
     */
    public void getSharedInfo(final int type) {
        // doInBack queries UserService with the stored id and code, and onPost acts on the
        // BaseResult it returns.
        new AsyncTaskService(context, true) {
            @Override
            public BaseResult doInBack() {
                return UserService.getSharedABulkInfo(spells_id, spells_code);
            }

            @Override
            public void onPost(BaseResult result) {
                // Only code "0000" with a non-empty data map leads to the image download. Any
                // other code, or an empty map, ends here with no message to the user.
                if (result.getCode().equals("0000")) {
                    Map<String, String> map = (Map<String, String>) result.getDataObj();
                    if (!map.isEmpty()) {
                        sendWxSharedObject(type, map);
                    }
                }
            }
        }.start();

    }
}
