/*
 * Turns the Application into a Context by returning the same object unchanged.
 */
package com.lansatec.app.di.module;

import android.app.Application;
import android.content.Context;

public class ContextModule {

    Context provideContext(Application application) {
        return application;
    }
}
