/*
 * Converts one release description between a ksoap2 reply and an outgoing request. The SoapObject
 * constructor reads each known property by name and turns SoapPrimitive text into String, int or
 * boolean. The KvmSerializable methods expose the same five fields by index, so ksoap2 can write
 * them as the info parameter. A property missing from the reply keeps its Java default: null, 0 or
 * false.
 */
package com.Garberen.asinventury.AppCenter;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Latest release of an app in a branch, as returned by GetUpdateInfoV1 and sent back to
 * GetAppLastestRevisionV1 to fetch that release. Property indices must stay in the same order in
 * getProperty and getPropertyInfo.
 */
public class UpdateInfoV1 implements KvmSerializable {
    public String appName;
    public String branch;
    public String platform;
    public int latestRevision;
    public boolean criticalUpdate;

    public UpdateInfoV1()
    {
    }

    public UpdateInfoV1(SoapObject soapObject)
    {
        // A null reply leaves the defaults.
        if (soapObject == null)
            return;
        // One holder is reused for each property below; every block assigns it before reading it.
        Object obj;
        if (soapObject.hasProperty("appName"))
        {
            obj = soapObject.getProperty("appName");
            // The class is matched exactly, so only a plain SoapPrimitive is read through its
            // text; a raw String is taken as is, and any other type leaves the field unchanged.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                appName = obj.toString();
            else if (obj instanceof String)
                appName = (String) obj;
        }
        if (soapObject.hasProperty("branch"))
        {
            obj = soapObject.getProperty("branch");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                branch = obj.toString();
            else if (obj instanceof String)
                branch = (String) obj;
        }
        if (soapObject.hasProperty("platform"))
        {
            obj = soapObject.getProperty("platform");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                platform = obj.toString();
            else if (obj instanceof String)
                platform = (String) obj;
        }
        if (soapObject.hasProperty("latestRevision"))
        {
            obj = soapObject.getProperty("latestRevision");
            // Integer.parseInt throws NumberFormatException on text such as "" or "12a", and that
            // exception leaves the constructor.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                latestRevision = Integer.parseInt(obj.toString());
            else if (obj instanceof Number)
                latestRevision = (Integer) obj;
        }
        if (soapObject.hasProperty("criticalUpdate"))
        {
            obj = soapObject.getProperty("criticalUpdate");
            // Boolean.parseBoolean gives true only for "true" in any case, so "1" or "yes" gives
            // false.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                criticalUpdate = Boolean.parseBoolean(obj.toString());
            else if (obj instanceof Boolean)
                criticalUpdate = (Boolean) obj;
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return appName;
            case 1:
                return branch;
            case 2:
                return platform;
            case 3:
                return latestRevision;
            case 4:
                return criticalUpdate;
        }
        // Any index outside 0..4 gives null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases handled in getProperty and getPropertyInfo.
        return 5;
    }

    /**
     * The Hashtable argument is not used, and an index outside 0..4 leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "appName";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "branch";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "platform";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "latestRevision";
                break;
            case 4:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "criticalUpdate";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object arg1) {
    }
}
