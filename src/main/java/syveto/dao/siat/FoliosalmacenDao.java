/*
 * Reads and writes rows of the siat.foliosalmacen table, each identified by the pair tipofolio and
 * idalmacen. Every method that runs SQL gets its own connection from persistencia for the injected
 * server name, prepares a statement, and closes its resources in finally. Before executing, it
 * stores the statement with its parameters filled in as lastQuery, which is then used in the log
 * when an SQLException is caught and turned into -1 or null. edit first loads the stored row
 * through find, then updates it, then replaces lastQuery with an UPDATE that names only the
 * changed columns. The join variant of findBy passes one iterator of joins through getMapFromRS of
 * this and other DAOs, so one result row fills one ModelMap with a model per alias.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Foliosalmacen;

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
 * Implementing GenericDao lets another DAO's getMapFromRS get this class from the injector and
 * call it as one link of a join chain.
 */
public class FoliosalmacenDao implements GenericDao<Foliosalmacen> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the most recent statement with its parameter values filled in. Most SQL methods clear
     * it first, so a failure before the query text is built logs an empty string. It is per
     * instance and is overwritten by every call.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.foliosalmacen";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.foliosalmacen";
    private static final String FIND_BY_ID = "SELECT * FROM siat.foliosalmacen WHERE tipofolio = ? AND idalmacen = ? ";
    /**
     * No column list is named, so the four placeholders follow the table's column order; create
     * binds them as tipofolio, clavefolio, descripcion, idalmacen.
     */
    private static final String INSERT = "INSERT INTO siat.foliosalmacen VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.foliosalmacen WHERE tipofolio = ? AND idalmacen = ? ";
    /**
     * The key columns appear only in WHERE, so edit can change clavefolio and descripcion but
     * never the key of a row.
     */
    private static final String UPDATE = "UPDATE siat.foliosalmacen SET clavefolio = ?, descripcion = ? WHERE tipofolio = ? AND idalmacen = ?";

    /**
     * Guice supplies both arguments; the server name is passed to persistencia.connect on every
     * query, so all calls on this instance use that one server.
     */
    @Inject
    public FoliosalmacenDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Foliosalmacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Post-incrementing i keeps each setter on the next placeholder, so the setter order
            // must match the INSERT order.
            int i = 1;
            pp.setInt(i++, o.getTipofolio());
            pp.setString(i++, o.getClavefolio());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdalmacen());
            // lastQuery is built before executing so that a failing insert logs the full
            // statement.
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
    public int edit(Foliosalmacen obj) {
        lastQuery = "";
        // find opens and closes its own connection, so the read and the update below run on
        // separate connections. When no row has this key, edit returns -1 without connecting
        // again.
        Foliosalmacen original = find(obj);
        if (original != null) {
            Foliosalmacen o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getClavefolio());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getTipofolio());
                pp.setInt(i++, o.getIdalmacen());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after a successful update
                // lastQuery always holds the short form, which is empty when no field differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original,o);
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
        // Reached only when find returned null, either because no row has this key or because the
        // lookup failed.
        return -1;
    }

    @Override
    public int remove(Foliosalmacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipofolio());
            pp.setInt(i++, o.getIdalmacen());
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
    public Foliosalmacen find(Foliosalmacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipofolio());
            pp.setInt(i++, o.getIdalmacen());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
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
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned and
        // no connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // A criteria object with no values is appended as is, so its text must bring any
                // WHERE or leading space itself. Only when values are present does this method
                // insert " WHERE ".
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind to placeholders 1..n in list order; a list of three fills ?1,
                    // ?2, ?3.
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
                // getJoinList is asked for a fresh iterator on each row, so every row walks the
                // joins from the first. Passing null as the current join makes getMapFromRS take
                // this table's alias from that first join.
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
    public List<Foliosalmacen> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Foliosalmacen o = null;
        List<Foliosalmacen> list = new ArrayList<>();
        Connection conn = persistencia.connect(server);
        try {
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
    public List<Foliosalmacen> findAll() {
        // Null criteria take the first branch, so the plain SELECT runs unfiltered.
        return this.findBy(null);
    }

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
     * Counts with the fixed COUNT(*) query on this table, filtered by cb when it is not null.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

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

    @Override
    public Foliosalmacen getEntityFromRS(ResultSet rs) throws SQLException {
        Foliosalmacen o = null;
        if (rs != null) {
            o = new Foliosalmacen();
            o.setTipofolio(rs.getInt("tipofolio"));
            o.setClavefolio(rs.getString("clavefolio"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setIdalmacen(rs.getInt("idalmacen"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Foliosalmacen o = null;
        if (rs != null) {
            // A null iterator gives null rather than an exception, and findBy skips null maps.
            if (join == null) {
                return null;
            }
            String alias = null;
            // In the middle of a chain, actual is the join that named this DAO, so its alias is
            // used. At the head, actual is null and the next join from the iterator supplies the
            // alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Foliosalmacen();
            // Columns are read by the label "alias.column", so the join SQL must expose each
            // column under that label.
            o.setTipofolio(rs.getInt(alias + ".tipofolio"));
            // index counts the four columns this table holds; the next DAO gets it advanced, so
            // starting at 1 it receives 5. This method reads by label, not by index.
            index++;
            o.setClavefolio(rs.getString(alias + ".clavefolio"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setIdalmacen(rs.getInt(alias + ".idalmacen"));
            index++;
            // Any join left means another table is in the row. Its DAO is created by the injector
            // and given the same iterator, so it takes the following joins, and the recursion
            // stops when the iterator is empty.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                // The last DAO in the chain creates the empty map; each DAO adds its model as the
                // calls return, so the head table's model is added last.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a readable UPDATE statement holding only the columns that changed
    private String getShortUpdate(Foliosalmacen before, Foliosalmacen after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>(); 
        String temp = "UPDATE siat.foliosalmacen SET ";
        // Keys are compared as ints and text fields with equals; a field is listed only when its
        // value changed.
        if(before.getTipofolio() != after.getTipofolio()){
            temp += "tipofolio = ?, ";
            lista.add(after.getTipofolio());
        }
        if(!before.getClavefolio().equals(after.getClavefolio())){
            temp += "clavefolio = ?, ";
            lista.add(after.getClavefolio());
        }
        if(!before.getDescripcion().equals(after.getDescripcion())){
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if(before.getIdalmacen() != after.getIdalmacen()){
            temp += "idalmacen = ?, ";
            lista.add(after.getIdalmacen());
        }
        // If no field changed, the SET clause is empty and "" is returned.
        if(!temp.equals("UPDATE siat.foliosalmacen SET ")){
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE tipofolio = ? AND idalmacen = ?";
            // The WHERE values come from after. edit loads before by after's key, so from edit the
            // tipofolio and idalmacen branches never fire. For before ("A","x") and after
            // ("B","x"), the result has only SET clavefolio = ? filled with B, then the key.
            lista.add(after.getTipofolio());
            lista.add(after.getIdalmacen());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
}
