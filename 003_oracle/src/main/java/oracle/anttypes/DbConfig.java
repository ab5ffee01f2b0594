/*
 * Holds the connection details of one test database as an Ant nested element. Ant fills each field
 * through the setter named after its attribute. The getters return the values unchecked, null
 * where an attribute is missing.
 */
package oracle.anttypes;

import org.apache.tools.ant.ProjectComponent;

/**
 * The connection details of a test database, chosen by series and platform.
 */
public class DbConfig extends ProjectComponent {

    private String series;

    private String platform;

    private String host;

    /**
     * The port is kept as text and is not checked to be a number here.
     */
    private String port;

    private String sid;

    private String user;

    private String pass;

    public void setSeries(String series) {
        this.series = series;
    }

    public String getSeries() {
        return series;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPort() {
        return port;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getPass() {
        return pass;
    }
}
