/*
 * Callbacks for a request's start, end, result by method name, or thrown exception.
 */
package com.Garberen.asinventury.WebService;

public interface IWsdl2CodeEvents {
    void Wsdl2CodeFinished(String methodName, Object Data);
    void Wsdl2CodeFinishedWithException(Exception ex);
    void Wsdl2CodeEndedRequest();
    void Wsdl2CodeStartedRequest();

}
