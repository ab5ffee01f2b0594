/*
 * Int multiplication: mega.bytes(3) is 3145728, and mega.bytes(2048) or more overflows int.
 */
package oracle.cloudstorage.io;

/**
 * Byte size units: {@code Bytes.kilo.bytes(2)} is 2048.
 */
public enum Bytes {
    kilo(1024), mega(1024 * 1024);

    private final int factor;

    private Bytes(final int factor) {
        this.factor = factor;
    }

    public int bytes(final int count) {
        return count * factor;
    }
}
