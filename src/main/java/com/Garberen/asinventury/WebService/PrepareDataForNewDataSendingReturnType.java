/*
 * Holds an integer id, a pair of integer operation codes, an error code and message, and a boolean
 * result read from a SOAP response. It exposes them to the ksoap2 serializer by index. The
 * constructor reads each present property by wire name, and getProperty, getPropertyInfo and
 * getPropertyCount describe the same six fields in declaration order. The boolean travels under
 * the wire name returnValue, while the Java field is returnValueField.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PrepareDataForNewDataSendingReturnType implements KvmSerializable {
public int idPIDS;
public int lowestOperationCode;
public int highestOperationCode;
public int errorCode;
public String errorMessage;
/**
 * The wire name is returnValue, both in the constructor and at getPropertyInfo index 5; renaming
 * one without the other breaks the mapping.
 */
public boolean returnValueField;
public PrepareDataForNewDataSendingReturnType() {}
public PrepareDataForNewDataSendingReturnType(SoapObject soapObject)
{
// A null source leaves ids and codes at 0, errorMessage null and returnValueField false.
if (soapObject == null)
return;
if (soapObject.hasProperty("idPIDS"))
{
Object obj = soapObject.getProperty("idPIDS");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
// Properties are read in a fixed order, so a NumberFormatException from non-numeric text here
// leaves every later field at its default.
idPIDS = Integer.parseInt(primitive.toString());	}
else if (obj!= null && obj instanceof Number){
idPIDS = (Integer) obj; }
}
if (soapObject.hasProperty("lowestOperationCode"))
{
Object obj = soapObject.getProperty("lowestOperationCode");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
lowestOperationCode = Integer.parseInt(primitive.toString());	}
else if (obj!= null && obj instanceof Number){
lowestOperationCode = (Integer) obj; }
}
if (soapObject.hasProperty("highestOperationCode"))
{
Object obj = soapObject.getProperty("highestOperationCode");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
highestOperationCode = Integer.parseInt(primitive.toString());	}
else if (obj!= null && obj instanceof Number){
highestOperationCode = (Integer) obj; }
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
// Looked up as returnValue, not by the Java field name.
if (soapObject.hasProperty("returnValue"))
{
Object obj = soapObject.getProperty("returnValue");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
// Only the text "true" in any letter case sets true; any other text sets false.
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
result = idPIDS;
break;
    }
case 1: {
result = lowestOperationCode;
break;
    }
case 2: {
result = highestOperationCode;
break;
    }
case 3: {
result = errorCode;
break;
    }
case 4: {
result = errorMessage;
break;
    }
case 5: {
result = returnValueField;
break;
    }
}
return result;
}
@Override
public int getPropertyCount()
{
// Must match the six cases of getProperty and getPropertyInfo.
return 6;
}
@Override
public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
{
switch(index){
case 0:
{
info.type = PropertyInfo.INTEGER_CLASS;
info.name = "idPIDS";
break;
    }
case 1:
{
info.type = PropertyInfo.INTEGER_CLASS;
info.name = "lowestOperationCode";
break;
    }
case 2:
{
info.type = PropertyInfo.INTEGER_CLASS;
info.name = "highestOperationCode";
break;
    }
case 3:
{
info.type = PropertyInfo.INTEGER_CLASS;
info.name = "errorCode";
break;
    }
case 4:
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "errorMessage";
break;
    }
case 5:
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
