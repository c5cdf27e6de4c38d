/*
 * Carries a user id, warehouse id, username and code between the app and a SOAP service through
 * ksoap2. The SoapObject constructor reads each field from a response by name. getPropertyCount,
 * getProperty and getPropertyInfo describe the same four fields by index so ksoap2 can write them
 * into a request, and all three must agree on indices 0 to 3.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UserCode implements KvmSerializable {
    public int idUser;
	public int idWarehouse;
	public String username;
	public String code;

public  UserCode()
{

    
}

/**
 * Fills the fields from a response object; a null object or a missing property leaves that field
 * at its default, 0 or null.
 */
public UserCode(SoapObject so)
{
	Object obj;
    if (so == null)
        return;

    if (so.hasProperty("idUser")) {
        obj = so.getProperty("idUser");
        // Text values arrive as SoapPrimitive and are parsed, so a value such as "12" becomes 12;
        // non-numeric text makes parseInt throw NumberFormatException.
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j = (SoapPrimitive) obj;
            this.idUser = Integer.parseInt(j.toString());
        } else if (obj != null && obj instanceof  Number) {
            this.idUser = (int) obj;
        }
    }
    
    if (so.hasProperty("idWarehouse")) {
        obj = so.getProperty("idWarehouse");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j = (SoapPrimitive) obj;
            this.idWarehouse = Integer.parseInt(j.toString());
        } else if (obj != null && obj instanceof  Number) {
            this.idWarehouse = (int) obj;
        }
    }
    
    if (so.hasProperty("username")) {
        obj = so.getProperty("username");
        // A string value takes the primitive's text as it is.
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j = (SoapPrimitive) obj;
            this.username = j.toString();
        } else if (obj != null && obj instanceof  String) {
            this.username = obj.toString();
        }
    }
    
    if (so.hasProperty("code")) {
        obj = so.getProperty("code");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j = (SoapPrimitive) obj;
            this.code = j.toString();
        } else if (obj != null && obj instanceof  String) {
            this.code = obj.toString();
        }
    }
	
    
}

public Object getProperty(int arg0) {
    Object result = null;

    // The index order here must match getPropertyInfo; an index outside 0 to 3 yields null.
    switch (arg0) {
    case 0:
        result = this.idUser;
        break;
    case 1:
        result = this.idWarehouse;
        break;
    case 2:
        result = this.username;
        break;
    case 3:
        result = this.code;
        break;
    default:
        break;
    }

    return result;
}

public int getPropertyCount() {
    return 4;
}

/**
 * For an unknown index the info object is left unchanged.
 */
public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) {
    switch (arg0) {
    case 0:
        info.type = PropertyInfo.INTEGER_CLASS;
        info.name = "idUser";
        break;
    case 1:
        info.type = PropertyInfo.INTEGER_CLASS;
        info.name = "idWarehouse";
        break;
    case 2:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "username";
        break;
    case 3:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "code";
        break;
    default:
        break;
    }

}

public void setProperty(int arg0, Object arg1) {
  
	
}

}
