/*
 * Reads and writes rows of the camiones.camionetasdereparto table, where unidad and idoficina
 * select a row and noeconomico is the one other column. Each method opens its own connection
 * through persistencia for the configured server, binds parameters in placeholder order, runs one
 * statement and closes the result set, statement and connection in finally. The lastQuery field is
 * shared by the methods: each method but getCurrentDate clears it and then stores the executed
 * text with its values filled in, for logging and for getLastQuery. SQL failures are logged and
 * come back as -1 or null instead of being thrown. edit calls find before updating, and the join
 * query hands each row to getMapFromRS, which chains through the DAOs named by the joins.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Camionetasdereparto;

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

public class CamionetasderepartoDao implements GenericDao<Camionetasdereparto> {

    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; it comes from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * If prepareStatement fails before the text is built, the log and getLastQuery see the empty
     * string set at the start of the call.
     */
    protected String lastQuery = "";

    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * CONSTANTES SQL *
     */
    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM camiones.camionetasdereparto";
    /**
     * Has no WHERE clause, so the criteria overload of findBy can append either " WHERE " plus
     * criteria or the criteria text alone.
     */
    private static final String FIND_BY_BASE
            = "SELECT * FROM camiones.camionetasdereparto";
    private static final String FIND_BY_ID
            = "SELECT * FROM camiones.camionetasdereparto WHERE"
            + " unidad = ? AND idoficina = ? ";
    /**
     * Gives no column list, so the three values bind by table column order: unidad, idoficina,
     * then noeconomico, as create sets them.
     */
    private static final String INSERT
            = "INSERT INTO camiones.camionetasdereparto VALUES (?,?,?)";
    private static final String DELETE
            = "DELETE FROM camiones.camionetasdereparto WHERE "
            + "unidad = ? AND idoficina = ? ";
    /**
     * Only noeconomico is written; the two key columns are used just to pick the row, so edit
     * cannot move a row to another unidad or idoficina.
     */
    private static final String UPDATE
            = "UPDATE camiones.camionetasdereparto SET noeconomico = ? WHERE "
            + "unidad = ? AND idoficina = ?";

    @Inject
    public CamionetasderepartoDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    @Override
    public long create(Camionetasdereparto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getNoeconomico());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Camionetasdereparto obj) {
        lastQuery = "";
        // Loads the stored row with the same key; if there is none, or the lookup fails, edit
        // returns -1 without running the UPDATE. find also overwrites lastQuery with its SELECT,
        // which is replaced below.
        Camionetasdereparto original = find(obj);
        if (original != null) {
            Camionetasdereparto o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getUnidad());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a non-negative count on success, so lastQuery is then
                // replaced by the diff-only statement, or by "" when no column changed. Example:
                // noeconomico changes from A1 to B2, giving "UPDATE ... SET noeconomico = ? WHERE
                // unidad = ? AND idoficina = ?" with B2 and the key filled in.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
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
    public int remove(Camionetasdereparto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Camionetasdereparto find(Camionetasdereparto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list at once, without opening a connection.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carry bound values; otherwise
                // getPreparedCriteria is appended as is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind to placeholders 1, 2, 3 and so on in list order, so their order
                    // must match the ? marks in getPreparedCriteria.
                    for (Object v : cb.getValuesList()) {
                        ps.setObject(i++, v);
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
                // A fresh iterator over the join list is passed for each row, so the first join is
                // consumed here as this DAO's alias and the others pass to the chained DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Camionetasdereparto> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Camionetasdereparto o = null;
        List<Camionetasdereparto> list = new ArrayList<Camionetasdereparto>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " 
                                + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE 
                                + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null) {
                    for(Object v : cb.getValuesList()){
                        ps.setObject(i++, v);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " 
                                    + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Camionetasdereparto> findAll() {
        // A null builder takes the branch that runs FIND_BY_BASE with no criteria.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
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
                    for (Object v : cb.getValuesList()) {
                        ps.setObject(i++, v);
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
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

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Camionetasdereparto getEntityFromRS(ResultSet rs) throws SQLException {
        Camionetasdereparto o = null;
        if (rs != null) {
            o = new Camionetasdereparto();
            o.setUnidad(rs.getInt("unidad"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setNoeconomico(rs.getString("noeconomico"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Camionetasdereparto o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO in the chain, actual already holds this DAO's join; at
            // the top level, the first join is taken from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Camionetasdereparto();
            o.setUnidad(rs.getInt(alias + "." + "unidad"));
            // Columns are read by label, not position; index is only counted up by three so the
            // next DAO in the chain gets the position after these columns.
            index += 1;
            o.setIdoficina(rs.getString(alias + "." + "idoficina"));
            index += 1;
            o.setNoeconomico(rs.getString(alias + "." + "noeconomico"));
            index += 1;
            if (join.hasNext()) {
                Join j = join.next();
                /* Buscar el objeto y mandar a castorear */
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is built through the Guice injector from the class stored in the
                // Join, and it shares the same iterator, so JoinBuilder order decides which DAO
                // reads which alias.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map; each caller adds its own model
                // as the recursion unwinds.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that names only the columns whose values differ between the stored row and
     * the new one, and fills in the values through DBUtils. The WHERE clause takes its key from
     * the new object.
     */
    private String getShortUpdate(Camionetasdereparto before, Camionetasdereparto after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.camionetasdereparto SET ";
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        // If the text still equals the bare prefix, no column changed and "" is returned.
        // Otherwise the trailing ", " is cut off by dropping two characters before the WHERE
        // clause is added.
        if (!temp.equals("UPDATE camiones.camionetasdereparto SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE unidad = ? AND idoficina = ?";
            lista.add(after.getUnidad());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
