/*
 * View contract for the cast screen, adding nothing to BaseView.
 */
package com.lansatec.app.ui.live.presenter;

import com.lansatec.app.frame.BaseView;

public interface DropScreenView extends BaseView {


}
