/*
 * Reads and writes rows of camiones.man_especialp_zonaoperativa through JDBC, mapping each row to
 * a Man_especialp_zonaoperativa with four fields: the id, idzonaoperativa, idoficina and
 * porcentaje_mespecialp. Each database method opens its own connection from the injected
 * Persistencia for the configured server, binds values in placeholder order, and closes the result
 * set, statement and connection in a finally block. Each method except getCurrentDate first clears
 * lastQuery and then stores a readable form of its SQL, with the values filled in, for logging and
 * for getLastQuery. Errors are reported through the return value: -1 from writes and counts, and
 * null from lookups and lists. The join form of findBy passes a shared join iterator through the
 * getMapFromRS methods of several DAOs to build one ModelMap per row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Man_especialp_zonaoperativa;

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

public class Man_especialp_zonaoperativaDao
implements GenericDao<Man_especialp_zonaoperativa> {
    protected Persistencia persistencia;
    /**
     * Name injected under "Server13". Every connect call uses it, so all operations of one
     * instance go to the same server.
     */
    protected String server;
    /**
     * Instance state that each call overwrites. When prepareStatement throws, it stays empty,
     * because the reset happens before the statement is prepared.
     */
    protected String lastQuery = "";
    /**
     * When true, create issues INSERT IGNORE instead of INSERT. The flag stays set for all later
     * creates on this instance until setIGNORE changes it.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.man_especialp_zonaoperativa";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.man_especialp_zonaoperativa";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.man_especialp_zonaoperativa WHERE idman_especialp = ? ";
    private static final String INSERT = "INSERT INTO camiones.man_especialp_zonaoperativa VALUES (null,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.man_especialp_zonaoperativa VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.man_especialp_zonaoperativa WHERE idman_especialp = ? ";
    private static final String UPDATE = "UPDATE camiones.man_especialp_zonaoperativa SET idzonaoperativa = ?, idoficina = ?, porcentaje_mespecialp = ? WHERE idman_especialp = ?";

    /**
     * Guice supplies both arguments. The insert mode starts as a plain INSERT.
     */
    @Inject
    public Man_especialp_zonaoperativaDao(Persistencia persistencia, @Named(value="Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * Returns the rendered SQL of the most recent call on this instance. After a successful edit,
     * it holds only the changed-column summary.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Man_especialp_zonaoperativa o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (this.isIGNORE()) {
                // RETURN_GENERATED_KEYS lets the id the database assigns be read back. The leading
                // null leaves the first column for the database to
                // fill. The three parameters must follow the table's remaining column order.
                ps = conn.prepareStatement("INSERT IGNORE INTO camiones.man_especialp_zonaoperativa VALUES (null,?,?,?)", PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement("INSERT INTO camiones.man_especialp_zonaoperativa VALUES (null,?,?,?)", PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The binding order idzonaoperativa, idoficina, porcentaje_mespecialp matches the
            // three placeholders. The object's own id is never read here.
            pp.setInt(i++, o.getIdzonaoperativa());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getPorcentaje_mespecialp());
            // lastQuery is filled before execution, so a failed insert is logged with the exact
            // statement that was attempted.
            if (this.isIGNORE()) {
                this.lastQuery = DBUtils.getQueryFromprepareStatement("INSERT IGNORE INTO camiones.man_especialp_zonaoperativa VALUES (null,?,?,?)", pp.getParamLIst());
            } else {
                this.lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO camiones.man_especialp_zonaoperativa VALUES (null,?,?,?)", pp.getParamLIst());
            }
            // key first holds the affected-row count and is overwritten only when a generated key
            // row exists.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Man_especialp_zonaoperativa man_especialp_zonaoperativa) {
        this.lastQuery = "";
        // find opens and closes its own connection, so the read of the current values and the
        // update run on separate connections. The loaded copy is needed later to work out which
        // columns changed.
        Man_especialp_zonaoperativa original = this.find(man_especialp_zonaoperativa);
        if (original != null) {
            Man_especialp_zonaoperativa o = man_especialp_zonaoperativa;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement("UPDATE camiones.man_especialp_zonaoperativa SET idzonaoperativa = ?, idoficina = ?, porcentaje_mespecialp = ? WHERE idman_especialp = ?");
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdzonaoperativa());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getPorcentaje_mespecialp());
                // The id is bound last because it fills the WHERE placeholder that follows the
                // three SET placeholders.
                pp.setInt(i++, o.getIdman_especialp());
                this.lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE camiones.man_especialp_zonaoperativa SET idzonaoperativa = ?, idoficina = ?, porcentaje_mespecialp = ? WHERE idman_especialp = ?", pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count, so after a successful update the
                // full statement in lastQuery is replaced by the changed-columns summary, which is
                // empty when nothing changed.
                if (key >= 0) {
                    this.lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Man_especialp_zonaoperativa o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("DELETE FROM camiones.man_especialp_zonaoperativa WHERE idman_especialp = ? ");
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdman_especialp());
            this.lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM camiones.man_especialp_zonaoperativa WHERE idman_especialp = ? ", pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Man_especialp_zonaoperativa find(Man_especialp_zonaoperativa o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT * FROM camiones.man_especialp_zonaoperativa WHERE idman_especialp = ? ");
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdman_especialp());
            this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM camiones.man_especialp_zonaoperativa WHERE idman_especialp = ? ", pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
                return o;
            }
            return null;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        ArrayList<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // There are three shapes: a null cb runs the base text alone; a non-empty values list
            // adds " WHERE " plus the criteria; otherwise the criteria are appended directly, so
            // that text must supply its own leading space and keyword.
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
                    // Values are bound in list order to placeholders numbered from 1, so their
                    // order must match the "?" marks in the criteria text.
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
                // Each row gets a fresh iterator over the join list, with index 1 and no current
                // join, so this DAO takes the first join's alias for its own columns. A null map
                // causes the row to be skipped.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm == null) continue;
                list.add(mm);
            }
            return list;
        }
        catch (Exception ex) {
            // Any exception, including the RuntimeException raised for a join without a DAO class,
            // is logged and turned into a null result.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Man_especialp_zonaoperativa> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Man_especialp_zonaoperativa o = null;
        ArrayList<Man_especialp_zonaoperativa> list = new ArrayList<Man_especialp_zonaoperativa>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement("SELECT * FROM camiones.man_especialp_zonaoperativa");
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement("SELECT * FROM camiones.man_especialp_zonaoperativa WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement("SELECT * FROM camiones.man_especialp_zonaoperativa" + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM camiones.man_especialp_zonaoperativa WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = "SELECT * FROM camiones.man_especialp_zonaoperativa" + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = "SELECT * FROM camiones.man_especialp_zonaoperativa";
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o == null) continue;
                list.add(o);
            }
            return list;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Man_especialp_zonaoperativa> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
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
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, "SELECT COUNT(*) FROM camiones.man_especialp_zonaoperativa");
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Man_especialp_zonaoperativa getEntityFromRS(ResultSet rs) throws SQLException {
        Man_especialp_zonaoperativa o = null;
        if (rs != null) {
            o = new Man_especialp_zonaoperativa();
            o.setIdman_especialp(rs.getInt("idman_especialp"));
            o.setIdzonaoperativa(rs.getInt("idzonaoperativa"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setPorcentaje_mespecialp(rs.getInt("porcentaje_mespecialp"));
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Man_especialp_zonaoperativa o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Man_especialp_zonaoperativa();
            o.setIdman_especialp(rs.getInt(alias + "." + "idman_especialp"));
            o.setIdzonaoperativa(rs.getInt(alias + "." + "idzonaoperativa"));
            o.setIdoficina(rs.getString(alias + "." + "idoficina"));
            o.setPorcentaje_mespecialp(rs.getInt(alias + "." + "porcentaje_mespecialp"));
            // If a join remains, its DAO fills the map for the remaining tables and this entity is
            // added to that same map. Example: with joins a (this table) and b, this DAO reads
            // a.*, calls b's DAO with index 5, b's DAO creates the map and adds b, then this DAO
            // adds a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class named by the join is instantiated through the shared Guice
                    // injector, so it gets the same kind of injected dependencies as this one.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    // the next join's columns start after this table's four columns
                    mc = dao.getMapFromRS(rs, index += 4, join, j);
                } else {
                    // This unchecked exception makes the whole findBy call return null, because it
                    // is caught there as an Exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last DAO in the chain creates the map that every earlier DAO fills on the
                // way back.
                mc = new ModelMap(new HashMap<>());
            }
            // The model is added after the recursive call returns, so entries are added from the
            // last join back to the first.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE that lists just the columns whose values differ, with the new
     * values filled in. For example, porcentaje_mespecialp changing from 10 to 15 with nothing
     * else changed gives "UPDATE ... SET porcentaje_mespecialp = 15 WHERE idman_especialp = <id>".
     * It returns an empty string when nothing changed.
     */
    private String getShortUpdate(Man_especialp_zonaoperativa before, Man_especialp_zonaoperativa after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.man_especialp_zonaoperativa SET ";
        if (before.getIdman_especialp() != after.getIdman_especialp()) {
            temp = temp + "idman_especialp = ?, ";
            lista.add(after.getIdman_especialp());
        }
        if (before.getIdzonaoperativa() != after.getIdzonaoperativa()) {
            temp = temp + "idzonaoperativa = ?, ";
            lista.add(after.getIdzonaoperativa());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp = temp + "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getPorcentaje_mespecialp() != after.getPorcentaje_mespecialp()) {
            temp = temp + "porcentaje_mespecialp = ?, ";
            lista.add(after.getPorcentaje_mespecialp());
        }
        if (!temp.equals("UPDATE camiones.man_especialp_zonaoperativa SET ")) {
            // Removes the trailing ", " left by the last column that was added, which is two
            // characters.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idman_especialp = ?";
            // The id is added last so that it fills the placeholder of the WHERE clause appended
            // just before.
            lista.add(after.getIdman_especialp());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return this.IGNORE;
    }

    /**
     * Affects every later create call on this instance, not just the next one.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
