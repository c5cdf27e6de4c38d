/*
 * Maps a business partner record between a ksoap2 SoapObject and Java fields: an int id, eleven
 * text fields such as firm, address and contact details, two booleans and a warehouse id. The
 * SoapObject constructor copies each property it finds by wire name, parsing ints and booleans
 * from SoapPrimitive text. getPropertyCount, getProperty and getPropertyInfo present the same
 * fifteen values under indexes 0 to 14 for ksoap2 to write out. Those three methods must agree on
 * index, name and type, and the names must match the constructor's lookups.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Partner implements KvmSerializable {
    public int         id;
    public String cF;
    public String firm;
    public String street;
    public String city;
    public String zip;
    public String regNum;
    public String contactPerson;
    public String telephone;
    public String email;
    public String notes;
    public String typeOfPartner;
    /**
     * A primitive, so it defaults to false and cannot itself hold null.
     */
    public boolean     ownRegion;
    /**
     * Read and written as its own wire property; nothing in this class ties its value to
     * ownRegion.
     */
    public boolean     isOwnRegionNull;
    public int         idWarehouse;

    /**
     * Leaves the strings null, both ints 0 and both booleans false.
     */
    public Partner()
    {};

    public Partner(SoapObject so)
    {
        // A null response yields the same defaults as the no-arg constructor.
        if (so == null)
            return;

        // Every block follows one pattern. It skips the property if absent, takes a SoapPrimitive
        // by its text, and otherwise accepts an already typed value. Anything else leaves the
        // field at its default.
        if (so.hasProperty("id")){
            Object j = so.getProperty("id");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                // parseInt throws NumberFormatException for text such as an empty value, so the
                // constructor fails rather than leaving id at 0; "25" gives 25.
                id = Integer.parseInt(j2.toString());

            }
            else if (j != null && j instanceof Number){

                // A value already decoded as a Number is cast to Integer and unboxed.
                id = (Integer)j;
            }
        }

        // The wire name is CF in capitals while the field is cF; getPropertyInfo writes the same
        // CF.
        if (so.hasProperty("CF")) {
            Object j = so.getProperty("CF");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                cF = j2.toString();

            }
            else if (j!= null && j instanceof String){

                cF = (String)j;
            }
        }

        if (so.hasProperty("firm")) {
            Object j = so.getProperty("firm");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                firm = j2.toString();

            }
            else if (j!= null && j instanceof String){

                firm = (String)j;
            }
        }

        if (so.hasProperty("street")) {
            Object j = so.getProperty("street");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                street = j2.toString();

            }
            else if (j!= null && j instanceof String){

                street = (String)j;
            }
        }

        if (so.hasProperty("city")) {
            Object j = so.getProperty("city");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                city = j2.toString();

            }
            else if (j!= null && j instanceof String){

                city = (String)j;
            }
        }

        if (so.hasProperty("zip")){
            Object j = so.getProperty("zip");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                zip = j2.toString();

            }
            else if (j!= null && j instanceof String){

                zip = (String)j;
            }
        }

        if (so.hasProperty("regNum")){
            Object j = so.getProperty("regNum");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                regNum = j2.toString();

            }
            else if (j!= null && j instanceof String){

                regNum = (String)j;
            }
        }

        if (so.hasProperty("contactPerson")){
            Object j = so.getProperty("contactPerson");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                contactPerson = j2.toString();

            }
            else if (j!= null && j instanceof String){

                contactPerson = (String)j;
            }
        }

        if (so.hasProperty("telephone")){
            Object j = so.getProperty("telephone");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                telephone = j2.toString();

            }
            else if (j!= null && j instanceof String){

                telephone = (String)j;
            }
        }

        if (so.hasProperty("email")){
            Object j = so.getProperty("email");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                email = j2.toString();

            }
            else if (j!= null && j instanceof String){

                email = (String)j;
            }
        }

        if (so.hasProperty("notes")){
            Object j = so.getProperty("notes");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                notes = j2.toString();

            }
            else if (j!= null && j instanceof String){

                notes = (String)j;
            }
        }

        if (so.hasProperty("typeOfPartner")){
            Object j = so.getProperty("typeOfPartner");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                typeOfPartner = j2.toString();

            }
            else if (j!= null && j instanceof String){

                typeOfPartner = (String)j;
            }
        }

        if (so.hasProperty("ownRegion")){
            Object j = so.getProperty("ownRegion");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                // parseBoolean gives true only for the text true in any letter case, so "TRUE"
                // gives true while "1" or "yes" becomes false rather than failing.
                ownRegion = Boolean.parseBoolean(j2.toString());

            }
            else if (j!= null && j instanceof Boolean){

                // A Boolean already decoded by ksoap2 is unboxed directly.
                ownRegion = (Boolean)j;
            }
        }

        // Parsed by the same rule as ownRegion, so only the text true in any case sets it.
        if (so.hasProperty("isOwnRegionNull")){
            Object j = so.getProperty("isOwnRegionNull");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                isOwnRegionNull = Boolean.parseBoolean(j2.toString());

            }
            else if (j!= null && j instanceof Boolean){

                isOwnRegionNull = (Boolean)j;
            }
        }

        if (so.hasProperty("idWarehouse")){
            Object j = so.getProperty("idWarehouse");
            if (j != null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;

                // Same parse rule as id: non-numeric text throws out of the constructor.
                idWarehouse = Integer.parseInt(j2.toString());

            }
            else if (j!= null && j instanceof Number){

                idWarehouse = (Integer)j;
            }
        }

    }

    /**
     * Index order follows the field declarations, from id at 0 through idWarehouse at 14;
     * getProperty(1) returns cF, which goes out under the name CF. Ints and booleans come back
     * boxed, and any other index returns null.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                return id;
            case 1:
                return cF;
            case 2:
                return firm;
            case 3:
                return street;
            case 4:
                return city;
            case 5:
                return zip;
            case 6:
                return regNum;
            case 7:
                return contactPerson;
            case 8:
                return telephone;
            case 9:
                return email;
            case 10:
                return notes;
            case 11:
                return typeOfPartner;
            case 12:
                return ownRegion;
            case 13:
                return isOwnRegionNull;
            case 14:
                return idWarehouse;
        }
        return null;
    }

    /**
     * ksoap2 iterates the indexes below this count, so it must equal the fifteen cases in
     * getProperty and getPropertyInfo.
     */
    @Override
    public int getPropertyCount() {
        return 15;
    }

    /**
     * Arguments are dropped; fields change only through the constructor or direct assignment.
     */
    @Override
    public void setProperty(int arg0, Object arg1) {

    }

    /**
     * Supplies the wire name and type for the value getProperty returns at the same index. Indexes
     * 12 and 13 are the two booleans, and an unknown index leaves info unchanged.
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
                info.name = "CF";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "firm";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "street";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "city";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "zip";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "regNum";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "contactPerson";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "telephone";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "email";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "notes";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "typeOfPartner";
                break;
            case 12:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "ownRegion";
                break;
            case 13:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isOwnRegionNull";
                break;
            case 14:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "idWarehouse";
                break;
            default:break;
        }
    }

}
