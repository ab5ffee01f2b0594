/*
 * Checked exception that returns the message given to its constructor from getMessage.
 */
package oracle.configplan;

public class ReferenceNotFoundException extends Exception{
    private String message;

    private static final long serialVersionUID = 1L;
    public ReferenceNotFoundException(String message){
        this.message = message;
    }
    public String getMessage(){
        return message;
    }
}
