/*
 * Maps rows of the talones.detarmadodeviajes table, keyed by idarmado together with cla_talon, to
 * Detarmadodeviajes objects and back through plain JDBC. Each operation opens its own connection
 * from the injected persistence service for the configured server, binds parameters by position,
 * and closes statement, result set and connection in a finally block. Before running, most methods
 * render the statement with its bound values into lastQuery. That text is logged when an
 * SQLException is caught, and callers can read it back afterwards. The insert, update, delete,
 * lookup, list and count methods catch their failures and return -1 or null instead of throwing.
 * Join queries pass each row down a chain of DAOs, one per join, and each DAO adds its own object
 * to one shared ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detarmadodeviajes;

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
 * lastQuery is the only field written after construction, and every call on the instance shares
 * it, so it holds whatever the most recent call left there.
 */
public class DetarmadodeviajesDao implements GenericDao<Detarmadodeviajes>{

    /**
     * Supplies a new Connection for server on each call; each method closes the connection it
     * obtained in its finally block.
     */
    protected Persistencia       persistencia;
    /**
     * Key passed to persistencia.connect to choose the database; injected under the name Server13.
     */
    protected String             server;

    /**
     * Reset to "" at the start of create, edit, remove, find and the findBy and getCount methods;
     * getCurrentDate leaves it untouched. After a successful edit it holds only the
     * changed-columns update from getShortUpdate, or "" if nothing changed.
     */
    protected String			 lastQuery = "";

    
    /**
     * Base query for getCount(cb); any criteria text is appended to it, and the first column of
     * the result is the row count.
     */
    private final static String  GET_COUNT               =  "SELECT COUNT(*) FROM talones.detarmadodeviajes";
    /**
     * Select-all base query for findBy(cb); rows are read by unqualified column name in
     * getEntityFromRS.
     */
    private final static String  FIND_BY_BASE            =  "SELECT * FROM talones.detarmadodeviajes";
    /**
     * Primary-key lookup; both idarmado and cla_talon are required and are bound in that order.
     */
    private final static String  FIND_BY_ID              =  "SELECT * FROM talones.detarmadodeviajes WHERE idarmado = ? AND cla_talon = ? ";
    /**
     * There is no column list, so the 49 values that create binds must follow the table's own
     * column order exactly; adding or reordering a table column means changing create to match.
     */
    private final static String  INSERT                  =  "INSERT INTO talones.detarmadodeviajes VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String  DELETE                  =  "DELETE FROM talones.detarmadodeviajes WHERE idarmado = ? AND cla_talon = ? ";
    /**
     * Sets all 47 non-key columns; edit binds them in this order and then the two keys for the
     * WHERE clause, so the setter order in edit must follow this text.
     */
    private final static String  UPDATE                  =  "UPDATE talones.detarmadodeviajes SET fechadoc = ?, oficinadoc = ?, remitente = ?, destinatario = ?, destinotalon = ?, bultos = ?, peso = ?, contiene = ?, esocurre = ?, suma_flete = ?, recoleccion = ?, maniobras = ?, cdp = ?, total = ?, fleteajustado = ?, recoleccionajustado = ?, maniobrasajustado = ?, cdpajustado = ?, totalajustado = ?, no_guia = ?, tipoguia = ?, unidad = ?, idtipounidad = ?, oficinaguia = ?, fechaingresobodega = ?, idzona = ?, oficinazona = ?, ciudadzona = ?, idzonaviaje = ?, oficinazonaviaje = ?, ciudadzonaviaje = ?, almacen = ?, estatusviaje = ?, deptocapturo = ?, deptocapturoviaje = ?, idpersonal = ?, fechamod = ?, horamod = ?, coloniadestino = ?, cpdestino = ?, conquimico = ?, idbahia = ?, tipozona = ?, tipozonaviaje = ?, idsubzona = ?, idsubzonaviaje = ?, coordenada = ? WHERE idarmado = ? AND cla_talon = ?";
	    
    /**
     * Guice builds the DAO with the persistence service and the server name bound as Server13;
     * getMapFromRS takes other DAOs from the same injector.
     */
    @Inject
    public DetarmadodeviajesDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
	/**
	 * Returns the text left by the last call on this instance; it is "" if that call reset it and
	 * failed before rendering, for example when prepareStatement threw.
	 */
	public String getLastQuery(){
		return lastQuery;
	}

