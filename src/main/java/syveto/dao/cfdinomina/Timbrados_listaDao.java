/*
 * Reads and writes rows of the cfdinomina.timbrados_lista table, each identified by the
 * five-column key idper_fac, idempresa, idnomina_liq, tabla and idtipo. Every public method opens
 * its own connection through persistencia on the injected server name and closes the statement,
 * result set and connection in a finally block, so no JDBC state survives between calls. The only
 * state kept between calls is lastQuery, which each method resets and then fills with the text of
 * the statement it ran. The find, findBy and getCount methods build rows with getEntityFromRS,
 * while the join variant of findBy chains getMapFromRS across other DAOs obtained from
 * InjectorContainer.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Timbrados_lista;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Timbrados_listaDao implements GenericDao<Timbrados_lista> {

    /**
     * Source of connections; connect(server) is called at the start of every database method and
     * the connection is closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Name injected under "Server13" and passed to every connect call, so all statements of this
     * DAO go to the same server.
     */
    protected String server;
    /**
     * Text of the most recent statement, overwritten by every method except getCurrentDate; read
     * it right after the call it belongs to, since the next call replaces it.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.timbrados_lista";
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.timbrados_lista";
    /**
     * The five placeholders are always bound in this key order: idper_fac, idempresa,
     * idnomina_liq, tabla, idtipo; DELETE and the WHERE part of UPDATE share the same order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.timbrados_lista WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? ";
    /**
     * Values are positional with no column list, so the nine binds in create must follow the
     * table's own column order: the five key columns, then usuario, contrasena, fecha, idoficina.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.timbrados_lista VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.timbrados_lista WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? ";
    /**
     * The four non-key values are bound first (placeholders 1 to 4) and the key last (5 to 9), so
     * edit binds in the opposite order to create.
     */
    private static final String UPDATE = "UPDATE cfdinomina.timbrados_lista SET usuario = ?, contrasena = ?, fecha = ?, idoficina = ? WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ?";

    /**
     * Guice supplies both arguments; the named binding decides which server every statement of
     * this instance reaches.
     */
    @Inject
    public Timbrados_listaDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the statement text of the last call, or an empty string when that call failed before
     * it was built.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the update count from executeUpdate (1 when a row is written),
     * not a generated key; returns -1 when the insert throws SQLException, for example on a
     * duplicate key.
     */
    @Override
    public long create(Timbrados_lista o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(Timbrados_listaDao.INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Placeholder counter; each bind advances it, ending at 10 after the nine values.
            int i = 1;
              //PK Key
pp.setString(i++, o.getIdper_fac()); 
pp.setInt(i++, o.getIdempresa()); 
pp.setInt(i++, o.getIdnomina_liq()); 
pp.setString(i++, o.getTabla()); 
pp.setInt(i++, o.getIdtipo()); 
//Values
pp.setString(i++, o.getUsuario()); 
pp.setString(i++, o.getContrasena()); 
// A null fecha is bound as SQL NULL; otherwise the java.util.Date is converted to a Timestamp
// keeping its milliseconds.
pp.setTimestamp(i++,(o.getFecha()!=null ? new java.sql.Timestamp(o.getFecha().getTime()): null)); 
pp.setString(i++, o.getIdoficina());
            // Recorded before executing so the text is available even when executeUpdate fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = (long) ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // Log the statement without parameter values so the password is not written to the log
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, INSERT, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the non-key columns of the row whose key matches obj, returning the update count, or
     * -1 when no such row exists or the update throws.
     */
    @Override
    public int edit(Timbrados_lista obj) {
        lastQuery = "";
        // Loads the stored row first; it is needed later to work out which columns changed, and a
        // missing row ends the method without opening a second connection.
        Timbrados_lista original = this.find(obj);
        if(original != null){
        Timbrados_lista o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //Values
pp.setString(i++, o.getUsuario()); 
pp.setString(i++, o.getContrasena()); 
pp.setTimestamp(i++,(o.getFecha()!=null ? new java.sql.Timestamp(o.getFecha().getTime()): null)); 
pp.setString(i++, o.getIdoficina()); 
            //PK Key
pp.setString(i++, o.getIdper_fac()); 
pp.setInt(i++, o.getIdempresa()); 
pp.setInt(i++, o.getIdnomina_liq()); 
pp.setString(i++, o.getTabla()); 
pp.setInt(i++, o.getIdtipo());
            // The full UPDATE text is kept only until the statement succeeds; after that it is
            // replaced by the shorter form.
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if(key >= 0){
                // Replaces lastQuery with an UPDATE listing only the changed columns, or an empty
                // string when every column compared equal.
                lastQuery = this.getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            // Log the statement without parameter values so the password is not written to the log
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, UPDATE, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        }
        // Reached only when find returned null, either because no row has this key or because the
        // lookup failed.
        return -1;
    }

    /**
     * Deletes by the full key and returns how many rows went away: 0 when the key does not exist,
     * -1 on SQLException.
     */
    @Override
    public int remove(Timbrados_lista o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdper_fac()); 
pp.setInt(i++, o.getIdempresa()); 
pp.setInt(i++, o.getIdnomina_liq()); 
pp.setString(i++, o.getTabla()); 
pp.setInt(i++, o.getIdtipo());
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
     * Returns a new entity built from the first matching row, or null both when no row matches and
     * when the query fails, so callers cannot tell the two apart.
     */
    @Override
    public Timbrados_lista find(Timbrados_lista o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdper_fac()); 
pp.setInt(i++, o.getIdempresa()); 
pp.setInt(i++, o.getIdnomina_liq()); 
pp.setString(i++, o.getTabla()); 
pp.setInt(i++, o.getIdtipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key covers all five columns, so at most the first row is read and any further
            // rows are ignored.
            if (!rs.next()) {
                return null;
            } else {
                o = this.getEntityFromRS(rs);
                return o;
            }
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
     * Runs the join query described by jb, with optional criteria, and turns each row into a
     * ModelMap holding one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no query to run, so an empty list is returned before any
        // connection is opened.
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
            // With no criteria the join text is the whole query; criteria without values are
            // appended as they are, and criteria with values are joined to it through " WHERE ".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            // Values are bound from position 1 in the order of cb's values list, which must match
            // the order of the placeholders in its prepared criteria.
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
                // A fresh iterator is passed for every row because getMapFromRS consumes it while
                // walking the joins; starting index is 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same query building as the join variant but over SELECT * of this table alone, producing
     * entities; returns null when the query fails and an empty list when nothing matches.
     */
    @Override
    public List<Timbrados_lista> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Timbrados_lista o = null;
        List<Timbrados_lista> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria runs the bare SELECT * with no WHERE clause.
     */
    @Override
    public List<Timbrados_lista> findAll() {
        return this.findBy(null);
    }

    /**
     * Runs the given counting query with optional criteria and returns the first column of the
     * first row; query must therefore select the count as its first column.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            // An empty result leaves rows at 0.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure, so a count of 0 and a failed query stay distinguishable.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table matching cb, using GET_COUNT as the base.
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
     * Asks the database for its own CURRENT_TIMESTAMP, so the time comes from the server's clock
     * rather than the JVM's; null on failure.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                Date o = rs.getTimestamp(1);
                return o;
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
     * Reads the current row by column name, so the caller must already have moved the cursor with
     * next(); returns null only for a null result set.
     */
    @Override
    public Timbrados_lista getEntityFromRS(ResultSet rs) throws SQLException {
        Timbrados_lista o = null;
        if (rs != null) {
            o = new Timbrados_lista();
             o.setIdper_fac(rs.getString("idper_fac")); 
// For SQL NULL in integer columns ResultSet.getInt returns 0, so a missing value and a stored 0
// look the same here.
o.setIdempresa(rs.getInt("idempresa")); 
o.setIdnomina_liq(rs.getInt("idnomina_liq")); 
o.setTabla(rs.getString("tabla")); 
o.setIdtipo(rs.getInt("idtipo")); 
o.setUsuario(rs.getString("usuario")); 
o.setContrasena(rs.getString("contrasena")); 
o.setFecha(rs.getTimestamp("fecha")); 
o.setIdoficina(rs.getString("idoficina"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from the current row under one join alias, then hands the same row
     * to the DAO of the next join, so the chain ends up with one model per alias in a single
     * ModelMap.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Timbrados_lista o = null;
        GenericDao dao;
        if (rs != null && join != null) {
            String alias = null;
            // A caller in the chain passes the Join it already took; only the first call, with
            // actual null, takes the first Join from the iterator itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Timbrados_lista();
             o.setIdper_fac(rs.getString(alias + ".idper_fac")); 
// index advances once per column read, nine in all; starting at 1 it reaches 10 and that value is
// passed to the next DAO.
index++; 
o.setIdempresa(rs.getInt(alias + ".idempresa")); 
index++; 
o.setIdnomina_liq(rs.getInt(alias + ".idnomina_liq")); 
index++; 
o.setTabla(rs.getString(alias + ".tabla")); 
index++; 
o.setIdtipo(rs.getInt(alias + ".idtipo")); 
index++; 
o.setUsuario(rs.getString(alias + ".usuario")); 
index++; 
o.setContrasena(rs.getString(alias + ".contrasena")); 
index++; 
o.setFecha(rs.getTimestamp(alias + ".fecha")); 
index++; 
o.setIdoficina(rs.getString(alias + ".idoficina")); 
index++;
            // The next Join, if any, decides which DAO reads the following alias; the iterator is
            // shared, so each DAO consumes exactly one Join.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class comes from the Join and its instance from the injector; it
                // receives this Join as actual so it uses that alias.
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map that every earlier DAO then
                // fills while the calls return.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursive call, so models are inserted from the last join back to
            // the first; each alias is the map key.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement text that lists only the columns changed between both records
    private String getShortUpdate(Timbrados_lista before, Timbrados_lista after) throws SQLException{
        // Values collected in placeholder order: first the changed columns, then the five key
        // values for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.timbrados_lista SET ";
        // Each column is compared between before and after; only differing columns get a "col = ?,
        // " fragment and a value.
        if(!before.getIdper_fac().equals(after.getIdper_fac())){
        temp += "idper_fac = ?, ";
        lista.add(after.getIdper_fac());
        }
if(before.getIdempresa() != after.getIdempresa()){
        temp += "idempresa = ?, ";
        lista.add(after.getIdempresa());
        }
if(before.getIdnomina_liq() != after.getIdnomina_liq()){
        temp += "idnomina_liq = ?, ";
        lista.add(after.getIdnomina_liq());
        }
if(!before.getTabla().equals(after.getTabla())){
        temp += "tabla = ?, ";
        lista.add(after.getTabla());
        }
if(before.getIdtipo() != after.getIdtipo()){
        temp += "idtipo = ?, ";
        lista.add(after.getIdtipo());
        }
if(!before.getUsuario().equals(after.getUsuario())){
        temp += "usuario = ?, ";
        lista.add(after.getUsuario());
        }
if(!before.getContrasena().equals(after.getContrasena())){
        temp += "contrasena = ?, ";
        lista.add(after.getContrasena());
        }
// fecha is compared null-aware: this branch handles a non-null before that differs from after,
// including after being null.
if((before.getFecha()!=null && !before.getFecha().equals(after.getFecha()))){
        temp += "fecha = ?, ";
        lista.add(after.getFecha());
} else if(before.getFecha()!=after.getFecha() && (before.getFecha()==null || after.getFecha()==null)){
    temp += "fecha = ?, ";
    lista.add(after.getFecha());
}
if(!before.getIdoficina().equals(after.getIdoficina())){
        temp += "idoficina = ?, ";
        lista.add(after.getIdoficina());
        }
        // When no fragment was added the text still equals the bare prefix, and an empty string is
        // returned instead of a statement with no SET columns.
        if(!temp.equals("UPDATE cfdinomina.timbrados_lista SET ")){
        // Drops the trailing ", " of the last fragment; for example "SET usuario = ?, " becomes
        // "SET usuario = ?".
        temp = temp.substring(0, temp.length()-2);
        temp += " WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ?";
        // The key values come from after and match the five WHERE placeholders in order, so one
        // changed usuario gives the list [new usuario, idper_fac, idempresa, idnomina_liq, tabla,
        // idtipo].
        lista.add(after.getIdper_fac());lista.add(after.getIdempresa());lista.add(after.getIdnomina_liq());lista.add(after.getTabla());lista.add(after.getIdtipo());
        return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        // Returned when before and after agree on every compared column.
        return "";
    }
}
