/*
 * Carries a picture's file name, MIME type and one int id between a ksoap2 SoapObject and Java
 * fields, and the object can also go through Java object serialization. The SoapObject constructor
 * reads the capitalized wire names FileName, MimeType and IdSDCinPDA. getPropertyCount,
 * getProperty and getPropertyInfo expose the same three values under indexes 0 to 2 for writing.
 */
package com.Garberen.asinventury.WebService;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FreezerPictureInfo implements  KvmSerializable, Serializable {
    public String fileName;
    public String mimeType;
    public int         idSDCinPDA;

    public FreezerPictureInfo()
    {}

    public FreezerPictureInfo(SoapObject so)
    {
        // A null response leaves fileName and mimeType null and idSDCinPDA 0.
        if (so == null)
            return;

        // The String and Number branches need no null check, since instanceof is false for null
        // and the field simply stays unset.
        if (so.hasProperty("FileName")){
            Object j = so.getProperty("FileName");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 = (SoapPrimitive) j;

                fileName = j2.toString();

            }
            else if (j instanceof String){

                fileName = (String)j;
            }
        }

        if (so.hasProperty("MimeType")){
            Object j = so.getProperty("MimeType");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 = (SoapPrimitive) j;

                mimeType = j2.toString();

            }
            else if (j instanceof String){

                mimeType = (String)j;
            }
        }

        if (so.hasProperty("IdSDCinPDA")){
            Object j = so.getProperty("IdSDCinPDA");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 = (SoapPrimitive) j;

                // Text that is not a decimal int throws NumberFormatException out of the
                // constructor; "7" gives 7.
                idSDCinPDA = Integer.parseInt(j2.toString());

            }
            else if (j instanceof Number){

                idSDCinPDA = (Integer)j;
            }
        }

    }


    /**
     * Names must match the constructor's lookups, including case. An index above 2 leaves info
     * unchanged.
     */
    @Override
    public void getPropertyInfo(int property, Hashtable arg1, PropertyInfo info) {
        switch(property){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "FileName";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "MimeType";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "IdSDCinPDA";
                break;
        }
    }

    /**
     * Arguments are dropped; fields change only through the constructor or direct assignment.
     */
    @Override
    public void setProperty(int arg0, Object arg1) {

    }

    /**
     * Must equal the three cases handled by getProperty and getPropertyInfo.
     */
    @Override
    public int getPropertyCount() {
        return 3;
    }

    /**
     * idSDCinPDA comes back boxed, and indexes outside 0 to 2 return null.
     */
    @Override
    public Object getProperty(int property) {
        switch(property)
        {
            case 0:
                return fileName;
            case 1:
                return mimeType;
            case 2:
                return idSDCinPDA;
        }
        return null;
    }



}
