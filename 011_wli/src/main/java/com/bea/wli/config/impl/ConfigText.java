/*
 * Defines the fixed set of localized text keys for the config implementation. Each public constant
 * is a ConfigText whose string id equals its own field name, and every instance returns the same
 * Message, built from one localizer class name, when BaseText asks for it. The class is final and
 * its constructor private, so these constants are the only instances and callers pick a key by
 * referencing a field.
 */
package com.bea.wli.config.impl;

import com.bea.alsb.common.i18n.BaseText;
import com.bea.alsb.common.i18n.Message;

public final class ConfigText extends BaseText {

  /**
   * Hands the id to BaseText unchanged; since only the static initializers below can call it,
   * adding a key means declaring a new constant in this class.
   */
  private ConfigText(String id) {
    super(id);
  }

  /**
   * Static fields initialize in source order, so MESSAGE is already set when each constant below
   * is constructed; moving it beneath them would leave it null for any getMessage call made during
   * that construction.
   */
  private static final Message MESSAGE = new Message("com.bea.wli.config.messages.Config2TextLocalizer");

  /**
   * Returns the one shared Message, so every constant resolves its text through the same localizer
   * instead of each holding its own.
   */
  protected Message getMessage() {
    return MESSAGE;
  }

  /**
   * Reference-naming keys: null or empty names, an over-long location name, invalid characters in
   * location or resource names, spaces in resource names, and a reference that is missing or
   * already present.
   */
  public static final ConfigText REF_NULL_NAME = new ConfigText("REF_NULL_NAME");
  public static final ConfigText REF_EMPTY_NAME = new ConfigText("REF_EMPTY_NAME");
  public static final ConfigText REF_LOCATION_NAME_TOO_LONG = new ConfigText("REF_LOCATION_NAME_TOO_LONG");
  public static final ConfigText REF_LOCATION_INVALID_CHAR = new ConfigText("REF_LOCATION_INVALID_CHAR");
  public static final ConfigText REF_RESOURCE_INVALID_CHAR = new ConfigText("REF_RESOURCE_INVALID_CHAR");
  public static final ConfigText REF_RESOURCE_SPACES = new ConfigText("REF_RESOURCE_SPACES");
  public static final ConfigText REF_NOT_FOUND = new ConfigText("REF_NOT_FOUND");
  public static final ConfigText REF_ALREADY_EXISTS = new ConfigText("REF_ALREADY_EXISTS");

  public static final ConfigText CANNOT_INSTANTIATE_DOMAIN_REFERENCE = new ConfigText("CANNOT_INSTANTIATE_DOMAIN_REFERENCE");

  /**
   * Structural validation keys: wrong parent kind for a project, folder or resource, wrong simple
   * type, empty or invalid names, global names with or without a separator, an invalid map, an
   * empty location, and a name that is not hierarchical.
   */
  public static final ConfigText INVALID_PROJECT_PARENT = new ConfigText("INVALID_PROJECT_PARENT");
  public static final ConfigText INVALID_FOLDER_PARENT = new ConfigText("INVALID_FOLDER_PARENT");
  public static final ConfigText INVALID_RESOURCE_PARENT = new ConfigText("INVALID_RESOURCE_PARENT");
  public static final ConfigText INVALID_PROJECT_SIMPLE_TYPE = new ConfigText("INVALID_PROJECT_SIMPLE_TYPE");
  public static final ConfigText INVALID_FOLDER_SIMPLE_TYPE = new ConfigText("INVALID_FOLDER_SIMPLE_TYPE");
  public static final ConfigText EMPTY_NAMES = new ConfigText("EMPTY_NAMES");
  public static final ConfigText INVALID_PROJECT_NAME = new ConfigText("INVALID_PROJECT_NAME");
  public static final ConfigText INVALID_FOLDER_NAME = new ConfigText("INVALID_FOLDER_NAME");
  public static final ConfigText INVALID_RESOURCE_NAME = new ConfigText("INVALID_RESOURCE_NAME");
  public static final ConfigText INVALID_GLOBAL_NAME_NO_SEPARATOR = new ConfigText("INVALID_GLOBAL_NAME_NO_SEPARATOR");
  public static final ConfigText INVALID_GLOBAL_NAME = new ConfigText("INVALID_GLOBAL_NAME");
  public static final ConfigText INVALID_MAP = new ConfigText("INVALID_MAP");
  public static final ConfigText EMPTY_LOCATION = new ConfigText("EMPTY_LOCATION");
  public static final ConfigText INVALID_NAME_NOT_HIERARCHICAL = new ConfigText("INVALID_NAME_NOT_HIERARCHICAL");

