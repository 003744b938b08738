/*
 * Data access for rows of the georeferencias.tramoruta table, mapping each row to a Tramoruta and
 * back. Every public method opens its own connection through the injected persistence service with
 * the configured server name, runs one statement, and closes the result set, statement and
 * connection in a finally block. Before running, each statement's text with its parameter values
 * filled in is stored in lastQuery, which failure logging and getLastQuery read. Errors are logged
 * and turned into -1 or null rather than thrown. getMapFromRS links this DAO with others so one
 * joined row can fill several models.
 */
package syveto.dao.georeferencias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.georeferencias.Tramoruta;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TramorutaDao implements GenericDao<Tramoruta> {

	/**
	 * Source of connections; each call passes the server name to it and closes what it returns.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name handed to every connect call; it comes from the named binding in the
	 * constructor.
	 */
	protected String server;
        /**
         * Replaced at the start of each call (apart from getCurrentDate), so it only reflects the
         * latest call made on this instance.
         */
        protected String lastQuery = "";
	
	//Queries
	private static final String GET_COUNT = "SELECT COUNT(*) FROM georeferencias.tramoruta";
	/**
	 * Base select that findBy(cb) extends with the criteria text; its unqualified column names are
	 * what getEntityFromRS reads.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM georeferencias.tramoruta";
	private static final String FIND_BY_ID = "SELECT * FROM georeferencias.tramoruta WHERE idtramoruta = ? ";
	/**
	 * The first column gets null so the database assigns the key; the six placeholders follow the
	 * setter order in create.
	 */
	private static final String INSERT = "INSERT INTO georeferencias.tramoruta VALUES (null,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM georeferencias.tramoruta WHERE idtramoruta = ? ";
	/**
	 * Seven placeholders: six data columns in the same order as INSERT, then the row id last.
	 */
	private static final String UPDATE = "UPDATE georeferencias.tramoruta SET idtramo = ?, idruta = ?, idpersonal = ?, fechahoramod = ?, activo = ?, consecutivoruta = ? WHERE idtramoruta = ?";
	

	/**
	 * Guice builds this DAO, filling the server name from the binding named in the annotation.
	 */
	@Inject
	public TramorutaDao(Persistencia persistencia, @Named("Server23")String server) {
		this.persistencia = persistencia;
		this.server = server;	
	}
        
        /**
         * Text of the last statement with values inlined, or a shorter change-only UPDATE after a
         * successful edit.
         */
        public String getLastQuery() {
            return lastQuery;
        }

	/**
	 * Returns the generated key when the driver reports one, otherwise the affected-row count, and
	 * -1 on an SQL error.
	 */
	@Override
	public long create(Tramoruta o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                    ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
                    PreparedParams pp = new PreparedParams(ps);		

                    //Seteamos Valores
                    int i = 1;
                    pp.setLong(i++, o.getIdtramo());
                    pp.setInt(i++, o.getIdruta());
                    pp.setInt(i++, o.getIdpersonal());		
                    // A null modification date is bound as SQL NULL; otherwise its milliseconds
                    // become a Timestamp.
                    pp.setTimestamp(i++, o.getFechahoramod() != null ? new java.sql.Timestamp(o.getFechahoramod().getTime()): null);
                    pp.setInt(i++, o.getActivo());
                    pp.setInt(i++, o.getConsecutivoruta());

                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

                    // Holds the row count first; overwritten below only when a generated key row
                    // comes back.
                    long key = ps.executeUpdate();
                    rs = ps.getGeneratedKeys();
                    if (rs.next()) {
                            key = rs.getLong(1);
                    }
                    return key;
            } catch (SQLException ex){			
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                Thread.currentThread().getStackTrace());
                    return -1;
            } finally {
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
            }		
	}

	/**
	 * Loads the stored row first so there is something to compare with; returns -1 if it is
	 * missing or on an SQL error, otherwise the updated row count.
	 */
	@Override
	public int edit(Tramoruta obj) {
            lastQuery = "";
            // find uses and closes its own connection and resets lastQuery, so it has to run
            // before this method's connection is opened and its lastQuery is built.
            Tramoruta original = find(obj);

            if (original == null) {
                return -1;
            }

            Tramoruta o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                //Seteamos Valores
                int i = 1;
                pp.setLong(i++, o.getIdtramo());
                pp.setInt(i++, o.getIdruta());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++,o.getFechahoramod()!=null?new java.sql.Timestamp(o.getFechahoramod().getTime()):null);
                pp.setInt(i++, o.getActivo());
                pp.setInt(i++, o.getConsecutivoruta());
                // The id fills the WHERE placeholder, so it has to be bound last.
                pp.setLong(i++, o.getIdtramoruta());//ID

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                if (key >= 0) {
                    // The full UPDATE text is replaced by one listing only the columns that differ
                    // from the stored row; if nothing changed, lastQuery ends up empty.
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex){			
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                Thread.currentThread().getStackTrace());
                    return -1;
            } finally {
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
            }			
	}

	/**
	 * Deletes by id alone, ignoring the other fields; returns the deleted row count (0 when no row
	 * matched) or -1 on an SQL error.
	 */
	@Override
	public int remove(Tramoruta o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                    ps = conn.prepareStatement(DELETE);
                    PreparedParams pp = new PreparedParams(ps);		

                    //Seteamos Valores
                    int i = 1;
                    pp.setLong(i++, o.getIdtramoruta());

                    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

                    int key = ps.executeUpdate();

                    return key;
            } catch (SQLException ex){			
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                Thread.currentThread().getStackTrace());
                    return -1;
            } finally {
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
            }			
	}

	/**
	 * Looks up by id only; returns null both when no row matches and when the query fails, so
	 * callers cannot tell the two apart.
	 */
	@Override
	public Tramoruta find(Tramoruta o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);		

                //Seteamos Valores
                int i = 1;
                pp.setLong(i++, o.getIdtramoruta());

                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

                rs = ps.executeQuery();

                // The cursor must be moved onto the row before getEntityFromRS reads it.
                if (!rs.next()) {
                        return null;
                }

                o = getEntityFromRS(rs);		
                return o;
            } catch (SQLException ex){			
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                Thread.currentThread().getStackTrace());
                    return null;
            } finally {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
            }			
	}

	/**
	 * Runs the join SELECT that jb renders and turns each row into a ModelMap keyed by join alias;
	 * a null jb gives an empty list without touching the database, and any failure gives null.
	 */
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
            Connection conn = persistencia.connect(server);

            try{
                // " WHERE " is inserted only when the criteria carry values; otherwise the
                // criteria text is appended as it is, so it has to bring its own clause keywords.
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else {
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                    }
                }

                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values are bound in list order, so they must match the order of the ?
                        // marks in the criteria text.
                        for(Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }

                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "
                                        + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = jb.toString();
                }

                rs = ps.executeQuery();

                while (rs.next()) {
                    // A fresh iterator for each row, because getMapFromRS uses up the join list
                    // while it recurses.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }			
                }
                return list;
            } catch (Exception ex){			
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                Thread.currentThread().getStackTrace());
                    return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }		
	}	

	/**
	 * Same clause building and binding as the join variant, over the base select; a null cb
	 * selects every row, and an SQL error returns null rather than an empty list.
	 */
	@Override
	public List<Tramoruta> findBy(CriteriaBuilder cb) {
            lastQuery = "";
            Tramoruta o = null;
            List<Tramoruta> list = new ArrayList<>();		
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try{
                if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else {
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                    }
                }

                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for(Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }

                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "
                                        + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = FIND_BY_BASE;
                }

                rs = ps.executeQuery();

                while (rs.next()) {
                    // getEntityFromRS never returns null for a live result set, so every row is
                    // added.
                    o = getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    }			
                }
                return list;
            } catch (SQLException ex){			
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                                Thread.currentThread().getStackTrace());
                    return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }		
	}

	/**
	 * Passing null criteria selects the whole table through the base query.
	 */
	@Override
	public List<Tramoruta> findAll() {
		return findBy(null);
	}	

	/**
	 * Counts with any SELECT whose first column is the count; returns 0 if no row comes back and
	 * -1 on an SQL error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		
		try{
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				// Same WHERE rule as findBy: the keyword is added only when there are values to
				// bind.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}

					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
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
		} catch (SQLException ex){			
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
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
		// Uses the plain COUNT(*) over the table as the base query.
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database, not the JVM, for the time, so values agree with the server clock; returns
	 * null on an empty result or an error.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();

			if(!rs.next()) {
				return null;
			}

			// The Timestamp is returned typed as java.util.Date.
			Date o = rs.getTimestamp(1);

			return o;
		} catch (SQLException ex){			
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}		
	}
	
	//Mapeador
	@Override
	public Tramoruta getEntityFromRS(ResultSet rs) throws SQLException {
		// Reads the row the cursor is already on, using unqualified column labels; the caller must
		// have called next(). A null result set gives null.
		Tramoruta o = null;

		if (rs != null) {
			o = new Tramoruta();
			o.setIdtramoruta(rs.getLong("idtramoruta"));
			o.setIdtramo(rs.getLong("idtramo"));
			o.setIdruta(rs.getInt("idruta"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechahoramod(rs.getTimestamp("fechahoramod"));
			o.setActivo(rs.getInt("activo"));
			o.setConsecutivoruta(rs.getInt("consecutivoruta"));
			return o;
		}
		return null;
	}

	/**
	 * Builds one joined row recursively: each level reads its own columns under its join alias,
	 * hands the rest of the iterator to the next join's DAO, and adds its model on the way back
	 * out.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
			throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Tramoruta o = null;
		String alias;

		// If either is null nothing is read and null is returned.
		if (rs != null && join != null) {

			// A caller that already took this join from the iterator passes it as actual; the
			// top-level call passes null and takes the first join itself.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			} else {
				alias = null;
			}

			o = new Tramoruta();
			// Columns are read by alias-qualified labels such as "t.idtramoruta" for alias t; a
			// null alias makes the label "null.idtramoruta".
			o.setIdtramoruta(rs.getLong(alias + ".idtramoruta"));
			index++;
			o.setIdtramo(rs.getLong(alias + ".idtramo"));
			index++;
			o.setIdruta(rs.getInt(alias + ".idruta"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
			index++;
			o.setActivo(rs.getInt(alias + ".activo"));
			index++;
			o.setConsecutivoruta(rs.getInt(alias + ".consecutivoruta"));
			// After the seven columns, index has grown by 7 (from 1 to 8 at the top level) and is
			// passed on as the next join's starting position.
			index++;

			// Example: joins [A, B]. The top call takes A and reads A's columns, then takes B and
			// asks B's DAO to map with B as actual; that level finds no more joins, creates the
			// map, adds B's model, and A's model is added last.
			if (join.hasNext()) {
				Join j = join.next();

				if (j.getDao() == null) {
					// A join with no DAO class has nothing to map its columns with, so the whole
					// row fails.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}

				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// Only the last join in the chain creates the map; the levels above it add their
				// models into that same map.
				mc = new ModelMap(new HashMap<>());
			}

			mc.addModel(alias, o);
		}

		return mc;
	}
        
    /**
     * Builds a readable UPDATE listing only the columns that differ between the stored and edited
     * objects, with values inlined; it is used only for lastQuery and never executed.
     */
    private String getShortUpdate(Tramoruta before, Tramoruta after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE georeferencias.tramoruta SET ";

	// The fields are compared with !=; the date below is handled apart because it can be null.
	if (before.getIdtramoruta() != after.getIdtramoruta()) {
            temp += "idtramoruta = ?, ";
            lista.add(after.getIdtramoruta());
        }
		
	if (before.getIdtramo()!= after.getIdtramo()) {
            temp += "idtramo = ?, ";
            lista.add(after.getIdtramo());
        }
		
	if (before.getIdruta()!= after.getIdruta()) {
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }
		
	if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
		
	// Covers a non-null old date: equals is false for a different date or a null new one, so
	// clearing the date is reported too.
	if (before.getFechahoramod()!= null && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if(before.getFechahoramod() != after.getFechahoramod() && 
                (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }
		
	if (before.getActivo()!= after.getActivo()) {
            temp += "activo = ?, ";
            lista.add(after.getActivo());
        }
		
	if (before.getConsecutivoruta()!= after.getConsecutivoruta()) {
            temp += "consecutivoruta = ?, ";
            lista.add(after.getConsecutivoruta());
        }
		
        // The header is unchanged only when nothing differed; in that case the result is empty.
        if (!temp.equals("UPDATE georeferencias.tramoruta SET ")) {
            // Drops the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idtramoruta = ?";
            // The id is appended after the changed values so it lines up with the WHERE
            // placeholder.
            lista.add(after.getIdtramoruta());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
