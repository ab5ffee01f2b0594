/*
 * Annotation processor that checks, in each round, every root type extending BaseText against its
 * resource bundle. It loads the compiled class by name and reads its public static BaseText
 * fields. It then compares their ids with the keys of the bundle from the first field's Message:
 * ids missing from the bundle are errors, and keys that no field uses are warnings. Options
 * control progress notes and whether errors fail the compilation or are reported only as warnings.
 */
package com.bea.alsb.common.i18n;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedOptions;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.tools.Diagnostic;

/**
 * Running for every annotation type means each round's root elements are seen even in sources
 * without annotations.
 */
@SupportedAnnotationTypes("*")
@SupportedSourceVersion(SourceVersion.RELEASE_8)
@SupportedOptions({ValidateProcessor.VERBOSE_PROPERTY, ValidateProcessor.HALT_ON_ERROR_PROPERTY})
public class ValidateProcessor extends AbstractProcessor {

  static final String VERBOSE_PROPERTY = "com.bea.alsb.common.i18n.validate.verbose";
  static final String HALT_ON_ERROR_PROPERTY = "com.bea.alsb.common.i18n.validate.haltOnError";

  private boolean verbose = true;
  private boolean haltOnError = true;

  @Override
  public void init(ProcessingEnvironment processingEnv) {
    super.init(processingEnv);
    // Boolean.valueOf yields false for an absent option, so both flags end up off unless set to
    // true; the field initializers only hold until init runs.
    verbose = Boolean.valueOf(processingEnv.getOptions().get(VERBOSE_PROPERTY));
    haltOnError = Boolean.valueOf(processingEnv.getOptions().get(HALT_ON_ERROR_PROPERTY));
  }

  @Override
  public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {

    if(!roundEnv.getRootElements().isEmpty()) {
      log("Validating BaseText implementations...");
      for(Element element : roundEnv.getRootElements()) {
        if(element instanceof TypeElement) {
          TypeElement typeElement = (TypeElement) element;
          Class<? extends BaseText> textClass = getTextClass(typeElement);
          if(textClass != null) {
            validate(textClass, typeElement);
          }
        }
      }
      log("Finished validating BaseText implementations.");
    }
    // Returns false so no annotations are claimed and other processors still see them.
    return false;
  }

  private Class<? extends BaseText> getTextClass(TypeElement element) {
    // Only proper subclasses pass, because the check starts from the superclass, so BaseText
    // itself is skipped.
    if (!isBaseTextSubclass(element)) {
      return null;
    }

    String className = element.getQualifiedName().toString();
    try {
      @SuppressWarnings("unchecked")
      Class<? extends BaseText> textClass = (Class<? extends BaseText>) Class.forName(className);
      return textClass;
    } catch (ClassNotFoundException e) {
      logWarning(className + " class not found", element);
      return null;
    }
  }

  private boolean isBaseTextSubclass(TypeElement subclass) {

    TypeElement superclass = toTypeElement(subclass.getSuperclass());
    // The walk stops when a superclass is not a declared type, as happens above Object.
    while (superclass != null) {
      if (superclass.getQualifiedName().contentEquals(BaseText.class.getName())) {
        return true;
      } else {
        superclass = toTypeElement(superclass.getSuperclass());
      }
    }

    return false;
  }

  private static TypeElement toTypeElement(TypeMirror typeMirror) {
    if (typeMirror.getKind() == TypeKind.DECLARED) {
      DeclaredType declaredType = (DeclaredType) typeMirror;
      return (TypeElement) declaredType.asElement();
    }

    return null;
  }


  private void validate(Class<? extends BaseText> textClass, TypeElement element) {
    List<BaseText> textFields = getTextFields(textClass);
    if (textFields.isEmpty()) {
      return;
    }

    log(("Validating " + textClass + "..."));

    Set<String> textIds = new HashSet<String>();
    for (BaseText textField : textFields) {
      textIds.add(textField.id());
    }

    // Every id is checked against the bundle of the first field's Message.
    Message message = textFields.get(0).getMessage();
    ResourceBundle bundle = getResourceBundle(textFields, message);
    if (bundle != null) {

      // Check for undefined messages
      Set<String> unknownIds = new HashSet<String>(textIds);
      // For ids {A, B} and bundle keys {B, C}, A is reported here as undefined and C below as
      // unused; keySet also includes keys from parent bundles.
      unknownIds.removeAll(bundle.keySet());
      if (!unknownIds.isEmpty()) {
        logError("Undefined messages: " + unknownIds, element);
      }

      // Check for unused messages
      Set<String> unusedIds = new HashSet<String>(bundle.keySet());
      unusedIds.removeAll(textIds);
      if (!unusedIds.isEmpty()) {
        logWarning("Unused messages in resource bundle " + message
            + ": " + unusedIds, element);
      }
    } else {
      logError("Resource bundle " + message + " not found", element);
    }
  }

  private ResourceBundle getResourceBundle(List<BaseText> textFields, Message message) {
    try {
      // Loads the bundle for the default locale with the loader of the first field's runtime
      // class; a failure becomes null, which the caller reports as a missing bundle.
      return message.getBundle(Locale.getDefault(), textFields.get(0).getClass().getClassLoader());
    } catch(RuntimeException e) {
      log("Error encountered getting resource bundle: " + e.getMessage());
      return null;
    }
  }

  private static List<BaseText> getTextFields(Class<? extends BaseText> textClass) {
    List<BaseText> textFields = new ArrayList<BaseText>();
    // Only fields declared in this class are read, not inherited ones.
    for (Field field : textClass.getDeclaredFields()) {
      int modifiers = field.getModifiers();
      if (Modifier.isPublic(modifiers)
          && Modifier.isStatic(modifiers)) {
        try {
          // Static fields are read with a null receiver; values that are not BaseText, including
          // null, are ignored.
          Object fieldObject = field.get(null);
          if (fieldObject instanceof BaseText) {
            textFields.add((BaseText) fieldObject);
          }
        } catch (IllegalAccessException e) {
          throw new RuntimeException(e);
        }
      }
    }
    return textFields;
  }

  private void logError(String message, Element source) {
    if(haltOnError) {
      // An ERROR diagnostic makes the compilation fail.
      processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, message, source);
    } else {
      logWarning(message, source);
    }
  }

  private void logWarning(String message, Element source) {
    processingEnv.getMessager().printMessage(Diagnostic.Kind.WARNING, message, source);
  }

  private void log(String message) {
    if(verbose) {
      processingEnv.getMessager().printMessage(Diagnostic.Kind.NOTE, message);
    }
  }
}
