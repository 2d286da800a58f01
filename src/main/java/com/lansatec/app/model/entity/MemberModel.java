/*
 * Read-only; the phone number is the only member field kept here.
 */
package com.lansatec.app.model.entity;

/** The signed-in member, as the member service gives it. */
public class MemberModel {
    private String phone;

    public String getPhone() { return phone; }
}
