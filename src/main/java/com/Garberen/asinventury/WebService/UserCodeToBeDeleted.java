/*
 * Carries only the user id and warehouse id to or from the SOAP service through ksoap2. It mirrors
 * the first two fields of UserCode: the SoapObject constructor reads them by name, and
 * getPropertyCount, getProperty and getPropertyInfo expose them as indices 0 and 1, which must
 * stay in step.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UserCodeToBeDeleted implements KvmSerializable {
    public int idUser;
	public int idWarehouse;
	
public  UserCodeToBeDeleted()
{
	
}

/**
 * A null object or an absent property leaves that field at 0; SoapPrimitive text is parsed with
 * parseInt, which throws on non-numeric text.
 */
public UserCodeToBeDeleted(SoapObject so) {
	
	Object obj;
	  if (so == null)
	        return;

	    if (so.hasProperty("idUser")) {
	        obj = so.getProperty("idUser");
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
	
}

public Object getProperty(int arg0) {
    // The int fields are boxed into Integer; any index other than 0 or 1 returns null.
    Integer result = null;

    switch (arg0) {
    case 0:
        result = this.idUser;
        break;
    case 1:
        result = this.idWarehouse;
        break;
    default:
        break;
    }

    return result;
}

public int getPropertyCount() {
    return 2;
}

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
   
    default:
        break;
    }

}

public void setProperty(int arg0, Object arg1) {
  
	
}

}
