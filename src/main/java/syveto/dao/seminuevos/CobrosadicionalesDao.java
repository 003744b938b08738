/*
 * Maps rows of the seminuevos.cobrosadicionales table, keyed by idventa, to Cobrosadicionales
 * objects and back through plain JDBC. Each public operation opens its own connection from the
 * injected Persistencia for the configured server, binds values through PreparedParams or
 * setObject, runs one statement and closes its resources in a finally block. Most failures are
 * logged and turned into -1 or null instead of being thrown. Each data call rewrites lastQuery
 * with the SQL text and its bound values, so a caller must read getLastQuery right after the call
 * it cares about. Join queries chain row mapping across other DAOs resolved from the injector.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Cobrosadicionales;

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

public class CobrosadicionalesDao implements GenericDao<Cobrosadicionales>{
	/**
	 * Source of connections; connect is called once per operation with server as the target.
	 */
	protected Persistencia persistencia;
	/**
	 * Name of the server handed to persistencia.connect.
	 */
	protected String server;
        /**
         * Text of the last statement with its values filled in, reset to empty at the start of the
         * data operations; one instance shares it across calls, so concurrent use of the same
         * instance lets calls overwrite each other's value.
         */
        protected String lastQuery = "";

	/**
	 * Base for getCount; criteria text is appended after it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.cobrosadicionales";
	private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.cobrosadicionales";
	private static final String FIND_BY_ID = "SELECT * FROM seminuevos.cobrosadicionales "
			+ "WHERE idventa = ? ";
	/**
	 * No column list is given, so the eight placeholders follow the table's own column order, and
	 * create binds them as idventa, fechacobro, monto, motivo, URLcomprobante, idpersonal,
	 * fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO seminuevos.cobrosadicionales VALUES "
			+ "(?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM seminuevos.cobrosadicionales "
			+ "WHERE idventa = ? ";
	/**
	 * idventa is the last placeholder, after the seven updated columns.
	 */
	private static final String UPDATE = "UPDATE seminuevos.cobrosadicionales SET "
			+ "fechacobro = ?, monto = ?, motivo = ?, URLcomprobante = ?, idpersonal = ?, fechamod = ?, horamod = ? "
			+ "WHERE idventa = ?";

        /**
         * Both values come from Guice injection; the server string is bound under the name
         * Server13.
         */
        @Inject
	public CobrosadicionalesDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

        public String getLastQuery() {
            return lastQuery;
        }
	
	/**
	 * Returns the row count from executeUpdate, normally 1, or -1 when an SQLException is logged.
	 */
	@Override
	public long create(Cobrosadicionales o){
            //Se define la variable del ultimo query
            lastQuery = "";
            PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdventa());
			// Null dates and times are passed through as null; otherwise the java.util value is
			// converted by its millisecond time.
			pp.setDate(i++, o.getFechacobro() != null ? new java.sql.Date(o.getFechacobro().getTime()) : null);
			pp.setDouble(i++, o.getMonto());
			pp.setString(i++, o.getMotivo());
			pp.setString(i++, o.getURLcomprobante());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			// Built before execution so the log in the catch block shows the statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
                        long key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Loads the stored row first; when no row with this idventa exists, or the lookup fails,
	 * nothing is written and -1 is returned. The lookup runs on its own connection before the
	 * update's connection is opened.
	 */
	@Override
	public int edit(Cobrosadicionales obj){
        //Se define la variable del ultimo query
            lastQuery = "";
         Cobrosadicionales original = find(obj);
		if(original != null){
			Cobrosadicionales o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
                            int i = 1;
				pp.setDate(i++, o.getFechacobro() != null ? new java.sql.Date(o.getFechacobro().getTime()) : null);
				pp.setDouble(i++, o.getMonto());
				pp.setString(i++, o.getMotivo());
				pp.setString(i++, o.getURLcomprobante());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				// Bound last to match the WHERE placeholder in UPDATE.
				pp.setInt(i++, o.getIdventa());
                            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                            // On success lastQuery holds only the changed columns, as built by
                            // getShortUpdate from the stored and the new object, instead of the
                            // full statement; it is an empty string when no column differs.
                            if(key >= 0)
                                lastQuery = getShortUpdate(original, o);
                return key;
			}catch(SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}
	
	/**
	 * Deletes by idventa only; returns the number of rows removed, 0 when none matched, or -1 on
	 * SQLException.
	 */
	@Override
	public int remove(Cobrosadicionales o){
            //Se define la variable del ultimo query
            lastQuery = "";
            PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdventa());
                        lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Only idventa of the argument is used; the argument is not filled in, a new object is built
	 * from the first matching row, and null means either no row or a logged SQLException.
	 */
	@Override
	public Cobrosadicionales find(Cobrosadicionales o){
        //Se define la variable del ultimo query
            lastQuery = "";
            PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdventa());
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
                        rs = ps.executeQuery();
			if(!rs.next())
				return null;
			o = getEntityFromRS(rs);
			return o;
		}catch(SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
				return null;
		}finally{
			DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
		}
	}
	
	/**
	 * Runs the query text produced by the JoinBuilder and maps each row into a ModelMap holding
	 * one model per joined alias. A null builder yields an empty list without touching the
	 * database, while any exception yields null, so callers must tell these apart.
	 */
	@Override
        public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
              //Se define la variable del ultimo query
                if (jb == null) return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			
			// " WHERE " is added only when the criteria carry values; with no values the criteria
			// text is appended as is, so it must bring its own leading space.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			// Values are bound in list order from index 1, so their order must follow the
			// placeholders in getPreparedCriteria.
			int i = 1;

			if(cb!=null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
                                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}else
                                lastQuery = jb.toString() + cb.getPreparedCriteria();
			}else
                        lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row gets a fresh iterator over the join list and starts at index 1 with no
				// current join, so this DAO maps the first join's alias and hands the rest of the
				// iterator on.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm != null)
					list.add(mm);
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
                DBUtils.close(conn);
		}
	}
	
	/**
	 * Same shape as the join version but over SELECT * on this table, building entities with
	 * getEntityFromRS; null criteria select every row, and an SQLException gives null.
	 */
	@Override
	public List<Cobrosadicionales> findBy(CriteriaBuilder cb){
            //Se define la variable del ultimo query
            lastQuery = "";
            Cobrosadicionales o = null;
		List<Cobrosadicionales> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = FIND_BY_BASE;
                }
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o!= null)
					list.add(o);
			}
			return list;
		}catch(SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
				return null;
		}finally{
			DBUtils.close(ps);
                DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * findBy with null criteria, so all rows, or null on failure.
	 */
	@Override
	public List<Cobrosadicionales> findAll(){
		return findBy(null);
	}
	
	/**
	 * Counts with the given query as base, appending criteria exactly as findBy does. Returns the
	 * first column of the first row, 0 when no row comes back, and -1 on SQLException.
	 */
	@Override
        public int getCount(CriteriaBuilder cb, String query){
            lastQuery = "";
            PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
                                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}else
                                lastQuery = query + cb.getPreparedCriteria();
			}else
                        lastQuery = query;
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
			return rows;
		}catch(SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
				return -1;
		}finally{
			DBUtils.close(ps);
                DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int getCount(CriteriaBuilder cb){
		// Uses COUNT(*) over this table as the base query.
		return getCount(cb,GET_COUNT);
	}
	
	@Override
	public int getCount(){
		return getCount(null);
	}
	
	/**
	 * Asks the database for its clock, so the result follows the server's time rather than the
	 * JVM's; null when no row comes back or on error. lastQuery is not touched.
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

        /**
         * Reads columns by plain name, so the result set must contain unqualified columns named as
         * in the table, with the cursor already on a row; a null result set gives null.
         */
        @Override
	public Cobrosadicionales getEntityFromRS(ResultSet rs) throws SQLException {
		Cobrosadicionales o = null;
		if(rs != null){
			o = new Cobrosadicionales();
			o.setIdventa(rs.getInt("idventa"));
			o.setFechacobro(rs.getDate("fechacobro"));
			o.setMonto(rs.getDouble("monto"));
			o.setMotivo(rs.getString("motivo"));
			o.setURLcomprobante(rs.getString("URLcomprobante"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

        /**
         * Maps one row to this table's model under its alias and recurses into the DAO of the next
         * join, sharing the iterator and result set. The deepest call creates the ModelMap and
         * each level adds its model on the way back. Example with joins A then B: the first call
         * takes A, reads A.idventa through A.horamod, moves index from 1 to 9, takes B and asks
         * B's DAO with actual B; that DAO finds no more joins, creates the map, adds B, and this
         * call then adds A.
         */
        @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
            ModelMap mc = null;
		Cobrosadicionales o = null;
		if(rs != null && join != null){
			String alias = null;
			// When called from a previous DAO, actual is the join already taken from the iterator,
			// so the iterator must not be advanced again here.
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Cobrosadicionales();
			o.setIdventa(rs.getInt(alias + ".idventa"));
			// index counts the eight columns read; it is only passed on, since columns are read by
			// alias-qualified name.
			index ++;
			o.setFechacobro(rs.getDate(alias + ".fechacobro"));
			index ++;
			o.setMonto(rs.getDouble(alias + ".monto"));
			index ++;
			o.setMotivo(rs.getString(alias + ".motivo"));
			index ++;
			o.setURLcomprobante(rs.getString(alias + ".URLcomprobante"));
			index ++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index ++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index ++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index ++;
			if(join.hasNext()){
				Join j = join.next();
				// A join without a DAO class cannot be mapped, so the whole findBy fails; the
				// exception is caught there and null returned.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// Resolved through the injector on every call, so the next DAO gets its own
				// injected dependencies.
				GenericDao dao= (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else
				mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		}
		return mc;
	}

    /**
     * Builds a loggable UPDATE listing only columns whose values differ between before and after,
     * with values filled in by DBUtils. The WHERE value is taken from after.
     */
    private String getShortUpdate(Cobrosadicionales before, Cobrosadicionales after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.cobrosadicionales SET ";
        if (before.getIdventa() != after.getIdventa()) {
            temp += "idventa = ?, ";
            lista.add(after.getIdventa());
        }
        // Objects are compared in two steps: equals when before is non-null, and the else branch
        // catches a null before with a non-null after. Example: before null and after set fails
        // the first test and passes the second; both null passes neither.
        if (before.getFechacobro() != null && !before.getFechacobro().equals(after.getFechacobro())) {
            temp += "fechacobro = ?, ";
            lista.add(after.getFechacobro());
        } else if (before.getFechacobro() != after.getFechacobro() && (before.getFechacobro() == null || after.getFechacobro() == null)) {
            temp += "fechacobro = ?, ";
            lista.add(after.getFechacobro());
        }
        if (before.getMonto() != after.getMonto()) {
            temp += "monto = ?, ";
            lista.add(after.getMonto());
        }
        if (before.getMotivo() != null && !before.getMotivo().equals(after.getMotivo())) {
            temp += "motivo = ?, ";
            lista.add(after.getMotivo());
        } else if (before.getMotivo() != after.getMotivo() && (before.getMotivo() == null || after.getMotivo() == null)) {
            temp += "motivo = ?, ";
            lista.add(after.getMotivo());
        }
        if (before.getURLcomprobante() != null && !before.getURLcomprobante().equals(after.getURLcomprobante())) {
            temp += "URLcomprobante = ?, ";
            lista.add(after.getURLcomprobante());
        } else if (before.getURLcomprobante() != after.getURLcomprobante() && (before.getURLcomprobante() == null || after.getURLcomprobante() == null)) {
            temp += "URLcomprobante = ?, ";
            lista.add(after.getURLcomprobante());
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
        // Still equal to the prefix means no column changed, giving an empty string; otherwise the
        // trailing ", " is cut by removing two characters before the WHERE is added.
        if (!temp.equals("UPDATE seminuevos.cobrosadicionales SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idventa = ?";
            lista.add(after.getIdventa());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
