// Stand-in for com.hdplive.jni.UrlDecode, a native decoder of the app's hidden strings that is not
// to be had. It decodes nothing: every string comes back as it was given.
package com.hdplive.jni;

import android.content.Context;

public class UrlDecode {

    public static String decode(Context context, String value) {
        return value;
    }
}
