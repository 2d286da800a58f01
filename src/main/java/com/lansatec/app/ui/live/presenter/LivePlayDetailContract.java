/*
 * Callbacks LivePlayDetailPresenter makes on its view: the three-day date strip and the guide
 * entries built for a date.
 */
package com.lansatec.app.ui.live.presenter;

import com.lansatec.app.frame.BaseView;
import com.lansatec.app.model.entity.EpgModel;
import com.lansatec.app.model.entity.TypeSelectModel;

import java.util.List;

public interface LivePlayDetailContract {

    interface LivePlayDetailView extends BaseView {

        void showEpgList(List<EpgModel> epgList);

        void showDates(List<TypeSelectModel> dates);

    }

}
