/*
 * Reads and writes rows of the table talones.detarmadodeviajes_central2 over JDBC and maps each
 * row to a Detarmadodeviajes_central2 object or, for joined queries, to a ModelMap keyed by table
 * alias. Each public database method asks persistencia for a connection to the injected server,
 * prepares one statement, binds values through PreparedParams or setObject, records a readable
 * copy of the SQL in lastQuery, executes it and closes the result set, statement and connection in
 * finally. SQLException is logged with lastQuery and turned into -1 or null instead of being
 * thrown. edit calls find first, runs the full UPDATE, then calls getShortUpdate to replace
 * lastQuery with a statement naming only the changed columns. lastQuery is instance state
 * overwritten by nearly every call, so callers must read getLastQuery right after the call they
 * care about.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detarmadodeviajes_central2;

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
 * Implements GenericDao for this one table, so getMapFromRS can be reached from other DAOs while a
 * joined row is being mapped.
 */
public class Detarmadodeviajes_central2Dao implements GenericDao<Detarmadodeviajes_central2> {
	/**
	 * Supplies a fresh connection for each call through connect(server); every method closes that
	 * connection before returning.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name handed to persistencia.connect, injected under the name "Server23", so every
	 * query in this class goes to that one server.
	 */
	protected String server;
	/**
	 * Holds the last statement with its values written in; it is reset to "" at the start of the
	 * data methods (getCurrentDate leaves it alone), so a failure before it is rebuilt logs an
	 * empty string.
	 */
	protected String lastQuery="";

	//Primary keys property: idoficina  property: cla_talon 
	private static final String GET_COUNT=
	"SELECT COUNT(*) FROM talones.detarmadodeviajes_central2";
	/**
	 * Plain select used by findBy(cb); the criteria text is appended after it, with " WHERE " only
	 * when the criteria carries values.
	 */
	private static final String FIND_BY_BASE=
	"SELECT * FROM talones.detarmadodeviajes_central2";
	/**
	 * Binds idoficina first and cla_talon second; find and the key part of edit must keep that
	 * order.
	 */
	private static final String FIND_BY_ID=
	"SELECT * FROM talones.detarmadodeviajes_central2 WHERE idoficina = ? AND cla_talon = ? ";
	/**
	 * Has no column list, so the values bound in create are matched by position to the table's
	 * column order; adding or moving a column means editing create in step.
	 */
	private static final String INSERT=
	"INSERT INTO talones.detarmadodeviajes_central2 VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE=
	"DELETE FROM talones.detarmadodeviajes_central2 WHERE idoficina = ? AND cla_talon = ? ";
	/**
	 * Sets every column except the two keys, which appear only in the WHERE clause, so edit binds
	 * them last and cannot move a row to new key values.
	 */
	private static final String UPDATE=
	"UPDATE talones.detarmadodeviajes_central2 SET " +
	"idarmado = ?, fechadoc = ?, oficinadoc = ?, remitente = ?, destinatario = ?, destinotalon = ?, bultos = ?, peso = ?, contiene = ?, esocurre = ?, suma_flete = ?, recoleccion = ?, maniobras = ?, cdp = ?, total = ?, fleteajustado = ?, recoleccionajustado = ?, maniobrasajustado = ?, cdpajustado = ?, totalajustado = ?, no_guia = ?, tipoguia = ?, unidad = ?, idtipounidad = ?, oficinaguia = ?, fechaingresobodega = ?, idzona = ?, oficinazona = ?, ciudadzona = ?, idzonaviaje = ?, oficinazonaviaje = ?, ciudadzonaviaje = ?, almacen = ?, estatusviaje = ?, deptocapturo = ?, deptocapturoviaje = ?, idpersonal = ?, fechamod = ?, horamod = ?, coloniadestino = ?, cpdestino = ?, conquimico = ?, idbahia = ?, tipozona = ?, tipozonaviaje = ?, idsubzona = ?, idsubzonaviaje = ?, coordenada = ?, enalmacen = ?, tipo_guia = ?, idoficinadestino = ?, idoficinaajusta = ?, idoficinaviaje = ?, idviaje = ?, guia_viaje = ?, idoficinaguia = ?, tabla_talon = ?, tipoguia_viaje = ?, porcentajeajuste = ?, idoficinaocurre = ?, tp_dc = ?, agenciade = ? "+
	"WHERE idoficina = ? AND cla_talon = ?";

