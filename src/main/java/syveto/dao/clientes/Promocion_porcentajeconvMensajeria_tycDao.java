/*
 * Maps rows of the clientes.promocion_porcentajeconvMensajeria_tyc table, keyed by idconvenio,
 * versionconv, idpromocion and idcampo, to model objects and back through plain JDBC. Every public
 * database method opens its own connection from persistencia for the configured server. It closes
 * statement, result set and connection in a finally block, so no connection is held between calls.
 * Before executing, most methods render the bound SQL into lastQuery, which getLastQuery exposes
 * and the error log prints; each call overwrites it. SQL errors are logged and turned into -1 or
 * null instead of being thrown. getMapFromRS chains with other DAOs so that one joined row becomes
 * a ModelMap of several models keyed by alias.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocion_porcentajeconvMensajeria_tyc;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Instances keep lastQuery and IGNORE between calls, so callers sharing one instance also share
 * those two values.
 */
public class Promocion_porcentajeconvMensajeria_tycDao implements GenericDao<Promocion_porcentajeconvMensajeria_tyc> {
    
    /**
     * Source of connections; connect is called once per public database method, with server as its
     * argument.
     */
    protected Persistencia persistencia;
    /**
     * Connection name injected under the "Server13" binding and passed unchanged to
     * persistencia.connect.
     */
    protected String server;
    
    /**
     * Rendered text of the last statement built, or "" right after a method resets it; edit
     * replaces it with an UPDATE that lists only the changed columns.
     */
    protected String lastQuery = "";
    
    /**
     * When true, create uses INSERT_IGNORE; the flag stays set for later calls until setIGNORE
     * changes it.
     */
    protected boolean IGNORE = false;
    
    private final static String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocion_porcentajeconvMensajeria_tyc";
    private final static String FIND_BY_BASE = "SELECT * FROM clientes.promocion_porcentajeconvMensajeria_tyc";
    /**
     * The four columns together select one row; find, remove and UPDATE all bind them in this same
     * order.
     */
    private final static String FIND_BY_ID = "SELECT * FROM clientes.promocion_porcentajeconvMensajeria_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? ";
    /**
     * Positional VALUES with no column list, so the table's column order must match the binding
     * order in create: the four keys, then porcentaje, then clase.
     */
    private final static String INSERT = "INSERT INTO clientes.promocion_porcentajeconvMensajeria_tyc VALUES (?,?,?,?,?,?)";
    private final static String INSERT_IGNORE = "INSERT IGNORE INTO clientes.promocion_porcentajeconvMensajeria_tyc VALUES (?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM clientes.promocion_porcentajeconvMensajeria_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? ";    
    /**
     * Only porcentaje and clase are written; the key columns are bound last for the WHERE clause,
     * so edit cannot move a row to a different key.
     */
    private final static String UPDATE = "UPDATE clientes.promocion_porcentajeconvMensajeria_tyc SET porcentaje = ?, clase = ? WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ?";
    
