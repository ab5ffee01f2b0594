/*
 * Ant fills the name from the name attribute; it stays null when left out.
 */
package oracle.anttypes;

import org.apache.tools.ant.ProjectComponent;

/**
 * One regression suite, by name.
 */
public class Lrg extends ProjectComponent {

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
