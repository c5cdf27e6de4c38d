package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Reply of the A_DataSending calls that update or add types of freezers. The wire name of returnValuesField
 * is "returnValues".
 * Property indices must stay in the same order in getProperty and getPropertyInfo.
 */
public class TOFsReturnType implements KvmSerializable {
    public VectorTOF returnValuesField = new VectorTOF();
    public int errorCode;
    public String errorMessage;

    public TOFsReturnType()
    {
    }

    public TOFsReturnType(SoapObject soapObject)
    {
        // A null reply leaves the defaults.
        if (soapObject == null)
            return;
        Object obj;
        // Only a SoapObject holds items; an empty list (a primitive with no text) or a missing one
        // leaves the default.
        obj = soapObject.getProperty("returnValues");
        if (obj instanceof SoapObject)
            returnValuesField = new VectorTOF((SoapObject) obj);
        if (soapObject.hasProperty("errorCode"))
        {
            obj = soapObject.getProperty("errorCode");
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
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return returnValuesField;
            case 1:
                return errorCode;
            case 2:
                return errorMessage;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "returnValues";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "errorCode";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "errorMessage";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object arg1) {
    }
}
