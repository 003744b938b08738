/*
 * Reads and writes rows of the seguromercancias.unidad_seguro table through JDBC, mapping each row
 * to a Unidad_seguro keyed by idunidad_seguro, idsolicitud_seguro and idoficinadocpen. Each method
 * that runs SQL opens its own connection from the injected Persistencia for the configured server,
 * binds parameters by position, runs one statement and closes the result set, statement and
 * connection in finally. Those methods log SQL failures with the current query text and return -1
 * or null instead of throwing, so callers must check results. Plain rows become entities through
 * getEntityFromRS, while join rows go through getMapFromRS, which chains to the DAO of each
 * following Join to fill one ModelMap per row. lastQuery keeps a readable copy of the latest
 * statement, and edit swaps it for one naming only the changed columns.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Unidad_seguro;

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

/************************************************************
 * Clase para todas la operaciones de la tabla: 'unidad_seguro'
 ***********************************************************/
public class Unidad_seguroDao implements GenericDao<Unidad_seguro>{

    /**
     * Supplies a new connection to the named server on each call; every method here closes the
     * connection it got in its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect; Guice injects it from the binding named
     * Server13.
     */
    protected String server;
    /**
     * Readable statement text with values filled in; each query method except getCurrentDate
     * resets it to an empty string first, so after an early failure it may still be empty.
     */
    protected String lastQuery = "";
    /**
     * Base for getCount(cb); criteria text is appended after it, so it carries no WHERE of its
     * own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.unidad_seguro";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.unidad_seguro";
    /**
     * Lookup by the full three-column key, bound in the order idunidad_seguro, idsolicitud_seguro,
     * idoficinadocpen; find and remove bind in this same order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.unidad_seguro WHERE idunidad_seguro = ? "
    +"AND idsolicitud_seguro = ? AND idoficinadocpen = ? ";
    /**
     * The leading null fills the first column so the database assigns idunidad_seguro; the 22
     * placeholders follow the table's remaining columns by position, and create must bind them one
     * for one in that order.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.unidad_seguro VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.unidad_seguro "
    +"WHERE idunidad_seguro = ? AND idsolicitud_seguro = ? AND idoficinadocpen = ? ";
    /**
     * Sets the 20 non-key columns and matches the three key columns, 23 parameters in all; edit
     * binds them in exactly this order, so the key is never changed by an update.
     */
    private static final String UPDATE = "UPDATE seguromercancias.unidad_seguro "
    +"SET noeconomico = ?, idunidad = ?, idtipounidad = ?, noremolque = ?, idoperador = ?, telefono = ?, "
    +"estatustelefono = ?, estatusgps = ?, idcatalogo_viajes = ?, fechasalida = ?, horasalida = ?, "
    +"custodiainterna = ?, nombrecustodia = ?, telefonocustodia = ?, tramo = ?, idoficinacustodia = ?, idpersonal = ?, "
    +"fechamod = ?, horamod = ?, idmotivo = ? "
    +"WHERE idunidad_seguro = ? AND idsolicitud_seguro = ? AND idoficinadocpen = ?";    

