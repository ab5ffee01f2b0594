// Stand-in for the application suite's core services, so that 038_protectedModel and 037_uap run here.
package oracle.apps.fnd.applcore.dataSecurity.util;

public class Privilege {
    private final String name;

    public Privilege(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
