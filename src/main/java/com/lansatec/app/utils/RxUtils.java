/*
 * Holds one value that may be null. empty, of and ofNullable all just store what they are given,
 * and isPresent reports whether the value is non-null. get returns the value as stored, so callers
 * check isPresent first.
 */
package com.lansatec.app.utils;

/**
 * A value that may be absent (an Optional for Java 8 on old Android), passed through Rx streams,
 * which carry no nulls.
 */
public final class RxUtils<T> {

    private final T value;

    private RxUtils(T value) {
        this.value = value;
    }

    public static <T> RxUtils<T> empty() {
        return new RxUtils<>(null);
    }

    public static <T> RxUtils<T> of(T value) {
        return new RxUtils<>(value);
    }

    public static <T> RxUtils<T> ofNullable(T value) {
        return new RxUtils<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        return value;
    }
}
