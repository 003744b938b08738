/*
 * Maps rows of the bancos.ivasolicituddeposito table to Ivasolicituddeposito objects and back
 * through plain JDBC. It offers insert, update, delete, lookup by id, criteria queries, joined
 * queries and row counts. Every operation opens its own connection from the injected Persistencia
 * for the configured server and closes the statement, result set and connection in a finally
 * block. Most operations first store the rendered SQL in lastQuery, which is logged on failure and
 * exposed through getLastQuery. Failures are not thrown: counting and write methods return -1,
 * lookups return null, and joined queries chain getMapFromRS across the DAOs named in a
 * JoinBuilder.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Ivasolicituddeposito;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class IvasolicituddepositoDao implements GenericDao<Ivasolicituddeposito>{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance record of the last SQL built, reset to empty at the start of most calls. It
     * therefore reflects a caller's own call only while no other call runs on the same instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.ivasolicituddeposito";
    private static final String FIND_BY_BASE = "SELECT * FROM bancos.ivasolicituddeposito";
    private static final String FIND_BY_ID = "SELECT * FROM bancos.ivasolicituddeposito WHERE id = ? ";
    /**
     * The leading null lets the database assign id. The ten placeholders bind in table column
     * order, idsolicitud through tipoCuenta, so a new column has to be added here and in create at
     * the same position.
     */
    private static final String INSERT = "INSERT INTO bancos.ivasolicituddeposito VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bancos.ivasolicituddeposito WHERE id = ? ";
    /**
     * Eleven placeholders: the ten field values in the order edit binds them, then the id in the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE bancos.ivasolicituddeposito SET idsolicitud = ?, cuenta = ?, importe = ?, conceptomovim = ?, referencia = ?, tiporef = ?, id_identificadormovimiento = ?, centrocosto = ?, centrobeneficio = ?, tipoCuenta = ? WHERE id = ?";
    /**
     * Guice supplies the connection provider and the server name bound as "Server13"; both stay
     * fixed for the life of the instance.
     */
    @Inject
    public IvasolicituddepositoDao(Persistencia persistencia, @Named("Server13") String server){ 
        this.persistencia=persistencia;
        this.server = server;
    }
	/**
	 * Returns the SQL text of the most recent call, with parameters rendered in by DBUtils. After
	 * a successful edit it holds only the changed columns.
	 */
	public String getLastQuery(){
		return lastQuery;
	}
    /**
     * Inserts o and returns the generated id. If the driver returns no generated key row, the
     * value is the update count from executeUpdate instead; -1 signals an SQLException. The id
     * field of o is not read.
     */
    @Override
	public long create(Ivasolicituddeposito o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong(i++,o.getIdsolicitud());
			pp.setString(i++,o.getCuenta());
			pp.setDouble(i++,o.getImporte());
			pp.setString(i++,o.getConceptomovim());
			pp.setString(i++,o.getReferencia());
			pp.setString(i++,o.getTiporef());
			pp.setInt(i++,o.getId_identificadormovimiento());
			pp.setString(i++,o.getCentrocosto());
			pp.setString(i++,o.getCentrobeneficio());
			pp.setInt(i++,o.getTipoCuenta());
			// Rendered before execution so the log in the catch block shows the statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next())
				key = rs.getLong(1);
			return key;
		} catch (SQLException ex ) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	@Override
	public int edit(Ivasolicituddeposito obj) {
		lastQuery = "";
		// Loads the stored row by obj's id first. When no row exists, edit returns -1 without
		// writing anything; otherwise the loaded copy is later compared with obj to build the
		// short log form.
		Ivasolicituddeposito original = find(obj);
		if(original != null){
			Ivasolicituddeposito o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setLong(i++, o.getIdsolicitud());
				pp.setString(i++, o.getCuenta());
				pp.setDouble(i++, o.getImporte());
				pp.setString(i++, o.getConceptomovim());
				pp.setString(i++, o.getReferencia());
				pp.setString(i++, o.getTiporef());
				pp.setInt(i++, o.getId_identificadormovimiento());
				pp.setString(i++, o.getCentrocosto());
				pp.setString(i++, o.getCentrobeneficio());
				pp.setInt(i++, o.getTipoCuenta());

				// Binds the id as the eleventh parameter, matching WHERE id = ? in UPDATE.
				pp.setLong(i++,o.getId());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more, so any successful run replaces
				// the full statement with the changed-columns form, even when the count is 0.
				// getShortUpdate gives an empty string when no field differs.
				if (key >= 0) {
					lastQuery = getShortUpdate(original,o);
				}
				return key;
			} catch (SQLException ex ) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	 * Deletes by o's id only and returns the number of rows removed: 0 when the id is absent, or
	 * -1 on SQLException.
	 */
	@Override
	public int remove(Ivasolicituddeposito o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
	
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong(i++,o.getId());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex ) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	/**
	 * Looks up one row by o's id and returns a new object built from it, or null when no row
	 * matches or the query fails. The passed object is read only for its id.
	 */
	@Override
	public Ivasolicituddeposito find(Ivasolicituddeposito o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong(i++,o.getId());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				o = null;
			}
			return o;
		} catch (SQLException ex ) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Runs the join query described by jb and returns one ModelMap per row, holding one object per
	 * join alias. A null jb yields an empty list without connecting. Any exception, including a
	 * join with no DAO class, yields null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {						
			// With no criteria, the join SQL runs as is. With criteria but a null or empty value
			// list, the criteria text is appended directly with no WHERE, so it must carry its own
			// keyword if it filters. Otherwise " WHERE " is inserted before it.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
			    // Values bind positionally from 1 in list order, so they must match the order of
			    // the ? markers in the criteria text.
			    int i = 1;
					if(cb != null)
						if(cb.getValuesList() != null){
							for(Object value : cb.getValuesList()) {
								ps.setObject(i++, value);
							}
							 lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					    }else{
					    	 lastQuery = jb.toString()+cb.getPreparedCriteria();
					    }else{	 
					    	 lastQuery = jb.toString();
					 }
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator, which restarts the alias chain at the first
				// join, so every row is decoded against the same sequence of aliases.
				mm = getMapFromRS(rs, 1,jb.getJoinList().iterator(), null);
				if(mm != null)
				  list.add(mm);
			}
			return list;
		} catch (Exception ex ) {
			 LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	/**
	 * Same flow as the join variant, but over SELECT * of this table alone, mapping each row by
	 * column name. A null cb returns every row.
	 */
	@Override
	public List<Ivasolicituddeposito> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Ivasolicituddeposito o = null;
		List<Ivasolicituddeposito> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria());
			    int i = 1;
					if(cb != null)
						if(cb.getValuesList() != null){
							for(Object value : cb.getValuesList()) {
								ps.setObject(i++, value);
							}
							 lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					    }else{
					    	 lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
					    }else{	 
					    	 lastQuery = FIND_BY_BASE;
					 }
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null)
				  list.add(o);
			}
			return list;
		} catch (SQLException ex ) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Ivasolicituddeposito> findAll() {
		return findBy(null);
	}
	/**
	 * Runs query with cb appended as in findBy and returns the int in the first column of the
	 * first row. The result is 0 if no row comes back and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		
		try {
			if(cb == null)
				ps = conn.prepareStatement(query);
			else
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query+ " WHERE " + cb.getPreparedCriteria());
			    int i = 1;
					if(cb != null)
						if(cb.getValuesList() != null){
							for(Object value : cb.getValuesList()) {
								ps.setObject(i++, value);
							}
							 lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					    }else{
					    	 lastQuery = query+cb.getPreparedCriteria();
					    }else{	 
					    	 lastQuery = query;
					    }
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex ) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts this table's rows matching cb using the built-in COUNT(*) statement.
		return getCount(cb,GET_COUNT);
	}
	@Override
	public int getCount() {
		return getCount(null);
	}
	/**
	 * Asks the database, not the JVM, for its current timestamp, so the value follows the server
	 * clock. lastQuery is left unchanged here.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
	
		try {
			java.util.Date o;
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				o = rs.getTimestamp(1);
			} else {
				o = null;
			}
			return o;
		} catch (SQLException ex ) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	/**
	 * Reads columns by name, so their order in the result set does not matter; the cursor must
	 * already be on a row. Returns null only when rs is null.
	 */
	@Override
	public Ivasolicituddeposito getEntityFromRS(ResultSet rs) throws SQLException {
		Ivasolicituddeposito o = null;
		if(rs != null){
			o = new Ivasolicituddeposito();

			o.setId(rs.getLong("id"));
			o.setIdsolicitud(rs.getLong("idsolicitud"));
			o.setCuenta(rs.getString("cuenta"));
			o.setImporte(rs.getDouble("importe"));
			o.setConceptomovim(rs.getString("conceptomovim"));
			o.setReferencia(rs.getString("referencia"));
			o.setTiporef(rs.getString("tiporef"));
			o.setId_identificadormovimiento(rs.getInt("id_identificadormovimiento"));
			o.setCentrocosto(rs.getString("centrocosto"));
			o.setCentrobeneficio(rs.getString("centrobeneficio"));
			o.setTipoCuenta(rs.getInt("tipoCuenta"));
			return o;
		}
		return null;
	}
	/**
	 * Decodes this table's part of a joined row, then recurses through the remaining joins. On the
	 * first call actual is null and the alias comes from the next join in the iterator; on
	 * recursive calls the caller passes the join it just consumed. Each level reads its columns as
	 * alias.column. It then hands the rest of the chain to the DAO named by the next join or, at
	 * the end, creates the empty ModelMap that each level fills on the way back.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Ivasolicituddeposito o = null;
		if(rs != null && join != null){
			// If actual is null and the iterator is already exhausted, alias stays null and the
			// labels read become "null.id" and so on.
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else{
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Ivasolicituddeposito();

			// index counts the eleven columns consumed, so a call starting at 1 passes 12 to the
			// next DAO. Reads here use labels, not this position.
			o.setId(rs.getLong(alias + ".id"));index++;
			o.setIdsolicitud(rs.getLong(alias + ".idsolicitud"));index++;
			o.setCuenta(rs.getString(alias + ".cuenta"));index++;
			o.setImporte(rs.getDouble(alias + ".importe"));index++;
			o.setConceptomovim(rs.getString(alias + ".conceptomovim"));index++;
			o.setReferencia(rs.getString(alias + ".referencia"));index++;
			o.setTiporef(rs.getString(alias + ".tiporef"));index++;
			o.setId_identificadormovimiento(rs.getInt(alias + ".id_identificadormovimiento"));index++;
			o.setCentrocosto(rs.getString(alias + ".centrocosto"));index++;
			o.setCentrobeneficio(rs.getString(alias + ".centrobeneficio"));index++;
			o.setTipoCuenta(rs.getInt(alias + ".tipoCuenta"));index++;
			
			
			// The next join's DAO class is resolved through the Guice injector, so each DAO in the
			// chain must be bound there.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() != null){
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index,join,j);
				}else{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			}else{
				
				mc = new ModelMap(new HashMap());
			}
			// Added after the recursion returns, so the deepest join's model is added first and
			// this alias last.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a log-only UPDATE listing just the columns whose values differ between the stored row
	 * and the edited one, with values rendered in by DBUtils. Numbers are compared with != and
	 * strings with equals. For example, if only importe changes from 100.0 to 150.0, the result is
	 * SET importe with 150.0, followed by WHERE id with the row's id.
	 */
	private String getShortUpdate(Ivasolicituddeposito before, Ivasolicituddeposito after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE bancos.ivasolicituddeposito SET ";
		// When called from edit, before was loaded by after's id, so this branch adds no clause
		// there.
		if(before.getId() != after.getId()){
			temp+= "id = ?, ";
			lista.add(after.getId());
		}
		if(before.getIdsolicitud() != after.getIdsolicitud()){
			temp+= "idsolicitud = ?, ";
			lista.add(after.getIdsolicitud());
		}
		if(!before.getCuenta().equals(after.getCuenta())){
			temp+= "cuenta = ?, ";
			lista.add(after.getCuenta());
		}
		if(before.getImporte() != after.getImporte()){
			temp+= "importe = ?, ";
			lista.add(after.getImporte());
		}
		if(!before.getConceptomovim().equals(after.getConceptomovim())){
			temp+= "conceptomovim = ?, ";
			lista.add(after.getConceptomovim());
		}
		if(!before.getReferencia().equals(after.getReferencia())){
			temp+= "referencia = ?, ";
			lista.add(after.getReferencia());
		}
		if(!before.getTiporef().equals(after.getTiporef())){
			temp+= "tiporef = ?, ";
			lista.add(after.getTiporef());
		}
		if(before.getId_identificadormovimiento() != after.getId_identificadormovimiento()){
			temp+= "id_identificadormovimiento = ?, ";
			lista.add(after.getId_identificadormovimiento());
		}
		if(!before.getCentrocosto().equals(after.getCentrocosto())){
			temp+= "centrocosto = ?, ";
			lista.add(after.getCentrocosto());
		}
		if(!before.getCentrobeneficio().equals(after.getCentrobeneficio())){
			temp+= "centrobeneficio = ?, ";
			lista.add(after.getCentrobeneficio());
		}
		if(before.getTipoCuenta() != after.getTipoCuenta()){
			temp+= "tipoCuenta = ?, ";
			lista.add(after.getTipoCuenta());
		}


        // If any clause was added, the trailing comma and space are cut before WHERE id = ? is
        // appended. With no differences, the method returns an empty string.
        if (!temp.equals("UPDATE bancos.ivasolicituddeposito SET " )) {
            temp = temp.substring(0, temp.length() - 2); 
            temp += " WHERE id = ?";
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
	}
	
}
