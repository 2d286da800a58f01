// Stand-in for Cling's org.fourthline.cling.model.types.ServiceType: a service type URN, equal by
// value.
package org.fourthline.cling.model.types;

public class ServiceType {
    private final String urn;

    public ServiceType(String namespace, String type, int version) {
        // Unlike Cling's ServiceType, toString here does not give this URN.
        urn = "urn:" + namespace + ":service:" + type + ":" + version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceType && urn.equals(((ServiceType) o).urn);
    }

    @Override
    public int hashCode() {
        return urn.hashCode();
    }
}
