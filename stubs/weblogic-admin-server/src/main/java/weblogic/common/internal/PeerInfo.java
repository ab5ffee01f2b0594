// Stand-in for the application server's kernel, so that 012_wli runs here.
package weblogic.common.internal;

import java.io.Serializable;

/** The release of the server at the other end of a stream. */
public final class PeerInfo implements Comparable<PeerInfo>, Serializable {

    private static final long serialVersionUID = 1L;

    public static final PeerInfo VERSION_920 = new PeerInfo(9, 2, 0);

    private final int major;
    private final int minor;
    private final int service;

    public PeerInfo(int major, int minor, int service) {
        this.major = major;
        this.minor = minor;
        this.service = service;
    }

    @Override
    public int compareTo(PeerInfo o) {
        if (major != o.major) {
            return Integer.compare(major, o.major);
        }
        if (minor != o.minor) {
            return Integer.compare(minor, o.minor);
        }
        return Integer.compare(service, o.service);
    }
}
