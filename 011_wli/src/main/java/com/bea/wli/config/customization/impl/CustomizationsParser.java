/*
 * Turns a customizations XML document, or a single customization element, into Customization
 * objects. Each entry point first validates the XMLBeans object against its schema. It then picks
 * a per-type parser by matching the element's runtime class against a registry filled in the
 * constructor, and collects each parser's result in document order. The schema type loader is
 * built once in the constructor and shared by the stream loader and the env-value parsers, which
 * use it to re-parse complex values.
 */
package com.bea.wli.config.customization.impl;

import com.bea.wli.config.customization.Customization;
import com.bea.wli.config.customization.CustomizationValidationException;
import com.bea.wli.config.customization.UnknownCustomizationTypeException;
import com.bea.wli.config.customizations.CustomizationType;
import com.bea.wli.config.customizations.CustomizationsDocument;
import com.bea.wli.config.customizations.CustomizationsType;
import com.bea.wli.config.customizations.EnvValueActionsCustomizationType;
import com.bea.wli.config.customizations.EnvValueCustomizationType;
import com.bea.wli.config.customizations.FindAndReplaceCustomizationType;
import com.bea.wli.config.customizations.ReferenceCustomizationType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Parser for converting customizations.xml files to the corresponding
 * <code>Customization</code> instances.
 *
 *
 */
public class CustomizationsParser {
    /**
     * Keys are XMLBeans customization interfaces and values are the parsers for them; lookup is by
     * assignability, not by exact key.
     */
    private final Map<Class, CustomizationParser> parsers = new HashMap<Class, CustomizationParser>();
    private final SchemaTypeLoader loader;

    public CustomizationsParser() {
        this(null);
    }

    public CustomizationsParser(SchemaTypeLoader customLoader) {
        // With a null custom loader only the context loader is used; otherwise custom types
        // resolve alongside the built-in customization types.
        loader = getUnionTypeLoader(customLoader);

        // register parsers for each Customization type
        parsers.put(EnvValueCustomizationType.class, new EnvValueCustomizationParser(loader));
        parsers.put(EnvValueActionsCustomizationType.class, new EnvValueActionsCustomizationParser(loader));
        // register parser for find/replace customization type
        parsers.put(FindAndReplaceCustomizationType.class, new FindAndReplaceCustomizationParser());
        parsers.put(ReferenceCustomizationType.class, new ReferenceCustomizationParser());
    }

    public List<Customization> parse(InputStream is)
            throws IOException, XmlException, UnknownCustomizationTypeException {

        XmlOptions xmlOptions = new XmlOptions();
        // Sets the XMLBeans entity-expansion byte limit to zero for this load.
        xmlOptions.setLoadEntityBytesLimit(0);
       
        CustomizationsDocument customizationsDocument = (CustomizationsDocument) loader.parse(is, CustomizationsDocument.type, xmlOptions);

        // Delegating gives stream input the same schema validation and dispatch as an already
        // loaded document.
        return parse(customizationsDocument);
    }

    private static SchemaTypeLoader getUnionTypeLoader(SchemaTypeLoader customTypeLoader) {
        if (customTypeLoader == null) {
            return XmlBeans.getContextTypeLoader();
        } else {
            SchemaTypeLoader[] loaders = new SchemaTypeLoader[] {
                XmlBeans.getContextTypeLoader(),
                customTypeLoader
            };
            return XmlBeans.typeLoaderUnion(loaders);
        }
    }

    public List<Customization> parse(CustomizationsDocument customizationsDocument)
            throws UnknownCustomizationTypeException, CustomizationValidationException {
        // validate the input document
        validate(customizationsDocument);

        List<Customization> custs = new ArrayList<Customization>();
        // parse the document
        CustomizationsType custsType = customizationsDocument.getCustomizations();
        CustomizationType[] customizationArray = custsType.getCustomizationArray();
        for (CustomizationType customizationType : customizationArray) {
            // A type with no registered parser aborts the whole document with
            // UnknownCustomizationTypeException, and nothing parsed so far is returned.
            CustomizationParser parser = getParser(customizationType.getClass());
            Customization cust = parser.parse(customizationType);
            custs.add(cust);
        }

        return custs;
    }

    /**
     * Validates only this element, not any enclosing document, before dispatching it.
     */
    public Customization parse(CustomizationType customizationType)
            throws UnknownCustomizationTypeException, CustomizationValidationException {
        // validate the input document
        validate(customizationType);

        // parse the document
        CustomizationParser parser = getParser(customizationType.getClass());
        return parser.parse(customizationType);
    }

    /**
     * The runtime class of an XMLBeans object is its generated implementation class, so an exact
     * map lookup would miss; isAssignableFrom matches it to the registered interface, and the
     * first matching entry in the map's iteration wins.
     */
    private CustomizationParser getParser(Class requiredClass) throws UnknownCustomizationTypeException {
        // handles subclass relationship properly
        for (Map.Entry<Class, CustomizationParser> entry : parsers.entrySet()) {
            Class factoryClass = entry.getKey();
            if (factoryClass.isAssignableFrom(requiredClass)) {
                return entry.getValue();
            }
        }
        throw new UnknownCustomizationTypeException(requiredClass);
    }

    private static void validate(XmlObject object) throws CustomizationValidationException {
        XmlOptions validateOptions = new XmlOptions();
        // The list given as error listener collects the validation errors, and it is read back
        // under ERROR_LISTENER so that all of them reach the exception.
        validateOptions.setErrorListener(new ArrayList<XmlError>());
        if (!object.validate(validateOptions)) {
            List<XmlError> xmlErrors = (List<XmlError>)validateOptions.get(XmlOptions.ERROR_LISTENER);
            throw new CustomizationValidationException(xmlErrors);
        }
    }

}
