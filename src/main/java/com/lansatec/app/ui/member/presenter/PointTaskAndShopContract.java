/*
 * Declares the view of the points task and shop screen, which receives the task categories and the
 * shop items through two separate calls.
 */
package com.lansatec.app.ui.member.presenter;

import com.lansatec.app.frame.BaseView;
import com.lansatec.app.model.entity.PointShopModel;
import com.lansatec.app.model.entity.PointTaskCategoryModel;

import java.util.List;

public interface PointTaskAndShopContract {
    interface PointTaskAndShopView extends BaseView {
        void showPointTasks(List<PointTaskCategoryModel> pointTaskModels);

        void showPointShops(List<PointShopModel> pointShopModels);
    }
}
