/*
 * Wraps each remote operation of the inventory service in a typed Java method. Every public method
 * goes through call, which builds a SOAP 1.1 request in the fixed namespace and adds the
 * parameters in the order given. It posts the request over HTTP to url within timeOut and returns
 * the raw result. structure keeps the result only when it is a structured SoapObject, and the
 * matching ReturnType constructor turns that object, or null, into fields. The A_DataSending calls
 * share dataSending because they take the same three parameters.
 */
package com.Garberen.asinventury.WebService;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * SOAP client of the inventory web service. The address is the system property
 * asinventury.webservice.url, this machine by default. Every call throws the transport error or
 * the server's SoapFault, except ValidateUser, which answers false instead.
 */
public class WebService {

    /**
     * Used as the request element's namespace and, with the method name appended, as the
     * SOAPAction of every call.
     */
    private static final String NAMESPACE = "http://tempuri.org/";

    /**
     * This value is read once, when the instance is created, so setting the system property later
     * affects only WebService objects created afterwards.
     */
    public String url = System.getProperty("asinventury.webservice.url", "http://localhost:8095/InventoryService.asmx");
    /**
     * The value is in milliseconds, so 60000 is one minute. It is handed to HttpTransportSE on
     * every call.
     */
    public int timeOut = 60000;

    /**
     * Sends methodName with the parameters given as name, value pairs and returns the result
     * element: a SoapObject for a structure, a SoapPrimitive for a plain value, or null.
     */
    private Object call(String methodName, Object... parameters) throws IOException {
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        // Parameters alternate name and value. For example, ("userName", "a", "password", "b")
        // adds two properties in that order. An odd count makes parameters[i + 1] throw
        // ArrayIndexOutOfBoundsException, and a name that is not a String throws
        // ClassCastException.
        for (int i = 0; i < parameters.length; i += 2)
            request.addProperty((String) parameters[i], parameters[i + 1]);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // With dotNet set, ksoap2 writes the request in the form that ASP.NET (.asmx) services
        // expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // This blocks the calling thread until the reply arrives or timeOut passes. A transport
        // failure comes out as IOException.
        new HttpTransportSE(url, timeOut).call(NAMESPACE + methodName, envelope);
        return envelope.getResponse();
    }

    /**
     * A plain value or a null result becomes null. A reply class such as WarehousesReturnType then
     * keeps all its defaults, so callers get an object with empty fields rather than a null.
     */
    private static SoapObject structure(Object response) {
        return response instanceof SoapObject ? (SoapObject) response : null;
    }

    public String Test_HelloWorld(int delaySeconds) throws IOException {
        // The result is the primitive's text, or null when the service returns no result element.
        Object response = call("Test_HelloWorld", "delaySeconds", delaySeconds);
        return response == null ? null : response.toString();
    }

