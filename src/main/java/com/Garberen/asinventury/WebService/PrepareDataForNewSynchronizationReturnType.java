/*
 * Holds an integer id, a timestamp kept as text, an error code and message, and a boolean result
 * read from a SOAP response. It exposes them to the ksoap2 serializer by index. The constructor
 * maps wire names to fields, and the three indexed methods describe the same five fields in
 * declaration order, index 0 to 4.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PrepareDataForNewSynchronizationReturnType implements KvmSerializable {
/**
 * Read and written under the wire name PISId, with a capital P, unlike the field name.
 */
public int pISId;
/**
 * Kept as the raw text of the response; no date parsing is done here, so its format is whatever
 * the service sends.
 */
public String pISTimeStamp;
public int errorCode;
public String errorMessage;
public boolean returnValueField;
public PrepareDataForNewSynchronizationReturnType() {}
public PrepareDataForNewSynchronizationReturnType(SoapObject soapObject)
{
// A null source leaves every field at its default.
if (soapObject == null)
return;
if (soapObject.hasProperty("PISId"))
{
Object obj = soapObject.getProperty("PISId");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
pISId = Integer.parseInt(primitive.toString());	}
else if (obj!= null && obj instanceof Number){
pISId = (Integer) obj; }
}
if (soapObject.hasProperty("PISTimeStamp"))
{
Object obj = soapObject.getProperty("PISTimeStamp");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
pISTimeStamp = primitive.toString();	}
else if (obj!= null && obj instanceof String){
pISTimeStamp = (String) obj; }
}
if (soapObject.hasProperty("errorCode"))
{
Object obj = soapObject.getProperty("errorCode");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
errorCode = Integer.parseInt(primitive.toString());	}
else if (obj!= null && obj instanceof Number){
errorCode = (Integer) obj; }
}
if (soapObject.hasProperty("errorMessage"))
{
Object obj = soapObject.getProperty("errorMessage");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
errorMessage = primitive.toString();	}
else if (obj!= null && obj instanceof String){
errorMessage = (String) obj; }
}
if (soapObject.hasProperty("returnValue"))
{
Object obj = soapObject.getProperty("returnValue");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
// Boolean.parseBoolean turns any text other than "true", ignoring case, into false.
returnValueField = Boolean.parseBoolean(primitive.toString());	}
else if (obj!= null && obj instanceof Boolean){
returnValueField = (Boolean) obj; }
}
}
@Override
public Object getProperty(int arg0)
{
Object result = null;
switch(arg0){
case 0: {
result = pISId;
break;
    }
case 1: {
result = pISTimeStamp;
break;
    }
case 2: {
result = errorCode;
break;
    }
case 3: {
result = errorMessage;
break;
    }
case 4: {
result = returnValueField;
break;
    }
}
return result;
}
@Override
public int getPropertyCount()
{
// Must equal the five cases in getProperty and getPropertyInfo.
return 5;
}
@Override
public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
{
switch(index){
case 0:
{
info.type = PropertyInfo.INTEGER_CLASS;
// Must match the name the constructor looks up, or this field is written under a name the
// constructor will not read.
info.name = "PISId";
break;
    }
case 1:
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "PISTimeStamp";
break;
    }
case 2:
{
info.type = PropertyInfo.INTEGER_CLASS;
info.name = "errorCode";
break;
    }
case 3:
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "errorMessage";
break;
    }
case 4:
{
info.type = PropertyInfo.BOOLEAN_CLASS;
info.name = "returnValue";
break;
    }
}
}
@Override
public void setProperty(int arg0, Object arg1)
{
// Setting properties through the serializer is not supported.
}
}
