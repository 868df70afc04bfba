/*
 * Splits list positions into fixed sections of five: position p falls in section p/5, and section
 * s starts at position 5s.
 */
package com.qualevo.myapplication.adapter;

import android.widget.SectionIndexer;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.List;
import java.util.Map;

public class RealSectionIndexer implements SectionIndexer {
    private List<Integer> mObjects;

    public RealSectionIndexer(List<Integer> items) {
        this.mObjects = items;
    }

    /**
     * Groups the stored integers by section and returns the distinct section numbers in order. For
     * example, [0, 3, 7, 12] gives 0, 1, 2, and a null list gives an empty array.
     */
    @Override
    public Integer[] getSections() {
        if (mObjects == null) {
            return new Integer[0];
        }
        return Stream.of(mObjects)
                .groupBy(s -> getSectionForPosition(s))
                .map(Map.Entry::getKey)
                .sorted()
                .collect(Collectors.toList())
                .toArray(new Integer[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionIndex*5;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position/5;
    }
}
