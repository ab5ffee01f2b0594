// Stand-in for the UI framework runtime (oracle.adf.share.common), so that 034_oracle runs here.
package oracle.adf.share.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Base64;

/** Wraps a serializable object so it can be kept as a string (Base64 of its serialized form). */
public class SerializableObject implements Serializable {
  private static final long serialVersionUID = 1L;
  private final Serializable _object;

  public SerializableObject(Serializable object) {
    _object = object;
  }

  public Serializable getSerializableObject() {
    return _object;
  }

  /** The object as text, or null when it cannot be written. */
  public String streamToString() {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(this);
    } catch (IOException e) {
      return null;
    }
    return Base64.getEncoder().encodeToString(bytes.toByteArray());
  }

  /** The object of a text made by streamToString, or null when the text cannot be read. */
  public static Object streamStringToObject(String text) throws ClassNotFoundException {
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)))) {
      return in.readObject();
    } catch (IOException | IllegalArgumentException e) {
      return null;
    }
  }
}
