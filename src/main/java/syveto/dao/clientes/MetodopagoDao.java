/*
 * Maps rows of the clientes.metodopago table to Metodopago objects and back using plain JDBC. Each
 * public database method opens its own connection from persistencia for the configured server,
 * binds parameters through PreparedParams or setObject, runs one statement and closes everything
 * in finally. Errors are logged and turned into sentinel results: -1 for writes and counts, null
 * for single lookups and lists. The CRUD, search and count methods store the rendered SQL in
 * lastQuery for getLastQuery, and edit narrows it to the columns that actually changed. Join
 * results are read through getMapFromRS, which fills this entity and passes the rest of the join
 * chain to the next DAO.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Metodopago;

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
import java.util.Objects;
import java.util.logging.Level;

public class MetodopagoDao implements GenericDao<Metodopago> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every call on this instance, so it always holds the statement of whichever call
     * most recently set it; methods reset it to "" first so a failure before rendering leaves no
     * stale SQL.
     */
    protected String lastQuery = "";
    /**
     * Base statements; criteria are appended to GET_COUNT and FIND_BY_BASE at run time, while the
     * others bind the id as the final or only parameter.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM clientes.metodopago";
private final static String FIND_BY_BASE = "SELECT * FROM clientes.metodopago";
    private final static String FIND_BY_ID = "SELECT * FROM clientes.metodopago WHERE idmetodopago = ? ";
    /**
     * No column list is given, so values bind by position and the six setter calls in create must
     * follow the table's column order.
     */
    private final static String INSERT = "INSERT INTO clientes.metodopago VALUES (?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM clientes.metodopago WHERE idmetodopago = ? ";
    private final static String UPDATE = "UPDATE clientes.metodopago SET descripcion = ?, fecha = ?, hora = ?, estatus = ?, clave = ? WHERE idmetodopago = ?";

    /**
     *
     * @param persistencia Objeto de tipo Persistencia que se usa para obtener
     * las conexiones
     * @param server Nombre del servidor, se usa para determinar el nombre de
     * la conexión a usar al tratar de conectarse
     */
    @Inject
    public MetodopagoDao(Persistencia persistencia, @Named("Server13") String server) {
        // Both values are kept for the life of the DAO; server is passed to persistencia.connect
        // on every call to pick the connection.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Debe usarse para obtener la última instrucción sql que se ejecuto
     *
     * @return la cadena que contiene la instruccion sql que se ejecuto
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Metodopago o) {
        // Returns the row count reported by executeUpdate (1 for one inserted row), not a
        // generated key; -1 means the insert failed with an SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdmetodopago());
            pp.setString(i++, o.getDescripcion());
            // java.util dates are converted through their millisecond value; a null fecha or hora
            // is bound as SQL NULL instead of throwing.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getClave());
            // Rendered before executing so the log call in the catch block can show the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Metodopago obj) {
        lastQuery = "";
        // The current row is loaded first both to reject ids that do not exist (returning -1 with
        // no UPDATE) and to diff old and new values afterwards.
        Metodopago original = find(obj);
        if (original != null) {
            final Metodopago o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                int i = 1;
                PreparedParams pp = new PreparedParams(ps);
                pp.setString(i++, o.getDescripcion());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getClave());
                // The id is bound last because it fills the WHERE placeholder that follows the
                // five SET columns.
                pp.setInt(i++, o.getIdmetodopago());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful update the full statement is swapped for one listing only
                    // changed columns, or "" when nothing differed.
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    @Override
    public int remove(Metodopago o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmetodopago());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Metodopago find(Metodopago o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            int i = 1;
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdmetodopago());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                // Returning here still runs the finally block, so the statement, result set and
                // connection are closed.
                return null;
            }

            o = getEntityFromRS(rs);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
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
            // With values present the criteria become a WHERE clause; with no values the criteria
            // text is appended as-is, so it must carry its own leading space or keyword.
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
                // A fresh iterator is taken for every row because getMapFromRS consumes the join
                // list while walking it.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Metodopago> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Metodopago o = null;
        List<Metodopago> list = new ArrayList<>();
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Metodopago> findAll() {
        // A null CriteriaBuilder makes findBy run FIND_BY_BASE with no WHERE clause, returning
        // every row.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public Metodopago getEntityFromRS(ResultSet rs) throws SQLException {
        Metodopago o = null;
        if (rs != null) {
            o = new Metodopago();
            o.setIdmetodopago(rs.getInt("idmetodopago"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setEstatus(rs.getInt("estatus"));
            o.setClave(rs.getString("clave"));
        }

        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Metodopago o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Metodopago();
            o.setIdmetodopago(rs.getInt(alias + ".idmetodopago"));
            // index advances once per column read (six in all) and is passed on to the next DAO in
            // the chain.
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setClave(rs.getString(alias + ".clave"));
            index++;
            // Any remaining join is delegated recursively: for joins [m, c], this DAO reads m, the
            // DAO for c reads c and creates the ModelMap, and on return m is added to that map.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // The DAO class comes from the Join and is instantiated through the injector,
                    // so every join after the first must name one.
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

    /**
     * Builds an UPDATE naming only fields that differ. For example, if only descripcion and
     * estatus changed it renders "UPDATE clientes.metodopago SET descripcion = ?, estatus = ?
     * WHERE idmetodopago = ?" with three values.
     */
    private String getShortUpdate(Metodopago before, Metodopago after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.metodopago SET ";
        if (before.getIdmetodopago() != after.getIdmetodopago()) {
            temp += "idmetodopago = ?, ";
            lista.add(after.getIdmetodopago());
        }
        if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        // The first branch covers a non-null old value compared with equals; the second catches
        // null to non-null, and both-null is skipped because the references are equal.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if ((before.getFecha() != after.getFecha()) && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if ((before.getHora() != after.getHora()) && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!Objects.equals(before.getClave(), after.getClave())) {
            temp += "clave = ?, ";
            lista.add(after.getClave());
        }
        if (!temp.equals("UPDATE clientes.metodopago SET ")) {
            // Strips the trailing ", " left by the last column appended before adding the WHERE
            // clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmetodopago = ?";
            lista.add(after.getIdmetodopago());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An unchanged object produces "", which edit stores as lastQuery.
        return "";
    }


}
