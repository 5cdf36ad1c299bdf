/*
 * Static helpers that copy a Header's entries onto a connection as request properties, and that
 * build a Header from a connection's response header fields.
 */
package com.valnenex.sdk.net;

import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Iterator;

public final class HeaderUtils
{
  private HeaderUtils() {

  }

  /**
   * A null or empty Header sets nothing. setRequestProperty replaces any earlier value, so when a
   * key repeats, the last entry wins.
   */
  public static void setHeaders(URLConnection connection, Header headers) {
    if (connection == null) {
      throw new IllegalArgumentException("Null URLConnection");
    }
    if ((headers != null) && (!headers.isEmpty())) {
      Iterator<HeaderEntry> iter = headers.iterator();
      while (iter.hasNext()) {
        HeaderEntry entry = iter.next();
        connection.setRequestProperty(entry.getKey(), entry.getValue());
      }
    }
  }

  public static void setHeaders(HttpURLConnection connection, Header headers)
  {
    if (connection == null) {
      throw new IllegalArgumentException("Null URLConnection");
    }
    if ((headers != null) && (!headers.isEmpty())) {
      Iterator<HeaderEntry> iter = headers.iterator();
      while (iter.hasNext()) {
        HeaderEntry entry = iter.next();
      }
    }
  }

  /**
   * Field 0 is stored as the top line, such as "HTTP/1.1 200 OK". Fields from index 1 are then
   * added in order until the first index whose key is null.
   */
  public static Header extractHeaders(URLConnection connection) {
    if (connection == null) {
      throw new IllegalArgumentException("Null URLConnection");
    }
    Header headers = new Header();

    headers.setTopLine(connection.getHeaderField(0));
    for (int i = 1; connection.getHeaderFieldKey(i) != null; i++) {
      headers.add(connection.getHeaderFieldKey(i), connection.getHeaderField(i));
    }
    return headers;
  }
}
