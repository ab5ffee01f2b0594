/*
 * Holds a JMS bytes-message body as an in-memory buffer with two modes. While the body is
 * writable, the write methods append big-endian encodings through a DataOutputStream into a
 * ByteArrayOutputStream. reset() copies those bytes, records their count, wraps them in a
 * DataInputStream and marks the body read-only; the read methods then consume the bytes in order,
 * and each later reset() rewinds to the start. clearBody() returns to an empty write buffer, and
 * every read or write first checks the mode kept by RestMessage and converts stream exceptions to
 * JMS exceptions.
 */
package oracle.cloud.messaging.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;

/**
 * At most one stream pair is non-null at a time. The session constructor and clearBody's read-mode
 * branch create the output pair, reset() swaps it for the input pair, and the no-argument
 * constructor leaves both pairs null.
 */
public class RestBytesMessage
    extends RestMessage
    implements OracleCloudBytesMessage
{
    /**
     * The input pair exists only after reset() has moved the body to read mode; the
     * DataInputStream wraps this ByteArrayInputStream, whose mark stays at zero, and that is what
     * lets a later reset() rewind.
     */
    private ByteArrayInputStream    bytesInput  = null;
    private DataInputStream         dataInput   = null;

    /**
     * The output pair accumulates everything written until reset() copies its bytes to the input
     * side and sets both fields to null.
     */
    private ByteArrayOutputStream   bytesOutput = null;
    private DataOutputStream        dataOutput  = null;

    /**
     * reset() captures this byte count when it leaves write mode; clearBody puts it back to 0 when
     * it leaves read mode.
     */
    private long                    bodyLength  = 0;

    /**
     * This constructor creates no streams, so all four stream fields stay null until something
     * assigns them.
     */
    RestBytesMessage()
    {
        super();
    }

    /**
     * Prepares an empty output buffer so write calls can append at once, without a prior
     * clearBody.
     */
    RestBytesMessage(RestSession  sess)
    {
        super(sess);
        bytesOutput = new ByteArrayOutputStream();
        dataOutput = new DataOutputStream(bytesOutput);
    }

    public long getBodyLength()
        throws JMSException
    {
        // The count only exists once reset() has frozen the body, so write mode throws instead.
        // For example, writeInt(7), then writeUTF("ab"), then reset() gives 8: four bytes for the
        // int, a two-byte length prefix and two bytes of text.
        if (isBodyWritable())
        {
            throw new MessageNotReadableException("Message not readable");
        }
        else
        {
            return bodyLength;
        }
    }

    public boolean readBoolean()
        throws JMSException
    {
        // Every read starts with this mode check, so a read in write mode fails with
        // MessageNotReadableException before dataInput, which is null then, is touched.
        if (isBodyWritable())
        {
            throw new MessageNotReadableException("Message not readable");
        }

        try
        {
            // DataInputStream reads one byte and yields true for any non-zero value, so a byte
            // written with writeByte((byte) 2) reads back as true.
            return dataInput.readBoolean();
        }
        catch (EOFException      eofexc)
        {
            // EOFException is a subclass of IOException, so it must be caught first; reversing the
            // two catches would not compile. Running out of bytes becomes MessageEOFException,
            // which callers can tell apart from other stream failures.
            MessageEOFException     meexc = new MessageEOFException
                                         ("Encountered end-of-data reading object");
            // initCause keeps the original EOFException reachable through getCause.
            meexc.initCause(eofexc);
            throw meexc;
        }
        catch (IOException       ioexc)
        {
            // Any other stream failure is wrapped in a plain JMSException, with the IOException as
            // its cause.
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception reading object");
            jmsexc.initCause(ioexc);
            throw jmsexc;
        }
    }

    public byte readByte()
        throws JMSException
    {
        if (isBodyWritable())
        {
            throw new MessageNotReadableException("Message not readable");
        }

        try
        {
            // The result is signed, from -128 to 127; the same byte read through readUnsignedByte
            // gives a value from 0 to 255.
            return dataInput.readByte();
        }
        catch (EOFException      eofexc)
        {
            MessageEOFException     meexc = new MessageEOFException
                                         ("Encountered end-of-data reading object");
            meexc.initCause(eofexc);
            throw meexc;
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception reading object");
            jmsexc.initCause(ioexc);
            throw jmsexc;
        }
    }

    public int readUnsignedByte()
        throws JMSException
    {
        if (isBodyWritable())
        {
            throw new MessageNotReadableException("Message not readable");
        }

        try
        {
            // For example, a byte written with writeByte((byte) -1) reads back here as 255, where
            // readByte would give -1.
            return dataInput.readUnsignedByte();
        }
        catch (EOFException      eofexc)
        {
            MessageEOFException     meexc = new MessageEOFException
                                         ("Encountered end-of-data reading object");
            meexc.initCause(eofexc);
            throw meexc;
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception reading object");
            jmsexc.initCause(ioexc);
            throw jmsexc;
        }
    }

    public short readShort()
        throws JMSException
    {
        if (isBodyWritable())
        {
            throw new MessageNotReadableException("Message not readable");
        }

        try
        {
            // Reads two bytes, high byte first: bytes 1 and 2 give 1 × 256 + 2 = 258.
            return dataInput.readShort();
        }
        catch (EOFException      eofexc)
        {
            MessageEOFException     meexc = new MessageEOFException
                                         ("Encountered end-of-data reading object");
            meexc.initCause(eofexc);
            throw meexc;
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception reading object");
            jmsexc.initCause(ioexc);
            throw jmsexc;
        }
    }

    public int readUnsignedShort()
        throws JMSException
    {
        if (isBodyWritable())
        {
            throw new MessageNotReadableException("Message not readable");
        }

        try
        {
            // Reads the same two bytes as readShort but without a sign, so a value written with
            // writeShort((short) -1) reads back as 65535.
            return dataInput.readUnsignedShort();
        }
        catch (EOFException      eofexc)
        {
            MessageEOFException     meexc = new MessageEOFException
                                         ("Encountered end-of-data reading object");
            meexc.initCause(eofexc);
            throw meexc;
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception reading object");
            jmsexc.initCause(ioexc);
            throw jmsexc;
        }
    }

    public char readChar()
        throws JMSException
    {
        if (isBodyWritable())
        {
            throw new MessageNotReadableException("Message not readable");
        }

        try
        {
            // Consumes two bytes as one UTF-16 code unit, the layout that writeChar produces.
            return dataInput.readChar();
        }
        catch (EOFException      eofexc)
        {
            MessageEOFException     meexc = new MessageEOFException
                                         ("Encountered end-of-data reading object");
            meexc.initCause(eofexc);
            throw meexc;
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception reading object");
            jmsexc.initCause(ioexc);
            throw jmsexc;
        }
    }

    public int readInt() 
        throws JMSException
    {
        if (isBodyWritable())
        {
            throw new MessageNotReadableException("Message not readable");
        }

        try
        {
            // The bytes carry no type marks, so reads need not mirror writes: after
            // writeShort((short) 1) and writeShort((short) 2), readInt returns 1 × 65536 + 2 =
            // 65538.
            return dataInput.readInt();
        }
        catch (EOFException      eofexc)
        {
            MessageEOFException     meexc = new MessageEOFException
                                         ("Encountered end-of-data reading object");
            meexc.initCause(eofexc);
            throw meexc;
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception reading object");
            jmsexc.initCause(ioexc);
            throw jmsexc;
        }

    }

    public long readLong()
        throws JMSException
    {
        if (isBodyWritable())
        {
            throw new MessageNotReadableException("Message not readable");
        }

        try
        {
            // Needs eight bytes. If fewer remain, the end-of-data error comes after the remaining
            // bytes have been consumed, and only reset() brings them back.
            return dataInput.readLong();
        }
        catch (EOFException      eofexc)
        {
            MessageEOFException     meexc = new MessageEOFException
                                         ("Encountered end-of-data reading object");
            meexc.initCause(eofexc);
            throw meexc;
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception reading object");
            jmsexc.initCause(ioexc);
            throw jmsexc;
        }

    }

    public float readFloat() 
        throws JMSException
    {
        if (isBodyWritable())
        {
            throw new MessageNotReadableException("Message not readable");
        }

        try
        {
            // Reads four bytes as an IEEE 754 bit pattern, the layout that writeFloat produces.
            return dataInput.readFloat();
        }
        catch (EOFException      eofexc)
        {
            MessageEOFException     meexc = new MessageEOFException
                                         ("Encountered end-of-data reading object");
            meexc.initCause(eofexc);
            throw meexc;
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception reading object");
            jmsexc.initCause(ioexc);
            throw jmsexc;
        }
    }

    public double readDouble()
        throws JMSException
    {
        if (isBodyWritable())
        {
            throw new MessageNotReadableException("Message not readable");
        }

        try
        {
            // Reads an eight-byte IEEE 754 double, the counterpart of writeDouble.
            return dataInput.readDouble();
        }
        catch (EOFException      eofexc)
        {
            MessageEOFException     meexc = new MessageEOFException
                                         ("Encountered end-of-data reading object");
            meexc.initCause(eofexc);
            throw meexc;
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception reading object");
            jmsexc.initCause(ioexc);
            throw jmsexc;
        }
    }

    public String readUTF()
        throws JMSException
    {
        if (isBodyWritable())
        {
            throw new MessageNotReadableException("Message not readable");
        }

        try
        {
            // Expects the two-byte length prefix and modified UTF-8 bytes that writeUTF writes.
            // Malformed bytes raise UTFDataFormatException, which is an IOException but not an
            // EOFException, so they land in the generic JMSException branch.
            return dataInput.readUTF();
        }
        catch (EOFException      eofexc)
        {
            MessageEOFException     meexc = new MessageEOFException
                                         ("Encountered end-of-data reading object");
            meexc.initCause(eofexc);
            throw meexc;
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception reading object");
            jmsexc.initCause(ioexc);
            throw jmsexc;
        }
    }

    public int readBytes(byte[] value) 
        throws JMSException
    {
        if (isBodyWritable())
        {
            throw new MessageNotReadableException("Message not readable");
        }

        try
        {
            // Unlike the typed reads, this returns -1 at the end of the data instead of throwing,
            // and it may fill less than the array. With 3 bytes left and an 8-byte array it
            // returns 3, and the next call returns -1.
            return dataInput.read(value);
        }
        catch (EOFException      eofexc)
        {
            MessageEOFException     meexc = new MessageEOFException
                                         ("Encountered end-of-data reading bytes");
            meexc.initCause(eofexc);
            throw meexc;
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception reading bytes");
            jmsexc.initCause(ioexc);
            throw jmsexc;
        }
    }

    public int readBytes(byte[] value,
                         int    length)
        throws JMSException
    {
        if (isBodyWritable())
        {
            throw new MessageNotReadableException("Message not readable");
        }

        try
        {
            // Fills value from index 0 with at most length bytes and returns the count, or -1 at
            // the end. A length larger than value.length makes the stream throw
            // IndexOutOfBoundsException, which is not converted.
            return dataInput.read(value, 0, length);
        }
        catch (EOFException      eofexc)
        {
            MessageEOFException     meexc = new MessageEOFException
                                         ("Encountered end-of-data reading bytes");
            meexc.initCause(eofexc);
            throw meexc;
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception reading bytes");
            jmsexc.initCause(ioexc);
            throw jmsexc;
        }
    }

    public void writeBoolean(boolean value)
        throws JMSException
    {
        // Every write starts with this check, so writing after reset() fails with
        // MessageNotWriteableException until clearBody restores the output buffer.
        if (!isBodyWritable())
        {
            throw new MessageNotWriteableException("Message not writable");
        }
        
        try
        {
            // Stored as a single byte, 1 for true and 0 for false.
            dataOutput.writeBoolean(value);
        }
        catch (IOException       ioexc)
        {
            // The catch is required because DataOutputStream declares IOException; the
            // ByteArrayOutputStream underneath grows in memory and does not raise one itself.
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception writing object");
            jmsexc.initCause(ioexc);
            throw jmsexc;            
        }
    }

    public void writeByte(byte value) 
        throws JMSException
    {
        if (!isBodyWritable())
        {
            throw new MessageNotWriteableException("Message not writable");
        }

        try
        {
            dataOutput.writeByte(value);
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception writing object");
            jmsexc.initCause(ioexc);
            throw jmsexc;            
        }
    }

    public void writeShort(short value) 
        throws JMSException
    {
        if (!isBodyWritable())
        {
            throw new MessageNotWriteableException("Message not writable");
        }

        try
        {
            // Writes two bytes, high byte first.
            dataOutput.writeShort(value);
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception writing object");
            jmsexc.initCause(ioexc);
            throw jmsexc;            
        }

    }

    public void writeChar(char value) 
        throws JMSException
    {
        if (!isBodyWritable())
        {
            throw new MessageNotWriteableException("Message not writable");    
        }

        try
        {
            // Writes two bytes per char, matching what readChar consumes.
            dataOutput.writeChar(value);
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception writing object");
            jmsexc.initCause(ioexc);
            throw jmsexc;            
        }
    }

    public void writeInt(int value) 
        throws JMSException
    {
        if (!isBodyWritable())
        {
            throw new MessageNotWriteableException("Message not writable");    
        }

        try
        {
            // Writes four bytes, high byte first, so writeInt(258) stores 0, 0, 1, 2.
            dataOutput.writeInt(value);
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception writing object");
            jmsexc.initCause(ioexc);
            throw jmsexc;            
        }
    }

    public void writeLong(long value) 
        throws JMSException
    {
        if (!isBodyWritable())
        {
            throw new MessageNotWriteableException("Message not writable");    
        }

        try
        {
            // Writes eight bytes, high byte first.
            dataOutput.writeLong(value);
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception writing object");
            jmsexc.initCause(ioexc);
            throw jmsexc;            
        }
    }

    public void writeFloat(float value) 
        throws JMSException
    {
        if (!isBodyWritable())
        {
            throw new MessageNotWriteableException("Message not writable");    
        }

        try
        {
            // Stores the four-byte IEEE 754 bit pattern given by Float.floatToIntBits.
            dataOutput.writeFloat(value);
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception writing object");
            jmsexc.initCause(ioexc);
            throw jmsexc;            
        }
    }

    public void writeDouble(double value)
        throws JMSException
    {
        if (!isBodyWritable())
        {
            throw new MessageNotWriteableException("Message not writable");    
        }

        try
        {
            // Stores the eight-byte IEEE 754 bit pattern given by Double.doubleToLongBits.
            dataOutput.writeDouble(value);
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception writing object");
            jmsexc.initCause(ioexc);
            throw jmsexc;            
        }
    }

    public void writeUTF(String value) 
        throws JMSException
    {
        if (!isBodyWritable())
        {
            throw new MessageNotWriteableException("Message not writable");    
        }

        try
        {
            // Writes a two-byte length and then modified UTF-8. A string whose encoding exceeds
            // 65535 bytes raises UTFDataFormatException, which reaches the caller as a
            // JMSException. A null string throws NullPointerException.
            dataOutput.writeUTF(value);
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception writing object");
            jmsexc.initCause(ioexc);
            throw jmsexc;            
        }
    }

    public void writeBytes(byte[] value) 
        throws JMSException
    {
        if (!isBodyWritable())
        {
            throw new MessageNotWriteableException("Message not writable");    
        }

        try
        {
            // Copies the whole array without a length prefix, so the reader must know how many
            // bytes to read back; a null array throws NullPointerException at value.length.
            dataOutput.write(value, 0, value.length);
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception writing bytes");
            jmsexc.initCause(ioexc);
            throw jmsexc;            
        }
    }

    public void writeBytes(byte[] value,
                           int    offset, 
                           int    length) 
        throws JMSException
    {
        if (!isBodyWritable())
        {
            throw new MessageNotWriteableException("Message not writable");    
        }

        try
        {
            // An offset or length outside the array makes the stream throw
            // IndexOutOfBoundsException, which passes through unconverted.
            dataOutput.write(value, offset, length);
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception writing bytes");
            jmsexc.initCause(ioexc);
            throw jmsexc;            
        }
    }

    /**
     * Accepts only the boxed types listed below plus String and byte[]. Other types are
     * rejected with MessageFormatException.
     */
    public void writeObject(Object value) 
        throws JMSException
    {
        if (!isBodyWritable())
        {
            throw new MessageNotWriteableException("Message not writable");    
        }

        // This runs before the type tests, so null gets NullPointerException rather than the
        // MessageFormatException that the final branch would give.
        if (value == null)
        {
            throw new NullPointerException();
        }

        try
        {
            // Each accepted type is written exactly as its typed write method would write it, with
            // no type marker, so Integer 5 produces the same four bytes as writeInt(5).
            if (value instanceof Boolean)
            {
                dataOutput.writeBoolean(((Boolean)value).booleanValue());
            }
            else if (value instanceof Byte)
            {
                dataOutput.writeByte(((Byte)value).byteValue());
            }
            else if (value instanceof Character)
            {
                dataOutput.writeChar(((Character)value).charValue());
            }
            else if (value instanceof Short)
            {
                dataOutput.writeShort(((Short)value).shortValue());
            }
            else if (value instanceof Integer)
            {
                dataOutput.writeInt(((Integer)value).intValue());
            }
            else if (value instanceof Long)
            {
                dataOutput.writeLong(((Long)value).longValue());
            }
            else if (value instanceof Float)
            {
                dataOutput.writeFloat(((Float)value).floatValue());
            }
            else if (value instanceof Double)
            {
                dataOutput.writeDouble(((Double)value).doubleValue());
            }
            else if (value instanceof String)
            {
                dataOutput.writeUTF((String)value);
            }
            else if (value instanceof byte[])
            {
                // Writes the whole array with no length prefix, the same as writeBytes(byte[]).
                dataOutput.write((byte[])value);
            }
            else
            {
                // MessageFormatException is a JMSException, not an IOException, so it leaves the
                // method unchanged rather than being rewrapped by the catch below.
                throw new MessageFormatException("Object of class '" + 
                                                 value.getClass().getName() +
                                                 "' cannot be written.");
            }
        }
        catch (IOException       ioexc)
        {
            JMSException            jmsexc = new JMSException
                                         ("Internal IO exception writing object");
            jmsexc.initCause(ioexc);
            throw jmsexc;           
        }
    }

    public void reset()
        throws JMSException
    {
        // The first call after writing switches modes; later calls while the body is readable only
        // rewind.
        if (isBodyWritable())
        {
            // toByteArray returns a copy of the written bytes, and that copy becomes the read
            // buffer.
            byte[] content = bytesOutput.toByteArray();
            // For example, after writeInt and writeShort the body is 6 bytes, so getBodyLength
            // then returns 6.
            bodyLength = content.length;

            bytesInput = new ByteArrayInputStream(content);
            dataInput = new DataInputStream(bytesInput);

            // Dropping the output pair keeps to one live stream pair and leaves the write buffer
            // unreferenced.
            bytesOutput = null;
            dataOutput = null;

            // The flag is flipped last, after the input streams exist, so read methods that pass
            // their mode check find dataInput already built.
            setBodyWritable(false);
        }
        else
        {
            try
            {
                // DataInputStream passes this call to ByteArrayInputStream.reset, which returns to
                // the mark. No mark is set in this class, so the mark stays at position 0 and the
                // next read starts at the first byte again; bodyLength is unchanged.
                dataInput.reset();
            }
            catch (IOException       ioexc)
            {
                // DataInputStream's reset is declared with IOException, so the call needs the same
                // wrapping as the other stream operations.
                JMSException            jmsexc = new JMSException
                                             ("Internal IO exception resetting");
                jmsexc.initCause(ioexc);
                throw jmsexc;            
            }
        }
    }

    public void clearBody()
        throws JMSException
    {
        // The mode is captured before super.clearBody(), so the branch below follows the mode the
        // body was in when clearBody was called, whatever the superclass does to that state.
        boolean writable = isBodyWritable();

        super.clearBody();

        if (writable)
        {
            // In write mode, this discards the written bytes but keeps the same buffer, so
            // dataOutput still points at it and later writes start on an empty body.
            bytesOutput.reset();
        }
        else
        {
            // In read mode, this drops the input pair and builds a fresh output pair, keeping to
            // one stream pair at a time with an empty body.
            bytesInput = null;
            dataInput = null;
            bytesOutput = new ByteArrayOutputStream();
            dataOutput = new DataOutputStream(bytesOutput);
            // Zero matches the new empty buffer; the next reset() recomputes the count from
            // whatever is written.
            bodyLength = 0;
        }
    }
}
