package oracle.anttypes;

import org.apache.tools.ant.ProjectComponent;

/**
 * A foreign JNDI provider that an EAR refers to, by name.
 */
public class ForeignJNDI extends ProjectComponent {

    /**
     * Null until Ant sets the name attribute.
     */
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
