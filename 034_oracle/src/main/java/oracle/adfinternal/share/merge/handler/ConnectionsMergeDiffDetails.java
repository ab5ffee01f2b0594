/*
 * Holds one of two kinds of merge data for a named metadata object: a parsed map of connection
 * keys to reference details tagged with the object it came from, or one conflict pairing two
 * references with their origins and a conflict type string. The origin labels are the ones the
 * merge manager passes to MergeUtils.parse, and the predicates below classify a conflict by
 * comparing them with fixed literals. Type checks in isAutoMerge and toString depend on
 * typeOfConflict being set, which only the six-argument constructor or setTypeOfConflict does.
 */
package oracle.adfinternal.share.merge.handler;

import java.util.Map;
import java.util.Set;

import oracle.adfinternal.share.merge.ReferenceDetails;

public class ConnectionsMergeDiffDetails {

   private String moOrigin =  null;
   private String moName = null;
   private Map<String, ReferenceDetails>     parsedMoMap = null;
   
   /**
    * Compared case-sensitively with "SandBoxTipMO" and "MainLineMO"; any other label, such as
    * "SandBoxBranchPointMO", makes both origin checks false for that side.
    */
   private String conflict1MOOrigin = null;
   private String conflict2MOOrigin = null;
   private ReferenceDetails conflict1Reference = null;
   private ReferenceDetails conflict2Reference = null;
   /**
    * Matched case-insensitively by isAutoMerge against four AUTOMERGE_ names; any other value
    * marks a conflict that is not auto-merged.
    */
   private String typeOfConflict = null;



   /**
    * This form leaves typeOfConflict null, so isAutoMerge throws on such an instance.
    */
   public ConnectionsMergeDiffDetails(String moName, String moOrigin, Map<String, ReferenceDetails>  parsedMoMap)
   {
     this.moName = moName;
     this.moOrigin = moOrigin; 
     this.parsedMoMap = parsedMoMap;
   }

   /**
    * Conflict form: the two sides are kept in the order given, and each origin belongs to the
    * reference passed next to it.
    */
   public ConnectionsMergeDiffDetails(String moName, String conflict1Origin, ReferenceDetails conflict1MOReference, String conflict2Origin, ReferenceDetails conflict2MOReference,String type)
   {
     this.moName = moName;
     this.conflict1MOOrigin = conflict1Origin; 
     this.conflict2MOOrigin = conflict2Origin; 
     this.conflict1Reference = conflict1MOReference;
     this.conflict2Reference = conflict2MOReference;
     this.typeOfConflict = type;
   }

   /**
    * Leaves every field null, so isAutoMerge throws until setTypeOfConflict is called, while both
    * origin checks return false.
    */
   public ConnectionsMergeDiffDetails()
   {
   }


  public void setMoOrigin(String moOrigin)
  {
    this.moOrigin = moOrigin;  
  }

  public String getMoOrigin()
  {
     return moOrigin;
  }

  public void setPasedMoMap(Map<String, ReferenceDetails> parsedMoMap)
  {
    this.parsedMoMap = parsedMoMap;
  }

  public Map<String, ReferenceDetails> getParsedMoMap()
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
    * Either side counts; with conflict1 from "MainLineMO" and conflict2 from "SandBoxTipMO", both
    * this and isFromMainline return true.
    */
   public boolean isFromSandbox()
   {
      return ((conflict1MOOrigin != null && conflict1MOOrigin.equals("SandBoxTipMO")) ||
            (conflict2MOOrigin != null && conflict2MOOrigin.equals("SandBoxTipMO")));
   }

   public boolean isFromMainline()
   {
      return ((conflict1MOOrigin != null && conflict1MOOrigin.equals("MainLineMO")) ||
                             (conflict2MOOrigin != null && conflict2MOOrigin.equals("MainLineMO")));
   }

   /**
    * Matching ignores case, so "automerge_connection_added_in_sb" returns true; an empty string or
    * any other name returns false.
    */
   public boolean isAutoMerge()
   {
     return (typeOfConflict.equalsIgnoreCase("AUTOMERGE_CONNECTION_DELETED_IN_ML") || 
                typeOfConflict.equalsIgnoreCase("AUTOMERGE_CONNECTION_ADDED_IN_ML") || 
                typeOfConflict.equalsIgnoreCase("AUTOMERGE_CONNECTION_DELETED_IN_SB") || 
                typeOfConflict.equalsIgnoreCase("AUTOMERGE_CONNECTION_ADDED_IN_SB"));
   }

   @Override
   public String toString()
   {
     StringBuilder builder = new StringBuilder();
     builder.append("moName = " + moName);
     builder.append("conflict1MOOrigin = " + conflict1MOOrigin);
     builder.append("conflict2MOOrigin = " + conflict2MOOrigin);
     builder.append("conflict1MOReference = " + conflict1Reference);
     builder.append("conflict2MOReference = " + conflict2Reference);
     builder.append("typeOfConflict = " + typeOfConflict);
     builder.append("isFromSandbox = " + isFromSandbox());
     builder.append("isFromMainline = " + isFromMainline());
     // Calls isAutoMerge only when a conflict type is set, so printing an instance with no
     // conflict type still returns text.
     builder.append("isAutoMerge = " + (typeOfConflict != null && isAutoMerge()));


     return builder.toString();
   }

   /**
    * A null map gives null rather than text, and an empty map gives an empty string; otherwise
    * each key is followed by a newline, in the map's iteration order.
    */
   public String getAllTheKeysFromParsedMOMap()
   {
      StringBuilder builder = null;

      if(parsedMoMap != null) {

         builder = new StringBuilder(); 

         Set<Map.Entry<String, ReferenceDetails>> entryMO = parsedMoMap.entrySet();

         for(Map.Entry<String, ReferenceDetails> entry: entryMO) {  

           String key = entry.getKey();
           builder.append(key);
           builder.append("\n");
         }

      }
    return builder != null ? builder.toString() : null;
   }
}
