/*
 * Reads and writes rows of talones.solicitudmaniobras_inhouse_completo over JDBC: insert, full
 * update, delete by id, lookup by id, criteria and join queries, and row counts, mapping each row
 * to a Solicitudmaniobras_inhouse_completo. Each method opens its own connection through
 * Persistencia for the injected server name and closes the statement, result set and connection in
 * a finally block. On SQLException a method logs the error along with lastQuery and returns -1 or
 * null rather than throwing. Most methods clear the shared lastQuery on entry and then fill it
 * with the statement text before running it, so a failure is logged with the SQL that caused it.
 * The IGNORE flag changes only how create inserts, and join queries pass one ResultSet along a
 * chain of DAOs to build a ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Solicitudmaniobras_inhouse_completo;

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

/**
 * Generic DAO for one table; each instance keeps the mutable fields lastQuery and IGNORE, so
 * callers that share an instance also see each other's values in them.
 */
public class Solicitudmaniobras_inhouse_completoDao implements GenericDao<Solicitudmaniobras_inhouse_completo> {

    protected Persistencia persistencia;
    /**
     * Name handed to Persistencia.connect on every call; the constructor receives it from the
     * binding named "Server23".
     */
    protected String server;
    /**
     * Text of the statement built by the most recent call; it is sent to the log on failure and
     * returned by getLastQuery.
     */
    protected String lastQuery="";
    /**
     * When true, create runs INSERT_IGNORE instead of INSERT; the flag stays set until setIGNORE
     * changes it.
     */
    protected boolean IGNORE=false;

    @Inject
    public Solicitudmaniobras_inhouse_completoDao(Persistencia persistencia,@Named("Server23") String server) {
        this.persistencia = persistencia; 
        this.server=server;
        IGNORE=false;
    }

    //Sentencias SQL
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.solicitudmaniobras_inhouse_completo";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.solicitudmaniobras_inhouse_completo";
    private static final String FIND_BY_ID = "SELECT * FROM talones.solicitudmaniobras_inhouse_completo WHERE idsolicitudmaniobras_inhouse = ? ";
    /**
     * The leading null leaves the id column for the database to assign, and the placeholders take
     * the 18 values that create binds. Without a column list, those values land in the table's
     * columns by position, so the binding order must follow the table layout.
     */
    private static final String INSERT = "INSERT INTO talones.solicitudmaniobras_inhouse_completo VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.solicitudmaniobras_inhouse_completo VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.solicitudmaniobras_inhouse_completo WHERE idsolicitudmaniobras_inhouse = ? ";
    /**
     * Sets every column except the key; the key is bound last, after the 18 column values.
     */
    private static final String UPDATE = "UPDATE talones.solicitudmaniobras_inhouse_completo SET idsolicitud = ?, folio = ?, cla_talon = ?, no_guia = ?, idtipogasto = ?, listadoestibadores = ?, importe = ?, idoficinausuario = ?, cla_talon_sustitucion = ?, idpersonal = ?, idoficinavale = ?, destinoguia = ?, importeman = ?, fecha = ?, hora = ?, status = ?, instruccion = ?, scripsustitucion = ? WHERE idsolicitudmaniobras_inhouse = ?";
  
