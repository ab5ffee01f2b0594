/*
 * Carries comparison data for one metadata object in one of two shapes. One shape holds a parsed
 * map from reference keys to ReferenceDetails together with the object's origin. The other
 * describes a single conflict: two origins, the two conflicting references and a conflict type.
 * The diff manager reads the conflict shape through isAutoMerge and isFromSandbox to decide
 * whether a key merges without a resolver.
 */
package oracle.adfinternal.share.merge.handler;

import java.util.Map;
import java.util.Set;

import oracle.adfinternal.share.merge.ReferenceDetails;

public class WSMAssemblyMergeDiffDetails 
{
    /**
     * Origin of the whole object when this instance holds a parsed map rather than a conflict.
     */
    private String moOrigin = null; //used for non-conflicting 
    private String moName = null;
    private Map<String,ReferenceDetails> parsedMoMap = null;    
    
    private String conflict1MOOrigin = null;
    private String conflict2MOOrigin = null;
    private ReferenceDetails conflict1Reference = null;
    private ReferenceDetails conflict2Reference = null;
    /**
     * Matched case-insensitively by isAutoMerge against four connection-change names. Any other
     * value, or null, means the conflict needs a resolver.
     */
    private String typeOfConflict = null;
    
    /**
     * Parsed-map shape. The map is stored as given, and the conflict fields stay null.
     */
    public WSMAssemblyMergeDiffDetails(String moName, String moOrigin, Map<String,ReferenceDetails> parsedMoMap) {
        super();    
        this.moName = moName;
        this.moOrigin = moOrigin;
        this.parsedMoMap = parsedMoMap;
    }
    
    /**
     * Conflict shape. moOrigin and parsedMoMap stay null.
     */
    public WSMAssemblyMergeDiffDetails(
        String moName,
        String conflict1MOOrigin,
        ReferenceDetails conflict1MOReference,
        String conflict2MOOrigin,
        ReferenceDetails conflict2MOReference,
        String typeOfConflict) {
        super();
        this.moName = moName;
        this.conflict1MOOrigin = conflict1MOOrigin;
        this.conflict2MOOrigin = conflict2MOOrigin;
        this.conflict1Reference = conflict1MOReference;
        this.conflict2Reference = conflict2MOReference;
        this.typeOfConflict = typeOfConflict;        
    }    
    
    
    public WSMAssemblyMergeDiffDetails() {
        super();
    }
    
    
    public void setMoOrigin(String moOrigin)
    {
        this.moOrigin = moOrigin;
    }

    public String getMoOrigin()
    {
        return moOrigin;
    }
    
    public void setPasedMoMap(Map<String,ReferenceDetails> parsedMoMap)
    {
        this.parsedMoMap = parsedMoMap;
    }

    public Map<String,ReferenceDetails> getParsedMoMap()
    {
        return parsedMoMap;
    }    

    public void setConflict1MOOrigin(String conflict1MOOrigin)
    {
        this.conflict1MOOrigin = conflict1MOOrigin;
    }

    public String getConflict1MOOrigin()
    {
        return conflict1MOOrigin;
    }

    public void setConflict2MOOrigin(String conflict2MOOrigin)
    {
        this.conflict2MOOrigin = conflict2MOOrigin;
    }

    public String getConflict2MOOrigin()
    {
        return conflict2MOOrigin;
    }

    
    public void setConflict1MORefernce(ReferenceDetails conflict1MOReference)
    {
        this.conflict1Reference = conflict1MOReference;
    }

    public ReferenceDetails getConflict1MORefernce()
    {
        return conflict1Reference;
    }

    public void setConflict2MOReference(ReferenceDetails conflict2MOReference)
    {
        this.conflict2Reference = conflict2MOReference;
    }

    public ReferenceDetails getConflict2MOReference()
    {
        return conflict2Reference;
    }

    public void setTypeOfConflict(String typeOfConflict)
    {
        this.typeOfConflict = typeOfConflict;
    }

    public String getTypeOfConflict()
    {
        return typeOfConflict;
    }
    
    public void setMoName(String moName)
    {
        this.moName = moName;
    }

    public String getMoName()
    {
        return moName;
    }
    
    /**
     * True when either origin equals "SandBoxTipMO" exactly, compared case-sensitively. Null
     * origins never match, and this can be true together with isFromMainline.
     */
    public boolean isFromSandbox(){
        return (conflict1MOOrigin != null && conflict1MOOrigin.equals("SandBoxTipMO")) ||
        (conflict2MOOrigin != null && conflict2MOOrigin.equals("SandBoxTipMO"));
    }
    
    /**
     * For example, with origins "MainLineMO" and "SandBoxTipMO", both isFromMainline and
     * isFromSandbox return true.
     */
    public boolean isFromMainline(){
        return (conflict1MOOrigin != null && conflict1MOOrigin.equals("MainLineMO")) ||
        (conflict2MOOrigin != null && conflict2MOOrigin.equals("MainLineMO"));
    }
    
    /**
     * For example, "automerge_connection_added_in_sb" returns true because equalsIgnoreCase is
     * used. A null type returns false before any comparison.
     */
    public boolean isAutoMerge(){
        return typeOfConflict != null && (typeOfConflict.equalsIgnoreCase("AUTOMERGE_CONNECTION_DELETED_IN_ML") ||
        typeOfConflict.equalsIgnoreCase("AUTOMERGE_CONNECTION_ADDED_IN_ML") ||
        typeOfConflict.equalsIgnoreCase("AUTOMERGE_CONNECTION_DELETED_IN_SB") ||
        typeOfConflict.equalsIgnoreCase("AUTOMERGE_CONNECTION_ADDED_IN_SB"));        
    }
    
    @Override
    public String toString()
    {
        // Fields are appended with no separator between them, so each label directly follows the
        // previous value.
        StringBuilder builder = new StringBuilder();
        builder.append("moName = " + moName);
        builder.append("conflict1MOOrigin = " + conflict1MOOrigin);
        builder.append("conflict2MOOrigin = " + conflict2MOOrigin);
        builder.append("conflict1MOReference = " + conflict1Reference);
        builder.append("conflict2MOReference = " + conflict2Reference);
        builder.append("typeOfConflict = " + typeOfConflict);
        builder.append("isFromSandbox = " + isFromSandbox());
        builder.append("isFromMainline = " + isFromMainline());
        builder.append("isAutoMerge = " + isAutoMerge());
        return builder.toString();
    }
    
    /**
     * Each key is followed by a newline, in the map's iteration order. A null map returns null,
     * while an empty map returns an empty string.
     */
    public String getAllTheKeysFromParsedMOMap()
    {
        StringBuilder builder = null;
        if(parsedMoMap != null){
            builder = new StringBuilder();
            Set<Map.Entry<String,ReferenceDetails>> entryMO = parsedMoMap.entrySet();
            for (Map.Entry<String,ReferenceDetails> entry: entryMO)
            {
                String key = entry.getKey();
                builder.append(key);
                builder.append("\n");
            }
        }
        return (builder != null) ? builder.toString() : null;
    }
}
