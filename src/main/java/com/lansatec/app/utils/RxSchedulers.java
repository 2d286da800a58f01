/*
 * A transformer for compose() on Single and Completable that applies one subscribeOn and one
 * observeOn scheduler, both fixed at construction. The factories choose the pair. Most give io for
 * the work and the main thread for the result. applyBackgroundSchedulers and mainThread use
 * trampoline on one side, so that side stays on the thread it is already on.
 */
package com.lansatec.app.utils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switches for Single and Completable chains, used with compose(): work on the io
 * scheduler, results on the main thread.
 */
public final class RxSchedulers<T> implements SingleTransformer<T, T>, CompletableTransformer {

    /**
     * Passed to subscribeOn, so it decides where the upstream work starts.
     */
    private final Scheduler workOn;
    /**
     * Passed to observeOn, so every later emission, error included, is delivered there.
     */
    private final Scheduler resultOn;

    private RxSchedulers(Scheduler workOn, Scheduler resultOn) {
        this.workOn = workOn;
        this.resultOn = resultOn;
    }

    /** Work on io, results on the main thread. */
    public static <T> RxSchedulers<T> applySchedulers() {
        return new RxSchedulers<>(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Same pair as applySchedulers; each call returns a new instance.
     */
    public static <T> RxSchedulers<T> ioToMain() {
        return applySchedulers();
    }

    /**
     * Same pair as applySchedulers.
     */
    public static <T> RxSchedulers<T> ioMainThread() {
        return applySchedulers();
    }

    /** Background work whose result updates views (list rows), so it too ends on the main thread. */
    public static <T> RxSchedulers<T> io() {
        return applySchedulers();
    }

    /** Work on io and the result stays there, for writes nobody waits for. */
    public static <T> RxSchedulers<T> applyBackgroundSchedulers() {
        // trampoline on the observe side delivers the result on the io thread that produced it,
        // with no thread hop.
        return new RxSchedulers<>(Schedulers.io(), Schedulers.trampoline());
    }

    /** Results on the main thread; the work stays where it is subscribed. */
    public static <T> RxSchedulers<T> mainThread() {
        // trampoline as the subscribeOn scheduler starts the work on whichever thread calls
        // subscribe.
        return new RxSchedulers<>(Schedulers.trampoline(), AndroidSchedulers.mainThread());
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // subscribeOn is applied before observeOn; either order gives the same threads for a
        // Single, because only observeOn moves emissions.
        return upstream.subscribeOn(workOn).observeOn(resultOn);
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream.subscribeOn(workOn).observeOn(resultOn);
    }
}
