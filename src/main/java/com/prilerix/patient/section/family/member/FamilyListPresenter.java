package com.prilerix.patient.section.family.member;

import com.prilerix.framework_common.bean.patient.family.FamilyItemBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterHolder;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

/**
 * Loads the care history for FamilyListView. setPresenter must be called before loading.
 */
public class FamilyListPresenter extends PresenterHolder<FamilyListView> {
    private final FamilyRepository repository;

    public FamilyListPresenter(EhcapBaseActivity activity) {
        repository = new FamilyRepository(activity);
    }

    /**
     * status filters the relations by state; null loads all of them. An empty result goes to
     * showEmpty.
     */
    public void loadFamilyList(String status) {
        repository.fetchFamilyList(status, new EmptyCallback<List<FamilyItemBean>>() {
            @Override
            public void onSuccess(List<FamilyItemBean> items) {
                if (items != null && !items.isEmpty()) {
                    presenter.showFamilyList(items);
                } else {
                    presenter.showEmpty();
                }
            }

            @Override
            public void onFailure(String msg) {
                presenter.showError(msg);
            }
        });
    }
}
