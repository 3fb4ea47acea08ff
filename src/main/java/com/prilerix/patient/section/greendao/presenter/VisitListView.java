/*
 * Callbacks for a paged visit list: first-page results, an empty first page, an appended page, an
 * empty later page, and an error for each kind of load.
 */
package com.prilerix.patient.section.greendao.presenter;

import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

public interface VisitListView  extends PresenterView{

	void showVisits(List<VisitModel> visits);

	void refresh();

	void appendVisits(List<VisitModel> visits);

	void loadMore();

	void showLoadError(String message);

	void showLoadMoreError(String message);
}
