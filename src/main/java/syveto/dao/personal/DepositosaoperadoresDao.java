/*
 * Reads and writes rows of the personal.depositosaoperadores table over JDBC, mapping each row to
 * a Depositosaoperadores object. Each data-access method opens a connection for the injected
 * server name through Persistencia, binds parameters through PreparedParams, stores a readable
 * copy of the statement in lastQuery before running it, and closes the statement, result set and
 * connection in finally. SQL errors are logged with lastQuery and reported as -1 or null instead
 * of being thrown. edit first loads the stored row with find, then replaces lastQuery with an
 * UPDATE built by getShortUpdate that lists only the changed columns. The join variant of findBy
 * walks a JoinBuilder with getMapFromRS, which hands each joined table to a DAO obtained from the
 * injector.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Depositosaoperadores;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class DepositosaoperadoresDao implements GenericDao<Depositosaoperadores> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every call on this instance: most methods reset it to "" and then overwrite it, so
     * getLastQuery shows the most recent statement only. getCurrentDate never touches it.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.depositosaoperadores";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.depositosaoperadores";
    private static final String FIND_BY_ID = "SELECT * FROM personal.depositosaoperadores WHERE iddepositosaoperadores = ? ";
    /**
     * Positional insert with no column list, so the 18 placeholders must follow the table's column
     * order exactly; create binds them in that order, id first.
     */
    private static final String INSERT = "INSERT INTO personal.depositosaoperadores VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.depositosaoperadores WHERE iddepositosaoperadores = ? ";
    /**
     * Seventeen SET placeholders followed by the id as the 18th; edit binds its values in this
     * same order.
     */
    private static final String UPDATE = "UPDATE personal.depositosaoperadores SET estatus = ?, secuencialdia = ?, layout = ?, archivogenerado = ?, fechatransaccion = ?, idpersonal = ?, fecha = ?, hora = ?, referencia = ?, idpoliza = ?, tablapoliza = ?, layoutnomina = ?, layout_admnomina = ?, layout_admempresarial = ?, idpoliza_adm = ?, layoutbanorte = ?, layoutbanorteadm = ? WHERE iddepositosaoperadores = ?";

    /**
     * Built by Guice; the "Server13" string is what connect receives, so it selects the database
     * each call opens.
     */
    @Inject
    public DepositosaoperadoresDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Depositosaoperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddepositosaoperadores());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getSecuencialdia());
            pp.setString(i++, o.getLayout());
            pp.setInt(i++, o.getArchivogenerado());
            // Null dates are bound as SQL null; a non-null java.util.Date is converted through its
            // millisecond value. The same applies to fecha and hora.
            pp.setDate(i++, o.getFechatransaccion() != null ? new java.sql.Date(o.getFechatransaccion().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getReferencia());
            pp.setInt(i++, o.getIdpoliza());
            pp.setString(i++, o.getTablapoliza());
            pp.setString(i++, o.getLayoutnomina());
            pp.setString(i++, o.getLayout_admnomina());
            pp.setString(i++, o.getLayout_admempresarial());
            pp.setInt(i++, o.getIdpoliza_adm());
            pp.setString(i++, o.getLayoutbanorte());
            pp.setString(i++, o.getLayoutbanorteadm());

            // Set before execution so the catch block logs the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Depositosaoperadores obj) {
        lastQuery = "";
        Depositosaoperadores original = find(obj);
        if (original == null) {
            return -1;
        }
        Depositosaoperadores o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getSecuencialdia());
            pp.setString(i++, o.getLayout());
            pp.setInt(i++, o.getArchivogenerado());
            pp.setDate(i++, o.getFechatransaccion() != null ? new java.sql.Date(o.getFechatransaccion().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getReferencia());
            pp.setInt(i++, o.getIdpoliza());
            pp.setString(i++, o.getTablapoliza());
            pp.setString(i++, o.getLayoutnomina());
            pp.setString(i++, o.getLayout_admnomina());
            pp.setString(i++, o.getLayout_admempresarial());
            pp.setInt(i++, o.getIdpoliza_adm());
            pp.setString(i++, o.getLayoutbanorte());
            pp.setString(i++, o.getLayoutbanorteadm());
            // The id fills the WHERE placeholder, which is the last one in UPDATE.
            pp.setInt(i++, o.getIddepositosaoperadores());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // executeUpdate returns a count of zero or more on success, so this branch always runs
            // after a successful update. lastQuery then keeps only the changed columns. For
            // example, if only estatus went from 1 to 2, it becomes an UPDATE with "estatus = ?"
            // and the WHERE on the id, with values filled in. If nothing changed, lastQuery
            // becomes "".
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int remove(Depositosaoperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddepositosaoperadores());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Depositosaoperadores find(Depositosaoperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddepositosaoperadores());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);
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
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended to the SELECT as it is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so their order must match the order of the
                    // placeholders in getPreparedCriteria().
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
                // Each row gets a fresh iterator over the join list, so the first Join's alias
                // always names this table's columns. Later joins are handed on to their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            // Catches Exception rather than only SQLException, so the reflective and
            // RuntimeException failures raised while chaining getMapFromRS also end here and
            // produce null.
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
    public List<Depositosaoperadores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Depositosaoperadores o = null;
        List<Depositosaoperadores> list = new ArrayList<>();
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
    public List<Depositosaoperadores> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE with no WHERE, so every row is returned.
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
                // The caller's query string is sent to the database as given, so it must be
                // complete SQL.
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
        java.util.Date o;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Timestamp extends java.util.Date, so the value is returned without conversion.
            o = rs.getTimestamp(1);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public Depositosaoperadores getEntityFromRS(ResultSet rs) throws SQLException {
        Depositosaoperadores o = null;
        if (rs != null) {
            o = new Depositosaoperadores();
            o.setIddepositosaoperadores(rs.getInt("iddepositosaoperadores"));
            o.setEstatus(rs.getInt("estatus"));
            o.setSecuencialdia(rs.getInt("secuencialdia"));
            o.setLayout(rs.getString("layout"));
            o.setArchivogenerado(rs.getInt("archivogenerado"));
            o.setFechatransaccion(rs.getDate("fechatransaccion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setReferencia(rs.getString("referencia"));
            o.setIdpoliza(rs.getInt("idpoliza"));
            o.setTablapoliza(rs.getString("tablapoliza"));
            o.setLayoutnomina(rs.getString("layoutnomina"));
            o.setLayout_admnomina(rs.getString("layout_admnomina"));
            o.setLayout_admempresarial(rs.getString("layout_admempresarial"));
            o.setIdpoliza_adm(rs.getInt("idpoliza_adm"));
            o.setLayoutbanorte(rs.getString("layoutbanorte"));
            o.setLayoutbanorteadm(rs.getString("layoutbanorteadm"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Depositosaoperadores o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Depositosaoperadores();

            // Columns are read by qualified name, not by position. index is only advanced by 18
            // and passed on to the next DAO.
            o.setIddepositosaoperadores(rs.getInt(alias + ".iddepositosaoperadores"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setSecuencialdia(rs.getInt(alias + ".secuencialdia"));
            index++;
            o.setLayout(rs.getString(alias + ".layout"));
            index++;
            o.setArchivogenerado(rs.getInt(alias + ".archivogenerado"));
            index++;
            o.setFechatransaccion(rs.getDate(alias + ".fechatransaccion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setReferencia(rs.getString(alias + ".referencia"));
            index++;
            o.setIdpoliza(rs.getInt(alias + ".idpoliza"));
            index++;
            o.setTablapoliza(rs.getString(alias + ".tablapoliza"));
            index++;
            o.setLayoutnomina(rs.getString(alias + ".layoutnomina"));
            index++;
            o.setLayout_admnomina(rs.getString(alias + ".layout_admnomina"));
            index++;
            o.setLayout_admempresarial(rs.getString(alias + ".layout_admempresarial"));
            index++;
            o.setIdpoliza_adm(rs.getInt(alias + ".idpoliza_adm"));
            index++;
            o.setLayoutbanorte(rs.getString(alias + ".layoutbanorte"));
            index++;
            o.setLayoutbanorteadm(rs.getString(alias + ".layoutbanorteadm"));
            index++;
            // Recursion over a shared iterator: each DAO takes one Join and passes the same
            // iterator on. The last one creates the map, and each level adds its model on the way
            // back. For joins [a, b], this DAO takes a and reads a.*, then calls b's DAO with
            // actual=b. That DAO finds no next join, creates the map and adds b, and this one then
            // adds a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class stops mapping; the join findBy catches this and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the shared injector, so its dependencies, such as the
                // server name, come from the bindings.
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
     * Builds the text of an UPDATE that lists only the columns whose values differ between before
     * and after, taking the values from after. It is used only for lastQuery and is never
     * executed. String columns are compared with before's equals, so before's string fields must
     * be non-null.
     */
    private String getShortUpdate(Depositosaoperadores before, Depositosaoperadores after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.depositosaoperadores SET ";
        if (before.getIddepositosaoperadores() != after.getIddepositosaoperadores()) {
            temp += "iddepositosaoperadores = ?, ";
            lista.add(after.getIddepositosaoperadores());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getSecuencialdia() != after.getSecuencialdia()) {
            temp += "secuencialdia = ?, ";
            lista.add(after.getSecuencialdia());
        }
        if (!before.getLayout().equals(after.getLayout())) {
            temp += "layout = ?, ";
            lista.add(after.getLayout());
        }
        if (before.getArchivogenerado() != after.getArchivogenerado()) {
            temp += "archivogenerado = ?, ";
            lista.add(after.getArchivogenerado());
        }
        // A non-null before is compared with equals, which is false against a null after, so the
        // change is caught. Otherwise the else branch checks references: before null with after
        // non-null is a change, and both null means no change.
        if (before.getFechatransaccion() != null && !before.getFechatransaccion().equals(after.getFechatransaccion())) {
            temp += "fechatransaccion = ?, ";
            lista.add(after.getFechatransaccion());
        } else if (before.getFechatransaccion() != after.getFechatransaccion()) {
            if (before.getFechatransaccion() == null || after.getFechatransaccion() == null) {
                temp += "fechatransaccion = ?, ";
                lista.add(after.getFechatransaccion());
            }
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Same null-safe comparison as fechatransaccion.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        // Same null-safe comparison, applied to the time of day.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()) {
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        if (!before.getReferencia().equals(after.getReferencia())) {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }
        if (before.getIdpoliza() != after.getIdpoliza()) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        if (!before.getTablapoliza().equals(after.getTablapoliza())) {
            temp += "tablapoliza = ?, ";
            lista.add(after.getTablapoliza());
        }
        if (!before.getLayoutnomina().equals(after.getLayoutnomina())) {
            temp += "layoutnomina = ?, ";
            lista.add(after.getLayoutnomina());
        }
        if (!before.getLayout_admnomina().equals(after.getLayout_admnomina())) {
            temp += "layout_admnomina = ?, ";
            lista.add(after.getLayout_admnomina());
        }
        if (!before.getLayout_admempresarial().equals(after.getLayout_admempresarial())) {
            temp += "layout_admempresarial = ?, ";
            lista.add(after.getLayout_admempresarial());
        }
        if (before.getIdpoliza_adm() != after.getIdpoliza_adm()) {
            temp += "idpoliza_adm = ?, ";
            lista.add(after.getIdpoliza_adm());
        }
        if (!before.getLayoutbanorte().equals(after.getLayoutbanorte())) {
            temp += "layoutbanorte = ?, ";
            lista.add(after.getLayoutbanorte());
        }
        if (!before.getLayoutbanorteadm().equals(after.getLayoutbanorteadm())) {
            temp += "layoutbanorteadm = ?, ";
            lista.add(after.getLayoutbanorteadm());
        }

        // If no column was added, the text is still the bare prefix, so an empty string is
        // returned in place of an UPDATE with nothing to set.
        if (!temp.equals("UPDATE personal.depositosaoperadores SET ")) {
            temp = temp.substring(0, temp.length() - 2); //quitar coma y espacio de al final
            temp += " WHERE iddepositosaoperadores = ?";
            // The WHERE value comes from after, so when the id itself changed, both the SET value
            // and the WHERE value are after's id.
            lista.add(after.getIddepositosaoperadores());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
