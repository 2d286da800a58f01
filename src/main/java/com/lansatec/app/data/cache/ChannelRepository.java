/*
 * Keeps the channel list, the channel types and the remote configuration in step with the backend,
 * and hands them to callers as RxJava streams. fetchUpdateInfo takes the configuration from the
 * first source that yields one, saves it to preferences and fills the in-memory lookup caches. The
 * ChannelInfoModel inside that configuration can then be passed to updateChannels. updateChannels
 * downloads an incremental or a full channel package, merges it into the channel and channel type
 * DAOs while keeping each row's hidden and collected flags, and records the new channel version.
 * downloadPlugins fetches plugin files whose stored update time differs, and the remaining methods
 * read from or write to channelDao. All collaborators are package-private fields that
 * ChannelRepositoryInjector must set before any method is used.
 */
package com.lansatec.app.data.cache;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.github.zafarkhaja.semver.Version;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lansatec.api.HdpApi;
import com.lansatec.app.data.dao.ChannelTypeDao;
import com.lansatec.app.data.dao.ChannelDao;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.data.local.PluginManager;
import com.lansatec.app.data.local.PluginPreferences;
import com.lansatec.app.model.entity.BlockInfoModel;
import com.lansatec.app.model.entity.ChannelInfoModel;
import com.lansatec.app.model.entity.ChannelMarkModel;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.entity.ChannelSetModel;
import com.lansatec.app.model.entity.ChannelTypeModel;
import com.lansatec.app.model.entity.PluginModel;
import com.lansatec.app.model.entity.QAQModel;
import com.lansatec.app.model.entity.ShopReproductionModel;
import com.lansatec.app.model.entity.UpdateInfoModel;
import com.lansatec.app.utils.LogUtils;
import com.lansatec.app.utils.RxSchedulers;
import com.lansatec.app.utils.RxUtils;
import com.lansatec.app.utils.service.ServiceLocator;
import com.lansatec.tordavio.BuildConfig;
import com.zalreto.picgenerator.PicMappingModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Succeed;

public class ChannelRepository {

    private static final String TAG = ChannelRepository.class.getSimpleName();

    private final ChannelTypeModel liveChannelType = new ChannelTypeModel(Integer.MAX_VALUE, "即时频道",
            Integer.MAX_VALUE);

    private final ChannelTypeModel favoriteChannelType = new ChannelTypeModel(Integer.MAX_VALUE - 1, "我的收藏",
            Integer.MAX_VALUE - 1);

    /**
     * Each cache starts empty and is replaced as a whole, never edited in place. updateInfoCache
     * and the three map caches are filled only by fetchUpdateInfo, and qaqCache only by
     * getHelpQuestions.
     */
    private RxUtils<UpdateInfoModel> updateInfoCache = RxUtils.empty();

    private RxUtils<Map<Integer, ShopReproductionModel>> shopReproductionCache = RxUtils.empty();

    private RxUtils<Map<Integer, BlockInfoModel>> blockInfoCache = RxUtils.empty();

    private RxUtils<Map<Integer, ChannelMarkModel>> channelMarkCache = RxUtils.empty();

    private RxUtils<List<ChannelTypeModel>> channelTypeCache = RxUtils.empty();

    private RxUtils<List<QAQModel>> qaqCache = RxUtils.empty();

    /**
     * These fields have no initialiser; ChannelRepositoryFactory sets them all through
     * ChannelRepositoryInjector right after construction, so a repository made with plain new
     * fails with a null reference on first use.
     */
    PluginManager storageManager;

    PluginPreferences pluginVersionStore;

    ChannelDao channelDao;

    ChannelTypeDao channelTypeDao;

    AppPreferences appConfig;

    ServiceLocator serviceLocator;

    Gson gson;

    Context context;

    OkHttpClient httpClient;

    OssUrlSigner urlResolver;

