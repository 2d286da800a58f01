/*
 * Root injector for App; its builder wraps the seeded application in a new AppModule so that
 * module providers can reach it.
 */
package com.lansatec.app.component;

import com.lansatec.app.App;
import com.lansatec.app.di.provider.AppModule;

import dagger.android.AndroidInjector;

public interface AppComponent extends AndroidInjector<App> {

    abstract class AppComponentBuilder extends AndroidInjector.Builder {

        abstract AppComponentBuilder appModule(AppModule appModule);

        @Override
        public void seedInstance(Object application) {
            // Any seeded object that is not an App fails here with ClassCastException.
            setApplication((App) application);
        }

        public void setApplication(App application) {
            appModule(new AppModule(application));
        }
    }
}
