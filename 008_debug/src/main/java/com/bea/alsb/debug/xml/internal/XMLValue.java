package com.bea.alsb.debug.xml.internal;

import com.bea.alsb.debug.value.InvalidValueException;
import com.bea.alsb.debug.xml.IXMLValue;
import com.bea.alsb.debug.xml.XmlConstants;
import com.bea.wli.sb.util.SourceUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An ALSB implementation of IXMLValue.
 * <p>
 * This class uses a simple flat form.  In the case of constructing from
 * an existing XmlObject, the flat form is constructed when written.
 * <p>
 * Note that no defensive copying is done on the underlying XmlObject, so
 * the value it represents is not guaranteed to stay constant.
 * 
 * @see IXMLValue
 * 
 */
public final class XMLValue implements IXMLValue {
    // 0 = simple type, 1 = complex type, 2 = element
    private int _scope;
    private QName _xmlType;
    private String _simpleValue;
    private XmlObject _xmlObj;

    /**
     * setSaveOuter keeps the outer element in the saved text, so the whole node is parsed back
     * rather than only its contents.
     */
    private static final XmlOptions WRITE_OPTIONS = new XmlOptions().setSaveOuter();

    /** simple type constructor */
    public XMLValue(QName type, String value) {
        _scope = 0;
        _xmlType = type;
        _simpleValue = value;
    }

    /** complex type or element constructor */
    public XMLValue(QName type, XmlObject xmlObj, boolean element) {
        // 1 is a complex type and 2 an element; isType() and isSimpleType() depend only on this
        // value.
        _scope = element ? 2 : 1;
        _xmlType = type;
        _xmlObj = xmlObj;
    }

    /** constructor for flat file */
    public XMLValue(DataInputStream stream)
        throws IOException, InvalidValueException {
        read(stream);
    }

    /** returns the xml type of this value */
    public QName xmlType() {
        return _xmlType;
    }

    /** returns true if this value is a type rather than an element */
    public boolean isType() {
        return _scope != 2;
    }

    /** returns true if this is a simple type */
    public boolean isSimpleType() {
        return _scope == 0;
    }

    /** returns the simple string value of any simple type */
    public String stringValue() {
        return _simpleValue;
    }

    /** returns the xml value of any complex type or element */
    public XmlObject xmlValue() {
        return _xmlObj;
    }

    /** returns the Value type for this object */
    public String type() {
        return IXMLValue.TYPE;
    }

    /** returns the model used for ALSB values */
    public String modelID() {
        return XmlConstants.MODEL_ID;
    }

    /** generates  a deep flatten of all my contents */
    public String toString() {
        // String.valueOf turns a null value into the text "null", so toString() never returns
        // null.
        return isSimpleType() ? String.valueOf(_simpleValue) : String.valueOf(_xmlObj);
    }

    /** writes self to the reference format */
    public void write(DataOutputStream stream)
        throws IOException {
        // The field order must match read(): type flag, namespace, local name, scope byte, value
        // flag, then the value.
        stream.writeBoolean(_xmlType != null);
        if(_xmlType != null) {
            stream.writeUTF(_xmlType.getNamespaceURI());
            stream.writeUTF(_xmlType.getLocalPart());
        }
        // writeByte keeps only the low 8 bits; the scopes 0 to 2 fit.
        stream.writeByte(_scope);

        // The scope decides the encoding: simple values use writeUTF, all other values are written
        // as size-prefixed XML bytes.
        if(isSimpleType()) {
            stream.writeBoolean(_simpleValue != null);
            if(_simpleValue != null)
                stream.writeUTF(_simpleValue);
        } else {
            stream.writeBoolean(_xmlObj != null);
            if(_xmlObj != null)
                writeXmlObject(_xmlObj, stream);
        }
    }

    /** writes an XmlObject to the flat format, prefixed with its byte size */
    private void writeXmlObject(XmlObject xmlObj, DataOutputStream stream)
        throws IOException {
        // The XML is buffered first because its byte length has to be written before the bytes;
        // 1024 is only the starting capacity.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        xmlObj.save(baos, WRITE_OPTIONS);
        stream.writeInt(baos.size());
        baos.writeTo(stream);
    }

    /** reads self from the reference format */
    private void read(DataInputStream stream)
        throws IOException, InvalidValueException {
        if(stream.readBoolean()) {
            String namespace = stream.readUTF();
            String name = stream.readUTF();
            _xmlType = new QName(namespace, name);
        }
        _scope = stream.readByte();
        // Every non-zero scope byte is read as XML, so the scope written decides which branch the
        // reader takes.
        if(_scope == 0) {
            boolean hasValue = stream.readBoolean();
            if(hasValue)
                _simpleValue = stream.readUTF();
        } else {
            boolean hasValue = stream.readBoolean();
            if(hasValue) {
                try {
                    _xmlObj = readXmlObject(stream);
                } catch(Exception e) {
                    throw new InvalidValueException(e.getMessage(), e);
                }
            }
        }
    }

    /** reads an XmlObject from the flat format, which is prefixed with its byte size */
    private XmlObject readXmlObject(DataInputStream stream)
        throws Exception {
        int size = stream.readInt();
        // A negative size would skip the loop and parse an empty document, so it is rejected here.
        if(size < 0)
            throw new IOException("invalid xml byte size: " + size);
        // The starting capacity is capped at 8192, so a large declared size allocates nothing up
        // front; the buffer grows only as bytes arrive.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.min(size, 8192));
        byte[] buf = new byte[8192];
        int remaining = size;
        while(remaining > 0) {
            // read may return fewer bytes than asked, so the loop runs until exactly size bytes
            // are taken; for example, 20000 bytes need at least three reads of at most 8192.
            int n = stream.read(buf, 0, Math.min(buf.length, remaining));
            if(n < 0)
                throw new EOFException();
            baos.write(buf, 0, n);
            remaining -= n;
        }
        return XmlObject.Factory.parse(new ByteArrayInputStream(baos.toByteArray()),
                                       SourceUtils.getXmlOptionsObjectWithEntitySize());
    }
}
