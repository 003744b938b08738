/*
 * Reads and writes rows of the monitoreo.tramite_realizado table over plain JDBC, using a
 * connection that persistencia opens for the injected server name. Each public method opens its
 * own connection, binds values through PreparedParams and closes the result set, statement and
 * connection in finally. Most methods also keep a rendered copy of their SQL in lastQuery for
 * logging. Errors are logged through LoggerUtils and returned as -1 or null instead of being
 * thrown. edit first reads the stored row through find and then sets lastQuery to a statement that
 * lists only the changed columns. findBy with a JoinBuilder builds one ModelMap per row by
 * chaining getMapFromRS across the DAOs named in the join list.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Tramite_realizado;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Holds no per-call state apart from lastQuery, which every call except getCurrentDate overwrites,
 * so it describes only the most recent call made on this instance.
 */
public class Tramite_realizadoDao implements GenericDao<Tramite_realizado> {

    
    /**
     * Each method calls connect(server) once and closes that connection itself in its finally
     * block.
     */
    protected Persistencia persistencia;
    /**
     * The connection target is injected under the name "Server13" and passed unchanged to every
     * connect call.
     */
    protected String server;
    /**
     * Starts each call as "" and is set before execution, so a failure log carries the statement;
     * after a successful edit it holds only the changed-column update, or "" if nothing changed.
     */
    protected String lastQuery = "";
    /**
     * Base query for getCount(cb) and getCount(); any criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.tramite_realizado";
    /**
     * Base query for findBy(cb) and findAll; criteria are appended the same way as in getCount.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.tramite_realizado";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.tramite_realizado WHERE id_tramite_realizado = ? ";
    /**
     * The leading null lets the database assign the id, and the ten placeholders are positional,
     * so the table's column order must match the binding order in create.
     */
    private static final String INSERT = "INSERT INTO monitoreo.tramite_realizado VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.tramite_realizado WHERE id_tramite_realizado = ? ";
    /**
     * Has eleven placeholders: ten columns in the order edit binds them, with the row id last for
     * the WHERE clause.
     */
    private static final String UPDATE = "UPDATE monitoreo.tramite_realizado SET inicio_tramite_realizado = ?, id_tramite = ?, noeconomico = ?, "
            + "tipounidad=?, matricula_unidad = ?, costo_tramite_realizado = ?, termino_tramite_realizado = ?, observaciones_tramite_realizado = ?, "
            + "fecha_captura_tramite_realizado = ?, estatus_tramite_realizado = ? WHERE id_tramite_realizado = ?";

