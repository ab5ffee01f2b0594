package oracle.anttypes;

import org.apache.tools.ant.ProjectComponent;

/**
 * A SOA composite application, named by its workspace (the jws attribute).
 */
public class Sar extends ProjectComponent {

    /**
     * The workspace name is the only thing that identifies the composite here.
     */
    private String jws;

    public void setJws(String jws) {
        this.jws = jws;
    }

    public String getJws() {
        return jws;
    }
}
