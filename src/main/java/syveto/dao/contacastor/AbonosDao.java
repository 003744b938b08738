/*
 * Maps rows of the contacastor.abonos table to Abonos objects and back over JDBC. Every database
 * operation opens its own connection from persistencia for the injected server name and binds
 * parameters in column order through PreparedParams. It stores the filled-in SQL text in lastQuery
 * and closes the result set, statement and connection in finally. SQL errors are logged with that
 * text and returned as -1 or null instead of being thrown. Rows are keyed by the trio no_talon,
 * fecha1, hora1; edit calls find with that key before updating and then replaces lastQuery with a
 * diff from getShortUpdate. The join form of findBy walks a JoinBuilder's joins, each DAO in the
 * chain reading its own aliased columns through getMapFromRS.
 */
package syveto.dao.contacastor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contacastor.Abonos;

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
 * lastQuery is per-instance state that every public call rewrites, so it only describes the most
 * recent call made on this object.
 */
public class AbonosDao implements GenericDao<Abonos> 
{

    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; injected under the "Server13" binding.
     */
    protected String server;
    /**
     * Reset to "" at the start of most methods, so a failure before any statement is built logs an
     * empty query rather than a stale one.
     */
    protected String lastQuery = "";
    
    @Inject
    public AbonosDao(Persistencia persistencia, @Named("Server13")String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contacastor.abonos";
    private static final String FIND_BY_BASE = "SELECT * FROM contacastor.abonos";
    /**
     * The three placeholders form the composite key; find, remove and the tail of UPDATE all bind
     * them in this same order: no_talon, fecha1, hora1.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contacastor.abonos WHERE no_talon = ? AND fecha1 = ? AND hora1 = ?";
    /**
     * Eighteen placeholders and no column list, so create must bind values in exactly the table's
     * column order.
     */
    private static final String INSERT = "INSERT INTO contacastor.abonos VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contacastor.abonos WHERE no_talon = ? AND fecha1 = ? AND hora1 = ?";
    /**
     * Eighteen SET placeholders followed by three key placeholders, 21 in total. The key columns
     * are also in the SET list, so the WHERE must bind the stored key separately.
     */
    private static final String UPDATE = "UPDATE contacastor.abonos SET no_talon = ?, idpoliza = ?, cla_talon = ?, referencia = ?, idoficina = ?, idcuenta = ?, tip_dcto = ?, unidad = ?, remite = ?, importe = ?, tip_abo = ?, ref_abo = ?, obs_abono = ?, fecha1 = ?, hora1 = ?, idpersonal = ?, imp_tal = ?, sal_tal = ? WHERE no_talon = ? AND fecha1 = ? AND hora1 = ?";

    @Override
    public long create(Abonos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            long key = 0;
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based, and each setter advances i, so the order of these calls
            // is the column order.
            int i = 1;
            pp.setLong(i++, o.getNo_talon());
            pp.setLong(i++, o.getIdpoliza());
            pp.setLong(i++, o.getCla_talon());
            pp.setLong(i++, o.getReferencia());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getIdcuenta());
            pp.setInt(i++, o.getTip_dcto());
            pp.setString(i++, o.getUnidad());
            pp.setString(i++, o.getRemite());
            pp.setDouble(i++, o.getImporte());
            pp.setString(i++, o.getTip_abo());
            pp.setString(i++, o.getRef_abo());
            pp.setString(i++, o.getObs_abono());
            // The model's java.util.Date is converted to java.sql.Date through its epoch millis; a
            // null fecha1 binds null instead of throwing.
            pp.setDate(i++, o.getFecha1() != null ? new Date(o.getFecha1().getTime()) : null);
            // Same conversion for hora1 into java.sql.Time, with null passed through.
            pp.setTime(i++, o.getHora1() != null ? new Time(o.getHora1().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDouble(i++, o.getImp_tal());
            pp.setDouble(i++, o.getSal_tal());
            // Built before executing so the catch block can log the exact statement that failed.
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
    public int edit(Abonos obj) {
        lastQuery = "";
        // find matches on obj's own key, so original carries the same key values as read back from
        // the database.
        Abonos original = this.find(obj);
        if (original != null) {
            Abonos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                int key = 0;
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i= 1;
                pp.setLong(i++, o.getNo_talon());
                pp.setLong(i++, o.getIdpoliza());
                pp.setLong(i++, o.getCla_talon());
                pp.setLong(i++, o.getReferencia());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getIdcuenta());
                pp.setInt(i++, o.getTip_dcto());
                pp.setString(i++, o.getUnidad());
                pp.setString(i++, o.getRemite());
                pp.setDouble(i++, o.getImporte());
                pp.setString(i++, o.getTip_abo());
                pp.setString(i++, o.getRef_abo());
                pp.setString(i++, o.getObs_abono());
                pp.setDate(i++, o.getFecha1() != null ? new Date(o.getFecha1().getTime()) : null);
                pp.setTime(i++, o.getHora1() != null ? new Time(o.getHora1().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setDouble(i++, o.getImp_tal());
                pp.setDouble(i++, o.getSal_tal());
                // The WHERE values come from original, the row as stored, after the 18 new column
                // values.
                pp.setLong(i++, original.getNo_talon());
                pp.setDate(i++, original.getFecha1() != null ? new Date(original.getFecha1().getTime()) : null);
                pp.setTime(i++, original.getHora1() != null ? new Time(original.getHora1().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so on success lastQuery is always
                // replaced by the shorter diff, which is "" when no column changed.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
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
    public int remove(Abonos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int key = 0;
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i= 1;
            pp.setLong(i++, o.getNo_talon());
            // A null fecha1 or hora1 binds SQL NULL, and under standard SQL "= NULL" matches no
            // row, so such a key deletes nothing.
            pp.setDate(i++, o.getFecha1() != null ? new Date(o.getFecha1().getTime()) : null);
            pp.setTime(i++, o.getHora1() != null ? new Time(o.getHora1().getTime()) : null);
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
    public Abonos find(Abonos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i= 1;
            pp.setLong(i++, o.getNo_talon());
            pp.setDate(i++, o.getFecha1() != null ? new Date(o.getFecha1().getTime()) : null);
            pp.setTime(i++, o.getHora1() != null ? new Time(o.getHora1().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read; any further rows with the same key are ignored.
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
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join SQL alone; criteria with values gets " WHERE
            // " plus the prepared criteria; criteria without values is appended as-is, so its text
            // must carry its own leading separator.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order and must line up with the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } 
                else {
                    lastQuery =  jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery =  jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts from a fresh join iterator with index 1 and no current join, so
                // getMapFromRS takes the first join's alias for this table.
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
    public List<Abonos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Abonos o = null;
        List<Abonos> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else {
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
    public List<Abonos> findAll() {
        return (this.findBy(null));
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
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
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
    public Abonos getEntityFromRS(ResultSet rs) throws SQLException {
        Abonos o = null;
        if (rs != null) {
            o = new Abonos();
            o.setNo_talon(rs.getLong("no_talon"));
            o.setIdpoliza(rs.getLong("idpoliza"));
            o.setCla_talon(rs.getLong("cla_talon"));
            o.setReferencia(rs.getLong("referencia"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setTip_dcto(rs.getInt("tip_dcto"));
            o.setUnidad(rs.getString("unidad"));
            o.setRemite(rs.getString("remite"));
            o.setImporte(rs.getDouble("importe"));
            o.setTip_abo(rs.getString("tip_abo"));
            o.setRef_abo(rs.getString("ref_abo"));
            o.setObs_abono(rs.getString("obs_abono"));
            o.setFecha1(rs.getDate("fecha1"));
            o.setHora1(rs.getTime("hora1"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setImp_tal(rs.getDouble("imp_tal"));
            o.setSal_tal(rs.getDouble("sal_tal"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Abonos o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual!=null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Abonos();
            o.setNo_talon(rs.getLong(alias+".no_talon"));
            // index only counts the 18 columns consumed and is handed to the next DAO; reads here
            // go by name. Example: called with index 1, this passes 19 onward.
            index++;
            o.setIdpoliza(rs.getLong(alias+".idpoliza"));
            index++;
            o.setCla_talon(rs.getLong(alias+".cla_talon"));
            index++;
            o.setReferencia(rs.getLong(alias+".referencia"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setIdcuenta(rs.getString(alias+".idcuenta"));
            index++;
            o.setTip_dcto(rs.getInt(alias+".tip_dcto"));
            index++;
            o.setUnidad(rs.getString(alias+".unidad"));
            index++;
            o.setRemite(rs.getString(alias+".remite"));
            index++;
            o.setImporte(rs.getDouble(alias+".importe"));
            index++;
            o.setTip_abo(rs.getString(alias+".tip_abo"));
            index++;
            o.setRef_abo(rs.getString(alias+".ref_abo"));
            index++;
            o.setObs_abono(rs.getString(alias+".obs_abono"));
            index++;
            o.setFecha1(rs.getDate(alias+".fecha1"));
            index++;
            o.setHora1(rs.getTime(alias+".hora1"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setImp_tal(rs.getDouble(alias+".imp_tal"));
            index++;
            o.setSal_tal(rs.getDouble(alias+".sal_tal"));
            index++;
            // With more joins left, the join's DAO class is obtained from the Guice injector and
            // recursively fills the map. The last DAO in the chain creates the empty ModelMap, so
            // models are added from the last join back to the first.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Raised when a join has no DAO class; the join form of findBy catches it,
                    // logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                mc = new ModelMap(new HashMap());
            }
            // Added after the recursive call returns, so every DAO in the chain puts its own model
            // into the one shared map under its alias.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Produces a loggable UPDATE listing only the columns whose values differ. Each value comes
     * from after. Example: if only importe changed, the result is "UPDATE contacastor.abonos SET
     * importe = ? WHERE no_talon = ? AND fecha1 = ? AND hora1 = ?" with the new value and the key
     * filled in.
     */
    private String getShortUpdate(Abonos before, Abonos after) throws SQLException {
        // Collects the new values in the same order as the placeholders appended to temp.
        ArrayList<Object> lista = new java.util.ArrayList();
        String temp = "UPDATE contacastor.abonos SET ";
        // Numeric fields are compared with !=, so doubles such as importe count as changed on any
        // exact difference.
        if(before.getNo_talon()!=after.getNo_talon()){
            temp+="no_talon = ?, ";
            lista.add(after.getNo_talon());
        }
        if(before.getIdpoliza()!=after.getIdpoliza()){
            temp+="idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        if(before.getCla_talon()!=after.getCla_talon()){
            temp+="cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(before.getReferencia()!=after.getReferencia()){
            temp+="referencia = ?, ";
            lista.add(after.getReferencia());
        }
        // String fields call equals on before's value, so before's idoficina, idcuenta, unidad,
        // remite, tip_abo, ref_abo and obs_abono must be non-null here.
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(!before.getIdcuenta().equals(after.getIdcuenta())){
            temp+="idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if(before.getTip_dcto()!=after.getTip_dcto()){
            temp+="tip_dcto = ?, ";
            lista.add(after.getTip_dcto());
        }
        if(!before.getUnidad().equals(after.getUnidad())){
            temp+="unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if(!before.getRemite().equals(after.getRemite())){
            temp+="remite = ?, ";
            lista.add(after.getRemite());
        }
        if(before.getImporte()!=after.getImporte()){
            temp+="importe = ?, ";
            lista.add(after.getImporte());
        }
        if(!before.getTip_abo().equals(after.getTip_abo())){
            temp+="tip_abo = ?, ";
            lista.add(after.getTip_abo());
        }
        if(!before.getRef_abo().equals(after.getRef_abo())){
            temp+="ref_abo = ?, ";
            lista.add(after.getRef_abo());
        }
        if(!before.getObs_abono().equals(after.getObs_abono())){
            temp+="obs_abono = ?, ";
            lista.add(after.getObs_abono());
        }
        // The first branch catches a non-null old date that differs, including a new null. The
        // second catches an old null replaced by a value. Both null counts as unchanged.
        if(before.getFecha1() != null && !before.getFecha1().equals(after.getFecha1())){
            temp+="fecha1 = ?, ";
            lista.add(after.getFecha1());
        }
        else if(before.getFecha1() != after.getFecha1() && (before.getFecha1() == null || after.getFecha1() == null)){
            temp+="fecha1 = ?, ";
            lista.add(after.getFecha1());
        }
        // Same null-aware comparison as fecha1, applied to hora1.
        if(before.getHora1() != null && !before.getHora1().equals(after.getHora1())){
            temp+="hora1 = ?, ";
            lista.add(after.getHora1());
        }
        else if(before.getHora1() != after.getHora1() && (before.getHora1() == null || after.getHora1() == null)){
            temp+="hora1 = ?, ";
            lista.add(after.getHora1());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getImp_tal()!=after.getImp_tal()){
            temp+="imp_tal = ?, ";
            lista.add(after.getImp_tal());
        }
        if(before.getSal_tal()!=after.getSal_tal()){
            temp+="sal_tal = ?, ";
            lista.add(after.getSal_tal());
        }
        // At least one column was added. The trailing ", " (two characters) is cut and the three
        // key values from after are appended. Example: one change gives four parameters in total.
        if (!temp.equals("UPDATE contacastor.abonos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE no_talon = ? AND fecha1 = ? AND hora1 = ?";
            lista.add(after.getNo_talon());
            lista.add(after.getFecha1());
            lista.add(after.getHora1());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column differed, so edit leaves lastQuery empty.
        return "";
    }
}
