/*
 * Builds a list of StocktakingDataCollection items from the children of a ksoap2 SoapObject and
 * lets ksoap2 write the list back item by item. The constructor passes each child SoapObject, in
 * order, to the StocktakingDataCollection constructor. The KvmSerializable getters present the
 * list positionally, with one shared name and class.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * List of StocktakingDataCollection exchanged with the web service; each item is an element named "StocktakingDataCollection".
 */
public class VectorStocktakingDataCollection extends Vector<StocktakingDataCollection> implements KvmSerializable {

    public VectorStocktakingDataCollection()
    {
    }

    public VectorStocktakingDataCollection(SoapObject soapObject)
    {
        // A null element gives an empty list.
        if (soapObject == null)
            return;
        for (int i = 0; i < soapObject.getPropertyCount(); i++)
        {
            Object obj = soapObject.getProperty(i);
            // Only SoapObject children become collections. A primitive child is dropped, so three
            // children with one primitive give two collections.
            if (obj instanceof SoapObject)
                add(new StocktakingDataCollection((SoapObject) obj));
        }
    }

    @Override
    public Object getProperty(int index) {
        // Vector.get throws ArrayIndexOutOfBoundsException for an index at or past size().
        return get(index);
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.name = "StocktakingDataCollection";
        // The index is not consulted; every element is written under this name and class.
        info.type = StocktakingDataCollection.class;
    }

    @Override
    public void setProperty(int index, Object arg1) {
    }
}
