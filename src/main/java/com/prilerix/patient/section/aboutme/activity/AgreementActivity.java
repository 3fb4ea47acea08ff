/*
 * Displays the agreement layout with a toolbar that serves as the support action bar and whose
 * navigation icon goes back.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.patient.R;

public class AgreementActivity extends AppCompatActivity {

    @InjectView(R.id.toolbar_p_contract)
    Toolbar toolbarPContract;
    @InjectView(R.id.tv_p_contract)
    TextView tvPContract;
    @InjectView(R.id.tv_p_right)
    TextView tvPRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Must run after setContentView and before setupToolbar, which uses the injected fields.
        ButterKnife.inject(this);
        setupToolbar();
    }

    private void setupToolbar() {
        // The toolbar's own title is blanked so it draws none; tvPContract is shown in white, and
        // the up arrow's click is routed to onBackPressed.
        toolbarPContract.setTitle("");
        setSupportActionBar(toolbarPContract);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvPContract.setTextColor(Color.parseColor("#ffffff"));

        toolbarPContract.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
