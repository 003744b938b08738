/*
 * Reads and writes rows of the siat.codigoplacas table as Codigoplacas objects over JDBC. Each
 * public method opens its own connection from the injected Persistencia for the configured server
 * name, binds values through PreparedParams or setObject, and closes result set, statement and
 * connection in a finally block. Failures are logged through LoggerUtils and reported to the
 * caller as -1 or null rather than thrown. The query and update methods reset lastQuery and then
 * store the SQL rendered with its values there, so getLastQuery reports the most recent call on
 * this instance. getMapFromRS lets this DAO take part in multi-table reads by chaining to the DAOs
 * named in a JoinBuilder.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Codigoplacas;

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
import java.util.Objects;
import java.util.logging.Level;

public class CodigoplacasDao implements GenericDao<Codigoplacas> {

    /**
     * Supplies a fresh connection on every call; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect, injected under the Server205 binding.
     */
    protected String server;
    /**
     * Starts empty; holds SQL with parameter values filled in, used as the log message on failure
     * and exposed through getLastQuery.
     */
    protected String lastQuery = "";
    /**
     * Default base for getCount(cb); criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.codigoplacas";
    /**
     * Base statement for findBy(cb) and therefore findAll; column values are later read by plain
     * column name.
     */
    private static final String FIND_ALL = "SELECT * FROM siat.codigoplacas";
    private static final String FIND_BY_ID = "SELECT * FROM siat.codigoplacas WHERE idcodigo = ? ";


    /**
     * With no column list, the placeholders bind by table column order: the first column
     * (idcodigo) gets null so the database supplies the value create reads back, then folio
     * through observaciones in exactly the order create binds them, so the table's column order
     * must match.
     */
    private static final String INSERT = "INSERT INTO siat.codigoplacas VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.codigoplacas WHERE idcodigo = ? ";

/**
 * idcodigo is the twelfth and last parameter, after the eleven SET values, and edit binds in this
 * exact order.
 */
