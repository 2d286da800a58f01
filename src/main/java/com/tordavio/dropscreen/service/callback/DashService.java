/*
 * Subscription callback that watches RenderingControl events, pulls the volume number out of the
 * LastChange value, and sends it as a broadcast through the given context.
 */
package com.tordavio.dropscreen.service.callback;

import android.content.Context;
import android.content.Intent;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.meta.Service;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Follows a renderer's RenderingControl events and sends its volume as the broadcast
 * com.tordavio.dropscreen.action.volume_callback with the int extra
 * com.tordavio.dropscreen.action.extra_volume.
 */
public class DashService extends SubscriptionCallback {
    /**
     * Allows other attributes before val; for example, <Volume channel="Master" val="30"/>
     * captures 30.
     */
    private static final Pattern VOLUME = Pattern.compile("<Volume\\s[^>]*val=\"(\\d+)\"");
    private final Context context;

    public DashService(Service service, Context context) {
        super(service);
        this.context = context;
    }

    @Override
    protected void eventReceived(GENASubscription subscription) {
        // The volume comes inside the LastChange XML, e.g. <Volume val="30"/>.
        Matcher volume = VOLUME.matcher(String.valueOf(subscription.getCurrentValues().get("LastChange")));
        // Only the first Volume element counts. String.valueOf turns a missing LastChange into the
        // text null, which matches nothing, so no broadcast is sent.
        if (volume.find()) {
            Intent intent = new Intent("com.tordavio.dropscreen.action.volume_callback");
            intent.putExtra("com.tordavio.dropscreen.action.extra_volume", Integer.parseInt(volume.group(1)));
            context.sendBroadcast(intent);
        }
    }
}
