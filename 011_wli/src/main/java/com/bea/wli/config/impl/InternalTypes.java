/*
 * Defines the internal simple types that hold system init data, undo records, session data,
 * execution history and uploads, each under a fixed type id. Only the execution history type
 * declares key names; it extracts their values from each ExecRecord it stores. The other types
 * pass null key names to SimpleTypeDef.
 */
package com.bea.wli.config.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.spi.SimpleTypeDef;
import com.bea.wli.config.task.ExecRecord;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class InternalTypes {

  public static class SystemDataTypeDef extends SimpleTypeDef {
    public static final String TYPE_ID = "system_init";

    public SystemDataTypeDef() throws Exception {
      super(TYPE_ID, null);
    }
  }

  public static class UndoInfoTypeDef extends SimpleTypeDef {
    public static final String TYPE_ID = "system_undo";

    public UndoInfoTypeDef() throws Exception {
      super(TYPE_ID, null);
    }
  }
  
  public static class SessionDataTypeDef extends SimpleTypeDef {
    public static final String TYPE_ID = "system_session";

    public SessionDataTypeDef() {
      super(TYPE_ID, null);
    }
  }

  public static class ExecHistoryTypeDef extends SimpleTypeDef {
    public static final String TYPE_ID = "system_history";

    public static final String KEY_NAME_EXECSEQ        = "es";      //ExecRecord.getExecSequence();
    public static final String KEY_NAME_STATUS         = "status";  //ExecRecord.getStatus();
    public static final String KEY_NAME_EXEC_DATE      = "date";    //ExecRecord.getExecTime().getTime();
    public static final String KEY_NAME_USER           = "user";    //ExecRecord.getUser();
    public static final String KEY_NAME_REFS_AFFECTED  = "_nonindexable__refs_affected";  //refs of ExecRecord.getDiffs()

    /**
     * Key names handed to SimpleTypeDef in this order.
     */
    private static final String[] keyNames = new String[]{
      KEY_NAME_EXECSEQ,
      KEY_NAME_STATUS,
      KEY_NAME_EXEC_DATE,
      KEY_NAME_USER,
      KEY_NAME_REFS_AFFECTED,
    };

    @SuppressWarnings({"unchecked"})
    public ExecHistoryTypeDef() throws Exception {
      super(TYPE_ID, keyNames);
    }

    /**
     * The data must be an ExecRecord, otherwise the cast throws. Status comes back as its string
     * form and the exec date as milliseconds from Date.getTime. An unknown key name throws
     * IllegalStateException.
     */
    public Object getKeyValue(Ref ref, Object data, String keyName) {
        if(KEY_NAME_EXECSEQ.equals(keyName))
            return ((ExecRecord) data).getExecSequence(); 
            
        if(KEY_NAME_STATUS.equals(keyName))
            return ((ExecRecord) data).getStatus().toString();
            
        if(KEY_NAME_EXEC_DATE.equals(keyName))
            return ((ExecRecord) data).getExecTime().getTime();

        if(KEY_NAME_USER.equals(keyName))
            return ((ExecRecord) data).getUser();
            
      // Collects both the original and the current ref of every diff, so a diff whose two refs
      // differ adds two entries. Null diffs give an empty set.
      if (KEY_NAME_REFS_AFFECTED.equals(keyName))
      {
        Set<Ref> refsAffected = new HashSet<Ref>();
    
        final Collection<DiffEntry> diffs = ((ExecRecord) data).getDiffs();
        if (diffs != null)
        {
          for (DiffEntry diff : diffs)
          {
            refsAffected.add(diff.getOriginalRef());
            refsAffected.add(diff.getRef());
          }
          // Diffs lacking one of the two refs put null into the set, and it is removed here.
          refsAffected.remove(null);
        }
    
        return refsAffected;
      }
      throw new IllegalStateException("Illegal key name: '" + keyName + "'");
    }      

  }

  public static class UploadStoreTypeDef extends SimpleTypeDef {
    public static final String TYPE_ID = "system_upload";

    public UploadStoreTypeDef() throws Exception {
      super(TYPE_ID, null);
    }
  }
}
