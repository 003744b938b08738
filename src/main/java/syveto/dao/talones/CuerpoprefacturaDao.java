/*
 * Maps rows of the talones.cuerpoprefactura table to Cuerpoprefactura objects and back through
 * plain JDBC, each row being identified by the four columns cla_talon, bultos, empaque and
 * que_contiene. Every data-access method opens its own connection from the injected Persistencia
 * for the configured server name, binds parameters in the column order of its SQL constant, and
 * closes statement, result set and connection in a finally block. Failures are logged together
 * with the rendered SQL kept in lastQuery and become a sentinel return (-1 or null) instead of an
 * exception. Join reads go through getMapFromRS, which hands one shared Join iterator from DAO to
 * DAO so each adds its own model to a single ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cuerpoprefactura;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * No call order is required: each data-access method opens and closes its own connection, and
 * lastQuery is the only state carried from one call to the next.
 */
public class CuerpoprefacturaDao implements GenericDao<Cuerpoprefactura> {
    
    /**
     * Source of connections; connect(server) is called once per operation.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every operation; injected from the binding named
     * Server23.
     */
    protected String server;
    /**
     * SQL of the most recent operation with its bound values filled in by DBUtils, used in error
     * logs and exposed by getLastQuery. Every operation except getCurrentDate resets it to empty
     * first, so after an error it holds only what was built before the failure. It lives on the
     * instance, so concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    
    /**
     * Base for getCount(cb); criteria text is appended either directly or after " WHERE ".
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cuerpoprefactura";
    /**
     * Base for findBy(cb); selects every column so getEntityFromRS can read each one by name.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.cuerpoprefactura";
    /**
     * The same four-column key is used by DELETE and by the WHERE part of UPDATE; values are bound
     * in the order cla_talon, bultos, empaque, que_contiene.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.cuerpoprefactura WHERE cla_talon = ? AND bultos = ? AND empaque = ? AND que_contiene = ? ";
    /**
     * No column list is given, so the 19 placeholders follow the table's own column order, and
     * create must bind its values in exactly that order.
     */
    private static final String INSERT = "INSERT INTO talones.cuerpoprefactura VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.cuerpoprefactura WHERE cla_talon = ? AND bultos = ? AND empaque = ? AND que_contiene = ? ";
    /**
     * 15 SET placeholders followed by the 4 key placeholders, 19 in all; the key columns
     * themselves are never changed by this statement.
     */
    private static final String UPDATE = "UPDATE talones.cuerpoprefactura SET etiquetas = ?, pesot = ?, mts3 = ?, pesoe = ?, precio = ?, noconvenio = ?, preciocalculado = ?, tipocobro = ?, largo = ?, ancho = ?, alto = ?, pesototal = ?, idflete = ?, idpromocion = ?, preciopromocion = ? WHERE cla_talon = ? AND bultos = ? AND empaque = ? AND que_contiene = ?";
    
    /**
     * Guice supplies both dependencies; the server name comes from the binding annotated Server23.
     */
    @Inject
    public CuerpoprefacturaDao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After edit this is the short form listing only changed columns, and it is empty when edit
     * found nothing different.
     */
    public String getLastQuery(){
        return this.lastQuery;
    }
    
    /**
     * Inserts one row built from o. The returned value is the row count from executeUpdate
     * (normally 1), not a generated key, and -1 after a logged SQLException.
     */
    @Override
    public long create( Cuerpoprefactura o ) {
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        
        try {
            
            ps = conn.prepareStatement( INSERT );
            PreparedParams pp = new PreparedParams( ps );
            // JDBC parameters are 1-based; i++ advances one slot per column, so the calls below
            // must stay in the INSERT column order.
            int i = 1;
            /* PARAMETROS DEL INSERT */
            pp.setString( i++, o.getCla_talon() );
            pp.setInt( i++, o.getBultos() );
            pp.setInt( i++, o.getEtiquetas() );
            pp.setString( i++, o.getEmpaque() );
            pp.setString( i++, o.getQue_contiene() );
            pp.setDouble( i++, o.getPesot() );
            pp.setDouble( i++, o.getMts3() );
            pp.setDouble( i++, o.getPesoe() );
            pp.setDouble( i++, o.getPrecio() );
            pp.setInt( i++, o.getNoconvenio() );
            pp.setDouble( i++, o.getPreciocalculado() );
            pp.setInt( i++, o.getTipocobro() );
            pp.setDouble( i++, o.getLargo() );
            pp.setDouble( i++, o.getAncho() );
            pp.setDouble( i++, o.getAlto() );
            pp.setDouble( i++, o.getPesototal() );
            pp.setDouble( i++, o.getIdflete() );
            pp.setInt( i++, o.getIdpromocion() );
            pp.setDouble( i++, o.getPreciopromocion() );


            /* FIN DE PARAMETROS DEL INSERT */
            lastQuery = DBUtils.getQueryFromprepareStatement( INSERT, pp.getParamLIst() );
            
            // executeUpdate reports how many rows were inserted.
            long key = ps.executeUpdate();
            
            return key;
            
        } catch ( SQLException ex ) {
            
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            
        } finally {
            
            // rs is never assigned in this method, so only ps and conn hold resources;
            // DBUtils.close is still called on all three.
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
            
        }
        
        // Reached only after an SQLException has been caught and logged.
        return -1;
        
    }
    
