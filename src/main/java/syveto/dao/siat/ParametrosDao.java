/*
 * Maps rows of the siat.parametros table (idparametro, nombre, valor) to Parametros objects over
 * JDBC, with insert, update, delete, lookup by id, criteria searches, counts and join-based reads.
 * Each public method opens its own connection from the injected Persistencia for the configured
 * server, binds values through PreparedParams, and closes statement, result set and connection in
 * a finally block. Before executing, most methods store a rendered copy of the SQL in lastQuery,
 * which is logged on failure and can be read afterwards through getLastQuery. Errors are not
 * thrown to the caller: they are logged and turned into -1 or null. edit calls find first and, on
 * success, replaces lastQuery with a statement listing only the changed columns.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Parametros;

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
import java.util.logging.Level;

public class ParametrosDao implements GenericDao<Parametros>
{
	protected Persistencia persistencia;
        /**
         * Server name passed to every connect call, injected under the name "Server205".
         */
        protected String server;
        /**
         * Most recent statement with its values filled in. Every method except getCurrentDate
         * resets it to empty on entry, so after a failure it holds the failing statement, or stays
         * empty if the failure came before rendering.
         */
        protected String lastQuery = "";
        
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.parametros";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.parametros";
	private static final String FIND_BY_ID = "SELECT * FROM siat.parametros WHERE idparametro = ? ";
	/**
	 * No column list, so create binds id, nombre and valor in that order and relies on the table's
	 * column order.
	 */
	private static final String INSERT = "INSERT INTO siat.parametros VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM siat.parametros WHERE idparametro = ? ";
	/**
	 * The row is selected by idparametro, so edit never changes a row's id.
	 */
	private static final String UPDATE = "UPDATE siat.parametros SET nombre = ?, valor = ? WHERE idparametro = ?";

	@Inject
	public ParametrosDao(Persistencia persistencia, @Named("Server205") String server)
	{
		this.persistencia = persistencia;
                this.server = server;
	}

        public String getLastQuery(){ return lastQuery; }
        
        @Override
	public long create(Parametros o)
	{
		lastQuery = ""; 
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

                try
		{
		    ps = conn.prepareStatement(INSERT);

			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIdparametro() );
			pp.setString(i++, o.getNombre() );
			pp.setString(i++, o.getValor() );
                        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst() );

			// executeUpdate returns the number of affected rows, not a generated key, so a
			// successful insert yields 1 and -1 marks an SQLException.
			long key = ps.executeUpdate();
			return key;
		}
		catch (SQLException ex)
		{
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
		} finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Parametros obj)
	{
		lastQuery = "";
                // Loads the stored row first. If no row has this id, no update runs and -1 is
                // returned, the same value used for an SQL error.
                Parametros original = this.find(obj);
		if (original != null){
			Parametros o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
                        Connection conn = persistencia.connect(server);

                        try
			{
				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);

				int i=1;

				// The bind order follows UPDATE: nombre, then valor, then the id for the WHERE
				// clause.
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getValor());
				pp.setInt(i++, o.getIdparametro() );
                                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst() );
				int key = ps.executeUpdate();
				// On success the full statement in lastQuery is replaced by the short form, which
				// is empty when no field differed from the stored row.
				if( key >= 0) lastQuery = getShortUpdate(original, o);
                                return key;
			}
			catch (SQLException ex)
			{
                            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                            return -1;
			}
			finally
			{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Parametros o)
	{
	    lastQuery = ""; 
            PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

                try
		{
			ps = conn.prepareStatement(DELETE);

			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			// Only the id is used. The result is the number of rows deleted, which is 0 when no
			// row matched.
			pp.setInt(i++, o.getIdparametro() );
                        lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst() );

			int key = ps.executeUpdate();
			return key;
		}
		catch (SQLException ex)
		{
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
		} finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Parametros find(Parametros o)
	{
		lastQuery = ""; 
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

                try
		{
			ps = conn.prepareStatement(FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIdparametro() );
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst() );

			rs = ps.executeQuery();

			// Only the first matching row is read. A missing id gives null, which edit relies on
			// to skip the update.
			if (rs.next()) 
			{
                            // The argument is replaced by a new object built from the row rather
                            // than filled in, so the caller's instance is left unchanged.
                            o = this.getEntityFromRS(rs);
                            return o;
			}else return null;
		} catch (SQLException ex)
		{
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return null;
		} finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned. null is
		// returned only after an exception.
		if(jb == null) return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

                try {
				if (cb == null) 
				{
					ps = conn.prepareStatement(jb.toString());

				} else {
                                    // WHERE is inserted only when the criteria carry bound values.
                                    // Otherwise the criteria text is appended directly after the
                                    // base SQL, for example an ordering clause.
                                    if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                                    }else
                                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                                }

				int i = 1;

				if (cb != null) 
				{
					if (cb.getValuesList() != null) 
					{
						for (Object value: cb.getValuesList() ) 
						{
							// Values are bound in list order starting at 1, so the list order must
							// match the ? placeholders in getPreparedCriteria.
							ps.setObject(i++, value);
						}
                                                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}else lastQuery = jb.toString() + cb.getPreparedCriteria();
                                        
				}else lastQuery = jb.toString();

				rs = ps.executeQuery();

				while (rs.next()) 
				{
                                    // Each row gets a fresh iterator over the join list, so every
                                    // row restarts at the first join's alias and at column index
                                    // 1.
                                    mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);                                    
                                    if (mm != null)list.add(mm);
				}
				return list;
			} catch (Exception ex)
			{
                            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                            return null;
			} finally
			{
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
	}

	@Override
	public List<Parametros> findBy(CriteriaBuilder cb) {
		lastQuery = ""; 
		Parametros o = null;
		List<Parametros> list = new ArrayList<Parametros>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null) {
				// A null criteria selects every row, which is how findAll gets its result.
				ps = conn.prepareStatement(ParametrosDao.FIND_BY_BASE);

			} else {
				
                            // Same rule as the join variant: WHERE is added only when the criteria
                            // carry values to bind.
                            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                                ps = conn.prepareStatement(ParametrosDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                            }else
                                ps = conn.prepareStatement(ParametrosDao.FIND_BY_BASE + cb.getPreparedCriteria());
                            		}

			int i = 1;

			if (cb != null) {
                            
				if ( cb.getValuesList() != null) {
		
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();

			}else lastQuery = FIND_BY_BASE;

			rs = ps.executeQuery();

			while (rs.next()) {
                            o = this.getEntityFromRS(rs);
                            if (o != null)list.add(o);
			}
			return list;
		} catch (SQLException ex)
		{
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
        }

	@Override
	public List<Parametros> findAll() {

		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery = ""; 
                PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
                Connection conn = persistencia.connect(server);

		try {

			if (cb == null) {
				ps = conn.prepareStatement(query);

			} else {
				
                            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                            }else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                            		}

			int i = 1;

			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
                                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else lastQuery = query + cb.getPreparedCriteria();
                                
			}else lastQuery = query;

			rs = ps.executeQuery();

			// rows stays 0 when the query returns no row. -1 is returned only after an
			// SQLException.
			if (rs.next()) rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
                        DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb)
	{
		// Counts table rows that match the criteria. With null, every row is counted.
		return this.getCount(cb, ParametrosDao.GET_COUNT);
	}

	@Override
	public int getCount()
	{
		return this.getCount(null);
	}

	@Override
	public Date getCurrentDate()
	{
		PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);

		try {
			
                            // Reads the time from the database server rather than the JVM clock.
                            // lastQuery is not touched here.
                            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                            rs = ps.executeQuery();
                            if (!rs.next()) return null;
                            // java.sql.Timestamp extends java.util.Date, so the value is returned
                            // without conversion.
                            java.util.Date o = rs.getTimestamp(1);
                            return o;
		} catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                    return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
                        DBUtils.close(conn);
		}
	}

	/**
	 * Reads unqualified column labels from the current row, so the caller must already have called
	 * next() on the result set.
	 */
	@Override
	public Parametros getEntityFromRS(ResultSet rs) throws SQLException
	{
            Parametros o = null;
		
            if (rs != null) {
                o = new Parametros();
                o.setIdparametro(rs.getInt("idparametro"));
                o.setNombre(rs.getString("nombre"));
                o.setValor(rs.getString("valor"));
                return o;
            }else return null;
	}

	/**
	 * Builds one ModelMap per joined row by walking the join chain recursively with a shared
	 * iterator. The first call takes its alias from the iterator, while later calls receive their
	 * Join as actual. This DAO reads its columns as alias.column, then hands the same iterator to
	 * the next join's DAO, which returns the map this entity is added to. The last DAO in the
	 * chain creates the empty map.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {

		ModelMap mc = null;
		Parametros o = null;

                if (rs != null && join != null) {
                    
                    String alias = null;
                    if (actual != null) alias = actual.getAlias();
                    else if (join.hasNext()) {
                        Join j = join.next();
                        alias = j.getAlias();
                    }
                    
                    o = new Parametros();
                    o.setIdparametro(rs.getInt(alias + ".idparametro"));
                    // index counts the columns consumed and is passed down the chain, although
                    // values here are read by label rather than by position.
                    index++;
                    o.setNombre(rs.getString(alias + ".nombre"));
                    index++;
                    o.setValor(rs.getString(alias + ".valor"));
                    index++;

                    if (join.hasNext()) {
                        Join j = join.next();
                        if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                        // The next DAO is obtained from the injector by class, so every DAO named
                        // in the JoinBuilder must be injectable.
                        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                        mc = dao.getMapFromRS(rs, index, join, j);
                    } else mc = new ModelMap(new HashMap<String, Object>());
                    // The model is added after the recursive call returns, so the map holds one
                    // entry per alias in the chain, keyed by that alias.
                    mc.addModel(alias, o);
                }
		return mc;
	}
        
        /**
         * Builds an UPDATE naming only the columns whose values differ, then renders it with the
         * new values. Example: before (7,"a","x") and after (7,"b","x") give "UPDATE
         * siat.parametros SET nombre = ? WHERE idparametro = ?" bound to ["b", 7].
         */
        private String getShortUpdate(Parametros before, Parametros after) throws SQLException{
            ArrayList<Object> lista = new ArrayList<Object>();
            String temp = "UPDATE siat.parametros SET ";

            if(before.getIdparametro()!=after.getIdparametro()){
                temp += "idparametro = ?, ";
                lista.add(after.getIdparametro() );
            }
            if(!before.getNombre().equals(after.getNombre())){
                temp += "nombre = ?, ";
                lista.add(after.getNombre() );
            }
            if(!before.getValor().equals(after.getValor())){
                temp += "valor = ?, ";
                lista.add(after.getValor() );
            }
            // If the text is still the bare prefix, no column changed and an empty string is
            // returned.
            if(!temp.equals("UPDATE siat.parametros SET ")){
                // Removes the trailing ", " left by the last assignment before the WHERE clause is
                // appended.
                temp = temp.substring(0, temp.length()-2);
                temp += " WHERE idparametro = ?";
                lista.add(after.getIdparametro() );
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
            else return "";
        }

}
