// Stand-in for the ksoap2-android library (served by no registry reachable here): holds the
// request body (bodyOut) and the parsed answer (bodyIn) of one SOAP 1.1 call.
package org.ksoap2;

import org.ksoap2.serialization.SoapObject;

public class SoapEnvelope {
    public static final int VER11 = 110;

    public Object bodyIn;
    public Object bodyOut;

    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The first property of the answer (the METHODResult element), or null when it has none.
     * A fault in the answer is thrown.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault)
            throw (SoapFault) bodyIn;
        SoapObject response = (SoapObject) bodyIn;
        if (response == null || response.getPropertyCount() == 0)
            return null;
        return response.getProperty(0);
    }
}
