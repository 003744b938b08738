/*
 * Reads and writes rows of talones.detarmadodeviajeshistorico over plain JDBC, mapping each row to
 * a Detarmadodeviajeshistorico with fifty columns. Every public data operation opens its own
 * connection through Persistencia for the injected server name and binds values by position. It
 * then closes the result set, statement and connection in a finally block. Rows are addressed by
 * the four-column key idarmado, cla_talon, fechamod and horamod, which find, edit and remove
 * share. Most operations blank the lastQuery field first and then store the SQL with its values
 * filled in, which is what gets logged on failure and what getLastQuery returns. edit calls find
 * before updating and, after a successful update, replaces lastQuery with a statement that names
 * only the columns that changed.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detarmadodeviajeshistorico;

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
import java.util.logging.Level;

/**
 * Implements GenericDao, the same type getMapFromRS uses to hand a joined row to the DAO of the
 * next join, so this class can take part in such chains.
 */
public class DetarmadodeviajeshistoricoDao implements GenericDao<Detarmadodeviajeshistorico> {

	
    /**
     * Source of connections; each operation asks it for a fresh one for server and closes it
     * itself, so no connection is held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to every persistencia.connect call, injected under the binding named Server23.
     */
    protected String server;
    /**
     * SQL of the most recent operation with its parameters rendered in. It is a plain mutable
     * field, so on a shared instance it shows whichever call assigned it last. It is blanked at
     * the start of each data operation so that a failure logs only its own statement.
     */
    protected String lastQuery="";

	
	/**
	 * Count query; getCount(cb) appends either " WHERE " plus the criteria or the bare criteria to
	 * it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detarmadodeviajeshistorico";
	
    /**
     * Base select for findBy and findAll; criteria are appended to it the same way as for counts.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.detarmadodeviajeshistorico";
    
    /**
     * Lookup by the four key columns; find and remove must bind idarmado, cla_talon, fechamod and
     * horamod in exactly this order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.detarmadodeviajeshistorico WHERE idarmado = ? AND cla_talon = ? AND fechamod = ? AND horamod = ? ";
    
	 /**
	  * Lists no column names, so values bind by the table's column order. create sets fifty
	  * parameters in that order, with fechamod and horamod between idpersonal and estatus, and any
	  * change to the table's columns means changing create to match.
	  */
	 private static final String INSERT = "INSERT INTO talones.detarmadodeviajeshistorico VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	 /**
	  * Deletes by the same four-column key as FIND_BY_ID, so only rows matching all four values
	  * are removed.
	  */
	 private static final String DELETE = "DELETE FROM talones.detarmadodeviajeshistorico WHERE idarmado = ? AND cla_talon = ? AND fechamod = ? AND horamod = ? ";
	
	 /**
	  * Sets the forty-six non-key columns and locates the row by the four key columns, so edit can
	  * never change a key value. getShortUpdate copies this statement's WHERE tail, from the last
	  * "WHERE" onward.
	  */
	 private static final String UPDATE = "UPDATE talones.detarmadodeviajeshistorico SET fechadoc = ?, oficinadoc = ?, remitente = ?, destinatario = ?, destinotalon = ?, bultos = ?, peso = ?, contiene = ?, esocurre = ?, suma_flete = ?, recoleccion = ?, maniobras = ?, cdp = ?, total = ?, fleteajustado = ?, recoleccionajustado = ?, maniobrasajustado = ?, cdpajustado = ?, totalajustado = ?, no_guia = ?, tipoguia = ?, unidad = ?, idtipounidad = ?, oficinaguia = ?, fechaingresobodega = ?, idzona = ?, oficinazona = ?, ciudadzona = ?, idzonaviaje = ?, oficinazonaviaje = ?, ciudadzonaviaje = ?, almacen = ?, estatusviaje = ?, deptocapturo = ?, deptocapturoviaje = ?, idpersonal = ?, estatus = ?, coloniadestino = ?, cpdestino = ?, conquimico = ?, idbahia = ?, tipozona = ?, tipozonaviaje = ?, idsubzona = ?, idsubzonaviaje = ?, coordenada = ? WHERE idarmado = ? AND cla_talon = ? AND fechamod = ? AND horamod = ?";


	/**
	 * Guice supplies the Persistencia binding and the string bound under that name; nothing else
	 * is prepared, so the instance is usable at once.
	 */
	@Inject
	public DetarmadodeviajeshistoricoDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * Returns the text stored by the last operation; it is empty after an edit in which no column
	 * differed, because getShortUpdate then yields an empty string.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

