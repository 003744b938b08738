/*
 * Reads and writes rows of contabilidad.requisicion_facturaelectronica_certificacion, keyed by the
 * pair foliorequisicion and idfacturaselectronicas, through plain JDBC. Each data operation opens
 * its own connection with persistencia.connect(server), binds parameters through PreparedParams,
 * stores the rendered SQL in lastQuery, runs it, and closes the result set, statement and
 * connection in finally. SQL errors are logged together with lastQuery and returned as -1 or null
 * instead of being thrown. Rows become entities through getEntityFromRS, while join queries go
 * through getMapFromRS, which hands the same result set along a chain of DAOs taken from the
 * injector. edit reads the stored row first and, after updating, replaces lastQuery with a
 * statement built by getShortUpdate that lists only the changed columns.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Requisicion_facturaelectronica_certificacion;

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
 * Objeto DAO que crea las sentencias y las ejecuta sobre la tabla requisicion_facturaelectronica_certificacion.
 *
 */
public class Requisicion_facturaelectronica_certificacionDao implements GenericDao<Requisicion_facturaelectronica_certificacion> {

	/* *Define acceso a la capa de datos */
	/** The persistencia. */
	protected Persistencia persistencia;
	
	/** The server. */
	protected String server;
	/* Define el ultimo query ejecutado por el DAO*/
	/** The last query. */
	protected String lastQuery = "";
	
	/** The se puede usar ignore*/
	protected boolean IGNORE = false;
	
	/** The Constant GET_COUNT. */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.requisicion_facturaelectronica_certificacion";
	
	/** The Constant FIND_BY_BASE. */
	private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.requisicion_facturaelectronica_certificacion";
	
	/** The Constant FIND_BY_ID. */
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE foliorequisicion = ? AND idfacturaselectronicas = ?" + " ";
	
	/** The Constant INSERT. */
	private static final String INSERT = "INSERT INTO contabilidad.requisicion_facturaelectronica_certificacion VALUES (?,?,?,?,?,?,?,?)";
	
	/** The Constant INSERT_IGNORE. */
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO contabilidad.requisicion_facturaelectronica_certificacion VALUES (?,?,?,?,?,?,?,?)";
    
	/** The Constant DELETE. */
	private static final String DELETE = "DELETE FROM contabilidad.requisicion_facturaelectronica_certificacion WHERE foliorequisicion = ? AND idfacturaselectronicas = ?" + " ";
	
	/** The Constant UPDATE. */
	private static final String UPDATE = "UPDATE contabilidad.requisicion_facturaelectronica_certificacion SET fechamod = ?, horamod = ?, idpersonal = ?, idmotivo = ?, iddepto = ?, importe = ? WHERE foliorequisicion = ? AND idfacturaselectronicas = ?";

	/**
	 * Instancia un nuevo requisicion_facturaelectronica_certificacion dao.
	 *
	 * @param persistencia 
	 */
	@Inject
	public Requisicion_facturaelectronica_certificacionDao(Persistencia persistencia, @Named("Server13")String server) {
		this.persistencia = persistencia;
		this.server = server;
		// The flag starts false, so create uses the plain INSERT until setIGNORE(true) is called
		// on this instance.
		this.IGNORE = false;
	}
/* *Define el ultimo query ejecutado por el DAO
	 * @return */
	public String getLastQuery() {
		// Holds what the last create, edit, remove, find, findBy or getCount wrote; getCurrentDate
		// leaves it unchanged, and a failure while preparing the statement leaves it empty.
		return lastQuery;
	}