    /**
     * Yields a model read from a JSON asset, but only when BuildConfig.UPDATEINFO_LOCAL_DEBUG_MODE
     * is set. With the flag off, with no matching asset, or on any read or parse error, it yields
     * empty, so fetchUpdateInfo moves on to the next source instead of failing.
     */
    private Single<RxUtils<UpdateInfoModel>> loadLocalUpdateInfo() {
        return Single.create(
                emitter -> {
                    try {
                        if (!BuildConfig.UPDATEINFO_LOCAL_DEBUG_MODE) {
                            emitter.onSuccess(RxUtils.empty());
                            return;
                        }
                        // the last .json file among the assets wins
                        String fullName = "";
                        // Only the asset root is listed; when it holds several .json entries, the
                        // one listed last is opened.
                        for (String name : context.getAssets().list("")) {
                            if (name.endsWith(".json")) {
                                fullName = name;
                            }
                        }
                        if (TextUtils.isEmpty(fullName)) {
                            emitter.onSuccess(RxUtils.empty());
                        } else {
                            InputStream is = context.getAssets().open(fullName);
                            byte[] buffer = new byte[is.available()];
                            is.read(buffer);
                            String result = new String(buffer, "utf8");
                            emitter.onSuccess(RxUtils.ofNullable(gson.fromJson(result, UpdateInfoModel.class)));
                        }
                    } catch (Exception e) {
                        emitter.onSuccess(RxUtils.empty());
                    }
                }
        );
    }

    /**
     * Runs the HTTP call synchronously on the subscribing thread. A network error, an unreadable
     * body or bad JSON all end as empty rather than as an error, and a body that parses to null
     * also gives empty through ofNullable.
     */
    private Single<RxUtils<UpdateInfoModel>> loadRemoteUpdateInfo(String url) {
        return Single.create(
                emitter -> {
                    try {
                        Response response = httpClient.newCall(new Request.Builder().url(url).build())
                                .execute();
                        String json = new String(response.body().bytes());
                        UpdateInfoModel model = gson.fromJson(json, UpdateInfoModel.class);
                        emitter.onSuccess(RxUtils.ofNullable(model));
                    } catch (Exception e) {
                        emitter.onSuccess(RxUtils.empty());
                    }
                }
        );
    }

    /**
     * Falls back to the configuration that fetchUpdateInfo saved in preferences after an earlier
     * success, so a configuration is still available when both remote sources fail.
     */
    private Single<RxUtils<UpdateInfoModel>> loadConfigUpdateInfo() {
        return Single.create(
                emitter -> {
                    try {
                        emitter.onSuccess(RxUtils.ofNullable(appConfig.getUpdateInfo()));
                    } catch (Exception e) {
                        emitter.onSuccess(RxUtils.empty());
                    }
                }
        );
    }

    /**
     * Single.concat subscribes to each source only after the previous one has ended, and
     * firstOrError cancels the rest after the first present value. For example, with the debug
     * flag off and the signed URL failing, the mirror is tried next; if all four sources are
     * empty, the Single fails with NoSuchElementException. The success hooks run in order: save to
     * preferences, set updateInfoCache, rebuild the lookup maps, then store the launch image
     * settings. A map cache keeps its old value when its list is null or empty.
     */
    public Single<UpdateInfoModel> fetchUpdateInfo() {
        // sources are tried in order, the first present result is used
        return Single.concat(
                loadLocalUpdateInfo(),
                loadRemoteUpdateInfo(urlResolver.signUrl("http://update.example/config_v1.json")),
                loadRemoteUpdateInfo("http://mirror.example/config_v1.json"),
                loadConfigUpdateInfo()
        )
                .filter(RxUtils::isPresent)
                .firstOrError()
                .map(RxUtils::get)
                .compose(RxSchedulers.applySchedulers())
                .doOnSuccess(model -> appConfig.setUpdateInfo(model))
                .doOnSuccess(model -> updateInfoCache = RxUtils.of(model))
                .doOnSuccess(model -> {
                    List<ShopReproductionModel> list = model.getShopReproduction();
                    if (list == null || list.isEmpty()) return;
                    // toMap keeps the last entry for a repeated shop number, so a duplicate
                    // overwrites the earlier one. The channel mark and block maps below behave the
                    // same for channel numbers.
                    shopReproductionCache = RxUtils.of(Observable.fromIterable(list)
                            .toMap(ShopReproductionModel::getShopNum)
                            .blockingGet());
                })
                .doOnSuccess(model -> {
                    List<ChannelMarkModel> list = model.getChannelMark();
                    if (list == null || list.isEmpty()) return;
                    channelMarkCache = RxUtils.of(Observable.fromIterable(list)
                            .toMap(ChannelMarkModel::getChannelNum)
                            .blockingGet());
                })
                .doOnSuccess(model -> {
                    List<BlockInfoModel> list = model.getChannelInfo().getBlock();
                    if (list == null || list.isEmpty()) return;
                    blockInfoCache = RxUtils.of(Observable.fromIterable(list)
                            .toMap(BlockInfoModel::getChannelNum)
                            .blockingGet());
                })
                .doOnSuccess(model -> appConfig.setLaunchImage(model.getApkInfo().getLaunchImage()))
                .doOnSuccess(model -> appConfig.setLaunchImageShowTimes(model.getApkInfo().getLaunchImageShowTimes()));
    }

