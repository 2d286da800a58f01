/*
 * Base fragment that builds its content from getContentLayout, binds ButterKnife views, and makes
 * its presenters lifecycle observers. Visibility is tracked from setUserVisibleHint,
 * onHiddenChanged, onResume and onPause, and onLazyLoad runs once, when the view exists and the
 * fragment is visible. It is also the BaseView for presenters, with AutoDispose scopes taken from
 * its lifecycle.
 */
package com.lansatec.app.frame;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lansatec.app.ui.EventBusLifecycle;
import com.lansatec.app.utils.ComponentInjector;
import com.lansatec.app.utils.LogUtils;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

import org.greenrobot.eventbus.Subscribe;

public abstract class FrameFragment extends Fragment implements BaseView {
    protected View mContentView;
    /**
     * Becomes true in onCreateView. Before that, setUserVisibleHint only records the flag and
     * calls neither onVisible nor onInvisible.
     */
    private boolean isPrepared;
    private boolean visible;
    private Unbinder unbinder;
    /**
     * Cleared after the first onLazyLoad and never set back, so lazy loading runs at most once per
     * fragment instance, even if its view is rebuilt.
     */
    private boolean lazyLoadPending = true;

    DispatchingAndroidInjector<android.app.Fragment> childFragmentInjector;

    @Override
    public void onAttach(Context context) {
        try {
            // Dagger injection runs before super.onAttach, the order Dagger's support injection
            // expects.
            AndroidSupportInjection.inject(this);
        } catch (Exception ignore) {
            // injection failure is ignored
        }
        super.onAttach(context);
        ComponentInjector.inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment, not per view: a recreated view would register it twice.
        getLifecycle().addObserver(new EventBusLifecycle(this));
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        LogUtils.debug("fragment", "onCreateView " + this);
        mContentView = createContentView(inflater, container);
        isPrepared = true;
        return mContentView;
    }

    /**
     * getContentLayout may return a View, which is used as is, or an Integer layout id, which is
     * inflated without attaching to the container. Any other value, null included, throws
     * IllegalArgumentException.
     */
    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        Object layout = getContentLayout();
        View contentView = null;
        if (layout instanceof View) {
            contentView = (View) layout;
        } else if (layout instanceof Integer) {
            contentView = inflater.inflate((Integer) layout, container, false);
        }
        if (contentView == null) {
            throw new IllegalArgumentException("getContentLayout must View or LayoutId");
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view made again (a pager page that comes back) lets go of the old view's bindings.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this, view);
        LogUtils.debug("fragment", "onViewCreated " + this);
        // Covers visibility that arrived before the view existed. For example,
        // setUserVisibleHint(true) before onCreateView sets visible while isPrepared is false, so
        // the lazy load waits until this point.
        tryLazyLoad();
        // Lets each presenter's detachView run when this fragment reaches ON_DESTROY.
        for (BasePresenter presenter : ComponentInjector.getPresenters(this)) {
            getLifecycle().addObserver(presenter);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debug("fragment", "setUserVisibleHint " + isVisibleToUser + " " + this);
        this.visible = isVisibleToUser;
        if (isVisibleToUser && isPrepared) {
            onVisible();
        } else if (isPrepared) {
            onInvisible();
        }
    }

    protected abstract Object getContentLayout();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.debug("fragment", "onHiddenChanged " + this);
        if (!hidden) {
            visible = true;
            onVisible();
        } else {
            visible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        LogUtils.debug("fragment", "onVisible " + this);
        tryLazyLoad();
    }

    public boolean isShowing() {
        return visible;
    }

    private void tryLazyLoad() {
        // All three must hold: view built, fragment visible, and no lazy load done yet.
        if (isPrepared && visible && lazyLoadPending) {
            onLazyLoad();
            lazyLoadPending = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires onVisible again only if the fragment was last known visible, so an off-screen
        // pager page is not treated as shown on resume.
        if (visible) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause, whatever the visible flag holds.
        onInvisible();
    }

    protected void onInvisible() {
        LogUtils.debug("fragment", "onInvisible " + this);
    }

    protected void onLazyLoad() {
        LogUtils.debug("fragment", "onLazyLoad " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bindings are released here, or replaced in onViewCreated, rather than when the view is
        // destroyed.
        if (unbinder != null) {
            unbinder.unbind();
        }
        mContentView = null;
    }

    @Override
    public <T> AutoDisposeConverter<T> bindLifecycle() {
        // The scope ends on the lifecycle event matching the subscribe point, for example onPause
        // for a subscription made in onResume.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    @Override
    public <T> AutoDisposeConverter<T> bindUntilEvent(Lifecycle.Event event) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, event));
    }

    @Override
    public void showToast(CharSequence text) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void emptySubscribe(SubscribeEvent event) {
    }

    class SubscribeEvent {

    }
}
