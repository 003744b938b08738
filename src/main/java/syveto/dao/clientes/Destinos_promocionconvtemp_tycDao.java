/*
 * Reads and writes rows of the clientes.destinos_promocionconvtemp_tyc table over JDBC,
 * identifying a row by five key columns: idconvenio, versionconv, idpromocion, idciudaddestino and
 * idpersonalmod. Each public method opens its own connection through persistencia for the injected
 * server name, binds values through PreparedParams, and closes the statement, result set and
 * connection in a finally block. SQL errors are logged with the last rendered statement and turned
 * into -1 or null results rather than thrown. edit calls find first, then replaces lastQuery with
 * a statement listing only the changed columns. The JoinBuilder variant of findBy maps joined rows
 * through getMapFromRS, which passes the rest of each row on to the DAOs of the later joins.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Destinos_promocionconvtemp_tyc;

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

public class Destinos_promocionconvtemp_tycDao implements GenericDao<Destinos_promocionconvtemp_tyc> {
    
    /**
     * Supplies a new JDBC connection for each call, chosen by the server name below.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest call with its parameter values filled in, so it can be logged on
     * failure and read through getLastQuery. Most methods reset it to "" on entry, so it only
     * describes the most recent call on this instance.
     */
    protected String lastQuery = "";
    
    // BASIC QUERYS
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.destinos_promocionconvtemp_tyc";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.destinos_promocionconvtemp_tyc";
    /**
     * The placeholders follow the key column order, and find and remove bind their values in that
     * same order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.destinos_promocionconvtemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ? AND idpersonalmod = ? ";
    /**
     * Has no column list, so the eight values bound in create must follow the table's own column
     * order: idconvenio, versionconv, idpromocion, idciudaddestino, idzona, idpersonalmod, fecha,
     * hora.
     */
    private static final String INSERT = "INSERT INTO clientes.destinos_promocionconvtemp_tyc VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.destinos_promocionconvtemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ? AND idpersonalmod = ? ";
    /**
     * Only idzona, fecha and hora are set, and the five key columns pick the row, so edit cannot
     * change a key value.
     */
    private static final String UPDATE = "UPDATE clientes.destinos_promocionconvtemp_tyc SET idzona = ?, fecha = ?, hora = ? WHERE "
            + "idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ? AND idpersonalmod = ?";
    
    /**
     * Guice supplies both arguments, and the server name comes from the binding named "Server13".
     */
    @Inject
    public Destinos_promocionconvtemp_tycDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate, which is 1 for a successful single-row insert,
     * rather than a generated key. On an SQLException it returns -1.
     */
    @Override
    public long create(Destinos_promocionconvtemp_tyc o) {
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudaddestino());
            pp.setInt(i++, o.getIdzona());
            pp.setInt(i++, o.getIdpersonalmod());
            // A null fecha is bound as SQL NULL. Otherwise its milliseconds become a
            // java.sql.Date, and hora is handled the same way on the next line.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            
            // Rendered before execution so that the catch block logs the statement that actually
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            return ps.executeUpdate();
            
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
     * Loads the stored row by key first. If find returns null, because no row matches or the
     * lookup failed, nothing is updated and -1 is returned. find opens and closes a connection of
     * its own before this method opens a second one.
     */
    @Override
    public int edit(Destinos_promocionconvtemp_tyc obj) {
        lastQuery = "";
        Destinos_promocionconvtemp_tyc original = find(obj);
        if (original != null) {
            Destinos_promocionconvtemp_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setInt(i++, o.getIdzona());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                
                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdciudaddestino());
                pp.setInt(i++, o.getIdpersonalmod());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Holds the number of rows updated, which is 0 when the key matched nothing
                // between the find and this update.
                int key = ps.executeUpdate();
                
                // executeUpdate never returns a negative count, so after a normal return lastQuery
                // is always replaced by the short form. For example, if the stored idzona is 3 and
                // obj has 5 with the same fecha and hora, the logged statement sets only idzona.
                // If nothing differs, lastQuery becomes "".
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
        } else {
            return -1;
        }
        
    }

    /**
     * Returns the number of deleted rows: 0 when no row has this key, and -1 on an SQLException.
     */
    @Override
    public int remove(Destinos_promocionconvtemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudaddestino());
            pp.setInt(i++, o.getIdpersonalmod());
            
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
     * when the query fails, so callers cannot tell those two cases apart. Only the five key
     * getters of the argument are used.
     */
    @Override
    public Destinos_promocionconvtemp_tyc find(Destinos_promocionconvtemp_tyc o) {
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
            pp.setInt(i++, o.getIdciudaddestino());
            pp.setInt(i++, o.getIdpersonalmod());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);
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
     * Runs the SQL produced by the JoinBuilder, optionally filtered by criteria, and maps each row
     * into a ModelMap holding one model per join alias. A null builder gives an empty list. Any
     * Exception, including the RuntimeException from getMapFromRS, is logged and yields null.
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
            // There are three cases: no criteria runs the join SQL as is; criteria with values get
            // " WHERE " inserted before them; criteria with no values are appended directly, so
            // that text must bring its own spacing and keywords.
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
                    
                    // Values are bound by position starting at 1, in list order, so they must
                    // match the order of the ? marks in getPreparedCriteria.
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
                // Each row starts at index 1 with a fresh iterator over the joins, so the first
                // join's alias qualifies this table's columns and each later join is handed to its
                // own DAO.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    /**
     * Follows the same three criteria cases as the join variant, but over the plain table select.
     * A null cb loads every row. An SQLException yields null rather than an empty list.
     */
    @Override
    public List<Destinos_promocionconvtemp_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Destinos_promocionconvtemp_tyc o = null;
        List<Destinos_promocionconvtemp_tyc> list = new ArrayList<>();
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
     * Passes null criteria, so the unfiltered select runs and every row is returned.
     */
    @Override
    public List<Destinos_promocionconvtemp_tyc> findAll() {
        return findBy(null);
    }

    /**
     * Runs the given base query with the same criteria handling as findBy and reads the first
     * column of the first row as an int. It gives 0 when no row comes back and -1 on an
     * SQLException. For example, GET_COUNT with one criteria value becomes "SELECT COUNT(*) ...
     * WHERE " followed by the criteria, with that value bound at position 1.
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
     * Counts only rows of this table that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * With null criteria, the count covers the whole table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's clock as a java.sql.Timestamp, which is a java.util.Date, or
     * null on failure. Unlike the other queries, it leaves lastQuery untouched.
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
     * Reads the row that rs is currently on, so the caller must already have called next().
     * Columns are read by unqualified name, and by the JDBC rules an SQL NULL integer comes back
     * as 0. A null rs gives null.
     */
    @Override
    public Destinos_promocionconvtemp_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        
        Destinos_promocionconvtemp_tyc o;
        if (rs != null) {
            o = new Destinos_promocionconvtemp_tyc();
            
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdciudaddestino(rs.getInt("idciudaddestino"));
            o.setIdzona(rs.getInt("idzona"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
        } else {
            return null;
        }
        
        return o;
        
    }

    /**
     * Maps one table's columns, qualified by a join alias, and chains to the next join's DAO. In
     * the first call actual is null, so the first join is taken from the iterator for the alias.
     * In nested calls the caller has already taken that join and passes it as actual. With joins
     * aliased d and then c, this reads d.idconvenio and the other columns, calls c's DAO with
     * index 9, and adds its own model under d to the map that comes back. A null rs or iterator
     * gives null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Destinos_promocionconvtemp_tyc o = null;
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

            o = new Destinos_promocionconvtemp_tyc();
            
            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
            // The index moves one step per column read, eight steps in all, and is passed on to
            // the next DAO, although the columns here are read by name.
            index++;
            o.setVersionconv(rs.getInt(alias + ".versionconv"));
            index++;
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            index++;
            o.setIdciudaddestino(rs.getInt(alias + ".idciudaddestino"));
            index++;
            o.setIdzona(rs.getInt(alias + ".idzona"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            // The last join creates the map. Each earlier DAO adds its model to it as the
            // recursion unwinds.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join with no DAO class has nothing that could map its columns, so mapping
                    // stops here.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next join's DAO is taken from the shared Guice injector, so it receives its
                // own injected persistencia and server.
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
     * Builds, for logging only, an UPDATE listing just the columns whose values differ between
     * before and after, rendered with after's values. This statement is never executed.
     */
    private String getShortUpdate(Destinos_promocionconvtemp_tyc before, Destinos_promocionconvtemp_tyc after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.destinos_promocionconvtemp_tyc SET ";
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
        if (before.getIdciudaddestino() != after.getIdciudaddestino()) {
            temp += "idciudaddestino = ?, ";
            lista.add(after.getIdciudaddestino());
        }
        if (before.getIdzona() != after.getIdzona()) {
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // The first branch covers a non-null old date that differs from the new one, including a
        // new null. The else branch covers an old null with a new non-null date. When both are
        // null, nothing is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else {
            if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        
        // hora changes are detected in the same way as fecha.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else {
            if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        // If the text is still the bare prefix, no column differed and "" is returned. Otherwise
        // the trailing ", " (two characters) is cut off, and the key condition is bound with
        // after's key values.
        if (!temp.equals("UPDATE clientes.destinos_promocionconvtemp_tyc SET ")) {
            
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ? AND idpersonalmod = ?";
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdpromocion());
            lista.add(after.getIdciudaddestino());
            lista.add(after.getIdpersonalmod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
    
}
