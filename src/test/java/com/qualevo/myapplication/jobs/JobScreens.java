package com.qualevo.myapplication.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qualevo.myapplication.activity.ScreenTestSupport;

import org.robolectric.RuntimeEnvironment;

/** What the job tests share: a fresh process's statics, following started screens, typing. */
final class JobScreens {

    private JobScreens() {
    }

    static Application freshProcess() {
        return ScreenTestSupport.freshProcess();
    }

    /** The screen started last, which must be {@code screen}. */
    static Intent next(Class<? extends Activity> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for a background request to start {@code screen}. */
    static Intent waitForStart(Class<? extends Activity> screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ScreenTestSupport.waitFor(screen.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
        return next(screen);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
