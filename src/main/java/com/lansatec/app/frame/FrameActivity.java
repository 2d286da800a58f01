/*
 * Base for the app's screens. onCreate runs Dagger injection, then the platform onCreate, then
 * ComponentInjector wiring. After that, each presenter and an EventBusLifecycle are added as
 * lifecycle observers, so they follow the activity's states. setContentView binds views with
 * ButterKnife, a lazily made main-thread handler is emptied in onDestroy, and the BaseView methods
 * give lifecycle-bound AutoDispose converters and short toasts.
 */
package com.lansatec.app.frame;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lansatec.app.model.event.DownloadEvent;
import com.lansatec.app.ui.ActivityFragmentInjector;
import com.lansatec.app.ui.EventBusLifecycle;
import com.lansatec.app.utils.ComponentInjector;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasFragmentInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

/**
 * Base activity of the app's screens, the activity counterpart of FrameFragment: Dagger injection,
 * presenter wiring through ComponentInjector, EventBus registration for the lifecycle, and
 * ButterKnife binding after setContentView.
 */
public abstract class FrameActivity extends AppCompatActivity
        implements BaseView, HasSupportFragmentInjector, HasFragmentInjector {

    /**
     * Returned as is by supportFragmentInjector; nothing in this class assigns it, so it holds
     * whatever injection set, or null.
     */
    DispatchingAndroidInjector<Fragment> supportFragmentInjector;
    DispatchingAndroidInjector<android.app.Fragment> frameworkFragmentInjector;
    ActivityFragmentInjector activityFragmentInjector;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screens outside the component have no injector; they go on uninjected, as in FrameFragment.
        try {
            // Runs before super.onCreate so fields are set before restored fragments are created
            // and ask for their injectors.
            AndroidInjection.inject(this);
        } catch (Exception ignore) {
            // injection failure is ignored
        }
        super.onCreate(savedInstanceState);
        // Must come before the loop below, which asks ComponentInjector for this activity's
        // presenters.
        ComponentInjector.inject(this);
        for (BasePresenter presenter : ComponentInjector.getPresenters(this)) {
            // Each presenter receives this activity's lifecycle events from here on; observers
            // added during onCreate still receive ON_CREATE.
            getLifecycle().addObserver(presenter);
        }
        // Uses this activity as the subscriber, which is why emptySubscribe exists below.
        getLifecycle().addObserver(new EventBusLifecycle(this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after the layout is inflated sets the bound fields for any code that
        // follows setContentView in a subclass's onCreate. The setContentView(View) overloads are
        // not overridden and bind nothing.
        ButterKnife.bind(this);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }

    @Override
    public AndroidInjector<android.app.Fragment> fragmentInjector() {
        return frameworkFragmentInjector;
    }

    public Handler getHandler() {
        // Made on first use and tied to the main looper, so posted work runs on the UI thread
        // whichever thread asks.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Dropping all pending callbacks keeps posted work from running against a destroyed
            // activity; a handler that was never created is left alone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Opens the system installer on a downloaded APK, through the app's FileProvider from Android 7 on.
     */
    public void onInstallApkEvent(DownloadEvent event) {
        // The event's path must point at a readable APK file; a null path makes the File
        // constructor throw NullPointerException.
        File apk = new File(event.getFilePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed so the installer opens as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7, a file URI in an intent throws FileUriExposedException, so a content
            // URI is used, with the package name plus .fileprovider as authority. That provider
            // must cover the APK's folder, or getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            // Lets the installer read a content URI it did not create.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindLifecycle() {
        // The chain is disposed at the event opposite the one at which it was subscribed; for
        // example, subscribed in onStart, it is disposed in onStop.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    @Override
    public <T> AutoDisposeConverter<T> bindUntilEvent(Lifecycle.Event event) {
        // Disposes at the given event instead, whenever the subscription started.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, event));
    }

    @Override
    public void showToast(CharSequence text) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    // EventBus refuses to register a class with no @Subscribe method.
    @Subscribe
    public void emptySubscribe(SubscribeEvent event) {
    }

    /**
     * Gives emptySubscribe a parameter type of its own.
     */
    static class SubscribeEvent {
    }
}
