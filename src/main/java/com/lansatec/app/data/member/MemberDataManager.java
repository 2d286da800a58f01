/*
 * Talks to the member service over OkHttp. call runs one request and parses the body with Gson
 * into the requested type; post sends a JSON body and keeps only the reply's msg; the public
 * methods build on those two. Sync joins the cloud data with ChannelRepository's favourites and
 * PlayerPreferences, and each direction is gated by the AppPreferences sync switches. Nothing runs
 * until a subscriber subscribes.
 */
package com.lansatec.app.data.member;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.entity.MemberConfigModel;
import com.lansatec.app.model.entity.MemberModel;
import com.lansatec.app.model.entity.MemberPointModel;
import com.lansatec.app.model.entity.PointConfModel;
import com.lansatec.app.model.entity.PointShopModel;
import com.lansatec.app.utils.RxSchedulers;
import com.tordavio.player.PlayerPreferences;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The member service: QR login and its state, member info and points, the points configuration,
 * shop and exchange, and the cloud copy of the favourites and personal settings. Every call gives
 * its answer on the main thread.
 */
public class MemberDataManager {

    /**
     * Ends with a slash, so paths are given without a leading one.
     */
    private static final String HOST = "http://member.example/member/";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client;
    private final Gson gson;
    private final ChannelRepository repository;
    private final AppPreferences settings;
    /**
     * Built here from the context rather than injected; it holds the player settings that
     * personal-setting sync reads and writes.
     */
    private final PlayerPreferences player;

    public MemberDataManager(OkHttpClient client, Gson gson, ChannelRepository repository,
                             AppPreferences settings, Context context) {
        this.client = client;
        this.gson = gson;
        this.repository = repository;
        this.settings = settings;
        this.player = new PlayerPreferences(context);
    }

