package com.prilerix.patient.core.widget;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.prilerix.patient.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

/**
 * Description 点击选中柱状图数据
 */

public class CustomMarkerView extends MarkerView {

    private final TextView markerText;
    private DecimalFormat format = new DecimalFormat("##0");
    private MPPointF offset;

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerText = (TextView) findViewById(R.id.tv_markerview);

    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        markerText.setText(format.format(entry.getY()));
        Log.e("test", "val:" + entry.getY());
        super.refreshContent(entry, highlight);
    }

    @Override
    public MPPointF getOffset() {
        if (offset == null) {
            offset = new MPPointF(-(getWidth() / 2), -getHeight());
        }
        return offset;
    }
}
