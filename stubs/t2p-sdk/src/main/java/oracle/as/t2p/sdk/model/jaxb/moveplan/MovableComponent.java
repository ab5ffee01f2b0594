// Stand-in for the domain cloning tool's move plan binding, so that 047_mft runs here.
package oracle.as.t2p.sdk.model.jaxb.moveplan;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/** A component of the move plan, with its properties and its child components. */
@XmlAccessorType(XmlAccessType.FIELD)
public class MovableComponent {

    private String componentType;
    private String description;
    private MoveDescriptor moveDescriptor;
    @XmlElement(name = "movableComponent")
    private List<MovableComponent> movableComponent;

    public String getComponentType() { return componentType; }
    public void setComponentType(String componentType) { this.componentType = componentType; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public MoveDescriptor getMoveDescriptor() { return moveDescriptor; }
    public void setMoveDescriptor(MoveDescriptor moveDescriptor) { this.moveDescriptor = moveDescriptor; }

    public List<MovableComponent> getMovableComponent() {
        if (movableComponent == null) {
            movableComponent = new ArrayList<>();
        }
        return movableComponent;
    }
}
