// Stand-in for the application server's kernel, so that 012_wli runs here.
package weblogic.common.internal;

/** A stream that knows the release of its peer. */
public interface PeerInfoable {

    PeerInfo getPeerInfo();
}
