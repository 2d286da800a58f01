/*
 * One instance caches each service it finds in its map, under the requested interface, so later
 * calls return the same object, and lookups are synchronized on the locator. Plug-in files are
 * tried in listFiles order and the first one naming the interface wins. A file that fails to read
 * or to instantiate is logged and skipped.
 */
package com.lansatec.app.utils.service;

import android.content.Context;

import com.lansatec.app.data.local.PluginManager;
import com.lansatec.app.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Finds the implementation of a plug-in interface (such as com.lansatec.api.HdpApi) among the
 * plug-ins ChannelRepository downloaded into the plugins folder. A plug-in file lists, one per
 * line, {@code interface.Name=implementation.Name}; the implementation class is loaded through the
 * app's class loader and made once with its no-argument constructor. Without a plug-in naming the
 * interface, getService returns null and asks again on the next call.
 */
public class ServiceLocator {

    private static final String TAG = ServiceLocator.class.getSimpleName();

    private final Context context;

    private final PluginManager pluginManager;

    /**
     * Keyed by the requested interface class and guarded by getService's synchronized; only
     * non-null results are stored.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();

    public ServiceLocator(Context context, PluginManager pluginManager) {
        this.context = context;
        this.pluginManager = pluginManager;
    }

    public synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            service = load(type);
            if (service != null) {
                services.put(type, service);
            }
        }
        // Class.cast passes null through and throws ClassCastException if the plug-in's class does
        // not implement the interface.
        return type.cast(service);
    }

    private Object load(Class<?> type) {
        File[] plugins = pluginManager.getPluginsDir().listFiles();
        // listFiles returns null when the folder is missing or is not a directory, which counts
        // the same as having no plug-ins.
        if (plugins == null) {
            return null;
        }
        for (File plugin : plugins) {
            // try-with-resources closes each file even when parsing or class loading throws.
            try (InputStream in = new FileInputStream(plugin)) {
                Properties entries = new Properties();
                entries.load(in);
                // Looked up by getName(), the binary name, so a nested interface's key contains
                // '$'.
                String implementation = entries.getProperty(type.getName());
                if (implementation != null) {
                    // initialize true runs the class's static initializers. newInstance needs an
                    // accessible no-argument constructor, and any failure lands in the catch
                    // below, which moves on to the next file.
                    return Class.forName(implementation, true, context.getClassLoader()).newInstance();
                }
            } catch (Exception e) {
                // Only the file name and the exception are logged; the loop continues with the
                // next plug-in.
                LogUtils.e(TAG, "plug-in " + plugin.getName() + ": " + e);
            }
        }
        return null;
    }
}
