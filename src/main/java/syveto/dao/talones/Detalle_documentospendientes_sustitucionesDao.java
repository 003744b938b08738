/*
 * Provides JDBC access to the talones.detalle_documentospendientes_sustituciones table, whose rows
 * are keyed by the pair iddocumentopendiente and idoficina. The methods that reach the database
 * take a connection from Persistencia for the injected server name, bind values through
 * PreparedParams in column order, run the statement and close everything in finally. Failures are
 * logged with the text in lastQuery and come back as -1 or null rather than as exceptions.
 * lastQuery is per-instance state that each call overwrites, so read it right after the call you
 * care about. The join variant of findBy hands each row to getMapFromRS, which walks a chain of
 * DAOs obtained from the injector to fill one ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detalle_documentospendientes_sustituciones;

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
import java.util.Objects;
import java.util.logging.Level;

public class Detalle_documentospendientes_sustitucionesDao implements GenericDao<Detalle_documentospendientes_sustituciones> {

    /**
     * Supplies connections; every connect call passes the server name below, so all statements of
     * this instance go to that one server.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Set to the SQL with its values filled in just before execution, so catch blocks can log what
     * was attempted; most methods reset it to an empty string first.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detalle_documentospendientes_sustituciones";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.detalle_documentospendientes_sustituciones";
    /**
     * The key lookup shared with DELETE: bind the integer iddocumentopendiente first and the
     * string idoficina second.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.detalle_documentospendientes_sustituciones WHERE iddocumentopendiente = ? AND idoficina = ? ";
    /**
     * Eleven placeholders with no column list, so the binding order in create must match the
     * table's physical column order.
     */
    private static final String INSERT = "INSERT INTO talones.detalle_documentospendientes_sustituciones VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.detalle_documentospendientes_sustituciones WHERE iddocumentopendiente = ? AND idoficina = ? ";
    /**
     * Sets the nine non-key columns; the two key values are bound last for the WHERE clause.
     */
    private static final String UPDATE = "UPDATE talones.detalle_documentospendientes_sustituciones SET folio = ?, idmotivo_sustitucion = ?, observaciones = ?, totalrebaje = ?, idpersonal_aut = ?, fecha = ?, hora = ?, fechamod = ?, horamod = ? WHERE iddocumentopendiente = ? AND idoficina = ?";

    /**
     * The server name comes from the named binding "Server23" in the injector configuration.
     */
    @Inject
    public Detalle_documentospendientes_sustitucionesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;

    }
    
    /**
     * After edit this holds the changed-columns UPDATE built by getShortUpdate rather than the
     * full statement that ran.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Detalle_documentospendientes_sustituciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIddocumentopendiente());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getIdmotivo_sustitucion());
            pp.setString(i++, o.getObservaciones());
            pp.setDouble(i++, o.getTotalrebaje());
            pp.setInt(i++, o.getIdpersonal_aut());
            // Converts the model's java.util.Date values to the java.sql types expected by setDate
            // and setTime by copying their millisecond value; a null stays null.
            pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++, o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);
            pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Detalle_documentospendientes_sustituciones obj) {
        lastQuery = "";
        // Loads the current row by key first; if there is no row, or the lookup failed, no UPDATE
        // is sent and the method returns -1.
        Detalle_documentospendientes_sustituciones original = find(obj);
        if (original != null) {
            Detalle_documentospendientes_sustituciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i=1;
                    pp.setString(i++, o.getFolio());
                    pp.setInt(i++, o.getIdmotivo_sustitucion());
                    pp.setString(i++, o.getObservaciones());
                    pp.setDouble(i++, o.getTotalrebaje());
                    pp.setInt(i++, o.getIdpersonal_aut());
                    pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
                    pp.setTime(i++, o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);
                    pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                    pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
                    pp.setInt(i++, o.getIddocumentopendiente());
                    pp.setString(i++, o.getIdoficina());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    // Row count of the UPDATE: 0 if the row disappeared after the lookup, 1 in the
                    // normal case.
                    int key = ps.executeUpdate();
                    // executeUpdate does not report failure with a negative count, so on every
                    // successful run lastQuery is replaced by the diff against the row read
                    // earlier.
                    if(key >= 0){
                        // Example: if only folio changed from "A1" to "B2", the logged text
                        // becomes an UPDATE that sets folio alone; if nothing changed it becomes
                        // an empty string.
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Detalle_documentospendientes_sustituciones obj) {
        lastQuery = "";
        Detalle_documentospendientes_sustituciones o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIddocumentopendiente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Detalle_documentospendientes_sustituciones find(Detalle_documentospendientes_sustituciones obj) {
        lastQuery = "";
        Detalle_documentospendientes_sustituciones o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIddocumentopendiente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Only the first row is mapped; the composite key is expected to match at most one
            // row.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();//no se intenta hacer una consulta con un join nulo!
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
                    // Placeholders are bound in the order of the criteria's values list, starting
                    // at index 1.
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
                // Each row starts at column index 1 with a fresh join iterator and no current
                // join, so the first join's alias names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Detalle_documentospendientes_sustituciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detalle_documentospendientes_sustituciones o = null;
        List<Detalle_documentospendientes_sustituciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Detalle_documentospendientes_sustituciones> findAll() {
        // With null criteria this runs an unfiltered SELECT *, so it returns every row, or null if
        // the query fails.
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            // No result row leaves the count at 0; an error returns -1 instead.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the COUNT(*) query on this table; the no-argument overload passes null criteria,
        // which counts all rows.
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
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Detalle_documentospendientes_sustituciones getEntityFromRS(ResultSet rs) throws SQLException {
        Detalle_documentospendientes_sustituciones o = null;
        if(rs != null){
            o = new Detalle_documentospendientes_sustituciones();
            o.setIddocumentopendiente(rs.getInt("iddocumentopendiente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFolio(rs.getString("folio"));
            o.setIdmotivo_sustitucion(rs.getInt("idmotivo_sustitucion"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setTotalrebaje(rs.getDouble("totalrebaje"));
            o.setIdpersonal_aut(rs.getInt("idpersonal_aut"));
                              o.setFecha(rs.getDate("fecha"));
                              o.setHora(rs.getTime("hora"));
                              o.setFechamod(rs.getDate("fechamod"));
                              o.setHoramod(rs.getTime("horamod"));
                              return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detalle_documentospendientes_sustituciones o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                 alias = j.getAlias();
            }
            o = new Detalle_documentospendientes_sustituciones();
                               o.setIddocumentopendiente(rs.getInt(alias + ".iddocumentopendiente"));
                               // index advances once per column read, eleven times in all, so the
                               // next DAO receives the position after this table's columns:
                               // starting at 1, it hands on 12.
                               index++;
              o.setIdoficina(rs.getString(alias + ".idoficina"));
                               index++;
              o.setFolio(rs.getString(alias + ".folio"));
                               index++;
              o.setIdmotivo_sustitucion(rs.getInt(alias + ".idmotivo_sustitucion"));
                               index++;
              o.setObservaciones(rs.getString(alias + ".observaciones"));
                               index++;
              o.setTotalrebaje(rs.getDouble(alias + ".totalrebaje"));
                               index++;
              o.setIdpersonal_aut(rs.getInt(alias + ".idpersonal_aut"));
                               index++;
              o.setFecha(rs.getDate(alias + ".fecha"));
                               index++;
              o.setHora(rs.getTime(alias + ".hora"));
                               index++;
              o.setFechamod(rs.getDate(alias + ".fechamod"));
                               index++;
              o.setHoramod(rs.getTime(alias + ".horamod"));
                               index++;
              // When another join follows, its DAO class is taken from the injector and continues
              // the chain with the same iterator; the last DAO in the chain creates an empty
              // ModelMap.
              if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Models are added as the recursion unwinds, so the map is filled from the last join
            // back to the first, each model under its own alias.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds, for logging only, an UPDATE that lists just the columns whose values differ between
     * the stored row and the new object. Primitive fields are compared with !=, strings with
     * Objects.equals, and date and time fields with a two-step check.
     */
    private String getShortUpdate(Detalle_documentospendientes_sustituciones before, Detalle_documentospendientes_sustituciones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.detalle_documentospendientes_sustituciones SET ";
        if(before.getIddocumentopendiente() != after.getIddocumentopendiente()){
            temp += "iddocumentopendiente = ?, ";
            lista.add(after.getIddocumentopendiente());
        }
        if(!Objects.equals(before.getIdoficina(), after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(!Objects.equals(before.getFolio(), after.getFolio())){
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if(before.getIdmotivo_sustitucion() != after.getIdmotivo_sustitucion()){
            temp += "idmotivo_sustitucion = ?, ";
            lista.add(after.getIdmotivo_sustitucion());
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getTotalrebaje() != after.getTotalrebaje()){
            temp += "totalrebaje = ?, ";
            lista.add(after.getTotalrebaje());
        }
        if(before.getIdpersonal_aut() != after.getIdpersonal_aut()){
            temp += "idpersonal_aut = ?, ";
            lista.add(after.getIdpersonal_aut());
        }
        // The first branch catches a non-null old value that differs from the new one, including a
        // new null. The else branch catches a null old value with a non-null new one. When both
        // are null the references are equal and the column is skipped.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha() != after.getFecha()  && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if(before.getHora() != after.getHora()  && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod()  && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod()  && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If no column changed, only the fixed prefix remains and an empty string is returned.
        if(temp.equals("UPDATE talones.detalle_documentospendientes_sustituciones SET ")){
            return "";
        } else {
            // Removes the trailing ", " left by the last column added, then appends the key
            // condition.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddocumentopendiente = ? AND idoficina = ?";
            // The key values go last so they line up with the two WHERE placeholders after the
            // changed-column values.
            lista.add(after.getIddocumentopendiente());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
    }
}
