/*
 * Carries one stocktaking record whose fields are filled directly or from a SoapObject, and ksoap2
 * reads them back by index when it writes the request. The constructor copies four int ids, the
 * notes text, the three-state overwrite flag and the freezers list by element name.
 * getPropertyCount fixes seven slots, getPropertyInfo names and types each slot, and getProperty
 * returns its value. overwrite and isOverwriteNull act together as one nullable boolean.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * One stocktaking record with its freezers, uploaded to the web service. overwrite goes as a nil
 * element while isOverwriteNull is set; freezers goes as nil while null.
 * Property indices must stay in the same order in getProperty and getPropertyInfo.
 */
public class StocktakingDataCollection implements KvmSerializable {
    public int idSDCInPDA;
    public int idPartner;
    public int idSW;
    public int idUserVerified;
    public String notes;
    public boolean overwrite;
    /**
     * Starts true, so a record built with the empty constructor reports no overwrite value until a
     * caller clears this flag. Setting overwrite alone does not change the output.
     */
    public boolean isOverwriteNull = true;
    /**
     * Left null unless the reply holds the list as a SoapObject.
     */
    public VectorFreezerInStocktakingDataCollection freezers;

    public StocktakingDataCollection()
    {
    }

    public StocktakingDataCollection(SoapObject soapObject)
    {
        // A null reply leaves the defaults.
        if (soapObject == null)
            return;
        Object obj;
        // Each scalar is read only when hasProperty finds its element, so an absent element leaves
        // the field at its Java default, 0 for the ints.
        if (soapObject.hasProperty("idSDCInPDA"))
        {
            obj = soapObject.getProperty("idSDCInPDA");
            // Only the exact SoapPrimitive class is parsed, so text such as "12" gives 12. Bad or
            // out-of-range text throws NumberFormatException. The same pattern repeats for
            // idPartner, idSW and idUserVerified.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                idSDCInPDA = Integer.parseInt(obj.toString());
            else if (obj instanceof Number)
                idSDCInPDA = (Integer) obj;
        }
        if (soapObject.hasProperty("idPartner"))
        {
            obj = soapObject.getProperty("idPartner");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                idPartner = Integer.parseInt(obj.toString());
            else if (obj instanceof Number)
                idPartner = (Integer) obj;
        }
        if (soapObject.hasProperty("idSW"))
        {
            obj = soapObject.getProperty("idSW");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                idSW = Integer.parseInt(obj.toString());
            else if (obj instanceof Number)
                idSW = (Integer) obj;
        }
        if (soapObject.hasProperty("idUserVerified"))
        {
            obj = soapObject.getProperty("idUserVerified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                idUserVerified = Integer.parseInt(obj.toString());
            else if (obj instanceof Number)
                idUserVerified = (Integer) obj;
        }
        if (soapObject.hasProperty("notes"))
        {
            obj = soapObject.getProperty("notes");
            // A present value that is neither a SoapPrimitive nor a String, such as a nil one,
            // leaves notes null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                notes = obj.toString();
            else if (obj instanceof String)
                notes = (String) obj;
        }
        if (soapObject.hasProperty("overwrite"))
        {
            obj = soapObject.getProperty("overwrite");
            // Boolean.parseBoolean ignores case, so "True" gives true, and any other text, such as
            // "1", gives false.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                overwrite = Boolean.parseBoolean(obj.toString());
            else if (obj instanceof Boolean)
                overwrite = (Boolean) obj;
            // A nil element keeps the value null.
            isOverwriteNull = obj == null;
        }
        // Only a SoapObject holds items; an empty list (a primitive with no text) or a missing one
        // leaves the default.
        obj = soapObject.getProperty("freezers");
        if (obj instanceof SoapObject)
            freezers = new VectorFreezerInStocktakingDataCollection((SoapObject) obj);
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return idSDCInPDA;
            case 1:
                return idPartner;
            case 2:
                return idSW;
            case 3:
                return idUserVerified;
            case 4:
                return notes;
            case 5:
                // While isOverwriteNull is true this slot yields null, whatever overwrite holds.
                // Otherwise it yields overwrite boxed as a Boolean.
                return isOverwriteNull ? null : overwrite;
            case 6:
                return freezers;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in both switches, because ksoap2 walks indexes 0 to 6
        // from this count.
        return 7;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "idSDCInPDA";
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
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "idUserVerified";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "notes";
                break;
            case 5:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "overwrite";
                break;
            case 6:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "freezers";
                break;
        }
    }

    /**
     * Leaves every field unchanged. Fields are filled by the SoapObject constructor or by direct
     * assignment.
     */
    @Override
    public void setProperty(int index, Object arg1) {
    }
}
