/*
 * Provides JDBC access to rows of clientes.solicitudcredito_contactos. Each public method opens
 * its own connection through persistencia for the injected server name, prepares a statement, and
 * closes the result set, statement and connection in a finally block. lastQuery is instance state
 * that most methods reset to empty and then fill with a readable rendering of the SQL about to
 * run; the same text is passed to the logger when a call fails. Failures are logged rather than
 * thrown, and callers see -1 or null instead. edit first calls find to load the stored row, runs
 * the full update, and then replaces lastQuery with a statement that names only the columns that
 * differ. The join variant of findBy builds one ModelMap per row by chaining getMapFromRS through
 * the DAOs of the joined tables, which it obtains from the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Solicitudcredito_contactos;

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
import java.util.Objects;
import java.util.logging.Level;

public class Solicitudcredito_contactosDao implements GenericDao<Solicitudcredito_contactos> {

    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call; it is bound through the named
     * injection "Server13".
     */
    protected String server;
    /**
     * Overwritten by every method except getCurrentDate, so getLastQuery reports only the most
     * recent call on this instance.
     */
    protected String lastQuery;

    /**
     * Base query for getCount(cb); criteria are appended to it the same way the finders append
     * them.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.solicitudcredito_contactos";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.solicitudcredito_contactos";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.solicitudcredito_contactos WHERE idsolicitudcredito_contactos = ? ";
    /**
     * Positional insert: the first column gets null so the database assigns the key, and the nine
     * placeholders must follow the table's column order, which is the binding order in create.
     */
    private static final String INSERT = "INSERT INTO clientes.solicitudcredito_contactos VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.solicitudcredito_contactos WHERE idsolicitudcredito_contactos = ? ";
    /**
     * Ten placeholders: the nine data columns in create's order, then the key in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE clientes.solicitudcredito_contactos SET idsolicitudcredito = ?, idsolicitudcredito_referencias = ?, tipocontacto = ?, tipodato = ?, nombrecontacto = ?, apellidocontacto = ?, datocontacto = ?, fechamod = ?, horamod = ? WHERE idsolicitudcredito_contactos = ?";

    @Inject
    public Solicitudcredito_contactosDao(Persistencia persistencia, @Named("Server13") String server) {
        lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns an empty string when the last call failed before its SQL was rendered, or when edit
     * found no changed column.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }
    
    /**
     * Returns the generated key, falls back to the affected-row count if the driver returns no key
     * row, and returns -1 after a logged SQLException.
     */
    @Override
    public long create(Solicitudcredito_contactos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is what makes getGeneratedKeys below return the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The counter binds values in exactly the order of the INSERT placeholders, so a
            // reordered setter shifts every later column.
            int i = 1;
            pp.setInt(i++, o.getIdsolicitudcredito());
            pp.setInt(i++, o.getIdsolicitudcredito_referencias());
            pp.setInt(i++, o.getTipocontacto());
            pp.setInt(i++, o.getTipodato());
            pp.setString(i++, o.getNombrecontacto());
            pp.setString(i++, o.getApellidocontacto());
            pp.setString(i++, o.getDatocontacto());
            // Converts a java.util.Date to its SQL type through epoch milliseconds; a null date is
            // bound as null instead of throwing.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Rendered before execution so that a failing statement still appears in the log.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate(); // devuelve numero de registros afectados.
            rs = ps.getGeneratedKeys();
            // Without a generated-key row, key keeps the update count, for example 1 for one
            // inserted row.
            if (rs.next()) {
                key = rs.getLong(1); // ahora si queremos que nos traiga el id
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only when an SQLException was caught, because the try block returns on success.
        return -1;
    }
    
    /**
     * Loads the stored row by obj's key first; when no row exists or find fails, it returns -1
     * without running UPDATE.
     */
    @Override
    public int edit(Solicitudcredito_contactos obj) {
        lastQuery = "";
        Solicitudcredito_contactos original = find(obj);
        if (original != null) {
            Solicitudcredito_contactos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(server);
            try {
                // Writes every column from obj, not just the changed ones; the narrowed statement
                // only replaces lastQuery for reporting.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdsolicitudcredito());
                pp.setInt(i++, o.getIdsolicitudcredito_referencias());
                pp.setInt(i++, o.getTipocontacto());
                pp.setInt(i++, o.getTipodato());
                pp.setString(i++, o.getNombrecontacto());
                pp.setString(i++, o.getApellidocontacto());
                pp.setString(i++, o.getDatocontacto());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The key is bound last to match the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdsolicitudcredito_contactos());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate(); // devuelve numero de registros afectados.
                // executeUpdate returns zero or more, so this branch runs whenever the update
                // executes without an exception, even when it matches 0 rows.
                if (key >= 0) //Se hizo una edicion
                {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Covers both a missing stored row and a logged SQLException.
        return -1;
    }
    
    /**
     * Only the key of o is read; the result is the number of deleted rows, 0 for an unknown key,
     * or -1 after an SQLException.
     */
    @Override
    public int remove(Solicitudcredito_contactos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitudcredito_contactos());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate(); // devuelve numero de registros afectados.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Reads only the key from o and returns a new entity built from the first matching row,
     * leaving the argument untouched; returns null when no row matches or on error.
     */
    @Override
    public Solicitudcredito_contactos find(Solicitudcredito_contactos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitudcredito_contactos());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Rebinding the local parameter does not affect the caller's reference.
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Returns rows of the join query as ModelMaps keyed by alias; a null JoinBuilder returns an
     * empty list without connecting, while a failure returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) { //No hay join que mandar
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join text alone; a non-empty value list adds "
            // WHERE " before the prepared criteria; a null or empty value list appends the
            // criteria text as is, with no keyword added.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            // Values are bound to the placeholders in list order, starting at 1.
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                // Whenever the value list is non-null, this rendering includes " WHERE ", even if
                // the list is empty.
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else if (cb == null) {
                lastQuery = jb.toString();
            } else {
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts over with index 1, a fresh iterator over the join list and no
                // current join, so the first join supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    // getMapFromRS returns null only if rs or the iterator is null, so rows are
                    // normally all kept.
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Same three-way SQL construction as the join variant, over the plain table select; returns an
     * empty list when nothing matches and null after an SQLException.
     */
    @Override
    public List<Solicitudcredito_contactos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitudcredito_contactos o = null;
        List<Solicitudcredito_contactos> list = new ArrayList();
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
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else if (cb == null) {
                lastQuery = FIND_BY_BASE;
            } else {
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // getEntityFromRS reads the row the cursor currently points to, so it must run
                // after rs.next().
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Null criteria means the unfiltered base select, so this returns every row.
     */
    @Override
    public List<Solicitudcredito_contactos> findAll() {
        return findBy(null);
    }
    
    /**
     * Counts with the caller's base query; returns the first column of the first row, 0 when no
     * row comes back, or -1 after an SQLException.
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
                // As in findBy, criteria without values are appended directly to the base query.
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else if (cb == null) {
                lastQuery = query;
            } else {
                lastQuery = query + cb.getPreparedCriteria();
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Uses the table-wide COUNT(*) as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria counts every row.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its own current timestamp rather than using the JVM clock, and leaves
     * lastQuery unchanged.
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
                // A Timestamp is a java.util.Date, so it is returned as is; null comes back if the
                // query yields no row or fails.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Maps the current row by plain column names; it returns null only for a null result set, and
     * JDBC getInt yields 0 for SQL NULL while getString yields null.
     */
    @Override
    public Solicitudcredito_contactos getEntityFromRS(ResultSet rs) throws SQLException {
        Solicitudcredito_contactos o = null;
        if (rs != null) {
            o = new Solicitudcredito_contactos();
            o.setIdsolicitudcredito_contactos(rs.getInt("idsolicitudcredito_contactos"));
            o.setIdsolicitudcredito(rs.getInt("idsolicitudcredito"));
            o.setIdsolicitudcredito_referencias(rs.getInt("idsolicitudcredito_referencias"));
            o.setTipocontacto(rs.getInt("tipocontacto"));
            o.setTipodato(rs.getInt("tipodato"));
            o.setNombrecontacto(rs.getString("nombrecontacto"));
            o.setApellidocontacto(rs.getString("apellidocontacto"));
            o.setDatocontacto(rs.getString("datocontacto"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns under the labels alias.column, then either hands off to the next
     * join's DAO or starts a new map. Example with joins A (this table) then B: called with actual
     * null, it takes A from the iterator, reads the A columns, takes B and calls B's DAO with
     * actual B; that DAO finds no further join, creates an empty map and stores B, and back here A
     * is added, giving a map that holds both aliases.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitudcredito_contactos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO calls in, it passes the join it already consumed, so the iterator
            // is not advanced twice for one table.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Solicitudcredito_contactos();
            o.setIdsolicitudcredito_contactos(rs.getInt(alias + "." + "idsolicitudcredito_contactos"));
            // index counts the ten columns read here and is passed to the next DAO; these reads
            // use labels, not index.
            index++;
            o.setIdsolicitudcredito(rs.getInt(alias + "." + "idsolicitudcredito"));
            index++;
            o.setIdsolicitudcredito_referencias(rs.getInt(alias + "." + "idsolicitudcredito_referencias"));
            index++;
            o.setTipocontacto(rs.getInt(alias + "." + "tipocontacto"));
            index++;
            o.setTipodato(rs.getInt(alias + "." + "tipodato"));
            index++;
            o.setNombrecontacto(rs.getString(alias + "." + "nombrecontacto"));
            index++;
            o.setApellidocontacto(rs.getString(alias + "." + "apellidocontacto"));
            index++;
            o.setDatocontacto(rs.getString(alias + "." + "datocontacto"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            index++;
            
            // The same iterator is shared across the chain, so each DAO consumes exactly one join
            // before delegating.
            if (join.hasNext()) { //Ya que no queremos dejar afuera el join de la relacionada
                Join j = join.next();
                // A join without a DAO class cannot be resolved, so the whole findBy call fails,
                // is logged, and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the joined table is created by the injector, so it receives its own
                // injected persistencia and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The innermost level creates the map; every level then adds its own model on the
                // way back.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the rendered text of an update limited to the columns whose values differ. Example:
     * if only tipodato changes from 2 to 3, the result renders "UPDATE
     * clientes.solicitudcredito_contactos SET tipodato = ? WHERE idsolicitudcredito_contactos = ?"
     * with the values 3 and the key.
     */
    private String getShortUpdate(Solicitudcredito_contactos before, Solicitudcredito_contactos after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE clientes.solicitudcredito_contactos SET ";
        
        // In edit, before was loaded by after's key, so the key column matches and is not listed.
        if(before.getIdsolicitudcredito_contactos() != after.getIdsolicitudcredito_contactos())
        {
            temp += "idsolicitudcredito_contactos = ?, ";
            lista.add(after.getIdsolicitudcredito_contactos());
        }
        if(before.getIdsolicitudcredito() != after.getIdsolicitudcredito())
        {
            temp += "idsolicitudcredito = ?, ";
            lista.add(after.getIdsolicitudcredito());
        }
        if(before.getIdsolicitudcredito_referencias() != after.getIdsolicitudcredito_referencias())
        {
            temp += "idsolicitudcredito_referencias = ?, ";
            lista.add(after.getIdsolicitudcredito_referencias());
        }
        if(before.getTipocontacto() != after.getTipocontacto())
        {
            temp += "tipocontacto = ?, ";
            lista.add(after.getTipocontacto());
        }
        if(before.getTipodato() != after.getTipodato())
        {
            temp += "tipodato = ?, ";
            lista.add(after.getTipodato());
        }
        // Objects.equals treats two nulls as equal and a single null as a change.
        if(!Objects.equals(before.getNombrecontacto(), after.getNombrecontacto()))
        {
            temp += "nombrecontacto = ?, ";
            lista.add(after.getNombrecontacto());
        }
        if(!Objects.equals(before.getApellidocontacto(), after.getApellidocontacto()))
        {
            temp += "apellidocontacto = ?, ";
            lista.add(after.getApellidocontacto());
        }
        if(!Objects.equals(before.getDatocontacto(), after.getDatocontacto()))
        {
            temp += "datocontacto = ?, ";
            lista.add(after.getDatocontacto());
        }
        // The first branch catches a non-null before value that differs, including a null after
        // value; the else branch catches a null before value with a non-null after value. When
        // both are null, neither branch fires.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch null handling as fechamod.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // An unchanged prefix means no column differed, so the method returns an empty string
        // instead of an update with no SET items.
        if (!temp.equals("UPDATE clientes.solicitudcredito_contactos SET ")) {
            // Drops the trailing ", " left by the last listed column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsolicitudcredito_contactos = ?";
            // The key is added last to fill the WHERE placeholder, after the values of the changed
            // columns.
            lista.add(after.getIdsolicitudcredito_contactos());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
    
}
