package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Load or store keys according to the specified action.  Store values are written to the
 * backing file.  Load values are put into the Object Store.  Keys are required.
 * Note that read and write modes are mutually exclusive.
 * <p>
 * Use this Task to read or write Key/Value pairs to Properties files.
 * 
 */
@TaskDescription(name="properties")
public class PropertiesFileTask extends AbstractSilentTask {
  
  /**
   * Read mode; only setAction changes it, and read and write are never both true.
   */
  private boolean _load;
  /**
   * Write mode replaces the file; with neither flag set, the action is append.
   */
  private boolean _overwrite;
  private String _file;
  private String _keys;
  private String _values;

  public PropertiesFileTask() {
    super();
    _load = false;
    _overwrite = false;
    _file = null;
    _keys = null;
    _values = null;
  }

  /**
   * Specifies which keys (attribute names) to be read/written.
   * Use a comma-separated list for reading/writing more than one key
   * 
   * @param keys comma separated list of property names
   */
  @TaskAttribute(type=TaskAttributeType.LITERAL, required=true)
  public void setKeys(String keys) {
    _keys = keys;
  }

  /**
   * Specific attribute values to be asociated with the specified key values.
   * Use a comma-separated list if more than one key is present.
   * 
   * @param values comma separated list of property values
   */
  @TaskAttribute(type=TaskAttributeType.LITERAL)
  public void setValues(String values) {
    _values = values;
  }

  /**
   * Define the backing Properties file where keys are being read from or written into.
   * 
   * @param file fully qualified property file name
   */
  @TaskAttribute(type=TaskAttributeType.LITERAL, required=true)
  public void setFile(String file) {
    _file = file;
  }

  /**
   * Define the manner in which keys are being handled.
   * 
   * @param action<ul>
   * <li><b>read</b> = read properties in from file to object store</li>
   * <li><b>write</b> = write properties to file from object store.  Overwrite the backing file
   * if it already exists.</li>
   * <li><b>append</b> = write properties to file from object store.  Properties already in an
   * existing file are kept.</li></ul>
   * 
   * Defaults to "append"
   */
  @TaskAttribute(type=TaskAttributeType.ENUM, typeConstraints = {"read", "write", "append"}, defaultValue="append")
  public void setAction(String action) {
    // Any value other than "read" or "write" leaves the flags untouched, so a reused instance
    // keeps its earlier mode.
    if ("read".equalsIgnoreCase(action)) {
      _load = true;
      _overwrite = false;
    } else if ("write".equalsIgnoreCase(action)) {
      _load = false;
      _overwrite = true;
    }
  }

  public void execute () throws TaskExecutionException {
    
    if(!isValidPropertyFile()) {
      return;
    }
    
    Properties p = new Properties();
    File file = new File(_file);
    // Keys and values are split on plain commas, so "a,b" becomes two entries and neither may
    // contain a comma itself; spaces are kept.
    String keys[] = (_keys == null) ? new String[0] : _keys.split(",");
    String values[] = (_values == null) ? new String[0] : _values.split(",");

    // If we are reading or appending, we'll pick up the existing file
    if (_load || (!_overwrite && file.exists())) {
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(file);
        p.load(fis); 
      } catch (IOException ioe) {
        _logger.log(Level.SEVERE, "Error loading properties file: " + _file, ioe);
        if (!_load) {
          return;
        }
      } finally {
        if (fis != null) {
          try {
            fis.close();
          } catch (IOException ignore) {
          }
        }
      }
    } 
    
    if (_load) {
      _logger.finer("Loading properties from " + _file);
      for (String prop : keys) {
        String value = p.getProperty(prop);
        if (value != null) {
          _context.storeObject(_namespace, prop, value);
          _logger.finer("Successfully loaded \"" + prop + "\" into object store.");
        } else {
          _logger.finer("Property \"" + prop + "\" did not exist in file.");
        }
      }
    } else {
      // With no values given, each key's value is taken from the object store under the same name.
      if (_values == null) {          
	// Get the specific properties by name
	for (String prop : keys) {
	  p.setProperty(prop, _context.getString(_namespace, prop));
	}
      } else {
	// Values are matched to keys by position; fewer values than keys throws
	// ArrayIndexOutOfBoundsException, and extra values are ignored.
	for (int i = 0; i < keys.length; i++) {
	  p.setProperty(keys[i], _context.substitute(_namespace, values[i]));
	}
      }

      FileOutputStream fos = null;
      try {
        _logger.finer("Storing properties to " + _file);
        // The stream is opened without append, so the whole Properties set, old and new entries
        // together, replaces the file's content.
        fos = new FileOutputStream(_file, false);
        p.store(fos, null);
      } catch (IOException ioe) {
        _logger.log(Level.SEVERE, "Error storing properties file: " + _file, ioe);
      } finally {
        if (fos != null) {
          try {
            fos.flush();
          } catch (IOException ignore) {

          }
          try {
            fos.close();
          } catch (IOException ignore) {
          }
        }
      }
    }
  }
  
  /**
   * Validate that the properties provided are valid and support the specified action
   */
  private boolean isValidPropertyFile() {
    if (_file == null) {
      _logger.finer("Properties file not set, skipping...");
      return false;
    }

    if (_keys == null) {
      _logger.finer("No keys set, skipping...");
      return false;
    }
    
    // Substitution happens here, so execute works only with resolved file and key strings.
    _file = _context.substitute(_namespace, _file);
    
    // Only read mode requires the file to exist; write and append create it.
    if (_load) {
      if (!new File(_file).exists()) {
        _logger.finer("Unable to load Properties because file " + "(" + _file + ") didn't exist, skipping...");
        return false;
      }
    }
    
    _keys = _context.substitute(_namespace, _keys);

    return true;
  }
}
