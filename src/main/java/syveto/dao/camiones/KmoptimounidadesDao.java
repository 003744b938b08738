/*
 * Reads and writes rows of the camiones.kmoptimounidades table over plain JDBC: insert, update,
 * delete, lookup by idparametro, criteria-filtered listing, row counts and mapping of joined
 * result sets into a ModelMap. Each method asks Persistencia for a new connection to the injected
 * server name and closes the statement, result set and connection in its finally block. The
 * instance field lastQuery is the one piece of shared state: most methods reset it, fill it with
 * the rendered SQL before executing, and pass it to the logger on failure. Failures do not throw;
 * they are logged and reported as -1 or null. Joined queries chain through other DAOs fetched from
 * the injector, one per join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Kmoptimounidades;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

	public class KmoptimounidadesDao implements GenericDao<Kmoptimounidades> {
		protected Persistencia persistencia;
		
		/**
		 * Connection name handed to persistencia.connect on every call; it comes from the
		 * injection binding named Server13.
		 */
		protected String server;
		
		/**
		 * Holds the SQL text of the most recent call with values filled in, readable through
		 * getLastQuery; every call on this instance overwrites it.
		 */
		protected String lastQuery = "";

		private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.kmoptimounidades";
	
		private static final String FIND_BY_BASE = "SELECT * FROM camiones.kmoptimounidades";
	
		private static final String FIND_BY_ID = "SELECT * FROM camiones.kmoptimounidades WHERE idparametro = ? ";
	
		/**
		 * Six positional values with no column list, so the table's column order must match the
		 * binding order in create: idparametro, nombre, valor, altapor, fecha, hora.
		 */
		private static final String INSERT = "INSERT INTO camiones.kmoptimounidades VALUES (?,?,?,?,?,?)";
	
		private static final String DELETE = "DELETE FROM camiones.kmoptimounidades WHERE idparametro = ? ";
	
		/**
		 * The five SET values come first and the key last; edit binds in exactly this order.
		 */
		private static final String UPDATE = "UPDATE camiones.kmoptimounidades SET nombre = ?, valor = ?, altapor = ?, fecha = ?, hora = ? WHERE idparametro = ?";
	
		@Inject
		public KmoptimounidadesDao(Persistencia persistencia, @Named("Server13") String server) {
			this.persistencia = persistencia;
			this.server = server;
		}
		
		public String getLastQuery() {
			return lastQuery;
		}
		
		/**
		 * Returns the affected row count from executeUpdate, so a single successful insert gives
		 * 1, and -1 after a SQLException.
		 */
		public long create(Kmoptimounidades o) {
			this.lastQuery = "";
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(INSERT);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdparametro());
				pp.setString(i++, o.getNombre());
				pp.setDouble(i++, o.getValor());
				pp.setInt(i++, o.getAltapor());
				// A java.util.Date is converted to java.sql.Date through its epoch milliseconds; a
				// null date is bound as null.
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				// Rendered before execution so that the catch block can log the statement with its
				// values.
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
				long key = ps.executeUpdate();
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		
		/**
		 * Loads the stored row first; if find returns null, because no row has this id or the
		 * lookup failed, nothing is updated and -1 is returned.
		 */
		public int edit(Kmoptimounidades obj) {
			this.lastQuery = "";
			Kmoptimounidades original = find(obj);
			if (original != null) {
				Kmoptimounidades o = obj;
				PreparedStatement ps = null;
				ResultSet rs = null;
                Connection conn = persistencia.connect(server);
			  try {
				
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setDouble(i++, o.getValor());
				pp.setInt(i++, o.getAltapor());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				// The id goes last to fill the WHERE placeholder, so this statement can never
				// change idparametro.
				pp.setInt(i++, o.getIdparametro());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success lastQuery is replaced by the diff from getShortUpdate. For example,
				// if only valor changed, it names just valor. If no field differs, it becomes
				// empty.
				if(key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			  } catch (SQLException ex) {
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
		 * Only idparametro of the argument is used. Returns the number of rows deleted, which is 0
		 * when no row matched, or -1 on error.
		 */
		public int remove(Kmoptimounidades o) {
			this.lastQuery = "";
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(DELETE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdparametro());
				lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
				int key = ps.executeUpdate();
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		
		/**
		 * Only idparametro of the argument is read. The result is a new entity built from the
		 * first row. Null means either no match or a SQL error, and callers cannot tell which.
		 */
		public Kmoptimounidades find(Kmoptimounidades o) {
			this.lastQuery = "";
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(FIND_BY_ID);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdparametro());
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
				rs = ps.executeQuery();
				if (rs.next()) {
					o = getEntityFromRS(rs);
					return o;
				}
				return null;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			} finally {
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
		}
		
		/**
		 * Runs the SELECT text produced by the JoinBuilder and maps each row into a ModelMap keyed
		 * by join alias. A null JoinBuilder yields an empty list without touching the database.
		 * Any Exception is caught, including a failure to instantiate a join's DAO, and the method
		 * then returns null.
		 */
		public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
			
			if(jb == null)
				return new ArrayList<ModelMap>();
			
			this.lastQuery = "";
			ModelMap mm = null;
            List<ModelMap> list = new ArrayList<ModelMap>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
	            if (cb == null) {
	                ps = conn.prepareStatement(jb.toString());
	            } else {
	                // WHERE is inserted only when the criteria carries values. Otherwise the
	                // criteria text is appended with no separator, so it must begin with its own
	                // keyword and spacing.
	                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
	                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
	                } else {
	                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
	                }
	            }
	            int i = 1;
				if (cb != null) {
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
							// Values are bound with setObject in list order, starting at
							// placeholder 1.
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
					} else {
						lastQuery = jb.toString() + cb.getPreparedCriteria();
					}
				} else {
					lastQuery = jb.toString();
				}
	            rs = ps.executeQuery();
	            while (rs.next()) {
	                // Each row starts with a fresh iterator over the join list and column index 1.
	                // The first join therefore supplies the alias for this table.
	                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
	                if (mm != null) {
	                    list.add(mm);
	                }
	            }
            return list;
            } catch (Exception ex) {
            	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
 				return null;
 			} finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
		}
		
		/**
		 * Same query assembly as the join variant, but on SELECT * of this table. It maps each row
		 * with getEntityFromRS, returns an empty list when no rows match, and returns null on
		 * SQLException.
		 */
		public List<Kmoptimounidades> findBy(CriteriaBuilder cb) {
			this.lastQuery = "";
			Kmoptimounidades o = null;
            List<Kmoptimounidades> list = new ArrayList<Kmoptimounidades>();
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
	            int i = 1;
				if (cb != null) {
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
					} else {
						lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
					}
				} else {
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
            } catch (SQLException ex) {
            	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
 				return null;
 			} finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
		}

		/**
		 * A null criteria makes findBy run the bare SELECT * with no filter.
		 */
		public List<Kmoptimounidades> findAll() {
			return findBy(null);
		}
		
		/**
		 * The given base query must return the count in its first column. Criteria are attached as
		 * in findBy. Returns 0 if no row comes back and -1 on error.
		 */
		public int getCount(CriteriaBuilder cb,String query) {
			this.lastQuery = "";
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
	            int i = 1;
				if (cb != null) {
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
					} else {
						lastQuery = query + cb.getPreparedCriteria();
					}
				} else {
					lastQuery = query;
				}
	            rs = ps.executeQuery();
	            if (rs.next()) {
	                rows = rs.getInt(1);
	            }
            return rows;
            } catch (SQLException ex) {
            	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
 				return -1;
 			} finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
		}
		
		public int getCount(CriteriaBuilder cb) {
			return getCount(cb,GET_COUNT);
		}

		public int getCount() {
			return getCount(null);
		}
		
		/**
		 * Takes the time from the database server's clock rather than the JVM's. A Timestamp is a
		 * java.util.Date, so it is returned as is; the result is null if no row comes back or on
		 * error.
		 */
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
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
				return null;
			} finally {
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
		}

		/**
		 * Maps columns by name. A SQL NULL in idparametro, valor or altapor reads as 0, because
		 * getInt and getDouble return 0 for NULL.
		 */
		public Kmoptimounidades getEntityFromRS(ResultSet rs) throws SQLException {
			Kmoptimounidades o = null;
			if (rs != null) {
				o = new Kmoptimounidades();
				o.setIdparametro(rs.getInt("idparametro"));
				o.setNombre(rs.getString("nombre"));
				o.setValor(rs.getDouble("valor"));
				o.setAltapor(rs.getInt("altapor"));
				o.setFecha(rs.getDate("fecha"));
				o.setHora(rs.getTime("hora"));
				return o;
			}
			return null;
		}
		
		/**
		 * Recursive. The outer call, with actual null, takes the next join from the iterator as
		 * this table's alias. It reads six alias-qualified columns and advances index by six. If
		 * joins remain, it takes the next one, gets that join's DAO from the injector and recurses
		 * with it as actual. For joins [a, b], call one reads a, then b's DAO reads b at index 7.
		 * Finding no more joins, b's DAO creates the ModelMap and stores b. Unwinding then stores
		 * a. Returns null if rs or join is null.
		 */
		public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
			ModelMap mc = null;
			Kmoptimounidades o = null;
		    if (rs != null && join != null) {
		    	String alias = null;
				if(actual != null) {
					alias = actual.getAlias();
				} else if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
		        }
			    	
				o = new Kmoptimounidades();
				// The result set must expose labels of the form alias.column, for example
				// alias.idparametro, or this read throws SQLException.
				o.setIdparametro(rs.getInt(alias + ".idparametro"));
				index++;
				o.setNombre(rs.getString(alias + ".nombre"));
				index++;
				o.setValor(rs.getDouble(alias + ".valor"));
				index++;
				o.setAltapor(rs.getInt(alias + ".altapor"));
				index++;
				o.setFecha(rs.getDate(alias + ".fecha"));
				index++;
				o.setHora(rs.getTime(alias + ".hora"));
				index++;
				if(join.hasNext()) {
					Join j = join.next();
					// A join with no DAO class stops the mapping with a RuntimeException;
					// findBy(cb, jb) catches it and returns null.
					if(j.getDao() == null) {
						throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
					}
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
			    	mc = new ModelMap(new HashMap<String,Object>());
				}
				// The entity is added after the recursive call returns, so deeper joins are stored
				// in the map before this one.
				mc.addModel(alias, o);
		    }
		    return mc;
		}
    	
    	// Builds a readable UPDATE with only the columns that changed
    	private String getShortUpdate(Kmoptimounidades before, Kmoptimounidades after) throws SQLException {
    		ArrayList<Object> lista = new ArrayList<Object>();
    		String temp = "UPDATE camiones.kmoptimounidades SET ";
    		
			if(before.getIdparametro() != after.getIdparametro()){
				temp += "idparametro = ?, ";
				lista.add(after.getIdparametro());
			}
			if(!Objects.equals(before.getNombre(), after.getNombre())){
				temp += "nombre = ?, ";
				lista.add(after.getNombre());
			}
			// Compares valor with exact inequality, so any change in the stored double counts as a
			// change.
			if(before.getValor() != after.getValor()){
				temp += "valor = ?, ";
				lista.add(after.getValor());
			}
			if(before.getAltapor() != after.getAltapor()){
				temp += "altapor = ?, ";
				lista.add(after.getAltapor());
			}
			// The first branch catches a changed date when before is non-null, including when
			// after is null. The else-if catches before null with after set. When both are null
			// the references are equal and the column is skipped.
			if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
				temp += "fecha = ?, ";
				lista.add(after.getFecha());
			}else if(before.getFecha() != after.getFecha()){
				if(before.getFecha() == null || after.getFecha() == null){
					temp += "fecha = ?, ";
					lista.add(after.getFecha());
				}
			}
			// The hora comparison follows the same null handling as fecha.
			if(before.getHora() != null && !before.getHora().equals(after.getHora())){
				temp += "hora = ?, ";
				lista.add(after.getHora());
			}else if(before.getHora() != after.getHora()){
				if(before.getHora() == null || after.getHora() == null){
					temp += "hora = ?, ";
					lista.add(after.getHora());
				}
			}
    		
    		// At least one column was added, so the trailing ", " (two characters) is cut off and
    		// the key condition is appended. An unchanged row yields an empty string.
    		if(!temp.equals("UPDATE camiones.kmoptimounidades SET ")){
    			temp = temp.substring(0, temp.length()-2);
    			temp+= " WHERE idparametro = ?";
    			// The key value is added last to match the WHERE placeholder that follows the SET
    			// values.
    			lista.add(after.getIdparametro());
    			return DBUtils.getQueryFromprepareStatement(temp,lista);
    		}else{
    			return "";
    		}
    	}
}
