/*
 * Reads and writes rows of the talones.foliospagotarjeta table over plain JDBC and maps each row
 * to a Foliospagotarjeta or, for joined queries, into a ModelMap. Each method that touches the
 * database opens its own connection from persistencia for the injected server name, runs one
 * statement and closes the result set, statement and connection in finally. Failures are logged
 * and reported as -1 or null rather than thrown. Most methods first clear lastQuery and then store
 * the statement text with its parameters filled in, so getLastQuery reflects only the latest such
 * call on this instance.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Foliospagotarjeta;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class FoliospagotarjetaDao implements GenericDao<Foliospagotarjeta>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Written by every method except getCurrentDate and the delegating ones, so calls made one
     * after another on one instance replace each other's value.
     */
    protected String lastQuery = "";

	private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.foliospagotarjeta";
	private final static String FIND_BY_BASE = "SELECT * FROM talones.foliospagotarjeta";
	private final static String FIND_BY_ID = "SELECT * FROM talones.foliospagotarjeta WHERE idfolio = ? ";
	/**
	 * The first column is sent as null and the next three are bound in the order numeroserie,
	 * folio, tipofolio, so the table's column order must match that order.
	 */
	private final static String INSERT = "INSERT INTO talones.foliospagotarjeta VALUES (null,?,?,?)";
	private final static String DELETE = "DELETE FROM talones.foliospagotarjeta WHERE idfolio = ? ";
	private final static String UPDATE = "UPDATE talones.foliospagotarjeta SET numeroserie = ?, folio = ?, tipofolio = ? WHERE idfolio = ?";

	/**
	 * Guice supplies the persistence helper and the server name bound under the name Server13;
	 * every later connect call uses that name.
	 */
	@Inject
	public FoliospagotarjetaDao(Persistencia persistencia, @Named("Server13") String server){
            this.persistencia = persistencia;
            this.server = server;
	}        

    public String getLastQuery() {
		return lastQuery;
    }

    @Override
	public long create(Foliospagotarjeta o) {

		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++,o.getNumeroserie());
			pp.setInt(i++,o.getFolio());
			pp.setInt(i++,o.getTipofolio());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected row count. If the driver returns a generated key it
			// replaces that count, so when no key comes back the caller gets 1 for one inserted
			// row instead of an id.
			long key = ps.executeUpdate();

			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

    @Override
	public int edit(Foliospagotarjeta obj) {

		this.lastQuery = "";
		// find opens and closes its own connection and sets lastQuery to its SELECT, so the read
		// of the old values and the update run on two separate connections.
		Foliospagotarjeta original = find(obj);
		if (original != null) {
			final Foliospagotarjeta o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {

				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++,o.getNumeroserie());
				pp.setInt(i++,o.getFolio());
				pp.setInt(i++,o.getTipofolio());
			    pp.setInt(i++,o.getIdfolio());
			    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			    int key = ps.executeUpdate();

			    // After a successful update, lastQuery is replaced by a statement that lists only
			    // the columns that changed. It becomes an empty string when the values sent equal
			    // the stored ones.
			    if(key>=0){
			    	lastQuery = getShortUpdate(original, o);
			    }
			    return key;

			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

    @Override
	public int remove(Foliospagotarjeta o) {

		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdfolio());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

    @Override
	public Foliospagotarjeta find(Foliospagotarjeta o) {

		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdfolio());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			if(!rs.next()) return null;
			o = getEntityFromRS(rs);
			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

    @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

		if (jb == null)
			return new ArrayList<ModelMap>();

		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			// With no criteria the join text runs as is. With bound values " WHERE " is inserted
			// before the criteria. With a null or empty value list the criteria text is appended
			// directly, so it must carry its own leading keyword or be empty.
			if(cb==null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null &&  !cb.getValuesList().isEmpty() )
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}else
				lastQuery = jb.toString();
			rs = ps.executeQuery();

			while (rs.next()) {
				// Each row gets a fresh iterator over the joins and a null current join, so this
				// DAO takes the first Join's alias for itself before handing the rest of the chain
				// on.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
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
	public List<Foliospagotarjeta> findBy(CriteriaBuilder cb) {

		this.lastQuery = "";
		Foliospagotarjeta o = null;
		List<Foliospagotarjeta> list = new ArrayList<Foliospagotarjeta>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			if(cb==null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null &&  !cb.getValuesList().isEmpty() )
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();

			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}

			return list;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

    @Override
	public List<Foliospagotarjeta> findAll() {

		// A null builder selects every row, with no WHERE clause.
		return findBy(null);
	}

    @Override
	public int getCount(CriteriaBuilder cb, String query) {

		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {

			if(cb==null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null &&  !cb.getValuesList().isEmpty() )
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = query + cb.getPreparedCriteria();
			}else
				lastQuery = query;
			rs = ps.executeQuery();

			if (rs.next())
				rows = rs.getInt(1);

			return rows;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    @Override
	public Date getCurrentDate() {

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()) return null;

			Date o =  rs.getTimestamp(1);
			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

    @Override
	public Foliospagotarjeta getEntityFromRS(ResultSet rs) throws SQLException {

		Foliospagotarjeta o = null;
		if (rs != null) {
			o = new Foliospagotarjeta();
			o.setIdfolio(rs.getInt("idfolio"));
			o.setNumeroserie(rs.getString("numeroserie"));
			o.setFolio(rs.getInt("folio"));
			o.setTipofolio(rs.getInt("tipofolio"));
		} else {
			return null;
		}
		return o;
	}

    @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

		ModelMap mc = null;
		Foliospagotarjeta o = null;
		if (rs != null && join != null) {
			String alias = null;
			
			// A non-null actual means another DAO already took this Join from the iterator, so
			// taking another here would skip a link.
			if(actual != null){
				 alias = actual.getAlias();
			}else{
				if(join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
		
			o = new Foliospagotarjeta();
			o.setIdfolio(rs.getInt(alias + ".idfolio"));
			// index rises by four, one per column read, but the columns are looked up by name, so
			// index is only passed on to the next DAO.
			index++;
			o.setNumeroserie(rs.getString(alias + ".numeroserie"));
			index++;
			o.setFolio(rs.getInt(alias + ".folio"));
			index++;
			o.setTipofolio(rs.getInt(alias + ".tipofolio"));
			index++;


			if(join.hasNext()) {
				Join j = join.next();

				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}

				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);				
			}	else{
				mc = new ModelMap(new HashMap<String, Object>());
			}

			mc.addModel(alias, o);
		} else {
			return mc;
		}
		return mc;
	}

    private String getShortUpdate(Foliospagotarjeta before, Foliospagotarjeta after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.foliospagotarjeta SET ";
		if(before.getIdfolio() != after.getIdfolio()){
			temp += "idfolio = ?, ";
			lista.add(after.getIdfolio());
		}
		// Calls equals on before's value, so the stored numeroserie must not be null.
		if(!before.getNumeroserie().equals(after.getNumeroserie())){
			temp += "numeroserie = ?, ";
			lista.add(after.getNumeroserie());
		}
		if(before.getFolio() != after.getFolio()){
			temp += "folio = ?, ";
			lista.add(after.getFolio());
		}
		if(before.getTipofolio() != after.getTipofolio()){
			temp += "tipofolio = ?, ";
			lista.add(after.getTipofolio());
		}
		if(!temp.equals("UPDATE talones.foliospagotarjeta SET ")){
			// Removes the trailing comma and space left by the last column added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idfolio = ?";
			lista.add(after.getIdfolio());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		// No column differs, so there is no statement to record.
		return "";
	}
}
