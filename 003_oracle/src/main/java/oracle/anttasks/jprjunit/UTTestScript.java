package oracle.anttasks.jprjunit;

/**
 * One test class for the unit test framework, with the test methods to run (a comma separated
 * list; null runs them all).
 */
public class UTTestScript {

    private final String className;
    private final String methods;

    public UTTestScript(String className, String methods) {
        this.className = className;
        this.methods = methods;
    }

    public String getClassName() {
        return className;
    }

    public String getMethods() {
        return methods;
    }
}
