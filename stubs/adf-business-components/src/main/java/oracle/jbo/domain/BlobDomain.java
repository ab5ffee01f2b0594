// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo.domain;

public class BlobDomain {
    private final byte[] bytes;

    public BlobDomain(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
