/*
 * JAXB registry for the installer options binding. The plain factory methods return empty
 * instances of the bound types. The element declarations wrap a ReferenceType in a JAXBElement
 * whose QName says which kind of reference it is inside a group. All five reference kinds share
 * the same ReferenceType content, so only the wrapper's element name tells them apart when a group
 * is read or written.
 */
package com.oracle.xmlns.oui.options;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Creates the types of the installer options binding and the reference elements of a group.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every QName below is built from this namespace, which is the same one the package-info
     * declares. If they differ, the wrapped elements would not match the package's qualified
     * elements.
     */
    private static final String NS = "http://xmlns.oracle.com/oui/options";

    /**
     * Element names used under GroupType. Renaming one changes the XML these declarations read and
     * write for that kind of reference.
     */
    private static final QName _GroupTypeOptionRef_QNAME = new QName(NS, "option-ref");
    private static final QName _GroupTypeModifierRef_QNAME = new QName(NS, "modifier-ref");
    private static final QName _GroupTypeMutuallyExclusiveRef_QNAME = new QName(NS, "mutually-exclusive-ref");
    private static final QName _GroupTypeMutuallyDependentRef_QNAME = new QName(NS, "mutually-dependent-ref");
    private static final QName _GroupTypeIncludeOptionGroup_QNAME = new QName(NS, "include-option-group");

    /**
     * JAXB instantiates the registry reflectively, so it needs this public no-argument
     * constructor.
     */
    public ObjectFactory() {
    }

    public OptionType createOptionType() {
        return new OptionType();
    }

    public GroupType createGroupType() {
        return new GroupType();
    }

    public OperationType createOperationType() {
        return new OperationType();
    }

    public OperationOptionType createOperationOptionType() {
        return new OperationOptionType();
    }

    public MutuallyExclusiveGroupType createMutuallyExclusiveGroupType() {
        return new MutuallyExclusiveGroupType();
    }

    public ReferenceType createReferenceType() {
        return new ReferenceType();
    }

    /**
     * Scope GroupType limits this declaration to option-ref elements inside a group; the element
     * is not declared at document level.
     */
    @XmlElementDecl(namespace = NS, name = "option-ref", scope = GroupType.class)
    public JAXBElement<ReferenceType> createGroupTypeOptionRef(ReferenceType value) {
        // Passes the same name, declared type and scope as the annotation, so marshalling the
        // returned element writes it as option-ref within a group.
        return new JAXBElement<ReferenceType>(_GroupTypeOptionRef_QNAME, ReferenceType.class, GroupType.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "modifier-ref", scope = GroupType.class)
    public JAXBElement<ReferenceType> createGroupTypeModifierRef(ReferenceType value) {
        // Same pattern as option-ref; only the QName differs.
        return new JAXBElement<ReferenceType>(_GroupTypeModifierRef_QNAME, ReferenceType.class, GroupType.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "mutually-exclusive-ref", scope = GroupType.class)
    public JAXBElement<ReferenceType> createGroupTypeMutuallyExclusiveRef(ReferenceType value) {
        return new JAXBElement<ReferenceType>(_GroupTypeMutuallyExclusiveRef_QNAME, ReferenceType.class, GroupType.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "mutually-dependent-ref", scope = GroupType.class)
    public JAXBElement<ReferenceType> createGroupTypeMutuallyDependentRef(ReferenceType value) {
        return new JAXBElement<ReferenceType>(_GroupTypeMutuallyDependentRef_QNAME, ReferenceType.class, GroupType.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "include-option-group", scope = GroupType.class)
    public JAXBElement<ReferenceType> createGroupTypeIncludeOptionGroup(ReferenceType value) {
        // include-option-group also carries a ReferenceType, so it names its target by ref just as
        // the other four reference kinds do.
        return new JAXBElement<ReferenceType>(_GroupTypeIncludeOptionGroup_QNAME, ReferenceType.class, GroupType.class, value);
    }
}
