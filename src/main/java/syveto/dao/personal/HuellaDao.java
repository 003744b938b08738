/*
 * Reads and writes rows of table personal.huella, where each row is identified by the pair
 * idpersonal and tipou. It inserts, updates, deletes, looks up, lists by criteria, counts, and
 * maps rows into Huella objects or into ModelMap chains for joins. Each public operation opens its
 * own connection through persistencia for the injected server name, binds parameters, and records
 * the rendered SQL in lastQuery. It closes the result set, statement and connection in finally.
 * Failures are logged together with lastQuery and reported as -1 or null instead of being thrown.
 * Since lastQuery is instance state that most calls overwrite, getLastQuery reflects only the
 * latest operation on this instance.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Huella;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao for Huella, so join chains built by other DAOs can call getMapFromRS on
 * it.
 */
public class HuellaDao implements GenericDao<Huella> {

    /**
     * Supplies connections; each method asks it for a new connection to server and closes it
     * before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text with parameters filled in, for logging and for getLastQuery. It starts
     * empty and is cleared at the start of most operations.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.huella";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.huella";
    /**
     * idpersonal and tipou together select one row; DELETE and UPDATE use the same pair.
     */
    private static final String FIND_BY_ID = "SELECT * FROM personal.huella"
            + " WHERE idpersonal = ? AND tipou = ? ";
    /**
     * Has no column list, so the seven binds in create must follow the table's column order:
     * idpersonal, huella, tipou, capturo, fecha, hora, sinhuella.
     */
    private static final String INSERT = "INSERT INTO personal.huella VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.huella"
            + " WHERE idpersonal = ? AND tipou = ? ";
    /**
     * The five SET placeholders come first and the key pair fills positions 6 and 7, which fixes
     * the bind order in edit.
     */
    private static final String UPDATE = "UPDATE personal.huella SET huella = ?, capturo = ?,"
            + " fecha = ?, hora = ?, sinhuella = ?"
            + " WHERE idpersonal = ? AND tipou = ?";

    /**
     * Guice supplies both arguments; server comes from the binding named Server13 and is passed to
     * every persistencia.connect call.
     */
    @Inject
    public HuellaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Huella o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setLong(i++, o.getHuella());
            pp.setInt(i++, o.getTipou());
            pp.setInt(i++, o.getCapturo());
            // Converts java.util.Date to java.sql.Date through epoch milliseconds; a null fecha is
            // passed on as null. The same applies to hora on the next line.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getSinhuella());
            // Set before execution so that a failure log shows the exact statement that was
            // attempted.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Huella obj) {
        this.lastQuery = "";
        // find runs its own query on a separate connection and overwrites lastQuery. original
        // keeps the stored values for the diff below.
        Huella original = this.find(obj);
        if (original != null) {
            Huella o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Bind order follows the UPDATE constant: the SET columns first, then idpersonal
                // and tipou for the WHERE clause.
                pp.setLong(i++, o.getHuella());
                pp.setInt(i++, o.getCapturo());
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getSinhuella());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getTipou());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Replaces the full statement with one naming only the changed columns. If obj
                // equals the stored row field by field, getShortUpdate returns "" and lastQuery
                // ends up empty.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Huella o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getTipou());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Huella find(Huella o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getTipou());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
            return new ArrayList<>();
        } else {
            this.lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                // " WHERE " is added only when cb has a non-empty values list. Otherwise the
                // criteria text is appended directly, which fits clauses that need no WHERE
                // keyword.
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
                        // Values are bound in list order from position 1, so they must match the
                        // order of the ? marks in getPreparedCriteria.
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
                    // A new iterator is taken for each row, so every row walks the join chain from
                    // its first entry; index 1 is the starting column position.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        }
    }

    @Override
    public List<Huella> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Huella o = null;
        List<Huella> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Huella> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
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
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Huella getEntityFromRS(ResultSet rs) throws SQLException {
        Huella o = null;
        if (rs != null) {
            o = new Huella();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setHuella(rs.getLong("huella"));
            o.setTipou(rs.getInt("tipou"));
            o.setCapturo(rs.getInt("capturo"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setSinhuella(rs.getInt("sinhuella"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Huella o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Huella();
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index moves past the seven columns and is passed on to the next DAO, although the
            // columns here are read by label.
            index++;
            o.setHuella(rs.getLong(alias + ".huella"));
            index++;
            o.setTipou(rs.getInt(alias + ".tipou"));
            index++;
            o.setCapturo(rs.getInt(alias + ".capturo"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setSinhuella(rs.getInt(alias + ".sinhuella"));
            index++;
            // The next DAO shares the same iterator, so each one consumes exactly one join entry
            // and passes the rest along.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so the whole findBy call fails
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain supplies the empty map that every earlier level adds
                // its model to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
            return mc;
        } else {
            return null;
        }
    }

    /**
     * Compares stored and new values field by field and renders an UPDATE that sets only the
     * differing columns to the new values, keyed by after's idpersonal and tipou. Example: if only
     * capturo changes from 3 to 7, the result is the rendered form of UPDATE personal.huella SET
     * capturo = ? WHERE idpersonal = ? AND tipou = ? with 7 and the key filled in.
     */
    private String getShortUpdate(Huella before, Huella after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.huella SET ";

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getHuella() != after.getHuella()) {
            temp += "huella = ?, ";
            lista.add(after.getHuella());
        }
        if (before.getTipou()!= after.getTipou()) {
            temp += "tipou = ?, ";
            lista.add(after.getTipou());
        }
        if (before.getCapturo()!= after.getCapturo()) {
            temp += "capturo = ?, ";
            lista.add(after.getCapturo());
        }
        // The first branch handles a non-null stored value that differs, including a new value of
        // null. The second handles a null stored value with a non-null new one. Two nulls count as
        // no change.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getSinhuella() != after.getSinhuella()) {
            temp += "sinhuella = ?, ";
            lista.add(after.getSinhuella());
        }
        // Drops the trailing ", " from the last column before adding the WHERE clause. If no
        // column was added, the method returns "" instead of an UPDATE with nothing to set.
        if (!temp.equals("UPDATE personal.huella SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ? AND tipou = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getTipou());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
