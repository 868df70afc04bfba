/*
 * Wraps one shared speech synthesizer for the app. A lazily created instance reads its keys from
 * the manifest metadata. init copies the text and voice model files from assets into a folder on
 * external storage and configures the synthesizer in mixed mode. speak, pause, resume, stop and
 * release pass straight through to the synthesizer, and only the speech-finished event is
 * forwarded to one OnFinishListener; getInstance and then init must run before any playback call.
 */
package com.qualevo.baiduttslibrary;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TTSUtils implements SpeechSynthesizerListener {
    private static final String TAG = "TTSUtils";
    /**
     * The only callback target; onSpeechFinish calls it if set, and setOnSpeechFinish replaces it,
     * so passing null clears it.
     */
    OnFinishListener listener;
    /**
     * volatile so the double-checked read in getInstance sees a fully constructed object.
     */
    private static volatile TTSUtils instance;
    private SpeechSynthesizer mSpeechSynthesizer;
    private Context context;

    private static final String TEXT_MODEL_NAME = "bd_etts_text.dat";
    /**
     * Computed once at class load, with a trailing slash so file names can be appended directly.
     */
    private static final String SAMPLE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/baiduTTS/";
    private static String SPEECH_FEMALE_MODEL_NAME = SoundSort.LADY.getName();
    private static String APIKEY = "YOUR_API_KEY";
    private static String SECRETKEY = "YOUR_SECRET_KEY";
    private static String APPID = "YOUR_APP_ID";

    private TTSUtils(Context context) {
        this.context = context;
        try {
            // A missing metadata key gives null from getString and 0 from getInt, so a missing app
            // id becomes the text "0"; if the package lookup fails, the exception is only printed
            // and the defaults above stay.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            APIKEY = appInfo.metaData.getString("baidu_tts_apikey");
            SECRETKEY = appInfo.metaData.getString("baidu_tts_secretkey");
            APPID = String.valueOf(appInfo.metaData.getInt("baidu_tts_appid"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            new RuntimeException("请配置 baidu_tts_appid,baidu_tts_apikey,baidu_tts_secretkey");
        }
    }

    /**
     * Only the first call's context is stored; later callers get the same object whatever context
     * they pass.
     */
    public static TTSUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (TTSUtils.class) {
                if (instance == null) {
                    instance = new TTSUtils(context);
                }
            }
        }
        return instance;
    }

    public void init() {

        File exberDir = new File(SAMPLE_DIR);
        if (!exberDir.exists()) {
            exberDir.mkdirs();
        }

        // Existing copies are deleted and rewritten on every init, so each init replaces them with
        // the bundled assets.
        if (new File(SAMPLE_DIR + TEXT_MODEL_NAME).exists()) {
            new File(SAMPLE_DIR + TEXT_MODEL_NAME).delete();
        }
        copyAssetsFile2SDCard(context, TEXT_MODEL_NAME, SAMPLE_DIR + TEXT_MODEL_NAME);

        if (new File(SAMPLE_DIR + SPEECH_FEMALE_MODEL_NAME).exists()) {
            new File(SAMPLE_DIR + SPEECH_FEMALE_MODEL_NAME).delete();
        }
        copyAssetsFile2SDCard(context, SPEECH_FEMALE_MODEL_NAME, SAMPLE_DIR + SPEECH_FEMALE_MODEL_NAME);

        // The model files must be in place before initTts below, since the two setParam calls
        // point the engine at those paths.
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);

        mSpeechSynthesizer.setSpeechSynthesizerListener(this);

        mSpeechSynthesizer.setApiKey(APIKEY,
                SECRETKEY);

        mSpeechSynthesizer.setAppId(APPID);

        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, SAMPLE_DIR + TEXT_MODEL_NAME);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, SAMPLE_DIR + SPEECH_FEMALE_MODEL_NAME);

        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");

        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);

        mSpeechSynthesizer.initTts(TtsMode.MIX);
    }

    public void speak(String text) {
        // A negative return means the request was rejected; the code is only logged and the caller
        // gets no signal.
        int result = mSpeechSynthesizer.speak(text);
        if (result < 0) {
            Log.e(TAG, "error," + "please look up error code = " + result + " in doc or URL:http://yuyin.baidu.com/docs/tts/122 ");
        }
    }

    public void pause() {
        mSpeechSynthesizer.pause();
    }

    public void resume() {
        mSpeechSynthesizer.resume();
    }

    public void stop() {
        mSpeechSynthesizer.stop();
    }

    /**
     * Unlike the other controls, this one tolerates init never having run.
     */
    public void release() {
        if (null != mSpeechSynthesizer) {
            mSpeechSynthesizer.release();
        }
    }

    @Override
    public void onSynthesizeStart(String s) {

    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {
    }

    @Override
    public void onSynthesizeFinish(String s) {

    }

    @Override
    public void onSpeechStart(String s) {
    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {

    }

    /**
     * The only callback with behaviour; every other listener method here ignores its event.
     */
    @Override
    public void onSpeechFinish(String s) {
        if (listener != null) {
            listener.onfinish();
        }
    }

    @Override
    public void onError(String s, SpeechError speechError) {

    }


    /**
     * Copies in 1024-byte chunks; on IOException it logs and returns, leaving any partly written
     * file, so callers cannot tell a failed copy from a good one.
     */
    public static void copyAssetsFile2SDCard(Context context, String assetsName, String localName) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = context.getAssets().open(assetsName);
            File file = new File(localName);
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, count);
            }
            fileOutputStream.flush();
            inputStream.close();
            fileOutputStream.close();
        } catch (IOException e) {
            Log.e(TAG, "copyAssetsFile2SDCard: " + e.toString());

        } finally {
            // Closing again here covers the exception path, where the closes inside try were
            // skipped.
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException ignored) {
            }
            try {
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void setOnSpeechFinish(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void onfinish();
    }


}
