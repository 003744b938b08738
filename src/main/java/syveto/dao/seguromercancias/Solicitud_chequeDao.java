/*
 * Reads and writes rows of the seguromercancias.solicitud_cheque table through JDBC prepared
 * statements. Each public method opens its own connection from Persistencia for the injected
 * server name and closes the statement, result set and connection in finally. Before executing,
 * every operation except getCurrentDate stores its SQL, with the values filled in, in lastQuery so
 * that failures can be logged with the statement that caused them. edit reads the stored row
 * through find first, then after the update replaces lastQuery with a change-only UPDATE built by
 * getShortUpdate. Joined queries map each row into a ModelMap by chaining getMapFromRS through the
 * DAO of each Join, which is resolved through InjectorContainer.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Solicitud_cheque;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Keeps no connection between calls, only the Persistencia and the server name it needs to open
 * one inside each method.
 */
public class Solicitud_chequeDao implements GenericDao<Solicitud_cheque> {
    /**
     * Source of connections; connect(server) is called at the start of every data method.
     */
    protected Persistencia persistencia;
    /**
     * Injected from the binding named "Server13" and passed to every connect call, so all queries
     * go to that one server.
     */
    protected String server;
    /**
     * Overwritten by each operation, so it only reflects the most recent call on this instance;
     * getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";
    /**
     * Default base for getCount(cb); criteria text is appended to it the same way as in findBy.
     */
    private static final String GET_COUNT =  "SELECT COUNT(*) FROM seguromercancias.solicitud_cheque";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.solicitud_cheque";
    private static final String FIND_BY_ID =   "SELECT * FROM seguromercancias.solicitud_cheque WHERE idsolicitud_cheque = ? ";    
    /**
     * The leading null lets the database assign idsolicitud_cheque; the 15 placeholders must
     * follow the table's column order and match the 15 setter calls in create, one for one.
     */
    private static final String INSERT =       "INSERT INTO seguromercancias.solicitud_cheque VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE =       "DELETE FROM seguromercancias.solicitud_cheque WHERE idsolicitud_cheque = ? ";
    /**
     * Sixteen placeholders: the 15 data columns in the same order as INSERT, then the id in the
     * WHERE clause.
     */
    private static final String UPDATE =       "UPDATE seguromercancias.solicitud_cheque SET cla_talon = ?, idfolio = ?, estatus = ?, num_cheque = ?, banco = ?, cuenta = ?, fecha_solicitud = ?, hora_solicitud = ?, notadecargo = ?, talon_cargo = ?, fecha_cargo = ?, hora_cargo = ?, idpersonal = ?, idpersonal_cargo = ?, finiquito = ? WHERE idsolicitud_cheque = ?";
    /**
     * Used by getShortUpdate both as the start of the statement and to detect that no column was
     * added.
     */
    private static final String UPDATE_PREFIX = "UPDATE seguromercancias.solicitud_cheque SET ";
    @Inject
    public Solicitud_chequeDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    public String getLastQuery() {
        return lastQuery;
    }
    @Override
    public long create(Solicitud_cheque o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try {
            ps = conn.prepareStatement( INSERT ,Statement.RETURN_GENERATED_KEYS );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
            pp.setString( i++, o.getCla_talon() );
            pp.setString( i++, o.getIdfolio() );
            pp.setInt( i++, o.getEstatus() );
            pp.setString( i++, o.getNum_cheque() );
            pp.setString( i++, o.getBanco() );
            pp.setString( i++, o.getCuenta() );
            // java.util.Date values are converted to java.sql.Date or java.sql.Time by their
            // milliseconds; a null field is passed on as null.
            pp.setDate( i++, o.getFecha_solicitud() != null ? new java.sql.Date( o.getFecha_solicitud().getTime() ) : null );
            pp.setTime( i++, o.getHora_solicitud() != null ? new java.sql.Time( o.getHora_solicitud().getTime() ) : null );
            pp.setString( i++, o.getNotadecargo() );
            pp.setString( i++, o.getTalon_cargo() );
            pp.setDate( i++, o.getFecha_cargo() != null ? new java.sql.Date( o.getFecha_cargo().getTime() ) : null );
            pp.setTime( i++, o.getHora_cargo() != null ? new java.sql.Time( o.getHora_cargo().getTime() ) : null );
            pp.setInt( i++, o.getIdpersonal() );
            pp.setInt( i++, o.getIdpersonal_cargo() );
            pp.setInt( i++, o.getFiniquito() );
            // Set before execution so the catch block logs the full statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement( INSERT  ,pp.getParamLIst() );
            // key first holds the update count, 1 for a single-row insert, and is replaced by the
            // generated id when the driver returns one; for example, new row id 42 returns 42,
            // while no generated keys returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if( rs.next() ) key = rs.getLong( 1 ); 
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        } 
        return -1;
    }
    @Override
    public int edit(Solicitud_cheque obj){
        lastQuery = "";
        Solicitud_cheque original = find( obj );
        if(original!=null){
            Solicitud_cheque o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect( server );
            try {
                ps = conn.prepareStatement( UPDATE );
                PreparedParams pp = new PreparedParams( ps );
                int i = 1;
                pp.setString( i++, o.getCla_talon() );
                pp.setString( i++, o.getIdfolio() );
                pp.setInt( i++, o.getEstatus() );
                pp.setString( i++, o.getNum_cheque() );
                pp.setString( i++, o.getBanco() );
                pp.setString( i++, o.getCuenta() );
                pp.setDate( i++, o.getFecha_solicitud() != null ? new java.sql.Date( o.getFecha_solicitud().getTime() ) : null );
                pp.setTime( i++, o.getHora_solicitud() != null ? new java.sql.Time( o.getHora_solicitud().getTime() ) : null );
                pp.setString( i++, o.getNotadecargo() );
                pp.setString( i++, o.getTalon_cargo() );
                pp.setDate( i++, o.getFecha_cargo() != null ? new java.sql.Date( o.getFecha_cargo().getTime() ) : null );
                pp.setTime( i++, o.getHora_cargo() != null ? new java.sql.Time( o.getHora_cargo().getTime() ) : null );
                pp.setInt( i++, o.getIdpersonal() );
                pp.setInt( i++, o.getIdpersonal_cargo() );
                pp.setInt( i++, o.getFiniquito() );
                // The 16th parameter is the id for the WHERE clause; every other column is
                // overwritten with obj's values, including unchanged ones.
                pp.setInt( i++, o.getIdsolicitud_cheque() );
                lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE  ,pp.getParamLIst() );
                int key = ps.executeUpdate();
                // After the update, lastQuery becomes the change-only statement, or "" when no
                // field differs; for example, changing only banco on id 7 logs "UPDATE ... SET
                // banco = ... WHERE idsolicitud_cheque = 7".
                if( key >= 0 ) lastQuery = getShortUpdate( original, o);
                return key;
            } catch(SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close( rs );
                DBUtils.close( ps );
                DBUtils.close( conn );
            }
        } 
        return -1;
    }
    @Override
    public int remove( Solicitud_cheque o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try {
            ps = conn.prepareStatement( DELETE );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
            pp.setInt( i++, o.getIdsolicitud_cheque() );
            lastQuery = DBUtils.getQueryFromprepareStatement( DELETE  ,pp.getParamLIst() );
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        } 
        return -1;
    }
    @Override
    public Solicitud_cheque find(Solicitud_cheque o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try {
            ps = conn.prepareStatement( FIND_BY_ID );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
            pp.setInt( i++, o.getIdsolicitud_cheque() );
            lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID  ,pp.getParamLIst() );
            rs = ps.executeQuery();
            if( !rs.next() ) return null;
            o = getEntityFromRS( rs );
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        } 
        return null;
    }
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list comes back.
        if(jb==null)return new ArrayList<>();//No se esperaba Modelo
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list= new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try {
            // A WHERE keyword is inserted only when the criteria carry bound values; otherwise the
            // criteria text is appended as is, for clauses that need no prefix.
            if(cb==null)ps =  conn.prepareStatement( jb.toString() );
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())ps = conn.prepareStatement( jb.toString() +" WHERE "+ cb.getPreparedCriteria());
            else ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Values are bound by position in list order, so the order of the values must
                    // match the order of the ? marks in getPreparedCriteria.
                    for( Object value : cb.getValuesList() ) ps.setObject( i++, value );
                    lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() +" WHERE "+ cb.getPreparedCriteria()  ,cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria(); 
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while( rs.next()){
                // A fresh iterator over the join list is passed for each row, so the alias chain
                // restarts at the first join; column reading starts at index 1.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if( mm != null )list.add(mm);
            }
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        } 
        return list;
    }
    @Override
    public List<Solicitud_cheque> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitud_cheque o = null;
        List<Solicitud_cheque> list= new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try {
            if(cb==null)ps =  conn.prepareStatement( FIND_BY_BASE );
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())ps = conn.prepareStatement( FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria());
            else ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for( Object value : cb.getValuesList() ) ps.setObject( i++, value );
                    lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria()  ,cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria(); 
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while( rs.next()){
                o = getEntityFromRS(rs);
                if( o != null )list.add(o);
            }
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        } 
        return list;
    }
    @Override
    public List<Solicitud_cheque> findAll() {
        // Passes a null CriteriaBuilder, which runs FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect( server );
        try {
            if(cb==null)ps =  conn.prepareStatement( query );
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty() )ps = conn.prepareStatement( query +" WHERE "+ cb.getPreparedCriteria());
            else ps = conn.prepareStatement( query + cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for( Object value : cb.getValuesList() ) ps.setObject( i++, value );
                    lastQuery = DBUtils.getQueryFromprepareStatement( query +" WHERE "+ cb.getPreparedCriteria()  ,cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria(); 
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if( rs.next() ) rows = rs.getInt(1);
            return rows;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        } 
    }
    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts through GET_COUNT, applying the given criteria.
        return getCount(cb, GET_COUNT);
    }
    @Override
    public int getCount(){
        // Null criteria count the whole table.
        return getCount( null );
    }
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try {
            ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
            rs = ps.executeQuery();
            if( !rs.next() ) return null;
            java.util.Date o = rs.getTimestamp( 1 );
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
        return null;
    }
    @Override
    public Solicitud_cheque getEntityFromRS(ResultSet rs) throws SQLException{
        Solicitud_cheque o = null;
        if(rs!=null){
            o = new Solicitud_cheque();
            o.setIdsolicitud_cheque(rs.getInt("idsolicitud_cheque"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdfolio(rs.getString("idfolio"));
            o.setEstatus(rs.getInt("estatus"));
            o.setNum_cheque(rs.getString("num_cheque"));
            o.setBanco(rs.getString("banco"));
            o.setCuenta(rs.getString("cuenta"));
            o.setFecha_solicitud(rs.getDate("fecha_solicitud"));
            o.setHora_solicitud(rs.getTime("hora_solicitud"));
            o.setNotadecargo(rs.getString("notadecargo"));
            o.setTalon_cargo(rs.getString("talon_cargo"));
            o.setFecha_cargo(rs.getDate("fecha_cargo"));
            o.setHora_cargo(rs.getTime("hora_cargo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdpersonal_cargo(rs.getInt("idpersonal_cargo"));
            o.setFiniquito(rs.getInt("finiquito"));
            return o;
        }
        return null;
    }
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitud_cheque o = null;
        if(rs!=null && join != null){
            String alias = null;
            // When called from another DAO, actual carries this table's join; on the first call
            // the alias is taken from the next join in the iterator.
            if(actual!=null) alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Solicitud_cheque();
            o.setIdsolicitud_cheque(rs.getInt(alias+".idsolicitud_cheque"));
            index++;
            o.setCla_talon(rs.getString(alias+".cla_talon"));
            index++;
            o.setIdfolio(rs.getString(alias+".idfolio"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setNum_cheque(rs.getString(alias+".num_cheque"));
            index++;
            o.setBanco(rs.getString(alias+".banco"));
            index++;
            o.setCuenta(rs.getString(alias+".cuenta"));
            index++;
            o.setFecha_solicitud(rs.getDate(alias+".fecha_solicitud"));
            index++;
            o.setHora_solicitud(rs.getTime(alias+".hora_solicitud"));
            index++;
            o.setNotadecargo(rs.getString(alias+".notadecargo"));
            index++;
            o.setTalon_cargo(rs.getString(alias+".talon_cargo"));
            index++;
            o.setFecha_cargo(rs.getDate(alias+".fecha_cargo"));
            index++;
            o.setHora_cargo(rs.getTime(alias+".hora_cargo"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setIdpersonal_cargo(rs.getInt(alias+".idpersonal_cargo"));
            index++;
            o.setFiniquito(rs.getInt(alias+".finiquito"));
            // index has advanced by 16, one per column of this table, and is passed on as the
            // starting index for the next DAO.
            index++;
            // Any remaining join means another table's columns follow in the same row, so mapping
            // continues with that join's DAO.
            if( join.hasNext() ){
                Join j = join.next();
                // The DAO class is needed to get an instance from the injector, so a join without
                // one stops the whole row with a RuntimeException.
                if( j.getDao() == null ) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance( j.getDao() );
                mc = dao.getMapFromRS(rs,index,join,j);
            }else{
                // The end of the chain creates the map that every earlier level adds its model to.
                mc = new ModelMap( new HashMap<>() );
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE containing only the columns that changed, for logging
    private String getShortUpdate(Solicitud_cheque before, Solicitud_cheque after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = UPDATE_PREFIX;
        if(before.getIdsolicitud_cheque() != after.getIdsolicitud_cheque()){
            temp += "idsolicitud_cheque = ?, ";
            lista.add(after.getIdsolicitud_cheque());
        }
        if(!before.getCla_talon().equals(after.getCla_talon())){
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(!before.getIdfolio().equals(after.getIdfolio())){
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(!before.getNum_cheque().equals(after.getNum_cheque())){
            temp += "num_cheque = ?, ";
            lista.add(after.getNum_cheque());
        }
        if(!before.getBanco().equals(after.getBanco())){
            temp += "banco = ?, ";
            lista.add(after.getBanco());
        }
        if(!before.getCuenta().equals(after.getCuenta())){
            temp += "cuenta = ?, ";
            lista.add(after.getCuenta());
        }
        // When the stored value is non-null, equals decides; when it is null, a change is reported
        // only if the new value is non-null, so null to null counts as unchanged.
        if(before.getFecha_solicitud() != null ? !before.getFecha_solicitud().equals(after.getFecha_solicitud()) : before.getFecha_solicitud() != after.getFecha_solicitud() && (before.getFecha_solicitud() == null || after.getFecha_solicitud() == null)){
            temp += "fecha_solicitud = ?, ";
            lista.add(after.getFecha_solicitud());
        }
        if(before.getHora_solicitud() != null ? !before.getHora_solicitud().equals(after.getHora_solicitud()) : before.getHora_solicitud() != after.getHora_solicitud() && (before.getHora_solicitud() == null || after.getHora_solicitud() == null)){
            temp += "hora_solicitud = ?, ";
            lista.add(after.getHora_solicitud());
        }
        if(!before.getNotadecargo().equals(after.getNotadecargo())){
            temp += "notadecargo = ?, ";
            lista.add(after.getNotadecargo());
        }
        if(!before.getTalon_cargo().equals(after.getTalon_cargo())){
            temp += "talon_cargo = ?, ";
            lista.add(after.getTalon_cargo());
        }
        if(before.getFecha_cargo() != null ? !before.getFecha_cargo().equals(after.getFecha_cargo()) : before.getFecha_cargo() != after.getFecha_cargo() && (before.getFecha_cargo() == null || after.getFecha_cargo() == null)){
            temp += "fecha_cargo = ?, ";
            lista.add(after.getFecha_cargo());
        }
        if(before.getHora_cargo() != null ? !before.getHora_cargo().equals(after.getHora_cargo()) : before.getHora_cargo() != after.getHora_cargo() && (before.getHora_cargo() == null || after.getHora_cargo() == null)){
            temp += "hora_cargo = ?, ";
            lista.add(after.getHora_cargo());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getIdpersonal_cargo() != after.getIdpersonal_cargo()){
            temp += "idpersonal_cargo = ?, ";
            lista.add(after.getIdpersonal_cargo());
        }
        if(before.getFiniquito() != after.getFiniquito()){
            temp += "finiquito = ?, ";
            lista.add(after.getFiniquito());
        }
        // Drops the trailing ", " (2 characters), adds the id condition and renders the values;
        // for example, estatus going from 1 to 2 on id 7 gives "... SET estatus = ? WHERE
        // idsolicitud_cheque = ?" with values [2, 7].
        if(!temp.equals(UPDATE_PREFIX)){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idsolicitud_cheque = ?";
            lista.add(after.getIdsolicitud_cheque());
            return DBUtils.getQueryFromprepareStatement( temp  , lista );
        }
        // An empty string means the stored row already matched every field.
        return "";
    }
}
