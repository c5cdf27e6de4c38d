/*
 * Maps one record of inventory, SAP and plate numbers, damage text and four int ids between a
 * ksoap2 SoapObject and Java fields. The SoapObject constructor reads each property by its wire
 * name. getPropertyCount, getProperty and getPropertyInfo give ksoap2 an indexed view of the same
 * eight values for writing them out. The index order 0 to 7 and the wire names must agree across
 * getProperty and getPropertyInfo, and the names must match those the constructor looks up, or a
 * value goes out under the wrong element.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FreezerInStocktakingDataCollection implements KvmSerializable {
    public String inventoryNumber;
    public String sAPNumber;
    public String plateNumber;
    public int idTOF;
    public int idLabel;
    public String damageDescription;
    public int idFreezerInfoLoadedFrom;
    public int idFreezerInPDA;

    /**
     * Leaves every String null and every int 0; the public fields are then set directly.
     */
    public FreezerInStocktakingDataCollection()
    {};

    public FreezerInStocktakingDataCollection(SoapObject so)
    {
        // A null response yields the same all-default object as the no-arg constructor.
        if (so == null)
            return;

        // Each property is optional: when it is absent or of an unexpected type, the field keeps
        // its default. The exact class test means a SoapPrimitive subclass skips the first branch
        // and falls through to the instanceof check.
        if (so.hasProperty("inventoryNumber")) {
            Object j = so.getProperty("inventoryNumber");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                inventoryNumber = j2.toString();

            }
            else if (j!= null && j instanceof String){

                inventoryNumber = (String)j;
            }
        }

        // The wire name is SAPNumber with a capital S, unlike the field; getPropertyInfo writes
        // the same spelling.
        if (so.hasProperty("SAPNumber")) {
            Object j = so.getProperty("SAPNumber");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                sAPNumber = j2.toString();

            }
            else if (j!= null && j instanceof String){

                sAPNumber = (String)j;
            }
        }

        if (so.hasProperty("plateNumber")) {
            Object j = so.getProperty("plateNumber");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                plateNumber = j2.toString();

            }
            else if (j!= null && j instanceof String){

                plateNumber = (String)j;
            }
        }

        if (so.hasProperty("idTOF")) {
            Object j = so.getProperty("idTOF");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                // Text that is not a decimal int, such as an empty value, makes parseInt throw
                // NumberFormatException out of the constructor, so no object is built; "42" gives
                // 42.
                idTOF = Integer.parseInt(j2.toString());

            }
            else if (j!= null && j instanceof Number){

                // A value already decoded as a Number is cast to Integer and unboxed.
                idTOF = (Integer)j;
            }
        }

        if (so.hasProperty("idLabel")) {
            Object j = so.getProperty("idLabel");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                idLabel = Integer.parseInt(j2.toString());

            }
            else if (j!= null && j instanceof Number){

                idLabel = (Integer)j;
            }
        }

        if (so.hasProperty("damageDescription")) {
            Object j = so.getProperty("damageDescription");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                damageDescription = j2.toString();

            }
            else if (j!= null && j instanceof String){

                damageDescription = (String)j;
            }
        }

        if (so.hasProperty("idFreezerInfoLoadedFrom")) {
            Object j = so.getProperty("idFreezerInfoLoadedFrom");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                idFreezerInfoLoadedFrom = Integer.parseInt(j2.toString());

            }
            else if (j!= null && j instanceof Number){

                idFreezerInfoLoadedFrom = (Integer)j;
            }
        }

        if (so.hasProperty("idFreezerInPDA")) {
            Object j = so.getProperty("idFreezerInPDA");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                idFreezerInPDA = Integer.parseInt(j2.toString());

            }
            else if (j!= null && j instanceof Number){

                idFreezerInPDA = (Integer)j;
            }
        }

    }



    /**
     * Indexes match getPropertyInfo: 0 to 2 are the three number strings, 3 and 4 the first two
     * ids, 5 the damage text, and 6 and 7 the last two ids. Int fields come back boxed, and any
     * other index returns null.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                return inventoryNumber;
            case 1:
                return sAPNumber;
            case 2:
                return plateNumber;
            case 3:
                return idTOF;
            case 4:
                return idLabel;
            case 5:
                return damageDescription;
            case 6:
                return idFreezerInfoLoadedFrom;
            case 7:
                return idFreezerInPDA;
        }
        return null;
    }

    /**
     * ksoap2 walks indexes from 0 up to this count minus one, so the count must equal the cases in
     * getProperty and getPropertyInfo; adding a field means updating all three.
     */
    @Override
    public int getPropertyCount() {
        return 8;
    }

    /**
     * Values passed here are dropped; fields change only through the SoapObject constructor or
     * direct assignment.
     */
    @Override
    public void setProperty(int arg0, Object arg1) {

    }

    /**
     * Fills in the wire name and type ksoap2 uses to write the value that getProperty returns at
     * the same index. An out-of-range index leaves info unchanged, and the Hashtable is not read.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        switch(propertyIndex){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "inventoryNumber";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SAPNumber";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "plateNumber";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "idTOF";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "idLabel";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "damageDescription";
                break;
            case 6:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "idFreezerInfoLoadedFrom";
                break;
            case 7:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "idFreezerInPDA";
                break;
            default:break;
        }
    }

}
