package com.prilerix.patient.core.widget;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.prilerix.patient.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.d.d_2;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.h.e_2;

import java.text.DecimalFormat;

/**
 * Description 点击选中柱状图数据
 */

public class CustomMarkerView extends MarkerView {

    private final TextView markerText;
    private DecimalFormat format = new DecimalFormat("##0");
    private e_2 offset;

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerText = (TextView) findViewById(R.id.tv_markerview);

    }

    @Override
    public void a(Entry entry, d_2 highlight) {
        markerText.setText(format.format(entry.b()));
        Log.e("test", "val:" + entry.b());
        super.a(entry, highlight);
    }

    @Override
    public e_2 getOffset() {
        if (offset == null) {
            offset = new e_2(-(getWidth() / 2), -getHeight());
        }
        return offset;
    }
}
