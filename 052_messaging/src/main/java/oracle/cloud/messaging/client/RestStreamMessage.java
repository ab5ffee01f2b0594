/*
 * A stream message whose body is an in-memory list of boxed values. Writes append to the list.
 * Typed reads take the element at pointer, convert it through TypeUtils, and advance only after
 * the conversion succeeds, so a value that fails to convert can be read again with another type.
 * readBytes uses byteArrayPointer as a second cursor to hand out one byte[] element in chunks.
 * reset makes the body read-only and rewinds both cursors, and clearBody also empties the list.
 */
package oracle.cloud.messaging.client;

import java.util.ArrayList;
import java.util.Arrays;

import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;

public class RestStreamMessage extends RestMessage implements OracleCloudStreamMessage
{
   private RestSession session = null;
   /**
    * Index into the stream of the next element to be read.
    */
   private int pointer = 0;
   /**
    * Offset reached inside the current byte[] element by earlier readBytes calls.
    */
   private int byteArrayPointer = 0;
   private ArrayList<Object> stream = new ArrayList<Object>();

   RestStreamMessage(RestSession session)
   {
      super(session);
   }

   /**
    * The three conversion failures each become a MessageFormatException. EOF and not-readable
    * errors pass through from nextObject. Because pointer moves only after getBoolean returns, a
    * failed read does not consume the value.
    */
   public boolean readBoolean() throws JMSException
   {
      try
      {
         boolean b = TypeUtils.getBoolean(nextObject());
         pointer++;
         return b;
      }
      catch (NullConversionException ncexc)
      {
         throw new MessageFormatException("Next value == null");
      }
      catch (ParseConversionException pcexc)
      {
         throw new MessageFormatException("Next value did not parse as a boolean");
      }
      catch (CastConversionException ccexc)
      {
         throw new MessageFormatException("Next value could not be converted to a boolean");
      }
   }

   public byte readByte() throws JMSException
   {
      try
      {
         byte b = TypeUtils.getByte(nextObject());
         pointer++;
         return b;
      }
      catch (NullConversionException ncexc)
      {
         throw new MessageFormatException("Next value == null");
      }
      catch (ParseConversionException pcexc)
      {
         throw new MessageFormatException("Next value did not parse as a boolean");
      }
      catch (CastConversionException ccexc)
      {
         throw new MessageFormatException("Next value could not be converted to a boolean");
      }
   }

   public short readShort() throws JMSException
   {
      try
      {
         short s = TypeUtils.getShort(nextObject());
         pointer++;
         return s;
      }
      catch (NullConversionException ncexc)
      {
         throw new MessageFormatException("Next value == null");
      }
      catch (ParseConversionException pcexc)
      {
         throw new MessageFormatException("Next value did not parse as a boolean");
      }
      catch (CastConversionException ccexc)
      {
         throw new MessageFormatException("Next value could not be converted to a boolean");
      }
   }

   public char readChar() throws JMSException
   {
      try
      {
         char c = TypeUtils.getChar(nextObject());
         pointer++;
         return c;
      }
      catch (NullConversionException ncexc)
      {
         throw new MessageFormatException("Next value == null");
      }
      catch (CastConversionException ccexc)
      {
         throw new MessageFormatException("Next value could not be converted to a boolean");
      }
   }

   public int readInt() throws JMSException
   {
      try
      {
         int value = TypeUtils.getInt(nextObject());
         pointer++;
         return value;
      }
      catch (NullConversionException ncexc)
      {
         throw new MessageFormatException("Next value == null");
      }
      catch (ParseConversionException pcexc)
      {
         throw new MessageFormatException("Next value did not parse as a boolean");
      }
      catch (CastConversionException ccexc)
      {
         throw new MessageFormatException("Next value could not be converted to a boolean");
      }
   }

   /**
    * Only parse and cast failures are mapped here. As in the other readers, pointer moves only on
    * success.
    */
   public long readLong() throws JMSException
   {
      try
      {
         long value = TypeUtils.getLong(nextObject());
         pointer++;
         return value;
      }
      catch (ParseConversionException pcexc)
      {
         throw new MessageFormatException("Next value did not parse as a boolean");
      }
      catch (CastConversionException ccexc)
      {
         throw new MessageFormatException("Next value could not be converted to a boolean");
      }
   }

   public float readFloat() throws JMSException
   {
      try
      {
         float value = TypeUtils.getFloat(nextObject());
         pointer++;
         return value;
      }
      catch (ParseConversionException pcexc)
      {
         throw new MessageFormatException("Next value did not parse as a boolean");
      }
      catch (CastConversionException ccexc)
      {
         throw new MessageFormatException("Next value could not be converted to a boolean");
      }
   }

   public double readDouble() throws JMSException
   {
      try
      {
         double value = TypeUtils.getDouble(nextObject());
         pointer++;
         return value;
      }
      catch (ParseConversionException pcexc)
      {
         throw new MessageFormatException("Next value did not parse as a boolean");
      }
      catch (CastConversionException ccexc)
      {
         throw new MessageFormatException("Next value could not be converted to a boolean");
      }
   }

   public String readString() throws JMSException
   {
      // Alway works, if you ignore a MessageEOFException.
      String value = TypeUtils.getString(nextObject());
      pointer++;
      return value;
   }