    /**
     * Guice supplies both values; the server string is only the name handed to
     * persistencia.connect.
     */
    @Inject
    public Tramite_realizadoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Inserts all ten columns and returns the generated id when the driver reports one. Otherwise
     * it returns the executeUpdate row count, and -1 on SQLException. For example, a one-row
     * insert with generated key 57 returns 57, and with no generated keys it returns 1.
     */
    @Override
    public long create(Tramite_realizado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // java.util.Date values are copied into java.sql.Date through their millisecond value,
            // and a null date is bound as null.
            pp.setDate(i++, o.getInicio_tramite_realizado()!=null?new Date(o.getInicio_tramite_realizado().getTime()):null);
            pp.setInt(i++, o.getId_tramite());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getTipoUnidad());
            pp.setString(i++, o.getMatricula_unidad());
            pp.setDouble(i++, o.getCosto_tramite_realizado());
            pp.setString(i++, o.getTermino_tramite_realizado());
            pp.setString(i++, o.getObservaciones_tramite_realizado());
            pp.setDate(i++, o.getFecha_captura_tramite_realizado()!=null?new Date(o.getFecha_captura_tramite_realizado().getTime()):null);
            pp.setInt(i++, o.getEstatus_tramite_realizado());
            // Rendered before execution so the SEVERE log below can show the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
     * Requires a stored row with the same id, looked up through find, which uses its own
     * connection and resets lastQuery. If there is no such row it returns -1 without writing.
     * Otherwise it overwrites all ten columns from o and returns the affected row count, or -1 on
     * SQLException.
     */
    @Override
    public int edit(Tramite_realizado o) {
        lastQuery = "";
        Tramite_realizado original = this.find(o);
        if (original != null) {
            o = o;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, o.getInicio_tramite_realizado()!=null?new Date(o.getInicio_tramite_realizado().getTime()):null);
                pp.setInt(i++, o.getId_tramite());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getTipoUnidad());
                pp.setString(i++, o.getMatricula_unidad());
                pp.setDouble(i++, o.getCosto_tramite_realizado());
                pp.setString(i++, o.getTermino_tramite_realizado());
                pp.setString(i++, o.getObservaciones_tramite_realizado());
                pp.setDate(i++, o.getFecha_captura_tramite_realizado()!=null?new Date(o.getFecha_captura_tramite_realizado().getTime()):null);
                pp.setInt(i++, o.getEstatus_tramite_realizado());
                pp.setInt(i++, o.getId_tramite_realizado());
                // The full statement is kept first so that a failure is logged with every bound
                // value.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A row count of 0 or more means the statement ran, so lastQuery becomes the diff
                // of original against o. For example, if only costo changed from 100.0 to 150.0,
                // it becomes an UPDATE that sets only costo_tramite_realizado to 150.0 for that
                // id.
                if (key >= 0) {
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

    
    /**
     * Updates noeconomico, tipounidad, matricula_unidad, costo and observaciones. It adds termino
     * and estatus only when termino is non-empty, and it leaves both dates and id_tramite
     * unchanged. The stored row must exist, and getTermino_tramite_realizado() must be non-null
     * because equals is called on it. Returns the affected row count, or -1.
     */
    public int special_edit(Tramite_realizado o)
    {
        lastQuery = "";
        Tramite_realizado original = this.find(o);
        if (original != null) {
            o = o;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            String tramite_realizado_estatus = "", 
                    SPECIAL_UPDATE="";
            int contadorElementos = 0;                    
            String noeconomico="",tipounidad="",matricula="",costo_tramite="",fecha_termino="",observaciones="";

            // The first fragment has no leading comma because it always opens the SET list; each
            // later fragment starts with its own comma.
            noeconomico=" noeconomico = ?";
            tipounidad=",tipounidad = ?";
            matricula=",matricula_unidad = ?";
            costo_tramite=",costo_tramite_realizado = ?";
            observaciones=",observaciones_tramite_realizado = ?";
                
            // a finished procedure also updates its end date and status
            if(!o.getTermino_tramite_realizado().equals(""))
            {
                fecha_termino=",termino_tramite_realizado = ?";
                tramite_realizado_estatus=",estatus_tramite_realizado=?";
                
            }

            // The concatenation order sets the placeholder order: termino comes before
            // observaciones and estatus after it. With an empty termino there are six parameters
            // including the id, and with a non-empty one there are eight.
            SPECIAL_UPDATE = "UPDATE monitoreo.tramite_realizado set "+noeconomico+tipounidad+matricula+costo_tramite+fecha_termino+observaciones+tramite_realizado_estatus+"  WHERE id_tramite_realizado = ?";
            try {
                ps = conn.prepareStatement(SPECIAL_UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getTipoUnidad());
                pp.setString(i++, o.getMatricula_unidad());
                pp.setDouble(i++, o.getCosto_tramite_realizado());
                // Fills the termino placeholder that sits between costo and observaciones in
                // SPECIAL_UPDATE.
                if(!o.getTermino_tramite_realizado().equals(""))
                {
                    pp.setString(i++, o.getTermino_tramite_realizado());
                }
                pp.setString(i++, o.getObservaciones_tramite_realizado());
                if(!o.getTermino_tramite_realizado().equals(""))
                {
                    // Whenever an end value is supplied, the status column receives 2 here, in the
                    // slot after observaciones.
                    pp.setString(i++, "2");
                }
                // The id always binds last, matching the WHERE clause at the end of
                // SPECIAL_UPDATE.
                pp.setInt(i++, o.getId_tramite_realizado());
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
        return -1;
    }    
    
    /**
     * Deletes by id alone, ignoring every other field of o. Returns the number of rows deleted (0
     * when no id matches) or -1 on SQLException.
     */
    @Override
    public int remove(Tramite_realizado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_tramite_realizado());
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

    /**
     * Uses only the id of o. It returns a new entity built from the first matching row, and
     * returns null both when no row matches and on SQLException. The argument itself is left
     * untouched.
     */
    @Override
    public Tramite_realizado find(Tramite_realizado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_tramite_realizado());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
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

    /**
     * With no JoinBuilder it returns an empty list without touching the database. " WHERE " is
     * inserted only when the criteria carry values; otherwise the prepared criteria text is
     * appended as is. Values bind positionally through setObject. Any Exception, including the
     * reflection and RuntimeException cases from getMapFromRS, yields null.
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
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
                // A fresh iterator is needed for each row because getMapFromRS consumes one join
                // per table it reads.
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

    /**
     * Uses the same WHERE rule as the join variant, over FIND_BY_BASE, and a null cb selects every
     * row. A query with no matching rows gives an empty list, while a SQLException gives null.
     */
    @Override
    public List<Tramite_realizado> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tramite_realizado o = null;
        List<Tramite_realizado> list = new ArrayList<>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passes null criteria, so the unfiltered FIND_BY_BASE query runs.
     */
    @Override
    public List<Tramite_realizado> findAll() {
        return findBy(null);
    }

    /**
     * The query must return the count in column 1 of its first row. Criteria are appended with the
     * same WHERE rule as findBy. Returns 0 when no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of tramite_realizado that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row, since null criteria leave GET_COUNT unchanged.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's clock rather than the JVM's, as a Timestamp typed as
     * java.util.Date. Gives null when no row is returned or on SQLException, and leaves lastQuery
     * unchanged.
     */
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

    /**
     * Reads the current row by unqualified column names, so the caller must already have called
     * next(). Under JDBC, SQL NULL in int and double columns comes back as 0 and 0.0. A null
     * ResultSet gives null.
     */
    @Override
    public Tramite_realizado getEntityFromRS(ResultSet rs) throws SQLException {
        Tramite_realizado o = null;
        if (rs != null) {
            o = new Tramite_realizado();
            o.setId_tramite_realizado(rs.getInt("id_tramite_realizado"));
            o.setInicio_tramite_realizado(rs.getDate("inicio_tramite_realizado"));
            o.setId_tramite(rs.getInt("id_tramite"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setTipoUnidad(rs.getInt("tipounidad"));
            o.setMatricula_unidad(rs.getString("matricula_unidad"));
            o.setCosto_tramite_realizado(rs.getDouble("costo_tramite_realizado"));
            o.setTermino_tramite_realizado(rs.getString("termino_tramite_realizado"));
            o.setObservaciones_tramite_realizado(rs.getString("observaciones_tramite_realizado"));
            o.setFecha_captura_tramite_realizado(rs.getDate("fecha_captura_tramite_realizado"));
            o.setEstatus_tramite_realizado(rs.getInt("estatus_tramite_realizado"));
            return o;
        }
        return null;
    }

    /**
     * The alias comes from actual when this call is part of a chain, or else from the next join in
     * the iterator. After reading its own columns it takes the following join, if any, and lets
     * that join's DAO continue with the same iterator. The innermost call creates the ModelMap,
     * and each level adds its entity under its alias on the way back. For example, with joins [t,
     * x], this call reads t, then x's DAO builds the map, then t is added.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tramite_realizado o = null;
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
            o = new Tramite_realizado();
            // Columns are read by "alias.column" labels, so the joined SQL must expose its columns
            // under those qualified names.
            o.setId_tramite_realizado(rs.getInt(alias + "." + "id_tramite_realizado"));
            // index advances once per column, eleven per table, and is handed to the next DAO in
            // the chain.
            index++;
            o.setInicio_tramite_realizado(rs.getDate(alias + "." + "inicio_tramite_realizado"));
            index++;
            o.setId_tramite(rs.getInt(alias + "." + "id_tramite"));
            index++;
            o.setNoeconomico(rs.getString(alias + "." + "noeconomico"));
            index++;
            o.setTipoUnidad(rs.getInt(alias + "." + "tipounidad"));
            index++;
            o.setMatricula_unidad(rs.getString(alias + "." + "matricula_unidad"));
            index++;
            o.setCosto_tramite_realizado(rs.getDouble(alias + "." + "costo_tramite_realizado"));
            index++;
            o.setTermino_tramite_realizado(rs.getString(alias + "." + "termino_tramite_realizado"));
            index++;
            o.setObservaciones_tramite_realizado(rs.getString(alias + "." + "observaciones_tramite_realizado"));
            index++;
            o.setFecha_captura_tramite_realizado(rs.getDate(alias + "." + "fecha_captura_tramite_realizado"));
            index++;
            o.setEstatus_tramite_realizado(rs.getInt(alias + "." + "estatus_tramite_realizado"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // This RuntimeException is caught by findBy, which logs it and returns null.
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
     * Builds, without executing, an UPDATE that lists only the columns whose values differ between
     * before and after, rendered with after's values. Ints and doubles are compared with !=.
     * noeconomico, matricula and observaciones call equals on before, so the stored row must have
     * them non-null.
     */
    private String getShortUpdate(Tramite_realizado before, Tramite_realizado after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.tramite_realizado SET ";
        if (before.getId_tramite_realizado() != after.getId_tramite_realizado()) {
            temp += "id_tramite_realizado = ?, ";
            lista.add(after.getId_tramite_realizado());
        }
        // The first branch covers a non-null before that differs from after, including a null
        // after. The else branch covers a null before with a non-null after, so two nulls count as
        // unchanged.
        if (before.getInicio_tramite_realizado() != null && !before.getInicio_tramite_realizado().equals(after.getInicio_tramite_realizado())) {
            temp += "inicio_tramite_realizado = ?, ";
            lista.add(after.getInicio_tramite_realizado());
        } else if (before.getInicio_tramite_realizado() != after.getInicio_tramite_realizado() && (before.getInicio_tramite_realizado() == null || after.getInicio_tramite_realizado() == null)) {
            temp += "inicio_tramite_realizado = ?, ";
            lista.add(after.getInicio_tramite_realizado());
        }
        if (before.getId_tramite() != after.getId_tramite()) {
            temp += "id_tramite = ?, ";
            lista.add(after.getId_tramite());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getTipoUnidad() != after.getTipoUnidad()) {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipoUnidad());
        }
        if (!before.getMatricula_unidad().equals(after.getMatricula_unidad())) {
            temp += "matricula_unidad = ?, ";
            lista.add(after.getMatricula_unidad());
        }
        if (before.getCosto_tramite_realizado() != after.getCosto_tramite_realizado()) {
            temp += "costo_tramite_realizado = ?, ";
            lista.add(after.getCosto_tramite_realizado());
        }
        // Applies the same two-branch null handling as the start date, for the nullable termino
        // string.
        if (before.getTermino_tramite_realizado() != null && !before.getTermino_tramite_realizado().equals(after.getTermino_tramite_realizado())) {
            temp += "termino_tramite_realizado = ?, ";
            lista.add(after.getTermino_tramite_realizado());
        } else if (before.getTermino_tramite_realizado() != after.getTermino_tramite_realizado() && (before.getTermino_tramite_realizado() == null || after.getTermino_tramite_realizado() == null)) {
            temp += "termino_tramite_realizado = ?, ";
            lista.add(after.getTermino_tramite_realizado());
        }
        if (!before.getObservaciones_tramite_realizado().equals(after.getObservaciones_tramite_realizado())) {
            temp += "observaciones_tramite_realizado = ?, ";
            lista.add(after.getObservaciones_tramite_realizado());
        }
        // Applies the same two-branch null handling to the capture date.
        if (before.getFecha_captura_tramite_realizado() != null && !before.getFecha_captura_tramite_realizado().equals(after.getFecha_captura_tramite_realizado())) {
            temp += "fecha_captura_tramite_realizado = ?, ";
            lista.add(after.getFecha_captura_tramite_realizado());
        } else if (before.getFecha_captura_tramite_realizado() != after.getFecha_captura_tramite_realizado() && (before.getFecha_captura_tramite_realizado() == null || after.getFecha_captura_tramite_realizado() == null)) {
            temp += "fecha_captura_tramite_realizado = ?, ";
            lista.add(after.getFecha_captura_tramite_realizado());
        }
        if (before.getEstatus_tramite_realizado() != after.getEstatus_tramite_realizado()) {
            temp += "estatus_tramite_realizado = ?, ";
            lista.add(after.getEstatus_tramite_realizado());
        }
        // only build a statement when at least one column changed
        if (!temp.equals("UPDATE monitoreo.tramite_realizado SET ")) {
            // Cuts the trailing ", " (two characters) before the WHERE is added. For example, "SET
            // tipounidad = ?, " becomes "SET tipounidad = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_tramite_realizado = ?";
            lista.add(after.getId_tramite_realizado());
            // The rendered text is only stored in lastQuery by edit and is never sent to the
            // database.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string signals that no column changed.
        return "";
    }    
    
    
}
