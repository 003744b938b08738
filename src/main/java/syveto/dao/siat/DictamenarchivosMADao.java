/*
 * Reads and writes rows of a family of tables named siat.dictamenarchivos plus a suffix, with the
 * suffix set through setTabla and spliced into every statement in place of the #&tabla&# marker.
 * Each database method opens its own connection with persistencia.connect(server) and closes the
 * result set, statement and connection in finally. lastQuery is shared state holding the rendered
 * SQL of the latest call, which the catch blocks pass to LoggerUtils. SQL errors are logged and
 * reported as -1 or null rather than thrown. getMapFromRS hands joined rows on to other DAOs
 * obtained from the injector.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.DictamenarchivosMA;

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

public class DictamenarchivosMADao implements GenericDao<DictamenarchivosMA> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of most calls and then set before execution, so a logged failure
     * shows the statement that failed; after a successful edit it holds the shorter
     * changed-columns update instead.
     */
    protected String lastQuery = "";
    /**
     * Null until setTabla is called, which makes the guarded methods throw; the value is
     * concatenated into the SQL text, not bound as a parameter.
     */
    protected String tabla;
    /**
     * The suffix is appended directly to the table name, so with tabla "abc" this becomes SELECT
     * COUNT(*) FROM siat.dictamenarchivosabc; because replaceFirst treats its replacement as a
     * pattern replacement, a $ or backslash in the suffix is interpreted rather than copied.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.dictamenarchivos#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.dictamenarchivos#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM siat.dictamenarchivos#&tabla&# WHERE idarchivo = ? ";
    /**
     * The leading null leaves idarchivo to the database, and create reads it back through the
     * generated keys; the four placeholders follow the column order idgarantia, urlarchivo,
     * fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO siat.dictamenarchivos#&tabla&# VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.dictamenarchivos#&tabla&# WHERE idarchivo = ? ";
    private static final String UPDATE = "UPDATE siat.dictamenarchivos#&tabla&# SET idgarantia = ?, urlarchivo = ?, "
            + "fechamod = ?, horamod = ? WHERE idarchivo = ?";

    /**
     * server is the name handed to persistencia.connect on every query, bound by the injector
     * under the name Server205.
     */
    @Inject
    public DictamenarchivosMADao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * A null or empty suffix becomes the literal NULL, so after any call tabla is non-null and the
     * guards pass, with queries then aimed at siat.dictamenarchivosNULL.
     */
    public void setTabla(String tabla) {
        if (tabla == null || tabla.equals("")) this.tabla = "NULL"; else this.tabla = tabla;
    }

    /**
     * Returns the generated idarchivo; if the driver returns no key row, the executeUpdate row
     * count (normally 1) is returned instead, and -1 on SQLException.
     */
    @Override
    public long create(DictamenarchivosMA o) {
        if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to report the new id.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgarantia());
            pp.setString(i++, o.getUrlarchivo());
            // java.util.Date values are converted through getTime to java.sql.Date and Time; a
            // null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()): null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()): null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()) {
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
     * Loads the stored row first with find, which also resets lastQuery; if no row matches or find
     * fails, nothing is updated and -1 is returned.
     */
    @Override
    public int edit(DictamenarchivosMA obj) {
        if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        DictamenarchivosMA o = null;
        DictamenarchivosMA original = find(obj);
        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdgarantia());
                pp.setString(i++, o.getUrlarchivo());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()): null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()): null);
                // idarchivo is bound last because it fills the WHERE placeholder after the four
                // SET columns.
                pp.setInt(i++, o.getIdarchivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this runs after every
                // successful execution, including one that matched zero rows.
                if (key>=0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn); 
            }   
        } else {
            return -1;
        }
    }

    /**
     * Deletes by idarchivo alone and returns the number of rows removed, 0 when no row has that
     * id, or -1 on error.
     */
    @Override
    public int remove(DictamenarchivosMA o) {
        if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdarchivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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
	
    /**
     * Only the argument's idarchivo is used; the result is a new object built from the row, or
     * null when no row matches or the query fails, and the argument itself is left unchanged.
     */
    @Override
    public DictamenarchivosMA find(DictamenarchivosMA o) {
        if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {           
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdarchivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) return null; else o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);            
            DBUtils.close(conn); 
        }     
    }
   
    /**
     * Runs the join query that jb renders, so tabla is not checked or used here; an absent jb
     * yields an empty list and any exception, including the reflection errors getMapFromRS can
     * throw, yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {      
        if (jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();    
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; otherwise
                // getPreparedCriteria is appended as it stands, which suits criteria with no
                // conditions.
                if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }               
            } 
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // A fresh iterator over the join list is passed for each row, so every row is
                // mapped starting from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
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

    /**
     * Same criteria handling as the join variant but over the selected table; returns an empty
     * list when no row matches and null on SQL error.
     */
    @Override
    public List<DictamenarchivosMA> findBy(CriteriaBuilder cb) {
        if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        lastQuery = "";
        DictamenarchivosMA o = null;
        List<DictamenarchivosMA> list = new ArrayList<>();    
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());            
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());            
                }               
            } 
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }               
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn); 
        }        
    }

    /**
     * A null criteria skips the WHERE handling, so every row of the selected table is returned.
     */
    @Override
    public List<DictamenarchivosMA> findAll() {
        return findBy(null);
    }

    /**
     * query must contain the #&tabla&# marker to reach the selected table. If getPreparedCriteria
     * returned "idgarantia = ?" and the values held 5, the executed text would be the count query
     * plus " WHERE idgarantia = ?" with 5 bound at position 1. Returns the first column of the
     * first row, 0 if no row comes back, and -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());            
                }               
            } 
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }                
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    /**
     * Reads the database server's clock rather than the JVM's, and needs no tabla; Timestamp
     * extends java.util.Date, so the cast always succeeds.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {           
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            java.util.Date o = (java.util.Date) rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);            
            DBUtils.close(conn); 
        }     
    }

    /**
     * Reads the row the caller has already advanced to, by column name; SQL NULL in idarchivo or
     * idgarantia comes back as 0 from getInt.
     */
    @Override
    public DictamenarchivosMA getEntityFromRS(ResultSet rs) throws SQLException {
        DictamenarchivosMA o = null;
        if (rs != null ) {
            o = new DictamenarchivosMA();
            o.setIdarchivo(rs.getInt("idarchivo"));
            o.setIdgarantia(rs.getInt("idgarantia"));
            o.setUrlarchivo(rs.getString("urlarchivo"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * When called in a chain, actual carries this entity's join and its alias; at the head of the
     * chain the alias comes from the first join in the iterator. Columns are read as alias.column,
     * and index advances by one per column, five in all, before being passed on.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        DictamenarchivosMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new DictamenarchivosMA();
            o.setIdarchivo(rs.getInt(alias + ".idarchivo"));
            index++;
            o.setIdgarantia(rs.getInt(alias + ".idgarantia"));
            index++;
            o.setUrlarchivo(rs.getString(alias + ".urlarchivo"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // For joins [a, b], this DAO reads a.*, then b's DAO reads b.*, finds no further join,
            // creates the ModelMap and adds b; on return this level adds a, so the map holds every
            // model in the chain.
            if (join.hasNext()) {
                Join j = join.next();
                // Each further join must name a DAO class, since the next level of mapping is
                // delegated to an instance of it.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
	
  /**
   * Builds a loggable UPDATE listing only the columns whose value differs between the stored row
   * and the edited one: ints are compared with !=, the URL with a null-safe equals, and the date
   * and time by equals or by one side being null.
   */
  private String getShortUpdate(DictamenarchivosMA before, DictamenarchivosMA after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE siat.dictamenarchivos" + this.tabla + " SET ";
    // before was loaded with after's idarchivo, so this clause is normally not added.
    if (before.getIdarchivo() != after.getIdarchivo()) {
      temp = temp + "idarchivo = ?, ";
      lista.add(Integer.valueOf(after.getIdarchivo()));
    } 
    if (before.getIdgarantia() != after.getIdgarantia()) {
      temp = temp + "idgarantia = ?, ";
      lista.add(Integer.valueOf(after.getIdgarantia()));
    } 
    if (before.getUrlarchivo() != null ? !before.getUrlarchivo().equals(after.getUrlarchivo()) : after.getUrlarchivo() != null) {
      temp = temp + "urlarchivo = ?, ";
      lista.add(after.getUrlarchivo());
    } 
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
    // If no column changed, the text still equals the bare prefix and "" is returned.
    if (!temp.equals("UPDATE siat.dictamenarchivos" + this.tabla + " SET ")) {
      // Drops the trailing ", " left by the last SET clause. With only urlarchivo changed the
      // result is UPDATE siat.dictamenarchivos plus the suffix, then SET urlarchivo = ? WHERE
      // idarchivo = ?, rendered with the new URL and the id.
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE idarchivo = ?";
      lista.add(Integer.valueOf(after.getIdarchivo()));
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } 
    return "";
  }
}
