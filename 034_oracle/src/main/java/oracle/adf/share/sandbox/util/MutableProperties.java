/*
 * Provides a mutable form of XmlArchivedProperties that can be built empty, from existing
 * properties, or from XML text, and written back to XML with toXml. Each setter is a public
 * override that only delegates to the superclass. getMutableProperties converts a nested property
 * set to this type on first access and stores the converted object back under the same name, so
 * later edits through it land in this object. Mutator is a callback that edits a set of properties
 * and returns the result.
 */
package oracle.adf.share.sandbox.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import oracle.adf.share.sandbox.XmlArchivedProperties;

/**
 * A mutable version of {@link XmlArchivedProperties}.
 */
public class MutableProperties extends XmlArchivedProperties
{
    public MutableProperties()
    {
    }


    public MutableProperties(XmlArchivedProperties p)
    {
        super(p);
    }


    public MutableProperties(String xml)
    {
        // The XML is parsed by XmlArchivedProperties.fromXml first, and that parsed result then
        // initializes this instance.
        super(XmlArchivedProperties.fromXml(xml));
    }

    
    public String toXml()
    {
        return XmlArchivedProperties.toXml(this);
    }


    public MutableProperties getMutableProperties(String name)
    {
        XmlArchivedProperties p=super.getXmlArchivedProperties(name);
        // A name with no nested entry gives null, not an empty set.
        if(p==null)
            return null;

        // An entry already of this type is returned as is, with no new wrapper.
        if(p instanceof MutableProperties)
            return (MutableProperties)p;

        MutableProperties r=new MutableProperties(p);
        // Storing the wrapper under the same name means a second call for this name returns r
        // itself through the instanceof check above.
        super.setXmlArchivedProperties(name,r);
        return r;
    }


    @Override
    public void setBigDecimal(String name, BigDecimal value)
    {
        super.setBigDecimal(name,value);
    }


    @Override
    public void setBigInteger(String name, BigInteger value)
    {
        super.setBigInteger(name,value);
    }


    @Override
    public void setBoolean(String name, boolean b)
    {
        super.setBoolean(name,b);
    }


    @Override
    public void setDate(String name, Date date)
    {
        super.setDate(name,date);
    }


    @Override
    public void setDouble(String name, Double value)
    {
        super.setDouble(name,value);
    }


    @Override
    public void setInteger(String name, Integer value)
    {
        super.setInteger(name,value);
    }


    @Override
    public void setLong(String name, Long value)
    {
        super.setLong(name,value);
    }


    @Override
    public void setLongArray(String name, Long[] value)
    {
        super.setLongArray(name, value);
    }


    @Override
    public void setString(String name, String value)
    {
        super.setString(name,value);
    }


    @Override
    public void setStringArray(String name, String[] value)
    {
        super.setStringArray(name,value);
    }

    
    @Override
    public void setXmlArchivedProperties(String name, XmlArchivedProperties value)
    {
        super.setXmlArchivedProperties(name,value);
    }


    @Override
    public void setXmlArchivedPropertiesArray(String name, XmlArchivedProperties[] value)
    {
        super.setXmlArchivedPropertiesArray(name,value);
    }
    
    
    public static interface Mutator
    {
        /**
         * Mutates the given properties and returns the result.
         *
         * @param properties The properties to mutate.
         * @return The mutated properties.
         */
        public MutableProperties mutate(MutableProperties properties);
    }
}
