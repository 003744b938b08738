/*
 * Reads and writes rows of the siat.tipoordenservicio table over plain JDBC, covering insert,
 * update, delete, lookup by id, criteria searches, counts and mapping of joined result sets. Each
 * method that touches the database opens its own connection through persistencia.connect(server)
 * and closes the statement, result set and connection in a finally block. Before running a
 * statement, each of these methods except getCurrentDate stores the SQL with its values filled in
 * into lastQuery, which is also passed to the log when a SQLException is caught. Failures are not
 * thrown to callers; they come back as -1 or null. edit first loads the stored row through find
 * and, on success, replaces lastQuery with an UPDATE listing only the changed columns.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Tipoordenservicio;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TipoordenservicioDao implements GenericDao<Tipoordenservicio>{

    /**
     * Supplies connections for the server name held in server; injected once and shared by every
     * call.
     */
    protected Persistencia persistencia;
    
    /**
     * Key handed to persistencia.connect on every call; injected from the binding named Server205.
     */
    protected String server;
    
    /**
     * Shared per instance and overwritten by most calls, so it reflects only the latest statement
     * run through this object.
     */
    protected String lastQuery = "";

    /**
     * Default base for getCount; criteria text is appended after it, with a WHERE only when there
     * are bound values.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.tipoordenservicio";

    /**
     * Base for findBy(CriteriaBuilder); every row comes back when no criteria are given.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.tipoordenservicio";

    private static final String FIND_BY_ID =
        "SELECT * FROM siat.tipoordenservicio "
            + "WHERE idtipoordenservicio = ? ";

    /**
     * Without a column list the values bind to the table's columns in declared order, and the
     * leading null leaves the id for the database to assign.
     */
    private static final String INSERT =
        "INSERT INTO siat.tipoordenservicio VALUES (null,?,?,?,?)";

    private static final String DELETE =
        "DELETE FROM siat.tipoordenservicio "
            + "WHERE idtipoordenservicio = ? ";

    /**
     * The id placeholder is fifth and last, so edit binds it after the four data columns.
     */
    private static final String UPDATE =
        "UPDATE siat.tipoordenservicio SET nombre = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE idtipoordenservicio = ?";

    /**
     * Constructor.
     *
     * @param persistencia provider of database connections
     * @param server name of the server to connect to
     */
    @Inject
    public TipoordenservicioDao(Persistencia persistencia,
        @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the rendered SQL of the most recent operation; after a successful edit it is the
     * reduced UPDATE, or an empty string if no column changed.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Tipoordenservicio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdpersonalmod());
            // Converts to java.sql.Date keeping the same millisecond value; a null date is bound
            // as null.
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(
                o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o
                .getHoramod().getTime()) : null));
            // Recorded before execution so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
                pp.getParamLIst());
            // key starts as the affected row count and is replaced by the generated id when the
            // driver returns one: one inserted row with id 42 returns 42, while one row and no key
            // row returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

	@Override
    public int edit(Tipoordenservicio obj) {
        lastQuery = "";
        // find matches on the id only and uses its own connection; it also resets lastQuery, which
        // is overwritten again below.
        Tipoordenservicio original = find(obj);
        if (original != null) {
            Tipoordenservicio o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(
                    o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o
                    .getHoramod().getTime()) : null));
                // Binds the WHERE id from obj, the same id find used, so the update targets the
                // row just loaded.
                pp.setInt(i++, o.getIdtipoordenservicio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
                    pp.getParamLIst());
                int key = ps.executeUpdate();
                // Any count returned by executeUpdate is at least zero, so after a successful call
                // lastQuery always becomes the short form built from the loaded row and obj.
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Tipoordenservicio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipoordenservicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
                pp.getParamLIst());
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
    public Tipoordenservicio find(Tipoordenservicio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipoordenservicio());
            lastQuery =
                DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
                    pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when values are bound; otherwise the criteria text is
                // appended as it is, so criteria without placeholders must supply their own
                // leading keyword or separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE "
                        + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString()
                        + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders numbered from 1, so their
                    // order must match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery =
                        DBUtils.getQueryFromprepareStatement(jb.toString()
                            + " WHERE " + cb.getPreparedCriteria(), cb
                            .getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is passed for each row so every row walks the join list from
                // the first join; the first join supplies this DAO's alias.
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
    public List<Tipoordenservicio> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipoordenservicio o = null;
        List<Tipoordenservicio> list = new ArrayList<Tipoordenservicio>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps =
                        conn.prepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE
                        + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery =
                        DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
                            + " WHERE " + cb.getPreparedCriteria(), cb
                            .getValuesList());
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
    public List<Tipoordenservicio> findAll() {
        // Null criteria selects every row through FIND_BY_BASE.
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
                    ps =
                        conn.prepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria());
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
                    lastQuery =
                        DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                "SELECT CURRENT_TIMESTAMP",
                Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Tipoordenservicio getEntityFromRS(ResultSet rs) throws SQLException {
        Tipoordenservicio o = null;
        if (rs != null) {
            o = new Tipoordenservicio();
            o.setIdtipoordenservicio(rs.getInt("idtipoordenservicio"));
            o.setNombre(rs.getString("nombre"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,
        Iterator<Join> join, Join actual) throws SQLException,
        InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipoordenservicio o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Tipoordenservicio();
            o.setIdtipoordenservicio(rs.getInt(alias+".idtipoordenservicio"));
            // index advances once per column read (five here) and is handed on to the next DAO in
            // the chain; this method reads by name, not by index.
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;

            // With joins [t, p], this DAO takes t, then takes p and calls p's DAO with actual set
            // to p. That DAO finds no more joins, creates the map and adds its entity under p.
            // Control then returns here and this entity is added under t.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Unchecked, so it passes through the declared exceptions; in
                    // findBy(CriteriaBuilder, JoinBuilder) it is caught and turned into a null
                    // result.
                    throw new RuntimeException(
                        "Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved from the Guice injector by the class stored on the
                // join, so that class must be bound there.
                GenericDao dao =
                    (GenericDao) InjectorContainer.getInject().getInstance(
                        j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns that differ between before and after, with after's
     * values, for lastQuery only; it is never executed. It returns an empty string when nothing
     * differs.
     */
    private String getShortUpdate(Tipoordenservicio before, Tipoordenservicio after)
        throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE siat.tipoordenservicio SET ";
        // When called from edit, before was loaded by after's id, so this branch does not add the
        // id to SET in that path.
        if (before.getIdtipoordenservicio()!=after.getIdtipoordenservicio()) {
            temp += "idtipoordenservicio = ?, ";
            lista.add(after.getIdtipoordenservicio());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getIdpersonalmod()!=after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // The first branch covers a non-null old date that differs, including a new null. The
        // second covers a null old date with a non-null new one. When both are null the references
        // are equal and nothing is added.
        if (before.getFechamod() != null
            && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
            && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        // Same null-aware comparison as the date: old 10:00 and new null adds horamod, while null
        // and null adds nothing.
        if (before.getHoramod() != null
            && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
            && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // Trims the trailing ", " (two characters) before adding the WHERE; with only nombre
        // changed on id 5 the result is SET nombre = ? WHERE idtipoordenservicio = ?, with both
        // values filled in by DBUtils.
        if (!temp.equals("UPDATE siat.tipoordenservicio SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipoordenservicio = ?";
            lista.add(after.getIdtipoordenservicio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
