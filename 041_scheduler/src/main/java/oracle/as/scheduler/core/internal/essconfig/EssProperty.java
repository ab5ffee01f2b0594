/*
 * Binds the ess-property schema type, adding nothing to the fields and accessors inherited from
 * PropertyType.
 */
package oracle.as.scheduler.core.internal.essconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ess-property")
public class EssProperty extends PropertyType
{
    
}
