/*
 * Shows the final confirmation page of the order: booking details, price, patient data and
 * attached photos. refresh reads the first stored RealmGreenDaoOrderModel and VisitorModel through
 * DbHelper, writes their values into the labels, and then rebuilds the photo strip from
 * OrderActivity.attachedFiles, the list the patient page fills. refresh is public and clears the
 * flow layout first, so calling it again replaces the thumbnails instead of adding to them. Any
 * exception inside refresh is printed and stops the update, so labels after the failing step keep
 * their earlier text.
 */
package com.prilerix.patient.section.greendao;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.UserDataBean;
import com.prilerix.framework_model.common.tag.ImageTagFileView;
import com.prilerix.framework_model.patient.bean.RealmGreenDaoOrderModel;
import com.prilerix.framework_model.patient.bean.visit.VisitorModel;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.BaseFragment;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 功能描述：最终确认， 第三页
 */
public class GreenDaoPage3 extends BaseFragment {
    @InjectView(R.id.tv_greendao_final_area)
    TextView mTvGreendaoFinalArea;
    @InjectView(R.id.tv_greendao_final_hosp)
    TextView mTvGreendaoFinalHosp;
    @InjectView(R.id.tv_greendao_final_section)
    TextView mTvGreendaoFinalSection;
    @InjectView(R.id.tv_greendao_final_expert)
    TextView mTvGreendaoFinalExpert;
    @InjectView(R.id.tv_greendao_final_time)
    TextView mTvGreendaoFinalTime;
    @InjectView(R.id.tv_greendao_final_name)
    TextView mTvGreendaoFinalName;
    @InjectView(R.id.tv_greendao_final_sex)
    TextView mTvGreendaoFinalSex;
    @InjectView(R.id.tv_greendao_final_birthday)
    TextView mTvGreendaoFinalBirthday;
    @InjectView(R.id.tv_greendao_final_phonenumber)
    TextView mTvGreendaoFinalPhonenumber;
    @InjectView(R.id.tv_greendao_final_idnumber)
    TextView mTvGreendaoFinalIdnumber;
    @InjectView(R.id.tv_greendao_final_demand)
    TextView mTvGreendaoFinalDemand;
    @InjectView(R.id.tv_greendao_final_history)
    TextView tvGreendaoFinalHistory;
    @InjectView(R.id.flow)
    FlowLayout mFlow;

    @InjectView(R.id.tv_greendao_final_price)
    TextView tvGreendaoFinalPrice;

    /**
     * Refers to the host activity's attachedFiles list itself, so it reflects photos added or
     * removed on the patient page.
     */
    private ArrayList<File> imageFiles;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates greendao_page_4 without a parent and ignores container; the views are then
        // bound through the generated injector.
        View view = View.inflate(getActivity(), R.layout.greendao_page_4, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
    }

    public void refresh() {
        try {
            // Cleared first so a repeated refresh replaces the thumbnails instead of appending a
            // second set.
            this.mFlow.removeAllViews();
            OrderActivity activity = (OrderActivity) this.activity;
            this.imageFiles = activity.attachedFiles;
            // Reads the order whose id field equals "1". If the lookup yields null, the next line
            // throws and the catch below ends the refresh.
            RealmGreenDaoOrderModel model = DbHelper.queryFirstByField(RealmGreenDaoOrderModel.class, "id", "1");
            String area = model.getArea();
            this.mTvGreendaoFinalArea.setText(area);
            String hoapital = model.getHoapital();
            this.mTvGreendaoFinalHosp.setText(hoapital);
            String depart = model.getDepart();
            this.mTvGreendaoFinalSection.setText(depart);
            String expert = model.getExpert();
            this.mTvGreendaoFinalExpert.setText(expert);
            String expect_time = model.getExpect_time();
            this.mTvGreendaoFinalTime.setText(expect_time);
            String price = model.getPrice();
            // A null or empty price shows the fixed fallback text. Otherwise the price is parsed
            // as a double and formatted with at most two decimals and no trailing zeros: "120.50"
            // shows ￥120.5/次, "80" shows ￥80/次, and "99.999" rounds to ￥100/次. A non-numeric price
            // throws and is caught below.
            if (!TextUtils.isEmpty(price)) {
                DecimalFormat df = new DecimalFormat("########.##");
                String realPrice = df.format(Double.parseDouble(price));
                tvGreendaoFinalPrice.setText("￥" + realPrice + "/次");


            } else {
                tvGreendaoFinalPrice.setText("与客服沟通后确定");
            }


            // Looks up the visitor whose field "i" equals "1"; as with the order, a null result
            // ends the refresh through the catch.
            VisitorModel visitorModel = DbHelper.queryFirstByField(VisitorModel.class, "i", "1");
            String name = visitorModel.getName();
            this.mTvGreendaoFinalName.setText(name);
            String sex = visitorModel.getSex();
            // Only the exact value "M" shows 男; any other value, null included, shows 女.
            this.mTvGreendaoFinalSex.setText(TextUtils.equals(sex, "M") ? "男" : "女");
            String id_number = visitorModel.getId_number();
            this.mTvGreendaoFinalIdnumber.setText(id_number);
            String phone = visitorModel.getPhone();
            this.mTvGreendaoFinalPhonenumber.setText(phone);
            //出生日期
            String year = id_number.substring(6, 10);
            String month = id_number.substring(10, 12);
            String day = id_number.substring(12, 14);
            this.mTvGreendaoFinalBirthday.setText(year + "-" + month + "-" + day);
            //需求
            String demand = visitorModel.getDemand();
            // Empty or null demand and history fall back to fixed placeholder texts.
            this.mTvGreendaoFinalDemand.setText(TextUtils.isEmpty(demand) ? "暂无要求" : demand);
            //病史
            String histoty = visitorModel.getHistoty();
            this.tvGreendaoFinalHistory.setText(TextUtils.isEmpty(histoty) ? "暂无病史" : histoty);
            //添加图片
            addImageViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addImageViews() {
        // Returns without adding anything when the shared list is null or empty.
        if (this.imageFiles == null || this.imageFiles.isEmpty()) {
            return;
        }
        for (File file : this.imageFiles) {
            String path = file.getAbsolutePath();
            // Each file is decoded at full size on the calling thread; the tag view receives the
            // bitmap and its file together.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            UserDataBean userDataBean = new UserDataBean();
            userDataBean.mFile = file;
            // The tag id is the current millisecond time, so files handled in the same millisecond
            // get the same id.
            userDataBean.huid = +System.currentTimeMillis() + "";
            ImageTagFileView imageTagFileView = new ImageTagFileView(this.activity, userDataBean, bitmap);
            this.mFlow.addView(imageTagFileView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound views. A refresh before the view is created again fails on mFlow, and
        // its catch handles the exception.
        ButterKnife.reset(this);
    }
}
