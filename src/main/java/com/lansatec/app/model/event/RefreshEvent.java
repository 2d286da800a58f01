/*
 * Empty event whose type alone is the message.
 */
package com.lansatec.app.model.event;

public class RefreshEvent {
}
