package oracle.security.datval.dvca.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oracle.security.datval.dvca.jdbc.JdbcConnection;

/**
 * <b>Class</b>: </br>
 * <i>DvcaNLSLoader</i></br>
 *
 * <b>Description</b>: </br>
 * <i>Loads NLS files into their tables. Each file is a ROWSET element naming
 * its table, with one ROW element a row and one child element a column.</i></br>
 *
 */

public class DvcaNLSLoader {

  private boolean m_connected = false;

  /**
   * Loads the files args[3..] over a connection to the URL args[0] as the
   * user args[1] with the password args[2].
   */
  public void load(String[] args) throws Exception {
    JdbcConnection conn = new JdbcConnection(args[0], args[1], args[2]);
    // This is set only once the connection opened, so a caller can tell a logon failure from a
    // failure while loading.
    m_connected = true;
    try {
      for (int i = 3; i < args.length; i++) {
        loadFile(conn, args[i]);
      }
    } finally {
      // The connection is closed even when a file fails to parse or insert.
      conn.close();
    }
  }

  public boolean getConnected() {
    return m_connected;
  }

  private void loadFile(JdbcConnection conn, String file) throws Exception {
    Element rowset = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File(file)).getDocumentElement();
    // This finds ROW elements at any depth, in document order.
    NodeList rows = rowset.getElementsByTagName("ROW");
    for (int i = 0; i < rows.getLength(); i++) {
      StringBuilder columns = new StringBuilder();
      StringBuilder params = new StringBuilder();
      List<String> values = new ArrayList<String>();
      for (Node n = rows.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n.getNodeType() == Node.ELEMENT_NODE) {
          // values is empty only before the first column, so no leading comma is written. For
          // example, ID, LANGUAGE and NAME give (ID, LANGUAGE, NAME) VALUES (?, ?, ?).
          columns.append(values.isEmpty() ? "" : ", ").append(n.getNodeName());
          params.append(values.isEmpty() ? "?" : ", ?");
          values.add(n.getTextContent());
        }
      }
      conn.executeUpdate("INSERT INTO " + rowset.getAttribute("table") + " (" + columns
          + ") VALUES (" + params + ")", values.toArray(new String[0]));
    }
  }
}
