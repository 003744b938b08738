/*
 * Maps rows of the talones.reporte_indicadores table to Reporte_indicadores objects and back, for
 * the GenericDao contract. Each method that talks to the database opens its own connection through
 * persistencia.connect(server), binds parameters in a fixed positional order and closes the result
 * set, statement and connection in a finally block. SQL errors are logged with the rendered
 * statement and turned into sentinel results (-1 or null) instead of being thrown. The lastQuery
 * field is reset at the start of each operation and then holds the parameter-filled text of that
 * operation's statement, so getLastQuery reflects only the most recent call. getEntityFromRS reads
 * plain column names, while getMapFromRS reads alias-qualified names and chains to other DAOs to
 * build joined results.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reporte_indicadores;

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

public class Reporte_indicadoresDao implements GenericDao<Reporte_indicadores> {

    /**
     * Source of connections; every database method asks it for a fresh connection keyed by the
     * server name.
     */
    protected Persistencia persistencia;
    /**
     * Server key injected under the name "Server23" and passed to persistencia.connect on each
     * call.
     */
    protected String server;
    /**
     * Text of the last statement with its parameters filled in, for logging and for getLastQuery;
     * operations that write to the database clear it first.
     */
    protected String lastQuery = "";
    /**
     * Base count statement; getCount(cb) appends the criteria to it, so it must stay free of its
     * own WHERE clause.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.reporte_indicadores";
    /**
     * Base select; findBy(cb) appends " WHERE " plus criteria when the criteria has values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.reporte_indicadores";
    private static final String FIND_BY_ID = "SELECT * FROM talones.reporte_indicadores WHERE idreporte_indicadores = ? ";
    /**
     * No column list, so the 30 placeholders bind to the table's columns in their declared order;
     * create must set parameters in exactly that order.
     */
    private static final String INSERT = "INSERT INTO talones.reporte_indicadores VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.reporte_indicadores WHERE idreporte_indicadores = ? ";
    /**
     * The key parameter comes last, after all SET values, so edit binds idreporte_indicadores as
     * the final parameter.
     */
    private static final String UPDATE = "UPDATE talones.reporte_indicadores SET "
            + "idruta = ?, "
            + "serie = ?, "
            + "nombre = ?, "
            + "numerocircuito = ?, "
            + "nocircuito = ?, "
            + "minimo = ?, "
            + "maximo = ?, "
            + "dia = ?, "
            + "diasalida = ?, "
            + "diallegada = ?, "
            + "horasalida = ?, "
            + "fechasalreal = ?, "
            + "horasalreal = ?, "
            + "semsalida = ?, "
            + "horallegada = ?, "
            + "fechallegreal = ?, "
            + "horallegreal = ?, "
            + "semllegada = ?, "
            + "idcatalogo_viajes = ?, "
            + "idoficinaorigen = ?, "
            + "idviaje = ?, "
            + "idoficinaviaje = ?, "
            + "idunidad = ?, "
            + "noeconomico = ?, "
            + "evento = ?, "
            + "fechamod = ?, "
            + "horamod = ? WHERE idreporte_indicadores = ?";

    /**
     * Guice supplies both the persistence helper and the server key; nothing else is initialised
     * here.
     */
    @Inject
    public Reporte_indicadoresDao(Persistencia persistencia,
            @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the statement text recorded by the most recent operation, or an empty string if that
     * operation cleared it and failed before rendering.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row built from every field of o, including the key; returns the affected-row
     * count from executeUpdate, or -1 on SQLException.
     */
    @Override
    public long create(Reporte_indicadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained outside the try, so it is open before any statement work and
        // is still closed in finally.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions are 1-based in JDBC; the post-increment walks them in table
            // column order.
            int i = 1;
            pp.setInt(i++, o.getIdreporte_indicadores());
            pp.setInt(i++, o.getIdruta());
            pp.setString(i++,o.getSerie());
            pp.setString(i++,o.getNombre());
            pp.setInt(i++, o.getNumerocircuito());
            pp.setString(i++,o.getNocircuito());
            pp.setInt(i++, o.getMinimo());
            pp.setInt(i++, o.getMaximo());
            pp.setInt(i++, o.getDia());
            pp.setInt(i++, o.getDiasalida());
            pp.setInt(i++, o.getDiallegada());
            // Date and time fields are converted from their getTime() millisecond value into
            // java.sql.Date or java.sql.Time; a null field is passed on as null.
            pp.setDate(i++, (o.getFechasalestipulada() != null) ? (new java.sql.Date((o.getFechasalestipulada()).getTime())) : null);
            pp.setTime(i++, (o.getHorasalida() != null) ? (new java.sql.Time(o.getHorasalida().getTime())) : null);
            pp.setDate(i++, (o.getFechasalreal() != null) ? (new java.sql.Date((o.getFechasalreal()).getTime())) : null);
            pp.setTime(i++, (o.getHorasalreal() != null) ? (new java.sql.Time(o.getHorasalreal().getTime())) : null);
            pp.setInt(i++, o.getSemsalida());
            pp.setDate(i++, (o.getFechallegestipulada() != null) ? (new java.sql.Date((o.getFechallegestipulada()).getTime())) : null);
            pp.setTime(i++, (o.getHorallegada() != null) ? (new java.sql.Time(o.getHorallegada().getTime())) : null);
            pp.setDate(i++, (o.getFechallegreal() != null) ? (new java.sql.Date((o.getFechallegreal()).getTime())) : null);
            pp.setTime(i++, (o.getHorallegreal() != null) ? (new java.sql.Time(o.getHorallegreal().getTime())) : null);
            pp.setInt(i++, o.getSemllegada());
            pp.setInt(i++, o.getIdcatalogo_viajes());
            pp.setString(i++, o.getIdoficinaorigen());
            pp.setInt(i++, o.getIdviaje());
            pp.setInt(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getNoeconomico());
            pp.setInt(i++, o.getEvento());
            pp.setDate(i++, (o.getFechamod() != null) ? (new java.sql.Date((o.getFechamod()).getTime())) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? (new java.sql.Time(o.getHoramod().getTime())) : null);
            // Rendered before execution so the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key, so a
            // successful insert yields 1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // The exception is logged, not rethrown; control falls through to the -1 return after
            // the finally block closes resources.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Updates the row whose key matches obj, but only after find confirms it exists; returns the
     * affected-row count, or -1 when the row is missing or an SQLException occurs.
     */
    @Override
    public int edit(Reporte_indicadores obj) {
        lastQuery = "";
        // The stored row is loaded first so that getShortUpdate can compare it with obj after a
        // successful update; a missing row returns -1 without opening a second connection.
        Reporte_indicadores original = find(obj);
        if (original != null) {
            Reporte_indicadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Parameters follow the order of the columns named in UPDATE, ending with the key
                // for the WHERE clause.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdruta());
                pp.setString(i++,o.getSerie());
                pp.setString(i++,o.getNombre());
                pp.setInt(i++, o.getNumerocircuito());
                pp.setString(i++,o.getNocircuito());
                pp.setInt(i++, o.getMinimo());
                pp.setInt(i++, o.getMaximo());
                pp.setInt(i++, o.getDia());
                pp.setInt(i++, o.getDiasalida());
                pp.setInt(i++, o.getDiallegada());
                pp.setTime(i++, (o.getHorasalida() != null) ? (new java.sql.Time(o.getHorasalida().getTime())) : null);
                pp.setDate(i++, (o.getFechasalreal() != null) ? (new java.sql.Date((o.getFechasalreal()).getTime())) : null);
                pp.setTime(i++, (o.getHorasalreal() != null) ? (new java.sql.Time(o.getHorasalreal().getTime())) : null);
                pp.setInt(i++, o.getSemsalida());
                pp.setTime(i++, (o.getHorallegada() != null) ? (new java.sql.Time(o.getHorallegada().getTime())) : null);
                pp.setDate(i++, (o.getFechallegreal() != null) ? (new java.sql.Date((o.getFechallegreal()).getTime())) : null);
                pp.setTime(i++, (o.getHorallegreal() != null) ? (new java.sql.Time(o.getHorallegreal().getTime())) : null);
                pp.setInt(i++, o.getSemllegada());
                pp.setInt(i++, o.getIdcatalogo_viajes());
                pp.setString(i++, o.getIdoficinaorigen());
                pp.setInt(i++, o.getIdviaje());
                pp.setInt(i++, o.getIdoficinaviaje());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getNoeconomico());
                pp.setInt(i++, o.getEvento());
                pp.setDate(i++, (o.getFechamod() != null) ? (new java.sql.Date((o.getFechamod()).getTime())) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? (new java.sql.Time(o.getHoramod().getTime())) : null);
                // The key is bound last because the WHERE placeholder is the final one in UPDATE.
                pp.setInt(i++, o.getIdreporte_indicadores());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a non-negative count, lastQuery is replaced by an UPDATE naming only the
                // columns that differ between the stored row and obj; it is an empty string when
                // none differ.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null or when the catch block logged an SQLException.
        return -1;
    }

    /**
     * Deletes by the key of o only; other fields are ignored. Returns the affected-row count (0
     * when nothing matched), or -1 on SQLException.
     */
    @Override
    public int remove(Reporte_indicadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdreporte_indicadores());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up the row whose key equals o's key and returns a new object built from it; the
     * argument itself is not modified. Returns null both when no row matches and on SQLException.
     */
    @Override
    public Reporte_indicadores find(Reporte_indicadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdreporte_indicadores());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is used; the key is expected to identify at most one row.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the join statement produced by jb, optionally filtered by cb, and returns one ModelMap
     * per row holding a model for each joined alias. A null jb yields an empty list without
     * touching the database; any exception yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Checked before connecting, so a missing join definition costs no connection.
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
            // Three statement forms: no criteria runs the join text alone; criteria with values
            // adds " WHERE " before the prepared criteria; criteria without values appends the
            // criteria text directly with no WHERE inserted.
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
                    // Values bind in list order starting at parameter 1, so their order must match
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
                // A fresh iterator is taken for each row because getMapFromRS consumes it while
                // walking the joined DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same three-way statement building as the join variant, but over FIND_BY_BASE and mapping
     * each row with getEntityFromRS. Example: criteria "idruta = ?" with values [7] runs the base
     * select with " WHERE idruta = ?" and binds 7 at position 1. Returns null on SQLException.
     */
    @Override
    public List<Reporte_indicadores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Reporte_indicadores o = null;
        List<Reporte_indicadores> list = new ArrayList<>();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null criteria selects the base statement with no filter, so this returns every row.
     */
    @Override
    public List<Reporte_indicadores> findAll() {
        return findBy(null);
    }

    /**
     * Runs query, optionally filtered by cb, and returns the integer in the first column of the
     * first row. Returns 0 if the statement yields no row and -1 on SQLException. Example:
     * getCount() passes null criteria and GET_COUNT, counting the whole table.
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
            // A COUNT(*) query always yields one row; the guard keeps rows at 0 for any query that
            // yields none.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Only reached after a logged SQLException, since the try block returns on success.
        return -1;
    }

    /**
     * Fixes the base statement to the table's count query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Chains through getCount(null) to getCount(null, GET_COUNT), giving the unfiltered row count.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database server for its current timestamp, so the result follows the server clock
     * rather than the JVM's. Returns null on failure or if no row comes back.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Builds an object from the row the cursor currently points at, reading columns by plain name;
     * the caller must already have called next(). Per JDBC, SQL NULL reads as 0 for getInt and as
     * null for getString, getDate and getTime. Returns null only when rs is null.
     */
    @Override
    public Reporte_indicadores getEntityFromRS(ResultSet rs) throws SQLException {
        Reporte_indicadores o = null;
        if (rs != null) {
            o = new Reporte_indicadores();
       
            o.setIdreporte_indicadores(rs.getInt("idreporte_indicadores"));
            o.setIdruta(rs.getInt("idruta"));
            o.setSerie(rs.getString("serie"));
            o.setNombre(rs.getString("nombre"));
            o.setNumerocircuito(rs.getInt("numerocircuito"));
            o.setNocircuito(rs.getString("nocircuito"));
            o.setMinimo(rs.getInt("minimo"));
            o.setMaximo(rs.getInt("maximo"));
            o.setDia(rs.getInt("dia"));
            o.setDiasalida(rs.getInt("diasalida"));
            o.setDiallegada(rs.getInt("diallegada"));
            o.setFechasalestipulada(rs.getDate("fechasalestipulada"));
            o.setHorasalida(rs.getTime("horasalida"));
            o.setFechasalreal(rs.getDate("fechasalreal"));
            o.setHorasalreal(rs.getTime("horasalreal"));
            o.setSemsalida(rs.getInt("semsalida"));
            o.setFechallegestipulada(rs.getDate("fechallegestipulada"));
            o.setHorallegada(rs.getTime("horallegada"));
            o.setFechallegreal(rs.getDate("fechallegreal"));
            o.setHorallegreal(rs.getTime("horallegreal"));
            o.setSemllegada(rs.getInt("semllegada"));
            o.setIdcatalogo_viajes(rs.getInt("idcatalogo_viajes"));
            o.setIdoficinaorigen(rs.getString("idoficinaorigen"));
            o.setIdviaje(rs.getInt("idviaje"));
            o.setIdoficinaviaje(rs.getInt("idoficinaviaje"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setNoeconomico(rs.getInt("noeconomico"));
            o.setEvento(rs.getInt("evento"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from a joined row and chains to the next join's DAO, sharing one
     * iterator so each Join is consumed exactly once. The last DAO in the chain creates the
     * ModelMap, and each caller adds its own model as the recursion unwinds, so the map ends up
     * holding one model per alias. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Reporte_indicadores o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual is the Join already taken from the iterator for
            // this table; on the first call, the first Join is taken here instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Reporte_indicadores();
               
            // Columns are read by "alias.column", so the join statement must expose columns under
            // those qualified labels.
            o.setIdreporte_indicadores(rs.getInt(alias + "."+"idreporte_indicadores"));
            // The running index is only advanced and handed to the next DAO; columns here are read
            // by name, not by position.
            ++index;
            o.setIdruta(rs.getInt(alias + "." + "idruta"));
            ++index;
            o.setSerie(rs.getString(alias + "."+"serie"));
            ++index;
            o.setNombre(rs.getString(alias + "."+"nombre"));
            ++index;
            o.setNumerocircuito(rs.getInt(alias + "." + "numerocircuito"));
            ++index;
            o.setNocircuito(rs.getString(alias + "."+"nocircuito"));
            ++index;
            o.setMinimo(rs.getInt(alias + "."+"minimo"));
            ++index;
            o.setMaximo(rs.getInt(alias + "."+"maximo"));
            ++index;
            o.setDia(rs.getInt(alias + "."+"dia"));
            ++index;
            o.setDiasalida(rs.getInt(alias + "." + "diasalida"));
            ++index;
            o.setDiallegada(rs.getInt(alias + "." + "diallegada"));
            ++index;
            o.setFechasalestipulada(rs.getDate(alias + "." + "fechasalestipulada"));
            ++index;
            o.setHorasalida(rs.getTime(alias + "." + "horasalida"));
            ++index;
            o.setFechasalreal(rs.getDate(alias + "." + "fechasalreal"));
            ++index;
            o.setHorasalreal(rs.getTime(alias + "." + "horasalreal"));
            ++index;
            o.setSemsalida(rs.getInt(alias + "." + "semsalida"));
            ++index;
            o.setFechallegestipulada(rs.getDate(alias + "." + "fechallegestipulada"));
            ++index;
            o.setHorallegada(rs.getTime(alias + "." + "horallegada"));
            ++index;
            o.setFechallegreal(rs.getDate(alias + "." + "fechallegreal"));
            ++index;
            o.setHorallegreal(rs.getTime(alias + "." + "horallegreal"));
            ++index;
            o.setSemllegada(rs.getInt(alias + "." + "semllegada"));
            ++index;
            o.setIdcatalogo_viajes(rs.getInt(alias + "." + "idcatalogo_viajes"));
            ++index;
            o.setIdoficinaorigen(rs.getString(alias + "."+"idoficinaorigen"));
            ++index;
            o.setIdviaje(rs.getInt(alias + "." + "idviaje"));
            ++index;
            o.setIdoficinaviaje(rs.getInt(alias + "." + "idoficinaviaje"));
            ++index;
            o.setIdunidad(rs.getInt(alias + "." + "idunidad"));
            ++index;
            o.setNoeconomico(rs.getInt(alias + "." + "noeconomico"));
            ++index;
            o.setEvento(rs.getInt(alias + "." + "evento"));
            ++index;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            ++index;
            // The Join after this table's one names the DAO that maps the next alias; when none
            // remain, this call ends the chain.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO is obtained from the Guice injector by class, so each joined
                    // table's DAO must be bound there.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A Join without a DAO class aborts the whole mapping; findBy(cb, jb) catches
                    // this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The end of the chain starts a new empty map that the earlier DAOs fill as the
                // calls return.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call, so the models go into the map in reverse join order,
            // each under its alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Renders an UPDATE that names only the columns whose values differ between before and after,
     * for use as lastQuery after edit. Unlike UPDATE, it also compares the key and both stipulated
     * date fields. Example: if only idruta changes from 3 to 5, the result is the statement "...
     * SET idruta = ? WHERE idreporte_indicadores = ?" rendered with 5 and the key.
     */
    private String getShortUpdate(Reporte_indicadores before, Reporte_indicadores after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.reporte_indicadores SET ";
        // Number fields are compared with !=, while text fields use equals and treat before's
        // value as non-null.
        if (before.getIdreporte_indicadores() != after.getIdreporte_indicadores()) {
            temp += "idreporte_indicadores = ?, ";
            lista.add(after.getIdreporte_indicadores());
        }
        if (before.getIdruta() != after.getIdruta()) {
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        // String fields call equals on before's value, so before must carry a non-null value for
        // serie, nombre, nocircuito and idoficinaorigen.
        if (!before.getSerie().equals(after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getNumerocircuito()!=after.getNumerocircuito()){
            temp += "numerocircuito = ?, ";
            lista.add(after.getNumerocircuito());        
        }
        if (!before.getNocircuito().equals(after.getNocircuito())){
            temp += "nocircuito = ?, ";
            lista.add(after.getNocircuito());                
        }
        if (before.getMinimo()!=after.getMinimo()){
            temp += "minimo = ?, ";
            lista.add(after.getMinimo());            
        }
        if (before.getMaximo()!=after.getMaximo()){
            temp += "maximo = ?, ";
            lista.add(after.getMaximo());            
        }
        if (before.getDia()!=after.getDia()){
            temp += "dia = ?, ";
            lista.add(after.getDia());            
        }
        if (before.getDiasalida()!=after.getDiasalida()){
            temp += "diasalida = ?, ";
            lista.add(after.getDiasalida());            
        }
        if (before.getDiallegada()!=after.getDiallegada()){
            temp += "diallegada = ?, ";
            lista.add(after.getDiallegada());            
        }
        // Nullable dates and times need two tests. The first catches a non-null before that
        // differs from after, including when after is null. The else-if catches a null before with
        // a non-null after. When both are null, the references are equal and the field is skipped.
        if (before.getFechasalestipulada() != null && !before.getFechasalestipulada().equals(after.getFechasalestipulada())) {
            temp += "fechasalestipulada = ?, ";
            lista.add(after.getFechasalestipulada());
        } else if (before.getFechasalestipulada() != after.getFechasalestipulada() && 
                (before.getFechasalestipulada() == null || after.getFechasalestipulada() == null)) {
            temp += "fechasalestipulada = ?, ";
            lista.add(after.getFechasalestipulada());
        }
        if (before.getHorasalida() != null && !before.getHorasalida().equals(after.getHorasalida())) {
            temp += "horasalida = ?, ";
            lista.add(after.getHorasalida());
        } else if (before.getHorasalida() != after.getHorasalida() && 
                (before.getHorasalida() == null || after.getHorasalida() == null)) {
            temp += "horasalida = ?, ";
            lista.add(after.getHorasalida());
        }
        if (before.getFechasalreal()!= null && !before.getFechasalreal().equals(after.getFechasalreal())) {
            temp += "fechasalreal = ?, ";
            lista.add(after.getFechasalreal());
        } else if (before.getFechasalreal() != after.getFechasalreal() && 
                (before.getFechasalreal() == null || after.getFechasalreal() == null)) {
            temp += "fechasalreal = ?, ";
            lista.add(after.getFechasalreal());
        }
        if (before.getHorasalreal() != null && !before.getHorasalreal().equals(after.getHorasalreal())) {
            temp += "horasalreal = ?, ";
            lista.add(after.getHorasalreal());
        } else if (before.getHorasalreal() != after.getHorasalreal() && 
                (before.getHorasalreal() == null || after.getHorasalreal() == null)) {
            temp += "horasalreal = ?, ";
            lista.add(after.getHorasalreal());
        }
        if (before.getSemsalida()!=after.getSemsalida()){
            temp += "semsalida = ?, ";
            lista.add(after.getSemsalida());            
        }
        if (before.getFechallegestipulada() != null && !before.getFechallegestipulada().equals(after.getFechallegestipulada())) {
            temp += "fechallegestipulada = ?, ";
            lista.add(after.getFechallegestipulada());
        } else if (before.getFechallegestipulada() != after.getFechallegestipulada() && 
                (before.getFechallegestipulada() == null || after.getFechallegestipulada() == null)) {
            temp += "fechallegestipulada = ?, ";
            lista.add(after.getFechallegestipulada());
        }
        if (before.getHorallegada() != null && !before.getHorallegada().equals(after.getHorallegada())) {
            temp += "horallegada = ?, ";
            lista.add(after.getHorallegada());
        } else if (before.getHorallegada() != after.getHorallegada() && 
                (before.getHorallegada() == null || after.getHorallegada() == null)) {
            temp += "horallegada = ?, ";
            lista.add(after.getHorallegada());
        }
        if (before.getFechallegreal()!= null && !before.getFechallegreal().equals(after.getFechallegreal())) {
            temp += "fechallegreal = ?, ";
            lista.add(after.getFechallegreal());
        } else if (before.getFechallegreal() != after.getFechallegreal() && 
                (before.getFechallegreal() == null || after.getFechallegreal() == null)) {
            temp += "fechallegreal = ?, ";
            lista.add(after.getFechallegreal());
        }
        if (before.getHorallegreal()!= null && !before.getHorallegreal().equals(after.getHorallegreal())) {
            temp += "horallegreal = ?, ";
            lista.add(after.getHorallegreal());
        } else if (before.getHorallegreal() != after.getHorallegreal() && 
                (before.getHorallegreal() == null || after.getHorallegreal() == null)) {
            temp += "horallegreal = ?, ";
            lista.add(after.getHorallegreal());
        }
        if (before.getSemllegada()!=after.getSemllegada()){
            temp += "semllegada = ?, ";
            lista.add(after.getSemllegada());            
        }
        if (before.getIdcatalogo_viajes() != after.getIdcatalogo_viajes()) {
            temp += "idcatalogo_viajes = ?, ";
            lista.add(after.getIdcatalogo_viajes());
        }
        if (!before.getIdoficinaorigen().equals(after.getIdoficinaorigen())) {
            temp += "idoficinaorigen = ?, ";
            lista.add(after.getIdoficinaorigen());
        }
        if (before.getIdviaje()!=after.getIdviaje()){
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());            
        }
        if (before.getIdoficinaviaje()!=after.getIdoficinaviaje()){
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());            
        }
        if (before.getIdunidad()!=after.getIdunidad()){
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());            
        }
        if (before.getNoeconomico()!=after.getNoeconomico()){
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());            
        }
        if (before.getEvento()!=after.getEvento()){
            temp += "evento = ?, ";
            lista.add(after.getEvento());            
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && 
                (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && 
                (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If the SET clause gained no column, the text still equals the bare prefix and no
        // statement is produced.
        if (!temp.equals("UPDATE talones.reporte_indicadores SET ")) {
            // Drops the trailing ", " left by the last added column before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idreporte_indicadores = ?";
            lista.add(after.getIdreporte_indicadores());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // Signals "no changes"; edit stores this empty string as lastQuery.
            return "";
        }
    }
}
