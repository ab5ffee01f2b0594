package com.bea.wli.config.customization;

import com.bea.wli.config.Ref;
import com.bea.wli.config.customization.impl.CustomizationsParser;
import com.bea.wli.config.customizations.CustomizationType;
import com.bea.wli.config.customizations.CustomizationsDocument;
import com.bea.wli.config.customizations.CustomizationsType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Represents a Customization object which contains customizations that can be
 * applied to resources imported from another domain.  All customizations should
 * extend this class.
 *
 */
public abstract class Customization implements Serializable {

  public static final long serialVersionUID = 1L;

  private String description;

  /**
   * The description is stored as given and may be null.
   */
  protected Customization(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  /**
   * Returns a Set of {@link com.bea.wli.config.Ref Ref} objects that this customization targets.
   * The return value may be a superset of the actual customization on export
   * if multiple targets are configured.
   *
   * @return a set of Ref objects, never null
   */
  public abstract Set<Ref> getTargets();

  /**
   * Return a clone of this Customization with the filter applied. The filtered clone will
   * contain only elements that live under the filter.
   *
   * @param filter The filter to apply to this Customization object. A null value means no filter.
   * @return Filtered Customization object
   */
  public abstract Customization clone(Set<Ref> filter);

  /**
   * Converts this Customization to a CustomizationType
   *
   * @return CustomizationType representing this Customization object, never null
   * @throws XmlException if conversion fails
   */
  public abstract CustomizationType toXML() throws XmlException;

  /**
   * Converts a CustomizationType to a Customization
   *
   * @param xml CustomizationType
   * @return Customization represented
   * @throws UnknownCustomizationTypeException if this customization cannot be parsed as
   * a regular customization
   * @throws CustomizationValidationException in any other validation problem
   * @deprecated Use {@link #fromXML(InputStream, SchemaTypeLoader)}.
   */
  @Deprecated
  public static Customization fromXML(XmlObject xml)
      throws UnknownCustomizationTypeException, CustomizationValidationException {
    // The argument must be a CustomizationType, or the cast throws ClassCastException.
    return (new CustomizationsParser()).parse((CustomizationType) xml);
  }

  /**
   * Parses a customization document into a list of customizations.
   *
   * @param is Input stream containing the XML customizations, never null
   * @throws IOException if there are IO errors reading the stream
   * @throws UnknownCustomizationTypeException if this customizations document cannot be parsed as
   * a regular customization
   * @throws CustomizationValidationException in any other validation problem
   * @throws XmlException if there are xml errors in the document
   * @deprecated Use {@link #fromXML(InputStream, SchemaTypeLoader)}.
   */
  @Deprecated
  public static List<Customization> fromXML(InputStream is)
      throws IOException, XmlException, UnknownCustomizationTypeException,
             CustomizationValidationException {
    // A null loader means no custom schema types are used.
    return fromXML(is, null);
  }

  /**
   * Parses a customization document into a list of customizations. This is the preferred method
   * for converting a customization document into a list of Customization objects.
   *
   * @param is Input stream containing the XML customizations, never null
   * @param customTypeLoader either a SchemaTypeLoader which may contain custom schema types OR null if that is not required
   * @throws IOException if there are IO errors reading the stream
   * @throws UnknownCustomizationTypeException if this customizations document cannot be parsed as
   * a regular customization
   * @throws CustomizationValidationException in any other validation problem
   * @throws XmlException if there are xml errors in the document
   */
  public static List<Customization> fromXML(InputStream is, SchemaTypeLoader customTypeLoader)
      throws IOException, XmlException, UnknownCustomizationTypeException,
             CustomizationValidationException {
    // A new parser is created for each call, so no parser state is shared between documents.
    return (new CustomizationsParser(customTypeLoader)).parse(is);
  }

  /**
   * Parses the already-read xml document to create a list of customizations.
   *
   * @param customizationsDocument The xml document to parse
   * @throws UnknownCustomizationTypeException if this customizations document cannot be parsed as
   * a regular customization
   * @throws CustomizationValidationException in any other validation problem
   * @deprecated use {@link #fromXML(InputStream, SchemaTypeLoader)}
   */
  @Deprecated
  public static List<Customization> fromXML(CustomizationsDocument customizationsDocument)
      throws UnknownCustomizationTypeException, CustomizationValidationException {
    return (new CustomizationsParser()).parse(customizationsDocument);
  }

  /**
   * Converts a List of Customization objects to a CustomizationsDocument, the XMLBeans
   * representation of a CustomizationsType or List of CustomizationType elements.
   *
   * @param customizations List of customization objects
   * @return CustomizationsDocument
   * @throws XmlException If conversions fail
   */
  public static CustomizationsDocument toXML(List<Customization> customizations)
      throws XmlException {
    // Customizations are converted in list order, and the first failure stops with XmlException. A
    // null list throws NullPointerException. An empty list gives a document with no customization
    // elements.
    Collection<CustomizationType> custTypes = new ArrayList<CustomizationType>();
    for (Customization customization : customizations) {
      CustomizationType custType = customization.toXML();
      custTypes.add(custType);
    }

    CustomizationsDocument custDoc = CustomizationsDocument.Factory.newInstance();
    CustomizationsType custsType = CustomizationsType.Factory.newInstance();

    // The array is sized to the collection, so toArray fills it in place instead of allocating
    // another.
    CustomizationType[] custTypeArr = new CustomizationType[custTypes.size()];
    custTypeArr = custTypes.toArray(custTypeArr);

    custsType.setCustomizationArray(custTypeArr);
    custDoc.setCustomizations(custsType);

    return custDoc;
  }

  /**
   * Write customizations list to the given stream
   *
   * @param customizations list of customization objects
   * @param os Stream to write to
   * @throws XmlException if the transformation to XMLBeans object fails
   * @throws IOException if there are any IO issues
   */
  public static void toXML(List<Customization> customizations, OutputStream os)
      throws IOException, XmlException {
    // Output is pretty-printed with a 4-space indent. Aggressive namespaces reduces repeated
    // namespace prefix declarations in the saved XML.
    XmlOptions xmlOptions = new XmlOptions();
    xmlOptions.setSavePrettyPrint();
    xmlOptions.setSavePrettyPrintIndent(4);
    xmlOptions.setSaveAggressiveNamespaces();

    CustomizationsDocument custDoc = toXML(customizations);
    // This method does not close os. That is left to the caller.
    custDoc.save(os, xmlOptions);
  }
}
