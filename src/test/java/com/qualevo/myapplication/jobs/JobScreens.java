package com.qualevo.myapplication.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.ScreenTestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the job tests share: following started screens, typing, a form's checks. */
final class JobScreens {

    private JobScreens() {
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

    /**
     * A form's checks in the order it makes them: each step ({field's id name, its text, the
     * toast}; a null field adds nothing) fills one field, submits and expects the toast.
     */
    static void checkSteps(Activity form, String[][] steps) {
        for (String[] step : steps) {
            if (step[0] != null) {
                type(form, form.getResources().getIdentifier(step[0], "id", form.getPackageName()), step[1]);
            }
            form.findViewById(R.id.sumbit_btn).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
