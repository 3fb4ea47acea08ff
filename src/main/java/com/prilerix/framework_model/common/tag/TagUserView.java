/*
 * A tile for a user that shows a thumbnail, or a fixed calendar drawable for ECG beans, in an
 * image view inflated from ask_button_view. Like TagFileView, it switches between a normal state
 * and a selected state with a badge. toggleSelected and resetStatus rerun initView to rebind the
 * badge, image and alpha. A click while selected removes the tile from its FlowLayout and notifies
 * the UserRemoveListener; otherwise the empty onItemClick hook runs. DelButtonView flips these
 * tiles through toggleSelected.
 */
package com.prilerix.framework_model.common.tag;

import com.prilerix.framework_common.constant.ApiConstants;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.prilerix.framework_common.bean.UserDataBean;
import com.prilerix.framework_model.patient.message.ImageCacheUtils;
import com.prilerix.framework_model.patient.message.PatientDensityUtil;
import com.prilerix.framework_modle.R;
import com.zhy.view.flowlayout.FlowLayout;

/** 带有标签的视图
 */

public class TagUserView extends BaseView implements View.OnClickListener{

    /**
     * Only 1 counts as selected; any other value is treated as unselected.
     */
    public int status=0;
    public UserRemoveListener listener;

    private ImageView deleteIcon;

    public UserRemoveListener getListener() {
        return listener;
    }

    public void setListener(UserRemoveListener listener) {
        this.listener = listener;
    }

    public TagUserView(Context context, UserDataBean bean) {
        this(context,null, bean);
    }

    public TagUserView(Context context, AttributeSet attrs, UserDataBean bean) {
        this(context, attrs, 0, bean);
    }

    public TagUserView(Context context, AttributeSet attrs, int defStyle, UserDataBean bean) {
        super(context, attrs,defStyle,bean);
        // Reassigns the bean BaseView already stored; initView has already run with it by this
        // point.
        this.bean=bean;

        setOnClickListener(this);


    }

    @Override
    public void initView() {
        super.initView();
        UserDataBean userDataBean= (UserDataBean) this.bean;
        Log.e("test","color:"+userDataBean.circleColor);
        Log.e("test","huid:"+userDataBean.huid);
        bindData(userDataBean);
        invalidate();
        Log.e("test","status:"+status);
    }

    @Override
    protected ImageView createImageView() {
        return (ImageView) View.inflate(context, R.layout.ask_button_view, null);
    }

    private void bindData(UserDataBean bean) {

        initDeleteIcon();

        bindImage(bean);

        updateSelection(bean);
    }

    private void initDeleteIcon() {

        if (deleteIcon == null) {
            deleteIcon = new ImageView(context);
         }
         // The 100x100 size is overwritten below with 15 dp each way; the rules place the badge at
         // the top-right corner.
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
         params.addRule(ALIGN_PARENT_TOP);
         params.addRule(ALIGN_PARENT_RIGHT);
         params.height = PatientDensityUtil.dpToPx(context, 15.0F);
         params.width = PatientDensityUtil.dpToPx(context, 15.0F);
         deleteIcon.setLayoutParams(params);
         ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted through runOnUiThread, so the context must be an Activity for the cast
                // above to succeed.
                Glide.with(context).load(R.drawable.delete).into(deleteIcon);
            }
        });
    }



    private void bindImage(UserDataBean bean) {
        UserDataBean bean1= (UserDataBean) this.bean;
        // ECG beans skip the network and load a bundled drawable with Picasso on the UI thread,
        // which also requires an Activity context.
        if (bean1.isEcg){
            ((Activity) context).runOnUiThread(()->Picasso.with(context)
                    .load(R.drawable.doctor_patient_particulars_calendar_default2x)
                    .into(imageView));
        }else {
            // The URL is the host returned by ApiConstants.host, then the bean's huid, then
            // "_thumb.png"; for huid "42" it ends in "42_thumb.png".
            String url=ApiConstants.host("http://api.app-host.example/file/") + bean.huid + "_thumb.png";
            ImageCacheUtils.loadImage(url,
                    imageView,
                    bean.versionCode,
                    context);
            invalidate();
        }

    }

    private void updateSelection(UserDataBean bean) {
        // Selected tiles drop to half opacity and get the badge; unselected ones become fully
        // opaque and the badge is removed, which does nothing if it is absent.
        if (this.status==1){
            setAlpha(0.5f);
            addView(deleteIcon);

        }else {

            setAlpha(1.0f);
            removeView(deleteIcon);
        }
    }

    public void toggleSelected(){
        // Flips 1 to 0; any other value becomes 1; initView then rebinds the tile.
        status=status==1?0:1;
        Log.e("test",status+"");
        refresh();
    }

    public void resetStatus(){
        status=0;
        Log.e("test",status+"");
        refresh();
    }

    private void refresh() {
        initView();
    }

    @Override
    public void onClick(View view) {
        // The parent must be a FlowLayout; removal happens before the listener runs.
        if (status==1){
            ((FlowLayout)getParent()).removeView(this);
            if (listener!=null){
                listener.onRemove();
            }
        }else {
            onItemClick();
        }
    }

    /**
     * Hook for a click on an unselected tile; empty here, so such clicks do nothing unless a
     * subclass overrides it.
     */
    protected void onItemClick() {

    }

}
