/*
 * Reads and writes DepMA rows in a camiones table whose name is dep plus a suffix set through
 * setTabla. Connections come from Persistencia for one injected server name. Each public operation
 * opens its own connection, binds parameters through PreparedParams or setObject, runs one
 * statement, and closes statement, result set and connection in finally, so no connection is kept
 * between calls. The suffix must be set before create, edit, remove, find, findBy(cb) or the count
 * methods, which throw otherwise; the join query and the current timestamp do not use it. Before
 * executing, each method stores a copy of its SQL with the values filled in into lastQuery, which
 * the error log and getLastQuery expose, and failures are logged and reported as -1 or null
 * instead of being thrown.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.DepMA;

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
 * Instances keep state: tabla and lastQuery are shared by all calls, so one instance addresses one
 * table suffix at a time and lastQuery reflects only the most recent call.
 */
public class DepMADao implements GenericDao<DepMA> {

    /**
     * Source of connections; connect is called with server at the start of every database method.
     */
    protected Persistencia persistencia;
    /**
     * Name bound to Server13 by the injector and passed to persistencia.connect on each call.
     */
    protected String server;
    /**
     * Last SQL text with its bound values inlined, reset to empty at the start of the methods that
     * run table queries.
     */
    protected String lastQuery;
    /**
     * Suffix that replaces the #&tabla&# marker after camiones.dep; null until setTabla is called.
     */
    protected String tabla;

    /**
     * Every template carries the #&tabla&# marker, which each method swaps for tabla with
     * replaceFirst before preparing; GET_COUNT is also the default query of getCount(cb).
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.dep#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.dep#&tabla&#";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE nodep = ? ";
    /**
     * Sixteen placeholders taken by position in the table's column order; create binds them in the
     * same order starting with nodep, so a column change must be mirrored there.
     */
    private static final String INSERT = "INSERT INTO camiones.dep#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.dep#&tabla&# WHERE nodep = ? ";
    /**
     * Fifteen SET values followed by the nodep key; edit binds them in exactly this order.
     */
    private static final String UPDATE = "UPDATE camiones.dep#&tabla&# SET unidad = ?, operador = ?, fecha = ?, hora = ?, idoficina = ?, total = ?, no_guia = ?, tipo = ?, nopreliq = ?, personapreliq = ?, noliq = ?, personaliq = ?, anioliq = ?, idinforme = ?, tipounidad = ? WHERE nodep = ?";

    /**
     * Injected constructor; lastQuery starts empty so getLastQuery does not return null before the
     * first call.
     */
    @Inject
    
    public DepMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        lastQuery = "";
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * A null or empty argument stores the literal text NULL, so later calls address
     * camiones.depNULL instead of throwing the missing-suffix exception.
     */
    public void setTabla(String tabla) {
        if (tabla != null && !tabla.equals("")) {
            this.tabla = tabla;
        } else {
            this.tabla = "NULL";
        }
    }

