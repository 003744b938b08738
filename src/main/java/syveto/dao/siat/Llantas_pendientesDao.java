/*
 * Reads and writes rows of the table siat.llantas_pendientes over JDBC: insert, update, delete,
 * lookup by id, criteria search, counting, and mapping joined result rows into a ModelMap. Each
 * public method opens its own connection from Persistencia using the injected server name, binds
 * parameters, stores a readable copy of the SQL in lastQuery, and closes the result set, statement
 * and connection in finally. SQL errors are logged together with lastQuery and turned into a
 * sentinel return value (-1 or null) instead of being thrown. edit calls find first, so
 * getShortUpdate can compare the stored row with the new values. The join search passes one Join
 * iterator through getMapFromRS, which hands off to the DAO of each later join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Llantas_pendientes;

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

public class Llantas_pendientesDao implements GenericDao<Llantas_pendientes> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Readable text of the latest statement with its parameters filled in. Most methods reset it
     * to empty on entry; getCurrentDate never touches it. One instance keeps only the latest
     * value, so read it right after the call it describes.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT = "SELECT COUNT(*) FROM siat.llantas_pendientes";
    private final static String FIND_BY_BASE = "SELECT * FROM siat.llantas_pendientes";
    private final static String FIND_BY_ID = "SELECT * FROM siat.llantas_pendientes WHERE idllantaspendientes = ? ";
    /**
     * The first column gets null so the database assigns the key. The six placeholders follow the
     * table's column order and must match the order of the setters in create.
     */
    private final static String INSERT = "INSERT INTO siat.llantas_pendientes VALUES (null,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM siat.llantas_pendientes WHERE idllantaspendientes = ? ";
    /**
     * Seven placeholders: six new column values, then the id in the WHERE clause, bound last in
     * edit.
     */
    private final static String UPDATE = "UPDATE siat.llantas_pendientes SET idllanta = ?, idordenservicio = ?, eje = ?, posicion = ?, milimetraje = ?, idcausaretiro = ? WHERE idllantaspendientes = ?";

    /**
     * Every connect call in this class uses the server name bound to "Server205".
     */
    @Inject
    public Llantas_pendientesDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Llantas_pendientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed so that getGeneratedKeys below yields the new id
            // rather than an empty result.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdllanta());
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getEje());
            pp.setInt(i++, o.getPosicion());
            pp.setDouble(i++, o.getMilimetraje());
            pp.setInt(i++, o.getIdcausaretiro());
            // lastQuery is filled before execution, so the log in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count and is replaced only if a generated key row
            // exists.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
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
    public int edit(Llantas_pendientes obj) {
        lastQuery = "";
        Llantas_pendientes original = find(obj);
        if (original != null) {
            final Llantas_pendientes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdllanta());
                pp.setInt(i++, o.getIdordenservicio());
                pp.setInt(i++, o.getEje());
                pp.setInt(i++, o.getPosicion());
                pp.setDouble(i++, o.getMilimetraje());
                pp.setInt(i++, o.getIdcausaretiro());
                pp.setLong(i++, o.getIdllantaspendientes());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Row count of the update: 0 when the row vanished between find and this
                // statement, 1 for one matched row.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // On success the full statement text is replaced by a shorter UPDATE that
                    // lists only the changed columns. It becomes an empty string when no value
                    // differs from the stored row.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }


    @Override
    public int remove(Llantas_pendientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdllantaspendientes());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
    public Llantas_pendientes find(Llantas_pendientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdllantaspendientes());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Reassigning o changes only the local reference; the caller's object is not filled
            // in.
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
            // Three ways to build the SQL. With no criteria, the join text runs alone. With bound
            // values, " WHERE " joins the join text to the criteria. With no values, the criteria
            // text is appended as-is, with no WHERE and no space added.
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
                // Each row gets a fresh iterator from the start of the join list. The first join's
                // alias therefore always maps this DAO's columns, and the column index starts at
                // 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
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
        return null;
    }

    @Override
    public List<Llantas_pendientes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Llantas_pendientes o = null;
        List<Llantas_pendientes> list = new ArrayList<>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Llantas_pendientes> findAll() {
        // A null criteria selects every row with no WHERE clause.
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
        // With a null cb this runs GET_COUNT unchanged and counts every row.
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
            if (!rs.next()) {
                return null;
            }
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
    public Llantas_pendientes getEntityFromRS(ResultSet rs) throws SQLException {
        Llantas_pendientes o = null;
        if (rs != null) {
            o = new Llantas_pendientes();
            o.setIdllantaspendientes(rs.getLong("idllantaspendientes"));
            o.setIdllanta(rs.getInt("idllanta"));
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setEje(rs.getInt("eje"));
            o.setPosicion(rs.getInt("posicion"));
            o.setMilimetraje(rs.getDouble("milimetraje"));
            o.setIdcausaretiro(rs.getInt("idcausaretiro"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Llantas_pendientes o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Llantas_pendientes();
            o.setIdllantaspendientes(rs.getLong(alias + ".idllantaspendientes"));
            index++;
            o.setIdllanta(rs.getInt(alias + ".idllanta"));
            index++;
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            index++;
            o.setEje(rs.getInt(alias + ".eje"));
            index++;
            o.setPosicion(rs.getInt(alias + ".posicion"));
            index++;
            o.setMilimetraje(rs.getDouble(alias + ".milimetraje"));
            index++;
            o.setIdcausaretiro(rs.getInt(alias + ".idcausaretiro"));
            index++;
            // Remaining joins recurse through the DAO class that each Join names, obtained from
            // the injector and sharing the same iterator. The deepest level creates the ModelMap,
            // and each level adds its own model under its alias as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class stops the mapping. The join search catches this,
                    // logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a readable UPDATE containing only the columns that changed
    private String getShortUpdate(Llantas_pendientes before, Llantas_pendientes after) throws SQLException {
        // Each field is compared with != on its getter value, so for milimetraje a double compare
        // decides the change. Example: the stored row has posicion 2 and the new one has posicion
        // 3, with all else equal. The result is "UPDATE siat.llantas_pendientes SET posicion = ?
        // WHERE idllantaspendientes = ?" with the values [3, id] filled in.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.llantas_pendientes SET ";
        if (before.getIdllantaspendientes() != after.getIdllantaspendientes()) {
            temp += "idllantaspendientes = ?, ";
            lista.add(after.getIdllantaspendientes());
        }
        if (before.getIdllanta() != after.getIdllanta()) {
            temp += "idllanta = ?, ";
            lista.add(after.getIdllanta());
        }
        if (before.getIdordenservicio() != after.getIdordenservicio()) {
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        if (before.getEje() != after.getEje()) {
            temp += "eje = ?, ";
            lista.add(after.getEje());
        }
        if (before.getPosicion() != after.getPosicion()) {
            temp += "posicion = ?, ";
            lista.add(after.getPosicion());
        }
        if (before.getMilimetraje() != after.getMilimetraje()) {
            temp += "milimetraje = ?, ";
            lista.add(after.getMilimetraje());
        }
        if (before.getIdcausaretiro() != after.getIdcausaretiro()) {
            temp += "idcausaretiro = ?, ";
            lista.add(after.getIdcausaretiro());
        }
        // The text still equals its starting prefix only when no column changed; in that case the
        // method returns an empty string.
        if (!temp.equals("UPDATE siat.llantas_pendientes SET ")) {
            // Removes the ", " left after the last changed column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idllantaspendientes = ?";
            lista.add(after.getIdllantaspendientes());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