    /**
     * After a successful edit this returns the shorter diff statement from getShortUpdate, not the
     * full UPDATE that was run.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one and otherwise the row count from
     * executeUpdate; it returns -1 on SQLException. For example, if one row is inserted and the
     * key 120 is generated, the result is 120; if INSERT IGNORE skips the row and no key comes
     * back, the result is 0.
     */
    @Override
    public long create(Solicitudmaniobras_inhouse_completo o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The flag is checked here and again when lastQuery is built; both checks must pick
            // the same statement, or the logged text will not match what actually ran.
            if(isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            else
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp=new PreparedParams(ps);
            // JDBC parameters start at 1, and each i++ moves to the next placeholder, so the order
            // of the set calls must match the column order of INSERT.
            int i = 1;
            pp.setLong(i++,o.getIdsolicitud());
            pp.setString(i++,o.getFolio());
            pp.setString(i++,o.getCla_talon());
            pp.setString(i++,o.getNo_guia());
            pp.setInt(i++,o.getIdtipogasto());
            pp.setString(i++,o.getListadoestibadores());
            pp.setDouble(i++,o.getImporte());
            pp.setString(i++,o.getIdoficinausuario());
            pp.setString(i++,o.getCla_talon_sustitucion());
            pp.setInt(i++,o.getIdpersonal());
            pp.setString(i++,o.getIdoficinavale());
            pp.setString(i++,o.getDestinoguia());
            pp.setDouble(i++,o.getImporteman());
            // Converts the java.util.Date to java.sql.Date through its epoch milliseconds; a null
            // date is bound as null.
            pp.setDate(i++,(o.getFecha()!=null)?new Date(o.getFecha().getTime()):null);
            // Same conversion for the time column, using java.sql.Time.
            pp.setTime(i++,(o.getHora()!=null)?new Time(o.getHora().getTime()):null);
            pp.setInt(i++,o.getStatus());
            pp.setString(i++,o.getInstruccion());
            pp.setString(i++,o.getScripsustitucion());
            // lastQuery is built before executing so that the catch block can log the statement
            // that failed.
            if(isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The row count is kept as the fallback result in case no generated key comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // Keys are available only because the statement was prepared with
            // RETURN_GENERATED_KEYS; the first key column is read as a long.
            if(rs.next())//obtenemos la llave
                key= rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells callers the insert failed, since the exception is not rethrown.
            return -1L;
        } finally {
            // Resources are closed in the reverse of the order they were opened.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * First loads the stored row through find, which opens its own connection and overwrites
     * lastQuery. Returns -1 if that row is missing or the update fails; otherwise it runs the full
     * UPDATE and returns the row count.
     */
    @Override
    public int edit(Solicitudmaniobras_inhouse_completo obj) {
        lastQuery="";
        //Se obtiene el registro original antes de la actualizacion
        Solicitudmaniobras_inhouse_completo original = find(obj);
        if(original!=null){

        //Actualiza los campos
        Solicitudmaniobras_inhouse_completo o = obj;

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp=new PreparedParams(ps);
            int i = 1;
            // The 18 column values are bound in the order of the SET list in UPDATE.
            pp.setLong(i++,o.getIdsolicitud());
            pp.setString(i++,o.getFolio());
            pp.setString(i++,o.getCla_talon());
            pp.setString(i++,o.getNo_guia());
            pp.setInt(i++,o.getIdtipogasto());
            pp.setString(i++,o.getListadoestibadores());
            pp.setDouble(i++,o.getImporte());
            pp.setString(i++,o.getIdoficinausuario());
            pp.setString(i++,o.getCla_talon_sustitucion());
            pp.setInt(i++,o.getIdpersonal());
            pp.setString(i++,o.getIdoficinavale());
            pp.setString(i++,o.getDestinoguia());
            pp.setDouble(i++,o.getImporteman());
            pp.setDate(i++,(o.getFecha()!=null)?new Date(o.getFecha().getTime()):null);
            pp.setTime(i++,(o.getHora()!=null)?new Time(o.getHora().getTime()):null);
            pp.setInt(i++,o.getStatus());
            pp.setString(i++,o.getInstruccion());
            pp.setString(i++,o.getScripsustitucion());
            // The id is bound 19th, matching the WHERE placeholder, so the row updated is the one
            // whose id obj carries.
            pp.setLong(i++,o.getIdsolicitudmaniobras_inhouse());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns a non-negative count on success. In that case lastQuery is
            // replaced with a statement naming only the columns that differ between the stored row
            // and obj, or with an empty string when none differ.
            if(key>=0){
                lastQuery=getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        }
        // Reached when find returned null, meaning either there is no row with that id or the
        // lookup failed.
        return -1; 
    }

    /**
     * Deletes the row physically by id, reading only the id of o. Returns the number of rows
     * deleted, which is 0 when no row matches, or -1 on failure.
     */
    @Override
    public int remove(Solicitudmaniobras_inhouse_completo o) {
        lastQuery="";
        //borrado fisica del registro
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp=new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++,o.getIdsolicitudmaniobras_inhouse());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up the row with the id of o and returns a new entity built from the first matching
     * row. The argument object itself is not changed; only the local variable is reassigned.
     * Returns null when no row exists or on SQLException.
     */
    @Override
    public Solicitudmaniobras_inhouse_completo find(Solicitudmaniobras_inhouse_completo o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp=new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++,o.getIdsolicitudmaniobras_inhouse());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // With no matching row it returns null; the finally block still closes all three
            // resources.
            if (!rs.next()) {
                return null;
            }
            o=getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the SELECT text produced by jb, adds criteria when present, and turns every row into a
     * ModelMap through the join chain in getMapFromRS. Returns an empty list when jb is null and
     * null on any exception.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        else{
            lastQuery="";
            ModelMap mm=null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            
            Connection conn = persistencia.connect(server);
            try {
                // There are three cases: no criteria; criteria with values, joined by " WHERE ";
                // and criteria without values, appended as is, so any keyword or spacing must come
                // from the criteria text itself.
                if(cb==null){
                    ps = conn.prepareStatement(jb.toString());
                }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
                else 
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                
                int i = 1;
                // Values are bound in list order starting at 1, matching the placeholders in
                // getPreparedCriteria.
                if(cb!=null)
                    if(cb.getValuesList() != null){
                        for(Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery= DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }else
                        lastQuery= jb.toString() + cb.getPreparedCriteria();
                else
                    lastQuery= jb.toString();
                
                rs = ps.executeQuery();
                while(rs.next()){
                    // A fresh iterator is taken for each row so that the alias chain restarts at
                    // the first join; index starts at 1.
                    mm=getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                    if(mm!=null)
                        list.add(mm);
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }
    }

    /**
     * Builds the SQL from FIND_BY_BASE using the same three criteria cases as the join version,
     * and maps each row with getEntityFromRS. Returns null on SQLException.
     */
    @Override
    public List<Solicitudmaniobras_inhouse_completo> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Solicitudmaniobras_inhouse_completo o = null;
        List<Solicitudmaniobras_inhouse_completo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            
            int i = 1;
            if(cb!=null)
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery= FIND_BY_BASE + cb.getPreparedCriteria();
            else
                lastQuery= FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while(rs.next()){
                o=getEntityFromRS(rs);
                // getEntityFromRS returns null only for a null ResultSet, so here every row ends
                // up in the list.
                if(o!=null)
                    list.add(o);
            }
             return list;
        
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * With null criteria, findBy runs the plain FIND_BY_BASE select over the whole table.
     */
    @Override
    public List<Solicitudmaniobras_inhouse_completo> findAll() {
        return findBy(null);
    }

    /**
     * The caller supplies the base query, and criteria are appended the same way as in findBy.
     * Returns the integer in the first column of the first row, 0 if no row comes back, or -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows=0;
        
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            
            int i = 1;
            if(cb!=null)
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery= query + cb.getPreparedCriteria();
            else
                lastQuery= query;
            
            rs = ps.executeQuery();
            if(rs.next())
                rows= rs.getInt(1);
             return rows;
        
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        // Counts every row, since null criteria add no WHERE clause.
        return getCount(null);
    }
     
    /**
     * Reads the clock of the database server, not the JVM, and does not touch lastQuery. Returns
     * the Timestamp as a java.util.Date, or null if no row comes back or the query fails.
     */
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
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row at the current cursor by unqualified column names, so the caller must already
     * have called next. Under the JDBC getters, a SQL NULL reads as 0 in numeric fields and as
     * null in string, date and time fields.
     */
    @Override
    public Solicitudmaniobras_inhouse_completo getEntityFromRS(ResultSet rs) throws SQLException {
        Solicitudmaniobras_inhouse_completo o;
        if(rs!=null){
            o=new Solicitudmaniobras_inhouse_completo();
            o.setIdsolicitudmaniobras_inhouse(rs.getLong("idsolicitudmaniobras_inhouse"));
            o.setIdsolicitud(rs.getLong("idsolicitud"));
            o.setFolio(rs.getString("folio"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setIdtipogasto(rs.getInt("idtipogasto"));
            o.setListadoestibadores(rs.getString("listadoestibadores"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdoficinausuario(rs.getString("idoficinausuario"));
            o.setCla_talon_sustitucion(rs.getString("cla_talon_sustitucion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficinavale(rs.getString("idoficinavale"));
            o.setDestinoguia(rs.getString("destinoguia"));
            o.setImporteman(rs.getDouble("importeman"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setStatus(rs.getInt("status"));
            o.setInstruccion(rs.getString("instruccion"));
            o.setScripsustitucion(rs.getString("scripsustitucion"));
            return o;
        }
        return null;
    }
    
    /**
     * Each DAO in a join chain reads its own columns by alias-qualified name, then passes the same
     * ResultSet and shared iterator to the DAO of the next Join. For example, with joins aliased a
     * and b: this DAO reads the a.* columns and the iterator yields b. The b DAO reads the b.*
     * columns, finds no further join, creates the map and adds b. Back here, a is added, and the
     * map holds both entities.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc =  null;
        Solicitudmaniobras_inhouse_completo  o;
        if(rs!=null && join!=null){
            String alias=null;
            // actual is set when another DAO in the chain makes the call; on the first call it is
            // null, so the first Join is taken from the iterator to supply this table's alias.
            if(actual!=null)
                alias=actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias=j.getAlias();
            }
            o=new Solicitudmaniobras_inhouse_completo();
            o.setIdsolicitudmaniobras_inhouse(rs.getLong(alias+ ".idsolicitudmaniobras_inhouse"));
            // index is advanced once per column and passed down the chain; this method itself
            // reads every column by name.
            index++;
            o.setIdsolicitud(rs.getLong(alias+ ".idsolicitud"));
            index++;
            o.setFolio(rs.getString(alias+ ".folio"));
            index++;
            o.setCla_talon(rs.getString(alias+ ".cla_talon"));
            index++;
            o.setNo_guia(rs.getString(alias+ ".no_guia"));
            index++;
            o.setIdtipogasto(rs.getInt(alias+ ".idtipogasto"));
            index++;
            o.setListadoestibadores(rs.getString(alias+ ".listadoestibadores"));
            index++;
            o.setImporte(rs.getDouble(alias+ ".importe"));
            index++;
            o.setIdoficinausuario(rs.getString(alias+ ".idoficinausuario"));
            index++;
            o.setCla_talon_sustitucion(rs.getString(alias+ ".cla_talon_sustitucion"));
            index++;
            o.setIdpersonal(rs.getInt(alias+ ".idpersonal"));
            index++;
            o.setIdoficinavale(rs.getString(alias+ ".idoficinavale"));
            index++;
            o.setDestinoguia(rs.getString(alias+ ".destinoguia"));
            index++;
            o.setImporteman(rs.getDouble(alias+ ".importeman"));
            index++;
            o.setFecha(rs.getDate(alias+ ".fecha"));
            index++;
            o.setHora(rs.getTime(alias+ ".hora"));
            index++;
            o.setStatus(rs.getInt(alias+ ".status"));
            index++;
            o.setInstruccion(rs.getString(alias+ ".instruccion"));
            index++;
            o.setScripsustitucion(rs.getString(alias+ ".scripsustitucion"));
            index++;
            if(join.hasNext()){
                Join j= join.next();
                // Each Join after the first must name a DAO class, because that class is used to
                // obtain the next mapper.
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO instance is obtained from the Guice injector, so it is created with
                // the same injected dependencies as this one.
                GenericDao dao= (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc=dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last link in the chain creates the empty map that every earlier link then
                // adds to.
                mc=new ModelMap(new HashMap<String, Object>());
            }
            // The entity is added after the recursive call returns, so links add themselves to the
            // map from the end of the chain back to the first.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Compares the two objects field by field. Numbers are compared with !=, strings with equals
     * called on the before value, and dates and times with a null-aware check. Each differing
     * column adds "col = ?, " and its after value. For example, if only status changes from 1 to
     * 2, the result is "UPDATE talones.solicitudmaniobras_inhouse_completo SET status = ? WHERE
     * idsolicitudmaniobras_inhouse = ?" built with the values [2, id].
     */
    private String getShortUpdate(Solicitudmaniobras_inhouse_completo before, Solicitudmaniobras_inhouse_completo after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp="UPDATE talones.solicitudmaniobras_inhouse_completo SET ";
        if(before.getIdsolicitudmaniobras_inhouse()!=after.getIdsolicitudmaniobras_inhouse()){
            temp+="idsolicitudmaniobras_inhouse = ?, ";
            lista.add(after.getIdsolicitudmaniobras_inhouse());
        }
        if(before.getIdsolicitud()!=after.getIdsolicitud()){
            temp+="idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }
        if(!before.getFolio().equals(after.getFolio())){
            temp+="folio = ?, ";
            lista.add(after.getFolio());
        }
        if(!before.getCla_talon().equals(after.getCla_talon())){
            temp+="cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(!before.getNo_guia().equals(after.getNo_guia())){
            temp+="no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if(before.getIdtipogasto()!=after.getIdtipogasto()){
            temp+="idtipogasto = ?, ";
            lista.add(after.getIdtipogasto());
        }
        if(!before.getListadoestibadores().equals(after.getListadoestibadores())){
            temp+="listadoestibadores = ?, ";
            lista.add(after.getListadoestibadores());
        }
        if(before.getImporte()!=after.getImporte()){
            temp+="importe = ?, ";
            lista.add(after.getImporte());
        }
        if(!before.getIdoficinausuario().equals(after.getIdoficinausuario())){
            temp+="idoficinausuario = ?, ";
            lista.add(after.getIdoficinausuario());
        }
        if(!before.getCla_talon_sustitucion().equals(after.getCla_talon_sustitucion())){
            temp+="cla_talon_sustitucion = ?, ";
            lista.add(after.getCla_talon_sustitucion());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(!before.getIdoficinavale().equals(after.getIdoficinavale())){
            temp+="idoficinavale = ?, ";
            lista.add(after.getIdoficinavale());
        }
        if(!before.getDestinoguia().equals(after.getDestinoguia())){
            temp+="destinoguia = ?, ";
            lista.add(after.getDestinoguia());
        }
        if(before.getImporteman()!=after.getImporteman()){
            temp+="importeman = ?, ";
            lista.add(after.getImporteman());
        }
        // The first branch handles a non-null old date that differs. The second catches the case
        // where exactly one side is null, including null before and non-null after. When both are
        // null they are the same reference, so nothing is added.
        if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())){
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha()!=after.getFecha() && (before.getFecha()==null || after.getFecha()==null)){
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same null-aware comparison as fecha, applied to the time field.
        if(before.getHora()!=null && !before.getHora().equals(after.getHora())){
            temp+="hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora()!=after.getHora() && (before.getHora()==null || after.getHora()==null)){
            temp+="hora = ?, ";
            lista.add(after.getHora());
        }
        if(before.getStatus()!=after.getStatus()){
            temp+="status = ?, ";
            lista.add(after.getStatus());
        }
        if(!before.getInstruccion().equals(after.getInstruccion())){
            temp+="instruccion = ?, ";
            lista.add(after.getInstruccion());
        }
        if(!before.getScripsustitucion().equals(after.getScripsustitucion())){
            temp+="scripsustitucion = ?, ";
            lista.add(after.getScripsustitucion());
        }
        // Comparing against the bare prefix detects that no column changed; in that case the
        // method returns an empty string.
        if(!temp.equals("UPDATE talones.solicitudmaniobras_inhouse_completo SET ")){
            // Drops the trailing ", " left by the last column appended.
            temp=temp.substring(0, temp.length()-2);
            temp+=" WHERE idsolicitudmaniobras_inhouse = ?";
            // The id is appended last to match the WHERE placeholder, and it is taken from after.
            lista.add(after.getIdsolicitudmaniobras_inhouse());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
   
    /**
     * Read twice by create: once to prepare the statement and once to build lastQuery.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The value set here stays in effect for every later create on this instance until it is
     * changed again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
   
}
