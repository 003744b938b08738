/*
 * Maps rows of the seminuevos.tipotrasladista table to Tipotrasladista objects through JDBC,
 * taking connections from Persistencia for the injected server name. Each public operation opens
 * its own connection, binds values in placeholder order, runs one statement and closes the result
 * set, statement and connection in a finally block. SQL errors are logged together with the query
 * text built so far, and the method then returns -1 for writes and counts or null for lookups and
 * lists. Every call except getCurrentDate rewrites the shared lastQuery field, so getLastQuery
 * reports the statement of the latest call. getMapFromRS chains through the DAOs of other joined
 * tables to build one ModelMap per result row.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Tipotrasladista;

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
import java.util.logging.Level;

public class TipotrasladistaDao implements GenericDao<Tipotrasladista> {

    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call. It is filled from the injection binding
     * named Server13.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameter values substituted, used in error logs
     * and returned by getLastQuery. Most methods reset it to empty on entry.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.tipotrasladista";
    
    private final static String FIND_BY_BASE =  "SELECT * FROM seminuevos.tipotrasladista";

    private final static String FIND_BY_ID =
        "SELECT * FROM seminuevos.tipotrasladista "
		+"WHERE idtipotrasladista = ? ";

    /**
     * Positional VALUES list. The first column receives null and create reads the new id back from
     * the generated keys. The three placeholders take nombre, fechamod and horamod, in the same
     * order that create binds them.
     */
    private final static String INSERT =
        "INSERT INTO seminuevos.tipotrasladista VALUES (null,?,?,?)"; 
                    
    private final static String DELETE =
        "DELETE FROM seminuevos.tipotrasladista WHERE idtipotrasladista = ? ";
    
    /**
     * Placeholders one to three set the columns and the fourth selects the row, so edit binds the
     * id last.
     */
    private final static String UPDATE =
        "UPDATE seminuevos.tipotrasladista SET "
                +"nombre = ?, fechamod = ?, horamod = ? "
        + "WHERE idtipotrasladista = ?";
   
	
    
    /**
     * Guice constructor injection. Each call opens a fresh connection, so the DAO holds no
     * connection between calls.
     */
    @Inject     
    public TipotrasladistaDao(Persistencia persistencia, @Named("Server13")String server) {
    	this.persistencia = persistencia;
                this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

	@Override
	public long create(Tipotrasladista o) {
		lastQuery = "";
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
                       PreparedParams pp = new PreparedParams(ps);
			 int i = 1;
			 pp.setString(i++, o.getNombre());
			 // The date and time fields are rebuilt as java.sql.Date and java.sql.Time from their
			 // epoch milliseconds. A null field is bound as SQL null.
			 pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
			 pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
			// Built before execution so that the catch block logs the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			// key first holds the row count and is replaced when a key row exists. For example, an
			// insert that generates id 57 returns 57, while with no key row it returns the count
			// 1.
			long key = ps.executeUpdate();
                        rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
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

	@Override
	public int edit(Tipotrasladista obj) {
		lastQuery = "";
                Tipotrasladista original = find(obj);
		if(original != null) {
			Tipotrasladista o = obj;
                        PreparedStatement ps = null;
                        ResultSet rs = null;
                        Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
                                PreparedParams pp = new PreparedParams(ps);
				 int i = 1;
				 pp.setString(i++, o.getNombre());
				 pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
				 pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
				 // The id goes into the fourth placeholder, the WHERE clause. The other fields of
				 // obj become the new column values.
				 pp.setInt(i++, o.getIdtipotrasladista()); 
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns zero or more on success, so this runs after any completed
				// update, even one matching no row. getShortUpdate then replaces the full query
				// text with one listing only the changed columns.
				if(key >= 0) {
					lastQuery = getShortUpdate(original, o);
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
		} else
			return -1;
	}

	@Override
	public int remove(Tipotrasladista o) {
		lastQuery = "";
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
                        PreparedParams pp = new PreparedParams(ps);
			 int i = 1;
			 pp.setInt(i++, o.getIdtipotrasladista());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
                        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                Thread.currentThread().getStackTrace());
			return -1;
		}
                finally{
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
            }
	}
	
	@Override
	public Tipotrasladista find(Tipotrasladista o) {
		lastQuery = "";
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
                        PreparedParams pp = new PreparedParams(ps);
			 int i = 1;
			 pp.setInt(i++, o.getIdtipotrasladista());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = this.getEntityFromRS(rs);
                                return o;
			} else
				return null;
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

	@Override
        public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
            if(jb == null)
                return new ArrayList<>();
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values are bound from index 1 in list order, so the list must follow the
                        // order of the ? marks in getPreparedCriteria.
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row gets a fresh iterator over the join list. The first join gives this
                    // DAO's alias, and any later joins are read by their own DAOs.
                    mm = this.getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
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
	
	@Override
	public List<Tipotrasladista> findBy(CriteriaBuilder cb) {
		lastQuery = "";
                Tipotrasladista o = null;
		List<Tipotrasladista> list = new ArrayList();;
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
		try {
                        if(cb == null)
                            ps = conn.prepareStatement(FIND_BY_BASE);
                        else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                            ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                        }
                        else
                            ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			int i = 1;
                        if (cb != null) {
                            if (cb.getValuesList() != null) {
                                for (Object value : cb.getValuesList()) {
                                    ps.setObject(i++, value);
                                }
                                lastQuery =  DBUtils.getQueryFromprepareStatement(
                                        FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                                        cb.getValuesList());
                            } else
                                lastQuery =  FIND_BY_BASE + cb.getPreparedCriteria();
                        } else
                            lastQuery = FIND_BY_BASE;
                        
			rs = ps.executeQuery();
			while (rs.next()) {
				o = this.getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
                        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                Thread.currentThread().getStackTrace());
			return null;
		}finally {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
                }
	}
	
        @Override
        public List<Tipotrasladista> findAll() {
            // Passing a null builder makes findBy run FIND_BY_BASE with no WHERE clause.
            return findBy(null);
        }
        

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
                        else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                            ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                        }
                        else
                            ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			int i = 1;
                        if (cb != null) {
                            if (cb.getValuesList() != null) {
                                for (Object value : cb.getValuesList()) {
                                    ps.setObject(i++, value);
                                }
                                lastQuery =  DBUtils.getQueryFromprepareStatement(
                                        query + " WHERE " + cb.getPreparedCriteria(),
                                        cb.getValuesList());
                            } else
                                lastQuery =  query + cb.getPreparedCriteria();
                        } else
                            lastQuery = query;
                        
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
                        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                Thread.currentThread().getStackTrace());
			return -1;
		}finally {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
                }
        }

        @Override
        public int getCount(CriteriaBuilder cb) {
            // Counts over this table, using GET_COUNT as the base query.
            return getCount(cb, GET_COUNT);
        }

        @Override
        public int getCount() {
            // A null builder counts every row.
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
			if (rs.next()) {
                                java.util.Date o = rs.getTimestamp(1);
                                return o;
                        }
                        return null;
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
	
        @Override
	public Tipotrasladista getEntityFromRS(ResultSet rs) throws SQLException{
		Tipotrasladista o = null;
		if(rs!=null){
			o = new Tipotrasladista();
                         o.setIdtipotrasladista(rs.getInt("idtipotrasladista"));
			 o.setNombre(rs.getString("nombre"));
			 o.setFechamod(rs.getDate("fechamod"));
			 o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipotrasladista o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Tipotrasladista();
            // Columns are read by label, alias plus dot plus name; for example, alias t reads
            // "t.nombre". index grows by the four columns read here and is passed on to the next
            // DAO, but it plays no part in reading these columns.
            o.setIdtipotrasladista(rs.getInt(alias + ".idtipotrasladista")); index++;
             o.setNombre(rs.getString(alias + ".nombre")); index++;
             o.setFechamod(rs.getDate(alias + ".fechamod")); index++;
             o.setHoramod(rs.getTime(alias + ".horamod")); index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The Join holds a DAO class, and the injector creates an instance of it. That DAO
                // reads its own aliased columns from the same row and keeps consuming the same
                // iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                // The last DAO in the chain creates the map, and each earlier DAO adds its entity
                // as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            // The entity is stored under its alias, so the finished map holds one entity for each
            // join alias in the row.
            mc.addModel(alias, o);
        }
        return mc;
    }
    

        
	// Builds an UPDATE statement with only the columns that changed, used as the logged query.
	private String getShortUpdate(Tipotrasladista before, Tipotrasladista after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<Object>();
	  	String temp = "UPDATE seminuevos.tipotrasladista SET ";
		// The id is listed only if the two objects carry different ids. Otherwise just the changed
		// columns appear.
		if (before.getIdtipotrasladista() != after.getIdtipotrasladista()){
			temp += "idtipotrasladista = ?, ";
			lista.add(after.getIdtipotrasladista()); 
		}
	    // The stored nombre is the receiver of equals, so the comparison depends on the loaded row
	    // having a name.
	    if (!before.getNombre().equals(after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre()); 
		}
		// The first branch covers a stored date that differs from the new one. The second covers a
		// change between null and non-null. When both are null, the references are equal and no
		// column is added. For example, a null stored date becoming a set date takes the second
		// branch.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		// Same two-branch null handling as fechamod, here applied to horamod.
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} 
		// When nothing changed, the method returns an empty string, and edit stores that as
		// lastQuery.
		if (!temp.equals("UPDATE seminuevos.tipotrasladista SET ")){
			// Removes the trailing comma and space left by the last appended column.
			temp = temp.substring(0, temp.length() - 2);
	  		temp += " WHERE idtipotrasladista = ?";
	 	 	// The id is appended last to match the WHERE placeholder. For example, changing only
	 	 	// nombre on row 3 gives a SET of nombre followed by a WHERE on 3.
	 	 	lista.add(after.getIdtipotrasladista());
	 	 	return DBUtils.getQueryFromprepareStatement(temp, lista);
	  	}	
	 	return "";
		
	}

}
