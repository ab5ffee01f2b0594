package com.oracle.cie.gdr.xml.cpd;

import javax.xml.bind.annotation.XmlType;

/**
 * The lib-ref of a pom: the same name, version and dependency-version attributes as the feature
 * set's lib-ref, bound in this namespace.
 */
@XmlType(name = "lib-refType")
public class LibRefType extends com.oracle.cie.gdr.xml.ftr.LibRefType {
}
