/*
 * Reads and writes rows of the camiones.contavales_suc table over JDBC, each row identified by the
 * triple idvale, tipomovimiento and tipo. Each database method opens its own connection from
 * Persistencia using the injected server name, binds values positionally, and closes the result
 * set, statement and connection in its finally block. Before executing, the CRUD and query methods
 * store the SQL with its values rendered into lastQuery, so a logged failure shows the exact
 * statement. Errors are logged and reported as -1 or null instead of being thrown. The exceptions
 * are getEntityFromRS and getMapFromRS, which propagate; getMapFromRS builds one ModelMap per
 * joined row by chaining into other DAOs obtained from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Contavales_suc;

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

public class Contavales_sucDao implements GenericDao<Contavales_suc>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance state that every call except getCurrentDate and the two result-set mappers
     * resets and then overwrites, so getLastQuery reflects only the most recent such call on this
     * instance.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.contavales_suc";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.contavales_suc";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.contavales_suc WHERE idvale = ? AND tipomovimiento = ? AND tipo = ? ";
    /**
     * Ten placeholders and no column list, so create must bind in the table's own column order:
     * idvale, tipomovimiento, estatus, idoficina, idpersonal, fechamod, horamod, tipo, anio,
     * idpersonalvale.
     */
    private static final String INSERT = "INSERT INTO camiones.contavales_suc VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.contavales_suc WHERE idvale = ? AND tipomovimiento = ? AND tipo = ? ";
    /**
     * The seven non-key columns come first and the three key columns last, and edit binds its
     * values in exactly that order.
     */
    private static final String UPDATE = "UPDATE camiones.contavales_suc SET estatus = ?, idoficina = ?, idpersonal = ?, fechamod = ?, horamod = ?, anio = ?, idpersonalvale = ? WHERE idvale = ? AND tipomovimiento = ? AND tipo = ?";

	/**
	 * The server name comes from the binding named Server13 and is passed to persistencia.connect
	 * on every call, so all methods of one instance work against the same server.
	 */
	@Inject
	public Contavales_sucDao(Persistencia persistencia,@Named("Server13") String server )
        {

		this.persistencia = persistencia;
                this.server = server;
	}
        public String getLastQuery(){ return lastQuery;}

	/**
	 * Returns the row count from executeUpdate widened to long, not a generated key: 1 for a
	 * successful single-row insert, or -1 after logging an SQLException.
	 */
	@Override
	public long create( Contavales_suc o ) {
				
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                int i = 1;
                ps = conn.prepareStatement(INSERT);
                PreparedParams pp = new PreparedParams(ps);
                pp.setString(i++, o.getIdvale());
                pp.setInt(i++, o.getTipomovimiento());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdpersonal());
                // java.util.Date values are converted to java.sql.Date through their millisecond
                // value, and a missing date stays null instead of failing on getTime.
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null );
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getAnio());
                pp.setInt(i++, o.getIdpersonalvale());
                // Rendered before execution so that the catch block logs the full statement with
                // its bound values.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                
                long key = ps.executeUpdate();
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

	/**
	 * Returns the updated row count, or -1 when the row does not exist or an SQLException occurs.
	 */
	@Override
	public int edit( Contavales_suc obj ) {

            lastQuery = "";
            // The current row is loaded first, through a separate connection that find opens and
            // closes. It serves as the baseline for getShortUpdate, and if find returns null the
            // update is never attempted.
            Contavales_suc original = find(obj);
            if(original == null){ return -1; }
            Contavales_suc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                int i = 1;
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null );
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getAnio());
                pp.setInt(i++, o.getIdpersonalvale());
                pp.setString(i++, o.getIdvale());
                pp.setInt(i++, o.getTipomovimiento());
                pp.setInt(i++, o.getTipo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key >= 0){
                    // After a successful update, lastQuery no longer holds the full UPDATE. It is
                    // replaced by a statement listing only the columns that changed, or by an
                    // empty string when the new values equal the stored ones.
                    lastQuery = getShortUpdate(original, o);
                }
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

        /**
         * Returns the number of deleted rows: 0 when no row matches the key triple, or -1 on an
         * SQLException.
         */
        @Override
	public int remove( Contavales_suc o ) {
				
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);


            try {
                int i = 1;
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                pp.setString(i++, o.getIdvale());
                pp.setInt(i++, o.getTipomovimiento());
                pp.setInt(i++, o.getTipo());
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

	/**
	 * Only the three key fields of the argument are read. The first matching row comes back as a
	 * new entity, and null means either that no row matched or that the query failed.
	 */
	@Override
	public Contavales_suc find( Contavales_suc o ) {
				
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                int i = 1;
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                pp.setString(i++, o.getIdvale());
                pp.setInt(i++, o.getTipomovimiento());
                pp.setInt(i++, o.getTipo());
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                rs = ps.executeQuery();

                if(rs.next()){
                    o = getEntityFromRS(rs);
                    return o;
                }
                return null;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                 return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}

	/**
	 * Runs the join statement built by jb, optionally filtered by cb, and returns one ModelMap per
	 * row. It returns an empty list when jb is null, before any connection is opened, and null on
	 * any exception.
	 */
	@Override
	public List<ModelMap> findBy( CriteriaBuilder cb, JoinBuilder jb ) {

		if(jb == null){ return new ArrayList<>();}
				
            lastQuery = "";
                ModelMap mm = null;
                List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try{
                    int i = 1;
                    if(cb == null){
                        ps = conn.prepareStatement(jb.toString());
                    }else{
                        // With no values to bind, the criteria text is appended directly with no
                        // WHERE, so it must carry any leading keyword itself. With values, " WHERE
                        // " is inserted between the base statement and the criteria.
                        if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                        }else{
                            ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                        }
                    }
                    if(cb != null){
                        if(cb.getValuesList() != null){
                            // Values are bound with setObject in list order starting at parameter
                            // 1, so their order must match the order of the ? markers in
                            // getPreparedCriteria.
                            for (Object value : cb.getValuesList()) {
                                 ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                        }else{
                            lastQuery = jb.toString() + cb.getPreparedCriteria();
                        }
                    }else{
                        lastQuery = jb.toString();
                    }

                    rs = ps.executeQuery();
                    while(rs.next()){
                        // Every row starts the chain with a fresh iterator over the join list,
                        // index 1 and no current join. This makes getMapFromRS take the first
                        // join's alias for this table's columns.
                        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                        if(mm != null){
                            list.add(mm);
                        }
                    }
                    return list;
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Builds the same base-plus-criteria statement as the join variant, using SELECT * on this
	 * table. It returns an empty list when no rows match and null when the query fails.
	 */
	@Override
	public List<Contavales_suc> findBy( CriteriaBuilder cb ) {
				
            lastQuery = "";
            Contavales_suc o = null;
		List<Contavales_suc> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try{
                    int i = 1;
                    if(cb == null){
                        ps = conn.prepareStatement(FIND_BY_BASE);
                    }else{
                        if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                            ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                        }else{
                             ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                        }
                    }
                    if(cb != null){
                        if(cb.getValuesList() != null){
                            for (Object value : cb.getValuesList()) {
                                 ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                        }else{
                            lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                        }
                    }else{
                        lastQuery = FIND_BY_BASE;
                    }

                    rs = ps.executeQuery();
                    while(rs.next()){
                        o = getEntityFromRS(rs);
                        if(o != null){
                            list.add(o);
                        }

                    }
                    return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Contavales_suc> findAll() {
		
		// A null criteria selects the base statement unchanged, so every row of the table is
		// returned.
		return findBy(null);
	}

	/**
	 * query must be a SELECT whose first column holds the count. The result is that column from
	 * the first row, 0 if no row is returned, or -1 on failure. For example, if cb holds the value
	 * "A1" and getPreparedCriteria returns "idvale = ?", the statement run is GET_COUNT + " WHERE
	 * idvale = ?" with "A1" bound.
	 */
	@Override
	
	public int getCount( CriteriaBuilder cb, String query ) {
                lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		
		try{
                    int i = 1;
                    if(cb == null){
                        ps = conn.prepareStatement(query);
                    }else{
                        if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                            ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                        }else{
                            ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                        }
                    }
                    if(cb != null){
                        if(cb.getValuesList() != null){
                            for (Object value : cb.getValuesList()) {
                                 ps.setObject(i++, value);
                            }
                            lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                        }else{
                            lastQuery = query + cb.getPreparedCriteria();
                        }
                    }else{
                        lastQuery = query;
                    }

                    rs = ps.executeQuery();
                    if(rs.next()){
                        rows = rs.getInt(1);
                    }
                    return rows;

		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	
	/**
	 * Counts over this table with the given criteria, using the fixed COUNT(*) statement as the
	 * query.
	 */
	@Override
	public int getCount( CriteriaBuilder cb ) {
		
		return getCount(cb,GET_COUNT);
	}

	
	/**
	 * Counts every row of the table, since a null criteria leaves GET_COUNT unchanged.
	 */
	@Override
	public int getCount() {
		
		return getCount(null);
	}
	
	/**
	 * Reads the clock of the database server, not the JVM, and returns the Timestamp as a
	 * java.util.Date. It returns null if no row comes back or the query fails, and it leaves
	 * lastQuery untouched.
	 */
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
			return null;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Maps the row the cursor is currently on, so the caller must already have called next().
	 * Columns are read by unqualified name, so per JDBC an SQL NULL in an int column becomes 0. A
	 * null result set yields null.
	 */
	@Override
	
	public Contavales_suc getEntityFromRS( ResultSet rs ) throws SQLException {

		Contavales_suc o = null;

		if ( rs != null ) {
			o = new Contavales_suc();
			o.setIdvale(rs.getString("idvale"));
			o.setTipomovimiento(rs.getInt("tipomovimiento"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setTipo(rs.getInt("tipo"));
			o.setAnio(rs.getInt("anio"));
			o.setIdpersonalvale(rs.getInt("idpersonalvale"));
			return o;
		}
		
		return null;
	}

	/**
	 * Maps this table's part of one joined row, then hands the same result set and iterator to the
	 * DAO of the next join, so that each level adds its entity under its own alias. For joins [a,
	 * b], this call reads the a.* columns, and b's DAO finds the iterator exhausted, creates the
	 * map and adds b. Control then returns here, where a is added. It returns null if rs or join
	 * is null.
	 */
	@Override
	
	public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		
                ModelMap mc = null;
                GenericDao dao;
		Contavales_suc o = null;
		
		if ( rs != null && join != null ) {
                        String alias = null;
                        // The alias is the current join's when the call comes from a previous DAO
                        // in the chain. Otherwise it is taken from the iterator, which consumes
                        // that join.
                        if(actual != null){
                            alias = actual.getAlias();
                        }else{
                            if(join.hasNext()){
                                Join j = join.next();
                                alias = j.getAlias();
                            }
                        }
			o = new Contavales_suc();
			o.setIdvale(rs.getString(alias + ".idvale"));
                        // index advances once per column, ten in all, and is handed on to the next
                        // DAO, although the columns here are read by label rather than by
                        // position.
                        index++;
			o.setTipomovimiento(rs.getInt(alias + ".tipomovimiento"));
                        index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
                        index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
                        index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                        index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
                        index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
                        index++;
			o.setTipo(rs.getInt(alias + ".tipo"));
                        index++;
			o.setAnio(rs.getInt(alias + ".anio"));
                        index++;
			o.setIdpersonalvale(rs.getInt(alias + ".idpersonalvale"));
                        index++;
                        if(join.hasNext()){
                            Join j = join.next();
                            if(j.getDao() == null){throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");}
                            // The next DAO is created by the Guice injector from the class
                            // recorded in the join, so that class must have a binding the injector
                            // can build.
                            dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                            mc = dao.getMapFromRS(rs, index, join, j);
                        }else{
                            mc = new ModelMap(new HashMap<>());
                        }
                        mc.addModel(alias, o);
		}
		
		return mc;
	}
        
        
    /**
     * Builds a logging-only UPDATE that sets only the columns whose values differ between before
     * and after, each bound to its after value, and keys the WHERE clause on after's idvale,
     * tipomovimiento and tipo. For example, if only estatus changes from 1 to 2, the result is
     * "... SET estatus = ? WHERE idvale = ? AND tipomovimiento = ? AND tipo = ?" rendered with the
     * values 2 and after's key. Returns an empty string when nothing differs.
     */
    private String getShortUpdate(Contavales_suc before, Contavales_suc after) throws SQLException{
        
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.contavales_suc SET ";
        
        if(!before.getIdvale().equals(after.getIdvale())) { temp += "idvale = ?, "; lista.add(after.getIdvale()); }
        if(before.getTipomovimiento() != after.getTipomovimiento()) { temp += "tipomovimiento = ?, "; lista.add(after.getTipomovimiento()); }
        if(before.getEstatus() != after.getEstatus()) { temp += "estatus = ?, "; lista.add(after.getEstatus()); }
        if(!before.getIdoficina().equals(after.getIdoficina())) { temp += "idoficina = ?, "; lista.add(after.getIdoficina()); }
        if(before.getIdpersonal() != after.getIdpersonal()) { temp += "idpersonal = ?, "; lista.add(after.getIdpersonal()); }
        // The first branch catches a non-null old date that differs from the new one, including a
        // new value of null. The else branch catches the remaining case of a null old date and a
        // non-null new one. Two nulls add nothing.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) { temp += "fechamod = ?, "; lista.add(after.getFechamod()); }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) { temp += "fechamod = ?, "; lista.add(after.getFechamod()); }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) { temp += "horamod = ?, "; lista.add(after.getHoramod()); }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) { temp += "horamod = ?, "; lista.add(after.getHoramod()); }
        if(before.getTipo() != after.getTipo()) { temp += "tipo = ?, "; lista.add(after.getTipo()); }
        if(before.getAnio() != after.getAnio()) { temp += "anio = ?, "; lista.add(after.getAnio()); }
        if(before.getIdpersonalvale() != after.getIdpersonalvale()) { temp += "idpersonalvale = ?, "; lista.add(after.getIdpersonalvale()); }
        
        if(!temp.equals("UPDATE camiones.contavales_suc SET ")){
            
            // Removes the trailing ", " left by the last changed column before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idvale = ? AND tipomovimiento = ? AND tipo = ?";
            lista.add(after.getIdvale());
            lista.add(after.getTipomovimiento());
            lista.add(after.getTipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
