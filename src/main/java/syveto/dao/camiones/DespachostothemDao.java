/*
 * Reads and writes rows of the camiones.despachostothem table as Despachostothem objects over
 * JDBC. Each public method asks persistencia for its own connection to the configured server. It
 * prepares a statement from fixed SQL or from a CriteriaBuilder/JoinBuilder, stores the rendered
 * SQL in lastQuery, and closes the result set, statement and connection in finally. SQL errors are
 * logged and returned as -1 or null rather than thrown. edit calls find before updating, and
 * getMapFromRS hands each later join of a JoinBuilder query to that join's own DAO so one row
 * becomes a ModelMap keyed by alias.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Despachostothem;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao for Despachostothem; the only instance state is the connection source, the
 * server id and the text of the last query.
 */
public class DespachostothemDao implements GenericDao<Despachostothem> {


    /**
     * Clase persistencia
     */
    protected Persistencia persistencia;

    /**
     * Id del server.
     */
    protected String server;

    /**
     * última query ejecutada.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.despachostothem";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.despachostothem";

    /**
     * Looks up a single row by primary key; find binds only iddespacho from the argument.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.despachostothem"
            + " WHERE iddespacho = ? ";

    /**
     * No column list, so the eleven placeholders follow the table's column order after the leading
     * null for iddespacho; the setters in create must keep that same order.
     */
    private static final String INSERT = "INSERT INTO camiones.despachostothem VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.despachostothem WHERE iddespacho = ? ";

    /**
     * Twelve placeholders: the eleven data columns in the same order as INSERT, then iddespacho as
     * the WHERE key.
     */
    private static final String UPDATE = "UPDATE camiones.despachostothem SET "
            + "idprevale = ?, "
            + "saldo = ?, "
            + "tothem = ?, "
            + "cadenatothem = ?, "
            + "fechatothem = ?, "
            + "horatothem = ?, "
            + "volumen = ?, "
            + "fechamod = ?, "
            + "horamod = ?, "
            + "folio = ?, "
            + "respuesta = ? "
            + "WHERE iddespacho = ?";

