package oracle.cloud.messaging.client;

import java.util.ArrayList;
import java.util.Arrays;

import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;

/**
 * JMS-compatible stream message. Values are kept in a list and read
 * back in order after {@link #reset()}.
 * 
 * @see #clearBody()
 * @see #reset()
 */
public class RestStreamMessage extends RestMessage 
    implements OracleCloudStreamMessage
  {
    /**
     * Not used.
     */
    @SuppressWarnings("unused")
    private RestSession session=null;
    
    
    /**
     * Current read pointer into {@link #stream}.
     */
    private int pointer=0;
    
    
    /**
     * Read position within the byte array at {@link #pointer} when it is
     * read in pieces by {@link #readBytes(byte[])}.
     */
    private int byteArrayPointer=0;
    
    
    /**
     * The values of the message, in the order they were written.
     */
    private ArrayList<Object> stream=new ArrayList<>();
    

    /**
     * Constructor.
     */
    RestStreamMessage
      (
        RestSession session
      )
      {
        super(session);
      }
    
    
  	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#readBoolean()}
	 */
	public boolean
	readBoolean()
	  throws JMSException
	  {
	    try
    	  {
	        boolean b=TypeUtils.getBoolean(nextObject());
    	    
    	    pointer++;
    	    
    	    return b;
    	  }
	    
	    catch(NullConversionException ncexc)
	      {
	        throw new MessageFormatException("Next value == null");
	      }
	    
	    catch(ParseConversionException pcexc)
	      {
	        throw new MessageFormatException("Next value did not parse as a boolean");
	      }
	    
	    catch(CastConversionException ccexc)
	      {
	        throw new MessageFormatException("Next value could not be converted to a boolean");
	      }
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#readByte()}
	 */
	public byte
	readByte()
	  throws JMSException
	  {
      try
        {
          byte b=TypeUtils.getByte(nextObject());
          
          pointer++;
          
          return b;
        }
      
      catch(NullConversionException ncexc)
        {
          throw new MessageFormatException("Next value == null");
        }
      
      catch(ParseConversionException pcexc)
        {
          throw new MessageFormatException("Next value did not parse as a boolean");
        }
      
      catch(CastConversionException ccexc)
        {
          throw new MessageFormatException("Next value could not be converted to a boolean");
        }
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#readShort()}
	 */
	public short
	readShort()
	  throws JMSException
	  {
      try
        {
          short s=TypeUtils.getShort(nextObject());
          
          pointer++;
          
          return s;
        }
      
      catch(NullConversionException ncexc)
        {
          throw new MessageFormatException("Next value == null");
        }
      
      catch(ParseConversionException pcexc)
        {
          throw new MessageFormatException("Next value did not parse as a boolean");
        }
      
      catch(CastConversionException ccexc)
        {
          throw new MessageFormatException("Next value could not be converted to a boolean");
        }
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#readChar()}
	 */
	public char
	readChar()
	  throws JMSException
	  {
      try
        {
          char c=TypeUtils.getChar(nextObject());
          
          pointer++;
          
          return c;
        }
      
      catch(NullConversionException ncexc)
        {
          throw new MessageFormatException("Next value == null");
        }
      
      catch(CastConversionException ccexc)
        {
          throw new MessageFormatException("Next value could not be converted to a boolean");
        }
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#readInt()}
	 */
	public int
	readInt()
	  throws JMSException
	  {
      try
        {
          int value=TypeUtils.getInt(nextObject());
          
          pointer++;
          
          return value;
        }
      
      catch(NullConversionException ncexc)
        {
          throw new MessageFormatException("Next value == null");
        }
      
      catch(ParseConversionException pcexc)
        {
          throw new MessageFormatException("Next value did not parse as a boolean");
        }
      
      catch(CastConversionException ccexc)
        {
          throw new MessageFormatException("Next value could not be converted to a boolean");
        }
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#readLong()}
	 */
	public long
	readLong()
	  throws JMSException
	  {
      try
        {
          long value=TypeUtils.getLong(nextObject());
           
          pointer++;
          
          return value;
        }
      
      catch(ParseConversionException pcexc)
        {
          throw new MessageFormatException("Next value did not parse as a boolean");
        }
      
      catch(CastConversionException ccexc)
        {
          throw new MessageFormatException("Next value could not be converted to a boolean");
        }
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#readFloat()}
	 */
	public float
	readFloat()
	  throws JMSException
	  {
      try
        {
          float value=TypeUtils.getFloat(nextObject());
          
          pointer++;
          
          return value;
        }
      
      catch(ParseConversionException pcexc)
        {
          throw new MessageFormatException("Next value did not parse as a boolean");
        }
      
      catch(CastConversionException ccexc)
        {
          throw new MessageFormatException("Next value could not be converted to a boolean");
        }
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#readDouble()}
	 */
	public double
	readDouble()
	  throws JMSException
	  {
      try
        {
          double value=TypeUtils.getDouble(nextObject());
          
          pointer++;
          
          return value;
        }
      
      catch(ParseConversionException pcexc)
        {
          throw new MessageFormatException("Next value did not parse as a boolean");
        }
      
      catch(CastConversionException ccexc)
        {
          throw new MessageFormatException("Next value could not be converted to a boolean");
        }
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#readString()}
	 */
	public String
	readString()
	  throws JMSException
	  {
      String value=TypeUtils.getString(nextObject());
      
      pointer++;
      
      return value;
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#readBytes(byte[] value)}
	 */
	public int
    readBytes(byte[] value)
	  throws JMSException
	  {
	    if (value == null)
	      throw new IllegalArgumentException("value == null");
	    

	    /*========================================================================
	     * The byte array at the current position is handed out in pieces of
	     * at most value.length bytes over successive calls; once it is
	     * exhausted, -1 is returned and the stream moves to the next element.
	     *========================================================================
	     */
      byte []rvalue;
	    
      try
        {
          rvalue=TypeUtils.getByteArray(nextObject());
        }
      
      catch(NullConversionException ncexc)
        {
          rvalue=null;
        }
      
      catch(CastConversionException ccexc)
        {
          throw new MessageFormatException("Next value could not be converted to a boolean");
        }
	      
      if (rvalue != null && rvalue.length == 0)
    	{
    	  byteArrayPointer=0;
    	  pointer++;
    	  
    	  return 0;
    	}
      
      else if (rvalue != null && byteArrayPointer < rvalue.length)
        {
          /*====================================================================
           * Copy data while we have it
           *====================================================================
           */
          int numBytes      = rvalue.length-byteArrayPointer;
          if (numBytes > value.length)
        	numBytes=value.length;
          int targetPointer = 0;
          
          while(targetPointer < numBytes)
        	value[targetPointer++]=rvalue[byteArrayPointer++];
          
          return numBytes;
        }
      
      else
        {
          /*====================================================================
           * Move to next element in stream
           *====================================================================
           */
    	  byteArrayPointer=0;
          pointer++;
 
          return -1;
        }
	  }
	

	/**
	 * JMS-compatible method. Returns the next value; a byte[] is returned
	 * as a copy of the one held in {@link #stream}.
	 * 
	 * @see javax.jms.StreamMessage#readObject()
	 */
	public Object
	readObject()
	  throws JMSException
	  {
	    Object obj=nextObject();
    	
	    /*========================================================================
	     * Data integrity check (a byte[] must not have been partially read
	     * by readBytes())
	     *========================================================================
	     */
	    if (obj instanceof byte[] && byteArrayPointer > 0)
          throw new MessageFormatException("Attempt to read a byte[] as an object when it has been partially read by readBytes()");
        
        /*========================================================================
         * On success... move to next element in stream
         *========================================================================
         */
	    pointer++;
	    
	    /*========================================================================
	     * Clone original item in the stream in the event it is a byte[]
	     * returned to the user.
	     *========================================================================
	     */
        if (obj instanceof byte[])
          {
            byte []bytes=(byte[]) obj;
            
            obj=Arrays.copyOf(bytes,bytes.length);
          }
        

	    return obj;
	  }
  
	/**
	 * Returns the value at {@link #pointer} without advancing.
	 */
	private Object
	nextObject()
	  throws MessageEOFException,
	  		 MessageNotReadableException
	  {
		if (isBodyWritable())
	      throw new MessageNotReadableException("");
          
	    try
	      {
	        return stream.get(pointer);
	      }
	    
	    catch(IndexOutOfBoundsException ioobexc)
	      {
	        throw new MessageEOFException("");
	      }
	  }

	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#writeBoolean(boolean value)}
	 */
	public void
	writeBoolean
	  (
	    boolean value
	  )
	  throws JMSException
	  {
	    writeObject(value);
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#writeByte(byte value)}
	 */
	public void
	writeByte
	  (
	    byte value
	  )
	  throws JMSException
	  {
	    writeObject(value);
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#writeShort(short value)}
	 */
	public void
	writeShort
	  (
	    short value
	  )
	  throws JMSException
	  {
	    writeObject(value);
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#writeChar(char value)}
	 */
	public void
	writeChar
	  (
	    char value
	  )
	  throws JMSException
	  {
	    writeObject(value);
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#writeInt(int value)}
	 */
	public void
	writeInt
	  (
	    int value
	  )
	  throws JMSException
	  {
	    writeObject(value);
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#writeLong(long value)}
	 */
	public void
	writeLong
	  (
	    long value
	  )
	  throws JMSException
	  {
	    writeObject(value);
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#writeFloat(float value)}
	 */
	public void
	writeFloat
	  (
	    float value
	  )
	  throws JMSException
	  {
	    writeObject(value);
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#writeDouble(double value)}
	 */
	public void
	writeDouble
	  (
	    double value
	  )
	  throws JMSException
	  {
	    writeObject(value);
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#writeString(String value)}
	 */
	public void
	writeString
	  (
	    String value
	  )
	  throws JMSException
	  {
	    writeObject(value);
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#writeBytes(byte[] value)}
	 */
	public void
	writeBytes
	  (
	    byte[] value
	  )
	  throws JMSException
	  {
	    if (value == null)
	      writeObject(value);
	    else
	      writeBytes(value,0,value.length);
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#writeBytes(byte[] value, int offset, int length)}
	 */
	public void
	writeBytes
	  (
	    byte[] value,
	    int    offset,
	    int    length
	  )
	  throws JMSException
	  {
	    if (value == null)
	      writeObject(value);
	    else
	      {
            if (!isBodyWritable())
              throw new MessageNotWriteableException("");
    
	        stream.add(Arrays.copyOfRange(value,offset,offset+length));
	      }
	  }
	
	
	/**
	 * JMS-compatible method.
	 * See {@link OracleCloudStreamMessage#writeObject(Object value)}
	 */
	public void
	writeObject
	  (
	    Object value
	  )
	  throws JMSException
	  {
	    if (value instanceof byte[])
	      writeBytes((byte[])value);
	    else 
	      {
	        if (!isBodyWritable())
	    	  throw new MessageNotWriteableException("");
    
	        stream.add(value);
	      }
	  }
	
	
	/**
	 * JMS-compatible method. Resets
	 * {@link #pointer} and {@link #byteArrayPointer} to zero and makes
	 * the body read-only.
	 */
	public void 
	reset()
	  throws JMSException
	  {
	    this.pointer          =0;
	    this.byteArrayPointer=0;
	    
	    this.setBodyWritable(false);
	  }
	
	
	/**
	 * JMS-compatible method. Clears the stream, resets
	 * {@link #pointer} and {@link #byteArrayPointer} to zero.
	 * 
	 * @see #stream
	 * @see #pointer
	 * @see #byteArrayPointer
	 */
	@Override
	public void
	clearBody()
	  throws JMSException
	  {
	    super.clearBody();
	    
	    this.stream.clear();
	    
	    this.pointer=0;
	    this.byteArrayPointer=0;
	  }
    }
