/*
 * Reads and writes rows of the talones.catalogo_viajes table through JDBC, mapping each row to and
 * from a Catalogo_viajes object. Most operations open a connection for the injected server name,
 * bind values in column order, store the rendered SQL in lastQuery for the error log and
 * getLastQuery, and close statement, result set and connection in finally. SQL errors are logged
 * and turned into -1 or null rather than thrown. The edit method first loads the stored row with
 * find and, after a successful update, replaces lastQuery with an UPDATE listing only the changed
 * columns. getMapFromRS can hand a joined row to other DAOs so that one map collects a model per
 * join alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Catalogo_viajes;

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
import java.util.Objects;
import java.util.logging.Level;

public class Catalogo_viajesDao implements GenericDao < Catalogo_viajes >
{
    /**
     * Source of connections; connect(server) is called once per operation and the connection is
     * closed when that operation ends.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server23" binding and passed on every connect call.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement. Most operations reset it to "" first, so it
     * holds only the last call's value and is empty if a call failed before rendering.
     */
    protected String lastQuery;
    /**
     * Default base query for the getCount overloads that take no query text.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.catalogo_viajes";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.catalogo_viajes";
    private static final String FIND_BY_ID = "SELECT * FROM talones.catalogo_viajes WHERE idcatalogo_viajes = ? ";
    /**
     * Sixteen positional placeholders with no column list, so values are matched to the table's
     * column order; create binds them in exactly that order, starting with the id.
     */
    private static final String INSERT = "INSERT INTO talones.catalogo_viajes VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.catalogo_viajes WHERE idcatalogo_viajes = ? ";
    /**
     * Fifteen SET placeholders plus the id in WHERE, sixteen in all; edit binds the id last to
     * fill the WHERE placeholder.
     */
    private static final String UPDATE = "UPDATE talones.catalogo_viajes SET nombre = ?, estatus = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ?, idestatusunidad = ?, maximoplazas = ?, clase = ?, connocircuito = ?, obligacita = ?, obligacandado = ?, restringeorigen = ?, compartezona = ?, minutosterminarviaje = ? WHERE idcatalogo_viajes = ?";
    
    @Inject
    public Catalogo_viajesDao( final Persistencia persistencia, @Named( "Server23" ) final String server )
    {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    
    /**
     * After a successful edit this holds the changed-columns UPDATE, or "" when no column
     * differed.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate widened to long, not a generated key: one inserted
     * row gives 1, and an SQLException gives -1.
     */
    @Override
    public long create ( final Catalogo_viajes o )
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect( this.server );
        try {
            ps = conn.prepareStatement( INSERT );
            final PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo_viajes());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            // A null date stays null; otherwise the millisecond value is copied into a
            // java.sql.Date so the driver binds it as a DATE. The time below is converted the same
            // way.
            pp.setDate( i++, ( ( o.getFechamod() != null ) ? new java.sql.Date( o.getFechamod().getTime() ) : null ) );
            pp.setTime( i++, ( ( o.getHoramod() != null ) ? new java.sql.Time( o.getHoramod().getTime() ) : null ) );
            pp.setInt(i++, o.getIdestatusunidad());
            pp.setInt(i++, o.getMaximoplazas());
            pp.setInt(i++, o.getClase());
            pp.setInt(i++, o.getConnocircuito());
            pp.setInt(i++, o.getObligacita());
            pp.setInt(i++, o.getObligacandado());
            pp.setInt(i++, o.getRestringeorigen());
            pp.setInt(i++, o.getCompartezona());
            pp.setInt(i++, o.getMinutosterminarviaje());
            
            // Rendered before executing so the catch block can log the exact statement that
            // failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement( INSERT, pp.getParamLIst() );
            final long key = (long) ps.executeUpdate();
            return key;
        }
        catch ( final SQLException ex ) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Returns -1 when no stored row has the object's id (or find failed), -1 on SQLException,
     * otherwise the number of rows updated.
     */
    @Override
    public int edit ( final Catalogo_viajes obj )
    {
        this.lastQuery = "";
        // The lookup uses only the id; the loaded row is kept as the before state for
        // getShortUpdate.
        final Catalogo_viajes original = find( obj );
        if ( original != null ) {
            final Catalogo_viajes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            final Connection conn = this.persistencia.connect( this.server );
            try {
                try {
                    ps = conn.prepareStatement( UPDATE );
                    final PreparedParams pp = new PreparedParams(ps);
                    
                    int i = 1;
                    pp.setString(i++, o.getNombre());
                    pp.setInt(i++, o.getEstatus());
                    pp.setString(i++, o.getObservaciones());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setDate( i++, ( ( o.getFechamod() != null ) ? new java.sql.Date( o.getFechamod().getTime() ) : null ) );
                    pp.setTime( i++, ( ( o.getHoramod() != null ) ? new java.sql.Time( o.getHoramod().getTime() ) : null ) );
                    pp.setInt(i++, o.getIdestatusunidad());
                    pp.setInt(i++, o.getMaximoplazas());
                    pp.setInt(i++, o.getClase());
                    pp.setInt(i++, o.getConnocircuito());
                    pp.setInt(i++, o.getObligacita());
                    pp.setInt(i++, o.getObligacandado());
                    pp.setInt(i++, o.getRestringeorigen());
                    pp.setInt(i++, o.getCompartezona());
                    pp.setInt(i++, o.getMinutosterminarviaje());
                    // Sixteenth parameter, the WHERE id.
                    pp.setInt(i++, o.getIdcatalogo_viajes());
                    
                    this.lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst() );
                    final int key = ps.executeUpdate();
                    // executeUpdate does not return a negative count, so any successful execution
                    // swaps the full statement for the diff-only one.
                    if ( key >= 0 ) {
                        this.lastQuery = getShortUpdate( original, o );
                    }
                    return key;
                }
                catch ( final SQLException ex ) {
                    LoggerUtils.printLog( getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
                    return -1;
                }
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when find returned null, so no UPDATE is attempted.
        return -1;
    }
    
    /**
     * Deletes by id alone; returns 0 when no row matches and -1 on SQLException.
     */
    @Override
    public int remove ( final Catalogo_viajes o )
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect( this.server );
        try {
            ps = conn.prepareStatement( DELETE );
            final PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo_viajes());
            this.lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst() );
            final int key = ps.executeUpdate();
            return key;
        }
        catch ( final SQLException ex ) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Returns the first matching row, or null both when no row has that id and when the query
     * fails.
     */
    @Override
    public Catalogo_viajes find( final Catalogo_viajes o )
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect( this.server );
        try {
            ps = conn.prepareStatement( FIND_BY_ID );
            final PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo_viajes());
            this.lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst() );
            rs = ps.executeQuery();
            // An empty result means no row with that id.
            if ( !rs.next() ) {
                return null;
            }
            final Catalogo_viajes lm = getEntityFromRS( rs );
            return lm;
        }
        catch ( final SQLException ex ) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Returns an empty list when jb is null and null on any exception, including the
     * RuntimeException from getMapFromRS; otherwise one ModelMap per result row.
     */
    @Override
    public List < ModelMap > findBy( final CriteriaBuilder cb, final JoinBuilder jb )
    {
        if ( jb == null ) {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        final List < ModelMap > list = new ArrayList < ModelMap > ();
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect( this.server );
        try {
            try {
                // Three cases: with no criteria the join text runs as is; with bound values "
                // WHERE " joins the criteria; with no values the criteria text is appended
                // directly, with no WHERE added.
                if ( cb == null ) {
                    ps = conn.prepareStatement( jb.toString() );
                }
                else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                    ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
                }
                else {
                    ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
                }
                int i = 1;
                if ( cb != null ) {
                    if ( cb.getValuesList() != null ) {
                        // Values are bound in list order starting at 1, so their order must match
                        // the placeholders in getPreparedCriteria.
                        for ( final Object value : cb.getValuesList() ) {
                            ps.setObject( i++, value );
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                    }
                    else {
                        this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                }
                else {
                    this.lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while ( rs.next() ) {
                    // Each row gets a fresh iterator over the join list and no current join, so
                    // the first join's alias is used for this table's columns.
                    mm = getMapFromRS( rs, 1, jb.getJoinList().iterator(), (Join)null );
                    if ( mm != null ) {
                        list.add( mm );
                    }
                }
                return list;
            }
            catch ( final Exception ex ) {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
                return null;
            }
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Same three-way SQL construction as the join variant, over the plain table select; an empty
     * table gives an empty list and an SQLException gives null.
     */
    @Override
    public List < Catalogo_viajes > findBy( final CriteriaBuilder cb )
    {
        this.lastQuery = "";
        Catalogo_viajes o = null;
        final List < Catalogo_viajes > list = new ArrayList < Catalogo_viajes > ();
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect( this.server );
        try {
            try {
                if ( cb == null ) {
                    ps = conn.prepareStatement( FIND_BY_BASE );
                }
                else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                    ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
                }
                else {
                    ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
                }
                int i = 1;
                if ( cb != null ) {
                    if ( cb.getValuesList() != null ) {
                        for ( final Object value : cb.getValuesList() ) {
                            ps.setObject( i++, value );
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                    }
                    else {
                        this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                }
                else {
                    this.lastQuery = FIND_BY_BASE;
                }
                rs = ps.executeQuery();
                while ( rs.next() ) {
                    o = getEntityFromRS( rs );
                    if ( o != null ) {
                        list.add( o );
                    }
                }
                return list;
            }
            catch ( final SQLException ex ) {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
                return null;
            }
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * A null criteria selects every row with no WHERE clause.
     */
    @Override
    public List < Catalogo_viajes > findAll() {
        return findBy( null );
    }
    
    /**
     * The query argument is the base SELECT, normally a COUNT; the result is the integer in the
     * first column of the first row, 0 when there is no row, and -1 on SQLException.
     */
    @Override
    public int getCount ( final CriteriaBuilder cb, final String query )
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        final Connection conn = this.persistencia.connect( this.server );
        try {
            try {
                if ( cb == null ) {
                    ps = conn.prepareStatement( query );
                }
                else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                    ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
                }
                else {
                    ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
                }
                int i = 1;
                if ( cb != null ) {
                    if ( cb.getValuesList() != null ) {
                        for ( final Object value : cb.getValuesList() ) {
                            ps.setObject( i++, value );
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                    }
                    else {
                        this.lastQuery = query + cb.getPreparedCriteria();
                    }
                }
                else {
                    this.lastQuery = query;
                }
                rs = ps.executeQuery();
                if ( rs.next() ) {
                    rows = rs.getInt( 1 );
                }
                return rows;
            }
            catch ( final SQLException ex ) {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
                return -1;
            }
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Counts rows of the table that match the criteria.
     */
    @Override
    public int getCount(final CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Counts every row, since null criteria leaves the base count query unchanged.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database for its own current timestamp, so the value follows the server clock;
     * returns null on empty result or error and leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = this.persistencia.connect( this.server );
        try {
            ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
            rs = ps.executeQuery();
            if ( !rs.next() ) {
                return null;
            }
            final java.util.Date o = rs.getTimestamp( 1 );
            return o;
        }
        catch ( final SQLException ex ) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads the row the cursor already points at, so the caller must have called next first. JDBC
     * getInt returns 0 for SQL NULL, so nullable integer columns come back as 0. A null result set
     * gives null.
     */
    @Override
    public Catalogo_viajes getEntityFromRS ( final ResultSet rs ) throws SQLException
    {
        Catalogo_viajes o = null;
        if ( rs != null ) {
            o = new Catalogo_viajes();
            o.setIdcatalogo_viajes(rs.getInt("idcatalogo_viajes"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdestatusunidad(rs.getInt("idestatusunidad"));
            o.setMaximoplazas(rs.getInt("maximoplazas"));
            o.setClase(rs.getInt("clase"));
            o.setConnocircuito(rs.getInt("connocircuito"));
            o.setObligacita(rs.getInt("obligacita"));
            o.setObligacandado(rs.getInt("obligacandado"));
            o.setRestringeorigen(rs.getInt("restringeorigen"));
            o.setCompartezona(rs.getInt("compartezona"));
            o.setMinutosterminarviaje(rs.getInt("minutosterminarviaje"));
            return o;
        }
        return null;
    }
    
    /**
     * Columns are read by alias-qualified label, not by position. index is only counted forward,
     * by 16 per model, and passed to the next DAO, so starting at 1 the next DAO receives 17.
     */
    @Override
    public ModelMap getMapFromRS ( final ResultSet rs, int index, final Iterator < Join > join, final Join actual ) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Catalogo_viajes o = null;
        if ( rs != null && join != null ) {
            String alias = null;
            // A given current join wins; otherwise the next join from the iterator names this
            // table. If neither exists alias stays null and labels read as
            // "null.idcatalogo_viajes".
            if ( actual != null ) {
                alias = actual.getAlias();
            }
            else if ( join.hasNext() ) {
                final Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogo_viajes ();
            o.setIdcatalogo_viajes( rs.getInt( alias + ".idcatalogo_viajes" ) ); ++index;
            o.setNombre( rs.getString( alias + ".nombre" ) ); ++index;
            o.setEstatus( rs.getInt( alias + ".estatus" ) ); ++index;
            o.setObservaciones( rs.getString( alias + ".observaciones" ) ); ++index;
            o.setIdpersonal( rs.getInt( alias + ".idpersonal" ) ); ++index;
            o.setFechamod( rs.getDate( alias + ".fechamod" ) ); ++index;
            o.setHoramod( rs.getTime( alias + ".horamod" ) ); ++index;
            o.setIdestatusunidad( rs.getInt( alias + ".idestatusunidad" ) ); ++index;
            o.setMaximoplazas( rs.getInt( alias + ".maximoplazas" ) ); ++index;
            o.setClase( rs.getInt( alias + ".clase" ) ); ++index;
            o.setConnocircuito( rs.getInt( alias + ".connocircuito" ) ); ++index;
            o.setObligacita( rs.getInt( alias + ".obligacita" ) ); ++index;
            o.setObligacandado( rs.getInt( alias + ".obligacandado" ) ); ++index;
            o.setRestringeorigen( rs.getInt( alias + ".restringeorigen" ) ); ++index;
            o.setCompartezona( rs.getInt( alias + ".compartezona" ) ); ++index;
            o.setMinutosterminarviaje( rs.getInt( alias + ".minutosterminarviaje" ) ); ++index;

            // The same iterator is passed on, so each DAO in the chain consumes the next join and
            // the recursion ends when the list is exhausted.
            if (join.hasNext()) {
                final Join j = join.next();
                // A join without a DAO class cannot be resolved through the injector, so building
                // the map stops here.
                if ( j.getDao() == null ) {
                    throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
                }
                // The DAO class named by the join is obtained from the injector and reads its own
                // columns from the same row.
                final GenericDao dao = ( (GenericDao) InjectorContainer.getInject().getInstance( j.getDao() ) );
                mc = dao.getMapFromRS( rs, index, join, j );
            }
            else {
                mc = new ModelMap(new HashMap < String, Object > ());
            }
            // The model is added after the recursive call returns, so the map is filled from the
            // last join back to the first, keyed by alias.
            mc.addModel( alias, o );
        }
        return mc;
    }



    // Builds an UPDATE statement containing only the columns that changed, for logging.
    private String getShortUpdate ( final Catalogo_viajes before, final Catalogo_viajes after ) throws SQLException
    {
        // Values collected in the same order as the placeholders appended to temp.
        final ArrayList < Object > lista = new ArrayList < Object > ();
        String temp = "UPDATE talones.catalogo_viajes SET ";
        // edit loaded before by after's id, so the ids normally match and this column is normally
        // left out.
        if ( before.getIdcatalogo_viajes() != after.getIdcatalogo_viajes() ) {
            temp = temp + "idcatalogo_viajes = ?, ";
            lista.add(after.getIdcatalogo_viajes());
        }
        // Objects.equals treats two nulls as equal, so a null that stays null is not reported as a
        // change.
        if ( !Objects.equals(before.getNombre(), after.getNombre()) ) {
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if ( before.getEstatus() != after.getEstatus() ) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if ( !Objects.equals(before.getObservaciones(), after.getObservaciones()) ) {
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if ( before.getIdpersonal() != after.getIdpersonal() ) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When before has a date, equals decides, and a null after counts as a change. When before
        // is null the outer test is true only if after is non-null, and the inner test then always
        // holds, so a null-to-value change is listed.
        if ( before.getFechamod() != null ) {
            if ( !before.getFechamod().equals( after.getFechamod() ) ) {
                temp = temp + "fechamod = ?, ";
                lista.add( after.getFechamod() );
            }
        }
        else if ( before.getFechamod() != after.getFechamod() ) {
            if ( before.getFechamod() == null || after.getFechamod() == null ) {
                temp = temp + "fechamod = ?, ";
                lista.add( after.getFechamod() );
            }
        }
        // Same null handling as the date column above.
        if ( before.getHoramod() != null ) {
            if ( !before.getHoramod().equals( after.getHoramod() ) ) {
                temp = temp + "horamod = ?, ";
                lista.add( after.getHoramod() );
            }
        }
        else if ( before.getHoramod() != after.getHoramod() ) {
            if ( before.getHoramod() == null || after.getHoramod() == null ) {
                temp = temp + "horamod = ?, ";
                lista.add( after.getHoramod() );
            }
        }
        if ( before.getIdestatusunidad() != after.getIdestatusunidad() ) {
            temp = temp + "idestatusunidad = ?, ";
            lista.add(after.getIdestatusunidad());
        }
        if ( before.getMaximoplazas() != after.getMaximoplazas() ) {
            temp = temp + "maximoplazas = ?, ";
            lista.add(after.getMaximoplazas());
        }
        if ( before.getClase() != after.getClase() ) {
            temp = temp + "clase = ?, ";
            lista.add(after.getClase());
        }
        if ( before.getConnocircuito() != after.getConnocircuito() ) {
            temp = temp + "connocircuito = ?, ";
            lista.add(after.getConnocircuito());
        }
        if ( before.getObligacita() != after.getObligacita() ) {
            temp = temp + "obligacita = ?, ";
            lista.add(after.getObligacita());
        }
        if ( before.getObligacandado() != after.getObligacandado() ) {
            temp = temp + "obligacandado = ?, ";
            lista.add(after.getObligacandado());
        }
        if ( before.getRestringeorigen() != after.getRestringeorigen() ) {
            temp = temp + "restringeorigen = ?, ";
            lista.add(after.getRestringeorigen());
        }
        if ( before.getCompartezona() != after.getCompartezona() ) {
            temp = temp + "compartezona = ?, ";
            lista.add(after.getCompartezona());
        }
        if ( before.getMinutosterminarviaje() != after.getMinutosterminarviaje() ) {
            temp = temp + "minutosterminarviaje = ?, ";
            lista.add(after.getMinutosterminarviaje());
        }
        // When nothing changed the text is still the bare prefix and "" is returned. Otherwise,
        // for example with nombre and clase changed, "nombre = ?, clase = ?, " loses its final two
        // characters, gets the WHERE clause, and the values are [nombre, clase, id].
        if ( !temp.equals( "UPDATE talones.catalogo_viajes SET " ) ) {
            temp = temp.substring( 0, temp.length() - 2 );
            temp = temp + " WHERE idcatalogo_viajes = ?";
            lista.add(after.getIdcatalogo_viajes());
            return DBUtils.getQueryFromprepareStatement( temp, lista );
        }
        return "";
    }
}