   /**
    * Reads the same element again on each call until it is used up. For example, with a 10-byte
    * element and a 4-byte buffer, the calls return 4, 4 and 2, and then -1. The -1 call resets
    * byteArrayPointer and moves pointer on to the next element.
    */
   @Override
   public int readBytes(byte[] value) throws JMSException
   {
      if (value == null) throw new IllegalArgumentException("value == null");
      byte[] rvalue;
      try
      {
         rvalue = TypeUtils.getByteArray(nextObject());
      }
      catch (NullConversionException ncexc)
      {
         rvalue = null;
      }
      catch (CastConversionException ccexc)
      {
         throw new MessageFormatException("Next value could not be converted to a boolean");
      }
      // An empty array returns 0 and moves past the element at once. It does not need a later -1
      // call.
      if ((rvalue != null) && (rvalue.length == 0))
      {
         byteArrayPointer = 0;
         pointer ++;
         return 0;
      }
      // Returning -1 marks the end of this element. It also moves pointer on, so the next read
      // sees the following value.
      if ((rvalue == null) || (byteArrayPointer >= rvalue.length))
      {
         byteArrayPointer = 0;
         pointer ++;
         return -1;
      }
      else
      {
         int targetPointer;
         // Copies the lesser of the bytes left in the element and the buffer size. pointer is not
         // moved, so the next call continues inside the same element.
         int numBytes = rvalue.length - byteArrayPointer;
         if (numBytes > value.length)
            numBytes = value.length;
         for (targetPointer = 0; targetPointer<numBytes; targetPointer++)
           value[targetPointer] = rvalue[byteArrayPointer++];
         return numBytes;
      }
   }

   @Override
   public Object readObject() throws JMSException
   {
      Object obj = nextObject();
      // A byte[] that readBytes has partly consumed cannot be returned whole. The check comes
      // before pointer++ so the element is still in place after the exception.
      if ((obj instanceof byte[]) && (byteArrayPointer > 0))
         throw new MessageFormatException("Attempt to read a byte[] as an object when it has been partially read by readBytes()");
      pointer++;
      if (obj instanceof byte[])
      {
         byte[] bytes = (byte[])obj;
         // A copy is returned so the caller cannot change the array stored in the message.
         obj = Arrays.copyOf(bytes, bytes.length);
      }
      return obj;
   }

   private Object nextObject() throws MessageEOFException, MessageNotReadableException
   {
	   // Reading is allowed only after the body has been made read-only, as reset does.
	   if (isBodyWritable()) throw new MessageNotReadableException("");
      try
      {
         // Reading past the last element surfaces as MessageEOFException rather than an index
         // error.
         return stream.get(pointer);
      }
      catch (IndexOutOfBoundsException ioobexc)
      {
         throw new MessageEOFException("");
      }
   }

   @Override
   public void writeBoolean(boolean value) throws JMSException
   {
      // Primitives are autoboxed and stored through writeObject, so each typed write adds one
      // element.
      writeObject(value);
   }

   @Override
   public void writeByte(byte value) throws JMSException
   {
      writeObject(value);
   }

   @Override
   public void writeShort(short value) throws JMSException
   {
      writeObject(value);
   }

   @Override
   public void writeChar(char value) throws JMSException
   {
      writeObject(value);
   }

   @Override
   public void writeInt(int value) throws JMSException
   {
      writeObject(value);
   }

   @Override
   public void writeLong(long value) throws JMSException
   {
      writeObject(value);
   }

   @Override
   public void writeFloat(float value) throws JMSException
   {
      writeObject(value);
   }

   @Override
   public void writeDouble(double value) throws JMSException
   {
      writeObject(value);
   }

   @Override
   public void writeString(String value) throws JMSException
   {
      writeObject(value);
   }

   @Override
   public void writeBytes(byte[] value) throws JMSException
   {
      // A null array goes through writeObject, which stores a null element.
      if (value == null)
         writeObject(value);
      else writeBytes(value, 0, value.length);
   }

   @Override
   public void writeBytes(byte[] value, int offset, int length) throws JMSException
   {
      if (value == null)
         writeObject(value);
      else
      {
         if (!isBodyWritable()) throw new MessageNotWriteableException("");
         // Stores a copy of the range, so later changes to the caller's array do not alter the
         // message.
         stream.add(Arrays.copyOfRange(value, offset, offset + length));
      }
   }

   @Override
   public void writeObject(Object value) throws JMSException
   {
      // Arrays are sent back through writeBytes so that they are always stored as copies.
      if (value instanceof byte[])
         writeBytes((byte[])value);
      else
      {
         if (!isBodyWritable()) throw new MessageNotWriteableException("");
         stream.add(value);
      }
   }

   @Override
   public void reset() throws JMSException
   {
      // Rewinds both cursors and makes the body read-only, so reads start again from the first
      // element.
      pointer = 0;
      byteArrayPointer = 0;
      setBodyWritable(false);
   }

   @Override
   public void clearBody() throws JMSException
   {
      super.clearBody();
      // Emptying the list and rewinding the cursors leaves no old values to be read after new
      // writes.
      stream.clear();
      pointer = 0;
      byteArrayPointer = 0;
   }
}
