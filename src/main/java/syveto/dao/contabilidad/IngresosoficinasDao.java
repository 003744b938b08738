/*
 * Reads and writes rows of the contabilidad.ingresosoficinas table, whose rows are identified by
 * the three values idoficina, fecha and idcuentaingreso. Each public method opens its own
 * connection through persistencia using the injected server name. It binds values into a prepared
 * statement, stores the rendered SQL in lastQuery, runs it, and closes the statement, result set
 * and connection in finally. An SQL error is logged together with lastQuery and returned as -1 or
 * null instead of being thrown. Join queries go through getMapFromRS, which hands each row on to
 * the other DAOs in the join chain to fill one ModelMap.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Ingresosoficinas;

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
 * GenericDao implementation for Ingresosoficinas; lastQuery is instance state that every call
 * except getCurrentDate overwrites, so getLastQuery reports whichever call wrote it last.
 */
public class IngresosoficinasDao implements GenericDao<Ingresosoficinas> {

    /**
     * Objeto para conexion con la base de datos
     */
    protected Persistencia persistencia;
    /**
     * Marca la conexion
     */
    protected String server;

    /**
     * Guice supplies the Persistencia and the string bound under the name Server13; that string is
     * passed to persistencia.connect on every call and selects the connection that is opened.
     */
    @Inject
    public IngresosoficinasDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    /**
     * Nos devolverá la última query que hemos generado.
     */
    protected String lastQuery = "";

