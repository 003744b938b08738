/*
 * Reads and writes rows of the camiones.admseguimiento table over JDBC and implements the
 * GenericDao operations: create, edit, remove, find by id, criteria searches, counts and join
 * mapping. Each method that queries the database opens its own connection with
 * persistencia.connect(server), binds parameters, and closes the result set, statement and
 * connection in finally. Failures are logged and reported as -1 or null rather than thrown. The
 * instance field lastQuery holds the rendered SQL of the most recent call; after an edit it is
 * replaced by a shorter UPDATE that lists only the changed columns. getMapFromRS walks a join list
 * and hands each row on to the other DAOs, which it gets from the injector, to build one ModelMap
 * per row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Admseguimiento;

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
import java.util.Objects;
import java.util.logging.Level;

public class AdmseguimientoDao 
 implements GenericDao<Admseguimiento>
{
    /**
     * Gives connections for the server name below, which is injected under the name "Server13".
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the last statement built, with parameters filled in, read through
     * getLastQuery; most methods reset it to "" on entry, getCurrentDate does not.
     */
    protected String lastQuery = "";
    /**
     * Default base for getCount(cb): criteria are appended to it in the same way as in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.admseguimiento";
    
    
	
	/**
	 * Base for findBy(cb): criteria follow either after " WHERE " or directly, depending on
	 * whether the criteria carry values.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.admseguimiento";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.admseguimiento WHERE idseg = ? ";
	/**
	 * Binds nine values in table column order after a leading null first column; create reads the
	 * generated key back, so the column order of the table must match the nine setters in create.
	 */
	private static final String INSERT = "INSERT INTO camiones.admseguimiento VALUES (null,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.admseguimiento WHERE idseg = ? ";
	/**
	 * Nine SET placeholders, then idseg as the tenth; edit binds in exactly this order.
	 */
	private static final String UPDATE = "UPDATE camiones.admseguimiento SET idunidad = ?, tiposeg = ?, estatus = ?, fechamod = ?, idpersonal = ?, observaciones = ?, fechamod_termino = ?, idpersonal_termino = ?, idoperador = ? WHERE idseg = ?";    
	
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Inject
    public AdmseguimientoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        
    
    }

   
	@Override
    public long create(Admseguimiento o) {
		lastQuery = "";  
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            
            
            PreparedParams pp = new PreparedParams(ps);

            
			
			int i=1;
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getTiposeg());
			pp.setInt(i++, o.getEstatus());
			pp.setTimestamp(i++, o.getFechamod() != null ? new java.sql.Timestamp(o.getFechamod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
		
			pp.setString(i++, o.getObservaciones());
			pp.setTimestamp(i++, o.getFechamod_termino() != null ? new java.sql.Timestamp(o.getFechamod_termino().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal_termino());
			pp.setInt(i++, o.getIdoperador());
            
            // Built before execution so that the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());  
			// Starts as the affected-row count and is overwritten only when a generated key row
			// exists.
			long key = ps.executeUpdate();           
			rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {        	
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery ,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Admseguimiento obj) {
		lastQuery = ""; 
        Admseguimiento original = find(obj);
        if (original != null) {
			Admseguimiento o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				
				PreparedParams pp = new PreparedParams(ps);
				
				int i=1;	
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getTiposeg());
			pp.setInt(i++, o.getEstatus());
			pp.setTimestamp(i++, o.getFechamod() != null ? new java.sql.Timestamp(o.getFechamod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
		
			pp.setString(i++, o.getObservaciones());
			pp.setTimestamp(i++, o.getFechamod_termino() != null ? new java.sql.Timestamp(o.getFechamod_termino().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal_termino());
			pp.setInt(i++, o.getIdoperador());
		pp.setLong(i++, o.getIdseg());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());  
				
				int key = ps.executeUpdate();				
				// executeUpdate gives a non-negative count, so this swap happens on every
				// successful update, including one that matches 0 rows.
				if(key>=0){
					lastQuery = getShortUpdate(original, o);					
				}
				return key;
				
				
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery ,Thread.currentThread().getStackTrace());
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
    public int remove(Admseguimiento o) {
		lastQuery = ""; 
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
			
			int i=1;	
		pp.setLong(i++, o.getIdseg());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());  
			
			int key = ps.executeUpdate();           
            return key;
        } catch ( SQLException ex ) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery ,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Admseguimiento find(Admseguimiento o) {
		lastQuery = ""; 
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
      
			PreparedParams pp = new PreparedParams(ps);
			
			int i=1;
			
			pp.setLong(i++, o.getIdseg());
            
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());  
            
            
            rs = ps.executeQuery();            
            if(!rs.next()) return null;
			o = getEntityFromRS(rs);
			
			return o;
        } catch (SQLException ex) {
          	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery ,Thread.currentThread().getStackTrace());
            return null;
    	} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

	
	 @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<>();
		lastQuery = ""; 
		ModelMap mm = null;        
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
				int i=1;
				if (cb != null){
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());  
					} else {
						lastQuery = jb.toString() + cb.getPreparedCriteria();	
					}
				}else{						
					lastQuery = jb.toString();
				}
				
			rs = ps.executeQuery();
			while (rs.next()) {			
				// A fresh iterator is used for each row because getMapFromRS consumes join entries
				// as it recurses through the DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery ,Thread.currentThread().getStackTrace());
            return null;
		} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }	
    @Override
    public List<Admseguimiento> findBy(CriteriaBuilder cb) {
		lastQuery = ""; 
		Admseguimiento o = null;        
        List<Admseguimiento> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
				int i=1;
				if (cb != null){
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());  
					} else {
						lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();	
					}
				}else{						
					lastQuery = FIND_BY_BASE;
				}
				
			rs = ps.executeQuery();
			while (rs.next()) {			
				o = getEntityFromRS(rs);		
				
				if(o != null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery ,Thread.currentThread().getStackTrace());
            return null;
		} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Admseguimiento> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE unchanged.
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
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
				int i=1;
				if (cb != null){
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());  
					} else {
						lastQuery = query + cb.getPreparedCriteria();	
					}
				}else{						
					lastQuery = query;
				}
				
			
			rs = ps.executeQuery();           
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery ,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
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
            
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();            
            if(!rs.next()) return null;
			Date o = rs.getTimestamp(1);
			
			return o;
        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" ,Thread.currentThread().getStackTrace());
            return null;
        } finally {            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Admseguimiento getEntityFromRS(ResultSet rs) throws SQLException {
        Admseguimiento o = null;
		if (rs != null) {
			o = new Admseguimiento();  
			o.setIdseg(rs.getLong("idseg"));	
		o.setIdunidad(rs.getInt("idunidad"));	
		o.setTiposeg(rs.getInt("tiposeg"));	
		o.setEstatus(rs.getInt("estatus"));	
		o.setFechamod(rs.getTimestamp("fechamod"));	
		o.setIdpersonal(rs.getInt("idpersonal"));	
		o.setObservaciones(rs.getString("observaciones"));	
		o.setFechamod_termino(rs.getTimestamp("fechamod_termino"));	
		o.setIdpersonal_termino(rs.getInt("idpersonal_termino"));	
			o.setIdoperador(rs.getInt("idoperador"));
			return o;
		}
		return null;
    }
	
	@Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
     throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Admseguimiento o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Admseguimiento();
            o.setIdseg(rs.getLong(alias + ".idseg"));
			index++;	
		o.setIdunidad(rs.getInt(alias + ".idunidad"));
			index++;	
		o.setTiposeg(rs.getInt(alias + ".tiposeg"));
			index++;	
		o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;	
		o.setFechamod(rs.getTimestamp(alias + ".fechamod"));
			index++;	
		o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;	
		o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;	
		o.setFechamod_termino(rs.getTimestamp(alias + ".fechamod_termino"));
			index++;	
		o.setIdpersonal_termino(rs.getInt(alias + ".idpersonal_termino"));
			index++;	
			o.setIdoperador(rs.getInt(alias + ".idoperador"));
			// index has now grown by one per column (ten here) and is passed on, although the
			// lookups above go by label, not position.
			index++;    
       
            
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // The chain cannot continue without a DAO class to read the next alias's
                    // columns.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);                
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
	
	// Builds an UPDATE text with only the changed columns, used as lastQuery after an edit
	private String getShortUpdate(Admseguimiento before,Admseguimiento after)  throws SQLException{
    // Compares the fields one by one: numbers with !=, observaciones with Objects.equals, and
    // dates with two branches. Changed columns and their new values collect in lista in the same
    // order, and idseg is bound last. Example: only estatus changes from 1 to 2 on idseg 10,
    // giving "UPDATE camiones.admseguimiento SET estatus = ? WHERE idseg = ?" rendered with [2,
    // 10].
    ArrayList<Object> lista = new ArrayList();     
    String temp = "UPDATE camiones.admseguimiento SET ";
	if(before.getIdseg() !=  after.getIdseg()){			
			temp = temp + "idseg = ?, ";
			lista.add(after.getIdseg());
		}
	if(before.getIdunidad() != after.getIdunidad()){			
			temp = temp + "idunidad = ?, ";
			lista.add(after.getIdunidad());
		
		}
	if(before.getTiposeg() != after.getTiposeg()){			
			temp = temp + "tiposeg = ?, ";
			lista.add(after.getTiposeg());
		
		}
	if(before.getEstatus() != after.getEstatus()){			
			temp = temp + "estatus = ?, ";
			lista.add(after.getEstatus());
		
		}
	// The first branch covers a non-null before that differs, including after being null. The else
	// branch covers before null with after non-null. Both null counts as unchanged.
	if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){			
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){	
            temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
        }
	if(before.getIdpersonal() != after.getIdpersonal()){			
			temp = temp + "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		
		}
	if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){			
			temp = temp + "observaciones = ?, ";
			lista.add(after.getObservaciones());
		
		}
	if(before.getFechamod_termino() != null && !before.getFechamod_termino().equals(after.getFechamod_termino())){			
			temp = temp + "fechamod_termino = ?, ";
			lista.add(after.getFechamod_termino());
		
		}else if(before.getFechamod_termino() != after.getFechamod_termino() && (before.getFechamod_termino() == null || after.getFechamod_termino() == null)){	
            temp = temp + "fechamod_termino = ?, ";
			lista.add(after.getFechamod_termino());
        }
	if(before.getIdpersonal_termino() != after.getIdpersonal_termino()){			
			temp = temp + "idpersonal_termino = ?, ";
			lista.add(after.getIdpersonal_termino());
		
		}
		
		if (before.getIdoperador() != after.getIdoperador()){			
			temp = temp + "idoperador = ?, ";
			lista.add(after.getIdoperador());
			
		}
		    // Still equal to the bare prefix means no field differed, so "" is returned.
		    if(!temp.equals("UPDATE camiones.admseguimiento SET ")){
		      // Drops the trailing ", " left by the last column added.
		      temp = temp.substring(0,temp.length()-2);
		      temp = temp + " WHERE idseg = ?";
              lista.add(after.getIdseg());
		    return DBUtils.getQueryFromprepareStatement(temp,lista);  
       }
          return "";
  }
}