    /**
     * Login.onlineLogin lets no exception through, so a failed call counts as a refused login.
     */
    public boolean ValidateUser(String userName, String password) {
        try {
            // String.valueOf turns a null result into "null". Boolean.parseBoolean gives true only
            // for "true" in any letter case, so anything else counts as refused.
            return Boolean.parseBoolean(String.valueOf(call("ValidateUser", "userName", userName, "password", password)));
        } catch (Exception e) {
            // The error is only printed to standard error, so callers cannot tell a refused login
            // from a failed call.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The reply is discarded; only a thrown error tells the caller that the report was not stored.
     */
    public void SavePDAError(String userName, String password, String instanceGuid, String version, String text) throws IOException {
        call("SavePDAError", "userName", userName, "password", password, "instanceGuid", instanceGuid,
                "version", version, "text", text);
    }

    public ForkInstanceReturnType A_ForkInstance(String userName, String password, String instanceGuidOld) throws IOException {
        return new ForkInstanceReturnType(structure(call("A_ForkInstance", "userName", userName,
                "password", password, "instanceGuidOld", instanceGuidOld)));
    }

    /**
     * PISId is a boxed Integer, so callers may pass null as well as a number.
     */
    public PrepareDataForNewSynchronizationReturnType A_PrepareDataForNewSynchronization(String userName, String password,
            String instanceGuid, Integer PISId) throws IOException {
        return new PrepareDataForNewSynchronizationReturnType(structure(call("A_PrepareDataForNewSynchronization",
                "userName", userName, "password", password, "instanceGuid", instanceGuid, "PISId", PISId)));
    }

    /**
     * lastIdPIDS is boxed like PISId and may be null. maxOperationsCount is a plain int that is
     * always sent as a number.
     */
    public PrepareDataForNewDataSendingReturnType A_PrepareDataForNewDataSending(String userName, String password,
            Integer PISId, int maxOperationsCount, Integer lastIdPIDS) throws IOException {
        return new PrepareDataForNewDataSendingReturnType(structure(call("A_PrepareDataForNewDataSending",
                "userName", userName, "password", password, "PISId", PISId,
                "maxOperationsCount", maxOperationsCount, "lastIdPIDS", lastIdPIDS)));
    }

    public ConfirmDataSendingSuccessfulReceivingReturnType A_ConfirmDataSendingSuccessfulReceiving(String userName,
            String password, int idPIDS) throws IOException {
        return new ConfirmDataSendingSuccessfulReceivingReturnType(structure(call("A_ConfirmDataSendingSuccessfulReceiving",
                "userName", userName, "password", password, "idPIDS", idPIDS)));
    }

    /**
     * The A_DataSending_NNNN_... calls all take the same parameters.
     */
    private SoapObject dataSending(String methodName, String userName, String password, int idPIDS) throws IOException {
        // The method name is used as both the request element and the SOAPAction suffix, so each
        // wrapper's string must match the service's operation name exactly.
        return structure(call(methodName, "userName", userName, "password", password, "idPIDS", idPIDS));
    }

    /**
     * The 0003 call has its own reply type. Calls 0005 to 0045 all share CommonDeletionReturnType.
     */
    public UserCodesToBeDeletedReturnType A_DataSending_0003_UserCodesToBeDeleted(String userName, String password, int idPIDS) throws IOException {
        return new UserCodesToBeDeletedReturnType(dataSending("A_DataSending_0003_UserCodesToBeDeleted", userName, password, idPIDS));
    }

    public CommonDeletionReturnType A_DataSending_0005_FreezersToBeDeleted(String userName, String password, int idPIDS) throws IOException {
        return new CommonDeletionReturnType(dataSending("A_DataSending_0005_FreezersToBeDeleted", userName, password, idPIDS));
    }

    public CommonDeletionReturnType A_DataSending_0010_LabelsToBeDeleted(String userName, String password, int idPIDS) throws IOException {
        return new CommonDeletionReturnType(dataSending("A_DataSending_0010_LabelsToBeDeleted", userName, password, idPIDS));
    }

    public CommonDeletionReturnType A_DataSending_0020_TypesOfFreezersToBeDeleted(String userName, String password, int idPIDS) throws IOException {
        return new CommonDeletionReturnType(dataSending("A_DataSending_0020_TypesOfFreezersToBeDeleted", userName, password, idPIDS));
    }

    public CommonDeletionReturnType A_DataSending_0030_SubwarehousesToBeDeleted(String userName, String password, int idPIDS) throws IOException {
        return new CommonDeletionReturnType(dataSending("A_DataSending_0030_SubwarehousesToBeDeleted", userName, password, idPIDS));
    }

    public CommonDeletionReturnType A_DataSending_0040_PartnersToBeDeleted(String userName, String password, int idPIDS) throws IOException {
        return new CommonDeletionReturnType(dataSending("A_DataSending_0040_PartnersToBeDeleted", userName, password, idPIDS));
    }

    public CommonDeletionReturnType A_DataSending_0045_WarehousesToBeDeleted(String userName, String password, int idPIDS) throws IOException {
        return new CommonDeletionReturnType(dataSending("A_DataSending_0045_WarehousesToBeDeleted", userName, password, idPIDS));
    }

    /**
     * Update calls (1xxx) and add calls (2xxx) for the same entity share one reply type. For
     * example, 1005 and 2005 both produce WarehousesReturnType.
     */
    public WarehousesReturnType A_DataSending_1005_WarehousesToBeUpdated(String userName, String password, int idPIDS) throws IOException {
        return new WarehousesReturnType(dataSending("A_DataSending_1005_WarehousesToBeUpdated", userName, password, idPIDS));
    }

    public PartnersReturnType A_DataSending_1010_PartnersToBeUpdated(String userName, String password, int idPIDS) throws IOException {
        return new PartnersReturnType(dataSending("A_DataSending_1010_PartnersToBeUpdated", userName, password, idPIDS));
    }

    public SubwarehousesReturnType A_DataSending_1020_SubwarehousesToBeUpdated(String userName, String password, int idPIDS) throws IOException {
        return new SubwarehousesReturnType(dataSending("A_DataSending_1020_SubwarehousesToBeUpdated", userName, password, idPIDS));
    }

    public TOFsReturnType A_DataSending_1030_TOFsToBeUpdated(String userName, String password, int idPIDS) throws IOException {
        return new TOFsReturnType(dataSending("A_DataSending_1030_TOFsToBeUpdated", userName, password, idPIDS));
    }

    public LabelsReturnType A_DataSending_1040_LabelsToBeUpdated(String userName, String password, int idPIDS) throws IOException {
        return new LabelsReturnType(dataSending("A_DataSending_1040_LabelsToBeUpdated", userName, password, idPIDS));
    }

    public FreezersReturnType A_DataSending_1045_FreezersToBeUpdated(String userName, String password, int idPIDS) throws IOException {
        return new FreezersReturnType(dataSending("A_DataSending_1045_FreezersToBeUpdated", userName, password, idPIDS));
    }

    public UserCodesReturnType A_DataSending_1047_UserCodesToBeUpdated(String userName, String password, int idPIDS) throws IOException {
        return new UserCodesReturnType(dataSending("A_DataSending_1047_UserCodesToBeUpdated", userName, password, idPIDS));
    }

    public WarehousesReturnType A_DataSending_2005_WarehousesToBeAdded(String userName, String password, int idPIDS) throws IOException {
        return new WarehousesReturnType(dataSending("A_DataSending_2005_WarehousesToBeAdded", userName, password, idPIDS));
    }

    public PartnersReturnType A_DataSending_2010_PartnersToBeAdded(String userName, String password, int idPIDS) throws IOException {
        return new PartnersReturnType(dataSending("A_DataSending_2010_PartnersToBeAdded", userName, password, idPIDS));
    }

    public SubwarehousesReturnType A_DataSending_2020_SubwarehousesToBeAdded(String userName, String password, int idPIDS) throws IOException {
        return new SubwarehousesReturnType(dataSending("A_DataSending_2020_SubwarehousesToBeAdded", userName, password, idPIDS));
    }

    public TOFsReturnType A_DataSending_2030_TOFsToBeAdded(String userName, String password, int idPIDS) throws IOException {
        return new TOFsReturnType(dataSending("A_DataSending_2030_TOFsToBeAdded", userName, password, idPIDS));
    }

    public LabelsReturnType A_DataSending_2040_LabelsToBeAdded(String userName, String password, int idPIDS) throws IOException {
        return new LabelsReturnType(dataSending("A_DataSending_2040_LabelsToBeAdded", userName, password, idPIDS));
    }

    public FreezersReturnType A_DataSending_2045_FreezersToBeAdded(String userName, String password, int idPIDS) throws IOException {
        return new FreezersReturnType(dataSending("A_DataSending_2045_FreezersToBeAdded", userName, password, idPIDS));
    }

    public UserCodesReturnType A_DataSending_2047_UserCodesToBeAdded(String userName, String password, int idPIDS) throws IOException {
        return new UserCodesReturnType(dataSending("A_DataSending_2047_UserCodesToBeAdded", userName, password, idPIDS));
    }

    public UploadStocktakingDataCollectionsReturnType A_UploadStocktakingDataCollections(String userName, String password,
            String instanceGuid, VectorStocktakingDataCollection data, boolean testOnly) throws IOException {
        // The collection is added as one "data" property, and testOnly is sent next to it as a
        // plain boolean.
        return new UploadStocktakingDataCollectionsReturnType(structure(call("A_UploadStocktakingDataCollections",
                "userName", userName, "password", password, "instanceGuid", instanceGuid, "data", data, "testOnly", testOnly)));
    }

    public UploadPartnerUpdatesReturnType A_UploadPartnerUpdates(String userName, String password, String instanceGuid,
            VectorPartnerUpdate updates, boolean testOnly) throws IOException {
        return new UploadPartnerUpdatesReturnType(structure(call("A_UploadPartnerUpdates",
                "userName", userName, "password", password, "instanceGuid", instanceGuid, "updates", updates, "testOnly", testOnly)));
    }

    /**
     * The picture goes as base64 text, pictureSize is its length in bytes.
     */
    public UploadFreezerPictureReturnType A_UploadFreezerPicture(String userName, String password, String instanceGuid,
            VectorByte picture, int pictureSize, FreezerPictureInfo info) throws IOException {
        // The array from toBytes is sent in place of the VectorByte itself, and picture must not
        // be null. pictureSize is sent separately and is not checked against the array's length
        // here.
        return new UploadFreezerPictureReturnType(structure(call("A_UploadFreezerPicture",
                "userName", userName, "password", password, "instanceGuid", instanceGuid,
                "picture", picture.toBytes(), "pictureSize", pictureSize, "info", info)));
    }
}
