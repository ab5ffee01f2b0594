/*
 * Holds the settings of one connection: a name, an optional local name, a type, two application
 * references and a table of string attributes, each read and replaced through its own getter and
 * setter. The only derived value is the local name, which falls back to the connection name.
 */
package oracle.deploy.j2ee;

import java.util.Hashtable;

/**
 * The class is responsible for defining acrtributes of an ADF Connection.
 */
public class ADFConnection
{
    private String connectionName;
    private String localName;
    private String connectionType;
    private String j2eeAppRef;
    private String soaAppRef;
    


    public String getConnectionName()
    {
        return connectionName;
    }

    public void setConnectionName(String connectionName)
    {
        this.connectionName = connectionName;
    }

    public Hashtable<String, String> getAttributes()
    {
        return attributes;
    }

    public void setAttributes(Hashtable<String, String> attributes)
    {
        this.attributes = attributes;
    }

    public String getConnectionType()
    {
        return connectionType;
    }

    public void setConnectionType(String connectionType)
    {
        this.connectionType = connectionType;
    }

    public String getJ2eeAppRef()
    {
        return j2eeAppRef;
    }

    public void setJ2eeAppRef(String j2eeAppRef)
    {
        this.j2eeAppRef = j2eeAppRef;
    }

    public String getLocalName()
    {
        // A null, empty or one-character local name counts as unset, so "x" yields the connection
        // name while "ab" is returned as is.
        if (this.localName == null || this.localName.length() <= 1)
            return getConnectionName();
        
        return localName;
    }

    public void setLocalName(String localName)
    {
        this.localName = localName;
    }

    public String getSoaAppRef()
    {
        return soaAppRef;
    }

    public void setSoaAppRef(String soaAppRef)
    {
        this.soaAppRef = soaAppRef;
    }

    /**
     * This table is created with the object, so getAttributes gives an empty table until
     * setAttributes replaces it with the caller's table.
     */
    private Hashtable<String, String> attributes = new Hashtable<String, String>();
}
