package oracle.apps.atk.helpPortal.uap.ui.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Generalized object representation of object return type
 * 
 * <p>Java class for DataObject complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataObject", namespace = "commonj.sdo")
public abstract class DataObject {


}
