/*
 * Reads and writes rows of the camiones.unidadpreliquidacion table, keyed by the pair unidad and
 * tipounidad, and maps each row to an Unidadpreliquidacion. Each public operation opens its own
 * connection through the injected Persistencia for the configured server name, binds a prepared
 * statement, stores a readable rendering of the SQL in lastQuery and closes the statement, result
 * set and connection in finally. SQL failures are logged and returned as -1 or null instead of
 * being thrown. Criteria reads append the CriteriaBuilder's prepared text to a base query. Join
 * reads pass each row's remaining columns down a chain of DAOs through getMapFromRS.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Unidadpreliquidacion;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class UnidadpreliquidacionDao implements GenericDao<Unidadpreliquidacion> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Every operation except getCurrentDate overwrites this first thing, so getLastQuery reports
     * whichever call on this instance ran most recently.
     */
    protected String lastQuery = "";
    
    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.unidadpreliquidacion";
    private final static String FIND_BY_BASE = "SELECT * FROM camiones.unidadpreliquidacion";
    private final static String FIND_BY_ID = "SELECT * FROM camiones.unidadpreliquidacion "
            + "WHERE unidad = ? AND tipounidad = ? ";
    /**
     * No column list is given, so the six bound values must follow the table's column order:
     * unidad, tipounidad, fechaultimaliq, flete, kilometraje, identrada.
     */
    private final static String INSERT = "INSERT INTO camiones.unidadpreliquidacion VALUES (?,?,?,?,?,?)"; 
    private final static String DELETE = "DELETE FROM camiones.unidadpreliquidacion "
            + "WHERE unidad = ? AND tipounidad = ? ";		 	
    /**
     * The four data columns are bound first and the two key columns last, and edit sets its
     * parameters in exactly that order.
     */
    private final static String UPDATE = "UPDATE camiones.unidadpreliquidacion SET "
            + "fechaultimaliq = ?, "
            + "flete = ?, "
            + "kilometraje = ?, "
            + "identrada = ? "
            + "WHERE unidad = ? AND tipounidad = ?"; 	

    /**
     * The server string is the name handed to persistencia.connect on every call, injected from
     * the binding named "Server13".
     */
    @Inject
    public UnidadpreliquidacionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, normally 1 for a single inserted row, and
     * -1 when an SQLException is caught.
     */
    @Override
    public long create(Unidadpreliquidacion o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT );
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
		pp.setInt(i++, o.getUnidad());
		pp.setInt(i++, o.getTipounidad());
		// The java.util.Date is turned into a java.sql.Date through its epoch milliseconds, and a
		// null date is passed on to setDate unchanged.
		pp.setDate(i++, o.getFechaultimaliq() != null ? new Date(o.getFechaultimaliq().getTime()) : null);
                pp.setDouble(i++, o.getFlete());
                pp.setDouble(i++, o.getKilometraje());
		pp.setInt(i++, o.getIdentrada());
            
            // lastQuery is filled before execution, so the logged text on failure already shows
            // the bound values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
                    , Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }		
    }

    @Override
    public int edit(Unidadpreliquidacion obj) {
        lastQuery = "";
        
        // The current row is loaded by key first, and the update runs only if it exists. find
        // resets lastQuery and opens and closes its own connection before this method opens a
        // second one.
        Unidadpreliquidacion original = find(obj);
        
        if(original!=null) {
            Unidadpreliquidacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
		pp.setDate(i++, o.getFechaultimaliq() != null ? new Date(o.getFechaultimaliq().getTime()) : null);
                pp.setDouble(i++, o.getFlete());
                pp.setDouble(i++, o.getKilometraje());
		pp.setInt(i++, o.getIdentrada());
								
		pp.setInt(i++, o.getUnidad());
		pp.setInt(i++, o.getTipounidad());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // A successful executeUpdate never returns a negative count, so after any success
                // lastQuery is replaced by the changed-columns form. For example, if only flete
                // went from 10.0 to 12.5, it holds an UPDATE that sets just flete, and it becomes
                // "" when nothing differs.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery
                        , Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null, either because no row has this key or because the
        // lookup failed.
        return -1;
    }

    @Override
    public int remove(Unidadpreliquidacion o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
		pp.setInt(i++, o.getUnidad());
		pp.setInt(i++, o.getTipounidad());
                
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();			
    
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
                    , Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }		
    }

    @Override
    public Unidadpreliquidacion find(Unidadpreliquidacion o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
		pp.setInt(i++, o.getUnidad());
		pp.setInt(i++, o.getTipounidad());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
                    , Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }			
    }	

    /**
     * jb.toString() supplies the SELECT with its joins. A null jb yields an empty list without
     * touching the database, while any exception yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) {
            return new ArrayList<>();
        }
        
        lastQuery = "";

        ModelMap mm= null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);		

        try {
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With no bound values the criteria text is appended directly, without a WHERE
                // keyword.
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria());
                }                
            }
            
            int i = 1;
            if( cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                // Each row is mapped from column 1 with a fresh iterator over the join list, so
                // the selected columns must appear in join order, with each DAO reading its own
                // fixed block.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);					
                }
            }            
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
                    , Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Unidadpreliquidacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Unidadpreliquidacion o= null;
        List<Unidadpreliquidacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);		

        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
                }                
            }
            
            int i = 1;
            if( cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);					
                }
            }            
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
                    , Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Unidadpreliquidacion> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE with no parameters.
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
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE "+ cb.getPreparedCriteria());
                }                
            }
            
            int i = 1;
            if( cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            
            if(rs.next()) {
                 rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
                    , Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts against GET_COUNT, so the criteria become the WHERE part of a COUNT(*) over this
        // table.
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
            
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else return null;
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP"
                    , Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Unidadpreliquidacion getEntityFromRS(ResultSet rs) throws SQLException {
        Unidadpreliquidacion o = null;
        if (rs == null) {
            return null;
        }
        o = new Unidadpreliquidacion();
        
			    o.setUnidad(rs.getInt("unidad"));
		
			    o.setTipounidad(rs.getInt("tipounidad"));
		
			    o.setFechaultimaliq(rs.getDate("fechaultimaliq"));
		
			    o.setFlete(rs.getDouble("flete"));
		
			    o.setKilometraje(rs.getDouble("kilometraje"));
		
			    o.setIdentrada(rs.getInt("identrada"));

        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
        throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc= null;
        Unidadpreliquidacion o = null;
        if (rs == null || join == null) {
            return null;
        }        
        
        String alias = null;
        if(actual != null) {
            alias = actual.getAlias();
        } else if(join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }

        o = new Unidadpreliquidacion();        
        
			o.setUnidad(rs.getInt(index++));
		
			o.setTipounidad(rs.getInt(index++));
		
			o.setFechaultimaliq(rs.getDate(index++));
		
			o.setFlete(rs.getDouble(index++));
		
			o.setKilometraje(rs.getDouble(index++));
		
			o.setIdentrada(rs.getInt(index++));

        if(join.hasNext()) {
            Join j = join.next();
            // Every join after the first must name a DAO class, or the whole read fails through
            // findBy's catch.
            if(j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }

            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            mc = new ModelMap(new HashMap<>());
        }

        mc.addModel(alias, o);

        return mc;
    }
    
    /**
     * Builds an UPDATE listing only the columns whose values differ between before and after,
     * compared field by field with !=. The result is rendered with its values by DBUtils and is
     * used only as the text kept in lastQuery.
     */
    private String getShortUpdate(Unidadpreliquidacion before, Unidadpreliquidacion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.unidadpreliquidacion SET ";
        
            if(before.getUnidad() != after.getUnidad()) {
                temp += "unidad = ?, ";
                lista.add(after.getUnidad());
            }
        
            if(before.getTipounidad() != after.getTipounidad()) {
                temp += "tipounidad = ?, ";
                lista.add(after.getTipounidad());
            }
        
            // The first branch covers a non-null old date that differs under equals. The else
            // branch covers an old null date replaced by a value. When both are null, neither
            // branch adds the column.
            if(before.getFechaultimaliq() != null && !before.getFechaultimaliq().equals(after.getFechaultimaliq())) {
			temp += "fechaultimaliq = ?, ";
			lista.add(after.getFechaultimaliq());		
		} else if(before.getFechaultimaliq() != after.getFechaultimaliq()
                        && (before.getFechaultimaliq() == null || after.getFechaultimaliq() == null)) {
			temp += "fechaultimaliq = ?, ";
			lista.add(after.getFechaultimaliq());
		}
        
            if(before.getFlete() != after.getFlete()) {
                temp += "flete = ?, ";
                lista.add(after.getFlete());
            }
        
            if(before.getKilometraje() != after.getKilometraje()) {
                temp += "kilometraje = ?, ";
                lista.add(after.getKilometraje());
            }
        
            if(before.getIdentrada() != after.getIdentrada()) {
                temp += "identrada = ?, ";
                lista.add(after.getIdentrada());
            }
        
        // The text still equals the bare prefix only when no column differed, and then "" is
        // returned. Otherwise the trailing ", " is cut by removing two characters, and the key
        // condition is bound with the after object's unidad and tipounidad.
        if(!temp.equals("UPDATE camiones.unidadpreliquidacion SET ")) {
            temp = temp.substring(0, (temp.length()-2));
                temp += " WHERE unidad = ? AND tipounidad = ?";
                lista.add(after.getUnidad());
                lista.add(after.getTipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
	
}
