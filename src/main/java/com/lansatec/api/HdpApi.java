/*
 * Declares what the channel and playback code asks of the plug-in: the order of a channel's
 * sources, the real address and headers for one, cast and time-shift addresses, and programme
 * guides. Because the lookup can be null, each caller checks the result before using it.
 */
package com.lansatec.api;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * The plug-in that turns channel sources into playable addresses and gives programme lists. It is
 * downloaded code, found through ServiceLocator.getService(HdpApi.class), which gives null while no
 * plug-in is present.
 */
public interface HdpApi {

    /** JSON list of {num, url}: channel numbers and the pictures to show for them. */
    String getPicMappging();

    /** Stops an address resolution still running. */
    void stopResolveUrl();

    /** The channel's play sources, in the order to try them. */
    List<String> parseChannelSourceList(int num, List<String> urls);

    /**
     * Takes the channel number together with one source URL, as the other per-source calls do.
     */
    boolean isShopChannel(int num, String url);

    /** The address to play for a source, with the request headers it needs. */
    Pair<String, Map<String, String>> getOriginalUrl(int num, String url);

    /** The address a cast device is given for the source at index. */
    String getDropScreenUrl(List<String> urls, int num, int index);

    /** The address of the recording at a position (seconds) of the channel's playback. */
    Pair<String, Map<String, String>> getPlaybackUrl(int num, String playback, long position);

    /**
     * Takes the same channel number, playback string and position in seconds as getPlaybackUrl.
     */
    boolean hasNextTimeShiftOnCompletion(int num, String playback, long position);

    /** The programmes of a day (yyyyMMdd): start time in seconds and title. */
    List<Pair<Long, String>> getChannelEpgWithTimeList(String epgId, String date);

    /** The title of the programme on now. */
    String getCurrentEpg(String epgId);
}
