/*
 * Reads and writes rows of the contacastor.notacon table, whose rows are keyed by the pair no_nota
 * and idoficina. Every database method opens its own connection through
 * persistencia.connect(server) and builds a PreparedStatement. It stores the statement text with
 * values filled in as lastQuery, runs it, and closes the result set, statement and connection in
 * finally. SQL failures are logged with lastQuery and turned into -1 or null instead of being
 * thrown. edit calls find to load the stored row and getShortUpdate to describe only the changed
 * columns. findBy with a JoinBuilder hands each result row along a chain of DAOs through
 * getMapFromRS.
 */
package syveto.dao.contacastor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contacastor.Notacon;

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

/**
 * One instance serves every call, and lastQuery is overwritten by each call, so getLastQuery only
 * reflects the most recent operation on this instance.
 */
public class NotaconDao implements GenericDao<Notacon> {

    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server13" binding; it is passed to persistencia.connect on
     * every operation, so all methods talk to the same server.
     */
    protected String server;
    /**
     * Holds the last statement as readable SQL with parameters substituted. Most methods reset it
     * to "" first and set it before executing, so a failing statement is still logged with its
     * text.
     */
    protected String lastQuery = "";

    @Inject
    public NotaconDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * Used by getCount(cb) as the base query; criteria text is appended directly to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contacastor.notacon";
    private static final String FIND_BY_BASE = "SELECT * FROM contacastor.notacon";
    private static final String FIND_BY_ID = "SELECT * FROM contacastor.notacon "
            + "WHERE no_nota = ? AND idoficina = ? ";
    /**
     * No column list is given, so the 16 placeholders bind in the table's column order. create
     * binds no_nota through idinforme in that order, and any change to the table's columns must be
     * matched there.
     */
    private static final String INSERT = "INSERT INTO contacastor.notacon "
            + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contacastor.notacon "
            + "WHERE no_nota = ? AND idoficina = ? ";
    /**
     * Fourteen SET placeholders come first and the two key placeholders last; edit binds values in
     * exactly this order, so positions 15 and 16 are no_nota and idoficina.
     */
    private static final String UPDATE = "UPDATE contacastor.notacon "
            + "SET fecha = ?, hora = ?, idpersonal = ?, idpoliza = ?, tipo_not = ?, "
            + "ofnaorigen = ?, pers_orig = ?, ofna_dest = ?, pers_dest = ?, sum_tot = ?, "
            + "metodoenvio = ?, guiacarro = ?, estatus = ?, idinforme = ? "
            + "WHERE no_nota = ? AND idoficina = ?";