	@Override
	public long create(Requisicion_facturaelectronica_certificacion o) {
		// Cleared first so that an error raised before the statement is rendered is logged with an
		// empty query rather than the previous operation's.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE);
			else
				 ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// The INSERT names no columns, so the binding order must follow the table's column
			// order: foliorequisicion, idfacturaselectronicas, fechamod, horamod, idpersonal,
			// idmotivo, iddepto, importe.
			int i = 1;
			pp.setString(i++, o.getFoliorequisicion());
			pp.setInt(i++, o.getIdfacturaselectronicas());
			// The entity's dates are turned into java.sql.Date and Time through getTime(); a
			// missing date or time is bound as null.
			pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getIdmotivo());
			pp.setString(i++, o.getIddepto());
			pp.setDouble(i++, o.getImporte());
			if(isIGNORE())
				 lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				 lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			// executeUpdate gives the affected row count, not a generated key: 1 for an inserted
			// row, and 0 when INSERT IGNORE skips a duplicate key.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),
					 Level.SEVERE, ex, lastQuery,
					 Thread.currentThread().getStackTrace());
			// -1 separates an SQL error from a count of 0 rows.
			return -1;
		} finally {
			// The finally block runs on every path, including the returns inside try, so the
			// connection is released each time.
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Requisicion_facturaelectronica_certificacion obj) {
		lastQuery = "";
		// The current row is read by key first; when none exists edit returns -1 without opening a
		// second connection. The row found also serves as the before state for getShortUpdate.
		Requisicion_facturaelectronica_certificacion original = find(obj);
		if(original != null) {
			Requisicion_facturaelectronica_certificacion o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				// The six SET columns are bound first and the two key columns last for the WHERE,
				// so this UPDATE never changes the key itself.
				int i = 1;
				pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
				pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getIdmotivo());
				pp.setString(i++, o.getIddepto());
				pp.setDouble(i++, o.getImporte());
				pp.setString(i++, o.getFoliorequisicion());
				pp.setInt(i++, o.getIdfacturaselectronicas());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, 
						pp.getParamLIst());
				// executeUpdate does not return a negative count, so the branch runs whenever no
				// exception occurs. lastQuery then holds the short form, or "" when no column
				// differs.
				int key = ps.executeUpdate();
				if (key >= 0) // Aqui se debe comparar "original" contra "o" y determinar los cambios.
					lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(),
						 Level.SEVERE, ex, lastQuery,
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
	public int remove(Requisicion_facturaelectronica_certificacion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Deletes by the composite key; the result is the number of rows removed, 0 when
			// nothing matched, and -1 on error.
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getFoliorequisicion());
			pp.setInt(i++, o.getIdfacturaselectronicas());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),
					 Level.SEVERE, ex, lastQuery,
					 Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Requisicion_facturaelectronica_certificacion find(Requisicion_facturaelectronica_certificacion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getFoliorequisicion());
			pp.setInt(i++, o.getIdfacturaselectronicas());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, 
					pp.getParamLIst());
			rs = ps.executeQuery();
			// null is returned both when no row matches and when an SQL error occurs.
			if (!rs.next())
				return null;
			// Only the first row is mapped.
			o = getEntityFromRS(rs);
				return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),
					 Level.SEVERE, ex, lastQuery,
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
		// Without a JoinBuilder there is no query text, so an empty list is returned before any
		// connection opens.
		if (jb == null) 
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// With a non-empty value list the criteria text is joined with " WHERE "; otherwise it
			// is appended directly, so criteria without values must carry its own leading
			// separator.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order to placeholders 1..n.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), 
                                cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator over the join list is created for each row, so the chain starts
                // again at the first join; the column counter starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),
					 Level.SEVERE, ex, lastQuery,
					 Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
	
	@Override
	public List<Requisicion_facturaelectronica_certificacion> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Requisicion_facturaelectronica_certificacion o = null;
		List<Requisicion_facturaelectronica_certificacion> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Same WHERE rule over FIND_BY_BASE: if cb holds the value "F1" and
			// getPreparedCriteria returns "foliorequisicion = ?", the statement becomes
			// FIND_BY_BASE + " WHERE foliorequisicion = ?" with "F1" bound to placeholder 1.
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), 
                                cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
            // No match gives an empty list, while an SQL error gives null.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),
					 Level.SEVERE, ex, lastQuery,
					 Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Requisicion_facturaelectronica_certificacion> findAll() {
        // A null criteria runs FIND_BY_BASE with no filter.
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
            if (cb == null)
                ps = conn.prepareStatement(query);
            else
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), 
                                cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),
					 Level.SEVERE, ex, lastQuery,
					 Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with GET_COUNT as the base, so the criteria text is added after the table name.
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
            // The database clock is used, not the JVM's; lastQuery is not touched, and the literal
            // text is what gets logged.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            // Timestamp extends java.util.Date, so the value keeps its time of day.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),
					 Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					 Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }           
    }

    @Override
    public Requisicion_facturaelectronica_certificacion getEntityFromRS(ResultSet rs) throws SQLException {
        Requisicion_facturaelectronica_certificacion o = null;
        // Columns are read by name, so their order in the result set does not matter, but rs must
        // already be positioned on a row. getInt and getDouble yield 0 for SQL NULL.
        if (rs != null) {
            o = new Requisicion_facturaelectronica_certificacion();
			o.setFoliorequisicion(rs.getString("foliorequisicion"));
			o.setIdfacturaselectronicas(rs.getInt("idfacturaselectronicas"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdmotivo(rs.getInt("idmotivo"));
			o.setIddepto(rs.getString("iddepto"));
			o.setImporte(rs.getDouble("importe"));
            return o;
        } else
            return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
    																			throws SQLException, 
																						InstantiationException, 
																						IllegalAccessException {
        ModelMap mc = null;
        Requisicion_facturaelectronica_certificacion o = null;
        // Inside a chain the alias comes from the join passed in as actual; on the first call it
        // comes from the first join taken from the iterator. Columns are then read as
        // alias.column, so the join query must label them that way.
        if (rs != null && join != null) {
        	String alias = null;
        	if (actual != null)
        		alias = actual.getAlias();
        	else if(join.hasNext()) {
        		Join j = join.next();
        		alias = j.getAlias();
        	}
            o = new Requisicion_facturaelectronica_certificacion();
			o.setFoliorequisicion(rs.getString(alias + ".foliorequisicion"));
            // index counts the eight columns read here and is handed to the next DAO, even though
            // reads in this method go by name: starting at 1, the next DAO receives 9.
            index ++;
			o.setIdfacturaselectronicas(rs.getInt(alias + ".idfacturaselectronicas"));
            index ++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
            index ++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
            index ++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index ++;
			o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
            index ++;
			o.setIddepto(rs.getString(alias + ".iddepto"));
            index ++;
			o.setImporte(rs.getDouble(alias + ".importe"));
            index ++;
            // When another join remains, its DAO comes from the injector and carries on with the
            // same iterator and row. The last DAO in the chain creates the empty ModelMap, and
            // each DAO on the way back adds its own entity under its alias.
            if(join.hasNext()) {
            	Join j = join.next();
            	if (j.getDao() == null)
            		throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            	GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            	mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            	mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }

	/**
	 * Obtiene el objeto actualizado con solo los elementos modificados
	 *
	 * @param before el objeto original
	 * @param after el objeto actual
	 * @return el update UPDATE 
	 * @throws SQLException 
	 */
	private String getShortUpdate (Requisicion_facturaelectronica_certificacion before, 
										   Requisicion_facturaelectronica_certificacion after) throws SQLException {
		// Each field of before is compared with after. For every difference "column = ?, " is
		// appended and after's value is collected. Example: idmotivo 3 becoming 5 with nothing
		// else changed yields "... SET idmotivo = ? WHERE foliorequisicion = ? AND
		// idfacturaselectronicas = ?" with 5 and the key values.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE contabilidad.requisicion_facturaelectronica_certificacion SET ";
		
		// before's foliorequisicion, like its iddepto below, must not be null. A
		// NullPointerException here is unchecked and escapes edit's SQLException handler.
		if (!before.getFoliorequisicion().equals(after.getFoliorequisicion())) {
			temp	+= "foliorequisicion = ?, ";
			lista.add(after.getFoliorequisicion());
		}
		
		if (!(before.getIdfacturaselectronicas() == after.getIdfacturaselectronicas())) {
			temp	+= "idfacturaselectronicas = ?, ";
			lista.add(after.getIdfacturaselectronicas());
		}
		
		// With a non-null before date, equals decides. Otherwise the else branch runs only when
		// the references differ. So a null date becoming set, or a set date becoming null, adds
		// the column, and two nulls add nothing.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp	+= "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (!(before.getFechamod() == after.getFechamod())) {
			if (before.getFechamod() == null || after.getFechamod() == null) {
				temp	+= "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp	+= "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (!(before.getHoramod() == after.getHoramod())) {
			if (before.getHoramod() == null || after.getHoramod() == null) {
				temp	+= "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
		
		if (!(before.getIdpersonal() == after.getIdpersonal())) {
			temp	+= "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		
		if (!(before.getIdmotivo() == after.getIdmotivo())) {
			temp	+= "idmotivo = ?, ";
			lista.add(after.getIdmotivo());
		}
		
		if (!before.getIddepto().equals(after.getIddepto())) {
			temp	+= "iddepto = ?, ";
			lista.add(after.getIddepto());
		}
		
		// importe is compared with exact double equality, so any difference, however small, counts
		// as a change.
		if (!(before.getImporte() == after.getImporte())) {
			temp	+= "importe = ?, ";
			lista.add(after.getImporte());
		}
		
		// When at least one column was added, the trailing ", " (two characters) is cut and the
		// key condition is appended with after's key values. An unchanged object yields "".
		if (!temp.equals("UPDATE contabilidad.requisicion_facturaelectronica_certificacion SET ")) {
			temp = temp.substring(0, temp.length() -2);
            temp += " WHERE foliorequisicion = ? AND idfacturaselectronicas = ?";
            lista.add(after.getFoliorequisicion());
            lista.add(after.getIdfacturaselectronicas());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
			return "";
    }
	
	/**
	 * Verificar si se puede usar IGNORE.
	 *
	 * @return se puede usar IGNORE
	 */
	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Setea si se puede usar la clausula IGNORE
	 * @param IGNORE
	 */
	public void setIGNORE(boolean IGNORE) {
		// The flag only affects later create calls on this instance.
		this.IGNORE = IGNORE;
	}
}