    /**
     * Returns the row count reported by executeUpdate (1 for a single inserted row), not a
     * generated key, or -1 when the statement fails.
     */
    @Override
    public long create(DepMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        } 
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
			// Binding order must match the column order of INSERT; i runs from 1 to 17 across the
			// sixteen fields.
			pp.setString(i++, o.getNodep());
			pp.setString(i++, o.getUnidad());
			pp.setString(i++, o.getOperador());
			// A null date or hour is bound as SQL NULL; otherwise its millisecond value is copied
			// into the java.sql type.
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
			pp.setString(i++, o.getIdoficina());
			pp.setDouble(i++, o.getTotal());
			pp.setString(i++, o.getNo_guia());
			pp.setInt(i++, o.getTipo());
			pp.setInt(i++, o.getNopreliq());
			pp.setInt(i++, o.getPersonapreliq());
			pp.setInt(i++, o.getNoliq());
			pp.setInt(i++, o.getPersonaliq());
			pp.setInt(i++, o.getAnioliq());
			pp.setInt(i++, o.getIdinforme());
			pp.setInt(i++, o.getTipounidad());
			// lastQuery is filled before executing so the log in the catch block shows the failing
			// statement with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    /**
     * Looks up the stored row by nodep first; if find yields nothing, because there is no row or
     * the query failed, nothing is updated and -1 is returned. On success the count from
     * executeUpdate is returned and lastQuery is replaced by getShortUpdate's text, which names
     * only the columns that differ from the stored row and is empty when none do.
     */
    @Override
	public int edit(DepMA obj) {
		if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        } 
        lastQuery = "";
        DepMA original = find(obj);
        if (original != null) {
            DepMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", this.tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getUnidad());
				pp.setString(i++, o.getOperador());
				pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
				pp.setString(i++, o.getIdoficina());
				pp.setDouble(i++, o.getTotal());
				pp.setString(i++, o.getNo_guia());
				pp.setInt(i++, o.getTipo());
				pp.setInt(i++, o.getNopreliq());
				pp.setInt(i++, o.getPersonapreliq());
				pp.setInt(i++, o.getNoliq());
				pp.setInt(i++, o.getPersonaliq());
				pp.setInt(i++, o.getAnioliq());
				pp.setInt(i++, o.getIdinforme());
				pp.setInt(i++, o.getTipounidad());
				// nodep is bound last because it fills the WHERE placeholder; this statement does
				// not change it.
				pp.setString(i++, o.getNodep());
              	lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                        lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by nodep only; returns the number of rows deleted, 0 when no row had that key, or -1
     * on SQL error.
     */
    @Override
    public int remove(DepMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        } 
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNodep());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only nodep of the argument is read; the result is a new DepMA built from the first matching
     * row, or null when there is no row or the query fails.
     */
    @Override
    public DepMA find(DepMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        } 
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNodep());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Runs the SQL produced by jb.toString() with no table suffix check and returns one ModelMap
     * per row, each holding one entity per join alias. A null jb yields an empty list; any
     * exception during the query or the mapping yields null.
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
        try {
            // Three query shapes: without criteria the join text runs alone; criteria with bound
            // values go after WHERE; criteria without values are appended as given, with no WHERE
            // inserted.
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
                    // Values are bound by position in list order, so they must match the ? markers
                    // in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) { 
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
				// A fresh iterator for each row lets getMapFromRS walk the whole join chain again
				// from the first Join, starting at column index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
	 }
 
    /**
     * Uses the same three query shapes as the join variant, but over SELECT * on the suffixed
     * table, mapping rows by column name through getEntityFromRS. Returns null on SQL error and an
     * empty list when nothing matches.
     */
    @Override
    public List<DepMA> findBy(CriteriaBuilder cb) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        DepMA o = null;
        List<DepMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<DepMA> findAll() {
        // Null criteria select every row of the suffixed table.
        return findBy(null);
    }

    /**
     * query must contain the #&tabla&# marker and return the count in its first column; the result
     * is that value, 0 if no row comes back, or -1 on SQL error. Example: getCount() passes null
     * criteria and GET_COUNT, so it runs SELECT COUNT(*) over camiones.dep plus the suffix.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        } 
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) { 
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) { 
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query.replaceFirst("#&tabla&#", this.tabla);
			}
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                    lastQuery, Thread.currentThread().getStackTrace());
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
 
    /**
     * Asks the database server for its current timestamp rather than reading the local clock, and
     * does not need tabla; returns null when no row comes back or on error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                    "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads columns by name, so it works with any SELECT that includes all sixteen columns;
     * numeric columns that are SQL NULL come back as 0 through getInt and getDouble.
     */
    @Override
    public DepMA getEntityFromRS(ResultSet rs) throws SQLException {
        DepMA o = null;
        if(rs != null){
            o =  new DepMA();
            o.setNodep(rs.getString("nodep"));
            o.setUnidad(rs.getString("unidad"));
            o.setOperador(rs.getString("operador"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setTotal(rs.getDouble("total"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setTipo(rs.getInt("tipo"));
            o.setNopreliq(rs.getInt("nopreliq"));
            o.setPersonapreliq(rs.getInt("personapreliq"));
            o.setNoliq(rs.getInt("noliq"));
            o.setPersonaliq(rs.getInt("personaliq"));
            o.setAnioliq(rs.getInt("anioliq"));
            o.setIdinforme(rs.getInt("idinforme"));
            o.setTipounidad(rs.getInt("tipounidad"));
            return o;
        } else {
            return null;
        }
    }
    
    /**
     * Builds one DepMA from column labels qualified by an alias, such as alias.nodep, then hands
     * the shared iterator to the DAO of the next Join, which does the same and recurses until the
     * iterator runs out. The innermost call creates the ModelMap, and each level adds its entity
     * under its alias as the calls return, so one map collects one entity per join.
     */
    @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		DepMA o = null;
        if(rs != null && join != null){
            String alias =  null;
            // On the first call actual is null and the first Join is taken from the iterator to
            // supply this table's alias; deeper calls receive their Join as actual.
            if(actual != null){
                alias = actual.getAlias();
            } else {
                Join j = null;
				if (join.hasNext()) {
					j = join.next();
					alias = j.getAlias();
				}
            }
            o =  new DepMA();
			o.setNodep(rs.getString(alias +".nodep"));	
			// index counts the columns consumed: it grows by 16 across the fields, so a call that
			// receives 1 passes 17 to the next DAO; the values themselves are read by label, not
			// by this index.
			index++;
 
			o.setUnidad(rs.getString(alias +".unidad"));	
			index++;
 
			o.setOperador(rs.getString(alias +".operador"));	
			index++;
 
			o.setFecha(rs.getDate(alias +".fecha"));	
			index++;
 
			o.setHora(rs.getTime(alias +".hora"));	
			index++;
 
			o.setIdoficina(rs.getString(alias +".idoficina"));	
			index++;
 
			o.setTotal(rs.getDouble(alias +".total"));	
			index++;
 
			o.setNo_guia(rs.getString(alias +".no_guia"));	
			index++;
 
			o.setTipo(rs.getInt(alias +".tipo"));	
			index++;
 
			o.setNopreliq(rs.getInt(alias +".nopreliq"));	
			index++;
 
			o.setPersonapreliq(rs.getInt(alias +".personapreliq"));	
			index++;
 
			o.setNoliq(rs.getInt(alias +".noliq"));	
			index++;
 
			o.setPersonaliq(rs.getInt(alias +".personaliq"));	
			index++;
 
			o.setAnioliq(rs.getInt(alias +".anioliq"));	
			index++;
 
			o.setIdinforme(rs.getInt(alias +".idinforme"));	
			index++;
 
			o.setTipounidad(rs.getInt(alias +".tipounidad"));	
			index++;
 
			if (join.hasNext()) {
				Join j = join.next();
				// Every further Join must name a DAO class, which the injector instantiates to map
				// its part of the row.
				if (j.getDao() == null) {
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
	
	
	/**
	 * Produces a readable UPDATE limited to the columns whose value differs between the stored row
	 * and the new one, with values inlined. Example: if only total goes from 10.0 to 12.5, the
	 * text is the UPDATE with SET total = ? WHERE nodep = ?, with parameters 12.5 and the key. The
	 * String fields of before are dereferenced directly, so they must be non-null.
	 */
	private String getShortUpdate(DepMA before, DepMA after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.dep" + this.tabla + " SET ";
		if (!before.getNodep().equals(after.getNodep())) {
			temp += "nodep = ?, ";
			lista.add(after.getNodep());
		} 
		if (!before.getUnidad().equals(after.getUnidad())) {
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		} 
		if (!before.getOperador().equals(after.getOperador())) {
			temp += "operador = ?, ";
			lista.add(after.getOperador());
		} 
		// For nullable dates the first test catches a changed or cleared value when before is set,
		// and the else-if catches a value added where before was null; both null counts as
		// unchanged.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		} 
		// Primitive fields are compared with !=, so total uses exact double comparison.
		if (before.getTotal() != after.getTotal()) {
			temp += "total = ?, ";
			lista.add(after.getTotal());
		} 
		if (!before.getNo_guia().equals(after.getNo_guia())) {
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		} 
		if (before.getTipo() != after.getTipo()) {
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		} 
		if (before.getNopreliq() != after.getNopreliq()) {
			temp += "nopreliq = ?, ";
			lista.add(after.getNopreliq());
		} 
		if (before.getPersonapreliq() != after.getPersonapreliq()) {
			temp += "personapreliq = ?, ";
			lista.add(after.getPersonapreliq());
		} 
		if (before.getNoliq() != after.getNoliq()) {
			temp += "noliq = ?, ";
			lista.add(after.getNoliq());
		} 
		if (before.getPersonaliq() != after.getPersonaliq()) {
			temp += "personaliq = ?, ";
			lista.add(after.getPersonaliq());
		} 
		if (before.getAnioliq() != after.getAnioliq()) {
			temp += "anioliq = ?, ";
			lista.add(after.getAnioliq());
		} 
		if (before.getIdinforme() != after.getIdinforme()) {
			temp += "idinforme = ?, ";
			lista.add(after.getIdinforme());
		} 
		if (before.getTipounidad() != after.getTipounidad()) {
			temp += "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		} 
		// Matching the bare prefix means no column changed, so an empty string is returned;
		// otherwise the trailing comma and space are cut before the key condition is added.
		if (!temp.equals("UPDATE camiones.dep" + this.tabla + " SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE nodep = ?";
			lista.add(after.getNodep());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
    }

}
