/*
 * Reads and writes rows of the monitoreo.demorasseguimiento table over JDBC, mapping each row to a
 * Demorasseguimiento with 21 columns keyed by idavisounidad. Each method that reaches the database
 * opens its own connection from the injected Persistencia for the configured server, binds values
 * by position, and closes the statement, result set and connection in a finally block. Database
 * errors in the query and update methods are logged together with the rendered SQL and turned into
 * return values of -1 or null instead of being thrown. The lastQuery field keeps a readable copy
 * of the last statement built, and getMapFromRS lets joined queries pass one result row along a
 * chain of DAOs that fill a single ModelMap.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Demorasseguimiento;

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
import java.util.Objects;
import java.util.logging.Level;

public class DemorasseguimientoDao implements GenericDao<Demorasseguimiento> {

    protected Persistencia persistencia;
    /**
     * Connection target handed to persistencia.connect on every call; Guice supplies it from the
     * binding named "Server13".
     */
    protected String server;
    /**
     * Readable SQL of the latest statement with its values inlined, used in error logs and exposed
     * by getLastQuery; it is shared by all calls on this instance, and most methods reset it to
     * empty before building their statement.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.demorasseguimiento";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.demorasseguimiento";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.demorasseguimiento WHERE idavisounidad = ? ";
    /**
     * There is no column list, so the 21 placeholders must follow the table's own column order;
     * create binds them in that order.
     */
    private static final String INSERT = "INSERT INTO monitoreo.demorasseguimiento VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.demorasseguimiento WHERE idavisounidad = ? ";
    /**
     * The 20 SET columns come first and the key is the 21st placeholder, which is why edit binds
     * idavisounidad last.
     */
    private static final String UPDATE = "UPDATE monitoreo.demorasseguimiento SET idcliente = ?, idoficinacliente = ?, cobrodemora = ?, estatus = ?, montodemora = ?, aplicaa = ?, idoficina = ?, montonegociado = ?, deposito = ?, talon = ?, montoreal = ?, idpersonal = ?, autorizo = ?, fechamod = ?, horamod = ?, observaciones = ?, fechacaptura = ?, horacaptura = ?, diasdemora = ?, montodia = ? WHERE idavisounidad = ?";

    /**
     * Guice builds the DAO, injecting the persistence helper and the named server string.
     */
    @Inject
    public DemorasseguimientoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text left by the most recent call, which may be empty if that call reset it and
     * failed before rendering its SQL.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row from every field of o and returns the affected-row count from executeUpdate,
     * or -1 after a logged SQLException.
     */
    @Override
    public long create(Demorasseguimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The running index i keeps each value on the placeholder matching its column; adding,
            // removing or reordering a line shifts every later value.
            int i = 1;
            pp.setInt(i++, o.getIdavisounidad());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getCobrodemora());
            pp.setInt(i++, o.getEstatus());
            pp.setDouble(i++, o.getMontodemora());
            pp.setInt(i++, o.getAplicaa());
            pp.setString(i++, o.getIdoficina());
            pp.setDouble(i++, o.getMontonegociado());
            pp.setString(i++, o.getDeposito());
            pp.setString(i++, o.getTalon());
            pp.setDouble(i++, o.getMontoreal());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getAutorizo());
            // Date and time fields are turned into java.sql types through their millisecond value,
            // and a null field stays null so the column receives SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getObservaciones());
            pp.setDate(i++, o.getFechacaptura() != null ? new java.sql.Date(o.getFechacaptura().getTime()) : null);
            pp.setTime(i++, o.getHoracaptura() != null ? new java.sql.Time(o.getHoracaptura().getTime()) : null);
            pp.setInt(i++, o.getDiasdemora());
            pp.setDouble(i++, o.getMontodia());
            // The rendered SQL is stored before execution so that a failing insert is logged with
            // the exact values it tried to write.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        // Reached only after the catch block has logged the error.
        return -1;
    }

    /**
     * Updates the row whose idavisounidad matches obj, but only after find confirms the row
     * exists; a missing row, or a SQLException, yields -1 with no update run.
     */
    @Override
    public int edit(Demorasseguimiento obj) {
        lastQuery = "";
        // The stored row is kept as the before image for getShortUpdate; find also overwrites
        // lastQuery with its own SELECT until the UPDATE text replaces it.
        Demorasseguimiento original = find(obj);
        if (original != null) {
            Demorasseguimiento o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setInt(i++, o.getCobrodemora());
                pp.setInt(i++, o.getEstatus());
                pp.setDouble(i++, o.getMontodemora());
                pp.setInt(i++, o.getAplicaa());
                pp.setString(i++, o.getIdoficina());
                pp.setDouble(i++, o.getMontonegociado());
                pp.setString(i++, o.getDeposito());
                pp.setString(i++, o.getTalon());
                pp.setDouble(i++, o.getMontoreal());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getAutorizo());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getObservaciones());
                pp.setDate(i++, o.getFechacaptura() != null ? new java.sql.Date(o.getFechacaptura().getTime()) : null);
                pp.setTime(i++, o.getHoracaptura() != null ? new java.sql.Time(o.getHoracaptura().getTime()) : null);
                pp.setInt(i++, o.getDiasdemora());
                pp.setDouble(i++, o.getMontodia());
                // The key binds to the WHERE placeholder, the 21st position in UPDATE.
                pp.setInt(i++, o.getIdavisounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so once it returns, lastQuery
                // swaps the full statement for one naming only the columns that differ, or an
                // empty string when none changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;

    }

    /**
     * Deletes by idavisounidad alone and returns the number of rows removed, 0 when no row had
     * that key, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Demorasseguimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdavisounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up one row by the idavisounidad of o; the other fields of o are ignored, and the
     * result is a fresh object built from the row, not the argument.
     */
    @Override
    public Demorasseguimiento find(Demorasseguimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdavisounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, the same value returned after a SQL error, so callers
            // cannot tell the two apart from the result alone.
            if (!rs.next()) {
                return null;
            }
            // Only the first row is read; idavisounidad is the lookup key, so one match is
            // expected.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs a joined query whose SELECT text comes from jb, optionally filtered by cb, and turns
     * each row into a ModelMap holding one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description there is no SQL to run, so an empty list is returned before
        // any connection is opened.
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
            // Three shapes: no criteria runs the bare join text; criteria with bound values add "
            // WHERE " before cb's prepared text; criteria without values append cb's text directly
            // with no WHERE added.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                // Values are bound with setObject in list order from position 1, so they must line
                // up with the placeholders in cb's prepared criteria.
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Every row starts the walk at the first join with a new iterator, so each
                // ModelMap is built from the same alias chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Null here marks a failure, unlike the empty list returned for a null jb or a query with
        // no rows.
        return null;
    }

    /**
     * Same criteria handling as the joined findBy, but over FIND_BY_BASE, mapping each row
     * straight to an entity with getEntityFromRS.
     */
    @Override
    public List<Demorasseguimiento> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Demorasseguimiento o = null;
        List<Demorasseguimiento> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With null criteria every row of the table is selected; findAll relies on this.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            // Rows are read in the order the database returns them; no ordering is added unless
            // cb's prepared text supplies one.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Null after a logged SQLException; a query that matches nothing returns an empty list
        // instead.
        return null;
    }

    @Override
    public List<Demorasseguimiento> findAll() {
        return findBy(null);
    }

    /**
     * Runs query, a COUNT statement, with the same criteria handling as findBy and returns the
     * first column of the first row.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // If no row comes back, rows stays 0; an error returns -1, so a negative result always
            // means failure.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of this table under cb, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row, since null criteria run GET_COUNT with no WHERE.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp, so the value follows the server's clock rather
     * than the JVM's; this method does not touch lastQuery.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the row the cursor is on by column name; the caller must already have moved the cursor
     * with next(), and a null result set yields null.
     */
    @Override
    public Demorasseguimiento getEntityFromRS(ResultSet rs) throws SQLException {
        Demorasseguimiento o = null;
        // JDBC getInt and getDouble return 0 for SQL NULL, so null numeric columns arrive in the
        // entity as zero.
        if (rs != null) {
            o = new Demorasseguimiento();
            o.setIdavisounidad(rs.getInt("idavisounidad"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setCobrodemora(rs.getInt("cobrodemora"));
            o.setEstatus(rs.getInt("estatus"));
            o.setMontodemora(rs.getDouble("montodemora"));
            o.setAplicaa(rs.getInt("aplicaa"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setMontonegociado(rs.getDouble("montonegociado"));
            o.setDeposito(rs.getString("deposito"));
            o.setTalon(rs.getString("talon"));
            o.setMontoreal(rs.getDouble("montoreal"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setAutorizo(rs.getInt("autorizo"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFechacaptura(rs.getDate("fechacaptura"));
            o.setHoracaptura(rs.getTime("horacaptura"));
            o.setDiasdemora(rs.getInt("diasdemora"));
            o.setMontodia(rs.getDouble("montodia"));
            return o;
        }
        return null;
    }

    /**
     * Maps this table's columns from the current row under one join alias, then hands the same row
     * to the next join's DAO, which returns the ModelMap that this model is added to.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Demorasseguimiento o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from a previous DAO in the chain, actual already holds this table's
            // Join; on the first call the alias is taken by advancing the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Demorasseguimiento();
            // Columns are read by alias-qualified label, such as d.idavisounidad when the alias is
            // d, so the join SQL must expose them under those labels.
            o.setIdavisounidad(rs.getInt(alias + "." + "idavisounidad"));
            // index grows by one per column read, 21 in all; starting at 1 it reaches 22 before
            // being passed to the next DAO, but the reads here use labels, not index.
            index++;
            o.setIdcliente(rs.getInt(alias + "." + "idcliente"));
            index++;
            o.setIdoficinacliente(rs.getString(alias + "." + "idoficinacliente"));
            index++;
            o.setCobrodemora(rs.getInt(alias + "." + "cobrodemora"));
            index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus"));
            index++;
            o.setMontodemora(rs.getDouble(alias + "." + "montodemora"));
            index++;
            o.setAplicaa(rs.getInt(alias + "." + "aplicaa"));
            index++;
            o.setIdoficina(rs.getString(alias + "." + "idoficina"));
            index++;
            o.setMontonegociado(rs.getDouble(alias + "." + "montonegociado"));
            index++;
            o.setDeposito(rs.getString(alias + "." + "deposito"));
            index++;
            o.setTalon(rs.getString(alias + "." + "talon"));
            index++;
            o.setMontoreal(rs.getDouble(alias + "." + "montoreal"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index++;
            o.setAutorizo(rs.getInt(alias + "." + "autorizo"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            index++;
            o.setObservaciones(rs.getString(alias + "." + "observaciones"));
            index++;
            o.setFechacaptura(rs.getDate(alias + "." + "fechacaptura"));
            index++;
            o.setHoracaptura(rs.getTime(alias + "." + "horacaptura"));
            index++;
            o.setDiasdemora(rs.getInt(alias + "." + "diasdemora"));
            index++;
            o.setMontodia(rs.getDouble(alias + "." + "montodia"));
            index++;
            // Recursion runs down the join list: each DAO consumes one Join and the last one
            // creates the map, so models are added in reverse join order.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join,"
                            + " verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector by the class stored on the
                // Join, so it receives its own injected persistence and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The end of the chain starts a new empty map for all earlier DAOs to fill on the
                // way back.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds readable UPDATE text listing only the columns whose values differ between before and
     * after, with after's values, for storing in lastQuery; it executes nothing. For example, if
     * only estatus changes from 1 to 2, the text is SET estatus = ? WHERE idavisounidad = ?
     * rendered with 2 and the key.
     */
    private String getShortUpdate(Demorasseguimiento before, Demorasseguimiento after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.demorasseguimiento SET ";
        // In edit, before comes from find by after's key, so the two keys match and this column is
        // not listed there.
        if (before.getIdavisounidad() != after.getIdavisounidad()) {
            temp += "idavisounidad = ?, ";
            lista.add(after.getIdavisounidad());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!Objects.equals(before.getIdoficinacliente(), after.getIdoficinacliente())) {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        if (before.getCobrodemora() != after.getCobrodemora()) {
            temp += "cobrodemora = ?, ";
            lista.add(after.getCobrodemora());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Doubles are compared with !=, so any difference at all, however small, lists the column.
        if (before.getMontodemora() != after.getMontodemora()) {
            temp += "montodemora = ?, ";
            lista.add(after.getMontodemora());
        }
        if (before.getAplicaa() != after.getAplicaa()) {
            temp += "aplicaa = ?, ";
            lista.add(after.getAplicaa());
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getMontonegociado() != after.getMontonegociado()) {
            temp += "montonegociado = ?, ";
            lista.add(after.getMontonegociado());
        }
        if (!Objects.equals(before.getDeposito(), after.getDeposito())) {
            temp += "deposito = ?, ";
            lista.add(after.getDeposito());
        }
        if (!Objects.equals(before.getTalon(), after.getTalon())) {
            temp += "talon = ?, ";
            lista.add(after.getTalon());
        }
        if (before.getMontoreal() != after.getMontoreal()) {
            temp += "montoreal = ?, ";
            lista.add(after.getMontoreal());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getAutorizo() != after.getAutorizo()) {
            temp += "autorizo = ?, ";
            lista.add(after.getAutorizo());
        }
        // The first branch covers a non-null before that differs from after, including after being
        // null; the else-if then catches only before null with after set, such as a fechamod
        // filled in for the first time. Two nulls list nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getFechacaptura() != null && !before.getFechacaptura().equals(after.getFechacaptura())) {
            temp += "fechacaptura = ?, ";
            lista.add(after.getFechacaptura());
        } else if (before.getFechacaptura() != after.getFechacaptura()
                && (before.getFechacaptura() == null || after.getFechacaptura() == null)) {
            temp += "fechacaptura = ?, ";
            lista.add(after.getFechacaptura());
        }
        if (before.getHoracaptura() != null && !before.getHoracaptura().equals(after.getHoracaptura())) {
            temp += "horacaptura = ?, ";
            lista.add(after.getHoracaptura());
        } else if (before.getHoracaptura() != after.getHoracaptura()
                && (before.getHoracaptura() == null || after.getHoracaptura() == null)) {
            temp += "horacaptura = ?, ";
            lista.add(after.getHoracaptura());
        }
        if (before.getDiasdemora() != after.getDiasdemora()) {
            temp += "diasdemora = ?, ";
            lista.add(after.getDiasdemora());
        }
        if (before.getMontodia() != after.getMontodia()) {
            temp += "montodia = ?, ";
            lista.add(after.getMontodia());
        }
        if (!temp.equals("UPDATE monitoreo.demorasseguimiento SET ")) {
            // Drops the trailing ", " left by the last listed column before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idavisounidad = ?";
            lista.add(after.getIdavisounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column changed, and edit then leaves lastQuery empty.
        return "";
    }
}