	/**
	 * Guice calls this constructor, supplying the persistence service and the server name bound as
	 * "Server23".
	 */
	@Inject
	public Detarmadodeviajes_central2Dao (Persistencia persistencia,@Named("Server23")
	String server) {
		this.persistencia=persistencia;
		this.server=server;
	}

	/**
	 * Returns the SQL text of the most recent call on this instance; after a successful edit it is
	 * the shortened UPDATE, or "" when no column differed.
	 */
	public String getLastQuery(){
		return lastQuery;
	}

	/**
	 * Inserts one row and returns the row count from executeUpdate, not a generated key, so
	 * success is usually 1 and an SQLException gives -1.
	 */
	@Override
	public long create(Detarmadodeviajes_central2 o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp= new PreparedParams(ps);
			// Parameter positions start at 1 in JDBC; each set call uses i and then advances it,
			// so the order of the lines below fixes the column order.
			int i=1;
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdarmado());
			pp.setString(i++, o.getCla_talon());
			// Converts the model's java.util.Date into java.sql.Date through its millisecond
			// value; a null date is bound as null instead of throwing.
			pp.setDate(i++, o.getFechadoc()!=null?new Date(o.getFechadoc().getTime()):null);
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
			pp.setDate(i++, o.getFechaingresobodega()!=null?new Date(o.getFechaingresobodega().getTime()):null);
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
			pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
			// horamod is bound as java.sql.Time built from the same millisecond value, so only the
			// time-of-day part is meant to reach the column.
			pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
			pp.setString(i++, o.getColoniadestino());
			pp.setString(i++, o.getCpdestino());
			pp.setInt(i++, o.getConquimico());
			pp.setInt(i++, o.getIdbahia());
			pp.setInt(i++, o.getTipozona());
			pp.setInt(i++, o.getTipozonaviaje());
			pp.setInt(i++, o.getIdsubzona());
			pp.setInt(i++, o.getIdsubzonaviaje());
			pp.setString(i++, o.getCoordenada());
			pp.setInt(i++, o.getEnalmacen());
			pp.setInt(i++, o.getTipo_guia());
			pp.setString(i++, o.getIdoficinadestino());
			pp.setString(i++, o.getIdoficinaajusta());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getGuia_viaje());
			pp.setString(i++, o.getIdoficinaguia());
			pp.setString(i++, o.getTabla_talon());
			pp.setInt(i++, o.getTipoguia_viaje());
			pp.setDouble(i++, o.getPorcentajeajuste());
			pp.setString(i++, o.getIdoficinaocurre());
			pp.setInt(i++, o.getTp_dc());
			pp.setString(i++, o.getAgenciade());
			// Built before executing so the log in the catch block shows the exact statement and
			// values that failed.
			lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key=ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}  finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		// Reached only when the catch block ran; a successful insert returns inside the try.
		return -1;
	}

	/**
	 * Updates the row whose keys match obj and returns the affected row count, or -1 when no such
	 * row exists or an SQLException occurs.
	 */
	@Override
	public int edit(Detarmadodeviajes_central2 obj) {
		lastQuery="";
		// The stored row serves twice: a null result stops the update before any connection is
		// opened, and the non-null row is the baseline that getShortUpdate compares against.
		Detarmadodeviajes_central2 original=find(obj);
		if(original!=null){
			Detarmadodeviajes_central2 o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				// Values follow the SET order of UPDATE, starting with idarmado, because idoficina
				// and cla_talon are held back for the WHERE clause.
				pp.setInt(i++, o.getIdarmado());
				pp.setDate(i++, o.getFechadoc()!=null?new Date(o.getFechadoc().getTime()):null);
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
				pp.setDate(i++, o.getFechaingresobodega()!=null?new Date(o.getFechaingresobodega().getTime()):null);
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
				pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
				pp.setString(i++, o.getColoniadestino());
				pp.setString(i++, o.getCpdestino());
				pp.setInt(i++, o.getConquimico());
				pp.setInt(i++, o.getIdbahia());
				pp.setInt(i++, o.getTipozona());
				pp.setInt(i++, o.getTipozonaviaje());
				pp.setInt(i++, o.getIdsubzona());
				pp.setInt(i++, o.getIdsubzonaviaje());
				pp.setString(i++, o.getCoordenada());
				pp.setInt(i++, o.getEnalmacen());
				pp.setInt(i++, o.getTipo_guia());
				pp.setString(i++, o.getIdoficinadestino());
				pp.setString(i++, o.getIdoficinaajusta());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getGuia_viaje());
				pp.setString(i++, o.getIdoficinaguia());
				pp.setString(i++, o.getTabla_talon());
				pp.setInt(i++, o.getTipoguia_viaje());
				pp.setDouble(i++, o.getPorcentajeajuste());
				pp.setString(i++, o.getIdoficinaocurre());
				pp.setInt(i++, o.getTp_dc());
				pp.setString(i++, o.getAgenciade());
				// The keys go last to fill the two placeholders of "WHERE idoficina = ? AND
				// cla_talon = ?".
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getCla_talon());
				lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update succeeds, lastQuery is replaced by the diff statement, so the
				// log shows only the columns that changed; for example, changing only bultos
				// leaves a statement that sets bultos alone.
				if(key>=0){
					lastQuery=getShortUpdate(original,o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Detarmadodeviajes_central2 o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getCla_talon());
			lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Detarmadodeviajes_central2 find(Detarmadodeviajes_central2 o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp= new PreparedParams(ps);
			int i=1;
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getCla_talon());
			lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// No match gives null; when several rows match, only the first is mapped.
			if(!rs.next()){
				return null;
			}
			o=getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			// The statement is closed before its result set; DBUtils.close is called on each in
			// turn either way.
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A missing JoinBuilder returns an empty list before any connection is opened.
		if(jb==null){
			return new ArrayList<ModelMap>();
		}
		lastQuery="";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Three shapes: no criteria runs the join SQL alone; criteria with values adds " WHERE
			// " before the criteria text; criteria without values appends its text directly, with
			// no WHERE added.
			if(cb==null){
				ps=conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList()!=null &&  !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					// Values are bound in list order, so their order must match the placeholders
					// in getPreparedCriteria.
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery=jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts with a fresh iterator over the join list, index 1 and no current
				// Join, so the first Join names this table's alias and the remaining Joins are
				// handed to their own DAOs in order.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Detarmadodeviajes_central2> findBy(CriteriaBuilder cb) {
		lastQuery="";
		Detarmadodeviajes_central2 o = null;
		List<Detarmadodeviajes_central2> list = new ArrayList<Detarmadodeviajes_central2>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb==null){
				ps=conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList()!=null &&  !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery=FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			// An empty list means the query ran and matched nothing; null is returned only after a
			// logged SQLException.
			return list;
		} catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Detarmadodeviajes_central2> findAll() {
		// Passing null criteria runs FIND_BY_BASE without a WHERE clause, returning every row of
		// the table.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb==null){
				ps=conn.prepareStatement(query);
			}else if(cb.getValuesList()!=null &&  !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=query+cb.getPreparedCriteria();
				}
			}else{
				lastQuery=query;
			}
			rs = ps.executeQuery();
			// No row leaves rows at 0; an SQLException returns -1, so callers can tell an empty
			// count from a failure.
			if ( rs.next() ) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table that match cb, using GET_COUNT as the base.
		return getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount() {
		// With null criteria the count covers the whole table.
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			// This method never sets lastQuery, so the literal statement is logged instead.
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public Detarmadodeviajes_central2 getEntityFromRS(ResultSet rs) throws SQLException{
		Detarmadodeviajes_central2 o = null;
		if(rs!=null){
			o = new Detarmadodeviajes_central2();
			o.setIdoficina(rs.getString("idoficina"));
			// getInt, getDouble and getLong return 0 for SQL NULL, so a null numeric column
			// arrives as 0 and cannot be told apart from a stored zero.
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
			o.setColoniadestino(rs.getString("coloniadestino"));
			o.setCpdestino(rs.getString("cpdestino"));
			o.setConquimico(rs.getInt("conquimico"));
			o.setIdbahia(rs.getInt("idbahia"));
			o.setTipozona(rs.getInt("tipozona"));
			o.setTipozonaviaje(rs.getInt("tipozonaviaje"));
			o.setIdsubzona(rs.getInt("idsubzona"));
			o.setIdsubzonaviaje(rs.getInt("idsubzonaviaje"));
			o.setCoordenada(rs.getString("coordenada"));
			o.setEnalmacen(rs.getInt("enalmacen"));
			o.setTipo_guia(rs.getInt("tipo_guia"));
			o.setIdoficinadestino(rs.getString("idoficinadestino"));
			o.setIdoficinaajusta(rs.getString("idoficinaajusta"));
			o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
			o.setIdviaje(rs.getLong("idviaje"));
			o.setGuia_viaje(rs.getString("guia_viaje"));
			o.setIdoficinaguia(rs.getString("idoficinaguia"));
			o.setTabla_talon(rs.getString("tabla_talon"));
			o.setTipoguia_viaje(rs.getInt("tipoguia_viaje"));
			o.setPorcentajeajuste(rs.getDouble("porcentajeajuste"));
			o.setIdoficinaocurre(rs.getString("idoficinaocurre"));
			o.setTp_dc(rs.getInt("tp_dc"));
			o.setAgenciade(rs.getString("agenciade"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc=null;
        Detarmadodeviajes_central2 o = null;
		if(rs!=null && join!=null){
			String alias=null;
			// A non-null actual means another DAO already took this Join from the iterator;
			// otherwise this is the first table and it takes the first Join itself, which is why
			// findBy passes null.
			if(actual!=null){
				alias=actual.getAlias();
			}else if(join.hasNext()){
				Join j=join.next();
				alias=j.getAlias();
			}
			o= new Detarmadodeviajes_central2();
			// Columns are read by the label alias.column, so the join SQL must expose this table's
			// columns under those labels.
			o.setIdoficina(rs.getString(alias+".idoficina"));
			// index counts columns read but is never used for reading here; it only travels to the
			// next DAO, so starting at 1 and reading this table's 64 columns passes 65 along.
			index++;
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
			index++;
			o.setEnalmacen(rs.getInt(alias+".enalmacen"));
			index++;
			o.setTipo_guia(rs.getInt(alias+".tipo_guia"));
			index++;
			o.setIdoficinadestino(rs.getString(alias+".idoficinadestino"));
			index++;
			o.setIdoficinaajusta(rs.getString(alias+".idoficinaajusta"));
			index++;
			o.setIdoficinaviaje(rs.getString(alias+".idoficinaviaje"));
			index++;
			o.setIdviaje(rs.getLong(alias+".idviaje"));
			index++;
			o.setGuia_viaje(rs.getString(alias+".guia_viaje"));
			index++;
			o.setIdoficinaguia(rs.getString(alias+".idoficinaguia"));
			index++;
			o.setTabla_talon(rs.getString(alias+".tabla_talon"));
			index++;
			o.setTipoguia_viaje(rs.getInt(alias+".tipoguia_viaje"));
			index++;
			o.setPorcentajeajuste(rs.getDouble(alias+".porcentajeajuste"));
			index++;
			o.setIdoficinaocurre(rs.getString(alias+".idoficinaocurre"));
			index++;
			o.setTp_dc(rs.getInt(alias+".tp_dc"));
			index++;
			o.setAgenciade(rs.getString(alias+".agenciade"));
			index++;
			// If another Join remains, its DAO class is obtained from the injector and mapping
			// recurses with the same iterator, which moves forward one Join per table.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao()==null){
					// A Join without a DAO class cannot be mapped, so it stops the whole row with
					// a RuntimeException, which findBy catches and logs.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}else{
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc=dao.getMapFromRS(rs,index, join,j);
				}
			}else{
				// The last table in the chain creates the empty ModelMap; on the way back each
				// level adds its model under its alias, so the map holds one entry per Join.
				mc= new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Compares the stored row with the new values column by column and returns an UPDATE with the
	 * new values written in, for only the columns that differ; it returns "" when nothing differs.
	 */
	private String getShortUpdate(Detarmadodeviajes_central2 before,Detarmadodeviajes_central2 after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp="UPDATE talones.detarmadodeviajes_central2 SET ";
		// String columns are compared with equals on the stored value and int, long and double
		// columns with !=; each differing column adds "col = ?, " to the text and its new value to
		// lista, keeping them in the same order.
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp+="idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getIdarmado()!=after.getIdarmado()){
			temp+="idarmado = ?, ";
			lista.add(after.getIdarmado());
		}
		if(!before.getCla_talon().equals(after.getCla_talon())){
			temp+="cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		// Nullable dates need two branches: the first catches a non-null stored value that no
		// longer equals the new one, including a new null; the second catches a stored null
		// replaced by a value. Example: stored fechadoc null and new value set gives "fechadoc =
		// ?, ", while null on both sides adds nothing.
		if(before.getFechadoc()!=null && !before.getFechadoc().equals(after.getFechadoc())){
			temp+="fechadoc = ?, ";
			lista.add(after.getFechadoc());
		}else if(before.getFechadoc()!=after.getFechadoc() && (before.getFechadoc()==null || after.getFechadoc()==null)){
			temp+="fechadoc = ?, ";
			lista.add(after.getFechadoc());
		}
		if(!before.getOficinadoc().equals(after.getOficinadoc())){
			temp+="oficinadoc = ?, ";
			lista.add(after.getOficinadoc());
		}
		if(!before.getRemitente().equals(after.getRemitente())){
			temp+="remitente = ?, ";
			lista.add(after.getRemitente());
		}
		if(!before.getDestinatario().equals(after.getDestinatario())){
			temp+="destinatario = ?, ";
			lista.add(after.getDestinatario());
		}
		if(before.getDestinotalon()!=after.getDestinotalon()){
			temp+="destinotalon = ?, ";
			lista.add(after.getDestinotalon());
		}
		if(before.getBultos()!=after.getBultos()){
			temp+="bultos = ?, ";
			lista.add(after.getBultos());
		}
		if(before.getPeso()!=after.getPeso()){
			temp+="peso = ?, ";
			lista.add(after.getPeso());
		}
		if(!before.getContiene().equals(after.getContiene())){
			temp+="contiene = ?, ";
			lista.add(after.getContiene());
		}
		if(!before.getEsocurre().equals(after.getEsocurre())){
			temp+="esocurre = ?, ";
			lista.add(after.getEsocurre());
		}
		if(before.getSuma_flete()!=after.getSuma_flete()){
			temp+="suma_flete = ?, ";
			lista.add(after.getSuma_flete());
		}
		if(before.getRecoleccion()!=after.getRecoleccion()){
			temp+="recoleccion = ?, ";
			lista.add(after.getRecoleccion());
		}
		if(before.getManiobras()!=after.getManiobras()){
			temp+="maniobras = ?, ";
			lista.add(after.getManiobras());
		}
		if(before.getCdp()!=after.getCdp()){
			temp+="cdp = ?, ";
			lista.add(after.getCdp());
		}
		if(before.getTotal()!=after.getTotal()){
			temp+="total = ?, ";
			lista.add(after.getTotal());
		}
		if(before.getFleteajustado()!=after.getFleteajustado()){
			temp+="fleteajustado = ?, ";
			lista.add(after.getFleteajustado());
		}
		if(before.getRecoleccionajustado()!=after.getRecoleccionajustado()){
			temp+="recoleccionajustado = ?, ";
			lista.add(after.getRecoleccionajustado());
		}
		if(before.getManiobrasajustado()!=after.getManiobrasajustado()){
			temp+="maniobrasajustado = ?, ";
			lista.add(after.getManiobrasajustado());
		}
		if(before.getCdpajustado()!=after.getCdpajustado()){
			temp+="cdpajustado = ?, ";
			lista.add(after.getCdpajustado());
		}
		if(before.getTotalajustado()!=after.getTotalajustado()){
			temp+="totalajustado = ?, ";
			lista.add(after.getTotalajustado());
		}
		if(!before.getNo_guia().equals(after.getNo_guia())){
			temp+="no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		if(before.getTipoguia()!=after.getTipoguia()){
			temp+="tipoguia = ?, ";
			lista.add(after.getTipoguia());
		}
		if(before.getUnidad()!=after.getUnidad()){
			temp+="unidad = ?, ";
			lista.add(after.getUnidad());
		}
		if(before.getIdtipounidad()!=after.getIdtipounidad()){
			temp+="idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		if(!before.getOficinaguia().equals(after.getOficinaguia())){
			temp+="oficinaguia = ?, ";
			lista.add(after.getOficinaguia());
		}
		if(before.getFechaingresobodega()!=null && !before.getFechaingresobodega().equals(after.getFechaingresobodega())){
			temp+="fechaingresobodega = ?, ";
			lista.add(after.getFechaingresobodega());
		}else if(before.getFechaingresobodega()!=after.getFechaingresobodega() && (before.getFechaingresobodega()==null || after.getFechaingresobodega()==null)){
			temp+="fechaingresobodega = ?, ";
			lista.add(after.getFechaingresobodega());
		}
		if(before.getIdzona()!=after.getIdzona()){
			temp+="idzona = ?, ";
			lista.add(after.getIdzona());
		}
		if(!before.getOficinazona().equals(after.getOficinazona())){
			temp+="oficinazona = ?, ";
			lista.add(after.getOficinazona());
		}
		if(before.getCiudadzona()!=after.getCiudadzona()){
			temp+="ciudadzona = ?, ";
			lista.add(after.getCiudadzona());
		}
		if(before.getIdzonaviaje()!=after.getIdzonaviaje()){
			temp+="idzonaviaje = ?, ";
			lista.add(after.getIdzonaviaje());
		}
		if(!before.getOficinazonaviaje().equals(after.getOficinazonaviaje())){
			temp+="oficinazonaviaje = ?, ";
			lista.add(after.getOficinazonaviaje());
		}
		if(before.getCiudadzonaviaje()!=after.getCiudadzonaviaje()){
			temp+="ciudadzonaviaje = ?, ";
			lista.add(after.getCiudadzonaviaje());
		}
		if(before.getAlmacen()!=after.getAlmacen()){
			temp+="almacen = ?, ";
			lista.add(after.getAlmacen());
		}
		if(before.getEstatusviaje()!=after.getEstatusviaje()){
			temp+="estatusviaje = ?, ";
			lista.add(after.getEstatusviaje());
		}
		if(before.getDeptocapturo()!=after.getDeptocapturo()){
			temp+="deptocapturo = ?, ";
			lista.add(after.getDeptocapturo());
		}
		if(before.getDeptocapturoviaje()!=after.getDeptocapturoviaje()){
			temp+="deptocapturoviaje = ?, ";
			lista.add(after.getDeptocapturoviaje());
		}
		if(before.getIdpersonal()!=after.getIdpersonal()){
			temp+="idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		// horamod follows the same two-branch null handling as the dates above, so clearing or
		// setting the time is also reported.
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(!before.getColoniadestino().equals(after.getColoniadestino())){
			temp+="coloniadestino = ?, ";
			lista.add(after.getColoniadestino());
		}
		if(!before.getCpdestino().equals(after.getCpdestino())){
			temp+="cpdestino = ?, ";
			lista.add(after.getCpdestino());
		}
		if(before.getConquimico()!=after.getConquimico()){
			temp+="conquimico = ?, ";
			lista.add(after.getConquimico());
		}
		if(before.getIdbahia()!=after.getIdbahia()){
			temp+="idbahia = ?, ";
			lista.add(after.getIdbahia());
		}
		if(before.getTipozona()!=after.getTipozona()){
			temp+="tipozona = ?, ";
			lista.add(after.getTipozona());
		}
		if(before.getTipozonaviaje()!=after.getTipozonaviaje()){
			temp+="tipozonaviaje = ?, ";
			lista.add(after.getTipozonaviaje());
		}
		if(before.getIdsubzona()!=after.getIdsubzona()){
			temp+="idsubzona = ?, ";
			lista.add(after.getIdsubzona());
		}
		if(before.getIdsubzonaviaje()!=after.getIdsubzonaviaje()){
			temp+="idsubzonaviaje = ?, ";
			lista.add(after.getIdsubzonaviaje());
		}
		if(!before.getCoordenada().equals(after.getCoordenada())){
			temp+="coordenada = ?, ";
			lista.add(after.getCoordenada());
		}
		if(before.getEnalmacen()!=after.getEnalmacen()){
			temp+="enalmacen = ?, ";
			lista.add(after.getEnalmacen());
		}
		if(before.getTipo_guia()!=after.getTipo_guia()){
			temp+="tipo_guia = ?, ";
			lista.add(after.getTipo_guia());
		}
		if(!before.getIdoficinadestino().equals(after.getIdoficinadestino())){
			temp+="idoficinadestino = ?, ";
			lista.add(after.getIdoficinadestino());
		}
		if(!before.getIdoficinaajusta().equals(after.getIdoficinaajusta())){
			temp+="idoficinaajusta = ?, ";
			lista.add(after.getIdoficinaajusta());
		}
		if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())){
			temp+="idoficinaviaje = ?, ";
			lista.add(after.getIdoficinaviaje());
		}
		if(before.getIdviaje()!=after.getIdviaje()){
			temp+="idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if(!before.getGuia_viaje().equals(after.getGuia_viaje())){
			temp+="guia_viaje = ?, ";
			lista.add(after.getGuia_viaje());
		}
		if(!before.getIdoficinaguia().equals(after.getIdoficinaguia())){
			temp+="idoficinaguia = ?, ";
			lista.add(after.getIdoficinaguia());
		}
		if(!before.getTabla_talon().equals(after.getTabla_talon())){
			temp+="tabla_talon = ?, ";
			lista.add(after.getTabla_talon());
		}
		if(before.getTipoguia_viaje()!=after.getTipoguia_viaje()){
			temp+="tipoguia_viaje = ?, ";
			lista.add(after.getTipoguia_viaje());
		}
		if(before.getPorcentajeajuste()!=after.getPorcentajeajuste()){
			temp+="porcentajeajuste = ?, ";
			lista.add(after.getPorcentajeajuste());
		}
		if(!before.getIdoficinaocurre().equals(after.getIdoficinaocurre())){
			temp+="idoficinaocurre = ?, ";
			lista.add(after.getIdoficinaocurre());
		}
		if(before.getTp_dc()!=after.getTp_dc()){
			temp+="tp_dc = ?, ";
			lista.add(after.getTp_dc());
		}
		if(!before.getAgenciade().equals(after.getAgenciade())){
			temp+="agenciade = ?, ";
			lista.add(after.getAgenciade());
		}
		// Any change makes temp longer than the bare prefix; comparing against the prefix detects
		// the case where no column differed.
		if(!temp.equals("UPDATE talones.detarmadodeviajes_central2 SET ")){
			// Drops the trailing ", " left by the last column, then adds the key filter using the
			// new object's keys. Example: only bultos changed from 3 to 5 gives "... SET bultos =
			// ? WHERE idoficina = ? AND cla_talon = ?" with the values 5, idoficina and cla_talon.
			temp=temp.substring(0, temp.length()-2);
			temp+=" WHERE idoficina = ? AND cla_talon = ?";
			lista.add(after.getIdoficina());
			lista.add(after.getCla_talon());
			// Only returns text with the values filled in; this statement is never executed, it
			// only replaces lastQuery in edit.
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			// No differing column gives "", so lastQuery after such an edit is empty even though
			// the full UPDATE ran.
			return "";
		}
	}
}
