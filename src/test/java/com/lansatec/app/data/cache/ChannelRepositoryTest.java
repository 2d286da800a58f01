/*
 * Tests the channel repository, assembled by hand from the same generated provider factories the
 * app's dependency graph uses. Each factory is wrapped in DoubleCheck, so every dependency is one
 * shared instance. setUp routes io() work to the single-thread scheduler and main-thread work to
 * trampoline, which keeps background writes in submission order. settle blocks until that thread
 * has drained, so database reads follow fire-and-forget writes. The tests cover server-then-cache
 * fallback, plugin downloads keyed on update time, full and incremental channel reloads that keep
 * user flags, and the reads and writes the screens rely on.
 */
package com.lansatec.app.data.cache;

import static com.lansatec.app.data.dao.ChannelDaoTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lansatec.api.HdpApi;
import com.lansatec.app.AppTestSupport;
import com.lansatec.app.data.dao.AppDatabase;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.data.local.AppPreferencesFactory;
import com.lansatec.app.data.local.PluginManager;
import com.lansatec.app.data.local.PluginManagerFactory;
import com.lansatec.app.data.local.PluginPreferencesFactory;
import com.lansatec.app.di.provider.AppDatabaseFactory;
import com.lansatec.app.di.provider.AppModule;
import com.lansatec.app.di.provider.ApplicationFactory;
import com.lansatec.app.di.provider.CacheFactory;
import com.lansatec.app.di.provider.ChannelDaoFactory;
import com.lansatec.app.di.provider.DaoModule;
import com.lansatec.app.di.provider.GsonFactory;
import com.lansatec.app.di.provider.HttpLoggingInterceptorFactory;
import com.lansatec.app.di.provider.OkHttpClientFactory;
import com.lansatec.app.di.provider.OssClientFactory;
import com.lansatec.app.di.provider.RecordDaoFactory;
import com.lansatec.app.model.entity.ChannelInfoModel;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.entity.PluginModel;
import com.lansatec.app.model.entity.UpdateInfoModel;
import com.lansatec.app.utils.service.ServiceLocator;
import com.lansatec.app.utils.service.ServiceLocatorFactory;
import com.lansatec.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import dagger.internal.DoubleCheck;
import io.reactivex.Completable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import javax.inject.Provider;

