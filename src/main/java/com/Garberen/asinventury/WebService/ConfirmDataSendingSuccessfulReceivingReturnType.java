/*
 * Holds the four result values of a SOAP call and maps between ksoap2 property objects and plain
 * fields. The constructor copies values out of a received SoapObject, and getProperty,
 * getPropertyCount and getPropertyInfo describe the same four values by index (0
 * synchronizationCompleted, 1 errorCode, 2 errorMessage, 3 returnValue) so ksoap2 can serialize
 * the object.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ConfirmDataSendingSuccessfulReceivingReturnType implements KvmSerializable {
    public boolean synchronizationCompleted;
    public int errorCode;
    public String errorMessage;
    public boolean returnValueField;
    
    public ConfirmDataSendingSuccessfulReceivingReturnType()
    {
    }
    
    /**
     * Each property is read only when it is present and not null. A SoapPrimitive is parsed from
     * its text, a value already of the right Java type is cast, and in every other case the field
     * keeps its default of false, 0 or null. A null soapObject leaves every field at its default.
     */
    public ConfirmDataSendingSuccessfulReceivingReturnType(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        Object obj;
        if (soapObject.hasProperty("synchronizationCompleted"))
        {
        	obj = soapObject.getProperty("synchronizationCompleted");
            if (obj!= null)
            {
                // getClass().equals matches SoapPrimitive exactly, so a subclass of it goes on to
                // the typed check below.
                if(obj.getClass().equals(SoapPrimitive.class))
                {
                	SoapPrimitive j =(SoapPrimitive) obj;
                    // Boolean.parseBoolean returns true only for the text true in any letter case;
                    // "1" or "yes" give false.
                    synchronizationCompleted = Boolean.parseBoolean(j.toString());
                }
                else if (obj instanceof Boolean)
                {
                	synchronizationCompleted = (Boolean)obj;
                }
            }
        }
        
        if (soapObject.hasProperty("errorCode"))
        {
        	obj = soapObject.getProperty("errorCode");
            if (obj!= null)
            {
                if(obj.getClass().equals(SoapPrimitive.class))
                {
                	SoapPrimitive j =(SoapPrimitive) obj;
                    // Integer.parseInt throws NumberFormatException for text such as "abc", and
                    // that exception leaves the constructor.
                    errorCode = Integer.parseInt(j.toString());
                }
                else if (obj instanceof Number)
                {
                	errorCode = (Integer)obj;
                }
            }
        }
        
        if (soapObject.hasProperty("errorMessage"))
        {
        	obj = soapObject.getProperty("errorMessage");
            if (obj!= null)
            {
                if(obj.getClass().equals(SoapPrimitive.class))
                {
                	SoapPrimitive j =(SoapPrimitive) obj;
                    errorMessage = j.toString();
                }
                else if (obj instanceof String)
                {
                	errorMessage = (String)obj;
                }
            }
        }
        
        // The SOAP name is returnValue while the field is returnValueField; getPropertyInfo index
        // 3 uses the same SOAP name.
        if (soapObject.hasProperty("returnValue"))
        {
        	obj = soapObject.getProperty("returnValue");
            if (obj!= null)
            {
                if(obj.getClass().equals(SoapPrimitive.class))
                {
                	SoapPrimitive j =(SoapPrimitive) obj;
                    returnValueField = Boolean.parseBoolean(j.toString());
                }
                else if (obj instanceof Boolean)
                {
                	returnValueField = (Boolean)obj;
                }
            }
        }
    }
    
    @Override
	public Object getProperty(int arg0) {
    	Object result=null;
        switch(arg0){
        case 0:
            result = synchronizationCompleted;
            break;
        case 1:
            result = errorCode;
            break;
        case 2:
            result = errorMessage;
            break;
        case 3:
            result = returnValueField;
            break;
        }
        return result;
    }
    
    @Override
	public int getPropertyCount() {
        return 4;
    }
    
    @Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "synchronizationCompleted";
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
