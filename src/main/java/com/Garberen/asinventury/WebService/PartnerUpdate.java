/*
 * Carries one partner record between the device and a SOAP service through the ksoap2
 * KvmSerializable contract. The SoapObject constructor copies each named property it finds into a
 * public field. getProperty, getPropertyInfo and getPropertyCount let the ksoap2 serializer walk
 * the same eleven fields by index when the object is written out. Index, wire name and type must
 * stay aligned across those three methods. setProperty leaves the object unchanged, so incoming
 * data is only read through the constructor.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PartnerUpdate implements KvmSerializable {
/**
 * Declaration order matches serializer indexes 0 to 10, with idUpdateInPDA at index 0 and notes at
 * index 10.
 */
public int idUpdateInPDA;
public int idPartner;
public String firm;
public String street;
public String city;
public String zip;
public String regNum;
public String contactPerson;
public String telephone;
public String email;
public String notes;
public PartnerUpdate() {}
/**
 * Each property is looked up by its wire name and copied only if present. A property that is
 * absent or null, or whose value is neither a SoapPrimitive nor the expected Java type, leaves the
 * field at its default of 0 or null.
 */
public PartnerUpdate(SoapObject soapObject)
{
// A null source yields the same all-default object as the no-argument constructor.
if (soapObject == null)
return;
if (soapObject.hasProperty("idUpdateInPDA"))
{
Object obj = soapObject.getProperty("idUpdateInPDA");
// The exact-class test means a subclass of SoapPrimitive does not take this branch.
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
idUpdateInPDA = Integer.parseInt(primitive.toString());	}
else if (obj!= null && obj instanceof Number){
// Covers values already converted to Java objects instead of being left as SoapPrimitive text.
idUpdateInPDA = (Integer) obj; }
}
if (soapObject.hasProperty("idPartner"))
{
Object obj = soapObject.getProperty("idPartner");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
idPartner = Integer.parseInt(primitive.toString());	}
else if (obj!= null && obj instanceof Number){
idPartner = (Integer) obj; }
}
if (soapObject.hasProperty("firm"))
{
Object obj = soapObject.getProperty("firm");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
// String fields take the primitive's text unchanged, with no trimming or parsing.
firm = primitive.toString();	}
else if (obj!= null && obj instanceof String){
firm = (String) obj; }
}
if (soapObject.hasProperty("street"))
{
Object obj = soapObject.getProperty("street");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
street = primitive.toString();	}
else if (obj!= null && obj instanceof String){
street = (String) obj; }
}
if (soapObject.hasProperty("city"))
{
Object obj = soapObject.getProperty("city");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
city = primitive.toString();	}
else if (obj!= null && obj instanceof String){
city = (String) obj; }
}
if (soapObject.hasProperty("zip"))
{
Object obj = soapObject.getProperty("zip");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
zip = primitive.toString();	}
else if (obj!= null && obj instanceof String){
zip = (String) obj; }
}
if (soapObject.hasProperty("regNum"))
{
Object obj = soapObject.getProperty("regNum");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
regNum = primitive.toString();	}
else if (obj!= null && obj instanceof String){
regNum = (String) obj; }
}
if (soapObject.hasProperty("contactPerson"))
{
Object obj = soapObject.getProperty("contactPerson");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
contactPerson = primitive.toString();	}
else if (obj!= null && obj instanceof String){
contactPerson = (String) obj; }
}
if (soapObject.hasProperty("telephone"))
{
Object obj = soapObject.getProperty("telephone");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
telephone = primitive.toString();	}
else if (obj!= null && obj instanceof String){
telephone = (String) obj; }
}
if (soapObject.hasProperty("email"))
{
Object obj = soapObject.getProperty("email");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
email = primitive.toString();	}
else if (obj!= null && obj instanceof String){
email = (String) obj; }
}
if (soapObject.hasProperty("notes"))
{
Object obj = soapObject.getProperty("notes");
if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
SoapPrimitive primitive =(SoapPrimitive) obj;
notes = primitive.toString();	}
else if (obj!= null && obj instanceof String){
notes = (String) obj; }
}
}
@Override
public Object getProperty(int arg0)
{
Object result = null;
switch(arg0){
case 0: {
result = idUpdateInPDA;
break;
    }
case 1: {
result = idPartner;
break;
    }
case 2: {
result = firm;
break;
    }
case 3: {
result = street;
break;
    }
case 4: {
result = city;
break;
    }
case 5: {
result = zip;
break;
    }
case 6: {
result = regNum;
break;
    }
case 7: {
result = contactPerson;
break;
    }
case 8: {
result = telephone;
break;
    }
case 9: {
result = email;
break;
    }
case 10: {
result = notes;
break;
    }
}
return result;
}
@Override
public int getPropertyCount()
{
// Must equal the number of cases handled in getProperty and getPropertyInfo, since the serializer
// asks for indexes 0 through this count minus one.
return 11;
}
@Override
public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
{
switch(index){
case 0:
{
info.type = PropertyInfo.INTEGER_CLASS;
info.name = "idUpdateInPDA";
break;
    }
case 1:
{
info.type = PropertyInfo.INTEGER_CLASS;
info.name = "idPartner";
break;
    }
case 2:
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "firm";
break;
    }
case 3:
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "street";
break;
    }
case 4:
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "city";
break;
    }
case 5:
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "zip";
break;
    }
case 6:
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "regNum";
break;
    }
case 7:
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "contactPerson";
break;
    }
case 8:
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "telephone";
break;
    }
case 9:
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "email";
break;
    }
case 10:
{
info.type = PropertyInfo.STRING_CLASS;
info.name = "notes";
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
