// Stand-in for Cling's org.fourthline.cling.model.gena.GENASubscription: the values of one event
// (for a renderer, "LastChange" with its XML).
package org.fourthline.cling.model.gena;

import java.util.Map;

public class GENASubscription {
    private final Map<String, Object> currentValues;

    public GENASubscription(Map<String, Object> currentValues) {
        this.currentValues = currentValues;
    }

    /**
     * These are plain values; Cling maps each name to a StateVariableValue.
     */
    public Map<String, Object> getCurrentValues() {
        return currentValues;
    }
}
