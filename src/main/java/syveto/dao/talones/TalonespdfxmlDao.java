/*
 * Reads and writes rows of the talones.talonespdfxml table, which holds a key cla_talon and two
 * binary columns, filepdf and filexml. Each method opens its own connection through
 * persistencia.connect(server), prepares SQL from a fixed text or built from a CriteriaBuilder,
 * binds parameters and runs it. It then closes the result set, statement and connection in a
 * finally block. Before running, it stores the SQL text with its parameters filled into lastQuery,
 * which is logged on failure. A SQLException becomes -1 or null instead of being thrown. Rows
 * become entities through getEntityFromRS, or keyed model maps through getMapFromRS when a
 * JoinBuilder is used.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talonespdfxml;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * TalonespdfxmlDao.java
 *
 * This class contains all the core methods to manage with the contents of BD
 */
public class TalonespdfxmlDao implements GenericDao<Talonespdfxml> {
	
	// ******** Atributos ********
	protected	Persistencia	persistencia;
	/**
	 * Name of the connection target, injected under "Server23" and passed to persistencia.connect
	 * on every call.
	 */
	protected	String			server;
	/**
	 * One field per instance, so the text left by the most recent call is what getLastQuery
	 * returns; most methods reset it to "" first, but getCurrentDate leaves it untouched.
	 */
	protected	String 			lastQuery		= "";
	
	// ****** Querys ******
	private final	static String	GET_COUNT	  = "SELECT COUNT(*) FROM talones.talonespdfxml";
	private final	static String	FIND_BY_BASE	 = "SELECT * FROM talones.talonespdfxml";
	private final	static String	FIND_BY_ID	   = "SELECT * FROM talones.talonespdfxml "
		+ "WHERE cla_talon = ? ";
	/**
	 * No column list is given, so the three values bind in the table's own column order:
	 * cla_talon, filepdf, filexml.
	 */
	private final	static String	INSERT		   = "INSERT INTO talones.talonespdfxml VALUES "
		+ "(?,?,?)";
	private final	static String	DELETE		   = "DELETE FROM talones.talonespdfxml "
		+ "WHERE cla_talon = ? ";
	/**
	 * The key is bound last, after the two file columns, so parameter order in edit must follow
	 * this text.
	 */
	private final	static String	UPDATE		   = "UPDATE talones.talonespdfxml SET filepdf "
		+ "= ?, filexml = ? WHERE cla_talon = ?";

