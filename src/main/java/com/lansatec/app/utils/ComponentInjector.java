/*
 * Walks a screen object's class hierarchy for @InjectField fields whose type is a BasePresenter,
 * and connects each non-null presenter to that screen. Dagger must have filled the fields first,
 * because null ones are skipped. The view is attached when the target is a BaseView. An activity
 * also passes its context and intent, and a fragment passes its context and arguments.
 */
package com.lansatec.app.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.frame.BaseView;
import com.lansatec.app.frame.InjectField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Wires the presenters in a screen's @InjectField fields (set by Dagger) to the screen: its view,
 * its context, and the activity's intent or the fragment's arguments.
 */
public final class ComponentInjector {

    private ComponentInjector() {
    }

    @SuppressWarnings("unchecked")
    public static void inject(Object target) {
        // An object that is neither an Activity nor a Fragment still gets attached as the view if
        // it is a BaseView, but no context is given.
        for (BasePresenter presenter : getPresenters(target)) {
            if (target instanceof BaseView) {
                presenter.attachView((BaseView) target);
            }
            if (target instanceof Activity) {
                Activity activity = (Activity) target;
                presenter.attachContext(activity);
                presenter.setIntent(activity.getIntent());
            } else if (target instanceof Fragment) {
                Fragment fragment = (Fragment) target;
                presenter.attachContext(fragment.getContext());
                presenter.setArguments(fragment.getArguments());
            }
        }
    }

    public static List<BasePresenter> getPresenters(Object target) {
        List<BasePresenter> presenters = new ArrayList<>();
        // Climbs up to Object, so presenter fields declared in base classes are found too;
        // getDeclaredFields covers only one class at a time.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(InjectField.class)
                        && BasePresenter.class.isAssignableFrom(field.getType())) {
                    // Needed because the fields are usually private or package-private.
                    field.setAccessible(true);
                    try {
                        Object value = field.get(target);
                        if (value != null) {
                            presenters.add((BasePresenter) value);
                        }
                    } catch (IllegalAccessException e) {
                        // Wrapped in an unchecked exception so that inject and its callers need
                        // not declare it.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return presenters;
    }
}