  /**
   * Operation labels built the same way as the error keys, covering find and replace, import,
   * create, update, delete, synchronize, enable, disable, move, rename, activation, undo,
   * environment values, clone, purge and system initialization.
   */
  public static final ConfigText FIND_AND_REPLACE_LABEL = new ConfigText("FIND_AND_REPLACE_LABEL");
  public static final ConfigText IMPORT_CONFIG_LABEL = new ConfigText("IMPORT_CONFIG_LABEL");
  public static final ConfigText CREATE_LABEL = new ConfigText("CREATE_LABEL");
  public static final ConfigText UPDATE_LABEL = new ConfigText("UPDATE_LABEL");
  /**
   * Each _N_RESOURCES constant is a separate key from the single-item label before it, for update,
   * delete, enable and disable.
   */
  public static final ConfigText UPDATE_N_RESOURCES_LABEL = new ConfigText("UPDATE_N_RESOURCES_LABEL");
  public static final ConfigText DELETE_LABEL = new ConfigText("DELETE_LABEL");
  public static final ConfigText DELETE_N_RESOURCES_LABEL = new ConfigText("DELETE_N_RESOURCES_LABEL");
  public static final ConfigText SYNCHRONIZE_LABEL = new ConfigText("SYNCHRONIZE_LABEL");
  public static final ConfigText ENABLE_LABEL = new ConfigText("ENABLE_LABEL");
  public static final ConfigText ENABLE_N_RESOURCES_LABEL = new ConfigText("ENABLE_N_RESOURCES_LABEL");
  public static final ConfigText DISABLE_LABEL = new ConfigText("DISABLE_LABEL");
  public static final ConfigText DISABLE_N_RESOURCES_LABEL = new ConfigText("DISABLE_N_RESOURCES_LABEL");
  public static final ConfigText MOVE_LABEL = new ConfigText("MOVE_LABEL");
  public static final ConfigText RENAME_LABEL = new ConfigText("RENAME_LABEL");
  public static final ConfigText MOVE_AND_RENAME_LABEL = new ConfigText("MOVE_AND_RENAME_LABEL");
  public static final ConfigText ACTIVATE_SESSION_LABEL = new ConfigText("ACTIVATE_SESSION_LABEL");
  public static final ConfigText UNDO_LABEL = new ConfigText("UNDO_LABEL");
  public static final ConfigText SET_ENV_VALUE_LABEL = new ConfigText("SET_ENV_VALUE_LABEL");
  public static final ConfigText APPLY_ENV_VALUE_ACTIONS_LABEL = new ConfigText("APPLY_ENV_VALUE_ACTIONS_LABEL");
  public static final ConfigText CLONE_LABEL = new ConfigText("CLONE_LABEL");
  /**
   * Purge has two label keys, one for a range between two bounds and one for a range up to a
   * bound.
   */
  public static final ConfigText PURGE_LABEL_BETWEEN = new ConfigText("PURGE_LABEL_BETWEEN");
  public static final ConfigText PURGE_LABEL_UNTIL = new ConfigText("PURGE_LABEL_UNTIL");
  public static final ConfigText SYSTEM_INITIALIZATION_LABEL = new ConfigText("SYSTEM_INITIALIZATION_LABEL");

  /**
   * Fallback label key, separate from every named operation above.
   */
  public static final ConfigText UNKNOWN_LABEL = new ConfigText("UNKNOWN_LABEL");

  public static final ConfigText CANNOT_OBTAIN_WLS_LOCK = new ConfigText("CANNOT_OBTAIN_WLS_LOCK");

  public static final ConfigText NO_DATA_FOR_OPERATION = new ConfigText("NO_DATA_FOR_OPERATION");

  public static final ConfigText RESTART_REQUIRED = new ConfigText("RESTART_REQUIRED");