    /**
     * Built by Guice; IGNORE always starts false.
     */
    @Inject
    public Promocion_porcentajeconvMensajeria_tycDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the affected-row count from executeUpdate, not a generated key. That is normally 1;
     * with INSERT IGNORE on MySQL it is 0 when a row with the same key already exists. It is -1 on
     * SQLException.
     */
    @Override
    public long create(Promocion_porcentajeconvMensajeria_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            // isIGNORE is read twice, here and for lastQuery; both reads must agree so the logged
            // text matches the executed statement.
            if (this.isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Pongo los parámetros.
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcampo());
            pp.setDouble(i++, o.getPorcentaje());
            pp.setInt(i++, o.getClase());
            
            if (this.isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            
            long key = ps.executeUpdate();
            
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
     * Runs find first on its own connection and returns -1 when the row does not exist. Otherwise
     * it updates and returns the affected-row count, or -1 on SQLException.
     */
    @Override
    public int edit(Promocion_porcentajeconvMensajeria_tyc obj) {
        lastQuery = "";
        // Se carga el registro actual para poder registrar solo los campos cambiados.
        Promocion_porcentajeconvMensajeria_tyc original = find(obj);
        if (original == null) {
            return -1;
        }
        Promocion_porcentajeconvMensajeria_tyc o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Pongo los parámetros.
            pp.setDouble(i++, o.getPorcentaje());
            pp.setInt(i++, o.getClase());
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcampo());
            // Holds the full UPDATE until it runs, so a failure logs the statement that was
            // actually sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            
                        
            int key = ps.executeUpdate();
            // After success lastQuery describes only the changed columns; if nothing changed it
            // becomes "".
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
    
    /**
     * Deletes by the four keys only; porcentaje and clase of the argument are ignored. Returns 0
     * when no row matches and -1 on SQLException.
     */
    @Override
    public int remove(Promocion_porcentajeconvMensajeria_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Pongo los parámetros.
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcampo());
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
     * Returns a new object built from the matching row; the argument only supplies the keys and is
     * not changed. Null means either no row or an SQLException, and callers cannot tell which.
     */
    @Override
    public Promocion_porcentajeconvMensajeria_tyc find(Promocion_porcentajeconvMensajeria_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcampo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row of the result is read.
            if (!rs.next()) {
                return null;
            }
            
            o = getEntityFromRS(rs);
            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * The string form of jb is used as the whole SELECT and JOIN text, and the criteria from cb
     * are appended to it. Returns an empty list when jb is null. Returns null on any exception,
     * including those raised while chaining DAOs in getMapFromRS.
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
            if (cb == null) {
                // With no criteria the join text runs as is.
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // WHERE is added only when there are bound values; otherwise the next branch
                // appends getPreparedCriteria with no separator at all.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, matching the ? placeholders left to right in
                    // the criteria text.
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
                // Each row gets a fresh iterator over the join list, index 1 and no current join,
                // so this DAO takes the first join and hands the rest on.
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
     * Uses the same criteria handling over the whole table, and each row becomes an entity through
     * getEntityFromRS. Returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Promocion_porcentajeconvMensajeria_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Promocion_porcentajeconvMensajeria_tyc o = null;
        List<Promocion_porcentajeconvMensajeria_tyc> list = new ArrayList<>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            
            DBUtils.close(conn);
        }
    }
    
    /**
     * Passing null skips criteria, so every row is returned, or null on error.
     */
    @Override
    public List<Promocion_porcentajeconvMensajeria_tyc> findAll() {
        return findBy(null);
    }
    
    
    /**
     * query is expected to put the count in its first column; criteria are appended exactly as in
     * findBy. Returns 0 if the query yields no row and -1 on SQLException.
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
            // Only the first column of the first row is read.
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
     * GET_COUNT counts the rows of this table that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Counts all rows of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value follows the database server's clock,
     * not the JVM's; the result is a java.sql.Timestamp. Leaves lastQuery untouched and returns
     * null on error or an empty result.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    }
    
    /**
     * Reads the row the cursor already points to, by unqualified column name, so the caller must
     * have called next. SQL NULL in these numeric columns comes back as 0, as JDBC getInt and
     * getDouble do. Returns null only when rs is null.
     */
    @Override
    public Promocion_porcentajeconvMensajeria_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Promocion_porcentajeconvMensajeria_tyc o = null;
        if (rs != null) {
            o = new Promocion_porcentajeconvMensajeria_tyc();
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdcampo(rs.getInt("idcampo"));
            o.setPorcentaje(rs.getDouble("porcentaje"));
            o.setClase(rs.getInt("clase"));
            
            return o;
        }
        return null;
    }
    
    /**
     * Builds one joined row recursively. Each DAO reads its own columns as alias.column, takes the
     * next Join from the shared iterator and lets that join's DAO continue. The innermost call
     * creates the ModelMap, and each level adds its model on the way back. For example, with joins
     * p then c, this DAO gets no current join and takes p. It reads p.idconvenio through p.clase,
     * moving index from 1 to 7, then calls c's DAO with index 7 and c. That call returns a map,
     * and p is added to it.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc  = null;
        Promocion_porcentajeconvMensajeria_tyc o = null;
        
        if (rs != null && join != null) {
            String alias = null;
            
            // When called from another DAO, actual is the join that caller already took from the
            // iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                /* Si no hay actual, deberia quedar el primer alias.
                 * Normalmente quien realiza esto es la clase actual.
                 */
                if (join.hasNext()) {
                    // Top-level call: the first join in the list belongs to this table.
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            
            o = new Promocion_porcentajeconvMensajeria_tyc();
            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
            // index counts the six columns read so it can be passed on; the reads here go by
            // label, not by index.
            index++;

            o.setVersionconv(rs.getInt(alias + ".versionconv"));
            index++;

            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            index++;

            o.setIdcampo(rs.getInt(alias + ".idcampo"));
            index++;

            o.setPorcentaje(rs.getDouble(alias + ".porcentaje"));
            index++;

            o.setClase(rs.getInt(alias + ".clase"));
            index++;

            
            if (join.hasNext()) {
                // El siguiente join lo arma su propio dao.
                Join j = join.next();
                // A join without a DAO class cannot be read, so the whole row fails with
                // RuntimeException, which findBy catches and turns into null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the Guice injector by its class, so it receives its own
                // injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Last join in the chain: starts the map that the outer levels fill.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call, so the inner models are already in the map before
            // this one.
            mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    /**
     * Builds an UPDATE text listing only the columns whose values differ between before and after;
     * it is only recorded in lastQuery, never executed. For example, porcentaje 5.0 changed to 7.5
     * with clase unchanged gives SET porcentaje = ? with values [7.5, then the four keys of
     * after].
     */
    private String getShortUpdate(Promocion_porcentajeconvMensajeria_tyc before, Promocion_porcentajeconvMensajeria_tyc after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.promocion_porcentajeconvMensajeria_tyc SET ";

        if (before.getIdconvenio() != after.getIdconvenio()) {
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }

        if (before.getVersionconv() != after.getVersionconv()) {
            temp += "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }

        if (before.getIdpromocion() != after.getIdpromocion()) {
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }

        if (before.getIdcampo() != after.getIdcampo()) {
            temp += "idcampo = ?, ";
            lista.add(after.getIdcampo());
        }

        // Doubles are compared with !=, so any difference in value counts as a change.
        if (before.getPorcentaje() != after.getPorcentaje()) {
            temp += "porcentaje = ?, ";
            lista.add(after.getPorcentaje());
        }

        if (before.getClase() != after.getClase()) {
            temp += "clase = ?, ";
            lista.add(after.getClase());
        }

        // Unchanged header text means no column differed.
        if (!temp.equals("UPDATE clientes.promocion_porcentajeconvMensajeria_tyc SET ")) {
            // Drops the trailing ", " left by the last SET entry.
            temp = temp.substring(0, temp.length() - 2);
            // The key values bound to WHERE come from after.
            temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ?";
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdpromocion());
            lista.add(after.getIdcampo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // Empty string means nothing changed; edit stores it as lastQuery.
        return "";
    }
    
    public boolean isIGNORE() {
        return IGNORE;
    }
    
    /**
     * Affects only later create calls on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
