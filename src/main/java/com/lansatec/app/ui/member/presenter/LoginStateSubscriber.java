/*
 * Passes the check's single answer on to the login screen. An error goes only to the log through
 * the base class, and the screen then stays open.
 */
package com.lansatec.app.ui.member.presenter;

import com.lansatec.app.rx.ErrorReportingSubscriber;

/**
 * Takes the login-state check's answer for the login screen (which names this class): the check
 * answers once logged in, and that ends the screen with RESULT_OK.
 */
public class LoginStateSubscriber extends ErrorReportingSubscriber<Boolean> {

    private final MemberLoginPresenter presenter;

    public LoginStateSubscriber(MemberLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Boolean loggedIn) {
        presenter.getView().onLoginSuccess();
    }
}
