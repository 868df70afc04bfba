package com.qualevo.myapplication.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;

import org.robolectric.Robolectric;

/** The user's steps the job tests share: a home tile, the next screen, a list's row, a text. */
final class JobSteps {

    private JobSteps() {
    }

    /** Taps a home tile and builds the screen it starts. */
    static <T extends Activity> T tile(MainActivity main, int position, Class<T> screen) {
        GridView grid = main.findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return follow(main, screen);
    }

    /** Builds the screen a screen started last. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    /** The row at a position of a list, laid out as the screen shows it. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen a screen started last, which must be {@code screen}. */
    static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static String text(View view, int id) {
        return text(view.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
