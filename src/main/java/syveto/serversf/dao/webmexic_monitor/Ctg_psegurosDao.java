/*
 * Data access for the webmexic_monitor.ctg_pseguros table, mapping each row to a Ctg_pseguros
 * keyed by its nombre column. Every public method opens its own connection from persistencia for
 * the configured server, runs one prepared statement and closes the statement, result set and
 * connection in a finally block. Before each statement is run, its text with the parameters filled
 * in is stored in lastQuery, which the catch blocks log. Errors are not thrown to the caller; they
 * turn into sentinel results (-1 for writes and counts, null for reads). The overloads of findBy,
 * findAll and getCount share one rule for joining CriteriaBuilder output onto a base SELECT.
 */
package syveto.serversf.dao.webmexic_monitor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serversf.model.webmexic_monitor.Ctg_pseguros;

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

/**
 * Implements GenericDao for Ctg_pseguros; getMapFromRS also lets other DAOs in a join chain call
 * into this one.
 */
public class Ctg_psegurosDao implements GenericDao<Ctg_pseguros> {

	/**
	 * Source of connections; connect(server) is called once per operation, so no connection
	 * outlives a method call.
	 */
	protected Persistencia persistencia;
        protected String server;
        /**
         * Reset to "" at the start of each operation except getCurrentDate, then set to the
         * rendered SQL, so after a call it describes that call's statement or stays "" if
         * preparing failed.
         */
        protected String lastQuery = "";
	
	private static final String GET_COUNT =
		  "SELECT COUNT(*) "
		+ "FROM webmexic_monitor.ctg_pseguros"
		;

	private static final String FIND_BY_BASE =
			  "SELECT * "
		        + "FROM webmexic_monitor.ctg_pseguros"
                        ;

	private static final String FIND_BY_ID =
		  "SELECT * "
		+ "FROM webmexic_monitor.ctg_pseguros "
                + "WHERE nombre = ? "
		;

	/**
	 * Gives no column list, so the six placeholders must follow the table's physical column order,
	 * which create binds as nombre, latitud, longitud, grupo, radio, tipo.
	 */
	private static final String INSERT =
		  "INSERT INTO webmexic_monitor.ctg_pseguros "
		+ "VALUES (?,?,?,?,?,?)";


	private static final String DELETE =
		  "DELETE FROM webmexic_monitor.ctg_pseguros "
		+ "WHERE nombre = ? ";
        
	/**
	 * nombre is bound last because it is the WHERE key; edit sets parameters in exactly this
	 * order.
	 */
	private static final String UPDATE =
		  "UPDATE webmexic_monitor.ctg_pseguros "
		+ "SET latitud = ?, longitud = ?, grupo = ?, radio = ?, tipo = ? "
		+ "WHERE nombre = ?";

