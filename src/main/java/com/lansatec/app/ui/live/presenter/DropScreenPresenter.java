/*
 * Presenter for the cast screen, adding no behaviour to BasePresenter.
 */
package com.lansatec.app.ui.live.presenter;

import com.lansatec.app.frame.BasePresenter;

public class DropScreenPresenter extends BasePresenter<DropScreenView> {
}