	// ******** Constructores ********
	@Inject
	public TalonespdfxmlDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia	= persistencia;
		this.server	= server;
	}
	
	// ******** Los gets y sets ********
	public	String	getLastQuery() {
		return lastQuery;
	}
	
	// ******** Metodos de acceso a datos ********
	@Override
	public	long	create(Talonespdfxml o) {
		// The returned number is the row count from executeUpdate, not a generated key: 1 for an
		// inserted row, -1 after a SQLException.
		lastQuery	= "";
		PreparedStatement 	ps			  = null;
		ResultSet			rs			  = null;
		Connection			conn			=
			persistencia.connect(server);
		try {
			ps	= conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
		//Asignar parametros de la consulta
			int i	= 1;
			pp.setString(i++,
			o.getCla_talon());
			pp.setObject(i++,
		  o.getFilepdf());
			pp.setObject(i++,
		  o.getFilexml());
			// Filled before execution so that the log written in the catch block shows the
			// statement that failed.
			lastQuery	= DBUtils.getQueryFromprepareStatement(INSERT,
			pp.getParamLIst());
			int			key  = ps.executeUpdate();
			return (long) key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
			Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public	int	 edit(Talonespdfxml obj) {
		lastQuery	= "";
		// The current row is loaded first; it is needed to compute the changed-column text, and a
		// missing row ends the edit with -1 and no UPDATE sent.
		Talonespdfxml original = find(obj);
		if(original != null) {
			Talonespdfxml o = obj;
			PreparedStatement 	ps			  = null;
			ResultSet			rs			  = null;
			Connection			conn			=
				persistencia.connect(server);
			try {
				ps	= conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
			//Asignar parametros de la consulta
				int i	= 1;
				pp.setObject(i++,
			  o.getFilepdf());
				pp.setObject(i++,
			  o.getFilexml());
				pp.setString(i++,
			  o.getCla_talon());
				lastQuery	= DBUtils.getQueryFromprepareStatement(UPDATE,
			  pp.getParamLIst());
			//Actualizar registro
				int		   key			= ps.executeUpdate();
				// executeUpdate does not return a negative count, so after any run lastQuery
				// becomes the short form; for example, if only filexml changed it reads UPDATE
				// talones.talonespdfxml SET filexml = ? WHERE cla_talon = ? with values filled,
				// and it becomes "" if nothing differs.
				if(key >= 0) {
						lastQuery= getShortUpdate(original, o);
				 }
				return key;
			} catch (SQLException ex) {
					LoggerUtils.printLog(this.getClass(),
						Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
						return -1;
					} finally {
						DBUtils.close(rs);
						DBUtils.close(ps);
						DBUtils.close(conn);
				   }
		 } else {
				return -1;
		   }
	 }
	
	@Override
	public	int	 remove(Talonespdfxml o) {
		// Only cla_talon is used as the key; the result is the number of rows deleted, 0 when the
		// key matches none.
		lastQuery	= "";
		PreparedStatement 	ps			  = null;
		ResultSet			rs			  = null;
		Connection			conn			=
			persistencia.connect(server);
		try {
			ps	= conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
		//Asignar parametros de la consulta
			int i	= 1;
			pp.setString(i++,
		  o.getCla_talon());
			lastQuery	= DBUtils.getQueryFromprepareStatement(DELETE,
			pp.getParamLIst());
		//Eliminar registro
			int		   key			= ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
			Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public	Talonespdfxml	find(Talonespdfxml o) {
		lastQuery	= "";
		PreparedStatement 	ps			  = null;
		ResultSet			rs			  = null;
		Connection			conn			=
			persistencia.connect(server);
		try {
	//Configurar query
			ps  = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
		//Asignar parametros de la consulta
			int i	= 1;
			pp.setString(i++,
		  o.getCla_talon());
			lastQuery	= DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
			pp.getParamLIst());
			rs	= ps.executeQuery();
			// Only the first matching row is read; no match returns null, and a SQLException also
			// returns null.
			if(!rs.next()) {
				return null;
			}
			o   = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(),
					Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
					return null;
				} finally {
					DBUtils.close(ps);
					DBUtils.close(rs);
					DBUtils.close(conn);
			   }
	}
	
	@Override
	public  List<ModelMap>   findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder yields an empty list without touching the database; the join's own
		// SQL text supplies the SELECT and FROM parts.
		if(jb == null)
			return new ArrayList<>();
		
		lastQuery	= "";
					ModelMap					  mm				   = null;
					List<ModelMap>				  list				 = new ArrayList<>();
					PreparedStatement		 ps				 = null;
					ResultSet				  rs				 = null;
					Connection				 conn			   = persistencia.connect(server);
		try {
				//Configurar query
				if(cb == null) {
					ps  = conn.prepareStatement(jb.toString());
				} else {
					// WHERE is added only when the criteria carry values; otherwise the criteria
					// text is appended as is, so it must then supply its own keyword or be empty.
					if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
						ps  = conn.prepareStatement(jb.toString() + ""
							+ " WHERE " + cb.getPreparedCriteria());
					} else {
						ps  = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
					}
				 }
				//Asignar parametros de la consulta
				int i   = 1;
				if(cb != null) {
					if(cb.getValuesList() != null) {
						   for(Object value : cb.getValuesList()) {
							 ps.setObject(i++,
						 value);
						   }
							 lastQuery	   = DBUtils.getQueryFromprepareStatement(jb.toString()
							  + "" + " WHERE " + cb.getPreparedCriteria(),
						   cb.getValuesList());
						 } else {
								 lastQuery   = jb.toString() + cb.getPreparedCriteria();
								}
				 } else {
						lastQuery   = jb.toString();
					   }
					rs	  = ps.executeQuery();
					while(rs.next()) {
						// Each row is mapped from a fresh iterator over the join list, so the
						// first join supplies this table's alias and later joins are handed to
						// their own DAOs.
						mm  = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
						if(mm != null)
							list.add(mm);
					 }
					return	  list;
			} catch (Exception ex) {
					LoggerUtils.printLog(this.getClass(),
						Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
						return	  null;
				} finally	{
					DBUtils.close(ps);
					DBUtils.close(rs);
					DBUtils.close(conn);
				   }
	}

	@Override
	public	List<Talonespdfxml>	 findBy(CriteriaBuilder cb) {
		lastQuery	= "";
		Talonespdfxml	o   = null;
		List<Talonespdfxml>		 list			 = new ArrayList<>();
		PreparedStatement 		ps			  = null;
		ResultSet				 rs			  = null;
		Connection				conn			=
			persistencia.connect(server);
		try {
	//Configurar query
			if(cb == null) {
				ps  = conn.prepareStatement(this.FIND_BY_BASE);
			} else {
				// Same rule as in the join version: a non-empty value list needs WHERE in front of
				// the prepared criteria.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps  = conn.prepareStatement(this.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps  = conn.prepareStatement(this.FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			//Asignar parametros de la consulta
			int i   = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++,
						value);
					 }
					lastQuery	  = DBUtils.getQueryFromprepareStatement(this.FIND_BY_BASE
					 + " WHERE " + cb.getPreparedCriteria(),
				  cb.getValuesList());
				} else {
					lastQuery   = this.FIND_BY_BASE + cb.getPreparedCriteria();
				   }
			} else {
				lastQuery   = this.FIND_BY_BASE;
			   }
			rs	  = ps.executeQuery();
			while(rs.next()) {
				o   = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return	  list;
		} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(),
					Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
					return null;
				} finally {
					DBUtils.close(ps);
					DBUtils.close(rs);
					DBUtils.close(conn);
			   }
	}
	
	@Override
	public	List<Talonespdfxml>	 findAll() {
		// Passing null selects every row through FIND_BY_BASE with no criteria.
		return findBy(null);
	}
	
	@Override
	public	int	 getCount(CriteriaBuilder cb, String query) {
		lastQuery		= "";
		PreparedStatement	  ps   = null;
		ResultSet			   rs   = null;
		int					 rows = 0;
		Connection			  conn	  =
				persistencia.connect(server);
			try {
	 //Configurar query
		if(cb == null) {
			ps  = conn.prepareStatement(query);
		} else {
			if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps	  = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps	  = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
		}
 //Asignar parametros de la consulta
		int i   = 1;
		if(cb != null) {
			if(cb.getValuesList() != null) {
				for(Object value : cb.getValuesList()) {
						ps.setObject(i++,
				  value);
			}
			lastQuery   = DBUtils.getQueryFromprepareStatement(query + " WHERE "
			 + cb.getPreparedCriteria(),
			cb.getValuesList());
		} else {
			lastQuery   = query + cb.getPreparedCriteria();
		   }
		} else {
			lastQuery   = query;
	   }
		rs	  = ps.executeQuery();
		if(rs.next())
		rows	= rs.getInt(1);
		return  rows;
	} catch (SQLException e) {
			LoggerUtils.printLog(this.getClass(),
				Level.SEVERE, e, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
					DBUtils.close(ps);
					DBUtils.close(rs);
					DBUtils.close(conn);
		  	  }
	}
	
	@Override
	public	int	 getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public	int	 getCount() {
		return getCount(null);
	}
	
	@Override
	public	Date	getCurrentDate() {
		PreparedStatement 	ps			  = null;
		ResultSet			rs			  = null;
		Connection			conn			=
			persistencia.connect(server);
	try {
		// The time comes from the database server's clock, not from the JVM; no row gives null.
		String   query	= "SELECT CURRENT_TIMESTAMP";
		ps  = conn.prepareStatement(query);
		rs  = ps.executeQuery();
		Date	  o;
		if(!rs.next()) return null;
		o   = rs.getTimestamp(1);
		return		 o;
	} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
				Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
				return null;
			} finally {
					DBUtils.close(ps);
					DBUtils.close(rs);
					DBUtils.close(conn);
		  	  }
	}
	
	/**
	 * Reads the row the cursor is already on by plain column names, so the caller must have called
	 * next() first; a null result set gives null.
	 */
	@Override
	public	Talonespdfxml	getEntityFromRS(ResultSet rs) throws SQLException {
		   Talonespdfxml o = null;
		   if(rs != null) {
				o = new Talonespdfxml();
				o.setCla_talon(rs.getString("cla_talon"));
				o.setFilepdf(rs.getBlob("filepdf"));
				o.setFilexml(rs.getBlob("filexml"));
				return o;
			}
		   return null;
	   }

	@Override
	public	ModelMap   getMapFromRS(ResultSet rs, int index, Iterator<Join>
		join, Join actual) throws SQLException, InstantiationException,
		IllegalAccessException {
		// The alias comes from the Join passed in when another DAO calls this one; at the top
		// level actual is null and the next join in the iterator supplies it. Columns are read as
		// alias.column, and index advances once per column for the next DAO. If more joins remain,
		// their DAO is looked up from the injector and builds the map from the rest of the row.
		// The last join creates an empty ModelMap, so models are added from the end of the chain
		// back to the start. For joins t then a, this reads t.*, a's DAO reads a.* and creates the
		// map, and then t is added.
		ModelMap					   mc  = null;
		Talonespdfxml				  o   = null;
		if(rs != null && join!= null) {
			//Objeto actual de la lista
				String alias = null;
				if(actual != null) {
					alias = actual.getAlias();
			 } else if(join.hasNext()) {
					Join j = join.next();
					alias  = j.getAlias();
				   }
				o   = new Talonespdfxml();
				o.setCla_talon(rs.getString(alias + ".cla_talon"));
		index++;
				o.setFilepdf(rs.getBlob(alias + ".filepdf"));
		index++;
				o.setFilexml(rs.getBlob(alias + ".filexml"));
		index++;
		//Verificar recursividad
				if(join.hasNext()) {
					Join j = join.next();
					if(j.getDao() != null) {
						GenericDao dao	  = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
							   mc		  = dao.getMapFromRS(rs, index, join, j);
					} else {
						// Every join after the first must name a DAO class; a missing one stops
						// the mapping of the whole row.
						throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
						}
				 } else {
						mc	  = new ModelMap(new HashMap<>());
					   }
			//Empaquetar objeto al hashmap general
				mc.addModel(alias, o);
		  }
		return	 mc;
	}
	
	/**
	 * Builds an UPDATE text that lists only the columns whose values differ. before.getCla_talon()
	 * must be non-null because equals is called on it. filepdf counts as changed unless both sides
	 * hold the same object, while filexml is compared with Objects.equals.
	 */
	private	String   getShortUpdate(Talonespdfxml before, Talonespdfxml after) throws SQLException {
		   ArrayList<Object>	lista   = new ArrayList<Object>();
		   String				temp	= "UPDATE talones.talonespdfxml SET ";
				if(!before.getCla_talon().equals(after.getCla_talon())) {
					temp	+= "cla_talon = ?, ";
					lista.add(after.getCla_talon());
				 }
				if(before.getFilepdf() != after.getFilepdf()) {
					temp	+= "filepdf = ?, ";
					lista.add(after.getFilepdf());
				 }
				if(!Objects.equals(before.getFilexml(), after.getFilexml())) {
					temp	+= "filexml = ?, ";
					lista.add(after.getFilexml());
				 }
		// Drops the trailing comma and space; for example, SET filepdf = ?, filexml = ?,  becomes
		// SET filepdf = ?, filexml = ? before the WHERE, which is keyed by the new cla_talon.
		if(!temp.equals("UPDATE talones.talonespdfxml SET ")) {
				temp	= temp.substring(0, temp.length() - 2);
				temp	+= " WHERE cla_talon = ?";
				lista.add(after.getCla_talon());
				return DBUtils.getQueryFromprepareStatement(temp, lista);
		 }
		// No differing column gives an empty string, which edit stores as lastQuery.
		return "";
	   }
}//End class
