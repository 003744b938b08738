/*
 * Maps rows of the syveto.actualizainf_sistemas table, keyed by idsistema together with
 * tipoactualizacion, to and from Actualizainf_sistemas objects through the GenericDao contract.
 * Each public method opens its own connection from persistencia for the injected server, runs one
 * prepared statement and closes everything in a finally block. Failures are logged and turned into
 * -1 or null instead of being thrown. Every method that builds SQL first clears lastQuery and then
 * fills it with the statement text, parameters included, for the caller to read afterwards. The
 * join path has several DAOs share one Join iterator to assemble a single ModelMap from each
 * joined row.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Actualizainf_sistemas;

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
import java.util.Objects;
import java.util.logging.Level;

public class Actualizainf_sistemasDao implements GenericDao<Actualizainf_sistemas>{
    
    /**
     * Source of a fresh connection for every call; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    
    /**
     * Name handed to persistencia.connect on each call, bound by injection to "Server13".
     */
    protected String server;
    
    /**
     * Shared by all methods and overwritten on every call, so read it right after the call whose
     * statement you want; getCurrentDate logs its SQL without touching it.
     */
    protected String lastQuery = "";
    
    /**
     * Base for getCount(cb); criteria text is appended to it the same way findBy appends to
     * FIND_BY_BASE.
     */
    private final static String GET_COUNT           = "SELECT COUNT(*) FROM syveto.actualizainf_sistemas";
    
    private final static String FIND_BY_BASE        = "SELECT * FROM syveto.actualizainf_sistemas";
    private final static String FIND_BY_ID          = "SELECT * FROM syveto.actualizainf_sistemas WHERE idsistema = ? AND tipoactualizacion = ? ";
    /**
     * No column list is given, so the five values bind by position and must follow the table's
     * column order: idsistema, tipoactualizacion, fechamod, horamod, descripcion.
     */
    private final static String INSERT              = "INSERT INTO syveto.actualizainf_sistemas VALUES (?,?,?,?,?)";
    private final static String DELETE              = "DELETE FROM syveto.actualizainf_sistemas WHERE idsistema = ? AND tipoactualizacion = ? ";
    /**
     * Binding order is the three SET columns first, then the two key columns, which edit follows
     * exactly.
     */
    private final static String UPDATE              = "UPDATE syveto.actualizainf_sistemas SET fechamod = ?, horamod = ?, descripcion = ? WHERE idsistema = ? AND tipoactualizacion = ?";
    
    @Inject
    public Actualizainf_sistemasDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Actualizainf_sistemas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened outside the try, so a failure inside connect is not caught here
        // and the finally block never runs for it.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsistema());
            pp.setInt(i++, o.getTipoactualizacion());
            // The model's java.util.Date values are rewrapped as java.sql.Date and java.sql.Time
            // from their millisecond value; a null field binds as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getDescripcion());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the number of rows inserted, not a generated key, so a
            // successful insert returns 1 and a SQL error returns -1.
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
    public int edit(Actualizainf_sistemas obj) {
        lastQuery = "";
        // The stored row is read first; if it is missing, or the lookup fails, edit returns -1
        // without running the UPDATE.
        Actualizainf_sistemas original = find(obj);
        if(original != null){
            Actualizainf_sistemas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getIdsistema());
                pp.setInt(i++, o.getTipoactualizacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after any successful update the
                // full statement in lastQuery is swapped for the shorter one listing only changed
                // columns, which is "" when nothing changed.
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
    public int remove(Actualizainf_sistemas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsistema());
            pp.setInt(i++, o.getTipoactualizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
    public Actualizainf_sistemas find(Actualizainf_sistemas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsistema());
            pp.setInt(i++, o.getTipoactualizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; since both key columns are in the WHERE clause at most
            // one row is expected.
            if(!rs.next()){
                return null;
            }
            // The returned object is a new instance built from the row, not the argument passed
            // in.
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // Without a JoinBuilder there is no SELECT text to run, so an empty list comes back and
        // lastQuery keeps its earlier value.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else{
                // A null or empty value list means the criteria text is appended as it stands with
                // no WHERE; otherwise " WHERE " is placed between the join SQL and the criteria.
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else{
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values bind in list order from index 1, so they must match the order of the
                    // ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row so that every row walks the whole join
                // chain from its first entry.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }  catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Errors return null, unlike the empty list for a missing JoinBuilder, so callers must
            // tell the two apart.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Actualizainf_sistemas> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Actualizainf_sistemas o = null;
        List<Actualizainf_sistemas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else{
                // Same WHERE and binding rules as the join variant above, applied to the plain
                // SELECT of this table.
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else{
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else{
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Actualizainf_sistemas> findAll(){
        // The cast picks the single-argument overload; a bare null would match both findBy methods
        // and not compile.
        return findBy((CriteriaBuilder)null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the query returns no row; a SQL error gives -1 instead.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                // The query text is supplied by the caller and used as given, so it must select
                // the count in its first column.
                ps = conn.prepareStatement(query);
            } else{
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else{
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reads column 1 of the first row only; for example "SELECT COUNT(*) FROM ..."
                // over 12 matching rows yields 12.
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
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database for its clock, so the result follows the server's time, not the
            // JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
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
    
    @Override
    public Actualizainf_sistemas getEntityFromRS(ResultSet rs) throws SQLException{
        Actualizainf_sistemas o = null;
        if(rs != null){
            o = new Actualizainf_sistemas();
            // Columns are read by bare name, matching the unaliased SELECT * statements in find
            // and findBy(cb).
            o.setIdsistema(rs.getInt("idsistema"));
            o.setTipoactualizacion(rs.getInt("tipoactualizacion"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setDescripcion(rs.getString("descripcion"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Actualizainf_sistemas o = null;
        if(rs != null && join != null){
            String alias = null;
            // When called by a preceding DAO in the chain, actual already holds this table's Join;
            // when called first, the next iterator entry is taken. If neither is present, alias
            // stays null and the labels become "null.idsistema" and so on.
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Actualizainf_sistemas();
            // Joined queries are read by "alias.column" labels, for example "a.idsistema" for
            // alias "a".
            o.setIdsistema(rs.getInt(alias + ".idsistema"));
            // index moves forward by one per column read, five in all, so a call starting at 1
            // hands 6 to the next DAO in the chain.
            index++;
            o.setTipoactualizacion(rs.getInt(alias + ".tipoactualizacion"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            // Any Join left in the shared iterator belongs to the next table in the row; that
            // table's DAO takes over the same iterator and passes back the ModelMap.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                     throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is fetched from the injector by the class stored in the Join, so every
                // joined DAO class must be bindable there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else{
                // The last DAO in the chain creates the map; each earlier DAO then adds its own
                // model as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            // The model is stored under its alias, so two joins that reuse one alias leave only
            // one of the models in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE statement text with only the columns that changed, for logging.
    private String getShortUpdate(Actualizainf_sistemas before, Actualizainf_sistemas after) throws java.sql.SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.actualizainf_sistemas SET ";
        // Since edit found before by the same two key values, these two checks only add a column
        // when the stored row differs from the object passed in.
        if(before.getIdsistema() != after.getIdsistema()){
            temp += "idsistema = ?, ";
            lista.add(after.getIdsistema());
        }
        if(before.getTipoactualizacion() != after.getTipoactualizacion()){
            temp += "tipoactualizacion = ?, ";
            lista.add(after.getTipoactualizacion());
        }
        // Dates are compared by value: a non-null before that differs from after is logged,
        // including when after is null.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod()){
            if(before.getFechamod() == null || after.getFechamod() == null){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod()){
            if(before.getHoramod() == null || after.getHoramod() == null){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // Objects.equals treats two nulls as equal, so descripcion is listed only when exactly one
        // side is null or the texts differ.
        if(!Objects.equals(before.getDescripcion(), after.getDescripcion())){
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        // The base text is unchanged only when no column differed, in which case "" is returned
        // below.
        if(!temp.equals("UPDATE syveto.actualizainf_sistemas SET ")){
            // Drops the trailing ", " of the last column; for example with only descripcion
            // changed the text becomes "UPDATE syveto.actualizainf_sistemas SET descripcion = ?"
            // before the WHERE is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsistema = ? AND tipoactualizacion = ?";
            // The key values are added last to match the two ? marks at the end of the WHERE
            // clause.
            lista.add(after.getIdsistema());
            lista.add(after.getTipoactualizacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
