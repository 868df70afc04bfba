/*
 * Settings screen that shows rows built from two resource arrays and the cached user, and lets the
 * user toggle voice notices, open nickname editing, change the avatar or log out. An avatar change
 * goes from the picture dialog to the camera or the ImagePicker album, back through
 * onActivityResult and into update. update uploads the file on a worker thread and reports through
 * handler; on success avatarNetWork saves the returned file name on the profile. When that save
 * succeeds the cached user is updated and SetCallBack rebuilds the rows from it.
 * showLoadingAnimation and closeLoadingAnimation bracket both network steps.
 */
package com.qualevo.myapplication.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.SetAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.SetBean;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.dialog.PictureDialog;
import com.qualevo.myapplication.fragment.OurFragment;
import com.qualevo.myapplication.interfaces.AppCallBack;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.DialogUtil;
import com.qualevo.myapplication.util.LoadImageUtil;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.provider.ImagePickerProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class SetActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.set_rv)
    RecyclerView set_rv;

    @BindView(R.id.set_copyright_tv)
    TextView set_copyright_tv;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @BindView(R.id.loading_iv)
    ImageView loading_iv;

    /**
     * Kept as a field so the dialog's own button listeners, created before the assignment
     * finishes, can dismiss it when clicked.
     */
    private Dialog dialog;
    private SetAdapter adapter;
    /**
     * Shared by getDatas, onItemClick and SetCallBack; onItemClick indexes it with the adapter
     * position, so the adapter is handed this list after every rebuild.
     */
    private List<SetBean> setBeans = new ArrayList<>();
    /**
     * Set in showCamera and read in onActivityResult, because the camera branch loads the photo
     * from this path rather than from the result intent.
     */
    private String mFilePath;
    /**
     * Both request codes let onActivityResult tell a camera shot from an album pick.
     */
    public static final int REQUEST_CAMERA_IMAGES_CODE = 922;
    public static final int REQUEST_SELECT_IMAGES_CODE = 923;
    Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        header_title_tv.setText("设置");
        set_copyright_tv.setText(getResources().getString(R.string.copyRight));
        set_rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SetAdapter();
        adapter.setOnItemClickListener(this);
        set_rv.setAdapter(adapter);
        // The rows must be built before setDatas so the adapter gets a filled list.
        getDatas();
        adapter.setDatas(setBeans);
        // Registers the callback that avatarNetWork later looks up to refresh these rows after the
        // avatar is saved.
        setAppCallBack(new SetCallBack());
    }

    /**
     * Builds one row per icon in set_img, named from set_text at the same index, so set_text needs
     * at least as many entries. Row 0 carries the shop name, row 1 the head URL, and every later
     * row the stored voice flag; with three icons the rows are nickname, avatar and voice.
     */
    private void getDatas(){
        // Clearing first keeps repeated calls from SetCallBack from duplicating rows.
        setBeans.clear();
        User mUser = SharedPreferenceUtil.getUser();
        TypedArray icons = getResources().obtainTypedArray(R.array.set_img);
        String[] names = getResources().getStringArray(R.array.set_text);
        for(int i = 0 ; i < icons.length() ; i ++){
            SetBean setBean = new SetBean();
            setBean.icon = icons.getResourceId(i,0);
            setBean.name = names[i];
            if(i == 0){
                setBean.nickname = mUser.getInfo().getShop_name();
            } else if(i == 1){
                setBean.avatar_url = mUser.getInfo().getHead_url();
            } else {
                setBean.isVoice = SharedPreferenceUtil.getNoticeVoice();
            }
            setBeans.add(setBean);
        }
        // Android requires a TypedArray to be recycled once its values have been read.
        icons.recycle();
    }

    @OnClick(R.id.header_back_iv)
    public void onFinish(View view) {
        finish();
    }

    @OnClick(R.id.set_unLogin_btn)
    public void exitLogin(View view) {
        // The left button, labelled confirm, logs out; the right button only closes the dialog.
        dialog = new DialogUtil().showTipsDialog(this, "", "是否退出当前账号?", " 确定", "取消", new DialogUtil.DialogDoubleButtonListener() {
            @Override
            public void onLeftClick(Context context, View view, int position) {
                dialog.dismiss();
                finish();
                // The voice flag is read before cleanAll and written back after it, so it survives
                // logout while all other stored values are wiped.
                boolean isVoice = SharedPreferenceUtil.getNoticeVoice();
                SharedPreferenceUtil.cleanAll();
                SharedPreferenceUtil.setNoticeVoice(isVoice);
                try {
                    // Asks the main activity's registered callback to run onHomeEnter and
                    // onStartLocaiton; a missing or differently typed callback is caught and only
                    // logged.
                    MainActivity.MainAppCallBack mainAppCallBack = (MainActivity.MainAppCallBack) getAppCallBack(MainActivity.class);
                    mainAppCallBack.onHomeEnter();
                    mainAppCallBack.onStartLocaiton();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRightClick(Context context, View view, int position) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        }, true);
        dialog.show();
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int type, int pos) {
        // The switch matches on the row's display name, not its position, so these cases must
        // equal the set_text strings exactly; a name with no case does nothing.
        SetBean setBean = setBeans.get(pos);
        switch (setBean.name){
            case "语音播报":
                // Only the stored flag flips; the row's isVoice keeps its old value until getDatas
                // runs again.
                SharedPreferenceUtil.setNoticeVoice(!SharedPreferenceUtil.getNoticeVoice());
                break;
            case "修改名称":
                Bundle bundle = new Bundle();
                // The current nickname is passed along so the edit screen can start from it.
                bundle.putString("user_name", setBean.nickname);
                ActivityUtil.ActivityEnterBundle(this, EditNickNameActivity.class, bundle);
                break;
            case "上传头像":
                // Camera permission is checked before either image source is offered; without it,
                // on API 23 and up a request with code 1001 is made, and this tap ends without
                // opening the picture dialog.
                int result = checkCallingOrSelfPermission(Manifest.permission.CAMERA);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1000 + 1);
                    }
                    return;
                }
                new PictureDialog(this) {
                    @Override
                    protected void onCamera() {
                        showCamera();
                    }

                    @Override
                    protected void onAlbum() {
                        // Single-selection picker limited to one image, with videos hidden; its
                        // result comes back under REQUEST_SELECT_IMAGES_CODE.
                        ImagePicker.getInstance().setTitle("图片选择").showCamera(true).showImage(true).
                                showVideo(false).setSingleType(true).setMaxCount(1).setImageLoader(new LoadImageUtil()).
                                start(SetActivity.this, REQUEST_SELECT_IMAGES_CODE);
                    }
                }.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled picks and shots skip both branches.
        if (REQUEST_SELECT_IMAGES_CODE == requestCode && resultCode == -1) {
            ArrayList<String> mImagesPathList = data.getStringArrayListExtra("selectItems");
            if (mImagesPathList != null && mImagesPathList.size() > 0) {
                // Only the first selected path is uploaded, under a name made of IM_ plus the
                // millisecond clock.
                String fileName = "IM_" + System.currentTimeMillis() + ".jpg";
                update(fileName, mImagesPathList.get(0));
            }
        }
        if (REQUEST_CAMERA_IMAGES_CODE == requestCode && resultCode == -1) {
            // The photo is decoded from mFilePath and re-encoded as JPEG at quality 60 into a
            // separate crop_ file, and that file, not the camera's own, is uploaded.
            Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);
            try {
                File cropFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture/crop_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream fos = new FileOutputStream(cropFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                } finally {
                    fos.close();
                }
                update(cropFile.getName(),cropFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the Picture folder on external storage if it is absent, records a timestamped target
     * path in mFilePath and starts the camera with that path as its output.
     */
    private void showCamera() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Picture");
        if (!dir.exists()) {
            dir.mkdir();
        }
        mFilePath = dir.getAbsolutePath() + "/IMG_" + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 设置图片输出路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 a file URI passed to another app throws FileUriExposedException, so a
            // FileProvider content URI under ImagePicker's provider authority is used there; older
            // versions get the plain file URI.
            uri = FileProvider.getUriForFile(this, ImagePickerProvider.getFileProviderName(this), new File(mFilePath));
        } else {
            uri = Uri.fromFile(new File(mFilePath));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA_IMAGES_CODE);
    }

    // 上传图片
    private void update(String name,String url) {
        // Runs the upload on a new thread because OkHttp's execute blocks; results reach the main
        // thread only through handler messages.
        showLoadingAnimation();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Connect and read timeouts are each 10 * 60 * 1000 = 600000 ms, that is, ten
                    // minutes.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10 * 60 * 1000L, TimeUnit.MILLISECONDS).
                            readTimeout(10 * 60 * 1000L, TimeUnit.MILLISECONDS).build();
                    // The form carries the stored token and the file under the field name file,
                    // labelled with the IM_ or crop_ name chosen by the caller.
                    RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("token", SharedPreferenceUtil.getUser().getToken())
                            .addFormDataPart("file", name,
                                    RequestBody.create(MediaType.parse("multipart/form-data"), new File(url)))
                            .build();
                    // A new random UUID goes into the Authorization header on every request.
                    Request request = new Request.Builder().header("Authorization", "Client-ID " + UUID.randomUUID())
                            .url(StringUtil.POST_URL + "base/fileUploadHeadUrlImage").post(requestBody).build();
                    Response response = okHttpClient.newCall(request).execute();
                    // A non-2xx status closes the response and reports failure without reading the
                    // body.
                    if (!response.isSuccessful()) {
                        response.close();
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    } else {
                        String result = response.body().string();
                        // An empty file name from parseJSONWithGSON is sent on as a what=2
                        // message.
                        String fileName = parseJSONWithGSON(result);
                        Message message = new Message();
                        message.what = fileName.isEmpty() ? 2 : 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("name", fileName);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // Any exception along the way is logged and turned into the same failure
                    // message.
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * A no-argument Handler uses the looper of the thread that creates it. This field is set while
     * the activity is built on the main thread, so handleMessage may touch views. what=1 means
     * uploaded, what=2 means upload failure.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The loading overlay stays up here; avatarNetWork shows it again and closes
                    // it in its onPost.
                    String fileName = msg.getData().getString("name");
                    avatarNetWork("head_url",fileName);
                    break;
                case 2:
                    // Failure hides the overlay and shows an upload-failed toast.
                    closeLoadingAnimation();
                    ToastUtil.centerToast("上传失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns the uploaded file name, or an empty string when the body is the literal error, the
     * code is not 0000, or parsing throws. Gson maps the JSON onto BaseResult only to check the
     * code; the name is read from dataObj.fileName on the JSONObject, so
     * {"code":"0000","dataObj":{"fileName":"a.jpg"}} gives a.jpg.
     */
    private String parseJSONWithGSON(String jsonData) {
        BaseResult result = new BaseResult();
        String fileName = "";
        if (jsonData.equals("error")) {
            return fileName;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            jsonData = jsonObject.toString();
            Gson gson = new Gson();
            result = gson.fromJson(jsonData, BaseResult.class);
            if (result.getCode().equals("0000")) {
                JSONObject dataObj = jsonObject.getJSONObject("dataObj");
                fileName = dataObj.getString("fileName");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Saves the value through UserService.editPersonInfo in the background. On code 0000 the
     * cached user's head_url is set to url, then this screen and OurFragment are refreshed, each
     * in its own try so a missing callback in one does not skip the other.
     */
    public void avatarNetWork(String type,String url) {
        showLoadingAnimation();
        new AsyncTaskService(this, null) {
            @Override
            public BaseResult doInBack() {
                return UserService.editPersonInfo(SetActivity.this, type, url);
            }

            @Override
            public void onPost(BaseResult result) {
                closeLoadingAnimation();
                if (result.getCode().equals("0000")) {
                    User mUser = SharedPreferenceUtil.getUser();
                    mUser.getInfo().setHead_url(url);
                    SharedPreferenceUtil.setUser(mUser);
                    try {
                        SetCallBack setCallBack = (SetCallBack) getAppCallBack(SetActivity.class);
                        setCallBack.onReFresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        OurFragment.MineAppCallBack mineAppCallBack = (OurFragment.MineAppCallBack) getAppCallBack(OurFragment.class);
                        mineAppCallBack.onRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other code shows the server's message and leaves the cached user
                    // unchanged.
                    ToastUtil.centerToast(result.getMsg());
                }
            }
        }.start();
    }

    /**
     * 显示加载动画
     */
    public void showLoadingAnimation() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.runandrun);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the loading animation at a constant rate.
        operatingAnim.setInterpolator(lin);
        loading_iv.setAnimation(operatingAnim);
        loading_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭加载动画
     */
    public void closeLoadingAnimation() {
        loading_iv.clearAnimation();
        loading_layout.setVisibility(View.GONE);
    }

    /**
     * onReFresh rebuilds the rows from the stored user, so the avatar row picks up the new
     * head_url.
     */
    public class SetCallBack implements AppCallBack {
        public void onReFresh(){
            getDatas();
            adapter.setDatas(setBeans);
        }
    }
}
