package com.prilerix.patient.section.pay_override;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Subclass of PayTeamChatActivity whose only change is that onCreate calls resetConfiguration
 * after the inherited setup.
 */
public class PayTeamChatDialogActivity extends PayTeamChatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetConfiguration();
    }

}
