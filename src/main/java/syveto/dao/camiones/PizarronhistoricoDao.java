/*
 * Reads and writes rows of the camiones.pizarronhistorico table, identified by the four key
 * columns unidad, fecha, hora and tipounidad. Each database method gets a fresh connection from
 * Persistencia for the configured server, binds values through PreparedParams, stores a readable
 * copy of the statement in lastQuery, runs it, and closes the result set, statement and connection
 * in finally. SQL errors are logged with that query text and become -1 or null instead of
 * exceptions. edit first loads the current row through find and, on success, replaces lastQuery
 * with a statement listing only the changed columns. Joined queries map each row through
 * getMapFromRS, which reads this table's 19 columns by position and hands the remaining columns to
 * the next join's DAO.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Pizarronhistorico;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Clase Data Access Object(DAO) de la tabla pizarronhistorico, implementa todos
 * los metodos provistos por GenericDao<T>, Interfaz generica donde se define el
 * comportamiento de cualquier DAO.
 */
public class PizarronhistoricoDao implements GenericDao<Pizarronhistorico> {

    /**
     * Variable que almacena la conexion a la BD.
     */
    protected Persistencia persistencia;

    /**
     * Version del query ejecutado mas reciente.
     */
    protected String lastQuery = "";

    /**
     * Nombre del servidor a utilizar.
     */
    protected String server;
    /* Sentencias del catalogo */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.pizarronhistorico";
    /**
     * Base of findBy(cb); criteria text from a CriteriaBuilder is appended to it, and it also
     * backs findAll when no criteria are given.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.pizarronhistorico";
    /**
     * The four placeholders are bound in the order unidad, fecha, hora, tipounidad, the same order
     * used by DELETE, UPDATE's WHERE clause and getShortUpdate.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.pizarronhistorico WHERE unidad = ? AND fecha = ? AND hora = ? AND tipounidad = ? ";
    /**
     * The insert has no column list, so the 19 values bound in create must follow the table's own
     * column order; getMapFromRS reads columns by position in that same order.
     */
    private static final String INSERT = "INSERT INTO camiones.pizarronhistorico VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.pizarronhistorico WHERE unidad = ? AND fecha = ? AND hora = ? AND tipounidad = ? ";
    /**
     * Sets the 15 non-key columns and matches on the four key columns, so edit cannot change a
     * row's key; SET values take positions 1 to 15 and keys take 16 to 19.
     */
    private static final String UPDATE = "UPDATE camiones.pizarronhistorico SET idremolque = ?, idremolquen = ?, idstatus = ?, idoficina = ?, destino = ?, ciudadorigen = ?, idruta = ?, idcliente = ?, idproducto = ?, idoperador = ?, cita = ?, idpersonal = ?, observaciones = ?, horaalta = ?, idoficinacliente = ? WHERE unidad = ? AND fecha = ? AND hora = ? AND tipounidad = ?";

    /**
     * Constructor de la clase, recibe el objeto de conexion.
     *
     * @param persistencia Objeto de conexion.
     * @param server Nombre del servidor.
     */
    @Inject
    public PizarronhistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        // The server name is passed to persistencia.connect on every call, so each operation opens
        // its own connection instead of holding one.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Version del query ejecutado mas reciente.
     *
     * @return Query ejecutado mas reciente.
     */
    public String getLastQuery() {
        // Each database method except getCurrentDate clears this to an empty string when it starts
        // and fills it before executing, so after a failure it still holds the text that was about
        // to run.
        return lastQuery;
    }

