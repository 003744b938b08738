/*
 * Reads and writes rows of the contasucursales.limite_credito table as Limite_credito objects
 * through JDBC. Each public operation asks the injected Persistencia for its own connection to the
 * configured server, binds parameters, and closes the result set, statement and connection in a
 * finally block. Before executing, most operations store a readable copy of their SQL in
 * lastQuery, so the SEVERE log entry and later callers of getLastQuery can see it. SQL errors are
 * logged and turned into -1 or null instead of being thrown. Joined queries are mapped by chaining
 * getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Limite_credito;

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

/**
 * Instances hold mutable state, lastQuery and the IGNORE flag, that calls overwrite or read, so
 * getLastQuery only describes the most recent operation on this same instance.
 */
public class Limite_creditoDao implements GenericDao<Limite_credito> {
	/**
	 * Persistencia da la cual se obtienen conexiones. No puede ser null.
	 */
	protected Persistencia persistencia;
	/**
     * Nombre del servidor.
     */
    protected String server;
    /**
     * Ultima query ejecutada por Dao.
     */
    protected String lastQuery = "";
	/**
	 * When true, create issues INSERT IGNORE instead of INSERT; no other operation reads this
	 * flag.
	 */
	protected boolean IGNORE = false;
	
	/**
	 * Base count query; getCount appends the criteria text to it, so the criteria must supply its
	 * own WHERE or leading space when no values are bound.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.limite_credito";
	private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.limite_credito";
	private static final String FIND_BY_ID = "SELECT * FROM contasucursales.limite_credito WHERE idlimite_credito = ? ";
	/**
	 * The VALUES list has no column names, so the 14 placeholders must follow the table's column
	 * order exactly; the leading null fills the first column, and create reads the generated key
	 * back.
	 */
	private static final String INSERT = "INSERT INTO contasucursales.limite_credito VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO contasucursales.limite_credito VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contasucursales.limite_credito WHERE idlimite_credito = ? ";
	/**
	 * Fourteen SET placeholders followed by the id for the WHERE clause; edit binds them in this
	 * same order, so adding a column means changing both.
	 */
	private static final String UPDATE = "UPDATE contasucursales.limite_credito SET Idcliente = ?, idoficinacliente = ?, idoficinaadmon = ?, limite = ?, clave = ?, fecha_actualizo = ?, fecha_termino = ?, dias_restantes = ?, idestatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, moneda = ?, tipo = ? WHERE idlimite_credito = ?";
		
	/**
	 * Guice supplies the Persistencia and the server name bound as "Server13"; the name is passed
	 * to connect on every call, so no connection is kept between operations.
	 */
	@Inject
    public Limite_creditoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
	
	public String getLastQuery() {
        return lastQuery;
    }

