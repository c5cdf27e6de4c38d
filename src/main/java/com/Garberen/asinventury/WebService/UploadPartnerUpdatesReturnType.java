/*
 * Carries the per-item reports of a partner-update upload, together with an error code, a message
 * and an overall boolean result, all read once from a ksoap2 SoapObject reply. The constructor
 * looks up each value by its wire name. It converts SoapPrimitive text or an already typed value,
 * and otherwise keeps the field's default. VectorPartnerUpdateUploadReport builds the nested list
 * from the reports element. The KvmSerializable methods expose the same four values under indices
 * 0 to 3, so ksoap2 can write them back out.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Reply of A_UploadPartnerUpdates: one report per uploaded partner update. The wire name of
 * returnValueField is "returnValue".
 * Property indices must stay in the same order in getProperty and getPropertyInfo.
 */
public class UploadPartnerUpdatesReturnType implements KvmSerializable {
    /**
     * Starts as an empty list rather than null, so callers can iterate it even when the reply
     * carries no reports.
     */
    public VectorPartnerUpdateUploadReport reports = new VectorPartnerUpdateUploadReport();
    public int errorCode;
    public String errorMessage;
    public boolean returnValueField;

    public UploadPartnerUpdatesReturnType()
    {
    }

    public UploadPartnerUpdatesReturnType(SoapObject soapObject)
    {
        // A null reply leaves the defaults.
        if (soapObject == null)
            return;
        Object obj;
        // Only a SoapObject holds items; an empty list (a primitive with no text) or a missing one
        // leaves the default.
        obj = soapObject.getProperty("reports");
        if (obj instanceof SoapObject)
            reports = new VectorPartnerUpdateUploadReport((SoapObject) obj);
        if (soapObject.hasProperty("errorCode"))
        {
            obj = soapObject.getProperty("errorCode");
            // Text "12" parses to 12. Non-numeric text throws NumberFormatException from the
            // constructor.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                errorCode = Integer.parseInt(obj.toString());
            else if (obj instanceof Number)
                errorCode = (Integer) obj;
        }
        if (soapObject.hasProperty("errorMessage"))
        {
            obj = soapObject.getProperty("errorMessage");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                errorMessage = obj.toString();
            else if (obj instanceof String)
                errorMessage = (String) obj;
        }
        if (soapObject.hasProperty("returnValue"))
        {
            obj = soapObject.getProperty("returnValue");
            // Boolean.parseBoolean gives true only for "true" in any letter case. "1", "yes" and
            // "" all give false.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                returnValueField = Boolean.parseBoolean(obj.toString());
            else if (obj instanceof Boolean)
                returnValueField = (Boolean) obj;
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return reports;
            case 1:
                return errorCode;
            case 2:
                return errorMessage;
            case 3:
                // Autoboxed to Boolean, just as errorCode at index 1 is boxed to Integer.
                return returnValueField;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo. A larger count would
        // make getProperty return null for the extra index.
        return 4;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                // The list is itself KvmSerializable and supplies the element name used for each
                // item.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "reports";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "errorCode";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "errorMessage";
                break;
            case 3:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "returnValue";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object arg1) {
    }
}
