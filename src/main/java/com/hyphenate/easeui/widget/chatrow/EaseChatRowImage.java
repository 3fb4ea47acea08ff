package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;

import java.io.File;

/**
 * Row of an image message: shows the local file (or its thumbnail) and opens the full image on
 * a tap.
 */
public class EaseChatRowImage extends EaseChatRowFile {

    protected ImageView imageView;
    private EMImageMessageBody imgBody;

    public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new LayoutParams(size, size));
        buildFrame(imageView);
        percentageView = new TextView(context);
        percentageView.setId(R.id.percentage);
        percentageView.setVisibility(INVISIBLE);
        ((android.view.ViewGroup) imageView.getParent()).addView(percentageView);
    }

    @Override
    protected void onFindViewById() {
        imgBody = message.getBody() instanceof EMImageMessageBody ? (EMImageMessageBody) message.getBody() : null;
    }

    @Override
    protected void onSetUpView(String msgHuid) {
        super.onSetUpView(msgHuid);
        String path = imagePath();
        if (path != null) {
            Glide.with(context).load(new File(path)).placeholder(R.drawable.ease_default_image)
                    .error(R.drawable.ease_default_image).into(imageView);
        } else if (imgBody != null && !TextUtils.isEmpty(imgBody.getRemoteUrl())) {
            Glide.with(context).load(imgBody.getRemoteUrl()).placeholder(R.drawable.ease_default_image)
                    .error(R.drawable.ease_default_image).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ease_default_image);
        }
    }

    /** The local file to show: the thumbnail when it exists, else the image itself. */
    private String imagePath() {
        if (imgBody == null) {
            return null;
        }
        String thumb = imgBody.thumbnailLocalPath();
        if (!TextUtils.isEmpty(thumb) && new File(thumb).exists()) {
            return thumb;
        }
        String local = imgBody.getLocalUrl();
        if (!TextUtils.isEmpty(local) && new File(local).exists()) {
            return local;
        }
        return null;
    }

    @Override
    protected void onBubbleClick(String msgHuid) {
        if (imgBody == null) {
            return;
        }
        Intent intent = new Intent(context, EaseShowBigImageActivity.class);
        String local = imgBody.getLocalUrl();
        if (!TextUtils.isEmpty(local) && new File(local).exists()) {
            intent.putExtra("uri", Uri.fromFile(new File(local)));
        } else {
            intent.putExtra("remotepath", imgBody.getRemoteUrl());
        }
        intent.putExtra("msg_huid", msgHuid);
        context.startActivity(intent);
    }
}
