/*
 * Wraps serialized bytes of an object; getInstance reads an input stream to its end in 1024-byte
 * chunks and wraps everything read, leaving the stream open.
 */
package oracle.cloud.messaging.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Holds the serialized form of an object as raw bytes.
 */
public class Serialization implements Serializable {
    
  private static final long serialVersionUID = 1000000L;

  public static Serialization getInstance(InputStream in)
    throws IOException
  {
    if (in == null)
      throw new IllegalArgumentException("in == null");
    byte buffer[] = new byte[1024];
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // Stops only when read returns -1 at end of stream; a zero-byte read writes nothing and loops
    // again.
    for(int n = in.read(buffer); n >= 0; n = in.read(buffer))
      baos.write(buffer, 0, n);
    return new Serialization(baos.toByteArray());
  }

  // Instance body

  private byte serialization[] = null;

  private Serialization()
  {
  }

  public Serialization(byte serialization[])
  {
    // Keeps the array reference as passed, so changes to it show through getSerialization.
    this.serialization = serialization; 
  }

  public byte[] getSerialization()
  {
    return serialization;
  }
}
