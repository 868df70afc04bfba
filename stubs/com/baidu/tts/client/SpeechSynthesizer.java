// Stand-in for Baidu TTS SDK's com.baidu.tts.client.SpeechSynthesizer (not served here). A renderer,
// so no sound: speak() logs the text and, on the main thread, tells the listener that speech
// started and finished; pause() holds an utterance not yet finished until resume(), stop() and
// release() drop it.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    private static final String TAG = "SpeechSynthesizer";
    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener listener;
    private boolean initialised;
    private boolean paused;
    private int utterances;
    /** Id of the utterance that has started and not yet finished, or null. */
    private String speaking;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setParam(String key, String value) {
        Log.d(TAG, key + "=" + value);
        return 0;
    }

    public int initTts(TtsMode mode) {
        initialised = true;
        return 0;
    }

    /** A negative answer when the engine is not initialised, as the SDK's error codes are. */
    public int speak(final String text) {
        if (!initialised) {
            return -1;
        }
        final String id = String.valueOf(utterances++);
        Log.i(TAG, "speak [" + id + "]: " + text);
        handler.post(new Runnable() {
            @Override
            public void run() {
                speaking = id;
                if (listener != null) {
                    listener.onSpeechStart(id);
                }
                finishUnlessPaused();
            }
        });
        return 0;
    }

    private void finishUnlessPaused() {
        if (paused || speaking == null) {
            return;
        }
        String id = speaking;
        speaking = null;
        if (listener != null) {
            listener.onSpeechFinish(id);
        }
    }

    public int pause() {
        paused = true;
        return 0;
    }

    public int resume() {
        paused = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                finishUnlessPaused();
            }
        });
        return 0;
    }

    public int stop() {
        handler.removeCallbacksAndMessages(null);
        speaking = null;
        paused = false;
        return 0;
    }

    public void release() {
        stop();
        initialised = false;
        listener = null;
    }
}
