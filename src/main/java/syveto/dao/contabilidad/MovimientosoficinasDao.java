/*
 * Reads and writes rows of the contabilidad.movimientosoficinas table, where a row is identified
 * by the four columns idoficina, fecha, idcuenta and tipo. Each public method opens its own
 * connection through persistencia.connect(server), binds parameters in placeholder order, runs one
 * statement and closes everything in finally. Before running, most methods store the SQL with its
 * values filled in as lastQuery, so a failure can be logged with the exact text. On SQLException
 * the methods log and return -1 or null instead of throwing. edit calls find first, and the join
 * variant of findBy walks a chain of DAOs through getMapFromRS, so one result row can fill several
 * models.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Movimientosoficinas;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class MovimientosoficinasDao implements GenericDao<Movimientosoficinas> {

    /**
     * Supplies the connections; server is the name handed to connect on every call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared per instance and overwritten by nearly every call, so read it right after the call it
     * belongs to; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.movimientosoficinas";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.movimientosoficinas";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idoficina = ? AND fecha = ? AND idcuenta = ? AND tipo = ? ";
    /**
     * The six placeholders follow the table's column order, so the binding order in create must
     * stay idoficina, fecha, idcuenta, importe, tipo, idpersonal.
     */
    private static final String INSERT = "INSERT INTO contabilidad.movimientosoficinas VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.movimientosoficinas WHERE idoficina = ? AND fecha = ? AND idcuenta = ? AND tipo = ? ";
    /**
     * Only importe and idpersonal can change here; the four key columns come last and select the
     * row.
     */
    private static final String UPDATE = "UPDATE contabilidad.movimientosoficinas SET importe = ?, idpersonal = ? WHERE idoficina = ? AND fecha = ? AND idcuenta = ? AND tipo = ?";

    @Inject
    public MovimientosoficinasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Movimientosoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key;
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            // The java.util.Date is turned into java.sql.Date from its millisecond time, and a
            // null fecha is bound as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdcuenta());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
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
    public int edit(Movimientosoficinas obj) {
        lastQuery = "";
        // Checks that the row exists and keeps its stored values so the changed columns can be
        // worked out later; find also overwrites lastQuery, which the next lines replace.
        Movimientosoficinas original = find(obj);
        if (original != null) {
            Movimientosoficinas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int key;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdoficina());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setInt(i++, o.getIdcuenta());
                pp.setInt(i++, o.getTipo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate returns a count of at least zero, so a successful run replaces the
                // full UPDATE text with the short form, which is an empty string when no compared
                // field differs.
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
    public int remove(Movimientosoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdcuenta());
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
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
    public Movimientosoficinas find(Movimientosoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdcuenta());
            pp.setInt(i++, o.getTipo());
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            // Values are bound in list order starting at placeholder 1, so they must match the
            // order of the ? marks in the prepared criteria.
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
                // Each row starts a fresh iterator over the joins, so every row is mapped from the
                // first join again.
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
    public List<Movimientosoficinas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Movimientosoficinas o = null;
        List<Movimientosoficinas> list = new ArrayList<>();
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
    public List<Movimientosoficinas> findAll() {
        // A null CriteriaBuilder runs FIND_BY_BASE with no WHERE clause, returning every row.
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
            // With no result row the count stays 0; -1 is kept for errors.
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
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
    public Movimientosoficinas getEntityFromRS(ResultSet rs) throws SQLException {
        Movimientosoficinas o = null;
        if (rs != null) {
            o = new Movimientosoficinas();
            o.setIdoficina(rs.getString("idoficina"));
            o.setFecha(rs.getDate("fecha"));
            o.setIdcuenta(rs.getInt("idcuenta"));
            o.setImporte(rs.getDouble("importe"));
            o.setTipo(rs.getInt("tipo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Movimientosoficinas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A call coming from a previous DAO passes its join as actual; the first call has none
            // and takes the first join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Movimientosoficinas();
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // index counts the six columns read here; columns are read by alias name, so it is
            // only passed along to the next DAO.
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setIdcuenta(rs.getInt(alias + ".idcuenta"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            // Example with joins m then o: the first call reads alias m, takes o from the iterator
            // and calls o's DAO with actual o. That DAO reads alias o, finds no more joins and
            // creates an empty map. It adds o, and back here m is added, so models go in from the
            // last join to the first.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class of the next join is resolved through the shared injector, so that
                // class needs an injector binding.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a readable UPDATE containing only the columns that changed, used as lastQuery after an edit.
    private String getShortUpdate(Movimientosoficinas before, Movimientosoficinas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.movimientosoficinas SET ";
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // The first branch covers a stored date that differs from the new one. The second covers
        // exactly one side being null, for example a stored null and a new non-null date; both
        // null adds nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getIdcuenta() != after.getIdcuenta()) {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // If any column was added, the trailing ", " is cut off; for example "SET importe = ?, "
        // becomes "SET importe = ?" before the WHERE clause.
        if (!temp.equals("UPDATE contabilidad.movimientosoficinas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ? AND fecha = ? AND idcuenta = ? AND tipo = ?";
            // The WHERE values come from after, in the same order as the four key placeholders.
            lista.add(after.getIdoficina());
            lista.add(after.getFecha());
            lista.add(after.getIdcuenta());
            lista.add(after.getTipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No differing field gives an empty string rather than an UPDATE without a SET list.
        return "";
    }
}
