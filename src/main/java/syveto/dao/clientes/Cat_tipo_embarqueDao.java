/*
 * Maps rows of the clientes.cat_tipo_embarque table to Cat_tipo_embarque objects and back over
 * JDBC. Each public operation opens its own connection from the injected Persistencia for the
 * configured server, binds parameters through PreparedParams, stores a readable copy of the SQL in
 * lastQuery and closes result set, statement and connection in finally. SQL errors are logged with
 * that lastQuery and reported as -1 or null rather than thrown. edit reads the stored row through
 * find first so it can rewrite lastQuery as an update of only the changed columns, and the join
 * variant of findBy builds ModelMaps by chaining getMapFromRS through the DAO of each join.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Cat_tipo_embarque;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Cat_tipo_embarqueDao implements GenericDao<Cat_tipo_embarque> {

protected Persistencia persistencia;
protected String server;
/**
 * Reset at the start of most operations and filled before execution, so a failure log shows the
 * statement that failed; as a plain field it holds whatever the most recent call on this instance
 * left.
 */
protected String lastQuery = "";
protected boolean IGNORE=false;
private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.cat_tipo_embarque";
private static final String FIND_BY_BASE = "SELECT * FROM clientes.cat_tipo_embarque"; 
private static final String FIND_BY_ID = "SELECT * FROM clientes.cat_tipo_embarque WHERE idcat_tipo = ? "; 
/**
 * The VALUES list is positional, so the five placeholders must match the table's column order
 * after the key column: tipo_embarque, descripcion, idpersonal, fechamod, horamod, as bound in
 * create.
 */
private static final String INSERT = "INSERT INTO clientes.cat_tipo_embarque VALUES (null,?,?,?,?,?)";
private static final String INSERT_IGNORE = "INSERT IGNORE INTO clientes.cat_tipo_embarque VALUES (null,?,?,?,?,?)";
private static final String DELETE = "DELETE FROM clientes.cat_tipo_embarque WHERE idcat_tipo = ? "; 
/**
 * Six placeholders: the five data columns in the same order as the insert, then the key in the
 * WHERE clause.
 */
private static final String UPDATE = "UPDATE clientes.cat_tipo_embarque SET tipo_embarque = ?, descripcion = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcat_tipo = ?";

/**
 * The named server string is what every method passes to persistencia.connect, so it selects the
 * database all queries go to.
 */
@Inject
public Cat_tipo_embarqueDao(Persistencia persistencia,
@Named("Server13") String server) {

		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE=false;
}

public String getLastQuery() {
		return lastQuery;
}

@Override
public long create(Cat_tipo_embarque o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {

			if(isIGNORE()){
				ps = conn.prepareStatement(INSERT_IGNORE,Statement.RETURN_GENERATED_KEYS);} else {
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			}

			PreparedParams pp = new PreparedParams(ps);

			int i=1;
			pp.setInt(i++,o.getTipo_embarque());
			pp.setString(i++,o.getDescripcion());
			pp.setInt(i++,o.getIdpersonal());
			// Converts the entity's java.util.Date to java.sql.Date for binding; a null date is
			// bound as SQL NULL.
			pp.setDate(i++,o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
			// Built before execution so that a failing insert is logged with its parameter values.
			if(isIGNORE()){
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());} else {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}

			// Starts as the affected row count, for example 1, and is replaced by the generated
			// key, for example 42, only when getGeneratedKeys returns a row.
			long key = ps.executeUpdate();

			rs = ps.getGeneratedKeys();
			if(rs.next()) {
					key = rs.getLong(1);
			}

			return key;

		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
}

@Override
public int edit(Cat_tipo_embarque obj) {
		lastQuery = "";

		Cat_tipo_embarque original = find(obj);
		if (original != null) {

		Cat_tipo_embarque o = obj;

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);

			int i=1;
			pp.setInt(i++,o.getTipo_embarque());
			pp.setString(i++,o.getDescripcion());
			pp.setInt(i++,o.getIdpersonal());
			pp.setDate(i++,o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
			pp.setInt(i++,o.getIdcat_tipo());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

			int key = ps.executeUpdate();
			// Replaces the full UPDATE text with one listing only the changed columns; when
			// nothing differs getShortUpdate returns an empty string, so lastQuery ends up empty.
			if (key >= 0) {
				lastQuery = getShortUpdate(original, o);
			}

			return key;

		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		}
		return -1;
}

@Override
public int remove(Cat_tipo_embarque o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++,o.getIdcat_tipo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();
			return key;

		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
}

@Override
public Cat_tipo_embarque find(Cat_tipo_embarque o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdcat_tipo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			if (!rs.next()) {
					return null;
			}

			o = getEntityFromRS(rs);
			return o;

		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			 DBUtils.close(ps);
			 DBUtils.close(rs);
			 DBUtils.close(conn);
		}
}

