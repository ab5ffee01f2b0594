/*
 * Reply that also splits a newline-separated id list into an ordered, duplicate-free set, shown
 * read-only to subclasses and appended to toString.
 */
package oracle.cloudstorage.api.reply;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.text.Strings;

public class IdSetReply extends Reply {

  private final Set<String> ids = new LinkedHashSet<String>();

  public IdSetReply(final Map<String, ?> headers, final int statusCode, final String message, final String joinedIds,
      final IReply.Context context) {
    super(headers, statusCode, message, context);
    // Ids are kept only for 2xx statuses; an unknown code leaves getStatus null and the set empty.
    if (getStatus() != null && getStatus().getFamily() == Response.Status.Family.SUCCESSFUL) {
      ids.addAll(Strings.split(joinedIds).on(Strings.Split.Pattern.newlines));
    }
  }

  protected final Set<String> getIds() {
    return Collections.unmodifiableSet(ids);
  }

  @Override
  public String toString() {
    return Strings.join(super.toString()).and(getIds()).with("\n    ");
  }
}
