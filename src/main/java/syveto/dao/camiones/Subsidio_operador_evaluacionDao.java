/*
 * Maps rows of camiones.subsidio_operador_evaluacion, identified by the three columns
 * idliquidacion, tabla and idparametro, to Subsidio_operador_evaluacion objects and back over
 * JDBC. Each public database method opens its own connection from the injected Persistencia for
 * the configured server, binds values in a fixed positional order, and closes result set,
 * statement and connection in a finally block. SQL errors are logged together with the rendered
 * query and then turned into -1 or null instead of being thrown. Most methods first reset the
 * shared lastQuery field and then store the SQL text they ran, which edit later replaces with an
 * UPDATE naming only the changed columns. Joined reads pass a JoinBuilder's join chain through
 * getMapFromRS of this and other DAOs, each obtained from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Subsidio_operador_evaluacion;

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

/**
 * One instance keeps lastQuery between calls, so getLastQuery must be read right after the call it
 * should describe, because the next call on the same instance overwrites it.
 */
public class Subsidio_operador_evaluacionDao implements GenericDao<Subsidio_operador_evaluacion> {
    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.subsidio_operador_evaluacion";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.subsidio_operador_evaluacion";
    /**
     * The WHERE clause uses the full three-column identity, and find, remove and UPDATE all bind
     * it in the same order: idliquidacion, tabla, idparametro.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.subsidio_operador_evaluacion WHERE idliquidacion = ? AND tabla = ? AND idparametro = ? ";
    /**
     * The VALUES list has no column names, so the eight bindings in create must follow the table's
     * physical column order exactly.
     */
    private static final String INSERT = "INSERT INTO camiones.subsidio_operador_evaluacion VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.subsidio_operador_evaluacion WHERE idliquidacion = ? AND tabla = ? AND idparametro = ? ";
    /**
     * The five data columns are bound first and the three identity columns last, so edit can never
     * change an identity column through this statement.
     */
    private static final String UPDATE = "UPDATE camiones.subsidio_operador_evaluacion SET evaluacion = ?, observacion = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idliquidacion = ? AND tabla = ? AND idparametro = ?";
    
    /**
     * Guice supplies the Persistencia and the server name bound under "Server13", and every
     * connection this DAO opens is requested for that server.
     */
    @Inject
    public Subsidio_operador_evaluacionDao (Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the SQL that the most recent call stored, with its parameters filled in by DBUtils,
     * for use in logs or audit records.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Returns the row count reported by executeUpdate, which is 1 when the single row is inserted,
     * or -1 after a logged SQLException, not a generated key.
     */
    @Override
    public long create(Subsidio_operador_evaluacion o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdparametro());
            pp.setInt(i++, o.getEvaluacion());
            pp.setString(i++, o.getObservacion());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date and time values are copied into java.sql.Date and java.sql.Time
            // by their milliseconds, and a null field stays null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // The query text is rendered before execution so that the catch block can log the
            // exact statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            // Closing in finally releases the connection on both the success path and the error
            // path.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row by the object's identity with find, which resets lastQuery and uses its
     * own connection. When no row is found, it returns -1 without running the UPDATE. On success
     * it returns the update count and leaves lastQuery holding a short UPDATE of only the
     * differing columns. For example, if the stored evaluacion is 3 and obj has 5 with every other
     * field equal, only evaluacion = 5 appears in that text.
     */
    @Override
    public int edit(Subsidio_operador_evaluacion obj) {
        this.lastQuery = "";
        Subsidio_operador_evaluacion original = find(obj);
        if (original != null) {
            Subsidio_operador_evaluacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEvaluacion());
                pp.setString(i++, o.getObservacion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdliquidacion());
                pp.setString(i++, o.getTabla());
                pp.setInt(i++, o.getIdparametro());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate only returns counts of zero or more, so this branch runs whenever
                // no exception occurs, including a count of 0 when the row disappeared after find.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // A missing row returns the same -1 as a SQL error, so callers cannot tell the two cases
        // apart from the return value alone.
        return -1;
    }

    @Override
    public int remove(Subsidio_operador_evaluacion o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdparametro());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Subsidio_operador_evaluacion find(Subsidio_operador_evaluacion o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdparametro());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in the order the CriteriaBuilder lists them,
                    // so that order must match the placeholders in its prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row because getMapFromRS consumes it while
                // walking down the join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Subsidio_operador_evaluacion> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Subsidio_operador_evaluacion o = null;
        List<Subsidio_operador_evaluacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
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
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Subsidio_operador_evaluacion> findAll() {
        // Passing null criteria selects the whole table without a WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        int i;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Subsidio_operador_evaluacion getEntityFromRS(ResultSet rs) throws SQLException {
        Subsidio_operador_evaluacion o = null;
        if (rs != null) {
            o = new Subsidio_operador_evaluacion();
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setTabla(rs.getString("tabla"));
            o.setIdparametro(rs.getInt("idparametro"));
            o.setEvaluacion(rs.getInt("evaluacion"));
            o.setObservacion(rs.getString("observacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Subsidio_operador_evaluacion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO passes the current join, its alias is used directly and the
            // iterator is not advanced, so each join is consumed exactly once.
            if (actual != null) {
                alias = actual.getAlias();
            }
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Subsidio_operador_evaluacion();
            o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
            // Columns are read by alias label, not by position, so index only counts this table's
            // eight columns before it is passed on down the chain.
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setIdparametro(rs.getInt(alias + ".idparametro"));
            index++;
            o.setEvaluacion(rs.getInt(alias + ".evaluacion"));
            index++;
            o.setObservacion(rs.getString(alias + ".observacion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This exception propagates out of the joined findBy, whose catch of Exception
                    // logs it and returns null for the whole query.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The injector builds the DAO from the class stored in the join, so that class
                // must be bound or constructible by Guice.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index++, join, j);
            }
            else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a text-only UPDATE listing each column whose value differs between before and after,
     * with the after values filled in. Integers are compared with !=. tabla is compared with
     * equals, so before.getTabla() must not be null. observacion is compared in a null-safe way.
     */
    private String getShortUpdate(Subsidio_operador_evaluacion before, Subsidio_operador_evaluacion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.subsidio_operador_evaluacion SET ";
        if (before.getIdliquidacion() != after.getIdliquidacion()) {
            temp+= "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp+= "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (before.getIdparametro() != after.getIdparametro()) {
            temp+= "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }
        if (before.getEvaluacion() != after.getEvaluacion()) {
            temp+= "evaluacion = ?, ";
            lista.add(after.getEvaluacion());
        }
        if (before.getObservacion() != null ? !before.getObservacion().equals(after.getObservacion()) : after.getObservacion() != null) {
            temp+= "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp+= "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before value that differs. The else branch covers
        // cases where exactly one side is null. For example, before null and after set is
        // recorded, while both null is skipped because the two references are equal.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp+= "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp+= "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp+= "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp+= "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // When no column was appended, an empty string is returned. Otherwise the trailing ", "
        // (two characters) is cut off and the WHERE clause is bound to the after object's identity
        // values.
        if (!temp.equals("UPDATE camiones.subsidio_operador_evaluacion SET ")) {
            temp = temp.substring(0, temp.length()-2);
            temp+= " WHERE idliquidacion = ? AND tabla = ? AND idparametro = ?";
            lista.add(after.getIdliquidacion());
            lista.add(after.getTabla());
            lista.add(after.getIdparametro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
