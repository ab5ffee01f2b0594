package com.oracle.cie.common.dao;

import com.oracle.cie.common.xmldiff.XmlDiffAspect;

import java.io.File;
import java.io.OutputStream;

import javax.xml.stream.XMLStreamWriter;

/**
 * Contract for a handler exposing one XML element as attributes, simple child values and complex
 * child handlers, and saving it as XML or JSON.
 */
public interface IDataHandler extends XmlDiffAspect {

    /**
     * Local name of the element this handler represents.
     */
    public String getElement();
    public String getType();
    public String getNamespace();

    public String getEncoding();
    public void setEncoding(String encoding);
    
    /**
     * Primitive values and collections
     */
    public Object getAttributeValue(String name);
    /**
     * Attributes, simple children and complex children are addressed by separate name sets; see
     * getAttributeNames, getSimpleNames and getComplexNames.
     */
    public void setAttributeValue(String name, Object value);
    public Object getSimpleValue(String name);
    public void setSimpleValue(String name, Object value);
    public Object getSimpleContent();
    /**
     * Complex children are returned as an array because an element may repeat under the same name.
     */
    public IDataHandler[] getComplexValue(String name);
    public void setComplexValue(String name, IDataHandler[] value);
    /**
     * Single-handler form of setComplexValue, for a name that holds one child.
     */
    public void setComplexValue(String name, IDataHandler handler);
    /**
     * Creates a child under the given name, adds it to this handler and returns it for filling in.
     */
    public IDataHandler addComplexValue(String name);
    /**
     * Returns a child for the given name; unlike addComplexValue, the name does not say that it is
     * attached here.
     */
    public IDataHandler createComplexValue(String name);
    /**
     * Attaches an existing handler under the given name.
     */
    public void addComplexValue(String name, IDataHandler handler);
    
    /**
     * Return a list of attribute names
     */
    public String[] getAttributeNames();

    /**
     * Checks for presence of the named attribute.
     * @param name the name of the attribute to check
     * @return true if the element has the named attribute
     */
    public boolean hasAttributeName(String name);
    
    /**
     * Return a list of simple element names
     */
    public String[] getSimpleNames();

    /**
     * Checks for presence of the named simple element.
     * @param name the name of the simple element to check
     * @return true if the element has the named simple element
     */
    public boolean hasSimpleName(String name);
    
    /**
     * Return a list of complex element names
     */
    public String[] getComplexNames();

    /**
     * Checks for presence of the named complex element.
     * @param name the name of the complex element to check
     * @return true if the element has the named complex element
     */
    public boolean hasComplexName(String name);
    
    /**
     * Get the wrapped object
     */
    public Object getObject();
    
    /**
     * Saves this IDataHandler to the given file.
     * @param outputFile
     */
    public void save(File outputFile) throws DataHandlerException;

    /**
     * Saves this IDataHandler to the given stream.
     * @param outputStream
     */
    public void save(OutputStream outputStream) throws DataHandlerException;

    /**
     * Saves this IDataHandler to the given buffer.
     * @param stringBuffer
     */
    public void save(StringBuffer stringBuffer) throws DataHandlerException;

    /**
     * Saves this IDataHandler to the given writer.
     * @param xmlStreamWriter
     */
    public void save(XMLStreamWriter xmlStreamWriter) throws DataHandlerException;
    
    /**
     * JSON counterparts of save(File) and save(OutputStream).
     */
    public void saveJson(File jsonFile) throws DataHandlerException;
    public void saveJson(OutputStream stream) throws DataHandlerException;
    
    /**
     * Returns a new handler for the same data.
     */
    public IDataHandler copy();
    
    /**
     * If this IDataHandler was created using a schema then this method will validate
     * the data graph against the schema.
     * @return true if there are no validation errors/fatal errors
     */
    public boolean validate();
    
    /**
     * Return the comments at this level of IDataHandler element.
     */
    public String[] getComments();
}