    /**
     * Inserts one row and returns the row count from executeUpdate widened to long, usually 1,
     * rather than a generated key; returns -1 when an SQLException is caught.
     */
    @Override
    public long create(Pizarronhistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // connect is called before the try block, so anything it throws reaches the caller instead
        // of being turned into -1.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions start at 1 and i++ advances after each bind, so reordering these
            // lines moves values into the wrong columns of the positional INSERT.
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            // java.util.Date values are converted to the JDBC types through their millisecond
            // value; a null field is passed on as null rather than converted.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdremolque());
            pp.setInt(i++, o.getIdremolquen());
            pp.setInt(i++, o.getIdstatus());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getDestino());
            pp.setInt(i++, o.getCiudadorigen());
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getIdproducto());
            pp.setInt(i++, o.getIdoperador());
            pp.setTimestamp(i++, o.getCita() != null ? new Timestamp(o.getCita().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            // tipounidad sits at position 16 in the table's column order even though it is part of
            // the key, which is why it is bound here and not beside the other key fields.
            pp.setInt(i++, o.getTipounidad());
            pp.setString(i++, o.getObservaciones());
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setString(i++, o.getIdoficinacliente());
            // The readable query is built before execution so that the log written in the catch
            // block shows the statement that failed.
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

    /**
     * Returns -1 without touching the table when find finds no row for the object's four key
     * values or fails; otherwise returns the updated row count. Since find also resets and refills
     * lastQuery, this method overwrites it again afterwards.
     */
    @Override
    public int edit(Pizarronhistorico obj) {
        lastQuery = "";
        // Intenta recuperar el objeto antes de la actualizacion
        Pizarronhistorico original = find(obj);
        // original keeps the stored values so getShortUpdate can compare them with the new object
        // after the update has run.
        if (original != null) {
            Pizarronhistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding follows UPDATE: the 15 SET columns first, then the key values of obj at
                // positions 16 to 19 to select the row.
                pp.setInt(i++, o.getIdremolque());
                pp.setInt(i++, o.getIdremolquen());
                pp.setInt(i++, o.getIdstatus());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getDestino());
                pp.setInt(i++, o.getCiudadorigen());
                pp.setInt(i++, o.getIdruta());
                pp.setInt(i++, o.getIdcliente());
                pp.setInt(i++, o.getIdproducto());
                pp.setInt(i++, o.getIdoperador());
                pp.setTimestamp(i++, o.getCita() != null ? new Timestamp(o.getCita().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getObservaciones());
                pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setString(i++, o.getIdoficinacliente());
                pp.setInt(i++, o.getUnidad());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getTipounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate returns a count of zero or more, so this branch runs
                // for each update that did not throw; if no column differs, getShortUpdate returns
                // an empty string and lastQuery ends empty.
                if (key >= 0) {
                    // Si no hubo error, llena la version final del query
                    lastQuery = getShortUpdate(original, o);
                }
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
        return -1;
    }

    /**
     * Deletes the row matching the four key fields of o and returns the number of rows removed, 0
     * when none match, or -1 when an SQLException is caught.
     */
    @Override
    public int remove(Pizarronhistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getTipounidad());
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

    /**
     * Only the key fields of the argument are used; the result is a new object built from the
     * first matching row, so the caller's object is not modified. Returns null both for no match
     * and for an SQLException.
     */
    @Override
    public Pizarronhistorico find(Pizarronhistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getTipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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

    /**
     * A null JoinBuilder returns an empty list immediately, without opening a connection or
     * resetting lastQuery; any exception, including instantiation errors and the RuntimeException
     * from getMapFromRS, results in null.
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
            // Three forms of SQL: with no builder only the join text runs; with a non-empty value
            // list the criteria follow " WHERE "; with a null or empty list the criteria text is
            // appended directly with no separator, so it must carry its own leading space.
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
                    // Values are bound with setObject in list order starting at position 1, so the
                    // list must match the order of placeholders in the prepared criteria.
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
                // Each row starts at column 1 with a fresh iterator over the join list, because
                // getMapFromRS consumes joins as it walks the columns; the first join supplies the
                // alias under which this table's model is stored.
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

    /**
     * Same statement building as the join version but over FIND_BY_BASE; each row is mapped by
     * column name through getEntityFromRS. Only SQLException is caught, and it yields null rather
     * than an empty list.
     */
    @Override
    public List<Pizarronhistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Pizarronhistorico o = null;
        List<Pizarronhistorico> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria runs FIND_BY_BASE with no WHERE clause, returning every row of the
     * table.
     */
    @Override
    public List<Pizarronhistorico> findAll() {
        return findBy(null);
    }

    /**
     * query is the caller's base counting statement, extended with criteria exactly as in findBy;
     * the first column of the first row is returned, 0 when no row comes back and -1 on
     * SQLException.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table that match the criteria, using GET_COUNT as the base statement.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * With null criteria GET_COUNT runs unchanged, counting every row.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value comes from the server's clock rather
     * than the JVM's; lastQuery is left untouched and the SQL text is logged directly on failure.
     */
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

    /**
     * Reads the current row by column name, so column order does not matter here; it returns null
     * only when rs is null. JDBC getInt yields 0 for SQL NULL, so a null integer column becomes 0,
     * while null dates, times and strings stay null.
     */
    @Override
    public Pizarronhistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Pizarronhistorico o = null;
        if (rs != null) {
            o = new Pizarronhistorico();
            o.setUnidad((rs.getInt("unidad")));
            o.setFecha((rs.getDate("fecha")));
            o.setHora((rs.getTime("hora")));
            o.setIdremolque((rs.getInt("idremolque")));
            o.setIdremolquen((rs.getInt("idremolquen")));
            o.setIdstatus((rs.getInt("idstatus")));
            o.setIdoficina((rs.getString("idoficina")));
            o.setDestino((rs.getInt("destino")));
            o.setCiudadorigen((rs.getInt("ciudadorigen")));
            o.setIdruta((rs.getInt("idruta")));
            o.setIdcliente((rs.getInt("idcliente")));
            o.setIdproducto((rs.getInt("idproducto")));
            o.setIdoperador((rs.getInt("idoperador")));
            o.setCita((rs.getTimestamp("cita")));
            o.setIdpersonal((rs.getInt("idpersonal")));
            o.setTipounidad((rs.getInt("tipounidad")));
            o.setObservaciones((rs.getString("observaciones")));
            o.setHoraalta((rs.getTime("horaalta")));
            o.setIdoficinacliente((rs.getString("idoficinacliente")));
            return o;
        }
        return null;
    }

    /**
     * Builds one row of a joined query. The alias comes from actual when another DAO in the chain
     * calls this method, or from the next join on the first call. This table's 19 columns are read
     * by position starting at index; if another join remains, its DAO is taken from the injector
     * and continues at the advanced index with the same iterator. The last DAO in the chain
     * creates the ModelMap, and each DAO adds its own model as the calls return. Example: with two
     * joins and index 1, this table reads columns 1 to 19 and the next DAO starts at 20.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Pizarronhistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Pizarronhistorico();
            o.setUnidad((rs.getInt(index++)));
            o.setFecha((rs.getDate(index++)));
            o.setHora((rs.getTime(index++)));
            o.setIdremolque((rs.getInt(index++)));
            o.setIdremolquen((rs.getInt(index++)));
            o.setIdstatus((rs.getInt(index++)));
            o.setIdoficina((rs.getString(index++)));
            o.setDestino((rs.getInt(index++)));
            o.setCiudadorigen((rs.getInt(index++)));
            o.setIdruta((rs.getInt(index++)));
            o.setIdcliente((rs.getInt(index++)));
            o.setIdproducto((rs.getInt(index++)));
            o.setIdoperador((rs.getInt(index++)));
            o.setCita((rs.getTimestamp(index++)));
            o.setIdpersonal((rs.getInt(index++)));
            o.setTipounidad((rs.getInt(index++)));
            o.setObservaciones((rs.getString(index++)));
            o.setHoraalta((rs.getTime(index++)));
            o.setIdoficinacliente((rs.getString(index++)));
            // Every join after the first must name a DAO class; otherwise the row cannot be mapped
            // and a RuntimeException ends the whole query.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao d = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = d.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds readable UPDATE text naming only the columns whose values differ between before and
     * after. int fields are compared with !=, strings with Objects.equals, and dates and times
     * with equals plus explicit null handling. Returns an empty string when nothing differs.
     */
    private String getShortUpdate(Pizarronhistorico before, Pizarronhistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.pizarronhistorico SET ";
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        // The first branch covers a non-null old value that differs from the new one, including a
        // new null; the second covers a null old value with a non-null new one. When both are null
        // they are the same reference, so the column is skipped.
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
        if (before.getIdremolque() != after.getIdremolque()) {
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
        if (before.getIdremolquen() != after.getIdremolquen()) {
            temp += "idremolquen = ?, ";
            lista.add(after.getIdremolquen());
        }
        if (before.getIdstatus() != after.getIdstatus()) {
            temp += "idstatus = ?, ";
            lista.add(after.getIdstatus());
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getDestino() != after.getDestino()) {
            temp += "destino = ?, ";
            lista.add(after.getDestino());
        }
        if (before.getCiudadorigen() != after.getCiudadorigen()) {
            temp += "ciudadorigen = ?, ";
            lista.add(after.getCiudadorigen());
        }
        if (before.getIdruta() != after.getIdruta()) {
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (before.getIdproducto() != after.getIdproducto()) {
            temp += "idproducto = ?, ";
            lista.add(after.getIdproducto());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getCita() != null && !before.getCita().equals(after.getCita())) {
            temp += "cita = ?, ";
            lista.add(after.getCita());
        } else if (before.getCita() != after.getCita() && (before.getCita() == null || after.getCita() == null)) {
            temp += "cita = ?, ";
            lista.add(after.getCita());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getTipounidad() != after.getTipounidad()) {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if (!Objects.equals(before.getIdoficinacliente(), after.getIdoficinacliente())) {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        // Each added column ends with ", ", so two characters are cut from the end; for example
        // "SET idstatus = ?, " becomes "SET idstatus = ?" before the WHERE clause is appended.
        if (!temp.equals("UPDATE camiones.pizarronhistorico SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE unidad = ? AND fecha = ? AND hora = ? AND tipounidad = ?";
            // The key values come from after; when called from edit these are the same values find
            // used to load before, so the text names the row that was actually updated.
            lista.add(after.getUnidad());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            lista.add(after.getTipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
