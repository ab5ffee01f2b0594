package oracle.as.scheduler.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import oracle.as.scheduler.core.EssCoreException;

// Helper class to manage serialization of values and properties.
// Serialization/deserialization is based on the DataOutputStream and
// DataInputStream classes.
//
public class SerializationHelper {

  /**
   * Type codes are written as the first byte of each value, so changing any of them makes data
   * already written unreadable. 12 marks a string too long for one writeUTF call.
   */
  private final static byte DATA_NEW_STRING = 12;
  /**
   * 0xfffe/4 = 16383 chars. writeUTF accepts at most 65535 encoded bytes and a char needs at most
   * 3, so 16383 * 3 = 49149 always fits.
   */
  private final static int  UTF_MAX_LENGTH = 0xfffe/4; // each char is from 1 to 3 bytes,
                                                       // see DataOutput#writeUTF
  private static final byte DATA_NULL    =  0;
  private static final byte DATA_BOOLEAN =  1;
  private static final byte DATA_BYTE    =  2;
  private static final byte DATA_BYTES   =  3;
  private static final byte DATA_CHAR    =  4;
  private static final byte DATA_DOUBLE  =  5;
  private static final byte DATA_FLOAT   =  6;
  private static final byte DATA_INT     =  7;
  private static final byte DATA_LONG    =  8;
  private static final byte DATA_SHORT   =  9;
  private static final byte DATA_STRING  = 10;
  private static final byte DATA_OBJECT  = 11;

  public SerializationHelper()
  {
  }

  /**
   * Pack value and write it to a binary stream
   * <ul>Supported data types:
   * <li>DATA_NULL    - null </li>
   * <li>DATA_BOOLEAN - java.lang.Boolean </li>
   * <li>DATA_BYTE    - java.lang.Byte </li>
   * <li>DATA_BYTES   - byte[] </li>
   * <li>DATA_CHAR    - java.lang.Character </li>
   * <li>DATA_DOUBLE  - java.lang.Double </li>
   * <li>DATA_FLOAT   - java.lang.Float </li>
   * <li>DATA_INT     - java.lang.Integer </li>
   * <li>DATA_LONG    - java.lang.Long </li>
   * <li>DATA_SHORT   - java.lang.Short </li>
   * <li>DATA_STRING  - java.lang.String </li>
   * <li>DATA_OBJECT  - java.lang.Object (Serializable) </li>
   * </ul>
   * Other data types are not currently supported
   *
   * @param val value to be saved
   * @param out output stream
   * @exception IOException
   */
  public static void packWrite( Object val, DataOutputStream out )
      throws IOException, EssCoreException
  {
    // null is handled first, so packWriteObject never receives a null value.
    if (val == null) {
      out.writeByte(DATA_NULL);
    }
    else if (val instanceof Boolean) {
      out.writeByte(DATA_BOOLEAN);
      out.writeBoolean (((Boolean)val).booleanValue());
    }
    else if (val instanceof Byte) {
      out.writeByte(DATA_BYTE);
      out.writeByte(((Byte)val).byteValue());
    }
    else if (val instanceof byte[]) {
      out.writeByte(DATA_BYTES);
      // The length prefix lets packRead allocate the exact array.
      out.writeInt(((byte[])val).length);
      out.write ((byte[])val);
    }
    else if (val instanceof Character) {
      out.writeByte(DATA_CHAR);
      out.writeChar(((Character)val).charValue());
    }
    else if (val instanceof Double) {
      out.writeByte(DATA_DOUBLE);
      out.writeDouble(((Double)val).doubleValue());
    }
    else if (val instanceof Float) {
      out.writeByte(DATA_FLOAT);
      out.writeFloat(((Float)val).floatValue());
    }
    else if (val instanceof Integer) {
      out.writeByte(DATA_INT);
      out.writeInt(((Integer)val).intValue());
    }
    else if (val instanceof Long) {
      out.writeByte(DATA_LONG);
      out.writeLong(((Long)val).longValue());
    }
    else if (val instanceof Short) {
      out.writeByte(DATA_SHORT);
      out.writeShort(((Short)val).shortValue());
    }
    else if (val instanceof String) {
      String sVal = (String)val;
      int sLength = sVal.length();
      // For example, 40000 chars are written as code 12, the int 40000, then chunks of 16383,
      // 16383 and 7234 chars. A chunk may end inside a surrogate pair; writeUTF encodes each char
      // on its own, so joining the chunks restores it.
      if (sLength > UTF_MAX_LENGTH) {
        int div = sLength / UTF_MAX_LENGTH;
        int rem = sLength % UTF_MAX_LENGTH;
        int pointer = 0;
        out.writeByte(DATA_NEW_STRING);
        out.writeInt(sLength);
        for (int i = 0; i < div; i++) {
          out.writeUTF(sVal.substring(pointer, pointer + UTF_MAX_LENGTH));
          pointer += UTF_MAX_LENGTH;
        }
        if (rem > 0) {
          out.writeUTF(sVal.substring(pointer, pointer + rem));
        }
      }
      else {
        // Strings of up to 16383 chars use a single writeUTF with code 10.
        out.writeByte(DATA_STRING);
        out.writeUTF ((String)val);
      }
    }
    else {
      // Unknown data: assume Serializable Object
      packWriteObject (val, out);
    }
  }

