/*
 * Reads and writes rows of the talones.recepcion_mensajeria table, keyed by no_guia, through plain
 * JDBC prepared statements. Each public method gets its own connection from persistencia for the
 * injected server name, runs one statement and closes everything in a finally block. Failures are
 * logged and turned into -1, null or an empty list rather than thrown, so callers must check
 * return values. Before running, most methods store the statement text, with its parameters filled
 * in, in lastQuery for logging and for getLastQuery. For join queries, getMapFromRS hands the row
 * on to the DAO of each later join in turn.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Recepcion_mensajeria;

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
import java.util.logging.Level;

/**
 * Each call overwrites lastQuery on this instance, so getLastQuery only describes the most recent
 * call made through the same object.
 */
public class Recepcion_mensajeriaDao implements GenericDao<Recepcion_mensajeria> {
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Reset to empty at the start of each data method; getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";
	
	//QUERYS
	private static final String GET_COUNT ="SELECT COUNT(*) FROM talones.recepcion_mensajeria" ;
	 /**
	  * Has no WHERE clause; findBy adds " WHERE " plus the criteria only when the criteria carry
	  * bound values.
	  */
	 private static final String FIND_BY_BASE ="SELECT * FROM talones.recepcion_mensajeria" ;
	 private static final String FIND_BY_ID ="SELECT * FROM talones.recepcion_mensajeria" + " WHERE no_guia = ? " ;
	 /**
	  * Values are positional, so the four placeholders must follow the table's column order, which
	  * create binds as no_guia, idpersonal, fechamod, horamod.
	  */
	 private static final String INSERT ="INSERT INTO talones.recepcion_mensajeria "  + "VALUES (?,?,?,?)";
	 private static final String DELETE = "DELETE FROM talones.recepcion_mensajeria " + "WHERE no_guia = ? ";
	 /**
	  * no_guia is only the match key here and is bound as the fourth parameter, so this statement
	  * cannot change a row's key.
	  */
	 private static final String UPDATE = "UPDATE talones.recepcion_mensajeria SET idpersonal = ?, fechamod = ?, horamod = ? "  + "WHERE no_guia = ?";

	/**
	 * Guice supplies the persistence helper and the string bound under the name "Server13"; that
	 * string is passed to connect on every call.
	 */
	@Inject
	public Recepcion_mensajeriaDao(Persistencia persistencia
	,@Named("Server13") String server
	) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Recepcion_mensajeria o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Holds the row count from executeUpdate, not a generated key: 1 when one row is inserted,
		// -1 after an SQLException.
		long key = -1;

	  Connection conn = persistencia.connect(this.server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNo_guia());
			pp.setInt(i++,o.getIdpersonal());
			// A null fechamod is bound as SQL null; otherwise its millisecond value becomes a
			// java.sql.Date, and horamod is handled the same way as a java.sql.Time.
			pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
			pp.setTime(i++,(o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
			// Set before execution so the log entry in the catch block shows the exact statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			key = ps.executeUpdate();
			
		} catch (SQLException ex) {
			key = -1;
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());			
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}
	
	@Override
	public int edit(Recepcion_mensajeria obj) {
		lastQuery = "";
		// Looks up the current row by no_guia alone; if none is found or the lookup fails, edit
		// returns -1 and runs no UPDATE. This call also resets lastQuery, so it must stay before
		// the statement is built.
		Recepcion_mensajeria original = find(obj);
		if(original == null){
			return -1;
		}
		Recepcion_mensajeria o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key = -1;
		
		Connection conn = persistencia.connect(this.server);

		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdpersonal());
			pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
			pp.setTime(i++,(o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
			pp.setString(i++, o.getNo_guia());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
			key = ps.executeUpdate();
			// executeUpdate never returns a negative count, so on success lastQuery is replaced by
			// the shorter form that lists only the changed columns, or by "" when nothing changed.
			if (key >= 0) {
				lastQuery = getShortUpdate(original, o);
			}
		} catch (SQLException ex) {
			key = -1;
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());			
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

		return key;
	}

