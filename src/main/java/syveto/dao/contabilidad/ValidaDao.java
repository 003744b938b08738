/*
 * Reads and writes rows of the contabilidad.valida table, whose key is the pair idcuenta and
 * fecha, through plain JDBC. Every method opens its own connection from Persistencia using the
 * injected server name, binds parameters in placeholder order, and closes the statement, result
 * set and connection in finally. The rendered SQL of the latest call is kept in lastQuery so
 * callers can read it and the logger can print it. SQL errors are logged and turned into -1 or
 * null instead of being thrown. edit first loads the stored row with find, then updates it and
 * swaps lastQuery for a shorter statement that names only the changed columns. The join variant of
 * findBy builds one ModelMap per row by passing the row along a chain of DAOs, one per Join.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Valida;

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

public class ValidaDao implements GenericDao<Valida>{
	protected Persistencia persistencia;
	/**
	 * lastQuery is instance state shared by all methods and reset to empty at the start of most
	 * calls, so it reflects only the last call made on this object; getCurrentDate does not touch
	 * it.
	 */
	protected String server,
                         lastQuery = "";
    

	/**
	 * GET_COUNT and FIND_BY_BASE are base texts that the criteria methods extend by appending a
	 * WHERE clause or raw criteria text.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.valida",
								FIND_BY_BASE  = "SELECT * FROM contabilidad.valida",
								FIND_BY_ID    = "SELECT * FROM contabilidad.valida WHERE idcuenta = ? AND fecha = ?";


	/**
	 * INSERT has no column list, so its six binds must follow the table's column order: idcuenta,
	 * fecha, hora, informe, saldo, acumulado. UPDATE binds the six new values first and then the
	 * old key pair at positions 7 and 8.
	 */
	private static final String INSERT = "INSERT INTO contabilidad.valida VALUES (?,?,?,?,?,?)",
                                DELETE = "DELETE FROM contabilidad.valida WHERE idcuenta = ? AND fecha = ?",
                                UPDATE = "UPDATE contabilidad.valida SET idcuenta = ?, fecha = ?, hora = ?, informe = ?, saldo = ?, acumulado = ? WHERE idcuenta = ? AND fecha = ?";

	/**
	 * Guice supplies the Persistencia and the string bound under that name, and that string is
	 * passed to connect on every call.
	 */
	@Inject
	public ValidaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Valida o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdcuenta());
			// The java.util values are copied into java.sql.Date and Time through their
			// millisecond value, and a null field is bound as SQL NULL.
			pp.setDate(i++, o.getFecha()!=null ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora()!=null ? new Time(o.getHora().getTime()) : null);
			pp.setInt(i++, o.getInforme());
			pp.setDouble(i++, o.getSaldo());
			pp.setDouble(i++, o.getAcumulado());
			// lastQuery is filled before execution so that the catch block logs the exact
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Valida obj) {
		lastQuery = "";
		// find opens and closes its own connection and resets lastQuery, and it finishes before
		// the update connection is opened.
		Valida original = find(obj);
		if (original != null) {
			Valida o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getIdcuenta());
				pp.setDate(i++, o.getFecha()!=null ? new Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora()!=null ? new Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getInforme());
				pp.setDouble(i++, o.getSaldo());
				pp.setDouble(i++, o.getAcumulado());
				// The WHERE key comes from the row read back by find, not from obj.
				pp.setString(i++, original.getIdcuenta());
				pp.setDate(i++, original.getFecha()!=null ? new Date(original.getFecha().getTime()) : null);
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success lastQuery becomes the short form. For example, if only saldo changes
				// from 10.0 to 12.5, it reads as an update of saldo alone with 12.5 and the key
				// values; with no changes it becomes "".
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;

			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Valida o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdcuenta());
			pp.setDate(i++, o.getFecha()!=null ? new Date(o.getFecha().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Valida find(Valida o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdcuenta());
			pp.setDate(i++, o.getFecha()!=null ? new Date(o.getFecha().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}

			// Reassigning the parameter leaves the caller's object unchanged; the caller must use
			// the return value.
			o = getEntityFromRS(rs);
			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(final CriteriaBuilder cb, JoinBuilder jb){
		if (jb == null) {
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mm =  null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
	        if(cb == null){
	            ps = conn.prepareStatement(jb.toString());
	        }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
	            ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
	        }else{
	            ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
	        }

	        int i = 1;
	        if(cb != null){
	            if(cb.getValuesList()!=null)
	            {
	                // Values are bound in list order, so they must line up with the placeholders
	                // produced by getPreparedCriteria.
	                for (Object value : cb.getValuesList()) {
	                    ps.setObject(i++, value);
	                }
	                
	                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
	            }else{
	                lastQuery = jb.toString()+cb.getPreparedCriteria();
	            }
	        }else{
	                lastQuery = jb.toString();
	        }

	        rs = ps.executeQuery();         

	        while (rs.next()) {
	            // A fresh iterator is passed for each row because getMapFromRS consumes it while
	            // walking the join chain.
	            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
	            if(mm != null) list.add(mm);
	        }
	        return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
		    DBUtils.close(rs);
		    DBUtils.close(conn);
		}
	}

	@Override
	public List<Valida> findBy(final CriteriaBuilder cb) {
		lastQuery = "";
		Valida o = null;
		List<Valida> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if(cb == null ){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ){
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb != null){
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null) list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Valida> findAll() {
		// A null criteria selects every row with the plain base query.
		return findBy(null);
	}

	@Override
	public int getCount(final CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
        int rows = 0;        
		Connection conn = persistencia.connect(server);

		try {
			if(cb == null ){
				ps = conn.prepareStatement(query);
			}else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ){
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb != null){
				if(cb.getValuesList()!=null){
	               	for (Object value : cb.getValuesList()) {
	                 	ps.setObject(i++, value);
	               	}
	               	lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = query+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}

			rs = ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		}
	}

	@Override
	public int  getCount(final CriteriaBuilder cb) {
		return getCount(cb,GET_COUNT);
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
        	ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
        	rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            java.util.Date o = rs.getTimestamp(1);
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
        	DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}

	@Override
	public Valida getEntityFromRS(ResultSet rs) throws SQLException {
        Valida o = null;

        if (rs != null) {
            o = new Valida();
			o.setIdcuenta(rs.getString("idcuenta"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setInforme(rs.getInt("informe"));
			o.setSaldo(rs.getDouble("saldo"));
			o.setAcumulado(rs.getDouble("acumulado"));
									
            return o;
        }
        return null;
    }

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Valida o = null;

        if (rs == null || join == null)
        {
            return mc;
        }

        String alias = null;
        if(actual != null)
            alias = actual.getAlias();
        else if(join.hasNext())
        {
            Join j = join.next();
            alias = j.getAlias();
        }

        o = new Valida();
		o.setIdcuenta(rs.getString(alias+".idcuenta"));    
		index++;
		o.setFecha(rs.getDate(alias+".fecha"));    
		index++;
		o.setHora(rs.getTime(alias+".hora"));    
		index++;
		o.setInforme(rs.getInt(alias+".informe"));    
		index++;
		o.setSaldo(rs.getDouble(alias+".saldo"));    
		index++;
		o.setAcumulado(rs.getDouble(alias+".acumulado"));    
		index++;

        if(join.hasNext()){
            Join j = join.next();

            if(j.getDao() == null) {
                // Every Join after the first must name a DAO class, because that class is resolved
                // through the Guice injector to continue the chain.
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }

            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join,j);
        }else{
            // The last link in the chain creates the map that every earlier link adds its model
            // to.
            mc = new ModelMap(new HashMap<>());
        }

        mc.addModel(alias, o);

        return mc;
    }

	/**
	 * before.getIdcuenta() must be non-null because equals is called on it. Doubles and ints are
	 * compared with !=.
	 */
	private String getShortUpdate(Valida before, Valida after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE contabilidad.valida SET ";

		if(!before.getIdcuenta().equals(after.getIdcuenta())){
			temp+="idcuenta = ?, ";
			lista.add(after.getIdcuenta());
		}
		
		// The first branch catches a non-null before value that differs, including an after value
		// of null. The else-if catches a null before value with a non-null after value, and two
		// nulls count as unchanged.
		if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())){
			temp+="fecha = ?, ";
			lista.add(after.getFecha());
		}else if(before.getFecha() != after.getFecha() && (before.getFecha()== null || after.getFecha()== null)){
			temp+="fecha = ?, ";
			lista.add(after.getFecha());
		}
		
		if(before.getHora()!=null && !before.getHora().equals(after.getHora())){
			temp+="hora = ?, ";
			lista.add(after.getHora());
		}else if(before.getHora() != after.getHora() && (before.getHora()== null || after.getHora()== null)){
			temp+="hora = ?, ";
			lista.add(after.getHora());
		}
		
		if(before.getInforme() != after.getInforme()){
			temp+="informe = ?, ";
			lista.add(after.getInforme());
		}
		
		if(before.getSaldo() != after.getSaldo()){
			temp+="saldo = ?, ";
			lista.add(after.getSaldo());
		}
		
		if(before.getAcumulado() != after.getAcumulado()){
			temp+="acumulado = ?, ";
			lista.add(after.getAcumulado());
		}
		
		// Only changed columns are listed; nothing changed yields an empty string
		if(!temp.equals("UPDATE contabilidad.valida SET ")){
			// Removes the trailing ", " of the last column. For example, if hora and informe
			// changed, the result is "SET hora = ?, informe = ?" followed by the key condition.
			temp = temp.substring(0, temp.length()-2);
			temp+=" WHERE idcuenta = ? AND fecha = ?";
			lista.add(after.getIdcuenta());
			lista.add(after.getFecha());

			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		return "";
	}

}