    @Override
	public long create(Limite_credito o) {
    	this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			// The statement is chosen by the IGNORE flag at call time, and the same flag is
			// checked again below so lastQuery shows the statement actually prepared.
			if (this.isIGNORE()) {
    			ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
    		} else {
    			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
    		}
			PreparedParams pp = new PreparedParams(ps);
			
			// Binding order must match the column order of INSERT: Idcliente first, tipo
			// fourteenth.
			int i = 1;
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficinacliente());
				pp.setString(i++, o.getIdoficinaadmon());
				pp.setDouble(i++, o.getLimite());
				pp.setString(i++, o.getClave());
				// Each java.util.Date is rebuilt as java.sql.Date from its millisecond value; a
				// null date stays null instead of failing on getTime.
				pp.setDate(i++, o.getFecha_actualizo() != null ? new Date(o.getFecha_actualizo().getTime()) : null);
				pp.setDate(i++, o.getFecha_termino() != null ? new Date(o.getFecha_termino().getTime()) : null);
				pp.setInt(i++, o.getDias_restantes());
				pp.setInt(i++, o.getIdestatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getMoneda());
				pp.setInt(i++, o.getTipo());
			// lastQuery is filled before execution so that, if executeUpdate fails, the catch
			// block logs the full statement with its values.
			if (this.isIGNORE()) {
            	lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
            	lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            
			// key starts as the affected-row count and is replaced by the generated key only if
			// the driver returns one; for example, an ignored duplicate under INSERT IGNORE
			// affects 0 rows and the method returns 0.
			long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);
			return key;
		} catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
	}
	
	@Override
	public int edit(Limite_credito obj) {
    	this.lastQuery = "";
    	// find opens and closes its own connection, so the comparison snapshot is read before the
    	// update connection below is opened.
    	Limite_credito original = this.find(obj);
    	if (original != null) {
    		Limite_credito o = obj;
	    	PreparedStatement ps = null;
	        ResultSet rs = null;
	        Connection conn = this.persistencia.connect(server);
	        try {
	    		ps = conn.prepareStatement(UPDATE);
	    		PreparedParams pp = new PreparedParams(ps);
	    		
	    		// Same 14 fields as create, then the id bound last for WHERE idlimite_credito = ?;
	    		// every column is written even if unchanged.
	    		int i = 1;
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficinacliente());
				pp.setString(i++, o.getIdoficinaadmon());
				pp.setDouble(i++, o.getLimite());
				pp.setString(i++, o.getClave());
				pp.setDate(i++, o.getFecha_actualizo() != null ? new Date(o.getFecha_actualizo().getTime()) : null);
				pp.setDate(i++, o.getFecha_termino() != null ? new Date(o.getFecha_termino().getTime()) : null);
				pp.setInt(i++, o.getDias_restantes());
				pp.setInt(i++, o.getIdestatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getMoneda());
				pp.setInt(i++, o.getTipo());
				
				pp.setInt(i++, o.getIdlimite_credito());
					
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
		        int key = ps.executeUpdate();
		        // After the update, lastQuery is replaced with a statement listing only the
		        // columns that differ from the loaded row, or an empty string when nothing
		        // differs; the executed UPDATE still sets every column.
		        if (key >= 0) {
		        	lastQuery = this.getShortUpdate(original, o);
		        }
	            // The count is the number of rows updated, so 0 means the row disappeared between
	            // find and the update.
	            return key;
	        } catch (SQLException ex) {
	            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public int remove(Limite_credito o) {
    	this.lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
    		ps = conn.prepareStatement(DELETE);
    		PreparedParams pp = new PreparedParams(ps);
    		
    		int i = 1;
			pp.setInt(i++, o.getIdlimite_credito());
				
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
	}
	
	@Override
	public Limite_credito find(Limite_credito o) {
    	this.lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
    		ps = conn.prepareStatement(FIND_BY_ID);
    		PreparedParams pp = new PreparedParams(ps);
    		
    		int i = 1;
			pp.setInt(i++, o.getIdlimite_credito());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // null is returned both for a missing row and, in the catch block, for an SQL error,
            // so callers cannot tell the two apart from the result.
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no SQL to run, so an empty list is returned without
		// opening a connection.
		if (jb == null) {
    		return new ArrayList<>();
    	}
    	this.lastQuery = "";
		ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
        	//Si el criteria es null, buscar todos
            if (cb == null) {
            	ps = conn.prepareStatement(jb.toString() );
            } else {
            	//si el criteria no es null pero la lista de parámetros vaciá
            	//solo agregar el Critera de texto
            	if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
            		ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() );
            	} else {
            		ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria() );
            	}
            }
            // Criteria values are bound in list order starting at parameter 1, so their order must
            // match the placeholders in getPreparedCriteria.
            int i = 1;
            if (cb != null) {
            	if (cb.getValuesList() != null) {
                	for (Iterator<?> iterator = cb.getValuesList().iterator(); iterator.hasNext();) {
                        Object value = iterator.next();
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
            	// Each row restarts the join chain with index 1, a fresh iterator over the join
            	// list and no current join, so getMapFromRS reads this DAO's alias from the first
            	// join.
            	mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}
	
	@Override
	public List<Limite_credito> findBy(CriteriaBuilder cb) {
    	this.lastQuery = "";
		Limite_credito o = null;
        List<Limite_credito> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
        	//Si el criteria es null, buscar todos
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE );
            } else {
            	//si el criteria no es null pero la lista de parámetros vaciá
            	//solo agregar el Critera de texto
            	if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
            		ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            	} else {
            		ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            	}
            }
            int i = 1;
            if (cb != null) {
            	if (cb.getValuesList() != null) {
                	for (Iterator<?> iterator = cb.getValuesList().iterator(); iterator.hasNext();) {
                        Object value = iterator.next();
                        ps.setObject(i++, value);
                    }
                	lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() , cb.getValuesList());
                } else {
                	lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
            	lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}

	@Override
	public List<Limite_credito> findAll() {
		return this.findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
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
                	for (Iterator<?> iterator = cb.getValuesList().iterator(); iterator.hasNext();) {
                        Object value = iterator.next();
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
            // A query that yields no row leaves rows at 0; an SQL error returns -1 instead.
            if (rs.next()) {
            	rows = rs.getInt(1);
            }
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
	public int getCount(CriteriaBuilder cb) {
		// Counts the rows of limite_credito that match the criteria, or all of them when cb is
		// null.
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
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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
	
	@Override
	public Limite_credito getEntityFromRS(ResultSet rs) throws SQLException {
	    Limite_credito o = null;
	    if (rs != null) {
	            o = new Limite_credito();
	            o.setIdlimite_credito(rs.getInt("idlimite_credito"));
	            o.setIdcliente(rs.getInt("Idcliente"));
	            o.setIdoficinacliente(rs.getString("idoficinacliente"));
	            o.setIdoficinaadmon(rs.getString("idoficinaadmon"));
	            o.setLimite(rs.getDouble("limite"));
	            o.setClave(rs.getString("clave"));
	            o.setFecha_actualizo(rs.getDate("fecha_actualizo"));
	            o.setFecha_termino(rs.getDate("fecha_termino"));
	            o.setDias_restantes(rs.getInt("dias_restantes"));
	            o.setIdestatus(rs.getInt("idestatus"));
	            o.setIdpersonal(rs.getInt("idpersonal"));
	            o.setFechamod(rs.getDate("fechamod"));
	            o.setHoramod(rs.getTime("horamod"));
	            o.setMoneda(rs.getInt("moneda"));
	            o.setTipo(rs.getInt("tipo"));
	            return o;
	    }
	    return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Join j;
		Limite_credito o = null;
	    if (rs != null && join != null) {
	    	String alias = null;
	    	// actual is set when a previous DAO in the chain passes its join along; on the first
	    	// call it is null and the first join in the iterator supplies the alias.
	    	if (actual != null) {
	    		alias = actual.getAlias();
	    	} else {
	    		if (join.hasNext()) {
	    			j = join.next();
    	    		alias = j.getAlias();
	    		}
	    	}
            o = new Limite_credito();
            // Columns are read by the label alias.column, so the join SQL must expose labels in
            // that form; index is counted up once per column and is not used for reading here.
            o.setIdlimite_credito(rs.getInt(alias + ".idlimite_credito"));
            index++;
            o.setIdcliente(rs.getInt(alias + ".Idcliente"));
            index++;
            o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
            index++;
            o.setIdoficinaadmon(rs.getString(alias + ".idoficinaadmon"));
            index++;
            o.setLimite(rs.getDouble(alias + ".limite"));
            index++;
            o.setClave(rs.getString(alias + ".clave"));
            index++;
            o.setFecha_actualizo(rs.getDate(alias + ".fecha_actualizo"));
            index++;
            o.setFecha_termino(rs.getDate(alias + ".fecha_termino"));
            index++;
            o.setDias_restantes(rs.getInt(alias + ".dias_restantes"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setMoneda(rs.getInt(alias + ".moneda"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            
            // The iterator is shared down the chain, so each DAO consumes exactly one join; for
            // example, entering with index 1, this DAO passes 16 to the next one after its 15
            // columns.
            if (join.hasNext()) {
            	j = join.next();
            	if (j.getDao() == null) {
    				throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
    			} else {
    				// The next DAO is obtained from the Guice injector by the class stored in the
    				// join, and the call recurses with the same ResultSet and iterator.
    				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
    				mc = dao.getMapFromRS(rs, index, join, j);
    			}
            } else {
            	// The last DAO in the chain creates the map; models are then added as the calls
            	// return, from the last join back to the first.
            	mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
	    }
	    return mc;
	}
	
	/**
	 * Builds the display text for edit's lastQuery: an UPDATE that sets only the fields that
	 * differ between the two objects, with the values rendered by DBUtils. The statement is never
	 * executed.
	 */
	private String getShortUpdate(Limite_credito before, Limite_credito after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE contasucursales.limite_credito SET ";
		// Primitive fields use != directly; String fields use a null-safe equals so a null on
		// either side still counts as a change.
		if (before.getIdlimite_credito() != after.getIdlimite_credito()) {
			temp += "idlimite_credito = ?, ";
			lista.add(after.getIdlimite_credito());
		}
		if (before.getIdcliente() != after.getIdcliente()) {
			temp += "Idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		if (before.getIdoficinacliente() == null ? after.getIdoficinacliente() != null : !before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
			temp += "idoficinacliente = ?, ";
			lista.add(after.getIdoficinacliente());
		}
		if (before.getIdoficinaadmon() == null ? after.getIdoficinaadmon() != null : !before.getIdoficinaadmon().equals(after.getIdoficinaadmon())) {
			temp += "idoficinaadmon = ?, ";
			lista.add(after.getIdoficinaadmon());
		}
		if (before.getLimite() != after.getLimite()) {
			temp += "limite = ?, ";
			lista.add(after.getLimite());
		}
		if (before.getClave() == null ? after.getClave() != null : !before.getClave().equals(after.getClave())) {
			temp += "clave = ?, ";
			lista.add(after.getClave());
		}
		// The first branch catches any change from a non-null date, including to null; the else
		// branch catches null to non-null. Two nulls are treated as unchanged.
		if (before.getFecha_actualizo() != null && !before.getFecha_actualizo().equals(after.getFecha_actualizo())) {
			temp += "fecha_actualizo = ?, ";
			lista.add(after.getFecha_actualizo());
		} else if (before.getFecha_actualizo() != after.getFecha_actualizo() && (before.getFecha_actualizo() == null || after.getFecha_actualizo() == null)) {
			temp += "fecha_actualizo = ?, ";
			lista.add(after.getFecha_actualizo());
		}
		if (before.getFecha_termino() != null && !before.getFecha_termino().equals(after.getFecha_termino())) {
			temp += "fecha_termino = ?, ";
			lista.add(after.getFecha_termino());
		} else if (before.getFecha_termino() != after.getFecha_termino() && (before.getFecha_termino() == null || after.getFecha_termino() == null)) {
			temp += "fecha_termino = ?, ";
			lista.add(after.getFecha_termino());
		}
		if (before.getDias_restantes() != after.getDias_restantes()) {
			temp += "dias_restantes = ?, ";
			lista.add(after.getDias_restantes());
		}
		if (before.getIdestatus() != after.getIdestatus()) {
			temp += "idestatus = ?, ";
			lista.add(after.getIdestatus());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if (before.getMoneda() != after.getMoneda()) {
			temp += "moneda = ?, ";
			lista.add(after.getMoneda());
		}
		if (before.getTipo() != after.getTipo()) {
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		}
		// When at least one field changed, the trailing ", " is cut and the WHERE is added; for
		// example, limite changing from 500.0 to 750.0 gives "UPDATE
		// contasucursales.limite_credito SET limite = ? WHERE idlimite_credito = ?" rendered with
		// 750.0 and the id.
		if (!temp.equals("UPDATE contasucursales.limite_credito SET ")) {
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idlimite_credito = ?";
			lista.add(after.getIdlimite_credito());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			// No differences yields an empty string, which edit stores as lastQuery.
			return "";
		}
	}

	public boolean isIGNORE() {
    	return IGNORE;
    }

    /**
     * Affects only later calls to create on this instance, since the flag is read when the insert
     * is prepared.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
