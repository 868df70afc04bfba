/*
 * Checks that MapAdapter keeps a single selection: selectPositon clears a row that was already
 * flagged and makes the tapped row the one getSelectedData returns.
 */
package com.qualevo.myapplication.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.qualevo.myapplication.bean.MapEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** MapActivity's "完成" hands back getSelectedData(): the one row last tapped, or nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapAdapterTest {

    @Test
    public void tappedRowBecomesTheOnlySelectedPlace() {
        List<MapEntity> places = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            places.add(new MapEntity());
        }
        MapAdapter adapter = new MapAdapter();
        adapter.setData(places);
        // With no row flagged, getSelectedData returns null rather than a default row.
        assertNull(adapter.getSelectedData());

        // Row 0 starts flagged; selecting row 2 must both flag row 2 and clear row 0.
        places.get(0).isselect = true; // the current position, selected when the list is built
        adapter.selectPositon(2);
        assertSame(places.get(2), adapter.getSelectedData());
        assertFalse(places.get(0).isselect);
    }
}
