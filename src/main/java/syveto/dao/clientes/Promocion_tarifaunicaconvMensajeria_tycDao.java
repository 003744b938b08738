/*
 * Reads and writes rows of the table clientes.promocion_tarifaunicaconvMensajeria_tyc, whose rows
 * are identified by four int columns (idconvenio, versionconv, idpromocion, idcampo) and carry a
 * tarifa and a multiplicapor. Each operation opens its own connection through persistencia for the
 * injected server name, binds values into a prepared statement, and closes the result set,
 * statement and connection in a finally block. Before running, most operations store the SQL with
 * its values filled in as lastQuery, so failures are logged with that text and callers can read it
 * back through getLastQuery. SQL errors are not thrown; they surface as -1 or null. The instance
 * shares two mutable fields between calls: lastQuery, and the IGNORE flag that create reads.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocion_tarifaunicaconvMensajeria_tyc;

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
 * Implements the generic DAO contract for this single table; joined queries hand each row on to
 * other DAOs through getMapFromRS.
 */
public class Promocion_tarifaunicaconvMensajeria_tycDao implements GenericDao<Promocion_tarifaunicaconvMensajeria_tyc> {

    /**
     * Source of a new Connection on every call; no connection is kept between operations.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, so all statements of this DAO go to that
     * one server.
     */
    protected String server;
    /**
     * Reset to "" at the start of every operation except getCurrentDate. It is set before
     * execution, so after a failure it still holds the statement that failed.
     */
    protected String lastQuery = "";
    /**
     * When true, create issues INSERT IGNORE, so a duplicate key is skipped by the database and
     * reported as 0 rows instead of an SQLException.
     */
    protected boolean IGNORE = false; 

