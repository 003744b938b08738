/*
 * Reads and writes rows of personal.depositosaoperadoreshistorico over JDBC. A row is identified
 * by the composite key iddepositosaoperadores, fecha and hora. Each method that talks to the
 * database takes its own connection from persistencia for the injected server name, runs one
 * prepared statement and closes the statement, result set and connection in finally. SQLExceptions
 * are logged together with lastQuery and turned into a -1 or null result instead of being
 * rethrown. Joined queries are mapped by getMapFromRS, which hands each further joined table to
 * that table's DAO, obtained from the injector.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Depositosaoperadoreshistorico;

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

public class DepositosaoperadoreshistoricoDao implements GenericDao<Depositosaoperadoreshistorico> {

    /**
     * Supplies a fresh connection on every call. server selects which connection, and is injected
     * under the name "Server13".
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered text of the most recent statement, with its values filled in, used in log entries
     * and exposed by getLastQuery. The instance holds a single value, so it reflects whichever
     * call last set it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.depositosaoperadoreshistorico";
    /**
     * Carries no WHERE. The findBy methods decide whether to add " WHERE " before the criteria
     * text.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.depositosaoperadoreshistorico";
    private static final String FIND_BY_ID = "SELECT * FROM personal.depositosaoperadoreshistorico WHERE iddepositosaoperadores = ? AND fecha = ? AND hora = ? ";
    
    /**
     * Lists no columns, so the 13 values must be bound in the table's own column order, the same
     * order getEntityFromRS reads them in.
     */
    private static final String INSERT ="INSERT INTO personal.depositosaoperadoreshistorico VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE ="DELETE FROM personal.depositosaoperadoreshistorico WHERE iddepositosaoperadores = ? AND fecha = ? AND hora = ? ";
    /**
     * Sets the ten non-key columns. The three key columns sit in the WHERE and are bound last, as
     * placeholders 11 to 13.
     */
    private static final String UPDATE ="UPDATE personal.depositosaoperadoreshistorico SET estatus = ?, secuencialdia = ?, layout = ?, archivogenerado = ?, fechatransaccion = ?, idpersonal = ?, referencia = ?, idpoliza = ?, tablapoliza = ?, layoutnomina = ? WHERE iddepositosaoperadores = ? AND fecha = ? AND hora = ?";

    @Inject
    public DepositosaoperadoreshistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the shortened UPDATE from getShortUpdate, which is ""
     * when no column differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Depositosaoperadoreshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;

        // The connection is taken before try, so finally closes it on both the success path and
        // the exception path.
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
            pp.setDate(i++, o.getFechatransaccion() != null ? new java.sql.Date(o.getFechatransaccion().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getReferencia());
            pp.setInt(i++, o.getIdpoliza());
            pp.setString(i++, o.getTablapoliza());
            pp.setString(i++, o.getLayoutnomina());

            // Rendered before executing, so a failure's log entry shows the exact values that were
            // sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = ps.executeUpdate();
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
    public int edit(Depositosaoperadoreshistorico obj) {
        lastQuery = "";
        // The current row is loaded first through find, which uses its own connection and resets
        // lastQuery. If no row has obj's key, or the lookup fails, edit returns -1 without
        // updating. Because the key only appears in the WHERE, edit cannot change the key columns.
        Depositosaoperadoreshistorico original = find(obj);
        if (original != null) {
            Depositosaoperadoreshistorico o = obj;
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
                pp.setString(i++, o.getReferencia());
                pp.setInt(i++, o.getIdpoliza());
                pp.setString(i++, o.getTablapoliza());
                pp.setString(i++, o.getLayoutnomina());
                // The key values go last because UPDATE's WHERE placeholders follow the ten SET
                // placeholders.
                pp.setInt(i++, o.getIddepositosaoperadores());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so this branch runs whenever no
                // exception was thrown, including when zero rows matched.
                if (key >= 0) {
                    // Replaces the full statement with one that lists only the columns that differ
                    // between the stored row and obj.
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
    public int remove(Depositosaoperadoreshistorico o) {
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
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();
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
    public Depositosaoperadoreshistorico find(Depositosaoperadoreshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddepositosaoperadores());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Rebinds the local parameter only. The caller's object is left unchanged.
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
        ModelMap mm;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;

        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values bind positionally, so their order must match the ? marks in cb's
                        // prepared criteria.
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
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first join's alias always names this table's columns.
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
    public List<Depositosaoperadoreshistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Depositosaoperadoreshistorico o;
        List<Depositosaoperadoreshistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;

        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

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
    public List<Depositosaoperadoreshistorico> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE unfiltered and return the whole table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        int i = 1;

        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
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
        // Counts this table's rows that match cb, using GET_COUNT as the base statement.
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
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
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
    public Depositosaoperadoreshistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Depositosaoperadoreshistorico o = null;
        if (rs != null) {
            o = new Depositosaoperadoreshistorico();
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
            return o;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Depositosaoperadoreshistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Depositosaoperadoreshistorico();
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

            // Delegate the next joined table to its own DAO
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Thrown inside findBy's try, so the findBy caller gets a logged error and a
                    // null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }

        return mc;

    }

    // Builds a readable UPDATE containing only the columns that changed
    private String getShortUpdate(Depositosaoperadoreshistorico before, Depositosaoperadoreshistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.depositosaoperadoreshistorico SET ";

        if (before.getIddepositosaoperadores() != after.getIddepositosaoperadores() ) {
            temp += "iddepositosaoperadores = ?, ";
            lista.add(after.getIddepositosaoperadores());
        }
        if (before.getEstatus() != after.getEstatus() ) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getSecuencialdia() != after.getSecuencialdia() ) {
            temp += "secuencialdia = ?, ";
            lista.add(after.getSecuencialdia());
        }
        if (!before.getLayout().equals(after.getLayout())) {
            temp += "layout = ?, ";
            lista.add(after.getLayout());
        }
        if (before.getArchivogenerado() != after.getArchivogenerado() ) {
            temp += "archivogenerado = ?, ";
            lista.add(after.getArchivogenerado());
        }
        // This pair of branches covers every null case. The first catches a non-null before that
        // differs from after, including a null after. The second catches a null before with a
        // non-null after. When both are null the reference check is false and the column is
        // skipped.
        if (before.getFechatransaccion() != null && !before.getFechatransaccion().equals(after.getFechatransaccion())) {
            temp += "fechatransaccion = ?, ";
            lista.add(after.getFechatransaccion());
        } else if(before.getFechatransaccion() != after.getFechatransaccion() && (before.getFechatransaccion() == null || after.getFechatransaccion() == null)) {
            temp += "fechatransaccion = ?, ";
            lista.add(after.getFechatransaccion());
        }
        if (before.getIdpersonal() != after.getIdpersonal() ) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!before.getReferencia().equals(after.getReferencia())) {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }
        if (before.getIdpoliza() != after.getIdpoliza() ) {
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
        // If nothing changed, temp still equals the prefix and "" is returned. Example: only
        // estatus changes from 1 to 2, giving "...SET estatus = ?, ". The last two characters are
        // cut to drop ", ", the WHERE is added, and the values are [2, id, fecha, hora].
        if (!temp.equals("UPDATE personal.depositosaoperadoreshistorico SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddepositosaoperadores = ? AND fecha = ? AND hora = ?";
            // The key values are taken from after. They match the stored row, because edit located
            // that row through find using the same three values.
            lista.add(after.getIddepositosaoperadores());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
}