/**
 * ChannelRepository as the app's providers join it, against the stub server (reached through the
 * JVM's proxy settings). Background work runs in order on one thread, results on that thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelRepositoryTest {
    /**
     * These fields hold the same instances the repository was built with, so tests can inspect or
     * change its state directly.
     */
    private ChannelRepository repository;
    private AppPreferences preferences;
    private PluginManager folders;
    private ServiceLocator locator;
    private AppDatabase database;

    /**
     * This rule wraps every test. Some tests also stop the stub server partway through to exercise
     * offline paths.
     */
    @Rule
    public final TestRule server = AppTestSupport.server();

    @Before
    public void setUp() {
        // Every io() call now lands on the one single-thread scheduler. Background work therefore
        // runs in order, which settle relies on.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
        // Trampoline delivers main-thread results on the current thread at once, so no Looper
        // needs pumping.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());

        AppModule appModule = new AppModule(RuntimeEnvironment.getApplication());
        DaoModule daoModule = new DaoModule();
        // DoubleCheck makes each provider build its value once and then return that same value.
        // This is why the fields read below match what the repository holds.
        Provider<Application> application = DoubleCheck.provider(ApplicationFactory.create(appModule));
        // The Context provider only adapts the Application singleton.
        Provider<Context> context = application::get;
        Provider<PluginManager> dataStore = DoubleCheck.provider(PluginManagerFactory.create(context));
        Provider<ServiceLocator> networkHelper = DoubleCheck.provider(ServiceLocatorFactory.create(context, dataStore));
        Provider<AppPreferences> appSettings = DoubleCheck.provider(AppPreferencesFactory.create(context));
        Provider<OSSClient> ossClient = DoubleCheck.provider(OssClientFactory.create(appModule));
        Provider<AppDatabase> appDatabase = DoubleCheck.provider(AppDatabaseFactory.create(appModule));
        // The arguments follow the generated factory's parameter order. get builds the repository
        // once, pulling its providers.
        repository = ChannelRepositoryFactory.create(
                DoubleCheck.provider(OssUrlSignerFactory.create(ossClient)),
                DoubleCheck.provider(ChannelDaoFactory.create(daoModule, appDatabase)),
                DoubleCheck.provider(RecordDaoFactory.create(daoModule, appDatabase)),
                dataStore,
                appSettings,
                DoubleCheck.provider(PluginPreferencesFactory.create(context)),
                networkHelper,
                DoubleCheck.provider(GsonFactory.create(appModule)),
                DoubleCheck.provider(OkHttpClientFactory.create(appModule,
                        DoubleCheck.provider(CacheFactory.create(appModule)),
                        DoubleCheck.provider(HttpLoggingInterceptorFactory.create(appModule)))),
                context).get();
        // DoubleCheck returns the instances the repository already received, not new copies.
        preferences = appSettings.get();
        folders = dataStore.get();
        locator = networkHelper.get();
        database = appDatabase.get();
    }

    @After
    public void tearDown() {
        // Queued background writes are drained before the database closes, so none of them runs
        // against a closed database.
        settle();
        database.close();
        // Scheduler hooks are reset so other test classes get the normal schedulers.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Waits until the background thread has run everything handed to it so far. */
    private static void settle() {
        // The single scheduler runs its tasks one at a time in order. This empty task therefore
        // completes only after everything queued before it.
        Completable.complete().subscribeOn(Schedulers.single()).blockingAwait();
    }

    private ChannelInfoModel loadFullSet() {
        ChannelInfoModel info = repository.fetchUpdateInfo().blockingGet().getChannelInfo();
        repository.updateChannels(info).blockingAwait();
        // Waits for writes queued on the background thread before tests read the database.
        settle();
        return info;
    }

    private List<String> typeNames(String type) {
        // Returns, as names, the channels whose type has the given name, using
        // searchChannelsByName.
        return names(repository.searchChannelsByName(type).blockingGet());
    }

    private List<String> favourites() {
        return names(repository.getCollectedChannelNames().blockingGet());
    }

    @Test
    public void updateInfoComesFromTheServerThenTheCacheElseFails() {
        // Cached update info with maxVersion 1 is seeded first, so a result of 3 shows the
        // server's reply was used.
        preferences.setUpdateInfo(new Gson().fromJson("{\"channelInfo\":{\"maxVersion\":1}}", UpdateInfoModel.class));
        assertEquals(3, repository.fetchUpdateInfo().blockingGet().getChannelInfo().getMaxVersion());
        // Fetching also stores the launch image and its show count taken from the server's reply.
        assertEquals("http://update.example/img/launch.png", preferences.getLaunchImage());
        assertEquals(3, preferences.getLaunchImageShowTimes());

        // With the server stopped, the fetch falls back to the copy cached by the call above,
        // still at maxVersion 3.
        StubServer.stop();
        assertEquals(3, repository.fetchUpdateInfo().blockingGet().getChannelInfo().getMaxVersion());
        // With neither server nor cache, the fetch fails with NoSuchElementException. awaitDone
        // caps the wait at 5 s.
        preferences.clear();
        repository.fetchUpdateInfo().test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(NoSuchElementException.class);
    }

    @Test
    public void pluginsForThisVersionAreFetchedWhenTheirTimeChanges() throws IOException {
        // The three entries differ in supportVersion: ">=110", exactly "120", and "<120". The
        // assertions show only the first two match this build. The first entry's updateTime is
        // filled in by format, so later calls can change it.
        String json = "[{name:'hdpapi.plugin', url:'http://update.example/plugins/hdpapi.plugin', supportVersion:'>=110', updateTime:'%s'},"
                + "{name:'libhdp.so', url:'http://update.example/plugins/libhdp.so', supportVersion:'120', updateTime:'1'},"
                + "{name:'old.plugin', url:'http://update.example/plugins/hdpapi.plugin', supportVersion:'<120', updateTime:'1'}]";
        File plugin = new File(folders.getPluginsDir(), "hdpapi.plugin");
        // No HdpApi service is available before the plugin is downloaded.
        assertNull(locator.getService(HdpApi.class));

        repository.downloadPlugins(plugins(String.format(json, "1"))).blockingAwait();
        // The .plugin entry lands in the plugins folder and the .so entry in the libs folder. The
        // non-matching entry is never written.
        assertEquals(Arrays.asList("hdpapi.plugin"), Arrays.asList(folders.getPluginsDir().list()));
        assertEquals(Arrays.asList("libhdp.so"), Arrays.asList(folders.getLibsDir().list()));
        // Once the plugin is on disk, the locator can supply HdpApi.
        assertNotNull(locator.getService(HdpApi.class));

        // The file is overwritten as a marker. An unchanged updateTime must leave it alone, while
        // updateTime "2" must download it again.
        Files.write(plugin.toPath(), "kept".getBytes());
        repository.downloadPlugins(plugins(String.format(json, "1"))).blockingAwait();
        assertEquals("kept", new String(Files.readAllBytes(plugin.toPath())));
        repository.downloadPlugins(plugins(String.format(json, "2"))).blockingAwait();
        assertFalse("kept".equals(new String(Files.readAllBytes(plugin.toPath()))));
    }

    private static List<PluginModel> plugins(String json) {
        // Gson's fromJson(String) reads leniently, so the unquoted keys and single-quoted values
        // above parse.
        return new Gson().fromJson(json, new TypeToken<List<PluginModel>>() {}.getType());
    }

    @Test
    public void channelSetsLoadWholeOrByIncrementKeepingUserFlags() {
        // A full load sets the current version to 3, the maxVersion sent by the server.
        ChannelInfoModel info = loadFullSet();
        assertEquals(3, preferences.getCurrentChannelVersion());
        assertEquals(Arrays.asList("CCTV-1", "CCTV-2", "CCTV-13"), typeNames("中央频道"));
        assertEquals(Arrays.asList("经典剧场", "热播剧场"), typeNames("轮播·剧集"));

        ChannelModel cctv1 = repository.getChannel(1).blockingGet();
        // The hidden flag is written through saveChannel and the favourite through
        // updateCollectState. Both go on the background thread ahead of the reload below, so that
        // order holds.
        cctv1.setHidden(true);
        repository.saveChannel(cctv1);
        ChannelModel cctv2 = repository.getChannel(2).blockingGet();
        cctv2.setCollect(true);
        repository.updateCollectState(cctv2);
        // no increment V1-V3 on the server: the full set again
        preferences.setCurrentChannelVersion(1);
        repository.updateChannels(info).blockingAwait();
        settle();
        // The hidden channel stays out of the type list and the favourite survives the full
        // reload, so user flags carry across.
        assertEquals(Arrays.asList("CCTV-2", "CCTV-13"), typeNames("中央频道"));
        assertEquals(Arrays.asList("CCTV-2"), favourites());

        // increment V2-V3: CCTV-15 added, CCTV-13 deleted, CCTV-2 renamed
        preferences.setCurrentChannelVersion(2);
        // From version 2 the increment applies: one channel added, one deleted, one renamed. The
        // favourite flag follows the renamed channel.
        repository.updateChannels(info).blockingAwait();
        settle();
        assertEquals(Arrays.asList("CCTV-2 财经", "CCTV-15"), typeNames("中央频道"));
        assertEquals(Arrays.asList("CCTV-2 财经"), favourites());
        assertEquals(3, preferences.getCurrentChannelVersion());

        // Offline, updateChannels still completes without error, since blockingAwait would throw
        // otherwise. The stored set is left as it was.
        StubServer.stop();
        repository.updateChannels(info).blockingAwait();
        assertEquals(Arrays.asList("CCTV-2 财经", "CCTV-15"), typeNames("中央频道"));
    }

    @Test
    public void screensReadAndWriteChannels() {
        loadFullSet();
        // A number with no channel gives an empty Optional rather than an error.
        assertFalse(repository.findChannelByNum(20001).blockingGet().isPresent());

        // CCTV-5 is in two types; the favourites list shows it once
        ChannelModel cctv5 = repository.findChannelByNum(5).blockingGet().get();
        cctv5.setCollect(true);
        repository.updateCollectStates(Collections.singletonList(cctv5));
        assertEquals(Arrays.asList("CCTV-5"), favourites());

        ChannelModel btv = repository.getChannel(21).blockingGet();
        btv.setLastPlayTime(100);
        repository.saveChannel(btv);
        ChannelModel plus = repository.getChannel(6).blockingGet();
        plus.setLastPlayTime(200);
        repository.saveChannel(plus);
        // Played channels come newest first by lastPlayTime, so 200 comes before 100.
        assertEquals(Arrays.asList("CCTV-5+", "北京卫视"), names(repository.getPlayedChannelNames().blockingGet()));
        assertEquals("CCTV-5+", repository.getLastPlayedChannel().blockingGet().getName());
        // Resetting lastPlayTime to 0 and replacing the row drops the channel from the played
        // list.
        plus.setLastPlayTime(0);
        repository.replaceChannels(Collections.singletonList(plus));
        assertEquals(Arrays.asList("北京卫视"), names(repository.getPlayedChannelNames().blockingGet()));

        // Keyword search matches part of a channel's name.
        assertEquals(Arrays.asList("卡酷少儿"), names(repository.searchChannelsByKeyword("卡酷").blockingGet()));
    }
}
