/*
 * Subclass of ServiceNode with no members of its own, bound by JAXB to type EdlNode.
 */
package oracle.depgraph.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EdlNode")
public class EdlNode extends ServiceNode {


}
