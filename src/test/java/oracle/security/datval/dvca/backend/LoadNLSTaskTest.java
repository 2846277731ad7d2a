/*
 * Runs LoadNLSTask for en and fr over StandInDriver and checks the recorded INSERTs. Each language
 * loads the same seven groups in order, and a remote URL still loads all fourteen rows. A wrong
 * DVSYS password or a malformed file throws before anything is inserted.
 */
package oracle.security.datval.dvca.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXParseException;

import oracle.security.datval.dvca.DvcaArgs;
import oracle.security.datval.dvca.DvcaSession;
import standin.StandInDriver;

public class LoadNLSTaskTest {

  @Rule
  public TemporaryFolder m_folder = new TemporaryFolder();

  private static void load(String jdbcUrl, String dvsysPassword) throws Exception {
    load("stubs/oracle_home", jdbcUrl, dvsysPassword);
  }

  private static void load(String oracleHome, String jdbcUrl, String dvsysPassword) throws Exception {
    DvcaSession session = new DvcaSession(new DvcaArgs(new String[] {"-action", "load_nls",
        "-oh", oracleHome, "-jdbc_str", jdbcUrl, "-dvsys_passwd", dvsysPassword,
        "-languages", "{\"en\",\"fr\"}"}));
    new LoadNLSTask(session, dvsysPassword).execute("LOAD_NLS", true);
  }

  @Before
  public void clearStatements() {
    StandInDriver.STATEMENTS.clear();
  }

  @Test
  public void loadsEachLanguageInGroupOrder() throws Exception {
    load("jdbc:oracle:thin:@localhost:1521:orcl", "dvsys_standin");
    List<String> tables = new ArrayList<String>();
    for (String s : StandInDriver.STATEMENTS) {
      // Reduces each statement to its group name, CODE for an insert into DVSYS.CODE_NLS; any
      // other shape stays whole and fails the comparison.
      tables.add(s.replaceFirst("^INSERT INTO DVSYS\\.(\\w+)_NLS \\(ID, LANGUAGE, NAME\\) VALUES \\(\\?, \\?, \\?\\) .*", "$1"));
    }
    // CODE appears twice because that group has two rows; seven inserts per language make fourteen
    // in all.
    List<String> groups = Arrays.asList("CODE", "CODE", "FACTOR_TYPE", "FACTOR", "RULE", "RULE_SET", "REALM");
    List<String> expected = new ArrayList<String>(groups);
    expected.addAll(groups);
    assertEquals(expected, tables);
    assertEquals("INSERT INTO DVSYS.CODE_NLS (ID, LANGUAGE, NAME) VALUES (?, ?, ?) [2, en, Audit Options]",
        StandInDriver.STATEMENTS.get(1));
    // Index 6 is the last en row and index 13 the last fr row, so en is loaded in full before fr.
    assertEquals("INSERT INTO DVSYS.REALM_NLS (ID, LANGUAGE, NAME) VALUES (?, ?, ?) [1, en, Vault Account Management]",
        StandInDriver.STATEMENTS.get(6));
    assertEquals("INSERT INTO DVSYS.REALM_NLS (ID, LANGUAGE, NAME) VALUES (?, ?, ?) [1, fr, Gestion des comptes du coffre]",
        StandInDriver.STATEMENTS.get(13));
  }

  @Test
  public void remoteUrlFallsBackToBequeathUrl() throws Exception {
    load("jdbc:oracle:thin:@dbhost:1521:orcl", "dvsys_standin");
    // dbhost is refused by the driver, so these rows come from a further attempt.
    assertEquals(14, StandInDriver.STATEMENTS.size());
  }

  @Test
  public void wrongPasswordOnBothAttemptsThrows() throws Exception {
    try {
      load("jdbc:oracle:thin:@localhost:1521:orcl", "wrong");
      fail("execute should throw");
    } catch (SQLException e) {
      // The password is refused, so nothing is inserted.
      assertTrue(StandInDriver.STATEMENTS.isEmpty());
    }
  }

  @Test
  public void malformedFileAfterConnectingThrows() throws Exception {
    File admin = m_folder.newFolder("dv", "admin");
    // An unclosed ROW fails to parse after a good login, so the XML error surfaces and nothing is
    // inserted.
    Files.writeString(new File(admin, "code.xml").toPath(), "<ROWSET table=\"DVSYS.CODE_NLS\"><ROW>");
    try {
      load(m_folder.getRoot().getPath(), "jdbc:oracle:thin:@localhost:1521:orcl", "dvsys_standin");
      fail("execute should throw");
    } catch (SAXParseException e) {
      assertTrue(StandInDriver.STATEMENTS.isEmpty());
    }
  }
}
