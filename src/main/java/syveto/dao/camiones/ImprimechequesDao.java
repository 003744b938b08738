/*
 * Reads and writes rows of the camiones.imprimecheques table through plain JDBC, with rows keyed
 * by the pair idpagooperadores and tipocheque. Every database method opens its own connection from
 * the injected Persistencia for the configured server, binds parameters by position, runs one
 * statement, and closes the result set, statement and connection in a finally block. Before
 * executing, each method except getCurrentDate stores the SQL text with its values filled in into
 * lastQuery, which is passed to the logger on failure and which callers can read afterward. Row
 * mapping is shared: getEntityFromRS builds entities for the plain queries, and getMapFromRS
 * chains through other DAOs to assemble joined rows.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Imprimecheques;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ImprimechequesDao implements GenericDao<Imprimecheques> {

    protected Persistencia persistencia;
    /**
     * Name passed to Persistencia.connect on every call; Guice injects it from the String bound
     * under the name Server13.
     */
    protected String server;
    /**
     * Text of the latest statement with its parameters substituted. Each operation resets it to
     * empty first, so after a failure it holds whatever had been built before the error. All calls
     * on one instance share this single field.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.imprimecheques";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.imprimecheques";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.imprimecheques WHERE idpagooperadores = ? AND tipocheque = ? ";
    /**
     * No column list is given, so the seven values bind by table column order, and the order of
     * the set calls in create must match that order.
     */
    private static final String INSERT = "INSERT INTO camiones.imprimecheques VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.imprimecheques WHERE idpagooperadores = ? AND tipocheque = ? ";
    /**
     * The key pair comes last, so edit binds the five data columns as parameters one to five and
     * the two key values as parameters six and seven.
     */
    private static final String UPDATE = "UPDATE camiones.imprimecheques SET tabla = ?, idliquidacion = ?, estatus = ?, importe = ?, idpersonal = ? WHERE idpagooperadores = ? AND tipocheque = ?";

    @Inject
    public ImprimechequesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Imprimecheques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpagooperadores());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdliquidacion());
            pp.setInt(i++, o.getEstatus());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getTipocheque());
            // The loggable text is built before executing, so a failing insert is logged together
            // with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    public int edit(Imprimecheques obj) {
        lastQuery = "";
        // find resets lastQuery and opens and closes its own connection before this method opens a
        // second one.
        Imprimecheques original = find(obj);
        if (original != null) {
            Imprimecheques o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getTabla());
                pp.setInt(i++, o.getIdliquidacion());
                pp.setInt(i++, o.getEstatus());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdpagooperadores());
                pp.setInt(i++, o.getTipocheque());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a count of zero or more, so this branch runs after every
                // successful execution. lastQuery is then replaced by a shorter UPDATE that lists
                // only the changed columns, or by an empty string when nothing changed.
                if (key >= 0) {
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
    public int remove(Imprimecheques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpagooperadores());
            pp.setInt(i++, o.getTipocheque());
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
    public Imprimecheques find(Imprimecheques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpagooperadores());
            pp.setInt(i++, o.getTipocheque());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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
        // Without a join description there is nothing to select, so an empty list is returned
        // without touching the database.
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
            // WHERE is inserted only when the criteria carry values. With a null or empty value
            // list the criteria text is appended as is, so it must then supply its own spacing and
            // keywords. Example: criteria "idpersonal = ?" with values [5] yields the join text +
            // " WHERE idpersonal = ?".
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
                    // Values bind in list order and fill the placeholders of getPreparedCriteria
                    // from left to right.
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
                // A fresh iterator is created for each row because getMapFromRS consumes it while
                // walking the joins. Column counting starts at 1.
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
    public List<Imprimecheques> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Imprimecheques o = null;
        List<Imprimecheques> list = new ArrayList<>();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Imprimecheques> findAll() {
        // Null criteria select every row with no filter.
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
                // java.sql.Timestamp extends java.util.Date, so it is returned directly without
                // conversion.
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
    public Imprimecheques getEntityFromRS(ResultSet rs) throws SQLException {
        Imprimecheques o = null;
        if (rs != null) {
            o = new Imprimecheques();
            o.setIdpagooperadores(rs.getInt("idpagooperadores"));
            o.setTabla(rs.getString("tabla"));
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setEstatus(rs.getInt("estatus"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setTipocheque(rs.getInt("tipocheque"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Imprimecheques o = null;
        if (rs != null && join != null) {
            GenericDao dao;
            String alias = null;
            // The first call receives no current join and takes its alias from the iterator. Later
            // calls receive the join that the caller has already taken.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Imprimecheques();
            o.setIdpagooperadores(rs.getInt(alias + ".idpagooperadores"));
            // index advances once per column, seven times in all, so the next DAO receives the
            // position after this table's columns: a start of 1 is passed on as 8. The columns
            // themselves are read by alias-qualified name, not by index.
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setTipocheque(rs.getInt(alias + ".tipocheque"));
            index++;
            // The next join's DAO class is resolved through the Guice injector, so tables are
            // mapped in the order the JoinBuilder lists them.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last table in the chain creates the map. Each level adds its entity on
                // the way back out, so the deepest alias is added first.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Obtiene un update más corto que solo incluye los campos que cambiaron.
     *
     * @param before El objeto antes de ser actualizado
     * @param after El objeto después de ser actualizado.
     * @return Una cadena que hace referencia a un Update SQL, o cadena vacía si
     * no hubo cambios.
     * @throws SQLException
     */
    private String getShortUpdate(Imprimecheques before, Imprimecheques after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.imprimecheques SET ";
        // Each differing field appends its clause and its new value at the same step, which keeps
        // the placeholders and the value list aligned.
        if (before.getIdpagooperadores() != after.getIdpagooperadores()) {
            temp += "idpagooperadores = ?, ";
            lista.add(after.getIdpagooperadores());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (before.getIdliquidacion() != after.getIdliquidacion()) {
            temp += "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getTipocheque() != after.getTipocheque()) {
            temp += "tipocheque = ?, ";
            lista.add(after.getTipocheque());
        }
        // The trailing comma and space are stripped, and then the key condition is added using the
        // new key values. Example: if only estatus changed, from 1 to 2, on key 10 and 3, the
        // template becomes "UPDATE camiones.imprimecheques SET estatus = ? WHERE idpagooperadores
        // = ? AND tipocheque = ?" with values [2, 10, 3].
        if (!temp.equals("UPDATE camiones.imprimecheques SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpagooperadores = ? AND tipocheque = ?";
            lista.add(after.getIdpagooperadores());
            lista.add(after.getTipocheque());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // When no field changed, edit therefore leaves lastQuery as an empty string.
        return "";
    }

}
