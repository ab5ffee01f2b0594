/*
 * Ant task that sets the project property given by name to a mapped form of the family attribute.
 */
package oracle.anttasks.loop;

import oracle.ade.AntContextTask;

import org.apache.tools.ant.BuildException;

public class TeldelinFamilyProperty extends AntContextTask
{
    private String name;
    private String family;

    public void setName(String name)
    {
        this.name = name;
    }

    public void setFamily(String family)
    {
        this.family = family;
    }

    public void execute() throws BuildException {
        // The comparisons put the literal first, so a null family matches none of them and is
        // written as is; ic maps to Oic rather than a capitalised copy.
        String value = family;

        //map the family code to its teldelin name; unknown families are passed through unchanged
        
        if ("fs".equals(family))
            value = "Fsm";
        if ("crm".equals(family))
            value = "Crm";
        if ("hcm".equals(family))
            value = "Hcm";
        if ("ic".equals(family))
            value = "Oic";
        if ("prc".equals(family))
            value = "Prc";
        if ("fin".equals(family))
            value = "Fin";
        if ("prj".equals(family))
            value = "Prj";
        if ("scm".equals(family))
            value = "Scm";
        getProject().setProperty(name, value);
    }
}