    /**
     * Nos devolverá la última query que hemos generado.
     *
     * @return String que contiene la última query que se ha almacenado.
     */
    public String getLastQuery() {
        // Holds an empty string when the last call failed before its SQL was rendered, because
        // each method clears the field first.
        return lastQuery;
    }
    /**
     * Base text for getCount(cb); criteria text is appended to it the same way findBy appends it
     * to a SELECT.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.ingresosoficinas";

    // Cadena base para la ejecucion de busquedas
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.ingresosoficinas";

    // Cadena para la ejecucion de buscar por id
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.ingresosoficinas WHERE idoficina = ? AND fecha = ? AND idcuentaingreso = ? ";

    // Cadena para la ejecucion de insertar
    private static final String INSERT = "INSERT INTO contabilidad.ingresosoficinas VALUES (?,?,?,?,?)";

    // Cadena para la ejecucion de eliminar
    private static final String DELETE = "DELETE FROM contabilidad.ingresosoficinas WHERE idoficina = ? AND fecha = ? AND idcuentaingreso = ? ";

    // Cadena para la ejecucion de actualizar
    private static final String UPDATE = "UPDATE contabilidad.ingresosoficinas SET importe = ?, idpersonal = ? WHERE idoficina = ? AND fecha = ? AND idcuentaingreso = ?";

    /**
     * The INSERT names no columns, so the five values must stay in the table's column order:
     * idoficina, fecha, idcuentaingreso, importe, idpersonal. The returned value is the affected
     * row count from executeUpdate (1 for a normal insert), not a generated key, or -1 on
     * SQLException.
     */
    @Override
    public long create(Ingresosoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            // The java.util.Date is turned into a java.sql.Date through its epoch milliseconds; a
            // null fecha binds SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdcuentaingreso());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getIdpersonal());
            // The statement text is rendered before execution so that a failure in executeUpdate
            // is logged with the full statement and its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * The row is first looked up with obj's key. When find returns null, because there is no row
     * or because of an error, -1 is returned without opening a second connection. Only importe and
     * idpersonal are written; the key columns act as the WHERE condition.
     */
    @Override
    public int edit(Ingresosoficinas obj) {
        lastQuery = "";
        // find writes its own SELECT into lastQuery, so after a failed lookup getLastQuery shows
        // that SELECT.
        Ingresosoficinas original = find(obj);
        if (original != null) {
            Ingresosoficinas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    // Parameter order follows UPDATE: the two SET values first, then the three key
                    // values.
                    pp.setDouble(i++, o.getImporte());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setString(i++, o.getIdoficina());
                    pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                    pp.setInt(i++, o.getIdcuentaingreso());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // executeUpdate returns a non-negative row count, so every successful run
                    // replaces lastQuery with the change-only text from getShortUpdate. That text
                    // is empty when nothing differed, and it is built even when 0 rows matched.
                    if (key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(),
                            Level.SEVERE,
                            ex,
                            lastQuery,
                            Thread.currentThread().getStackTrace());
                    return -1;
                }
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
     * Deletes by the three key values and returns the number of rows removed. That is 0 when no
     * row matched and -1 on SQLException.
     */
    @Override
    public int remove(Ingresosoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdcuentaingreso());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the key fields of o are used. The result is a new instance built from the first
     * matching row, or null when nothing matches or an error occurs; the argument object itself is
     * left unchanged.
     */
    @Override
    public Ingresosoficinas find(Ingresosoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdcuentaingreso());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read even if several match.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * jb.toString() supplies the SELECT with its joins, and each row becomes one ModelMap. A null
     * jb gives an empty list without touching the database. Any Exception, including the
     * RuntimeException and reflection exceptions from getMapFromRS, is logged and turned into a
     * null result.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is inserted only when there are bound values. Otherwise the criteria text
                // is appended directly, so any keyword it needs must be part of that text.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so they must match the order of
                    // the placeholders in getPreparedCriteria.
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
                // Each row starts a fresh iterator over the join list with actual null, so this
                // DAO takes the first join's alias for its own columns. It then passes the rest of
                // the chain to the next DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Applies the same criteria rules as the join variant, but to FIND_BY_BASE. A null cb selects
     * every row, and an SQLException yields null rather than an empty list.
     */
    @Override
    public List<Ingresosoficinas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ingresosoficinas o = null;
        List<Ingresosoficinas> list = new ArrayList<Ingresosoficinas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
            LoggerUtils.printLog(this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());

            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passes null criteria, so FIND_BY_BASE runs with no filter.
     */
    @Override
    public List<Ingresosoficinas> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column holds the count, and criteria are appended to it
     * as in findBy. The result is 0 when no row comes back and -1 on SQLException.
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
            LoggerUtils.printLog(this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table that match cb by using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria count every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * The time comes from the database server rather than from the JVM clock. The Timestamp is
     * returned as a java.util.Date, and lastQuery is left untouched, so the log receives the
     * literal query instead.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),
                    Level.SEVERE,
                    ex,
                    "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene objeto java del resultset de la consulta sin necesidad de conocer
     * que campos se afectan
     *
     * @param rs ResultSet de la consulta de la consulta
     * @return Clase generica con la clase asignada
     * @throws SQLException En caso de error revisar en la clase principal
     */
    @Override
    public Ingresosoficinas getEntityFromRS(ResultSet rs) throws SQLException {
        // Columns are read by name from the row the caller has already moved to with next().
        // Following JDBC, a SQL NULL in idcuentaingreso, importe or idpersonal becomes 0.
        Ingresosoficinas o = null;
        if (rs != null) {
            o = new Ingresosoficinas();
            o.setIdoficina(rs.getString("idoficina"));
            o.setFecha(rs.getDate("fecha"));
            o.setIdcuentaingreso(rs.getInt("idcuentaingreso"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Valor consultado referentes a dos tablas con los campos obtenidos y la
     * clase principal
     *
     * @param rs ResultSet de la consulta
     * @param index Numero de campos para identificar a la tabla
     * @param join Clase join intermedia
     * @param actual Join actual de la consulta
     * @return Clase genrerica manipulando clase ModelMap con la llave nombre de
     * clase asignada
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,
            int index,
            Iterator<Join> join,
            Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Each DAO in a join chain reads its own columns, labelled alias.column, and consumes one
        // Join from the shared iterator. The alias comes from actual when this DAO was called by
        // another DAO, otherwise from the first Join. For example, with joins [a, b], this reads
        // a.idoficina and the other a.* columns, then calls b's DAO, which creates the map and
        // returns it, and this adds its object under "a". Either argument being null yields null,
        // which findBy skips.
        ModelMap mc = null;
        Ingresosoficinas o = null;
        if (rs != null) {
            if (join != null) {
                String alias = null;
                if (actual != null) {
                    alias = actual.getAlias();
                } else {
                    if (join.hasNext()) {
                        Join j;
                        j = join.next();
                        alias = j.getAlias();
                    }
                }
                o = new Ingresosoficinas();
                o.setIdoficina(rs.getString(alias + ".idoficina"));
                // index grows by five, one per column, and is passed to the next DAO, although the
                // columns here are read by label, not by position.
                index++;
                o.setFecha(rs.getDate(alias + ".fecha"));
                index++;
                o.setIdcuentaingreso(rs.getInt(alias + ".idcuentaingreso"));
                index++;
                o.setImporte(rs.getDouble(alias + ".importe"));
                index++;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                index++;
                if (join.hasNext()) {
                    Join j = join.next();
                    // This exception is not an SQLException, so in findBy it is caught by the
                    // general handler and the whole result becomes null.
                    if (j.getDao() == null) {
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    // The next DAO is created by the Guice injector from the class stored in the
                    // Join and receives the same iterator and current row.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Only the last DAO in the chain creates the map; the others receive it from
                    // the recursive call.
                    mc = new ModelMap(new HashMap<String, Object>());
                }
                // The model is added after the recursive call returns, so the entries go in from
                // the last join back to the first.
                mc.addModel(alias, o);
            }
        }
        return mc;
    }

    /**
     * Obtiene query de actualizar con respecto a cambios entre clases
     *
     * @param before Clase anterior
     * @param after Clase actualizada
     * @return String con las modificaciones
     * @throws SQLException En caso de un error revisar
     */
    private String getShortUpdate(Ingresosoficinas before, Ingresosoficinas after) throws SQLException {
        // Builds text for lastQuery only and never executes it. Each field where after differs
        // from before adds "column = ?, " and after's value, and the WHERE uses after's key
        // values. For example, importe 100.0 changed to 150.0 with everything else equal gives
        // "UPDATE contabilidad.ingresosoficinas SET importe = ? WHERE idoficina = ? AND fecha = ?
        // AND idcuentaingreso = ?" rendered with 150.0 and the key.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE contabilidad.ingresosoficinas SET ";

        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        // A null fecha on either side is handled without calling equals on null. If before is
        // non-null, equals decides. If before is null, the else branch adds fecha only when after
        // is non-null, and two nulls add nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else {
            if (before.getFecha() != after.getFecha()) {
                if (before.getFecha() == null || after.getFecha() == null) {
                    temp += "fecha = ?, ";
                    lista.add(after.getFecha());
                }
            }
        }

        if (before.getIdcuentaingreso() != after.getIdcuentaingreso()) {
            temp += "idcuentaingreso = ?, ";
            lista.add(after.getIdcuentaingreso());
        }

        // Doubles are compared exactly, so any difference such as 100.0 against 100.01 is listed.
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The text is unchanged from its start only when no field differed; in that case the empty
        // string is returned.
        if (!temp.equals("UPDATE contabilidad.ingresosoficinas SET ")) {
            // Removes the trailing ", " left by the last assignment before the WHERE is appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ? AND fecha = ? AND idcuentaingreso = ?";
            lista.add(after.getIdoficina());
            lista.add(after.getFecha());
            lista.add(after.getIdcuentaingreso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
