/*
 * Reads and writes rows of the camiones.catalogo_capacidadeshistorico table through JDBC for the
 * generic DAO layer. Every method that touches the database gets a connection from persistencia
 * for the injected server name. It binds parameters in column order and stores a readable copy of
 * the SQL in lastQuery. It then executes and closes the result set, statement and connection in
 * finally. SQLExceptions are logged together with lastQuery instead of being thrown, so callers
 * see -1 or null on failure. Join queries hand each row along a chain of DAOs pulled from the
 * injector, and each DAO adds its own entity to one ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Catalogo_capacidadeshistorico;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implementing GenericDao is what lets another DAO's join chain obtain this class from the
 * injector and call its getMapFromRS.
 */
public class Catalogo_capacidadeshistoricoDao implements GenericDao<Catalogo_capacidadeshistorico> {
  /**
   * Supplies a new connection on every database call, and that connection is closed before the
   * call returns.
   */
  protected Persistencia persistencia;
  protected String server;
  /**
   * Per-instance mutable state. Each database method except getCurrentDate resets it at the start,
   * so it only describes the most recent call on this instance.
   */
  protected String lastQuery = "";
  
  /**
   * Guice builds this DAO, binding server to the string registered under the name Server13.
   */
  @Inject
  public Catalogo_capacidadeshistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia; 
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.catalogo_capacidadeshistorico";
  private static final String FIND_BY_BASE = "SELECT * FROM camiones.catalogo_capacidadeshistorico";
  private static final String FIND_BY_ID = "SELECT * FROM camiones.catalogo_capacidadeshistorico WHERE id = ? ";
  /**
   * The leading null lets the database generate id. The eight placeholders follow the same column
   * order as the SET list in UPDATE, where id is bound ninth for the WHERE.
   */
  private static final String INSERT = "INSERT INTO camiones.catalogo_capacidadeshistorico VALUES (null,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM camiones.catalogo_capacidadeshistorico WHERE id = ? ";
  private static final String UPDATE = "UPDATE camiones.catalogo_capacidadeshistorico SET idcapacidad = ?, nombre = ?, estatus = ?, minimolitros = ?, maximolitros = ?, idpersonal = ?, fecha = ?, hora = ? WHERE id = ?";

  //CREATE
  @Override
  public long create(Catalogo_capacidadeshistorico o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs         = null;
    Connection conn      = persistencia.connect(server);
    try {
      // Generated keys are requested so the new id can be read back after the insert.
      ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);

      // The counter advances once per bind, so the calls below must stay in the INSERT column
      // order.
      int i = 1;
      
      pp.setLong(i++, o.getIdcapacidad());
      pp.setString(i++, o.getNombre());
      pp.setInt(i++, o.getEstatus());
      pp.setInt(i++, o.getMinimolitros());
      pp.setInt(i++, o.getMaximolitros());
      pp.setInt(i++, o.getIdpersonal());
      // Converts the entity's java.util.Date values to the JDBC types. A null fecha or hora is
      // bound as SQL NULL.
      pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
      pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

      // Built before execution so that the log written in the catch block shows the statement that
      // failed.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      
      // Starts as the update count and is replaced by the generated id if the driver returns one.
      // For example, an insert that produces id 57 returns 57, and an insert with no key row
      // returns 1.
      long key = ps.executeUpdate();

      rs = ps.getGeneratedKeys();

      if(rs.next()) {
        key = rs.getLong(1);
      }
      return key;
    } catch(SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    // Reached only after an SQLException has been logged.
    return -1;
  }

  //UPDATE
  @Override
  public int edit(Catalogo_capacidadeshistorico obj) {
    lastQuery = "";
    // Loads the stored row by obj's id. If no row exists or the lookup fails, no update runs and
    // -1 is returned. This call also resets lastQuery.
    Catalogo_capacidadeshistorico original = find(obj);
    if(original != null) {
      Catalogo_capacidadeshistorico o = obj;
      PreparedStatement ps = null;
      ResultSet rs         = null;
      Connection conn      = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);

        int i = 1;

        pp.setLong(i++, o.getIdcapacidad());
        pp.setString(i++, o.getNombre());
        pp.setInt(i++, o.getEstatus());
        pp.setInt(i++, o.getMinimolitros());
        pp.setInt(i++, o.getMaximolitros());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
        pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
        // The ninth parameter is the id for the WHERE clause.
        pp.setLong(i++, o.getId());

        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

        int key = ps.executeUpdate();
        // A successful executeUpdate returns a row count of zero or more. In that case lastQuery
        // is replaced by the diff-only UPDATE, which is empty when no column changed.
        if(key >= 0) {
          lastQuery = getShortUpdate(original, o);
        }
        return key;
      } catch(SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }

  //DELETE
  @Override
  public int remove(Catalogo_capacidadeshistorico o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs         = null;
    Connection conn      = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);

      int i = 1;

      // Only the id of the argument is used, and all other fields are ignored.
      pp.setLong(i++, o.getId());

      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

      // This is the number of rows deleted, which is 0 when no row has that id.
      int key = ps.executeUpdate();

      return key;
    } catch(SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  //FIND
  @Override
  public Catalogo_capacidadeshistorico find(Catalogo_capacidadeshistorico o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs         = null;
    Connection conn      = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);  
      
      int i = 1;      
      
      // Only the id is read from the argument. A new entity built from the row replaces the local
      // reference, so the caller's object is left unchanged.
      pp.setLong(i++, o.getId());
      
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      
      rs = ps.executeQuery();
      
      // No matching row gives null, just as a logged SQLException does.
      if(!rs.next()) {
        return null;
      }

      o = getEntityFromRS(rs);

      return o;
    } catch(SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // A missing JoinBuilder yields an empty list without opening a connection.
    if(jb == null) {
      return new ArrayList<>();
    }
    lastQuery = "";
    ModelMap mm          = null;
    List<ModelMap> list  = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs         = null;
    Connection conn      = persistencia.connect(server);
    try {
      //agregamos los joins si es que tiene
      if(cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else {
        // The WHERE keyword is added only when the criteria carry values. Otherwise the prepared
        // criteria text is appended directly after the join SQL.
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(jb.toString() +" WHERE "+ cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
      }
      int i = 1;
        if(cb != null) {
          if(cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            // Values are bound by position in list order, matching the placeholders in the
            // criteria text.
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();

      while(rs.next()) {
        // Every row gets a fresh iterator starting at index 1 with no current join. This makes
        // getMapFromRS take the first join's alias for this entity and walk the rest of the chain.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if(mm != null) {
         list.add(mm);
        }
      }
    } catch(Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  //FIND BY
  @Override
  public List<Catalogo_capacidadeshistorico> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Catalogo_capacidadeshistorico o  = null;
    List<Catalogo_capacidadeshistorico> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs         = null;
    Connection conn      = persistencia.connect(server);
    try {
      if(cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else {
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        }
      }
        int i = 1;
        if(cb != null) {
          if(cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();

      while(rs.next()) {
        o = getEntityFromRS(rs);
        if(o != null) {
         list.add(o);
        }
      }
    } catch(SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  //FIND ALL
  @Override
  public List<Catalogo_capacidadeshistorico> findAll(){
    // Null criteria selects the whole table with no WHERE clause.
    return findBy(null);
  }

  //GETCount
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs         = null;
    int rows             = 0;
    Connection conn      = persistencia.connect(server);
    try {
      if(cb == null) {
        ps = conn.prepareStatement(query);
      } else {
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(query +" WHERE "+ cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        }
      }
      int i = 1;
        if(cb != null) {
        if(cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = query + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = query;
      }
      rs = ps.executeQuery();
      
      if(rs.next()) {
       rows = rs.getInt(1);
      }
      return rows;
    } catch(SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return -1;
  }

  //GETCount
  @Override
  public int getCount(CriteriaBuilder cb) {
    return getCount(cb, GET_COUNT);
  }

  //GETCount
  @Override
  public int getCount() {
    return getCount(null);
  }

  //Current Date
  @Override
  public java.util.Date getCurrentDate() {
    // Reads the clock of the database server rather than the JVM. The Timestamp is returned as a
    // java.util.Date, or null on failure.
    PreparedStatement ps = null;
    ResultSet rs         = null;
    Connection conn      = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      
      rs = ps.executeQuery();
      
      if(!rs.next()) {
        return null;
      }
      
      java.util.Date o = rs.getTimestamp(1);

      return o;
    } catch(SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }
  
  //GET ENTITY FROM RS
  @Override
  public Catalogo_capacidadeshistorico getEntityFromRS(ResultSet rs) throws SQLException {
    // Reads the current row by unqualified column names, so the caller must already have moved the
    // cursor with next(). An SQL NULL in an int or long column comes back as 0.
    Catalogo_capacidadeshistorico o = null;
    if(rs != null ) {
      o = new Catalogo_capacidadeshistorico();

      o.setId(rs.getLong("id"));
      o.setIdcapacidad(rs.getLong("idcapacidad"));
      o.setNombre(rs.getString("nombre"));
      o.setEstatus(rs.getInt("estatus"));
      o.setMinimolitros(rs.getInt("minimolitros"));
      o.setMaximolitros(rs.getInt("maximolitros"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFecha(rs.getDate("fecha"));
      o.setHora(rs.getTime("hora"));

      return o;
    }
    return null;
  }

  //GET MAP FROM RS
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Catalogo_capacidadeshistorico  o = null;
    GenericDao dao = null;
    if(rs != null && join != null ) {
      String alias = null;
      // When this DAO is called as a later link in the chain, its alias comes from the join passed
      // in. On the first call it takes the next join from the iterator.
      if(actual != null) {
        alias = actual.getAlias();
      } else {
        if(join.hasNext()) {
          Join j = join.next();
          alias  = j.getAlias();
        }
      }
      
        o = new Catalogo_capacidadeshistorico();

        // Columns are read by alias-qualified label, so a join query must select them under names
        // such as alias.id.
        o.setId(rs.getLong(alias + ".id"));
        index++;

        o.setIdcapacidad(rs.getLong(alias + ".idcapacidad"));
        index++;

        o.setNombre(rs.getString(alias + ".nombre"));
        index++;

        o.setEstatus(rs.getInt(alias + ".estatus"));
        index++;

        o.setMinimolitros(rs.getInt(alias + ".minimolitros"));
        index++;

        o.setMaximolitros(rs.getInt(alias + ".maximolitros"));
        index++;

        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
        index++;

        o.setFecha(rs.getDate(alias + ".fecha"));
        index++;

        o.setHora(rs.getTime(alias + ".hora"));
        index++;

        if(join.hasNext()) {
          Join j = join.next();
          if(j.getDao() == null) {
            // A join without a DAO class stops the mapping. The exception propagates to the
            // join-query findBy, which logs it and returns null.
            throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
          }
          // The DAO class for the next join is resolved through the shared injector, so it must be
          // bound there.
          dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
          mc = dao.getMapFromRS(rs, index, join, j);
        } else {
          // Only the last DAO in the chain creates the map, and each earlier DAO adds its entity
          // to it as the calls return.
          mc = new ModelMap(new HashMap<String, Object>());
        }
        
        mc.addModel(alias, o);
      }
    return mc;
  }

  //GET SHORT UPDATE
  private String getShortUpdate(Catalogo_capacidadeshistorico before, Catalogo_capacidadeshistorico after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp             = "UPDATE camiones.catalogo_capacidadeshistorico SET ";
    
    if (before.getId() != after.getId()) {
      temp += "id = ?, ";
      lista.add(after.getId());
    }

    if (before.getIdcapacidad() != after.getIdcapacidad()) {
      temp += "idcapacidad = ?, ";
      lista.add(after.getIdcapacidad());
    }

    if (!before.getNombre().equals(after.getNombre())) {
      temp += "nombre = ?, ";
      lista.add(after.getNombre());
    }

    if (before.getEstatus() != after.getEstatus()) {
      temp += "estatus = ?, ";
      lista.add(after.getEstatus());
    }

    if (before.getMinimolitros() != after.getMinimolitros()) {
      temp += "minimolitros = ?, ";
      lista.add(after.getMinimolitros());
    }

    if (before.getMaximolitros() != after.getMaximolitros()) {
      temp += "maximolitros = ?, ";
      lista.add(after.getMaximolitros());
    }

    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }

    // The first branch catches a non-null stored date that differs from the new one, including
    // when the new one is null. The else branch catches a null stored date that now has a value.
    // When both are null, nothing is added.
    if ((before.getFecha() != null) && (!before.getFecha().equals(after.getFecha()))) {
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    } else {
      if ((before.getFecha() != after.getFecha()) && 
      ((before.getFecha() == null) || (after.getFecha() == null))) {
        temp += "fecha = ?, ";
        lista.add(after.getFecha());
      }
    }

    // Uses the same two-branch null handling as fecha, so a change from null to a time, or from a
    // time to null, is still listed.
    if ((before.getHora() != null) && (!before.getHora().equals(after.getHora()))) {
      temp += "hora = ?, ";
      lista.add(after.getHora());
    } else {
      if ((before.getHora() != after.getHora()) && 
      ((before.getHora() == null) || (after.getHora() == null))) {
        temp += "hora = ?, ";
        lista.add(after.getHora());
      }
    }


    // If any column was added, the trailing ", " is cut off and the WHERE on the new id is
    // appended. For example, if only estatus changed from 1 to 2, the result is the statement with
    // SET estatus = 2 and WHERE id set to the row's id.
    if (!temp.equals("UPDATE camiones.catalogo_capacidadeshistorico SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp = temp.concat(" WHERE id = ?");
      lista.add(after.getId());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

    // An empty string means no column differed.
    return "";
  }
}
