/*
 * Reads and writes rows of the callcenter.folios table, with tipofolio as the key for finding,
 * editing and deleting a row. Each method opens its own connection through
 * persistencia.connect(server), binds parameters, runs one statement and closes the result set,
 * statement and connection in finally. Every data method first clears the shared lastQuery and
 * then fills it with the rendered SQL, so callers read getLastQuery() after a call to see what
 * ran. SQL errors are logged with that text and returned as -1 or null instead of thrown. edit
 * relies on find and getShortUpdate, and the join variant of findBy chains getMapFromRS across
 * DAOs taken from the injector.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Folios;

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

public class FoliosDao implements GenericDao<Folios> {

    /**
     * Gives out a connection for the injected server name on every call; this class never keeps a
     * connection between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Starts empty and is reset to "" at the top of each data method, so a failure before the SQL
     * is rendered leaves "" rather than the previous call's text; getCurrentDate leaves it
     * untouched.
     */
    protected String lastQuery = "";

    @Inject
    public FoliosDao (Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery () {
        return lastQuery;
    }

    @Override
    public long create (Folios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipofolio());
            pp.setInt(i++, o.getIdfolio());
            pp.setString(i++, o.getClavefolio());
            pp.setString(i++, o.getDescripcion());
            
        // Rendered before execution so that the catch block logs the exact statement that failed.
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
        long key = ps.executeUpdate();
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

    @Override
    public int edit (Folios obj) {
        lastQuery = "";
        Folios original = find(obj);
        if (original != null) {
            Folios o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdfolio());
                pp.setString(i++, o.getClavefolio());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getTipofolio());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate gives a count of zero or more on success, so this check always
                // passes when no exception is thrown.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full UPDATE text with one that lists only the changed columns,
                    // or "" when nothing differs. For example, if only descripcion changed to "B"
                    // on tipofolio 5, the text is rendered from "UPDATE callcenter.folios SET
                    // descripcion = ? WHERE tipofolio = ?" with ["B", 5].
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
        return -1;
    }

    @Override
    public int remove (Folios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipofolio());
            
        lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
        int key = ps.executeUpdate();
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

    @Override
    public Folios find (Folios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipofolio());
            
        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
        rs = ps.executeQuery();
        if (rs.next()) {
            o = getEntityFromRS(rs);
            return o;
        }
        return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy (CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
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
                // Each row gets a fresh iterator over the join list and starts at column index 1.
                // This lets the first join's alias qualify this DAO's columns and later joins pass
                // down the chain in order.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Folios> findBy (CriteriaBuilder cb) {
        lastQuery = "";
        Folios o = null;
        List<Folios> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Folios> findAll () {
        return findBy(null);
    }

    @Override
    public int getCount (CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount (CriteriaBuilder cb) {
        // Counts rows of callcenter.folios using GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount () {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate () {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Folios getEntityFromRS (ResultSet rs) throws SQLException {
        Folios o = null;
        if (rs != null) {
            o = new Folios();
            o.setTipofolio(rs.getInt("tipofolio"));
            o.setIdfolio(rs.getInt("idfolio"));
            o.setClavefolio(rs.getString("clavefolio"));
            o.setDescripcion(rs.getString("descripcion"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS (ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Folios o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Folios();
            o.setTipofolio(rs.getInt(alias+".tipofolio"));
            index++;
            o.setIdfolio(rs.getInt(alias+".idfolio"));
            index++;
            o.setClavefolio(rs.getString(alias+".clavefolio"));
            index++;
            o.setDescripcion(rs.getString(alias+".descripcion"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join that continues the chain must name a DAO class, because the next
                    // model can only be read through that class.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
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
     * Compares the stored and the new values field by field and appends "column = ?, " for each
     * difference. The matching new value is collected in the same order so that the placeholders
     * line up. Only the rendered text is used, as lastQuery; nothing is executed here.
     */
    private String getShortUpdate (Folios before, Folios after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE callcenter.folios SET ";
        if (before.getTipofolio() != after.getTipofolio()) {
            temp += "tipofolio = ?, ";
            lista.add(after.getTipofolio());
        }
        if (before.getIdfolio() != after.getIdfolio()) {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        if (!before.getClavefolio().equals(after.getClavefolio())) {
            temp += "clavefolio = ?, ";
            lista.add(after.getClavefolio());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        // An unchanged prefix means no field differed, so "" is returned. Otherwise the trailing
        // ", " is cut off and the key is bound last in the WHERE clause.
        if (!temp.equals("UPDATE callcenter.folios SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE tipofolio = ?";
            lista.add(after.getTipofolio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }


    /**
     * The base queries have no WHERE clause so that findBy and getCount can append criteria.
     * INSERT depends on the table's physical column order, and UPDATE places tipofolio last,
     * matching the binding order in edit.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.folios";
    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.folios";
    private static final String FIND_BY_ID = "SELECT * FROM callcenter.folios WHERE tipofolio = ? ";
    private static final String INSERT = "INSERT INTO callcenter.folios VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM callcenter.folios WHERE tipofolio = ? ";
    private static final String UPDATE = "UPDATE callcenter.folios SET idfolio = ?, clavefolio = ?, descripcion = ? WHERE tipofolio = ?";
}
