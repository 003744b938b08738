/*
 * Reads and writes rows of camiones.moviiave tables over JDBC, where the suffix given to setTabla
 * picks the table and replaces the #&tabla&# placeholder in the SQL templates. Each statement runs
 * on a connection obtained from persistencia for the injected server name, with parameters bound
 * in the column order of its template, the rendered statement stored in lastQuery before it runs,
 * and the statement and connection closed in finally. A single row is identified by clave, unidad,
 * fecha and hora; edit reads the stored row through find first and afterwards replaces lastQuery
 * with an update that lists only the changed columns. The join variant of findBy hands each result
 * row to getMapFromRS, which walks the JoinBuilder's joins so that every joined DAO adds its own
 * model to one ModelMap. SQL failures are logged and reported as -1 or null instead of being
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
import syveto.model.camiones.MoviiaveMA;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class MoviiaveMADao implements GenericDao<MoviiaveMA> {

    /**
     * Source of connections; every method that runs SQL asks it for a new connection with server
     * and closes that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect, bound by the injector to the value named
     * "Server13".
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameter values, built by DBUtils before
     * execution so that the error log and callers can see what ran; edit may later overwrite it
     * with the shorter changed-columns form, and it is an empty string when that form finds no
     * changes.
     */
    protected String lastQuery = "";
    /**
     * Suffix appended to camiones.moviiave to choose the table; it stays null until setTabla is
     * called, and every table-bound method throws while it is null.
     */
    protected String tabla;
    
    /**
     * Templates share the #&tabla&# placeholder, which each method swaps for tabla with
     * replaceFirst; since replaceFirst reads its replacement as a pattern replacement, a suffix
     * containing $ or \ is interpreted rather than copied.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.moviiave#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.moviiave#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.moviiave#&tabla&# WHERE clave = ? AND unidad = ? AND fecha = ? AND hora = ? ";
    /**
     * Fifteen placeholders, filled by create in table column order: clave, unidad, fecha, hora,
     * caseta, tarifa, noFolio, fechaFolio, perFolio, noLiq, fechaLiq, perLiq, idperiodo,
     * noeconomico, idempresa.
     */
    private static final String INSERT = "INSERT INTO camiones.moviiave#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.moviiave#&tabla&# WHERE clave = ? AND unidad = ? AND fecha = ? AND hora = ? ";
    /**
     * The eleven SET placeholders come first and the four key placeholders last, so edit must bind
     * in that same order; the key columns themselves are never changed by this statement.
     */
    private static final String UPDATE = "UPDATE camiones.moviiave#&tabla&# SET caseta = ?, tarifa = ?, noFolio = ?, fechaFolio = ?, perFolio = ?, noLiq = ?, fechaLiq = ?, perLiq = ?, idperiodo = ?, noeconomico = ?, idempresa = ? WHERE clave = ? AND unidad = ? AND fecha = ? AND hora = ?";

    @Inject
    public MoviiaveMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * After this call tabla is never null: a null or empty argument still sets a suffix, so the
     * table-less guards in the other methods fire only when setTabla was never called.
     */
    public void setTabla(String tabla) {
        if (tabla != null && !tabla.equals("")) {
            this.tabla = tabla;
        } else {
            //sin tabla valida se usa el sufijo "NULL"
            this.tabla = "NULL";
        }
    }

    @Override
    public long create(MoviiaveMA o) {
        // Same guard as in the other table-bound methods; its message asks the caller for the
        // month and year of the query.
        if (tabla == null) {
            //no debo hacer el create si no se especifica una tabla
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getClave());
            pp.setInt(i++, o.getUnidad());
            // Dates are converted through getTime milliseconds into java.sql.Date or
            // java.sql.Time, and a null date is bound as null rather than converted.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getCaseta());
            pp.setDouble(i++, o.getTarifa());
            pp.setInt(i++, o.getNoFolio());
            pp.setDate(i++, o.getFechaFolio() != null ? new java.sql.Date(o.getFechaFolio().getTime()) : null);
            pp.setInt(i++, o.getPerFolio());
            pp.setInt(i++, o.getNoLiq());
            pp.setDate(i++, o.getFechaLiq() != null ? new java.sql.Date(o.getFechaLiq().getTime()) : null);
            pp.setInt(i++, o.getPerLiq());
            pp.setInt(i++, o.getIdperiodo());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdempresa());
            // Set before executeUpdate so that, if the insert fails, the catch block logs the
            // statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            long key = ps.executeUpdate();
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
    public int edit(MoviiaveMA obj) {
        if (tabla == null) {
            //no debo hacer el edit si no se especifica una tabla
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = "";
        // find uses obj's key fields and its own connection, and it also overwrites lastQuery,
        // which the update below replaces again.
        MoviiaveMA original = find(obj);
        // The stored row is kept as original so that getShortUpdate can compare it with the new
        // values after the update succeeds.
        if (original != null) {
            MoviiaveMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Every non-key column is written from obj, whether changed or not; the key
                // columns only select the row.
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCaseta());
                pp.setDouble(i++, o.getTarifa());
                pp.setInt(i++, o.getNoFolio());
                pp.setDate(i++, o.getFechaFolio() != null ? new java.sql.Date(o.getFechaFolio().getTime()) : null);
                pp.setInt(i++, o.getPerFolio());
                pp.setInt(i++, o.getNoLiq());
                pp.setDate(i++, o.getFechaLiq() != null ? new java.sql.Date(o.getFechaLiq().getTime()) : null);
                pp.setInt(i++, o.getPerLiq());
                pp.setInt(i++, o.getIdperiodo());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdempresa());
                pp.setString(i++, o.getClave());
                pp.setInt(i++, o.getUnidad());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) { //si se ejecuto exitosamente                    
                    // Replaces the full statement with one that names only the columns whose
                    // values differ from original, or an empty string when none differ.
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
    public int remove(MoviiaveMA o) {
        if (tabla == null) {
            //no debo hacer el delete si no se especifica una tabla
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getClave());
            pp.setInt(i++, o.getUnidad());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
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

    @Override
    public MoviiaveMA find(MoviiaveMA o) {
        if (tabla == null) {
            //no debo hacer el find si no se especifica una tabla
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getClave());
            pp.setInt(i++, o.getUnidad());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read; with the full key in the WHERE clause, at most
            // one row is expected.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        //debo asegurarme que exista una relacion
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try {
            //mi query se define dependiendo de si la criteria es o no null
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, starting at parameter 1, to
                    // match the placeholders in the criteria text.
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
                // the joins from the first; the starting index 1 is passed on unchanged.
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
    public List<MoviiaveMA> findBy(CriteriaBuilder cb) {
        if (tabla == null) {
            //no debo hacer el findBy si no se especifica una tabla
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        MoviiaveMA o = null;
        List<MoviiaveMA> list = new ArrayList<MoviiaveMA>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //mi query se define dependiendo de si la criteria es o no null
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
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
    public List<MoviiaveMA> findAll() {
        // A null criteria makes findBy run the plain SELECT * over the selected table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null) {
            //no debo hacer el getCount si no se especifica una tabla
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            //mi query se define dependiendo de si la criteria es o no null
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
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
        // Uses GET_COUNT, so for example a criteria with one value and the text "idempresa = ?"
        // would run SELECT COUNT(*) over the selected table with " WHERE idempresa = ?" appended.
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
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // The Timestamp is returned as a java.util.Date without conversion; null comes
                // back when the query returns no row or fails.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
    public MoviiaveMA getEntityFromRS(ResultSet rs) throws SQLException {
        MoviiaveMA o = null;
        if (rs != null) {
            o = new MoviiaveMA();
            o.setClave(rs.getString("clave"));
            o.setUnidad(rs.getInt("unidad"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setCaseta(rs.getString("caseta"));
            o.setTarifa(rs.getDouble("tarifa"));
            o.setNoFolio(rs.getInt("noFolio"));
            o.setFechaFolio(rs.getDate("fechaFolio"));
            o.setPerFolio(rs.getInt("perFolio"));
            o.setNoLiq(rs.getInt("noLiq"));
            o.setFechaLiq(rs.getDate("fechaLiq"));
            o.setPerLiq(rs.getInt("perLiq"));
            o.setIdperiodo(rs.getInt("idperiodo"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdempresa(rs.getInt("idempresa"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        MoviiaveMA o = null;        
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means another DAO has already taken this join from the iterator
            // and passes it in; a null actual means this DAO starts the chain and takes the first
            // join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new MoviiaveMA();
            //obtenidos por nombre de columna con el alias del join
            o.setClave(rs.getString(alias + ".clave")); index++;
            o.setUnidad(rs.getInt(alias + ".unidad")); index++;
            o.setFecha(rs.getDate(alias + ".fecha")); index++;
            o.setHora(rs.getTime(alias + ".hora")); index++;
            o.setCaseta(rs.getString(alias + ".caseta")); index++;
            o.setTarifa(rs.getDouble(alias + ".tarifa")); index++;
            o.setNoFolio(rs.getInt(alias + ".noFolio")); index++;
            o.setFechaFolio(rs.getDate(alias + ".fechaFolio")); index++;
            o.setPerFolio(rs.getInt(alias + ".perFolio")); index++;
            o.setNoLiq(rs.getInt(alias + ".noLiq")); index++;
            o.setFechaLiq(rs.getDate(alias + ".fechaLiq")); index++;
            o.setPerLiq(rs.getInt(alias + ".perLiq")); index++;
            o.setIdperiodo(rs.getInt(alias + ".idperiodo")); index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico")); index++;
            o.setIdempresa(rs.getInt(alias + ".idempresa")); index++;
            
            // Example with joins a (this DAO) and b: this level reads a's columns and advances
            // index from 1 to 16, then b's DAO reads b's columns, finds no further join, creates
            // the ModelMap and adds b; on return this level adds a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is looked up in the injector by the class the Join names, so every
                // join after the first must carry a DAO class.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);                
            } else {
                // Only the last DAO in the chain creates the map; each level above adds its own
                // model on the way back.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Rebuilds an update statement containing only the columns whose values differ between before
     * and after, for lastQuery; it is not executed, and it returns an empty string when nothing
     * differs.
     */
    private String getShortUpdate(MoviiaveMA before, MoviiaveMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.moviiave" + tabla + " SET ";
        if (!before.getClave().equals(after.getClave())) {
            temp += "clave = ?, ";
            lista.add(after.getClave());
        }        
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }        
        // For nullable dates, the first branch covers a non-null before that differs, and the
        // second a null before with a non-null after; for example before null and after set fails
        // the first test but passes the second, while both null is skipped.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!before.getCaseta().equals(after.getCaseta())) {
            temp += "caseta = ?, ";
            lista.add(after.getCaseta());
        }
        // Numeric fields are compared with != on primitive values, so tarifa changes are detected
        // by exact double inequality.
        if (before.getTarifa() != after.getTarifa()) {
            temp += "tarifa = ?, ";
            lista.add(after.getTarifa());
        }
        if (before.getNoFolio() != after.getNoFolio()) {
            temp += "noFolio = ?, ";
            lista.add(after.getNoFolio());
        }
        if (before.getFechaFolio() != null && !before.getFechaFolio().equals(after.getFechaFolio())) {
            temp += "fechaFolio = ?, ";
            lista.add(after.getFechaFolio());
        } else if (before.getFechaFolio() != after.getFechaFolio() && (before.getFechaFolio() == null || after.getFechaFolio() == null)) {
            temp += "fechaFolio = ?, ";
            lista.add(after.getFechaFolio());
        }
        if (before.getPerFolio() != after.getPerFolio()) {
            temp += "perFolio = ?, ";
            lista.add(after.getPerFolio());
        }
        if (before.getNoLiq() != after.getNoLiq()) {
            temp += "noLiq = ?, ";
            lista.add(after.getNoLiq());
        }
        if (before.getFechaLiq() != null && !before.getFechaLiq().equals(after.getFechaLiq())) {
            temp += "fechaLiq = ?, ";
            lista.add(after.getFechaLiq());
        } else if (before.getFechaLiq() != after.getFechaLiq() && (before.getFechaLiq() == null || after.getFechaLiq() == null)) {
            temp += "fechaLiq = ?, ";
            lista.add(after.getFechaLiq());
        }
        if (before.getPerLiq() != after.getPerLiq()) {
            temp += "perLiq = ?, ";
            lista.add(after.getPerLiq());
        }
        if (before.getIdperiodo() != after.getIdperiodo()) {
            temp += "idperiodo = ?, ";
            lista.add(after.getIdperiodo());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdempresa() != after.getIdempresa()) {
            temp += "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }

        //si no hay atributos modificados solo me devuelvo un string vacio
        if (!temp.equals("UPDATE camiones.moviiave" + tabla + " SET ")) {
            //quito la ultima coma y espacio
            temp = temp.substring(0, temp.length() - 2);
            // Example: if only tarifa changed, the text ends "SET tarifa = ?, ", the last two
            // characters are cut, the WHERE clause is appended, and lista holds five values for
            // the five placeholders: tarifa, clave, unidad, fecha, hora.
            temp += " WHERE clave = ? AND unidad = ? AND fecha = ? AND hora = ?";
            // The key values come from after; edit reached this point only after find located the
            // row by after's key, so the WHERE clause names that row.
            lista.add(after.getClave());
            lista.add(after.getUnidad());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
    
}
