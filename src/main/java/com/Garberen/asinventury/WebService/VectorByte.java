package com.Garberen.asinventury.WebService;

import java.util.Vector;

/**
 * Bytes of a picture; the web service client sends them as one base64 property (see toBytes).
 */
public class VectorByte extends Vector<Byte> {

    public VectorByte()
    {
    }

    public VectorByte(byte[] bytes)
    {
        super(bytes.length);
        for (byte b : bytes)
            add(b);
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[size()];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = get(i);
        return bytes;
    }
}