    /**
     * Updates the non-key columns of the row matching obj's four key values. It first calls find;
     * when no row matches it returns -1 without opening a second connection, and lastQuery then
     * holds the SELECT that find ran. Otherwise it returns executeUpdate's row count, or -1 after
     * a logged SQLException.
     */
    @Override
    public int edit( Cuerpoprefactura obj ) {
        
        lastQuery = "";
        Cuerpoprefactura original = find( obj );
        
        if ( original != null ) {
            
            Cuerpoprefactura o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect( server );
            
            try {
                
                ps = conn.prepareStatement( UPDATE );
                PreparedParams pp = new PreparedParams( ps );
                // Binding follows UPDATE: the 15 SET values first, then the four key values at
                // positions 16 to 19.
                int i = 1;
                /* PARAMETROS DEL UPDATE */
                pp.setInt( i++, o.getEtiquetas() );
                pp.setDouble( i++, o.getPesot() );
                pp.setDouble( i++, o.getMts3() );
                pp.setDouble( i++, o.getPesoe() );
                pp.setDouble( i++, o.getPrecio() );
                pp.setInt( i++, o.getNoconvenio() );
                pp.setDouble( i++, o.getPreciocalculado() );
                pp.setInt( i++, o.getTipocobro() );
                pp.setDouble( i++, o.getLargo() );
                pp.setDouble( i++, o.getAncho() );
                pp.setDouble( i++, o.getAlto() );
                pp.setDouble( i++, o.getPesototal() );
                pp.setDouble( i++, o.getIdflete() );
                pp.setInt( i++, o.getIdpromocion() );
                pp.setDouble( i++, o.getPreciopromocion() );
                /* WHERE */
                pp.setString( i++, o.getCla_talon() );
                pp.setInt( i++, o.getBultos() );
                pp.setString( i++, o.getEmpaque() );
                pp.setString( i++, o.getQue_contiene() );


                /* FIN DE PARAMETROS DEL UPDATE */
                lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst() );
                
                // Number of rows matching the key; 0 if the row disappeared between the find and
                // this update.
                int key = ps.executeUpdate();
                // Runs after each successful update and replaces the full statement with the diff
                // from getShortUpdate; if, say, only precio changed, lastQuery becomes a SET of
                // precio alone followed by the four key values.
                if ( key >= 0 ) {
                    
                    lastQuery = getShortUpdate( original, o );
                }
                
                return key;
                
            } catch ( SQLException ex ) {
                
                LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
                
            } finally {
                
                DBUtils.close( rs );
                DBUtils.close( ps );
                DBUtils.close( conn );
                
            }
            
        }
        