    /**
     * Inserts one row from o and returns the JDBC update count, 1 for a single inserted row,
     * rather than a generated key. On SQLException the error is logged with lastQuery and -1 is
     * returned.
     */
    @Override
	public long create(Detarmadodeviajeshistorico o){
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT );
			PreparedParams pp = new PreparedParams(ps);
			// i is the running 1-based parameter position; each setter uses it and then advances
			// it, so the order of these lines alone decides which column gets which value.
			int i = 1;
				pp.setInt(i++, o.getIdarmado());
pp.setString(i++, o.getCla_talon());
// java.util.Date values are converted to java.sql.Date through their millisecond time; a null date
// is passed as null instead of calling getTime.
pp.setDate(i++, o.getFechadoc() != null ? new java.sql.Date(o.getFechadoc().getTime()) : null);
pp.setString(i++, o.getOficinadoc());
pp.setString(i++, o.getRemitente());
pp.setString(i++, o.getDestinatario());
pp.setInt(i++, o.getDestinotalon());
pp.setInt(i++, o.getBultos());
pp.setDouble(i++, o.getPeso());
pp.setString(i++, o.getContiene());
pp.setString(i++, o.getEsocurre());
pp.setDouble(i++, o.getSuma_flete());
pp.setDouble(i++, o.getRecoleccion());
pp.setDouble(i++, o.getManiobras());
pp.setDouble(i++, o.getCdp());
pp.setDouble(i++, o.getTotal());
pp.setDouble(i++, o.getFleteajustado());
pp.setDouble(i++, o.getRecoleccionajustado());
pp.setDouble(i++, o.getManiobrasajustado());
pp.setDouble(i++, o.getCdpajustado());
pp.setDouble(i++, o.getTotalajustado());
pp.setString(i++, o.getNo_guia());
pp.setInt(i++, o.getTipoguia());
pp.setInt(i++, o.getUnidad());
pp.setInt(i++, o.getIdtipounidad());
pp.setString(i++, o.getOficinaguia());
pp.setDate(i++, o.getFechaingresobodega() != null ? new java.sql.Date(o.getFechaingresobodega().getTime()) : null);
pp.setInt(i++, o.getIdzona());
pp.setString(i++, o.getOficinazona());
pp.setInt(i++, o.getCiudadzona());
pp.setInt(i++, o.getIdzonaviaje());
pp.setString(i++, o.getOficinazonaviaje());
pp.setInt(i++, o.getCiudadzonaviaje());
pp.setInt(i++, o.getAlmacen());
pp.setInt(i++, o.getEstatusviaje());
pp.setInt(i++, o.getDeptocapturo());
pp.setInt(i++, o.getDeptocapturoviaje());
pp.setInt(i++, o.getIdpersonal());
// fechamod and horamod sit here in table column order, unlike UPDATE, where they move to the WHERE
// clause; horamod is converted to java.sql.Time.
pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
pp.setInt(i++, o.getEstatus());
pp.setString(i++, o.getColoniadestino());
pp.setString(i++, o.getCpdestino());
pp.setInt(i++, o.getConquimico());
pp.setInt(i++, o.getIdbahia());
pp.setInt(i++, o.getTipozona());
pp.setInt(i++, o.getTipozonaviaje());
pp.setInt(i++, o.getIdsubzona());
pp.setInt(i++, o.getIdsubzonaviaje());
pp.setString(i++, o.getCoordenada());
			
			
			// Rendered before executing so that the log in the catch block shows the exact
			// statement that failed.
			lastQuery= DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			// executeUpdate returns the number of affected rows, and that count is what the method
			// returns as key.
			long key = ps.executeUpdate();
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
	
