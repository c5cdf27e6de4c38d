/*
 * Builds a list of Subwarehouse items from the children of a ksoap2 SoapObject and exposes it to
 * ksoap2 for serialization. Each child SoapObject is converted in reply order by the Subwarehouse
 * constructor. The KvmSerializable getters read the list by position and describe every item with
 * the same name and class.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * List of Subwarehouse exchanged with the web service; each item is an element named "Subwarehouse".
 */
public class VectorSubwarehouse extends Vector<Subwarehouse> implements KvmSerializable {

    public VectorSubwarehouse()
    {
    }

    public VectorSubwarehouse(SoapObject soapObject)
    {
        // A null element yields an empty list instead of an exception.
        if (soapObject == null)
            return;
        for (int i = 0; i < soapObject.getPropertyCount(); i++)
        {
            Object obj = soapObject.getProperty(i);
            // Primitive or null children are skipped, so the list may hold fewer items than the
            // element has children.
            if (obj instanceof SoapObject)
                add(new Subwarehouse((SoapObject) obj));
        }
    }

    @Override
    public Object getProperty(int index) {
        return get(index);
    }

    @Override
    public int getPropertyCount() {
        // Reflects size(), so ksoap2 only requests indices that get can serve.
        return size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.name = "Subwarehouse";
        info.type = Subwarehouse.class;
    }

    @Override
    public void setProperty(int index, Object arg1) {
    }
}
