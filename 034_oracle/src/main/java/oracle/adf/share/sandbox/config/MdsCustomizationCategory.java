package oracle.adf.share.sandbox.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class represents the customization category defined in the adf-sandbox-config.xml
 */
public class MdsCustomizationCategory {
  
  private String mId       = null;
  private String mLabel    = null;
  private ArrayList<MdsCustomizationClass> custClassList = null;
  
  /**
   * Constructor.  
   * @param id
   * @param label
   */
  public  MdsCustomizationCategory(String id, String label) {
    // A blank id is rejected, so every category has a usable map key.
    if (id == null || id.trim().isEmpty()) 
      throw new IllegalArgumentException("ID is required for Customization Category");
    mId    = id;
    mLabel = label;
    custClassList  = new ArrayList<MdsCustomizationClass>();
    
  }

  /**
   * Returns the ID of this category
   * @return id attribute of the category
   */
  public String getId()    { return mId; }

  /**
   * Returns the label of this category
   * @return label attribute of the category
   */
  public String getLabel() { return mLabel; }
  
  /**
   * Sets a new label for this category
   * @return old label attribute of the category
   */
  public String setLabel(String newLabel) {
    String oldLabel = mLabel ;
    mLabel = newLabel; 
    return oldLabel; 
  }
  
  /**
   * Returns the cutomization classes registered for this category
   * @return List of CustomizationClass 
   */
  public List<MdsCustomizationClass> getCustClassList() { return Collections.unmodifiableList(custClassList);}
  
  /**
   * Adds a customization class instance to the list of customization classes belonging to this category.
   * @param custClass instance of MdsCustomizationClass
   */
  public void addCustClass(MdsCustomizationClass custClass) {
      // Duplicates are judged by equals, so a class instance that is equal to one already in the
      // list is not added again.
      if(!custClassList.contains(custClass)){ 
      custClassList.add(custClass);
      }
  }
  
}
