/*
 * The same ECG order payment flow, with resetConfiguration called right after the inherited
 * onCreate.
 */
package com.prilerix.patient.section.pay_override;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class PayEcgDialogActivity extends PayEcgActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetConfiguration();
    }
}
