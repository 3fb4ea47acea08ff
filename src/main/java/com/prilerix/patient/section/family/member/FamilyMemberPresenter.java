package com.prilerix.patient.section.family.member;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.patient.family.FamilyItemBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.patient.core.base.EhcapBaseActivity;

/**
 * Loads one association request and sends the user's answer. attachView must be called first.
 */
public class FamilyMemberPresenter {
    private static final String ACTION_ACCEPT = "accept";

    private final FamilyRepository repository;
    private FamilyMemberView view;

    public FamilyMemberPresenter(EhcapBaseActivity activity) {
        repository = new FamilyRepository(activity).enable();
    }

    public void attachView(FamilyMemberView view) {
        this.view = view;
    }

    public void loadFamilyMember(String id) {
        repository.fetchFamilyMember(id, new EmptyCallback<FamilyItemBean>() {
            @Override
            public void onSuccess(FamilyItemBean member) {
                if (member != null) {
                    view.showFamilyMember(member);
                }
            }
        });
    }

    /**
     * action is "accept" or "reject"; the matching success callback follows the server's answer.
     */
    public void respondToRequest(String id, final String action) {
        repository.performCareAction(id, action, new EmptyCallback<PostOkModel>() {
            @Override
            public void onSuccess(PostOkModel result) {
                if (ACTION_ACCEPT.equals(action)) {
                    view.showAcceptSuccess();
                } else {
                    view.showRejectSuccess();
                }
            }
        });
    }
}
