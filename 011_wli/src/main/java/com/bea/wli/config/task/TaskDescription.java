/*
 * Describes a task as a Type plus its Serializable arguments. The constructor checks the argument
 * count against the type's bounds using assertions only. The English name, the localized text, the
 * user description and the invisibility test are all handed to per-constant overrides of Type,
 * which read the arguments by position. Types that do not override getUserDescription or
 * isInvisibleTask fall back to "" and false.
 */
package com.bea.wli.config.task;

import com.bea.wli.config.impl.ConfigText;

import java.io.Serializable;
import java.util.Locale;

public class TaskDescription implements Serializable {
  public static final long serialVersionUID = 1L;
  /**
   * Only OTHER checks this prefix: an OTHER whose first argument is a String starting with it
   * counts as invisible.
   */
  public static final String INVISIBLE_TASK_DESCRIPTION_PREFIX = "__internal.";

  private final Type type;
  /**
   * Kept exactly as passed in, and getArgs returns this same array.
   */
  private final Serializable[] args;

  public TaskDescription(String description) {
    // A plain string becomes the single argument of an OTHER task.
    this(Type.OTHER, description);
  }

  public TaskDescription(Type type, Serializable... args) {
    assert type != null;
    // The check runs only with assertions enabled; without them any argument count is accepted.
    type.validateArgs(args);
    this.type = type;
    this.args = args;
  }

  public Type getType() {
    return type;
  }

  public Serializable[] getArgs() {
    return args;
  }

  
  public String getUserDescription() {
    // Returns "" for every type except ACTIVATE_SESSION and UNDO, which override it.
    return type.getUserDescription(args);
  }

  public boolean isInvisibleTaskDescription() {
    // Only OTHER can return true here.
    return type.isInvisibleTask(args);
  }

  
  public String getText(Locale locale) {
    return type.getText(locale, args);
  }

  
  public String toString() {
    // Gives the fixed English name; getText gives the localized label.
    return type.getName(args);
  }

  // ----------------------------------------------------------------------------------------------------------------
  // Inner classes
  // ----------------------------------------------------------------------------------------------------------------

