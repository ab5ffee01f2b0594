package com.bea.wlxt.mfl.importer.xsd;

import java.io.Serializable;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** This class is the parent of elements found in a schema */
public class SchemaObject implements Serializable {

	private String namespaceURI;
	/**
	 * Defaults hold for any attribute the node lacks: one occurrence, type "String", length 0.
	 */
	private String elementName = "Unknown";
	private int minOccurs = 1;
	private String maxOccurs = "1";
	private int length=0;
	private String type="String";
	private String baseType;
	private boolean choiceOfChildren = false;
	
	
	public SchemaObject(String name){
		this.elementName=name;
	}
	/**
	 * Fills fields from the name, ref, minOccurs, maxOccurs and type attributes; a null or
	 * non-element node leaves every default in place, including the name "Unknown".
	 */
	public SchemaObject(Node n){
		if (n == null){
			return;
		}
        if (n.getNodeType() != Node.ELEMENT_NODE){
        	return;
        }
        NamedNodeMap attrs = n.getAttributes();
        if (attrs != null) {
          System.out.println("Came in attributes for Element");
          Node name = attrs.getNamedItem("name");
          if(name!=null){
        	  setElementName(name.getNodeValue());
          }
          Node ref = attrs.getNamedItem("ref");
          // A ref attribute is applied after name, so when both are present the ref's local part
          // wins.
          if(ref!=null){
        	  this.setElementName(getRefLocalpart(ref.getNodeValue()));
          }
          Node minOccurs = attrs.getNamedItem("minOccurs");
          if(minOccurs!=null){
        	  // A minOccurs value that is not a plain integer throws NumberFormatException out of
        	  // the constructor.
        	  setMinOccurs(Integer.parseInt(minOccurs.getNodeValue()));
          }
          Node maxOccurs = attrs.getNamedItem("maxOccurs");
          if(maxOccurs!=null){
        	  // maxOccurs stays a string because it may be "unbounded" as well as a number.
        	  setMaxOccurs(maxOccurs.getNodeValue());
          }          
          Node type = attrs.getNamedItem("type");
          if(type!=null){
        	  setType(type.getNodeValue());
          }
        }
	}
	
    
	/** If the reference has a prefix, strip it out */
    private static String getRefLocalpart(String ref) {      
      if (ref == null)
        return null;      
      if (ref.indexOf(":") == -1)
        return ref;
      // Only the text after the first colon is kept, so "tns:Order" gives "Order".
      return ref.substring(ref.indexOf(":") + 1, ref.length());
    }
	
	public String toString(){return elementName;}
	
	/** Properties */
    /**
     * @return Returns the type.
     */
    public String getType() {
        return type;
    }
    /**
     * @param type The type to set.
     */
    public void setType(String type) {
        this.type = type;
    }
	/**
	 * @return Returns the name.
	 */
	public String getElementName() {
		return elementName;
	}
	/**
	 * @param name The name to set.
	 */
	public void setElementName(String name) {
		this.elementName = name;
	}
	
	
	/**
	 * @return Returns the length.
	 */
	public int getLength() {
		return length;
	}
	/**
	 * @param length The length to set.
	 */
	public void setLength(int length) {
		this.length = length;
	}
	/**
	 * @return Returns the maxOccurs.
	 */
	public String getMaxOccurs() {
		return maxOccurs;
	}
	/**
	 * @param maxOccurs The maxOccurs to set.
	 */
	public void setMaxOccurs(String maxOccurs) {
		this.maxOccurs = maxOccurs;
	}
	/**
	 * @return Returns the minOccurs.
	 */
	public int getMinOccurs() {
		return minOccurs;
	}
	/**
	 * @param minOccurs The minOccurs to set.
	 */
	public void setMinOccurs(int minOccurs) {
		this.minOccurs = minOccurs;
	}
	/**
	 * @return Returns the namespaceURI.
	 */
	public String getNamespaceURI() {
		return namespaceURI;
	}
	/**
	 * @param namespaceURI The namespaceURI to set.
	 */
	public void setNamespaceURI(String namespaceURI) {
		this.namespaceURI = namespaceURI;
	}
    /**
     * @return Returns the baseType.
     */
    public String getBaseType() {
        return baseType;
    }
    /**
     * @param baseType The baseType to set.
     */
    public void setBaseType(String baseType) {
        this.baseType = baseType;
    }
	/**
	 * @return Returns the choiceOfChildren.
	 */
	public boolean hasChoiceOfChildren() {
		return choiceOfChildren;
	}
	/**
	 * @param choiceOfChildren The choiceOfChildren to set.
	 */
	public void setChoiceOfChildren(boolean choiceOfChildren) {
		this.choiceOfChildren = choiceOfChildren;
	}
	
}
