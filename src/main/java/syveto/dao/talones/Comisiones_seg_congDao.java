/*
 * Reads and writes rows of the talones.comisiones_seg_cong table over JDBC and maps them to
 * Comisiones_seg_cong objects or, for joined queries, to ModelMap entries. Each method that
 * reaches the database opens its own connection from persistencia for the injected server name,
 * runs one statement, and closes result set, statement and connection in its finally block. SQL
 * errors are logged and turned into -1 or null rather than thrown. lastQuery is per-instance state
 * that most methods reset and then fill with the rendered SQL, so getLastQuery reports only the
 * latest such call. edit calls find first and then getShortUpdate, and getMapFromRS hands off to
 * other DAOs along a join chain.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Comisiones_seg_cong;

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
import java.util.logging.Level;

public class Comisiones_seg_congDao implements GenericDao<Comisiones_seg_cong> {

    protected Persistencia persistencia;

    protected String server;
    
    /**
     * Holds the statement text with its parameter values filled in; it is set before execution so
     * the error log can include it, and edit later replaces it with a shorter form.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.comisiones_seg_cong";

    private static final String FIND_BY_BASE = "SELECT * FROM talones.comisiones_seg_cong";

    private static final String FIND_BY_ID = "SELECT * FROM talones.comisiones_seg_cong WHERE id = ? ";

    /**
     * There is no column list, so the placeholders bind in the table's own column order; the
     * leading null fills the first column, and create reads the generated key back.
     */
    private static final String INSERT = "INSERT INTO talones.comisiones_seg_cong VALUES (null,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.comisiones_seg_cong WHERE id = ? ";

    /**
     * The id is the eighth placeholder, so edit must bind it last, after the seven data columns.
     */
    private static final String UPDATE = "UPDATE talones.comisiones_seg_cong "
                                    + "SET idoficina = ?, mes = ?, anio = ?, total = ?, "
                                    + "idpersonal = ?, fecha = ?, hora = ? "
                                    + "WHERE id = ?";

    /**
     * Keeps no connection between calls; each operation asks persistencia for a fresh one.
     */
    @Inject
	public Comisiones_seg_congDao(Persistencia persistencia, @Named("Server23") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
	public long create(Comisiones_seg_cong o) {
        lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is required for getGeneratedKeys below to yield the new key.
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getIdoficina());
            pp.setInt(i++,o.getMes());
            pp.setInt(i++,o.getAnio());
            pp.setDouble(i++,o.getTotal());
            pp.setInt(i++,o.getIdpersonal());
            // java.util.Date values are converted to their java.sql types by millisecond value; a
            // null date or time is passed on as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora()  != null ? new java.sql.Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count; for a one-row insert that is 1, and if the
            // database generated id 57 the next step replaces it with 57.
            long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();			
			if (rs.next()) {				
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

    @Override
	public int edit(Comisiones_seg_cong obj) {
        lastQuery = "";
        Comisiones_seg_cong original = find(obj);
        if(original != null)
        {
            Comisiones_seg_cong o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
            Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++,o.getIdoficina());
                pp.setInt(i++,o.getMes());
                pp.setInt(i++,o.getAnio());
                pp.setDouble(i++,o.getTotal());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora()  != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++,o.getId());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after any completed update
                // lastQuery becomes the diff-only text, which is empty when no field changed.
                if(key>=0)
                {
                    lastQuery = getShortUpdate(original, o);
                }
                
				return key;
			} catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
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
	public int remove(Comisiones_seg_cong o) {
        lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();			
			return key;			 
		} catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

    @Override
	public Comisiones_seg_cong find(Comisiones_seg_cong o) {
        lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;			 
		} catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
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
        {
            return new ArrayList();
        }
        lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();

		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
		// " WHERE " is added only when there are values to bind; criteria text without values,
		// which may be empty, is appended as it stands.
		if (cb == null) {
			ps = conn.prepareStatement(jb.toString());
		} else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
			ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
		} else{
			ps = conn.prepareStatement(jb.toString()  + " WHERE " + cb.getPreparedCriteria());			
		} 
            // Values are bound in list order from index 1, so they must follow the order of the ?
            // marks in the criteria text.
            int i=1;
			if (cb != null) {
				if(cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()  + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
			while (rs.next()) {
				// A fresh iterator is taken for every row so the join chain restarts at its first
				// join each time.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery ,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}		
		return list;
	}

    @Override
	public List<Comisiones_seg_cong> findBy(CriteriaBuilder cb) {
        lastQuery = "";
		Comisiones_seg_cong o = null;
		List<Comisiones_seg_cong> list = new ArrayList<Comisiones_seg_cong>();

		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if(cb.getValuesList() == null || cb.getValuesList().isEmpty() ) {
				ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
			int i=1;
			if (cb != null) {
				if(cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
			}
            else 
            {
                lastQuery = FIND_BY_BASE;
            }
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
		} catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
			// null signals an SQL error, while no matching rows give an empty list.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}		
		return list;
	}

    @Override
	public List<Comisiones_seg_cong> findAll() {
		// A null criteria builder selects the whole table with no WHERE clause.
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
			} else if(cb.getValuesList() == null || cb.getValuesList().isEmpty() ) {
				ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			int i=1;
			if (cb != null) {
				if(cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList()) {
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
			if(rs.next()) rows = rs.getInt(1);
		} catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}		
		return rows;
    }

    @Override
	public int getCount(CriteriaBuilder cb) {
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
        java.util.Date o = null;
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = rs.getTimestamp(1);
			return o;			 
		} catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

    @Override
	public Comisiones_seg_cong getEntityFromRS(ResultSet rs) throws SQLException {
		Comisiones_seg_cong o = null;
        if (rs != null) {
            o = new Comisiones_seg_cong();
            o.setId(rs.getInt("id"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setMes(rs.getInt("mes"));
            o.setAnio(rs.getInt("anio"));
            o.setTotal(rs.getDouble("total"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
        }
		return o;
	}

    @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,  Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Comisiones_seg_cong o = null;
		if (rs != null && join != null) {
            String alias = null;
            if(actual != null)
                alias = actual.getAlias() ;
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias() ;
            }
			o = new Comisiones_seg_cong();
            // Columns are read by alias-qualified labels, so the joined SELECT must expose names
            // such as "c.id"; index only counts columns and is passed on to the next DAO.
            o.setId(rs.getInt(alias+".id"));  
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));  
            index++;
            o.setMes(rs.getInt(alias+".mes"));  
            index++;
            o.setAnio(rs.getInt(alias+".anio"));  
            index++;
            o.setTotal(rs.getDouble(alias+".total"));  
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));  
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));  
            index++;
            o.setHora(rs.getTime(alias+".hora"));  
            index++;
			// Each DAO consumes one join from the shared iterator; with joins [c, o], this DAO
			// reads alias c, the DAO for o reads "o." columns, finds no further join and creates
			// the map, then each level adds its model as the calls return.
			if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() == null)
                {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector by the class stored in the join.
                GenericDao dao = (GenericDao)(InjectorContainer.getInject().getInstance(j.getDao()));
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                mc = new ModelMap(new HashMap<>());
            }            
			mc.addModel(alias, o);
		}
		return mc;
	}

    /**
     * Builds an UPDATE listing only the columns whose values differ between the two objects, for
     * logging only; it is never executed. For example, before mes 3 and after mes 4 with
     * everything else equal gives "UPDATE talones.comisiones_seg_cong SET mes = ? WHERE id = ?"
     * rendered with 4 and the id.
     */
    private String getShortUpdate(Comisiones_seg_cong before, Comisiones_seg_cong after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.comisiones_seg_cong SET ";
                        
        if(before.getId() != after.getId()){ 
            temp+="id = ?, ";
            lista.add(after.getId());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){ 
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getMes() != after.getMes()){ 
            temp+="mes = ?, ";
            lista.add(after.getMes());
        }
        if(before.getAnio() != after.getAnio()){ 
            temp+="anio = ?, ";
            lista.add(after.getAnio());
        }
        // Totals are compared as exact doubles, so any difference in the stored value counts as a
        // change.
        if(before.getTotal() != after.getTotal()){ 
            temp+="total = ?, ";
            lista.add(after.getTotal());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){ 
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The two branches together catch a date that changed, one that became null, and one that
        // was null and now has a value; two nulls count as unchanged.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp+="hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp+="hora = ?, ";
            lista.add(after.getHora());
        }
		// When nothing differs the text still equals the bare prefix and an empty string is
		// returned; otherwise the trailing ", " is cut before the WHERE clause is added.
		if(!temp.equals("UPDATE talones.comisiones_seg_cong SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE id = ?";
			lista.add(after.getId());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
