/*
 * Reads and writes rows of talones.porcentaje_comision_personal_sucursales (idpuesto, porcentaje,
 * idoficina) over plain JDBC, mapping each row to and from the entity. Every method opens its own
 * connection from persistencia using the injected server name and closes it in finally. Each data
 * operation first clears lastQuery and then stores the executed SQL with its parameters filled in,
 * so getLastQuery reports the last call; all calls on one instance share that field. Failures are
 * logged and returned as -1 or null instead of thrown. edit calls find to load the current row
 * first, and the finders map rows with getEntityFromRS, or with getMapFromRS, which walks a join
 * list across other DAOs taken from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Porcentaje_comision_personal_sucursales;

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
 * Implements the generic DAO contract for one table whose rows are identified by the pair idpuesto
 * plus idoficina, as every keyed statement below shows.
 */
public class Porcentaje_comision_personal_sucursalesDao implements GenericDao<Porcentaje_comision_personal_sucursales> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the readable SQL of the most recent operation; starts empty, and getCurrentDate is the
	 * only query method that leaves it untouched.
	 */
	protected String lastQuery = "";

        private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.porcentaje_comision_personal_sucursales";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.porcentaje_comision_personal_sucursales";
        /**
         * idpuesto and idoficina together select one row; find, remove and the UPDATE all bind
         * these two parameters.
         */
        private static final String FIND_BY_ID = "SELECT * FROM talones.porcentaje_comision_personal_sucursales "
    		    + "WHERE idpuesto = ? AND idoficina = ? ";
	/**
	 * Without a column list, the three placeholders follow the table's own column order, which
	 * create binds as idpuesto, porcentaje, idoficina.
	 */
	private static final String INSERT = "INSERT INTO talones.porcentaje_comision_personal_sucursales VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM talones.porcentaje_comision_personal_sucursales "
    		    + "WHERE idpuesto = ? AND idoficina = ? ";
	/**
	 * Only porcentaje is written; the key columns appear solely in the WHERE clause, so this
	 * statement cannot move a row to another key.
	 */
	private static final String UPDATE = "UPDATE talones.porcentaje_comision_personal_sucursales "
				+ "SET porcentaje = ? WHERE idpuesto = ? AND idoficina = ?";
        
	/**
	 * Guice supplies the persistence helper and the server name bound as "Server23"; every
	 * connection this DAO opens uses that name.
	 */
	@Inject
	public Porcentaje_comision_personal_sucursalesDao(Persistencia persistencia, @Named("Server23") String server) {

		this.persistencia = persistencia;
		this.server = server;
	}
        
        public String getLastQuery(){
                return lastQuery;
        }

	/**
	 * Inserts one row and returns the affected row count as a long, normally 1, or -1 when the
	 * statement throws.
	 */
	@Override
	public long create(Porcentaje_comision_personal_sucursales entidad) {
            
                lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

                        pp.setInt(i++, entidad.getIdpuesto());
                        pp.setDouble(i++, entidad.getPorcentaje());
                        pp.setString(i++, entidad.getIdoficina());
			
                        //esto nos genero el query que ejecuta el prepareStatement sustituyendo los 
                        //parametros.
                        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());                        
                        
			// executeUpdate gives the number of inserted rows, not a generated id, despite the
			// variable name.
			long key = ps.executeUpdate();
                        
			return key;

		} catch (SQLException ex) {
                        
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
			Thread.currentThread().getStackTrace());

			return -1;

		} finally {
                        
                        DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Updates porcentaje for the row whose key matches obj, returning the affected count, or -1
	 * when no such row exists or the update fails.
	 */
	@Override
	public int edit(Porcentaje_comision_personal_sucursales obj) {
            
                lastQuery="";
		// find opens and closes its own connection and overwrites lastQuery; returning null here
		// means no row has obj's key, so the UPDATE is skipped.
		Porcentaje_comision_personal_sucursales original = find(obj);

		if(original != null) {

			Porcentaje_comision_personal_sucursales entidad = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;

			Connection conn = persistencia.connect(server);

			try {

				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

                                // Binding order must match UPDATE: the new percentage first, then
                                // idpuesto and idoficina for the WHERE clause.
                                pp.setDouble(i++, entidad.getPorcentaje());
                                pp.setInt(i++, entidad.getIdpuesto());
                                pp.setString(i++, entidad.getIdoficina());
				
                                //esto nos genero el query que ejecuta el prepareStatement sustituyendo los 
                                //parametros.
                                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());                        
                                
				int key = ps.executeUpdate();

				// A successful executeUpdate never returns a negative count, so after any update
				// that does not throw, lastQuery is replaced by the shorter statement from
				// getShortUpdate.
				if(key >= 0) {
                                        
                                        //generamos un script UPDATE minimizado, esto generation un script UPDATE
                                        //que solo afecte la columnas que cambiaron. 
                                        lastQuery = getShortUpdate(original, entidad);
                                }

				return key;

			} catch (SQLException ex) {
                                
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
				Thread.currentThread().getStackTrace());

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
	 * Deletes the row with the entity's key and returns how many rows went, 0 when none matched,
	 * or -1 on error.
	 */
	@Override
	public int remove(Porcentaje_comision_personal_sucursales entidad) {
            
                lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

                        pp.setInt(i++, entidad.getIdpuesto());
                        pp.setString(i++, entidad.getIdoficina());
			
                        //esto nos genero el query que ejecuta el prepareStatement sustituyendo los 
                        //parametros.
                        lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                        
			int key = ps.executeUpdate();

			return key;
                        

		} catch (SQLException ex) {
                        
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
			Thread.currentThread().getStackTrace());

			return -1;

		} finally {
                        
                        DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Looks the row up by the two key fields of entidad; the other field is ignored, and the
	 * caller's object is not modified because the parameter is reassigned to a new instance.
	 */
	@Override
	public Porcentaje_comision_personal_sucursales find(Porcentaje_comision_personal_sucursales entidad) {
            
                lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

                        pp.setInt(i++, entidad.getIdpuesto());
                        pp.setString(i++, entidad.getIdoficina());
			
                        //esto nos genero el query que ejecuta el prepareStatement sustituyendo los 
                        //parametros.
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                        
			rs = ps.executeQuery();

			// Moving to the first row is required before reading; an empty result means no row has
			// that key.
			if (!rs.next())
				return null;

			entidad = getEntityFromRS(rs);
			return entidad;

		} catch (SQLException ex) {
                        
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
			Thread.currentThread().getStackTrace());

			return null;
		} finally {

			DBUtils.close(ps);
                        DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Runs a joined SELECT from the JoinBuilder text and returns one ModelMap per row, each
	 * holding every joined model under its alias.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
            
                // Without a join there is nothing to select, so an empty list is returned and no
                // connection is opened.
                if(jb == null)
                    return new ArrayList<>();
                    
                lastQuery="";
                ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			// WHERE is added only when the criteria have values to bind; otherwise the criteria
			// text is appended as is, for example a bare ordering clause or nothing.
			if (cb == null) {

				ps = conn.prepareStatement(jb.toString());
                                
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

			int i = 1;
			
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					// Criteria values are bound positionally starting at 1, in the order the
					// CriteriaBuilder lists them.
					for (Object value : cb.getValuesList())
					    ps.setObject(i++, value);

                                        //esto nos genero el query que ejecuta el prepareStatement sustituyendo los 
                                        //parametros.
                                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " 
                                                + cb.getPreparedCriteria(), cb.getValuesList());
                                        
				}else{
                                    
                                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                                }
			}else{
                            
                                lastQuery = jb.toString();
                        }

			rs = ps.executeQuery();
                        
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, so the first join always
				// supplies this DAO's alias and later joins are handed on in order.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

				if (mm != null)
                                        list.add(mm);
			}

			return list;

		} catch (Exception ex) {
			
                        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
			Thread.currentThread().getStackTrace());

			return null;
		} finally {

			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same criteria handling as the join variant, but over the base SELECT, mapping each row with
	 * getEntityFromRS into entities.
	 */
	@Override
	public List<Porcentaje_comision_personal_sucursales> findBy(CriteriaBuilder cb) {
            
                lastQuery="";
		Porcentaje_comision_personal_sucursales entidad = null;
		List<Porcentaje_comision_personal_sucursales> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			// A null criteria object selects the whole table.
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

			int i = 1;
			
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
					    ps.setObject(i++, value);

                                        //esto nos genero el query que ejecuta el prepareStatement sustituyendo los 
                                        //parametros.
                                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " 
                                                + cb.getPreparedCriteria(), cb.getValuesList());
                            
				}else{
                                    
                                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                                }
			}else{
                            
                                lastQuery = FIND_BY_BASE;
                        }
			
			rs = ps.executeQuery();

			while (rs.next()) {

				entidad = getEntityFromRS(rs);
				if (entidad != null)
					list.add(entidad);
			}

			return list;

		} catch (SQLException ex) {
                        
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
			Thread.currentThread().getStackTrace());

			return null;
		} finally {

			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Passing null criteria makes findBy run FIND_BY_BASE with no WHERE clause, returning every
	 * row.
	 */
	@Override
	public List<Porcentaje_comision_personal_sucursales> findAll() {

		return findBy(null);
	}


	/**
	 * Runs a caller-supplied counting query with optional criteria and returns the first column of
	 * the first row, 0 when no row comes back, or -1 on error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
        {
            
                lastQuery="";
                PreparedStatement ps = null;
		ResultSet rs = null;
                int rows = 0;
		Connection conn = persistencia.connect(server);
		try {

			// Criteria are attached to query exactly as in the finders: WHERE only when values
			// exist, otherwise the raw criteria text.
			if (cb == null)
				ps = conn.prepareStatement(query);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());

			int i = 1;
			
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
					    ps.setObject(i++, value);

                                        //esto nos genero el query que ejecuta el prepareStatement sustituyendo los 
                                        //parametros.
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " 
                                                + cb.getPreparedCriteria(), cb.getValuesList());                                        

				}else lastQuery = query + cb.getPreparedCriteria();
			}else lastQuery = query;
			
			rs = ps.executeQuery();
                        
			if (rs.next())
				rows = rs.getInt(1);

			return rows;

		} catch (SQLException ex) {

			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
			Thread.currentThread().getStackTrace());

			return -1;
		} finally {

			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

        /**
         * Counts table rows matching the criteria by feeding GET_COUNT into the general counting
         * method.
         */
        @Override
	public int getCount(CriteriaBuilder cb)
        {
                return getCount(cb, GET_COUNT);
	}
        
	/**
	 * Counts all rows by passing null criteria, so GET_COUNT runs unchanged.
	 */
	@Override
	public int getCount() {

		return getCount(null);
	}

	/**
	 * Asks the database for its own current timestamp, so the result follows the database server's
	 * clock rather than the JVM's.
	 */
	@Override
	public Date getCurrentDate() {

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();

			if (!rs.next())
				return null;

			// java.sql.Timestamp extends java.util.Date, so it is returned directly with its
			// precision kept.
			Date fecha  = rs.getTimestamp(1);
			return fecha;

		} catch (SQLException ex) {

			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
				Thread.currentThread().getStackTrace());

			return null;
                        
		} finally {

			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Builds an entity from the row the cursor currently points at, using unqualified column
	 * names; callers must already have called next, and a null ResultSet yields null.
	 */
	@Override
	public Porcentaje_comision_personal_sucursales getEntityFromRS(ResultSet rs) throws SQLException{

		Porcentaje_comision_personal_sucursales entidad = null;
		if(rs != null) {

                        entidad = new Porcentaje_comision_personal_sucursales();

                        entidad.setIdpuesto(rs.getInt("idpuesto"));
                        entidad.setPorcentaje(rs.getDouble("porcentaje"));
                        entidad.setIdoficina(rs.getString("idoficina"));

			return entidad;
		}

		return null;
	}

        
	/**
	 * Fills this DAO's entity from alias-qualified columns and then, if joins remain, hands the
	 * same ResultSet and iterator to the next join's DAO, collecting all models into one map.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
        throws SQLException, InstantiationException, IllegalAccessException
        {
                    //esta es la referencia que obtendremos al model.
                    ModelMap mc = null;
                    Porcentaje_comision_personal_sucursales entidad = null;

                    if(rs != null && join != null)
                    {                                  
                            // When another DAO calls in, actual names this level's join; at the
                            // top level the first join taken from the iterator is treated as this
                            // table's own.
                            String alias = null;
                            if(actual != null) alias = actual.getAlias();
                            else if(join.hasNext())
                            {
                                Join j = join.next();
                                alias = j.getAlias();                            
                            }

                            entidad = new Porcentaje_comision_personal_sucursales();

                                    // Columns are read by the qualified label alias.column, so the
                                    // join SQL must expose them under those labels; index advances
                                    // by this entity's three columns and is passed on.
                                    entidad.setIdpuesto(rs.getInt(alias + ".idpuesto"));
                            index++;
                                    entidad.setPorcentaje(rs.getDouble(alias + ".porcentaje"));
                            index++;
                                    entidad.setIdoficina(rs.getString(alias + ".idoficina"));
                            index++;

                            /* si join contiene informacion, entonces, llamamos recursivamente a cada dao.
                               conforme cada dao saca un elemento del join, se asegura que el join no 
                               este vacio, si lo esta regresará un mapa vacio. lo cual significa que en el
                               priemro llamada, se regresaría un mapa con cada objeto que contenga el join.

                            */
                            if(join.hasNext())
                            {
                                // Taking the next join here consumes it, so the nested DAO
                                // receives it as actual and the shared iterator moves on one step
                                // per level.
                                Join j = join.next();

                                if(j.getDao() == null) throw new 
                                RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                                // The DAO class named by the join is resolved through the
                                // injector, so it needs a binding or a constructor Guice can
                                // inject.
                                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());

                                /* mientras que el join no se acabe se seguirá llamando recursivamente
                                   a esta funcion con el siguiente dao del join, y cada nivel lee del
                                   resultset los campos de su objeto usando su alias.

                                   Cuando el join se acaba, se devuelve un mapa vacio y cada nivel
                                   le agrega su objeto bajo su alias.
                                */
                                mc = dao.getMapFromRS(rs, index, join, j);
                            }else mc = new ModelMap(new HashMap<>());
                            
                            // Adding the model after the recursive call returns means the deepest
                            // join goes into the map first and this DAO's entity last.
                            mc.addModel(alias, entidad);
                    }
                    
                return mc;
	}
        
        /**
         * Builds a readable UPDATE that sets only the columns whose values differ between before
         * and after, with values already filled in; returns an empty string when none differ.
         */
        private String getShortUpdate(Porcentaje_comision_personal_sucursales before, 
                Porcentaje_comision_personal_sucursales after) throws SQLException
	{
            
                ArrayList lista = new ArrayList();
                
                String temp = "UPDATE talones.porcentaje_comision_personal_sucursales SET ";
                
                // Primitive ints are compared by value.
                if(before.getIdpuesto() != after.getIdpuesto())
                {
                    temp += "idpuesto = ?, ";
                    lista.add(after.getIdpuesto());
                }
                // Doubles are compared exactly, so any difference in the stored double, however
                // tiny, counts as a change.
                if(before.getPorcentaje() != after.getPorcentaje())
                {
                    temp += "porcentaje = ?, ";
                    lista.add(after.getPorcentaje());
                }
                // before's office id must not be null here, since equals is called on it.
                if(!before.getIdoficina().equals(after.getIdoficina()))
                {
                    temp += "idoficina = ?, ";
                    lista.add(after.getIdoficina());
                }

                
                // An unchanged prefix means no column was appended, which yields the empty string.
                if(!temp.equals("UPDATE talones.porcentaje_comision_personal_sucursales SET "))
                {
                    
                    // Drops the trailing ", " left by the last SET fragment before the WHERE
                    // clause is appended.
                    temp = temp.substring(0, temp.length() - 2);
                    
                    temp += " WHERE idpuesto = ? AND idoficina = ?";
                    
                    // The WHERE values come from after and are added after the SET values,
                    // matching placeholder order in temp.
                    lista.add(after.getIdpuesto());
                    lista.add(after.getIdoficina());
                    
                    return DBUtils.getQueryFromprepareStatement(temp, lista);
                    
                }else return "";
        }
}