	/**
	 * Guice supplies the Persistencia and the server name bound under "ServerSF".
	 */
	@Inject
	public Ctg_psegurosDao (Persistencia persistencia, @Named("ServerSF") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Returns the SQL text recorded by the most recent operation on this instance.
	 */
	public String getLastQuery()	{
            return lastQuery;
        }

	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#create(java.lang.Object)
	 */
	@Override
	public long create(Ctg_pseguros o)
	{
                lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		// Stays -1 if the insert throws, which is how callers tell failure apart from success.
		long key = -1;
		
		try
		{
			//creamos un objeto en la db
			// el orden de insercion es igual al de asignaciones de columnas de la tabla
			ps = conn.prepareStatement(INSERT);
					
			PreparedParams pp = new PreparedParams(ps);
			//aqui ordenamos los datos
			int i = 1;
                        pp.setString(i++, o.getNombre());
                        pp.setDouble(i++, o.getLatitud());   
                        pp.setDouble(i++, o.getLongitud());   
                        pp.setString(i++, o.getGrupo());
                        pp.setDouble(i++, o.getRadio());
                        pp.setString(i++, o.getTipo());
			
			// Rendered before execution so that a failing insert is still logged with its full
			// text.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			// Holds the affected-row count from executeUpdate, not a generated key.
			key = ps.executeUpdate();
		}
		catch(SQLException ex)
		{
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			key = -1;
		}
		finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
		return key;
	}
	
	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#edit(java.lang.Object)
	 */
	@Override
	public int edit(Ctg_pseguros obj)
	{
                lastQuery = "";
		// Looks up the stored row by nombre first; if it is missing, no connection is opened and
		// -1 is returned.
		Ctg_pseguros original = find(obj);
		int key = -1;

		if(original != null)
		{
			Ctg_pseguros o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			
			try
			{
				ps = conn.prepareStatement(UPDATE);
                                PreparedParams pp = new PreparedParams(ps);
                                int i = 1;
                                pp.setDouble(i++, o.getLatitud());
                                pp.setDouble(i++, o.getLongitud());
                                pp.setString(i++, o.getGrupo());
                                pp.setDouble(i++, o.getRadio());
				pp.setString(i++, o.getTipo());
                                pp.setString(i++, o.getNombre());
                                // This full-statement text is what gets logged if executeUpdate
                                // throws.
                                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// On success the log text is swapped for a form naming only the changed columns,
				// built from the row read before the update.
				if (key >= 0)
                                    lastQuery = getShortUpdate(original, o);
			}
			catch(SQLException ex)
			{
                            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				key = -1;
			}
                        finally
			{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}

		}
		
		return key;
	}

	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#remove(java.lang.Object)
	 */
	@Override
	public int remove(Ctg_pseguros o)
	{
                lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		// Returns the number of rows deleted (0 when no row has that nombre) or -1 on
		// SQLException.
		int key = -1;
		
		try
		{
			ps = conn.prepareStatement(DELETE);
			int i = 1;
			PreparedParams pp = new PreparedParams(ps);
                        pp.setString(i++, o.getNombre());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			key = ps.executeUpdate();
		}
		catch(SQLException ex)
		{
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			key = -1;
		}
		finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
		return key;
	}
	
	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#find(java.lang.Object)
	 */
	@Override
	public Ctg_pseguros find(Ctg_pseguros o)
	{
                lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			// Only the first row matched by nombre is read.
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
                        pp.setString(i++, o.getNombre());
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// The result is a new object built from the row; the argument's fields are not
			// changed.
			if(rs.next())
				o = getEntityFromRS(rs); //obtenemos un objeto
			else
				return null;
		}
		catch(SQLException ex)
		{
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return o;
	}
	

	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#findBy(com.syveto.criteriaapi.core.CriteriaBuilder, syveto.core.JoinBuilder)
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
            // A missing JoinBuilder gives an empty list without touching the database, while a
            // failure below gives null.
            if (jb == null)
                return new ArrayList<>();
            
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try
            {
                //armamos el criteria
                if (cb == null)
                    ps = conn.prepareStatement(jb.toString());
                else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                // Criteria values are bound as placeholders 1..n in list order, so their order
                // must match the placeholders in getPreparedCriteria.
                int i = 1;

                if (cb != null)
                {
                    if (cb.getValuesList() != null)
                    {
                        for (Object value : cb.getValuesList())
                        {
                            ps.setObject(i++, value);
                        }

                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                    {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                }
                else
                {
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                
                while(rs.next())
                {
                    // Each row starts at column 1 with a fresh iterator over the join list, so the
                    // joined DAOs read their columns in join order.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm != null)
                            list.add(mm);
                }
                return list;
            }
            catch(Exception ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
            finally
            {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}

    @Override
    public List<Ctg_pseguros> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ctg_pseguros o = null;
        List<Ctg_pseguros> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);

            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

            }else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());               
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else {
                    lastQuery =FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
	
	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#findAll()
	 */
	@Override
	public List<Ctg_pseguros> findAll() {
		// A null CriteriaBuilder takes the branch that runs FIND_BY_BASE with no WHERE clause.
		return findBy(null);
	}
	
	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#getCount(com.syveto.criteriaapi.core.CriteriaBuilder, java.lang.String)
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            int rows = 0;
            Connection conn = persistencia.connect(server);

            try
            {
                if (cb == null)
                {
                    // With no criteria the query runs exactly as passed, so it must be complete
                    // SQL on its own.
                    ps = conn.prepareStatement(query);
                }
                else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());               
                }

                int i = 1;

                if(cb != null)
                {
                    if(cb.getValuesList() != null)
                    {
                        for(Object value : cb.getValuesList())
                        {
                            ps.setObject(i++, value);
                        }

                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                    {
                        lastQuery = query + cb.getPreparedCriteria();
                    }
                }
                else
                {
                    lastQuery = query;
                }

                rs = ps.executeQuery();
                
                // Reads the first column of the first row, which is the COUNT(*) value.
                if (rs.next())
                    rows = rs.getInt(1);
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally
            {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }

            return rows;
	}
	
	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#getCount(com.syveto.criteriaapi.core.CriteriaBuilder)
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#getCount()
	 */
	@Override
	public int getCount()
	{
		return getCount(null);
	}

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }else {
                return null;
            }
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Ctg_pseguros getEntityFromRS(ResultSet rs) throws SQLException {
        Ctg_pseguros o = null;
        if(rs != null) {
            o = new Ctg_pseguros();
                o.setNombre(rs.getString("nombre"));
                o.setLatitud(rs.getDouble("latitud"));
                o.setLongitud(rs.getDouble("longitud"));
                o.setGrupo(rs.getString("grupo"));
                o.setRadio(rs.getDouble("radio"));
                o.setTipo(rs.getString("tipo"));
            return o;
        }else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ctg_pseguros o = null;
        if (rs == null || join == null)
            return null;
        String alias = null;
        // When called from another DAO, actual is the join that led here; at the top of the chain
        // the first join in the iterator names this entity.
        if (actual != null) {
            alias = actual.getAlias();
        }else if (join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
        }
        o = new Ctg_pseguros();
              o.setNombre(rs.getString(index++));
              o.setLatitud(rs.getDouble(index++));
              o.setLongitud(rs.getDouble(index++));
              o.setGrupo(rs.getString(index++));
              o.setRadio(rs.getDouble(index++));
              o.setTipo(rs.getString(index++));
        // The shared iterator decides whether a further join follows; if it does, its DAO class is
        // fetched from the injector and builds the map.
        if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() == null) {
                throw new RuntimeException ("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            @SuppressWarnings("rawtypes")
			GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        }else {
            mc = new ModelMap(new HashMap<>());
        }
        mc.addModel(alias, o);
        return mc;
    }

    /**
     * Builds an UPDATE text for logging that lists only the columns whose values differ between
     * the stored row and the edited object. For example, if only latitud changes from 19.4 to
     * 19.5, the result is "... SET latitud = ? WHERE nombre = ?" rendered with [19.5, nombre].
     */
    private String getShortUpdate(Ctg_pseguros before, Ctg_pseguros after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE webmexic_monitor.ctg_pseguros SET ";
        if (!before.getNombre().equals(after.getNombre()) ) {
            temp += "nombre = ?" + ", ";
            lista.add(after.getNombre());
        }
        // Doubles are compared with !=, so any difference in value, however small, counts as a
        // change.
        if (before.getLatitud() != after.getLatitud()) {
            temp += "latitud = ?" + ", ";
            lista.add(after.getLatitud());
        }
        if (before.getLongitud() != after.getLongitud()) {
            temp += "longitud = ?" + ", ";
            lista.add(after.getLongitud());
        }
        if (!before.getGrupo().equals(after.getGrupo()) ) {
            temp += "grupo = ?" + ", ";
            lista.add(after.getGrupo());
        }
        if (before.getRadio() != after.getRadio()) {
            temp += "radio = ?" + ", ";
            lista.add(after.getRadio());
        }
        if (!before.getTipo().equals(after.getTipo()) ) {
            temp += "tipo = ?" + ", ";
            lista.add(after.getTipo());
        }
        // If the text still equals the bare prefix, no column differed and "" is returned, which
        // edit then stores in lastQuery.
        if (!temp.equals("UPDATE webmexic_monitor.ctg_pseguros SET ")) {
            // Removes the ", " left after the last SET clause.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE nombre = ?";
            lista.add(after.getNombre());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else {
            return "";
        }
    }
	
}
