/*
 * Empty EventBus message posted by BasePresenter.toggleCollect after a collect state changes.
 */
package com.lansatec.app.model.event;

public class CollectChangedEvent {
}
