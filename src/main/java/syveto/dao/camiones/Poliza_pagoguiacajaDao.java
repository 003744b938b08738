/*
 * Maps rows of the camiones.poliza_pagoguiacaja table to Poliza_pagoguiacaja objects and back
 * through JDBC, with idpagooperador and idliquidacion together as the key. Each public operation
 * gets its own connection from persistencia for the injected server name. It binds parameters in
 * column order, runs one statement, and closes the result set, statement and connection in a
 * finally block. Most operations also overwrite lastQuery with a readable form of the SQL they
 * ran; that text goes to the logger on failure and stays readable through getLastQuery. SQL
 * failures in the query and write methods are logged and returned as -1 or null, while
 * getMapFromRS chains this entity with other DAOs' rows into one ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Poliza_pagoguiacaja;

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
 * Each instance holds state between calls in lastQuery, so a value read from getLastQuery belongs
 * to the most recent call on that same instance.
 */
public class Poliza_pagoguiacajaDao implements GenericDao<Poliza_pagoguiacaja>{

     protected Persistencia persistencia;
    protected String server;
    /**
     * Most operations reset this to empty first. getCurrentDate leaves it alone, and findBy with a
     * null JoinBuilder returns before resetting it. A failure before the query text is built
     * therefore logs an empty string.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.poliza_pagoguiacaja";
    
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.poliza_pagoguiacaja";
    /**
     * find binds both key columns in this order, idpagooperador first.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idpagooperador = ? AND idliquidacion = ? ";
    
    /**
     * There is no column list, so the six placeholders must match the table's column order, which
     * create binds as idpagooperador, idliquidacion, economico, fecha, hora, idpersonal.
     */
    private static final String INSERT = "INSERT INTO camiones.poliza_pagoguiacaja VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.poliza_pagoguiacaja WHERE idpagooperador = ? AND idliquidacion = ? ";
    /**
     * The key columns appear only in the WHERE clause and are bound last, after the four data
     * columns, so edit never changes a row's key.
     */
    private static final String UPDATE = "UPDATE camiones.poliza_pagoguiacaja SET economico = ?, fecha = ?, hora = ?, idpersonal = ? WHERE idpagooperador = ? AND idliquidacion = ?";


