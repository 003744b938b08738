/*
 * Reads and writes rows of personal.fotopersonal over JDBC, mapping each row to a Fotopersonal2
 * holding an id, two blob photos and two dates. Each public method opens its own connection to the
 * configured server and closes the statement, result set and connection in a finally block.
 * lastQuery is reset at the start of most operations and then holds the SQL with parameters filled
 * in, for logging and for getLastQuery. Failures are logged and turned into a sentinel return of
 * -1 or null instead of an exception. The join-aware findBy builds ModelMaps by handing the same
 * result set along a chain of DAOs through getMapFromRS.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Fotopersonal2;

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

/**
 * One instance keeps its injected persistence helper and server name, and every operation reads
 * and overwrites the same lastQuery field.
 */
public class Fotopersonal2Dao implements GenericDao<Fotopersonal2>{
    protected Persistencia persistencia; 
    protected String server; 
    /**
     * Starts empty and is cleared again by most methods, so after a call it holds only that call's
     * SQL, or an empty string if the call failed before the SQL was rendered.
     */
    protected String lastQuery = "";
	private final static String GET_COUNT = "SELECT COUNT(*) FROM personal.fotopersonal";
	private final static String FIND_BY_BASE = "SELECT * FROM personal.fotopersonal";
	private final static String FIND_BY_ID = "SELECT * FROM personal.fotopersonal WHERE idpersonal = ? ";
	/**
	 * The VALUES list has no column names, so the five parameters are bound in the table's own
	 * column order, and create must set them in that order.
	 */
	private final static String INSERT = "INSERT INTO personal.fotopersonal VALUES (?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM personal.fotopersonal WHERE idpersonal = ? ";
	/**
	 * idpersonal is the fifth and last parameter because the WHERE clause follows the four SET
	 * columns, so edit binds it after the dates.
	 */
	private final static String UPDATE = "UPDATE personal.fotopersonal SET fotofrente = ?, fotoperfil = ?, fechafotofre = ?, fechafotoper = ? WHERE idpersonal = ?";

	/**
	 * Guice injects the connection source and the server name bound under "Server13", and these
	 * select the database that every method connects to.
	 */
	@Inject
    public Fotopersonal2Dao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
	
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Inserts one row and returns the update count from executeUpdate (the local is named key but
	 * holds that count), or -1 if a SQLException is thrown.
	 */
	@Override
	public long create(Fotopersonal2 o) {
        this.lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpersonal());
			pp.setObject(i++, o.getFotofrente());
			pp.setObject(i++, o.getFotoperfil());
			// java.util.Date values are copied into java.sql.Date through their millisecond time,
			// and null dates are passed on as null.
			pp.setDate(i++, o.getFechafotofre() != null ? new java.sql.Date(o.getFechafotofre().getTime()) : null);
			pp.setDate(i++, o.getFechafotoper() != null ? new java.sql.Date(o.getFechafotoper().getTime()) : null);