    @Override
    public long create(Notacon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            // i advances after each bind, so the binds below fill positions 1 to 16 in statement
            // order.
            int i = 1;
            pp.setLong(i++, o.getNo_nota());
            pp.setString(i++, o.getIdoficina());
            // java.util.Date values are converted through their millisecond value into
            // java.sql.Date and java.sql.Time; a null field is passed on as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setLong(i++, o.getIdpoliza());
            pp.setString(i++, o.getTipo_not());
            pp.setString(i++, o.getOfnaorigen());
            pp.setString(i++, o.getPers_orig());
            pp.setString(i++, o.getOfna_dest());
            pp.setString(i++, o.getPers_dest());
            pp.setDouble(i++, o.getSum_tot());
            pp.setInt(i++, o.getMetodoenvio());
            pp.setLong(i++, o.getGuiacarro());
            pp.setString(i++, o.getEstatus());
            pp.setInt(i++, o.getIdinforme());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // For an INSERT this is the number of rows added.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Notacon obj) {
        lastQuery = "";
        int key = -1;
        // The stored row is kept so that getShortUpdate can later compare it with the new values.
        Notacon original = this.find(obj);
        if (original != null) {
            Notacon o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setLong(i++, o.getIdpoliza());
                pp.setString(i++, o.getTipo_not());
                pp.setString(i++, o.getOfnaorigen());
                pp.setString(i++, o.getPers_orig());
                pp.setString(i++, o.getOfna_dest());
                pp.setString(i++, o.getPers_dest());
                pp.setDouble(i++, o.getSum_tot());
                pp.setInt(i++, o.getMetodoenvio());
                pp.setLong(i++, o.getGuiacarro());
                pp.setString(i++, o.getEstatus());
                pp.setInt(i++, o.getIdinforme());
                // Key values go last to fill the WHERE placeholders; the key itself is never
                // changed by this statement.
                pp.setLong(i++, o.getNo_nota());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate returns 0 or more on success, so lastQuery is replaced by the
                // changed-columns text even when no row matched. If only estatus changed, it
                // becomes an UPDATE setting estatus alone; if nothing changed, it becomes "".
                if(key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return key;
    }

    @Override
    public int remove(Notacon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getNo_nota());
            pp.setString(i++, o.getIdoficina());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Notacon find(Notacon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getNo_nota());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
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
            return new ArrayList<ModelMap>();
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
                // text is appended with no separator, so such criteria must bring its own leading
                // space and keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position in list order, so they must match the order of
                    // the ? marks in getPreparedCriteria().
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() 
                        + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a new walk of the join list with a fresh iterator, starting
                // index 1 and no current join, so the first join's alias is taken from the
                // iterator.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Notacon> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Notacon o = null;
        List<Notacon> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
                        + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Notacon> findAll() {
        return this.findBy(null);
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query
                        + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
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
        return this.getCount(null);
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Notacon getEntityFromRS(ResultSet rs) throws SQLException {
        Notacon o = null;
        if (rs != null) {
            o = new Notacon();
            o.setNo_nota(rs.getLong("no_nota"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdpoliza(rs.getLong("idpoliza"));
            o.setTipo_not(rs.getString("tipo_not"));
            o.setOfnaorigen(rs.getString("ofnaorigen"));
            o.setPers_orig(rs.getString("pers_orig"));
            o.setOfna_dest(rs.getString("ofna_dest"));
            o.setPers_dest(rs.getString("pers_dest"));
            o.setSum_tot(rs.getDouble("sum_tot"));
            o.setMetodoenvio(rs.getInt("metodoenvio"));
            o.setGuiacarro(rs.getLong("guiacarro"));
            o.setEstatus(rs.getString("estatus"));
            o.setIdinforme(rs.getInt("idinforme"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Notacon o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When a join is passed in, its alias is used. When none is passed (the first call
            // from findBy), the next join from the iterator is taken, so the iterator is left
            // positioned after this table's entry.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Notacon();
            o.setNo_nota(rs.getLong(alias + ".no_nota"));
            // index counts the 16 columns read, so a call starting at 1 passes 17 to the next DAO;
            // this class reads by name and never uses index for lookups.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdpoliza(rs.getLong(alias + ".idpoliza"));
            index++;
            o.setTipo_not(rs.getString(alias + ".tipo_not"));
            index++;
            o.setOfnaorigen(rs.getString(alias + ".ofnaorigen"));
            index++;
            o.setPers_orig(rs.getString(alias + ".pers_orig"));
            index++;
            o.setOfna_dest(rs.getString(alias + ".ofna_dest"));
            index++;
            o.setPers_dest(rs.getString(alias + ".pers_dest"));
            index++;
            o.setSum_tot(rs.getDouble(alias + ".sum_tot"));
            index++;
            o.setMetodoenvio(rs.getInt(alias + ".metodoenvio"));
            index++;
            o.setGuiacarro(rs.getLong(alias + ".guiacarro"));
            index++;
            o.setEstatus(rs.getString(alias + ".estatus"));
            index++;
            o.setIdinforme(rs.getInt(alias + ".idinforme"));
            index++;
            // The iterator is shared along the chain, so each DAO consumes exactly one following
            // entry; when none is left, this call ends the chain with an empty ModelMap.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is created by the injector from the join's class, which lets tables
                // served by other DAO classes take part in the same row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Produces readable SQL listing only the columns whose value differs between before and after;
     * edit stores it in lastQuery and it is never executed. The WHERE values come from after. The
     * result is "" when no column differs.
     */
    private String getShortUpdate(Notacon before, Notacon after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE contacastor.notacon SET ";
        // Primitive fields are compared with !=, so sum_tot counts as changed on any exact double
        // difference.
        if(before.getNo_nota() != after.getNo_nota()){
            temp += "no_nota = ?, ";
            lista.add(after.getNo_nota());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // The first branch covers a non-null old date that differs, including a new value of null.
        // The second covers an old null date with a new non-null one. When both are null, no
        // column is added.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha() != after.getFecha()
                && (before.getFecha() == null ||after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()
                && (before.getHora() == null ||after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getIdpoliza() != after.getIdpoliza()){
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        // String fields are compared by calling equals on the stored value, so a different value
        // or a new null marks the column as changed.
        if(!before.getTipo_not().equals(after.getTipo_not())){
            temp += "tipo_not = ?, ";
            lista.add(after.getTipo_not());
        }
        if(!before.getOfnaorigen().equals(after.getOfnaorigen())){
            temp += "ofnaorigen = ?, ";
            lista.add(after.getOfnaorigen());
        }
        if(!before.getPers_orig().equals(after.getPers_orig())){
            temp += "pers_orig = ?, ";
            lista.add(after.getPers_orig());
        }
        if(!before.getOfna_dest().equals(after.getOfna_dest())){
            temp += "ofna_dest = ?, ";
            lista.add(after.getOfna_dest());
        }
        if(!before.getPers_dest().equals(after.getPers_dest())){
            temp += "pers_dest = ?, ";
            lista.add(after.getPers_dest());
        }
        if(before.getSum_tot() != after.getSum_tot()){
            temp += "sum_tot = ?, ";
            lista.add(after.getSum_tot());
        }
        if(before.getMetodoenvio() != after.getMetodoenvio()){
            temp += "metodoenvio = ?, ";
            lista.add(after.getMetodoenvio());
        }
        if(before.getGuiacarro() != after.getGuiacarro()){
            temp += "guiacarro = ?, ";
            lista.add(after.getGuiacarro());
        }
        if(!before.getEstatus().equals(after.getEstatus())){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdinforme() != after.getIdinforme()){
            temp += "idinforme = ?, ";
            lista.add(after.getIdinforme());
        }
        // Comparing against the starting prefix tells whether any column was appended.
        if(!temp.equals("UPDATE contacastor.notacon SET ")){
            // Drops the trailing ", " left by the last column, so "SET estatus = ?, " becomes "SET
            // estatus = ?" before the key condition is added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE no_nota = ? AND idoficina = ?";
            lista.add(after.getNo_nota());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
