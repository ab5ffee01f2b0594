/*
 * Answers JAAS callbacks from a user name and password stored beforehand through the setters.
 * handle walks the callback array in order. Text messages are logged, name and identity callbacks
 * receive the user name, and a password callback receives the stored characters. After that the
 * stored password is replaced with an empty array. Callbacks of any other type are passed over
 * without an answer.
 */
package oracle.adf.share.security.authentication;

import java.io.IOException;
import java.util.logging.Level;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.security.ADFSecurityUtil;
import oracle.security.jps.callback.IdentityCallback;

/**
 * The callback handler which used for ADF Authentication Service.
 */
public class AuthenticationCallbackHandler
  implements CallbackHandler
{

  protected String mUsername;

  protected String mPassword;

  /**
   * Holds the password as characters. It stays null until setPassword is called.
   */
  private char[] cPassword;

  protected static final ADFLogger _adfSecLogger = ADFSecurityUtil.getADFLogger();

  /**
   * Sets the user name.
   * @param username the user name to set
   */
  public void setUsername(String username)
  {
    // A null name is stored as an empty string. If this setter is never called, callbacks receive
    // null.
    mUsername = (username == null) ? "" : username;
  }

  /**
   * Sets the pass word.
   * @param password the pass word to set
   */
  public void setPassword(String password)
  {
    // A null password becomes an empty character array.
    cPassword = (password == null) ? "".toCharArray() : password.toCharArray();
  }

  @Override
  public void handle(Callback[] callbacks)
    throws IOException, UnsupportedCallbackException
  {
    for (int i = 0; i < callbacks.length; i++)
    {
      if (callbacks[i] instanceof TextOutputCallback)
      {
        final TextOutputCallback toc = (TextOutputCallback)callbacks[i];
        // Warnings and errors are logged at INFO level with a prefix. An unknown message type
        // throws IOException, which stops the loop, so later callbacks in the array get no answer.
        switch (toc.getMessageType())
        {
        case TextOutputCallback.INFORMATION:
          _adfSecLogger.log(Level.INFO, toc.getMessage());
          break;
        case TextOutputCallback.WARNING:
          _adfSecLogger.log(Level.INFO, "TextOutputCallback.WARNING: " +
                                         toc.getMessage());
          break;
        case TextOutputCallback.ERROR:
          _adfSecLogger.log(Level.INFO, "TextOutputCallback.ERROR: " +
                                         toc.getMessage());
          break;
        default:
          throw new IOException("Unsupported message type: " +
                                toc.getMessageType());
        }
      }
      else if (callbacks[i] instanceof NameCallback)
      {
        _adfSecLogger.log(Level.INFO, " NameCallback");
        final NameCallback nc = (NameCallback)callbacks[i];
        // Logs the prompt together with the user name being supplied.
        _adfSecLogger.log(Level.INFO, "   " + nc.getPrompt() + " " + mUsername);
        nc.setName(mUsername);
      }
      else if (callbacks[i] instanceof PasswordCallback)
      {
        _adfSecLogger.log(Level.INFO, " PasswordCallback");
        final PasswordCallback pc = (PasswordCallback)callbacks[i];
        pc.setPassword(cPassword);
        // The password is handed over once. A later PasswordCallback gets an empty array until
        // setPassword is called again.
        cPassword = "".toCharArray();
      }
      else if (callbacks[i] instanceof IdentityCallback)
      {
        IdentityCallback cb = (IdentityCallback)callbacks[i];
        // Identity callbacks receive the same user name as name callbacks.
        cb.setIdentity(mUsername);
      }
    }
  }

}