@Override
public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

	if(jb == null){return new ArrayList();}
		lastQuery = "";
		ModelMap mm=null;
		List<ModelMap> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
					if(cb==null) ps = conn.prepareStatement(jb.toString());
					else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
					}
					else
						ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

					int i = 1;
					

					 if(cb!=null) {
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
								ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					
					}
					
						
					else lastQuery=jb.toString() + cb.getPreparedCriteria();
					}
					else lastQuery=jb.toString();

						rs = ps.executeQuery();
			 while (rs.next()) {
												
						// A fresh iterator over the join list is passed for every row, starting at
						// column index 1, so the first join's alias always names this table's
						// columns.
						mm=getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
									
						if(mm!=null) list.add(mm);
			}
				return list;
		
		
		} catch(Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
			}
			finally {
					 DBUtils.close(ps);
					 DBUtils.close(rs);
					 DBUtils.close(conn);
				 }
	}



@Override
public List<Cat_tipo_embarque> findBy(CriteriaBuilder cb) {

	
		lastQuery = "";
		Cat_tipo_embarque o=null;
		List<Cat_tipo_embarque> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
					if(cb==null) ps = conn.prepareStatement(FIND_BY_BASE);
					else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
					}
					else
						ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

					int i = 1;

					 if(cb!=null) {
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
							}
						lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

					}
					
						
					else lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
					}
					else lastQuery=FIND_BY_BASE;

						rs = ps.executeQuery();
			 while (rs.next()) {
					o = getEntityFromRS(rs);

					if (o != null) list.add(o);
			 }

		return list;

		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			 DBUtils.close(ps);
			 DBUtils.close(rs);
			 DBUtils.close(conn);
		}
}
@Override
public List<Cat_tipo_embarque> findAll() {
		// Passing null skips all criteria handling, so the whole table is read.
		return findBy(null);
}

@Override
public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows=0;
		Connection conn = persistencia.connect(server);
		try {

				if(cb==null) ps = conn.prepareStatement(query);
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());

				int i = 1;


				 if(cb!=null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				
				}
				
					
				else lastQuery= query+ cb.getPreparedCriteria();
				}
				else lastQuery= query;

				rs = ps.executeQuery();
				if (rs.next()) {
						rows = rs.getInt(1);
				}
		return rows;

		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
	   finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
}

@Override
public int getCount(CriteriaBuilder cb) {
	// Counts rows of this table with the given criteria, or all rows when cb is null.
	return getCount(cb, GET_COUNT);
}

@Override
public int getCount() {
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
		if (!rs.next()) {
		return null;
		}

		java.util.Date o = rs.getTimestamp(1);
		return o;

		} catch(SQLException ex) {
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		return null;
		} finally {
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
		}
}

@Override
public Cat_tipo_embarque getEntityFromRS(ResultSet rs) throws SQLException
{
		Cat_tipo_embarque o = null;
		if (rs != null) {
		o = new Cat_tipo_embarque();
		o.setIdcat_tipo(rs.getInt("idcat_tipo"));
		o.setTipo_embarque(rs.getInt("tipo_embarque"));
		o.setDescripcion(rs.getString("descripcion"));
		o.setIdpersonal(rs.getInt("idpersonal"));
		o.setFechamod(rs.getDate("fechamod"));
		o.setHoramod(rs.getTime("horamod"));
		return o;
		}
		return null;
}


