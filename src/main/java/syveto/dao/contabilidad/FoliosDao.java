/*
 * Reads and writes rows of the contabilidad.folios table, keyed by tipofolio. Every public method
 * opens its own connection from the injected Persistencia for the configured server, runs one
 * prepared statement, and closes the statement, result set and connection in a finally block. Rows
 * become Folios objects through getEntityFromRS, or chained ModelMaps through getMapFromRS when a
 * JoinBuilder drives a multi-table query. The shared lastQuery field is reset at the start of each
 * operation and then holds the SQL rendered with its values, so concurrent calls on one instance
 * overwrite each other's value. SQL errors are logged and reported as -1 or null instead of being
 * thrown.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Folios;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
*La clase FoliosDao es la entidad de base de datos de  Folios
*<p>
* Todos los metodos en esta clase incluyen el query ejecutado, regresar al metodo getLastQuery()
*/

public class FoliosDao implements GenericDao<Folios> {
     
     /**
      * Supplies connections. Each method requests a new one with server as the argument and closes
      * it before returning.
      */
     protected Persistencia persistencia;
     protected String server;
     /**
      * Written by each operation except getCurrentDate. It is also the text passed to the error
      * log.
      */
     protected String lastQuery = "";

        private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.folios";
        private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.folios";
        /**
         * Matches on tipofolio only. find, remove and edit identify a row by this column alone.
         */
        private static final String FIND_BY_ID = "SELECT * FROM contabilidad.folios WHERE tipofolio = ? ";
        /**
         * The four placeholders are bound by position in create: tipofolio, idfolio, clavefolio,
         * descripcion. They depend on the table's column order.
         */
        private static final String INSERT = "INSERT INTO contabilidad.folios VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM contabilidad.folios WHERE tipofolio = ? ";
	/**
	 * tipofolio is the last placeholder. edit must bind idfolio, clavefolio and descripcion first
	 * and the key last.
	 */
	private static final String UPDATE = "UPDATE contabilidad.folios SET idfolio = ?, clavefolio = ?, descripcion = ? WHERE tipofolio = ?";
	
	/**
	 * Guice supplies both arguments. The server string comes from the binding named "Server13".
	 */
	@Inject
	public FoliosDao(Persistencia persistencia, 
			@Named("Server13")String server){
		this.persistencia = persistencia;
		this.server = server;
	}

        /**
         * Regresa el query ejecutado en cada metodo, utilizado para debuging
         * @return
         */
	public String getLastQuery(){
		return lastQuery;
	}

