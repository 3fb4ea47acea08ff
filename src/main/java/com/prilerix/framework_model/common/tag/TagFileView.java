/*
 * A tile that shows a file's bitmap and switches between a normal state and a selected state with
 * a delete badge. toggleSelected and resetStatus change status and rerun initView, whose bindData
 * reloads the badge, image and alpha. A click while selected removes the tile from its FlowLayout
 * and notifies the FileRemoveListener; otherwise onItemClick runs, which subclasses override.
 */
package com.prilerix.framework_model.common.tag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.bean.UserDataBean;
import com.prilerix.framework_model.patient.message.PatientDensityUtil;
import com.prilerix.framework_modle.R;
import com.zhy.view.flowlayout.FlowLayout;

/** 带有标签的视图
 */

public class TagFileView extends BaseView implements View.OnClickListener{

    /**
     * Only 1 counts as selected; updateSelection and onClick treat any other value as unselected.
     */
    public int status=0;
    public FileRemoveListener listener;

    private ImageView deleteIcon;

    public FileRemoveListener getListener() {
        return listener;
    }

    public void resetStatus(){
        status=0;
        Log.e("test",status+"");
        refresh();
    }
    public void setListener(FileRemoveListener listener) {
        this.listener = listener;
    }

    public TagFileView(Context context,  UserDataBean bean, Bitmap bitmap) {
        this(context,null, bean, bitmap);
        Log.e("test","1");
    }

    public TagFileView(Context context, AttributeSet attrs, UserDataBean bean, Bitmap bitmap) {
        this(context, attrs, 0, bean, bitmap);
        Log.e("test","2");

    }

    public TagFileView(Context context, AttributeSet attrs, int defStyle, UserDataBean bean, Bitmap bitmap) {
        // The bitmap-taking BaseView constructor stores the bitmap before initView, so bindImage
        // has it on the first bind.
        super(context, attrs, defStyle, bean ,bitmap);
        Log.e("test","3");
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
        return new ImageView(context);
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
         // The 100x100 size is replaced just below by 15 dp each way; the rules pin the badge to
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
                // Posted through runOnUiThread, so the context must be an Activity or the cast
                // above throws ClassCastException.
                Glide.with(context).load(R.drawable.delete).into(deleteIcon);
            }
        });
    }



    private void bindImage(UserDataBean bean) {

        imageView.setImageBitmap(bitmap);
        invalidate();
    }

    private void updateSelection(UserDataBean bean) {
        // Selected tiles drop to half opacity and get the badge; unselected ones become fully
        // opaque and the badge is removed, which does nothing if it is not attached.
        if (this.status==1){
            setAlpha(0.5f);
            addView(deleteIcon);

        }else {

            setAlpha(1.0f);
            removeView(deleteIcon);
        }
    }

    public void toggleSelected(){
        // Flips 1 to 0; any other value becomes 1.
        status=status==1?0:1;
        Log.e("test",status+"");
        refresh();
    }

    private void refresh() {
        initView();
    }

    @Override
    public void onClick(View view) {
        // The parent must be a FlowLayout; the tile is removed before the listener runs, so the
        // listener sees it already gone.
        if (status==1){
            ((FlowLayout)getParent()).removeView(this);
            if (listener!=null){
                listener.onRemove();
            }
        }else {
            onItemClick();
        }
    }

    protected void onItemClick() {

    }


    public interface FileRemoveListener{
        void onRemove();
    }
}
