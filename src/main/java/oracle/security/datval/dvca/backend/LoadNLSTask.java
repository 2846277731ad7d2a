package oracle.security.datval.dvca.backend;

import java.io.File;
import java.util.StringTokenizer;

import oracle.security.datval.dvca.DvcaSession;
import oracle.security.datval.dvca.util.DvcaNLSLoader;

/**
 * 
 * <b>Class</b>: </br>
 * <i> LoadNLSTask</i> </br>
 * 
 * <b>Description</b>: </br>
 * <i> This class loads the Database Vault NLS files for codes, factor types,
 * factors, rules, rule sets and realms. </i> </br>
 * 
 */

public class LoadNLSTask extends BaseTask {
	
  /**
   * These base names are the NLS file groups, loaded in this order for each requested language.
   */
  private static final String[] NLS_FILES = {
          "code",
          "factor_type",
          "factor",
          "rule",
          "rule_set",
          "realm"
  };
  
  /**
   * Defaults to DVSYS when the constructor that takes no user name is used.
   */
  private String m_name = "DVSYS";
  private String m_password;
  
	/**
	 * Constructor 
	 * 
	 * @throws Exception
	 */
	public LoadNLSTask (DvcaSession session, String password) throws Exception
  {
		super(session);
		m_password = password;
	}
	
	/**
	 * Constructor 
	 * 
	 * @throws Exception
	 */
	public LoadNLSTask (DvcaSession session, String name, String password) throws Exception
  {
		super(session);
		m_name = name;
    m_password = password;
	}
	
  /**
   * Extends buf in place. For "en" it tries base.dlf, for any other language base_<lang>.dlf, and
   * falls back to base.xml when that file is absent. For example, realm with "fr" becomes
   * realm_fr.dlf if present, otherwise realm.xml.
   */
  protected void addLanguageFile(StringBuffer buf, String language) throws Exception
  {
    StringBuffer dlfSuffix = new StringBuffer();
    if (!language.equals("en"))
    {
      dlfSuffix.append("_");
      dlfSuffix.append(language);
    }
    dlfSuffix.append(".dlf");
    
    File dlfFile = new File(buf.toString() + dlfSuffix);
    if (!dlfFile.exists())
    {
      buf.append(".xml");
    }
    else
    {
      buf.append(dlfSuffix);
    }
  }

	@Override
	public void executeTask() throws Exception 
  {
		DvcaNLSLoader loader = new DvcaNLSLoader();
		
    // Slots 0 to 2 of the loader arguments hold the URL, the user and the password, so file
    // paths start at index 3.
    int nIndex = 3;
    int finalIndex = 0;
    String languages = getSession().getArgs().getLanguages();
    if (languages == null)
    {
      languages = "en";
    }
    // The delimiters strip braces, commas and double quotes, so an input like {"en","fr"} yields
    // the tokens en and fr.
    StringTokenizer t = new StringTokenizer(languages, "{},\"");
    String[] lg = new String[t.countTokens()];
    while (t.hasMoreTokens()) 
    {
      lg[finalIndex++] = t.nextToken().trim();
    }
    
		// The array is sized as 6 files times the number of languages plus 3; two languages
		// give 6 * 2 + 3 = 15 slots.
		String[] loader_args = new String [(NLS_FILES.length * lg.length) +  3];
		loader_args[0] = getSession().getArgs().getJdbcUrl();
		loader_args[1] = m_name;
		loader_args[2] = m_password;

    // Files are grouped by language: all six files for the first language come before any file
    // for the next.
    for (int i = 0; i < lg.length; i++)
		{
      for (int j = 0; j < NLS_FILES.length; j++)
      {
        StringBuffer b = new StringBuffer(getSession().getArgs().getOracleHome());
        b.append(File.separator);
        b.append("dv");
        b.append(File.separator);
        b.append("admin");
        b.append(File.separator);
        b.append(NLS_FILES[j]);

        addLanguageFile(b, lg[i]);
			
        loader_args[nIndex++] = b.toString();
      }
		}
		
    try
    {
      // Exceptions from this first attempt are swallowed only when no connection was made;
      // a failure after connecting propagates and is not retried.
      loader.load(loader_args);
    }
    catch (Exception e)
    {
      if (loader.getConnected())
      {
        throw e;
      }
    }
    
    // Retry over the bequeath URL if the JDBC URL did not connect
    if (! loader.getConnected())
    {
      // Only the URL slot is replaced, and the file list is reused unchanged. An exception from
      // this second attempt does propagate to the caller.
      loader_args[0] = getSession().getArgs().getBequethUrl();
      loader.load(loader_args);
    }
	}

}
