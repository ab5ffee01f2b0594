package com.bea.wlxt;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;

import org.w3c.dom.Document;

/**
 * <code>Transform</code> defines a simple
 * way to convert between XML and "binary" streams.  The
 * "Binary" streams may be flat ASCII, Fixed length, or
 * any form of a stream for which an XML repesentation
 * can be generated.
 */
public interface Transform
{
	/**
	 * <p>This method will take a binary InputStream as input, and
	 *	 return a String containing the XML equivalent on the entire stream.
	 */
	 public String binaryToXml(InputStream in)
	 	throws WLXTException;
	 
	/**
	 * <p>This method will take a binary InputStream as input, and
	 *	 return a String containing the XML equivalent on the entire stream. 
	 *	 It will also write Errorlog information to a PrintWriter 
	 */
	 public String binaryToXml(InputStream in, PrintWriter errorLog)
	 	throws WLXTException;

     /**
      * <p>This method will take a binary InputStream and return a XML DOM of
      * the stream
      */
	 public Document binaryToDOM(InputStream in)
	 	throws WLXTException;

	 /**
	  * <p>This method will take a binary InputStream and return a XML DOM of
	  * the stream
	  */
	 public Document binaryToDOM(InputStream in, PrintWriter errorLog)
           throws WLXTException;

    /**
	 * <p>This method will take an XML inputStream as input, and
	 *	 return byte[] containing the binary equivalent on the entire stream.
	 */
	 public byte[] xmlToBinary(InputStream in)
	 	throws WLXTException;
	 
	 /**
	  * Character-stream variant of xmlToBinary; the caller has already chosen the decoding.
	  */
	 public byte[] xmlToBinary(Reader in)
	 throws WLXTException;
	 	 
	/**
	 * <p>This method will take an XML inputStream as input, and
	 *	 return byte[] containing the binary equivalent on the entire stream.
	 *  It will also write Errorlog information to a PrintWriter
	 */
	  public byte[] xmlToBinary(InputStream in, PrintWriter errorLog)
	 	throws WLXTException;
	  
	 /**
	  * Character-stream variant that also writes error information to errorLog.
	  */
	 public byte[] xmlToBinary(Reader in, PrintWriter errorLog)
		throws WLXTException;

}
