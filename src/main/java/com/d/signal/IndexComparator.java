package com.d.signal;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Orders positions of a list by the values stored there, for an argsort: sort indices() with this
 * comparator. Arrays.sort on objects is stable, so equal values keep their original order.
 */
public class IndexComparator implements Comparator<Integer> {

    private final ArrayList values;

    public IndexComparator(ArrayList values) {
        this.values = values;
    }

    /**
     * The positions 0 to size - 1, in order.
     */
    public Integer[] indices() {
        Integer[] indices = new Integer[values.size()];
        for (int i = 0; i < indices.length; i++)
            indices[i] = i;
        return indices;
    }

    @Override
    public int compare(Integer first, Integer second) {
        return Double.compare(((Number) values.get(first)).doubleValue(),
                ((Number) values.get(second)).doubleValue());
    }
}
