package com.prilerix.patient.section.chat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilerix.framework_common.config.ImageUrls;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowFile;

public class EaseChatRowEcg extends EaseChatRowFile implements View.OnClickListener {

	protected ImageView ecgImage;
	boolean pending = false;

	PatientApi errorHandler;

	private String chatHuid;

	public EaseChatRowEcg(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	public EaseChatRowEcg(Context context, EMMessage message, int position, BaseAdapter adapter, String ecgHuid) {
		this(context, message, position, adapter);

		//injectDependence
		EhcPatientApplication.getInstance().getPatientComponent().inject(this);
		chatHuid = ecgHuid;
		Log.e("test","cons"+ecgHuid);
		Log.e("test", "cons" + chatHuid);
		loadEcgImage();

	}

	@Override
	protected void onInflatView() {


		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
				R.layout.ease_row_received_ecg : R.layout.ease_row_sent_ecg, this);
	}

	@Override
	protected void onFindViewById() {
		percentageView = (TextView) findViewById(R.id.percentage);
		ecgImage = ((ImageView) findViewById(R.id.image));
		ecgImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getContext(), ShowEcgNewActivity.class);
				intent.putExtra("huid",chatHuid);
				intent.putExtra("fromChat", true);
				context.startActivity(intent);
			}
		});

	}

	private void loadEcgImage() {
		Log.e("test", "huidd:" + chatHuid);
		String fromHuid = message.direct() == EMMessage.Direct.RECEIVE ? message.getFrom() : message.getFrom();
		String imageUrl = ImageUrls.getInstance().getEcgThumbUrl(fromHuid, chatHuid);
		Glide.with(getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.placeholder(R.drawable.doctor_patient_particulars_calendar_default2x)
				.error(R.drawable.doctor_patient_particulars_calendar_default2x).dontAnimate().into(ecgImage);
	}

	@Override
	protected void onUpdateView() {
		super.onUpdateView();
	}

	@Override
	protected void onBubbleClick(String ecgid) {
		handleBubbleClick();
	}

	private void handleBubbleClick() {
	}


	@Override
	public void onClick(View v) {
	}
}