  public enum Type {
    /**
     * Zero-argument types require args to be null or empty.
     */
    FIND_AND_REPLACE(0) {
      
      String getName(Serializable[] args) {
        return "Find and Replace";
      }

      String getText(Locale locale, Serializable[] args) {
        return ConfigText.FIND_AND_REPLACE_LABEL.get(locale);
      }
    },
    IMPORT_CONFIG(0) {
      
      String getName(Serializable[] args) {
        return "Import Configuration";
      }

      String getText(Locale locale, Serializable[] args) {
        return ConfigText.IMPORT_CONFIG_LABEL.get(locale);
      }
    },
    CREATE(1) {
      
      String getName(Serializable[] args) {
        return "Create " + args[0];
      }

      String getText(Locale locale, Serializable[] args) {
        return ConfigText.CREATE_LABEL.get(locale, args[0]);
      }
    },
    /**
     * Exactly one argument names the resource. Zero or two or more arguments use the multiple
     * wording, e.g. {"a","b"} gives "Delete Multiple Resources". UPDATE, ENABLE and DISABLE work
     * the same way.
     */
    DELETE(0, Integer.MAX_VALUE) {
      
      String getName(Serializable[] args) {
        if (args.length == 1) {
          return "Delete " + args[0];
        }
        else {
          return "Delete Multiple Resources";
        }
      }

      String getText(Locale locale, Serializable[] args) {
        if (args.length == 1) {
          return ConfigText.DELETE_LABEL.get(locale, args[0]);
        }
        else {
          return ConfigText.DELETE_N_RESOURCES_LABEL.get(locale);
        }
      }
    },
    UPDATE(0, Integer.MAX_VALUE) {
      
      String getName(Serializable[] args) {
        if (args.length == 1) {
          return "Update " + args[0];
        }
        else {
          return "Update Multiple Resources";
        }
      }

      String getText(Locale locale, Serializable[] args) {
        if (args.length == 1) {
          return ConfigText.UPDATE_LABEL.get(locale, args[0]);
        }
        else {
          return ConfigText.UPDATE_N_RESOURCES_LABEL.get(locale);
        }
      }
    },
    MOVE(2) {
      
      String getName(Serializable[] args) {
        return "Move " + args[0] + " to " + args[1];
      }

      String getText(Locale locale, Serializable[] args) {
        return ConfigText.MOVE_LABEL.get(locale, args[0], args[1]);
      }
    },
    RENAME(2) {
      
      String getName(Serializable[] args) {
        return "Rename " + args[0] + " to " + args[1];
      }

      String getText(Locale locale, Serializable[] args) {
        return ConfigText.RENAME_LABEL.get(locale, args[0], args[1]);
      }
    },
    MOVE_AND_RENAME(2) {
      
      String getName(Serializable[] args) {
        return "Change Identity of " + args[0] + " to " + args[1];
      }

      String getText(Locale locale, Serializable[] args) {
        return ConfigText.MOVE_AND_RENAME_LABEL.get(locale, args[0], args[1]);
      }
    },
    SYNCHRONIZE(1) {
      
      String getName(Serializable[] args) {
        return "Sycnhronize " + args[0];
      }

      String getText(Locale locale, Serializable[] args) {
        return ConfigText.SYNCHRONIZE_LABEL.get(locale, args[0]);
      }
    },
    ENABLE(0, Integer.MAX_VALUE) {
      
      String getName(Serializable[] args) {
        if (args.length == 1) {
          return "Enable " + args[0];
        }
        else {
          return "Enable Multiple Resources";
        }
      }

      String getText(Locale locale, Serializable[] args) {
        if (args.length == 1) {
          return ConfigText.ENABLE_LABEL.get(locale, args[0]);
        }
        else {
          return ConfigText.ENABLE_N_RESOURCES_LABEL.get(locale);
        }
      }
    },
    DISABLE(0, Integer.MAX_VALUE) {
      
      String getName(Serializable[] args) {
        if (args.length == 1) {
          return "Disable " + args[0];
        }
        else {
          return "Disable Multiple Resources";
        }
      }

      String getText(Locale locale, Serializable[] args) {
        if (args.length == 1) {
          return ConfigText.DISABLE_LABEL.get(locale, args[0]);
        }
        else {
          return ConfigText.DISABLE_N_RESOURCES_LABEL.get(locale);
        }
      }
    },
    /**
     * Takes two arguments. The first names the session in the name and text, and the second is
     * cast to String as the user description, with null turned into "".
     */
    ACTIVATE_SESSION(2) {
      
      String getName(Serializable[] args) {
        return "Activation of session " + args[0];
      }

      String getText(Locale locale, Serializable[] args) {
        return ConfigText.ACTIVATE_SESSION_LABEL.get(locale, args[0]);
      }

      
      String getUserDescription(Serializable[] args) {
        String description = (String) args[1];
        return description == null ? "" : description;
      }
    },
    /**
     * The single argument is the TaskDescription of the task being undone. The name embeds its
     * toString, so undoing CREATE("x") gives "Undo of Create x", and the user description is taken
     * from the inner task.
     */
    UNDO(1) {
      
      String getName(Serializable[] args) {
        return "Undo of " + args[0];
      }

      String getText(Locale locale, Serializable[] args) {
        return ConfigText.UNDO_LABEL.get(locale, args[0]);
      }

      
      String getUserDescription(Serializable[] args) {
        TaskDescription taskDescription = (TaskDescription) args[0];
        String description = taskDescription.getUserDescription();
        return description == null ? "" : description;
      }
    },
    /**
     * Accepts one or more arguments, but only the first is used for both the name and the text.
     */
    OTHER(1, Integer.MAX_VALUE) {
      
      String getName(Serializable[] args) {
        return args[0].toString();
      }

      String getText(Locale locale, Serializable[] args) {
        return args[0].toString();
      }

      
      boolean isInvisibleTask(Serializable[] args) {
        // args[0] must be a String for the prefix test, so any other argument type is visible.
        return args != null && args[0] instanceof String && ((String) args[0]).startsWith(INVISIBLE_TASK_DESCRIPTION_PREFIX);
      }
    },
    ASSIGN_ENV_VALUE(0) {
      
      String getName(Serializable[] args) {
        return "Assign Environment Value";
      }

      String getText(Locale locale, Serializable[] args) {
        return ConfigText.SET_ENV_VALUE_LABEL.get(locale);
      }
    },
    APPLY_ENV_VALUE_ACTIONS(0) {
      
      String getName(Serializable[] args) {
        return "Apply Environment Value Actions";
      }

      String getText(Locale locale, Serializable[] args) {
        return ConfigText.APPLY_ENV_VALUE_ACTIONS_LABEL.get(locale);
      }
    },
    CLONE(2) {
      
      String getName(Serializable[] args) {
        return "Clone " + args[0] + " into " + args[1];
      }

      String getText(Locale locale, Serializable[] args) {
        return ConfigText.CLONE_LABEL.get(locale, args[0], args[1]);
      }
    },
    /**
     * A null first argument means no lower bound, which switches to the "until" wording that uses
     * only the second argument.
     */
    PURGE_EXEC_HISTORY(2) {

      String getName(Serializable[] args) {
        if (args[0] == null) {
          return "Purge all execution history until " + args[1];
        } else {
          return "Purge execution history between " + args[0] + " and " + args[1];
        }
      }

      String getText(Locale locale, Serializable[] args) {
        if (args[0] == null) {
          return ConfigText.PURGE_LABEL_UNTIL.get(locale, args[1]);
        } else {
          return ConfigText.PURGE_LABEL_BETWEEN.get(locale, args[0], args[1]);
        }
      }
    },
    SYSTEM_INITIALIZATION(0) {

      String getName(Serializable[] args) {
        return "System Initialization";
      }

      String getText(Locale locale, Serializable[] args) {
        return ConfigText.SYSTEM_INITIALIZATION_LABEL.get(locale);
      }
    };

