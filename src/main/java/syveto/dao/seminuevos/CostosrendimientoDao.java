/*
 * Maps rows of the seminuevos.costosrendimiento table to Costosrendimiento objects through plain
 * JDBC, covering insert, update, delete, lookup by id, criteria searches, counts and joined
 * searches that build a ModelMap. Every database method asks persistencia for a fresh connection
 * to the injected server name and closes the result set, statement and connection in its finally
 * block. The per-instance lastQuery field is overwritten by each call with the SQL text and its
 * bound values, and failures log that text. SQL errors become -1 or null rather than propagating.
 * edit first reads the stored row through find so it can record only the changed columns.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Costosrendimiento;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CostosrendimientoDao implements GenericDao<Costosrendimiento>{

    /**
     * Source of connections; each method calls connect(server) once and releases that connection
     * in finally.
     */
    protected Persistencia persistencia;
    /**
     * Name of the connection target, injected under the name "Server13" and passed to every
     * connect call.
     */
    protected String server;
    /**
     * SQL of the latest call with its values filled in by DBUtils; getCurrentDate leaves it
     * untouched, and findBy with a null JoinBuilder returns before resetting it.
     */
    protected String lastQuery = "";
    
    /**
     * Default count query used by getCount(cb); criteria text is appended directly to it.
     */
    private static final String GET_COUNT = 
        "SELECT COUNT(*) FROM seminuevos.costosrendimiento";
    
    /**
     * Base select used by findBy(cb) and, with no criteria, by findAll.
     */
    private static final String FIND_BY_BASE = 
        "SELECT * FROM seminuevos.costosrendimiento";
			
    private static final String FIND_BY_ID = 
        "SELECT * FROM seminuevos.costosrendimiento "
        + "WHERE idcostorendimiento = ? ";
    
    /**
     * Positional insert with no column list, so the ten placeholders must follow the table's
     * column order after the leading null key; create binds them in the same order getEntityFromRS
     * reads the columns.
     */
    private static final String INSERT = 
        "INSERT INTO seminuevos.costosrendimiento "
        + "VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = 
        "DELETE FROM seminuevos.costosrendimiento "
        + "WHERE idcostorendimiento = ? ";
    
    /**
     * Writes seven columns only, so edit leaves fechactualizacion, costodiesel and costogasolina
     * as stored; the id goes in the last placeholder.
     */
    private static final String UPDATE = 
        "UPDATE seminuevos.costosrendimiento "
        + "SET "
        + "idpersonal = ?, "
        + "ivaoperacion = ?, "
        + "rendtracto = ?, "
        + "rendtorton = ?, "
        + "rendutilitario = ?, "
        + "fechamod = ?, "
        + "horamod = ? "
        + "WHERE idcostorendimiento = ?";

    /**
     * Guice supplies both values; the server name selects which connection persistencia opens.
     */
    @Inject
    public CostosrendimientoDao(Persistencia persistencia,
            @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one, otherwise the update count (for
     * example 1 for one inserted row), and -1 on SQLException.
     */
    @Override
    public long create(Costosrendimiento o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            
            // RETURN_GENERATED_KEYS is what allows getGeneratedKeys below to return the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            
            // The counter must advance once per placeholder; reordering these calls shifts every
            // value into the wrong column.
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            // The util Date is converted through its millisecond value; a null date is bound as
            // SQL NULL instead of failing on getTime.
            pp.setDate(i++, o.getFechactualizacion() != null 
                    ? new java.sql.Date(o.getFechactualizacion().getTime()) : null);
            pp.setDouble(i++, o.getCostodiesel());
            pp.setDouble(i++, o.getCostogasolina());
            pp.setInt(i++, o.getIvaoperacion());
            pp.setFloat(i++, o.getRendtracto());
            pp.setFloat(i++, o.getRendtorton());
            pp.setFloat(i++, o.getRendutilitario());
            pp.setDate(i++, o.getFechamod() != null 
                    ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null 
                    ? new java.sql.Time(o.getHoramod().getTime()) : null);
            
            // The statement text is rendered before execution so a failure is logged with the
            // exact values that were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // Without a generated-key row, key keeps the executeUpdate row count.
            if (rs.next()) { key = rs.getLong(1); }
            return key;
            
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, 
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Returns -1 without touching the table when find returns null, which happens both when no row
     * has this id and when the lookup fails.
     */
    @Override
    public int edit(Costosrendimiento obj){
        lastQuery = "";
        // find also resets lastQuery, so on the not-found path lastQuery holds the lookup rather
        // than an update.
        Costosrendimiento original = find(obj);
        if(original != null) {
            Costosrendimiento o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                
                // No generated keys are requested, and rs stays null; closing it in finally is
                // harmless.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIvaoperacion());
                pp.setFloat(i++, o.getRendtracto());
                pp.setFloat(i++, o.getRendtorton());
                pp.setFloat(i++, o.getRendutilitario());
                pp.setDate(i++, o.getFechamod() != null 
                        ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null 
                        ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The id fills the WHERE placeholder, the eighth and last one.
                pp.setInt(i++, o.getIdcostorendimiento());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // A count of 0, which means the row vanished after find, still passes, so
                // lastQuery is replaced by the short form whenever no exception occurred.
                if(key >= 0){
                    // Replaces the full statement with one listing only the columns that differ,
                    // or "" when nothing differs.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, 
                        ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    /**
     * Deletes by id alone and ignores the other fields; returns the rows deleted, 0 when none
     * match, -1 on SQLException.
     */
    @Override
    public int remove(Costosrendimiento o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdcostorendimiento());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, 
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns a new object built from the row; the argument only supplies the id and is not filled
     * in. Returns null for no match or on SQLException.
     */
    @Override
    public Costosrendimiento find(Costosrendimiento o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdcostorendimiento());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor starts before the first row, so next must succeed before getEntityFromRS
            // reads columns.
            if(!rs.next()){
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, 
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Returns an empty list for a null JoinBuilder, null on any exception (including the
     * RuntimeException thrown by getMapFromRS), and otherwise one ModelMap per result row.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                // The JoinBuilder's text supplies the whole SELECT and its joins; with no criteria
                // it runs as is.
                ps = conn.prepareStatement(jb.toString());
            }
            else{
                // " WHERE " is inserted only when there are values to bind; with an empty value
                // list the criteria text is appended directly.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values bind by position from 1 in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                        jb.toString()+ " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = jb.toString()+ cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator so the join chain starts again from the first
                // join, with the column index starting at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
                 
            return list;
        }
        catch (Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, 
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same query building as the join variant but over FIND_BY_BASE; a null criteria selects every
     * row. Returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Costosrendimiento> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Costosrendimiento o = null;
        List<Costosrendimiento> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                        FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else{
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
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, 
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null makes findBy run FIND_BY_BASE unfiltered.
     */
    @Override
    public List<Costosrendimiento> findAll(){
        return findBy(null);
    }

    /**
     * query is the caller's base count statement; criteria are added as in findBy. Returns the
     * first column of the first row, 0 if no row comes back, -1 on SQLException.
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
            }
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                        query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, 
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts this table using GET_COUNT as the base.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        // A null criteria counts every row.
        return getCount(null);
    }
    
    /**
     * Reads the database server's clock rather than the JVM's; the Timestamp returned is a
     * java.util.Date subclass. Returns null when no row comes back or on SQLException.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, 
                    ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column names, so the caller must already have moved the
     * cursor with next. Numeric columns that are SQL NULL come back as 0 through getInt, getDouble
     * and getFloat, while dates and times come back as null.
     */
    @Override
    public Costosrendimiento getEntityFromRS(ResultSet rs) throws SQLException{
        Costosrendimiento o = null;
        if(rs != null){
            o = new Costosrendimiento();
            
            o.setIdcostorendimiento(rs.getInt("idcostorendimiento"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechactualizacion(rs.getDate("fechactualizacion"));
            o.setCostodiesel(rs.getDouble("costodiesel"));
            o.setCostogasolina(rs.getDouble("costogasolina"));
            o.setIvaoperacion(rs.getInt("ivaoperacion"));
            o.setRendtracto(rs.getFloat("rendtracto"));
            o.setRendtorton(rs.getFloat("rendtorton"));
            o.setRendutilitario(rs.getFloat("rendutilitario"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns qualified by a join alias, then hands the same row to the next
     * join's DAO, so one row becomes a ModelMap holding one model per alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Costosrendimiento o = null;
        if(rs != null && join != null){
            String alias = null;
            // When called from another DAO, actual is the join that DAO already consumed; at the
            // start of a chain the first join is taken from the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Costosrendimiento();
            
            o.setIdcostorendimiento(rs.getInt(alias +".idcostorendimiento"));
            // index counts the columns consumed; it is not used for reading here and is passed on
            // to the next DAO. Starting at 1, it reaches 12 after these eleven reads.
            index++;
            o.setIdpersonal(rs.getInt(alias +".idpersonal"));
            index++;
            o.setFechactualizacion(rs.getDate(alias +".fechactualizacion"));
            index++;
            o.setCostodiesel(rs.getDouble(alias +".costodiesel"));
            index++;
            o.setCostogasolina(rs.getDouble(alias +".costogasolina"));
            index++;
            o.setIvaoperacion(rs.getInt(alias +".ivaoperacion"));
            index++;
            o.setRendtracto(rs.getFloat(alias +".rendtracto"));
            index++;
            o.setRendtorton(rs.getFloat(alias +".rendtorton"));
            index++;
            o.setRendutilitario(rs.getFloat(alias +".rendutilitario"));
            index++;
            o.setFechamod(rs.getDate(alias +".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias +".horamod"));
            index++;
            
            // Example: joins [A, B] with A for this table read its columns under A's alias, then B
            // is taken, its DAO resolved and called with index 12 and actual B; when the chain
            // ends, the last DAO creates the map.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar"
                            + " un join, verificar JoinBuilder.");
                // The DAO class stored on the join is resolved through the Guice injector, so it
                // needs an injectable binding.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                // End of the chain: the empty map is created here and filled as the recursive
                // calls return.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the deeper call returns, so later joins' models are put into the map
            // before this one.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds, for the log, an UPDATE listing only the fields whose values differ between the
     * stored row and the edited object, with their values rendered into the text.
     */
    private String getShortUpdate(Costosrendimiento before, Costosrendimiento after) 
            throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.costosrendimiento SET ";
        
        // edit loads before by after's id, so this normally matches and the id column is left out.
        if(before.getIdcostorendimiento() != after.getIdcostorendimiento()){
            temp += "idcostorendimiento = ?, ";
            lista.add(after.getIdcostorendimiento());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // This branch covers a non-null old date that differs, including a new value of null,
        // since equals(null) is false.
        if(((before.getFechactualizacion() != null)
            && (!before.getFechactualizacion().equals(after.getFechactualizacion())))){
            temp += "fechactualizacion = ?, ";
            lista.add(after.getFechactualizacion());
        }
        else if((before.getFechactualizacion() != after.getFechactualizacion())
            && ((before.getFechactualizacion() == null) 
                || (after.getFechactualizacion() == null))){
            temp += "fechactualizacion = ?, ";
            lista.add(after.getFechactualizacion());
        }
        // Doubles and floats compare with !=, so a NaN on both sides still counts as changed.
        if(before.getCostodiesel()!= after.getCostodiesel()){
            temp += "costodiesel = ?, ";
            lista.add(after.getCostodiesel());
        }
        if(before.getCostogasolina()!= after.getCostogasolina()){
            temp += "costogasolina = ?, ";
            lista.add(after.getCostogasolina());
        }
        if(before.getIvaoperacion() != after.getIvaoperacion()){
            temp += "ivaoperacion = ?, ";
            lista.add(after.getIvaoperacion());
        }
        if(before.getRendtracto()!= after.getRendtracto()){
            temp += "rendtracto = ?, ";
            lista.add(after.getRendtracto());
        }
        if(before.getRendtorton()!= after.getRendtorton()){
            temp += "rendtorton = ?, ";
            lista.add(after.getRendtorton());
        }
        if(before.getRendutilitario()!= after.getRendutilitario()){
            temp += "rendutilitario = ?, ";
            lista.add(after.getRendutilitario());
        }
        // Same two-branch null handling as fechactualizacion: a difference in either direction of
        // null is recorded, and two nulls are not.
        if(((before.getFechamod() != null)
            && (!before.getFechamod().equals(after.getFechamod())))){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if((before.getFechamod() != after.getFechamod())
            && ((before.getFechamod() == null) 
                || (after.getFechamod() == null))){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Times follow the same rule; equals on the Time values compares their millisecond values.
        if(((before.getHoramod() != null)
            && (!before.getHoramod().equals(after.getHoramod())))){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if((before.getHoramod() != after.getHoramod())
            && ((before.getHoramod() == null) 
                || (after.getHoramod() == null))){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        // Compared with the untouched prefix to detect the case where no field was added. Example:
        // only rendtracto going from 8.5 to 9.0 gives "UPDATE seminuevos.costosrendimiento SET
        // rendtracto = ? WHERE idcostorendimiento = ?" with values [9.0, id].
        if(!temp.equals("UPDATE seminuevos.costosrendimiento SET ")){
            // Removes the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcostorendimiento = ?";
            lista.add(after.getIdcostorendimiento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string tells edit's caller that the update changed none of the compared fields.
        return "";
    }
}
