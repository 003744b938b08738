/*
 * Reads and writes rows of the ventascallcenter.datosmercancia table through JDBC and maps them to
 * Datosmercancia objects or, for joined queries, to ModelMap entries. Each method that runs SQL
 * gets a fresh connection from persistencia for the injected server name, binds parameters through
 * a prepared statement, and closes the result set, statement and connection in finally. SQL errors
 * are logged and turned into -1 or null results instead of being thrown. The rendered text of the
 * last statement is kept in lastQuery. After a successful edit, lastQuery holds an UPDATE that
 * lists only the columns that changed. Joined queries pass one row along a chain of DAOs, each
 * resolved from the injector and each filling in its own aliased model.
 */
package syveto.dao.ventascallcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.ventascallcenter.Datosmercancia;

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
import java.util.logging.Level;

public class DatosmercanciaDao implements GenericDao<Datosmercancia> {

    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every database call; it comes from the binding named
     * "Server23".
     */
    protected String server;
    /**
     * Every call that runs SQL overwrites this on the same instance, so it only ever reflects the
     * most recent call.
     */
    protected String lastQuery = "";

    @Inject
    public DatosmercanciaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM ventascallcenter.datosmercancia";
    private static final String FIND_BY_BASE = "SELECT * FROM ventascallcenter.datosmercancia";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE detalledemercancia = ? ";
    /**
     * The first column gets a literal null and the ten placeholders follow in table column order.
     * The binding order in create must match that column order exactly.
     */
    private static final String INSERT = "INSERT INTO ventascallcenter.datosmercancia VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM ventascallcenter.datosmercancia WHERE detalledemercancia = ? ";
    /**
     * Eleven placeholders: ten column values, then the detalledemercancia key for the WHERE
     * clause.
     */
    private static final String UPDATE = "UPDATE ventascallcenter.datosmercancia SET idfolio = ?, tipomercancia = ?, volumen = ?, largo = ?, alto = ?, ancho = ?, valormercancia = ?, cantidadmercancia = ?, peso = ?, empaque = ? WHERE detalledemercancia = ?";

    /**
     * Returns the generated key when the driver reports one. Otherwise it returns the row count
     * from executeUpdate, normally 1. Returns -1 on SQLException. For example, an insert whose
     * generated key is 57 returns 57.
     */
    @Override
    public long create(Datosmercancia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfolio());
            pp.setString(i++, o.getTipomercancia());
            pp.setDouble(i++, o.getVolumen());
            pp.setDouble(i++, o.getLargo());
            pp.setDouble(i++, o.getAlto());
            pp.setDouble(i++, o.getAncho());
            pp.setDouble(i++, o.getValormercancia());
            pp.setInt(i++, o.getCantidadmercancia());
            pp.setDouble(i++, o.getPeso());
            pp.setString(i++, o.getEmpaque());

