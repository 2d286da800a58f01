/*
 * Subscription callback that watches AVTransport events, finds the TransportState in LastChange,
 * and broadcasts an action named after it.
 */
package com.tordavio.dropscreen.service.callback;

import android.content.Context;
import android.content.Intent;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.meta.Service;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Follows a renderer's AVTransport events and sends its transport state as the broadcast
 * com.tordavio.dropscreen.action.playing, paused_playback, stopped or transitioning.
 */
public class HlsService extends SubscriptionCallback {
    /**
     * Only these four states match; any other state value produces no broadcast.
     */
    private static final Pattern TRANSPORT_STATE =
            Pattern.compile("<TransportState val=\"(PLAYING|PAUSED_PLAYBACK|STOPPED|TRANSITIONING)\"");
    private final Context context;

    public HlsService(Service service, Context context) {
        super(service);
        this.context = context;
    }

    @Override
    protected void eventReceived(GENASubscription subscription) {
        // The state comes inside the LastChange XML, e.g. <TransportState val="PLAYING"/>.
        Matcher state = TRANSPORT_STATE.matcher(String.valueOf(subscription.getCurrentValues().get("LastChange")));
        if (state.find()) {
            // Lower-cases with Locale.US so the action name does not depend on the device's
            // locale; for example, PAUSED_PLAYBACK becomes
            // com.tordavio.dropscreen.action.paused_playback.
            context.sendBroadcast(new Intent("com.tordavio.dropscreen.action." + state.group(1).toLowerCase(Locale.US)));
        }
    }
}