    /**
     * The help questions from the backend's JSON list, loaded once and kept in qaqCache.
     */
    public Single<List<QAQModel>> getHelpQuestions() {
        // The cache is checked when this method is called, not when the Single is subscribed, so
        // each call made before the first fetch succeeds starts its own request. A failed fetch
        // leaves the cache empty, and the next call tries again.
        if (qaqCache.isPresent()) {
            return Single.just(qaqCache.get());
        }
        return Single.fromCallable(() -> {
                    Response response = httpClient.newCall(new Request.Builder()
                            .url(urlResolver.signUrl("http://update.example/help_questions.json")).build()).execute();
                    List<QAQModel> list = gson.fromJson(response.body().string(),
                            new TypeToken<List<QAQModel>>(){}.getType());
                    return list;
                })
                .compose(RxSchedulers.applySchedulers())
                .doOnSuccess(list -> qaqCache = RxUtils.of(list));
    }

    /**
     * Returns null until fetchUpdateInfo has succeeded at least once on this instance; after that
     * it reads the show area numbers of the cached configuration.
     */
    public List<Integer> getShowAreaNums() {
        return updateInfoCache.isPresent() ? updateInfoCache.get().getChannelInfo().getShowAreaNums() : null;
    }

    /**
     * Each plugin passes through these steps in order. It is kept when its supportVersion is empty
     * or its range accepts version 120.0.0, and when its supportFlavor is empty or "other". Its
     * stored time is reset to "0" when the file is missing. It is kept only when the stored time
     * differs from getUpdateTime(). The old file is then deleted, and the new one is downloaded
     * and written. URLs ending in .so go to the libs dir and all others to the plugins dir, each
     * named after getName().
     */
    public Completable downloadPlugins(List<PluginModel> plugins) {
        return Flowable.fromIterable(plugins)
                .filter(pluginModel -> {
                    return TextUtils.isEmpty(pluginModel.getSupportVersion()) || Version.forIntegers(120).satisfies(pluginModel.getSupportVersion());
                })
                .filter(pluginModel -> {
                    return TextUtils.isEmpty(pluginModel.getSupportFlavor()) || "other".equals(pluginModel.getSupportFlavor());
                })
                .doOnNext(pluginModel -> {
                    File file;
                    if (pluginModel.getUrl().endsWith(".so")) {
                        file = new File(storageManager.getLibsDir().getAbsolutePath(), pluginModel.getName());
                    } else {
                        file = new File(storageManager.getPluginsDir().getAbsolutePath(), pluginModel.getName());
                    }
                    if (!file.exists()) {
                        // Forcing the stored value to "0" makes the next filter let the plugin
                        // through, because its update time no longer matches, so a missing file is
                        // fetched again even when the stored time was current.
                        pluginVersionStore.putValue(pluginModel.getName(), "0");
                    }
                })
                .filter(pluginModel -> {
                    // Example: stored "100" with getUpdateTime() "100" drops the plugin, while
                    // stored "0" with "100" downloads it. getUpdateTime() must be non-null here.
                    return !pluginModel.getUpdateTime().equals(pluginVersionStore.getValue(pluginModel.getName()));
                })
                .doOnNext(pluginModel -> {
                    File file;
                    if (pluginModel.getUrl().endsWith(".so"))
                        file = new File(storageManager.getLibsDir().getAbsolutePath(), pluginModel.getName());
                    else
                        file = new File(storageManager.getPluginsDir().getAbsolutePath(), pluginModel.getName());
                    if (file.exists()) {
                        file.delete();
                    }
                })
                .map(pluginModel -> {
                    Response response = httpClient.newCall(
                            new Request.Builder().url(urlResolver.signUrl(pluginModel.getUrl())).build()).execute();
                    // When the response is not successful, nothing is written, the old file has
                    // already been deleted by the previous step, and the plugin still flows on to
                    // the end.
                    if (response.isSuccessful()) {
                        File file;
                        if (pluginModel.getUrl().endsWith(".so")) {
                            file = new File(storageManager.getLibsDir().getAbsolutePath(), pluginModel.getName());
                        } else {
                            file = new File(storageManager.getPluginsDir().getAbsolutePath(), pluginModel.getName());
                        }
                        // The whole body is read into memory and written in one call;
                        // try-with-resources closes the stream even if the write throws.
                        try (FileOutputStream writer = new FileOutputStream(file)) {
                            writer.write(response.body().bytes());
                        }
                    }
                    return pluginModel;
                })
                .toList()
                .compose(RxSchedulers.applySchedulers())
                .ignoreElement()
                .doOnComplete(() -> {
                    // Stored update times change only after every download in the chain has
                    // finished without error, so a failure anywhere leaves all stored times as
                    // they were and the next call retries.
                    for (PluginModel pluginModel : plugins) {
                        pluginVersionStore.putValue(pluginModel.getName(), pluginModel.getUpdateTime());
                    }
                });
    }

