// Stand-in for the Java-to-COM bridge's AuthInfo, so that 030_msmq runs here.
package com.linar.jintegra;

/**
 * Credentials for reaching a remote COM host. The stand-in bridge serves every object in this
 * process, so nothing reads them; callers pass null.
 */
public class AuthInfo implements java.io.Serializable
{
}
