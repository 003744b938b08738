/*
 * Maps rows of the siat.refacciones table to Refacciones objects and back over JDBC, serving the
 * GenericDao contract for insert, update, delete, lookup by id, criteria searches, counts and
 * joined reads. Each data method takes its own connection from the injected Persistencia for the
 * configured server name, binds values through PreparedParams or setObject, and closes result set,
 * statement and connection in a finally block, so no connection or transaction outlives a call.
 * Before running, most methods store the statement text with its parameters filled in into
 * lastQuery, which the logger receives on failure and callers can read through getLastQuery. The
 * CRUD, query and count methods catch failures and return -1 or null instead of throwing. Joined
 * reads walk a shared Join iterator, reading this table's columns under an alias and handing the
 * same result set and column position on to the DAO of the next join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Refacciones;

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
import java.util.logging.Level;

/**
 * The only per-call state kept on the instance is lastQuery, which each call overwrites; the value
 * read afterwards belongs to whichever call ran last on this instance.
 */
public class RefaccionesDao implements GenericDao<Refacciones>{

	/**
	 * Source of connections; connect(server) is called once per method call and that connection is
	 * closed before the same method returns.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name passed to persistencia.connect on every call, fixed at construction from the
	 * binding named "Server205".
	 */
	protected String server;
        /**
         * Text of the most recent statement with its parameters substituted, as formatted by
         * DBUtils; most methods reset it to "" first, so a failure before binding leaves it empty.
         */
        protected String lastQuery="";
	
        /*								SQL queries									*/
	private final static String GET_COUNT =
                  "SELECT COUNT(*) FROM siat.refacciones";
	/**
	 * Base query for findBy(CriteriaBuilder); criteria text is appended after it, with or without
	 * a WHERE depending on whether the criteria carry values.
	 */
	private final static String FIND_BY_BASE =
                  "SELECT * FROM siat.refacciones";
	/**
	 * Primary-key lookup used by find, and through find by edit to fetch the stored row before
	 * updating.
	 */
	private final static String FIND_BY_ID =
                  "SELECT * FROM siat.refacciones WHERE idrefaccion = ? ";
	/**
	 * No column list is given, so the 28 values bound in create must follow the table's own column
	 * order; adding or reordering a column means changing both this string and the binding
	 * sequence.
	 */
	private final static String INSERT = 
                  "INSERT INTO siat.refacciones VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Deletes by idrefaccion only; every other field of the passed object is ignored.
	 */
	private final static String DELETE =
                  "DELETE FROM siat.refacciones WHERE idrefaccion = ? ";
	/**
	 * Sets every column except idrefaccion, which is the last parameter and picks the row; the
	 * parameter order here must match the binding order in edit.
	 */
	private final static String UPDATE =
                  "UPDATE siat.refacciones SET clave = ?, nombre = ?, tiporef = ?, idgrupo = ?, "
                + "idmarca = ?, idmedida = ?, esnueva = ?, existencia = ?, minimo = ?, maximo = ?, "
                + "pcmn = ?, pcd = ?, pvmn = ?, pvd = ?, idalmacen = ?, rack = ?, fila = ?, renglon = ?, "
                + "sucesor = ?, estatus = ?, idpersonal = ?, aplicaiva = ?, aplicaretencion = ?, fecha = ?, "
                + "hora = ?, foto = ?, fechaaltafoto = ? WHERE idrefaccion = ?";
	
        
        /**
         * Guice constructor injection: the String comes from the binding named "Server205" and
         * Persistencia from its own binding.
         */
        @Inject
	public RefaccionesDao(Persistencia persistencia, @Named("Server205") String server) {
            this.persistencia = persistencia;
            this.server=server;
	}
        