  /**
   * Read from a binary stream and unpack value
   *
   * @param inp the input stream
   * @return unpacked object
   * @exception IOException
   */
  public static Object packRead( DataInputStream inp )
      throws IOException, EssCoreException
  {
    Object ret = null;
    // At end of stream this throws EOFException.
    byte code = inp.readByte();
    switch (code) {
      case DATA_NULL:
        break;
      case DATA_BOOLEAN:
        ret = inp.readBoolean();
        break;
      case DATA_BYTE:
        ret = new Byte(inp.readByte());
        break;
      case DATA_BYTES: {
        // The size comes from the stream; a negative value throws NegativeArraySizeException.
        int size = inp.readInt();
        byte[] buf = new byte[size];
        inp.readFully (buf);
        ret = buf;
      }
      break;
      case DATA_CHAR:
        ret = new Character(inp.readChar());
        break;
      case DATA_DOUBLE:
        ret = new Double(inp.readDouble());
        break;
      case DATA_FLOAT:
        ret = new Float(inp.readFloat());
        break;
      case DATA_INT:
        ret = new Integer(inp.readInt());
        break;
      case DATA_LONG:
        ret = new Long(inp.readLong());
        break;
      case DATA_SHORT:
        ret = new Short(inp.readShort());
        break;
      case DATA_STRING:
        ret = inp.readUTF();
        break;
      case DATA_OBJECT:
        ret = packReadObject(inp);
        break;
      case DATA_NEW_STRING: {
        int sLength = inp.readInt();
        StringBuffer sVal = new StringBuffer(sLength);
        // Appends chunks until the char count written by packWrite is reached, so the reader must
        // see exactly the writer's chunks.
        while (sVal.length() < sLength) {
          sVal.append(inp.readUTF());
        }
        ret = sVal.toString();
        break;
      }
      // Unknown codes throw, since the length of the value, and so the position of the next one,
      // is unknown.
      default:
        // unknown data type code
        throw new EssCoreException("Unknown data type: " + code);
    }

    return ret;
  }

  /****************************************************************************/
  // Serialization helper methods
  /**
   * Write serializable object to the output binary stream
   *
   * @param obj saved object (must implement java.io.Serializable interface)
   * @param dout output stream
   */
  private static void packWriteObject(
      Object obj,
      DataOutputStream dout) throws IOException, EssCoreException
  {
    // Checked before the type code is written, so a rejected value leaves nothing in the stream.
    if (!(obj instanceof Serializable))
    {
      throw new NotSerializableException (obj.getClass().getName());
    }
    Serializable sobj = (Serializable)obj;

    // Layout: code 11, then the length as a packed Integer (code 7 plus four bytes), then that
    // many serialization bytes.
    dout.writeByte(DATA_OBJECT);

    ByteArrayOutputStream bout = null;
    ObjectOutputStream oout = null;
    int length = 0;
    if (sobj == null)
    {
        packWrite (length, dout);
    }
    else
    {
      try
      {
        bout = new ByteArrayOutputStream();
        oout = new ObjectOutputStream(bout);
        oout.writeObject(sobj);
        // Flushed before toByteArray so buffered block data is included in the length.
        oout.flush();

        byte[] bytes = bout.toByteArray();
        length = bytes.length;
        packWrite (length, dout); // Length is written as a packed Integer

        if (length > 0)
        {
          dout.write(bytes);
        }
      }
      finally
      {
        if (oout != null)
        {
          oout.close();
        }
        if (bout != null)
        {
          bout.close();
        }
      }
    }
  }

  /**
   * Read serializable object from next element in the input binary stream
   *
   * @param din input stream
   * @return deserialized object
   */
  private static Object packReadObject(DataInputStream din)
        throws IOException, EssCoreException
  {
    Object obj = null;
    // The length must be a packed Integer, and any other code throws ClassCastException. A length
    // of 0 yields null.
    int length = ((Integer)packRead (din)).intValue(); // Recursive call
    if (length > 0)
    {
      byte[] bytes = new byte[length];
      din.readFully(bytes);

      ByteArrayInputStream bin = null;
      ObjectInputStream oin = null;
      try
      {
        bin = new ByteArrayInputStream(bytes);
        oin = new ObjectInputStream(bin);
        obj = oin.readObject();
      }
      catch (ClassNotFoundException e)
      {
        // Wrapped so callers deal only with IOException and EssCoreException.
        throw new EssCoreException (e);
      }
      finally
      {
        if (oin != null)
        {
          oin.close();
        }
        if (bin != null)
        {
          bin.close();
        }
      }
    }
    return obj;
  }

  /**
   * Serialize properties to binary stream
   *
   * @param props properties
   * @param dout output stream
   * @exception IOException
   */
  public static void serializeProperties (Map<String, Object> props,
                                   DataOutputStream dout)
        throws IOException, EssCoreException
  {
    // A null map is written as count 0, so it reads back as an empty map, not null.
    int numProps = 0;
    if (props == null)
    {
      packWrite (numProps, dout);
    }
    else
    {
      packWrite (props.size(), dout);
      // Written in the map's iteration order; the reader rebuilds a HashMap, so that order is not
      // kept.
      for (Map.Entry<String,Object> entry : props.entrySet())
      {
        packWrite (entry.getKey(), dout);
        packWrite (entry.getValue(), dout);
      }
    }
  }

  /**
   * Deserialize properties from binary stream
   *
   * @param din input stream
   * @return properties
   * @exception IOException
   */
  public static Map<String, Object> deserializeProperties (DataInputStream din)
        throws IOException, EssCoreException
  {
    // first goes Integer - number of properties
    int numProps = ((Integer)packRead (din)).intValue();
    // Always returns a new map, possibly empty.
    Map<String, Object> newMap = new HashMap<String, Object>();
    for (int i = 0; i < numProps; i++)
    {
      // Keys must have been written as strings, and any other type throws ClassCastException.
      // Values may be null.
      String key = (String)packRead (din);
      Object val = packRead (din);
      newMap.put (key, val);
    }
    return newMap;
  }
}
