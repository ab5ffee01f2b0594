/*
 * Checked exception that carries only a message and no cause.
 */
package oracle.patchcore;

public class NoPatchMetadataException extends Exception
{
    private static final long serialVersionUID = 1L;

    public NoPatchMetadataException(String message)
    {
        super(message);
    }  
    
}
