/*
 * Reads and writes rows of the talones.evidencias_documentospendientes_sustituciones table over
 * JDBC, opening a new connection for each call from the injected persistence object and the
 * injected server name. Each public method prepares a statement and binds its parameters. It
 * stores the rendered SQL in lastQuery, then closes the result set, statement and connection in a
 * finally block. SQL errors are logged together with that query and reported as -1 or null instead
 * of being thrown. edit calls find first, and after updating it rewrites lastQuery to list only
 * the changed columns. findBy with joins chains getMapFromRS through the DAO of each join to build
 * one ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Evidencias_documentospendientes_sustituciones;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Evidencias_documentospendientes_sustitucionesDao implements GenericDao<Evidencias_documentospendientes_sustituciones>{
 
    /**
     * Source of connections; every data method calls connect(server) on it and closes the
     * connection before returning.
     */
    protected Persistencia persistencia; 
    /**
     * Name passed to connect, bound by injection under the name "Server23".
     */
    protected String server;     
    /**
     * SQL text, with parameter values inlined, of the most recent statement; it is shared by all
     * methods, so it only describes the last call. Most methods reset it to "" first, but
     * getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT                    = "SELECT COUNT(*) FROM talones.evidencias_documentospendientes_sustituciones";
    private static final String FIND_BY_BASE                 = "SELECT * FROM talones.evidencias_documentospendientes_sustituciones";
    private static final String FIND_BY_ID                   = "SELECT * FROM talones.evidencias_documentospendientes_sustituciones WHERE idevidencia = ? ";
    /**
     * The first column gets null so that the database supplies the key, which create reads back as
     * a generated key. The five placeholders take iddocumentopendiente, idoficina, url, estatus
     * and nombre in that order.
     */
    private static final String INSERT                       = "INSERT INTO talones.evidencias_documentospendientes_sustituciones VALUES (null,?,?,?,?,?)";
    private static final String DELETE                       = "DELETE FROM talones.evidencias_documentospendientes_sustituciones WHERE idevidencia = ? ";
    /**
     * The five data columns come first and idevidencia comes last, matching the binding order in
     * edit.
     */
    private static final String UPDATE                       = "UPDATE talones.evidencias_documentospendientes_sustituciones SET iddocumentopendiente = ?, idoficina = ?, url = ?, estatus = ?, nombre = ? WHERE idevidencia = ?";
       
    /**
     * Guice constructor injection supplies both the persistence object and the server name.
     */
    @Inject
    public Evidencias_documentospendientes_sustitucionesDao(Persistencia persistencia, @Named("Server23") String server ) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Ingresa un nuevo objeto, regresa la llave generada o -1 si ocurre un
     * error
     * 
     */
    @Override
    public long create(Evidencias_documentospendientes_sustituciones entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed so that getGeneratedKeys below returns the new row's
            // key.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
  
            pp.setInt( i++, entity.getIddocumentopendiente() );
            pp.setString( i++, entity.getIdoficina() );
            pp.setString( i++, entity.getUrl() );
            pp.setInt( i++, entity.getEstatus() );
            pp.setString( i++, entity.getNombre() );
            // lastQuery is filled before execution so that a failure log shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement( INSERT, pp.getParamLIst() );

            // key starts as the update count; if no generated key row comes back, that count
            // (normally 1) is returned in place of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Any SQLException, including one from binding, yields -1 after logging.
            return -1;

        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }  

    /**
     * Edita un objeto existente, regresa el número de registros afectados o
     * -1 si no existe o si ocurre un error
     * 
     */
    @Override
    public int edit(Evidencias_documentospendientes_sustituciones obj) {
        lastQuery = "";
        // Loads the stored row by idevidencia; if there is none, or find fails, edit returns -1
        // without issuing the update. find also resets lastQuery.
        Evidencias_documentospendientes_sustituciones original = find(obj);
        if( original != null ) {
            Evidencias_documentospendientes_sustituciones entity = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams( ps );
                int i = 1;
                pp.setInt( i++, entity.getIddocumentopendiente() );
                pp.setString( i++, entity.getIdoficina() );
                pp.setString( i++, entity.getUrl() );
                pp.setInt( i++, entity.getEstatus() );
                pp.setString( i++, entity.getNombre() );
                pp.setInt( i++, entity.getIdevidencia() );
                // This full statement stays in lastQuery if the update throws, so the log shows
                // it.
                lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst() );
                int key = ps.executeUpdate();
                // After the update, lastQuery is replaced by the changed-columns form. For
                // example, if only url differs, it becomes "UPDATE … SET url = 'x' WHERE
                // idevidencia = 5" with values inlined, or "" when nothing changed.
                if( key >= 0 ) {
                    lastQuery = getShortUpdate( original, entity );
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
       
    /**
     * Elimina un objeto, regresa el número de registros afectados o -1 si
     * ocurre un error
     */
    @Override
    public int remove(Evidencias_documentospendientes_sustituciones entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement( DELETE );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
            // Only idevidencia of the argument is used; if no row matches, the method returns 0,
            // and -1 is returned only on error.
            pp.setInt( i++, entity.getIdevidencia() );
            lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst() );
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
    public Evidencias_documentospendientes_sustituciones find(Evidencias_documentospendientes_sustituciones entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement( FIND_BY_ID );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
            // Only the argument's idevidencia is read; the result is a new entity built from the
            // row, not the object that was passed in.
            pp.setInt( i++, entity.getIdevidencia() );
            lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst() );
            rs = ps.executeQuery();
            // An absent row returns null, which is the same value returned on an SQL error.
            if (!rs.next()) {
                return null;
            }
            entity = getEntityFromRS(rs);
            return entity;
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder joins) {
        // A null JoinBuilder returns an empty list without opening a connection.
        if( joins == null ) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if( cb == null ) {
                ps = conn.prepareStatement(joins.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
                // text is appended directly, so it must supply its own leading space or keyword.
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                    ps = conn.prepareStatement(joins.toString() +  " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(joins.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order, so their order must match the placeholders
                    // in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( joins.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else {
                    lastQuery =  joins.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery =  joins.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the first join's alias is
                // applied to this table's columns and later joins go to their own DAOs.
                mm = getMapFromRS(rs, 1, joins.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add( mm );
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
    public List<Evidencias_documentospendientes_sustituciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Evidencias_documentospendientes_sustituciones entity = null;
        List<Evidencias_documentospendientes_sustituciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if( cb == null ) {
                // With no criteria, the query selects every row of the table.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                    ps = conn.prepareStatement(FIND_BY_BASE +  " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else {
                    lastQuery =  FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery =  FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS reads unqualified column labels, which works here because only
                // this table is selected.
                entity = getEntityFromRS(rs);
                if (entity != null) {
                    list.add(entity);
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
    public List<Evidencias_documentospendientes_sustituciones> findAll() {
        // Delegates with null criteria, so it returns every row, or null on error.
        return findBy(null);
    }        

    @Override
    public int getCount(CriteriaBuilder cb, String querySelect) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if( cb == null ) {
                ps = conn.prepareStatement(querySelect);
            } else {
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                    ps = conn.prepareStatement(querySelect +  " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(querySelect + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if( cb != null ) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( querySelect + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else {
                    lastQuery = querySelect + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = querySelect;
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
        // Counts rows of this table that match the criteria.
        return  getCount(cb, GET_COUNT );
    }
    
    @Override
    public int getCount() {
        return  getCount( null, GET_COUNT );
    }
    
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {         
            // Asks the database for its clock, not the JVM's, so times agree with values the
            // database stores.
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query); 
            rs = ps.executeQuery();
            if (!rs.next()) { return null; }                      
            // A java.sql.Timestamp is a java.util.Date, so it is returned without conversion.
            Date date = rs.getTimestamp(1);
            return date;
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
    public Evidencias_documentospendientes_sustituciones getEntityFromRS( ResultSet rs ) throws SQLException{
        // Reads the current row by column label; the caller must already have moved the cursor
        // with next. A null ResultSet gives null.
        Evidencias_documentospendientes_sustituciones entity = null;
        if (rs != null) {  
            entity = new Evidencias_documentospendientes_sustituciones();
            entity.setIdevidencia( rs.getInt( "idevidencia" ) );
            entity.setIddocumentopendiente( rs.getInt( "iddocumentopendiente" ) );
            entity.setIdoficina( rs.getString( "idoficina" ) );
            entity.setUrl( rs.getString( "url" ) );
            entity.setEstatus( rs.getInt( "estatus" ) );
            entity.setNombre( rs.getString( "nombre" ) );
            return entity;
        }
        return null;
    }

    /**
     * Fills this table's entity from columns labelled alias.column, then hands the same ResultSet
     * and iterator to the DAO of the next join. Each DAO in the chain takes one join, and the last
     * one creates the ModelMap that every level adds its entity to as the calls return.
     */
    @Override
    public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> list, Join actual ) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Evidencias_documentospendientes_sustituciones entity = null;
        if (rs != null && list != null) {
            String alias = null;
            // When called from another DAO, actual is the join chosen for this table; on the first
            // call it is null, and the first iterator item supplies the alias.
            if( actual != null ){
                alias = actual.getAlias();
            } else {
                if( list.hasNext() ){
                    Join joinItem = list.next();
                    alias = joinItem.getAlias();
                }
            }
            entity = new Evidencias_documentospendientes_sustituciones();
            entity.setIdevidencia( rs.getInt( alias + ".idevidencia" ) );
            // index counts the columns used, six per table, and is passed on to the next DAO. For
            // example, starting at 1 it reaches 7 before the next join is read.
            index++;
            entity.setIddocumentopendiente( rs.getInt( alias + ".iddocumentopendiente" ) );
            index++;
            entity.setIdoficina( rs.getString( alias + ".idoficina" ) );
            index++;
            entity.setUrl( rs.getString( alias + ".url" ) );
            index++;
            entity.setEstatus( rs.getInt( alias + ".estatus" ) );
            index++;
            entity.setNombre( rs.getString( alias + ".nombre" ) );
            index++;
            if( list.hasNext() ){
                Join joinItem = list.next();  
                // A join without a DAO class cannot be resolved, so the chain is aborted with an
                // exception, which findBy catches and logs.
                if( joinItem.getDao() == null ){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is obtained from the Guice injector, so it must
                // be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance( joinItem.getDao() );
                mc = dao.getMapFromRS( rs, index, list, joinItem );
            } else {
                // Only the last table in the chain creates the map; earlier tables receive it from
                // the recursive call.
                mc = new ModelMap( new HashMap() );
            }
            // The entity is stored under its alias, which is how callers retrieve each table's
            // model from the map.
            mc.addModel(alias, entity);
        }
        return mc;
    }    

    /**
     * Builds the audit text of an update, naming only the columns whose values differ between the
     * stored row and the new entity, with the values inlined.
     */
    private String getShortUpdate( Evidencias_documentospendientes_sustituciones before, Evidencias_documentospendientes_sustituciones after ) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.evidencias_documentospendientes_sustituciones SET " ;
        if( before.getIdevidencia() != after.getIdevidencia() ) {
            temp += "idevidencia = ?, ";
            lista.add( (Integer) after.getIdevidencia() );
        }
        if( before.getIddocumentopendiente() != after.getIddocumentopendiente() ) {
            temp += "iddocumentopendiente = ?, ";
            lista.add( (Integer) after.getIddocumentopendiente() );
        }
        // String columns are compared with equals called on the stored value, while int columns
        // use !=.
        if( !before.getIdoficina().equals( after.getIdoficina() ) ) {
            temp += "idoficina = ?, ";
            lista.add( after.getIdoficina() );
        }
        if( !before.getUrl().equals( after.getUrl() ) ) {
            temp += "url = ?, ";
            lista.add( after.getUrl() );
        }
        if( before.getEstatus() != after.getEstatus() ) {
            temp += "estatus = ?, ";
            lista.add( (Integer) after.getEstatus() );
        }
        if( !before.getNombre().equals( after.getNombre() ) ) {
            temp += "nombre = ?, ";
            lista.add( after.getNombre() );
        }
        // If temp still equals the bare prefix, no column changed. Otherwise the trailing ", " is
        // cut off and the key condition is added. For example, "SET url = ?, estatus = ?, "
        // becomes "SET url = ?, estatus = ? WHERE idevidencia = ?".
        if( !temp.equals( "UPDATE talones.evidencias_documentospendientes_sustituciones SET " ) ) {
            temp = temp.substring( 0, temp.length() - 2 );
            temp += " WHERE idevidencia = ?";
            lista.add( (Integer) after.getIdevidencia() );
            return DBUtils.getQueryFromprepareStatement( temp, lista );
        }
        // An empty string tells edit's caller, through lastQuery, that the update changed no
        // values.
        return "";
    }
    
}
