// Stand-in for the domain cloning tool's move plan binding, so that 047_mft runs here.
package oracle.as.t2p.sdk.model.jaxb.moveplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/** The move plan: the top component (the domain) that holds the plug-ins' components. */
@XmlRootElement(name = "movePlan")
@XmlAccessorType(XmlAccessType.FIELD)
public class MovePlan {

    private MovableComponent movableComponent;

    public MovableComponent getMovableComponent() { return movableComponent; }
    public void setMovableComponent(MovableComponent movableComponent) { this.movableComponent = movableComponent; }
}