            // SQL for debugging
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return (long) -1;
	}

	/**
	 * Checks first that the row exists through find, which uses its own connection. It returns -1
	 * with no update when no row matches, as well as on error.
	 */
	@Override
	public int edit(Fotopersonal2 obj) {
        this.lastQuery = "";
        Fotopersonal2 original = find(obj);
        if (original != null) {
            Fotopersonal2 o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setObject(i++, o.getFotofrente());
				pp.setObject(i++, o.getFotoperfil());
				pp.setDate(i++, o.getFechafotofre() != null ? new java.sql.Date(o.getFechafotofre().getTime()) : null);
				pp.setDate(i++, o.getFechafotoper() != null ? new java.sql.Date(o.getFechafotoper().getTime()) : null);
				pp.setInt(i++, o.getIdpersonal());

                // SQL for debugging
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // After the update runs, the full rendered UPDATE in lastQuery is replaced by
                // getShortUpdate's text, which lists only the columns that differ from the row
                // read by find and is empty when none differ.
                if (key >= 0) {
                    this.lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
	}

	/**
	 * Deletes by idpersonal alone and ignores the other fields of the argument. It returns the
	 * number of rows deleted, or -1 on error.
	 */
	@Override
	public int remove(Fotopersonal2 o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpersonal());

            // SQL for debugging
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
	}

	/**
	 * Only the argument's id is used. A new entity built from the first matching row is returned,
	 * and null is returned both when no row matches and when the query fails.
	 */
	@Override
	public Fotopersonal2 find(Fotopersonal2 o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpersonal());

            // SQL for debugging
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);

                return o;
			}
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
	}

	/**
	 * A null JoinBuilder gives an empty list, but a failure during the query gives null, so
	 * callers must handle both.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // Three SQL shapes: a null builder runs the join SQL alone, a non-empty value list
            // adds " WHERE " before the prepared criteria, and otherwise the criteria text is
            // appended directly.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // SQL for debugging
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a new chain at index 1 with a fresh iterator over the join list,
                // so the first join supplies this table's alias and the rest are handed to their
                // own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
	}

	/**
	 * Builds the SELECT the same way as the join variant but over the table alone, and maps each
	 * row with getEntityFromRS. It returns null on error.
	 */
	@Override
	public List<Fotopersonal2> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
        Fotopersonal2 o = null;
        List<Fotopersonal2> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement("SELECT * FROM personal.fotopersonal");
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement("SELECT * FROM personal.fotopersonal" + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement("SELECT * FROM personal.fotopersonal" + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // SQL for debugging
                    this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM personal.fotopersonal" + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = "SELECT * FROM personal.fotopersonal" + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = "SELECT * FROM personal.fotopersonal";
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
	}

	/**
	 * A null CriteriaBuilder makes findBy run the plain SELECT with no criteria, so every row is
	 * returned.
	 */
	@Override
	public List<Fotopersonal2> findAll() {
		return findBy(null);
	}

	/**
	 * The caller supplies the base query and it is extended with the criteria exactly as in
	 * findBy. The result is the integer in the first column of the first row, 0 if no row comes
	 * back, and -1 on error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // SQL for debugging
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
	}

	/**
	 * Counts with the fixed COUNT(*) over the table as the base query.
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
	 * Reads the timestamp from the database server rather than the JVM clock, returning the JDBC
	 * Timestamp, or null on error. lastQuery is not touched here.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
	}

	/**
	 * Reads columns by unqualified name from the current row, so the caller must already have
	 * moved the cursor with next(). A null result set gives null.
	 */
	@Override
	public Fotopersonal2 getEntityFromRS(ResultSet rs) throws SQLException {
		Fotopersonal2 o = null;
        if (rs != null) {
            o = new Fotopersonal2();
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFotofrente(rs.getBlob("fotofrente"));
			o.setFotoperfil(rs.getBlob("fotoperfil"));
			o.setFechafotofre(rs.getDate("fechafotofre"));
			o.setFechafotoper(rs.getDate("fechafotoper"));

            return o;
        }
        return null;
	}

	/**
	 * Reads this table's columns qualified by an alias and then passes the same result set on to
	 * the next join's DAO, which builds the map and returns it. Models are added as the recursion
	 * unwinds, so the last join's model goes in first.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
        Fotopersonal2 o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO the alias comes from the join that was passed in. At
            // the start of a chain it comes from the first join taken from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Fotopersonal2();
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			// index counts the columns read here, so a chain started with index 1 gives the next
			// DAO index 6. The columns themselves are read by alias-qualified name, not by this
			// index.
			index++;
			o.setFotofrente(rs.getBlob(alias + ".fotofrente"));
			index++;
			o.setFotoperfil(rs.getBlob(alias + ".fotoperfil"));
			index++;
			o.setFechafotofre(rs.getDate(alias + ".fechafotofre"));
			index++;
			o.setFechafotoper(rs.getDate(alias + ".fechafotoper"));
			index++;

            /* 
             * Para cada tabla contenida se hace un recursion al dao correspondiente, pasando el set de resultados, 
             * el indice actual, el siguiente join contenido y el join actual
             */
            if (join.hasNext()) {
                // The next DAO is resolved from the injector by the class the join holds, which is
                // why a join without a DAO class fails at once with a RuntimeException.
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The end of the chain creates the empty map, and each DAO on the way back adds
                // its model under its alias.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
	}
	
	   /*
     *  Obtiene solo las diferencias entre los elementos originales y los actualizados
     */
    private String getShortUpdate(Fotopersonal2 before, Fotopersonal2 after) throws SQLException {
        // Only fields whose values differ get a "column = ?, " fragment, with the new value added
        // to lista in the same order as the placeholders.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.fotopersonal SET ";
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (!Objects.equals(before.getFotofrente(), after.getFotofrente())) {
			temp += "fotofrente = ?, ";
			lista.add(after.getFotofrente());
		}
		if (!Objects.equals(before.getFotoperfil(), after.getFotoperfil())) {
			temp += "fotoperfil = ?, ";
			lista.add(after.getFotoperfil());
		}
		// Null-aware date comparison. The first branch covers a non-null old date that differs,
		// including one that became null. The second covers null becoming non-null. Two nulls add
		// nothing.
		if (before.getFechafotofre() != null && !before.getFechafotofre().equals(after.getFechafotofre())) {
			temp += "fechafotofre = ?, ";
			lista.add(after.getFechafotofre());
		} else if (before.getFechafotofre() != after.getFechafotofre() && (before.getFechafotofre() == null || after.getFechafotofre() == null)) {
			temp += "fechafotofre = ?, ";
			lista.add(after.getFechafotofre());
		}
		if (before.getFechafotoper() != null && !before.getFechafotoper().equals(after.getFechafotoper())) {
			temp += "fechafotoper = ?, ";
			lista.add(after.getFechafotoper());
		} else if (before.getFechafotoper() != after.getFechafotoper() && (before.getFechafotoper() == null || after.getFechafotoper() == null)) {
			temp += "fechafotoper = ?, ";
			lista.add(after.getFechafotoper());
		}


        // Example: if only fotoperfil changed, temp ends with "fotoperfil = ?, ", which is cut to
        // "fotoperfil = ?" and completed with " WHERE idpersonal = ?", and lista becomes [new
        // fotoperfil, id]. When nothing changed the method returns an empty string.
        if (!temp.equals("UPDATE personal.fotopersonal SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ?";
            lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
