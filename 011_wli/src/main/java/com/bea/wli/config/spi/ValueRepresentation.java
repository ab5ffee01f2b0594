package com.bea.wli.config.spi;

import com.bea.wli.config.Ref;
import com.bea.wli.config.persistence.ConfigObjectInputStream;
import com.bea.wli.config.persistence.IOUtils;
import com.bea.wli.security.encryption.PBE_DecryptionService;
import com.bea.wli.security.encryption.PBE_EncryptionService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Converts a value between its canonical form and its serialized
 * (byte) form.
 *
 */
public interface ValueRepresentation<T>
{
    /**
     * The serialization version for this value representation
     * class.
     */
    long getSerializationVersion();

    /**
     * Converts a serialized form to its canonical form.
     * @param instanceRef the ref of the resource being converted
     * @param val the serialized form of the resource
     * @param inParams the parameters the Serialized form has
     * @param ds the instance of {@link PBE_DecryptionService} that
     * may be used by the instance to decrypt encrypted data coming
     * back from the persistence store
     * @return the constructed canonical form
     */
    T toCanonical(Ref instanceRef, byte[] val, Map<String, String> inParams, PBE_DecryptionService ds) throws Exception;

    /**
     * Converts a canonical form to its serialized form.
     * @param ref the ref of the resource being converted
     * @param val the canonical representation to the resource
     * @param outParams the additional params that need to be
     * persisted.
     * @param es the instance of {@link PBE_EncryptionService} that
     * may be used by the instance to encrypt sensitive data.
     * @return the constructed serialized form
     */
    byte[] fromCanonical(Ref ref, T val, Map<String, String> outParams, PBE_EncryptionService es) throws Exception;

    /** To be used when the serialization version is irrelevant */
    static final long NO_VERSION = -1L;

    /** Key in that attributes property where to find the special data class */
    static final String SPECIAL_PROPERTY_CLASS_NAME = "_special_data_class";

    /** XmlOption to use when serializing canonical form xmls */
    static final XmlOptions SAVE_OPTIONS =
          new XmlOptions()
            .setSavePrettyPrint()
            .setSavePrettyPrintIndent(4)
            .setSaveAggressiveNamespaces();

    /** XmlOption to use when parsing canonical form xmls */
    static final XmlOptions LOAD_OPTIONS =
            new XmlOptions().setLoadEntityBytesLimit(0);

    /**
     * The default canonical / serialized form converter.
     */
    static final ValueRepresentation DEFAULT = new ValueRepresentation<Object>()
    {
        @Override
        public long getSerializationVersion()
        {
            // This is 0, not NO_VERSION (-1), so the default converter reports a concrete version.
            return 0L;
        }

        @Override
        public Object toCanonical(final Ref instanceRef,
                                  final byte[] val,
                                  final Map<String, String> inParams,
                                  final PBE_DecryptionService ds) throws Exception
        {
            // fromCanonical stores this class name in the parameters, and it decides which
            // decoding branch runs below. The named class must be loadable here.
            final String className = inParams.get(SPECIAL_PROPERTY_CLASS_NAME);
            final Class clazz = Class.forName(className);
            final Object data;
            // String is final, so an identity check on the class is an exact match.
            if (clazz == String.class)
            {
                // This decodes with the platform default charset, the same one String.getBytes()
                // uses in fromCanonical.
                data = new String(val);
            }
            else if (XmlObject.class.isAssignableFrom(clazz))
            {
                final InputStream in = new ByteArrayInputStream(val);
                XmlObject xml = XmlObject.Factory.parse(in, LOAD_OPTIONS);

                // changeType rebinds the generically parsed document to the schema type of the
                // recorded class, so the result has that class's type.
                final SchemaType type = XmlBeans.typeForClass(clazz);
                xml = xml.changeType(type);
                data = xml;
            }
            else
            {
                // Values that are neither String nor XmlObject were written with Java
                // serialization in fromCanonical, so they are read back the same way.
                final ObjectInputStream in = new ConfigObjectInputStream(new ByteArrayInputStream(val));
                data = in.readObject();
            }
            return data;
        }

        @Override
        public byte[] fromCanonical(final Ref ref,
                                    final Object canonicalValue,
                                    final Map<String, String> outParams,
                                    final PBE_EncryptionService es) throws Exception
        {
            // The class name is recorded before any branch runs, so toCanonical can choose the
            // matching decoder. The value must be non-null.
            outParams.put(SPECIAL_PROPERTY_CLASS_NAME, canonicalValue.getClass().getName());
            if (canonicalValue instanceof String)
            {
                return ((String)canonicalValue).getBytes();
            }
            else if (canonicalValue instanceof XmlObject)
            {
                return IOUtils.getBytes(((XmlObject)canonicalValue).newInputStream(SAVE_OPTIONS), true);
            }
            else
            {
                ObjectOutputStream out = null;
                try
                {
                    // The ByteArrayOutputStream needs no closing. Only the ObjectOutputStream
                    // wrapping it holds buffered data.
                    final ByteArrayOutputStream ba = new ByteArrayOutputStream();
                    out = new ObjectOutputStream(ba);
                    out.writeObject(canonicalValue);
                    // Closing flushes the ObjectOutputStream's buffered bytes into ba. Without it,
                    // toByteArray could return incomplete data.
                    out.close();
                    return ba.toByteArray();
                }
                finally
                {
                    // This second close only matters when writeObject threw. Its exception is
                    // swallowed so it cannot hide the original one.
                    if (out != null)
                    {
                        try
                        {
                            out.close();
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
            }
        }
    };
}
