// Stand-in for the application server, so that 041_scheduler runs here.
package weblogic.management;

/** The domain folder: the domain.home system property, else the working directory. */
public class DomainDir extends RuntimeDir {
    private DomainDir(String rootDir) {
        super(rootDir);
    }

    public static RuntimeDir getInstance() {
        return new DomainDir(System.getProperty("domain.home", System.getProperty("user.dir")));
    }
}