	@Override
	public int remove(Recepcion_mensajeria o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key = -1;

		Connection conn = persistencia.connect(this.server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNo_guia());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			// Returns the number of deleted rows, which is 0 when no row has this no_guia.
			key = ps.executeUpdate();
			
		} catch (SQLException ex) {
			key = -1;
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());			
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

		return key;
	}

	@Override
	public Recepcion_mensajeria find(Recepcion_mensajeria o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(this.server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNo_guia());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				// Returning inside try still runs the finally block, so the connection is closed
				// on this path too.
				return null;
			}
		} catch (SQLException ex) {
			o = null;
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());			
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return o;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(this.server);

		try {
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// WHERE is added only when there are bound values; otherwise the criteria text is
				// appended exactly as given.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())			
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria() );
			}
			int i = 1;
			if(cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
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

			while(rs.next()) {
				// Each row starts with a fresh iterator over the joins, index 1 and no current
				// join, so the first join's alias names this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) list.add(mm);
			}
		} catch (Exception ex) {
			list = null;
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());			
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return list;
	}

	@Override
	public List<Recepcion_mensajeria> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Recepcion_mensajeria o = null;
		List<Recepcion_mensajeria> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(this.server);

		try {
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())			
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria() );
			}
			int i = 1;
			if(cb != null) {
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

			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null) list.add(o);
			}
		} catch (SQLException ex) {
			list = null;
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());			
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return list;
	}


	@Override
	public List<Recepcion_mensajeria> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;

		Connection conn = persistencia.connect(this.server);

		try {
			if(cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())			
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria() );
			}
			int i = 1;
			if(cb != null) {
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

			if(rs.next()) {
				rows = rs.getInt(1);
			}
		} catch (SQLException ex) {
			rows = -1;
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());			
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return rows;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// For example, getCount() calls getCount(null), which runs GET_COUNT unchanged and counts
		// the whole table.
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
		java.util.Date o = null;

		Connection conn = persistencia.connect(this.server);

		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()) {
				o = rs.getTimestamp(1);
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());			
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return o;
	}
	
	@Override
	public Recepcion_mensajeria getEntityFromRS(ResultSet rs) throws SQLException{
		Recepcion_mensajeria o = null;
		if(rs != null) {
			o = new Recepcion_mensajeria();
			o.setNo_guia(rs.getString("no_guia"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
		} else {
			return null;
		}
		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Recepcion_mensajeria o = null;

		if(rs != null && join != null) {
			String alias = null;
			if(actual != null) alias = actual.getAlias();
			else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Recepcion_mensajeria();
			o.setNo_guia(rs.getString(alias + ".no_guia"));
			index ++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index ++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index ++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index ++;

			// While joins remain, the next join's DAO is created through the injector and
			// recursion continues on the same iterator. The innermost call creates the ModelMap,
			// and each level adds its model under its own alias as the calls return.
			if(join.hasNext()) {
				Join j =join.next();
				if(j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao  dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		} else {
			return null;
		}

		return mc;
	}

    // Builds the UPDATE text with only the changed columns, used as lastQuery
    private String getShortUpdate(Recepcion_mensajeria before, Recepcion_mensajeria after) throws SQLException {
        // Compares the stored row with the new values to build a logging form of the UPDATE that
        // names only the columns that changed.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.recepcion_mensajeria SET ";
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Covers null on either side. If before is null and after is set, the first test fails but
        // the references differ, so the column is still listed. If both are null, the references
        // are equal and the column is skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod()) {
                if (before.getFechamod() == null || after.getFechamod() == null) {
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod()) {
                if (before.getHoramod() == null || after.getHoramod() == null) {
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
            }
        }
        // When no column changed the prefix is untouched and "" is returned. Otherwise the
        // trailing ", " is cut off and the WHERE clause is bound to the new object's no_guia.
        if (!temp.equals("UPDATE talones.recepcion_mensajeria SET ")) {
            temp = temp.substring(0, temp.length() -2);
            temp += " WHERE no_guia = ?";
            lista.add(after.getNo_guia());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        } else {
            return "";
        }
    }

}
