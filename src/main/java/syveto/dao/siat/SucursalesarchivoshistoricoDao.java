/*
 * Reads and writes rows of the siat.sucursalesarchivoshistorico table over plain JDBC. Each public
 * method opens its own connection to the injected server through persistencia, binds parameters,
 * records the rendered SQL in lastQuery, and closes the result set, statement and connection in
 * finally. SQL failures are logged and turned into -1 or null instead of being thrown. edit first
 * loads the stored row through find, then replaces lastQuery with a changed-columns-only UPDATE
 * from getShortUpdate. The JoinBuilder form of findBy passes each row to getMapFromRS, which walks
 * the join list and hands the same result set on to the DAO of each further join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Sucursalesarchivoshistorico;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class SucursalesarchivoshistoricoDao implements GenericDao<Sucursalesarchivoshistorico> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every method on this instance: most methods reset it to "" and then overwrite it,
     * so after concurrent calls on one instance it holds whichever statement was written last;
     * getCurrentDate never touches it.
     */
    protected String lastQuery = "";
    /**
     * Default base query for getCount(cb); criteria are appended to it exactly as in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.sucursalesarchivoshistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.sucursalesarchivoshistorico";
    private static final String FIND_BY_ID = "SELECT * FROM siat.sucursalesarchivoshistorico WHERE idarchivo = ? ";
    /**
     * The leading null lets the database fill the key column, which create reads back through
     * getGeneratedKeys; the four placeholders follow the table's column order and are bound in
     * create's order: idsucursalsolicitud, urlarchivo, tipoarchivo, tipoformulario.
     */
    private static final String INSERT = "INSERT INTO siat.sucursalesarchivoshistorico VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.sucursalesarchivoshistorico WHERE idarchivo = ? ";
    /**
     * The fifth placeholder is the idarchivo that selects the row; edit binds it last.
     */
    private static final String UPDATE = "UPDATE siat.sucursalesarchivoshistorico SET idsucursalsolicitud = ?, urlarchivo = ?, "
            + "tipoarchivo = ?, tipoformulario = ? WHERE idarchivo = ?";

    /**
     * Guice supplies the connection source and the server name; the name is passed to
     * persistencia.connect on every call, so each operation gets a fresh connection.
     */
    @Inject
    public SucursalesarchivoshistoricoDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Sucursalesarchivoshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsucursalsolicitud());
            pp.setString(i++, o.getUrlarchivo());
            pp.setInt(i++, o.getTipoarchivo());
            pp.setInt(i++, o.getTipoformulario());
            // Rendered before execution so that the logged text in the catch block shows the
            // failing statement.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Starts as the affected-row count; if the driver returns no generated-key row, that
            // count (for example 1) is what the caller gets instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Sucursalesarchivoshistorico obj) {
        // find overwrites lastQuery again right after this reset.
        lastQuery = "";
        // Only obj's idarchivo is used for the lookup; a missing row or a lookup error makes edit
        // return -1 without touching the database.
        Sucursalesarchivoshistorico original = find(obj);
        if (original != null) {
            Sucursalesarchivoshistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdsucursalsolicitud());
                pp.setString(i++, o.getUrlarchivo());
                pp.setInt(i++, o.getTipoarchivo());
                pp.setInt(i++, o.getTipoformulario());
                pp.setInt(i++, o.getIdarchivo());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the full UPDATE text is replaced by the diff built from the loaded
                // row; when nothing changed, getShortUpdate returns "" and lastQuery ends up empty
                // even though the UPDATE ran.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                // Number of rows updated, normally 1 for an existing idarchivo.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Sucursalesarchivoshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdarchivo());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Sucursalesarchivoshistorico find(Sucursalesarchivoshistorico o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdarchivo());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are bound values; otherwise the criteria
                // text is appended directly with no separator, so any leading space or keyword
                // must come from getPreparedCriteria itself.
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from 1 in list order, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Every row gets a fresh iterator from getJoinList, so the walk restarts at the
                // first join, with column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // getMapFromRS returns null when its result set or iterator is null; such rows are
                // skipped.
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Sucursalesarchivoshistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Sucursalesarchivoshistorico o = null;
        List<Sucursalesarchivoshistorico> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Sucursalesarchivoshistorico> findAll() {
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
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // A null cb counts the whole table, which is how the no-argument overload below works.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * The timestamp comes from the database server rather than the JVM clock. The
     * java.sql.Timestamp returned is a Date subclass, and null is returned on error or when no row
     * comes back.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Sucursalesarchivoshistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Sucursalesarchivoshistorico o = null;
        if (rs != null) {
            o = new Sucursalesarchivoshistorico();
            o.setIdarchivo(rs.getInt("idarchivo"));
            o.setIdsucursalsolicitud(rs.getInt("idsucursalsolicitud"));
            o.setUrlarchivo(rs.getString("urlarchivo"));
            o.setTipoarchivo(rs.getInt("tipoarchivo"));
            o.setTipoformulario(rs.getInt("tipoformulario"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Sucursalesarchivoshistorico o = null;
        if ((rs != null) && (join != null)) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Sucursalesarchivoshistorico();
            // Columns are read by alias-qualified label; index is only counted up, five per
            // entity, and handed to the next DAO.
            o.setIdarchivo(rs.getInt(alias + ".idarchivo"));
            index++;
            o.setIdsucursalsolicitud(rs.getInt(alias + ".idsucursalsolicitud"));
            index++;
            o.setUrlarchivo(rs.getString(alias + ".urlarchivo"));
            index++;
            o.setTipoarchivo(rs.getInt(alias + ".tipoarchivo"));
            index++;
            o.setTipoformulario(rs.getInt(alias + ".tipoformulario"));
            index++;
            // The next join is taken from the shared iterator, so each DAO in the chain moves it
            // forward by exactly one entry.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Thrown when the next join has no DAO class; findBy(cb, jb) catches it, logs
                    // it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is created by the injector from its class, so it gets
                // its own injected connection source and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement with only the columns that changed, for logging
    private String getShortUpdate(Sucursalesarchivoshistorico before, Sucursalesarchivoshistorico after) throws SQLException {
        // Collects the new values in the same order as the placeholders appended to temp, so the
        // rendered text lines them up correctly.
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE siat.sucursalesarchivoshistorico SET ";
        if (before.getIdarchivo() != after.getIdarchivo()) {
            temp += "idarchivo = ?, ";
            lista.add(after.getIdarchivo());
        }
        if (before.getIdsucursalsolicitud() != after.getIdsucursalsolicitud()) {
            temp += "idsucursalsolicitud = ?, ";
            lista.add(after.getIdsucursalsolicitud());
        }
        // Objects.equals treats two null urls as equal and does not fail when only one side is
        // null.
        if (!Objects.equals(before.getUrlarchivo(), after.getUrlarchivo())) {
            temp += "urlarchivo = ?, ";
            lista.add(after.getUrlarchivo());
        }
        if (before.getTipoarchivo() != after.getTipoarchivo()) {
            temp += "tipoarchivo = ?, ";
            lista.add(after.getTipoarchivo());
        }
        if (before.getTipoformulario() != after.getTipoformulario()) {
            temp += "tipoformulario = ?, ";
            lista.add(after.getTipoformulario());
        }
        // If the text still equals the bare prefix, no column differed and the caller gets "".
        if (!temp.equals("UPDATE siat.sucursalesarchivoshistorico SET ")) {
            // Drops the trailing ", ". For example, if only tipoarchivo went from 1 to 2, the
            // result is "UPDATE siat.sucursalesarchivoshistorico SET tipoarchivo = ? WHERE
            // idarchivo = ?" rendered with [2, id].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idarchivo = ?";
            // The WHERE value is the new object's idarchivo, always added last to match the final
            // placeholder.
            lista.add(after.getIdarchivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
