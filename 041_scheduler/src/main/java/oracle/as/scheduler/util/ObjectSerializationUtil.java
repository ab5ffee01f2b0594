package oracle.as.scheduler.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import oracle.security.xmlsec.util.Base64;

/** Serialize/Deserialize an object to/from a string */
public class ObjectSerializationUtil
{
  // Serialize an object to a byte array
  public static byte[] convertObj2Bytes(Serializable obj) throws IOException
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(baos);
    oos.writeObject(obj);
    // Closing flushes the object stream's buffered data; reading baos before this could return
    // incomplete bytes.
    oos.close();
    return baos.toByteArray();
  }

  // Deserialize an object from a byte array
  public static Serializable convertBytes2Obj(byte[] buf)
    throws IOException, ClassNotFoundException
  {
    ObjectInputStream ois =
      new ObjectInputStream(new ByteArrayInputStream(buf));
    Serializable obj = (Serializable)ois.readObject();
    ois.close();
    return obj;
  }
  
  // Serialize an object to a string
  public static String convertObj2String(Serializable obj) throws IOException
  {
    byte[] bs = convertObj2Bytes( obj );
    // Base64 text of the Java serialization bytes, which convertString2Object reverses.
    return new Base64().encode(bs);
  }

  // Deserialize an object from a string
  public static Serializable convertString2Object(String str)
    throws IOException, ClassNotFoundException
  {
    byte[] buf = new Base64().decode(str);
    return convertBytes2Obj(buf);
  }
  
  
  // Serialize an object array to a string
  public static String convertObjArray2String(Serializable[] objs) throws IOException
  {
    // A null array throws NullPointerException. Null elements and their order are kept, and the
    // ArrayList gives a single Serializable to write.
    ArrayList<Serializable> arrayList = new ArrayList<Serializable>(objs.length);
    for( Serializable obj : objs ){
      arrayList.add(obj);
    }
    return convertObj2String( arrayList );
  }
 
  // Deserialize an object array from a string
  @SuppressWarnings("unchecked")
  public static ArrayList<Serializable>  convertString2ObjArray(String str)
    throws IOException, ClassNotFoundException
  {
    // Only the ArrayList type is checked at runtime; a string holding another type throws
    // ClassCastException here.
    return (ArrayList<Serializable>) convertString2Object(str);
  }  

}
