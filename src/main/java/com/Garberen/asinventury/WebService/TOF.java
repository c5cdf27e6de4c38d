/*
 * Holds one record made of an id, a type name, three integer dimensions, an idAFTOF value and an
 * order number. It is read from a SoapObject by element name and exposed to ksoap2 as slots 0 to
 * 6. The constructor handles each element on its own, so a reply may omit any of them and the rest
 * still load. getPropertyCount, getPropertyInfo and getProperty must keep the same seven-slot
 * order; reordering one without the others pairs values with the wrong element names.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Type of freezer record sent by the web service.
 * Property indices must stay in the same order in getProperty and getPropertyInfo.
 */
public class TOF implements KvmSerializable {
    public int id;
    public String typeName;
    public int height;
    public int length;
    public int width;
    public int idAFTOF;
    public int orderNo;

    public TOF()
    {
    }

    public TOF(SoapObject soapObject)
    {
        // A null reply leaves the defaults.
        if (soapObject == null)
            return;
        Object obj;
        // Each block first checks hasProperty, so an absent element leaves its int at 0 and
        // typeName at null.
        if (soapObject.hasProperty("id"))
        {
            obj = soapObject.getProperty("id");
            // Only an exact SoapPrimitive is parsed, so "120" gives 120. Text such as "12.5", or a
            // value above 2147483647, throws NumberFormatException out of the constructor.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                id = Integer.parseInt(obj.toString());
            else if (obj instanceof Number)
                id = (Integer) obj;
        }
        if (soapObject.hasProperty("typeName"))
        {
            obj = soapObject.getProperty("typeName");
            // A nil element reaches neither branch, so typeName stays null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                typeName = obj.toString();
            else if (obj instanceof String)
                typeName = (String) obj;
        }
        if (soapObject.hasProperty("height"))
        {
            obj = soapObject.getProperty("height");
            // height, length and width are stored as given, with no range check, so a negative
            // value is kept.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                height = Integer.parseInt(obj.toString());
            else if (obj instanceof Number)
                height = (Integer) obj;
        }
        if (soapObject.hasProperty("length"))
        {
            obj = soapObject.getProperty("length");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                length = Integer.parseInt(obj.toString());
            else if (obj instanceof Number)
                length = (Integer) obj;
        }
        if (soapObject.hasProperty("width"))
        {
            obj = soapObject.getProperty("width");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                width = Integer.parseInt(obj.toString());
            else if (obj instanceof Number)
                width = (Integer) obj;
        }
        if (soapObject.hasProperty("idAFTOF"))
        {
            obj = soapObject.getProperty("idAFTOF");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                idAFTOF = Integer.parseInt(obj.toString());
            else if (obj instanceof Number)
                idAFTOF = (Integer) obj;
        }
        if (soapObject.hasProperty("orderNo"))
        {
            obj = soapObject.getProperty("orderNo");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                orderNo = Integer.parseInt(obj.toString());
            else if (obj instanceof Number)
                orderNo = (Integer) obj;
        }
    }

    @Override
    public Object getProperty(int index) {
        // The slot order here (id, typeName, height, length, width, idAFTOF, orderNo) must match
        // getPropertyInfo case by case.
        switch (index) {
            case 0:
                return id;
            case 1:
                return typeName;
            case 2:
                return height;
            case 3:
                return length;
            case 4:
                return width;
            case 5:
                return idAFTOF;
            case 6:
                return orderNo;
        }
        // Any index outside 0 to 6 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // ksoap2 serializes indexes from 0 up to this count minus one, so adding a field means
        // raising this count and adding a case to both switches.
        return 7;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "id";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "typeName";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "height";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "length";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "width";
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "idAFTOF";
                break;
            case 6:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "orderNo";
                break;
        }
    }

    /**
     * Leaves the fields unchanged. Values come only from the SoapObject constructor or from direct
     * assignment.
     */
    @Override
    public void setProperty(int index, Object arg1) {
    }
}
