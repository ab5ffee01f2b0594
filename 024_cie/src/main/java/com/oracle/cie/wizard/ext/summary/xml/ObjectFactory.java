package com.oracle.cie.wizard.ext.summary.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in the com.oracle.cie.wizard.ext.summary.xml package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * These names must match the root elements in the XSDs, or unmarshalling finds no declaration
     * for them.
     */
    private final static QName _SummaryTree_QNAME =
            new QName("http://xmlns.oracle.com/nginst/wizard/summary",
                      "summary-tree");
    private final static QName _OutcomeSummary_QNAME =
            new QName("http://xmlns.oracle.com/nginst/wizard/summary",
                      "outcome-summary");

    /**
     * Default ObjectFactory constructor
     */
    public ObjectFactory() {
        
    }

    /**
     * Create a new NodeType object.
     *
     * @return new NodeType object
     */
    public NodeType createNodeType() {
        return new NodeType();
    }

    /**
     * Create a new OutcomeSummaryType object.
     *
     * @return new OutcomeSummaryType object
     */
    public OutcomeSummaryType createOutcomeSummaryType() {
        return new OutcomeSummaryType();
    }

    /**
     * Create a new ArgumentType object.
     *
     * @return new ArgumentType object
     */
    public ArgumentType createArgumentType() {
        return new ArgumentType();
    }

    /**
     * Create a new SubItemType object.
     *
     * @return new SubItemType object
     */
    public SubItemType createSubItemType() {
        return new SubItemType();
    }
    
    /**
     * Create a new BaseType object.
     *
     * @return new BaseType object
     */
    public BaseType createBaseType() {
        return new BaseType();
    }

    /**
     * Create a new CheckboxType object.
     *
     * @return new CheckboxType object
     */
    public CheckboxType createCheckboxType() {
        return new CheckboxType();
    }
    
    /**
     * Create a new TextType object.
     *
     * @return new TextType object
     */
    public TextType createTextType() {
        return new TextType();
    }
    
    /**
     * Create a new DisplayType object
     * 
     * @return new DisplayType object
     */
    public DisplayType createDisplayType() {
        return new DisplayType();
    }
    
    /**
     * Create a new JAXBElement object
     * @param value the Node type value
     * @return JAXBElement object
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/nginst/wizard/summary",
                    name = "summary-tree")
    public JAXBElement<NodeType> createSummaryTree(NodeType value) {
        // The null scope makes this a global element, usable as a document root.
        return new JAXBElement<NodeType>(_SummaryTree_QNAME, 
                                         NodeType.class, 
                                         null,
                                         value);
    }
    
    /**
     * Create an object of the JAXBElement
     * @param value the OutcomeSummary object
     * @return JAXBElement object wrapping the OutcomeSummary object
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/nginst/wizard/summary",
                    name = "outcome-summary")
    public JAXBElement<OutcomeSummaryType> 
    createOutcomeSummary(OutcomeSummaryType value) {
        // A global element with null scope, like summary-tree.
        return new JAXBElement<OutcomeSummaryType>(_OutcomeSummary_QNAME,
                                                   OutcomeSummaryType.class,
                                                   null,
                                                   value);
    }
}
