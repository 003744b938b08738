/*
 * Reads and writes rows of the ventascallcenter.metaventasporejecutivos table through JDBC. Each
 * query method opens its own connection through persistencia for the injected server name, runs
 * one prepared statement, and closes the result set, statement and connection in finally. SQL
 * failures are logged together with lastQuery and become sentinel returns (-1 or null) instead of
 * exceptions. lastQuery is per-instance state that most methods reset and then fill with the
 * executed SQL, its parameters inlined, so getLastQuery describes the latest call. getEntityFromRS
 * maps a plain row, while getMapFromRS maps aliased columns and hands off to other DAOs along a
 * join chain.
 */
package syveto.dao.ventascallcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.ventascallcenter.Metaventasporejecutivos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class MetaventasporejecutivosDao implements GenericDao<Metaventasporejecutivos> {

    /**
     * Source of connections; connect(server) is called once per operation, and the finally blocks
     * close every connection it returns.
     */
    protected Persistencia persistencia;

    /**
     * Connection target injected under the name "Server23" and passed unchanged to every connect
     * call.
     */
    protected String server;

    /**
     * Shared by all calls on one instance, so concurrent calls on the same instance overwrite each
     * other's value.
     */
    protected String lastQuery = "";

    @Inject
    public MetaventasporejecutivosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns an empty string when a call reset it and failed before building its SQL, or after an
     * edit in which no column differed.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM ventascallcenter.metaventasporejecutivos";

    private static final String FIND_BY_BASE = "SELECT * FROM ventascallcenter.metaventasporejecutivos";

    private static final String FIND_BY_ID = "SELECT * FROM ventascallcenter.metaventasporejecutivos WHERE idmeta = ? ";

    /**
     * The first column gets null and its value is read back through getGeneratedKeys; the four
     * placeholders follow the order idejecutivo, meta, hora, año that create binds.
     */
    private static final String INSERT = "INSERT INTO ventascallcenter.metaventasporejecutivos VALUES (null,?,?,?,?)";

    private static final String DELETE = "DELETE FROM ventascallcenter.metaventasporejecutivos WHERE idmeta = ? ";

    /**
     * idmeta is the fifth placeholder, after the four SET columns, which matches the bind order in
     * edit.
     */
    private static final String UPDATE = "UPDATE ventascallcenter.metaventasporejecutivos SET idejecutivo = ?, meta = ?, hora = ?, año = ? WHERE idmeta = ?";

    @Override
    public long create(Metaventasporejecutivos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdejecutivo());
            pp.setInt(i++, o.getMeta());
            // Copies the milliseconds into a java.sql.Time so any java.util.Date works; a null
            // hora is bound as null.
            pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
            pp.setDate(i++, (o.getAño() != null ? new Date(o.getAño().getTime()) : null));
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the row count (1 for one inserted row); if a generated key comes
            // back, e.g. 57, it replaces the count and 57 is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Metaventasporejecutivos obj) {
        lastQuery = "";
        Metaventasporejecutivos original = find(obj);
        PreparedStatement ps = null;
        ResultSet rs = null;
        if (original != null) {
            Metaventasporejecutivos o = obj;
            java.sql.Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdejecutivo());
                pp.setInt(i++, o.getMeta());
                pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
                pp.setDate(i++, (o.getAño() != null ? new Date(o.getAño().getTime()) : null));
                pp.setInt(i++, o.getIdmeta());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns 0 or more, so on success lastQuery is always replaced by
                // the short diff, even when 0 rows changed.
                if (key >= 0) {
                    // Example: if only meta went from 10 to 12, lastQuery becomes an UPDATE that
                    // sets just meta to 12 for this idmeta.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Metaventasporejecutivos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmeta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Metaventasporejecutivos find(Metaventasporejecutivos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmeta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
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
        lastQuery = "";
        ModelMap mm;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);
        try {
            // Three forms: no criteria gives the bare join; criteria with values get " WHERE "
            // before the prepared criteria; criteria with a null or empty value list are appended
            // directly with no separator.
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
                    for (Object obj : cb.getValuesList()) {
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row, so each row's mapping starts at the
                // first join, with column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Metaventasporejecutivos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Metaventasporejecutivos o;
        List<Metaventasporejecutivos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);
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
                    for (Object obj : cb.getValuesList()) {
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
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
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Metaventasporejecutivos> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        java.sql.Connection conn = persistencia.connect(server);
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
                    for (Object obj : cb.getValuesList()) {
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                   lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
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
        }finally{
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
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Metaventasporejecutivos getEntityFromRS(ResultSet rs) throws SQLException {
        Metaventasporejecutivos o = null;
        if (rs != null) {
            o = new Metaventasporejecutivos();
            o.setIdmeta(rs.getInt("idmeta"));
            o.setIdejecutivo(rs.getInt("idejecutivo"));
            o.setMeta(rs.getInt("meta"));
            o.setHora(rs.getTime("hora"));
            o.setAño(rs.getDate("año"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Metaventasporejecutivos o;
        if (rs != null && join != null) {
            String alias = null;
            GenericDao dao;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Metaventasporejecutivos();
            o.setIdmeta(rs.getInt(alias + ".idmeta"));
            // Columns are read by name here; index only advances once per column, so a call
            // starting at 1 passes 6 to the next DAO.
            index++;
            o.setIdejecutivo(rs.getInt(alias + ".idejecutivo"));
            index++;
            o.setMeta(rs.getInt(alias + ".meta"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setAño(rs.getDate(alias + ".año"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The join's DAO class is resolved through the injector; a join without a DAO
                    // class throws, which the join findBy turns into a null result.
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for the log only, an UPDATE listing just the columns whose values differ, with
     * values taken from after; the returned text is never executed.
     */
    private String getShortUpdate(Metaventasporejecutivos before, Metaventasporejecutivos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE ventascallcenter.metaventasporejecutivos SET ";
        // When called from edit, before was loaded by after's idmeta, so this branch adds nothing
        // on that path.
        if (!(before.getIdmeta() == after.getIdmeta())) {
            temp += "idmeta = ?, ";
            lista.add(after.getIdmeta());
        }
        if (!(before.getIdejecutivo() == after.getIdejecutivo())) {
            temp += "idejecutivo = ?, ";
            lista.add(after.getIdejecutivo());
        }
        if (!(before.getMeta() == after.getMeta())) {
            temp += "meta = ?, ";
            lista.add(after.getMeta());
        }
        // The first branch covers a non-null before that differs, including a null after; the else
        // covers a null before with a non-null after. Two nulls add nothing. Example: before null
        // and after 08:00 adds hora through the else branch.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else {
            if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        // Same null-aware comparison as hora, applied to año.
        if (before.getAño() != null && !before.getAño().equals(after.getAño())) {
            temp += "año = ?, ";
            lista.add(after.getAño());
        } else {
            if (before.getAño() != after.getAño() && (before.getAño() == null || after.getAño() == null)) {
                temp += "año = ?, ";
                lista.add(after.getAño());
            }
        }
        // Unchanged text means no column differed, so "" is returned instead of an UPDATE without
        // a SET list.
        if (!temp.equals("UPDATE ventascallcenter.metaventasporejecutivos SET ")) {
            // Removes the trailing ", " left by the last added column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmeta = ?";
            lista.add(after.getIdmeta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
