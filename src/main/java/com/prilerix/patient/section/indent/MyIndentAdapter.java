/*
 * Backs a list of the patient's orders: each row shows an OrderBean's update time, its payable
 * amount with at most two decimals, a status text, and a title and icon chosen by which numeric
 * range the order type falls in. The hosting EhcapBaseActivity is kept for its patientApi and as
 * the context for starting screens. On a tap, ECG, consultation and visit orders first query
 * patientApi on the io scheduler, observe the result on the main thread, and open a detail or chat
 * screen from the first record returned, showing a tips dialog when none comes back.
 * Emergency-card and shop orders open their screens directly.
 */
package com.prilerix.patient.section.indent;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.UiHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.EcgWorkOrderModel;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.chat.activity.PersonChattingActivity;
import com.prilerix.patient.section.chat.activity.TeamChattingActivity;
import com.prilerix.patient.section.chat.activity.VipChattingActivity;
import com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity;
import com.prilerix.patient.section.enmergency.EmergencyCardActivity;
import com.prilerix.patient.section.greendao.OrderDetailActivity;
import com.prilerix.patient.section.shop.ShopOrderDetailActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MyIndentAdapter extends BaseAdapter {

    /**
     * Supplies patientApi for the queries made on a tap, and is the context for every started
     * screen and tips dialog.
     */
    private EhcapBaseActivity activity;
    /**
     * Starts empty so getCount is zero before any data arrives; setOrders replaces this reference
     * with the caller's own list, so later addOrders calls append into that same list object.
     */
    private List<OrderBean> orders;

    public MyIndentAdapter(EhcapBaseActivity activity) {
        this.activity = activity;
        orders = new ArrayList<>();
    }

    /**
     * Swaps in the given list as-is and redraws; earlier rows are dropped, so this suits a first
     * page or a refresh.
     */
    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page; a null or empty page returns before notifyDataSetChanged, so nothing
     * is redrawn when nothing is new.
     */
    public void addOrders(List<OrderBean> orders) {
        if (orders == null || orders.isEmpty()) {
            return;
        }
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    /**
     * The row's position doubles as its id, so an id follows the position and not the order after
     * setOrders or addOrders.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated and its ViewHolder stored as the view's tag, while a recycled
        // row gets its holder back from the tag, so the id lookups run once per row view.
        ViewHolder holder;
        if (view == null) {

            view = View.inflate(viewGroup.getContext(), R.layout.item_indent, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final OrderBean bean = orders.get(position);
        holder.mTvIndentTime.setText(bean.getUpdate_time());
        // The pattern shows at most two decimals and no trailing zeros or forced decimal point:
        // payable "12.50" shows as 12.5, "100" as 100, and "3.456" rounds to 3.46.
        DecimalFormat format = new DecimalFormat("########.##");
        holder.mTvIndentAmount.setText("" + format.format(Double.parseDouble(bean.getPayable())));
        // With the constant on the left of equals, a null status falls through to the last branch
        // instead of throwing.
        String order_status = bean.getOrder_status();
        if ("CANCELING".equals(order_status)) {
            holder.mTvIndentStatus.setText("");
        } else if ("CREATED".equals(order_status)) {
            holder.mTvIndentStatus.setText("");
        } else if ("PAID".equals(order_status)) {
            holder.mTvIndentStatus.setText("");
        } else if ("CANCELED".equals(order_status)) {
            holder.mTvIndentStatus.setText("");
        } else if ("FINISHED".equals(order_status)) {
            holder.mTvIndentStatus.setText("");
        } else if ("CLOSED".equals(order_status)) {
            holder.mTvIndentStatus.setText("");
        } else {
            holder.mTvIndentStatus.setText("");
        }

        // Declared final so the listeners below can capture them; each listener keeps the huid and
        // type of the order bound in this call.
        final String huid = bean.getHuid();
        final int orderType = bean.getOrder_type();
        // A recycled row drops the click of the order it showed before; card orders set none.
        view.setOnClickListener(null);
        // Ranges are tested in order against the order type, and a type outside every range keeps
        // the cleared listener, so tapping its row does nothing.
        if (orderType >= 524289 &&
                orderType <= 589823) {// ecg
            holder.mTvIndentType.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            holder.mIvIndent.setImageResource(R.drawable.my_order_ecg);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is acted on only when ClickUtils.isFastClick returns false.
                    if (!ClickUtils.isFastClick()) {
                        // Looks up ECG work orders by this order's huid on the io scheduler and
                        // handles the answer on the main thread.
                        activity.patientApi.searchEcgWorkOrders(huid)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new ModelSubscriber<Response<List<EcgWorkOrderModel>>>(activity) {
                                    @Override
                                    public void onNext(Response<List<EcgWorkOrderModel>> o) {
                                        handleResponse(o);
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    // Opens ShowEcgNewActivity with the ECG huid of the first work
                                    // order, flagged isRead; a null body, an empty list or a
                                    // missing ECG all throw inside the try and end in the tips
                                    // dialog instead.
                                    public void handleResponse(Response<List<EcgWorkOrderModel>> response) {
                                        try {
                                            Intent intent = new Intent(activity, ShowEcgNewActivity.class);
                                            intent.putExtra("huid", response.body().get(0).getEcg().getHuid());
                                            intent.putExtra("isRead", true);
                                            activity.startActivity(intent);

                                        } catch (Exception e) {
                                            UiHelper.showTipsDialog(activity, "", "");
                                        }
                                    }
                                });
                    }
                }
            });
        } else if (orderType >= 1048577 &&
                orderType <= 1114111) {// consultation
            // Type 1048580 has its own default label for an empty title; the other consultation
            // types fall back the way the remaining branches do.
            if (orderType == 1048580) {
                holder.mTvIndentType.setText(TextUtils.isEmpty(bean.getTitle()) ? "专家团队咨询" : bean.getTitle());
            } else {
                if (orderType == 1048578) {
                    holder.mTvIndentType.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
                } else {
                    holder.mTvIndentType.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
                }
            }
            holder.mIvIndent.setImageResource(R.drawable.my_order_consulting);
            view.setOnClickListener(new View.OnClickListener() {
                // Kept as a listener field so loadConsult can subscribe it; each accepted tap
                // builds a new one before the call.
                ModelSubscriber<Response<List<PatientsConsultChatModel>>> subscriber;

                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastClick()) {
                        subscriber = new ModelSubscriber<Response<List<PatientsConsultChatModel>>>() {
                            @Override
                            public void onNext(Response<List<PatientsConsultChatModel>> o) {
                                handleResponse(o);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            // An unsuccessful response, or a null or empty chat list, ends in the
                            // tips dialog; otherwise the first chat record goes as the trans extra
                            // to the screen matching the type, e.g. 1048580 opens
                            // TeamChattingActivity, 1048578 VipChattingActivity, and any other
                            // consultation type such as 1048579 PersonChattingActivity.
                            public void handleResponse(Response<List<PatientsConsultChatModel>> response) {
                                if (response.isSuccessful()) {
                                    List<PatientsConsultChatModel> chatModels = response.body();
                                    if (chatModels == null || chatModels.isEmpty()) {
                                        UiHelper.showTipsDialog(activity, "", "");
                                    } else {
                                        PatientsConsultChatModel chatModel = chatModels.get(0);
                                        Intent intent = new Intent();
                                        if (orderType == 1048580) {
                                            intent.setClass(activity, TeamChattingActivity.class);
                                        } else if (orderType == 1048578) {
                                            intent.setClass(activity, VipChattingActivity.class);
                                        } else {
                                            intent.setClass(activity, PersonChattingActivity.class);
                                        }
                                        intent.putExtra("trans", chatModel);
                                        activity.startActivity(intent);
                                    }
                                } else {
                                    UiHelper.showTipsDialog(activity, "", "");
                                }
                            }
                        };
                        // Must run after the subscriber is assigned above, because loadConsult
                        // reads that field; setLoadingView is then applied to the subscriber whose
                        // request has already started.
                        loadConsult(orderType);
                        subscriber.setLoadingView(activity);
                    }
                }

                // Chooses the endpoint with the same type tests as handleResponse, so the fetched
                // list and the opened screen always match: team chats for 1048580, video chats for
                // 1048578, and consult chats for any other type.
                private void loadConsult(int consultType) {
                    if (consultType == 1048580) {// team
                        activity.patientApi.getTeamChatsByOrder(huid, null, null).subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(subscriber);
                    } else if (consultType == 1048578) {// vip
                        activity.patientApi.getVideoChats(huid).subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(subscriber);
                    } else {
                        activity.patientApi.getConsultChats(huid).subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(subscriber);
                    }
                }
            });
        } else if (orderType >= 2097153 &&
                orderType <= 2162687) {// visit
            holder.mTvIndentType.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            holder.mIvIndent.setImageResource(R.drawable.my_order_green);
            view.setOnClickListener(new View.OnClickListener() {
                ModelSubscriber<Response<List<VisitModel>>> subscriber;

                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastClick()) {
                        subscriber = new ModelSubscriber<Response<List<VisitModel>>>() {
                            @Override
                            public void onNext(Response<List<VisitModel>> o) {
                                handleResponse(o);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            // A failed Retrofit response has a null body, which lands in the
                            // tips-dialog branch along with an empty list; otherwise the first
                            // visit's huid opens OrderDetailActivity.
                            public void handleResponse(Response<List<VisitModel>> response) {
                                List<VisitModel> visitModels = response.body();
                                if (visitModels != null && visitModels.size() > 0) {
                                    String orderId = visitModels.get(0).getHuid();
                                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                                    intent.putExtra("huid", orderId);
                                    activity.startActivity(intent);
                                } else {
                                    UiHelper.showTipsDialog(activity, "", "");
                                }
                            }
                        };
                        // Subscribes before setLoadingView is called, the same order the
                        // consultation branch uses.
                        activity.patientApi.getVisitsByOrder(huid).subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(subscriber);
                        subscriber.setLoadingView(activity);
                    }
                }
            });
        } else if (orderType >= 4194305 &&
                orderType <= 4259839) {// emergency card
            holder.mTvIndentType.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            holder.mIvIndent.setImageResource(R.drawable.my_order_first);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the emergency card screen straight away, with no extras and no
                    // fast-click check.
                    activity.startActivity(new Intent(activity, EmergencyCardActivity.class));
                }
            });
        } else if (orderType >= 262145 &&
                orderType <= 262148) {// shop
            holder.mTvIndentType.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            holder.mIvIndent.setImageResource(R.drawable.my_order_card);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the order's own huid to ShopOrderDetailActivity.start with no lookup
                    // first; bean is final so this listener can read it.
                    ShopOrderDetailActivity.start(activity, bean.getHuid());

                }
            });
        } else if (orderType >= 8388609 &&
                orderType <= 8454143) {// card orders, no detail page
            holder.mTvIndentType.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            holder.mIvIndent.setImageResource(R.drawable.my_order_card);
        }

        return view;
    }

    /**
     * Holds one row's five views; the fields are package-private because the injector class in
     * this package assigns them directly.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_indent)
        ImageView mIvIndent;
        @InjectView(R.id.tv_indent_type)
        TextView mTvIndentType;
        @InjectView(R.id.tv_indent_status)
        TextView mTvIndentStatus;
        @InjectView(R.id.tv_indent_time)
        TextView mTvIndentTime;
        @InjectView(R.id.tv_indent_amount)
        TextView mTvIndentAmount;


        /**
         * Binding runs once, when a row view is inflated; getView then only reads these fields.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
