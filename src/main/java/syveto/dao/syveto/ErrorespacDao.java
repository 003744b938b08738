/*
 * Data access for the syveto.errorespac table: insert, update, delete, lookup by iderror, criteria
 * searches, counts, the database clock, and mapping rows of multi-table joins. The methods that
 * run SQL get a fresh connection from persistencia for the injected server name, bind parameters
 * positionally, store the SQL with its values filled in to lastQuery before running it, log any
 * SQLException, and close everything in finally. edit calls find first and then replaces lastQuery
 * with a diff-only UPDATE built by getShortUpdate. Join results are built by getMapFromRS calling
 * the next join's DAO in a chain, with all of them reading one ResultSet at a moving column index.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Errorespac;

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

public class ErrorespacDao implements GenericDao<Errorespac>{
    
    /**
     * Source of connections. The server string passed to connect selects the target and is
     * injected under the name "Server13".
     */
    protected Persistencia persistencia;
    
    protected String server;
 
    /**
     * Mutable per-instance state that most operations overwrite at their start, so getLastQuery
     * only reflects whichever call ran last on this instance. getCurrentDate does not touch it.
     */
    protected String lastQuery = "";

    
    /** 
     * Crea una instancia de {@link ErrorespacDao}. 
     * @param persistencia 
     * @param server 
     */
    @Inject
    public ErrorespacDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /** 
     * Obtiene el último query que se realizó sobre la base de datos. 
     * @return 
     */
    public String getLastQuery() {
        // After a successful edit this holds the diff-only UPDATE, or an empty string if no column
        // changed.
        return lastQuery;
    }

    
    /**
     * Base query for getCount(cb); any criteria text is appended to it the same way findBy does.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.errorespac";
    
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.errorespac";
    
    private static final String FIND_BY_ID   = "SELECT * FROM syveto.errorespac WHERE iderror = ? ";

    /**
     * The six bare placeholders depend on the table's column order matching iderror, codigo,
     * descripcion, borrar, fecha, hora, which is the order create binds them.
     */
    private static final String INSERT      =   "INSERT INTO syveto.errorespac VALUES (?,?,?,?,?,?)";
    
    private static final String DELETE      =   "DELETE FROM syveto.errorespac WHERE iderror = ? ";
        
    /**
     * The key placeholder comes last, so edit binds iderror as parameter 6 after the five data
     * columns.
     */
    private static final String UPDATE      =   "UPDATE syveto.errorespac SET codigo = ?, descripcion = ?, borrar = ?, fecha = ?, hora = ? WHERE iderror = ?";

    @Override
    public long create(Errorespac o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays -1 if the insert throws. Otherwise it becomes the executeUpdate row count (for
        // example 1 for one inserted row), not a generated key.
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement( INSERT );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
			pp.setInt(i++, o.getIderror());
			pp.setString(i++, o.getCodigo());
			pp.setString(i++, o.getDescripcion());
			pp.setInt(i++, o.getBorrar());
			// java.util.Date values are rebuilt as java.sql.Date and java.sql.Time from their
			// epoch milliseconds. A null field is bound as null.
			pp.setDate(i++, ( o.getFecha() != null ) ? new Date( o.getFecha().getTime() ) : null);
			pp.setTime(i++, ( o.getHora() != null ) ? new Time( o.getHora().getTime() ) : null);
            // Recorded before executing so the SQLException log carries the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long k = ps.executeUpdate();
            key = k;
        } catch (SQLException ex) {
            // The exception is only logged, and the caller sees the -1 return value.
            LoggerUtils.printLog( this.getClass(),Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace() );
        } finally {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
        return key;
    }

    @Override
    public int edit(Errorespac obj) {
        lastQuery = "";
        int key = -1;
        // Reloads the stored row by iderror as a separate object so it can be compared with obj
        // afterwards. If no such row exists, or the lookup fails, nothing is updated and -1 is
        // returned. find also overwrites lastQuery, which is replaced again below.
        Errorespac original = find( obj );
        if ( original != null ) {
            Errorespac o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement( UPDATE );
                PreparedParams pp = new PreparedParams( ps );
                int i = 1;
				pp.setString(i++, o.getCodigo());
				pp.setString(i++, o.getDescripcion());
				pp.setInt(i++, o.getBorrar());
				pp.setDate(i++, ( o.getFecha() != null ) ? new Date( o.getFecha().getTime() ) : null);
				pp.setTime(i++, ( o.getHora() != null ) ? new Time( o.getHora().getTime() ) : null);
				pp.setInt(i++, o.getIderror());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Number of rows matched by iderror. This is 0 when the row vanished between find
                // and this update.
                int k = ps.executeUpdate();
                key = k;
                // executeUpdate returns a non-negative count on success, so after any successful
                // update lastQuery becomes the shortened form, which is empty when no field
                // differed.
                if ( k >= 0 )
                    lastQuery = getShortUpdate( original, o );
            } catch (SQLException ex) {
               LoggerUtils.printLog( this.getClass(),Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace() );
            } finally {
                DBUtils.close( rs );
                DBUtils.close( ps );
                DBUtils.close( conn );
            }

        }
        return key;
    }

    @Override
    public int remove(Errorespac o) {
        // Deletes by iderror only, ignoring the object's other fields. It returns the rows deleted
        // (0 if none matched) or -1 on error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement( DELETE );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
			pp.setInt(i++, o.getIderror());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int k = ps.executeUpdate();
            key = k;
        } catch (SQLException ex) {
            LoggerUtils.printLog( this.getClass(),Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace() );
        } finally {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
        return key;
    }

    @Override
    public Errorespac find(Errorespac o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps =  conn.prepareStatement( FIND_BY_ID );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
			pp.setInt(i++, o.getIderror());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()) {
                o = this.getEntityFromRS(rs);
            } else
                return null;
        } catch(SQLException ex) { 
           LoggerUtils.printLog( this.getClass(),Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace() );
           return null;
        } finally {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
        return o;
    }
    
    /**
     * Ejecuta una consulta con el criteria y join proporcionados. 
     * @param cb 
     * @param jb 
     * @return 
     */
    @Override
    public List<ModelMap> findBy( CriteriaBuilder cb, JoinBuilder jb )
    {
        // A null JoinBuilder gives an empty list without opening a connection.
        if ( jb == null )
        {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // There are three shapes of SQL. With no criteria, the join SQL runs alone. With a
            // non-empty values list, " WHERE " plus the prepared criteria is added. With a null or
            // empty list, the criteria text is appended as-is, so it must bring its own leading
            // space and keywords. Example: join SQL "SELECT … FROM a JOIN b", criteria "x = ?" and
            // values [5] give "SELECT … FROM a JOIN b WHERE x = ?" with 5 as parameter 1.
            if ( cb == null )
            {  
                ps = conn.prepareStatement( jb.toString() );
            }
            else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) 
            {
                ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
            }
            else
            {
                ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
            }
            int i = 1;
            if( cb != null )
            {
                if( cb.getValuesList() != null )
                {
                    for( Object value : cb.getValuesList() )
                    {
                        // Values are bound in list order from parameter 1, so their order must
                        // match the placeholder order in the criteria text.
                        ps.setObject( i++, value );
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next())
            {
                // Each row starts a fresh iterator over the join list at column 1 with no current
                // join. The first Join therefore supplies the alias for this entity, and later
                // joins read the columns after it.
                mm = getMapFromRS( rs, 1, jb.getJoinList().iterator(), null );
                if ( mm != null )
                    list.add( mm );
            }
        }
        catch ( Exception ex )
        {
            LoggerUtils.printLog( this.getClass(),Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        }
        finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
        return list;
    }

    @Override
    public List<Errorespac> findBy( CriteriaBuilder cb ){
        lastQuery = "";
        Errorespac o = null;
        List<Errorespac> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            if( cb == null )
            {  
                ps = conn.prepareStatement( FIND_BY_BASE );
            }
            else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) 
            {
                ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
            }
            else
            {
                ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
            }
            int i = 1;
            if( cb != null )
            {
                if( cb.getValuesList() != null )
                {
                    for( Object value : cb.getValuesList() )
                    {
                        ps.setObject( i++, value );
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()) { 
                // Rows are mapped by column name here, unlike the positional mapping used for
                // joins.
                o = getEntityFromRS( rs );
                if( o != null )
                    list.add( o );
            }
        } catch ( SQLException ex ) {
            LoggerUtils.printLog( this.getClass(),Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally {
           DBUtils.close( ps );
           DBUtils.close( rs );
           DBUtils.close( conn );
        }
        return list;
    }

    @Override
    public List<Errorespac> findAll() {
        // Null criteria runs the plain SELECT * with no WHERE clause.
        return findBy( null );
    }

    @Override
    public int getCount( CriteriaBuilder cb, String query ){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if( cb == null )
            {  
                ps = conn.prepareStatement( query );
            }
            else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) 
            {
                ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
            }
            else
            {
                ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
            }
            int i = 1;
            if( cb != null )
            {
                if( cb.getValuesList() != null )
                {
                    for( Object value : cb.getValuesList() )
                    {
                        ps.setObject( i++, value );
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
        } catch ( SQLException ex ) {
            LoggerUtils.printLog( this.getClass(),Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
        return rows;
    }

    @Override
    public int getCount( CriteriaBuilder cb ){
        return getCount( cb, GET_COUNT );
    }

    @Override
    public int getCount(){
        return getCount( null ); 
    }

       
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
            rs = ps.executeQuery();
            java.util.Date o;
            if(rs.next()) {
                o = rs.getTimestamp(1);
            } else
                return null;
            return o;
        } catch ( SQLException ex ) {
            LoggerUtils.printLog( this.getClass(),Level.SEVERE, ex,  "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
            return null;
        } finally {
           DBUtils.close( ps );
           DBUtils.close( rs );
           DBUtils.close( conn );
        }
    }
    
    
    @Override
    public Errorespac getEntityFromRS( ResultSet rs ) throws SQLException {
        Errorespac o = null;
        if( rs != null )
        {
            o = new Errorespac();
			o.setIderror(rs.getInt("iderror"));
			o.setCodigo(rs.getString("codigo"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setBorrar(rs.getInt("borrar"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
            return o; 
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Errorespac o = null;
        if( rs != null && join != null)
        {
            String alias = null;
            if ( actual != null )
                alias = actual.getAlias();
            else if ( join.hasNext() )
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Errorespac();
			o.setIderror(rs.getInt(index++));
			o.setCodigo(rs.getString(index++));
			o.setDescripcion(rs.getString(index++));
			o.setBorrar(rs.getInt(index++));
			o.setFecha(rs.getDate(index++));
			o.setHora(rs.getTime(index++));
            if ( join.hasNext() )
            {
                Join j = join.next();
                if ( j.getDao() == null )
                    throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance( j.getDao() );
                mc = dao.getMapFromRS( rs, index, join, j );
            }
            else
            {
                // Only the last DAO in the chain creates the map. Every earlier level adds its
                // model to that same instance on the way back up.
                mc = new ModelMap( new HashMap<String, Object>() );
            }
            mc.addModel( alias , o );
            return mc;
        }
        return null;
    }

    /**
     * Builds a log-only version of the UPDATE that lists just the columns whose values differ
     * between the stored row and the new object. For example, if only codigo changed it yields
     * "UPDATE syveto.errorespac SET codigo = ? WHERE iderror = ?" with the values filled in. It
     * returns an empty string when nothing differs.
     */
    private String getShortUpdate(Errorespac before, Errorespac after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>(); 
        String temp = "UPDATE syveto.errorespac SET ";
		// Primitive int fields are compared with != and reference fields with the null-safe
		// Objects.equals. Within edit, the original was fetched by this same iderror, so this
		// first branch does not fire there.
		if(before.getIderror() != after.getIderror()) {
			temp += "iderror = ?, ";
			lista.add(after.getIderror());
		}
		if(!Objects.equals(before.getCodigo(), after.getCodigo())) {
			temp += "codigo = ?, ";
			lista.add(after.getCodigo());
		}
		if(!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if(before.getBorrar() != after.getBorrar()) {
			temp += "borrar = ?, ";
			lista.add(after.getBorrar());
		}
		// Two branches cover null dates. The first catches a non-null before that differs from
		// after, including an after that is null. The second catches a null before with a non-null
		// after. Example: before null and after set skips the first branch and matches the second.
		// Both null matches neither.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if(before.getFecha() != after.getFecha()
                        && (before.getFecha() == null || after.getFecha() == null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} 
		// Same two-branch null handling as fecha, applied to hora.
		if(before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} else if(before.getHora() != after.getHora()
                        && (before.getHora() == null || after.getHora() == null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} 
        // Equality with the bare prefix means no column was added, so an empty string is returned
        // instead of an UPDATE with no SET list.
        if(!temp.equals("UPDATE syveto.errorespac SET ")) {
            // Drops the trailing ", " left by the last column added. For example "SET codigo = ?,
            // " becomes "SET codigo = ?" before the WHERE clause is appended, and iderror is added
            // last to match its placeholder.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iderror = ?";
			lista.add(after.getIderror());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
