/*
 * Reads and writes rows of a voucher table whose name is personal.vales followed by the suffix
 * given to setTabla, and maps those rows to ValesMA objects or to ModelMap entries for join
 * queries. Each public method gets a fresh connection from persistencia for the injected server.
 * It puts the suffix in place of the #&tabla&# marker, binds parameters in a fixed order, stores
 * the rendered SQL in lastQuery, runs the statement and closes everything in finally. Every method
 * except findBy with a JoinBuilder and getCurrentDate throws until setTabla has been called.
 * Failures are logged and turned into -1 or null rather than thrown.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.ValesMA;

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

/**
 * Instances carry mutable state (tabla and lastQuery), so one instance works on one table suffix
 * at a time, and each call overwrites the previous lastQuery.
 */
public class ValesMADao implements GenericDao<ValesMA> {

    /**
     * Source of connections: each method asks it for a new connection and closes that connection
     * in its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected under the name "Server13".
     */
    protected String server;
    /**
     * Rendered SQL of the most recent statement, kept for error logs and getLastQuery; each method
     * resets it to empty before building its statement.
     */
    protected String lastQuery = "";
    /**
     * Suffix appended to personal.vales in every statement; it stays null until setTabla runs, and
     * the guards at the top of the CRUD and count methods check for that null.
     */
    protected String tabla;

    /**
     * Every template carries the #&tabla&# marker, which replaceFirst swaps for tabla before
     * preparing; with tabla "X", FIND_BY_BASE becomes SELECT * FROM personal.valesX.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.vales#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.vales#&tabla&#";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idvale = ? AND anio = ? ";
    /**
     * No column list is given, so the 18 placeholders bind in the table's own column order; create
     * binds them in the same order that getEntityFromRS reads them.
     */
    private static final String INSERT = "INSERT INTO personal.vales#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.vales#&tabla&# WHERE idvale = ? AND anio = ? ";
    /**
     * Sixteen SET placeholders followed by the two key placeholders make 18 binds; idvale and anio
     * select the row and are never rewritten by this statement.
     */
    private static final String UPDATE = "UPDATE personal.vales#&tabla&# SET idoficina = ?, idgrupo = ?, idgasto = ?, numero = ?, estado = ?, idpersonal = ?, importe = ?, descontaren = ?, idtipodesc = ?, elaboro = ?, autorizo = ?, autorizopago = ?, pago = ?, fecha = ?, hora = ?, observaciones = ? WHERE idvale = ? AND anio = ?";

    @Inject
    public ValesMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * A null or empty argument stores the literal "NULL", which makes the table personal.valesNULL
     * instead of tripping the null guards; only never calling this leaves tabla null.
     */
    public void setTabla(String tabla) {
        if (tabla != null && !tabla.equals("")) {
            this.tabla = tabla;
        } else {
            this.tabla = "NULL";
        }
    }
        
