/*
 * Holds six values read from a SOAP response: two integer ids, two flags, an error code and a
 * message. It exposes them to the ksoap2 serializer by index. The constructor copies each present
 * property into its field by wire name. getProperty, getPropertyInfo and getPropertyCount describe
 * the same six fields in declaration order, index 0 to 5.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PartnerUpdateUploadReport implements KvmSerializable {
/**
 * Serializer index 0; the remaining fields follow in declaration order up to errorMessage at index
 * 5.
 */
public int idPDA;
public int idServer;
public boolean alreadyUploaded;
/**
 * Read as its own property; the constructor does not derive it from alreadyUploaded or change that
 * field based on it.
 */
public boolean isAlreadyUploadedNull;
public int errorCode;
public String errorMessage;
public PartnerUpdateUploadReport() {}
public PartnerUpdateUploadReport(SoapObject soapObject)
{
// With no source object every field keeps its default of 0, false or null.
if (soapObject == null)
return;
if (soapObject.hasProperty("idPDA"))
{
Object obj = soapObject.getProperty("idPDA");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
idPDA = Integer.parseInt(primitive.toString());	}
else if (obj!= null && obj instanceof Number){
idPDA = (Integer) obj; }
}
if (soapObject.hasProperty("idServer"))
{
Object obj = soapObject.getProperty("idServer");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
idServer = Integer.parseInt(primitive.toString());	}
else if (obj!= null && obj instanceof Number){
idServer = (Integer) obj; }
}
if (soapObject.hasProperty("alreadyUploaded"))
{
Object obj = soapObject.getProperty("alreadyUploaded");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
// Boolean.parseBoolean yields true only for the text "true" in any letter case, so "1" or "yes"
// gives false rather than an error.
alreadyUploaded = Boolean.parseBoolean(primitive.toString());	}
else if (obj!= null && obj instanceof Boolean){
// A value already converted to Boolean is unboxed directly.
alreadyUploaded = (Boolean) obj; }
}
if (soapObject.hasProperty("isAlreadyUploadedNull"))
{
Object obj = soapObject.getProperty("isAlreadyUploadedNull");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
isAlreadyUploadedNull = Boolean.parseBoolean(primitive.toString());	}
else if (obj!= null && obj instanceof Boolean){
isAlreadyUploadedNull = (Boolean) obj; }
}
if (soapObject.hasProperty("errorCode"))
{
Object obj = soapObject.getProperty("errorCode");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
// Non-numeric text here throws NumberFormatException and abandons the rest of the constructor, so
// errorMessage, which comes after it, stays unread.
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
}
@Override
public Object getProperty(int arg0)
{
Object result = null;
switch(arg0){
case 0: {
result = idPDA;
break;
    }
case 1: {
result = idServer;
break;
    }
case 2: {
result = alreadyUploaded;
break;
    }
case 3: {
result = isAlreadyUploadedNull;
break;
    }
case 4: {
result = errorCode;
break;
    }
case 5: {
result = errorMessage;
break;
    }
}
return result;
}
@Override
public int getPropertyCount()
{
// Kept in step with the six cases in getProperty and getPropertyInfo.
return 6;
}
@Override
public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
{
switch(index){
case 0:
{
info.type = PropertyInfo.INTEGER_CLASS;
info.name = "idPDA";
break;
    }
case 1:
{
info.type = PropertyInfo.INTEGER_CLASS;
info.name = "idServer";
break;
    }
case 2:
{
info.type = PropertyInfo.BOOLEAN_CLASS;
info.name = "alreadyUploaded";
break;
    }
case 3:
{
info.type = PropertyInfo.BOOLEAN_CLASS;
info.name = "isAlreadyUploadedNull";
break;
    }
case 4:
{
info.type = PropertyInfo.INTEGER_CLASS;
info.name = "errorCode";
break;
    }
case 5:
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "errorMessage";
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
