/*
 * Reads and writes rows of the facturacionelectronica.facturavalesajustes table over JDBC, mapping
 * each row to a Facturavalesajustes entity keyed by idfacturavales. Every public database method
 * opens its own connection from the injected Persistencia for the configured server, binds
 * parameters through PreparedParams or setObject, and closes the statement, result set and
 * connection in finally. Most operations first clear lastQuery and then store the SQL with its
 * values filled in, which error logs and callers read afterwards. SQL failures in the public query
 * methods are logged and turned into -1 or null rather than thrown. Joined queries pass one
 * ResultSet along a chain of DAOs, each adding its entity to a shared ModelMap.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Facturavalesajustes;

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

/**
 * Implements GenericDao for Facturavalesajustes, so it can also take part in join chains where
 * another DAO's getMapFromRS obtains it through the injector.
 */
public  class FacturavalesajustesDao implements GenericDao<Facturavalesajustes> {
    
    /**
     * Source of JDBC connections; connect(server) is called once per operation, and that
     * operation's finally block closes the connection.
     */
    protected Persistencia persistencia;
    
    /**
     * Server name passed to every persistencia.connect call.
     */
    protected String server;
    
     /**
      * SQL of the most recent operation with values substituted, used in log messages and exposed
      * through getLastQuery. There is one value per instance, so it reflects whichever call set it
      * last.
      */
     protected String lastQuery = "";
     
           
    
    /**
     * Base for getCount(cb); criteria text from a CriteriaBuilder is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.facturavalesajustes";

    private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.facturavalesajustes";

    /**
     * Primary-key lookup with a single placeholder for idfacturavales.
     */
    private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.facturavalesajustes WHERE idfacturavales = ? ";

    /**
     * Positional insert with no column list: the 13 placeholders must follow the table's column
     * order, which create binds from idfacturavales through littot.
     */
    private static final String INSERT = "INSERT INTO facturacionelectronica.facturavalesajustes VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM facturacionelectronica.facturavalesajustes WHERE idfacturavales = ? ";

    /**
     * Twelve SET placeholders followed by the key in the WHERE clause, so edit binds
     * idfacturavales last, as parameter 13.
     */
    private static final String UPDATE = "UPDATE facturacionelectronica.facturavalesajustes SET idfacturaselectronicas = ?, idVale = ?, preLiq = ?, anioPreLiq = ?, noLiq = ?, anioLiq = ?, fecha = ?, ajuste = ?, elegido = ?, litbaja = ?, litliq = ?, littot = ? WHERE idfacturavales = ?";
        
