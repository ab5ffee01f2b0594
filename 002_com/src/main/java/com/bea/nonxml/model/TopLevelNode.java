/*
 * Root node of a format description, holding its name, a namespace and the charset chosen through
 * setEncoding.
 */
package com.bea.nonxml.model;

import java.nio.charset.Charset;

public class TopLevelNode
    extends AbstractNode
{
    private String _name;
    private Charset _charset;
    private String _namespace = "";

    public String getName()
    {
        return _name;
    }

    public void setName( String name )
    {
        _name = name;
    }

    public void setEncoding( String codepage )
    {
        // Charset.forName throws for an illegal or unsupported name, and getCharset returns null
        // until this method has run.
        _charset = Charset.forName( codepage );
    }

    public Charset getCharset()
    {
        return _charset;
    }

    public boolean nameMatch( String name )
    {
        // The match is case-sensitive, and calling with null throws NullPointerException.
        return name.equals(_name);
    }

    public boolean isTopLevelNode(){ return true; }

    public Object accept(Visitor v, Object data)
    {
        return v.visit(this, data);
    }

    public String getNamespace()
    {
        return _namespace;
    }

    public void setNamespace( String _namespace )
    {
        this._namespace = _namespace;
    }

}
