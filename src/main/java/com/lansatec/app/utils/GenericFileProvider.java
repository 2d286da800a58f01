/*
 * Inherits all FileProvider behavior unchanged, under a class name of its own.
 */
package com.lansatec.app.utils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
