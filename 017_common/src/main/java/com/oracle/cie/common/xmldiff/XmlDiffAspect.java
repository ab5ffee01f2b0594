package com.oracle.cie.common.xmldiff;

/**
 * An XML element as XmlDiff sees it: a name, attributes, simple (text) children and complex
 * children, each looked up by name.
 */
public interface XmlDiffAspect
{
    /** @return the element's name. */
    public String getElement();

    /** @return the object this aspect stands for. */
    public Object getObject();

    public String[] getAttributeNames();

    public boolean hasAttributeName(String name);

    public Object getAttributeValue(String name);

    /** @return the Java type of the attribute's values. */
    public Class getAttributeType(String name);

    public String[] getSimpleNames();

    public boolean hasSimpleName(String name);

    public Object getSimpleValue(String name);

    /** @return the Java type of the simple child's values. */
    public Class getSimpleType(String name);

    /**
     * A name may have several complex children, so getComplexValue gives an array for each name.
     */
    public String[] getComplexNames();

    public boolean hasComplexName(String name);

    /** @return the complex children of that name, in document order. */
    public XmlDiffAspect[] getComplexValue(String name);
}
