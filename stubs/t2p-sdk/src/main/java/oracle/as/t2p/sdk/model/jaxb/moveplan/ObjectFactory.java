// Stand-in for the domain cloning tool's move plan binding, so that 047_mft runs here.
package oracle.as.t2p.sdk.model.jaxb.moveplan;

import javax.xml.bind.annotation.XmlRegistry;

/** Creates the move plan types. */
@XmlRegistry
public class ObjectFactory {

    public MovePlan createMovePlan() { return new MovePlan(); }
    public MovableComponent createMovableComponent() { return new MovableComponent(); }
    public MoveDescriptor createMoveDescriptor() { return new MoveDescriptor(); }
    public ConfigGroup createConfigGroup() { return new ConfigGroup(); }
    public ConfigProperty createConfigProperty() { return new ConfigProperty(); }
}
