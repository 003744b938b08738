/*
 * Data access for rows of the clientes.cobroentespexcep table, each identified by four key columns
 * (two integer client ids, each paired with a string office id). Every public method opens its own
 * connection to the injected server through Persistencia, runs one prepared statement, and closes
 * the result set, statement and connection in a finally block. Each method maps SQL failures to a
 * sentinel return value (-1 or null) after logging, instead of throwing. The lastQuery field is
 * overwritten by most calls with a readable form of the SQL just run, and edit swaps it for a
 * shorter statement naming only the changed columns. getMapFromRS lets this DAO act as one link in
 * a chain of DAOs that fill a ModelMap from a joined query.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Cobroentespexcep;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CobroentespexcepDao implements syveto.core.GenericDao<Cobroentespexcep> {

    /**
     * Opens the connections; each method asks it for a new one and releases it before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, bound by Guice under the name "Server13".
     */
    protected String server;
    /**
     * Text of the last statement with its parameters filled in, read through getLastQuery; it is
     * shared by every call on this instance, so it only describes the most recent one.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.cobroentespexcep";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.cobroentespexcep";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.cobroentespexcep WHERE "
            + "idclienteexc = ? AND idoficinaexc = ? AND idclientecobro = ? AND idoficinacobro = ? ";
    /**
     * Positional insert with no column list, so the eight values bound in create must follow the
     * table's column order: the four key columns, then fechainicio, importe, idpersonal, fechamod.
     */
    private static final String INSERT = "INSERT INTO clientes.cobroentespexcep VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.cobroentespexcep WHERE "
            + "idclienteexc = ? AND idoficinaexc = ? AND idclientecobro = ? AND idoficinacobro = ? ";
    /**
     * The four SET parameters come first and the four key parameters last, which is the order edit
     * binds them in.
     */
    private static final String UPDATE = "UPDATE clientes.cobroentespexcep SET "
            + "fechainicio = ?, importe = ?, idpersonal = ?, fechamod = ? WHERE "
            + "idclienteexc = ? AND idoficinaexc = ? AND idclientecobro = ? AND idoficinacobro = ?";

    @Inject
    public CobroentespexcepDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * The returned value is the update count from executeUpdate (1 when one row is inserted), not
     * a generated key; -1 means the insert raised an SQLException.
     */
    @Override
    public long create(Cobroentespexcep o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        //Requerimos conexion
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdclienteexc());
            pp.setString(i++, o.getIdoficinaexc());
            pp.setInt(i++, o.getIdclientecobro());
            pp.setString(i++, o.getIdoficinacobro());
            // Dates are converted from java.util values to their java.sql types through getTime();
            // a null field is passed as null so the column is stored as NULL.
            pp.setDate(i++, ((o.getFechainicio() != null) ? new Date(o.getFechainicio().getTime()) : null));
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++, ((o.getFechamod() != null) ? new Timestamp(o.getFechamod().getTime()) : null));

            // Built before execution so the log call in the catch block can show the statement
            // that failed.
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

    /**
     * Loads the stored row first so its values can be compared after the update; if no row matches
     * the four keys, nothing is sent to the database and -1 is returned.
     */
    @Override
    public int edit(Cobroentespexcep obj) {
        lastQuery = "";
        Cobroentespexcep original = find(obj);
        if (original != null) {
            Cobroentespexcep o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            //Requerimos conexion
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setDate(i++, ((o.getFechainicio() != null) ? new Date(o.getFechainicio().getTime()) : null));
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, ((o.getFechamod() != null) ? new Timestamp(o.getFechamod().getTime()) : null));

                // The key fields of obj select the row, so edit cannot change a key column; only
                // the four SET columns are written.
                pp.setInt(i++, o.getIdclienteexc());
                pp.setString(i++, o.getIdoficinaexc());
                pp.setInt(i++, o.getIdclientecobro());
                pp.setString(i++, o.getIdoficinacobro());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();

                // After a successful update, lastQuery is replaced by the shorter statement from
                // getShortUpdate; it becomes an empty string when obj matched the stored row in
                // every field.
                if (key >= 0) {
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
    public int remove(Cobroentespexcep o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        //Requerimos conexion
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdclienteexc());
            pp.setString(i++, o.getIdoficinaexc());
            pp.setInt(i++, o.getIdclientecobro());
            pp.setString(i++, o.getIdoficinacobro());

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
    public Cobroentespexcep find(Cobroentespexcep o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        //Requerimos conexion
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdclienteexc());
            pp.setString(i++, o.getIdoficinaexc());
            pp.setInt(i++, o.getIdclientecobro());
            pp.setString(i++, o.getIdoficinacobro());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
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
        //Requerimos conexion
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // A WHERE keyword is added only when the criteria carries values to bind;
                // otherwise getPreparedCriteria is appended directly.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Criteria values are bound in list order, starting at parameter 1, so they
                    // must match the order of the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is taken for each row so every row walks the join list from its
                // first entry, starting at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    @Override
    public List<Cobroentespexcep> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cobroentespexcep o = null;
        List<Cobroentespexcep> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        //Requerimos conexion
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

                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    @Override
    public List<Cobroentespexcep> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        //Requerimos conexion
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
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
        //Requerimos conexion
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public Cobroentespexcep getEntityFromRS(ResultSet rs) throws SQLException {
        Cobroentespexcep o = null;
        if (rs != null) {
            o = new Cobroentespexcep();
            o.setIdclienteexc(rs.getInt("idclienteexc"));
            o.setIdoficinaexc(rs.getString("idoficinaexc"));
            o.setIdclientecobro(rs.getInt("idclientecobro"));
            o.setIdoficinacobro(rs.getString("idoficinacobro"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getTimestamp("fechamod"));

            return o;
        }
        return null;
    }

    /**
     * One step of a recursive walk over the join list. This DAO reads its eight columns under its
     * alias, then passes the same iterator to the DAO of the next join, and adds its model to the
     * map that comes back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cobroentespexcep o = null;

        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO already took this join from the iterator; on the
            // first call the alias comes from the first join in the list.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Cobroentespexcep();
            // Columns are read by alias-qualified names such as alias + ".importe". index is
            // advanced once per column, so a call with index 1 hands index 9 to the next DAO.
            o.setIdclienteexc(rs.getInt(alias + ".idclienteexc"));
            ++index;
            o.setIdoficinaexc(rs.getString(alias + ".idoficinaexc"));
            ++index;
            o.setIdclientecobro(rs.getInt(alias + ".idclientecobro"));
            ++index;
            o.setIdoficinacobro(rs.getString(alias + ".idoficinacobro"));
            ++index;
            o.setFechainicio(rs.getDate(alias + ".fechainicio"));
            ++index;
            o.setImporte(rs.getDouble(alias + ".importe"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            o.setFechamod(rs.getTimestamp(alias + ".fechamod"));
            ++index;

            // The DAO class of the next join is resolved through the Guice injector, and the
            // recursion continues with that DAO. The last DAO in the chain creates the empty
            // ModelMap that each earlier call fills on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            // The model is stored under its alias, so each alias in the join list should be
            // distinct; a repeated alias would hand two models to addModel under the same key.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the fields whose values differ between before and
     * after, used for lastQuery after an edit. It returns an empty string when no field differs.
     */
    private String getShortUpdate(Cobroentespexcep before, Cobroentespexcep after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE clientes.cobroentespexcep SET ";
        // Primitive fields are compared with !=, and the string keys with equals, which calls it
        // on the value from before.
        if (before.getIdclienteexc() != after.getIdclienteexc()) {
            temp = temp + "idclienteexc = ?, ";
            lista.add(after.getIdclienteexc());
        }
        if (!before.getIdoficinaexc().equals(after.getIdoficinaexc())) {
            temp = temp + "idoficinaexc = ?, ";
            lista.add(after.getIdoficinaexc());
        }
        if (before.getIdclientecobro() != after.getIdclientecobro()) {
            temp = temp + "idclientecobro = ?, ";
            lista.add(after.getIdclientecobro());
        }
        if (!before.getIdoficinacobro().equals(after.getIdoficinacobro())) {
            temp = temp + "idoficinacobro = ?, ";
            lista.add(after.getIdoficinacobro());
        }
        // The date checks take two branches. The first covers a non-null old date that differs
        // from the new one, including a new null. The second covers a null old date with a
        // non-null new one. Both null counts as unchanged.
        if (before.getFechainicio() != null
                && !before.getFechainicio().equals(after.getFechainicio())) {
            temp = temp + "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        } else if (before.getFechainicio() != after.getFechainicio()
                && (before.getFechainicio() == null || after.getFechainicio() == null)) {
            temp = temp + "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        // importe is compared with != on double values, so any difference in value, however small,
        // lists the column.
        if (before.getImporte() != after.getImporte()) {
            temp = temp + "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null
                && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        // If at least one column was added, the last ", " is cut off (the final two characters)
        // and the key condition is added. For example, if only importe changed from 10.0 to 12.5,
        // the result is "UPDATE clientes.cobroentespexcep SET importe = ? WHERE ..." filled with
        // 12.5 and the four key values from after.
        if (!temp.equals("UPDATE clientes.cobroentespexcep SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idclienteexc = ? AND idoficinaexc = ? AND idclientecobro = ? AND idoficinacobro = ?";
            lista.add(after.getIdclienteexc());
            lista.add(after.getIdoficinaexc());
            lista.add(after.getIdclientecobro());
            lista.add(after.getIdoficinacobro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
}
