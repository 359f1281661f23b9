/*
 * Stand-in for the ksoap2 library: a SOAP element with named properties, in their order. A
 * property is the text of a leaf element, or a SoapObject for an element with children.
 */
package org.ksoap2.serialization;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<Map.Entry<String, Object>> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.add(new AbstractMap.SimpleEntry<>(name, value));
        return this;
    }

    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    public List<Map.Entry<String, Object>> properties() {
        return properties;
    }
}
