package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Catalogo_checklist;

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

public class Catalogo_checklistDao implements  GenericDao<syveto.model.talones.Catalogo_checklist>  {
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Reset at the start of each operation and filled with the SQL plus its values for the logs.
	 * It is shared by all calls on this instance.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create uses INSERT IGNORE. It is kept per instance, so it affects every later
	 * create on this instance.
	 */
	protected boolean IGNORE = false;
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.catalogo_checklist";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.catalogo_checklist";
	private static final String FIND_BY_ID = "SELECT * FROM talones.catalogo_checklist WHERE id_catalogo_checklist = ? ";
	/**
	 * No column list is given, so the null id plus the six placeholders must follow the table's
	 * column order exactly.
	 */
	private static final String INSERT = "INSERT INTO talones.catalogo_checklist VALUES (null,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.catalogo_checklist VALUES (null,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.catalogo_checklist WHERE id_catalogo_checklist = ? ";
	private static final String UPDATE = "UPDATE talones.catalogo_checklist SET nombre = ?, fecha_alta = ?, hora_alta = ?, fechamod = ?, horamod = ?, id_tipo_checklist = ? WHERE id_catalogo_checklist = ?";		

	@Inject
	public Catalogo_checklistDao(Persistencia persistencia, @Named("Server23") String server) {

		this.persistencia = persistencia;
		this.server = server;
		IGNORE = false;
	}


	public String getLastQuery() {
		return  lastQuery;
	}

