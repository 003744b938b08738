/*
 * Reads and writes rows of clientes.convenios_tyc, whose rows are identified by the pair
 * idconvenio and versionconv. Every public data method opens its own connection through
 * Persistencia for the injected server name, runs one prepared statement, and closes the result
 * set, statement and connection in finally. SQL errors are logged through LoggerUtils and turned
 * into -1 or null return values instead of being thrown. Each statement's text is also stored in
 * lastQuery, which all methods on the instance share. edit first loads the stored row with find
 * and, after the update, swaps lastQuery for a shorter UPDATE listing only changed columns; the
 * join variant of findBy maps rows through getMapFromRS, which chains into other DAOs.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Convenios_tyc;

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
 * Holds no open resources between calls: each method connects, works and closes within the same
 * invocation, so the only state that carries over is lastQuery.
 */
public class Convenios_tycDao implements GenericDao<Convenios_tyc> {
    protected Persistencia persistencia;
    /**
     * Connection name given to persistencia.connect by every data method; it comes from the
     * constructor's named injection.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement. Most methods reset it to "" on entry, so a
     * failure before binding finishes is logged with an empty or partial query text.
     */
    protected String lastQuery = "";

	/**
	 * INSERT has no column list, so its placeholders are filled by position in the table's own
	 * column order, which create's bind order must match. UPDATE has 36 SET placeholders followed
	 * by the two key placeholders, 38 in all. FIND_BY_BASE and GET_COUNT carry no WHERE, so the
	 * criteria methods append their own.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.convenios_tyc",
								FIND_BY_BASE = "SELECT * FROM clientes.convenios_tyc",
								FIND_BY_ID = "SELECT * FROM clientes.convenios_tyc WHERE idconvenio = ? AND versionconv = ? ",
								INSERT = "INSERT INTO clientes.convenios_tyc VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
								DELETE = "DELETE FROM clientes.convenios_tyc WHERE idconvenio = ? AND versionconv = ? ",
								UPDATE = "UPDATE clientes.convenios_tyc SET "+
        			       				    "idcliente = ?, "+
        			       				    "idoficinacliente = ?, "+
        			       				    "idciudad = ?, "+
        			       				    "idestado = ?, "+
        			       				    "domicilio = ?, "+
        			       				    "colonia = ?, "+
        			       				    "giro = ?, "+
        			       				    "rfc = ?, "+
        			       				    "telefono = ?, "+
        			       				    "representante = ?, "+
        			       				    "correo = ?, "+
        			       				    "puesto = ?, "+
        			       				    "telefonorep = ?, "+
        			       				    "fechainicio = ?, "+
        			       				    "fechafin = ?, "+
        			       				    "porcentajeseguro = ?, "+
        			       				    "estatus = ?, "+
        			       				    "idpersonal = ?, "+
        			       				    "idoficina = ?, "+
        			       				    "fechaalta = ?, "+
        			       				    "horaalta = ?, "+
        			       				    "idpersonalmod = ?, "+
        			       				    "fechamod = ?, "+
        			       				    "horamod = ?, "+
        			       				    "observaciones = ?, "+
        			       				    "numerocliente = ?, "+
        			       				    "diascredito = ?, "+
        			       				    "nombremercancia = ?, "+
        			       				    "tipomercancia = ?, "+
        			       				    "tipoempaque = ?, "+
        			       				    "estibable = ?, "+
        			       				    "importecompromiso = ?, "+
        			       				    "pesopromedio = ?, "+
        			       				    "pesovolumetrico = ?, "+
        			       				    "fotos = ?, "+
        			       				    "observacionesconvenio = ? "+
        			       				    "WHERE idconvenio = ? AND versionconv = ?";

	/**
	 * Guice calls this with the shared Persistencia and the string bound under the name
	 * "Server13", which becomes the server used for every connection.
	 */
	@Inject
	public Convenios_tycDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * After edit this holds the shortened UPDATE from getShortUpdate, which is "" when no column
	 * differed; after the other methods it holds the full rendered statement.
	 */
	public String getLastQuery(){
		return lastQuery;
	}
	
