/*
 * STAND-IN: a plain stand-in for the database server and its JDBC driver, which can't run or be
 * had here. It checks the accounts in stand_in_accounts.properties, keeps and prints each
 * statement it is given, and answers no query. Test class path only.
 */
package standin;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

public class StandInDriver implements Driver {

  /** Each statement executed, in order, a prepared one followed by its bound values. */
  public static final List<String> STATEMENTS = Collections.synchronizedList(new ArrayList<String>());

  static {
    try {
      DriverManager.registerDriver(new StandInDriver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  @Override
  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      return null;
    }
    String target = url.substring(url.indexOf('@') + 1).replaceFirst("^//", "");
    String host = target.split("[:/]")[0];
    if (!target.isEmpty() && !host.equals("localhost") && !host.equals("127.0.0.1")) {
      throw new SQLException("No listener can be reached at " + host);
    }
    String user = info.getProperty("user", "").toUpperCase();
    Properties accounts = new Properties();
    try (InputStream in = StandInDriver.class.getResourceAsStream("/stand_in_accounts.properties")) {
      accounts.load(in);
    } catch (Exception e) {
      throw new SQLException("Cannot read the accounts", e);
    }
    if (!info.getProperty("password", "").equals(accounts.getProperty(user))) {
      throw new SQLException("Invalid username/password; logon denied");
    }
    if (user.equals("SYS") && !"sysdba".equalsIgnoreCase(info.getProperty("internal_logon"))) {
      throw new SQLException("Connection as SYS should be as SYSDBA");
    }
    // Only statements and close are served; other connection methods throw, unlike a real
    // connection.
    return proxy(Connection.class, (p, m, a) -> {
      switch (m.getName()) {
        case "createStatement":
          return statement(Statement.class, null);
        case "prepareStatement":
          return statement(PreparedStatement.class, (String) a[0]);
        case "close":
          return null;
        default:
          throw new SQLFeatureNotSupportedException(m.getName());
      }
    });
  }

  private static <T> T statement(Class<T> type, String preparedSql) {
    List<String> values = new ArrayList<String>();
    return proxy(type, (p, m, a) -> {
      switch (m.getName()) {
        // Any text is recorded and accepted without being checked or run, unlike a real server,
        // and no result set is ever reported.
        case "execute":
          record((String) a[0]);
          return Boolean.FALSE;
        case "setString":
          values.add((String) a[1]);
          return null;
        case "executeUpdate":
          record(preparedSql + " " + values);
          return 1;
        case "close":
          return null;
        default:
          throw new SQLFeatureNotSupportedException(m.getName());
      }
    });
  }

  private static void record(String statement) {
    STATEMENTS.add(statement);
    System.out.println("SQL> " + statement);
  }

  private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
    return type.cast(Proxy.newProxyInstance(StandInDriver.class.getClassLoader(), new Class<?>[] {type}, handler));
  }

  @Override
  public boolean acceptsURL(String url) {
    return url != null && url.startsWith("jdbc:oracle:");
  }

  @Override
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  @Override
  public int getMajorVersion() {
    return 1;
  }

  @Override
  public int getMinorVersion() {
    return 0;
  }

  @Override
  public boolean jdbcCompliant() {
    return false;
  }

  @Override
  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException("getParentLogger");
  }
}
