/*
 * Reads and writes rows of seminuevos.conceptochecklist over JDBC and maps them to
 * Conceptochecklist objects or, for joined queries, to ModelMap entries. Every statement-running
 * method takes a fresh connection from persistencia for the injected server, binds parameters in
 * column order, stores a readable copy of the SQL in lastQuery and closes everything in finally. A
 * SQLException is logged with that text and becomes -1 or null instead of being thrown. edit calls
 * find first, then overwrites lastQuery with a statement naming only changed columns. Joined
 * results pass one Join iterator down a chain of DAOs through getMapFromRS.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Conceptochecklist;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public
class ConceptochecklistDao  implements GenericDao<Conceptochecklist> {

    /**
     * Source of connections; connect is called once per operation, and the connection is closed
     * again in that same method.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on each call.
     */
    protected String server;
    /**
     * Readable SQL of the latest statement, kept per instance; each call clears it first, so
     * concurrent calls on one instance overwrite each other's text.
     */
    protected String lastQuery = "";
    /**
     * Base for getCount(cb); criteria text is appended after it.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.conceptochecklist";
    private final static String FIND_BY_BASE = "SELECT * FROM seminuevos.conceptochecklist";
    private final static String FIND_BY_ID = "SELECT * FROM seminuevos.conceptochecklist WHERE idconceptochecklist = ? ";
    /**
     * The leading null lets the database generate the id; the nine placeholders follow table
     * column order and must match the binding order in create.
     */
    private final static String INSERT = "INSERT INTO seminuevos.conceptochecklist VALUES (null,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM seminuevos.conceptochecklist WHERE idconceptochecklist = ? ";
    /**
     * Only these four columns are written by edit, although getShortUpdate reports differences in
     * any column.
     */
    private final static String UPDATE = "UPDATE seminuevos.conceptochecklist SET idpersonal = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idconceptochecklist = ?";

  @Inject
  public ConceptochecklistDao(Persistencia persistencia, @Named("Server13")  String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  /**
   * Holds the diff text after a successful edit, and "" if no column differed.
   */
  public String getLastQuery() {
      return this.lastQuery;
  }

  /**
   * Returns the generated id, the row count if the driver returns no generated key, or -1 on a SQL
   * error.
   */
  @Override
  public long create(Conceptochecklist o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      long key;
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdpersonal());
      // A null creation date is bound as SQL NULL; otherwise the millisecond value is wrapped as
      // java.sql.Date.
      pp.setDate(i++,o.getFechacreacion() != null ? new java.sql.Date(o.getFechacreacion().getTime()):null);
      pp.setInt(i++, o.getTipochecklist());
      pp.setInt(i++, o.getIdespecialidad());
      pp.setInt(i++, o.getIdconcepto());
      pp.setInt(i++, o.getIdtipounidad());
      pp.setInt(i++, o.getEstatus());
      pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()):null);
      pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()):null);
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // key first holds the update count (normally 1); it is replaced only if the driver returns a
      // generated key row, so an insert giving id 42 returns 42.
      key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);
      }
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
       DBUtils.close(rs);
       DBUtils.close(ps);
       DBUtils.close(conn);
    }
  }

  /**
   * Returns the updated row count, or -1 when no row with that id exists or the update fails.
   */
  @Override
  public int edit(Conceptochecklist obj) {
    this.lastQuery = "";
    // Reads the stored row by id on its own connection; this earlier state feeds getShortUpdate
    // and doubles as an existence check.
    Conceptochecklist original = find(obj);
    if (original != null) {
      final Conceptochecklist o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdpersonal());
        pp.setInt(i++, o.getEstatus());
        pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()):null);
        pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()):null);
        pp.setInt(i++, o.getIdconceptochecklist());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate reports a row count of zero or more, so after any successful update
        // lastQuery is replaced by the diff, even when zero rows matched.
        if (key >= 0) {
          // If only estatus went from 1 to 2 on id 7, the text is an UPDATE setting estatus to 2
          // where idconceptochecklist is 7, with values filled in by DBUtils.
          lastQuery = getShortUpdate(original, o);
        }
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
    }
    return -1;
  }

  @Override
  public int remove(Conceptochecklist o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdconceptochecklist());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
       DBUtils.close(rs);
       DBUtils.close(ps);
       DBUtils.close(conn);
    }
  }

  @Override
  public Conceptochecklist find(Conceptochecklist o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdconceptochecklist());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
        return o;
      }
      return null;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
       DBUtils.close(ps);
       DBUtils.close(rs);
       DBUtils.close(conn);
    }
  }

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null) return new ArrayList<>();
    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else {
        // " WHERE " is inserted only when there are bound values; otherwise the criteria text is
        // appended as is, which lets it carry trailing clauses with no placeholders.
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound positionally, so their list order must match the placeholder order in
          // getPreparedCriteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // A new iterator is taken for each row, so every row walks the whole join chain from its
        // first entry; index starts at 1.
        mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
       DBUtils.close(ps);
       DBUtils.close(rs);
       DBUtils.close(conn);
    }
  }

  @Override
  public List<Conceptochecklist> findBy(CriteriaBuilder cb) {
    this.lastQuery = "";
    Conceptochecklist o = null;
    List<Conceptochecklist> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else {
        this.lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if (o != null) {
          list.add(o);
        }
      }
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
       DBUtils.close(ps);
       DBUtils.close(rs);
       DBUtils.close(conn);
    }
  }

  @Override
  public List<Conceptochecklist> findAll() {
    return findBy(null);
  }

  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
       DBUtils.close(ps);
       DBUtils.close(rs);
       DBUtils.close(conn);
    }
  }

  @Override
  public int getCount(CriteriaBuilder cb) {
    return getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
    return getCount(null);
  }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

  @Override
  public Conceptochecklist getEntityFromRS(ResultSet rs) throws SQLException {
    Conceptochecklist o;
    if (rs != null) {
      o = new Conceptochecklist();
      o.setIdconceptochecklist(rs.getInt("idconceptochecklist"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechacreacion(rs.getDate("fechacreacion"));
      o.setTipochecklist(rs.getInt("tipochecklist"));
      o.setIdespecialidad(rs.getInt("idespecialidad"));
      o.setIdconcepto(rs.getInt("idconcepto"));
      o.setIdtipounidad(rs.getInt("idtipounidad"));
      o.setEstatus(rs.getInt("estatus"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      
      return o;
    }
    return null;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Conceptochecklist o = null;
    if (rs != null && join != null) {
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Conceptochecklist();
      // Columns are read by alias-qualified label, so the joined SELECT must expose labels like
      // alias.idconceptochecklist.
      o.setIdconceptochecklist(rs.getInt(alias+".idconceptochecklist"));
      index++;
      o.setIdpersonal(rs.getInt(alias+".idpersonal"));
      index++;
      o.setFechacreacion(rs.getDate(alias+".fechacreacion"));
      index++;
      o.setTipochecklist(rs.getInt(alias+".tipochecklist"));
      index++;
      o.setIdespecialidad(rs.getInt(alias+".idespecialidad"));
      index++;
      o.setIdconcepto(rs.getInt(alias+".idconcepto"));
      index++;
      o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
      index++;
      o.setEstatus(rs.getInt(alias+".estatus"));
      index++;
      o.setFechamod(rs.getDate(alias+".fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias+".horamod"));
      
      // index counts the ten columns read; starting at 1 it reaches 11, which is passed to the
      // next DAO in the chain.
      index++;
      // Each level consumes one iterator entry, so models are built in JoinBuilder order; the next
      // entry's DAO class is resolved through the injector and continues with the same row.
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao;
        dao = (GenericDao) InjectorContainer.getInject().getInstance((j.getDao()));
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        // The last level creates the empty map; every level adds its own model only after the
        // deeper call returns.
        mc = new ModelMap(new HashMap<>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Builds an UPDATE listing only columns whose values differ between the stored and the new
   * object, with values filled in by DBUtils; returns "" when nothing differs.
   */
  private String getShortUpdate(Conceptochecklist before, Conceptochecklist after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE seminuevos.conceptochecklist SET ";
    
    // Plain values are compared with !=; only columns that pass are added, each with its value
    // appended to lista in the same order.
    if (before.getIdconceptochecklist() != after.getIdconceptochecklist()) {
        temp = temp + "idconceptochecklist = ?, "; 
        lista.add(after.getIdconceptochecklist());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
        temp = temp + "idpersonal = ?, "; 
        lista.add(after.getIdpersonal());
    }
    
    // The first branch covers a non-null old date that differs, including a new null; the else
    // branch covers an old null with a new non-null date. Two nulls match neither branch.
    if (before.getFechacreacion() != null && !before.getFechacreacion().equals(after.getFechacreacion())) {
        temp = temp + "fechacreacion = ?, "; 
        lista.add(after.getFechacreacion());
    } else if (before.getFechacreacion() != after.getFechacreacion() && (before.getFechacreacion() == null || after.getFechacreacion() == null)) {
        temp = temp + "fechacreacion = ?, "; 
        lista.add(after.getFechacreacion());
    }
    if (before.getTipochecklist() != after.getTipochecklist()) {
        temp = temp + "tipochecklist = ?, "; 
        lista.add(after.getTipochecklist());
    }
    if (before.getIdespecialidad() != after.getIdespecialidad()) {
        temp = temp + "idespecialidad = ?, "; 
        lista.add(after.getIdespecialidad());
    }
    if (before.getIdconcepto() != after.getIdconcepto()) {
        temp = temp + "idconcepto = ?, "; 
        lista.add(after.getIdconcepto());
    }
    if (before.getIdtipounidad() != after.getIdtipounidad()) {
        temp = temp + "idtipounidad = ?, "; 
        lista.add(after.getIdtipounidad());
    }
    if (before.getEstatus() != after.getEstatus()) {
        temp = temp + "estatus = ?, "; 
        lista.add(after.getEstatus());
    }
    
    // Same null-aware comparison as for fechacreacion; for example, a fechamod going from null to
    // a date is caught by the else branch.
    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
        temp = temp + "fechamod = ?, "; 
        lista.add(after.getFechamod());
    } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
        temp = temp + "fechamod = ?, "; 
        lista.add(after.getFechamod());
    }
    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
        temp = temp + "horamod = ?, "; 
        lista.add(after.getHoramod());
    } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
        temp = temp + "horamod = ?, "; 
        lista.add(after.getHoramod());
    }
    
    
    // The text still equal to the bare prefix means no column was added.
    if (!temp.equals("UPDATE seminuevos.conceptochecklist SET ")) {
      // Drops the trailing ", " left by the last column added.
      temp = temp.substring(0, temp.length()-2);
      temp = temp + " WHERE idconceptochecklist = ?";
      // Added last because the WHERE placeholder follows all the SET placeholders.
      lista.add(after.getIdconceptochecklist());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }

}
