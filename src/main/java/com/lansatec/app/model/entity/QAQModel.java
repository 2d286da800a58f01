package com.lansatec.app.model.entity;

/** A help question; the repository only names the type. */
public class QAQModel {
}