	/**
	 * Updates the row with obj's key, but only after find confirms that it exists; a missing row
	 * or a failed lookup returns -1 without running UPDATE. find opens and closes its own
	 * connection, so the check and the update use two separate connections. The result is the
	 * update count, or -1 on SQLException.
	 */
	@Override
	public int edit(Detarmadodeviajeshistorico obj){
		lastQuery="";
		// find reassigns lastQuery; the row it returns is kept as the "before" state so the
		// changed columns can be worked out after the update.
		Detarmadodeviajeshistorico original = find(obj);
		if (original != null ) {
			Detarmadodeviajeshistorico o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE );
				PreparedParams pp = new PreparedParams(ps);
				// Binds the forty-six SET values first and the four key values last, matching the
				// placeholder order of UPDATE.
				int i =1;
				pp.setDate(i++, o.getFechadoc() != null ? new java.sql.Date(o.getFechadoc().getTime()) : null);
pp.setString(i++, o.getOficinadoc());
pp.setString(i++, o.getRemitente());
pp.setString(i++, o.getDestinatario());
pp.setInt(i++, o.getDestinotalon());
pp.setInt(i++, o.getBultos());
pp.setDouble(i++, o.getPeso());
pp.setString(i++, o.getContiene());
pp.setString(i++, o.getEsocurre());
pp.setDouble(i++, o.getSuma_flete());
pp.setDouble(i++, o.getRecoleccion());
pp.setDouble(i++, o.getManiobras());
pp.setDouble(i++, o.getCdp());
pp.setDouble(i++, o.getTotal());
pp.setDouble(i++, o.getFleteajustado());
pp.setDouble(i++, o.getRecoleccionajustado());
pp.setDouble(i++, o.getManiobrasajustado());
pp.setDouble(i++, o.getCdpajustado());
pp.setDouble(i++, o.getTotalajustado());
pp.setString(i++, o.getNo_guia());
pp.setInt(i++, o.getTipoguia());
pp.setInt(i++, o.getUnidad());
pp.setInt(i++, o.getIdtipounidad());
pp.setString(i++, o.getOficinaguia());
pp.setDate(i++, o.getFechaingresobodega() != null ? new java.sql.Date(o.getFechaingresobodega().getTime()) : null);
pp.setInt(i++, o.getIdzona());
pp.setString(i++, o.getOficinazona());
pp.setInt(i++, o.getCiudadzona());
pp.setInt(i++, o.getIdzonaviaje());
pp.setString(i++, o.getOficinazonaviaje());
pp.setInt(i++, o.getCiudadzonaviaje());
pp.setInt(i++, o.getAlmacen());
pp.setInt(i++, o.getEstatusviaje());
pp.setInt(i++, o.getDeptocapturo());
pp.setInt(i++, o.getDeptocapturoviaje());
pp.setInt(i++, o.getIdpersonal());
pp.setInt(i++, o.getEstatus());
pp.setString(i++, o.getColoniadestino());
pp.setString(i++, o.getCpdestino());
pp.setInt(i++, o.getConquimico());
pp.setInt(i++, o.getIdbahia());
pp.setInt(i++, o.getTipozona());
pp.setInt(i++, o.getTipozonaviaje());
pp.setInt(i++, o.getIdsubzona());
pp.setInt(i++, o.getIdsubzonaviaje());
pp.setString(i++, o.getCoordenada());
// The key values come from obj, the same values find just used, so the update targets the row that
// was confirmed to exist.
pp.setInt(i++, o.getIdarmado());
pp.setString(i++, o.getCla_talon());
pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				// The full statement is stored first so that a failing executeUpdate logs it.
				lastQuery= DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				// Any non-negative count, including 0 rows, swaps in the diff text; if no column
				// differs, getShortUpdate returns an empty string and lastQuery ends up empty.
				if ( key >= 0 )
					lastQuery=getShortUpdate(original, o);
				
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
		// Reached only when find returned null, either because no row matched or because the
		// lookup logged an error.
		return -1;
	}

