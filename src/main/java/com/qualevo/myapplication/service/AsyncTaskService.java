/*
 * Wraps one background request: a subclass supplies doInBack, run on a worker thread, and onPost,
 * run on the main thread with its result. start() runs the inner LoadTast, optionally behind a
 * loading dialog whose cancellation cancels the task. Before onPost every result passes through
 * handleResult, which sends the user to login when the server reports an expired login. Each
 * instance holds one LoadTast, and an AsyncTask can execute only once, so start() works once per
 * instance.
 */
package com.qualevo.myapplication.service;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.qualevo.myapplication.activity.LoginActivity;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.dialog.LoadDialog;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.ToastUtil;

import java.util.concurrent.Executors;

import org.json.JSONException;

public abstract class AsyncTaskService {

    public abstract void onPost(BaseResult result) throws Exception;

    public abstract BaseResult doInBack() throws JSONException, Exception;

    private View childnet;

    private View child;

    private Context mContext;

    /**
     * Only the constructor taking a boolean can turn on the loading dialog.
     */
    private boolean loading = false;

    private ViewGroup loadView = null;

    private LoadTast loadtast = new LoadTast();

    private LoadDialog loadDialog ;

    public AsyncTaskService(Context context){
        this.mContext = context;
        loadDialog = new LoadDialog(mContext);
        // Cancelling the dialog with the back key cancels the running task through cancel().
        loadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancel();
            }
        });
    }

    public AsyncTaskService(Context context,ViewGroup loadView){
        this.mContext = context;
        this.loadView = loadView;
        loadDialog = new LoadDialog(mContext);
        loadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancel();
            }
        });
    }

    public AsyncTaskService(Context context,boolean loading){
        this.mContext = context;
        this.loading = loading;
        loadDialog = new LoadDialog(mContext);
        loadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
               cancel();
            }
        });
    }

    public LoadTast start(){
        // Being offline only shows a toast; the task is still started.
        if (!isNetworkConnected() && mContext!=null){
            ToastUtil.centerToast("网络错误，请检查网络连接");
        }
        // Each call creates a new cached thread pool, so this task does not queue behind other
        // AsyncTasks.
        loadtast.executeOnExecutor(Executors.newCachedThreadPool());
        return loadtast;
    }

    public class LoadTast extends AsyncTask<Object, Integer, BaseResult> {

        public void cancel(){
            this.cancel(true);
        }

        @Override
        protected void onCancelled(BaseResult baseResult) {
            super.onCancelled(baseResult);
        }

        @Override
        public void onPreExecute() {
            if (loadDialog != null &&!loadDialog.isShowing() && loading) {
                loadDialog.show();
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            if (this.isCancelled()) {

            }
        }

        @Override
        public void onPostExecute(BaseResult result) {

            // With a context present, handleResult sees the result before onPost, so a login
            // redirect has started before the subclass handles the same result; onPost also
            // receives null when doInBackground failed.
            if (mContext != null) {

                handleResult(result);

                try {
                    onPost(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (loadView != null && child != null){
                loadView.removeView(child);
            }

            // The dialog is dismissed whether or not onPost threw, since that exception is caught
            // above.
            loadDialog.dismiss();
        }

        @Override
        protected BaseResult doInBackground(Object... params) {

            // A task cancelled before its worker ran returns null without calling doInBack;
            // cancelled tasks get onCancelled instead of onPostExecute.
            if (this.isCancelled()) {
                return null;
            }

            if (mContext != null) {
                try {
                    return doInBack();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the dialog is dismissed here and null goes on to onPostExecute.
                    if (loadDialog != null)
                        loadDialog.dismiss();
                }
            }
            return null;
        }
    }

    public void cancel(){
        if (loadtast != null)
            loadtast.cancel(true);
    }

    /**
     * False when there is no context or no active network; otherwise the active network's
     * availability.
     */
    public boolean isNetworkConnected() {
        if (mContext != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public void handleResult( BaseResult result) {
        if (result != null){
            // "0004": login expired, send the user back to the login screen
            if (result.getCode().equals("0004")){
                ToastUtil.centerToast("请重新登录");
                // Clears the stored user before opening login; the clear-task flag drops the
                // existing back stack, and "_login_action" is passed to LoginActivity as 4.
                SharedPreferenceUtil.setUser(null);
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("_login_action",4);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Blanks the "login" entry in the "love" preferences with a synchronous commit and finishes
     * the context, which must be an Activity for the cast to succeed.
     */
    private void exit() {
        SharedPreferences sp = mContext.getSharedPreferences("love", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("login", "");
        editor.commit();
        ((Activity)mContext).finish();
    }

}
