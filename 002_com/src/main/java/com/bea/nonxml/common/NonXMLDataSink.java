/*
 * Declares a byte output for non-XML writers: strings encoded with a caller-given CharsetEncoder,
 * raw bytes, floats or doubles in a chosen ByteOrder, and a flush.
 */
package com.bea.nonxml.common;

import java.nio.ByteOrder;
import java.nio.charset.CharsetEncoder;

public interface NonXMLDataSink {

   public void writeString(String str, CharsetEncoder encoder);

   public void writeBytes(byte[] bytes);

   public void writeBytes(byte[] bytes, int offset, int len);

   public void writeByte(byte b);

   public void writeFloat(float f, ByteOrder order);

   public void writeDouble(double d, ByteOrder order);

   public void flushData();
}
