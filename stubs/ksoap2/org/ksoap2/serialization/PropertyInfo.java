// Stand-in for the ksoap2-android library (served by no registry reachable here): name and type
// of one property of a KvmSerializable.
package org.ksoap2.serialization;

@SuppressWarnings("rawtypes")
public class PropertyInfo {
    public static final Class OBJECT_CLASS = Object.class, STRING_CLASS = String.class, INTEGER_CLASS = Integer.class,
            LONG_CLASS = Long.class, BOOLEAN_CLASS = Boolean.class;
    public static final Class VECTOR_CLASS = java.util.Vector.class;

    public String name;
    public Object type;
}