  public static final ConfigText DEPLOYMENT_CANCELLED = new ConfigText("DEPLOYMENT_CANCELLED");
  public static final ConfigText DEPLOYMENT_CONFLICT = new ConfigText("DEPLOYMENT_CONFLICT");

  /**
   * Keys for rename, create, delete, update and clone attempted outside a session, one per
   * operation.
   */
  public static final ConfigText RENAME_OUTSIDE_SESSION = new ConfigText("RENAME_OUTSIDE_SESSION");
  public static final ConfigText CREATE_OUTSIDE_SESSION = new ConfigText("CREATE_OUTSIDE_SESSION");
  public static final ConfigText DELETE_OUTSIDE_SESSION = new ConfigText("DELETE_OUTSIDE_SESSION");
  public static final ConfigText UPDATE_OUTSIDE_SESSION = new ConfigText("UPDATE_OUTSIDE_SESSION");
  public static final ConfigText CLONE_OUTSIDE_SESSION = new ConfigText("CLONE_OUTSIDE_SESSION");

  /**
   * General operation error keys: missing reference or data, type mismatch, null local name,
   * failed validation, locations that cannot be deleted, renamed, cloned or moved, a rename target
   * that is the same or absent, types not initialized or loaded, and a missing key.
   */
  public static final ConfigText NO_REFERENCE = new ConfigText("NO_REFERENCE");
  public static final ConfigText NO_DATA = new ConfigText("NO_DATA");
  public static final ConfigText TYPE_MISMATCH = new ConfigText("TYPE_MISMATCH");
  public static final ConfigText LOCAL_NAME_NULL = new ConfigText("LOCAL_NAME_NULL");
  public static final ConfigText VALIDATION_FAILED = new ConfigText("VALIDATION_FAILED");
  public static final ConfigText CANNOT_DELETE_LOCATION = new ConfigText("CANNOT_DELETE_LOCATION");
  public static final ConfigText CANNOT_RENAME_LOCATION = new ConfigText("CANNOT_RENAME_LOCATION");
  public static final ConfigText TARGET_IS_SAME = new ConfigText("TARGET_IS_SAME");
  public static final ConfigText TARGET_NOT_EXIST = new ConfigText("TARGET_NOT_EXIST");
  public static final ConfigText CANNOT_CLONE_LOCATION = new ConfigText("CANNOT_CLONE_LOCATION");
  public static final ConfigText TYPE_NOT_INITED = new ConfigText("TYPE_NOT_INITED");
  public static final ConfigText TYPE_NOT_LOADED = new ConfigText("TYPE_NOT_LOADED");
  public static final ConfigText KEY_NOT_FOUND = new ConfigText("KEY_NOT_FOUND");
  public static final ConfigText CANNOT_IMPORT_TO_CORE = new ConfigText("CANNOT_IMPORT_TO_CORE");
  /**
   * The two _DIAG keys are separate from CANNOT_IMPORT_TO_CORE, giving import and delete failures
   * their own diagnostic forms.
   */
  public static final ConfigText FAILED_TO_IMPORT_RESOURCE_DIAG = new ConfigText("FAILED_TO_IMPORT_RESOURCE_DIAG");
  public static final ConfigText FAILED_TO_DELETE_RESOURCE_DIAG = new ConfigText("FAILED_TO_DELETE_RESOURCE_DIAG");
  public static final ConfigText UNDELETABLE_LOCATION = new ConfigText("UNDELETABLE_LOCATION");
  public static final ConfigText UNMOVABLE_LOCATION = new ConfigText("UNMOVABLE_LOCATION");

  public static final ConfigText CLASS_MISMATCH = new ConfigText("CLASS_MISMATCH");

  public static final ConfigText TRANSACTION_CONFLICT = new ConfigText("TRANSACTION_CONFLICT");

  /**
   * Customization keys: an unrecognized customization type, with validation errors split into
   * customization-level and XML-level ones.
   */
  public static final ConfigText UNKNOWN_CUSTOMIZATION_TYPE = new ConfigText("UNKNOWN_CUSTOMIZATION_TYPE");

  public static final ConfigText CUSTOMIZATION_VALIDATION_ERROR = new ConfigText("CUSTOMIZATION_VALIDATION_ERROR");
  public static final ConfigText XML_VALIDATION_ERROR = new ConfigText("XML_VALIDATION_ERROR");
}
