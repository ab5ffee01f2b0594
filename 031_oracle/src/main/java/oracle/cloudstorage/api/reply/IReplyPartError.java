/*
 * Describes one failed part of a reply: container, object and status.
 */
package oracle.cloudstorage.api.reply;

import javax.ws.rs.core.Response;

public interface IReplyPartError {
  String getContainerId();
  String getObjectId();
  Response.Status getStatus();
}