    /**
     * Deferred: fromCallable runs the blocking execute only on subscription, on the threads
     * RxSchedulers.ioMainThread sets. A non-2xx status, a network error or a parse failure becomes
     * the Single's error.
     */
    private <T> Single<T> call(String path, RequestBody post, Type type) {
        return Single.fromCallable(() -> {
            Request.Builder request = new Request.Builder().url(HOST + path);
            // With no body the request stays a GET; a body makes it a POST.
            if (post != null) {
                request.post(post);
            }
            // try-with-resources closes the response, and its body with it, on every path,
            // including the thrown IOException.
            try (Response response = client.newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("member service: " + response.code() + " " + path);
                }
                // The whole body is read as one string. An empty body makes Gson give null, and a
                // null result ends the Single with an error, since RxJava rejects null values.
                return gson.<T>fromJson(response.body().string(), type);
            }
        }).compose(RxSchedulers.ioMainThread());
    }

    /**
     * Used for writes: Gson serializes the body object, and the reply must carry a string msg. A
     * missing msg makes get return null, so getAsString throws and the Single fails.
     */
    private Single<String> post(String path, Object body) {
        return this.<JsonObject>call(path, RequestBody.create(JSON, gson.toJson(body)), JsonObject.class)
                .map(answer -> answer.get("msg").getAsString());
    }

    /** The content of the login QR code, which a phone scans to sign this device in. */
    public Single<String> getLoginQrCode() {
        // Expects a reply object with a string qrCode field.
        return this.<JsonObject>call("login/qrcode.json", null, JsonObject.class)
                .map(answer -> answer.get("qrCode").getAsString());
    }

    /** Asks every second whether the code was scanned; gives true once the service says logged in. */
    public Single<Boolean> checkLoginState() {
        // interval fires at once and then every second. concatMapSingle waits for one state
        // request to finish before starting the next, so requests never overlap. firstOrError
        // stops polling on the first true: replies false, false, true give true after about two
        // seconds. A failed request ends the whole Single with that error, and disposing stops the
        // polling.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .concatMapSingle(tick -> this.<JsonObject>call("login/state.json", null, JsonObject.class))
                .map(answer -> answer.get("login").getAsBoolean())
                .filter(loggedIn -> loggedIn)
                .firstOrError();
    }

    public Single<MemberModel> getMemberInfo() {
        return call("info.json", null, MemberModel.class);
    }

    public Single<MemberPointModel> getMemberPoint() {
        return call("point.json", null, MemberPointModel.class);
    }

    /** Task categories and rules. */
    public Single<PointConfModel> getPointConf() {
        return call("point_conf.json", null, PointConfModel.class);
    }

    public Single<List<PointShopModel>> getPointShops() {
        // The TypeToken keeps the element type, so Gson builds PointShopModel items rather than
        // maps.
        return call("shop.json", null, new TypeToken<List<PointShopModel>>() {
        }.getType());
    }

    /** Exchanges points for the item; gives the service's message. */
    public Single<String> exchangePointItem(PointShopModel item) {
        JsonObject body = new JsonObject();
        // Only the item's id is sent.
        body.addProperty("id", item.getId());
        return post("exchange.json", body);
    }

    /** What the cloud holds of this member's data. */
    public Single<MemberConfigModel> getCloudData() {
        return call("cloud.json", null, MemberConfigModel.class);
    }

    /** Puts the cloud's favourites and personal settings into the app, each as its sync switch allows. */
    public Single<MemberConfigModel> syncCloudData() {
        // Runs after call's thread switch, so the repository and player writes happen on the
        // delivery thread before the subscriber receives the model.
        return getCloudData().doOnSuccess(cloud -> {
            if (settings.isSyncCollect() && !TextUtils.isEmpty(cloud.getChannelCollect())) {
                // Each cloud favourite becomes a bare ChannelModel with only a name and collect
                // set to true, so the name alone identifies the channel to the repository.
                List<ChannelModel> collected = new ArrayList<>();
                // channelCollect holds a JSON array of names, the same form upload writes; for
                // example ["A","B"] gives two models.
                for (String name : gson.<List<String>>fromJson(cloud.getChannelCollect(),
                        new TypeToken<List<String>>() {
                        }.getType())) {
                    ChannelModel channel = new ChannelModel();
                    channel.setName(name);
                    channel.setCollect(true);
                    collected.add(channel);
                }
                repository.updateCollectStates(collected);
            }
            if (settings.isSyncPersonalSetting() && !TextUtils.isEmpty(cloud.getConfig())) {
                // All three keys must be present with these types. A missing one throws and fails
                // the Single, and any setting written before it stays changed.
                JsonObject personal = gson.fromJson(cloud.getConfig(), JsonObject.class);
                player.setMediaCodec(personal.get("mediaCodec").getAsInt());
                player.setTimeout(personal.get("timeout").getAsInt());
                player.setMobileNetworkHintEnabled(personal.get("mobileNetworkHint").getAsBoolean());
            }
        });
    }

    /** Sends the favourites and personal settings whose sync switch is on to the cloud; gives its message. */
    public Single<String> upload() {
        // The sync switches are read when the names arrive, not when upload is called.
        return repository.getCollectedChannelNames().flatMap(channels -> {
            MemberConfigModel cloud = new MemberConfigModel();
            // A switch that is off leaves that field null in the body, which a default Gson leaves
            // out.
            if (settings.isSyncCollect()) {
                List<String> names = new ArrayList<>();
                for (ChannelModel channel : channels) {
                    names.add(channel.getName());
                }
                // Written as JSON array text inside the JSON body, the form that syncCloudData
                // parses.
                cloud.setChannelCollect(gson.toJson(names));
            }
            if (settings.isSyncPersonalSetting()) {
                JsonObject personal = new JsonObject();
                personal.addProperty("mediaCodec", player.getMediaCodec());
                personal.addProperty("timeout", player.getTimeout());
                personal.addProperty("mobileNetworkHint", player.isMobileNetworkHintEnabled());
                // Uses the same three keys that syncCloudData reads back.
                cloud.setConfig(gson.toJson(personal));
            }
            return post("cloud/upload.json", cloud);
        });
    }
}
