/*
 * Read-only question-and-answer pair; both strings are returned as given, with no null check.
 */
package com.lansatec.app.model.entity;

/** A help question and its answer, as the backend's JSON list holds them. */
public class QAQModel {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
