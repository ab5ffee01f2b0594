/*
 * Adds no fields to ServiceNode; JAXB binds it to schema type CompositeTargetNode using field
 * access.
 */
package oracle.depgraph.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CompositeTargetNode")
public class CompositeTargetNode extends ServiceNode {


}
