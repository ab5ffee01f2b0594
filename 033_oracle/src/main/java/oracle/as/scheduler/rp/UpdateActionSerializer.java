/*
 * Converts an UpdateAction to bytes and back as three packed strings in a fixed order: the format
 * version, the async status text and the message. Any throwable the action carries is not written,
 * so a round trip gives an action with only status and message. IOExceptions from either direction
 * are wrapped in EssCoreException.
 */
package oracle.as.scheduler.rp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.async.UpdateAction;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.util.SerializationHelper;

/**
 * Helper to serialize and deserialize an UpdateAction
 */
public class UpdateActionSerializer
{
  /** Serialized data format version */
  static final String VERSION = "V1";
  
  /**
   * Serializes a specified UpdateAction to a byte array.
   */
  public static byte[] serialize(UpdateAction action)
    throws EssCoreException
  {
    byte[] bytes = null;
    
    try
    {
      final ByteArrayOutputStream bout = new ByteArrayOutputStream();

      final DataOutputStream dout = new DataOutputStream(bout);
      
      try
      {
        // The status is stored as its toString text, which deserialize passes to
        // AsyncStatus.valueOf, so the two must agree; a null status throws NullPointerException
        // here.
        final String asyncStatusStr = action.getAsyncStatus().toString();
        
        // The write order must match the read order in deserialize, which reads the version first
        // but does not compare it.
        SerializationHelper.packWrite(VERSION, dout);
        SerializationHelper.packWrite(asyncStatusStr, dout);
        SerializationHelper.packWrite(action.getMessage(), dout);
        
        bytes = bout.toByteArray();
      }
      finally
      {
        if (dout != null)
        {
          dout.close();
        }
        if (bout != null)
        {
          bout.close();
        }
      }

    }      
    catch(IOException e)
    {
      throw new EssCoreException(e);
    }
    
    return(bytes);
  }
  
  /**
   * Deserializes a byte array to an UpdateAction.
   */
  public static UpdateAction deserialize(byte[] bytes)
    throws EssCoreException
  {
    UpdateAction action = null;
    
    final ByteArrayInputStream bin = new ByteArrayInputStream(bytes) ;
    final DataInputStream din = new DataInputStream(bin) ;
    
    try
    {
      // Reads the strings in the order serialize wrote them; a status text that
      // AsyncStatus.valueOf does not know throws IllegalArgumentException, which is not caught
      // here.
      final String version = (String) SerializationHelper.packRead(din) ;      
      final String statusStr = (String) SerializationHelper.packRead(din) ;      
      final String message = (String) SerializationHelper.packRead(din) ;      
      // the throwable is not part of the serialized data
      
      AsyncStatus status = AsyncStatus.valueOf(statusStr);
      
      action = new UpdateAction(status, message);
    }     
    catch(IOException e)
    {
      throw new EssCoreException(e);
    }
    finally
    {
      try
      {
        din.close();
      }
      catch (IOException e)
      {
        throw new EssCoreException(e);
      }

      try
      {
        bin.close();
      }
      catch (IOException e)
      {
        throw new EssCoreException(e);
      }
    }

    return(action);
  }
}