	/**
	 * After edit this holds the compact change-only UPDATE built by getShortUpdate, or "" when
	 * nothing differed.
	 */
	public String getLastQuery() {
            return lastQuery;
        }
	/**
	 * Inserts o as a new row, including its idrefaccion exactly as given, and returns the JDBC
	 * update count (1 for this single-row insert), or -1 when a SQLException is caught and logged.
	 */
	@Override
	public long create(Refacciones o) 
        {
                lastQuery ="";
		PreparedStatement ps = null;
		ResultSet rs = null;
	        Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
                        PreparedParams pp = new PreparedParams(ps);
                        // Parameter positions are 1-based and i++ hands out 1, 2, 3 and so on, so
                        // the call order below alone decides which column each value lands in.
                        int i = 1;

                        pp.setInt(     i++ , 	o.getIdrefaccion()				                                   );
                        pp.setString(  i++ , 	o.getClave()			                                           );
                        pp.setString(  i++ , 	o.getNombre()			                                           );
                        pp.setInt(     i++ , 	o.getTiporef()				                                       );
                        pp.setInt(     i++ , 	o.getIdgrupo()				                                       );
                        pp.setInt(     i++ , 	o.getIdmarca()				                                       );
                        pp.setInt(     i++ , 	o.getIdmedida()				                                       );
                        pp.setInt(     i++ , 	o.getEsnueva()				                                       );
                        pp.setDouble(  i++ , 	o.getExistencia()				                                   );
                        pp.setDouble(  i++ , 	o.getMinimo()				                                       );
                        pp.setDouble(  i++ , 	o.getMaximo()				                                       );
                        pp.setDouble(  i++ , 	o.getPcmn()				                                           );
                        pp.setDouble(  i++ , 	o.getPcd()				                                           );
                        pp.setDouble(  i++ , 	o.getPvmn()				                                           );
                        pp.setDouble(  i++ , 	o.getPvd()				                                           );
                        pp.setInt(     i++ , 	o.getIdalmacen()				                                   );
                        pp.setString(  i++ , 	o.getRack()			                                               );
                        pp.setString(  i++ , 	o.getFila()			                                               );
                        pp.setString(  i++ , 	o.getRenglon()				                                       );
                        pp.setInt(     i++ , 	o.getSucesor()				                                       );
                        pp.setInt(     i++ , 	o.getEstatus()				                                       );
                        pp.setInt(     i++ , 	o.getIdpersonal()				                                   );
                        pp.setInt(     i++ , 	o.getAplicaiva()				                                   );
                        pp.setInt(     i++ , 	o.getAplicaretencion()				                               );
                        // Dates are rebuilt as java.sql.Date from their millisecond value so JDBC
                        // sends a DATE; a null date is bound as SQL NULL instead of being
                        // dereferenced.
                        pp.setDate(  i++ , 	        o.getFecha() != null ?
                                                             new Date(o.getFecha().getTime()) : null);
                        // The time is bound as java.sql.Time built from the same millisecond
                        // value; a null time stays null.
                        pp.setTime(  i++ , 	        o.getHora() != null?
                                                             new Time(o.getHora().getTime()!=0? o.getHora().getTime():0):null);
                        pp.setString(  i++ , 	o.getFoto()				                                           );
                        pp.setDate(    i++ , 	  o.getFechaaltafoto() != null ?
                                                              new Date(o.getFechaaltafoto().getTime()):null);

                        // Recorded before execution so the logger in the catch block can show the
                        // exact statement that failed.
                        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst() );
			// executeUpdate returns the number of rows inserted, not a generated key.
			long key = ps.executeUpdate();
			return key;
			
			
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			// Closing in finally returns the connection even when binding or execution throws.
			DBUtils.close(conn);
			}
		
	}

	/**
	 * Reads the stored row through find, then writes every column from obj over the row with the
	 * same id; returns the update count, or -1 when the row does not exist or a SQLException is
	 * caught.
	 */
	@Override
	public int edit(Refacciones obj) {
            lastQuery ="";
            // find opens and closes its own connection and replaces lastQuery with its SELECT;
            // when no row matches, that SELECT is what lastQuery still holds after this method
            // returns -1.
            Refacciones original = find(obj);
            if(original != null){
                // o aliases obj, while original is a separate object built from the result set, so
                // the later comparison sets stored values against the new ones.
                Refacciones o = obj;
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                        
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);

                    // Positions 1 to 27 take the SET columns in the order written in UPDATE.
                    int i = 1;
                    pp.setString(  i++ , 	o.getClave()			                                           );
                    pp.setString(  i++ , 	o.getNombre()			                                           );
                    pp.setInt(     i++ , 	o.getTiporef()				                                       );
                    pp.setInt(     i++ , 	o.getIdgrupo()				                                       );
                    pp.setInt(     i++ , 	o.getIdmarca()				                                       );
                    pp.setInt(     i++ , 	o.getIdmedida()				                                       );
                    pp.setInt(     i++ , 	o.getEsnueva()				                                       );
                    pp.setDouble(  i++ , 	o.getExistencia()				                                   );
                    pp.setDouble(  i++ , 	o.getMinimo()				                                       );
                    pp.setDouble(  i++ , 	o.getMaximo()				                                       );
                    pp.setDouble(  i++ , 	o.getPcmn()				                                           );
                    pp.setDouble(  i++ , 	o.getPcd()				                                           );
                    pp.setDouble(  i++ , 	o.getPvmn()				                                           );
                    pp.setDouble(  i++ , 	o.getPvd()				                                           );
                    pp.setInt(     i++ , 	o.getIdalmacen()				                                   );
                    pp.setString(  i++ , 	o.getRack()			                                               );
                    pp.setString(  i++ , 	o.getFila()			                                               );
                    pp.setString(  i++ , 	o.getRenglon()				                                       );
                    pp.setInt(     i++ , 	o.getSucesor()				                                       );
                    pp.setInt(     i++ , 	o.getEstatus()				                                       );
                    pp.setInt(     i++ , 	o.getIdpersonal()				                                   );
                    pp.setInt(     i++ , 	o.getAplicaiva()				                                   );
                    pp.setInt(     i++ , 	o.getAplicaretencion()				                               );
                    pp.setDate(    i++ , 	  o.getFecha() != null ?
                                                           new Date(o.getFecha().getTime()) : null);
                    pp.setTime(  i++ , 	        o.getHora() != null?
                                                               new Time(o.getHora().getTime()):null);
                    pp.setString(  i++ , 	o.getFoto()				                                           );
                    pp.setDate(  i++ , 	        o.getFechaaltafoto() != null ?
                                                               new Date(o.getFechaaltafoto().getTime()) : null);

                    // Uses i without incrementing: after the 27 SET bindings i equals 28, the
                    // WHERE idrefaccion placeholder.
                    pp.setInt( i , 		o.getIdrefaccion()				                                  	);

                    // The full statement is recorded first so a failure logs every bound value; on
                    // success it is replaced below.
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst() );

                    int key = ps.executeUpdate();
                    // executeUpdate does not return a negative count for an UPDATE, so any
                    // completed update, even one touching zero rows, swaps lastQuery for the
                    // change-only form.
                    if( key >= 0 ) {
                            // getShortUpdate compares the stored row with obj and keeps only the
                            // columns that changed; identical objects give "".
                            lastQuery = getShortUpdate(original,o);
                    }
                    return key;
                }catch (SQLException ex) {
                        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
                        return -1;
                }
                finally {
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
            }
            // Reached only when find returned null, either because no row has this id or because
            // the lookup failed and was logged.
            return -1;
	}

	/**
	 * Deletes by o's idrefaccion and returns the number of rows removed (0 when no row has that
	 * id), or -1 on a caught SQLException.
	 */
	@Override
	public int remove(Refacciones o) {
            lastQuery ="";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia .connect(server);
            try{
                ps = conn.prepareStatement( DELETE );
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt( i++ , o.getIdrefaccion() );

                    // Recorded before execution so a failure is logged together with the id that
                    // was used.
                    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

                int key = ps.executeUpdate();
                return key;

            }catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
                    return -1;
            } 
            finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
            }
	}

	/**
	 * Looks up the row whose idrefaccion equals o's and returns a new Refacciones built from it;
	 * the argument itself is not filled in. null is returned both when no row matches and when a
	 * SQLException is caught.
	 */
	@Override
	public Refacciones find(Refacciones o) {
            lastQuery ="";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                    ps = conn.prepareStatement(FIND_BY_ID);
                    PreparedParams pp = new PreparedParams(ps);

                    int i = 1;

                    pp.setInt(i++, 	o.getIdrefaccion());

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst() );

                    rs = ps.executeQuery();
                    // Only the first row is read; any further row with the same id would be
                    // ignored.
                    if(rs.next())
                            o = getEntityFromRS(rs);
                    else return null;
                    // o now refers to the fresh entity from getEntityFromRS, not to the argument.
                    return o;
            }catch(SQLException ex){
                    LoggerUtils.printLog(getClass() , Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
                    return null;
            }
            finally{
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
            }
	}

        /**
         * Runs the SQL produced by jb, optionally filtered by cb, and turns each row into a
         * ModelMap holding one model per join keyed by alias. A null jb yields an empty list
         * without touching the database or lastQuery; any exception, including a failure to
         * resolve a join's DAO, is logged and yields null.
         */
        @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
        {
            if( jb == null ) return new ArrayList<ModelMap>();
            lastQuery ="";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<ModelMap>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                    // Three statement shapes: no criteria runs the join SQL as is; criteria with
                    // values get " WHERE " plus the prepared criteria; criteria whose value list
                    // is null or empty have their text appended directly with no WHERE inserted.
                    if( cb == null )
                              ps = conn.prepareStatement( jb.toString() );
                    else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                              ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
                    else      ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );

                    // Values are bound with setObject in list order, so the n-th value fills the
                    // n-th placeholder of the prepared criteria.
                    int i = 1;
                    // The first else below pairs with the value-list check and the last else with
                    // the cb check, since the outer if has no braces.
                    if( cb != null )
                    if( cb.getValuesList() != null )
                    {
                        for(Object value: cb.getValuesList())
                        {
                                ps.setObject(i++,  value);
                        }

                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() ,cb.getValuesList());
                    }
                    else
                    {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                    else lastQuery = jb.toString();

                    // Each row gets a fresh iterator over the join list and starts at column index
                    // 1, so every row is read from the first join onward.
                    rs = ps.executeQuery();
                    while(rs.next()){
                            mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                            // A null map is skipped rather than added to the list.
                            if(mm!=null) list.add(mm);
                    }
                    return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
                return null;
            }
            finally{
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
            }
	}

        /**
         * Selects Refacciones rows, filtered by cb when given, and maps each through
         * getEntityFromRS; returns an empty list when nothing matches and null on a caught
         * SQLException.
         */
        @Override
	public List<Refacciones> findBy( CriteriaBuilder cb ) 
        {
            lastQuery ="";
            Refacciones o = null;
            List<Refacciones> list = new ArrayList<Refacciones>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                    // Same three shapes as the joined findBy; for instance, if getPreparedCriteria
                    // returned "idgrupo = ?" with values [3], the statement becomes "SELECT * FROM
                    // siat.refacciones WHERE idgrupo = ?" with 3 bound to the placeholder.
                    if( cb == null )
                        ps = conn.prepareStatement( FIND_BY_BASE );
                    else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                        ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
                    else
                        ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
                    
                    int i = 1;
                    if( cb != null )
                        if( cb.getValuesList() != null )
                        {                   
                            // Binding order follows getValuesList, which has to line up with the
                            // placeholders in getPreparedCriteria.
                            for(Object value: cb.getValuesList()){
                                    ps.setObject(i++,  value);
                            }
                            
                            lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                        }
                        else
                        {
                            lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                        }
                    else lastQuery = FIND_BY_BASE;
                    
                    rs = ps.executeQuery();
                    while(rs.next()){
                            // getEntityFromRS reads columns by name, so SELECT * works here
                            // regardless of the table's column order.
                            o = getEntityFromRS(rs);
                            if(o!=null) list.add(o);
                    }
                    return list;
            } catch (SQLException ex) {
               LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
               return null;
            }
            finally{
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
            }
	}

	/**
	 * Every row, through findBy with no criteria, so it shares findBy's empty-list and null
	 * results.
	 */
	@Override
	public List<Refacciones> findAll() {
		return findBy(null);
	}
	/**
	 * Runs the given count query with cb's filter attached the same way findBy does, and returns
	 * the integer in the first column of the first row; 0 when there is no row and -1 on a caught
	 * SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
            lastQuery ="";
            PreparedStatement ps = null;
            ResultSet rs = null;
            int rows= 0;
            Connection conn = persistencia.connect(server);
            try{
                if( cb == null )
                    ps = conn.prepareStatement( query );
                else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
                else
                    ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
                
                int i = 1;
                if( cb != null )
                    if( cb.getValuesList() != null )
                    {
                        for(Object value : cb.getValuesList())
                        {
                            ps.setObject(i++,  value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                    }
                    else
                    {
                        lastQuery = query + cb.getPreparedCriteria();
                    }
                else lastQuery = query;
                
                rs = ps.executeQuery();
                // rows keeps its starting 0 when the query returns no row.
                if(rs.next())
                {
                    rows= rs.getInt(1);
                }
                return rows;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
                return -1;
            }
            finally{
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
            }
	}
	/**
	 * Counts rows matching cb, using GET_COUNT as the base statement.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
            return getCount( cb , GET_COUNT);
	}

	/**
	 * Counts every row: null criteria reaches getCount(null, GET_COUNT), which runs the bare
	 * COUNT(*).
	 */
	@Override
	public int getCount() {
            return getCount(null);
	}
	/**
	 * Asks the database for CURRENT_TIMESTAMP, so the result follows the database server's clock
	 * rather than the JVM's; null when no row comes back or a SQLException is caught. lastQuery is
	 * not touched here, so the logger gets the literal statement instead.
	 */
	@Override
        public java.util.Date getCurrentDate()
        {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                    ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
                    
                    
                    rs = ps.executeQuery();
                    if(rs.next())
                        {
                        // java.sql.Timestamp extends java.util.Date, so the value is returned
                        // without conversion.
                        java.util.Date o = rs.getTimestamp(1);
                        return o;
                        }
                    else 
                    {
                        return null;
                    }
            }catch(SQLException ex){
                    LoggerUtils.printLog(getClass() ,  Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
                    return null;
            }
            finally{
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
            }
        }
	

	/**
	 * Copies the current row of rs into a new Refacciones by unqualified column name; null rs
	 * gives null. SQL NULL in numeric columns comes back as 0 through getInt and getDouble, while
	 * string and date columns stay null.
	 */
	@Override
	public Refacciones getEntityFromRS(ResultSet rs) throws SQLException{
		
		Refacciones o = null;
		if(rs!= null){
			o = new Refacciones();

                        // The caller must already have moved rs onto a row with next(); this
                        // method never advances the cursor.
                        o.setIdrefaccion( rs.getInt( "idrefaccion" ) );
                        o.setClave( rs.getString( "clave" ) );
                        o.setNombre( rs.getString( "nombre" ) );
                        o.setTiporef( rs.getInt( "tiporef" ) );
                        o.setIdgrupo( rs.getInt( "idgrupo" ) );
                        o.setIdmarca( rs.getInt( "idmarca" ) );
                        o.setIdmedida( rs.getInt( "idmedida" ) );
                        o.setEsnueva( rs.getInt( "esnueva" ) );
                        o.setExistencia( rs.getDouble( "existencia" ) );
                        o.setMinimo( rs.getDouble( "minimo" ) );
                        o.setMaximo( rs.getDouble( "maximo" ) );
                        o.setPcmn( rs.getDouble( "pcmn" ) );
                        o.setPcd( rs.getDouble( "pcd" ) );
                        o.setPvmn( rs.getDouble( "pvmn" ) );
                        o.setPvd( rs.getDouble( "pvd" ) );
                        o.setIdalmacen( rs.getInt( "idalmacen" ) );
                        o.setRack( rs.getString( "rack" ) );
                        o.setFila( rs.getString( "fila" ) );
                        o.setRenglon( rs.getString( "renglon" ) );
                        o.setSucesor( rs.getInt( "sucesor" ) );
                        o.setEstatus( rs.getInt( "estatus" ) );
                        o.setIdpersonal( rs.getInt( "idpersonal" ) );
                        o.setAplicaiva( rs.getInt( "aplicaiva" ) );
                        o.setAplicaretencion( rs.getInt( "aplicaretencion" ) );
                        o.setFecha( 	  rs.getDate(   "fecha" ) );
                        o.setHora( 	  rs.getTime(   "hora" ) );
                        o.setFoto( rs.getString( "foto" ) );
                        o.setFechaaltafoto( 	  rs.getDate(   "fechaaltafoto" ) );

		}else{
			return null;
		}
		
		return o;
        }
        
        /**
         * Reads this table's part of a joined row, then delegates to the DAO of the next join with
         * the same rs, column index and iterator, so a chain of joins is read by recursion. The
         * alias comes from actual when this DAO is reached through another DAO, otherwise from the
         * next element of join, which is the first join when called from findBy. Returns null when
         * rs or join is null.
         */
        @Override
        public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException , 
                                                                                                       InstantiationException , 
                                                                                                       IllegalAccessException
        {
            ModelMap mc = null;
            Refacciones o = null;
            if(rs!= null && join != null){
                String alias = null;
                // When called from another DAO, actual is the Join that DAO already took from the
                // iterator, so taking another here would skip one.
                if(actual != null)alias = actual.getAlias();
                else if(join.hasNext())
                {
                    Join j= join.next();
                    alias = j.getAlias();
                }
                o = new Refacciones();

                // Columns are read by alias-qualified name, so alias "r" reads "r.idrefaccion";
                // index is only counted along, never used to read a column.
                o.setIdrefaccion( rs.getInt( alias + ".idrefaccion" ) 	);
                                         index++;
                o.setClave( rs.getString( alias + ".clave" ) 	);
                                         index++;
                o.setNombre( rs.getString( alias + ".nombre" ) 	);
                                         index++;
                o.setTiporef( rs.getInt( alias + ".tiporef" ) 	);
                                         index++;
                o.setIdgrupo( rs.getInt( alias + ".idgrupo" ) 	);
                                         index++;
                o.setIdmarca( rs.getInt( alias + ".idmarca" ) 	);
                                         index++;
                o.setIdmedida( rs.getInt( alias + ".idmedida" ) 	);
                                         index++;
                o.setEsnueva( rs.getInt( alias + ".esnueva" ) 	);
                                         index++;
                o.setExistencia( rs.getDouble( alias + ".existencia" ) 	);
                                         index++;
                o.setMinimo( rs.getDouble( alias + ".minimo" ) 	);
                                         index++;
                o.setMaximo( rs.getDouble( alias + ".maximo" ) 	);
                                         index++;
                o.setPcmn( rs.getDouble( alias + ".pcmn" ) 	);
                                         index++;
                o.setPcd( rs.getDouble( alias + ".pcd" ) 	);
                                         index++;
                o.setPvmn( rs.getDouble( alias + ".pvmn" ) 	);
                                         index++;
                o.setPvd( rs.getDouble( alias + ".pvd" ) 	);
                                         index++;
                o.setIdalmacen( rs.getInt( alias + ".idalmacen" ) 	);
                                         index++;
                o.setRack( rs.getString( alias + ".rack" ) 	);
                                         index++;
                o.setFila( rs.getString( alias + ".fila" ) 	);
                                         index++;
                o.setRenglon( rs.getString( alias + ".renglon" ) 	);
                                         index++;
                o.setSucesor( rs.getInt( alias + ".sucesor" ) 	);
                                         index++;
                o.setEstatus( rs.getInt( alias + ".estatus" ) 	);
                                         index++;
                o.setIdpersonal( rs.getInt( alias + ".idpersonal" ) 	);
                                         index++;
                o.setAplicaiva( rs.getInt( alias + ".aplicaiva" ) 	);
                                         index++;
                o.setAplicaretencion( rs.getInt( alias + ".aplicaretencion" ) 	);
                                         index++;
                o.setFecha( 	  rs.getDate(   alias + ".fecha" ) 	);
                                         index++;
                o.setHora( 	  rs.getTime(   alias + ".hora" ) 	);
                                         index++;
                o.setFoto( rs.getString( alias + ".foto" ) 	);
                                         index++;
                o.setFechaaltafoto( 	  rs.getDate(   alias + ".fechaaltafoto" ) 	);
                                         // After the 28 columns index has advanced by 28, so a
                                         // call that started at 1 hands 29 to the next DAO.
                                         index++;

                // Only the last DAO in the chain creates the ModelMap; each earlier one adds its
                // model after the recursive call returns. With joins [r, g], this DAO reads r, the
                // DAO for g reads g, finds the iterator empty, creates the map and adds g, then
                // this DAO adds r.
                if(join.hasNext())
                {
                        Join j= join.next();
                        // A join without a DAO class ends the row with a RuntimeException, which
                        // findBy(cb, jb) catches and turns into a null result.
                        if(j.getDao()== null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                        // The DAO is fetched from the Guice injector by its class for every row
                        // and used here only to map columns, not to run a query.
                        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance((Class)j.getDao());
                        mc = dao.getMapFromRS(rs,index,join,j);
                }
                else
                {
                    mc = new ModelMap(new HashMap<String,Object>());
                }
                // The model is stored under the same alias its columns were read with.
                mc.addModel(alias,o);
            }
            return mc;
        }
        /**
         * Builds a readable UPDATE listing only the columns whose values differ between before and
         * after, with the new values substituted by DBUtils, for edit to keep in lastQuery;
         * nothing is executed. Returns "" when no column differs.
         */
        private String getShortUpdate( Refacciones before , Refacciones after ) throws SQLException
        {
            ArrayList<Object> lista = new ArrayList<Object>();
            String temp = "UPDATE siat.refacciones SET ";
            // In edit the two ids always match, because before was fetched by after's id, so this
            // branch does not fire from there.
            if( before.getIdrefaccion() != after.getIdrefaccion() )
            {
                temp += "idrefaccion = ?, ";
                lista.add( after.getIdrefaccion() ); 
            }
            if( !before.getClave().equals(after.getClave()) )
            {
                temp += "clave = ?, ";
                lista.add( after.getClave() ); 
            }
            if( !before.getNombre().equals(after.getNombre()) )
            {
                temp += "nombre = ?, ";
                lista.add( after.getNombre() ); 
            }
            if( before.getTiporef() != after.getTiporef() )
            {
                temp += "tiporef = ?, ";
                lista.add( after.getTiporef() ); 
            }
            if( before.getIdgrupo() != after.getIdgrupo() )
            {
                temp += "idgrupo = ?, ";
                lista.add( after.getIdgrupo() ); 
            }
            if( before.getIdmarca() != after.getIdmarca() )
            {
                temp += "idmarca = ?, ";
                lista.add( after.getIdmarca() ); 
            }
            if( before.getIdmedida() != after.getIdmedida() )
            {
                temp += "idmedida = ?, ";
                lista.add( after.getIdmedida() ); 
            }
            if( before.getEsnueva() != after.getEsnueva() )
            {
                temp += "esnueva = ?, ";
                lista.add( after.getEsnueva() ); 
            }
            // Doubles are compared with != on their exact values, so any difference in the stored
            // binary value counts as a change.
            if( before.getExistencia() != after.getExistencia() )
            {
                temp += "existencia = ?, ";
                lista.add( after.getExistencia() ); 
            }
            if( before.getMinimo() != after.getMinimo() )
            {
                temp += "minimo = ?, ";
                lista.add( after.getMinimo() ); 
            }
            if( before.getMaximo() != after.getMaximo() )
            {
                temp += "maximo = ?, ";
                lista.add( after.getMaximo() ); 
            }
            if( before.getPcmn() != after.getPcmn() )
            {
                temp += "pcmn = ?, ";
                lista.add( after.getPcmn() ); 
            }
            if( before.getPcd() != after.getPcd() )
            {
                temp += "pcd = ?, ";
                lista.add( after.getPcd() ); 
            }
            if( before.getPvmn() != after.getPvmn() )
            {
                temp += "pvmn = ?, ";
                lista.add( after.getPvmn() ); 
            }
            if( before.getPvd() != after.getPvd() )
            {
                temp += "pvd = ?, ";
                lista.add( after.getPvd() ); 
            }
            if( before.getIdalmacen() != after.getIdalmacen() )
            {
                temp += "idalmacen = ?, ";
                lista.add( after.getIdalmacen() ); 
            }
            if( !before.getRack().equals(after.getRack()) )
            {
                temp += "rack = ?, ";
                lista.add( after.getRack() ); 
            }
            if( !before.getFila().equals(after.getFila()) )
            {
                temp += "fila = ?, ";
                lista.add( after.getFila() ); 
            }
            if( !before.getRenglon().equals(after.getRenglon()) )
            {
                temp += "renglon = ?, ";
                lista.add( after.getRenglon() ); 
            }
            if( before.getSucesor() != after.getSucesor() )
            {
                temp += "sucesor = ?, ";
                lista.add( after.getSucesor() ); 
            }
            if( before.getEstatus() != after.getEstatus() )
            {
                temp += "estatus = ?, ";
                lista.add( after.getEstatus() ); 
            }
            if( before.getIdpersonal() != after.getIdpersonal() )
            {
                temp += "idpersonal = ?, ";
                lista.add( after.getIdpersonal() ); 
            }
            if( before.getAplicaiva() != after.getAplicaiva() )
            {
                temp += "aplicaiva = ?, ";
                lista.add( after.getAplicaiva() ); 
            }
            if( before.getAplicaretencion() != after.getAplicaretencion() )
            {
                temp += "aplicaretencion = ?, ";
                lista.add( after.getAplicaretencion() ); 
            }
            // Dates use two branches: the first catches a non-null before that differs from after,
            // including after being null; the second catches before null with after non-null. Both
            // null counts as unchanged.
            if( before.getFecha() != null && !before.getFecha().equals(after.getFecha()) )
            {
                temp += "fecha = ?, ";
                lista.add( after.getFecha() ); 
            }
            else if(  before.getFecha() != after.getFecha() && ( before.getFecha() == null || after.getFecha() == null ) )
            {
                temp += "fecha = ?, ";
                lista.add( after.getFecha() ); 
            }
            // Same two-branch rule as fecha, applied to hora.
            if( before.getHora() != null && !before.getHora().equals(after.getHora()) )
            {
                temp += "hora = ?, ";
                lista.add( after.getHora() ); 
            }
            else if(  before.getHora() != after.getHora() && ( before.getHora() == null || after.getHora() == null ) )
            {
                temp += "hora = ?, ";
                lista.add( after.getHora() ); 
            }
            if( !before.getFoto().equals(after.getFoto()) )
            {
                temp += "foto = ?, ";
                lista.add( after.getFoto() ); 
            }
            // Same two-branch rule as fecha, applied to fechaaltafoto.
            if( before.getFechaaltafoto() != null && !before.getFechaaltafoto().equals(after.getFechaaltafoto()) )
            {
                temp += "fechaaltafoto = ?, ";
                lista.add( after.getFechaaltafoto() ); 
            }
            else if(  before.getFechaaltafoto() != after.getFechaaltafoto() && ( before.getFechaaltafoto() == null || after.getFechaaltafoto() == null ) )
            {
                temp += "fechaaltafoto = ?, ";
                lista.add( after.getFechaaltafoto() ); 
            }
            
            // The text still equal to its prefix means no column was appended.
            if( !temp.equals("UPDATE siat.refacciones SET ") )
            {
                // Drops the trailing ", " of the last column: if only nombre and pvmn changed,
                // "UPDATE siat.refacciones SET nombre = ?, pvmn = ?" gets " WHERE idrefaccion = ?"
                // and the values list becomes [new nombre, new pvmn, id].
                temp = temp.substring(0,temp.length()-2);
                temp += " WHERE idrefaccion = ?";
                // The id goes last to match the WHERE placeholder that follows the SET list.
                lista.add( after.getIdrefaccion() );
                return DBUtils.getQueryFromprepareStatement( temp, lista );
            }
            else return "";
            
        }
}