    /**
     * Decides how to bring the local channel version up to getMaxVersion(). If the local version
     * is equal or newer, nothing is done. If the gap is 1 to 10 and some version is already
     * installed, an incremental package is tried. Otherwise the full set is downloaded from
     * getUrl(). Example: local 5 and max 12 give a gap of 7 and request "V5-V12.zip"; local 0, or
     * a gap of 11, downloads the full set.
     */
    public Completable updateChannels(ChannelInfoModel channelInfoModel) {
        if (channelInfoModel == null) return Completable.error(new NullPointerException());

        int versionGap = channelInfoModel.getMaxVersion() - appConfig.getCurrentChannelVersion();
        if (versionGap <= 0) {
            LogUtils.debug(TAG, "Don't need download channel");
            return Completable.complete();
        } else if (versionGap <= 10 && appConfig.getCurrentChannelVersion() != 0) {
            // try the incremental package first, fall back to the full set when it is missing
            String url = channelInfoModel.getIncrementBaseUrl() + String.format(Locale.getDefault(), "V%d-V%d.zip",
                    appConfig.getCurrentChannelVersion(), channelInfoModel.getMaxVersion());
            // A HEAD request checks that the incremental package exists before it is downloaded.
            // Any non-successful answer switches to the signed full-set URL with isFullSet true,
            // so the full merge path runs instead. The signing and the HTTP calls happen on
            // subscription, not when updateChannels is called.
            return Single.just(url).compose(RxSchedulers.applySchedulers())
                    .map(s -> urlResolver.signUrl(s))
                    .flatMap(s ->
                            Single.just(s)
                                    .map(s1 -> httpClient.newCall(new Request.Builder().url(s).head().build()).execute())
                                    .compose(RxSchedulers.applySchedulers())
                                    .flatMap(response -> {
                                        if (response.isSuccessful()) {
                                            // toSingleDefault only turns each Completable into a
                                            // Single so that both branches fit flatMap; the value
                                            // is thrown away by ignoreElement.
                                            return downloadChannelSet(s, channelInfoModel.getMaxVersion(), false).toSingleDefault(RxUtils.empty());
                                        }
                                        return downloadChannelSet(urlResolver.signUrl(channelInfoModel.getUrl()), channelInfoModel.getMaxVersion(), true).toSingleDefault(RxUtils.empty());
                                    })
                    )
                    .ignoreElement();
        } else {
            LogUtils.debug(TAG, "Download channel version " + channelInfoModel.getMaxVersion());
            return downloadChannelSet(
                    urlResolver.signUrl(channelInfoModel.getUrl()), channelInfoModel.getMaxVersion(), true);
        }
    }

