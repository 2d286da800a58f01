// Stand-in for the downloaded plug-in that implements com.lansatec.api.HdpApi (the real one is
// downloaded code that cannot be had).
//
// How it is loaded: the update config lists the plug-in file plugins/hdpapi.plugin of the stub
// server; ChannelRepository.downloadPlugins saves it into the app's plugins folder. That file names
// this class as the implementation of com.lansatec.api.HdpApi; ServiceLocator.getService(HdpApi)
// reads it and makes this class through the app's class loader. Before the download there is no
// plug-in and getService gives null.
//
// What it does: sources and addresses come back as given (nothing decoded), with no extra headers.
// Programme lists are read over HTTP from http://epg.example/epg/<epgId>.json (the stub server's
// data/epg/): a day's programmes as [{"time":"HH:mm","title":...}], which stand for any date asked.
package com.hdplive.plugin;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lansatec.api.HdpApi;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HdpApiPlugin implements HdpApi {

    private final OkHttpClient client = new OkHttpClient();

    private static class Programme {
        String time;
        String title;
    }

    @Override
    public String getPicMappging() {
        return "[]";
    }

    @Override
    public void stopResolveUrl() {
    }

    @Override
    public List<String> parseChannelSourceList(int num, List<String> urls) {
        return urls;
    }

    @Override
    public boolean isShopChannel(int num, String url) {
        return false;
    }

    @Override
    public Pair<String, Map<String, String>> getOriginalUrl(int num, String url) {
        return new Pair<>(url, Collections.emptyMap());
    }

    @Override
    public String getDropScreenUrl(List<String> urls, int num, int index) {
        return urls.get(index % urls.size());
    }

    @Override
    public Pair<String, Map<String, String>> getPlaybackUrl(int num, String playback, long position) {
        return new Pair<>(playback, Collections.emptyMap());
    }

    @Override
    public boolean hasNextTimeShiftOnCompletion(int num, String playback, long position) {
        return false;
    }

    @Override
    public List<Pair<Long, String>> getChannelEpgWithTimeList(String epgId, String date) {
        List<Pair<Long, String>> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH:mm", Locale.US);
        for (Programme programme : readProgrammes(epgId)) {
            try {
                list.add(new Pair<>(format.parse(date + programme.time).getTime() / 1000, programme.title));
            } catch (ParseException e) {
                // an entry without a readable time is left out
            }
        }
        return list;
    }

    @Override
    public String getCurrentEpg(String epgId) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String current = "";
        for (Pair<Long, String> programme : getChannelEpgWithTimeList(epgId, today)) {
            if (programme.first * 1000 <= System.currentTimeMillis()) {
                current = programme.second;
            }
        }
        return current;
    }

    private List<Programme> readProgrammes(String epgId) {
        Request request = new Request.Builder().url("http://epg.example/epg/" + epgId + ".json").build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                return new Gson().fromJson(response.body().string(), new TypeToken<List<Programme>>() {}.getType());
            }
        } catch (IOException e) {
            // no programme list to be had
        }
        return Collections.emptyList();
    }
}
