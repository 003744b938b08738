/*
 * Reads and writes rows of the camiones.partes table: single-row insert, update, delete and lookup
 * by idparte, criteria-filtered lists, counts, the database's current timestamp, and mapping of
 * joined rows into a ModelMap. The methods that run SQL each open their own connection through
 * persistencia.connect(server), bind values in placeholder order, record the SQL with its values
 * in lastQuery, and close statement, result set and connection in finally. SQL errors are logged
 * and turned into -1 or null rather than thrown. lastQuery is shared instance state that each call
 * overwrites, so edit, which calls find first, replaces find's value with its own.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Partes;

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

public class PartesDao implements GenericDao<Partes> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the most recent SQL with its values filled in, for logging and for callers via
     * getLastQuery; after a successful edit it holds only the changed columns, or "" when nothing
     * changed.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.partes";
    private final static String FIND_BY_BASE = "SELECT * FROM camiones.partes";
    private final static String FIND_BY_ID = "SELECT * FROM camiones.partes WHERE idparte = ? ";
    /**
     * The five placeholders take the columns in table order, idparte, tipo, nombre, fecha, hora,
     * matching the binding order in create.
     */
    private final static String INSERT = "INSERT INTO camiones.partes VALUES (?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM camiones.partes WHERE idparte = ? ";
    /**
     * idparte is absent from SET and is bound last as the key, so an edit cannot change a row's
     * idparte through this statement.
     */
    private final static String UPDATE = "UPDATE camiones.partes SET tipo = ?, nombre = ?, fecha = ?, hora = ? WHERE idparte = ?";

    /**
     * The String bound under the name "Server13" selects which server every connection in this
     * class is opened against.
     */
    @Inject
    public PartesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate (1 for a single inserted row), not a generated key,
     * or -1 when the insert throws.
     */
    @Override
    public long create(Partes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparte());
            pp.setInt(i++, o.getTipo());
            pp.setString(i++, o.getNombre());
            // java.util dates are converted through their millisecond value into java.sql.Date and
            // Time; a null field is bound as null.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);

            // lastQuery is set before execution so the log written in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Partes obj) {
        lastQuery = "";
        Partes original = this.find(obj);

        if (original != null) {
            Partes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo());
                pp.setString(i++, o.getNombre());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                // idparte goes last because it fills the WHERE placeholder after the four SET
                // values.
                pp.setInt(i++, o.getIdparte());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // JDBC gives executeUpdate a non-negative count, so after any successful update
                // lastQuery is replaced by the short diff statement; with zero matched rows the
                // diff is still computed.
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
    public int remove(Partes o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparte());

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
    public Partes find(Partes o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparte());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }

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
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
        // connection is opened.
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
            // Three shapes: no criteria runs the join SQL alone; criteria without values is
            // appended as is, with no WHERE; criteria with values is appended after " WHERE ".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order from index 1, so their order
                    // must match the placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, since getMapFromRS consumes
                // one join per level of its recursion.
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
    public List<Partes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Partes o = null;
        List<Partes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement("SELECT * FROM camiones.partes" + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement("SELECT * FROM camiones.partes WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM camiones.partes WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = "SELECT * FROM camiones.partes" + cb.getPreparedCriteria();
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
    public List<Partes> findAll() {
        // Null criteria selects the branch that runs FIND_BY_BASE, returning every row.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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

            // For example, with null criteria and GET_COUNT over a table of 12 rows, the single
            // result row yields 12.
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
        return this.getCount(cb, GET_COUNT);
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
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }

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
    public Partes getEntityFromRS(ResultSet rs) throws SQLException {
        Partes o = null;
        if (rs != null) {
            o = new Partes();
            o.setIdparte(rs.getInt("idparte"));
            o.setTipo(rs.getInt("tipo"));
            o.setNombre(rs.getString("nombre"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Partes o = null;

        if (rs == null || join == null) {
            return null;
        }

        String alias = null;

        // actual is set when a previous DAO in the chain passes the join for this level; on the
        // first call the alias comes from the iterator's first join.
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }

        o = new Partes();
        // Columns are read by alias-qualified labels, for example "p.idparte" for alias p; index
        // is advanced five times only so the next DAO receives it, as 6 when starting from 1.
        o.setIdparte(rs.getInt(alias + ".idparte"));
        index++;
        o.setTipo(rs.getInt(alias + ".tipo"));
        index++;
        o.setNombre(rs.getString(alias + ".nombre"));
        index++;
        o.setFecha(rs.getDate(alias + ".fecha"));
        index++;
        o.setHora(rs.getTime(alias + ".hora"));
        index++;

        // With joins p then c, the call for p reads p's columns, takes c, and calls c's DAO with
        // actual set to c; if no join remains after c, that DAO creates the empty map, and both
        // entries are added as the calls return.
        if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            // The DAO for the next join is resolved from the Guice injector by the class the Join
            // names, so it must be bound there.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            mc = new ModelMap(new HashMap<String, Object>());
        }

        mc.addModel(alias, o);

        return mc;
    }

    /**
     * Builds a log statement listing only columns whose values differ between the stored and the
     * new object; it is rendered with DBUtils for lastQuery and never executed.
     */
    private String getShortUpdate(Partes before, Partes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE camiones.partes SET ";

        // When called from edit, both objects share the same idparte because find looked up the
        // row by it, so this branch stays false there.
        if (before.getIdparte() != after.getIdparte()) {
            temp += "idparte = ?, ";
            lista.add(after.getIdparte());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        // Null-aware comparison: with a null before-name the column counts as changed only if the
        // new name is non-null.
        if (before.getNombre() != null ? !before.getNombre().equals(after.getNombre()) : after.getNombre() != null) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }

        // The first branch covers a non-null old date that differs, including a new null; the else
        // branch then picks up a null old date replaced by a non-null one.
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

        // An unchanged prefix means no column differed, so "" is returned; otherwise the trailing
        // ", " is cut off before the WHERE. For example, only nombre changing from A to B gives
        // "UPDATE camiones.partes SET nombre = ? WHERE idparte = ?" rendered with B and the id.
        if (!temp.equals("UPDATE camiones.partes SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idparte = ?";
            lista.add(after.getIdparte());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }

}
