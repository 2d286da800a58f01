// Stand-in for RxDownload3 (zlc.season:rxdownload3, not on Maven Central): downloads a Mission's URL
// with OkHttp into savePath/saveName on the io scheduler, reporting Downloading statuses as bytes
// arrive, then Succeed, or Failed with the cause. The flow completes after either.
package zlc.season.rxdownload3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;

public final class RxDownload {

    public static final RxDownload INSTANCE = new RxDownload();

    private final OkHttpClient client = new OkHttpClient();

    /** Stop flags of the running downloads, by target file. */
    private final Map<String, AtomicBoolean> running = new ConcurrentHashMap<>();

    private RxDownload() {
    }

    /** The download starts on subscription (autoStart or not). */
    public Flowable<Status> create(Mission mission, boolean autoStart) {
        File file = new File(mission.getSavePath(), mission.getSaveName());
        return Flowable.<Status>create(emitter -> {
            AtomicBoolean stop = new AtomicBoolean();
            running.put(file.getPath(), stop);
            long done = 0;
            long total = -1;
            // A plain GET with no Range header, so a stopped download starts again from byte zero,
            // while RxDownload3 can resume a partial file.
            try (Response response = client.newCall(new Request.Builder().url(mission.getUrl()).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + mission.getUrl());
                }
                total = response.body().contentLength();
                file.getParentFile().mkdirs();
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; !stop.get() && (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        emitter.onNext(new Downloading(done, total));
                    }
                }
                if (!stop.get()) {
                    emitter.onNext(new Succeed(done, total));
                }
            } catch (IOException e) {
                emitter.onNext(new Failed(done, total, e));
            } finally {
                running.remove(file.getPath(), stop);
            }
            emitter.onComplete();
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }

    /** Stops the mission's download if one is running. */
    public void clear(Mission mission) {
        AtomicBoolean stop = running.get(new File(mission.getSavePath(), mission.getSaveName()).getPath());
        if (stop != null) {
            stop.set(true);
        }
    }

    /** Stops the mission and, with deleteFile, removes what it saved. */
    public void delete(Mission mission, boolean deleteFile) {
        clear(mission);
        if (deleteFile) {
            new File(mission.getSavePath(), mission.getSaveName()).delete();
        }
    }
}