        /**
         * Agrega el objeto Folios a la base de datos
         * @param o
         * @return Regresa el numero de registros afectados, -1 en caso de error
         */
        @Override
        public long create(Folios o) {
            // Cleared first so that a failure before the query is rendered logs an empty query,
            // not the previous call's SQL.
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
    	    try {
    		ps = conn.prepareStatement(INSERT);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipofolio());
                pp.setLong(i++, o.getIdfolio());
                pp.setString(i++, o.getClavefolio());
                pp.setString(i++, o.getDescripcion());
                // Rendered before execution so the catch block can log the exact statement that
                // failed.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
    		// Holds the affected-row count returned by executeUpdate, for example 1 after a
    		// successful insert, not a generated key.
    		long key = ps.executeUpdate();
                return key;
    	    } catch (SQLException ex) {
    		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
    				Thread.currentThread().getStackTrace());
    		return -1;
    	    }finally{
    		DBUtils.close(rs);
    		DBUtils.close(ps);
    		DBUtils.close(conn);
    	    }
        }
        
        /**
         * Regresa -1 en caso de error
         * @param obj
         * @return
         */
        @Override
	public int edit(Folios obj){
		lastQuery = "";
		// Loads the stored row first. A missing tipofolio returns -1 without preparing the update.
		// This call also overwrites lastQuery with its SELECT.
		Folios original = find(obj);
		if(original != null){
                    Folios o = obj;
                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    Connection conn = persistencia.connect(this.server);
                    int i;
                    try {
                        ps = conn.prepareStatement(UPDATE);
                        PreparedParams pp = new PreparedParams(ps);
                        i = 1;    
                        pp.setLong(i++, o.getIdfolio());
                        pp.setString(i++, o.getClavefolio());
                        pp.setString(i++, o.getDescripcion());
                        pp.setInt(i++, o.getTipofolio());
                        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                        // i is reused here to hold the affected-row count.
                        i = ps.executeUpdate();
                        // On success, lastQuery is replaced by the condensed statement from
                        // getShortUpdate. That statement lists only the columns that differ from
                        // the stored row, or is "" when none differ.
                        if(i >= 0)
				lastQuery = getShortUpdate(original, o);
                        return i;
                    } catch (SQLException ex) {
                        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                                    Thread.currentThread().getStackTrace());
                        return -1;
                    }finally{
                        DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
                    }
		}else
                    return -1;
        }

        /**
         * Deletes by tipofolio only. It returns the affected-row count, which is 0 when no row
         * matches, or -1 on SQL error.
         */
        @Override
	public int remove(Folios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
	    int i;
	    try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getTipofolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            i = ps.executeUpdate();
            return i;
	    } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
            return -1;
	    }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
	    }
    }

        /**
         * Regresa una coincidencia de la base de datos acorde a los campos llave rellenos del objeto Folios
         * @param o
         * @return
         */
        @Override
	public Folios find(Folios o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
	    try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipofolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next())
            return null;
            o = getEntityFromRS(rs);
            return o;
	    } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
            return null;
	    }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
	    }
    }
 
        /**
         * A null JoinBuilder yields an empty list before any connection is opened. The SELECT text
         * comes from jb.toString().
         */
        @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
                if(jb == null)
                    return new ArrayList<>();
		lastQuery = "";
                ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			// Three shapes: no criteria gives the join SQL alone; criteria with values gets "
			// WHERE " plus the placeholders; criteria without values is appended unchanged, so it
			// must supply its own leading clause.
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());}
                        else if((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null)
                            if(cb.getValuesList() != null){
                                // Values are bound in list order starting at 1, matching the
                                // placeholder order in getPreparedCriteria.
                                for ( Object value : cb.getValuesList() )
                                    ps.setObject(i++, value);
                                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +
                                cb.getPreparedCriteria(), cb.getValuesList());
                            }
                            else
                                lastQuery = jb.toString() + cb.getPreparedCriteria();
                        else
                            lastQuery = jb.toString();
                        rs = ps.executeQuery();
			while(rs.next()){
                            // A fresh iterator per row makes each row's chain start again at the
                            // first join. The column index starts at 1.
                            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                            if(mm != null)
                                list.add(mm);
			}
                        return list;
		}catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
					Thread.currentThread().getStackTrace());
			// Any exception, including reflection failures from the join chain, gives null. An
			// empty result gives an empty list instead.
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

        /**
         * Applies the same three-way clause rule as the join variant, but on the plain SELECT *
         * over this table only.
         */
        @Override
	public List<Folios> findBy(CriteriaBuilder cb){
            lastQuery = "";
            Folios o = null;
            List<Folios> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
		if(cb == null){
                    ps = conn.prepareStatement(FIND_BY_BASE);}
                else if((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
		else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
		int i = 1;
                     if(cb != null)
                    if(cb.getValuesList() != null){
                        for ( Object value : cb.getValuesList() )
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +
                            cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                else
                    lastQuery = FIND_BY_BASE;
                rs = ps.executeQuery();
                while(rs.next()){
                    o = getEntityFromRS(rs);
                    if(o != null)
                    list.add(o);
                }
                return list;
            }catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
                return null;
            }finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }

        /**
         * Regresa la lista completa de la entidad Folios
         * @return
         */
        @Override
	public List<Folios> findAll(){
		// Null criteria selects every row with no WHERE clause.
		return findBy(null);
	}

        /**
         * query is the base SELECT COUNT statement that the criteria are appended to. The result
         * is the first column of the first row: 0 if no row comes back, -1 on SQL error.
         */
        @Override
	public int getCount(CriteriaBuilder cb, String query){
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            int rows = 0;
            Connection conn = persistencia.connect(this.server);
            try {
		if(cb == null){
                    ps = conn.prepareStatement(query);}
                else if((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
		else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
		int i = 1;
                if(cb != null)
                    if(cb.getValuesList() != null){
                        for ( Object value : cb.getValuesList() )
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + 
                                cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                    lastQuery = query + cb.getPreparedCriteria();
                else
                    lastQuery = query;
                rs = ps.executeQuery();
                if(rs.next())
                    rows = rs.getInt(1);
                return rows;
            }catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }

        @Override
	public int getCount(CriteriaBuilder cb){
            // Counts this table using GET_COUNT as the base.
            return getCount(cb, GET_COUNT);
        }
	
        @Override
	public int getCount(){
		// Null criteria counts every row.
		return getCount(null);
	}
	
	/**
	 * Asks the database for its clock rather than the JVM's. This method does not touch lastQuery
	 * and logs the literal query text on error.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			// The Timestamp returned is a java.util.Date subclass, so it is returned as is.
			Date o = rs.getTimestamp(1);
			return o;
		}catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
					Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

        /**
         * Reads unqualified column names from the current row. The caller must already have called
         * rs.next(). A null rs gives null.
         */
        @Override
	public Folios getEntityFromRS(ResultSet rs) throws SQLException{
            Folios o = null;
            if(rs != null){
		o = new Folios();
                o.setTipofolio(rs.getInt("tipofolio"));
                o.setIdfolio(rs.getLong("idfolio"));
                o.setClavefolio(rs.getString("clavefolio"));
                o.setDescripcion(rs.getString("descripcion"));
                return o;
            }else
		return null;
        }
        /**
         * Builds one link of a join chain. Columns are read by alias-qualified names. The alias
         * comes from actual when another DAO passed this join in, otherwise from the next join in
         * the iterator.
         */
        @Override
        public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
                throws SQLException, InstantiationException, IllegalAccessException {
            ModelMap mc = null;
            Folios o = null;
            if(rs != null && join != null){
                String alias = null;
                if(actual != null)
                    alias = actual.getAlias();
                else if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
                o = new Folios();
                o.setTipofolio(rs.getInt(alias + ".tipofolio"));
                // index is not used for reading here. It advances once per column so the next DAO
                // receives the position after these four, e.g. starting at 1 it passes on 5.
                index++;
                o.setIdfolio(rs.getLong(alias + ".idfolio"));
                index++;
                o.setClavefolio(rs.getString(alias + ".clavefolio"));
                index++;
                o.setDescripcion(rs.getString(alias + ".descripcion"));
                index++;
                // If joins remain, the next one's DAO is created through the injector and
                // continues the chain. The last DAO in the chain creates the ModelMap, and each
                // earlier one adds its model on the way back. For joins [f, x], the x DAO creates
                // the map and adds x, then this method adds f.
                if(join.hasNext()){
                    Join j = join.next();
                    if(j.getDao() == null)
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    // The Join must name a DAO class the injector can build. Otherwise the
                    // exception propagates to findBy, which logs it and returns null.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else
                    mc = new ModelMap(new HashMap());
                mc.addModel(alias, o);
            }
            return mc;
        }
        /**
         * Produces a display-only UPDATE with just the changed columns, used as lastQuery after
         * edit. It is never executed.
         */
        private String getShortUpdate(Folios before, Folios after)throws SQLException{
                ArrayList<Object> lista = new ArrayList<>();

		String temp = "UPDATE contabilidad.folios SET ";
                    // tipofolio and idfolio are compared with != and the two strings with
                    // Objects.equals, so null against null counts as unchanged.
                    if(before.getTipofolio() != after.getTipofolio()){
					 temp += "tipofolio = ?, ";
                         lista.add(after.getTipofolio());
                    }
                    if(before.getIdfolio() != after.getIdfolio()){
					 temp += "idfolio = ?, ";
                         lista.add(after.getIdfolio());
                    }
                    if(!Objects.equals(before.getClavefolio(), after.getClavefolio())){
					 temp += "clavefolio = ?, ";
                         lista.add(after.getClavefolio());
                    }
                    if(!Objects.equals(before.getDescripcion(), after.getDescripcion())){
					 temp += "descripcion = ?, ";
                         lista.add(after.getDescripcion());
                    }
				// No differences leaves only the prefix, reported as an empty string.
				if(temp.equals("UPDATE contabilidad.folios SET "))
					return "";
				// Drops the trailing ", " left by the last SET item.
				temp = temp.substring(0, (temp.length() - 2));
				temp += " WHERE " + "tipofolio = ?";
				// The key value goes last to fill the WHERE placeholder. For example, a changed
				// idfolio and clavefolio give "SET idfolio = ?, clavefolio = ? WHERE tipofolio =
				// ?" with three values in that order.
				lista.add(after.getTipofolio());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
	
}