	/**
	 * Inserts one row by binding all 38 fields in column order, starting with the two key columns.
	 * It returns the row count from executeUpdate, normally 1, not a generated key; -1 means an
	 * SQLException was caught and logged.
	 */
	@Override
	public long create(Convenios_tyc o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdconvenio());
			pp.setInt(i++, o.getVersionconv());
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficinacliente());
			pp.setInt(i++, o.getIdciudad());
			pp.setInt(i++, o.getIdestado());
			pp.setString(i++, o.getDomicilio());
			pp.setString(i++, o.getColonia());
			pp.setString(i++, o.getGiro());
			pp.setString(i++, o.getRfc());
			pp.setString(i++, o.getTelefono());
			pp.setString(i++, o.getRepresentante());
			pp.setString(i++, o.getCorreo());
			pp.setString(i++, o.getPuesto());
			pp.setString(i++, o.getTelefonorep());
			// java.util.Date values are rebuilt as java.sql.Date or java.sql.Time from their
			// millisecond value so the driver gets SQL date and time types; a null field is passed
			// on as null.
			pp.setDate(i++, o.getFechainicio() != null ? new Date(o.getFechainicio().getTime()) : null);
			pp.setDate(i++, o.getFechafin() != null ? new Date(o.getFechafin().getTime()) : null);
			pp.setDouble(i++, o.getPorcentajeseguro());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getIdoficina());
			pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
			pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
			pp.setInt(i++, o.getIdpersonalmod());
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getNumerocliente());
			pp.setInt(i++, o.getDiascredito());
			pp.setString(i++, o.getNombremercancia());
			pp.setInt(i++, o.getTipomercancia());
			pp.setInt(i++, o.getTipoempaque());
			pp.setInt(i++, o.getEstibable());
			pp.setDouble(i++, o.getImportecompromiso());
			pp.setDouble(i++, o.getPesopromedio());
			pp.setDouble(i++, o.getPesovolumetrico());
			pp.setInt(i++, o.getFotos());
			pp.setString(i++, o.getObservacionesconvenio());
			// The rendered text is stored before execution so that, if executeUpdate throws, the
			// catch block can log the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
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
	 * Updates the row matching obj's idconvenio and versionconv with every other field of obj. It
	 * calls find first: with no stored row it returns -1 without running the update, and otherwise
	 * the loaded row is kept as the "before" image for getShortUpdate. The key columns appear only
	 * in WHERE, so edit never changes them.
	 */
	@Override
	public int edit(Convenios_tyc obj) {
		lastQuery = "";
		// find opens and closes its own connection and overwrites lastQuery with the SELECT; both
		// happen before this method connects for the update.
		Convenios_tyc original = find(obj);
		if(original !=null){
			Convenios_tyc o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficinacliente());
				pp.setInt(i++, o.getIdciudad());
				pp.setInt(i++, o.getIdestado());
				pp.setString(i++, o.getDomicilio());
				pp.setString(i++, o.getColonia());
				pp.setString(i++, o.getGiro());
				pp.setString(i++, o.getRfc());
				pp.setString(i++, o.getTelefono());
				pp.setString(i++, o.getRepresentante());
				pp.setString(i++, o.getCorreo());
				pp.setString(i++, o.getPuesto());
				pp.setString(i++, o.getTelefonorep());
				pp.setDate(i++, o.getFechainicio() != null ? new Date(o.getFechainicio().getTime()) : null);
				pp.setDate(i++, o.getFechafin() != null ? new Date(o.getFechafin().getTime()) : null);
				pp.setDouble(i++, o.getPorcentajeseguro());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, o.getIdoficina());
				pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
				pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
				pp.setInt(i++, o.getIdpersonalmod());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getNumerocliente());
				pp.setInt(i++, o.getDiascredito());
				pp.setString(i++, o.getNombremercancia());
				pp.setInt(i++, o.getTipomercancia());
				pp.setInt(i++, o.getTipoempaque());
				pp.setInt(i++, o.getEstibable());
				pp.setDouble(i++, o.getImportecompromiso());
				pp.setDouble(i++, o.getPesopromedio());
				pp.setDouble(i++, o.getPesovolumetrico());
				pp.setInt(i++, o.getFotos());
				// The last two binds fill the WHERE placeholders, so they must stay after the 36
				// SET values to line up with UPDATE's order.
				pp.setString(i++, o.getObservacionesconvenio());
				pp.setInt(i++, o.getIdconvenio());
				pp.setInt(i++, o.getVersionconv());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate reports zero or more rows when it does not throw, so on success
				// lastQuery is replaced by the changed-columns form. That includes a run where
				// zero rows matched because the row vanished after find.
				if (key >= 0 ) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		// Reached only when find returned null, meaning no row or a logged read error; it uses the
		// same -1 as an SQL failure, so callers cannot tell these cases apart.
		return -1;
	}

	/**
	 * Deletes by the composite key only; other fields of o are ignored. It returns the number of
	 * rows deleted, 0 when nothing matched, or -1 after a logged SQLException.
	 */
	@Override
	public int remove(Convenios_tyc o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdconvenio());
			pp.setInt(i++, o.getVersionconv());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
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
	 * Only idconvenio and versionconv are read from o. The result is a new entity built from the
	 * first matching row; reassigning the parameter leaves the caller's object untouched. It
	 * returns null both when no row matches and when an SQLException is logged.
	 */
	@Override
	public Convenios_tyc find(Convenios_tyc o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdconvenio());
			pp.setInt(i++, o.getVersionconv());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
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
	 * Returns one ModelMap per row of a joined query whose SELECT/FROM text is jb.toString(). A
	 * null jb gives an empty list without connecting, while any exception during the query or
	 * mapping gives null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
            return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	// Criteria are joined with " WHERE " only when there are bound values; with a null or
        	// empty value list the prepared criteria text is appended as is. Example: values [5]
        	// and criteria "idcliente = ?" produce the join text + " WHERE idcliente = ?".
        	if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        	// Values are bound by position starting at 1, so the order of cb.getValuesList() must
        	// match the order of the ? marks in the criteria text.
        	int i = 1;
			if (cb != null){
				if (cb.getValuesList() != null) {
		            for (Object value : cb.getValuesList()) {
		                ps.setObject(i++, value);
		            }
		            // This rendering adds " WHERE " whenever the value list is non-null, even when
		            // it is empty, so for an empty list the logged text can differ from the SQL
		            // actually prepared.
		            lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
            else 
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
            	// A fresh iterator from jb.getJoinList() is taken for every row, because
            	// getMapFromRS consumes it while walking the joins; index starts at 1 for the
            	// first table's columns.
            	mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            	if (mm != null)
            		list.add(mm);
            }
        } catch (Exception ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        	return null;
        } finally {
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
		return list;
	}
	
	/**
	 * Same composition as the join variant, but the base is FIND_BY_BASE and each row becomes an
	 * entity via getEntityFromRS. A null cb selects every row, no matches give an empty list, and
	 * a logged SQLException gives null.
	 */
	@Override
	public List<Convenios_tyc> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Convenios_tyc o = null;
        List<Convenios_tyc> list = new ArrayList<Convenios_tyc>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            int i = 1;
			if (cb != null){
				if (cb.getValuesList() != null) {
		            for (Object value : cb.getValuesList()) {
		                ps.setObject(i++, value);
		            }
		            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else 
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
			}
            else 
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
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
	
	/**
	 * Passing null takes the cb == null branch of findBy, so the statement is FIND_BY_BASE with no
	 * filter and no parameters.
	 */
	@Override
	public List<Convenios_tyc> findAll() {
		return findBy(null);
	}
	
	/**
	 * query is the base SELECT text and is concatenated into the statement as given; criteria are
	 * added as in findBy. It returns the first column of the first row, 0 if the query yields no
	 * row, and -1 after a logged SQLException, since the catch falls through to the final return.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        int rows = 0;
	        Connection conn = persistencia.connect(server);
	        try {
	    		if (cb == null)
	                ps = conn.prepareStatement(query);
	            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
	                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
	            else 
	                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
	            int i = 1;
				if (cb != null){
					if (cb.getValuesList() != null) {
			            for (Object value : cb.getValuesList()) {
			                ps.setObject(i++, value);
			            }
			            lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}else 
	                	lastQuery = query + cb.getPreparedCriteria();
	            }
	            else 
	                lastQuery = query;
	            rs = ps.executeQuery();
	            if (rs.next())
	                rows = rs.getInt(1);
	            return rows;
	        } catch (SQLException ex) {
	        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	        } finally {
	        	DBUtils.close(ps);
	        	DBUtils.close(rs);
	        	DBUtils.close(conn);
			}
		return -1;
	}
	
	/**
	 * Counts rows of clientes.convenios_tyc matching cb by using GET_COUNT as the base query.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	/**
	 * A null cb runs GET_COUNT unfiltered, giving the table's total row count or -1 on error.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Reads the timestamp from the database server rather than the JVM clock. The result is the
	 * driver's Timestamp returned as java.util.Date, or null when no row comes back or an error is
	 * logged; lastQuery is not changed here.
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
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
	 * Maps the row the cursor is currently on, so callers must have called rs.next() first.
	 * Columns are read by bare name, which suits single-table queries but not joins with repeated
	 * names. Per JDBC, SQL NULL in a numeric column comes back as 0, and a null rs gives null.
	 */
	@Override
	public Convenios_tyc getEntityFromRS(ResultSet rs) throws SQLException {
		Convenios_tyc o = null;
		if (rs != null) {
			o = new Convenios_tyc();
			o.setIdconvenio(rs.getInt("idconvenio"));
			o.setVersionconv(rs.getInt("versionconv"));
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficinacliente(rs.getString("idoficinacliente"));
			o.setIdciudad(rs.getInt("idciudad"));
			o.setIdestado(rs.getInt("idestado"));
			o.setDomicilio(rs.getString("domicilio"));
			o.setColonia(rs.getString("colonia"));
			o.setGiro(rs.getString("giro"));
			o.setRfc(rs.getString("rfc"));
			o.setTelefono(rs.getString("telefono"));
			o.setRepresentante(rs.getString("representante"));
			o.setCorreo(rs.getString("correo"));
			o.setPuesto(rs.getString("puesto"));
			o.setTelefonorep(rs.getString("telefonorep"));
			o.setFechainicio(rs.getDate("fechainicio"));
			o.setFechafin(rs.getDate("fechafin"));
			o.setPorcentajeseguro(rs.getDouble("porcentajeseguro"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setHoraalta(rs.getTime("horaalta"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setNumerocliente(rs.getInt("numerocliente"));
			o.setDiascredito(rs.getInt("diascredito"));
			o.setNombremercancia(rs.getString("nombremercancia"));
			o.setTipomercancia(rs.getInt("tipomercancia"));
			o.setTipoempaque(rs.getInt("tipoempaque"));
			o.setEstibable(rs.getInt("estibable"));
			o.setImportecompromiso(rs.getDouble("importecompromiso"));
			o.setPesopromedio(rs.getDouble("pesopromedio"));
			o.setPesovolumetrico(rs.getDouble("pesovolumetrico"));
			o.setFotos(rs.getInt("fotos"));
			o.setObservacionesconvenio(rs.getString("observacionesconvenio"));
			return o;
		}
		return null;
	}
	
	/**
	 * Builds this table's model from a joined row, reading each column as alias + "." + name, for
	 * example alias "c" reads "c.idconvenio". With actual null this is the first table in the
	 * chain and it takes its alias from the next join; otherwise the caller supplies the join.
	 * After its own 38 columns it either hands off to the next join's DAO or creates the ModelMap.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Convenios_tyc o = null;
		if (rs != null && join != null) {
            String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else 
				if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
				// This entity is built whenever rs and join are non-null, whichever way the alias
				// was chosen above.
				o = new Convenios_tyc();
				// index is advanced once per column, 38 times in all, so a chain starting at 1
				// hands 39 to the next DAO, even though this method itself reads columns by label.
				o.setIdconvenio(rs.getInt(alias+".idconvenio"));index++;
				o.setVersionconv(rs.getInt(alias+".versionconv"));index++;
				o.setIdcliente(rs.getInt(alias+".idcliente"));index++;
				o.setIdoficinacliente(rs.getString(alias+".idoficinacliente"));index++;
				o.setIdciudad(rs.getInt(alias+".idciudad"));index++;
				o.setIdestado(rs.getInt(alias+".idestado"));index++;
				o.setDomicilio(rs.getString(alias+".domicilio"));index++;
				o.setColonia(rs.getString(alias+".colonia"));index++;
				o.setGiro(rs.getString(alias+".giro"));index++;
				o.setRfc(rs.getString(alias+".rfc"));index++;
				o.setTelefono(rs.getString(alias+".telefono"));index++;
				o.setRepresentante(rs.getString(alias+".representante"));index++;
				o.setCorreo(rs.getString(alias+".correo"));index++;
				o.setPuesto(rs.getString(alias+".puesto"));index++;
				o.setTelefonorep(rs.getString(alias+".telefonorep"));index++;
				o.setFechainicio(rs.getDate(alias+".fechainicio"));index++;
				o.setFechafin(rs.getDate(alias+".fechafin"));index++;
				o.setPorcentajeseguro(rs.getDouble(alias+".porcentajeseguro"));index++;
				o.setEstatus(rs.getInt(alias+".estatus"));index++;
				o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;
				o.setIdoficina(rs.getString(alias+".idoficina"));index++;
				o.setFechaalta(rs.getDate(alias+".fechaalta"));index++;
				o.setHoraalta(rs.getTime(alias+".horaalta"));index++;
				o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod"));index++;
				o.setFechamod(rs.getDate(alias+".fechamod"));index++;
				o.setHoramod(rs.getTime(alias+".horamod"));index++;
				o.setObservaciones(rs.getString(alias+".observaciones"));index++;
				o.setNumerocliente(rs.getInt(alias+".numerocliente"));index++;
				o.setDiascredito(rs.getInt(alias+".diascredito"));index++;
				o.setNombremercancia(rs.getString(alias+".nombremercancia"));index++;
				o.setTipomercancia(rs.getInt(alias+".tipomercancia"));index++;
				o.setTipoempaque(rs.getInt(alias+".tipoempaque"));index++;
				o.setEstibable(rs.getInt(alias+".estibable"));index++;
				o.setImportecompromiso(rs.getDouble(alias+".importecompromiso"));index++;
				o.setPesopromedio(rs.getDouble(alias+".pesopromedio"));index++;
				o.setPesovolumetrico(rs.getDouble(alias+".pesovolumetrico"));index++;
				o.setFotos(rs.getInt(alias+".fotos"));index++;
				o.setObservacionesconvenio(rs.getString(alias+".observacionesconvenio"));index++;
				// Recursion walks the whole join list: the next DAO receives the same iterator and
				// its own join as actual. The last DAO creates the map, and each level adds its
				// model on the way back. Example: joins with aliases "c" then "x" put "x" first,
				// then "c".
				if (join.hasNext()) {
					Join j = join.next();
					// A join whose DAO class is null cannot be resolved, so the chain stops with
					// an unchecked exception that the join findBy catches and turns into a null
					// result.
					if (j.getDao() == null)
						throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
					// The DAO for the joined table is looked up from the Guice injector by class,
					// so it gets its own injected Persistencia and server name.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else
					mc = new ModelMap(new HashMap<>());
				mc.addModel(alias, o);
			}
        return mc;
    }
	// Builds the UPDATE text with only the changed columns, used as the logged query.
	private String getShortUpdate(Convenios_tyc before, Convenios_tyc after) throws SQLException{
        // Compares the stored row with the edited one field by field: ints and doubles use exact
        // !=, strings call equals on the stored value, and dates and times use the two-branch null
        // handling below. Each change appends "col = ?, " and its new value in the same order,
        // keeping placeholders and values aligned.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE clientes.convenios_tyc SET ";
// In edit, before was loaded by find using after's key, so the idconvenio and versionconv checks
// compare equal there and add nothing.
if (before.getIdconvenio() != after.getIdconvenio()) {
	temp += "idconvenio = ?, ";
	lista.add(after.getIdconvenio());
}
if (before.getVersionconv() != after.getVersionconv()) {
	temp += "versionconv = ?, ";
	lista.add(after.getVersionconv());
}
if (before.getIdcliente() != after.getIdcliente()) {
	temp += "idcliente = ?, ";
	lista.add(after.getIdcliente());
}
if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
	temp += "idoficinacliente = ?, ";
	lista.add(after.getIdoficinacliente());
}
if (before.getIdciudad() != after.getIdciudad()) {
	temp += "idciudad = ?, ";
	lista.add(after.getIdciudad());
}
if (before.getIdestado() != after.getIdestado()) {
	temp += "idestado = ?, ";
	lista.add(after.getIdestado());
}
if (!before.getDomicilio().equals(after.getDomicilio())) {
	temp += "domicilio = ?, ";
	lista.add(after.getDomicilio());
}
if (!before.getColonia().equals(after.getColonia())) {
	temp += "colonia = ?, ";
	lista.add(after.getColonia());
}
if (!before.getGiro().equals(after.getGiro())) {
	temp += "giro = ?, ";
	lista.add(after.getGiro());
}
if (!before.getRfc().equals(after.getRfc())) {
	temp += "rfc = ?, ";
	lista.add(after.getRfc());
}
if (!before.getTelefono().equals(after.getTelefono())) {
	temp += "telefono = ?, ";
	lista.add(after.getTelefono());
}
if (!before.getRepresentante().equals(after.getRepresentante())) {
	temp += "representante = ?, ";
	lista.add(after.getRepresentante());
}
if (!before.getCorreo().equals(after.getCorreo())) {
	temp += "correo = ?, ";
	lista.add(after.getCorreo());
}
if (!before.getPuesto().equals(after.getPuesto())) {
	temp += "puesto = ?, ";
	lista.add(after.getPuesto());
}
if (!before.getTelefonorep().equals(after.getTelefonorep())) {
	temp += "telefonorep = ?, ";
	lista.add(after.getTelefonorep());
}
// The first branch covers a non-null stored value that differs, including a new null, since
// equals(null) is false. The else branch covers a null stored value replaced by a non-null one;
// two nulls add nothing.
if (before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())) {
	temp += "fechainicio = ?, ";
	lista.add(after.getFechainicio());
}else
	if (before.getFechainicio() != after.getFechainicio() && (before.getFechainicio() == null || after.getFechainicio() == null)) {
    	temp += "fechainicio = ?, ";                    
    	lista.add(after.getFechainicio());                                
	}
if (before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin())) {
	temp += "fechafin = ?, ";
	lista.add(after.getFechafin());
}else
	if (before.getFechafin() != after.getFechafin() && (before.getFechafin() == null || after.getFechafin() == null)) {
    	temp += "fechafin = ?, ";                    
    	lista.add(after.getFechafin());                                
	}
if (before.getPorcentajeseguro() != after.getPorcentajeseguro()) {
	temp += "porcentajeseguro = ?, ";
	lista.add(after.getPorcentajeseguro());
}
if (before.getEstatus() != after.getEstatus()) {
	temp += "estatus = ?, ";
	lista.add(after.getEstatus());
}
if (before.getIdpersonal() != after.getIdpersonal()) {
	temp += "idpersonal = ?, ";
	lista.add(after.getIdpersonal());
}
if (!before.getIdoficina().equals(after.getIdoficina())) {
	temp += "idoficina = ?, ";
	lista.add(after.getIdoficina());
}
if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
	temp += "fechaalta = ?, ";
	lista.add(after.getFechaalta());
}else
	if (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
    	temp += "fechaalta = ?, ";                    
    	lista.add(after.getFechaalta());                                
	}
if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
	temp += "horaalta = ?, ";
	lista.add(after.getHoraalta());
}else
	if (before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
    	temp += "horaalta = ?, ";                    
    	lista.add(after.getHoraalta());                                
	}
if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
	temp += "idpersonalmod = ?, ";
	lista.add(after.getIdpersonalmod());
}
if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
	temp += "fechamod = ?, ";
	lista.add(after.getFechamod());
}else
	if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
    	temp += "fechamod = ?, ";                    
    	lista.add(after.getFechamod());                                
	}
if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
	temp += "horamod = ?, ";
	lista.add(after.getHoramod());
}else
	if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
    	temp += "horamod = ?, ";                    
    	lista.add(after.getHoramod());                                
	}
if (!before.getObservaciones().equals(after.getObservaciones())) {
	temp += "observaciones = ?, ";
	lista.add(after.getObservaciones());
}
if (before.getNumerocliente() != after.getNumerocliente()) {
	temp += "numerocliente = ?, ";
	lista.add(after.getNumerocliente());
}
if (before.getDiascredito() != after.getDiascredito()) {
	temp += "diascredito = ?, ";
	lista.add(after.getDiascredito());
}
if (!before.getNombremercancia().equals(after.getNombremercancia())) {
	temp += "nombremercancia = ?, ";
	lista.add(after.getNombremercancia());
}
if (before.getTipomercancia() != after.getTipomercancia()) {
	temp += "tipomercancia = ?, ";
	lista.add(after.getTipomercancia());
}
if (before.getTipoempaque() != after.getTipoempaque()) {
	temp += "tipoempaque = ?, ";
	lista.add(after.getTipoempaque());
}
if (before.getEstibable() != after.getEstibable()) {
	temp += "estibable = ?, ";
	lista.add(after.getEstibable());
}
if (before.getImportecompromiso() != after.getImportecompromiso()) {
	temp += "importecompromiso = ?, ";
	lista.add(after.getImportecompromiso());
}
if (before.getPesopromedio() != after.getPesopromedio()) {
	temp += "pesopromedio = ?, ";
	lista.add(after.getPesopromedio());
}
if (before.getPesovolumetrico() != after.getPesovolumetrico()) {
	temp += "pesovolumetrico = ?, ";
	lista.add(after.getPesovolumetrico());
}
if (before.getFotos() != after.getFotos()) {
	temp += "fotos = ?, ";
	lista.add(after.getFotos());
}
if (!before.getObservacionesconvenio().equals(after.getObservacionesconvenio())) {
	temp += "observacionesconvenio = ?, ";
	lista.add(after.getObservacionesconvenio());
}
        // If no field differed, temp is still the bare prefix and "" is returned. Otherwise the
        // trailing ", " is cut and the key values are appended last to fill the WHERE
        // placeholders. Example: only telefono changed gives "UPDATE clientes.convenios_tyc SET
        // telefono = ? WHERE idconvenio = ? AND versionconv = ?" with three values.
        if(!temp.equals("UPDATE clientes.convenios_tyc SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconvenio = ? AND versionconv = ?";
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            // The text is only rendered through DBUtils with the collected values for logging; it
            // is never prepared or executed.
            return (DBUtils.getQueryFromprepareStatement(temp, lista));
        }
        return "";
    }
}
