/*
 * Reads and writes rows of the siat.garantiarefaccion table, keyed by idrefaccion, through plain
 * JDBC. Each public method gets its own connection from persistencia.connect(server), binds
 * parameters, executes, and closes the statement, result set and connection in its finally block.
 * Before executing, each method stores the SQL with its values written in as text in lastQuery, so
 * the log entry for an SQLException shows the failing statement; on failure, methods return -1 or
 * null instead of throwing. edit calls find first to load the stored row, and after the update it
 * replaces lastQuery with an UPDATE listing only the changed columns. The join variant of findBy
 * maps each row through getMapFromRS, which hands the same result set to the next DAO in the join
 * chain.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Garantiarefaccion;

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

public class GarantiarefaccionDao implements GenericDao<Garantiarefaccion>{
	
	/**
	 * Supplies every connection these methods open; no connection is kept between calls.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name given to persistencia.connect on every call; it comes from the injection binding
	 * named "Server205".
	 */
	protected String server;
	/**
	 * Instance state that each method except getCurrentDate overwrites, so it describes only the
	 * most recent call made on this instance.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.garantiarefaccion";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.garantiarefaccion";
	private static final String FIND_BY_ID = FIND_BY_BASE+" WHERE idrefaccion = ? ";
	/**
	 * Placeholders are positional with no column list, so create must bind them in table column
	 * order: idrefaccion, garantiakilometraje, garantiatiempo, idpersonal, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO siat.garantiarefaccion VALUES (?,?,?,?,?,?)";
        private static final String DELETE = "DELETE FROM siat.garantiarefaccion WHERE idrefaccion = ? ";
        /**
         * idrefaccion is the sixth placeholder, in the WHERE clause, which is why edit binds it
         * last.
         */
        private static final String UPDATE = "UPDATE siat.garantiarefaccion SET "
                + "garantiakilometraje = ?, "
                + "garantiatiempo = ?, "
                + "idpersonal = ?, "
                + "fechamod = ?, "
                + "horamod = ? "
                + "WHERE idrefaccion = ?";
        
	@Inject
	public GarantiarefaccionDao(Persistencia persistencia, @Named("Server205") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Garantiarefaccion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
                    pp.setInt(i++, o.getIdrefaccion());
                    pp.setDouble(i++, o.getGarantiakilometraje());
                    pp.setDouble(i++, o.getGarantiatiempo());
                    pp.setInt(i++, o.getIdpersonal());
                    // Converts the java.util.Date value to java.sql.Date through its millisecond
                    // time; a null fechamod is bound as SQL NULL.
                    pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                    
                    // Built before executeUpdate, so the catch block can log the statement that
                    // failed.
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int edit(Garantiarefaccion obj) {
            lastQuery = "";
            // find runs its own query on a separate connection and resets lastQuery; when no row
            // has this idrefaccion, nothing is updated and -1 is returned.
            Garantiarefaccion original = this.find(obj);
            if (original != null) {
                Garantiarefaccion o = obj;
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setDouble(i++, o.getGarantiakilometraje());
                    pp.setDouble(i++, o.getGarantiatiempo());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                    pp.setInt(i++, o.getIdrefaccion());
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // executeUpdate does not return a negative count, so after a successful update
                    // lastQuery is always replaced by the short form, which is empty when no field
                    // changed. For example, stored kilometraje 5000.0 and new 6000.0, with the
                    // rest unchanged, gives an UPDATE that sets only garantiakilometraje.
                    if (key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                } finally {
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
            }
            return -1;
	}

	@Override
	public int remove(Garantiarefaccion o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Only the key is read from the argument; a count of 0 means no row had that
                // idrefaccion.
                pp.setInt(i++, o.getIdrefaccion());
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                int key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return -1;
	}

	@Override
	public Garantiarefaccion find(Garantiarefaccion o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
                // Only idrefaccion is read from the argument; the returned object is a new one
                // built from the first matching row, or null when no row matches or the query
                // fails.
                pp.setInt(i++, o.getIdrefaccion());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()){
				o = getEntityFromRS(rs);
				return o;
			}
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
            // With no join description there is no query to build, so an empty list is returned
            // without connecting.
            if(jb == null){
                return new ArrayList<ModelMap>();
            }
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try{
                    // When values exist, the criteria are placed after " WHERE "; when there are
                    // none, the criteria text is appended as is, so it must contain any clause it
                    // needs.
                    if(cb == null){
                        ps = conn.prepareStatement(jb.toString());
                    }
                    else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                    }
                    else {
                        ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                    }
                    int i = 1;
                    if(cb != null){
                        if (cb.getValuesList()!=null) {
                            // Values are bound in list order, so their order must match the "?"
                            // markers in getPreparedCriteria.
                            for (Object value : cb.getValuesList()) {
                                ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                        }
                        else{
                            lastQuery = jb.toString()+cb.getPreparedCriteria();
                        }
                    }
                    else{
                        lastQuery = jb.toString();
                    }

                    rs = ps.executeQuery();
                    while(rs.next()){
                        // Each row starts at column index 1 with a fresh iterator over the joins
                        // and no current join, so the first join in the list gives this table's
                        // alias.
                        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                        if (mm != null) {
                            list.add(mm);
                        }
                    }
                    return list;
		}
		catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Garantiarefaccion> findBy(CriteriaBuilder cb) {
            lastQuery = "";
            Garantiarefaccion o = null;
            List<Garantiarefaccion> list = new ArrayList<Garantiarefaccion>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else {
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " 
                                + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(FIND_BY_BASE 
                                + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + 
                                " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return null;
	}

	@Override
	public List<Garantiarefaccion> findAll() {
		// A null builder takes the no-criteria branch, giving an unfiltered SELECT * with no
		// WHERE.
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
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + 
                                " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = query + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = query;
                }
                rs = ps.executeQuery();
                if (rs.next()) {
                    // Reads the first column of the first row, which for COUNT(*) is the number of
                    // matching rows.
                    rows = rs.getInt(1);
                }

                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return -1;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts with the fixed COUNT(*) statement; getCount() passes null to count the whole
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
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Garantiarefaccion getEntityFromRS(ResultSet rs) throws SQLException {

		Garantiarefaccion o = null;
		if(rs!=null){
                    o = new Garantiarefaccion();
                    o.setIdrefaccion(rs.getInt("idrefaccion"));
                    o.setGarantiakilometraje(rs.getDouble("garantiakilometraje"));
                    o.setGarantiatiempo(rs.getDouble("garantiatiempo"));
                    o.setIdpersonal(rs.getInt("idpersonal"));
                    o.setFechamod(rs.getDate("fechamod"));
                    o.setHoramod(rs.getTime("horamod"));

                    return o;
            	}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

            ModelMap mc = null;
            Garantiarefaccion o = null;
            if(rs!=null && join!= null){
                String alias = null;
                // A non-null actual means an earlier DAO already took this join from the iterator,
                // so its alias is used instead of advancing again.
                if(actual!=null){
                    alias = actual.getAlias();
                }
                else if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
                o = new Garantiarefaccion();

                // Columns are read by alias-qualified label, for example "g.idrefaccion" for alias
                // "g", so the join SQL must expose them under those labels.
                o.setIdrefaccion(rs.getInt(alias+".idrefaccion"));

                index++;

                o.setGarantiakilometraje(rs.getDouble(alias+".garantiakilometraje"));

                index++;

                o.setGarantiatiempo(rs.getDouble(alias+".garantiatiempo"));

                index++;

                o.setIdpersonal(rs.getInt(alias+".idpersonal"));

                index++;

                o.setFechamod(rs.getDate(alias+".fechamod"));

                index++;

                o.setHoramod(rs.getTime(alias+".horamod"));

                // After six increments index points past this table's columns; it is not used for
                // reading here, only passed on to the next DAO.
                index++;

                // The next join's DAO is taken from the injector and called with the same result
                // set and iterator, then returns the map that this call adds its model to. The map
                // is therefore filled from the last join back to the first, and only the end of
                // the chain creates it.
                if(join.hasNext()){
                    Join j = join.next();
                    if(j.getDao() == null){
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
                else{
                    // Last table in the chain: an empty map is created for the DAOs earlier in the
                    // chain to add their models to.
                    mc = new ModelMap(new HashMap<String, Object>());
                }
                mc.addModel(alias, o);
            }
            return mc;
	}

	/**
	 * Compares the stored row with the edited object column by column and returns an UPDATE text,
	 * with values written in, that lists only the columns that differ. It returns "" when nothing
	 * differs.
	 */
	private String getShortUpdate(Garantiarefaccion before, Garantiarefaccion after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE siat.garantiarefaccion SET ";
				if (before.getIdrefaccion() != after.getIdrefaccion()) {
                    temp += "idrefaccion = ?, ";
                    lista.add(after.getIdrefaccion());
                }

                // Numeric columns are compared with !=, so doubles count as changed on any
                // difference in value, however small.
                if (before.getGarantiakilometraje() != after.getGarantiakilometraje()) {
                    temp += "garantiakilometraje = ?, ";
                    lista.add(after.getGarantiakilometraje());
                }

                if (before.getGarantiatiempo() != after.getGarantiatiempo()) {
                    temp += "garantiatiempo = ?, ";
                    lista.add(after.getGarantiatiempo());
                }

                if (before.getIdpersonal() != after.getIdpersonal()) {
                    temp += "idpersonal = ?, ";
                    lista.add(after.getIdpersonal());
                }

                // The first branch covers a non-null stored date that differs from the new one,
                // including a new null. The second covers a null stored date replaced by a value.
                // For example, null before and a date after fails the first test and passes the
                // second, and null on both sides matches neither branch.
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

                // elimina la ultima coma
                if (!temp.equals("UPDATE siat.garantiarefaccion SET ")) {
                    temp = temp.substring(0, temp.length() - 2);
                    // The key of the edited object closes the parameter list so it fills the WHERE
                    // placeholder, which comes after every SET value.
                    temp += " WHERE idrefaccion = ?";
                    lista.add(after.getIdrefaccion());
                    return DBUtils.getQueryFromprepareStatement(temp, lista);
                }

		return "";
	}
}
