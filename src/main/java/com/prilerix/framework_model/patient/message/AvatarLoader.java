/*
 * Loads a user's avatar into an ImageView by configuring the patient-package AvatarLoader builder
 * with gender, an image id, the current user's access token and the user's huid, then loading into
 * the view. The doctor and patient variants only pull those fields out of their beans and forward
 * them to the four-argument form.
 */
package com.prilerix.framework_model.patient.message;

import android.content.Context;
import android.widget.ImageView;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_model.patient.base.UserApplication;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;

public class AvatarLoader {

    /**
     * The access token is read from the current user on every call, and updateTime is passed as
     * the image id.
     */
    public static void loadAvatar(String gender, String updateTime, String huid, Context context, ImageView imageView) {
        new com.prilerix.framework_model.patient.AvatarLoader()
                .setImageId(updateTime)
                .setGender(gender)
                .setAuthorization(UserApplication.getInstance().getCurrentUser().getAccessToken())
                .setUserId(huid)
                .load(context)
                .into(imageView);
    }

    public static void loadAvatar(DoctorBean doctor, Context context, ImageView imageView) {
        // Concatenating with an empty string turns the image value into its string form, which
        // then serves as the image id.
        loadAvatar(doctor.getSex(),doctor.getImage()+"",doctor.getHuid(),context,imageView);
    }

    public static void loadDoctorAvatar(DoctorBean doctor, Context context, ImageView imageView) {
        loadAvatar(doctor.getSex(), doctor.getImage() + "", doctor.getHuid(), context, imageView);
    }

    public static void loadPatientAvatar(EhPatientDetail detail, Context context, ImageView imageView) {
        // The patient's update_time plays the role that the image value plays for doctors.
        loadAvatar(detail.getSex(), detail.getUpdate_time() + "", detail.getHuid(), context, imageView);
    }


}
