/*
 * Declares the input side used when parsing non-XML data. It covers characters read through
 * caller-supplied charset decoders and encoders, raw bytes, floats or doubles in a given byte
 * order, and regex-based delimiter matching with reads up to a delimiter. setMark, reset and
 * clearMark, together with the backup and position accessors, let a parser record a position and
 * return to it.
 */
package com.bea.nonxml.common;

import java.io.IOException;
import java.nio.ByteOrder;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.util.regex.Pattern;

/*
 *  Interface for data source used by nonxml.
 */


public interface NonXMLDataSource 
{
   public void setMark();

   public void reset();

   public void clearMark();

   public int getCharBufferBackupPosition();

   public int size();
   
   /**
    * minlen and maxlen bound the length of the delimiter the pattern may match.
    */
   public boolean matchDelim( CharsetDecoder decoder, Pattern pattern, int minlen, int maxlen, CharsetEncoder encoder );

   public CharSequence getChars( CharsetDecoder decoder, CharsetEncoder encoder, int numchars );
   
   public int getByte() throws IOException;

   public void getBytes(byte[] dst) throws IOException;
   
   public float getFloat(ByteOrder order) throws IOException;
   
   public double getDouble(ByteOrder order) throws IOException;
   
   public CharSequence getDelimitedChars(CharsetDecoder decoder,CharsetEncoder encoder,Pattern delim,String truncstr);
   
   public String getCurrentMatchedDelimiter();
   
   public String getFixedLenBytesToChars(CharsetEncoder encoder, CharsetDecoder decoder,int numbytes);
   
   public boolean hasMoreData();

   public byte[] getDelimitedBytes(CharsetEncoder cEncoder, CharsetDecoder
cDecoder, int maxlen, int minlen, Pattern delim);
   
   public int getCurrentBytePosition();
   
   public int getCurrentCharPosition();
   
   public void setCharBufferPosition(int pos);
   
   public void setByteBufferPosition(int pos);

   /**
    * When ReadableDataStream refills a buffer, it keeps every byte from this position onward and
    * drops or skips the bytes before it.
    */
   public int getBackupPosition() ;

   public int getRemainingBytes();
}
