/*
 * Shows three guide images, then sends the user to registration.
 */
package com.prilerix.patient;

import android.app.Activity;
import android.content.Intent;

import com.prilerix.framework_common.activity.GuideActivity;
import com.prilerix.patient.core.entry.RegisterActivity;

public class PatientGuideActivity extends GuideActivity {
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PatientGuideActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        guideImageIds = new int[]{R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};
    }

    @Override
    protected void onGuideFinished() {
        // Finishing closes the guide, so going back from registration does not return here.
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }
}
