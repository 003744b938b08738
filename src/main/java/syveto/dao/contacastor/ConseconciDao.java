/*
 * Reads and writes rows of table contacastor.conseconci, each keyed by the integer anio and
 * holding an integer noconci. Each public method opens its own connection through Persistencia on
 * the injected server name, binds parameters, runs one statement and closes its statement and
 * connection, plus any result set, in a finally block. Every method except getCurrentDate first
 * records a readable copy of its SQL in lastQuery, which getLastQuery exposes and the error log
 * prints. The join variant of findBy builds each row's ModelMap by chaining getMapFromRS across
 * DAOs taken from the injector. SQL failures are logged and turned into -1 or null instead of
 * being thrown.
 */
package syveto.dao.contacastor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contacastor.Conseconci;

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

public class ConseconciDao implements GenericDao<Conseconci>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by all calls: each call except getCurrentDate resets it, so it
     * reflects only the most recent call on this object.
     */
    protected String lastQuery = "";
    /*CONSTANTES*/
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contacastor.conseconci";
    private static final String FIND_BY_BASE = "SELECT * FROM contacastor.conseconci";
    /**
     * FIND_BY_ID, DELETE and UPDATE all match on anio alone, so anio serves as the row key and
     * UPDATE can change only noconci.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contacastor.conseconci WHERE anio = ? ";
    /**
     * No column list is given, so the two values must follow the table's column order, which
     * create binds as anio then noconci.
     */
    private static final String INSERT = "INSERT INTO contacastor.conseconci VALUES (?,?)";
    private static final String DELETE = "DELETE FROM contacastor.conseconci WHERE anio = ? ";
    private static final String UPDATE = "UPDATE contacastor.conseconci SET noconci = ? WHERE anio = ?";

    /**
     * The name bound to "Server13" is passed to every persistencia.connect call, so all methods
     * use that one server.
     */
    @Inject
    public ConseconciDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Conseconci o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getAnio());
            pp.setInt(i++, o.getNoconci());
            // lastQuery is set before execution so that the log written on a SQLException shows
            // the statement with its values filled in.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Conseconci obj) {
        lastQuery = "";
        Conseconci original = this.find(obj);
        if (original != null) {
            Conseconci o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getNoconci());
                pp.setInt(i++, o.getAnio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this holds whenever no
                // exception occurred. lastQuery then becomes the reduced statement from
                // getShortUpdate, or "" when noconci did not change. Example: stored noconci 4,
                // new noconci 5, anio 2020 gives an UPDATE setting only noconci, with 5 and 2020
                // filled in.
                if (key >=0)
                    lastQuery = this.getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Conseconci o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getAnio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Conseconci find(Conseconci o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getAnio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            o = this.getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // With no criteria the join SQL runs alone. With bound values, " WHERE " is inserted
            // before the prepared criteria. With no values, the criteria text is appended
            // directly, so it must supply its own leading keyword or spacing.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList()!= null) {
                    for (Object object : cb.getValuesList()) {
                        // Values are bound in list order to placeholders 1..n, so their order must
                        // match the placeholders in getPreparedCriteria.
                        ps.setObject(i++, object);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first Join supplies this table's alias.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Conseconci> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Conseconci o = null;
        List<Conseconci> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList()!= null) {
                    for (Object object : cb.getValuesList()) {
                        ps.setObject(i++, object);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Conseconci> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList()!= null) {
                    for (Object object : cb.getValuesList()) {
                        ps.setObject(i++, object);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Conseconci getEntityFromRS(ResultSet rs) throws SQLException {
        Conseconci o = null;
        if (rs != null) {
            o = new Conseconci();
            o.setAnio(rs.getInt("anio"));
            o.setNoconci(rs.getInt("noconci"));
        }
        else
            return null;
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Conseconci o = null;
        if (rs == null || join == null)
            return mc;
        String alias = null;
        if (actual != null)
            alias = actual.getAlias();
        else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }
        o = new Conseconci();
        o.setAnio(rs.getInt(alias + ".anio"));
        index ++;
        o.setNoconci(rs.getInt(alias + ".noconci"));
        index ++;
        if (join.hasNext()) {
            Join j = join.next();
            // Every Join after the first must name a DAO class, because it is resolved through
            // InjectorContainer to continue the chain.
            if (j.getDao() == null)
                throw  new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        }
        else
            mc = new ModelMap(new HashMap<>());
        mc.addModel(alias, o);
        return mc;
    }

    /**
     * Builds an UPDATE that lists only columns whose values differ between before and after, with
     * the WHERE clause on after's anio. Returns "" when nothing differs; otherwise DBUtils fills
     * the values into the statement.
     */
    private String getShortUpdate(Conseconci before, Conseconci after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contacastor.conseconci SET ";
        if (before.getAnio() != after.getAnio()) {
            temp += "anio = ?, ";
            lista.add(after.getAnio());
        }
        if (before.getNoconci() != after.getNoconci()) {
            temp += "noconci = ?, ";
            lista.add(after.getNoconci());
        }
        if (!temp.equals("UPDATE contacastor.conseconci SET ")) {
            // Drops the trailing ", " left by the last column appended.
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE anio = ?";
            lista.add(after.getAnio());
        } else
            return "";
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
