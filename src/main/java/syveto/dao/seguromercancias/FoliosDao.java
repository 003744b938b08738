/*
 * Reads and writes rows of the seguromercancias.folios table over JDBC and maps each row to a
 * Folios object keyed by the pair tipofolio and idoficina. Each method that runs SQL gets its own
 * connection from the injected Persistencia for the named server, runs one prepared statement, and
 * closes its resources in finally, so no connection is held between calls. SQL errors in these
 * methods are logged rather than thrown, and callers see them as -1 or null results. Each call
 * rewrites lastQuery with the statement text and its parameters filled in, and callers read it
 * afterwards through getLastQuery. findBy with a JoinBuilder chains getMapFromRS across DAOs to
 * build one ModelMap per joined row.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Folios;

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
     * Supplies a fresh Connection on each connect(server) call, and this class closes each one.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the most recent statement with its parameters filled in, for logging and for callers.
     * Every SQL method writes it, so concurrent use of one instance leaves whichever call wrote
     * last.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.folios";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.folios";
    /**
     * The pair tipofolio and idoficina identifies a row here, the same pair that DELETE and UPDATE
     * filter on.
     */
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.folios WHERE tipofolio = ? AND idoficina = ? ";
    /**
     * This is a positional insert with no column list, so create must bind the five values in the
     * table's column order.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.folios VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.folios WHERE tipofolio = ? AND idoficina = ? ";
    /**
     * The key columns are not in SET, so this UPDATE never moves a row to another tipofolio or
     * idoficina.
     */
    private static final String UPDATE = "UPDATE seguromercancias.folios SET idfolio = ?, clavefolio = ?, descripcion = ? WHERE tipofolio = ? AND idoficina = ?";

    /**
     * The server name is bound as "Server13" in the injector and chooses the database that
     * persistencia.connect opens.
     */
    @Inject
    public FoliosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Folios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getTipofolio());
            pp.setString(i++,o.getIdfolio());
            pp.setString(i++,o.getClavefolio());
            pp.setString(i++,o.getDescripcion());
            pp.setString(i++,o.getIdoficina());
            // lastQuery is filled before execution so that a failing insert is logged with its
            // full text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the number of rows inserted, and that count is what is returned.
            // -1 below means an SQLException was caught.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Folios tmp) {
        lastQuery = "";
        // Reads the current row first. A missing row returns -1 without any UPDATE, and the found
        // row is kept as the before image for getShortUpdate. find also overwrites lastQuery with
        // its SELECT.
        Folios tmp2 = find(tmp);
        if(tmp2 != null){
            Folios o = tmp;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding order follows UPDATE: the three SET values first, then the key pair for
                // the WHERE.
                pp.setString(i++, o.getIdfolio());
                pp.setString(i++, o.getClavefolio());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getTipofolio());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int rows = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by getShortUpdate's text. That text
                // lists only columns whose values differ from the stored row, and is empty when
                // none differ.
                if(rows >= 0){
                    lastQuery = getShortUpdate(tmp2, o);
                }
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when the row was absent or the update threw.
        return -1;
    }

    @Override
    public int remove(Folios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key pair is bound, and the other fields of o are ignored.
            pp.setInt(i++, o.getTipofolio());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // This is the number of rows deleted, which is 0 when the key matches nothing.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Folios find(Folios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipofolio());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row gives null, the same as an error, so only the log tells the two apart.
            if (!rs.next()) {
                return null;
            }
            // Only the first row is mapped, and any further rows are ignored.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list returns and lastQuery
        // keeps its previous value.
        if(jb == null){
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
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is inserted only when the criteria carry bound values. Otherwise the
                // criteria text is appended as is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order to the ? marks of getPreparedCriteria, starting at
                    // index 1.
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
                // Each row starts a fresh iterator over the join list at column 1. This DAO reads
                // the first five columns for the first join's alias, and later joins are read by
                // their own DAOs down the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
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
        // Returns null on error, unlike the empty list for a missing JoinBuilder.
        return null;
    }

    @Override
    public List<Folios> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Folios o = null;
        List<Folios> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null builder selects every row, and findAll relies on this.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();                }
            } else {
                lastQuery = FIND_BY_BASE;            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Columns are read by name here, so SELECT * column order does not matter, unlike
                // in getMapFromRS.
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Returns null on failure, while an empty table gives an empty list.
        return null;
    }

    @Override
    public List<Folios> findAll() {
        return findBy(null);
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
            // The count is the first column of the first row and stays 0 if no row comes back. -1
            // marks failure.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of the folios table that match the criteria. getCount() passes null here to
        // count all rows.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Reads the database server's clock rather than the JVM's. It returns null when no row
            // comes back or on error.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // java.sql.Timestamp extends Date, so it is returned without conversion.
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Folios getEntityFromRS(ResultSet rs) throws SQLException {
        Folios o = null;
        if (rs != null) {
            o = new Folios();
            o.setTipofolio(rs.getInt("tipofolio"));
            o.setIdfolio(rs.getString("idfolio"));
            o.setClavefolio(rs.getString("clavefolio"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setIdoficina(rs.getString("idoficina"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Folios o = null;
        if(rs != null && join != null){
            String  alias = null;
            // actual is the join that led here from a previous DAO. At the head of the chain it is
            // null, so the first join in the list is consumed and its alias is used.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Folios();
            // Reads are positional, so the joined SELECT must list tipofolio, idfolio, clavefolio,
            // descripcion, idoficina in this order at this position. index ends one past
            // idoficina.
            o.setTipofolio(rs.getInt(index++));
            o.setIdfolio(rs.getString(index++));
            o.setClavefolio(rs.getString(index++));
            o.setDescripcion(rs.getString(index++));
            o.setIdoficina(rs.getString(index++));
            if(join.hasNext()){
                Join j = join.next();
                // Every join after the first must name a DAO class, because the chain cannot
                // continue without one.
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO comes from the Guice injector by the class the Join names, so each
                // table's DAO reads its own columns.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String,Object>());
            }
            // The model is added after the recursive call returns. alias stays null if the
            // iterator was already empty at the head of the chain.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE text for lastQuery that names only the columns whose value differs between
     * before and after, rendered with values through DBUtils. It is never executed.
     */
    private String getShortUpdate(Folios before, Folios after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.folios SET ";
        // Each changed column appends "col = ?, " and its new value, which keeps the text and the
        // value list in the same order.
        if(before.getTipofolio() != after.getTipofolio()){ temp += "tipofolio = ?, "; lista.add(after.getTipofolio());};
        if(!before.getIdfolio().equals(after.getIdfolio())){ temp += "idfolio = ?, "; lista.add(after.getIdfolio());};
        if(!before.getClavefolio().equals(after.getClavefolio())){ temp += "clavefolio = ?, "; lista.add(after.getClavefolio());};
        if(!before.getDescripcion().equals(after.getDescripcion())){ temp += "descripcion = ?, "; lista.add(after.getDescripcion());};
        if(!before.getIdoficina().equals(after.getIdoficina())){ temp += "idoficina = ?, "; lista.add(after.getIdoficina());};
        // When nothing was appended the header is unchanged and "" is returned. Example: only
        // descripcion changes from "A" to "B", so temp becomes "... SET descripcion = ?, " and the
        // trailing ", " is cut. The WHERE is then added, with values B and after's tipofolio and
        // idoficina.
        if(!temp.equals("UPDATE seguromercancias.folios SET ")){
            // Drops the comma and space left by the last appended column.
            temp = temp.substring(0,temp.length() - 2);
            temp += " WHERE tipofolio = ? AND idoficina = ?";
            lista.add( after.getTipofolio());
            lista.add( after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
