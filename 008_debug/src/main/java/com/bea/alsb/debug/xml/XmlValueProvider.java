package com.bea.alsb.debug.xml;

import com.bea.alsb.debug.value.IValue;
import com.bea.alsb.debug.value.IValueProvider;
import com.bea.alsb.debug.value.InvalidValueException;
import com.bea.alsb.debug.value.ValueInputStream;
import com.bea.alsb.debug.value.ValueOutputStream;
import com.bea.alsb.debug.xml.internal.MessageValue;
import com.bea.alsb.debug.xml.internal.XMLValue;

import java.io.IOException;

/**
 * XmlValueProvider converts between basic XML values and their streams.
 * <p>
 * The precise format of the stream is defined by the values it supports.
 * For <code>IXMLValue</code>, the format is:<pre>
 *   01. [boolean] set if the xml type is non-null
 *     02. [UTF (if !NULL)] the namespace URI
 *     03. [UTF (if !NULL)] the local name
 *   04. [byte] the value scope (0 = simple type, 1 = complex type, 2 = element)
 *   05. [boolean] set if value is non-null  // note: different from xs:nil
 *   simple value:
 *     06. [UTF (if !NULL)] the simple type value
 *   non-simple (xml) value:
 *     06. [int (if !NULL)] byte size of xml text
 *     07. [bytes (if !NULL)] xml text saved with XmlOptions().setSaveOuter()</pre>
 * <p>
 * The format of <code>IMessageValue</code> consists of:<pre>
 *   01. [UTF]     message namespace URI
 *   02. [UTF]     message local name
 *   03. [int]     part count
 *   04. {Part}[]  parts to follow</pre>
 * where each {Part} corresponds to:<pre>
 *   01. [UTF]     part name
 *   02. [value]   the part content in the IXMLValue format</pre>
 * 
 */
public class XmlValueProvider implements IValueProvider {
    /** returns the ALSB model id */
    public String modelID() {
        return XmlConstants.MODEL_ID;
    }

    /** reads a value from the byte stream */
    public IValue read(String type, ValueInputStream stream)
        throws IOException, InvalidValueException {
        // Any other type returns null without consuming further bytes from the stream.
        if(IXMLValue.TYPE.equals(type))
            return new XMLValue(stream);
        if(IMessageValue.TYPE.equals(type))
            return new MessageValue(stream);
        return null;
    }

    /** writes a value to the flat format */
    public void write(IValue value, ValueOutputStream stream)
        throws IOException, InvalidValueException {
        // The casts need the concrete XMLValue and MessageValue classes; another implementation of
        // the same type throws ClassCastException. For any other type nothing follows the header
        // ValueOutputStream already wrote.
        if(IXMLValue.TYPE.equals(value.type()))
            ((XMLValue)value).write(stream);
        else if(IMessageValue.TYPE.equals(value.type()))
            ((MessageValue)value).write(stream);
    }
}
