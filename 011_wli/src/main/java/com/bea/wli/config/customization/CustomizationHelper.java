/*
 * Deprecated pass-throughs that forward each call unchanged to the matching Customization method:
 * documents and single types are parsed through fromXML, and lists or single objects are converted
 * through toXML.
 */
package com.bea.wli.config.customization;

import com.bea.wli.config.customizations.CustomizationType;
import com.bea.wli.config.customizations.CustomizationsDocument;

import java.util.List;

import org.apache.xmlbeans.XmlException;

/**
 * @deprecated Use {@link Customization}
 */
@Deprecated
public class CustomizationHelper {

  @Deprecated
  public static List<Customization> getCustomizations(CustomizationsDocument customizationsDocument)
      throws UnknownCustomizationTypeException, CustomizationValidationException {
    // Calls the deprecated document overload, which parses with a CustomizationsParser that has no
    // custom type loader.
    return Customization.fromXML(customizationsDocument);
  }

  @Deprecated
  public static Customization getCustomization(CustomizationType customizationType)
      throws UnknownCustomizationTypeException, CustomizationValidationException {
    return Customization.fromXML(customizationType);
  }

  @Deprecated
  public static CustomizationsDocument getCustomizationsDocument(List<Customization> custs)
      throws XmlException {
    return Customization.toXML(custs);
  }

  @Deprecated
  public static CustomizationType getCustomizationType(Customization customization)
      throws XmlException {
    // Uses the subclass's own conversion, so a null customization raises NullPointerException.
    return customization.toXML();
  }

}
