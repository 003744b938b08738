/*
 * Reads and writes rows of camiones.detallepreliq, whose key is the triple idpreliquidacion,
 * unidad and idvale. Each public method opens its own connection for the injected server name,
 * runs one prepared statement, and closes the statement, result set and connection in its finally
 * block. Before a statement runs, the SQL text with its bound values is stored in lastQuery, so
 * the catch blocks can log it. edit first calls find to load the stored row, then replaces
 * lastQuery with a short UPDATE that names only the changed columns. SQL errors are logged and
 * never rethrown, so callers see -1 or null instead.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Detallepreliq;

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

public class DetallepreliqDao implements GenericDao<Detallepreliq> {
    
    /**
     * Supplies a new connection on every call, and server chooses which configured database it
     * points at.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every call on this instance and overwritten by each method except getCurrentDate,
     * so read it right after the call whose statement you want.
     */
    protected String lastQuery = "";
    /**
     * GET_COUNT and FIND_BY_BASE end without a WHERE clause so that criteria text can be appended
     * to them.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.detallepreliq";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.detallepreliq";
    /**
     * Bind order is idpreliquidacion, unidad, idvale; find, remove and the tail of UPDATE all
     * follow that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.detallepreliq WHERE idpreliquidacion = ? AND unidad = ? AND idvale = ? ";
    /**
     * No column list is given, so the nine values bind in table column order, which create
     * matches: idpreliquidacion, unidad, idvale, ajuste, factura, tasa, total, importe_iva,
     * proveedor.
     */
    private static final String INSERT = "INSERT INTO camiones.detallepreliq VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.detallepreliq WHERE idpreliquidacion = ? AND unidad = ? AND idvale = ? ";
    /**
     * Key columns are only matched in the WHERE clause and never changed, so the six SET values
     * bind first and the key binds last, at positions 7 to 9.
     */
    private static final String UPDATE = "UPDATE camiones.detallepreliq SET ajuste = ?, factura = ?, tasa = ?, total = ?, importe_iva = ?, proveedor = ? WHERE idpreliquidacion = ? AND unidad = ? AND idvale = ?";
            
    @Inject
    public DetallepreliqDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Detallepreliq o) {
        lastQuery = "";
        long key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpreliquidacion());
            pp.setInt(i++, o.getUnidad());
            pp.setString(i++, o.getIdvale());
            pp.setDouble(i++, o.getAjuste());
            pp.setString(i++, o.getFactura());
            pp.setDouble(i++, o.getTasa());
            pp.setDouble(i++, o.getTotal());
            pp.setDouble(i++, o.getImporte_iva());
            pp.setString(i++, o.getProveedor());
            // Set before execution so the log entry in the catch shows the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Detallepreliq obj) {
        lastQuery = "";
        int key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        // original is fetched by obj's own key, so the later diff normally finds changes only in
        // the six non-key columns.
        Detallepreliq original = find(obj);
        if( original != null ) {
            Detallepreliq o = obj;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getAjuste());
                pp.setString(i++, o.getFactura());
                pp.setDouble(i++, o.getTasa());
                pp.setDouble(i++, o.getTotal());
                pp.setDouble(i++, o.getImporte_iva());
                pp.setString(i++, o.getProveedor());
                pp.setInt(i++, o.getIdpreliquidacion());
                pp.setInt(i++, o.getUnidad());
                pp.setString(i++, o.getIdvale());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this branch runs after every
                // update that did not throw. When nothing changed, getShortUpdate returns "" and
                // lastQuery ends up empty.
                if( key >= 0 ) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }        
        return key;
    }

    @Override
    public int remove(Detallepreliq o) {
        lastQuery = "";
        int key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpreliquidacion());
            pp.setInt(i++, o.getUnidad());
            pp.setString(i++, o.getIdvale());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    
    @Override
    public Detallepreliq find(Detallepreliq o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpreliquidacion());
            pp.setInt(i++, o.getUnidad());
            pp.setString(i++, o.getIdvale());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if ( !rs.next() ) {
                return null;
            }
            // Only the local parameter is reassigned, so the caller's object keeps its original
            // field values.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    	if( jb == null ) {
    		return new ArrayList<>();
    	}
    	lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	if( cb == null ) { 
        		ps = conn.prepareStatement(jb.toString());
        	}
        	else if( cb.getValuesList() != null && ! cb.getValuesList().isEmpty() ) {
        		ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        	} else {
        		ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        	}
        	int i = 1;
        	if( cb != null ) {
            	if( cb.getValuesList() != null ) {
                    for(Object value : cb.getValuesList()) {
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
                // Each row restarts at column index 1 with a fresh iterator over the join list.
                // With actual set to null, the first join supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if ( mm != null ) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally { 
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
	}
	
	@Override
    public List<Detallepreliq> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detallepreliq o = null;
        List<Detallepreliq> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if( cb == null ) { 
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if( cb.getValuesList() != null && ! cb.getValuesList().isEmpty() ) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if( cb != null ) {
                if( cb.getValuesList() != null ) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if ( o != null ) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally { 
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Detallepreliq> findAll() {
        // Null criteria select every row without a filter; the result is null if the query fails.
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
            if( cb == null ) { 
                ps = conn.prepareStatement(query);
            } else if( cb.getValuesList() != null && ! cb.getValuesList().isEmpty() ) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if( cb != null ) {
                if( cb.getValuesList() != null ) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            if( rs.next() ) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returning from inside the catch still runs the finally block, so the connection is
            // closed on this path too.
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
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if( ! rs.next() ) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Detallepreliq getEntityFromRS(ResultSet rs) throws SQLException {
        Detallepreliq o = null;
        if ( rs != null ) {
            o = new Detallepreliq();
            o.setIdpreliquidacion(rs.getInt("idpreliquidacion"));
            o.setUnidad(rs.getInt("unidad"));
            o.setIdvale(rs.getString("idvale"));
            o.setAjuste(rs.getDouble("ajuste"));
            o.setFactura(rs.getString("factura"));
            o.setTasa(rs.getDouble("tasa"));
            o.setTotal(rs.getDouble("total"));
            o.setImporte_iva(rs.getDouble("importe_iva"));
            o.setProveedor(rs.getString("proveedor"));
            return o;
        }
        return null;
    }

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
		Detallepreliq o = null;
		if ( rs != null && join != null ) {

			String alias = null;
			// actual is set when this DAO was reached through a chained call, and null on the
			// first call from findBy.
			if( actual != null ) {
                alias = actual.getAlias();
			} else if( join.hasNext() ){
                Join j = join.next();                
                alias = j.getAlias();
			}
			
			o = new Detallepreliq();
            o.setIdpreliquidacion(rs.getInt(alias + ".idpreliquidacion"));
            // index counts the nine columns consumed and is passed down the chain, although the
            // reads here use column labels rather than positions.
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setIdvale(rs.getString(alias + ".idvale"));
            index++;
            o.setAjuste(rs.getDouble(alias + ".ajuste"));
            index++;
            o.setFactura(rs.getString(alias + ".factura"));
            index++;
            o.setTasa(rs.getDouble(alias + ".tasa"));
            index++;
            o.setTotal(rs.getDouble(alias + ".total"));
            index++;
            o.setImporte_iva(rs.getDouble(alias + ".importe_iva"));
            index++;
            o.setProveedor(rs.getString(alias + ".proveedor"));
            index++;

			// The order of the join list must match the order of the column groups, because each
			// DAO consumes exactly one join from the shared iterator.
			if( join.hasNext() ) {
                Join j = join.next();
                if( j.getDao() == null ) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class is resolved through the injector, so it must have a binding that
                // Guice can construct.
                GenericDao dao = (GenericDao)( InjectorContainer.getInject().getInstance(j.getDao()) );
                mc = dao.getMapFromRS(rs, index, join, j);
			} else {
                mc = new ModelMap(new HashMap<>());
			}
            mc.addModel(alias, o);
		}				
		return mc;
	}

    // Builds the UPDATE text with only the changed columns, used as lastQuery
    private String getShortUpdate(Detallepreliq before, Detallepreliq after) throws SQLException {
        // Numeric fields are compared with != and strings with equals. Each changed column appends
        // "col = ?, " and adds its new value to lista, in the same order as the placeholders.
        ArrayList<Object> lista = new ArrayList<Object>();
            
        String temp = "UPDATE camiones.detallepreliq SET ";
    	if( before.getIdpreliquidacion() != after.getIdpreliquidacion() ) {
            temp = temp + "idpreliquidacion = ?, ";
            lista.add(after.getIdpreliquidacion());
        }
    	if( before.getUnidad() != after.getUnidad() ) {
            temp = temp + "unidad = ?, ";
            lista.add(after.getUnidad());
        }
    	if( ! before.getIdvale().equals(after.getIdvale()) ) {
            temp = temp + "idvale = ?, ";
            lista.add(after.getIdvale());
        }
    	if( before.getAjuste() != after.getAjuste() ) {
            temp = temp + "ajuste = ?, ";
            lista.add(after.getAjuste());
        }
    	if( ! before.getFactura().equals(after.getFactura()) ) {
            temp = temp + "factura = ?, ";
            lista.add(after.getFactura());
        }
    	if( before.getTasa() != after.getTasa() ) {
            temp = temp + "tasa = ?, ";
            lista.add(after.getTasa());
        }
    	if( before.getTotal() != after.getTotal() ) {
            temp = temp + "total = ?, ";
            lista.add(after.getTotal());
        }
    	if( before.getImporte_iva() != after.getImporte_iva() ) {
            temp = temp + "importe_iva = ?, ";
            lista.add(after.getImporte_iva());
        }
    	if( ! before.getProveedor().equals(after.getProveedor()) ) {
            temp = temp + "proveedor = ?, ";
            lista.add(after.getProveedor());
        }

    	// The unchanged prefix means no column differed, and then "" is returned. Otherwise
    	// substring drops the trailing ", " and the WHERE clause binds after's key. For example,
    	// if only tasa changes to 0.08, the result is "UPDATE camiones.detallepreliq SET tasa = ?
    	// WHERE idpreliquidacion = ? AND unidad = ? AND idvale = ?" filled with 0.08 and the key
    	// values.
    	if( ! temp.equals("UPDATE camiones.detallepreliq SET ") ) {
    		temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idpreliquidacion = ? AND unidad = ? AND idvale = ?";
            lista.add(after.getIdpreliquidacion());
            lista.add(after.getUnidad());
            lista.add(after.getIdvale());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
    	}		
		return "";
	}
    
}