    /**
     * Inserts one row and returns the affected-row count from executeUpdate, widened to long and
     * normally 1; it is not a generated key. On SQLException the error is logged with lastQuery
     * and -1 is returned.
     */
    @Override
    public long create(Detarmadodeviajes o){
    	// Cleared first so that if prepareStatement fails, the log shows an empty query rather
    	// than the previous call's statement.
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Called before the try block, so an exception thrown by connect is not caught here and
        // the finally block does not run for it.
        Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            // Positions are 1-based and i++ advances after each bind, so each line's position
            // depends on every bind above it.
            int i = 1;

			pp.setInt(i++, o.getIdarmado() );
			pp.setString(i++, o.getCla_talon() );
			// A java.sql.Date is built from the epoch milliseconds, so any java.util.Date is
			// accepted; a null date is bound as SQL null instead of being dereferenced.
			pp.setDate(i++, o.getFechadoc() != null ? new Date(o.getFechadoc().getTime()) : null );
			pp.setString(i++, o.getOficinadoc() );
			pp.setString(i++, o.getRemitente() );
			pp.setString(i++, o.getDestinatario() );
			pp.setInt(i++, o.getDestinotalon() );
			pp.setInt(i++, o.getBultos() );
			pp.setDouble(i++, o.getPeso() );
			pp.setString(i++, o.getContiene() );
			pp.setString(i++, o.getEsocurre() );
			pp.setDouble(i++, o.getSuma_flete() );
			pp.setDouble(i++, o.getRecoleccion() );
			pp.setDouble(i++, o.getManiobras() );
			pp.setDouble(i++, o.getCdp() );
			pp.setDouble(i++, o.getTotal() );
			pp.setDouble(i++, o.getFleteajustado() );
			pp.setDouble(i++, o.getRecoleccionajustado() );
			pp.setDouble(i++, o.getManiobrasajustado() );
			pp.setDouble(i++, o.getCdpajustado() );
			pp.setDouble(i++, o.getTotalajustado() );
			pp.setString(i++, o.getNo_guia() );
			pp.setInt(i++, o.getTipoguia() );
			pp.setInt(i++, o.getUnidad() );
			pp.setInt(i++, o.getIdtipounidad() );
			pp.setString(i++, o.getOficinaguia() );
			pp.setDate(i++, o.getFechaingresobodega() != null ? new Date(o.getFechaingresobodega().getTime()) : null );
			pp.setInt(i++, o.getIdzona() );
			pp.setString(i++, o.getOficinazona() );
			pp.setInt(i++, o.getCiudadzona() );
			pp.setInt(i++, o.getIdzonaviaje() );
			pp.setString(i++, o.getOficinazonaviaje() );
			pp.setInt(i++, o.getCiudadzonaviaje() );
			pp.setInt(i++, o.getAlmacen() );
			pp.setInt(i++, o.getEstatusviaje() );
			pp.setInt(i++, o.getDeptocapturo() );
			pp.setInt(i++, o.getDeptocapturoviaje() );
			pp.setInt(i++, o.getIdpersonal() );
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null );
			// horamod is bound as a JDBC TIME value built from the same milliseconds, with null
			// passed through as SQL null.
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null );
			pp.setString(i++, o.getColoniadestino() );
			pp.setString(i++, o.getCpdestino() );
			pp.setInt(i++, o.getConquimico() );
			pp.setInt(i++, o.getIdbahia() );
			pp.setInt(i++, o.getTipozona() );
			pp.setInt(i++, o.getTipozonaviaje() );
			pp.setInt(i++, o.getIdsubzona() );
			pp.setInt(i++, o.getIdsubzonaviaje() );
			pp.setString(i++, o.getCoordenada() );
			
			// Rendered after all binds and before execution, so if executeUpdate fails the log
			// shows the exact values that were sent.
			lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            return ps.executeUpdate();
        } 

        catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 cannot be a real row count, so callers can tell a failure apart from an insert
            // that affected no rows.
            return -1;
        } 
        
        finally {
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Updates the row that matches obj's keys with all of obj's values and returns the
     * affected-row count. It returns -1 without writing when no row has those keys, and also on
     * SQLException. find runs first on its own connection, so the read used for comparison and the
     * update itself run on separate connections.
     */
    @Override
    public int edit(Detarmadodeviajes obj){
    	lastQuery = "";
        // Loads the stored row by obj's idarmado and cla_talon; those values become the "before"
        // side for getShortUpdate. find also overwrites lastQuery with its own select.
        Detarmadodeviajes original = find(obj);

        if (original != null) {
            Detarmadodeviajes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try{
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
				// The 47 SET values start at position 1 in the column order of UPDATE; idarmado
				// and cla_talon come last, at positions 48 and 49, for the WHERE clause.
				pp.setDate(i++, o.getFechadoc() != null ? new Date(o.getFechadoc().getTime()) : null );
								pp.setString(i++, o.getOficinadoc() );
								pp.setString(i++, o.getRemitente() );
								pp.setString(i++, o.getDestinatario() );
								pp.setInt(i++, o.getDestinotalon() );
								pp.setInt(i++, o.getBultos() );
								pp.setDouble(i++, o.getPeso() );
								pp.setString(i++, o.getContiene() );
								pp.setString(i++, o.getEsocurre() );
								pp.setDouble(i++, o.getSuma_flete() );
								pp.setDouble(i++, o.getRecoleccion() );
								pp.setDouble(i++, o.getManiobras() );
								pp.setDouble(i++, o.getCdp() );
								pp.setDouble(i++, o.getTotal() );
								pp.setDouble(i++, o.getFleteajustado() );
								pp.setDouble(i++, o.getRecoleccionajustado() );
								pp.setDouble(i++, o.getManiobrasajustado() );
								pp.setDouble(i++, o.getCdpajustado() );
								pp.setDouble(i++, o.getTotalajustado() );
								pp.setString(i++, o.getNo_guia() );
								pp.setInt(i++, o.getTipoguia() );
								pp.setInt(i++, o.getUnidad() );
								pp.setInt(i++, o.getIdtipounidad() );
								pp.setString(i++, o.getOficinaguia() );
								pp.setDate(i++, o.getFechaingresobodega() != null ? new Date(o.getFechaingresobodega().getTime()) : null );
								pp.setInt(i++, o.getIdzona() );
								pp.setString(i++, o.getOficinazona() );
								pp.setInt(i++, o.getCiudadzona() );
								pp.setInt(i++, o.getIdzonaviaje() );
								pp.setString(i++, o.getOficinazonaviaje() );
								pp.setInt(i++, o.getCiudadzonaviaje() );
								pp.setInt(i++, o.getAlmacen() );
								pp.setInt(i++, o.getEstatusviaje() );
								pp.setInt(i++, o.getDeptocapturo() );
								pp.setInt(i++, o.getDeptocapturoviaje() );
								pp.setInt(i++, o.getIdpersonal() );
								pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null );
								pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null );
								pp.setString(i++, o.getColoniadestino() );
								pp.setString(i++, o.getCpdestino() );
								pp.setInt(i++, o.getConquimico() );
								pp.setInt(i++, o.getIdbahia() );
								pp.setInt(i++, o.getTipozona() );
								pp.setInt(i++, o.getTipozonaviaje() );
								pp.setInt(i++, o.getIdsubzona() );
								pp.setInt(i++, o.getIdsubzonaviaje() );
								pp.setString(i++, o.getCoordenada() );
								// The keys are bound last because they are the WHERE parameters,
								// not columns being updated.
								pp.setInt(i++, o.getIdarmado() );
				pp.setString(i++, o.getCla_talon() );
				
				// The full update text stays in lastQuery only while the statement runs; if
				// executeUpdate throws, this is the text that gets logged.
				lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate returns a row count of 0 or more. On success lastQuery is replaced
                // by a statement naming only the columns whose values differ between the stored
                // row and obj. For example, changing only bultos yields an UPDATE that sets bultos
                // alone.
                if (key >= 0) {				
					lastQuery = getShortUpdate(original, o);
                }

                return key;
            } 

            catch (SQLException ex) {
            	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } 
            
            finally {
                com.syveto.datautilsapi.db.DBUtils.close(rs);
                com.syveto.datautilsapi.db.DBUtils.close(ps);
                com.syveto.datautilsapi.db.DBUtils.close(conn);
            }
        }

        // Reached when find returned null or when the update threw.
        return -1;
    }

    /**
     * Deletes the row with o's idarmado and cla_talon and returns the affected-row count: 0 when
     * no row matches, -1 on SQLException. Only the two key fields of o are read.
     */
    @Override
    public int remove(Detarmadodeviajes o){
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

			pp.setInt(i++, o.getIdarmado() );
			pp.setString(i++, o.getCla_talon() );
			
			lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;
        } 

        catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } 
        
        finally {
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
            
        // Reached only after a caught SQLException, because the try block returns on success.
        return -1;
    }

    /**
     * Reads the row that matches o's keys and returns a new object built from it; o itself is not
     * filled in. Returns null when no row matches or on SQLException.
     */
    @Override
    public Detarmadodeviajes find(Detarmadodeviajes o){
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

			pp.setInt(i++, o.getIdarmado() );
			pp.setString(i++, o.getCla_talon() );
			
			lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // Only the first row is read; any further row with the same key pair is ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);

                return o;
            }
        } 
        
        catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } 
        
        finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }

        // null covers both "not found" and "query failed"; lastQuery and the log tell the two
        // apart.
        return null;
    }

    /**
     * Runs the JoinBuilder's SQL with optional criteria and returns one ModelMap per row, holding
     * one object per join alias. A null JoinBuilder yields an empty list without touching the
     * database. Any exception, including one from the DAO chain in getMapFromRS, is logged and
     * null is returned.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
    		// Checked before lastQuery is reset, so a null JoinBuilder leaves the previous call's
    		// text in place.
    		if (jb == null)
				return new ArrayList<>();
				
		lastQuery = "";
		ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
			try {
				// With no criteria, the join SQL runs as it is.
				if (cb == null)
					ps = conn.prepareStatement(jb.toString());
				else {
					// WHERE is inserted only when there are values to bind; otherwise the criteria
					// text is appended straight after the join SQL, so a non-empty criteria string
					// must supply its own leading space and keyword.
					if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
						ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
					else
						ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
					
				int i = 1;

				if (cb != null) {
					if (cb.getValuesList() != null) {
						// Values are bound in list order with setObject, so their order must match
						// the ? markers in getPreparedCriteria.
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}							
						
						lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
					else
						lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
				else
					lastQuery = jb.toString();
					
				rs = ps.executeQuery();

				while (rs.next()) {
					// For each row a new walk of the join list starts at column index 1. The first
					// join supplies the alias for this DAO's columns, and each following join's
					// DAO reads its own columns from the same row.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					
					if (mm != null)
						list.add(mm);
				}

				// An empty list means the query ran and matched nothing; null means it failed.
				return list;
			}
			catch(Exception ex) {
	        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}
			
			return null;
		} 
        
        finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }
    
    /**
     * Selects whole rows of the table, optionally filtered by criteria, and returns them as
     * entities in result-set order. It returns an empty list when nothing matches and null on
     * SQLException.
     */
    @Override
    public List<Detarmadodeviajes> findBy(CriteriaBuilder cb){
    	lastQuery = "";
        Detarmadodeviajes o = null;
        List<Detarmadodeviajes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
			try {
				// A null builder reads every row; findAll relies on this.
				if (cb == null)
					ps = conn.prepareStatement(FIND_BY_BASE);
				else {
					// Same rule as the join variant: WHERE is added only when there are values to
					// bind; otherwise the criteria text follows FIND_BY_BASE directly.
					if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
						ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
					else
						ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
					
				int i = 1;

				if (cb != null) {
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}							
						
						lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
					else
						lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
				else
					lastQuery = FIND_BY_BASE;

				rs = ps.executeQuery();

				// getEntityFromRS returns null only for a null result set, so every row read here
				// is added to the list.
				while (rs.next()) {
					o = getEntityFromRS(rs);
					
					if (o != null)
						list.add(o);
				}

				return list;
			}
			catch(SQLException ex) {
	        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} 
			
			return null;
		} 
        
        finally {
			com.syveto.datautilsapi.db.DBUtils.close(ps);
			com.syveto.datautilsapi.db.DBUtils.close(rs);
			com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }
    
    /**
     * Loads the whole table through findBy with no criteria, so the result grows with the table.
     */
    @Override
    public List<Detarmadodeviajes> findAll(){
        return findBy(null);
    }

    /**
     * Runs query, extended by criteria the same way findBy does, and returns the integer in the
     * first column of the first row. It returns 0 if the query yields no row and -1 on
     * SQLException. query must therefore produce a count in its first column, as GET_COUNT does.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
		Connection conn = persistencia.connect(server);
		
        try{
			try {
				if (cb == null)
					ps = conn.prepareStatement(query);
				else {
					if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
						ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
					else
						ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
					
				int i = 1;

				if (cb != null) {
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}						
						
						lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
					else
						lastQuery = query + cb.getPreparedCriteria();
				}
				else
					lastQuery = query;

				rs = ps.executeQuery();

				// COUNT(*) without GROUP BY yields exactly one row, so the 0 default matters only
				// for other queries passed in.
				if (rs.next()) {
					rows = rs.getInt(1);
				}
							
				return rows;
			}
			catch(SQLException ex) {
	        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}
			
			// -1 separates a failed count from a real count of zero.
			return -1;
		} 
        
        finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Counts the rows of this table that match cb, or every row when cb is null.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Counts every row in the table.
     */
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result follows the database server's clock
     * rather than the JVM's. Returns null if the query fails or yields no row. It does not touch
     * lastQuery and logs the literal query instead.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (rs.next()) {
                // Timestamp extends java.util.Date, so the value is returned without conversion.
                java.util.Date o = rs.getTimestamp(1);
				
                return o;
            }
        } 
        
        catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } 
        
        finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Builds an entity from the row the caller has already moved to with next, using unqualified
     * column names. This fits FIND_BY_BASE and FIND_BY_ID rows but not join results read through
     * aliases. Returns null only when rs is null.
     */
    @Override
    public Detarmadodeviajes getEntityFromRS(ResultSet rs) throws SQLException {
        Detarmadodeviajes o = null;
        
        if (rs != null) {
            o = new Detarmadodeviajes();
            
                    // For SQL NULL, JDBC's getInt and getDouble return 0 and getString returns
                    // null, so a NULL numeric column loads as zero.
                    o.setIdarmado(rs.getInt("idarmado"));
                    o.setCla_talon(rs.getString("cla_talon"));
                    // getDate and getTime return java.sql subclasses, which are stored as they
                    // are; getShortUpdate later compares these values with equals.
                    o.setFechadoc(rs.getDate("fechadoc"));
                    o.setOficinadoc(rs.getString("oficinadoc"));
                    o.setRemitente(rs.getString("remitente"));
                    o.setDestinatario(rs.getString("destinatario"));
                    o.setDestinotalon(rs.getInt("destinotalon"));
                    o.setBultos(rs.getInt("bultos"));
                    o.setPeso(rs.getDouble("peso"));
                    o.setContiene(rs.getString("contiene"));
                    o.setEsocurre(rs.getString("esocurre"));
                    o.setSuma_flete(rs.getDouble("suma_flete"));
                    o.setRecoleccion(rs.getDouble("recoleccion"));
                    o.setManiobras(rs.getDouble("maniobras"));
                    o.setCdp(rs.getDouble("cdp"));
                    o.setTotal(rs.getDouble("total"));
                    o.setFleteajustado(rs.getDouble("fleteajustado"));
                    o.setRecoleccionajustado(rs.getDouble("recoleccionajustado"));
                    o.setManiobrasajustado(rs.getDouble("maniobrasajustado"));
                    o.setCdpajustado(rs.getDouble("cdpajustado"));
                    o.setTotalajustado(rs.getDouble("totalajustado"));
                    o.setNo_guia(rs.getString("no_guia"));
                    o.setTipoguia(rs.getInt("tipoguia"));
                    o.setUnidad(rs.getInt("unidad"));
                    o.setIdtipounidad(rs.getInt("idtipounidad"));
                    o.setOficinaguia(rs.getString("oficinaguia"));
                    o.setFechaingresobodega(rs.getDate("fechaingresobodega"));
                    o.setIdzona(rs.getInt("idzona"));
                    o.setOficinazona(rs.getString("oficinazona"));
                    o.setCiudadzona(rs.getInt("ciudadzona"));
                    o.setIdzonaviaje(rs.getInt("idzonaviaje"));
                    o.setOficinazonaviaje(rs.getString("oficinazonaviaje"));
                    o.setCiudadzonaviaje(rs.getInt("ciudadzonaviaje"));
                    o.setAlmacen(rs.getInt("almacen"));
                    o.setEstatusviaje(rs.getInt("estatusviaje"));
                    o.setDeptocapturo(rs.getInt("deptocapturo"));
                    o.setDeptocapturoviaje(rs.getInt("deptocapturoviaje"));
                    o.setIdpersonal(rs.getInt("idpersonal"));
                    o.setFechamod(rs.getDate("fechamod"));
                    o.setHoramod(rs.getTime("horamod"));
                    o.setColoniadestino(rs.getString("coloniadestino"));
                    o.setCpdestino(rs.getString("cpdestino"));
                    o.setConquimico(rs.getInt("conquimico"));
                    o.setIdbahia(rs.getInt("idbahia"));
                    o.setTipozona(rs.getInt("tipozona"));
                    o.setTipozonaviaje(rs.getInt("tipozonaviaje"));
                    o.setIdsubzona(rs.getInt("idsubzona"));
                    o.setIdsubzonaviaje(rs.getInt("idsubzonaviaje"));
                    o.setCoordenada(rs.getString("coordenada"));
               
        }

        return o;
    }
	
	/**
	 * Reads this entity's columns from a joined row under its alias and adds the object to a
	 * ModelMap built further down the chain. join is one iterator shared by the whole chain, and
	 * each DAO takes at most the next element, so the chain follows the JoinBuilder's order.
	 * actual is the Join that selected this DAO, or null at the start of the chain.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
    	ModelMap mc = null;
        Detarmadodeviajes o = null;
		
        // A null rs or iterator gives null rather than an empty map; findBy drops null maps.
        if (rs != null && join != null) {
        	String alias = null;
			
			// A DAO called by a parent receives its Join as actual. At the start of the chain the
			// first Join is taken from the iterator instead, which leaves the iterator positioned
			// at the first child.
			if (actual != null) {
				alias = actual.getAlias();
			}
			else if (join.hasNext()) { // no tiene padre
				Join j = join.next();
				alias = j.getAlias();
			}
			
            // Each column is looked up by the label formed from alias, a dot and the column name,
            // so the join SQL must expose all 49 columns under those labels.
            o = new Detarmadodeviajes();
            
                    o.setIdarmado(rs.getInt(alias + ".idarmado"));
                    // index counts the columns consumed and is not used to read values here; it is
                    // only passed on to the child. Starting from 1 it reaches 50 after the 49
                    // reads, which is the value the next DAO receives.
                    index++;
                    o.setCla_talon(rs.getString(alias + ".cla_talon"));
                    index++;
                    o.setFechadoc(rs.getDate(alias + ".fechadoc"));
                    index++;
                    o.setOficinadoc(rs.getString(alias + ".oficinadoc"));
                    index++;
                    o.setRemitente(rs.getString(alias + ".remitente"));
                    index++;
                    o.setDestinatario(rs.getString(alias + ".destinatario"));
                    index++;
                    o.setDestinotalon(rs.getInt(alias + ".destinotalon"));
                    index++;
                    o.setBultos(rs.getInt(alias + ".bultos"));
                    index++;
                    o.setPeso(rs.getDouble(alias + ".peso"));
                    index++;
                    o.setContiene(rs.getString(alias + ".contiene"));
                    index++;
                    o.setEsocurre(rs.getString(alias + ".esocurre"));
                    index++;
                    o.setSuma_flete(rs.getDouble(alias + ".suma_flete"));
                    index++;
                    o.setRecoleccion(rs.getDouble(alias + ".recoleccion"));
                    index++;
                    o.setManiobras(rs.getDouble(alias + ".maniobras"));
                    index++;
                    o.setCdp(rs.getDouble(alias + ".cdp"));
                    index++;
                    o.setTotal(rs.getDouble(alias + ".total"));
                    index++;
                    o.setFleteajustado(rs.getDouble(alias + ".fleteajustado"));
                    index++;
                    o.setRecoleccionajustado(rs.getDouble(alias + ".recoleccionajustado"));
                    index++;
                    o.setManiobrasajustado(rs.getDouble(alias + ".maniobrasajustado"));
                    index++;
                    o.setCdpajustado(rs.getDouble(alias + ".cdpajustado"));
                    index++;
                    o.setTotalajustado(rs.getDouble(alias + ".totalajustado"));
                    index++;
                    o.setNo_guia(rs.getString(alias + ".no_guia"));
                    index++;
                    o.setTipoguia(rs.getInt(alias + ".tipoguia"));
                    index++;
                    o.setUnidad(rs.getInt(alias + ".unidad"));
                    index++;
                    o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
                    index++;
                    o.setOficinaguia(rs.getString(alias + ".oficinaguia"));
                    index++;
                    o.setFechaingresobodega(rs.getDate(alias + ".fechaingresobodega"));
                    index++;
                    o.setIdzona(rs.getInt(alias + ".idzona"));
                    index++;
                    o.setOficinazona(rs.getString(alias + ".oficinazona"));
                    index++;
                    o.setCiudadzona(rs.getInt(alias + ".ciudadzona"));
                    index++;
                    o.setIdzonaviaje(rs.getInt(alias + ".idzonaviaje"));
                    index++;
                    o.setOficinazonaviaje(rs.getString(alias + ".oficinazonaviaje"));
                    index++;
                    o.setCiudadzonaviaje(rs.getInt(alias + ".ciudadzonaviaje"));
                    index++;
                    o.setAlmacen(rs.getInt(alias + ".almacen"));
                    index++;
                    o.setEstatusviaje(rs.getInt(alias + ".estatusviaje"));
                    index++;
                    o.setDeptocapturo(rs.getInt(alias + ".deptocapturo"));
                    index++;
                    o.setDeptocapturoviaje(rs.getInt(alias + ".deptocapturoviaje"));
                    index++;
                    o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                    index++;
                    o.setFechamod(rs.getDate(alias + ".fechamod"));
                    index++;
                    o.setHoramod(rs.getTime(alias + ".horamod"));
                    index++;
                    o.setColoniadestino(rs.getString(alias + ".coloniadestino"));
                    index++;
                    o.setCpdestino(rs.getString(alias + ".cpdestino"));
                    index++;
                    o.setConquimico(rs.getInt(alias + ".conquimico"));
                    index++;
                    o.setIdbahia(rs.getInt(alias + ".idbahia"));
                    index++;
                    o.setTipozona(rs.getInt(alias + ".tipozona"));
                    index++;
                    o.setTipozonaviaje(rs.getInt(alias + ".tipozonaviaje"));
                    index++;
                    o.setIdsubzona(rs.getInt(alias + ".idsubzona"));
                    index++;
                    o.setIdsubzonaviaje(rs.getInt(alias + ".idsubzonaviaje"));
                    index++;
                    o.setCoordenada(rs.getString(alias + ".coordenada"));
                    index++;
					
			// The next Join, if any, belongs to the child. Its DAO class is resolved through the
			// injector and called with the same row, the advanced index and the same iterator, so
			// the child can in turn call further down the chain.
			if (join.hasNext()) { // se tiene al hijo
				Join j = join.next();
				
				// A Join without a DAO class aborts the whole row with a RuntimeException, which
				// findBy catches and logs.
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao()); 
				
				// The child returns the map created by the deepest DAO, and this level adds its
				// own object to that same map afterwards, so objects are added in reverse chain
				// order.
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else { // si no tiene al hijo ni al nieto
				// The last DAO in the chain creates the map that every level adds to.
				mc = new ModelMap(new HashMap<>());
			}
			
			mc.addModel(alias, o);
			
        }

        return mc;
    }

	/**
	 * Renders an UPDATE that names only the columns where after differs from before, filled with
	 * after's values, for use as lastQuery; nothing here executes it. Returns "" when no compared
	 * column differs. Primitive columns are compared with !=, Strings with equals, and date and
	 * time columns with a null-aware pair of tests.
	 */
	private String getShortUpdate(Detarmadodeviajes before, Detarmadodeviajes after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		// Also serves as the "nothing changed" marker that is tested near the end.
		String temp = "UPDATE talones.detarmadodeviajes SET ";

		                // The key columns are compared as well, but edit finds before by after's
		                // keys, so these normally match and the key values appear only in the
		                // WHERE clause.
		                if (before.getIdarmado() != after.getIdarmado()) {
					temp += "idarmado = ?, ";
					lista.add(after.getIdarmado());
                  }
                                if (!before.getCla_talon().equals(after.getCla_talon())) {
					temp += "cla_talon = ?, ";
					lista.add(after.getCla_talon());
                  }
                                // The first test covers before being non-null and not equal to
                                // after, including after being null; the else-if catches before
                                // null with after non-null. When both are null neither test
                                // passes, so an unchanged null date adds nothing.
                                if (before.getFechadoc() != null && !before.getFechadoc().equals(after.getFechadoc())) {
					temp += "fechadoc = ?, ";
					lista.add(after.getFechadoc());
                  } else if (before.getFechadoc() != after.getFechadoc() && (before.getFechadoc() == null || after.getFechadoc() == null)) {
					temp += "fechadoc = ?, ";
					lista.add(after.getFechadoc());
                  }
                                if (!before.getOficinadoc().equals(after.getOficinadoc())) {
					temp += "oficinadoc = ?, ";
					lista.add(after.getOficinadoc());
                  }
                                if (!before.getRemitente().equals(after.getRemitente())) {
					temp += "remitente = ?, ";
					lista.add(after.getRemitente());
                  }
                                if (!before.getDestinatario().equals(after.getDestinatario())) {
					temp += "destinatario = ?, ";
					lista.add(after.getDestinatario());
                  }
                                if (before.getDestinotalon() != after.getDestinotalon()) {
					temp += "destinotalon = ?, ";
					lista.add(after.getDestinotalon());
                  }
                                if (before.getBultos() != after.getBultos()) {
					temp += "bultos = ?, ";
					lista.add(after.getBultos());
                  }
                                // Doubles are compared exactly with !=, so 1.0 against 1.0000001
                                // counts as a change.
                                if (before.getPeso() != after.getPeso()) {
					temp += "peso = ?, ";
					lista.add(after.getPeso());
                  }
                                if (!before.getContiene().equals(after.getContiene())) {
					temp += "contiene = ?, ";
					lista.add(after.getContiene());
                  }
                                if (!before.getEsocurre().equals(after.getEsocurre())) {
					temp += "esocurre = ?, ";
					lista.add(after.getEsocurre());
                  }
                                if (before.getSuma_flete() != after.getSuma_flete()) {
					temp += "suma_flete = ?, ";
					lista.add(after.getSuma_flete());
                  }
                                if (before.getRecoleccion() != after.getRecoleccion()) {
					temp += "recoleccion = ?, ";
					lista.add(after.getRecoleccion());
                  }
                                if (before.getManiobras() != after.getManiobras()) {
					temp += "maniobras = ?, ";
					lista.add(after.getManiobras());
                  }
                                if (before.getCdp() != after.getCdp()) {
					temp += "cdp = ?, ";
					lista.add(after.getCdp());
                  }
                                if (before.getTotal() != after.getTotal()) {
					temp += "total = ?, ";
					lista.add(after.getTotal());
                  }
                                if (before.getFleteajustado() != after.getFleteajustado()) {
					temp += "fleteajustado = ?, ";
					lista.add(after.getFleteajustado());
                  }
                                if (before.getRecoleccionajustado() != after.getRecoleccionajustado()) {
					temp += "recoleccionajustado = ?, ";
					lista.add(after.getRecoleccionajustado());
                  }
                                if (before.getManiobrasajustado() != after.getManiobrasajustado()) {
					temp += "maniobrasajustado = ?, ";
					lista.add(after.getManiobrasajustado());
                  }
                                if (before.getCdpajustado() != after.getCdpajustado()) {
					temp += "cdpajustado = ?, ";
					lista.add(after.getCdpajustado());
                  }
                                if (before.getTotalajustado() != after.getTotalajustado()) {
					temp += "totalajustado = ?, ";
					lista.add(after.getTotalajustado());
                  }
                                if (!before.getNo_guia().equals(after.getNo_guia())) {
					temp += "no_guia = ?, ";
					lista.add(after.getNo_guia());
                  }
                                if (before.getTipoguia() != after.getTipoguia()) {
					temp += "tipoguia = ?, ";
					lista.add(after.getTipoguia());
                  }
                                if (before.getUnidad() != after.getUnidad()) {
					temp += "unidad = ?, ";
					lista.add(after.getUnidad());
                  }
                                if (before.getIdtipounidad() != after.getIdtipounidad()) {
					temp += "idtipounidad = ?, ";
					lista.add(after.getIdtipounidad());
                  }
                                if (!before.getOficinaguia().equals(after.getOficinaguia())) {
					temp += "oficinaguia = ?, ";
					lista.add(after.getOficinaguia());
                  }
                                if (before.getFechaingresobodega() != null && !before.getFechaingresobodega().equals(after.getFechaingresobodega())) {
					temp += "fechaingresobodega = ?, ";
					lista.add(after.getFechaingresobodega());
                  } else if (before.getFechaingresobodega() != after.getFechaingresobodega() && (before.getFechaingresobodega() == null || after.getFechaingresobodega() == null)) {
					temp += "fechaingresobodega = ?, ";
					lista.add(after.getFechaingresobodega());
                  }
                                if (before.getIdzona() != after.getIdzona()) {
					temp += "idzona = ?, ";
					lista.add(after.getIdzona());
                  }
                                if (!before.getOficinazona().equals(after.getOficinazona())) {
					temp += "oficinazona = ?, ";
					lista.add(after.getOficinazona());
                  }
                                if (before.getCiudadzona() != after.getCiudadzona()) {
					temp += "ciudadzona = ?, ";
					lista.add(after.getCiudadzona());
                  }
                                if (before.getIdzonaviaje() != after.getIdzonaviaje()) {
					temp += "idzonaviaje = ?, ";
					lista.add(after.getIdzonaviaje());
                  }
                                if (!before.getOficinazonaviaje().equals(after.getOficinazonaviaje())) {
					temp += "oficinazonaviaje = ?, ";
					lista.add(after.getOficinazonaviaje());
                  }
                                if (before.getCiudadzonaviaje() != after.getCiudadzonaviaje()) {
					temp += "ciudadzonaviaje = ?, ";
					lista.add(after.getCiudadzonaviaje());
                  }
                                if (before.getAlmacen() != after.getAlmacen()) {
					temp += "almacen = ?, ";
					lista.add(after.getAlmacen());
                  }
                                if (before.getEstatusviaje() != after.getEstatusviaje()) {
					temp += "estatusviaje = ?, ";
					lista.add(after.getEstatusviaje());
                  }
                                if (before.getDeptocapturo() != after.getDeptocapturo()) {
					temp += "deptocapturo = ?, ";
					lista.add(after.getDeptocapturo());
                  }
                                if (before.getDeptocapturoviaje() != after.getDeptocapturoviaje()) {
					temp += "deptocapturoviaje = ?, ";
					lista.add(after.getDeptocapturoviaje());
                  }
                                if (before.getIdpersonal() != after.getIdpersonal()) {
					temp += "idpersonal = ?, ";
					lista.add(after.getIdpersonal());
                  }
                                if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
					temp += "fechamod = ?, ";
					lista.add(after.getFechamod());
                  } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
					temp += "fechamod = ?, ";
					lista.add(after.getFechamod());
                  }
                                if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
					temp += "horamod = ?, ";
					lista.add(after.getHoramod());
                  } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
					temp += "horamod = ?, ";
					lista.add(after.getHoramod());
                  }
                                if (!before.getColoniadestino().equals(after.getColoniadestino())) {
					temp += "coloniadestino = ?, ";
					lista.add(after.getColoniadestino());
                  }
                                if (!before.getCpdestino().equals(after.getCpdestino())) {
					temp += "cpdestino = ?, ";
					lista.add(after.getCpdestino());
                  }
                                if (before.getConquimico() != after.getConquimico()) {
					temp += "conquimico = ?, ";
					lista.add(after.getConquimico());
                  }
                                if (before.getIdbahia() != after.getIdbahia()) {
					temp += "idbahia = ?, ";
					lista.add(after.getIdbahia());
                  }
                                if (before.getTipozona() != after.getTipozona()) {
					temp += "tipozona = ?, ";
					lista.add(after.getTipozona());
                  }
                                if (before.getTipozonaviaje() != after.getTipozonaviaje()) {
					temp += "tipozonaviaje = ?, ";
					lista.add(after.getTipozonaviaje());
                  }
                                if (before.getIdsubzona() != after.getIdsubzona()) {
					temp += "idsubzona = ?, ";
					lista.add(after.getIdsubzona());
                  }
                                if (before.getIdsubzonaviaje() != after.getIdsubzonaviaje()) {
					temp += "idsubzonaviaje = ?, ";
					lista.add(after.getIdsubzonaviaje());
                  }
                                if (!before.getCoordenada().equals(after.getCoordenada())) {
					temp += "coordenada = ?, ";
					lista.add(after.getCoordenada());
                  }
				
		// only build the statement when at least one column changed
		if (!temp.equals("UPDATE talones.detarmadodeviajes SET ")) {
                // Drops the trailing ", " left by the last added column; for example "SET bultos =
                // ?, " becomes "SET bultos = ?".
                temp = temp.substring(0, temp.length() - 2);

                // The WHERE keys come from after, the same keys edit used for the update itself.
                temp += " WHERE idarmado = ? AND cla_talon = ?";

				// The key values go last so the list lines up with the two WHERE markers that
				// follow the SET markers. For a change only to bultos, from 3 to 5, lista is [5,
				// idarmado, cla_talon].
				lista.add(after.getIdarmado());
				lista.add(after.getCla_talon());

                // The rendered text is only stored in lastQuery by edit; the database never
                // receives it.
                return com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(temp, lista);
        }
		
		// "" means the update ran but no compared column differed from the stored row.
		return "";
	}
}
