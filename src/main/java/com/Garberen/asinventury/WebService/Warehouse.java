/*
 * Carries one warehouse's id, firm and codeRequired between a SOAP reply and ksoap2 serialization.
 * The SoapObject constructor reads each field by name. A field that is missing, or whose value has
 * neither accepted form, keeps its Java default: 0 or null. getProperty and getPropertyInfo then
 * present the three fields in the fixed order 0 id, 1 firm, 2 codeRequired, and getPropertyCount
 * reports that count.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Warehouse record sent by the web service.
 * Property indices must stay in the same order in getProperty and getPropertyInfo.
 */
public class Warehouse implements KvmSerializable {
    public int id;
    public String firm;
    public int codeRequired;

    public Warehouse()
    {
    }

    public Warehouse(SoapObject soapObject)
    {
        // A null reply leaves the defaults.
        if (soapObject == null)
            return;
        Object obj;
        // A value comes either as SoapPrimitive text, which is parsed, or as an already boxed
        // object. For example, the text "12" gives 12, while text that is not an integer makes
        // Integer.parseInt throw NumberFormatException. The class test is exact, so a subclass of
        // SoapPrimitive does not count as text.
        if (soapObject.hasProperty("id"))
        {
            obj = soapObject.getProperty("id");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                id = Integer.parseInt(obj.toString());
            else if (obj instanceof Number)
                id = (Integer) obj;
        }
        if (soapObject.hasProperty("firm"))
        {
            obj = soapObject.getProperty("firm");
            // For firm, the primitive's text is used as it is, with no trimming.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                firm = obj.toString();
            else if (obj instanceof String)
                firm = (String) obj;
        }
        if (soapObject.hasProperty("codeRequired"))
        {
            obj = soapObject.getProperty("codeRequired");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                codeRequired = Integer.parseInt(obj.toString());
            else if (obj instanceof Number)
                codeRequired = (Integer) obj;
        }
    }

    @Override
    public Object getProperty(int index) {
        // An index outside 0..2 falls through and returns null.
        switch (index) {
            case 0:
                return id;
            case 1:
                return firm;
            case 2:
                return codeRequired;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // This count must equal the number of cases handled in getProperty and getPropertyInfo.
        return 3;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // An index outside 0..2 leaves info unchanged.
        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "id";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "firm";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "codeRequired";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object arg1) {
    }
}
