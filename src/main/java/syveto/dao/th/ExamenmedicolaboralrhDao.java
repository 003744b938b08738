/*
 * Provides JDBC create, read, update, delete and count operations for rows of
 * th.examenmedicolaboralrh, mapping each row to and from an Examenmedicolaboralrh keyed by the
 * pair idpersonal and tipo. Every operation opens its own connection through
 * persistencia.connect(server), binds values through PreparedParams or setObject, and closes
 * statement, result set and connection in a finally block. Each call records a readable form of
 * the SQL it ran in lastQuery, which getLastQuery exposes and which failures pass to LoggerUtils.
 * SQL errors are logged and reported as -1 or null instead of being thrown. Joined queries chain
 * through getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Examenmedicolaboralrh;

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

public class ExamenmedicolaboralrhDao implements GenericDao<Examenmedicolaboralrh> {

	/**
	 * Source of connections; each method asks it for a fresh one and closes it before returning.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name passed to persistencia.connect on every call; injected under the name Server13.
	 */
	protected String server;
	/**
	 * Readable SQL of the latest call on this instance, with values substituted. Each data method
	 * resets it to empty first, so it never carries text from an earlier call, and edit replaces
	 * it with the changed-columns form on success.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM th.examenmedicolaboralrh"; 
	private static final String FIND_BY_BASE = "SELECT * FROM th.examenmedicolaboralrh"; 
	
	/**
	 * Primary-key lookup; find binds idpersonal then tipo, and DELETE and UPDATE end with the same
	 * condition.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM th.examenmedicolaboralrh WHERE idpersonal = ? AND tipo = ? "; 	
	
	/**
	 * Has no column list, so the 24 values bound by create must follow the table's own column
	 * order, which places tipo after idpersonalcaptura rather than next to idpersonal.
	 */
	private static final String INSERT = "INSERT INTO th.examenmedicolaboralrh VALUES (?,?,?,?,"+
			"?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; 
	private static final String DELETE = "DELETE FROM th.examenmedicolaboralrh WHERE idpersonal = ? AND tipo = ? "; 
	/**
	 * 22 SET placeholders followed by the two key placeholders, 24 in all. edit binds them in
	 * exactly this order, so adding a column means changing both this string and edit.
	 */
	private static final String UPDATE = "UPDATE th.examenmedicolaboralrh SET "+
		"fechaelaboracion = ?, peso = ?, talla = ?, fc = ?, pulso = ?, fr = ?, "+
		"temperatura = ?, fecha = ?, hora = ?, tatuajes = ?, alergias = ?, padecimientoactual = ?, "+
		"solestudios = ?, diagnosticos = ?, indicaciones = ?, aptitudlaboral = ?, "+
		"restricciones = ?, tipoexamen = ?, idpersonalcaptura = ?, tensionarterialsisto = ?, "+
		"tensionarterialdiast = ?, tiposan = ? "+
		"WHERE idpersonal = ? AND tipo = ?"; 

	/**
	 * Guice supplies both arguments; the server string is the one bound with the name Server13.
	 */
	@Inject
	public ExamenmedicolaboralrhDao(Persistencia persistencia, @Named("Server13") String server) {
		super();
		this.persistencia = persistencia;
		this.server = server;
	}
	
	

	
	/**
	 * Holds only the most recent call's SQL, since every method that records SQL overwrites it.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Binds all 24 columns in table order, converting the java.util dates to java.sql.Date and the
	 * hour to java.sql.Time so that nulls pass through as SQL NULL. The returned value is the
	 * executeUpdate row count (1 for an inserted row), not a generated key; -1 means an
	 * SQLException was caught and logged.
	 */
	@Override
	public long create(Examenmedicolaboralrh o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFechaelaboracion()!=null?new java.sql.Date(o.getFechaelaboracion().getTime()):null));
			pp.setDouble(i++, o.getPeso());
			pp.setDouble(i++, o.getTalla());
			pp.setDouble(i++, o.getFc());
			pp.setDouble(i++, o.getPulso());
			pp.setDouble(i++, o.getFr());
			pp.setDouble(i++, o.getTemperatura());
			pp.setDate(i++, (o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null));
			pp.setTime(i++, (o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null));
			pp.setInt(i++, o.getTatuajes());
			pp.setString(i++, o.getAlergias());
			pp.setString(i++, o.getPadecimientoactual());
			pp.setString(i++, o.getSolestudios());
			pp.setString(i++, o.getDiagnosticos());
			pp.setString(i++, o.getIndicaciones());
			pp.setInt(i++, o.getAptitudlaboral());
			pp.setString(i++, o.getRestricciones());
			pp.setInt(i++, o.getTipoexamen());
			pp.setInt(i++, o.getIdpersonalcaptura());
			pp.setInt(i++, o.getTipo());
			pp.setInt(i++, o.getTensionarterialsisto());
			pp.setInt(i++, o.getTensionarterialdiast());
			pp.setString(i++, o.getTiposan());

			// Recorded before executing, so a failing insert is logged with its full SQL.
			lastQuery =  DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
	 * Loads the stored row first so the changed columns can be reported afterwards. If no row has
	 * this idpersonal and tipo, or the lookup fails, nothing is updated and -1 is returned. find
	 * opens and closes its own connection before this method opens another.
	 */
	@Override
	public int edit(Examenmedicolaboralrh obj) {

		lastQuery = "";
		Examenmedicolaboralrh original = find(obj);
		if (original == null) return -1;
		
		Examenmedicolaboralrh o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(UPDATE);

	        PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setDate(i++, (o.getFechaelaboracion()!=null?new java.sql.Date(o.getFechaelaboracion().getTime()):null));
			pp.setDouble(i++, o.getPeso());
			pp.setDouble(i++, o.getTalla());
			pp.setDouble(i++, o.getFc());
			pp.setDouble(i++, o.getPulso());
			pp.setDouble(i++, o.getFr());
			pp.setDouble(i++, o.getTemperatura());
			pp.setDate(i++, (o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null));
			pp.setTime(i++, (o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null));
			pp.setInt(i++, o.getTatuajes());
			pp.setString(i++, o.getAlergias());
			pp.setString(i++, o.getPadecimientoactual());
			pp.setString(i++, o.getSolestudios());
			pp.setString(i++, o.getDiagnosticos());
			pp.setString(i++, o.getIndicaciones());
			pp.setInt(i++, o.getAptitudlaboral());
			pp.setString(i++, o.getRestricciones());
			pp.setInt(i++, o.getTipoexamen());
			pp.setInt(i++, o.getIdpersonalcaptura());
			pp.setInt(i++, o.getTensionarterialsisto());
			pp.setInt(i++, o.getTensionarterialdiast());
			pp.setString(i++, o.getTiposan());

			// The key values go last because the WHERE clause follows the 22 SET placeholders;
			// this statement never changes idpersonal or tipo.
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getTipo());

			lastQuery =  DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// On success lastQuery is replaced by getShortUpdate, which lists only the columns
			// that differ from the stored row and is empty if none differ. Example: if only peso
			// changed from 70.0 to 72.5, lastQuery becomes an UPDATE that sets just peso.
			if (key >= 0 ) lastQuery = getShortUpdate(original, o);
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
	 * Deletes by idpersonal and tipo only; other fields of o are ignored. Returns the affected row
	 * count, 0 when no row matched, or -1 after a logged SQLException.
	 */
	@Override
	public int remove(Examenmedicolaboralrh o) {

	    lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getTipo());

			lastQuery =  DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch(SQLException ex){
	        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	        return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Uses only o's idpersonal and tipo and returns a new entity built from the first matching
	 * row. It returns null both when no row matches and when an SQLException occurs, so callers
	 * cannot tell the two cases apart.
	 */
	@Override
	public Examenmedicolaboralrh find(Examenmedicolaboralrh o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement(FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getTipo());

			lastQuery =  DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) return null;

			o = this.getEntityFromRS(rs);
			return o;

		} catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}		
	}

	/**
	 * Runs the SELECT produced by the JoinBuilder and turns each row into a ModelMap holding one
	 * entity per join alias. A null JoinBuilder yields an empty list without touching the
	 * database. Any exception, including the RuntimeException from a join without a DAO, is logged
	 * and gives null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

		if(jb == null) return new ArrayList<>();

	    lastQuery = "";
	    ModelMap mm = null;
	    List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// Criteria without values are appended straight after the base SQL with no WHERE;
			// criteria with values follow a WHERE keyword, and their ? markers are bound in list
			// order below.
			if(cb == null) ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

			int i = 1;
			
			if (cb != null){
					if (cb.getValuesList() != null){					
						for (Object value : cb.getValuesList()) {
					      ps.setObject(i++, value);
					    }
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());					    	
					}
					else{				
                        lastQuery = jb.toString() + cb.getPreparedCriteria();			    	
					}
			}
			else{			
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			while(rs.next()){
                // Each row gets a fresh iterator because getMapFromRS consumes joins from it.
                // Starting at index 1 with a null current join makes the first join in the list
                // supply this table's alias.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) list.add(mm);
			}
			return list; 			
		} catch (Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;

		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}	
	

	/**
	 * Uses the same query-building rules as the joined findBy, but over FIND_BY_BASE, and maps
	 * each row with getEntityFromRS. Returns an empty list when nothing matches and null on
	 * SQLException.
	 */
	@Override
	public List<Examenmedicolaboralrh> findBy(CriteriaBuilder cb) {

	    lastQuery = "";
	    Examenmedicolaboralrh o = null;
	    List<Examenmedicolaboralrh> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

			int i = 1;
			
			if (cb != null){
					if (cb.getValuesList() != null){					
						for (Object value : cb.getValuesList()) {
					      ps.setObject(i++, value);
					    }
						lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());					    	
					}
					else{				
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
					}
			}
			else{			
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			while(rs.next()){
				o = this.getEntityFromRS(rs);
				if (o != null) list.add(o);
			}
			return list; 			
		}catch (SQLException ex){
	        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}	

	
	@Override
	public List<Examenmedicolaboralrh> findAll() {
		// Null criteria make findBy run FIND_BY_BASE with no WHERE and no parameters.
		return this.findBy(null);
	}


	/**
	 * Counts with the caller's base query, which must return the count in its first column;
	 * criteria are joined to it exactly as in findBy. Returns 0 if the query yields no row and -1
	 * on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {

	    lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null) ps = conn.prepareStatement(query);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());

			int i = 1;
			
			if (cb != null){
					if (cb.getValuesList() != null){					
						for (Object value : cb.getValuesList()) {
					      ps.setObject(i++, value);
					    }
						lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());					    	
					}
					else{				
                        lastQuery = query + cb.getPreparedCriteria();
					}
			}
			else{			
				lastQuery = query;
			}
			
			rs = ps.executeQuery();
			if(rs.next()) rows = rs.getInt(1);
			return rows;			
		}catch (SQLException ex){
	        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}


		/**
		 * Counts rows of th.examenmedicolaboralrh, filtered by the criteria when they are given.
		 */
		@Override
		public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}


	@Override
	public int getCount() {
		return this.getCount(null);
	}


	/**
	 * Asks the database, not the JVM, for its current timestamp. It leaves lastQuery untouched and
	 * returns null if no row comes back or the query fails.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		String query = "SELECT CURRENT_TIMESTAMP";
		try{
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if(!rs.next()) return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;			
		}catch (SQLException ex){
	        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}	
	}
	
	/**
	 * Reads columns by plain name, so it fits the results of FIND_BY_ID and FIND_BY_BASE.
	 * Primitive getters turn SQL NULL into 0 or 0.0, while dates, time and strings stay null. A
	 * null result set gives null.
	 */
	@Override
	public Examenmedicolaboralrh getEntityFromRS(ResultSet rs) throws SQLException {

		Examenmedicolaboralrh o = null;
		if (rs != null) {
			o = new Examenmedicolaboralrh();
    		o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechaelaboracion(rs.getDate("fechaelaboracion"));
			o.setPeso(rs.getDouble("peso"));
			o.setTalla(rs.getDouble("talla"));
			o.setFc(rs.getDouble("fc"));
			o.setPulso(rs.getDouble("pulso"));
			o.setFr(rs.getDouble("fr"));
			o.setTemperatura(rs.getDouble("temperatura"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setTatuajes(rs.getInt("tatuajes"));
			o.setAlergias(rs.getString("alergias"));
			o.setPadecimientoactual(rs.getString("padecimientoactual"));
			o.setSolestudios(rs.getString("solestudios"));
			o.setDiagnosticos(rs.getString("diagnosticos"));
			o.setIndicaciones(rs.getString("indicaciones"));
			o.setAptitudlaboral(rs.getInt("aptitudlaboral"));
			o.setRestricciones(rs.getString("restricciones"));
			o.setTipoexamen(rs.getInt("tipoexamen"));
			o.setIdpersonalcaptura(rs.getInt("idpersonalcaptura"));
			o.setTipo(rs.getInt("tipo"));
			o.setTensionarterialsisto(rs.getInt("tensionarterialsisto"));
			o.setTensionarterialdiast(rs.getInt("tensionarterialdiast"));
			o.setTiposan(rs.getString("tiposan"));
		}	
		return o;
	}

	/**
	 * Builds this table's entity from alias-qualified column labels, then hands the same iterator
	 * to the DAO of the next join, so each DAO takes one join in list order. The innermost call
	 * creates the ModelMap, and each level adds its entity under its alias as the calls return.
	 * Returns null when rs or join is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Examenmedicolaboralrh o = null;

        if (rs == null || join == null) return mc;

        // On the first call actual is null, so the alias comes from the next join in the iterator;
        // recursive calls pass the join they already took.
        String alias = null;
        if (actual != null) alias = actual.getAlias();
        else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }

		// index is advanced once per column read, 24 times in all: entering with 1, it leaves with
		// 25 for the next DAO, although the reads here use labels rather than positions.
		o = new Examenmedicolaboralrh();
		o.setIdpersonal(rs.getInt(alias+".idpersonal"));
		index++;
		o.setFechaelaboracion(rs.getDate(alias+".fechaelaboracion"));
		index++;
		o.setPeso(rs.getDouble(alias+".peso"));
		index++;
		o.setTalla(rs.getDouble(alias+".talla"));
		index++;
		o.setFc(rs.getDouble(alias+".fc"));
		index++;
		o.setPulso(rs.getDouble(alias+".pulso"));
		index++;
		o.setFr(rs.getDouble(alias+".fr"));
		index++;
		o.setTemperatura(rs.getDouble(alias+".temperatura"));
		index++;
		o.setFecha(rs.getDate(alias+".fecha"));
		index++;
		o.setHora(rs.getTime(alias+".hora"));
		index++;
		o.setTatuajes(rs.getInt(alias+".tatuajes"));
		index++;
		o.setAlergias(rs.getString(alias+".alergias"));
		index++;
		o.setPadecimientoactual(rs.getString(alias+".padecimientoactual"));
		index++;
		o.setSolestudios(rs.getString(alias+".solestudios"));
		index++;
		o.setDiagnosticos(rs.getString(alias+".diagnosticos"));
		index++;
		o.setIndicaciones(rs.getString(alias+".indicaciones"));
		index++;
		o.setAptitudlaboral(rs.getInt(alias+".aptitudlaboral"));
		index++;
		o.setRestricciones(rs.getString(alias+".restricciones"));
		index++;
		o.setTipoexamen(rs.getInt(alias+".tipoexamen"));
		index++;
		o.setIdpersonalcaptura(rs.getInt(alias+".idpersonalcaptura"));
		index++;
		o.setTipo(rs.getInt(alias+".tipo"));
		index++;
		o.setTensionarterialsisto(rs.getInt(alias+".tensionarterialsisto"));
		index++;
		o.setTensionarterialdiast(rs.getInt(alias+".tensionarterialdiast"));
		index++;
		o.setTiposan(rs.getString(alias+".tiposan"));
		index++;

        // Delegate the next joined table to its own DAO, resolved through the injector
        if (join.hasNext()) {
            Join j = join.next();
            // A join without a DAO class stops the whole mapping with a RuntimeException, which
            // findBy catches and turns into null.
            if (j.getDao() == null)
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            @SuppressWarnings({ "unchecked", "rawtypes" })
            GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else mc = new ModelMap(new HashMap<>());

        // Each level adds its entity after the deeper joins have returned, so the map holds every
        // alias once the outermost call ends.
        mc.addModel(alias, o);
        return mc;
	}
	
	// Builds a readable UPDATE containing only the columns that changed, used for logging
	private String getShortUpdate( Examenmedicolaboralrh before, Examenmedicolaboralrh after) throws SQLException{
		
		// Collects the new values of the changed columns in the same order as their ? markers, so
		// that getQueryFromprepareStatement substitutes each value in its right place.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE th.examenmedicolaboralrh SET ";
		
		// Primitive fields compare with != and doubles compare exactly, so 70.0 against 70.0 adds
		// nothing.
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp +="idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		
		// For dates, the first branch catches a stored value that differs from the new one,
		// including a new null. The second branch catches a stored null replaced by a value. When
		// both are null the column is left out.
		if(before.getFechaelaboracion() != null && !before.getFechaelaboracion().equals(after.getFechaelaboracion())){
			temp +="fechaelaboracion = ?, ";
			lista.add(after.getFechaelaboracion());
		}else if(before.getFechaelaboracion() != after.getFechaelaboracion() && (before.getFechaelaboracion() == null || after.getFechaelaboracion() == null)){
			temp +="fechaelaboracion = ?, ";
			lista.add(after.getFechaelaboracion());
		}
		
		if(before.getPeso() != after.getPeso()){
			temp +="peso = ?, ";
			lista.add(after.getPeso());
		}
		
		if(before.getTalla() != after.getTalla()){
			temp +="talla = ?, ";
			lista.add(after.getTalla());
		}
		
		if(before.getFc() != after.getFc()){
			temp +="fc = ?, ";
			lista.add(after.getFc());
		}
		
		if(before.getPulso() != after.getPulso()){
			temp +="pulso = ?, ";
			lista.add(after.getPulso());
		}
		
		if(before.getFr() != after.getFr()){
			temp +="fr = ?, ";
			lista.add(after.getFr());
		}
		
		if(before.getTemperatura() != after.getTemperatura()){
			temp +="temperatura = ?, ";
			lista.add(after.getTemperatura());
		}
		
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp +="fecha = ?, ";
			lista.add(after.getFecha());
		}else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			temp +="fecha = ?, ";
			lista.add(after.getFecha());
		}
		
		if(before.getHora() != null && !before.getHora().equals(after.getHora())){
			temp +="hora = ?, ";
			lista.add(after.getHora());
		}else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
			temp +="hora = ?, ";
			lista.add(after.getHora());
		}
		
		if(before.getTatuajes() != after.getTatuajes()){
			temp +="tatuajes = ?, ";
			lista.add(after.getTatuajes());
		}
		
		// String fields call equals on the stored value, so that value must be non-null; a null
		// new value counts as changed.
		if(!before.getAlergias().equals(after.getAlergias())){
			temp +="alergias = ?, ";
			lista.add(after.getAlergias());
		}
		
		if(!before.getPadecimientoactual().equals(after.getPadecimientoactual())){
			temp +="padecimientoactual = ?, ";
			lista.add(after.getPadecimientoactual());
		}
		
		if(!before.getSolestudios().equals(after.getSolestudios())){
			temp +="solestudios = ?, ";
			lista.add(after.getSolestudios());
		}
		
		if(!before.getDiagnosticos().equals(after.getDiagnosticos())){
			temp +="diagnosticos = ?, ";
			lista.add(after.getDiagnosticos());
		}
		
		if(!before.getIndicaciones().equals(after.getIndicaciones())){
			temp +="indicaciones = ?, ";
			lista.add(after.getIndicaciones());
		}
		
		if(before.getAptitudlaboral() != after.getAptitudlaboral()){
			temp +="aptitudlaboral = ?, ";
			lista.add(after.getAptitudlaboral());
		}
		
		if(!before.getRestricciones().equals(after.getRestricciones())){
			temp +="restricciones = ?, ";
			lista.add(after.getRestricciones());
		}
		
		if(before.getTipoexamen() != after.getTipoexamen()){
			temp +="tipoexamen = ?, ";
			lista.add(after.getTipoexamen());
		}
		
		if(before.getIdpersonalcaptura() != after.getIdpersonalcaptura()){
			temp +="idpersonalcaptura = ?, ";
			lista.add(after.getIdpersonalcaptura());
		}
		
		// When called from edit, before was found by after's own idpersonal and tipo, so this
		// check and the idpersonal check add nothing there.
		if(before.getTipo() != after.getTipo()){
			temp +="tipo = ?, ";
			lista.add(after.getTipo());
		}
		
		if(before.getTensionarterialsisto() != after.getTensionarterialsisto()){
			temp +="tensionarterialsisto = ?, ";
			lista.add(after.getTensionarterialsisto());
		}
		
		if(before.getTensionarterialdiast() != after.getTensionarterialdiast()){
			temp +="tensionarterialdiast = ?, ";
			lista.add(after.getTensionarterialdiast());
		}
		
		if(!before.getTiposan().equals(after.getTiposan())){
			temp +="tiposan = ?, ";
			lista.add(after.getTiposan());
		}
		
		
		// If no column was appended, the text still equals the bare prefix and the method returns
		// an empty string.
		if (!temp.equals("UPDATE th.examenmedicolaboralrh SET ")){
			
			// Drops the trailing ", " after the last column. Example: "... SET peso = ?, " becomes
			// "... SET peso = ?", then the key condition is added, with after's idpersonal and
			// tipo as the last two values.
			temp = temp.substring(0, temp.length() - 2);
			temp +=" WHERE idpersonal = ? AND tipo = ?";
			lista.add(after.getIdpersonal());lista.add(after.getTipo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else return "";
	}

}
