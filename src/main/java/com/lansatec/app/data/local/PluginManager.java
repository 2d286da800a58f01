/*
 * Hands out the private libs and plugins folders and cache files, and does the file work on them:
 * unzipping a download into a folder, deleting a tree and measuring a tree's size. None of it is
 * synchronized, and getDir creates each folder the first time it is asked for.
 */
package com.lansatec.app.data.local;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's folders: native libraries and plug-ins downloaded by ChannelRepository, and the cache
 * where downloads are unpacked; also the file chores on them.
 */
public class PluginManager {

    private final Context context;

    public PluginManager(Context context) {
        this.context = context;
    }

    public File getLibsDir() {
        // getDir creates the folder if needed, naming it with an app_ prefix inside the app's data
        // folder.
        return context.getDir("libs", Context.MODE_PRIVATE);
    }

    public File getPluginsDir() {
        return context.getDir("plugins", Context.MODE_PRIVATE);
    }

    public File getCacheFile(String name) {
        return new File(context.getCacheDir(), name);
    }

    /** Unpacks every entry of the zip under destDir, keeping the entries' paths. */
    public void unzipFile(File zip, String destDir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            // One 8 KiB buffer is shared by all entries; each entry is read until read returns -1
            // at the entry's end.
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File target = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Creates any missing parent folders, since a zip may list files without separate
                // directory entries.
                target.getParentFile().mkdirs();
                // An existing file at the target is overwritten.
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /** Deletes everything under path, and path itself when deleteSelf. */
    public void deleteRecursive(String path, boolean deleteSelf) {
        File file = new File(path);
        // listFiles gives null for a plain file or a missing path, which is what ends the
        // recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child.getAbsolutePath(), true);
            }
        }
        if (deleteSelf) {
            // The result of delete is not checked; a failed delete leaves the entry in place.
            file.delete();
        }
    }

    /** Bytes taken by a file or a folder with all it holds. */
    public static long calculateSize(File file) {
        File[] children = file.listFiles();
        // A plain file gives its own length (0 for a missing path); an empty folder gives 0
        // through the loop below.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += calculateSize(child);
        }
        return size;
    }
}