    /**
     * Deletes by the four key columns taken from o and returns the number of deleted rows: 0 when
     * nothing matched, or -1 after a logged SQLException. Only the key getters are read, so the
     * other fields of o do not matter.
     */
    @Override
	public int remove(Detarmadodeviajeshistorico o){
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE );
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdarmado());
pp.setString(i++, o.getCla_talon());
pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			lastQuery= DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

    /**
     * Looks up one row by o's key and builds a new entity from it; o only carries the key. Returns
     * null both when no row matches and after a logged SQLException, so edit cannot tell the two
     * apart. If several rows share the key, only the first one returned is used.
     */
    @Override 
	public Detarmadodeviajeshistorico find(Detarmadodeviajeshistorico o){
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID );
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdarmado());
pp.setString(i++, o.getCla_talon());
pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			
			rs = ps.executeQuery();
			// next() moves the cursor onto the first row; getEntityFromRS reads the current row,
			// so this call must come first.
			if (!rs.next()) {
                return null;
            }
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
    
    /**
     * Runs the select that JoinBuilder produces and turns each row into a ModelMap holding one
     * model per join alias. A null jb returns an empty list without opening a connection, and a
     * null cb runs the join as it is. Any Exception, not only SQLException, is logged and turns
     * into a null result, because getMapFromRS can also fail while it creates the next DAO.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    	if(jb==null)
    		return new ArrayList<>();
    	
		lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	try {
	            if (cb == null)
	            	ps = conn.prepareStatement(jb.toString());
	            else {
	            	
	            	// Criteria with at least one value are joined with " WHERE "; otherwise the
	            	// criteria text is appended directly to the join text.
	            	if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
	            		ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
	            	else
	            		ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
	            }
	            
	            
	            // Values are bound with setObject in list order, so they must follow the
	            // placeholder order inside getPreparedCriteria.
	            int i = 1;
	            if (cb != null) {
	                if (cb.getValuesList() != null) {
	                    for (Object value : cb.getValuesList()) {
	                        ps.setObject(i++, value);
	                    }
	                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
	                } else {
	                	lastQuery=jb.toString()+cb.getPreparedCriteria();
	                }
	            }else
	            	lastQuery=jb.toString();
	            
	            rs = ps.executeQuery();
	            while (rs.next()) {
	            	// Each row starts at index 1 with a fresh iterator over the joins and no
	            	// current join, so the first join's alias is taken as this table's alias.
	            	mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
	            	if(mm != null)
	            		list.add(mm);
				}
	            return list;
        	}  catch (Exception ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			}
        } finally {
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
    }

    /**
     * Selects whole rows, optionally filtered by cb, and maps each with getEntityFromRS. Returns
     * an empty list when nothing matches and null after a logged SQLException. For example, if
     * getPreparedCriteria yields "idarmado = ?" and the values are [7], it runs FIND_BY_BASE + "
     * WHERE idarmado = ?" with 7 bound at position 1.
     */
    @Override
	public List<Detarmadodeviajeshistorico> findBy(CriteriaBuilder cb) {
		lastQuery="";
		Detarmadodeviajeshistorico o = null;
        List<Detarmadodeviajeshistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	try {
	            if (cb == null)
	            	ps = conn.prepareStatement(FIND_BY_BASE);
	            else {
	            	// With no values, the criteria text goes straight after the table name, so
	            	// that text must bring its own leading space or keyword.
	            	if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
	            		ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
	            	else
	            		ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
	            }
	            
	            
	            int i = 1;
	            if (cb != null) {
	                if (cb.getValuesList() != null) {
	                    for (Object value : cb.getValuesList()) {
	                        ps.setObject(i++, value);
	                    }
	                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
	                } else {
	                	lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
	                }
	            }else
	            	lastQuery=FIND_BY_BASE;
	            rs = ps.executeQuery();
	            while (rs.next()) {
	            	o = getEntityFromRS(rs);
	            	if(o != null)
	            		list.add(o);
				}
	            return list;
        	}  catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			}
        } finally {
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
	}
	
    /**
     * Same as findBy with no criteria: every row, an empty list for an empty table, or null on
     * error.
     */
    @Override
	public List<Detarmadodeviajeshistorico> findAll(){
		return findBy(null);
	}

    /**
     * Runs query, which must return the count in its first column, appends cb the same way findBy
     * does, and returns the first row's first column as an int. With no row the result stays 0;
     * after a logged SQLException it is -1, so an error can be told apart from a zero count.
     */
    @Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
        	try {
	            if (cb == null)
	            	ps = conn.prepareStatement(query);
	            else {
	            	if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
	            		ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
	            	else
	            		ps = conn.prepareStatement(query+cb.getPreparedCriteria());
	            }
	            
	            int i = 1;
	            if (cb != null) {
	                if (cb.getValuesList() != null) {
	                    for (Object value : cb.getValuesList()) {
	                        ps.setObject(i++, value);
	                    }
	                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
	                } else {
	                	lastQuery=query+cb.getPreparedCriteria();
	                }
	            }else
	            	lastQuery=query;
	            rs = ps.executeQuery();
	            if (rs.next()) {
	                rows = rs.getInt(1);
	            }
	            return rows;
        	}  catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
        } finally {
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
	}

    /**
     * Counts the rows of this table that match cb, or all rows when cb is null.
     */
    @Override
	public int getCount(CriteriaBuilder cb) {
		  return getCount(cb, GET_COUNT);
	}
	
    /**
     * Total row count; passes null criteria, so the plain GET_COUNT runs.
     */
    @Override
	public int getCount() {
		return getCount(null);
	}

    /**
     * Asks the database, not the JVM, for CURRENT_TIMESTAMP and returns it as a Timestamp typed as
     * java.util.Date. Returns null when no row comes back or after a logged SQLException. It
     * leaves lastQuery untouched and logs the literal query instead.
     */
    @Override
	public java.util.Date getCurrentDate(){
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
        }  catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
	}
     
    /**
     * Copies the current row's columns, looked up by plain column name, into a new entity; callers
     * must already have moved the cursor with next(). A null rs yields null. JDBC getInt and
     * getDouble give 0 for SQL NULL, while getString and getDate give null.
     */
    @Override
	public Detarmadodeviajeshistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Detarmadodeviajeshistorico o = null;
        if(rs!=null) {
        o = new Detarmadodeviajeshistorico();
	           o.setIdarmado(rs.getInt("idarmado"));
o.setCla_talon(rs.getString("cla_talon"));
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
o.setEstatus(rs.getInt("estatus"));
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
     * Reads this table's columns from a joined row and passes control down the join chain. Each
     * DAO in the chain reads its columns under its alias, calls the DAO of the next join, and adds
     * its model to the ModelMap that call returns; the DAO at the end of the chain creates the
     * empty map. Returns null when rs or join is null.
     */
    @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
    	Detarmadodeviajeshistorico o = null;
	    if (rs != null && join != null) {

	    	// The alias comes from actual when a previous DAO handed this join over; on the first
	    	// call actual is null, so the first join in the iterator is consumed for this table.
	    	String alias=null;
	    	if(actual!=null)
		    	alias=actual.getAlias();
	    	else if(join.hasNext()){
	    		
	    		Join j = join.next();
	    		alias=j.getAlias();
	    	}
	    	
        	o = new Detarmadodeviajeshistorico();
	           // Columns are read by "alias.column" labels, so the joined select must expose them
	           // under those names; index is only advanced here, never used to read.
	           o.setIdarmado(rs.getInt(alias+".idarmado"));
						index++;
o.setCla_talon(rs.getString(alias+".cla_talon"));
						index++;
o.setFechadoc(rs.getDate(alias+".fechadoc"));
						index++;
o.setOficinadoc(rs.getString(alias+".oficinadoc"));
						index++;
o.setRemitente(rs.getString(alias+".remitente"));
						index++;
o.setDestinatario(rs.getString(alias+".destinatario"));
						index++;
o.setDestinotalon(rs.getInt(alias+".destinotalon"));
						index++;
o.setBultos(rs.getInt(alias+".bultos"));
						index++;
o.setPeso(rs.getDouble(alias+".peso"));
						index++;
o.setContiene(rs.getString(alias+".contiene"));
						index++;
o.setEsocurre(rs.getString(alias+".esocurre"));
						index++;
o.setSuma_flete(rs.getDouble(alias+".suma_flete"));
						index++;
o.setRecoleccion(rs.getDouble(alias+".recoleccion"));
						index++;
o.setManiobras(rs.getDouble(alias+".maniobras"));
						index++;
o.setCdp(rs.getDouble(alias+".cdp"));
						index++;
o.setTotal(rs.getDouble(alias+".total"));
						index++;
o.setFleteajustado(rs.getDouble(alias+".fleteajustado"));
						index++;
o.setRecoleccionajustado(rs.getDouble(alias+".recoleccionajustado"));
						index++;
o.setManiobrasajustado(rs.getDouble(alias+".maniobrasajustado"));
						index++;
o.setCdpajustado(rs.getDouble(alias+".cdpajustado"));
						index++;
o.setTotalajustado(rs.getDouble(alias+".totalajustado"));
						index++;
o.setNo_guia(rs.getString(alias+".no_guia"));
						index++;
o.setTipoguia(rs.getInt(alias+".tipoguia"));
						index++;
o.setUnidad(rs.getInt(alias+".unidad"));
						index++;
o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
						index++;
o.setOficinaguia(rs.getString(alias+".oficinaguia"));
						index++;
o.setFechaingresobodega(rs.getDate(alias+".fechaingresobodega"));
						index++;
o.setIdzona(rs.getInt(alias+".idzona"));
						index++;
o.setOficinazona(rs.getString(alias+".oficinazona"));
						index++;
o.setCiudadzona(rs.getInt(alias+".ciudadzona"));
						index++;
o.setIdzonaviaje(rs.getInt(alias+".idzonaviaje"));
						index++;
o.setOficinazonaviaje(rs.getString(alias+".oficinazonaviaje"));
						index++;
o.setCiudadzonaviaje(rs.getInt(alias+".ciudadzonaviaje"));
						index++;
o.setAlmacen(rs.getInt(alias+".almacen"));
						index++;
o.setEstatusviaje(rs.getInt(alias+".estatusviaje"));
						index++;
o.setDeptocapturo(rs.getInt(alias+".deptocapturo"));
						index++;
o.setDeptocapturoviaje(rs.getInt(alias+".deptocapturoviaje"));
						index++;
o.setIdpersonal(rs.getInt(alias+".idpersonal"));
						index++;
o.setFechamod(rs.getDate(alias+".fechamod"));
						index++;
o.setHoramod(rs.getTime(alias+".horamod"));
						index++;
o.setEstatus(rs.getInt(alias+".estatus"));
						index++;
o.setColoniadestino(rs.getString(alias+".coloniadestino"));
						index++;
o.setCpdestino(rs.getString(alias+".cpdestino"));
						index++;
o.setConquimico(rs.getInt(alias+".conquimico"));
						index++;
o.setIdbahia(rs.getInt(alias+".idbahia"));
						index++;
o.setTipozona(rs.getInt(alias+".tipozona"));
						index++;
o.setTipozonaviaje(rs.getInt(alias+".tipozonaviaje"));
						index++;
o.setIdsubzona(rs.getInt(alias+".idsubzona"));
						index++;
o.setIdsubzonaviaje(rs.getInt(alias+".idsubzonaviaje"));
						index++;
o.setCoordenada(rs.getString(alias+".coordenada"));
						// After the fifty columns, index has grown by fifty, for example from 1 to
						// 51, and that is the position the next DAO receives.
						index++;
	    	
	    	// Consuming the next join here moves the shared iterator forward; the next DAO
	    	// receives that join as actual, so it does not take another join from the iterator for
	    	// its own alias.
	    	if (join.hasNext()) {
	    		Join j = join.next();
		    	// A join without a DAO class aborts the row with a RuntimeException; findBy
		    	// catches it, logs it, and its whole result becomes null.
		    	if(j.getDao()==null)
		    		throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
	    		// The DAO instance comes from the injector by the class the join names, so its
	    		// constructor dependencies are injected rather than built here.
	    		GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
		    	mc=dao.getMapFromRS(rs, index, join, j);
	        }else
	        	mc = new ModelMap(new HashMap<>());
	    	
	    	// Models are added as the recursion unwinds: with joins A then B, B's DAO creates the
	    	// map and adds its model, then A's model is added under A's alias.
	    	mc.addModel(alias, o);
	    }    
 		return mc;
    }
    
    /**
     * Builds a readable UPDATE that names only the columns whose values differ between before and
     * after; it is used for lastQuery and never executed. Numbers are compared with !=, strings
     * with equals, and dates and times with a null-aware pair of checks. If only bultos changes
     * from 3 to 5, the result is "... SET bultos = ? WHERE idarmado = ? ..." rendered with 5
     * followed by the four key values taken from after.
     */
    private String getShortUpdate(Detarmadodeviajeshistorico before, Detarmadodeviajeshistorico after) throws SQLException{
    	ArrayList<Object> lista = new ArrayList<>();

    	String temp = "UPDATE talones.detarmadodeviajeshistorico SET ";

			// Key columns are compared like any other column, so a difference would appear in the
			// text even though UPDATE never sets them.
			if( before.getIdarmado() != after.getIdarmado()  ){
				temp += "idarmado = ?, ";
				lista.add( after.getIdarmado() );
			}
			if( !before.getCla_talon().equals(after.getCla_talon() ) ){
				temp += "cla_talon = ?, ";
				lista.add( after.getCla_talon() );
			}
			// The first branch covers a non-null before that differs, including a null after; the
			// else branch then only needs to catch a null before with a non-null after.
			if( before.getFechadoc() != null && !before.getFechadoc().equals(after.getFechadoc()) ) {
				temp += "fechadoc = ?, ";
				lista.add( after.getFechadoc() );
			}else if (before.getFechadoc() != after.getFechadoc() && (before.getFechadoc() == null || after.getFechadoc() == null)){
				temp += "fechadoc = ?, ";
				lista.add( after.getFechadoc() );
			}
			if( !before.getOficinadoc().equals(after.getOficinadoc() ) ){
				temp += "oficinadoc = ?, ";
				lista.add( after.getOficinadoc() );
			}
			if( !before.getRemitente().equals(after.getRemitente() ) ){
				temp += "remitente = ?, ";
				lista.add( after.getRemitente() );
			}
			if( !before.getDestinatario().equals(after.getDestinatario() ) ){
				temp += "destinatario = ?, ";
				lista.add( after.getDestinatario() );
			}
			if( before.getDestinotalon() != after.getDestinotalon()  ){
				temp += "destinotalon = ?, ";
				lista.add( after.getDestinotalon() );
			}
			if( before.getBultos() != after.getBultos()  ){
				temp += "bultos = ?, ";
				lista.add( after.getBultos() );
			}
			if( before.getPeso() != after.getPeso()  ){
				temp += "peso = ?, ";
				lista.add( after.getPeso() );
			}
			if( !before.getContiene().equals(after.getContiene() ) ){
				temp += "contiene = ?, ";
				lista.add( after.getContiene() );
			}
			if( !before.getEsocurre().equals(after.getEsocurre() ) ){
				temp += "esocurre = ?, ";
				lista.add( after.getEsocurre() );
			}
			if( before.getSuma_flete() != after.getSuma_flete()  ){
				temp += "suma_flete = ?, ";
				lista.add( after.getSuma_flete() );
			}
			if( before.getRecoleccion() != after.getRecoleccion()  ){
				temp += "recoleccion = ?, ";
				lista.add( after.getRecoleccion() );
			}
			if( before.getManiobras() != after.getManiobras()  ){
				temp += "maniobras = ?, ";
				lista.add( after.getManiobras() );
			}
			if( before.getCdp() != after.getCdp()  ){
				temp += "cdp = ?, ";
				lista.add( after.getCdp() );
			}
			if( before.getTotal() != after.getTotal()  ){
				temp += "total = ?, ";
				lista.add( after.getTotal() );
			}
			if( before.getFleteajustado() != after.getFleteajustado()  ){
				temp += "fleteajustado = ?, ";
				lista.add( after.getFleteajustado() );
			}
			if( before.getRecoleccionajustado() != after.getRecoleccionajustado()  ){
				temp += "recoleccionajustado = ?, ";
				lista.add( after.getRecoleccionajustado() );
			}
			if( before.getManiobrasajustado() != after.getManiobrasajustado()  ){
				temp += "maniobrasajustado = ?, ";
				lista.add( after.getManiobrasajustado() );
			}
			if( before.getCdpajustado() != after.getCdpajustado()  ){
				temp += "cdpajustado = ?, ";
				lista.add( after.getCdpajustado() );
			}
			if( before.getTotalajustado() != after.getTotalajustado()  ){
				temp += "totalajustado = ?, ";
				lista.add( after.getTotalajustado() );
			}
			if( !before.getNo_guia().equals(after.getNo_guia() ) ){
				temp += "no_guia = ?, ";
				lista.add( after.getNo_guia() );
			}
			if( before.getTipoguia() != after.getTipoguia()  ){
				temp += "tipoguia = ?, ";
				lista.add( after.getTipoguia() );
			}
			if( before.getUnidad() != after.getUnidad()  ){
				temp += "unidad = ?, ";
				lista.add( after.getUnidad() );
			}
			if( before.getIdtipounidad() != after.getIdtipounidad()  ){
				temp += "idtipounidad = ?, ";
				lista.add( after.getIdtipounidad() );
			}
			if( !before.getOficinaguia().equals(after.getOficinaguia() ) ){
				temp += "oficinaguia = ?, ";
				lista.add( after.getOficinaguia() );
			}
			if( before.getFechaingresobodega() != null && !before.getFechaingresobodega().equals(after.getFechaingresobodega()) ) {
				temp += "fechaingresobodega = ?, ";
				lista.add( after.getFechaingresobodega() );
			}else if (before.getFechaingresobodega() != after.getFechaingresobodega() && (before.getFechaingresobodega() == null || after.getFechaingresobodega() == null)){
				temp += "fechaingresobodega = ?, ";
				lista.add( after.getFechaingresobodega() );
			}
			if( before.getIdzona() != after.getIdzona()  ){
				temp += "idzona = ?, ";
				lista.add( after.getIdzona() );
			}
			if( !before.getOficinazona().equals(after.getOficinazona() ) ){
				temp += "oficinazona = ?, ";
				lista.add( after.getOficinazona() );
			}
			if( before.getCiudadzona() != after.getCiudadzona()  ){
				temp += "ciudadzona = ?, ";
				lista.add( after.getCiudadzona() );
			}
			if( before.getIdzonaviaje() != after.getIdzonaviaje()  ){
				temp += "idzonaviaje = ?, ";
				lista.add( after.getIdzonaviaje() );
			}
			if( !before.getOficinazonaviaje().equals(after.getOficinazonaviaje() ) ){
				temp += "oficinazonaviaje = ?, ";
				lista.add( after.getOficinazonaviaje() );
			}
			if( before.getCiudadzonaviaje() != after.getCiudadzonaviaje()  ){
				temp += "ciudadzonaviaje = ?, ";
				lista.add( after.getCiudadzonaviaje() );
			}
			if( before.getAlmacen() != after.getAlmacen()  ){
				temp += "almacen = ?, ";
				lista.add( after.getAlmacen() );
			}
			if( before.getEstatusviaje() != after.getEstatusviaje()  ){
				temp += "estatusviaje = ?, ";
				lista.add( after.getEstatusviaje() );
			}
			if( before.getDeptocapturo() != after.getDeptocapturo()  ){
				temp += "deptocapturo = ?, ";
				lista.add( after.getDeptocapturo() );
			}
			if( before.getDeptocapturoviaje() != after.getDeptocapturoviaje()  ){
				temp += "deptocapturoviaje = ?, ";
				lista.add( after.getDeptocapturoviaje() );
			}
			if( before.getIdpersonal() != after.getIdpersonal()  ){
				temp += "idpersonal = ?, ";
				lista.add( after.getIdpersonal() );
			}
			if( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) ) {
				temp += "fechamod = ?, ";
				lista.add( after.getFechamod() );
			}else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
				temp += "fechamod = ?, ";
				lista.add( after.getFechamod() );
			}
			// horamod uses the same null-aware pair of checks as the date columns.
			if( before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()) ) {
				temp += "horamod = ?, ";
				lista.add( after.getHoramod() );
			}else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
				temp += "horamod = ?, ";
				lista.add( after.getHoramod() );
			}
			if( before.getEstatus() != after.getEstatus()  ){
				temp += "estatus = ?, ";
				lista.add( after.getEstatus() );
			}
			if( !before.getColoniadestino().equals(after.getColoniadestino() ) ){
				temp += "coloniadestino = ?, ";
				lista.add( after.getColoniadestino() );
			}
			if( !before.getCpdestino().equals(after.getCpdestino() ) ){
				temp += "cpdestino = ?, ";
				lista.add( after.getCpdestino() );
			}
			if( before.getConquimico() != after.getConquimico()  ){
				temp += "conquimico = ?, ";
				lista.add( after.getConquimico() );
			}
			if( before.getIdbahia() != after.getIdbahia()  ){
				temp += "idbahia = ?, ";
				lista.add( after.getIdbahia() );
			}
			if( before.getTipozona() != after.getTipozona()  ){
				temp += "tipozona = ?, ";
				lista.add( after.getTipozona() );
			}
			if( before.getTipozonaviaje() != after.getTipozonaviaje()  ){
				temp += "tipozonaviaje = ?, ";
				lista.add( after.getTipozonaviaje() );
			}
			if( before.getIdsubzona() != after.getIdsubzona()  ){
				temp += "idsubzona = ?, ";
				lista.add( after.getIdsubzona() );
			}
			if( before.getIdsubzonaviaje() != after.getIdsubzonaviaje()  ){
				temp += "idsubzonaviaje = ?, ";
				lista.add( after.getIdsubzonaviaje() );
			}
			if( !before.getCoordenada().equals(after.getCoordenada() ) ){
				temp += "coordenada = ?, ";
				lista.add( after.getCoordenada() );
			}

    	// An unchanged SET prefix means no column differed, and in that case the empty string is
    	// returned.
    	if( !temp.equals("UPDATE talones.detarmadodeviajeshistorico SET ") ){
            // Drops the trailing ", " left by the last column appended.
            temp = temp.substring( 0, temp.length()-2);
            // Starting one character before WHERE keeps the space that separates it from the last
            // assignment.
            temp += UPDATE.substring(UPDATE.lastIndexOf("WHERE")-1,UPDATE.length());  // se agrega el where con parametros para ubicar el registro modificado

			// Key values go after all SET values, in the same order as the WHERE placeholders.
			lista.add( after.getIdarmado() );
			lista.add( after.getCla_talon() );
			lista.add( after.getFechamod() );
			lista.add( after.getHoramod() );
			
			return DBUtils.getQueryFromprepareStatement( temp, lista);
    	}else
    		return "";
    }
	
}
