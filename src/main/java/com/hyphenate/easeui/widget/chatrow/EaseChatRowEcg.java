/*
 * Shows a chat row with an ECG thumbnail image. The five-argument constructor stores msg, then
 * loads the thumbnail through Glide from a URL that ImageUrls builds from the peer user id and
 * msg. Taps on the image go to an optional OnEcgImageClickListener.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilerix.framework_common.config.ImageUrls;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;

public class EaseChatRowEcg extends EaseChatRowFile implements View.OnClickListener {

    protected ImageView imageView;
    private EMTextMessageBody txtBody;
    private String msg;
    private String file_url;
    private OnEcgImageClickListener click;

    public EaseChatRowEcg(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);

    }

    public EaseChatRowEcg(Context context, EMMessage message, int position, BaseAdapter adapter, String msg) {
        this(context, message, position, adapter);
        this.msg = msg;
        Log.e("test", "cons" + msg);
        Log.e("test", "cons" + this.msg);
        // The load runs only after msg is assigned, because msg is still null during the chained
        // constructor.
        fetchEcgThumbImage();

    }

    private void fetchEcgThumbImage() {
        // An empty msg loads nothing, so the image stays as the layout defines it.
        if (TextUtils.isEmpty(msg)) {

        } else {

            String ecgId = null;

            // The id is the other party: the sender for received messages and the recipient for
            // sent ones.
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                ecgId = message.getFrom();
            } else {
                ecgId = message.getTo();
            }

            String thumbUrl = ImageUrls.getInstance().getEcgThumbUrl(ecgId, msg);
            // The placeholder and the error image share one drawable. SOURCE disk caching keeps
            // the downloaded original data.
            Glide.with(context)
                    .load(thumbUrl)
                    .error(R.drawable.doctor_patient_particulars_calendar_default2x)
                    .placeholder(R.drawable.doctor_patient_particulars_calendar_default2x)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        }


    }

    @Override
    protected void onInflatView() {
        // Received rows use the ECG layout, while sent rows reuse the sent-picture layout; both
        // must provide the percentage and image ids.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_ecg
                : R.layout.ease_row_sent_picture, this);
    }

    @Override
    protected void onFindViewById() {
        percentageView = (TextView) findViewById(R.id.percentage);
        imageView = ((ImageView) findViewById(R.id.image));
        // Clicks made before a listener is set are dropped by the null check.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (click != null){
                    click.onEcgImageClick(v);
                }
            }
        });
    }


    @Override
    protected void onUpdateView() {
        super.onUpdateView();
    }

    @Override
    protected void onBubbleClick(String data) {
        zoomUp();

    }

    private void zoomUp() {
    }


    @Override
    public void onClick(View v) {


    }

    public interface OnEcgImageClickListener {
        void onEcgImageClick(View view);
    }

    public void setOnEcgImageClickListener(OnEcgImageClickListener onEcgImageClickListener) {
        this.click = onEcgImageClickListener;
        // Installing a listener makes the row clickable. Setting a null listener later leaves it
        // clickable.
        if (! isClickable()){
            setClickable(true);
        }
    }
}
