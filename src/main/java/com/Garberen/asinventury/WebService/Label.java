/*
 * Maps a label record, made of an int id, a name and two further int ids, between a ksoap2
 * SoapObject and Java fields. The constructor reads each value by its wire name. getPropertyCount,
 * getProperty and getPropertyInfo expose the same four values in the order id, labelName, idLG,
 * idAFL, so ksoap2 can write them back out.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Label implements KvmSerializable {
    public int id;
    public String labelName;
    public int         idLG;
    public int         idAFL;

    public Label()
    {};

    public Label(SoapObject so)
    {
        // With a null response every int stays 0 and labelName stays null.
        if (so == null)
            return;

        // A missing property keeps its default. A SoapPrimitive is parsed from its text, so "17"
        // gives 17, while non-numeric text throws NumberFormatException out of the constructor.
        if (so.hasProperty("id")){
            Object j = so.getProperty("id");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                id = Integer.parseInt(j2.toString());

            }
            else if (j != null && j instanceof Number){

                // A value already decoded as a Number is cast to Integer and unboxed.
                id = (Integer)j;
            }
        }

        if (so.hasProperty("labelName")) {
            Object j = so.getProperty("labelName");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                labelName = j2.toString();

            }
            else if (j!= null && j instanceof String){

                labelName = (String)j;
            }
        }

        if (so.hasProperty("idLG")){
            Object j = so.getProperty("idLG");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                idLG = Integer.parseInt(j2.toString());

            }
            else if (j!= null && j instanceof Number){

                idLG = (Integer)j;
            }
        }

        if (so.hasProperty("idAFL")){
            Object j = so.getProperty("idAFL");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                idAFL = Integer.parseInt(j2.toString());

            }
            else if (j!= null && j instanceof Number){

                idAFL = (Integer)j;
            }
        }

    }

    /**
     * Ints are returned boxed; any index other than 0 to 3 gives null.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                return id;
            case 1:
                return labelName;
            case 2:
                return idLG;
            case 3:
                return idAFL;
        }
        return null;
    }

    /**
     * Must match the four indexes handled here and in getPropertyInfo.
     */
    @Override
    public int getPropertyCount() {
        return 4;
    }

    /**
     * Arguments are ignored; fields change only through the constructor or direct assignment.
     */
    @Override
    public void setProperty(int arg0, Object arg1) {

    }

    /**
     * Wire names here must equal those the constructor reads; an unknown index leaves info as it
     * was.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        switch(propertyIndex){
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "id";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "labelName";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "idLG";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "idAFL";
                break;
            default:break;
        }
    }

}