    /**
     * Guice supplies both values; the server string comes from the binding named Server13.
     */
    @Inject
    public FacturavalesajustesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }    
    
    /**
     * After edit this holds the short update from getShortUpdate, or an empty string when nothing
     * changed.
     */
    public String getLastQuery() {
        return this.lastQuery;
    } 

    /**
     * Inserts one row and returns what executeUpdate reports, the affected row count (1 for a
     * single inserted row), or -1 after logging an SQLException. The id is written as the entity
     * supplies it; nothing here generates it.
     */
    @Override
    public long create(Facturavalesajustes o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1;
                                                                                                                        // Binding order matches INSERT; a null fecha is
                                                                                                                        // passed as SQL NULL, otherwise its milliseconds
                                                                                                                        // become a Timestamp.
                                                                                                                        pp.setLong(i++, o.getIdfacturavales());
                                                                pp.setLong(i++, o.getIdfacturaselectronicas());
                                                                pp.setString(i++, o.getIdVale());
                                                                pp.setInt(i++, o.getPreLiq());
                                                                pp.setInt(i++, o.getAnioPreLiq());
                                                                pp.setInt(i++, o.getNoLiq());
                                                                pp.setInt(i++, o.getAnioLiq());
                                                                pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
                                                                pp.setFloat(i++, o.getAjuste());
                                                                pp.setInt(i++, o.getElegido());
                                                                pp.setDouble(i++, o.getLitbaja());
                                                                pp.setDouble(i++, o.getLitliq());
                                                                pp.setDouble(i++, o.getLittot());
                                                                            // lastQuery is set before executing so a failure log
                                                                            // shows the statement that failed.
                                                                            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row whose idfacturavales matches obj. It first loads the stored row through
     * find, which opens its own connection; if find returns null (no row or an error) it returns
     * -1 without issuing the update. Otherwise it returns the affected row count and replaces
     * lastQuery with the shorter statement from getShortUpdate.
     */
    @Override
    public int edit(Facturavalesajustes obj) {
        this.lastQuery = "";
        Facturavalesajustes original = this.find(obj);
        if (original != null) {
            Facturavalesajustes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    // idfacturavales is not in the SET list; it is bound last for the WHERE
                    // clause.
                    pp.setLong(i++, o.getIdfacturaselectronicas());
                                                    pp.setString(i++, o.getIdVale());
                                                    pp.setInt(i++, o.getPreLiq());
                                                    pp.setInt(i++, o.getAnioPreLiq());
                                                    pp.setInt(i++, o.getNoLiq());
                                                    pp.setInt(i++, o.getAnioLiq());
                                                    pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
                                                    pp.setFloat(i++, o.getAjuste());
                                                    pp.setInt(i++, o.getElegido());
                                                    pp.setDouble(i++, o.getLitbaja());
                                                    pp.setDouble(i++, o.getLitliq());
                                                    pp.setDouble(i++, o.getLittot());
                                     pp.setLong(i++, o.getIdfacturavales());
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    if (key >= 0) {
                        // Compares against the row read before the update; if no column differs,
                        // lastQuery becomes an empty string.
                        this.lastQuery = getShortUpdate(original, o);                                        
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idfacturavales only; other fields of o are ignored. Returns rows deleted, 0 when
     * no row had that id, or -1 on SQLException.
     */
    @Override
    public int remove(Facturavalesajustes o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                                                pp.setLong(i++, o.getIdfacturavales());
                                            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up by o's idfacturavales and returns a new entity built from the row, or null when
     * there is no row or an SQLException occurs. The caller's object is not modified; only the
     * local parameter is reassigned.
     */
    @Override
    public Facturavalesajustes find(Facturavalesajustes o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                                                pp.setLong(i++, o.getIdfacturavales());
                                            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; any further rows are ignored.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    

    /**
     * Runs the SQL produced by the JoinBuilder, optionally filtered by cb, and turns each row into
     * a ModelMap through getMapFromRS. Returns an empty list without querying when jb is null, and
     * null on any exception, including the RuntimeException raised for a join without a DAO class.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Without criteria the join SQL runs as is. Criteria with no bound values are appended
            // directly, with no WHERE keyword; otherwise " WHERE " joins the two parts.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1..n, which must match the
                    // order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }                    
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row lets every row walk the whole join chain; index starts
                // at 1, the first result column.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Selects whole rows from the table, filtered by cb when given, and maps each with
     * getEntityFromRS. An empty list means no match; null means an SQLException was logged.
     */
    @Override
    public List<Facturavalesajustes> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Facturavalesajustes o = null;
        List<Facturavalesajustes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same query assembly as the join variant with FIND_BY_BASE as the base: criteria text
            // idfacturaselectronicas = ? with one value yields SELECT * FROM ... WHERE
            // idfacturaselectronicas = ? bound to that value.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }                    
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria makes findBy run FIND_BY_BASE unfiltered.
     */
    @Override
    public List<Facturavalesajustes> findAll() {
        return findBy(null);
    }

    /**
     * Runs a caller-supplied counting query, extended by cb the same way findBy does, and returns
     * the integer in the first column of the first row. Returns 0 when the query yields no rows
     * and -1 after an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }           
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Unfiltered count of all rows through GET_COUNT.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result follows the database server's clock
     * rather than the JVM's. Does not touch lastQuery; failures log the fixed SQL and return null.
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
            }
            Date o = rs.getTimestamp(1);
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
     * Copies the current row's columns, read by plain column name, into a new entity; the caller
     * must already have positioned rs with next(). Returns null only when rs is null. JDBC's
     * getInt, getFloat, getDouble and getLong return 0 for SQL NULL.
     */
    @Override
    public Facturavalesajustes getEntityFromRS(ResultSet rs) throws SQLException {
        Facturavalesajustes o = null;
        if (rs != null) {
            o = new Facturavalesajustes();
                                                                                                                                            o.setIdfacturavales(rs.getLong("idfacturavales"));
                                                                     o.setIdfacturaselectronicas(rs.getLong("idfacturaselectronicas"));
                                                                     o.setIdVale(rs.getString("idVale"));
                                                                     o.setPreLiq(rs.getInt("preLiq"));
                                                                     o.setAnioPreLiq(rs.getInt("anioPreLiq"));
                                                                     o.setNoLiq(rs.getInt("noLiq"));
                                                                     o.setAnioLiq(rs.getInt("anioLiq"));
                                                                     o.setFecha(rs.getTimestamp("fecha"));
                                                                     o.setAjuste(rs.getFloat("ajuste"));
                                                                     o.setElegido(rs.getInt("elegido"));
                                                                     o.setLitbaja(rs.getDouble("litbaja"));
                                                                     o.setLitliq(rs.getDouble("litliq"));
                                                                     o.setLittot(rs.getDouble("littot"));
                            return o;
        }
        return null;
    }

    /**
     * Builds this DAO's entity from columns labelled alias.column, then hands the same row to the
     * next join's DAO, so one row of a joined query becomes one ModelMap holding an entity per
     * alias. The last DAO in the chain creates the empty map and each caller adds its entity on
     * the way back. For joins a then b: this call reads the a columns, b's DAO reads the b columns
     * and creates the map, then a's entity is added.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Facturavalesajustes o = null;
        if (rs != null && join != null) {
            String alias = null;
            // Inside a chain the caller has already taken this join from the iterator and passes
            // it as actual; at the start the first join is taken from the iterator here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Facturavalesajustes();
            o.setIdfacturavales(rs.getLong(alias + ".idfacturavales"));
                            // index advances once per column read, 13 in all, so the next DAO
                            // receives the position after this table's columns; reads here go by
                            // label, not by index.
                            index++;
                                            o.setIdfacturaselectronicas(rs.getLong(alias + ".idfacturaselectronicas"));
                            index++;
                                            o.setIdVale(rs.getString(alias + ".idVale"));
                            index++;
                                            o.setPreLiq(rs.getInt(alias + ".preLiq"));
                            index++;
                                            o.setAnioPreLiq(rs.getInt(alias + ".anioPreLiq"));
                            index++;
                                            o.setNoLiq(rs.getInt(alias + ".noLiq"));
                            index++;
                                            o.setAnioLiq(rs.getInt(alias + ".anioLiq"));
                            index++;
                                            o.setFecha(rs.getTimestamp(alias + ".fecha"));
                            index++;
                                            o.setAjuste(rs.getFloat(alias + ".ajuste"));
                            index++;
                                            o.setElegido(rs.getInt(alias + ".elegido"));
                            index++;
                                            o.setLitbaja(rs.getDouble(alias + ".litbaja"));
                            index++;
                                            o.setLitliq(rs.getDouble(alias + ".litliq"));
                            index++;
                                            o.setLittot(rs.getDouble(alias + ".littot"));
                            index++;
                                                                            // The next join names a DAO class, which is obtained
                                                                            // from the injector and continues with the same
                                                                            // iterator, so each join is consumed once.
                                                                            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Entities are stored under their join alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    
    /**
     * Builds an UPDATE listing only the columns whose values differ between before and after,
     * rendered with values through DBUtils for lastQuery; it is never executed. If only ajuste
     * went from 1.5 to 2.0, the text is UPDATE ... SET ajuste = ? WHERE idfacturavales = ? with
     * values 2.0 and the id. Returns an empty string when nothing differs.
     */
    private String getShortUpdate(Facturavalesajustes before, Facturavalesajustes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE facturacionelectronica.facturavalesajustes SET ";
        
                                                                        if (before.getIdfacturavales() != after.getIdfacturavales()) {
                    temp += "idfacturavales = ?, ";
                    lista.add(after.getIdfacturavales());
                    
                }                
                                                                                                if (before.getIdfacturaselectronicas() != after.getIdfacturaselectronicas()) {
                    temp += "idfacturaselectronicas = ?, ";
                    lista.add(after.getIdfacturaselectronicas());
                    
                }                
                                                                                                // idVale is compared with equals, called on the
                                                                                                // stored value.
                                                                                                if (!before.getIdVale().equals(after.getIdVale())) {
                    temp += "idVale = ?, ";
                    lista.add(after.getIdVale());
                    
                }                
                                                                                                if (before.getPreLiq() != after.getPreLiq()) {
                    temp += "preLiq = ?, ";
                    lista.add(after.getPreLiq());
                    
                }                
                                                                                                if (before.getAnioPreLiq() != after.getAnioPreLiq()) {
                    temp += "anioPreLiq = ?, ";
                    lista.add(after.getAnioPreLiq());
                    
                }                
                                                                                                if (before.getNoLiq() != after.getNoLiq()) {
                    temp += "noLiq = ?, ";
                    lista.add(after.getNoLiq());
                    
                }                
                                                                                                if (before.getAnioLiq() != after.getAnioLiq()) {
                    temp += "anioLiq = ?, ";
                    lista.add(after.getAnioLiq());
                    
                }                
                                                                                                // The first branch covers a non-null stored date
                                                                                                // that differs from the new one, including a new
                                                                                                // null; the second covers a null stored date with a
                                                                                                // non-null new one. When both are null, nothing is
                                                                                                // added.
                                                                                                if ((before.getFecha() != null) && (!before.getFecha().equals(after.getFecha()))) {
                    temp += "fecha = ?, ";
                    lista.add(after.getFecha());
                    
                } else if ((before.getFecha() != after.getFecha()) && ((before.getFecha() == null) || (after.getFecha() == null))) {
                    temp += "fecha = ?, ";
                    lista.add(after.getFecha());
                    
                }                
                                                                                                if (before.getAjuste() != after.getAjuste()) {
                    temp += "ajuste = ?, ";
                    lista.add(after.getAjuste());
                    
                }                
                                                                                                if (before.getElegido() != after.getElegido()) {
                    temp += "elegido = ?, ";
                    lista.add(after.getElegido());
                    
                }                
                                                                                                if (before.getLitbaja() != after.getLitbaja()) {
                    temp += "litbaja = ?, ";
                    lista.add(after.getLitbaja());
                    
                }                
                                                                                                if (before.getLitliq() != after.getLitliq()) {
                    temp += "litliq = ?, ";
                    lista.add(after.getLitliq());
                    
                }                
                                                                                                if (before.getLittot() != after.getLittot()) {
                    temp += "littot = ?, ";
                    lista.add(after.getLittot());
                    
                }                
                                                            
        // Drop the trailing ", " and add the key condition when any column changed
        if (!temp.equals("UPDATE facturacionelectronica.facturavalesajustes SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfacturavales = ?";
            // The key value goes last in the list to match the WHERE placeholder, after all
            // changed-column values.
            lista.add(after.getIdfacturavales());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    
    
}
