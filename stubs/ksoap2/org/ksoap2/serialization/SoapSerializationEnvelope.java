// Stand-in for the ksoap2-android library (served by no registry reachable here): the envelope
// the clients use; with dotNet the request parameters take the method's namespace.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
