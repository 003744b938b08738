/*
 * JDBC data access for the talones.pagotarjeta_log_detallado table: insert, update, delete, lookup
 * by key, criteria searches, counts, and mapping rows into models, including rows from multi-table
 * joins. Each public method opens its own connection from persistencia for the injected server
 * name, runs a prepared statement, and closes the result set, statement and connection in finally.
 * The lastQuery field is shared state: most methods reset it to "" and then fill it with the SQL
 * after parameter substitution, and getLastQuery exposes it. SQL errors are logged with that text
 * and turned into -1 or null instead of being thrown. The IGNORE flag changes only how create
 * inserts, and edit runs find before it updates.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Pagotarjeta_log_detallado;

import com.syveto.criteriaapi.core.CriteriaBuilder;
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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Holds mutable per-instance state (lastQuery, IGNORE) with no synchronization, so concurrent
 * calls on one instance overwrite each other's lastQuery.
 */
public class Pagotarjeta_log_detalladoDao implements GenericDao<Pagotarjeta_log_detallado> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Written by each query method, not by getCurrentDate; it stays "" if a call fails before its
     * parameters are bound.
     */
    protected String lastQuery = "";
    /**
     * Read only by create: true selects INSERT_IGNORE, false selects INSERT.
     */
    protected boolean IGNORE = false;

    /**
     * The server name bound under "Server13" is passed to persistencia.connect on every call, so
     * every method of the instance talks to that one server.
     */
    @Inject
    public Pagotarjeta_log_detalladoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.pagotarjeta_log_detallado";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.pagotarjeta_log_detallado";
    private static final String FIND_BY_ID = "SELECT * FROM talones.pagotarjeta_log_detallado WHERE id_log_detallado = ? ";
    /**
     * No column list is given, so the leading null fills the first table column and the eight
     * placeholders must follow the table's remaining column order exactly.
     */
    private static final String INSERT = "INSERT INTO talones.pagotarjeta_log_detallado VALUES (null,?,?,?,?,?,?,?,?)";
    /**
     * Same shape as INSERT; with MySQL's IGNORE modifier, rows that would raise errors such as
     * duplicate keys are skipped instead of failing.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.pagotarjeta_log_detallado VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.pagotarjeta_log_detallado WHERE id_log_detallado = ? ";
    /**
     * The key placeholder comes last, so edit must bind the eight data columns first and the id
     * ninth.
     */
    private static final String UPDATE = "UPDATE talones.pagotarjeta_log_detallado SET supuesto_idpagotarjeta = ?, mensaje = ?, monto = ?, comision = ?, fecha_suceso = ?, hora_suceso = ?, usuario_inserta = ?, version_inserta = ? WHERE id_log_detallado = ?";

    /**
     * Crea un registro de este objeto en la base de datos.
     *
     * @param o Objeto que se va a persistir
     * @return Regresa el id del objeto generado por la base.
     */
    @Override
    public long create(Pagotarjeta_log_detallado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened before the try, so a failure inside connect escapes this method
        // without being logged here.
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                // RETURN_GENERATED_KEYS is required, otherwise getGeneratedKeys below would return
                // no key.
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1; the order of the calls below must match the
            // placeholder order in INSERT.
            int i = 1;
            pp.setLong(i++, o.getSupuesto_idpagotarjeta());
            pp.setString(i++, o.getMensaje());
            pp.setDouble(i++, o.getMonto());
            pp.setDouble(i++, o.getComision());
            // Converts the java.util.Date to java.sql.Date with the same milliseconds; a null date
            // is bound as null rather than dereferenced.
            pp.setDate(i++, o.getFecha_suceso() != null ? new java.sql.Date(o.getFecha_suceso().getTime()) : null);
            pp.setTime(i++, o.getHora_suceso() != null ? new java.sql.Time(o.getHora_suceso().getTime()) : null);
            pp.setString(i++, o.getUsuario_inserta());
            pp.setString(i++, o.getVersion_inserta());
            // The query text is rendered before execution so the catch block can log the statement
            // that failed.
            if (isIGNORE()) {
                lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected row count and is replaced by the generated id when the
            // driver returns one; with no key row the count is returned, e.g. 1 for one inserted
            // row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 signals an SQL failure; callers must check for it, because no exception reaches
            // them.
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Persiste en la base de datos la información de la instancia.
     *
     * @param obj Objeto a persistir en la base de datos.
     * @return Número de filas afectadas en la base de datos.
     */
    @Override
    public int edit(Pagotarjeta_log_detallado obj) {
        lastQuery = "";
        // Reloads the stored row by id; find resets lastQuery itself, and if no row exists nothing
        // is updated and -1 is returned.
        Pagotarjeta_log_detallado original = find(obj);
        if (original != null) {
            Pagotarjeta_log_detallado o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getSupuesto_idpagotarjeta());
                pp.setString(i++, o.getMensaje());
                pp.setDouble(i++, o.getMonto());
                pp.setDouble(i++, o.getComision());
                pp.setDate(i++, o.getFecha_suceso() != null ? new java.sql.Date(o.getFecha_suceso().getTime()) : null);
                pp.setTime(i++, o.getHora_suceso() != null ? new java.sql.Time(o.getHora_suceso().getTime()) : null);
                pp.setString(i++, o.getUsuario_inserta());
                pp.setString(i++, o.getVersion_inserta());
                // The id is bound last to fill the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getId_log_detallado());
                lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Number of rows the UPDATE matched.
                int key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by a statement listing only the
                // columns that differ from the stored row, or by "" when none differ.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                com.syveto.datautilsapi.db.DBUtils.close(rs);
                com.syveto.datautilsapi.db.DBUtils.close(ps);
                com.syveto.datautilsapi.db.DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Elimina de la base de datos el objeto pasado como parámetro.
     *
     * @param o Objeto que se pretende eliminar
     * @return Número de filas afectadas por el query
     */
    @Override
    public int remove(Pagotarjeta_log_detallado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id is read from the argument; the other fields play no part in the delete.
            pp.setInt(i++, o.getId_log_detallado());
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Rows deleted: 0 when no row had that id, not an error.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Regresa la instancia del objeto de acuerdo a la llave que contiene.
     *
     * @param o Objeto con la llave que se ocupa para encontrar el registro en
     * la base de datos
     * @return Objeto encontrado.
     */
    @Override
    public Pagotarjeta_log_detallado find(Pagotarjeta_log_detallado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used as the lookup key.
            pp.setInt(i++, o.getId_log_detallado());
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // The result is a new instance built from the row, not the argument passed in.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT produced by the JoinBuilder, optionally filtered by the criteria, and turns
     * each row into a ModelMap holding one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is no query to run, so an empty list is returned and lastQuery
        // keeps its previous value.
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
                // WHERE is inserted only when there are bound values; otherwise the criteria text
                // is appended directly after the join SQL.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must match the order of ? marks in
                    // the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list with no current join, so the
                // first join supplies the alias for this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Busca en la base datos los registros que cumplan con el query pasado como
     * parámetro.
     *
     * @param cb Critería de búsqueda para la base de datos existe en este
     * objetos dos formras de construir el objeto un
     * ejemplo: CriteriaBuilder cb = new CriteriaBuilder();
     * cb.add(Restrictions.equals("id",0)); Otra implementación que se hace con
     * un constructor.
     *
     * CriteriaBuilder cb = new CriteriaBuilder(Restrictions.equals("id",0));
     * @return Regresa una lista con objetos que cumple el criterio de búsqueda.
     */
    @Override
    public List<Pagotarjeta_log_detallado> findBy(CriteriaBuilder cb) {
        // Filters the whole table with the criteria; for example, if getPreparedCriteria returned
        // "monto > ?" with values [100.0], the statement becomes SELECT * FROM
        // talones.pagotarjeta_log_detallado WHERE monto > ? with 100.0 bound.
        lastQuery = "";
        Pagotarjeta_log_detallado o = null;
        List<Pagotarjeta_log_detallado> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null criteria selects every row; findAll relies on this.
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
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Rows are read by plain column name, which matches SELECT * without table
                // aliases.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null on SQL error, whereas no matches gives an empty list.
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    @Override
    public List<Pagotarjeta_log_detallado> findAll() {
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
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first column of the first row is read; with no row the count stays 0.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks an SQL failure, which a real count can never be.
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, using GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts the whole table, since null criteria add no filter.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database server for its clock, so the result follows the server's time and
            // time zone, not the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o = null;
            if (rs.next()) {
                // java.sql.Timestamp extends java.util.Date, so it is returned without conversion.
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            // The fixed SQL text is logged here; lastQuery is never touched by this method.
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Toma información de un result set para crear una instancia del modelo.
     *
     * @param rs Información devuelta por la bases de datos
     * @return Regresa un objeto cargado de información.
     * @throws SQLException
     */
    @Override
    public Pagotarjeta_log_detallado getEntityFromRS(ResultSet rs) throws SQLException {
        Pagotarjeta_log_detallado o = null;
        // A null result set gives null instead of an empty model.
        if (rs != null) {
            o = new Pagotarjeta_log_detallado();
            // Numeric getters return 0 for SQL NULL, so a NULL id, amount or fee shows up as 0 in
            // the model.
            o.setId_log_detallado(rs.getInt("id_log_detallado"));
            o.setSupuesto_idpagotarjeta(rs.getLong("supuesto_idpagotarjeta"));
            o.setMensaje(rs.getString("mensaje"));
            o.setMonto(rs.getDouble("monto"));
            o.setComision(rs.getDouble("comision"));
            o.setFecha_suceso(rs.getDate("fecha_suceso"));
            o.setHora_suceso(rs.getTime("hora_suceso"));
            o.setUsuario_inserta(rs.getString("usuario_inserta"));
            o.setVersion_inserta(rs.getString("version_inserta"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from alias-qualified columns and passes the shared iterator on to
     * the DAO of the next join, so a chain of joins is mapped recursively.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Pagotarjeta_log_detallado o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain already took this join from the
            // iterator; otherwise this call takes the first join.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Pagotarjeta_log_detallado();
            // Columns are read by label alias.column, so the join SQL must expose them under those
            // qualified labels.
            o.setId_log_detallado(rs.getInt(alias + ".id_log_detallado"));
            // index is not used for reading; it only advances once per column, so starting from 1
            // it is 10 after the nine columns, and that value goes to the next DAO.
            index++;
            o.setSupuesto_idpagotarjeta(rs.getLong(alias + ".supuesto_idpagotarjeta"));
            index++;
            o.setMensaje(rs.getString(alias + ".mensaje"));
            index++;
            o.setMonto(rs.getDouble(alias + ".monto"));
            index++;
            o.setComision(rs.getDouble(alias + ".comision"));
            index++;
            o.setFecha_suceso(rs.getDate(alias + ".fecha_suceso"));
            index++;
            o.setHora_suceso(rs.getTime(alias + ".hora_suceso"));
            index++;
            o.setUsuario_inserta(rs.getString(alias + ".usuario_inserta"));
            index++;
            o.setVersion_inserta(rs.getString(alias + ".version_inserta"));
            index++;
            // Each level consumes one join from the same iterator, and the last level creates the
            // empty ModelMap that every earlier level fills on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next join's DAO is created through the injector from the class stored in the
                // Join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Each model is stored under its join alias, so aliases must be distinct across the
            // join chain.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Produces text only for lastQuery; the statement it builds is never executed.
     */
    private String getShortUpdate(Pagotarjeta_log_detallado before, Pagotarjeta_log_detallado after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.pagotarjeta_log_detallado SET ";
        if (before.getId_log_detallado() != after.getId_log_detallado()) {
            temp += "id_log_detallado = ?, ";
            lista.add(after.getId_log_detallado());
        }
        if (before.getSupuesto_idpagotarjeta() != after.getSupuesto_idpagotarjeta()) {
            temp += "supuesto_idpagotarjeta = ?, ";
            lista.add(after.getSupuesto_idpagotarjeta());
        }
        // Objects.equals treats two nulls as equal and a null and a value as different.
        if (!Objects.equals(before.getMensaje(), after.getMensaje())) {
            temp += "mensaje = ?, ";
            lista.add(after.getMensaje());
        }
        if (before.getMonto() != after.getMonto()) {
            temp += "monto = ?, ";
            lista.add(after.getMonto());
        }
        if (before.getComision() != after.getComision()) {
            temp += "comision = ?, ";
            lista.add(after.getComision());
        }
        // The first branch covers a non-null old date that differs, including a new null; the
        // else-if covers an old null with a new non-null date, while two nulls add nothing.
        if (before.getFecha_suceso() != null && !before.getFecha_suceso().equals(after.getFecha_suceso())) {
            temp += "fecha_suceso = ?, ";
            lista.add(after.getFecha_suceso());
        } else if (before.getFecha_suceso() != after.getFecha_suceso() && (before.getFecha_suceso() == null || after.getFecha_suceso() == null)) {
            temp += "fecha_suceso = ?, ";
            lista.add(after.getFecha_suceso());
        }
        if (before.getHora_suceso() != null && !before.getHora_suceso().equals(after.getHora_suceso())) {
            temp += "hora_suceso = ?, ";
            lista.add(after.getHora_suceso());
        } else if (before.getHora_suceso() != after.getHora_suceso() && (before.getHora_suceso() == null || after.getHora_suceso() == null)) {
            temp += "hora_suceso = ?, ";
            lista.add(after.getHora_suceso());
        }
        if (!Objects.equals(before.getUsuario_inserta(), after.getUsuario_inserta())) {
            temp += "usuario_inserta = ?, ";
            lista.add(after.getUsuario_inserta());
        }
        if (!Objects.equals(before.getVersion_inserta(), after.getVersion_inserta())) {
            temp += "version_inserta = ?, ";
            lista.add(after.getVersion_inserta());
        }
        // When any column was appended, the trailing ", " is cut off and the WHERE is added; e.g.
        // if only mensaje changed, the result is UPDATE ... SET mensaje = ? WHERE id_log_detallado
        // = ? rendered with the new message and the id.
        if (!temp.equals("UPDATE talones.pagotarjeta_log_detallado SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_log_detallado = ?";
            lista.add(after.getId_log_detallado());
            return com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // "" means the stored row and the edited object had no differing columns.
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The flag persists on the instance, so it affects every later create call until it is set
     * back.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
