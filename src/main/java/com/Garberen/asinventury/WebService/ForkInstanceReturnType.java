/*
 * Holds the result of a SOAP call that returns a new instance GUID, together with an error code,
 * an error message and a boolean return value. The constructor fills the fields from a received
 * SoapObject, and the three index-based methods expose them to ksoap2 in the fixed order
 * instanceGuidNew, errorCode, errorMessage, returnValue.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ForkInstanceReturnType implements KvmSerializable {
    public String instanceGuidNew;
    public int errorCode;
    public String errorMessage;
    public boolean returnValueField;
    
    public ForkInstanceReturnType()
    {
    }
    
    /**
     * Properties that are missing or null leave their field at its default. A SoapPrimitive is
     * converted from its text, and an already typed value is cast.
     */
    public ForkInstanceReturnType(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        Object obj;
        if (soapObject.hasProperty("instanceGuidNew"))
        {
        	obj = soapObject.getProperty("instanceGuidNew");
            if (obj!= null)
            {
                if(obj.getClass().equals(SoapPrimitive.class))
                {
                	SoapPrimitive j =(SoapPrimitive) obj;
                    // The GUID is kept as the text the server sent; its format is not checked
                    // here.
                    instanceGuidNew = j.toString();
                }
                else if (obj instanceof String)
                {
                	instanceGuidNew = (String)obj;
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
                	// Non-numeric text makes Integer.parseInt throw a NumberFormatException out of
                	// the constructor; "7" gives 7.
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
        
        if (soapObject.hasProperty("returnValue"))
        {
        	obj = soapObject.getProperty("returnValue");
            if (obj!= null)
            {
                if(obj.getClass().equals(SoapPrimitive.class))
                {
                	SoapPrimitive j =(SoapPrimitive) obj;
                	// Only the text true, in any letter case, gives true; any other text gives
                	// false.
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
            result = instanceGuidNew;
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
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "instanceGuidNew";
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
