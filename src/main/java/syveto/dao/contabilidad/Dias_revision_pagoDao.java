/*
 * Reads and writes rows of the contabilidad.dias_revision_pago table as Dias_revision_pago objects
 * over JDBC. Every database call opens its own connection from Persistencia for the injected
 * server name and closes the statement, result set and connection in a finally block. Most methods
 * first clear lastQuery and then store a readable copy of the SQL they run, with its parameters
 * filled in, so callers can read it through getLastQuery; edit replaces it with an UPDATE that
 * lists only the changed columns. SQL errors are logged and returned as -1 or null rather than
 * thrown. The joined findBy passes each row to getMapFromRS, which hands the rest of the row to
 * the DAOs of the joined tables in turn.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Dias_revision_pago;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Dias_revision_pagoDao implements GenericDao<Dias_revision_pago> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent call on this instance with its parameters filled in, or an
     * empty string. It is one field shared by all methods, so it only ever describes the latest
     * call.
     */
    protected String lastQuery = "";

    /**
     * Guice builds this DAO and supplies the server name bound under the name Server13; each
     * connect call passes that name to Persistencia.
     */
    @Inject
    public Dias_revision_pagoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }    
 
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.dias_revision_pago";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.dias_revision_pago";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.dias_revision_pago WHERE iddia = ? ";
    /**
     * No column list is given, so the five placeholders follow the table's column order; create
     * binds them as iddia, descripcion, idpersonal, fechahoramod, estatus.
     */
    private static final String INSERT = "INSERT INTO contabilidad.dias_revision_pago VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.dias_revision_pago WHERE iddia = ? ";
    /**
     * The four data columns come first and iddia binds last, as the fifth parameter, because it
     * sits in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE contabilidad.dias_revision_pago SET "
        + "descripcion = ?, "
        + "idpersonal = ?, "
        + "fechahoramod = ?, "
        + "estatus = ? "
        + "WHERE iddia = ?";
            

         
    /**
     * Returns the row count from executeUpdate, normally 1, or -1 after logging an SQLException. A
     * null fechahoramod is bound as SQL NULL.
     */
    @Override
    public long create(Dias_revision_pago o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement( INSERT );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
            //iddia
            pp.setInt( i++, o.getIddia() );
            //descripcion
            pp.setString( i++, o.getDescripcion() );
            //idpersonal
            pp.setInt( i++, o.getIdpersonal() );
            //fechahoramod
            pp.setTimestamp( i++, 
                (o.getFechahoramod() != null) 
                ? new Timestamp(o.getFechahoramod().getTime()) 
                : null );
            //estatus
            pp.setInt( i++, o.getEstatus() );
            // lastQuery is set before the statement runs, so when the insert fails the logged text
            // is the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
    }
    
    /**
     * Loads the stored row by iddia before updating. If no row exists, or that lookup fails, edit
     * returns -1 without running the UPDATE. The loaded row is later compared with the new one to
     * build the short query.
     */
    @Override
    public int edit(Dias_revision_pago obj) {
        lastQuery = "";
        Dias_revision_pago original = find( obj );
        if( original == null )
            return -1;
        Dias_revision_pago o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement( UPDATE );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
            //descripcion
            pp.setString( i++, o.getDescripcion() );
            //idpersonal
            pp.setInt( i++, o.getIdpersonal() );
            //fechahoramod
            pp.setTimestamp( i++, 
                (o.getFechahoramod() != null) 
                ? new Timestamp(o.getFechahoramod().getTime()) 
                : null );
            //estatus
            pp.setInt( i++, o.getEstatus() );
            //iddia
            pp.setInt( i++, o.getIddia() );
            // This full form of the UPDATE is what gets logged if executeUpdate throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns a count of zero or more, so after any successful run lastQuery
            // becomes the diff-only UPDATE. It becomes an empty string when no field changed.
            if( key >= 0 )
                lastQuery = getShortUpdate( original, o );
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
    }
    
    /**
     * Deletes by iddia alone and ignores every other field. It returns the number of rows deleted,
     * 0 when none match, or -1 on error.
     */
    @Override
    public int remove(Dias_revision_pago o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement( DELETE );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
            //iddia
            pp.setInt( i++, o.getIddia() );
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
    }
    
    /**
     * Only the argument's iddia is read. It returns a new object built from the first matching
     * row, or null when there is no row or an SQLException occurs.
     */
    @Override
    public Dias_revision_pago find(Dias_revision_pago o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement( FIND_BY_ID );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
            //iddia
            pp.setInt( i++, o.getIddia() );
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if( !rs.next() )
                return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }
            
    /**
     * Runs the join SQL produced by the JoinBuilder and returns one ModelMap per row. A null
     * JoinBuilder returns an empty list at once and leaves lastQuery untouched.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if( jb == null )
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if( cb == null ) {
                ps = conn.prepareStatement( jb.toString() );
            } else {
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended as it is. For example, values [5] with criteria "a.iddia = ?"
                // run "<join sql> WHERE a.iddia = ?".
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
                else 
                    ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );      
            }
            // Values are bound by position starting at 1, in list order, so they must match the
            // order of the placeholders in the criteria.
            int i = 1;
            if( cb != null ) {
                if( cb.getValuesList() != null ) {
                    for( Object value : cb.getValuesList() ) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while( rs.next() ) {
                // Each row starts at column index 1 with a fresh iterator over the join list and
                // no current join. getMapFromRS therefore takes the first join's alias for this
                // table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if( mm != null )
                    list.add( mm );
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }
     
    /**
     * Builds the WHERE clause from the criteria the same way as the joined version, but against
     * SELECT * on this table alone. It returns an empty list when no row matches and null on an
     * SQLException.
     */
    @Override
    public List<Dias_revision_pago> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Dias_revision_pago o = null;
        List<Dias_revision_pago> list = new ArrayList<Dias_revision_pago>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if( cb == null ) {
                ps = conn.prepareStatement( FIND_BY_BASE );
            } else {
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
                else 
                    ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );      
            }
            int i = 1;
            if( cb != null ) {
                if( cb.getValuesList() != null ) {
                    for( Object value : cb.getValuesList() ) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while( rs.next() ) {
                o = getEntityFromRS(rs);
                if( o != null )
                    list.add( o );
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }
      
    /**
     * A null CriteriaBuilder runs plain FIND_BY_BASE, so this returns every row in the table.
     */
    @Override
    public List<Dias_revision_pago> findAll() { 
        return findBy( null );
    }
              
    /**
     * The query must be a SELECT whose first column is an integer count. Criteria are added as in
     * findBy. The result is that count, 0 if no row comes back, or -1 on error.
     */
    @Override
    public int getCount( CriteriaBuilder cb, String query ) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if( cb == null ) {
                ps = conn.prepareStatement( query );
            } else {
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
                else 
                    ps = conn.prepareStatement( query + cb.getPreparedCriteria() );      
            }
            int i = 1;
            if( cb != null ) {
                if( cb.getValuesList() != null ) {
                    for( Object value : cb.getValuesList() ) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            rs = ps.executeQuery();
            if( rs.next() )
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }
    
    /**
     * Counts over this table with GET_COUNT.
     */
    @Override
    public int getCount( CriteriaBuilder cb ) {
        return getCount( cb, GET_COUNT );
    }
    
    @Override
    public int getCount() {
        return getCount( null );
    }
            
    /**
     * Reads the database server's clock rather than the JVM's. It does not touch lastQuery and
     * logs the literal statement on failure.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
            rs = ps.executeQuery();
            if( !rs.next() )
                return null;
            // The returned value is a java.sql.Timestamp, which is a subclass of Date.
            Date o = rs.getTimestamp( 1 );
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }
    
    /**
     * Reads the current row by plain column name without moving the cursor, so the caller must
     * already have called next. In JDBC, getInt gives 0 for an SQL NULL integer column.
     */
    @Override
    public Dias_revision_pago getEntityFromRS(ResultSet rs) throws SQLException {
        Dias_revision_pago o = null;
        if( rs != null ) {
            o = new Dias_revision_pago();
            //iddia
            o.setIddia( rs.getInt( "iddia" ) );
            //descripcion
            o.setDescripcion( rs.getString( "descripcion" ) );
            //idpersonal
            o.setIdpersonal( rs.getInt( "idpersonal" ) );
            //fechahoramod
            o.setFechahoramod( rs.getTimestamp( "fechahoramod" ) );
            //estatus
            o.setEstatus( rs.getInt( "estatus" ) );
        } else
            return null;
        return o;
    }
    
    /**
     * Reads this table's columns qualified by an alias; with alias "d" it reads "d.iddia",
     * "d.descripcion" and so on. The alias comes from actual when one is given, otherwise from the
     * next join in the iterator.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Dias_revision_pago o = null;
        if( rs != null && join != null ) {
            String alias = null;
            if( actual != null )
                alias = actual.getAlias();
            else if( join.hasNext() ) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Dias_revision_pago();
            o.setIddia( rs.getInt( alias + ".iddia" ) );
            // index goes up by one for each of the five columns read here and is handed to the
            // next DAO. For example, a call made with index 1 passes 6 onward. This method never
            // reads by index.
            ++index;
            o.setDescripcion( rs.getString( alias + ".descripcion" ) );
            ++index;
            o.setIdpersonal( rs.getInt( alias + ".idpersonal" ) );
            ++index;
            o.setFechahoramod( rs.getTimestamp( alias + ".fechahoramod" ) );
            ++index;
            o.setEstatus( rs.getInt( alias + ".estatus" ) );
            ++index;
            // When more joins remain, the next join's DAO class is taken from the Guice injector
            // and called with the same iterator. The innermost call creates the ModelMap, and each
            // level adds its own model as the calls return. With joins [A, B], the map ends up
            // holding both models.
            if( join.hasNext() ) {
                Join j = join.next();
                if( j.getDao() == null )
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao() );
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<String, Object>() ); 
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after,
     * binding the after values. It returns the statement with its parameters filled in, or an
     * empty string when nothing changed. For example, if only estatus changes from 1 to 2 on iddia
     * 7, the result comes from "UPDATE contabilidad.dias_revision_pago SET estatus = ? WHERE iddia
     * = ?" with [2, 7].
     */
    private String getShortUpdate( Dias_revision_pago before, Dias_revision_pago after ) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE contabilidad.dias_revision_pago SET ";
        //iddia
        if( before.getIddia() != after.getIddia() ) {
            temp += "iddia = ?, ";
            lista.add( after.getIddia() );
        }
        //descripcion
        if( !before.getDescripcion().equals( after.getDescripcion() ) ) {
            temp += "descripcion = ?, ";
            lista.add( after.getDescripcion() );
        }
        //idpersonal
        if( before.getIdpersonal() != after.getIdpersonal() ) {
            temp += "idpersonal = ?, ";
            lista.add( after.getIdpersonal() );
        }
        //fechahoramod
        if( (before.getFechahoramod() != null && !before.getFechahoramod().equals( after.getFechahoramod() ) ) )   {
            temp += "fechahoramod = ?, ";
            lista.add( after.getFechahoramod() );
        } else if( before.getFechahoramod() != after.getFechahoramod() && ( before.getFechahoramod() == null || after.getFechahoramod() == null ) ) {
            temp += "fechahoramod = ?, ";
            lista.add( after.getFechahoramod() );
        }
        //estatus
        if( before.getEstatus() != after.getEstatus() ) {
            temp += "estatus = ?, ";
            lista.add( after.getEstatus() );
        }
        // If the text still equals the bare prefix, no column was added and there is nothing to
        // log.
        if( !temp.equals( "UPDATE contabilidad.dias_revision_pago SET " ) ) {
            // Removes the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length() -2);
            temp += " WHERE iddia = ?";
            // The WHERE value comes from after, so it follows the new iddia even when iddia itself
            // changed.
            lista.add( after.getIddia() );
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else
            return "";
    }
}
