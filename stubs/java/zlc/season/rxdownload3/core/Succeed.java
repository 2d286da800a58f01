// Stand-in for RxDownload3 (zlc.season:rxdownload3, not on Maven Central): the file is saved whole.
package zlc.season.rxdownload3.core;

public class Succeed extends Status {
    public Succeed(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}
