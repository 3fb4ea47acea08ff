/*
 * Presents a centred dialog offering camera, photo library or cancel, and leaves the camera and
 * photo actions to subclasses. The constructor builds the dialog through createDialog, which
 * inflates the layout, applies a style and wires the three buttons; show then displays it. The
 * camera and photo buttons each dismiss the dialog before calling their abstract hook, and cancel
 * only dismisses.
 */
package com.prilerix.patient.section.aboutme;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.prilerix.patient.R;

public abstract class PhotoPickDialog {
    private Button cameraButton, photoButton;
    protected Dialog dialog;

    public PhotoPickDialog(Activity activity, int style) {
        if (dialog == null) {
            createDialog(activity, style);
        }
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialised.
     */
    protected Dialog createDialog(Activity activity, int style) {
        View view = activity.getLayoutInflater().inflate(
                R.layout.photo_dialog, null);

        // A style of 0 picks R.style.sexdialog; any other value is used as given.
        dialog = new Dialog(activity, style == 0 ? R.style.sexdialog : style);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);

        cameraButton = (Button) view.findViewById(R.id.button_cameraButton);

        photoButton = (Button) view.findViewById(R.id.button_photoButton);

        Button cancleButton = (Button) view.findViewById(R.id.cancle);

        // A touch outside closes the dialog without calling either hook.
        dialog.setCanceledOnTouchOutside(true);

        cameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                onCameraClick();
            }
        });
        photoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                onPhotoClick();
            }
        });
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Relies on the dialog built in the constructor.
     */
    public void show() {
        dialog.show();
    }

    public abstract void onCameraClick();

    public abstract void onPhotoClick();
}
