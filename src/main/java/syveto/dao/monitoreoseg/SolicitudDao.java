/*
 * Reads and writes rows of the monitoreoseg.solicitud table, turning each row into a Solicitud and
 * each Solicitud back into bound statement parameters. Every public operation opens its own
 * connection from the injected Persistencia for the configured server. It runs one prepared
 * statement and closes the result set, statement and connection in a finally block. SQL failures
 * are logged with the text held in lastQuery and reported as -1 or null instead of being thrown.
 * Joined reads pass one row through a chain of getMapFromRS calls on the DAOs named by a
 * JoinBuilder, each adding its model to a single ModelMap.
 */
package syveto.dao.monitoreoseg;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreoseg.Solicitud;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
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
import java.util.logging.Level;

public class SolicitudDao implements GenericDao<Solicitud> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the latest statement, with its parameter values filled in. It is logged when
     * that statement fails and returned by getLastQuery. It is instance state overwritten by most
     * calls, so concurrent use of one instance mixes their texts; after a successful edit it holds
     * the changed-columns UPDATE instead.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM monitoreoseg.solicitud";
    private final static String FIND_BY_BASE = "SELECT * FROM monitoreoseg.solicitud";
    private final static String FIND_BY_ID = "SELECT * FROM monitoreoseg.solicitud WHERE idsol = ? ";
    /**
     * The leading null fills the first column, whose generated value create reads back. The twelve
     * placeholders are positional, so the binding order in create must follow the table's column
     * order.
     */
    private final static String INSERT = "INSERT INTO monitoreoseg.solicitud VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM monitoreoseg.solicitud WHERE idsol = ? ";
    /**
     * The twelve SET placeholders are bound in the same order as create's, with idsol bound
     * thirteenth for the WHERE clause.
     */
    private final static String UPDATE = "UPDATE monitoreoseg.solicitud SET idemp = ?, idcliente = ?, origen = ?, destino = ?, fechasal = ?, horasal = ?, estatus = ?, datosadic = ?, fechamod = ?, folio = ?, tipoviaje = ?, fechaentrega = ? WHERE idsol = ?";
    /**
     * Guice supplies the shared Persistencia and the server name bound as "Server13". Every method
     * passes that name to connect.
     */
    @Inject
    public SolicitudDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * Inserts the Solicitud and returns the generated key, or -1 on an SQL error. The argument's
     * own idsol is ignored.
     */
    @Override
    public long create(Solicitud o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key = -1;
        try {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to return the new row's
            // key.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdemp());
            pp.setLong(i++, o.getIdcliente());
            pp.setString(i++, o.getOrigen());
            pp.setString(i++, o.getDestino());
            // Each nullable java.util date is converted to the matching java.sql type from its
            // millisecond value, and a null field is bound as SQL NULL.
            pp.setDate(i++, o.getFechasal()!=null?new java.sql.Date(o.getFechasal().getTime()):null);
            pp.setTime(i++, o.getHorasal()!=null?new java.sql.Time(o.getHorasal().getTime()):null);
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getDatosadic());
            pp.setTimestamp(i++, o.getFechamod()!=null?new java.sql.Timestamp(o.getFechamod().getTime()):null);
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getTipoviaje());
            pp.setTimestamp(i++, o.getFechaentrega()!=null?new java.sql.Timestamp(o.getFechaentrega().getTime()):null);
            // The query is rendered before execution, so a failing insert is logged together with
            // its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count. If the driver returns no generated key, that
            // count (normally 1) is what create returns, not an id.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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
    /**
     * Updates all columns of the row whose idsol matches obj. Returns the affected-row count, or
     * -1 when the row is missing or the update fails.
     */
    @Override
    public int edit(Solicitud obj) {
        lastQuery = "";
        // find reloads the stored row over its own connection and overwrites lastQuery. The stored
        // copy is the "before" side of the diff built after the update, and a missing row stops
        // here before any UPDATE is sent.
        Solicitud original = find(obj);
        if (original == null) {
            return -1;
        }
        Solicitud o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key = -1;
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdemp());
            pp.setLong(i++, o.getIdcliente());
            pp.setString(i++, o.getOrigen());
            pp.setString(i++, o.getDestino());
            pp.setDate(i++, o.getFechasal()!=null?new java.sql.Date(o.getFechasal().getTime()):null);
            pp.setTime(i++, o.getHorasal()!=null?new java.sql.Time(o.getHorasal().getTime()):null);
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getDatosadic());
            pp.setTimestamp(i++, o.getFechamod()!=null?new java.sql.Timestamp(o.getFechamod().getTime()):null);
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getTipoviaje());
            pp.setTimestamp(i++, o.getFechaentrega()!=null?new java.sql.Timestamp(o.getFechaentrega().getTime()):null);
            pp.setLong(i++, o.getIdsol());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // executeUpdate does not return a negative count, so every successful update replaces
            // lastQuery with the short diff. If no column changed, that diff is an empty string.
            if (key >= 0) {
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
    /**
     * Deletes by idsol alone; the other fields of o are not read. Returns the number of rows
     * removed, 0 when none matched, or -1 on an SQL error.
     */
    @Override
    public int remove(Solicitud o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key = -1;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdsol());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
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
     * Looks the row up by idsol and returns a new Solicitud built from it. The argument itself is
     * not modified. Returns null both when no row matches and when the query fails.
     */
    @Override
    public Solicitud find(Solicitud o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdsol());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    /**
     * Runs the JoinBuilder's SELECT, optionally filtered by the criteria. Each row becomes a
     * ModelMap holding one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run. An empty list is returned, and
        // lastQuery keeps the previous call's text.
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
                // " WHERE " is inserted only when the criteria carries bound values; otherwise
                // getPreparedCriteria is appended unchanged, so value-less criteria text must
                // bring its own leading space or keyword. Example: values [5] with criteria
                // "s.idemp = ?" produce jb.toString() + " WHERE s.idemp = ?".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, which must match the order of the ? marks in
                    // getPreparedCriteria.
                    for(Object value : cb.getValuesList()) {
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
                // Each row gets a fresh iterator, because getMapFromRS consumes it while walking
                // the join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    /**
     * Follows the same WHERE rule as the join version, but over SELECT * of this table alone. Each
     * row is mapped by getEntityFromRS.
     */
    @Override
    public List<Solicitud> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitud o = null;
        List<Solicitud> list = new ArrayList<>();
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
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    /**
     * A null criteria runs FIND_BY_BASE with no filter.
     */
    @Override
    public List<Solicitud> findAll() {
        return this.findBy(null);
    }
    /**
     * query must be a SELECT whose first column is the count. The method returns 0 when no row
     * comes back and -1 on an SQL error, so a negative result is not a count.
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
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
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
     * Counts rows of this table that match the criteria, using the same WHERE rule as findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }
    @Override
    public int getCount() {
        return this.getCount(null);
    }
    /**
     * Reads the database's own clock, so the result follows the server's time rather than the
     * JVM's. lastQuery is left untouched, and a failure returns null.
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
            } else {
                return null;
            }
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
     * Reads the current row by unqualified column names, so the caller must already have moved rs
     * onto a row with next(). Returns null only when rs itself is null.
     */
    @Override
    public Solicitud getEntityFromRS(ResultSet rs) throws SQLException {
        Solicitud o = null;
        if(rs != null) {
            o = new Solicitud();
            o.setIdsol(rs.getLong("idsol"));
            o.setIdemp(rs.getLong("idemp"));
            o.setIdcliente(rs.getLong("idcliente"));
            o.setOrigen(rs.getString("origen"));
            o.setDestino(rs.getString("destino"));
            o.setFechasal(rs.getDate("fechasal"));
            o.setHorasal(rs.getTime("horasal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setDatosadic(rs.getString("datosadic"));
            o.setFechamod(rs.getTimestamp("fechamod"));
            o.setFolio(rs.getString("folio"));
            o.setTipoviaje(rs.getInt("tipoviaje"));
            o.setFechaentrega(rs.getTimestamp("fechaentrega"));
        } else {
            return null;
        }
        return o;
    }
    /**
     * Reads this table's columns from a joined row as alias.column, then hands the same row and
     * iterator to the next join's DAO. The last DAO in the chain creates the ModelMap, and each
     * level adds its model under its alias as the calls return. Example with joins [s, e] and
     * actual null: this call takes s, then takes e and calls e's DAO with actual e. That DAO finds
     * no further join, creates the map and adds e; this call then adds s.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitud o = null;
        if(rs != null && join != null) {
            String alias = null;
            // A non-null actual means the caller already took this join from the iterator. Only
            // the first call in the chain takes its own join here.
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Solicitud();
            o.setIdsol(rs.getLong(alias + ".idsol"));
            // index advances once per column, 13 in all, so the next DAO receives the starting
            // index plus 13. The values themselves are read by column name, not by this index.
            index++;
            o.setIdemp(rs.getLong(alias + ".idemp"));
            index++;
            o.setIdcliente(rs.getLong(alias + ".idcliente"));
            index++;
            o.setOrigen(rs.getString(alias + ".origen"));
            index++;
            o.setDestino(rs.getString(alias + ".destino"));
            index++;
            o.setFechasal(rs.getDate(alias + ".fechasal"));
            index++;
            o.setHorasal(rs.getTime(alias + ".horasal"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setDatosadic(rs.getString(alias + ".datosadic"));
            index++;
            o.setFechamod(rs.getTimestamp(alias + ".fechamod"));
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setTipoviaje(rs.getInt(alias + ".tipoviaje"));
            index++;
            o.setFechaentrega(rs.getTimestamp(alias + ".fechaentrega"));
            index++;
            if(join.hasNext()) {
                Join j = join.next();
                // The join's DAO class is looked up through the injector and cast to GenericDao,
                // so it must be bound there. A join with no DAO class aborts the row, and findBy
                // turns that into a null result.
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    // Builds an UPDATE containing only the columns that changed, used as the logged query.
    private String getShortUpdate(Solicitud before, Solicitud after) throws SQLException {
        // lista collects the new values in the same order as the placeholders appended to temp.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreoseg.solicitud SET ";
        // Scalar fields are compared with != and string fields with equals called on the stored
        // value. Each differing field appends "column = ?, " and its new value.
        if(before.getIdsol() != after.getIdsol()) {
            temp += "idsol = ?, ";
            lista.add(after.getIdsol());
        }
        if(before.getIdemp() != after.getIdemp()) {
            temp += "idemp = ?, ";
            lista.add(after.getIdemp());
        }
        if(before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(!before.getOrigen().equals(after.getOrigen())) {
            temp += "origen = ?, ";
            lista.add(after.getOrigen());
        }
        if(!before.getDestino().equals(after.getDestino())) {
            temp += "destino = ?, ";
            lista.add(after.getDestino());
        }
        // For nullable dates, the first branch covers a stored date that differs or became null,
        // and the second covers a stored null that became set. Equal dates, or both null, add
        // nothing.
        if(before.getFechasal() != null && !before.getFechasal().equals(after.getFechasal())) {
            temp += "fechasal = ?, ";
            lista.add(after.getFechasal());
        } else if(before.getFechasal() != after.getFechasal() && (before.getFechasal() == null || after.getFechasal() == null)) {
            temp += "fechasal = ?, ";
            lista.add(after.getFechasal());
        }
        if(before.getHorasal() != null && !before.getHorasal().equals(after.getHorasal())) {
            temp += "horasal = ?, ";
            lista.add(after.getHorasal());
        } else if(before.getHorasal() != after.getHorasal() && (before.getHorasal() == null || after.getHorasal() == null)) {
            temp += "horasal = ?, ";
            lista.add(after.getHorasal());
        }
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(!before.getDatosadic().equals(after.getDatosadic())) {
            temp += "datosadic = ?, ";
            lista.add(after.getDatosadic());
        }
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if(before.getTipoviaje() != after.getTipoviaje()) {
            temp += "tipoviaje = ?, ";
            lista.add(after.getTipoviaje());
        }
        if(before.getFechaentrega() != null && !before.getFechaentrega().equals(after.getFechaentrega())) {
            temp += "fechaentrega = ?, ";
            lista.add(after.getFechaentrega());
        } else if(before.getFechaentrega() != after.getFechaentrega() && (before.getFechaentrega() == null || after.getFechaentrega() == null)) {
            temp += "fechaentrega = ?, ";
            lista.add(after.getFechaentrega());
        }
        // Any text beyond the bare prefix means something changed. The trailing ", " is cut by two
        // characters and idsol is bound last. Example: if only estatus changes from 1 to 2, the
        // result is "UPDATE monitoreoseg.solicitud SET estatus = ? WHERE idsol = ?" rendered with
        // [2, idsol].
        if(!temp.equals("UPDATE monitoreoseg.solicitud SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsol = ?";
            lista.add(after.getIdsol());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column differs, so edit stores an empty string as lastQuery.
        return "";
    }
}
