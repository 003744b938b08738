/*
 * Reads and writes rows of the talones.detaremisionesweb table, mapping each row to a
 * Detaremisionesweb entity or, for join queries, into a ModelMap that holds one entity per join
 * alias. Each public method opens its own connection through persistencia for the injected server
 * name, runs one prepared statement, and closes the result set, statement and connection in
 * finally. Most methods first reset lastQuery and then store a readable copy of the statement with
 * its values filled in, which the logger receives on failure and getLastQuery returns afterwards.
 * SQL failures are logged and reported as -1 or null instead of being thrown. edit reads the
 * stored row through find before updating, and getMapFromRS hands off to other DAOs to build
 * joined results.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detaremisionesweb;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class DetaremisioneswebDao implements GenericDao<Detaremisionesweb> {

  protected Persistencia persistencia;
  protected String server;
  /**
   * Per-instance state shared by every method, so after a call it holds that call's statement
   * text, or "" if connecting or preparing failed before the text was built.
   */
  protected String lastQuery = "";
  
  private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.detaremisionesweb";
  private final static String FIND_BY_BASE = "SELECT * FROM talones.detaremisionesweb";
  private final static String FIND_BY_ID = "SELECT * FROM talones.detaremisionesweb WHERE folioremision = ? ";
  /**
   * Values are bound by position with no column list, so create must bind them in the table's
   * column order: folioremision, idoficina, idpersonal.
   */
  private final static String INSERT = "INSERT INTO talones.detaremisionesweb VALUES (?,?,?)";
  private final static String DELETE = "DELETE FROM talones.detaremisionesweb WHERE folioremision = ? ";
  /**
   * The row is located by folioremision, so edit can change only idoficina and idpersonal; the key
   * is bound last.
   */
  private final static String UPDATE = "UPDATE talones.detaremisionesweb SET idoficina = ?, idpersonal = ? WHERE folioremision = ?";
  

  /**
   * The server name, injected under the name "Server23", is passed to persistencia.connect on
   * every call, so each operation gets a new connection.
   */
  @Inject
  public DetaremisioneswebDao(final Persistencia persistencia, @Named("Server23") final String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  /**
   * Read this right after the call of interest, because the next call on this instance resets it.
   */
  public String getLastQuery() {
    return this.lastQuery;
  }
  
  /**
   * Returns the row count from executeUpdate widened to long (1 for one inserted row), not a
   * generated key, or -1 when the insert throws SQLException.
   */
  @Override
  public long create(final Detaremisionesweb o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    final Connection conn = this.persistencia.connect(this.server);
    
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      
      int i = 1;
      pp.setString(i++,o.getFolioremision());
      pp.setString(i++,o.getIdoficina());
      pp.setInt(i++,o.getIdpersonal());

      // Built before executing so that the catch block logs the exact statement that failed.
      this.lastQuery = DBUtils.getQueryFromprepareStatement( INSERT, pp.getParamLIst() );
      
      final long key = ps.executeUpdate();
      return key;
    }
    catch (final SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace() );
      return -1;
    }
    finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }

  }

  @Override
  public int edit(final Detaremisionesweb obj) {
    this.lastQuery = "";
    
    final Detaremisionesweb original = this.find(obj);
    
    if (original != null) {
      final Detaremisionesweb o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      final Connection conn = this.persistencia.connect(this.server);
      
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        
        int i = 1;
        pp.setString(i++,o.getIdoficina());
        pp.setInt(i++,o.getIdpersonal());
        pp.setString(i++,o.getFolioremision());

        this.lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst() );        
        final int key = ps.executeUpdate();
        
        // executeUpdate returns a count of zero or more, so after any successful update lastQuery
        // is replaced by the shorter diff text. Example: stored idoficina "A", idpersonal 5; new
        // idoficina "B", idpersonal 5 gives "UPDATE talones.detaremisionesweb SET idoficina = ?
        // WHERE folioremision = ?" filled with B and the folio.
        if( key >= 0 ) {
          this.lastQuery = this.getShortUpdate(original, o);
        }
        
        return key;
      }
      catch (final SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace() );
        return -1;
      }
      finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }

    }
    return -1;
  }

  @Override
  public int remove(final Detaremisionesweb o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    final Connection conn = this.persistencia.connect(this.server);
    
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      
      int i = 1;
      pp.setString(i++,o.getFolioremision());

      this.lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst() );      
      final int key = ps.executeUpdate();
      return key;
    }
    catch (final SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace() );
      return -1;
    }
    finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public Detaremisionesweb find(Detaremisionesweb o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    final Connection conn = this.persistencia.connect(this.server);
    try {
      
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      
      int i = 1;
      pp.setString(i++,o.getFolioremision());

      this.lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst() );      
      rs = ps.executeQuery();
      
      if (!rs.next()) {
        return null;
      }
      
      o = this.getEntityFromRS(rs);
      
      return o;
    }
    catch (final SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace() );
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<ModelMap> findBy(final CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null)
      return new ArrayList<ModelMap>();
    
    this.lastQuery = "";
    
    ModelMap mm = null;
    final List<ModelMap> list = new ArrayList<ModelMap>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    final Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null) { 
        ps = conn.prepareStatement(jb.toString());
      }
      else {
        if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
        else {
          ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
        }
        
      }
      
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (final Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }  
          this.lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
        } else {
          this.lastQuery = jb.toString() + cb.getPreparedCriteria();
        }  
      } else {
          this.lastQuery = jb.toString();
      }
      
      rs = ps.executeQuery();
      while (rs.next()) {
        // A fresh iterator for every row makes each row walk the join chain from its first join,
        // with the column counter starting at 1.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      
      return list;
    }
    catch (final Exception ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace() );
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Detaremisionesweb> findBy(final CriteriaBuilder cb) {
    
    this.lastQuery = "";
    
    Detaremisionesweb o = null;
    final List<Detaremisionesweb> list = new ArrayList<Detaremisionesweb>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    final Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null) { 
        ps = conn.prepareStatement(FIND_BY_BASE);
      }
      else {
        if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
        }
        else {
          ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
        }
        
      }
      
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() !=null) {
          for (final Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }   
          this.lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
        } else {
          this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }          
      } else {
        this.lastQuery = FIND_BY_BASE;
      }
      
      rs = ps.executeQuery();
      while (rs.next()) {
        o = this.getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      }
      
      return list;
    }
    catch (final SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace() );
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Detaremisionesweb> findAll() {
    return this.findBy(null);
  }

  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    final Connection conn = this.persistencia.connect(this.server);
    
    try {
      if (cb == null) { 
        ps = conn.prepareStatement(query);
      }
      else {
        if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
        }  
        else {
          ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
        }
      }
      
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() !=null) {
          for (final Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }  
          this.lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
        } else {
          this.lastQuery = query + cb.getPreparedCriteria();
        }           
      } else {
        this.lastQuery = query;
      }
      
      rs = ps.executeQuery();
      
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      
      return rows;
    }
    catch (final SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace() );
      return -1;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }

  }
  
  @Override
  public int getCount(CriteriaBuilder cb) {
    return this.getCount( cb, GET_COUNT );
  }
  
  @Override
  public int getCount() {
    return this.getCount(null);
  }

  @Override
  public Date getCurrentDate() {    
    PreparedStatement ps = null;
    ResultSet rs = null;
    final Connection conn = this.persistencia.connect(this.server);
    
    final String query = "SELECT CURRENT_TIMESTAMP";
    try {
      ps = conn.prepareStatement( query );
      rs = ps.executeQuery();
      
      if (!rs.next()) {
        return null;
      }
      final Date o = rs.getTimestamp( 1 );
      return o;
    }
    catch (final SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query,  Thread.currentThread().getStackTrace() );
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public Detaremisionesweb getEntityFromRS(final ResultSet rs) throws SQLException {
    Detaremisionesweb o = null;
    if (rs != null) {
      o = new Detaremisionesweb();
        o.setFolioremision(rs.getString("folioremision"));
        o.setIdoficina(rs.getString("idoficina"));
        o.setIdpersonal(rs.getInt("idpersonal"));
      return o;
    }
    
    return null;
  }
  
  @Override
  public ModelMap getMapFromRS(final ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Detaremisionesweb o = null;
    if (rs != null && join != null) {
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      }
      else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();        
      }
      o = new Detaremisionesweb();
        o.setFolioremision(rs.getString(alias + ".folioremision"));
        // index counts the columns this link consumed; the values are read by label, so the
        // counter only tells the next DAO where its columns begin.
        ++index;
        o.setIdoficina(rs.getString(alias + ".idoficina"));
        ++index;
        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
        ++index;

        if (join.hasNext()) {
          Join j = join.next();

          // A join without a DAO class stops the whole row with a RuntimeException, which the join
          // findBy catches and turns into a null result.
          if (j.getDao() == null) {
            throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
          }

          // The next DAO comes from the injector and shares the same iterator, so join elements
          // are consumed exactly once along the chain.
          GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
          mc = dao.getMapFromRS(rs, index, join, j);
        } else {
          mc = new ModelMap(new HashMap());
        }

      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Builds a SET clause listing only the fields that differ between the stored and the new entity.
   * Strings are compared with equals and idpersonal with !=.
   */
  private String getShortUpdate(final Detaremisionesweb before, final Detaremisionesweb after) throws SQLException { 
    final ArrayList lista = new ArrayList();
    String temp = "UPDATE talones.detaremisionesweb SET ";
    
    if (!before.getFolioremision().equals(after.getFolioremision())) {
      temp += "folioremision = ?, ";
      lista.add(after.getFolioremision());
    }
    
    if (!before.getIdoficina().equals(after.getIdoficina())) {
      temp += "idoficina = ?, ";
      lista.add(after.getIdoficina());
    }
    
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
        // If no field was added, the prefix is unchanged and "" is returned. Otherwise the
        // trailing ", " is cut and the WHERE is bound to the new entity's folio.
        if (!temp.equals("UPDATE talones.detaremisionesweb SET ")) {
          temp = temp.substring(0, temp.length() - 2);
          temp += " WHERE folioremision = ?";
          lista.add(after.getFolioremision());
          return DBUtils.getQueryFromprepareStatement( temp, lista );
        } else {
          return "";
        }
  }
  
}
