/*
 * Shows the patient's saved addresses as one home slot, one company slot and a list of other
 * addresses, and opens InsertAddressActivity to add or change one. refresh fetches the list from
 * patientApi and, through loadMore, replaces the local AdressBean cache with it. AddressSubscriber
 * then receives the list on the main thread, fills the two slots and rebuilds the list adapter.
 * Each view carries its AdressBean as a tag, so a click chooses between mode 1 without data and
 * mode 2 with that address's huid. The screen reloads when the result code is 5000 or a
 * PatientDataHolder event is posted.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.patient.bean.AdressBean;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.bean.PatientDataHolder;
import com.prilerix.patient.section.appendinfo.InsertAddressActivity;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdressActivity extends EhcapBaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtnInserAdress;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.iv_et_header)
    ImageView mIvEtHeader;
    @InjectView(R.id.tv_address_home)
    TextView mTvAddressHome;
    @InjectView(R.id.iv_et_header1)
    ImageView mIvEtHeader1;
    @InjectView(R.id.tv_address_comp)
    TextView mTvAddressComp;
    @InjectView(R.id.rl_myinfo_brief)
    LinearLayout mRlMyinfoBrief;
    @InjectView(R.id.lv_adress_other)
    ListView mLvAdressOther;


    /**
     * Holds the addresses that are neither HOME nor WORK; the list adapter reads this list
     * directly rather than a copy.
     */
    private ArrayList<AdressBean> addresses;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adress);
        ButterKnife.inject(this);
        // Registered here and unregistered in onDestroy, so onEvent receives PatientDataHolder
        // posts only between those two calls.
        EventBus.getDefault().register(this);
        addresses = new ArrayList<AdressBean>();
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("常用地址");
        refresh();
        parseCachedUser();

        // The add button's id matches neither address slot, so startInsertAddress sends
        // adressDetailType OTHER with mode 1.
        mBtnInserAdress.setOnClickListener(v -> {
            startInsertAddress(v, 1, null);
        });
    }

    private void refresh() {
        loadMore().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AddressSubscriber());
    }

    @NonNull
    private Observable<List<AdressBean>> loadMore() {
        // Maps each response to its body and, before the subscriber sees it, passes that body to
        // saveAddresses. A null body reaches updateAddressViews as null, which it treats like an
        // empty list.
        return patientApi.getAddresses().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(listResponse -> listResponse.body())
                .doOnNext((Action1<? super List<AdressBean>>) list -> saveAddresses(list));
    }

    // 先清空本地缓存的地址，再保存新列表
    private void saveAddresses(List<AdressBean> list) {
        DbHelper.deleteAll(AdressBean.class);
        DbHelper.saveAllAsync(list);
    }


    private void parseCachedUser() {
        mTvAddressComp.setOnClickListener(this);
        mTvAddressHome.setOnClickListener(this);
    }


    /**
     * Builds the intent for InsertAddressActivity. Mode 2 with a non-null bean also carries that
     * bean's huid, and the clicked view's id picks the address type. For example, a click on the
     * company slot holding a saved bean sends mode 2, its huid and WORK. A click on a list row
     * sends OTHER, because the row's id matches neither slot.
     */
    private void startInsertAddress(View v, int mode, @Nullable AdressBean tag) {
        Intent intent = new Intent();
        intent.putExtra("adressModeType", mode);

        if (mode == 2 && tag != null) {
            intent.putExtra("huid", tag.getHuid());
        }
        switch (v.getId()) {
            case R.id.tv_address_comp:
                intent.putExtra("adressDetailType", "WORK");
                break;
            case R.id.tv_address_home:
                intent.putExtra("adressDetailType", "HOME");
                break;
            default:
                intent.putExtra("adressDetailType", "OTHER");
                break;
        }
        intent.setClass(this, InsertAddressActivity.class);
        startActivityForResult(intent, 1000);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5000 triggers a reload, whatever the request code. Any other result, a
        // cancel included, leaves the screen as it is.
        if (resultCode == 5000) {
            refresh();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the home and company slots use this listener. Their tag is the bean set by
        // updateAddressViews, or null after onAddSuccess, and that tag decides between mode 2 with
        // the bean and mode 1 without it.
        AdressBean tag = (AdressBean) v.getTag();
        if (tag != null) {
            startInsertAddress(v, 2, tag);
        } else {
            startInsertAddress(v, 1, null);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(PatientDataHolder msg) {
        refresh();
    }


    /**
     * Raw Subscriber used by refresh(). Errors are only printed, so a failed request leaves the
     * current views unchanged.
     */
    class AddressSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            List<AdressBean> list = (List<AdressBean>) o;
            updateAddressViews(list);
        }

        /**
         * 更新地址界面
         */
        public void updateAddressViews(List<AdressBean> list) {

            // Null or empty list: both slots are reset. The other-address list is emptied only if
            // an earlier non-empty load already attached an adapter.
            if (list == null || list.isEmpty()) {
                onAddSuccess();//清空地址布局
                if (adapter != null) {
                    onAddSuccess();
                    addresses.clear();
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Both slots are reset before the loop, so a slot whose type is absent from the
                // new list returns to its hint. If several beans share HOME or WORK, the last one
                // takes the slot.
                addresses.clear();
                onAddSuccess();
                for (AdressBean bean : list) {
                    if (TextUtils.equals(bean.getAddr_type(), "HOME")) {
                        mTvAddressHome.setText(bean.getName());
                        mTvAddressHome.setTag(bean);
                    } else if (TextUtils.equals(bean.getAddr_type(), "WORK")) {
                        mTvAddressComp.setText(bean.getName());
                        mTvAddressComp.setTag(bean);
                    } else addresses.add(bean);
                }
                if (addresses != null) {
                    // Every non-empty load builds a new adapter over the shared addresses list and
                    // attaches it. Each row inflates a fresh view showing the bean's name, and a
                    // click on a row opens that bean in mode 2.
                    adapter = new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return addresses.size();
                        }

                        @Override
                        public Object getItem(int position) {
                            return null;
                        }

                        @Override
                        public long getItemId(int position) {
                            return 0;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            convertView = View.inflate(parent.getContext(), R.layout.item_adress_other, null);

                            TextView adress_detail = (TextView) convertView.findViewById(R.id.tv_address_detail);

                            final AdressBean bean;
                            bean = addresses.get(position);

                            adress_detail.setText(bean.getName());

                            convertView.setOnClickListener(v -> {
                                startInsertAddress(v, 2, bean);
                            });

                            return convertView;
                        }
                    };
                    mLvAdressOther.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * 清除输入地址状态
     */
    private void onAddSuccess() {

        // Clearing the tags makes the next click on a slot start mode 1 without a huid.
        mTvAddressHome.setTag(null);
        mTvAddressComp.setTag(null);
        mTvAddressHome.setText("");
        mTvAddressHome.setHint("请设置您的家庭地址");
        mTvAddressComp.setText("");
        mTvAddressComp.setHint("请设置您的公司地址");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
