/*
 * Event naming a HomeActivity tab, fixed at construction and read through getHomeTab.
 */
package com.lansatec.app.model.event;

import com.lansatec.app.ui.home.HomeActivity;

public class HomeEvent {

    HomeActivity.HomeTab homeTab;

    public HomeEvent(HomeActivity.HomeTab homeTab) {
        this.homeTab = homeTab;
    }

    public HomeActivity.HomeTab getHomeTab() {
        return homeTab;
    }
}
