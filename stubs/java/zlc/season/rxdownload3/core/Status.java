// Stand-in for RxDownload3 (zlc.season:rxdownload3, not on Maven Central): how far a download is.
package zlc.season.rxdownload3.core;

import java.util.Locale;

public class Status {
    private final long downloadSize;
    private final long totalSize;

    public Status(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    /** -1 while the server has not told the length. */
    public long getTotalSize() {
        return totalSize;
    }

    /** Share done, e.g. "42.50%". */
    public String percent() {
        double share = totalSize > 0 ? downloadSize * 100.0 / totalSize : 0;
        return String.format(Locale.US, "%.2f%%", share);
    }
}
