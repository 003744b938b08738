/*
 * Reads and writes rows of the cfdinomina.impuestosconceptos table over JDBC, mapping each row to
 * an Impuestosconceptos object identified by seven key columns (idper_fac, idempresa, tabla,
 * idtipo, idnomina_liq, idconcepto, idimpuesto). Each operation opens its own connection from
 * Persistencia for the injected server name and binds parameters in a fixed order. It records the
 * rendered SQL in lastQuery and closes the result set, statement and connection in finally.
 * Failures are logged with that SQL and returned as -1 or null rather than thrown. edit calls find
 * first to load the stored row, and findBy with a JoinBuilder chains getMapFromRS across the DAOs
 * of each join so that one row fills several models.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Impuestosconceptos;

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

public class ImpuestosconceptosDao implements GenericDao<Impuestosconceptos>{
	
    /**
     * Source of connections; each method asks it for a new connection and closes it before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, bound in the constructor from the Guice name
     * Server13.
     */
    protected String server;
    /**
     * Rendered SQL of the latest statement, used for logging and for getLastQuery. The methods
     * that build SQL clear it first, except getCurrentDate, which leaves it untouched. findBy with
     * a null JoinBuilder also returns before clearing it.
     */
    protected String lastQuery = "";
    
    /* OUERY base de acuerdo a operaciones requeridas*/
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.impuestosconceptos";    
    /**
     * Base select reused by findBy(CriteriaBuilder), which appends the criteria text to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.impuestosconceptos";    
    /**
     * Lookup by the full seven-column key; find and the WHERE of UPDATE and DELETE bind the key
     * values in this order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.impuestosconceptos WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idconcepto = ? AND idimpuesto = ? ";		
    /**
     * Twelve placeholders plus a literal null in seventh position; create binds twelve values in
     * the order shown there and never reads getIdimpuesto.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.impuestosconceptos VALUES (?,?,?,?,?,?,null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.impuestosconceptos WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idconcepto = ? AND idimpuesto = ? ";		
    /**
     * The six non-key columns come first and the seven key columns follow in the WHERE, so edit
     * binds non-key values before key values; getShortUpdate reuses this text from " WHERE "
     * onward.
     */
    private static final String UPDATE = "UPDATE cfdinomina.impuestosconceptos SET tipoimpuesto = ?, impuesto = ?, tasa = ?, importe = ?, idtipofactor = ?, base = ? WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idconcepto = ? AND idimpuesto = ?";
    
    @Inject
    public ImpuestosconceptosDao (Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

	/**
	 * Returns the rendered SQL of the most recent call, or an empty string; read it right after
	 * the call of interest, because the next call overwrites it.
	 */
	public String getLastQuery() {
		return this.lastQuery;
	}
	
	/**
	 * Inserts one row and returns the database-generated key when the driver reports one,
	 * otherwise the affected row count; on SQLException it logs and returns -1.
	 */
	@Override
	public long create(Impuestosconceptos o) {
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
        	// RETURN_GENERATED_KEYS lets getGeneratedKeys below return the key produced by this
        	// insert.
        	ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
        	PreparedParams pp = new PreparedParams(ps);
        	int i = 1;
        	pp.setString(i++, o.getIdper_fac());
        	pp.setInt(i++, o.getIdempresa());
        	pp.setString(i++, o.getTabla());
        	pp.setInt(i++, o.getIdtipo());
        	pp.setInt(i++, o.getIdnomina_liq());
        	pp.setInt(i++, o.getIdconcepto());
        	pp.setInt(i++, o.getTipoimpuesto());
        	pp.setInt(i++, o.getImpuesto());
        	pp.setDouble(i++, o.getTasa());
        	pp.setDouble(i++, o.getImporte());
        	pp.setInt(i++, o.getIdtipofactor());
        	pp.setDouble(i++, o.getBase());
            
            // Rendered before execution so the log in the catch block shows the exact failing
            // statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
	            
	        // The row count stays the result only if no generated-key row comes back.
	        long key = ps.executeUpdate();

	        rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
            
        } catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1L;
        }finally {
			DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
	}

	/**
	 * Updates the non-key columns of the row matching obj's key and returns the driver's row
	 * count; returns -1 when no such row exists or the update fails.
	 */
	@Override
	public int edit(Impuestosconceptos obj) {
		lastQuery = "";
		// Loads the stored row first; it decides whether the update runs and serves as the
		// before-image for getShortUpdate.
		Impuestosconceptos original = find(obj);
        if (original != null) {
			Impuestosconceptos o = obj;
			PreparedStatement ps = null;
	        ResultSet rs = null;
	        Connection conn = persistencia.connect(server);

            try {
	        	ps = conn.prepareStatement(UPDATE);
	        	PreparedParams pp = new PreparedParams(ps);
	        	int i = 1;
	        	pp.setInt(i++, o.getTipoimpuesto());
	        	pp.setInt(i++, o.getImpuesto());
	        	pp.setDouble(i++, o.getTasa());
	        	pp.setDouble(i++, o.getImporte());
	        	pp.setInt(i++, o.getIdtipofactor());
	        	pp.setDouble(i++, o.getBase());
	        	pp.setString(i++, o.getIdper_fac());
	        	pp.setInt(i++, o.getIdempresa());
	        	pp.setString(i++, o.getTabla());
	        	pp.setInt(i++, o.getIdtipo());
	        	pp.setInt(i++, o.getIdnomina_liq());
	        	pp.setInt(i++, o.getIdconcepto());
	        	pp.setInt(i++, o.getIdimpuesto());
	        	
	        	// The full statement is kept until the update succeeds, so a failure logs it.
	        	lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	            
	            int key = ps.executeUpdate();

	            // After the update, lastQuery holds only the columns that changed, or an empty
	            // string when none did. For example, tasa going from 0.16 to 0.08 gives "UPDATE
	            // ... SET tasa = ? WHERE ..." rendered with 0.08 and the key values.
	            if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
	            return key;
            } catch (SQLException ex) {
    			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    			return -1;
            }finally {
    			DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
	}

	/**
	 * Deletes the row matching all seven key values and returns the deleted row count: 0 when
	 * nothing matched, -1 on SQLException.
	 */
	@Override
	public int remove(Impuestosconceptos o) {
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
        	ps = conn.prepareStatement(DELETE);
        	PreparedParams pp = new PreparedParams(ps);
        	
        	int i = 1;
        	pp.setString(i++, o.getIdper_fac());
        	pp.setInt(i++, o.getIdempresa());
        	pp.setString(i++, o.getTabla());
        	pp.setInt(i++, o.getIdtipo());
        	pp.setInt(i++, o.getIdnomina_liq());
        	pp.setInt(i++, o.getIdconcepto());
        	pp.setInt(i++, o.getIdimpuesto());
        	
        	lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
        	        
	        int key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
        }finally {
			DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
	}

	/**
	 * Returns a new object loaded from the row with o's key, or null when no row matches or the
	 * query fails; o is used only for its key getters.
	 */
	@Override
	public Impuestosconceptos find(Impuestosconceptos o) {
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
        	ps = conn.prepareStatement(FIND_BY_ID);
        	PreparedParams pp = new PreparedParams(ps);
        	
        	int i = 1;
        	pp.setString(i++, o.getIdper_fac());
        	pp.setInt(i++, o.getIdempresa());
        	pp.setString(i++, o.getTabla());
        	pp.setInt(i++, o.getIdtipo());
        	pp.setInt(i++, o.getIdnomina_liq());
        	pp.setInt(i++, o.getIdconcepto());
        	pp.setInt(i++, o.getIdimpuesto());
        	
        	lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
        	
            rs = ps.executeQuery();

            // Only the first returned row is mapped; any further rows are ignored.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            
            return o;
        } catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
        }finally {
        	DBUtils.close(ps);
			DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}

	/**
	 * Runs the SELECT text produced by jb, with cb's criteria appended, and returns one ModelMap
	 * per row holding a model for each join alias. A null jb yields an empty list, and any
	 * exception yields null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
	    lastQuery = "";
	    ModelMap mm = null;
	    List<ModelMap> list = new ArrayList<ModelMap>();
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    
	    try {
	    	// Without criteria the join text runs as is. With bound values the criteria follow a
	    	// WHERE. With an empty values list the criteria text is appended directly, without
	    	// WHERE.
	    	if (cb == null) {
	    		ps = conn.prepareStatement(jb.toString());
	    	}else {
	    		if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
	    			ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
	    		}else {
	    			ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
	    		}
	    	}
	    	int i = 1;
	    	if (cb != null) {
	    		if (cb.getValuesList()!= null) {
	    			for (Object value : cb.getValuesList()) {
	    				// Values bind in list order, so the placeholders in getPreparedCriteria
	    				// must appear in that same order.
	    				ps.setObject(i++, value);
	    			}
	    			lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	    		} else {
	    			lastQuery = jb.toString() + cb.getPreparedCriteria();
	    		}
	    	}else {
	    		lastQuery = jb.toString();
	    	}		        	        
	        rs = ps.executeQuery();
	            
	        while(rs.next()) {
        		// A fresh iterator is needed for each row, because getMapFromRS consumes one join
        		// per DAO in the chain.
        		mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
	            if(mm!=null) {
	            	list.add(mm);
	            }
	        }
	        return list;
	    } catch (Exception ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
	    }finally {
	    	DBUtils.close(ps);
			DBUtils.close(rs);
	        DBUtils.close(conn);
	    }
	}

	/**
	 * Same criteria handling as the join variant, but over FIND_BY_BASE, mapping each row with
	 * getEntityFromRS. A null cb lists every row, no rows gives an empty list, and SQLException
	 * returns null.
	 */
	@Override
	public List<Impuestosconceptos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
        Impuestosconceptos o = null;
        List<Impuestosconceptos> list = new ArrayList<Impuestosconceptos>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
        	if (cb == null) {
        		ps = conn.prepareStatement(FIND_BY_BASE);
        	}else {
        		if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
        			ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        		}else {
        			ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        		}
        	}
        	int i = 1;
        	if (cb != null) {
        		if (cb.getValuesList()!= null) {
        			for (Object value : cb.getValuesList()) {
        				ps.setObject(i++, value);
        			}
        			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        		} else {
        			lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        		}
        	}else {
        		lastQuery = FIND_BY_BASE;
        	}		        	        
            rs = ps.executeQuery();
            
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o!=null) {
                	list.add(o);
                }
            }
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return list;
	}

	/**
	 * Lists every row of the table by calling findBy with no criteria.
	 */
	@Override
	public List<Impuestosconceptos> findAll() {
		return findBy(null);
	}

	/**
	 * Runs a count query, filtered by cb the same way findBy builds its WHERE, and returns the
	 * first column of the first row; returns 0 if no row comes back and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        try {
        	if (cb == null) {
        		ps = conn.prepareStatement(query);
        	}else {
        		if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
        			ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        		}else {
        			ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        		}
        	}
        	int i = 1;
        	if (cb != null) {
        		if (cb.getValuesList()!= null) {
        			for (Object value : cb.getValuesList()) {
        				ps.setObject(i++, value);
        			}
        			lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        		} else {
        			lastQuery = query + cb.getPreparedCriteria();
        		}
        	}else {
        		lastQuery = query;
        	}		        	        
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return rows;
	}

	/**
	 * Counts rows of this table, with GET_COUNT as the base query.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database, not the JVM, for its current timestamp; returns null if no row comes back
	 * or on error, and logs the literal query because lastQuery is not used here.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();

			if(!rs.next()) {
				return null;
			}
			Date o = rs.getTimestamp(1);
	
			return o;
		}catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
	        DBUtils.close(conn);
		}
	}

	/**
	 * Maps the current row by unqualified column names, so the caller must already have moved the
	 * cursor with next(); returns null only for a null ResultSet.
	 */
	@Override
	public Impuestosconceptos getEntityFromRS(ResultSet rs) throws SQLException {
        Impuestosconceptos o = null;
        if (rs != null) {
            o = new Impuestosconceptos();
            o.setIdper_fac(rs.getString("idper_fac"));
            
            o.setIdempresa(rs.getInt("idempresa"));
            
            o.setTabla(rs.getString("tabla"));
            
            o.setIdtipo(rs.getInt("idtipo"));
            
            o.setIdnomina_liq(rs.getInt("idnomina_liq"));
            
            o.setIdconcepto(rs.getInt("idconcepto"));
            
            o.setIdimpuesto(rs.getInt("idimpuesto"));
            
            o.setTipoimpuesto(rs.getInt("tipoimpuesto"));
            
            o.setImpuesto(rs.getInt("impuesto"));
            
            o.setTasa(rs.getDouble("tasa"));
            
            o.setImporte(rs.getDouble("importe"));
            
            o.setIdtipofactor(rs.getInt("idtipofactor"));
            
            o.setBase(rs.getDouble("base"));
                        
            return o;
        }
        return null;
	}

	/**
	 * Builds one model from alias-qualified columns and hands the rest of the row to the DAO of
	 * the next join, so a chain of DAOs fills one ModelMap.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
			Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
        Impuestosconceptos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first call passes no actual join and takes the first one from the iterator;
            // recursive calls pass the join their caller already took.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Impuestosconceptos();
            // Columns are read by the name alias.column, so the join's SELECT must expose them
            // under those labels.
            o.setIdper_fac(rs.getString(alias + ".idper_fac"));
            // index advances once per column, thirteen in all, so starting from 1 the next DAO
            // receives 14; the reads here use names and ignore index.
            index++;
            o.setIdempresa(rs.getInt(alias + ".idempresa"));
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setIdtipo(rs.getInt(alias + ".idtipo"));
            index++;
            o.setIdnomina_liq(rs.getInt(alias + ".idnomina_liq"));
            index++;
            o.setIdconcepto(rs.getInt(alias + ".idconcepto"));
            index++;
            o.setIdimpuesto(rs.getInt(alias + ".idimpuesto"));
            index++;
            o.setTipoimpuesto(rs.getInt(alias + ".tipoimpuesto"));
            index++;
            o.setImpuesto(rs.getInt(alias + ".impuesto"));
            index++;
            o.setTasa(rs.getDouble(alias + ".tasa"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
	            o.setIdtipofactor(rs.getInt(alias + ".idtipofactor"));
            index++;
            o.setBase(rs.getDouble(alias + ".base"));
            index++;
            // With joins a and b, this DAO takes a, reads a's columns, then takes b and calls b's
            // DAO with actual set to b. That DAO finds the iterator empty, creates the ModelMap
            // and adds its model under b. On return, this level adds its own model under a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class named by the join is obtained from the injector, so every DAO
                    // in a chain must be obtainable there.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            // Each level adds its model after the deeper levels return, so the map ends up holding
            // every alias in the chain.
            mc.addModel(alias, o);
        }

        return mc;
	}
	
	/**
	 * Builds the rendered UPDATE for only the columns whose values differ between the stored and
	 * the new object, with the new key values in the WHERE; returns an empty string when nothing
	 * differs.
	 */
	private String getShortUpdate(Impuestosconceptos before, Impuestosconceptos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE cfdinomina.impuestosconceptos SET ";
        if (!before.getIdper_fac().equals(after.getIdper_fac())) {
            temp += "idper_fac = ?, ";
            lista.add(after.getIdper_fac());
        }
        
        if (before.getIdempresa() != after.getIdempresa()) {
            temp += "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        
        if (before.getIdtipo() != after.getIdtipo()) {
            temp += "idtipo = ?, ";
            lista.add(after.getIdtipo());
        }
        
        if (before.getIdnomina_liq() != after.getIdnomina_liq()) {
            temp += "idnomina_liq = ?, ";
            lista.add(after.getIdnomina_liq());
        }
        
        if (before.getIdconcepto() != after.getIdconcepto()) {
            temp += "idconcepto = ?, ";
            lista.add(after.getIdconcepto());
        }
        
        if (before.getIdimpuesto() != after.getIdimpuesto()) {
            temp += "idimpuesto = ?, ";
            lista.add(after.getIdimpuesto());
        }
        
        if (before.getTipoimpuesto() != after.getTipoimpuesto()) {
            temp += "tipoimpuesto = ?, ";
            lista.add(after.getTipoimpuesto());
        }
        
        if (before.getImpuesto() != after.getImpuesto()) {
            temp += "impuesto = ?, ";
            lista.add(after.getImpuesto());
        }
        
        // Doubles are compared exactly, so even a tiny rounding difference counts as a change.
        if (before.getTasa() != after.getTasa()) {
            temp += "tasa = ?, ";
            lista.add(after.getTasa());
        }
        
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        
        if (before.getIdtipofactor() != after.getIdtipofactor()) {
            temp += "idtipofactor = ?, ";
            lista.add(after.getIdtipofactor());
        }
        
        if (before.getBase() != after.getBase()) {
            temp += "base = ?, ";
            lista.add(after.getBase());
        }
                
        // Something changed: drop the trailing ", ", reuse UPDATE's WHERE clause, and append the
        // key values in the order of its placeholders.
        if (!temp.equals("UPDATE cfdinomina.impuestosconceptos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += UPDATE.substring(UPDATE.indexOf(" WHERE "));
            
            lista.add(after.getIdper_fac());
            lista.add(after.getIdempresa());
            lista.add(after.getTabla());
            lista.add(after.getIdtipo());
            lista.add(after.getIdnomina_liq());
            lista.add(after.getIdconcepto());
            lista.add(after.getIdimpuesto());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