        // Reached when no original row was found or an SQLException was logged.
        return -1;
    }
    
    /**
     * Deletes the rows matching o's four key values and returns how many were deleted, 0 when
     * nothing matched, or -1 after a logged SQLException.
     */
    @Override
    public int remove( Cuerpoprefactura o ) {
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        
        try {
            
            ps = conn.prepareStatement( DELETE );
            PreparedParams pp = new PreparedParams( ps );
            // Only the key fields of o are read; its other fields may hold any value.
            int i = 1;
            /* PARAMETROS DEL DELETE */
            pp.setString( i++, o.getCla_talon() );
            pp.setInt( i++, o.getBultos() );
            pp.setString( i++, o.getEmpaque() );
            pp.setString( i++, o.getQue_contiene() );


            /* FIN DE PARAMETROS DEL DELETE */
            lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst() );
            
            int key = ps.executeUpdate();
            
            return key;
            
        } catch ( SQLException ex ) {
            
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            
        } finally {
            
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
            
        }
        
        return -1;
        
    }
    
    /**
     * Looks up a row by the four key fields of o and returns a new object built from it. Returns
     * null both when no row matches and when an SQLException was logged, so callers cannot tell
     * the two cases apart.
     */
    @Override
    public Cuerpoprefactura find( Cuerpoprefactura o ) {
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        
        try {
            
            ps = conn.prepareStatement( FIND_BY_ID );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
            /* PARAMETROS DEL FIND_BY_ID */
            pp.setString( i++, o.getCla_talon() );
            pp.setInt( i++, o.getBultos() );
            pp.setString( i++, o.getEmpaque() );
            pp.setString( i++, o.getQue_contiene() );


            /* FIN DE PARAMETROS DEL FIND_BY_ID */
            lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst() );
            
            rs = ps.executeQuery();
            
            // Only the first row is used; any further rows with the same key are ignored.
            if ( rs.next() ) {
                
                // Reassigning the parameter changes only the local reference; the caller's object
                // is left as it was.
                o = getEntityFromRS( rs );
                return o;
            }
            
        } catch ( SQLException ex ) {
            
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            
        } finally {
            
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
            
        }
        
        return null;
    }
    
    /**
     * Runs a join query whose SQL comes from jb.toString() and returns one ModelMap per row, each
     * holding one model per join alias. A null jb yields an empty list without touching the
     * database; any exception, including those raised while building the maps, is logged and
     * yields null.
     */
    @Override
    public List<ModelMap> findBy( CriteriaBuilder cb, JoinBuilder jb ) {
        
        if ( jb == null ) {
            return new ArrayList<>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try {
            
            // With criteria that carry values, " WHERE " is inserted before the prepared criteria;
            // otherwise the criteria text is appended as is and must bring its own spacing and
            // keywords. Example: jb renders "SELECT ... FROM a" and cb holds "a.bultos = ?" with
            // one value, giving "SELECT ... FROM a WHERE a.bultos = ?".
            if ( cb == null ) {
                ps = conn.prepareStatement( jb.toString() );
            } else {
                if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                    ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
                } else {
                    ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
                }
            }
            
            // Criteria values are bound in list order to placeholders 1, 2, and so on, so their
            // count must equal the placeholders in the prepared criteria.
            int i = 1;
            //si envian un CriteriaBuilder se sustituyen valores que vienen en el PreparedStatement con lo que contenga el CriteriaBuilder
            if ( cb != null ) {
                if ( cb.getValuesList() != null ) {
                    for ( Object value : cb.getValuesList() ) {
                        ps.setObject( i++, value );
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            
            while ( rs.next() ) {
                // Each row gets a fresh iterator over the join list starting at index 1; this DAO
                // takes the first Join's alias for its own columns and passes the rest of the
                // iterator to the DAOs of the following joins.
                mm = getMapFromRS( rs, 1, jb.getJoinList().iterator(), null );
                // getMapFromRS returns null only when rs or the iterator is null, so normally
                // every row is kept.
                if ( mm != null ) {
                    list.add( mm );
                }
                
            }
            return list;
            
        } catch ( Exception ex ) {
            
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            
        } finally {
            
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
            
        }
        
        return null;
    }
    
    /**
     * Selects from talones.cuerpoprefactura, filtered by cb when given, and maps each row with
     * getEntityFromRS. Returns an empty list when nothing matches and null after a logged
     * SQLException; the WHERE handling is the same as in the join version above.
     */
    @Override
    public List<Cuerpoprefactura> findBy( CriteriaBuilder cb ) {
        
        lastQuery = "";
        Cuerpoprefactura o = null;
        List<Cuerpoprefactura> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        
        try {
            if ( cb == null ) {
                ps = conn.prepareStatement( FIND_BY_BASE );
            } else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
            } else {
                ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
            }
            
            int i = 1;
            //si envian un CriteriaBuilder se sustituyen valores que vienen en el PreparedStatement con lo que contenga el CriteriaBuilder
            if ( cb != null ) {
                if ( cb.getValuesList() != null ) {
                    for ( Object value : cb.getValuesList() ) {
                        ps.setObject( i++, value );
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            
            // getEntityFromRS returns null only for a null ResultSet, so each row here yields an
            // object.
            while ( rs.next() ) {
                o = getEntityFromRS( rs );
                if ( o != null ) {
                    list.add( o );
                }
            }
            
            return list;
            
        } catch ( SQLException ex ) {
            
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            
        } finally {
            
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
            
        }
        
        return null;
        
    }
    
    /**
     * Every row of the table, through findBy with no criteria.
     */
    @Override
    public List<Cuerpoprefactura> findAll() {
        return findBy( null );
    }
    
    /**
     * Runs a count query, optionally filtered the same way as findBy, and returns the integer in
     * column 1 of the first row. It returns 0 when the query yields no row and -1 after a logged
     * SQLException, so -1 never means a count. query must be a complete SELECT whose first column
     * is the count.
     */
    @Override
    public int getCount( CriteriaBuilder cb, String query ) {
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        
        Connection conn = persistencia.connect( server );
        try {
            if ( cb == null ) {
                ps = conn.prepareStatement( query );
            } else {
                if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
                    ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
                } else {
                    ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
                }
            }
            
            int i = 1;
            //si envian un CriteriaBuilder se sustituyen valores que vienen en el PreparedStatement con lo que contenga el CriteriaBuilder
            if ( cb != null ) {
                if ( cb.getValuesList() != null ) {
                    for ( Object value : cb.getValuesList() ) {
                        ps.setObject( i++, value );
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            // COUNT(*) always yields one row; the default of 0 covers passed-in queries that
            // return none.
            if ( rs.next() ) {
                rows = rs.getInt( 1 );
            }
            
            return rows;
            
        } catch ( SQLException ex ) {
            
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            
        } finally {
            
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
            
        }
        
        return -1;
        
    }
    
    /**
     * Counts the rows of talones.cuerpoprefactura that match cb.
     */
    @Override
    public int getCount( CriteriaBuilder cb ) {
        
        return getCount( cb, GET_COUNT );
    }
    
    /**
     * Counts all rows; the chain is getCount() to getCount(null) to getCount(null, GET_COUNT).
     */
    @Override
    public int getCount() {
        
        return getCount( null );
    }
    
    /**
     * Reads CURRENT_TIMESTAMP from the database server, so the time follows the database clock
     * rather than the JVM's. The value is a java.sql.Timestamp returned as a Date, or null after a
     * failure; lastQuery is left untouched and the fixed SQL text is logged instead.
     */
    @Override
    public Date getCurrentDate() {
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        
        try {
            
            ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
            rs = ps.executeQuery();
            
            if ( rs.next() ) {
                
                Date o = rs.getTimestamp( 1 );
                return o;
            }
            
        } catch ( SQLException ex ) {
            
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
            
        } finally {
            
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
            
        }
        
        return null;
    }
    
    /**
     * Builds an object from the current row using unqualified column labels, which fits
     * single-table queries such as FIND_BY_BASE and FIND_BY_ID. The cursor must already sit on a
     * row and is not advanced here. Under JDBC rules SQL NULLs in numeric columns come back as 0,
     * and as null in string columns.
     */
    @Override
    public Cuerpoprefactura getEntityFromRS( ResultSet rs ) throws SQLException {
        
        Cuerpoprefactura o = null;
        if ( rs != null ) {
            
            o = new Cuerpoprefactura();
            
            o.setCla_talon( rs.getString( "cla_talon" ) );
            o.setBultos( rs.getInt( "bultos" ) );
            o.setEtiquetas( rs.getInt( "etiquetas" ) );
            o.setEmpaque( rs.getString( "empaque" ) );
            o.setQue_contiene( rs.getString( "que_contiene" ) );
            o.setPesot( rs.getDouble( "pesot" ) );
            o.setMts3( rs.getDouble( "mts3" ) );
            o.setPesoe( rs.getDouble( "pesoe" ) );
            o.setPrecio( rs.getDouble( "precio" ) );
            o.setNoconvenio( rs.getInt( "noconvenio" ) );
            o.setPreciocalculado( rs.getDouble( "preciocalculado" ) );
            o.setTipocobro( rs.getInt( "tipocobro" ) );
            o.setLargo( rs.getDouble( "largo" ) );
            o.setAncho( rs.getDouble( "ancho" ) );
            o.setAlto( rs.getDouble( "alto" ) );
            o.setPesototal( rs.getDouble( "pesototal" ) );
            o.setIdflete( rs.getDouble( "idflete" ) );
            o.setIdpromocion( rs.getInt( "idpromocion" ) );
            o.setPreciopromocion( rs.getDouble( "preciopromocion" ) );

            return o;
        }
        return null;
    }
    
    /**
     * Builds this DAO's model from the current row of a join query and links it with the models of
     * the later joins. The alias comes from actual when a previous DAO passed its Join, and
     * otherwise from the next element of the iterator. If the iterator has another Join, that
     * Join's DAO class is fetched from the injector and called with the same iterator, and the
     * ModelMap it returns is reused; the last DAO in the chain creates an empty ModelMap. Each
     * level adds its own model under its alias as the calls return.
     */
    @Override
    public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException {
        
        ModelMap mc = null;
        Cuerpoprefactura o = null;
        
        if ( rs != null && join != null ) {
            String alias = null;
            if ( actual != null ) {
                alias = actual.getAlias();
            } else {
                if ( join.hasNext() ) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            
            o = new Cuerpoprefactura();
            
            o.setCla_talon( rs.getString( alias + ".cla_talon" ) );
            // index grows by one per column, 19 in all, so starting from 1 it reaches 20 before it
            // is passed on; the reads here go by label, not by position.
            index = index + 1;
            o.setBultos( rs.getInt( alias + ".bultos" ) );
            index = index + 1;
            o.setEtiquetas( rs.getInt( alias + ".etiquetas" ) );
            index = index + 1;
            o.setEmpaque( rs.getString( alias + ".empaque" ) );
            index = index + 1;
            o.setQue_contiene( rs.getString( alias + ".que_contiene" ) );
            index = index + 1;
            o.setPesot( rs.getDouble( alias + ".pesot" ) );
            index = index + 1;
            o.setMts3( rs.getDouble( alias + ".mts3" ) );
            index = index + 1;
            o.setPesoe( rs.getDouble( alias + ".pesoe" ) );
            index = index + 1;
            o.setPrecio( rs.getDouble( alias + ".precio" ) );
            index = index + 1;
            o.setNoconvenio( rs.getInt( alias + ".noconvenio" ) );
            index = index + 1;
            o.setPreciocalculado( rs.getDouble( alias + ".preciocalculado" ) );
            index = index + 1;
            o.setTipocobro( rs.getInt( alias + ".tipocobro" ) );
            index = index + 1;
            o.setLargo( rs.getDouble( alias + ".largo" ) );
            index = index + 1;
            o.setAncho( rs.getDouble( alias + ".ancho" ) );
            index = index + 1;
            o.setAlto( rs.getDouble( alias + ".alto" ) );
            index = index + 1;
            o.setPesototal( rs.getDouble( alias + ".pesototal" ) );
            index = index + 1;
            o.setIdflete( rs.getDouble( alias + ".idflete" ) );
            index = index + 1;
            o.setIdpromocion( rs.getInt( alias + ".idpromocion" ) );
            index = index + 1;
            o.setPreciopromocion( rs.getDouble( alias + ".preciopromocion" ) );
            index = index + 1;
            
            // Taking the next Join here means each DAO in the chain consumes exactly one element,
            // in the order the JoinBuilder listed them.
            if ( join.hasNext() ) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped; the exception reaches findBy, which
                // logs it and returns null.
                if ( j.getDao() == null ) {
                    throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
                }
                GenericDao dao = ( GenericDao ) InjectorContainer.getInject().getInstance( j.getDao() );
                mc = dao.getMapFromRS( rs, index, join, j );
            } else {
                // Last DAO in the chain: the shared map starts out empty here.
                mc = new ModelMap( new HashMap<String, Object>() );
            }
            
            // Added after the nested call returns, so the models of later joins are already in the
            // map when this one is put in.
            mc.addModel( alias, o );
        }
        
        return mc;
    }
    
    /**
     * Builds a readable UPDATE naming only the columns whose values differ between before and
     * after; the result goes to lastQuery and is not executed. Strings are compared with equals
     * and numbers with !=. Each changed column appends "col = ?, " to the text and its new value
     * to lista, and the method returns an empty string when nothing differs.
     */
    private String getShortUpdate( Cuerpoprefactura before, Cuerpoprefactura after ) throws SQLException {
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.cuerpoprefactura SET ";
        if ( !before.getCla_talon().equals( after.getCla_talon() ) ) {
            temp += "cla_talon = ?, ";
            lista.add( after.getCla_talon() );
        }
        
        if ( before.getBultos() != after.getBultos() ) {
            temp += "bultos = ?, ";
            lista.add( after.getBultos() );
        }
        
        if ( before.getEtiquetas() != after.getEtiquetas() ) {
            temp += "etiquetas = ?, ";
            lista.add( after.getEtiquetas() );
        }
        
        if ( !before.getEmpaque().equals( after.getEmpaque() ) ) {
            temp += "empaque = ?, ";
            lista.add( after.getEmpaque() );
        }
        
        if ( !before.getQue_contiene().equals( after.getQue_contiene() ) ) {
            temp += "que_contiene = ?, ";
            lista.add( after.getQue_contiene() );
        }
        
        if ( before.getPesot() != after.getPesot() ) {
            temp += "pesot = ?, ";
            lista.add( after.getPesot() );
        }
        
        if ( before.getMts3() != after.getMts3() ) {
            temp += "mts3 = ?, ";
            lista.add( after.getMts3() );
        }
        
        if ( before.getPesoe() != after.getPesoe() ) {
            temp += "pesoe = ?, ";
            lista.add( after.getPesoe() );
        }
        
        if ( before.getPrecio() != after.getPrecio() ) {
            temp += "precio = ?, ";
            lista.add( after.getPrecio() );
        }
        
        if ( before.getNoconvenio() != after.getNoconvenio() ) {
            temp += "noconvenio = ?, ";
            lista.add( after.getNoconvenio() );
        }
        
        if ( before.getPreciocalculado() != after.getPreciocalculado() ) {
            temp += "preciocalculado = ?, ";
            lista.add( after.getPreciocalculado() );
        }
        
        if ( before.getTipocobro() != after.getTipocobro() ) {
            temp += "tipocobro = ?, ";
            lista.add( after.getTipocobro() );
        }
        
        if ( before.getLargo() != after.getLargo() ) {
            temp += "largo = ?, ";
            lista.add( after.getLargo() );
        }
        
        if ( before.getAncho() != after.getAncho() ) {
            temp += "ancho = ?, ";
            lista.add( after.getAncho() );
        }
        
        if ( before.getAlto() != after.getAlto() ) {
            temp += "alto = ?, ";
            lista.add( after.getAlto() );
        }
        
        if ( before.getPesototal() != after.getPesototal() ) {
            temp += "pesototal = ?, ";
            lista.add( after.getPesototal() );
        }
        
        if ( before.getIdflete() != after.getIdflete() ) {
            temp += "idflete = ?, ";
            lista.add( after.getIdflete() );
        }
        
        if ( before.getIdpromocion() != after.getIdpromocion() ) {
            temp += "idpromocion = ?, ";
            lista.add( after.getIdpromocion() );
        }
        
        if ( before.getPreciopromocion() != after.getPreciopromocion() ) {
            temp += "preciopromocion = ?, ";
            lista.add( after.getPreciopromocion() );
        }
        
        // At least one column changed, so the trailing ", " (2 characters) is dropped. Example: if
        // only pesot changed, the text becomes "UPDATE talones.cuerpoprefactura SET pesot = ?"
        // plus the WHERE clause, with lista holding the new pesot followed by the four key values
        // from after.
        if ( !temp.equals( "UPDATE talones.cuerpoprefactura SET " ) ) {            
            temp = temp.substring( 0, temp.length() - 2 );
            temp += " WHERE cla_talon = ? AND bultos = ? AND empaque = ? AND que_contiene = ?";
            lista.add( after.getCla_talon() );
            lista.add( after.getBultos() );
            lista.add( after.getEmpaque() );
            lista.add( after.getQue_contiene() );
            return DBUtils.getQueryFromprepareStatement( temp, lista );
        } else {
            return "";
        }
    }
    
}
