/*
 * Collects a merchant's verification data: a person's name, an ID number, a business licence
 * number and two photos, the licence and the shop. Tapping either photo sets `type` and opens the
 * image picker. The chosen file is uploaded on a new thread, and the server file name comes back
 * through `handler`, which shows the image and records the name in `paths`. Submit checks every
 * field and both `paths` entries, then sends everything through `UserService.addUserShopAudit`,
 * and the screen closes when the reply code is "0000".
 */
package com.qualevo.myapplication.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.LoadImageUtil;
import com.qualevo.myapplication.util.MatchersUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AuthenActivity extends BaseActivity implements View.OnClickListener {
    private Unbinder mUnBinder;
    private Gson gson = new Gson();
    private Button sumbit_btn;
    private ImageView back;
    /**
     * Links the picker launched in setHead to the result checked in onActivityResult.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 10001;
    @BindView(R.id.loading_iv)
    ImageView loadingIv;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.card_ed)
    EditText cardEd;
    @BindView(R.id.zz_ed)
    EditText zzEd;
    @BindView(R.id.business_img)
    ImageView businessImg;
    @BindView(R.id.shop_img)
    ImageView shopImg;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    private Animation operatingAnim;
    private SharedPreferences sp;
    /**
     * Parsed from the "login" JSON in preferences. Gson returns null for an empty string, so with
     * nothing stored this is null, the token lookup in update throws, and the catch reports what
     * 2.
     */
    private User mLogin;
    /**
     * Selects the photo slot: 1 is the licence image (stored as "zz"), 2 is the shop image ("dp").
     * It is set before each picker launch, sent as the uploaded file's name, and read again by
     * handler when the reply arrives.
     */
    private int type = 1;
    /**
     * Server file names of uploaded photos, keyed "zz" and "dp". Only handler fills it, and only
     * after a successful upload, so uploading the same slot again overwrites the earlier name.
     */
    private Map<String, String> paths = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authen_activity);
        MyApplication.getInstance().addActivity(this);
        sp = getSharedPreferences(StringUtil.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
        // Must run before initListener, which attaches listeners to businessImg and shopImg,
        // fields that ButterKnife fills here.
        mUnBinder = ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        back = ((ImageView) findViewById(R.id.back));
        sumbit_btn = ((Button) findViewById(R.id.sumbit_btn));
    }

    private void initListener() {
        back.setOnClickListener(this);
        sumbit_btn.setOnClickListener(this);
        businessImg.setOnClickListener(this);
        shopImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.business_img:
                type = 1;
                setHead();
                break;
            case R.id.shop_img:
                type = 2;
                setHead();
                break;
            case R.id.sumbit_btn:
                // The checks run in a fixed order and stop at the first failure with a toast:
                // name, ID present, ID valid, licence number present, licence valid, shop photo,
                // licence photo. Nothing is sent until all of them pass.
                if (TextUtils.isEmpty(nameEd.getText().toString())) {
                    ToastUtil.centerToast("请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(cardEd.getText().toString())) {
                    ToastUtil.centerToast("请填写身份证号码");
                    return;
                }
                // Validation uses the text with spaces removed, and the submit call below passes
                // the same text.
                if (!MatchersUtil.IDCardValidate(cardEd.getText().toString().trim().replace(" ", ""))) {
                    ToastUtil.centerToast("无效的身份证号码");
                    return;
                }

                if (TextUtils.isEmpty(zzEd.getText().toString())) {
                    ToastUtil.centerToast("请填写营业执照");
                    return;
                }
                if (!MatchersUtil.businessLicenseValidate(zzEd.getText().toString().trim().replace(" ", ""))) {
                    ToastUtil.centerToast("输入的正确");
                    return;
                }

                // A key exists only after handler recorded a successful upload, so a picked image
                // whose upload failed still blocks submission.
                if (!paths.containsKey("dp")) {
                    ToastUtil.centerToast("请上传店铺照");
                    return;
                }
                if (!paths.containsKey("zz")) {
                    ToastUtil.centerToast("请上传营业执照");
                    return;
                }
                // Argument order is licence number, shop image name, licence image name, name, ID
                // number. Both numbers are sent with spaces removed.
                addUserShopAudit(zzEd.getText().toString().trim().replace(" ", ""), paths.get("dp"), paths.get("zz"), nameEd.getText().toString(), cardEd.getText().toString().trim().replace(" ", ""));
                break;
        }
    }

    private void setHead() {
        // Allows one image, with the camera allowed and video excluded. The selection returns
        // through onActivityResult under REQUEST_SELECT_IMAGES_CODE.
        ImagePicker.getInstance()
                .setTitle("图片选择")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setSingleType(true)//设置图片视频不能同时选择
                .setMaxCount(1)//设置最大选择图片数目
                .setImageLoader(new LoadImageUtil())//设置自定义图片加载器
                .start(this, REQUEST_SELECT_IMAGES_CODE);//REQEST_SELECT_IMAGES_CODE为Intent调用的requestCode
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or another request code is ignored, so the image already shown and
        // its paths entry stay as they were.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == Activity.RESULT_OK) {
            List<String> imagePaths = data.getStringArrayListExtra("selectItems");
            // Only the first path is used, which matches setMaxCount(1). type becomes the string
            // "1" or "2".
            if (imagePaths != null && imagePaths.size() > 0) {
                //以当前图片类型作为上传的文件名
                update(type + "", imagePaths.get(0));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the file on a new thread and reports back through handler. what 1 carries the server
     * file name under "name"; what 2 means the upload failed.
     */
    private void update(final String type, final String path) {
        // Shows the overlay and spinner. handler hides the overlay for both outcomes, and the
        // finally block below stops the spin.
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        operatingAnim.setInterpolator(new LinearInterpolator());
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIv.startAnimation(operatingAnim);
        Runnable uploadRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // 600000 ms gives a ten-minute limit on both connecting and reading.
                    final OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(600000, TimeUnit.MILLISECONDS)
                            .readTimeout(600000, TimeUnit.MILLISECONDS)
                            .build();

                    // Two form parts: the login token, and a part named "file" whose file name is
                    // "1" or "2", taken from type.
                    RequestBody requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("token", mLogin.getToken())
                            .addFormDataPart("file", type, RequestBody.create(MediaType.parse("multipart/form-data"), new File(path)))
                            .build();
                    Request request = new Request.Builder()
                            .header("Authorization", "Client-ID " + UUID.randomUUID())
                            .url(StringUtil.POST_URL + "base/fileUploadShopAuditImage")
                            .post(requestBody)
                            .build();
                    // execute blocks until the reply arrives, which is why this runs on its own
                    // thread and not on the UI thread.
                    Response response = client.newCall(request).execute();
                    // A non-2xx status closes the response and reports what 2, with no name.
                    if (!response.isSuccessful()) {
                        response.close();
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    } else {
                        // string() reads the whole body. An empty result from parseJSONWithGSON,
                        // for example when the code is not "0000", becomes what 2.
                        String responseData = response.body().string();
                        String jsonData = parseJSONWithGSON(responseData);
                        Message message = new Message();
                        message.what = TextUtils.isEmpty(jsonData) ? 2 : 1;
                        Bundle data = new Bundle();
                        data.putString("name", jsonData);
                        message.setData(data);
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                } finally {
                    // views are touched on the UI thread only
                    runOnUiThread(() -> {
                        if (loadingIv != null) {
                            loadingIv.clearAnimation();
                        }
                    });
                }
            }
        };
        new Thread(uploadRunnable).start();
    }

    /**
     * A Handler built without a Looper binds to the thread that creates it. This field is set up
     * when the activity is constructed on the main thread, so handleMessage can touch views.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // After onDestroy, unbind sets the bound views to null, so an upload that finishes
            // late is dropped here.
            if (loadingLayout == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String name = msg.getData().getString("name");
                    // Uses the current value of the type field, not the value that was passed to
                    // update.
                    if (type == 1) {
                        // Loads IMAGE_URL plus the returned name, and uses the default licence
                        // drawable as both placeholder and error image.
                        Glide.with(AuthenActivity.this).load(StringUtil.IMAGE_URL + name).apply(new RequestOptions().error(AuthenActivity.this.getResources().getDrawable(R.drawable.yyzz_img)).placeholder(R.drawable.yyzz_img)
                                .centerInside().diskCacheStrategy(DiskCacheStrategy.ALL)).into(businessImg);
                        paths.put("zz", name);
                    } else {
                        Glide.with(AuthenActivity.this).load(StringUtil.IMAGE_URL + name).apply(new RequestOptions().error(AuthenActivity.this.getResources().getDrawable(R.drawable.shop_img)).placeholder(R.drawable.shop_img)
                                .centerInside().diskCacheStrategy(DiskCacheStrategy.ALL)).into(shopImg);
                        paths.put("dp", name);
                    }
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    ToastUtil.centerToast("上传失败");
                    loadingLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private void addUserShopAudit(final String business_license_number, final String shop_img, final String business_license_img, final String card_name, final String card_id) {
        // Uses the same overlay as update. onPost clears it whatever the result.
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        operatingAnim.setInterpolator(new LinearInterpolator());
        loadingLayout.setVisibility(View.VISIBLE);
        operatingAnim.setInterpolator(new LinearInterpolator());
        loadingIv.startAnimation(operatingAnim);
        // doInBack makes the server call, and its BaseResult is handed to onPost.
        AsyncTaskService asyncTaskService = new AsyncTaskService(this, null) {
            @Override
            public BaseResult doInBack() {
                return UserService.addUserShopAudit(AuthenActivity.this, business_license_number, shop_img, business_license_img, card_name, card_id);
            }

            @Override
            public void onPost(BaseResult result) {
                loadingIv.clearAnimation();
                loadingLayout.setVisibility(View.GONE);
                try {
                    // Only "0000" shows the server message and closes the screen. Any other code
                    // leaves it open with no toast. A null code throws, and the catch then shows
                    // the message.
                    if (result.getCode().equals("0000")) {
                        ToastUtil.centerToast(result.getMsg());
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        };
        asyncTaskService.start();
    }

    //解析上传结果，成功时返回dataObj中的文件名
    private String parseJSONWithGSON(String data) {
        // The empty string is the failure value, and update turns it into what 2.
        String datacode = "";
        // Example: {"code":"0000","dataObj":{"fileName":"a.jpg"}} returns "a.jpg". A code of
        // "1001" or the literal "error" returns "".
        if (!data.equals("error"))
            try {
                // Invalid JSON, a missing dataObj or a missing fileName lands in the catch and
                // returns "".
                JSONObject jsonObject = new JSONObject(data);
                BaseResult baseResultBean;
                baseResultBean = gson.fromJson(jsonObject.toString(), BaseResult.class);
                if (baseResultBean.getCode().equals("0000")) {
                    datacode = jsonObject.getJSONObject("dataObj").getString("fileName");
                }
                return datacode;
            } catch (Exception e) {
                e.printStackTrace();
                return datacode;
            }
        else return datacode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound views to null, which the null check in handler relies on.
        mUnBinder.unbind();
    }
}
