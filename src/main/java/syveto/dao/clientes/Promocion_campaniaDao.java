/*
 * Reads and writes rows of the clientes.promocion_campania table, keyed by the pair idpromocion
 * and idfolio, through plain JDBC statements. Every public method opens its own connection from
 * persistencia for the injected server name. It closes the statement, result set and connection in
 * finally, so no connection is shared between calls. Most methods reset lastQuery and then store
 * the SQL text with its parameters filled in, which the error log and getLastQuery report.
 * Failures are logged and turned into -1 or null rather than thrown. Rows are mapped by
 * getEntityFromRS for plain queries and by getMapFromRS for join queries, which chains through the
 * DAOs of the other joined tables.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocion_campania;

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
import java.util.Objects;
import java.util.logging.Level;

public class Promocion_campaniaDao implements GenericDao<Promocion_campania>{

	//Atributos
	protected Persistencia persistencia;
	/**
	 * Name passed to persistencia.connect on every call to choose the database; injected under the
	 * name Server13.
	 */
	protected String server;
	/**
	 * Rendered SQL of the latest call on this instance, with parameters inlined; it is plain
	 * instance state, so concurrent calls on one instance overwrite each other's value.
	 */
	protected String lastQuery = "";
	
	//Constantes
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocion_campania";
	
	/**
	 * Base for findBy(cb); criteria text is appended to it, after " WHERE " only when the criteria
	 * carry bound values.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocion_campania";
	private static final String FIND_BY_ID = "SELECT * FROM clientes.promocion_campania WHERE idpromocion = ? AND idfolio = ? ";
	/**
	 * Positional insert with no column list, so the thirteen placeholders follow the table's
	 * column order, which create binds as idpromocion, idfolio, cantidad_codigos and so on through
	 * hora.
	 */
	private static final String INSERT = "INSERT INTO clientes.promocion_campania VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.promocion_campania WHERE idpromocion = ? AND idfolio = ? ";
	/**
	 * The two key columns come last, so edit binds the eleven data columns first and the keys as
	 * parameters 12 and 13.
	 */
	private static final String UPDATE = "UPDATE clientes.promocion_campania SET cantidad_codigos = ?, idaplicacion = ?, dias = ?, porcentaje = ?, idpersonalalta = ?, evidencia = ?, idpersonalmod = ?, fechamod = ?, horamod = ?, fecha = ?, hora = ? WHERE idpromocion = ? AND idfolio = ?";
		
	//Constructor
	@Inject
	public Promocion_campaniaDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	//Metodos

	public String getLastQuery(){
		return lastQuery;
	}

	/**
	 * Inserts one row and returns the affected row count from executeUpdate, not a generated key;
	 * -1 if the statement fails.
	 */
	@Override
	public long create(Promocion_campania o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			
			pp.setInt(i++,o.getIdpromocion());
			pp.setInt(i++,o.getIdfolio());
			pp.setInt(i++,o.getCantidad_codigos());
			pp.setInt(i++,o.getIdaplicacion());
			pp.setString(i++,o.getDias());
			pp.setInt(i++,o.getPorcentaje());
			pp.setInt(i++,o.getIdpersonalalta());
			pp.setString(i++,o.getEvidencia());
			pp.setInt(i++,o.getIdpersonalmod());
			// Null dates and times are bound as SQL NULL; otherwise the java.util value is
			// converted through its millisecond value.
			pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
			pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
			pp.setTime(i++, o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);

			// Recorded before execution so that the log entry in the catch block shows the
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Updates the non-key columns of the row matching obj's keys. The current row is loaded first
	 * with find; if it is absent or the lookup fails, -1 is returned without issuing the UPDATE.
	 * Otherwise the result is the affected row count, or -1 on a SQL error.
	 */
	@Override
	public int edit(Promocion_campania obj) {
		lastQuery = "";
		Promocion_campania original = find(obj);
		if(original!=null){
			Promocion_campania o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
	
				PreparedParams pp = new PreparedParams(ps);
	
				int i = 1;
				
				pp.setInt(i++,o.getCantidad_codigos());
				pp.setInt(i++,o.getIdaplicacion());
				pp.setString(i++,o.getDias());
				pp.setInt(i++,o.getPorcentaje());
				pp.setInt(i++,o.getIdpersonalalta());
				pp.setString(i++,o.getEvidencia());
				pp.setInt(i++,o.getIdpersonalmod());
				pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
				pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
				pp.setTime(i++, o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);
				pp.setInt(i++,o.getIdpromocion());
				pp.setInt(i++,o.getIdfolio());
	
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update runs, lastQuery holds only the columns that differ between the
				// loaded row and obj, or the empty string when nothing changed, instead of the
				// full statement.
				if(key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Deletes by composite key only; the other fields of o are ignored. Returns the rows deleted,
	 * 0 when none matched, -1 on error.
	 */
	@Override
	public int remove(Promocion_campania o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			
			pp.setInt(i++,o.getIdpromocion());
			pp.setInt(i++,o.getIdfolio());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Looks up by idpromocion and idfolio only and returns a new object built from the first row.
	 * A null result means either no row or a SQL error, which callers cannot tell apart.
	 */
	@Override
	public Promocion_campania find(Promocion_campania o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			
			pp.setInt(i++,o.getIdpromocion());
			pp.setInt(i++,o.getIdfolio());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			// run the query
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Runs the join query produced by jb, optionally filtered by cb, and returns one ModelMap per
	 * result row holding a model for each join alias. A null jb yields an empty list without
	 * touching the database. Any exception, including ones from building the joined models, is
	 * logged and returns null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null)
			return new ArrayList<ModelMap>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		// The WHERE keyword is added only when cb has bound values; with cb present but an empty
		// or null value list, its criteria text is appended directly to the join text.
		try {
			// Setup the statement
			if(cb == null) 
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else 
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

			// Asignación de valores
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at parameter 1, so their order must
					// match the placeholders in getPreparedCriteria.
					for (Object o : cb.getValuesList()) {
						ps.setObject(i++, o);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}else
				lastQuery = jb.toString();
			
			// run the query
			rs = ps.executeQuery();

			// convert result to objects
			while (rs.next()){
				// A fresh iterator is taken for each row so the chain of DAOs starts again at the
				// first join; 1 is passed as the starting column position.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}

			return list;

		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Builds the statement the same way as the join variant, but on FIND_BY_BASE with
	 * getEntityFromRS mapping each row. A null cb selects every row; a SQL error returns null
	 * instead of a list.
	 */
	@Override
	public List<Promocion_campania> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Promocion_campania o = null;
		List<Promocion_campania> list = new ArrayList<Promocion_campania>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			// Setup the statement
			if(cb == null) 
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else 
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

			// Asignación de valores
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}else
				lastQuery = FIND_BY_BASE;
			
			// run the query
			rs = ps.executeQuery();

			// convert result to objects
			while (rs.next()){
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}

			return list;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Promocion_campania> findAll() {
		// A null criteria makes findBy run FIND_BY_BASE unfiltered.
		return findBy(null);
	}

	/**
	 * Runs any count query given as text, adding cb's criteria the same way findBy does, and
	 * returns the integer in the first column of the first row. No row gives 0, a SQL error gives
	 * -1.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);

		try {
			// Setup the statement
			if(cb == null) 
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else 
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());

			// Asignación de valores
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object o : cb.getValuesList()) {
						ps.setObject(i++, o);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = query + cb.getPreparedCriteria();
			}else
				lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table that match cb.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		// Counts every row of the table.
		return getCount(null);
	}

	/**
	 * Asks the database, not the JVM, for CURRENT_TIMESTAMP and returns it as a Timestamp;
	 * lastQuery is left unchanged.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			// run the query
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Maps the current row of rs by column name, so the caller must already have moved the cursor
	 * with next. Integer columns that are NULL come back as 0 from getInt. A null rs gives null.
	 */
	@Override
	public Promocion_campania getEntityFromRS(ResultSet rs) throws SQLException {
		Promocion_campania o = null;
		if (rs != null) {
			o = new Promocion_campania();
			o.setIdpromocion(rs.getInt("idpromocion"));
			o.setIdfolio(rs.getInt("idfolio"));
			o.setCantidad_codigos(rs.getInt("cantidad_codigos"));
			o.setIdaplicacion(rs.getInt("idaplicacion"));
			o.setDias(rs.getString("dias"));
			o.setPorcentaje(rs.getInt("porcentaje"));
			o.setIdpersonalalta(rs.getInt("idpersonalalta"));
			o.setEvidencia(rs.getString("evidencia"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			
		}
		return o;
	}

	/**
	 * Builds this table's model from a joined row, then hands the same iterator to the DAO of the
	 * next join, recursing until the joins run out. The alias comes from actual when called from
	 * another DAO, or from the first join when starting the chain. Columns are read by
	 * alias-qualified label, so alias p reads p.idpromocion.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Promocion_campania o = null;
		if (rs != null && join != null) {

			String alias = null;
			if (actual != null) {// Valor desde join
				alias = actual.getAlias();
			} else if (join.hasNext()) {// Primer objeto
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Promocion_campania();
			o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
			// index advances by one per column, 13 in all, so a call starting at 1 passes 14 to
			// the next DAO; this class reads by label and does not use the index itself.
			index++;
			o.setIdfolio(rs.getInt(alias + ".idfolio"));
			index++;
			o.setCantidad_codigos(rs.getInt(alias + ".cantidad_codigos"));
			index++;
			o.setIdaplicacion(rs.getInt(alias + ".idaplicacion"));
			index++;
			o.setDias(rs.getString(alias + ".dias"));
			index++;
			o.setPorcentaje(rs.getInt(alias + ".porcentaje"));
			index++;
			o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
			index++;
			o.setEvidencia(rs.getString(alias + ".evidencia"));
			index++;
			o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			

			if (join.hasNext()) {// hasta llegar al ultimo join
				// The next table's DAO is obtained from the injector by the class stored on the
				// join, so every join after the first must name a DAO class.
				Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {// Ultimo join, se agrega mapa vacio para futuras
					// operaciones
				mc = new ModelMap(new HashMap<>());
			}

			// Models are added while the recursion unwinds, so the map created at the last join
			// ends up holding a model for every alias in the chain.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Renders an UPDATE listing only the columns whose values differ between the loaded row and
	 * the edited object, for lastQuery; it is never executed. Primitive fields are compared with
	 * != and strings with Objects.equals.
	 */
	private String getShortUpdate(Promocion_campania before, Promocion_campania after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE clientes.promocion_campania SET ";
		
		if(before.getIdpromocion() != after.getIdpromocion()){
			temp += "idpromocion = ?, ";
			lista.add(after.getIdpromocion());
		}
		if(before.getIdfolio() != after.getIdfolio()){
			temp += "idfolio = ?, ";
			lista.add(after.getIdfolio());
		}
		if(before.getCantidad_codigos() != after.getCantidad_codigos()){
			temp += "cantidad_codigos = ?, ";
			lista.add(after.getCantidad_codigos());
		}
		if(before.getIdaplicacion() != after.getIdaplicacion()){
			temp += "idaplicacion = ?, ";
			lista.add(after.getIdaplicacion());
		}
		if(!Objects.equals(before.getDias(), after.getDias())){
			temp += "dias = ?, ";
			lista.add(after.getDias());
		}
		if(before.getPorcentaje() != after.getPorcentaje()){
			temp += "porcentaje = ?, ";
			lista.add(after.getPorcentaje());
		}
		if(before.getIdpersonalalta() != after.getIdpersonalalta()){
			temp += "idpersonalalta = ?, ";
			lista.add(after.getIdpersonalalta());
		}
		if(!Objects.equals(before.getEvidencia(), after.getEvidencia())){
			temp += "evidencia = ?, ";
			lista.add(after.getEvidencia());
		}
		if(before.getIdpersonalmod() != after.getIdpersonalmod()){
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}
		// Together the two branches treat a value as changed when exactly one side is null, or
		// both are set and unequal; both null counts as unchanged. For example, before null and
		// after set fails the first test and passes the second.
		if((before.getFechamod() != null && !before.getFechamod().equals( after.getFechamod())))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else{
			if((before.getFechamod() != after.getFechamod()) && (before.getFechamod() == null || after.getFechamod() == null)){
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		
		if((before.getHoramod() != null && !before.getHoramod().equals( after.getHoramod())))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else{
			if((before.getHoramod() != after.getHoramod()) && (before.getHoramod() == null || after.getHoramod() == null)){
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
		
		if((before.getFecha() != null && !before.getFecha().equals( after.getFecha())))
		{
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}else{
			if((before.getFecha() != after.getFecha()) && (before.getFecha() == null || after.getFecha() == null)){
				temp += "fecha = ?, ";
				lista.add(after.getFecha());
			}
		}
		
		if((before.getHora() != null && !before.getHora().equals( after.getHora())))
		{
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}else{
			if((before.getHora() != after.getHora()) && (before.getHora() == null || after.getHora() == null)){
				temp += "hora = ?, ";
				lista.add(after.getHora());
			}
		}
		

		if(!temp.equals("UPDATE clientes.promocion_campania SET ")){
			// Every added column ends in ", ", so the last two characters are cut before the WHERE
			// clause is appended; if no column was added the method returns the empty string.
			temp =temp.substring(0, temp.length() - 2);
			temp +=" WHERE idpromocion = ? AND idfolio = ?";
			lista.add(after.getIdpromocion());
			lista.add(after.getIdfolio());
		}else
			return "";
		
		return DBUtils.getQueryFromprepareStatement(temp,lista);
	}
}
