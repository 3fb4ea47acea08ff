/*
 * Turns a list of coupon beans into list rows, wrapping each bean in a CouponWrapper that supplies
 * the row's name, description and color rule. Setters set the display mode before binding:
 * unusable with a status stamps and grays the rows, selectable hides the select mark, and fromType
 * picks which host activity supplies the selected coupon's tag. getView reuses recycled rows
 * through a tagged ViewHolder. It marks the row whose huid matches that tag, posts that row's
 * wrapper on EventBus, and passes clicks to the abstract onCouponSelected that subclasses
 * implement.
 */
package com.prilerix.patient.section.coupons;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.DecoratorTypeEnum;
import com.prilerix.patient.R;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.section.pay_override.PaySelectActivity;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class CouponsListAdapter extends BaseAdapter {
    private List<CouponsBean> coupons;
    private boolean showDetail = false;
    private boolean unusable ;//是否为不可用优惠券
    private int fromType;//来源类型，3 为支付页选择优惠券
    private DecoratorTypeEnum status;
    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }
    private boolean selectable=true;

    @Override
    public Object getItem(int i) {
        return getCoupon(i);
    }

    public void setStatus(DecoratorTypeEnum status) {
        this.status = status;
    }

    /**
     * Only this setter refreshes the list; the other flags take effect on the next bind, so set
     * them before the coupons.
     */
    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    public void setUnusable(boolean unusable) {
        this.unusable = unusable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }
    public CouponsBean getCoupon(int index) {
        return coupons.get(index);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        // A freshly inflated row keeps its holder as its tag, so a recycled row reuses the holder
        // without looking its views up again.
        if (null == convertView ) {
            convertView = View.inflate(viewGroup.getContext(), R.layout.item_coupons, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final CouponsBean coupon = coupons.get(i);
        final CouponWrapper coupons = new CouponWrapper(coupon);
        vh.tvCouponsValue.setText("￥" + formatAmount(coupon.getValue()));
        vh.tvCouponsCriteria.setText("满" + formatAmount(coupon.getCriteria()) + "元可用");

        vh.tvCouponsArea.setText(coupons.getName());
        vh.tvCouponType.setText(coupons.getDescription());
        //根据颜色规则选择背景
        if("52bde7".equals(coupons.getRule())){
            vh.flCouponBg.setBackgroundResource(R.drawable.coupon_service_consulting);
        }else if("6699ff".equals(coupons.getRule())){
            vh.flCouponBg.setBackgroundResource(R.drawable.coupon_general);
        }else if("ffbf05".equals(coupons.getRule())){
            vh.flCouponBg.setBackgroundResource(R.drawable.coupon_service_ecg);
        }else if("53d4b8".equals(coupons.getRule())){
            vh.flCouponBg.setBackgroundResource(R.drawable.coupon_service_green);
        }
        // A create_time shorter than ten characters throws here, which also skips the tag color
        // below; both failures are only logged.
        try {
            vh.tvCouponsTime.setText(coupon.getCreate_time().substring(0,10)+" - "+coupon.getExpire_date());
            vh.tvCouponType.setBackgroundColor(Color.parseColor("#"+coupons.getRule()));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        try {
            // The host is cast by fromType: 3 means PaySelectActivity, any other value means
            // MyCouponsActivity. Its orderType tag holds the selected coupon's huid. A different
            // host or a null orderType lands in the catch and leaves the select icon unchanged.
            String tag="";
            if(fromType == 3)
             tag =  ((PaySelectActivity)(viewGroup.getContext())).orderType.getTag();
            else
            tag =  ((MyCouponsActivity)(viewGroup.getContext())).orderType.getTag();

            if(TextUtils.equals(tag,coupon.getHuid()))
            {
                vh.ivCouponsSelect.setBackgroundResource(R.drawable.coupons_selecte_on);
                // This post happens on every bind of the matching row, not just once.
                EventBus.getDefault().post(coupons);
            }else
            {
                vh.ivCouponsSelect.setBackgroundResource(R.drawable.coupons_selecte_down);

            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // The gray styling here overrides the rule-based background and tag color set above.
        if (unusable){

            //不可用优惠券
             if (status!=DecoratorTypeEnum.invisible){

                if (status==DecoratorTypeEnum.used){
                    vh.ivCouponsDisable.setImageResource(R.drawable.coupon_use);
                    vh.ivCouponsDisable.setVisibility(View.VISIBLE);
                }else if(status==DecoratorTypeEnum.expired){
                    vh.ivCouponsDisable.setImageResource(R.drawable.coupon_overdue);
                    vh.ivCouponsDisable.setVisibility(View.VISIBLE);

                }
            }
            // Visibility depends on status alone, so a null status shows the stamp with whatever
            // image the view last held.
            vh.ivCouponsDisable.setVisibility(status==DecoratorTypeEnum.invisible?View.GONE:View.VISIBLE);

            vh.flCouponBg.setBackgroundResource(R.drawable.coupon_service_gray);
            vh.tvCouponType.setBackgroundColor(Color.parseColor("#c4c4c4"));
            vh.ivCouponsSelect.setVisibility(View.GONE);
        }

        if (!selectable){
            vh.ivCouponsSelect.setVisibility(View.GONE);
        }

        // A new listener on each bind captures this row's bean and wrapper, so a recycled view
        // reports the row it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCouponSelected(coupon.getHuid(),coupons);
            }
        });
        return convertView;
    }

    //保留一位小数（舍去）并去掉 ".0"
    private String formatAmount(String amount) {
        Double d = Double.valueOf(amount);
        BigDecimal bigDecimal = BigDecimal.valueOf(d.doubleValue());
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_DOWN);
        return bigDecimal.toString().replace(".0","");
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public abstract   void onCouponSelected(String HuId, CouponWrapper coupon);
    static class ViewHolder  {
        @InjectView(R.id.tv_coupons_value)
        TextView tvCouponsValue;
        @InjectView(R.id.tv_coupons_criteria)
        TextView tvCouponsCriteria;
        @InjectView(R.id.tv_coupon_type)
        TextView tvCouponType;
        @InjectView(R.id.tv_coupons_area)
        TextView tvCouponsArea;
        @InjectView(R.id.tv_coupons_time)
        TextView tvCouponsTime;
        @InjectView(R.id.iv_coupons_disable)
        ImageView ivCouponsDisable;
        @InjectView(R.id.fl_coupon_bg)
        FrameLayout flCouponBg;
        @InjectView(R.id.iv_coupons_select)
        ImageView ivCouponsSelect;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
