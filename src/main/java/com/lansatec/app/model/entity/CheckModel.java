/*
 * Wraps one item for a list that can show check boxes. data and showCheckBox are fixed at
 * construction, so switching edit mode means building new rows. status is the only mutable flag,
 * and it starts false.
 */
package com.lansatec.app.model.entity;

/**
 * A list row of the favourites and history screens: the item, whether its check box shows (edit
 * mode) and whether it is ticked.
 */
public class CheckModel<T> {
    private final boolean showCheckBox;
    private final T data;
    private boolean status;

    public CheckModel(boolean showCheckBox, T data) {
        this.showCheckBox = showCheckBox;
        this.data = data;
    }

    public T getData() { return data; }
    public boolean isShowCheckBox() { return showCheckBox; }
    public boolean isStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
}
