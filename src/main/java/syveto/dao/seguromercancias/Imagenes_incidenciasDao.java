/*
 * Reads and writes rows of the seguromercancias.imagenes_incidencias table, each keyed by folio
 * plus idimagen and carrying a blob image and a timestamp, as Imagenes_incidencias objects or, for
 * joined queries, as ModelMap entries. Each public database method opens its own connection from
 * Persistencia for the injected server name, prepares one statement and closes the result set,
 * statement and connection in a finally block. Failures are logged and turned into -1 or null
 * instead of being thrown. Most methods first clear lastQuery and then store a rendered copy of
 * the SQL they run, so getLastQuery reports only the latest call made on this instance.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Imagenes_incidencias;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Imagenes_incidenciasDao implements GenericDao<Imagenes_incidencias>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered text of the latest statement; after a successful edit it holds the shorter
     * statement from getShortUpdate, or an empty string when nothing changed.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.imagenes_incidencias";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.imagenes_incidencias";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.imagenes_incidencias WHERE folio = ? AND idimagen = ? ";
    /**
     * There is no column list, so the four values follow the table's column order; the second
     * column always receives a literal null, and only three placeholders are bound by create.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.imagenes_incidencias VALUES (?,null,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.imagenes_incidencias WHERE folio = ? AND idimagen = ? ";
    /**
     * folio and idimagen only locate the row here; this statement never changes them.
     */
    private static final String UPDATE = "UPDATE seguromercancias.imagenes_incidencias SET imagen = ?, fecha = ? WHERE folio = ? AND idimagen = ?";

    @Inject
    public Imagenes_incidenciasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Imagenes_incidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setBlob(i++, o.getImagen());
            pp.setTimestamp(i++, (o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null));
            // Rendering the statement before it executes lets the catch block log the exact SQL
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the row count, for example 1 for one inserted row, and is replaced
            // only when the generated-keys result has a row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    @Override
    public int edit(Imagenes_incidencias obj) {
        lastQuery = "";
        // find uses and closes its own connection, so the read and the update run on separate
        // connections, and find overwrites lastQuery before it is cleared again below.
        Imagenes_incidencias original = find(obj);
        if (original != null) {
            Imagenes_incidencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setBlob(i++, o.getImagen());
                pp.setTimestamp(i++, (o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null));
                pp.setString(i++, o.getFolio());
                pp.setInt(i++, o.getIdimagen());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Once the update has run, lastQuery is replaced by a statement that lists only
                // the columns that differ from the stored row.
                if(key >= 0){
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
    public int remove(Imagenes_incidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getIdimagen());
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
    public Imagenes_incidencias find(Imagenes_incidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getIdimagen());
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
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended directly. For values ["A1"] and criteria "folio = ?" the
                // statement becomes the join SQL + " WHERE folio = ?".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so the placeholders in the
                    // criteria text must appear in that same order.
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
                // A fresh iterator is taken for every row so each row's walk starts again at the
                // first join.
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
    public List<Imagenes_incidencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Imagenes_incidencias o = null;
        List<Imagenes_incidencias> list = new ArrayList<>();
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
    public List<Imagenes_incidencias> findAll() {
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
        // For example, criteria "folio = ?" with values ["A1"] runs the table's COUNT(*) query + "
        // WHERE folio = ?".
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
                // java.sql.Timestamp extends java.util.Date, so the driver's value is returned as
                // is; a SQL NULL becomes null.
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Imagenes_incidencias getEntityFromRS(ResultSet rs) throws SQLException {
        Imagenes_incidencias o = null;
        if (rs != null) {
            o = new Imagenes_incidencias();
            o.setFolio(rs.getString("folio"));
            o.setIdimagen(rs.getInt("idimagen"));
            o.setImagen(rs.getBlob("imagen"));
            o.setFecha(rs.getTimestamp("fecha"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Imagenes_incidencias o = null;
        if ((rs != null) && (join != null)) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                // If the iterator is already exhausted here, alias stays null and the column
                // labels become "null.folio" and so on.
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Imagenes_incidencias();
            o.setFolio(rs.getString(alias + ".folio"));
            // index rises by one per column read and is only handed on to the next DAO; columns
            // here are read by label, not by position.
            index++;
            o.setIdimagen(rs.getInt(alias + ".idimagen"));
            index++;
            o.setImagen(rs.getBlob(alias + ".imagen"));
            index++;
            o.setFecha(rs.getTimestamp(alias + ".fecha"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                    // Inside findBy(cb, jb) this exception is caught by the general catch and the
                    // caller receives null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The Join names a DAO class that the injector instantiates; the raw GenericDao
                // type lets any entity's DAO continue the chain.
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
     * Builds a rendered UPDATE naming only the fields that differ between the stored row and the
     * new object, ending with the key condition on the new folio and idimagen; for example, only a
     * new fecha gives "UPDATE ... SET fecha = ? WHERE folio = ? AND idimagen = ?" filled with its
     * values, and no differences give "". before.getFolio() must not be null.
     */
    private String getShortUpdate(Imagenes_incidencias before, Imagenes_incidencias after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.imagenes_incidencias SET ";
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (before.getIdimagen() != after.getIdimagen()) {
            temp += "idimagen = ?, ";
            lista.add(after.getIdimagen());
        }
        // A non-null stored image is compared with equals; a null stored image counts as changed
        // only when the new image is non-null.
        if (before.getImagen() != null ? !before.getImagen().equals(after.getImagen()) : after.getImagen() != null) {
            temp += "imagen = ?, ";
            lista.add(after.getImagen());
        }
        // The first branch covers a non-null stored date that differs, including a new null; the
        // second covers a null stored date with a non-null new one, so two nulls count as
        // unchanged.
        if ((before.getFecha() != null) && (!before.getFecha().equals(after.getFecha()))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if ((before.getFecha() != after.getFecha()) && ((before.getFecha() == null) || (after.getFecha() == null))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (!temp.equals("UPDATE seguromercancias.imagenes_incidencias SET ")) {
            // Removes the trailing ", " left by the last SET entry before the key condition is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE folio = ? AND idimagen = ?";
            lista.add(after.getFolio());
            lista.add(after.getIdimagen());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
