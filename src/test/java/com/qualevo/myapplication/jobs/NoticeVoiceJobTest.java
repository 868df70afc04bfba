package com.qualevo.myapplication.jobs;

import static com.qualevo.myapplication.activity.ScreenTestSupport.launch;
import static com.qualevo.myapplication.activity.ScreenTestSupport.login;
import static com.qualevo.myapplication.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.SetActivity;
import com.qualevo.myapplication.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import server.Backend;

/**
 * J12, the voice announcement: the area's notice from base/getVoicePlay (logged out) or
 * getVoicePlay2 (logged in) runs in the home tab's marquee and is spoken (TTSUtils over the TTS
 * stand-in, which logs what it speaks); the play button pauses, resumes and replays it; the
 * "语音播报" setting turns speaking off.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeVoiceJobTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // the saved settings outlive a test (the class keeps them in a static field)
        SharedPreferenceUtil.cleanAll();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theAreasNoticeIsShownSpokenPausedAndReplayed() throws Exception {
        MainActivity main = launch();
        waitFor("the notice", () -> main.findViewById(R.id.home_notice_ll).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("欢迎光临，今日下单明日送达", marqueeText(main));
        assertEquals(List.of("欢迎光临，今日下单明日送达"), spoken());
        // speech finished: the button offers play again
        assertEquals(R.drawable.notice_play, playIcon(main));

        // play replays the notice; tapped again before the speech ends it pauses, then resumes
        tapPlay(main);
        assertEquals(R.drawable.notice_pause, playIcon(main));
        assertEquals(2, spoken().size());
        tapPlay(main);
        assertEquals(R.drawable.notice_play, playIcon(main));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.notice_play, playIcon(main));
        tapPlay(main);
        assertEquals(R.drawable.notice_pause, playIcon(main));
        shadowOf(Looper.getMainLooper()).idle();
        // resumed, not spoken anew, and finished
        assertEquals(2, spoken().size());
        assertEquals(R.drawable.notice_play, playIcon(main));
        // finished, then another tab and back: play speaks it again
        main.findViewById(R.id.main_tab_car_rb).performClick();
        main.findViewById(R.id.main_tab_home_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapPlay(main);
        assertEquals(3, spoken().size());
    }

    @Test
    public void theVoiceSettingTurnsSpeakingOff() throws Exception {
        login("13800000000");
        MainActivity main = launch();
        waitFor("the notice", () -> spoken().size() == 1);
        assertEquals("尊敬的会员，今日下单明日送达，订单满50元免运费", spoken().get(0));

        main.findViewById(R.id.main_tab_our_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.our_setting_iv).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, settings).setup().get();
        RecyclerView rows = set.findViewById(R.id.set_rv);
        CompoundButton voice = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_switch);
        voice.performClick();
        assertEquals(false, SharedPreferenceUtil.getNoticeVoice());
        set.finish();

        main.findViewById(R.id.main_tab_home_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapPlay(main);
        assertEquals(1, spoken().size());
        // the app started again: the notice shows but is not spoken
        MainActivity again = launch();
        waitFor("the notice", () -> again.findViewById(R.id.home_notice_ll).getVisibility() == View.VISIBLE);
        assertEquals("尊敬的会员，今日下单明日送达，订单满50元免运费", marqueeText(again));
        assertEquals(1, spoken().size());
    }

    private static void tapPlay(MainActivity main) {
        main.findViewById(R.id.home_notice_play_fl).performClick();
        // only the click's own re-enabling runs (a next tap in the same frame is ignored); the
        // speech goes on
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    private static int playIcon(MainActivity main) {
        ImageView icon = main.findViewById(R.id.home_notice_play_iv);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The texts the TTS stand-in was asked to speak, in order. */
    private static List<String> spoken() {
        List<String> texts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            if (item.msg.startsWith("speak [")) {
                texts.add(item.msg.substring(item.msg.indexOf("]: ") + 3));
            }
        }
        return texts;
    }

    /** The text the notice marquee draws. */
    private static String marqueeText(MainActivity main) {
        StringBuilder drawn = new StringBuilder();
        main.findViewById(R.id.home_notice_content_tv).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        return drawn.toString();
    }
}
