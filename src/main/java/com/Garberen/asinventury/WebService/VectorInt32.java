/*
 * Reads a list of integers from the children of a ksoap2 SoapObject and lets ksoap2 write it back
 * as one integer element per item. The constructor converts each child in order. The
 * KvmSerializable getters expose the list by position with a fixed element name and integer type.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * List of ints exchanged with the web service; each item is an element named "int".
 */
public class VectorInt32 extends Vector<Integer> implements KvmSerializable {

    public VectorInt32()
    {
    }

    public VectorInt32(SoapObject soapObject)
    {
        // A null element gives an empty list.
        if (soapObject == null)
            return;
        for (int i = 0; i < soapObject.getPropertyCount(); i++)
        {
            Object obj = soapObject.getProperty(i);
            // SoapPrimitive text "42" becomes 42, and non-numeric text throws
            // NumberFormatException. Null children and SoapObject children are skipped.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                add(Integer.parseInt(obj.toString()));
            else if (obj instanceof Number)
                add((Integer) obj);
        }
    }

    @Override
    public Object getProperty(int index) {
        // Returns the boxed Integer stored at that position. An index at or past size() throws.
        return get(index);
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.name = "int";
        // Same name and type for every index, since every item is an int.
        info.type = PropertyInfo.INTEGER_CLASS;
    }

    @Override
    public void setProperty(int index, Object arg1) {
    }
}
