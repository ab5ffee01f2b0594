/*
 * Wraps a PreferenceData bean as an MDS metadata object whose top element is that bean.
 * getTypeName reports the qualified XML type in the resources namespace. createInstance hands the
 * class loaded at startup to BeanMetadataObject so a new object of this class is made under the
 * given reference.
 */
package oracle.adf.share.prefs.resources;

import javax.xml.namespace.QName;

import oracle.mds.core.BeanMetadataObject;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataExistsException;
import oracle.mds.exception.UnsupportedUpdateException;
import oracle.mds.naming.ReferenceException;

public class PreferenceDataMO extends BeanMetadataObject
{
  private static final Class sClass;

  /**
   * Loads this class once through the thread context class loader; a failure becomes a
   * RuntimeException, so the class cannot finish initializing.
   */
  static
  {
    try {
      sClass = Class.forName("oracle.adf.share.prefs.resources.PreferenceDataMO", true, Thread.currentThread().getContextClassLoader()); }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public PreferenceData getPreferenceData()
  {
    return (PreferenceData)super.getBean();
  }

  public void setPreferenceData(PreferenceData bean)
  {
    super.setTopElement(bean);
  }

  public QName getTypeName()
  {
    return new QName("http://xmlns.oracle.com/adf/share/prefs/resources", "PreferenceData");
  }

  public static PreferenceDataMO createInstance(MDSSession sess, String ref)
    throws MetadataExistsException, ReferenceException, UnsupportedUpdateException
  {
    // The cast holds because the class passed in is this one.
    return (PreferenceDataMO)BeanMetadataObject.createInstance(sess, sClass, ref);
  }
}
