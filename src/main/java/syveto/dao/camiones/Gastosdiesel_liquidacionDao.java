/*
 * Reads and writes rows of the camiones.gastosdiesel_liquidacion table, keyed by the noeconomico
 * column, through plain JDBC prepared statements. Each method that queries the database opens its
 * own connection from the injected Persistencia for the configured server, and closes the
 * statement, result set and connection in a finally block, so no connection outlives a call. Most
 * calls reset lastQuery and then store a readable form of the SQL with its bound values, which
 * callers can read through getLastQuery afterwards. Rows become entities through getEntityFromRS,
 * or, for joins, ModelMap entries built by chaining getMapFromRS across the DAOs named in a
 * JoinBuilder. SQLExceptions are logged and turned into -1 or null returns instead of being
 * thrown.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Gastosdiesel_liquidacion;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Gastosdiesel_liquidacionDao implements GenericDao<Gastosdiesel_liquidacion> {
    
    /**
     * Source of connections; each call asks it for a new connection to the server named by the
     * next field.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement run by this instance; every call that sets it overwrites it, so
     * it must be read right after the call of interest.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.gastosdiesel_liquidacion";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.gastosdiesel_liquidacion";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.gastosdiesel_liquidacion WHERE noeconomico = ? ";
    /**
     * No column names are listed, so the thirteen placeholders must be bound in the table's own
     * column order, which create follows.
     */
    private static final String INSERT = "INSERT INTO camiones.gastosdiesel_liquidacion VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.gastosdiesel_liquidacion WHERE noeconomico = ? ";
    /**
     * Twelve SET placeholders come first and the noeconomico key is bound last, as position
     * thirteen.
     */
    private static final String UPDATE = "UPDATE camiones.gastosdiesel_liquidacion SET idunidad = ?, idtipounidad = ?, idliquidacion = ?, tabla = ?, idvale = ?, no_litros = ?, idprecio_diesel = ?, importetotal = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE noeconomico = ?";

    @Inject
    public Gastosdiesel_liquidacionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Binds all thirteen columns in table order and runs the INSERT. The value returned is the row
     * count from executeUpdate, normally 1, and not a generated key; -1 means the insert failed
     * with an SQLException, which was logged.
     */
    @Override
    public long create(Gastosdiesel_liquidacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; //idunidad, idtipounidad, noeconomico, idliquidacion, tabla, idvale, no_litros, idprecio_diesel, importetotal, estatus, idpersonal, fechamod, horamod
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());
            pp.setString(i++, o.getIdvale());
            pp.setDouble(i++, o.getNo_litros());
            pp.setInt(i++, o.getIdprecio_diesel());
            pp.setDouble(i++, o.getImportetotal());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // The modification date and time are rebuilt as java.sql Date and Time from their
            // millisecond values; a null field is bound as SQL NULL.
            pp.setDate(i++, null != o.getFechamod() ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, null != o.getHoramod() ? new Time(o.getHoramod().getTime()) : null);
            
            // Set before executing, so a failing insert is logged with the full statement and its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Loads the stored row with find first, then overwrites all twelve non-key columns of the row
     * matching obj's noeconomico. Returns -1 without writing when no stored row exists or when the
     * update throws; otherwise returns the affected row count.
     */
    @Override
    public int edit(Gastosdiesel_liquidacion obj) {
        lastQuery = "";
        Gastosdiesel_liquidacion o;
        // find opens and closes its own connection, so an edit uses two connections in sequence,
        // and find's lastQuery is replaced by the lines below.
        Gastosdiesel_liquidacion original = find(obj);
        if(null == original) {
           return -1; 
        }
        o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; //idunidad, idtipounidad, idliquidacion, tabla, idvale, no_litros, idprecio_diesel, importetotal, estatus, idpersonal, fechamod, horamod , noeconomico = ?
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());
            pp.setString(i++, o.getIdvale());
            pp.setDouble(i++, o.getNo_litros());
            pp.setInt(i++, o.getIdprecio_diesel());
            pp.setDouble(i++, o.getImportetotal());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, null != o.getFechamod() ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, null != o.getHoramod() ? new Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getNoeconomico());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // After the update runs, lastQuery is replaced by a statement listing only the columns
            // that differ from the stored row. For example, if only estatus changed, it holds an
            // UPDATE that sets just estatus; if nothing changed, it is an empty string.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Deletes every row whose noeconomico equals o's and returns the number removed, or -1 when
     * the delete throws.
     */
    @Override
    public int remove(Gastosdiesel_liquidacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; //noeconomico = ?
            pp.setString(i++, o.getNoeconomico());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Only the noeconomico of the argument is used. The argument itself is not filled in: a new
     * entity is built from the first matching row, and null is returned when no row matches or the
     * query fails.
     */
    @Override
    public Gastosdiesel_liquidacion find(Gastosdiesel_liquidacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; //noeconomico = ? 
            pp.setString(i++, o.getNoeconomico());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * A null JoinBuilder returns an empty list at once, without touching the database or
     * lastQuery.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            // Three SQL shapes: with no criteria the join SQL runs alone; with criteria but no
            // values, the criteria text is appended with no WHERE added; with values, " WHERE " is
            // inserted between the join SQL and the criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            
            // The criteria values are bound to the placeholders in list order, starting at
            // position 1.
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
                // A fresh iterator over the join list is passed for every row, so each row walks
                // the whole join chain from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (null != mm) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Builds its SQL from FIND_BY_BASE using the same three shapes as the join version. It returns
     * an empty list when no rows match and null when the query throws.
     */
    @Override
    public List<Gastosdiesel_liquidacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Gastosdiesel_liquidacion o = null;
        List<Gastosdiesel_liquidacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            
            int i = 1;
            
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (null != o) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Gastosdiesel_liquidacion> findAll() {
        return findBy(null);
    }
    
    /**
     * The caller supplies the base count query, and the criteria are appended as in findBy. The
     * result is the integer in the first column of the first row, 0 if the result set has no row,
     * or -1 on an SQLException.
     */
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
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
     * The timestamp comes from the database server's clock rather than the JVM's. It returns null
     * on error; lastQuery is left untouched.
     */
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Reads the row the cursor is already on, using unaliased column names, so the caller must
     * have called next. Following JDBC getInt and getDouble, SQL NULL in a numeric column becomes
     * 0. Null is returned only when rs itself is null.
     */
    @Override
    public Gastosdiesel_liquidacion getEntityFromRS(ResultSet rs) throws SQLException {
        Gastosdiesel_liquidacion o = null;
        if (rs != null) {
            o = new Gastosdiesel_liquidacion();
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setTabla(rs.getString("tabla"));
            o.setIdvale(rs.getString("idvale"));
            o.setNo_litros(rs.getDouble("no_litros"));
            o.setIdprecio_diesel(rs.getInt("idprecio_diesel"));
            o.setImportetotal(rs.getDouble("importetotal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    
    /**
     * Fills one entity from a joined row whose columns are named alias.column, then either hands
     * the same iterator to the next join's DAO or starts the map. Returns null when rs or the
     * iterator is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Gastosdiesel_liquidacion o = null;
        if (rs != null && join != null) {
            
            String alias = null;
            // The first call in a chain has no actual Join and takes its own Join from the
            // iterator; recursive calls receive the already consumed Join as actual.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Gastosdiesel_liquidacion();
            
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            // index advances by one for each of the thirteen columns read. Reads go by column
            // name, so index only tells the next DAO where this table's columns ended.
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setIdvale(rs.getString(alias + ".idvale"));
            index++;
            o.setNo_litros(rs.getDouble(alias + ".no_litros"));
            index++;
            o.setIdprecio_diesel(rs.getInt(alias + ".idprecio_diesel"));
            index++;
            o.setImportetotal(rs.getDouble(alias + ".importetotal"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            
            // The shared iterator makes each DAO in the chain consume exactly one Join. With two
            // joins, this table under alias g and a second table: this call takes g, reads its
            // columns, takes the second Join, and lets that DAO build the map.
            if (join.hasNext()) {
                Join j = join.next();
                if (null == j.getDao()) {
                    // Each Join after the first must name a DAO class, since it is looked up
                    // through the injector; a missing class stops the whole read.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map. Entities are then added as the
                // recursion unwinds, so this table's entity is stored under its alias after those
                // of later joins.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Compares the stored row with the edited one field by field and builds an UPDATE listing only
     * the changed columns, with after's values bound. Integers and doubles are compared with != on
     * exact values, and strings with equals called on before's value.
     */
    private String getShortUpdate(Gastosdiesel_liquidacion before, Gastosdiesel_liquidacion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.gastosdiesel_liquidacion SET ";
        
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdliquidacion() != after.getIdliquidacion()) {
            temp += "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (!before.getIdvale().equals(after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if (before.getNo_litros() != after.getNo_litros()) {
            temp += "no_litros = ?, ";
            lista.add(after.getNo_litros());
        }
        if (before.getIdprecio_diesel() != after.getIdprecio_diesel()) {
            temp += "idprecio_diesel = ?, ";
            lista.add(after.getIdprecio_diesel());
        }
        if (before.getImportetotal() != after.getImportetotal()) {
            temp += "importetotal = ?, ";
            lista.add(after.getImportetotal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates need two branches. The first catches a non-null before value that differs from
        // after, including an after value of null. The second catches a null before value with a
        // non-null after value. When both are null the references are equal, so no column is
        // added.
        if (null != before.getFechamod() && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (null == before.getFechamod() || null == after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (null != before.getHoramod() && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (null == before.getHoramod() || null == after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        // Still equal to the bare prefix means no column changed, and an empty string is returned.
        // Otherwise the trailing ", " is cut, so that "SET idunidad = ?, " becomes "SET idunidad =
        // ?", and after's noeconomico is bound as the key.
        if (!temp.equals("UPDATE camiones.gastosdiesel_liquidacion SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE noeconomico = ?";
            lista.add(after.getNoeconomico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
    
}
