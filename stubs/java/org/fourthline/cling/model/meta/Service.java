// Stand-in for Cling's org.fourthline.cling.model.meta.Service. With no network it is also the
// renderer's side of the service: it keeps the state variables that the AVTransport actions
// (SetAVTransportURI, Play, Pause, Stop) and the RenderingControl action SetVolume change, and sends
// each change to its subscribers as a LastChange event, the current values first on subscribing.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.types.ServiceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

public class Service {
    private final ServiceType serviceType;
    private Device device;
    private final Map<String, Object> state = new LinkedHashMap<>();
    private final Map<Object, Consumer<Map<String, Object>>> subscribers = new LinkedHashMap<>();

    public Service(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Cling's Service has no invoke; there an action goes to the device over the network, while
     * here it changes this object's state directly.
     */
    public void invoke(ActionInvocation invocation) {
        switch (invocation.getActionName()) {
            case "SetAVTransportURI":
                state.put("AVTransportURI", invocation.getInput("CurrentURI"));
                state.put("AVTransportURIMetaData", invocation.getInput("CurrentURIMetaData"));
                change("TransportState", "STOPPED");
                break;
            case "Play":
                change("TransportState", "TRANSITIONING");
                change("TransportState", "PLAYING");
                break;
            case "Pause":
                change("TransportState", "PAUSED_PLAYBACK");
                break;
            case "Stop":
                change("TransportState", "STOPPED");
                break;
            case "SetVolume":
                change("Volume", invocation.getInput("DesiredVolume"));
                break;
            default:
                break;
        }
    }

    /**
     * Cling's Service has no subscribe; here the first event reaches the consumer on the caller's
     * thread before subscribe returns.
     */
    public void subscribe(Object subscriber, Consumer<Map<String, Object>> events) {
        subscribers.put(subscriber, events);
        events.accept(lastChange("TransportState", "Volume"));
    }

    public void unsubscribe(Object subscriber) {
        subscribers.remove(subscriber);
    }

    private void change(String name, Object value) {
        if (Objects.equals(state.put(name, value), value)) {
            return;
        }
        Map<String, Object> event = lastChange(name);
        for (Consumer<Map<String, Object>> subscriber : new ArrayList<>(subscribers.values())) {
            subscriber.accept(event);
        }
    }

    /** The LastChange XML of the named variables this service holds. */
    private Map<String, Object> lastChange(String... names) {
        StringBuilder xml = new StringBuilder("<Event><InstanceID val=\"0\">");
        for (String name : names) {
            if (state.containsKey(name)) {
                xml.append('<').append(name).append(" val=\"").append(state.get(name)).append("\"/>");
            }
        }
        return Collections.singletonMap("LastChange", xml.append("</InstanceID></Event>").toString());
    }
}