    @Override
    public long create(ValesMA o) {
        if (tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdvale());
            pp.setInt(i++, o.getAnio());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdgrupo());
            pp.setInt(i++, o.getIdgasto());
            pp.setString(i++, o.getNumero());
            pp.setInt(i++, o.getEstado());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getDescontaren());
            pp.setInt(i++, o.getIdtipodesc());
            pp.setInt(i++, o.getElaboro());
            pp.setInt(i++, o.getAutorizo());
            pp.setInt(i++, o.getAutorizopago());
            pp.setInt(i++, o.getPago());
            // Only the epoch milliseconds are carried into java.sql.Date and Time; a null date or
            // time is bound as SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getObservaciones());
            // lastQuery is filled before execution so that the log in the catch block shows the
            // exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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
    public int edit(ValesMA obj) {
        if (tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        ValesMA o;
        // The stored row is kept as the "before" state that getShortUpdate compares against once
        // the update succeeds.
        ValesMA original = find(obj);
        if (original != null) {
            o = obj;
        } else {
            return -1;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdgrupo());
            pp.setInt(i++, o.getIdgasto());
            pp.setString(i++, o.getNumero());
            pp.setInt(i++, o.getEstado());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getDescontaren());
            pp.setInt(i++, o.getIdtipodesc());
            pp.setInt(i++, o.getElaboro());
            pp.setInt(i++, o.getAutorizo());
            pp.setInt(i++, o.getAutorizopago());
            pp.setInt(i++, o.getPago());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getObservaciones());
            // The key values go last because the WHERE placeholders follow the 16 SET placeholders
            // in UPDATE.
            pp.setInt(i++, o.getIdvale());
            pp.setInt(i++, o.getAnio());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            int key = ps.executeUpdate();
            // After a successful update, lastQuery holds only the changed columns, or "" when
            // nothing differs, instead of the full 18-value statement.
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

    @Override
    public int remove(ValesMA o) {
        if (tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdvale());
            pp.setInt(i++, o.getAnio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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
    public ValesMA find(ValesMA o) {
        if (tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdvale());
            pp.setInt(i++, o.getAnio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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
            // Three query shapes: no criteria runs jb as is, non-empty values add " WHERE " before
            // the criteria, and a null or empty values list appends the criteria text directly
            // with nothing to bind.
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
                    // Values bind positionally in list order, so the placeholders in
                    // getPreparedCriteria must appear in that same order.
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
                // A fresh iterator over the join list is passed for each row, so the mapping chain
                // starts again at the first join every time.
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
    public List<ValesMA> findBy(CriteriaBuilder cb) {
        if (tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        ValesMA o = null;
        List<ValesMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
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
    public List<ValesMA> findAll() {
        // With null criteria the query is the unfiltered SELECT *, so this returns every row of
        // the table for the current suffix.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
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
        // Counts with the default COUNT(*) template on this table.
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public ValesMA getEntityFromRS(ResultSet rs) throws SQLException {
        ValesMA o = null;
        if (rs != null) {
            o = new ValesMA();
            o.setIdvale(rs.getInt("idvale"));
            o.setAnio(rs.getInt("anio"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdgrupo(rs.getInt("idgrupo"));
            o.setIdgasto(rs.getInt("idgasto"));
            o.setNumero(rs.getString("numero"));
            o.setEstado(rs.getInt("estado"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setImporte(rs.getDouble("importe"));
            o.setDescontaren(rs.getInt("descontaren"));
            o.setIdtipodesc(rs.getInt("idtipodesc"));
            o.setElaboro(rs.getInt("elaboro"));
            o.setAutorizo(rs.getInt("autorizo"));
            o.setAutorizopago(rs.getInt("autorizopago"));
            o.setPago(rs.getInt("pago"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setObservaciones(rs.getString("observaciones"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        ValesMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new ValesMA();
            o.setIdvale(rs.getInt(alias + ".idvale"));
            // index advances once per column read, 18 times in all, so a chain entered with index
            // 1 passes 19 to the next DAO.
            index++;
            o.setAnio(rs.getInt(alias + ".anio"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdgrupo(rs.getInt(alias + ".idgrupo"));
            index++;
            o.setIdgasto(rs.getInt(alias + ".idgasto"));
            index++;
            o.setNumero(rs.getString(alias + ".numero"));
            index++;
            o.setEstado(rs.getInt(alias + ".estado"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setDescontaren(rs.getInt(alias + ".descontaren"));
            index++;
            o.setIdtipodesc(rs.getInt(alias + ".idtipodesc"));
            index++;
            o.setElaboro(rs.getInt(alias + ".elaboro"));
            index++;
            o.setAutorizo(rs.getInt(alias + ".autorizo"));
            index++;
            o.setAutorizopago(rs.getInt(alias + ".autorizopago"));
            index++;
            o.setPago(rs.getInt(alias + ".pago"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            // If another join follows, its DAO class is resolved through the injector, and that
            // DAO continues with the same iterator, so each DAO in the chain consumes one join.
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so this stops with a
                // RuntimeException rather than returning a partial map.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and each caller then adds its own
                // model on the way back, so the first alias is added last.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds text only for lastQuery and is never executed. It lists only the columns whose values
     * differ between the stored row and the edited object. Example: if only estado changes from 1
     * to 2, the result renders "UPDATE personal.valesX SET estado = ? WHERE idvale = ? AND anio =
     * ?" with values 2, idvale and anio.
     */
    private String getShortUpdate(ValesMA before, ValesMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // The table name is concatenated directly here instead of going through the #&tabla&#
        // marker, so it matches the name the other statements produce.
        String temp = "UPDATE personal.vales" + this.tabla + " SET ";
        // before was fetched with after's idvale and anio, so these two key checks normally find
        // no difference.
        if (before.getIdvale() != after.getIdvale()) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if (before.getAnio() != after.getAnio()) {
            temp += "anio = ?, ";
            lista.add(after.getAnio());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdgrupo() != after.getIdgrupo()) {
            temp += "idgrupo = ?, ";
            lista.add(after.getIdgrupo());
        }
        if (before.getIdgasto() != after.getIdgasto()) {
            temp += "idgasto = ?, ";
            lista.add(after.getIdgasto());
        }
        if (!before.getNumero().equals(after.getNumero())) {
            temp += "numero = ?, ";
            lista.add(after.getNumero());
        }
        if (before.getEstado() != after.getEstado()) {
            temp += "estado = ?, ";
            lista.add(after.getEstado());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Doubles are compared exactly, so any difference in the stored value, however small,
        // lists importe as changed.
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getDescontaren() != after.getDescontaren()) {
            temp += "descontaren = ?, ";
            lista.add(after.getDescontaren());
        }
        if (before.getIdtipodesc() != after.getIdtipodesc()) {
            temp += "idtipodesc = ?, ";
            lista.add(after.getIdtipodesc());
        }
        if (before.getElaboro() != after.getElaboro()) {
            temp += "elaboro = ?, ";
            lista.add(after.getElaboro());
        }
        if (before.getAutorizo() != after.getAutorizo()) {
            temp += "autorizo = ?, ";
            lista.add(after.getAutorizo());
        }
        if (before.getAutorizopago() != after.getAutorizopago()) {
            temp += "autorizopago = ?, ";
            lista.add(after.getAutorizopago());
        }
        if (before.getPago() != after.getPago()) {
            temp += "pago = ?, ";
            lista.add(after.getPago());
        }
        // The first branch covers a non-null old date that differs. The else branch covers old
        // null with new non-null (new null with old non-null is already handled by the first
        // branch). When both are null, nothing is added.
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
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // Comparing against the bare prefix detects that no column changed; otherwise the trailing
        // ", " is cut off by dropping two characters before the WHERE clause is added.
        if (!temp.equals("UPDATE personal.vales" + this.tabla + " SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idvale = ? AND anio = ?";
            lista.add(after.getIdvale());
            lista.add(after.getAnio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string tells edit's caller, through lastQuery, that the update changed
            // nothing.
            return "";
        }
    }
}
