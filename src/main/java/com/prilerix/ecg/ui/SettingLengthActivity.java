/*
 * Lists six fixed length options, marking the one saved under the "length" setting, and saves the
 * tapped option. After saving it posts a LabelBean carrying the formatted length on the default
 * EventBus and closes. The activity, adapter and list share one List instance: loadLengthOptions
 * refills it in place and tells the adapter, so the adapter must already exist from initView.
 */
package com.prilerix.ecg.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prilerix.ecg.R;
import com.prilerix.ecg.adapter.LengthAdapter;
import com.prilerix.ecg.event.LabelBean;
import com.prilerix.ecg.listener.OnPositionClickListener;
import com.prilerix.ecg.entiy.LengthItem;
import com.prilerix.ecg.util.LengthFormatter;
import com.prilerix.ecg.util.SettingsReader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SettingLengthActivity extends BaseActivity implements OnPositionClickListener {

    RecyclerView recyclerView;
    View backButton;

    private LengthAdapter adapter;
    /**
     * This list is handed to the adapter by reference, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List<LengthItem> lengthItems = new ArrayList<>();


    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recylerview);
        backButton = findViewById(R.id.back);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LengthAdapter(this, lengthItems, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPositionClick(int position) {
        // A negative position skips saving and posting, but the screen still closes.
        if (position >= 0) {
            SettingsReader.putInt(context, "length", lengthItems.get(position).getLength());

            EventBus.getDefault().post(new LabelBean(LengthFormatter.format(lengthItems.get(position).getLength())));
        }
        finish();
    }

    @Override
    public void loadLengthOptions() {
        lengthItems.clear();
        // Falls back to 30 when nothing is stored. A stored value outside the six options leaves
        // every item unmarked.
        int length = SettingsReader.getInt(context, "length", 30);

        lengthItems.add(new LengthItem(30, length == 30));
        lengthItems.add(new LengthItem(60, length == 60));
        lengthItems.add(new LengthItem(120, length == 120));
        lengthItems.add(new LengthItem(180, length == 180));
        lengthItems.add(new LengthItem(240, length == 240));
        lengthItems.add(new LengthItem(300, length == 300));


        // Needs the adapter created in initView, because the list was changed in place.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_length;
    }
}