@Override
public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

	ModelMap mc=null;
	Cat_tipo_embarque o = null;

		if (rs != null && join != null) {

				            
			String alias=null;
			// When called from a previous DAO the current join is passed in; at the top of the
			// chain the first join is taken from the iterator instead.
			if(actual!=null)
			alias=actual.getAlias();
			else if(join.hasNext()) {
				Join j=join.next();
				alias=j.getAlias();
		
			}

			
					o=new Cat_tipo_embarque();	
					// The index counts six columns per entity for the next DAO in the chain; the
					// reads here go by name, not by index.
					o.setIdcat_tipo(rs.getInt(alias+".idcat_tipo"));index++;
					o.setTipo_embarque(rs.getInt(alias+".tipo_embarque"));index++;
					o.setDescripcion(rs.getString(alias+".descripcion"));index++;
					o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;
					o.setFechamod(rs.getDate(alias+".fechamod"));index++;
					o.setHoramod(rs.getTime(alias+".horamod"));index++;

					if(join.hasNext()) {
							
							Join j=join.next();
						    if(j.getDao()== null)
                                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
							// The DAO class of the next join is resolved from the injector, so
							// each joined table's DAO must be bound there.
							GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
						    mc=dao.getMapFromRS(rs, index, join, j);

					}
					else {
		
						mc=new ModelMap(new HashMap());
					}

		mc.addModel(alias,o);
		
		}		

		return mc;
}

/**
 * Compares the stored row with the new values and builds an UPDATE listing only the columns that
 * differ, with values inlined. Example: if only descripcion changed, the result is the UPDATE with
 * SET descripcion = the new text WHERE idcat_tipo = the key. Returns an empty string when nothing
 * differs.
 */
private String getShortUpdate(Cat_tipo_embarque before, Cat_tipo_embarque after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<Object>();

		String temp = "UPDATE clientes.cat_tipo_embarque SET ";

		// Numeric fields are compared by value; descripcion uses Objects.equals so two nulls count
		// as equal.
		if (before.getIdcat_tipo() != after.getIdcat_tipo()) {
			temp += "idcat_tipo = ?, "; lista.add(after.getIdcat_tipo());
		}
		if (before.getTipo_embarque() != after.getTipo_embarque()) {
			temp += "tipo_embarque = ?, "; lista.add(after.getTipo_embarque());
		}
		if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
			temp += "descripcion = ?, "; lista.add(after.getDescripcion());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, "; lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old date that differs from the new one, including a
		// new null; the second covers an old null replaced by a value.
		if (before.getFechamod() != null
		&& !before.getFechamod().equals(after.getFechamod())) {
		temp += "fechamod = ?, "; lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()
		&& (before.getFechamod() == null || after.getFechamod() == null)) {
		temp += "fechamod = ?, "; lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null
		&& !before.getHoramod().equals(after.getHoramod())) {
		temp += "horamod = ?, "; lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()
		&& (before.getHoramod() == null || after.getHoramod() == null)) {
		temp += "horamod = ?, "; lista.add(after.getHoramod());
		}

		if (!temp.equals("UPDATE clientes.cat_tipo_embarque SET ")) {
		// Drops the trailing comma and space left by the last appended column before adding the
		// WHERE clause.
		temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idcat_tipo = ?"; lista.add(after.getIdcat_tipo());
		return DBUtils.getQueryFromprepareStatement(temp, lista);
		} 
		else return "";
		
}


public boolean isIGNORE() {
	return IGNORE;
}

/**
 * Establece si el insert se hace con la palabra IGNORE
 * Valor por defecto false
 * @param IGNORE
 */
public void setIGNORE(boolean IGNORE) {
	// Stays in effect for every later create call on this instance until it is set again.
	this.IGNORE = IGNORE;
}

}
