// Stand-in for the ksoap2-android library (served by no registry reachable here): an XML element
// without child elements, read as its text.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.name = name;
        this.value = value == null ? "" : value;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return value;
    }
}
