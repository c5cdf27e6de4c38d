package com.Garberen.asinventury.AppCenter;

import java.util.Vector;

/**
 * Bytes of an app package; the AppCenter client builds it from the base64 result.
 */
public class VectorByte extends Vector<Byte> {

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
