// Stand-in for the web framework's secure reference address, so that 074_jdev runs here.
package oracle.adf.share.jndi;

import javax.naming.RefAddr;

/**
 * A reference address whose value is a secret (a password); the connection store keeps it as its
 * other addresses, marked secure, and never prints it.
 */
public class SecureRefAddr extends RefAddr {
    private final String value;

    public SecureRefAddr(String addrType, String value) {
        super(addrType);
        this.value = value;
    }

    @Override
    public Object getContent() {
        return value;
    }

    @Override
    public String toString() {
        return "Type: " + getType() + "\nContent: ********\n";
    }
}
