package com.oracle.glcm.patch.auto.action;

import com.oracle.cie.remote.RemoteConnectionException;
import com.oracle.cie.remote.RemoteConnectionHandler;
import com.oracle.glcm.patch.auto.OPatchAutoHelper;
import java.io.File;

/**
 * Helpers of the actions for remote hosts.
 */
public class OPatchautoActionUtils
{
  /**
   * Where an image goes on a remote host: a temporary folder next to the home, and the image in
   * it. Returns {image path, temporary folder}.
   */
  public static String[] findTmpRemoteImagePath(String homeLoc, String imageName)
  {
    // E.g. C:\hm\ becomes C:/hm, giving {C:/hm-image-T/img.zip, C:/hm-image-T} where T is the
    // stamp. Only one trailing slash is removed.
    String home = homeLoc.replace("\\", "/");
    if (home.endsWith("/")) {
      home = home.substring(0, home.length() - 1);
    }
    String tmp = home + "-image-" + OPatchAutoHelper.getCurrentDateTimeStamp();
    return new String[] { tmp + "/" + imageName, tmp };
  }

  /**
   * True when the remote file exists with the local file's size.
   */
  public static boolean isFileExistInRemoteHost(RemoteConnectionHandler handler, String localPath, String remotePath)
  {
    // Compares size only, not contents. The length is asked for only after the file is found.
    return handler.exists(remotePath) && handler.length(remotePath) == new File(localPath).length();
  }

  public static void prepareRemoteLocationForFileTransfer(RemoteConnectionHandler handler, String remotePath)
    throws RemoteConnectionException
  {
    String parent = new File(remotePath).getParent();
    // A bare file name has no parent, so nothing is created.
    if (parent != null) {
      handler.mkdirs(parent);
    }
  }
}
