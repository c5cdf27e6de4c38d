package com.Garberen.asinventury.AppCenter;

import java.io.IOException;

import android.util.Base64;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * SOAP client of the update service. The address is the system property
 * asinventury.appcenter.url, this machine by default. Every call throws the transport error or
 * the server's SoapFault.
 */
public class AppCenter {

    private static final String NAMESPACE = "http://tempuri.org/";

    public String url = System.getProperty("asinventury.appcenter.url", "http://localhost:8095/AppCenter.asmx");
    public int timeOut = 60000;

    /**
     * Sends methodName with the parameters given as name, value pairs and returns the result
     * element: a SoapObject for a structure, a SoapPrimitive for a plain value, or null.
     */
    private Object call(String methodName, Object... parameters) throws IOException {
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        for (int i = 0; i < parameters.length; i += 2)
            request.addProperty((String) parameters[i], parameters[i + 1]);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        new HttpTransportSE(url, timeOut).call(NAMESPACE + methodName, envelope);
        return envelope.getResponse();
    }

    public String HelloWorld() throws IOException {
        Object response = call("HelloWorld");
        return response == null ? null : response.toString();
    }

    public UpdateInfoV1 GetUpdateInfoV1(String appName, String branch, String platform, String deviceId, int revision) throws IOException {
        Object response = call("GetUpdateInfoV1", "appName", appName, "branch", branch, "platform", platform,
                "deviceId", deviceId, "revision", revision);
        return new UpdateInfoV1(response instanceof SoapObject ? (SoapObject) response : null);
    }

    /**
     * The package of the release info names, decoded from the base64 result.
     */
    public VectorByte GetAppLastestRevisionV1(UpdateInfoV1 info) throws IOException {
        Object response = call("GetAppLastestRevisionV1", "info", info);
        return new VectorByte(Base64.decode(response == null ? "" : response.toString(), Base64.DEFAULT));
    }
}
