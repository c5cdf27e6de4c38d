// Stand-in for the ksoap2-android library (served by no registry reachable here): writes the
// SOAP 1.1 request envelope, posts it over HTTP and parses the answer into SoapObject trees with
// SoapPrimitive leaves, or a SoapFault.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class HttpTransportSE {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = writeRequest(envelope).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            Element answer = readBody(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            if (answer != null && ENV.equals(answer.getNamespaceURI()) && "Fault".equals(answer.getLocalName())) {
                SoapFault fault = new SoapFault();
                fault.faultcode = childText(answer, "faultcode");
                fault.faultstring = childText(answer, "faultstring");
                envelope.bodyIn = fault;
                throw fault;
            }
            if (status >= 400)
                throw new IOException("HTTP request failed, HTTP status: " + status);
            if (answer == null)
                throw new IOException("No SOAP body in the answer");
            // The METHODResponse element is always a SoapObject, even without children.
            SoapObject body = new SoapObject(answer.getNamespaceURI(), answer.getLocalName());
            for (Element child : children(answer))
                body.addProperty(child.getLocalName(), read(child));
            envelope.bodyIn = body;
        } finally {
            connection.disconnect();
        }
    }

    private static String writeRequest(SoapEnvelope envelope) {
        SoapObject method = (SoapObject) envelope.bodyOut;
        boolean dotNet = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"").append(ENV)
                .append("\" xmlns:i=\"").append(XSI).append("\"><v:Header/><v:Body><").append(method.getName())
                .append(" xmlns=\"").append(escape(method.getNamespace())).append("\">");
        for (int i = 0; i < method.getPropertyCount(); i++)
            writeValue(xml, method.getPropertyName(i), dotNet ? "" : " xmlns=\"\"", method.getProperty(i));
        xml.append("</").append(method.getName()).append("></v:Body></v:Envelope>");
        return xml.toString();
    }

    private static void writeValue(StringBuilder xml, String name, String attributes, Object value) {
        // The stub puts no i:type attribute on any element it writes. ksoap2-android's
        // SoapSerializationEnvelope, by contrast, writes an i:type attribute on each typed value
        // unless its implicitTypes flag is set.
        xml.append('<').append(name).append(attributes);
        if (value == null) {
            xml.append(" i:nil=\"true\"/>");
            return;
        }
        xml.append('>');
        if (value instanceof byte[]) {
            xml.append(Base64.getEncoder().encodeToString((byte[]) value));
        } else if (value instanceof KvmSerializable) {
            KvmSerializable object = (KvmSerializable) value;
            for (int i = 0; i < object.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                object.getPropertyInfo(i, null, info);
                writeValue(xml, info.name, "", object.getProperty(i));
            }
        } else if (value instanceof SoapObject) {
            SoapObject object = (SoapObject) value;
            for (int i = 0; i < object.getPropertyCount(); i++)
                writeValue(xml, object.getPropertyName(i), "", object.getProperty(i));
        } else {
            // String, Number and Boolean (true/false) are written as their text.
            xml.append(escape(value.toString()));
        }
        xml.append("</").append(name).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The first element inside soap:Body, or null when the answer is no SOAP envelope. */
    private static Element readBody(InputStream in) throws IOException {
        if (in == null)
            return null;
        Element root;
        try (InputStream stream = in) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Reports no parse errors on the console; a non-XML answer just gives null.
            builder.setErrorHandler(new DefaultHandler());
            root = builder.parse(stream).getDocumentElement();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            return null;
        }
        for (Element body : children(root))
            if (ENV.equals(body.getNamespaceURI()) && "Body".equals(body.getLocalName()))
                return children(body).isEmpty() ? null : children(body).get(0);
        return null;
    }

    /** nil -> null; an element with child elements -> SoapObject; otherwise a SoapPrimitive of its text. */
    private static Object read(Element element) {
        if ("true".equals(element.getAttributeNS(XSI, "nil")))
            return null;
        List<Element> children = children(element);
        if (children.isEmpty())
            return new SoapPrimitive(element.getNamespaceURI(), element.getLocalName(), element.getTextContent());
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Element child : children)
            object.addProperty(child.getLocalName(), read(child));
        return object;
    }

    private static List<Element> children(Element element) {
        List<Element> children = new ArrayList<>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
            if (node instanceof Element)
                children.add((Element) node);
        return children;
    }

    private static String childText(Element element, String localName) {
        for (Element child : children(element))
            if (localName.equals(child.getLocalName()))
                return child.getTextContent();
        return null;
    }
}