    // ----------------------------------------------------------------------------------------------------------------
    // Instance variables
    // ----------------------------------------------------------------------------------------------------------------

    private final int minArgs;
    /**
     * Both bounds are inclusive.
     */
    private final int maxArgs;

    // ----------------------------------------------------------------------------------------------------------------
    // Constructors
    // ----------------------------------------------------------------------------------------------------------------

    Type(int noArgs) {
      // The single-count form fixes the argument count exactly.
      this.minArgs = noArgs;
      this.maxArgs = noArgs;
    }

    Type(int minArgs, int maxArgs) {
      this.minArgs = minArgs;
      this.maxArgs = maxArgs;
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Methods
    // ----------------------------------------------------------------------------------------------------------------

    void validateArgs(Serializable[] args) {
      // There are three cases: exactly zero, then zero up to maxArgs with non-null args, then
      // minArgs to maxArgs. For example, MOVE(2) given one argument fails the last case.
      if (minArgs == 0 && maxArgs == 0) {
        assert args == null || args.length == 0;
      }
      else if (minArgs == 0 && maxArgs > 0) {
        assert args != null && args.length <= maxArgs;
      }
      else {
        assert minArgs <= args.length && args.length <= maxArgs;
      }
    }

    /**
     * Every constant must implement both this and getText.
     */
    abstract String getName(Serializable[] args);

    abstract String getText(Locale locale, Serializable[] args);

    String getUserDescription(Serializable[] args) {
      // The default for all types except ACTIVATE_SESSION and UNDO.
      return "";
    }

    boolean isInvisibleTask(Serializable[] args) {
      // The default for all types except OTHER.
      return false;
    }
  }
}
