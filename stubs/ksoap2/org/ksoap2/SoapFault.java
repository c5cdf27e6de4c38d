// Stand-in for the ksoap2-android library (served by no registry reachable here): a SOAP fault
// answered by the server, thrown by the transport.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;

    @Override
    public String getMessage() {
        return faultstring;
    }
}