    /**
     * Built by Guice; the server name comes from the binding named "Server13", and IGNORE always
     * starts false.
     */
    @Inject
    public Promocion_tarifaunicaconvMensajeria_tycDao(Persistencia persistencia, @Named("Server13")String server){
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * Base statement for getCount(cb); criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocion_tarifaunicaconvMensajeria_tyc";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocion_tarifaunicaconvMensajeria_tyc";

    /**
     * The four placeholders are bound in this exact order by find; changing the order here means
     * changing the setInt calls too.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.promocion_tarifaunicaconvMensajeria_tyc "
                                            + "WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? "
                                            + "AND idcampo = ? ";

    /**
     * Positional insert with no column list: the six values must follow the table's column order
     * (idconvenio, versionconv, idpromocion, idcampo, tarifa, multiplicapor), and any added or
     * reordered column breaks both statements.
     */
    private static final String INSERT = "INSERT INTO clientes.promocion_tarifaunicaconvMensajeria_tyc VALUES (?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO clientes.promocion_tarifaunicaconvMensajeria_tyc VALUES (?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM clientes.promocion_tarifaunicaconvMensajeria_tyc WHERE idconvenio = ? "
                                            + "AND versionconv = ? AND idpromocion = ? AND idcampo = ? ";

    /**
     * Only tarifa and multiplicapor are written; the four key columns are used only to select the
     * row, so edit cannot move a row to another key.
     */
    private static final String UPDATE = "UPDATE clientes.promocion_tarifaunicaconvMensajeria_tyc SET "
            + "tarifa = ?, multiplicapor = ? "
            + "WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ?";
    public String getLastQuery(){
        return this.lastQuery;
    }
   
    

    /**
     * Returns the affected row count (1 for a new row, 0 when INSERT IGNORE skips a duplicate) or
     * -1 after an SQLException.
     */
    @Override
    public long create(Promocion_tarifaunicaconvMensajeria_tyc o) {
         lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // IGNORE is read here and again when rendering lastQuery; if it changed in between,
            // the logged text would not match the executed statement.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            // Values are bound in INSERT column order; the running index i keeps placeholders 1 to
            // 6 in step with the getters.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcampo());
            pp.setDouble(i++, o.getTarifa());
            pp.setInt(i++, o.getMultiplicapor());
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            long rows = ps.executeUpdate();
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Updates an existing row and returns the row count, or -1 both when no row has obj's key and
     * when the update fails, so callers cannot tell those two cases apart.
     */
    @Override
    public int edit(Promocion_tarifaunicaconvMensajeria_tyc obj){
        lastQuery = "";
        // find runs on its own connection, separate from the update's, and sets lastQuery itself;
        // the value is then overwritten below.
        Promocion_tarifaunicaconvMensajeria_tyc original = find(obj);
        if (original != null) { //si existe se continia con el proceso de actualizar datos.
            Promocion_tarifaunicaconvMensajeria_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The SET values come first and the four key values last, matching the placeholder
                // order of UPDATE.
                pp.setDouble(i++, o.getTarifa());
                pp.setInt(i++, o.getMultiplicapor());

                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdcampo());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int rows = ps.executeUpdate();
                // After a completed update, lastQuery is replaced by a statement listing only the
                // columns that changed. Example: with stored tarifa 10.0 and multiplicapor 2, and
                // obj with tarifa 12.5 and multiplicapor 2, only tarifa = 12.5 appears. If nothing
                // differed, lastQuery becomes "".
                if(rows >= 0)
                    lastQuery = getShortUpdate(original, o);
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);                
            }
        }
        return -1;
    }

    /**
     * Deletes by the four key values only and returns the number of deleted rows: 0 when no row
     * matched, -1 on failure.
     */
    @Override
    public int remove(Promocion_tarifaunicaconvMensajeria_tyc obj) {
       lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, obj.getIdconvenio());
            pp.setInt(i++, obj.getVersionconv());
            pp.setInt(i++, obj.getIdpromocion());
            pp.setInt(i++, obj.getIdcampo());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int rows = ps.executeUpdate();
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the four key getters of obj are read. The result is a new entity built from the stored
     * row, or null when no row matches or the query fails.
     */
    @Override
    public Promocion_tarifaunicaconvMensajeria_tyc find(Promocion_tarifaunicaconvMensajeria_tyc obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, obj.getIdconvenio());
            pp.setInt(i++, obj.getVersionconv());
            pp.setInt(i++, obj.getIdpromocion());
            pp.setInt(i++, obj.getIdcampo());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            obj = getEntityFromRS(rs);
            return obj;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the select text produced by jb, optionally filtered by cb, and returns one ModelMap per
     * row. A null jb gives an empty list; a failure gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // A non-empty values list gets " WHERE " inserted before the criteria. Otherwise the
            // criteria text is appended right after the base statement with no separator.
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
                    // Values are bound in list order to placeholders 1..n, so that order must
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
                // Each row gets a fresh iterator over the join list, starting at column index 1.
                // The first Join supplies this table's alias, and the rest of the chain is walked
                // inside getMapFromRS.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same criteria handling as the join variant, but over SELECT * of this table, mapping each
     * row with getEntityFromRS. Returns null on SQLException.
     */
    @Override
    public List<Promocion_tarifaunicaconvMensajeria_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Promocion_tarifaunicaconvMensajeria_tyc o = null;
        List<Promocion_tarifaunicaconvMensajeria_tyc> list = new ArrayList<Promocion_tarifaunicaconvMensajeria_tyc>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Passing null skips all criteria, so this reads every row of the table.
     */
    @Override
    public List<Promocion_tarifaunicaconvMensajeria_tyc> findAll() {
        return findBy(null);
    }

    /**
     * The caller's query must return the count in its first column. Returns 0 when the query
     * yields no row and -1 on failure; cb is applied exactly as in findBy.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of this table matching cb, using GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * With no criteria this counts the whole table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server, not the JVM clock. It leaves lastQuery untouched
     * and logs the fixed query text on failure.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row the cursor is on by unqualified column name, so the caller must already have
     * called rs.next(). A null rs gives null.
     */
    @Override
    public Promocion_tarifaunicaconvMensajeria_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Promocion_tarifaunicaconvMensajeria_tyc o = null;
        if (rs != null) {
            o = new Promocion_tarifaunicaconvMensajeria_tyc();
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdcampo(rs.getInt("idcampo"));
            o.setTarifa(rs.getDouble("tarifa"));
            o.setMultiplicapor(rs.getInt("multiplicapor"));
            return o;
        }
        return null;
    }

    /**
     * Builds a ModelMap for one joined row by chaining DAOs. The alias is taken from actual when a
     * previous DAO in the chain passed its Join, otherwise from the first Join of the iterator.
     * Columns are read as alias plus column, for example alias p reads p.tarifa. If joins remain,
     * the next Join's DAO is created through the injector and called with the same iterator. The
     * last DAO in the chain creates the map, and each DAO adds its entity as the calls return.
     * Example: joins [a on this table, b on another DAO] means this reads a.*, the other DAO
     * creates the map and adds b, then this adds a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Promocion_tarifaunicaconvMensajeria_tyc o = null;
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
            o = new Promocion_tarifaunicaconvMensajeria_tyc();
            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
            // index advances once per column, six in all, so the next DAO receives the position
            // after this table's columns even though reads here are by label.
            index++;
            o.setVersionconv(rs.getInt(alias + ".versionconv"));
            index++;
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            index++;
            o.setIdcampo(rs.getInt(alias + ".idcampo"));
            index++;
            o.setTarifa(rs.getDouble(alias + ".tarifa"));
            index++;
            o.setMultiplicapor(rs.getInt(alias + ".multiplicapor"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The Join stores a DAO class, not an instance; the injector builds one per
                    // row, and that DAO keeps consuming the shared iterator.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Renders an UPDATE that lists only the fields that differ between before and after, with
     * after's values. The text is only used as lastQuery and is never executed. Since edit loads
     * before using after's key, the key fields normally match, and only tarifa and multiplicapor
     * end up in the SET list.
     */
    private String getShortUpdate(Promocion_tarifaunicaconvMensajeria_tyc before, Promocion_tarifaunicaconvMensajeria_tyc after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE clientes.promocion_tarifaunicaconvMensajeria_tyc SET ";
        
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
        if (before.getTarifa()!= after.getTarifa()) {
            temp += "tarifa = ?, ";
            lista.add(after.getTarifa());
        }
        if (before.getMultiplicapor()!= after.getMultiplicapor()) {
            temp += "multiplicapor = ?, ";
            lista.add(after.getMultiplicapor());
        }
        
        
        // An unchanged prefix means no field differed, so "" is returned. Otherwise the last two
        // characters, the trailing ", ", are cut before the WHERE clause is added.
        if (!temp.equals("UPDATE clientes.promocion_tarifaunicaconvMensajeria_tyc SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ?";
            // The key values for the WHERE placeholders are taken from after and added after the
            // SET values, keeping the list in placeholder order.
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdpromocion());
            lista.add(after.getIdcampo());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later create calls on this same instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
