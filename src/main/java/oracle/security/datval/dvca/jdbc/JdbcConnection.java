package oracle.security.datval.dvca.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * <b>Class</b>: </br>
 * <i>JdbcConnection</i></br>
 *
 * <b>Description</b>: </br>
 * <i>One database connection, for DDL, PL/SQL blocks and prepared
 * INSERT statements.</i></br>
 *
 */

public class JdbcConnection {

  private Connection m_conn;

  /**
   * Constructor. SYS is let in only as SYSDBA.
   */
  public JdbcConnection(String url, String user, String password) throws SQLException {
    Properties props = new Properties();
    props.setProperty("user", user);
    // Properties rejects a null value, so a missing password fails here with a
    // NullPointerException.
    props.setProperty("password", password);
    // The match ignores case, so sys also logs on as SYSDBA.
    if ("SYS".equalsIgnoreCase(user)) {
      props.setProperty("internal_logon", "sysdba");
    }
    m_conn = DriverManager.getConnection(url, props);
  }

  /**
   * Runs one DDL statement or PL/SQL block.
   */
  public void execute(String sql) throws SQLException {
    try (Statement stmt = m_conn.createStatement()) {
      stmt.execute(sql);
    }
  }

  /**
   * Runs one statement with each value bound to its parameter, in order.
   */
  public void executeUpdate(String sql, String[] values) throws SQLException {
    try (PreparedStatement stmt = m_conn.prepareStatement(sql)) {
      for (int i = 0; i < values.length; i++) {
        // JDBC parameters count from 1, so value i goes to parameter i + 1, always bound as a
        // string.
        stmt.setString(i + 1, values[i]);
      }
      stmt.executeUpdate();
    }
  }

  public void close() throws SQLException {
    m_conn.close();
  }
}
