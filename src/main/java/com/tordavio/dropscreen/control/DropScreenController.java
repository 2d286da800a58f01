/*
 * Sends AVTransport and RenderingControl actions to whichever renderer ServiceKeys marks as
 * selected, using the control point that ManagerHolder returns. Each public action first looks up
 * the service and checks that a control point is bound, and if either is missing it reports
 * failure to the callback at once. Otherwise it executes a cling action whose success or failure
 * handler ends in done or failed. The URL form of play chains two actions: SetAVTransportURI, then
 * the plain play once that succeeds.
 */
package com.tordavio.dropscreen.control;

import android.text.TextUtils;
import android.util.Log;

import com.tordavio.dropscreen.control.callback.OperationCallback;
import com.tordavio.dropscreen.device.DropScreenDevice;
import com.tordavio.dropscreen.service.device.ServiceKeys;
import com.tordavio.dropscreen.util.ManagerHolder;
import com.tordavio.dropscreen.util.ObjectUtils;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.support.avtransport.callback.Pause;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume;

/**
 * Drives the selected renderer through the UPnP control point: send a URL and play, play, pause,
 * stop, volume. The state is 1 playing, 2 paused, 3 stopped; it starts stopped, so the first play
 * sends the URL, and follows each action the renderer carries out (the player screen also sets it
 * from the renderer's status broadcasts). A failed action leaves it as it was.
 */
public class DropScreenController {
    private static final String TAG = DropScreenController.class.getSimpleName();
    /**
     * Only done and setState write this; setVolume hands the current value back to done, so a
     * volume change never alters it.
     */
    private int state = 3;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Gives the renderer the URL (with the title in its metadata), then plays it.
     */
    public void play(String url, String title, OperationCallback callback) {
        Service service = findService(ServiceKeys.AV_TRANSPORT);
        if (unreachable(service, callback)) {
            return;
        }
        // The state changes only after both steps succeed, and the callback is called exactly
        // once. If setting the URL fails, failed reports it and Play is never sent. Otherwise the
        // chained play reports its own outcome.
        ManagerHolder.getManager().execute(new SetAVTransportURI(service, url, metadata(url, title)) {
            @Override
            public void success(ActionInvocation invocation) {
                // Calls the one-argument play, which looks up the service and control point again
                // rather than reusing this service.
                play(callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                failed(callback, defaultMsg);
            }
        });
    }

    public void play(OperationCallback callback) {
        Service service = findService(ServiceKeys.AV_TRANSPORT);
        if (unreachable(service, callback)) {
            return;
        }
        ManagerHolder.getManager().execute(new Play(service) {
            @Override
            public void success(ActionInvocation invocation) {
                done(callback, 1);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                failed(callback, defaultMsg);
            }
        });
    }

    public void pause(OperationCallback callback) {
        Service service = findService(ServiceKeys.AV_TRANSPORT);
        if (unreachable(service, callback)) {
            return;
        }
        ManagerHolder.getManager().execute(new Pause(service) {
            @Override
            public void success(ActionInvocation invocation) {
                done(callback, 2);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                failed(callback, defaultMsg);
            }
        });
    }

    public void stop(OperationCallback callback) {
        Service service = findService(ServiceKeys.AV_TRANSPORT);
        if (unreachable(service, callback)) {
            return;
        }
        ManagerHolder.getManager().execute(new Stop(service) {
            @Override
            public void success(ActionInvocation invocation) {
                done(callback, 3);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                failed(callback, defaultMsg);
            }
        });
    }

    /**
     * @param percentage volume from 0 to 100
     */
    public void setVolume(int percentage, OperationCallback callback) {
        Service service = findService(ServiceKeys.RENDERING_CONTROL);
        if (unreachable(service, callback)) {
            return;
        }
        // The percentage goes to SetVolume unchanged; nothing here keeps it within 0 to 100.
        ManagerHolder.getManager().execute(new SetVolume(service, percentage) {
            @Override
            public void success(ActionInvocation invocation) {
                // Passing the current state makes done only notify, leaving the state as it was.
                done(callback, state);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                failed(callback, defaultMsg);
            }
        });
    }

    /**
     * The cast assumes the selection holds a DropScreenDevice; a null selection passes through as
     * null.
     */
    private DropScreenDevice selected() {
        return (DropScreenDevice) ServiceKeys.getInstance().getSelected();
    }

    private Service findService(ServiceType type) {
        DropScreenDevice device = selected();
        // Returns null when nothing is selected, and cling's findService also gives null when the
        // renderer has no service of that type; unreachable turns both cases into a failure.
        return ObjectUtils.isNull(device) ? null : device.getDevice().findService(type);
    }

    /**
     * With no selected renderer service or no bound control point, reports the failure.
     */
    private boolean unreachable(Service service, OperationCallback callback) {
        // Both checks are needed: a found service is no use without a bound control point to
        // execute on, for example after ServiceKeys.destroy has cleared the service.
        if (ObjectUtils.isNotNull(service) && ObjectUtils.isNotNull(ManagerHolder.getManager())) {
            return false;
        }
        // The callback still receives the selection, which is null when nothing is selected.
        callback.onFailure(selected());
        return true;
    }

    private void done(OperationCallback callback, int newState) {
        // The state is set before onSuccess, so a callback reading getState sees the new value.
        state = newState;
        callback.onSuccess(selected());
    }

    private void failed(OperationCallback callback, String message) {
        // The cling message goes only to the log; the callback receives just the device.
        Log.e(TAG, message);
        callback.onFailure(selected());
    }

    /**
     * DIDL-Lite item metadata that names the title for the renderer.
     */
    private static String metadata(String url, String title) {
        // Title and URL are HTML-encoded so characters such as & or < cannot break the XML; the
        // title Tom & Jerry is sent as Tom &amp; Jerry. The item always declares a video fetched
        // over HTTP GET.
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"1\" parentID=\"0\" restricted=\"1\"><dc:title>" + TextUtils.htmlEncode(title) + "</dc:title>"
                + "<upnp:class>object.item.videoItem</upnp:class><res protocolInfo=\"http-get:*:video/*:*\">"
                + TextUtils.htmlEncode(url) + "</res></item></DIDL-Lite>";
    }
}
