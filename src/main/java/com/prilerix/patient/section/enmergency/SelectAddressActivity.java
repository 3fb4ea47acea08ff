/*
 * Address picker built on AddAddressActivity that returns the chosen position to its caller
 * instead of saving it.
 */
package com.prilerix.patient.section.enmergency;

import android.app.Activity;
import android.content.Intent;

import com.prilerix.framework_model.patient.bean.AdressBean;

public class SelectAddressActivity extends AddAddressActivity {
    /**
     * Opened for a result, so the given request code comes back to the caller's onActivityResult.
     */
    public static void start(Activity activity, AdressBean address, String type, int reqeust) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra("address",address);
        intent.putExtra("adressDetailType",type);
        activity.startActivityForResult(intent,reqeust);
    }

    @Override
    public void saveAddress() {
        Intent data=new Intent();
        data.putExtra("address",position);
        setResult(Activity.RESULT_OK,data);
        finish();
    }
}
