package oracle.as.scheduler;

/**
 * Exception thrown when attempting to access a metadata object
 * that cannot be found.
 */
public class MetadataNotFoundException extends NotFoundException {

   /**
    * Null unless a constructor taking an id was used.
    */
   private MetadataObjectId m_objectId = null;
   
   /**
    * No message, cause or id.
    */
   public MetadataNotFoundException() {
   }

   public MetadataNotFoundException(String msg) {
       super(msg);
   }

   public MetadataNotFoundException(String msg, MetadataObjectId objectId) {
       super(msg);
       m_objectId = objectId;
   }
   
   public MetadataNotFoundException(Throwable cause) {
        super(cause);
    }  

   public MetadataNotFoundException(Throwable cause, MetadataObjectId objectId) {
        super(cause);
        m_objectId = objectId;
    } 

   public MetadataNotFoundException(String msg, Throwable cause) {
       super(msg, cause);
   }
   
   public MetadataNotFoundException(String msg, Throwable cause, MetadataObjectId objectId) {
       super(msg, cause);
       m_objectId = objectId;
   }

    /**
     * Get the id of the object that the caller was looking for
     * @return the id of the object, or null if none was given
     */
    public MetadataObjectId getObjectId() {
        return m_objectId;
    }

}