            // Set before executing so the catch block can log the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first, and only issues the UPDATE if one exists. A missing row returns
     * -1 without writing anything. On success, lastQuery ends up holding only the changed columns.
     * For example, if only peso goes from 10.0 to 12.5, it holds the rendered form of "UPDATE
     * ventascallcenter.datosmercancia SET peso = ? WHERE detalledemercancia = ?".
     */
    @Override
    public int edit(Datosmercancia obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery, so this is a separate
        // round trip before the update connection is opened.
        Datosmercancia original = this.find(obj);
        if (original != null) {
            Datosmercancia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdfolio());
                pp.setString(i++, o.getTipomercancia());
                pp.setDouble(i++, o.getVolumen());
                pp.setDouble(i++, o.getLargo());
                pp.setDouble(i++, o.getAlto());
                pp.setDouble(i++, o.getAncho());
                pp.setDouble(i++, o.getValormercancia());
                pp.setInt(i++, o.getCantidadmercancia());
                pp.setDouble(i++, o.getPeso());
                pp.setString(i++, o.getEmpaque());
                // The key is bound last because it fills the WHERE placeholder; every column in
                // the SET list, including the key's own column, is left unchanged by this method.
                pp.setInt(i++, o.getDetalledemercancia());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // If no column differs, getShortUpdate returns "" and lastQuery becomes empty
                    // even though the UPDATE ran.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Datosmercancia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getDetalledemercancia());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Datosmercancia find(Datosmercancia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getDetalledemercancia());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {

                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
            } else {
                // " WHERE " is inserted only when the criteria has bound values. Otherwise the
                // prepared criteria text is appended with no separator, so it must carry its own
                // leading space and keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {

                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so their count and order
                    // must match the placeholders in getPreparedCriteria().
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
                // A fresh iterator per row restarts the join chain at its first entry. Passing a
                // null current join makes this DAO take its alias from that first entry.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Datosmercancia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Datosmercancia o = null;
        List<Datosmercancia> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Datosmercancia> findAll() {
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
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                Date o = rs.getTimestamp(1);

                return o;
            }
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
    public Datosmercancia getEntityFromRS(ResultSet rs) throws SQLException {
        Datosmercancia o = null;
        if (rs != null) {
            o = new Datosmercancia();

            o.setDetalledemercancia(rs.getInt("detalledemercancia"));
            o.setIdfolio(rs.getInt("idfolio"));
            o.setTipomercancia(rs.getString("tipomercancia"));
            o.setVolumen(rs.getDouble("volumen"));
            o.setLargo(rs.getDouble("largo"));
            o.setAlto(rs.getDouble("alto"));
            o.setAncho(rs.getDouble("ancho"));
            o.setValormercancia(rs.getDouble("valormercancia"));
            o.setCantidadmercancia(rs.getInt("cantidadmercancia"));
            o.setPeso(rs.getDouble("peso"));
            o.setEmpaque(rs.getString("empaque"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Datosmercancia o = null;
        if (rs != null && join != null) {
            String alias = null;
            // Inside a chain the caller passes the join it just consumed as actual. At the head,
            // the alias is taken by advancing the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Datosmercancia();

            o.setDetalledemercancia(rs.getInt(alias + ".detalledemercancia"));
            // The index is raised once per column, eleven in all, and passed on but never used to
            // read here. For example, a call with index 1 hands index 12 to the next DAO.
            index++;
            o.setIdfolio(rs.getInt(alias + ".idfolio"));
            index++;
            o.setTipomercancia(rs.getString(alias + ".tipomercancia"));
            index++;
            o.setVolumen(rs.getDouble(alias + ".volumen"));
            index++;
            o.setLargo(rs.getDouble(alias + ".largo"));
            index++;
            o.setAlto(rs.getDouble(alias + ".alto"));
            index++;
            o.setAncho(rs.getDouble(alias + ".ancho"));
            index++;
            o.setValormercancia(rs.getDouble(alias + ".valormercancia"));
            index++;
            o.setCantidadmercancia(rs.getInt(alias + ".cantidadmercancia"));
            index++;
            o.setPeso(rs.getDouble(alias + ".peso"));
            index++;
            o.setEmpaque(rs.getString(alias + ".empaque"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A join with no DAO class stops the whole mapping with a RuntimeException, which
                // findBy logs and turns into null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is looked up from the injector by its class for each row, and it
                // recurses with the same shared iterator.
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
     * Builds an UPDATE naming only the fields whose values differ between the stored row and the
     * new object, bound to the new values. Doubles are compared with !=, so any difference in the
     * stored double counts as a change. tipomercancia and empaque of before must be non-null
     * because equals is called on them.
     */
    private String getShortUpdate(Datosmercancia before, Datosmercancia after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE ventascallcenter.datosmercancia SET ";

        // From edit, both keys match because find looked the row up by the same key, so this
        // column is normally absent.
        if (before.getDetalledemercancia() != after.getDetalledemercancia()) {
            temp += "detalledemercancia = ?, ";
            lista.add(after.getDetalledemercancia());
        }
        if (before.getIdfolio() != after.getIdfolio()) {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        if (!before.getTipomercancia().equals(after.getTipomercancia())) {
            temp += "tipomercancia = ?, ";
            lista.add(after.getTipomercancia());
        }
        if (before.getVolumen() != after.getVolumen()) {
            temp += "volumen = ?, ";
            lista.add(after.getVolumen());
        }
        if (before.getLargo() != after.getLargo()) {
            temp += "largo = ?, ";
            lista.add(after.getLargo());
        }
        if (before.getAlto() != after.getAlto()) {
            temp += "alto = ?, ";
            lista.add(after.getAlto());
        }
        if (before.getAncho() != after.getAncho()) {
            temp += "ancho = ?, ";
            lista.add(after.getAncho());
        }
        if (before.getValormercancia() != after.getValormercancia()) {
            temp += "valormercancia = ?, ";
            lista.add(after.getValormercancia());
        }
        if (before.getCantidadmercancia() != after.getCantidadmercancia()) {
            temp += "cantidadmercancia = ?, ";
            lista.add(after.getCantidadmercancia());
        }
        if (before.getPeso() != after.getPeso()) {
            temp += "peso = ?, ";
            lista.add(after.getPeso());
        }
        if (!before.getEmpaque().equals(after.getEmpaque())) {
            temp += "empaque = ?, ";
            lista.add(after.getEmpaque());
        }

        // Comparing with the bare prefix detects that no column changed. Otherwise the trailing ",
        // " (two characters) is cut before the WHERE is added.
        if (!temp.equals("UPDATE ventascallcenter.datosmercancia SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE detalledemercancia = ?";
            // The key goes last in the value list to fill the WHERE placeholder, after the changed
            // column values in field order.
            lista.add(after.getDetalledemercancia());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Empty string means nothing changed. edit stores it as lastQuery.
        return "";
    }
}
