package oracle.soainfo;

/**
 * there is no EDL provided with the service
 */
public class NoEDLException extends Exception {

}
