package oracle.cloud.messaging.util;

/**
 * Body types named by the X-OC-MESSAGE-TYPE header. HTTP is a plain HTTP body without JMS type.
 */
public enum MessageType {
    /**
     * Adding or reordering constants changes ordinal() and the order of values().
     */
    PLAIN,
    TEXT,
    BYTES,
    OBJECT,
    MAP,
    STREAM,
    HTTP
}
