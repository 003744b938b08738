/*
 * Reads and writes rows of the monitoreo.unidades_renta table over plain JDBC for the
 * Unidades_renta model. Every database method opens its own connection with
 * persistencia.connect(server), binds values in column order, and closes the result set, statement
 * and connection in a finally block. Failures are logged and turned into a sentinel (-1 or null)
 * instead of being thrown. The SQL text with its values filled in is kept in lastQuery for later
 * reading. The join variant of findBy maps each row through a chain of DAOs resolved from the
 * injector, and edit reads the stored row first so it can record an UPDATE that lists only the
 * changed columns.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Unidades_renta;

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
import java.util.Objects;
import java.util.logging.Level;

public class Unidades_rentaDao implements GenericDao<Unidades_renta> {

    /**
     * Source of connections for the named server; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Injected value bound under the name "Server13" and passed unchanged to every connect call.
     */
    protected String server;
    /**
     * Shared mutable state: most methods reset it to "" on entry and then store the rendered SQL.
     * If one instance is used by several threads, a reader sees whichever call wrote last.
     */
    protected String lastQuery = "";

    @Inject
    public Unidades_rentaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a failure this holds the statement that failed, or "" if it failed before rendering.
     * After a successful edit it holds the changed-columns UPDATE instead.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.unidades_renta";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.unidades_renta";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.unidades_renta WHERE id_unidades_renta = ? ";
    /**
     * The leading null lets the database assign id_unidades_renta. The twelve placeholders follow
     * the table's physical column order because no column list is given, so the bind order in
     * create must match that layout.
     */
    private static final String INSERT = "INSERT INTO monitoreo.unidades_renta VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.unidades_renta WHERE id_unidades_renta = ? ";
    /**
     * Twelve SET placeholders plus the id in the WHERE clause make thirteen parameters, bound in
     * this order by edit.
     */
    private static final String UPDATE = "UPDATE monitoreo.unidades_renta SET noeconomico = ?, estatus = ?, personalalta = ?, observacion = ?, idcliente = ?, idoficina = ?, cliente = ?, complementocliente = ?, fechaalta = ?, fechabaja = ?, personalbaja = ?, wsexterno = ? WHERE id_unidades_renta = ?";

    @Override
    public long create(Unidades_renta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getNoeconomico());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getPersonalalta());
            pp.setString(i++, o.getObservacion());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCliente());
            pp.setString(i++, o.getComplementocliente());
            // Dates are converted to Timestamp so the time part is kept, and a null date is bound
            // as SQL NULL.
            pp.setTimestamp(i++, (o.getFechaalta() != null ? new Timestamp(o.getFechaalta().getTime()) : null));
            pp.setTimestamp(i++, (o.getFechabaja() != null ? new Timestamp(o.getFechabaja().getTime()) : null));
            pp.setInt(i++, o.getPersonalbaja());
            pp.setInt(i++, o.getWsexterno());

            // The query is rendered before execution so that the log written in the catch block
            // shows the bound values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // The key starts as the row count (normally 1) and is replaced only when
            // getGeneratedKeys yields a row.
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
    public int edit(Unidades_renta obj) {
        lastQuery = "";
        // find opens its own connection and resets lastQuery. The read and the later write run on
        // separate connections, not in one transaction.
        Unidades_renta original = find(obj);
        // With no stored row there is nothing to compare against, so no UPDATE is sent.
        if (original != null) {
            Unidades_renta o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getNoeconomico());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getPersonalalta());
                pp.setString(i++, o.getObservacion());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getCliente());
                pp.setString(i++, o.getComplementocliente());
                pp.setTimestamp(i++, (o.getFechaalta() != null ? new Timestamp(o.getFechaalta().getTime()) : null));
                pp.setTimestamp(i++, (o.getFechabaja() != null ? new Timestamp(o.getFechabaja().getTime()) : null));
                pp.setInt(i++, o.getPersonalbaja());
                pp.setInt(i++, o.getWsexterno());
                // The thirteenth parameter fills the WHERE clause; the id is never changed by this
                // statement.
                pp.setInt(i++, o.getId_unidades_renta());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so any write that does not throw
                // replaces lastQuery with the diff. If nothing differed, lastQuery becomes "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original,o);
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
    public int remove(Unidades_renta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_unidades_renta());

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
    public Unidades_renta find(Unidades_renta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_unidades_renta());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
                // text is appended directly to the join SQL.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound one by one to the placeholders in order, so the prepared
                    // criteria must contain exactly as many '?' as the list has values.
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
                // Each row gets a fresh iterator over the join list and index 1, so the DAO chain
                // always starts again from the first join.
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
    public List<Unidades_renta> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Unidades_renta o;
        List<Unidades_renta> list = new ArrayList<>();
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
            // getEntityFromRS returns null only for a null result set, so in practice every row is
            // added.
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
    public List<Unidades_renta> findAll() {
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
        Date o;
        Connection conn = persistencia.connect(server);
        String query = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public Unidades_renta getEntityFromRS(ResultSet rs) throws SQLException {
        Unidades_renta o = null;
        if (rs != null) {
            o = new Unidades_renta();
            o.setId_unidades_renta(rs.getInt("id_unidades_renta"));
            o.setNoeconomico(rs.getInt("noeconomico"));
            o.setEstatus(rs.getInt("estatus"));
            o.setPersonalalta(rs.getInt("personalalta"));
            o.setObservacion(rs.getString("observacion"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setCliente(rs.getString("cliente"));
            o.setComplementocliente(rs.getString("complementocliente"));
            o.setFechaalta(rs.getTimestamp("fechaalta"));
            o.setFechabaja(rs.getTimestamp("fechabaja"));
            o.setPersonalbaja(rs.getInt("personalbaja"));
            o.setWsexterno(rs.getInt("wsexterno"));
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Unidades_renta o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO called from earlier in the chain receives its Join as actual. The first call,
            // with actual null, takes its own Join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Unidades_renta();
            o.setId_unidades_renta(rs.getInt(alias + ".id_unidades_renta"));
            // index rises by one per column, thirteen in all, and is only passed on to the next
            // DAO; columns here are read by label, not by position.
            index++;
            o.setNoeconomico(rs.getInt(alias + ".noeconomico"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setPersonalalta(rs.getInt(alias + ".personalalta"));
            index++;
            o.setObservacion(rs.getString(alias + ".observacion"));
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setCliente(rs.getString(alias + ".cliente"));
            index++;
            o.setComplementocliente(rs.getString(alias + ".complementocliente"));
            index++;
            o.setFechaalta(rs.getTimestamp(alias + ".fechaalta"));
            index++;
            o.setFechabaja(rs.getTimestamp(alias + ".fechabaja"));
            index++;
            o.setPersonalbaja(rs.getInt(alias + ".personalbaja"));
            index++;
            o.setWsexterno(rs.getInt(alias + ".wsexterno"));
            index++;
            // Example with joins a (this DAO) and b: the first call consumes a, reads a.*, moves
            // index from 1 to 14, consumes b and calls b's DAO with index 14. That DAO finds the
            // iterator empty, creates the map and adds b; this level then adds a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Thrown when a Join has no DAO class, because the next level could not be
                    // resolved from the injector.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is created through the Guice injector, so it receives its own injected
                // dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map, which means every level adds its
                // model to the same instance.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a display-only UPDATE listing just the columns whose values differ between the stored
     * row and the caller's object. The result is never executed. It returns "" when nothing
     * differs.
     */
    private String getShortUpdate(Unidades_renta before, Unidades_renta after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        
         // This prefix is compared literally further down to detect that no column changed, so
         // both strings must stay identical.
         String temp = "UPDATE monitoreo.unidades_renta SET ";
        // In edit the stored row was fetched by the caller's id, so the two ids match there and
        // this branch adds nothing.
        if (before.getId_unidades_renta() != after.getId_unidades_renta()) {
            temp += "id_unidades_renta = ?, ";
            lista.add(after.getId_unidades_renta());
        }
        if (before.getNoeconomico() != after.getNoeconomico()) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getPersonalalta() != after.getPersonalalta()) {
            temp += "personalalta = ?, ";
            lista.add(after.getPersonalalta());
        }
        // Strings are compared with Objects.equals so that a null on either side counts as a
        // difference without throwing.
        if (!Objects.equals(before.getObservacion(), after.getObservacion())) {
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!Objects.equals(before.getCliente(), after.getCliente())) {
            temp += "cliente = ?, ";
            lista.add(after.getCliente());
        }
        if (!Objects.equals(before.getComplementocliente(), after.getComplementocliente())) {
            temp += "complementocliente = ?, ";
            lista.add(after.getComplementocliente());
        }
        // The first branch covers a non-null old date that changed, including a change to null.
        // The else-if covers a null old date with a non-null new one. When both are null, neither
        // branch fires.
        if (before.getFechaalta()!= null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null ||after.getFechaalta() == null)){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if (before.getFechabaja()!= null && !before.getFechabaja().equals(after.getFechabaja())) {
            temp += "fechabaja = ?, ";
            lista.add(after.getFechabaja());
        }else if(before.getFechabaja() != after.getFechabaja() && (before.getFechabaja() == null ||after.getFechabaja() == null)){
            temp += "fechabaja = ?, ";
            lista.add(after.getFechabaja());
        }
        if (before.getPersonalbaja() != after.getPersonalbaja()) {
            temp += "personalbaja = ?, ";
            lista.add(after.getPersonalbaja());
        }
        if (before.getWsexterno() != after.getWsexterno()) {
            temp += "wsexterno = ?, ";
            lista.add(after.getWsexterno());
        }

        // Trims the trailing ", " and appends the id for the WHERE clause. For example, a change
        // of estatus only, from 1 to 2 on id 7, renders "UPDATE monitoreo.unidades_renta SET
        // estatus = ? WHERE id_unidades_renta = ?" with the values [2, 7] filled in.
        if (!temp.equals("UPDATE monitoreo.unidades_renta SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_unidades_renta = ?";
            lista.add(after.getId_unidades_renta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
