package teldelin;

/*
 * XDM, BI Publisher data model. Has no content.
 */

public final class XDM {
}