    /**
     * Guice supplies the server name bound as Server13; it is only stored here and passed to
     * persistencia.connect on every call.
     */
    @Inject
    public Poliza_pagoguiacajaDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Poliza_pagoguiacaja o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained before the try, so an exception thrown by connect propagates
        // to the caller instead of becoming -1.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdpagooperador());
            pp.setInt(i++,o.getIdliquidacion());
            pp.setString(i++,o.getEconomico());
            // java.util dates are converted to the SQL types through their epoch milliseconds; a
            // null fecha or hora is passed on as null.
            pp.setDate(i++,o.getFecha()!=null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++,o.getHora()!=null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++,o.getIdpersonal());
            // The query text is built before execution so that, if executeUpdate throws, the log
            // shows the bound values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, so a successful single-row insert
            // yields 1, not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Poliza_pagoguiacaja obj) {
        lastQuery = "";
        // The current row is loaded first. When the key pair does not exist, no UPDATE is sent and
        // -1 is returned. Otherwise its old values feed getShortUpdate. This call opens its own
        // connection and resets lastQuery too.
        Poliza_pagoguiacaja original = find(obj);
        if(original != null){
            Poliza_pagoguiacaja o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++,o.getEconomico());
                pp.setDate(i++,o.getFecha()!=null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++,o.getHora()!=null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++,o.getIdpersonal());
                pp.setInt(i++,o.getIdpagooperador());
                pp.setInt(i++,o.getIdliquidacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success, lastQuery is replaced by an UPDATE naming only the changed columns,
                // or by an empty string if nothing differs. For example, if only idpersonal went
                // from 3 to 5, it sets just idpersonal to 5 for that key pair.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Poliza_pagoguiacaja o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdpagooperador());
            pp.setInt(i++,o.getIdliquidacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Poliza_pagoguiacaja find(Poliza_pagoguiacaja o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdpagooperador());
            pp.setInt(i++,o.getIdliquidacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read. Null is returned both for no match and for an
            // SQLException, so the return value alone does not separate the two.
            if(!rs.next()) return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without touching the database or lastQuery.
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is inserted only when the criteria carry bound values. With a null or
            // empty values list, getPreparedCriteria is appended as-is, so any clause keyword must
            // then come from that text itself.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound positionally from index 1 in list order, matching the
                    // placeholders in getPreparedCriteria.
                    for (Object obj : cb.getValuesList()){
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts the join chain at column index 1 with a fresh iterator, so the
                // first Join in the builder supplies the alias for this entity's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) list.add(mm);
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Uses the same clause assembly as the join variant, but over SELECT * of this table, with
     * each row mapped by plain column name through getEntityFromRS.
     */
    @Override
    public List<Poliza_pagoguiacaja> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Poliza_pagoguiacaja o = null;
        List<Poliza_pagoguiacaja> list = new ArrayList<Poliza_pagoguiacaja>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object obj : cb.getValuesList()){
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) list.add(o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Poliza_pagoguiacaja> findAll() {
        // A null criteria makes findBy run the bare SELECT, returning every row of the table.
        return findBy(null);
    }

    /**
     * query is the base SELECT. The first column of the first row is returned, 0 when the result
     * set is empty and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object obj : cb.getValuesList()){
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    /**
     * Asks the database for its own timestamp rather than the JVM clock. Unlike the other
     * operations, it leaves lastQuery untouched and logs the literal SQL.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads columns by unqualified name from the row rs is already positioned on, so the caller
     * must have called next. SQL NULL in the int columns comes back as 0 from getInt.
     */
    @Override
    public Poliza_pagoguiacaja getEntityFromRS(ResultSet rs) throws SQLException {
        Poliza_pagoguiacaja o = null;
        if(rs != null){
            o = new Poliza_pagoguiacaja();
            o.setIdpagooperador(rs.getInt("idpagooperador"));
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setEconomico(rs.getString("economico"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));
        }else{
            return null;
        }
        return o;
    }

    /**
     * Reads this entity's six columns using labels qualified by an alias, then passes the shared
     * join iterator to the next DAO, so each DAO in the chain consumes one Join. The alias comes
     * from actual when a previous DAO passed one, otherwise from the iterator's next element.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Poliza_pagoguiacaja o = null;
        if(rs!=null && join!=null){
            String alias = null;
             if(actual != null) alias = actual.getAlias(); else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Poliza_pagoguiacaja();
            o.setIdpagooperador(rs.getInt(alias + ".idpagooperador"));
            // index counts the columns consumed; after the six reads it has grown by 6, so a call
            // starting at 1 passes 7 on. The reads themselves use labels, not index.
            index++;
            o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
            index++;
            o.setEconomico(rs.getString(alias + ".economico"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            // The recursion ends at the last Join, where an empty ModelMap is created. Models are
            // added as the calls return, so the innermost DAO's model goes in first and this one
            // last, under its alias.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO for the next Join is built by the Guice injector from the class stored
                // in the Join, and the cast requires it to implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE with only the changed columns, used as the logged query
    private String getShortUpdate(Poliza_pagoguiacaja before, Poliza_pagoguiacaja after) throws SQLException{
        // lista collects the new values in the same order as the placeholders appended to temp,
        // and the two key values are added last for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.poliza_pagoguiacaja SET ";
        // The int columns are compared with !=, while economico uses equals with a null-safe
        // branch so that null and non-null count as different.
        if(before.getIdpagooperador() != after.getIdpagooperador()){
            temp += "idpagooperador = ?, ";
            lista.add(after.getIdpagooperador());
        }
        if(before.getIdliquidacion() != after.getIdliquidacion()){
            temp += "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        if(before.getEconomico() != null ? !before.getEconomico().equals(after.getEconomico()) : after.getEconomico() != null){
            temp += "economico = ?, ";
            lista.add(after.getEconomico());
        }
        // Dates need two branches. The first catches a non-null old value that differs, including
        // a new value of null. The else-if catches an old null with a new date, because the
        // references differ and one is null. When both are null they are the same reference and
        // the column is skipped.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && 
                (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && 
                (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // If no column was appended, temp still equals the bare prefix and an empty string is
        // returned. Otherwise the trailing comma and space are cut before the WHERE is added, for
        // example "idpersonal = ?, " becomes "idpersonal = ?".
        if(!temp.equals("UPDATE camiones.poliza_pagoguiacaja SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idpagooperador = ? AND idliquidacion = ?";
            lista.add(after.getIdpagooperador());
            lista.add(after.getIdliquidacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
