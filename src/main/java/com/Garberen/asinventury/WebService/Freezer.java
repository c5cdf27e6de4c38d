/*
 * Represents one freezer record exchanged with the SOAP service: its id, partner, idSW, inventory
 * number, SAP number, plate number, label and idTOF. The constructor copies whichever of the eight
 * named properties a received SoapObject carries into the public fields. getProperty,
 * getPropertyCount and getPropertyInfo then present the same eight values to ksoap2 under fixed
 * indexes 0 to 7, and these three methods must agree with each other and with the SOAP names used
 * in the constructor.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Freezer implements KvmSerializable {
    public int id;
    public int idPartner;
    public int idSW;
    public String inventoryNumber;
    public String sAPNumber;
    public String plateNumber;
    public int idLabel;
    public int idTOF;
    
    public Freezer()
    {
    }
    
    /**
     * A null soapObject, or any property that is absent or null, leaves the matching field at 0 or
     * null. Each value is taken either from a SoapPrimitive's text or, when it already has the
     * Java type, by a cast.
     */
    public Freezer(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        Object obj;
        if (soapObject.hasProperty("id"))
        {
        	obj = soapObject.getProperty("id");
            if (obj!= null)
            {
                // The exact class match means only SoapPrimitive itself takes this branch; other
                // objects go to the instanceof check.
                if(obj.getClass().equals(SoapPrimitive.class))
                {
                	SoapPrimitive j =(SoapPrimitive) obj;
                	// Parsing text such as "42" gives 42, while non-numeric text throws a
                	// NumberFormatException out of the constructor and no Freezer is built.
                	id = Integer.parseInt(j.toString());
                }
                else if (obj instanceof Number)
                {
                	id = (Integer)obj;
                }
            }
        }
        
        if (soapObject.hasProperty("idPartner"))
        {
        	obj = soapObject.getProperty("idPartner");
            if (obj!= null)
            {
                if(obj.getClass().equals(SoapPrimitive.class))
                {
                	SoapPrimitive j =(SoapPrimitive) obj;
                    idPartner = Integer.parseInt(j.toString());
                }
                else if (obj instanceof Number)
                {
                	idPartner = (Integer)obj;
                }
            }
        }
        
        if (soapObject.hasProperty("idSW"))
        {
        	obj = soapObject.getProperty("idSW");
            if (obj!= null)
            {
                if(obj.getClass().equals(SoapPrimitive.class))
                {
                	SoapPrimitive j =(SoapPrimitive) obj;
                	idSW = Integer.parseInt(j.toString());
                }
                else if (obj instanceof Number)
                {
                	idSW = (Integer)obj;
                }
            }
        }
        
        if (soapObject.hasProperty("inventoryNumber"))
        {
        	obj = soapObject.getProperty("inventoryNumber");
            if (obj!= null)
            {
                if(obj.getClass().equals(SoapPrimitive.class))
                {
                	SoapPrimitive j =(SoapPrimitive) obj;
                	inventoryNumber = j.toString();
                }
                else if (obj instanceof String)
                {
                	inventoryNumber = (String)obj;
                }
            }
        }
        
        // The SOAP element is SAPNumber with a capital S, but the field is sAPNumber;
        // getPropertyInfo index 4 uses the same capitalised name.
        if (soapObject.hasProperty("SAPNumber"))
        {
        	obj = soapObject.getProperty("SAPNumber");
            if (obj!= null)
            {
                if(obj.getClass().equals(SoapPrimitive.class))
                {
                	SoapPrimitive j =(SoapPrimitive) obj;
                	sAPNumber = j.toString();
                }
                else if (obj instanceof String)
                {
                	sAPNumber = (String)obj;
                }
            }
        }
        
        // String properties are stored as the text received, with no trimming or checks.
        if (soapObject.hasProperty("plateNumber"))
        {
        	obj = soapObject.getProperty("plateNumber");
            if (obj!= null)
            {
                if(obj.getClass().equals(SoapPrimitive.class))
                {
                	SoapPrimitive j =(SoapPrimitive) obj;
                	plateNumber = j.toString();
                }
                else if (obj instanceof String)
                {
                	plateNumber = (String)obj;
                }
            }
        }
        
        if (soapObject.hasProperty("idLabel"))
        {
        	obj = soapObject.getProperty("idLabel");
            if (obj!= null)
            {
                if(obj.getClass().equals(SoapPrimitive.class))
                {
                	SoapPrimitive j =(SoapPrimitive) obj;
                	idLabel = Integer.parseInt(j.toString());
                }
                else if (obj instanceof Number)
                {
                	idLabel = (Integer)obj;
                }
            }
        }
        
        // idTOF is the last property read and is index 7 in the accessors below.
        if (soapObject.hasProperty("idTOF"))
        {
        	obj = soapObject.getProperty("idTOF");
            if (obj!= null)
            {
                if(obj.getClass().equals(SoapPrimitive.class))
                {
                	SoapPrimitive j =(SoapPrimitive) obj;
                	idTOF = Integer.parseInt(j.toString());
                }
                else if (obj instanceof Number)
                {
                	idTOF = (Integer)obj;
                }
            }
        }
    }
    
    @Override
	public Object getProperty(int arg0) {
    	Object result=null;
        switch(arg0){
        case 0:
            result = id;
            break;
        case 1:
            result = idPartner;
            break;
        case 2:
            result = idSW;
            break;
        case 3:
            result = inventoryNumber;
            break;
        case 4:
            result = sAPNumber;
            break;
        case 5:
            result = plateNumber;
            break;
        case 6:
            result = idLabel;
            break;
        case 7:
            result = idTOF;
            break;
        }
        return result;
    }
    
    @Override
	public int getPropertyCount() {
        return 8;
    }
    
    @Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "id";
            break;
        case 1:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "idPartner";
            break;
        case 2:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "idSW";
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "inventoryNumber";
            break;
        case 4:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SAPNumber";
            break;
        case 5:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "plateNumber";
            break;
        case 6:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "idLabel";
            break;
        case 7:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "idTOF";
            break;
        }
    }

    @Override
	public void setProperty(int index, Object arg1) {
    }
}