private static final String UPDATE = "UPDATE siat.codigoplacas SET folio = ?, estatus = ?, idmotivo = ?, idunidad = ?, idtipounidad = ?, idpersonal = ?, fechaalta = ?, horaalta = ?, fechamod = ?, horamod = ?, observaciones = ? WHERE idcodigo = ?";


    /**
     * Guice supplies both arguments; the server name selects which configured database every
     * method connects to.
     */
    @Inject
    public CodigoplacasDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns "" right after a call that failed before rendering its SQL, and after an edit in
     * which no column differed from the stored row.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated idcodigo, or -1 on SQLException.
     */
    @Override
    public long create(Codigoplacas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS makes getGeneratedKeys below yield the id the database
            // assigned.
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
  pp.setString(i++,o.getFolio());
  pp.setInt(i++,o.getEstatus());
  pp.setInt(i++,o.getIdmotivo());
  pp.setInt(i++,o.getIdunidad());
  pp.setInt(i++,o.getIdtipounidad());
  pp.setInt(i++,o.getIdpersonal());
  // Converts java.util.Date by its millisecond value to java.sql.Date; a null field is passed to
  // PreparedParams as null.
  pp.setDate(i++,o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
  pp.setTime(i++,o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
  pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
  pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
  pp.setString(i++,o.getObservaciones());
            // Rendered before executing so a failing insert is logged with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count and is replaced by the generated key when the
            // driver returns one, e.g. a new row with id 57 yields 57; with no generated-key row
            // the count 1 is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);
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
     * Loads the stored row by idcodigo first; when that lookup finds nothing or fails, no update
     * runs and -1 is returned.
     */
    @Override
    public int edit(Codigoplacas obj) {
        lastQuery = "";
        // find also resets and overwrites lastQuery with its SELECT; that value is replaced below.
        Codigoplacas original = find(obj);
        if (original != null) {
            Codigoplacas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
  pp.setString(i++,o.getFolio());
  pp.setInt(i++,o.getEstatus());
  pp.setInt(i++,o.getIdmotivo());
  pp.setInt(i++,o.getIdunidad());
  pp.setInt(i++,o.getIdtipounidad());
  pp.setInt(i++,o.getIdpersonal());
  pp.setDate(i++,o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
  pp.setTime(i++,o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
  pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
  pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
  pp.setString(i++,o.getObservaciones());
// idcodigo fills the WHERE placeholder, so the row to change is chosen by id alone.
pp.setInt(i++,o.getIdcodigo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // The full UPDATE text is swapped for one naming only the columns that differ from
                // the row read before the update; when none differ lastQuery becomes "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original,o);
                }
                // Affected-row count, 0 when no row had that idcodigo at update time.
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
    public int remove(Codigoplacas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
pp.setInt(i++,o.getIdcodigo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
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
    public Codigoplacas find(Codigoplacas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
pp.setInt(i++,o.getIdcodigo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description there is no SQL to run, so an empty list is returned without
        // connecting or touching lastQuery.
        if (jb == null) {
           return new ArrayList<>(); 
        }
        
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
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended as is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());                    
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }                
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values are bound in list order, which must match the order of the ?
                        // marks in getPreparedCriteria.
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        // The logged text is chosen by whether the values list is null, not
                        // whether it is empty, so an empty non-null list is logged with " WHERE "
                        // included.
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }                
                } else {
                    lastQuery = jb.toString();
                }
                
                rs = ps.executeQuery();
                while (rs.next()) {
                    // A fresh iterator per row makes every row walk the join chain from the first
                    // join; a null map (null rs or iterator) is skipped.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<Codigoplacas> findBy(CriteriaBuilder cb) {
        lastQuery = "";        
        Codigoplacas o = null;
        List<Codigoplacas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_ALL);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_ALL + " WHERE " + cb.getPreparedCriteria());                    
                } else {
                    ps = conn.prepareStatement(FIND_ALL + cb.getPreparedCriteria());
                }
            }                
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_ALL + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                    } else {
                        lastQuery = FIND_ALL + cb.getPreparedCriteria();
                    }                
                } else {
                    lastQuery = FIND_ALL;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Codigoplacas> findAll() {
        // null criteria selects FIND_ALL with no filter and no bound values.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }                
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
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
        // Counts rows of siat.codigoplacas matching cb, or all rows when cb is null.
        return getCount(cb,GET_COUNT);
    }    
    
    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Codigoplacas getEntityFromRS(ResultSet rs) throws SQLException {
        Codigoplacas o = null;
        if (rs != null) {
            o = new Codigoplacas();
    o.setIdcodigo(rs.getInt("idcodigo"));
    o.setFolio(rs.getString("folio"));
    o.setEstatus(rs.getInt("estatus"));
    o.setIdmotivo(rs.getInt("idmotivo"));
    o.setIdunidad(rs.getInt("idunidad"));
    o.setIdtipounidad(rs.getInt("idtipounidad"));
    o.setIdpersonal(rs.getInt("idpersonal"));
    o.setFechaalta(rs.getDate("fechaalta"));
    o.setHoraalta(rs.getTime("horaalta"));
    o.setFechamod(rs.getDate("fechamod"));
    o.setHoramod(rs.getTime("horamod"));
    o.setObservaciones(rs.getString("observaciones"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException,InstantiationException,IllegalAccessException {
        ModelMap mc = null;
        Codigoplacas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain already consumed this join from the
            // iterator; otherwise the next join is taken here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Codigoplacas();
    o.setIdcodigo(rs.getInt(alias + "." + "idcodigo")); index++;
            o.setFolio(rs.getString(alias + "." + "folio")); index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus")); index++;
            o.setIdmotivo(rs.getInt(alias + "." + "idmotivo")); index++;
            o.setIdunidad(rs.getInt(alias + "." + "idunidad")); index++;
            o.setIdtipounidad(rs.getInt(alias + "." + "idtipounidad")); index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal")); index++;
            o.setFechaalta(rs.getDate(alias + "." + "fechaalta")); index++;
            o.setHoraalta(rs.getTime(alias + "." + "horaalta")); index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod")); index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod")); index++;
            o.setObservaciones(rs.getString(alias + "." + "observaciones")); index++;
            
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so the chain stops with a
                // RuntimeException.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is obtained from the Guice injector by class and
                // continues with the same result set and iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map; each earlier level adds its
                // model after the recursive call returns.
                mc = new ModelMap(new HashMap<String,Object>());
            }            
            mc.addModel(alias, o);            
        } 
        return mc;
    }


    /**
     * Builds, for logging only, an UPDATE naming just the columns whose values differ between
     * before and after; it is never executed. E.g. folio "A" to "B" with everything else equal
     * gives "UPDATE siat.codigoplacas SET folio = ? WHERE idcodigo = ?" rendered with "B" and the
     * id.
     */
    private String getShortUpdate(Codigoplacas before,Codigoplacas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.codigoplacas SET ";
        if (before.getIdcodigo() != after.getIdcodigo()) { temp = temp + "idcodigo = ?, ";lista.add(after.getIdcodigo()); }
        if (!Objects.equals(before.getFolio(), after.getFolio())) { temp = temp + "folio = ?, ";lista.add(after.getFolio()); }
        if (before.getEstatus() != after.getEstatus()) { temp = temp + "estatus = ?, ";lista.add(after.getEstatus()); }
        if (before.getIdmotivo() != after.getIdmotivo()) { temp = temp + "idmotivo = ?, ";lista.add(after.getIdmotivo()); }
        if (before.getIdunidad() != after.getIdunidad()) { temp = temp + "idunidad = ?, ";lista.add(after.getIdunidad()); }
        if (before.getIdtipounidad() != after.getIdtipounidad()) { temp = temp + "idtipounidad = ?, ";lista.add(after.getIdtipounidad()); }
        if (before.getIdpersonal() != after.getIdpersonal()) { temp = temp + "idpersonal = ?, ";lista.add(after.getIdpersonal()); }
        // Uses equals when the old date is non-null; the else branch catches the case where
        // exactly one side is null, and both null counts as unchanged.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) { temp = temp + "fechaalta = ?, ";lista.add(after.getFechaalta()); }
        else if (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) { temp = temp + "fechaalta = ?, ";lista.add(after.getFechaalta()); }
        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) { temp = temp + "horaalta = ?, ";lista.add(after.getHoraalta()); }
        else if (before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) { temp = temp + "horaalta = ?, ";lista.add(after.getHoraalta()); }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) { temp = temp + "fechamod = ?, ";lista.add(after.getFechamod()); }
        else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) { temp = temp + "fechamod = ?, ";lista.add(after.getFechamod()); }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) { temp = temp + "horamod = ?, ";lista.add(after.getHoramod()); }
        else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) { temp = temp + "horamod = ?, ";lista.add(after.getHoramod()); }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) { temp = temp + "observaciones = ?, ";lista.add(after.getObservaciones()); }
        // Text still equal to the bare prefix means no column differed, so "" is returned.
        if (!temp.equals("UPDATE siat.codigoplacas SET ")) {
            // Drops the trailing ", " left by the last column added.
            temp = temp.substring(0,temp.length() - 2);
            // The after object's idcodigo is added last, matching the position of the WHERE
            // placeholder.
            temp = temp + " WHERE idcodigo = ?";lista.add(after.getIdcodigo());            
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        } else {
            return "";
        }
        
    }
        
}