    /**
     * Downloads the package as channel.zip into the tmp cache dir and unzips it into tmp/channel.
     * It parses the first file found there as a ChannelSetModel, applies it fully or partially,
     * and then stores targetVersion. The contents of the tmp dir are removed after success and
     * after any download, unzip, read or parse error.
     */
    private Completable downloadChannelSet(String url, int targetVersion, boolean isFullSet) {
        LogUtils.debug(TAG, url);
        Mission mission = new Mission(url, "channel.zip", storageManager.getCacheFile("tmp").getAbsolutePath());
        return RxDownload.INSTANCE.create(mission, true)
                .filter(status -> {
                    if (status instanceof Failed) {
                        ((Failed) status).getThrowable().printStackTrace();
                    }
                    return status instanceof Succeed;
                })
                .firstOrError()
                .flatMap(status -> {
                    File targetDir = new File(storageManager.getCacheFile("tmp"), "channel");
                    storageManager.unzipFile(
                            new File(storageManager.getCacheFile("tmp"), "channel.zip"),
                            new File(storageManager.getCacheFile("tmp"), "channel").getAbsolutePath());
                    return Single.just(targetDir);
                })
                .flatMap(file -> {
                    // Only the first entry returned by listFiles is read, so the package is
                    // expected to hold a single file; an empty or unreadable directory fails with
                    // FileNotFoundException.
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        String content = okio.Okio.buffer(okio.Okio.source(files[0])).readByteString().string(Charset.forName("utf-8"));
                        return Single.just(content);
                    }
                    return Single.error(new FileNotFoundException("channel file not found"));
                })
                .map(s -> gson.fromJson(s, ChannelSetModel.class))
                .doAfterSuccess(channelSetModel -> {
                    storageManager.deleteRecursive(
                            storageManager.getCacheFile("tmp").getAbsolutePath(), false);
                })
                .doOnError(e -> {
                    storageManager.deleteRecursive(
                            storageManager.getCacheFile("tmp").getAbsolutePath(), false);
                })
                .doOnSuccess(model -> {
                    // If applying throws, the error is passed downstream and the version hook
                    // below is skipped. The stored version therefore stays old, and the next
                    // updateChannels call retries the same gap.
                    if (isFullSet) {
                        applyChannelSetFull(model);
                    } else {
                        applyChannelSetPartial(model);
                    }
                })
                .doAfterSuccess(channelSetModel -> {
                    // Recording the version last means any error before this point keeps the old
                    // version, which makes the next call download the package again.
                    appConfig.setCurrentChannelVersion(targetVersion);
                    LogUtils.info(TAG, "setCurrentChannelVersion:" + targetVersion);
                })
                .ignoreElement();
    }

    /**
     * Merges a delta package by the update code on each entry: code 2 entries are deleted, code 1
     * entries are inserted and code 3 entries are merged with stored rows. Types are handled
     * before channels. Hidden and collected flags of existing rows are copied onto the incoming
     * entries, so a delta keeps the user's choices. Every Rx call here blocks with blockingGet, so
     * all work runs on the thread that applies the package.
     */
    @SuppressLint("CheckResult")
    private void applyChannelSetPartial(ChannelSetModel channelSetModel) {
        List<ChannelTypeModel> types = channelSetModel.getTypes();
        if (types != null && !types.isEmpty()) {
            // Groups types by getType(); for example, [{id 4, type 1}, {id 7, type 2}] gives {1:
            // [id 4], 2: [id 7]}. A code with no entries maps to null, which is why each get below
            // is null-checked.
            Map<Integer, Collection<ChannelTypeModel>> categorisedTypes = Observable.fromIterable(types)
                    .toMultimap(ChannelTypeModel::getType)
                    .blockingGet();
            // Read before any delete or insert, so the copied hidden flags always reflect the
            // state before this package.
            List<ChannelTypeModel> oldTypes = channelTypeDao.getHiddenChannelTypes();
            if (categorisedTypes.get(2) != null) {
                channelTypeDao.delete(categorisedTypes.get(2).toArray(new ChannelTypeModel[0]));
            }
            if (categorisedTypes.get(1) != null) {
                Collection<ChannelTypeModel> typesAdd = categorisedTypes.get(1);
                if (oldTypes != null && !oldTypes.isEmpty()) {
                    for (ChannelTypeModel newType : typesAdd) {
                        for (ChannelTypeModel oldType : oldTypes) {
                            if (newType.getId() == oldType.getId()) {
                                newType.setHidden(oldType.isHidden());
                            }
                        }
                    }
                }
                channelTypeDao.insert(typesAdd.toArray(new ChannelTypeModel[0]));
            }
            if (categorisedTypes.get(3) != null) {
                Collection<ChannelTypeModel> typesUpdate = categorisedTypes.get(3);
                if (oldTypes != null && !oldTypes.isEmpty()) {
                    for (ChannelTypeModel newType : typesUpdate) {
                        for (ChannelTypeModel oldType : oldTypes) {
                            if (newType.getId() == oldType.getId()) {
                                newType.setHidden(oldType.isHidden());
                            }
                        }
                    }
                }
                channelTypeDao.insert(typesUpdate.toArray(new ChannelTypeModel[0]));
            }
        }
        List<ChannelModel> rawChannels = channelSetModel.getChannels();
        if (rawChannels != null && !rawChannels.isEmpty()) {
            HdpApi hdpApi = this.serviceLocator.getService(HdpApi.class);
            // The picture mapping is a JSON list taken from the HdpApi service. When the service
            // is absent or its string is empty, channel image URLs are left as they came. The list
            // is parsed with a new Gson, not the injected one.
            List<PicMappingModel> picMapping = hdpApi != null && !TextUtils.isEmpty(hdpApi.getPicMappging())
                    ? new Gson().fromJson(hdpApi.getPicMappging(), new TypeToken<List<PicMappingModel>>(){}.getType())
                    : null;
            Map<Integer, Collection<ChannelModel>> categorisedChannels = Observable.fromIterable(Stream.of(rawChannels)
                    .filter(channel -> channel.getNum() <= 10000 || channel.getNum() >= 30000)
                    .map(channel -> {
                        if (picMapping == null) {
                            return channel;
                        }
                        for (PicMappingModel pic : picMapping) {
                            // The first mapping with an equal number wins, and later mappings for
                            // the same number are ignored.
                            if (pic.getNum() == channel.getNum()) {
                                channel.setImgUrl(pic.getUrl());
                                break;
                            }
                        }
                        return channel;
                    })
                    .toList())
                    .toMultimap(ChannelModel::getUpdateType)
                    .blockingGet();
            // Channels are matched to old rows by number and item id together, since one number
            // can appear under several item ids.
            List<ChannelModel> oldChannels = channelDao.getHiddenOrCollected();
            if (categorisedChannels.get(2) != null) {
                // Deletes are grouped by item id, so each deleteByIds call removes the listed ids
                // within one item. For example, ids 3 and 8 under item 1 and id 5 under item 2
                // produce two calls.
                Map<Integer, Collection<ChannelModel>> byItem = Observable.fromIterable(categorisedChannels.get(2))
                        .toMultimap(ChannelModel::getItemId)
                        .blockingGet();
                for (Map.Entry<Integer, Collection<ChannelModel>> entry : byItem.entrySet()) {

                    List<Integer> ids = Observable.fromIterable(entry.getValue())
                            .map(ChannelModel::getId)
                            .toList()
                            .blockingGet();
                    channelDao.deleteByIds(ids, entry.getKey());
                }
            }
            if (categorisedChannels.get(1) != null) {
                Collection<ChannelModel> channelsAdd = categorisedChannels.get(1);
                if (oldChannels != null && !oldChannels.isEmpty()) {
                    for (ChannelModel newChannel : channelsAdd) {
                        for (ChannelModel oldChannel : oldChannels) {
                            if (newChannel.getNum() == oldChannel.getNum()
                                    && newChannel.getItemId() == oldChannel.getItemId()) {
                                newChannel.setHidden(oldChannel.isHidden());
                                newChannel.setCollect(oldChannel.isCollect());
                            }
                        }
                    }
                }
                channelDao.insert(channelsAdd.toArray(new ChannelModel[0]));
            }
            if (categorisedChannels.get(3) != null) {
                List<Integer> numbers = Observable.fromIterable(categorisedChannels.get(3))
                        .map(ChannelModel::getNum)
                        .toList()
                        .blockingGet();
                Map<Integer, Collection<ChannelModel>> channelsNewByNum = Observable.fromIterable(categorisedChannels.get(3))
                        .toMultimap(ChannelModel::getNum)
                        .blockingGet();
                // Code 3 entries are merged with the rows stored under their numbers. An old row
                // with a new entry of the same number and item id is replaced by that entry, which
                // takes over the old cid. An old row without such an entry is written back
                // unchanged. A code 3 entry that matches no stored row by number and item id is
                // not written at all.
                channelDao.getByNums(numbers)
                        .toObservable()
                        .flatMap(Observable::fromIterable)
                        .map(oldChannel -> {
                            for (ChannelModel channelNew : channelsNewByNum.get(oldChannel.getNum())) {
                                if (channelNew.getItemId() == oldChannel.getItemId()) {
                                    channelNew.setCid(oldChannel.getCid());
                                    return channelNew;
                                }
                            }
                            return oldChannel;
                        })
                        .map(channelAddedByOss -> {
                            // The flags come from oldChannels, which was read before the deletes
                            // and inserts above.
                            if (oldChannels == null || oldChannels.isEmpty()) return channelAddedByOss;
                            for (ChannelModel channel : oldChannels) {
                                if (channel.getItemId() == channelAddedByOss.getItemId() && channel.getNum() == channelAddedByOss.getNum()) {
                                    channelAddedByOss.setCollect(channel.isCollect());
                                    channelAddedByOss.setHidden(channel.isHidden());
                                }
                            }
                            return channelAddedByOss;
                        })
                        .toList()
                        .doOnSuccess(models -> channelDao.insert(models.toArray(new ChannelModel[0])))
                        .blockingGet();
            }
        }
    }

    /**
     * Replaces both tables with the package content. Hidden type flags are matched by id, and
     * channel hidden and collected flags by number plus item id, then copied onto the new models
     * before each table is cleared and refilled. The same number filter and picture mapping as the
     * partial path are applied. The old flags are read before deleteAll, which would otherwise
     * lose them.
     */
    private void applyChannelSetFull(ChannelSetModel channelSetModel) {
        List<ChannelTypeModel> types = channelSetModel.getTypes();
        List<ChannelTypeModel> oldTypes = channelTypeDao.getHiddenChannelTypes();
        if (oldTypes != null && !oldTypes.isEmpty()) {
            for (ChannelTypeModel newType : types) {
                for (ChannelTypeModel oldType : oldTypes) {
                    if (newType.getId() == oldType.getId()) {
                        newType.setHidden(oldType.isHidden());
                    }
                }
            }
        }
        // Clearing before inserting means types absent from the package disappear, unlike in the
        // partial path, where only code 2 entries are removed.
        channelTypeDao.deleteAll();
        channelTypeDao.insert(types.toArray(new ChannelTypeModel[0]));
        HdpApi hdpApi = this.serviceLocator.getService(HdpApi.class);
        List<PicMappingModel> picMapping = hdpApi != null && !TextUtils.isEmpty(hdpApi.getPicMappging())
                ? new Gson().fromJson(hdpApi.getPicMappging(), new TypeToken<List<PicMappingModel>>(){}.getType())
                : null;
        List<ChannelModel> channels = Stream.of(channelSetModel.getChannels())
                .filter(channel -> channel.getNum() <= 10000 || channel.getNum() >= 30000)
                .map(channel -> {
                    if (picMapping == null) {
                        return channel;
                    }
                    for (PicMappingModel pic : picMapping) {
                        if (pic.getNum() == channel.getNum()) {
                            channel.setImgUrl(pic.getUrl());
                            break;
                        }
                    }
                    return channel;
                })
                .toList();
        List<ChannelModel> oldChannels = channelDao.getHiddenOrCollected();
        if (oldChannels != null && !oldChannels.isEmpty()) {
            for (ChannelModel newChannel : channels) {
                for (ChannelModel oldChannel : oldChannels) {
                    if (newChannel.getNum() == oldChannel.getNum()
                            && newChannel.getItemId() == oldChannel.getItemId()) {
                        newChannel.setHidden(oldChannel.isHidden());
                        newChannel.setCollect(oldChannel.isCollect());
                    }
                }
            }
        }
        channelDao.deleteAll();
        channelDao.insert(channels.toArray(new ChannelModel[0]));
    }

    public Single<ChannelModel> getChannel(int num) {
        return channelDao.getByNum(num)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Wraps the DAO's plain lookup, so a missing channel becomes an empty RxUtils instead of an
     * error; the query runs when the Single is subscribed.
     */
    public Single<RxUtils<ChannelModel>> findChannelByNum(int num) {
        return Single.<RxUtils<ChannelModel>>create(emitter -> {
            emitter.onSuccess(RxUtils.ofNullable(channelDao.findByNum(num)));
        }).compose(RxSchedulers.applySchedulers());
    }

    public Single<ChannelModel> getLastPlayedChannel() {
        return channelDao.getLastPlayed()
                .compose(RxSchedulers.applySchedulers());
    }

    public Single<List<ChannelModel>> searchChannelsByName(String typeName) {
        return channelDao.searchByTypeName(typeName).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Fire-and-forget: the update is scheduled with applyBackgroundSchedulers and subscribed at
     * once, so the caller gets no completion or error signal. Rows are matched by name, so every
     * row sharing that name gets the collect state, stored as 1 for true and 0 for false.
     */
    public void updateCollectState(ChannelModel channelModel) {
        Completable.create(emitter -> {
            channelDao.updateCollect(channelModel.getName(), channelModel.isCollect() ? 1 : 0);
        }).compose(RxSchedulers.applyBackgroundSchedulers()).subscribe();
    }

    /**
     * Like updateCollectState, but for a whole list, inside one background task and in list order.
     */
    public void updateCollectStates(List<ChannelModel> channelModels) {
        Completable.create(emitter -> {
            for(ChannelModel model : channelModels) {
                channelDao.updateCollect(model.getName(), model.isCollect() ? 1 : 0);
            }
        }).compose(RxSchedulers.applyBackgroundSchedulers()).subscribe();
    }

    /** The history lists a channel once by name, so its play time is written to every row of that name. */
    public void updatePlayTimes(List<ChannelModel> channelModels) {
        Completable.create(emitter -> {
            for (ChannelModel model : channelModels) {
                channelDao.updateLastPlayTime(model.getName(), model.getLastPlayTime());
            }
        }).compose(RxSchedulers.applyBackgroundSchedulers()).subscribe();
    }

    /**
     * distinct by name keeps the first row of each name in the order the DAO returns them, so a
     * channel stored under several numbers appears once.
     */
    public Single<List<ChannelModel>> getCollectedChannelNames() {
        return channelDao.getCollected()
                .toObservable()
                .flatMap(Observable::fromIterable)
                .distinct(ChannelModel::getName)
                .toList()
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Applies the same name de-duplication as getCollectedChannelNames to the play history rows.
     */
    public Single<List<ChannelModel>> getPlayedChannelNames() {
        return channelDao.getPlayHistory()
                .toObservable()
                .flatMap(Observable::fromIterable)
                .distinct(ChannelModel::getName)
                .toList()
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Fire-and-forget insert of all given models in one DAO call; the caller cannot observe its
     * completion or failure.
     */
    public void replaceChannels(List<ChannelModel> channelModels) {
        Completable.create(emitter -> {
            channelDao.insert(channelModels.toArray(new ChannelModel[0]));
        }).compose(RxSchedulers.applyBackgroundSchedulers()).subscribe();
    }

    public void saveChannel(ChannelModel channelModel) {
        Completable.create(emitter -> {
            channelDao.insert(channelModel);
        }).compose(RxSchedulers.applyBackgroundSchedulers()).subscribe();
    }

    public Single<List<ChannelModel>> searchChannelsByKeyword(String keyword) {
        return channelDao.searchByKeyword(keyword)
                .compose(RxSchedulers.applySchedulers());
    }
}
