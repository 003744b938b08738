/*
 * Maps rows of the personal.opcionesgafete table, keyed by idpersonal, to and from Opcionesgafete
 * objects, and supports join queries that spread one row across several models. Each public method
 * opens its own connection on the injected server through Persistencia. It binds values through
 * PreparedParams or setObject, renders the filled-in SQL into lastQuery before running it, and
 * closes the result set, statement and connection in finally. An SQLException is logged together
 * with lastQuery and becomes -1 or null instead of being thrown. Join reads recurse through
 * getMapFromRS, handing the shared row and join iterator to the DAO injected for each further
 * join.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Opcionesgafete;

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

public class OpcionesgafeteDao implements GenericDao<Opcionesgafete> {

    /**
     * Source of connections; each operation asks it for a fresh connection and closes that
     * connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, injected under the "Server13" binding.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent call on this instance; each method resets it, so read it
     * right after the call it belongs to.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.opcionesgafete";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.opcionesgafete";
    private static final String FIND_BY_ID = "SELECT * FROM personal.opcionesgafete WHERE idpersonal = ? ";
    /**
     * No column list is given, so the seven values in create must follow the table's own column
     * order.
     */
    private static final String INSERT = "INSERT INTO personal.opcionesgafete VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.opcionesgafete WHERE idpersonal = ? ";
    /**
     * idpersonal is the last placeholder, which is why edit binds it after the six SET values.
     */
    private static final String UPDATE = "UPDATE personal.opcionesgafete SET color = ?, leyenda_oficina = ?, permisolap = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idpersonal = ?";
    /**
     * Guice supplies both arguments; the named string selects which server every query runs
     * against.
     */
    @Inject
    public OpcionesgafeteDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, normally 1, not a generated key, and
     * returns -1 when the insert fails with an SQLException.
     */
    @Override
    public long create(Opcionesgafete o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // lastQuery is filled before executeUpdate, so a failing insert still logs the full
        // statement with its values.
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getColor());
            pp.setString(i++, o.getLeyenda_oficina());
            pp.setInt(i++, o.getPermisolap());
            // Converts java.util.Date to java.sql.Date, and the time on the next line to
            // java.sql.Time; a null value is bound as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the stored row first; if none exists for obj's idpersonal, it returns -1 without
     * opening a connection.
     */
    @Override
    public int edit(Opcionesgafete obj){
        lastQuery = "";
        // The stored row is kept so that, after a successful update, lastQuery can list only the
        // columns that actually changed.
        Opcionesgafete original = find(obj);
        if(original != null){
            Opcionesgafete o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getColor());
                pp.setString(i++, o.getLeyenda_oficina());
                pp.setInt(i++, o.getPermisolap());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalmod());
                // Bound last so it fills the WHERE placeholder; idpersonal itself is never changed
                // by this statement.
                pp.setInt(i++, o.getIdpersonal());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the full UPDATE text is replaced with the shorter diff; if nothing
                // differed, getShortUpdate returns "" and lastQuery ends up empty.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Only idpersonal is read from o; the result is the deleted-row count, 0 when no row matched,
     * or -1 on error.
     */
    @Override
    public int remove(Opcionesgafete o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only o's idpersonal is used, and a new object built from the first matching row is returned;
     * null means either no row or an error, and callers cannot tell these apart.
     */
    @Override
    public Opcionesgafete find(Opcionesgafete o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns an empty list when jb is null but null on any failure. Each row becomes one ModelMap
     * holding one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // A WHERE keyword is added only when there are bound values; otherwise the
                // criteria text is appended directly, so it must already carry any keyword it
                // needs or be empty.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // A new iterator is taken for every row so the join chain is walked from its start
                // each time, with the column index starting at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        }catch (Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant, but over SELECT * of this table only, with each
     * row mapped through getEntityFromRS.
     */
    @Override
    public List<Opcionesgafete> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Opcionesgafete o = null;
        List<Opcionesgafete> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
        }catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null builder makes findBy run the plain SELECT with no condition.
     */
    @Override
    public List<Opcionesgafete> findAll(){
        return findBy(null);
    }

    /**
     * query is the SELECT prefix, and the criteria are attached to it the same way findBy attaches
     * them; the first column of the first row is returned.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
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
            // rows stays 0 when the query returns no row, so 0 can mean either an empty result or
            // no result set row, while -1 signals an SQLException.
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of personal.opcionesgafete only, optionally filtered by cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Takes the time from the database server's CURRENT_TIMESTAMP rather than the JVM clock, and
     * returns null on error; lastQuery is left untouched.
     */
    @Override
    public java.util.Date getCurrentDate(){
        final String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row at the cursor's current position by plain column name, so the caller must have
     * called next() first. Per JDBC, a NULL int column comes back as 0.
     */
    @Override
    public Opcionesgafete getEntityFromRS(ResultSet rs) throws SQLException{
        Opcionesgafete o = null;
        if(rs != null){
            o = new Opcionesgafete();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setColor(rs.getString("color"));
            o.setLeyenda_oficina(rs.getString("leyenda_oficina"));
            o.setPermisolap(rs.getInt("permisolap"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
        }else{
            return null;
        }
        return o;
    }

    /**
     * Fills one Opcionesgafete from alias-qualified column labels. For example, with alias og it
     * reads og.idpersonal, og.color and so on, and index goes from 1 to 8 across the seven
     * columns. If more joins remain, it hands the next Join, the same iterator and index 8 to that
     * join's DAO, then adds its own model to the map that call returns.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, final Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Opcionesgafete o = null;
        GenericDao dao;
        if(rs != null && join != null){
            String alias = null;
            // A recursive call from a previous DAO passes the join already taken from the
            // iterator; the first call takes it from the iterator itself.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Opcionesgafete();
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index is not used for reading here; it only counts this table's seven columns so the
            // next DAO in the chain receives the position after them.
            index++;
            o.setColor(rs.getString(alias + ".color"));
            index++;
            o.setLeyenda_oficina(rs.getString(alias + ".leyenda_oficina"));
            index++;
            o.setPermisolap(rs.getInt(alias + ".permisolap"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next join names a DAO class, which the injector instantiates; that DAO
                // continues on the same row and consumes further joins from the shared iterator.
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last join in the chain creates the map, and each level then adds its model
                // on the way back out of the recursion.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE naming just the columns whose values differ between before and
     * after, with the new values rendered in.
     */
    private String getShortUpdate(Opcionesgafete before, Opcionesgafete after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE personal.opcionesgafete SET ";
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(!before.getColor().equals(after.getColor())){
            temp += "color = ?, ";
            lista.add(after.getColor());
        }
        if(!before.getLeyenda_oficina().equals(after.getLeyenda_oficina())){
            temp += "leyenda_oficina = ?, ";
            lista.add(after.getLeyenda_oficina());
        }
        if(before.getPermisolap() != after.getPermisolap()){
            temp += "permisolap = ?, ";
            lista.add(after.getPermisolap());
        }
        // Dates are compared with equals when before has a value; the else branch catches a change
        // from null to a value, and a date that is null on both sides is skipped.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod()){
            if(before.getFechamod() == null || after.getFechamod() == null){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod()){
            if(before.getHoramod() == null || after.getHoramod() == null){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if(before.getIdpersonalmod() != after.getIdpersonalmod()){
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // If any column was appended, the trailing ", " is cut off. For example, when only
        // permisolap changes from 0 to 1 the result is "UPDATE personal.opcionesgafete SET
        // permisolap = ? WHERE idpersonal = ?", rendered with 1 and after's idpersonal.
        if(!temp.equals("UPDATE personal.opcionesgafete SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idpersonal = ?";
            lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No difference was found, so no statement is produced.
        return "";
    }
}
