/*
 * Holds the outcome of uploading one stocktaking record: the record's id, an optional overwrite
 * question, and an error code and message. The SoapObject constructor fills these by element name,
 * and getPropertyCount, getPropertyInfo and getProperty expose the same four values as slots 0 to
 * 3. overwriteQuestion means something only while isOverwriteQuestionNull is false, so readers
 * should test the flag first.
 */
package com.Garberen.asinventury.WebService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Result of uploading one StocktakingDataCollection; idPDA is its idSDCInPDA. A missing or nil
 * overwriteQuestion leaves isOverwriteQuestionNull true.
 * Property indices must stay in the same order in getProperty and getPropertyInfo.
 */
public class StocktakingDataCollectionUploadReport implements KvmSerializable {
    public int idPDA;
    public boolean overwriteQuestion;
    /**
     * Starts true and stays true when the element is absent or nil. The constructor clears it only
     * when getProperty returns a non-null value.
     */
    public boolean isOverwriteQuestionNull = true;
    public int errorCode;
    public String errorMessage;

    public StocktakingDataCollectionUploadReport()
    {
    }

    public StocktakingDataCollectionUploadReport(SoapObject soapObject)
    {
        // A null reply leaves the defaults.
        if (soapObject == null)
            return;
        Object obj;
        if (soapObject.hasProperty("idPDA"))
        {
            obj = soapObject.getProperty("idPDA");
            // Exact SoapPrimitive text is parsed, so "5" gives 5. Non-numeric or out-of-range text
            // throws NumberFormatException out of the constructor.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                idPDA = Integer.parseInt(obj.toString());
            else if (obj instanceof Number)
                idPDA = (Integer) obj;
        }
        if (soapObject.hasProperty("overwriteQuestion"))
        {
            obj = soapObject.getProperty("overwriteQuestion");
            // A SoapPrimitive holding "false" gives false and clears the flag, which differs from
            // a nil element, where the flag stays set.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                overwriteQuestion = Boolean.parseBoolean(obj.toString());
            else if (obj instanceof Boolean)
                overwriteQuestion = (Boolean) obj;
            // A nil element keeps the value null.
            isOverwriteQuestionNull = obj == null;
        }
        if (soapObject.hasProperty("errorCode"))
        {
            obj = soapObject.getProperty("errorCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                errorCode = Integer.parseInt(obj.toString());
            else if (obj instanceof Number)
                errorCode = (Integer) obj;
        }
        if (soapObject.hasProperty("errorMessage"))
        {
            obj = soapObject.getProperty("errorMessage");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                errorMessage = obj.toString();
            else if (obj instanceof String)
                errorMessage = (String) obj;
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return idPDA;
            case 1:
                // Returns null, not false, while the flag is set, so a caller can tell a missing
                // answer from a false one.
                return isOverwriteQuestionNull ? null : overwriteQuestion;
            case 2:
                return errorCode;
            case 3:
                return errorMessage;
        }
        // Indexes outside 0 to 3 fall through to null, and getPropertyInfo leaves info untouched
        // for them.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "idPDA";
                break;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "overwriteQuestion";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "errorCode";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "errorMessage";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object arg1) {
    }
}
