/*
 * What a help screen must implement: it receives the whole list of questions in a single call.
 */
package com.lansatec.app.ui.live.presenter;

import com.lansatec.app.frame.BaseView;
import com.lansatec.app.model.entity.QAQModel;

import java.util.List;

public interface HelpContract {

    interface HelpView extends BaseView {
        void showQuestions(List<QAQModel> qaqModelList);
    }
}
