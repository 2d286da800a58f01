/*
 * Event whose only content is a text value exposed through getText.
 */
package com.lansatec.app.model.event;

public class MessageEvent {

    private CharSequence text;

    public CharSequence getText() {
        return text;
    }
}
