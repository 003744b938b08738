/*
 * Reads and writes rows of the clientes.promocion_tarifaunicaconvtemp_tyc table, where each row is
 * identified by five integer columns: idconvenio, versionconv, idpromocion, idcampo and
 * idpersonalmod. Each database call opens its own connection through persistencia for the injected
 * server, binds values through PreparedParams or setObject, and closes the result set, statement
 * and connection in finally. Before executing, most calls store the rendered SQL in lastQuery,
 * which the SQLException handler logs and callers can read back through getLastQuery. Join queries
 * map each row by passing one shared Join iterator through getMapFromRS of this and other DAOs
 * obtained from the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocion_tarifaunicaconvtemp_tyc;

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

public class Promocion_tarifaunicaconvtemp_tycDao implements GenericDao<Promocion_tarifaunicaconvtemp_tyc> {

    /**
     * Connection source; every call asks it for a fresh connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected under the binding name given in the
     * constructor.
     */
    protected String server;
    /**
     * Per-instance record of the last SQL text; each query method resets it to "" first, so after
     * a call that fails before rendering it holds "" rather than an older query. getCurrentDate
     * leaves it unchanged.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocion_tarifaunicaconvtemp_tyc";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocion_tarifaunicaconvtemp_tyc";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.promocion_tarifaunicaconvtemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? AND idpersonalmod = ? ";
    /**
     * No column list is given, so the nine placeholders follow the table's own column order, and
     * create binds them in that order with tarifa fifth and the two key columns idpersonalmod and
     * fecha/hora after multiplicapor.
     */
    private static final String INSERT = "INSERT INTO clientes.promocion_tarifaunicaconvtemp_tyc VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.promocion_tarifaunicaconvtemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? AND idpersonalmod = ? ";
    /**
     * The four data columns come first and the five key columns last; edit binds parameters in
     * exactly this order.
     */
    private static final String UPDATE = "UPDATE clientes.promocion_tarifaunicaconvtemp_tyc SET tarifa = ?, multiplicapor = ?, fecha = ?, hora = ? WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? AND idpersonalmod = ?";

    @Inject
    public Promocion_tarifaunicaconvtemp_tycDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Promocion_tarifaunicaconvtemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcampo());
            pp.setDouble(i++, o.getTarifa());
            pp.setInt(i++, o.getMultiplicapor());
            pp.setInt(i++, o.getIdpersonalmod());
            // java.util dates are narrowed to java.sql.Date and java.sql.Time through their
            // millisecond value, while null stays null and is bound as a SQL null.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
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
    public int edit(Promocion_tarifaunicaconvtemp_tyc obj) {
        lastQuery = "";
        // find matches on obj's own key values, so the row it returns normally carries the same
        // keys as obj, and only tarifa, multiplicapor, fecha and hora can differ.
        Promocion_tarifaunicaconvtemp_tyc original = find(obj);
        if (original != null) {
            Promocion_tarifaunicaconvtemp_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getTarifa());
                pp.setInt(i++, o.getMultiplicapor());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdcampo());
                pp.setInt(i++, o.getIdpersonalmod());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the full UPDATE text is replaced by one naming only the changed
                // columns; when nothing changed this leaves lastQuery as "".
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
    public int remove(Promocion_tarifaunicaconvtemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcampo());
            pp.setInt(i++, o.getIdpersonalmod());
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
    public Promocion_tarifaunicaconvtemp_tyc find(Promocion_tarifaunicaconvtemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcampo());
            pp.setInt(i++, o.getIdpersonalmod());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
            // The statement text depends on cb: without cb the join SQL runs alone; with a
            // non-empty value list " WHERE " and the prepared criteria are appended; otherwise the
            // criteria text is appended directly with no WHERE.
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
                    // Values are bound in list order from parameter 1, so they must match the
                    // order of the placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list and a starting column index of
                // 1, so every row is mapped starting again from the first join.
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
    public List<Promocion_tarifaunicaconvtemp_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Promocion_tarifaunicaconvtemp_tyc o = null;
        List<Promocion_tarifaunicaconvtemp_tyc> list = new ArrayList<>();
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
    public List<Promocion_tarifaunicaconvtemp_tyc> findAll() {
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
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        java.util.Date o = null;
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
            return o;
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
    public Promocion_tarifaunicaconvtemp_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Promocion_tarifaunicaconvtemp_tyc o = null;
        if (rs != null) {
            o = new Promocion_tarifaunicaconvtemp_tyc();
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdcampo(rs.getInt("idcampo"));
            o.setTarifa(rs.getDouble("tarifa"));
            o.setMultiplicapor(rs.getInt("multiplicapor"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Promocion_tarifaunicaconvtemp_tyc o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO called in with this join already taken; a top-level
            // call with actual null takes the first join from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Promocion_tarifaunicaconvtemp_tyc();
            // Columns are read by "alias.column" label, so the join SQL must expose them under
            // those qualified names.
            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
            // index counts the nine columns this table takes up and is passed on to the next DAO;
            // starting at 1 it reaches 10 for the next table.
            index++;
            o.setVersionconv(rs.getInt(alias + ".versionconv"));
            index++;
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            index++;
            o.setIdcampo(rs.getInt(alias + ".idcampo"));
            index++;
            o.setTarifa(rs.getDouble(alias + ".tarifa"));
            index++;
            o.setMultiplicapor(rs.getInt(alias + ".multiplicapor"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;

            // The iterator is shared across the recursion, so each level consumes one join and the
            // last level creates the empty ModelMap that all earlier levels add their models to on
            // return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is obtained from the injector by the class held in the
                // Join, and it maps the same result-set row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds the UPDATE text with only the columns that changed, used as the logged query.
    private String getShortUpdate(Promocion_tarifaunicaconvtemp_tyc before, Promocion_tarifaunicaconvtemp_tyc after) throws SQLException {
        // Collects the values for the placeholders in the order their columns are added to temp,
        // followed by the five key values.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.promocion_tarifaunicaconvtemp_tyc SET ";
        // Key columns are compared too, though when called from edit they normally match because
        // the original was looked up by these keys.
        if (before.getIdconvenio() != after.getIdconvenio()) {
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }
        if (before.getVersionconv() != after.getVersionconv()) {
            temp += "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }
        if (before.getIdpromocion() != after.getIdpromocion()) {
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }
        if (before.getIdcampo() != after.getIdcampo()) {
            temp += "idcampo = ?, ";
            lista.add(after.getIdcampo());
        }
        // Example: tarifa 10.0 before and 12.5 after with all else equal gives "SET tarifa = ?
        // WHERE ..." with values 12.5 and then the five keys.
        if (before.getTarifa() != after.getTarifa()) {
            temp += "tarifa = ?, ";
            lista.add(after.getTarifa());
        }
        if (before.getMultiplicapor() != after.getMultiplicapor()) {
            temp += "multiplicapor = ?, ";
            lista.add(after.getMultiplicapor());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // The first branch covers a non-null old fecha that differs from the new one, including a
        // new null; the else branch catches the case where the old value is null and the new one
        // is not.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same two-branch null-aware comparison as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }

        // The SET prefix unchanged means no column differed.
        if (!temp.equals("UPDATE clientes.promocion_tarifaunicaconvtemp_tyc SET ")) {
            // Drops the trailing ", " left by the last added column, so "SET tarifa = ?, " becomes
            // "SET tarifa = ?".
            temp = temp.substring(0, temp.length() - 2);
            // The WHERE clause takes its key values from the new object and adds them after the
            // SET values, matching the placeholder order.
            temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? AND idpersonalmod = ?";
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdpromocion());
            lista.add(after.getIdcampo());
            lista.add(after.getIdpersonalmod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string signals that no column changed, and edit stores it as lastQuery.
        return "";
    }
}