		@Override
		public long create(syveto.model.talones.Catalogo_checklist o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		try {
			//se crea el preparestatement dependiendo si es insertinsert ignore o insert normal
			if(isIGNORE()){
				ps =  conn.prepareStatement( INSERT_IGNORE,PreparedStatement.RETURN_GENERATED_KEYS);
			}else{
				ps =  conn.prepareStatement( INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
			}
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNombre()); //i 1
			// java.util.Date values are converted to the java.sql types; null stays null.
			pp.setDate(i++, o.getFecha_alta() != null ? new java.sql.Date(o.getFecha_alta().getTime() ): null); //i 2
			pp.setTime(i++, o.getHora_alta() != null ? new java.sql.Time(o.getHora_alta().getTime() ): null); //i 3
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime() ): null); //i 4
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime() ): null); //i 5
			pp.setInt(i++, o.getId_tipo_checklist()); //i 6
			//este querta serve para poder ver el sql de una manera mas limpia en la impresion de loslog
			if(isIGNORE()){
				lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			}else{
				lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
			// executeUpdate gives the affected row count; it is returned as is when no generated
			// key comes back, e.g. 0 when INSERT IGNORE skips a duplicate row.
			long key =  ps.executeUpdate();
			//el cursor para poder obtener el generated key si es que asi se lo pide y su query lo requiere
			rs = ps.getGeneratedKeys();
			if(rs.next()){
				key = rs.getLong(1);
			}
			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally{
			// Every operation opens its own connection and closes it here, whether it succeeds or
			// fails.
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}		
		// -1 is reached only after an SQLException has been logged.
		return -1l;

	}


	@Override
	public int edit(syveto.model.talones.Catalogo_checklist obj) {

		lastQuery = "";
		// The current row is read first; if it is not found, nothing is updated and -1 is
		// returned. The row read here is also the "before" side of the short log.
		syveto.model.talones.Catalogo_checklist original = find(obj);
		if( original != null){
			syveto.model.talones.Catalogo_checklist o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);			

			try {
				ps =  conn.prepareStatement( UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre()); //i 1
				pp.setDate(i++, o.getFecha_alta() != null ? new java.sql.Date(o.getFecha_alta().getTime() ): null); //i 2
				pp.setTime(i++, o.getHora_alta() != null ? new java.sql.Time(o.getHora_alta().getTime() ): null); //i 3
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime() ): null); //i 4
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime() ): null); //i 5
				pp.setInt(i++, o.getId_tipo_checklist()); //i 6
				// The seventh placeholder is the WHERE id, so it must stay last.
				pp.setInt(i++, o.getId_catalogo_checklist()); //i 7
				//este querta serve para poder ver el sql de una manera mas limpia en la impresion de loslog
				lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key =  ps.executeUpdate();
				//para el log se deja un update corto solo con los campos que cambiaron
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;

			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;

	}

	@Override
	public int remove(syveto.model.talones.Catalogo_checklist o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);			

		try {
			ps =  conn.prepareStatement( DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_catalogo_checklist()); //i 1
			//este querta serve para poder ver el sql de una manera mas limpia en la impresion de loslog
			lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());					
			int key =  ps.executeUpdate();	
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;

	}


	@Override
	public syveto.model.talones.Catalogo_checklist find(syveto.model.talones.Catalogo_checklist o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);			

		try {
			ps =  conn.prepareStatement( FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_catalogo_checklist()); //i 1
			//este querta serve para poder ver el sql de una manera mas limpia en la impresion de loslog
			lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());					
			rs = ps.executeQuery();
			// No matching row gives null. The same null comes back after an SQL error, so null
			// does not only mean missing.
			if(!rs.next()){
				return null;
			}
			o = getEntityFromRS(rs);
			return o ;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close( ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}



	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null join builder gives an empty list without opening a connection.
		if (jb == null) {
			return new ArrayList<>();
		}

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);			

		try {
			if (cb == null) {
				ps =  conn.prepareStatement(jb.toString());
			} else {
				// Without values, the criteria text is appended with no WHERE, so it must carry
				// its own clause.
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps =  conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps =  conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}
			int i = 1;
						//este querta serve para poder ver el sql de una manera mas limpia en la impresion de loslog
			if (cb == null) {
				lastQuery = jb.toString();
			} else {
				if (cb.getValuesList() == null) {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				} else {
					// Values are bound in list order to placeholders 1..n of the prepared
					// criteria.
					for(Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
			}
			//el execute query se pone fuera del if del criteriaBuilder para poder obtener todos si asi es
			//la consulta
			rs = ps.executeQuery();
			while (rs.next()) {
				//Se le manda el objeto join a getMapFromRS el primero es el principal
				//el resto es la cola de disponibles.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}

			return list;

		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close( ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// After an exception, null is returned rather than an empty list.
		return null;

	}


	
	@Override
	public List<syveto.model.talones.Catalogo_checklist> findBy( CriteriaBuilder cb) {
		lastQuery = "";
		syveto.model.talones.Catalogo_checklist o = null;
		List<syveto.model.talones.Catalogo_checklist> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);			

		try {
			//se crea el preparestatement dependiendo si es con criterio de busqueda o a secas
			if (cb == null) {
				ps =  conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps =  conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				} else {
					ps =  conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
				}
			}

			int i = 1;		
			//este querta serve para poder ver el sql de una manera mas limpia en la impresion de loslog
			if (cb == null) {
				lastQuery = FIND_BY_BASE;
			} else {
			//se busca el list de parametro para poder meterlo el preparestatement
			//como el tipo de campo, se le da un ps.setObjet(i++,value)
				if (cb.getValuesList() == null) {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				} else {
					for(Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
			}
			//el execute query se pone fuera del if del criteriaBuilder para poder obtener todos si asi es
			//la consulta
			rs = ps.executeQuery();
			while (rs.next()) {				
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}

			return list;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close( ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;

	}


	
	@Override
	public List<syveto.model.talones.Catalogo_checklist> findAll( ) {
		// Null criteria make findBy run FIND_BY_BASE with no filter.
		return findBy(null);

	}


	@Override
	public int getCount( CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);			

		try {
			//se crea el preparestatement dependiendo si es con criterio de busqueda o a secas
			if (cb == null) {
				ps =  conn.prepareStatement( query );
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps =  conn.prepareStatement( query  + cb.getPreparedCriteria() );
				} else {
					ps =  conn.prepareStatement( query  + " WHERE " + cb.getPreparedCriteria() );
				}
			}

			int i = 1;
			//este querta serve para poder ver el sql de una manera mas limpia en la impresion de loslog
			if (cb == null) {
				lastQuery = query;
			} else {
			//se busca el list de parametro para poder meterlo el preparestatement
			//como el tipo de campo, se le da un ps.setObjet(i++,value)
				if (cb.getValuesList() == null) {
					lastQuery = query + cb.getPreparedCriteria();
				} else {
					for(Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
			}
			//el execute query se pone fuera del if del criteriaBuilder para poder obtener todos si asi es
			//la consulta
			rs = ps.executeQuery();
			// rows stays 0 if the count query returns no row.
			if(rs.next()){
				rows= rs.getInt(1);
			}
			return rows ;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close( ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;

	}



	@Override
	public int getCount( CriteriaBuilder cb) {
		return getCount(cb, "SELECT COUNT(*) FROM talones.catalogo_checklist");
	}



	
	/**
	 * Counts every row, with no criteria.
	 */
	@Override
	public int getCount( ) {
		//se llama el metodo getcount pero con el criteriobuilder NULL
		return getCount(null);
	}



	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		//esta senteciansql sirve para obtner la hora actual
		String query = "SELECT CURRENT_TIMESTAMP";
		try {
			ps =  conn.prepareStatement(query);
			rs = ps.executeQuery();
			if(rs.next()){
				// A Timestamp is a java.util.Date, so it is returned without conversion.
				java.util.Date o =  rs.getTimestamp(1);
				return o ;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	* Se obtiene un objeto Catalogo_checklist a partir del registro actual del ResultSet
	*/
	@Override
	public syveto.model.talones.Catalogo_checklist getEntityFromRS(ResultSet rs) throws SQLException {
	syveto.model.talones.Catalogo_checklist o = null;
		if (rs == null) {
			return null;
		}
		
		// Columns are read by name, so their order in the select does not matter here, unlike in
		// INSERT.
		o = new syveto.model.talones.Catalogo_checklist();		
	o.setId_catalogo_checklist(rs.getInt("id_catalogo_checklist"));
	o.setNombre(rs.getString("nombre"));
	o.setFecha_alta(rs.getDate("fecha_alta"));
	o.setHora_alta(rs.getTime("hora_alta"));
	o.setFechamod(rs.getDate("fechamod"));
	o.setHoramod(rs.getTime("horamod"));
	o.setId_tipo_checklist(rs.getInt("id_tipo_checklist"));
	return o;
}



	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		syveto.model.talones.Catalogo_checklist o = null;
		
		if (rs == null || join == null) {
			return null;
		}

		String alias = null;
		if (actual != null) {
			alias = actual.getAlias();
		} else {
			if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
		}
		
		o = new syveto.model.talones.Catalogo_checklist();		
		o.setId_catalogo_checklist(rs.getInt(alias + ".id_catalogo_checklist"));	
		// index counts the columns this entity consumed, seven in all, so the next dao reads after
		// them; called with 1, it passes 8 on.
		index++;
		o.setNombre(rs.getString(alias + ".nombre"));	
		index++;
		o.setFecha_alta(rs.getDate(alias + ".fecha_alta"));	
		index++;
		o.setHora_alta(rs.getTime(alias + ".hora_alta"));	
		index++;
		o.setFechamod(rs.getDate(alias + ".fechamod"));	
		index++;
		o.setHoramod(rs.getTime(alias + ".horamod"));	
		index++;
		o.setId_tipo_checklist(rs.getInt(alias + ".id_tipo_checklist"));	
		index++;

		// Each remaining join recurses into its own dao with the same iterator. The innermost call
		// creates the map, and every level adds its model on the way back, so the map holds one
		// model per alias.
		if (join.hasNext()) {
			
			Join j = join.next();
			if(j.getDao() == null){
			    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}
			// The dao for the next alias is resolved through the injector from the class stored in
			// the join.
			GenericDao  dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
			mc =  dao.getMapFromRS(rs, index, join, j);	
		} else {
			mc = new ModelMap(new HashMap<String, Object>());
		}
	    
		mc.addModel(alias, o);
		return mc;
	}


	private String getShortUpdate(syveto.model.talones.Catalogo_checklist before, syveto.model.talones.Catalogo_checklist after) throws SQLException {
		ArrayList<Object> lista  = new ArrayList<>();
		String temp = "UPDATE talones.catalogo_checklist SET ";
			if (before.getId_catalogo_checklist() != after.getId_catalogo_checklist()) {
				temp += "id_catalogo_checklist = ?, ";
				lista.add(after.getId_catalogo_checklist());
			}
			if (before.getNombre().equals(after.getNombre()) == false) {
				temp += "nombre = ?, ";
				lista.add(after.getNombre());
			}
			// The first branch catches a changed non-null value; the else branch catches a change
			// from or to null. Both null means the same reference, so no column is added.
			if (before.getFecha_alta() != null && before.getFecha_alta().equals(after.getFecha_alta()) == false) {
				temp += "fecha_alta = ?, ";
				lista.add(after.getFecha_alta());
			}else if (before.getFecha_alta() != after.getFecha_alta() && (before.getFecha_alta() == null || after.getFecha_alta() == null)) {
				temp += "fecha_alta = ?, ";
				lista.add(after.getFecha_alta());
			}
			if (before.getHora_alta() != null && before.getHora_alta().equals(after.getHora_alta()) == false) {
				temp += "hora_alta = ?, ";
				lista.add(after.getHora_alta());
			}else if (before.getHora_alta() != after.getHora_alta() && (before.getHora_alta() == null || after.getHora_alta() == null)) {
				temp += "hora_alta = ?, ";
				lista.add(after.getHora_alta());
			}
			if (before.getFechamod() != null && before.getFechamod().equals(after.getFechamod()) == false) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
			if (before.getHoramod() != null && before.getHoramod().equals(after.getHoramod()) == false) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
			if (before.getId_tipo_checklist() != after.getId_tipo_checklist()) {
				temp += "id_tipo_checklist = ?, ";
				lista.add(after.getId_tipo_checklist());
			}

			// When no field differs, the short update is an empty string.
			if (temp.equals("UPDATE talones.catalogo_checklist SET ") == false) {
				// Drops the trailing ", " of the last column, e.g. "SET nombre = ?, " becomes "SET
				// nombre = ?".
				temp = temp.substring(0, temp.length() - 2);
				temp += " WHERE id_catalogo_checklist = ?";
				lista.add(after.getId_catalogo_checklist());
				return com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(temp, lista);
			}else {
				return "";
			}
	}

	/**
	 * @return the IGNORE
	 */
	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * @param IGNORE the IGNORE to set
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}

}