    /**
     * Constructor.
     *
     * @param persistencia
     * @param server id del server
     */
    @Inject
    public DespachostothemDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene la última query ejecutada.
     *
     * @return última query ejecutada.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Despachostothem o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdprevale());
            pp.setDouble(i++, o.getSaldo());
            pp.setString(i++, o.getTothem());
            pp.setString(i++, o.getCadenatothem());
            // java.util.Date values become java.sql.Date/Time through their epoch milliseconds; a
            // null date or time is bound as null.
            pp.setDate(i++, o.getFechatothem() != null ? new Date(o.getFechatothem().getTime()) : null);
            pp.setTime(i++, o.getHoratothem() != null ? new Time(o.getHoratothem().getTime()) : null);
            pp.setDouble(i++, o.getVolumen());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getFolio());
            pp.setString(i++, o.getRespuesta());
            // Rendered before execution so a failing insert still logs its full SQL.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    @Override
    public int edit(Despachostothem obj) {
        lastQuery = "";
        // The stored row is kept as the "before" side of the change list built after the update.
        Despachostothem original = find(obj);
        if (original != null) {
            Despachostothem o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdprevale());
                pp.setDouble(i++, o.getSaldo());
                pp.setString(i++, o.getTothem());
                pp.setString(i++, o.getCadenatothem());
                pp.setDate(i++, o.getFechatothem() != null ? new Date(o.getFechatothem().getTime()) : null);
                pp.setTime(i++, o.getHoratothem() != null ? new Time(o.getHoratothem().getTime()) : null);
                pp.setDouble(i++, o.getVolumen());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getFolio());
                pp.setString(i++, o.getRespuesta());
                // The twelfth parameter is the WHERE key, so the row to change is chosen by
                // getIddespacho.
                pp.setInt(i++, o.getIddespacho());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so this branch runs after every
                // successful update. When no field differs, getShortUpdate returns "" and
                // lastQuery ends up empty.
                if (key >= 0) {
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
    public int remove(Despachostothem o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddespacho());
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
    public Despachostothem find(Despachostothem o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddespacho());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
        if (jb == null) {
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so the list order must match
                    // the "?" order in the prepared criteria.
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
                // A new iterator per row makes the first join's alias apply to this DAO's columns
                // again on every row.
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
    public List<Despachostothem> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Despachostothem o = null;
        List<Despachostothem> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
    public List<Despachostothem> findAll() {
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
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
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
    public Despachostothem getEntityFromRS(ResultSet rs) throws SQLException {
        Despachostothem o = null;
        if (rs != null) {
            o = new Despachostothem();
            o.setIddespacho(rs.getInt("iddespacho"));
            o.setIdprevale(rs.getString("idprevale"));
            o.setSaldo(rs.getDouble("saldo"));
            o.setTothem(rs.getString("tothem"));
            o.setCadenatothem(rs.getString("cadenatothem"));
            o.setFechatothem(rs.getDate("fechatothem"));
            o.setHoratothem(rs.getTime("horatothem"));
            o.setVolumen(rs.getDouble("volumen"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setFolio(rs.getInt("folio"));
            o.setRespuesta(rs.getString("respuesta"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> it, Join preJoin) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Despachostothem o = null;
        if ((rs != null) && (it != null)) {
            String alias = null;
            // When preJoin is given the caller has already taken this join from the iterator, so
            // the iterator is not advanced here.
            if (preJoin != null) {
                alias = preJoin.getAlias();
            } else if (it.hasNext()) {
                Join j = it.next();
                alias = j.getAlias();
            }
            o = new Despachostothem();
            o.setIddespacho(rs.getInt(alias + ".iddespacho"));
            // index counts the twelve columns read, although values are fetched by label; the
            // updated count is passed to the next DAO.
            index++;
            o.setIdprevale(rs.getString(alias + ".idprevale"));
            index++;
            o.setSaldo(rs.getDouble(alias + ".saldo"));
            index++;
            o.setTothem(rs.getString(alias + ".tothem"));
            index++;
            o.setCadenatothem(rs.getString(alias + ".cadenatothem"));
            index++;
            o.setFechatothem(rs.getDate(alias + ".fechatothem"));
            index++;
            o.setHoratothem(rs.getTime(alias + ".horatothem"));
            index++;
            o.setVolumen(rs.getDouble(alias + ".volumen"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setFolio(rs.getInt(alias + ".folio"));
            index++;
            o.setRespuesta(rs.getString(alias + ".respuesta"));
            index++;
            
            if (it.hasNext()) {
                Join j = it.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so the whole row fails; findBy
                    // turns this into a logged null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is created by the Guice injector from the class stored
                // in the Join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, it, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a display-only UPDATE that lists just the columns whose values differ between the
     * stored row and the new object. Nothing is executed here. Example: only saldo changes from
     * 10.0 to 12.5 for id 7, giving the text "UPDATE camiones.despachostothem SET saldo = ? WHERE
     * iddespacho = ?" with 12.5 and 7 filled in.
     */
    private String getShortUpdate(Despachostothem before, Despachostothem after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.despachostothem SET ";
        // Primitive fields are compared with !=, and strings with Objects.equals so that null on
        // either side counts as a change.
        if (before.getIddespacho() != after.getIddespacho()) {
            temp += "iddespacho = ?, ";
            lista.add(after.getIddespacho());
        }
        if (!Objects.equals(before.getIdprevale(), after.getIdprevale())) {
            temp += "idprevale = ?, ";
            lista.add(after.getIdprevale());
        }
        if (before.getSaldo() != after.getSaldo()) {
            temp += "saldo = ?, ";
            lista.add(after.getSaldo());
        }
        if (!Objects.equals(before.getTothem(), after.getTothem())) {
            temp += "tothem = ?, ";
            lista.add(after.getTothem());
        }
        if (!Objects.equals(before.getCadenatothem(), after.getCadenatothem())) {
            temp += "cadenatothem = ?, ";
            lista.add(after.getCadenatothem());
        }
        // The first branch compares a non-null old date with equals. The second catches a null old
        // value against a non-null new one. When both are null, neither branch adds the column.
        if ((before.getFechatothem() != null) && !before.getFechatothem().equals(after.getFechatothem())) {
            temp += "fechatothem = ?, ";
            lista.add(after.getFechatothem());
        } else if ((before.getFechatothem() != after.getFechatothem()) && ((before.getFechatothem() == null) || (after.getFechatothem() == null))) {
            temp += "fechatothem = ?, ";
            lista.add(after.getFechatothem());
        }
        if ((before.getHoratothem() != null) && !before.getHoratothem().equals(after.getHoratothem())) {
            temp += "horatothem = ?, ";
            lista.add(after.getHoratothem());
        } else if ((before.getHoratothem() != after.getHoratothem()) && ((before.getHoratothem() == null) || (after.getHoratothem() == null))) {
            temp += "horatothem = ?, ";
            lista.add(after.getHoratothem());
        }
        if (before.getVolumen() != after.getVolumen()) {
            temp += "volumen = ?, ";
            lista.add(after.getVolumen());
        }
        if ((before.getFechamod() != null) && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if ((before.getFechamod() != after.getFechamod()) && ((before.getFechamod() == null) || (after.getFechamod() == null))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if ((before.getHoramod() != null) && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if ((before.getHoramod() != after.getHoramod()) && ((before.getHoramod() == null) || (after.getHoramod() == null))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getFolio() != after.getFolio()) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (!Objects.equals(before.getRespuesta(), after.getRespuesta())) {
            temp += "respuesta = ?, ";
            lista.add(after.getRespuesta());
        }
        // If any column was added, the trailing ", " is cut (two characters) and the key clause is
        // appended. With no changes the result is "".
        if (!temp.equals("UPDATE camiones.despachostothem SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddespacho = ?";
            lista.add(after.getIddespacho());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
