package com.prilerix.patient.section.family.member;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.patient.family.FamilyItemBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterHolder;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

/**
 * Loads and removes linked family members for FamilyManageView. setPresenter must be called
 * before loading.
 */
public class FamilyManagePresenter extends PresenterHolder<FamilyManageView> {
    private final FamilyRepository repository;

    public FamilyManagePresenter(EhcapBaseActivity activity) {
        repository = new FamilyRepository(activity);
    }

    /**
     * status filters the relations by state, e.g. "SUCCESS". An empty result goes to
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

    public void deleteFamilyMember(String id) {
        repository.enable().deleteFamilyMember(id, new EmptyCallback<PostOkModel>() {
            @Override
            public void onSuccess(PostOkModel result) {
                presenter.showDeleteSuccess();
            }

            @Override
            public void onFailure(String msg) {
                presenter.showDeleteError(msg);
            }
        });
    }
}