    /**
     * Guice builds this DAO, supplying the Persistencia and the String bound under the name
     * Server13.
     */
    @Inject
    public Unidad_seguroDao( Persistencia persistencia, @Named("Server13") String server ) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the generated idunidad_seguro; the object's own idunidad_seguro
     * is not sent. If the driver returns no generated key, the result is the affected-row count
     * instead, and -1 means an SQLException.
     */
    @Override
    public long create( Unidad_seguro o ) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Positions start at 1 and advance once per column, so the bind order must follow the
            // table's column order; a new column needs a new bind at the matching place.
            int i=1;
            pp.setInt( i++, o.getIdsolicitud_seguro() );
            pp.setString( i++, o.getIdoficinadocpen() );
            pp.setString( i++, o.getNoeconomico() );
            pp.setInt( i++, o.getIdunidad() );
            pp.setInt( i++, o.getIdtipounidad() );
            pp.setString( i++, o.getNoremolque() );
            pp.setInt( i++, o.getIdoperador() );
            pp.setString( i++, o.getTelefono() );
            pp.setInt( i++, o.getEstatustelefono() );
            pp.setInt( i++, o.getEstatusgps() );
            pp.setInt( i++, o.getIdcatalogo_viajes() );
            // java.util.Date values are converted to java.sql.Date or java.sql.Time through their
            // epoch milliseconds; a null value is passed on as null instead of being dereferenced.
            pp.setDate( i++, (o.getFechasalida() != null ? new java.sql.Date( o.getFechasalida().getTime() ) : null) );
            pp.setTime( i++, (o.getHorasalida() != null ? new java.sql.Time( o.getHorasalida().getTime() ) : null) );
            pp.setInt( i++, o.getCustodiainterna() );
            pp.setString( i++, o.getNombrecustodia() );
            pp.setString( i++, o.getTelefonocustodia() );
            pp.setString( i++, o.getTramo() );
            pp.setString( i++, o.getIdoficinacustodia() );
            pp.setInt( i++, o.getIdpersonal() );
            pp.setDate( i++, (o.getFechamod() != null ? new java.sql.Date( o.getFechamod().getTime() ) : null) );
            pp.setTime( i++, (o.getHoramod() != null ? new java.sql.Time( o.getHoramod().getTime() ) : null) );
            pp.setInt( i++, o.getIdmotivo() );
            // Built before execution so the log in the catch block shows the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // When a generated key is present it replaces the row count; for example an insert
            // that produces key 57 returns 57, not 1.
            if( rs.next() )
                key = rs.getLong(1);
            return  key;
        } catch (SQLException ex) {
            // The exception is logged with the query text and stack trace, then turned into -1, so
            // it never reaches the caller.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates an existing row found by its three key values and returns the affected-row count, or
     * -1 when find returns null or an SQLException occurs.
     */
    @Override
    public int edit( Unidad_seguro obj ) {
        lastQuery = "";
        // Loads the stored row first, on its own connection, so a missing row returns -1 and the
        // old values are available for comparison when lastQuery is rebuilt.
        Unidad_seguro original = find(obj);
        if( original != null ){
            Unidad_seguro o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setString( i++, o.getNoeconomico() );
                pp.setInt( i++, o.getIdunidad() );
                pp.setInt( i++, o.getIdtipounidad() );
                pp.setString( i++, o.getNoremolque() );
                pp.setInt( i++, o.getIdoperador() );
                pp.setString( i++, o.getTelefono() );
                pp.setInt( i++, o.getEstatustelefono() );
                pp.setInt( i++, o.getEstatusgps() );
                pp.setInt( i++, o.getIdcatalogo_viajes() );
                pp.setDate( i++, (o.getFechasalida() != null ? new java.sql.Date( o.getFechasalida().getTime() ) : null) );
                pp.setTime( i++, (o.getHorasalida() != null ? new java.sql.Time( o.getHorasalida().getTime() ) : null) );
                pp.setInt( i++, o.getCustodiainterna() );
                pp.setString( i++, o.getNombrecustodia() );
                pp.setString( i++, o.getTelefonocustodia() );
                pp.setString( i++, o.getTramo() );
                pp.setString( i++, o.getIdoficinacustodia() );
                pp.setInt( i++, o.getIdpersonal() );
                pp.setDate( i++, (o.getFechamod() != null ? new java.sql.Date( o.getFechamod().getTime() ) : null) );
                pp.setTime( i++, (o.getHoramod() != null ? new java.sql.Time( o.getHoramod().getTime() ) : null) );
                pp.setInt( i++, o.getIdmotivo() );
                // The three key values come last because they fill the WHERE placeholders after
                // the 20 SET values.
                pp.setInt( i++, o.getIdunidad_seguro() );
                pp.setInt( i++, o.getIdsolicitud_seguro() );
                pp.setString( i++, o.getIdoficinadocpen() );
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, the full statement in lastQuery is replaced by one
                // listing only the columns whose values differ from the stored row; if none differ
                // it becomes an empty string.
                if( key >= 0 )
                    lastQuery = getShortUpdate(original,o );
                return  key;
            } catch (SQLException ex) {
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
     * Deletes the row matching the object's three key values and returns the affected-row count: 0
     * when no row matches, -1 on an SQLException.
     */
    @Override
    public int remove( Unidad_seguro obj ) {
        lastQuery = "";
        Unidad_seguro o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt( i++, o.getIdunidad_seguro() );
            pp.setInt( i++, o.getIdsolicitud_seguro() );
            pp.setString( i++, o.getIdoficinadocpen() );
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return  key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns a new entity read from the row whose key values match obj, leaving obj itself
     * unchanged; both a missing row and an SQLException return null.
     */
    @Override
    public Unidad_seguro find( Unidad_seguro obj ) {
        lastQuery = "";
        Unidad_seguro o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt( i++, o.getIdunidad_seguro() );
            pp.setInt( i++, o.getIdsolicitud_seguro() );
            pp.setString( i++, o.getIdoficinadocpen() );
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the three key columns are expected to identify a single
            // row.
            if(!rs.next()) return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs a join query whose SELECT text comes from join.toString() and returns one ModelMap per
     * row, holding one entity per join alias; a null join gives an empty list and any exception
     * gives null.
     */
    @Override
    public List<ModelMap> findBy( CriteriaBuilder cb, JoinBuilder join ){
        if( join == null ) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With criteria values present, the criteria text is joined with WHERE; with a null or
            // empty values list it is appended as is, so such criteria must bring any keyword they
            // need.
            if( cb == null )
                ps = conn.prepareStatement( join.toString() );
            else{
                if( (cb.getValuesList() == null || cb.getValuesList().isEmpty()) )
                    ps = conn.prepareStatement(join.toString()+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(join.toString()+" WHERE "+cb.getPreparedCriteria());
            }
            int i=1;
            if( cb != null ){
                if( cb.getValuesList() != null ){
                    // Values are bound by position in list order, so the first ? in the criteria
                    // text takes the first value, and so on.
                    for( Object value : cb.getValuesList() )
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(join.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = join.toString()+cb.getPreparedCriteria();
                }
            }else
                lastQuery = join.toString();
            rs = ps.executeQuery();
            while( rs.next() ) {
                // A new iterator is taken for each row because getMapFromRS advances it; with a
                // null current join, the first Join's alias is used for this table.
                mm = getMapFromRS(rs,1,join.getJoinList().iterator(),null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the rows of the table that match the criteria, or every row when cb is null, each
     * mapped by getEntityFromRS; an SQLException gives null, not an empty list.
     */
    @Override
    public List<Unidad_seguro> findBy( CriteriaBuilder cb ) {
        lastQuery = "";
        Unidad_seguro o = null;
        List<Unidad_seguro> list = new ArrayList<Unidad_seguro>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if( cb == null )
                ps = conn.prepareStatement( FIND_BY_BASE );
            else{
                // Same rule as the join variant: WHERE is added only when the criteria carry
                // values.
                if( (cb.getValuesList() == null || cb.getValuesList().isEmpty()) )
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            }
            int i=1;
            if( cb != null ){
                if( cb.getValuesList() != null ){
                    for( Object value : cb.getValuesList() )
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while( rs.next() ) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * findBy with no criteria, so the whole table is read into one list.
     */
    @Override
    public List<Unidad_seguro> findAll() {
        return findBy(null);
    }

    /**
     * Runs the caller's base query plus optional criteria and returns the integer in the first
     * column of the first row: 0 when no row comes back, -1 on an SQLException. The query must
     * select a single number, as GET_COUNT does.
     */
    @Override
    public int getCount( CriteriaBuilder cb , String query ){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if( cb == null )
                ps = conn.prepareStatement( query );
            else{
                if( (cb.getValuesList() == null || cb.getValuesList().isEmpty()) )
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            }
            int i=1;
            if( cb != null ){
                if( cb.getValuesList() != null ){
                    for( Object value : cb.getValuesList() )
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else
                lastQuery = query;
            rs = ps.executeQuery();
            // Only the first column of the first row is read; any further rows are ignored.
            if( rs.next() )
                rows =  rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Counts rows of unidad_seguro matching cb by putting GET_COUNT in front of the criteria.
     */
    @Override
    public int getCount( CriteriaBuilder cb ){
        return getCount( cb, GET_COUNT );
    }
    
    /**
     * Counts every row of the table.
     */
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    /**
     * Reads the current timestamp from the database server rather than the local clock; returns
     * null when no row comes back or an SQLException occurs.
     */
    @Override
    public java.util.Date getCurrentDate(){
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Copies the row at the cursor's current position into a new entity by unqualified column
     * name, so the caller must already have called next(); a null result set gives null, and an
     * SQL NULL in an int column comes back as 0 from getInt.
     */
    @Override
    public Unidad_seguro getEntityFromRS( ResultSet rs ) throws SQLException{
        Unidad_seguro o = null;
        if( rs != null ){
            o = new Unidad_seguro();
            o.setIdunidad_seguro( rs.getInt( "idunidad_seguro" ) );
            o.setIdsolicitud_seguro( rs.getInt( "idsolicitud_seguro" ) );
            o.setIdoficinadocpen( rs.getString( "idoficinadocpen" ) );
            o.setNoeconomico( rs.getString( "noeconomico" ) );
            o.setIdunidad( rs.getInt( "idunidad" ) );
            o.setIdtipounidad( rs.getInt( "idtipounidad" ) );
            o.setNoremolque( rs.getString( "noremolque" ) );
            o.setIdoperador( rs.getInt( "idoperador" ) );
            o.setTelefono( rs.getString( "telefono" ) );
            o.setEstatustelefono( rs.getInt( "estatustelefono" ) );
            o.setEstatusgps( rs.getInt( "estatusgps" ) );
            o.setIdcatalogo_viajes( rs.getInt( "idcatalogo_viajes" ) );
            o.setFechasalida( rs.getDate( "fechasalida" ) );
            o.setHorasalida( rs.getTime( "horasalida" ) );
            o.setCustodiainterna( rs.getInt( "custodiainterna" ) );
            o.setNombrecustodia( rs.getString( "nombrecustodia" ) );
            o.setTelefonocustodia( rs.getString( "telefonocustodia" ) );
            o.setTramo( rs.getString( "tramo" ) );
            o.setIdoficinacustodia( rs.getString( "idoficinacustodia" ) );
            o.setIdpersonal( rs.getInt( "idpersonal" ) );
            o.setFechamod( rs.getDate( "fechamod" ) );
            o.setHoramod( rs.getTime( "horamod" ) );
            o.setIdmotivo( rs.getInt( "idmotivo" ) );
        return o;
        }
        return null;
    }
    
    /**
     * Builds this table's entity from columns qualified by its join alias, then hands the
     * remaining chain to the DAO of the next Join, so one call per row fills a ModelMap with one
     * model per alias. When the iterator runs out, the innermost call creates an empty map, and
     * each level adds its model as the calls return.
     */
    @Override
    public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Unidad_seguro o = null;
        if( rs != null && join != null){
            String alias = null;
            // When called from another DAO in the chain, actual is the Join that selected this
            // DAO; on the first call it is null, so the first Join is taken from the iterator.
            if(actual!=null)
                alias=actual.getAlias();
            else if( join.hasNext() ){
                Join j = join.next();
                alias = j.getAlias();
            }
            // Columns are read by label alias.column, so the join SQL must produce labels in that
            // form; with alias us, for example, the key is read from us.idunidad_seguro.
            o = new Unidad_seguro();
            o.setIdunidad_seguro( rs.getInt( alias+".idunidad_seguro" ) );
            // index enters at 1 and leaves at 24 after the 23 columns, and that value is passed to
            // the next DAO as its starting column, although the reads here go by name.
            index++;
            o.setIdsolicitud_seguro( rs.getInt( alias+".idsolicitud_seguro" ) );
            index++;
            o.setIdoficinadocpen( rs.getString( alias+".idoficinadocpen" ) );
            index++;
            o.setNoeconomico( rs.getString( alias+".noeconomico" ) );
            index++;
            o.setIdunidad( rs.getInt( alias+".idunidad" ) );
            index++;
            o.setIdtipounidad( rs.getInt( alias+".idtipounidad" ) );
            index++;
            o.setNoremolque( rs.getString( alias+".noremolque" ) );
            index++;
            o.setIdoperador( rs.getInt( alias+".idoperador" ) );
            index++;
            o.setTelefono( rs.getString( alias+".telefono" ) );
            index++;
            o.setEstatustelefono( rs.getInt( alias+".estatustelefono" ) );
            index++;
            o.setEstatusgps( rs.getInt( alias+".estatusgps" ) );
            index++;
            o.setIdcatalogo_viajes( rs.getInt( alias+".idcatalogo_viajes" ) );
            index++;
            o.setFechasalida( rs.getDate( alias+".fechasalida" ) );
            index++;
            o.setHorasalida( rs.getTime( alias+".horasalida" ) );
            index++;
            o.setCustodiainterna( rs.getInt( alias+".custodiainterna" ) );
            index++;
            o.setNombrecustodia( rs.getString( alias+".nombrecustodia" ) );
            index++;
            o.setTelefonocustodia( rs.getString( alias+".telefonocustodia" ) );
            index++;
            o.setTramo( rs.getString( alias+".tramo" ) );
            index++;
            o.setIdoficinacustodia( rs.getString( alias+".idoficinacustodia" ) );
            index++;
            o.setIdpersonal( rs.getInt( alias+".idpersonal" ) );
            index++;
            o.setFechamod( rs.getDate( alias+".fechamod" ) );
            index++;
            o.setHoramod( rs.getTime( alias+".horamod" ) );
            index++;
            o.setIdmotivo( rs.getInt( alias+".idmotivo" ) );
            index++;
            // The next Join names the DAO class for its table; Guice builds that DAO, which
            // continues with the same row and the same iterator.
            if( join.hasNext() ){
                Join j = join.next();
                // A Join with no DAO stops mapping of the whole row with a RuntimeException, which
                // findBy logs before returning null.
                if( j.getDao() == null )
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance( j.getDao() );
                mc = dao.getMapFromRS( rs, index, join,j );
            }else
                mc = new ModelMap( new HashMap<String,Object>() );
            // Each level adds its entity after the deeper calls have returned, keyed by its own
            // alias.
            mc.addModel( alias, o );
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose value in after differs from
     * before, with values inlined by DBUtils; the text is returned for lastQuery and never
     * executed. Returns an empty string when no column differs.
     */
    private  String getShortUpdate( Unidad_seguro before, Unidad_seguro after ) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE seguromercancias.unidad_seguro SET ";
        // int columns are compared with != and String columns with equals called on the old value.
        if( before.getIdunidad_seguro() != after.getIdunidad_seguro() ){
            temp+="idunidad_seguro = ?, ";
            lista.add(after.getIdunidad_seguro());
        }
        if( before.getIdsolicitud_seguro() != after.getIdsolicitud_seguro() ){
            temp+="idsolicitud_seguro = ?, ";
            lista.add(after.getIdsolicitud_seguro());
        }
        if( !before.getIdoficinadocpen().equals(after.getIdoficinadocpen()) ){
            temp+="idoficinadocpen = ?, ";
            lista.add(after.getIdoficinadocpen());
        }
        if( !before.getNoeconomico().equals(after.getNoeconomico()) ){
            temp+="noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if( before.getIdunidad() != after.getIdunidad() ){
            temp+="idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if( before.getIdtipounidad() != after.getIdtipounidad() ){
            temp+="idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if( !before.getNoremolque().equals(after.getNoremolque()) ){
            temp+="noremolque = ?, ";
            lista.add(after.getNoremolque());
        }
        if( before.getIdoperador() != after.getIdoperador() ){
            temp+="idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if( !before.getTelefono().equals(after.getTelefono()) ){
            temp+="telefono = ?, ";
            lista.add(after.getTelefono());
        }
        if( before.getEstatustelefono() != after.getEstatustelefono() ){
            temp+="estatustelefono = ?, ";
            lista.add(after.getEstatustelefono());
        }
        if( before.getEstatusgps() != after.getEstatusgps() ){
            temp+="estatusgps = ?, ";
            lista.add(after.getEstatusgps());
        }
        if( before.getIdcatalogo_viajes() != after.getIdcatalogo_viajes() ){
            temp+="idcatalogo_viajes = ?, ";
            lista.add(after.getIdcatalogo_viajes());
        }
        // Dates need two tests: the first catches an old non-null value that differs from the new
        // one, including a new null; the else-if catches an old null with a new non-null value.
        // When both are null, nothing is added.
        if( before.getFechasalida() != null && !before.getFechasalida().equals(after.getFechasalida()) ){
            temp+="fechasalida = ?, ";
            lista.add(after.getFechasalida());
        }else if( before.getFechasalida() != after.getFechasalida() && (before.getFechasalida() == null || after.getFechasalida() == null) ){
            temp+="fechasalida = ?, ";
            lista.add(after.getFechasalida());
        }
        if( before.getHorasalida() != null && !before.getHorasalida().equals(after.getHorasalida()) ){
            temp+="horasalida = ?, ";
            lista.add(after.getHorasalida());
        }else if( before.getHorasalida() != after.getHorasalida() && (before.getHorasalida() == null || after.getHorasalida() == null) ){
            temp+="horasalida = ?, ";
            lista.add(after.getHorasalida());
        }
        if( before.getCustodiainterna() != after.getCustodiainterna() ){
            temp+="custodiainterna = ?, ";
            lista.add(after.getCustodiainterna());
        }
        if( !before.getNombrecustodia().equals(after.getNombrecustodia()) ){
            temp+="nombrecustodia = ?, ";
            lista.add(after.getNombrecustodia());
        }
        if( !before.getTelefonocustodia().equals(after.getTelefonocustodia()) ){
            temp+="telefonocustodia = ?, ";
            lista.add(after.getTelefonocustodia());
        }
        if( !before.getTramo().equals(after.getTramo()) ){
            temp+="tramo = ?, ";
            lista.add(after.getTramo());
        }
        if( !before.getIdoficinacustodia().equals(after.getIdoficinacustodia()) ){
            temp+="idoficinacustodia = ?, ";
            lista.add(after.getIdoficinacustodia());
        }
        if( before.getIdpersonal() != after.getIdpersonal() ){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) ){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if( before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if( before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()) ){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }else if( before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null) ){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if( before.getIdmotivo() != after.getIdmotivo() ){
            temp+="idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        // Comparing against the bare prefix shows whether any column was added.
        if( !temp.equals("UPDATE seguromercancias.unidad_seguro SET ")){
            // Drops the comma and space left by the last column; for example SET tramo = ?,
            // becomes SET tramo = ?.
            temp = temp.substring(0, temp.length()-2);
            // The key values are added last, in the same order as the WHERE placeholders, so
            // DBUtils fills each ? with the right value.
            temp+=" WHERE idunidad_seguro = ? AND idsolicitud_seguro = ? AND idoficinadocpen = ?";
            lista.add( after.getIdunidad_seguro() );
            lista.add( after.getIdsolicitud_seguro() );
            lista.add( after.getIdoficinadocpen() );
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }else
            return "";
    }
}
