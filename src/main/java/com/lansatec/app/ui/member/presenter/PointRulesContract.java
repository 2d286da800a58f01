/*
 * Declares the view side of the point rules screen: a BaseView that receives the list of point
 * rules to display.
 */
package com.lansatec.app.ui.member.presenter;

import com.lansatec.app.frame.BaseView;
import com.lansatec.app.model.entity.PointRuleModel;

import java.util.List;

public interface PointRulesContract {
    interface View extends BaseView {
        void showPointRules(List<PointRuleModel> pointRules);
    }
}
