/*
 * Drives a booking form where the user picks, in order, a province and city, a hospital, a
 * department, an expert and an expected visit time, each through its own list dialog. Each pick
 * starts an Rx request on the io scheduler and handles the result on the main thread. That result
 * fills the list and the hint text the next dialog reads, so the dialogs depend on loads that
 * happen earlier. Picking a higher level clears the text of every lower level. Click handlers
 * refuse out-of-order picks by checking the selected ids and the hint strings set by the loaders.
 */
package com.prilerix.patient.section.greendao;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.green.ProvinceModel;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.DateUtils;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.DepartModel;
import com.prilerix.framework_model.patient.bean.HospitalModel;
import com.prilerix.framework_model.patient.bean.common.ExpertBean;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.hyphenate.easeui.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public class GreenDaoPage1 extends BaseFragment implements View.OnClickListener {

    /**
     * The public ids, price and advanceLabel hold the current selection; 0 in an int id means
     * nothing chosen yet.
     */
    public String expertId;
    int provinceId;
    public int cityId;
    public int hospitalId;
    public int departId;
    public String departPrice;
    public String advanceLabel;
    /**
     * Backing lists for the dialogs. Each loader replaces its list wholesale, so a dialog opened
     * earlier keeps whatever list object it was given.
     */
    private List<ProvinceModel> provinces;
    private List<ProvinceModel> cities;
    private List<ProvinceModel> areas;
    private List<HospitalModel> hospitals;
    public List<DepartModel> departs;
    private List<ExpertBean> experts;
    /**
     * Set only while the area dialog is open, because the city list lives in that dialog's window.
     * loadCities fills it when a province is tapped.
     */
    private ListView cityListView;
    private String provinceName;
    private String cityName;
    @InjectView(R.id.et_greendao_page_area)
    TextView mEtGreendaoPageArea;
    @InjectView(R.id.ll_greendao_area)
    LinearLayout mLlGreendaoArea;
    @InjectView(R.id.et_greendao_page_hosp)
    TextView mEtGreendaoPageHosp;
    @InjectView(R.id.ll_greendao_page_hosp)
    LinearLayout mLlGreendaoPageHosp;
    @InjectView(R.id.et_greendao_page_section)
    TextView mEtGreendaoPageSection;
    @InjectView(R.id.ll_greendao_page_section)
    LinearLayout mLlGreendaoPageSection;
    @InjectView(R.id.et_greendao_page_expert)
    TextView mEtGreendaoPageExpert;
    @InjectView(R.id.tv_greendao_starttime)
    TextView mTvGreendaoStarttime;
    @InjectView(R.id.iv_greendao_starttime)
    LinearLayout mIvGreendaoStarttime;
    @InjectView(R.id.tv_greendao_endtime)
    TextView mTvGreendaoEndtime;
    @InjectView(R.id.iv_greendao_endtime)
    ImageView mIvGreendaoEndtime;
    @InjectView(R.id.tv_greendao_price)
    TextView mTvGreendaoPrice;
    @InjectView(R.id.ll_depart_price)
    LinearLayout mLlDepartPrice;


    private int selectedIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout with no parent and binds the @InjectView fields before they are used
        // in onActivityCreated.
        View rootView = View.inflate(getActivity(), R.layout.greendao_page_1, null);
        ButterKnife.inject(this, rootView);
        // Keeps the soft keyboard hidden on entry, since the form takes all input through dialogs
        // rather than typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resets the selection state and gives every list an empty instance before refresh wires
        // the listeners.
        selectedIndex = 0;
        hospitalId = 0;
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        areas = new ArrayList<>();
        hospitals = new ArrayList<>();
        departs = new ArrayList<>();
        refresh();
    }

    /**
     * Empties the city list and detaches its adapter first, so the previous province's cities are
     * not shown or clickable while the new request runs.
     */
    private void loadCities(String pId) {
        cities.clear();
        cityListView.setAdapter(null);
        userModel.getCities(pId, true)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<List<ProvinceModel>>>((EhcapBaseActivity) getActivity()) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Response<List<ProvinceModel>> listResponse) {
                        onCitiesLoaded(listResponse);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        ((EhcapBaseActivity) getActivity()).showLoading();
                    }

                    // Prepends a synthetic city with id 0. If it is picked, cityId becomes 0 and
                    // loadHospitals sends no city, so the query covers the whole province. A null
                    // body still yields a list holding only this entry.
                    public void onCitiesLoaded(Response<List<ProvinceModel>> listResponse) {
                        ((EhcapBaseActivity) getActivity()).hideLoading();
                        cities = listResponse.body();
                        if (cities == null) {
                            cities = new ArrayList<>();
                        }
                        ProvinceModel city = new ProvinceModel();
                        city.setId(0);
                        city.setName("全部");
                        cities.add(0, city);
                        GreenDaoAdapter adapter = new GreenDaoAdapter(getActivity(), cities,null,null);
                        cityListView.setAdapter(adapter);
                    }
                });


    }

    /**
     * Attaches the click listeners. Each one first drops taps that ClickUtils.isFastClick reports
     * as repeated, so one tap cannot open two dialogs.
     */
    private void refresh() {
        mEtGreendaoPageExpert.setOnClickListener(this);
        mLlGreendaoArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showAreaDialog();
            }
        });
        mLlGreendaoPageHosp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The hint doubles as state: onHospitalsLoaded writes this exact text when the
                // last hospital query returned nothing.
                if (mEtGreendaoPageHosp.getHint().toString().equals("暂无可选择医院")) {
                    Toast.makeText(getActivity(), "暂无可选择医院", Toast.LENGTH_SHORT).show();
                } else {
                    // Both ids are 0 only before any area is chosen; a picked province with the
                    // synthetic whole-province city passes this check.
                    if (cityId == 0 && provinceId == 0) {
                        Toast.makeText(getActivity(), "请先选择地区", Toast.LENGTH_SHORT).show();
                    } else {
                        // Starts a fresh hospital request and opens the dialog at once on the list
                        // currently held. The response only replaces the field and updates the
                        // hint afterwards.
                        loadHospitals(cityId);
                        showHospitalDialog(hospitals);
                    }

                }
            }
        });
        mLlGreendaoPageSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The same hint-as-state test, matched against the text onDepartsLoaded sets for
                // an empty department list.
                if (mEtGreendaoPageSection.getHint().toString().equals("暂无可选科室")) {
                    Toast.makeText(getActivity(), "暂无可选科室", Toast.LENGTH_SHORT).show();
                } else {
                    // hospitalId is 0 until a hospital row is tapped; choosing a new area sets it
                    // back to 0.
                    if (hospitalId == 0) {
                        Toast.makeText(getActivity(), "请先选择医院", Toast.LENGTH_SHORT).show();
                    } else {
                        showDepartDialog();
                    }

                }

            }

        });
        mIvGreendaoStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showTimeDialog();
            }
        });
    }

    /**
     * Shows the experts from the last loadExperts response. The onClick checks guarantee a
     * department is chosen and the hint is not the no-expert text.
     */
    private void loadMore() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_select_depart);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        title.setText("专\t家");
        ListView ll_hospital = (ListView) window.findViewById(R.id.lv_hospital);
        ll_hospital.setAdapter(new GreenDaoAdapter(getActivity(), experts));
        ll_hospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExpertBean exp = experts.get(position);
                // Clears the previous expert and the expected time, because a new expert
                // invalidates the time chosen earlier.
                mTvGreendaoStarttime.setText("");
                mEtGreendaoPageExpert.setText("");
                // Stores the id as a string by concatenation.
                expertId = "" + exp.getId();
                mEtGreendaoPageExpert.setText(exp.getName());
                dialog.dismiss();
            }
        });
    }

    /**
     * Lists the departments from the last loadDeparts response. Picking one resets the expert and
     * time, then requests that department's experts.
     */
    private void showDepartDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_select_depart);
        ListView ll_hospital = (ListView) window.findViewById(R.id.lv_hospital);
        ll_hospital.setAdapter(new GreenDaoAdapter(getActivity(), null, null, departs));
        ll_hospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DepartModel depart = departs.get(position);

                        mTvGreendaoStarttime.setText("");
                        mEtGreendaoPageExpert.setText("");
                departId = depart.getId();
                mEtGreendaoPageSection.setText(depart.getName());
                // Started before the dialog closes; its response fills experts and sets the expert
                // hint that onClick checks.
                loadExperts(departId);
                departPrice = depart.getPrice();
                // An empty or null price hides the price row. Otherwise the string is parsed as a
                // double, so a value such as "50" is reformatted by FormatUtils and gets a
                // per-visit suffix, and a non-numeric value throws from Double.valueOf.
                if (!TextUtils.isEmpty(departPrice)) {
                    mLlDepartPrice.setVisibility(View.VISIBLE);
                    mTvGreendaoPrice.setText(FormatUtils.Double2String(Double.valueOf(departPrice)) + "元/次");
                } else {
                    mLlDepartPrice.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the doctors of one department and keeps them in experts for loadMore.
     */
    private void loadExperts(int departId) {
        userModel.getDoctorsByDepartment(departId + "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<List<ExpertBean>>>((EhcapBaseActivity) getActivity()) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Response<List<ExpertBean>> listResponse) {
                        onExpertsLoaded(listResponse);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        ((EhcapBaseActivity) getActivity()).showLoading();
                    }

                    public void onExpertsLoaded(Response<List<ExpertBean>> listResponse) {
                        // The response can arrive after the fragment is detached or its view
                        // destroyed; both guards stop work before touching the activity or the
                        // bound views.
                        if (getActivity() == null) {
                            return;
                        }
                        ((EhcapBaseActivity) getActivity()).hideLoading();
                        if (getView() == null) {
                            return;
                        }
                        if (listResponse.isSuccessful()) {
                            // A non-empty body gets a synthetic first entry named as an any-expert
                            // choice, so a list of 3 doctors shows 4 rows. An empty list, null
                            // body or unsuccessful response sets the expert_no hint instead, which
                            // blocks the expert dialog.
                            if (listResponse.body() != null && !listResponse.body().isEmpty()) {
                                experts = listResponse.body();
                                ExpertBean expert = new ExpertBean();
                                expert.setName("任意专家");
                                experts.add(0, expert);
                                mEtGreendaoPageExpert.setHint(getString(R.string.expert_hint));
                            } else {
                                mEtGreendaoPageExpert.setHint(getString(R.string.expert_no));
                            }
                        } else {
                            mEtGreendaoPageExpert.setHint(getString(R.string.expert_no));
                        }
                    }

                });

    }

    /**
     * Fetches the departments of the chosen hospital into departs. A null body is stored as is and
     * reported through the no-department hint.
     */
    private void loadDeparts(int hospitalId) {
        userModel.getDepartments(hospitalId + "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<List<DepartModel>>>((EhcapBaseActivity) getActivity()) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Response<List<DepartModel>> listResponse) {
                        onDepartsLoaded(listResponse);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        ((EhcapBaseActivity) getActivity()).showLoading();
                    }

                    public void onDepartsLoaded(Response<List<DepartModel>> listResponse) {
                        if (getActivity() == null) {
                            return;
                        }
                        ((EhcapBaseActivity) getActivity()).hideLoading();
                        if (getView() == null) {
                            return;
                        }
                        // No isSuccessful check here; an error response's null body takes the
                        // empty branch.
                        departs = listResponse.body();
                        if (departs == null || departs.size() == 0) {
                            mEtGreendaoPageSection.setHint("暂无可选科室");
                        } else {
                            mEtGreendaoPageSection.setHint("请选择科室");
                        }
                    }

                });
    }

    /**
     * Queries hospitals by province and optionally city, and records the result in hospitals and
     * the hospital hint.
     */
    private void loadHospitals(int cityId) {

        String city = null;
        // A cityId of 0 comes from the synthetic whole-province row, and sends null so only the
        // province filters the request.
        if (cityId != 0) {
            city = cityId + "";
        }


        // provinceId is always sent; it is 0 before an area is picked.
        userModel.getHospitals(provinceId + "", city, true)

                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<List<HospitalModel>>>((EhcapBaseActivity) getActivity()) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Response<List<HospitalModel>> listResponse) {
                        onHospitalsLoaded(listResponse);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        ((EhcapBaseActivity) getActivity()).showLoading();
                    }

                    public void onHospitalsLoaded(Response<List<HospitalModel>> listResponse) {
                        if (getActivity() == null) {
                            return;
                        }
                        ((EhcapBaseActivity) getActivity()).hideLoading();
                        if (getView() == null) {
                            return;
                        }
                        // Reassigns the field, not the list object held by an open dialog's
                        // adapter.
                        hospitals = listResponse.body();
                        if (hospitals == null || hospitals.size() == 0) {
                            mEtGreendaoPageHosp.setHint("暂无可选择医院");
                        } else {
                            mEtGreendaoPageHosp.setHint("请选择医院");
                        }
                    }

                });
    }

    /**
     * The parameter shadows the field, so clicks index the list the dialog was built from, even if
     * a later response replaces the field.
     */
    private void showHospitalDialog(List<HospitalModel> hospitals) {

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_select_hospital);

        ListView ll_hospital = (ListView) window.findViewById(R.id.lv_hospital);
        ll_hospital.setAdapter(new GreenDaoAdapter(getActivity(), null, hospitals, null));

        ll_hospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The hospital key comes from getMyId. Choosing a hospital drops the department id
                // and clears the section, expert and time text before the departments reload.
                hospitalId = hospitals.get(position).getMyId();
                mEtGreendaoPageHosp.setText(hospitals.get(position).getName());
                departId = 0;
                loadDeparts(hospitalId);

                mTvGreendaoStarttime.setText("");
                mEtGreendaoPageExpert.setText("");
                mEtGreendaoPageSection.setText("");
                dialog.dismiss();
            }
        });


    }


    /**
     * 期望时间
     */
    private void showTimeDialog() {
        // The dialog_select_hospital layout is reused for the time picker, with its title changed.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_select_hospital);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        title.setText("期望就诊时间");
        ListView ll_hospital = (ListView) window.findViewById(R.id.lv_hospital);
        // The option labels come from the hosting activity, which must be an OrderActivity or the
        // cast throws. formatAdvance maps each row position to a date.
        GreenDaoAdapter greenDaoAdapter = new GreenDaoAdapter(activity);
        ll_hospital.setAdapter(greenDaoAdapter);
        greenDaoAdapter.setStringItems(Arrays.asList(((OrderActivity) activity).tabTitles));
        ll_hospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen label is a formatted date, and the field shows it with a suffix
                // marking it as a deadline.
                advanceLabel = formatAdvance(position);
                mTvGreendaoStarttime.setText(advanceLabel + "前");
                dialog.dismiss();
            }
        });


    }

    /**
     * Maps a row to a date counted from now: 0 is 7 days, 1 is 15 days, 2 is one month and 3 is
     * three months, each formatted by DateUtils. For example, picking row 1 gives the date 15 days
     * ahead.
     */
    private String formatAdvance(int position) {
        String advance;
        switch (position) {
            case 0:
                advance = DateUtils.formatDate(DateUtils.daysLater(7));
                break;

            case 1:
                advance = DateUtils.formatDate(DateUtils.daysLater(15));
                break;

            case 2:
                advance = DateUtils.formatDate(DateUtils.monthsLater(1));
                break;

            case 3:
                advance = DateUtils.formatDate(DateUtils.monthsLater(3));
                break;

            // Any other position falls back to the 7-day date, so a longer label list never leaves
            // the value unset.
            default:
                advance = DateUtils.formatDate(DateUtils.daysLater(7));
                break;
        }
        return advance;
    }

    /**
     * Opens a two-column picker: tapping a province loads its cities into the second column, and
     * tapping a city commits the area.
     */
    private void showAreaDialog() {
        // Provinces are read from the OrderActivity each time, so this fragment keeps no copy of
        // its own.
        provinces = ((OrderActivity) getActivity()).provinces;
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_select_area);

        ListView provinceListView = (ListView) window.findViewById(R.id.lv_province);
        // Stored in the field so loadCities, called from the province click, can set the adapter
        // on this dialog's city column.
        cityListView = (ListView) window.findViewById(R.id.lv_city);
        provinceListView.setAdapter(new GreenDaoAdapter(getActivity(), provinces, null, null));

        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the province is recorded here; the area text and hospital state stay
                // unchanged until a city is tapped.
                provinceId = provinces.get(position).getId();
                provinceName = provinces.get(position).getName();
                ((GreenDaoAdapter) parent.getAdapter()).setSelectedPosition(position);
                ((GreenDaoAdapter) parent.getAdapter()).notifyDataSetChanged();
                loadCities(provinceId + "");

            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads cities at tap time; loadCities has already replaced the field with the
                // list shown in this column.
                cityId = cities.get(position).getId();
                cityName = cities.get(position).getName();
                ((GreenDaoAdapter) parent.getAdapter()).setSelectedPosition(position);
                ((GreenDaoAdapter) parent.getAdapter()).notifyDataSetChanged();
                // flag becomes true only when provinceId matches some entry in provinces and
                // cityId matches some entry in the current cities. For example, if no province was
                // tapped in this dialog, provinceId may be stale or 0 and match nothing, which
                // sends the click to the error branch.
                boolean flag =false;

              for (int i=0;i<provinces.size();i++){
                  if(provinces.get(i).getId()==provinceId){
                   for (int j=0;j<cities.size();j++){
                       if(cities.get(j).getId()==cityId){
                           flag =true;
                       }
                   }

                  }

              }if (flag){

                    // A valid area invalidates everything below it: the hospital and department
                    // ids go to 0 and the hospital, section, expert and time fields are cleared
                    // before hospitals reload for the new area.
                    mEtGreendaoPageHosp.setText("");
                    hospitalId = 0;
                    departId = 0;
                    mEtGreendaoPageArea.setText(provinceName + " " + cityName);
                    ((GreenDaoAdapter) parent.getAdapter()).setSelectedPosition(position);
                    ((GreenDaoAdapter) parent.getAdapter()).notifyDataSetChanged();
                    mTvGreendaoStarttime.setText("");
                    mEtGreendaoPageExpert.setText("");
                    mEtGreendaoPageSection.setText("");
                    loadHospitals(cityId);
                    dialog.dismiss();
                }else {
                    // On a failed match the area text is cleared and the dialog closes, but the
                    // ids from this dialog's taps stay set.
                    mEtGreendaoPageArea.setText("");
                    Toast.makeText(getActivity(), "地址选择错误，请重新选择", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views first, then the dialog list reference, so no field keeps the
        // destroyed view tree alive.
        ButterKnife.reset(this);
        releaseResources();
    }

    /**
     * Drops the dialog list view, which belongs to the destroyed view's window; onActivityCreated
     * builds the data lists again.
     */
    private void releaseResources() {
        cityListView = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_greendao_page_expert:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The expert_no hint comes from loadExperts and means the last query found no
                // doctors.
                if (mEtGreendaoPageExpert.getHint().toString().equals(getString(R.string.expert_no))) {
                    Toast.makeText(getActivity(), getString(R.string.expert_no), Toast.LENGTH_SHORT).show();
                } else {
                    // departId goes back to 0 whenever the hospital or area changes, so a new
                    // department must be picked before experts can be listed.
                    if (departId == 0) {
                        Toast.makeText(getActivity(), "请先选择科室", Toast.LENGTH_SHORT).show();
                    } else {
                        loadMore();
                    }

                }
                break;
            default:
                break;
        }
    }


}
