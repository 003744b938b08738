/*
 * Reads and writes rows of the remo.token table over JDBC, turning each row into a Token or, for
 * joined queries, into a ModelMap keyed by alias. Most methods open their own connection with
 * persistencia.connect(server) and close it, the statement and the result set in a finally block.
 * RegToken, ValidateToken and GetRandToken instead use a caller's connection, leave it open, and
 * keep their statement and result set in the shared fields ps and rs, so calls to these three on
 * one instance must not overlap. SQL errors are logged with lastQuery and turned into -1, null or
 * false.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Token;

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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TokenDao implements GenericDao<Token> {
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL text of the last call with its parameters filled in, for logging and
	 * getLastQuery; every method except getCurrentDate resets it to "" first, and create, RegToken
	 * and ValidateToken never set it afterwards, so it stays empty after them.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.token";
	/**
	 * Only rows with estatus_token=1 match, so findBy(cb) and findAll never return tokens of any
	 * other status; extra criteria are appended after " AND ".
	 */
	private static final String FIND_BY_BASE="SELECT * FROM remo.token where estatus_token=1";
	private static final String FIND_BY_ID = "SELECT * FROM remo.token WHERE id_token = ? ";
	private static final String FIND_BY_TOKEN = "SELECT * FROM remo.token WHERE numero_token = ? ";
	private static final String VALIDATE_TOKEN = "SELECT numero_token FROM remo.token WHERE numero_token = ? ";
	/**
	 * Backtick quoting and ORDER BY RAND() are MySQL syntax; the query returns one active token
	 * chosen at random, or no row when none is active.
	 */
	private static final String RAND_TOKEN = "SELECT numero_token FROM remo.`token`  WHERE estatus_token=1 ORDER BY RAND()  LIMIT 1";
	/**
	 * The six values are bound by position, so they must follow the table's column order, which
	 * create and RegToken assume is id, number, serial, creation date, use date, status.
	 */
	private static final String INSERT = "INSERT INTO remo.token VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM remo.token WHERE id_token = ? ";
	private static final String UPDATE = "";
	
	

	/**
	 * Shared only by RegToken, ValidateToken and GetRandToken; the other methods declare locals of
	 * the same names that hide these.
	 */
	PreparedStatement ps = null;
	ResultSet rs = null;
	/**
	 * Built by Guice; the string bound under the name "Server13" selects which database
	 * persistencia.connect opens.
	 */
	@Inject
	public TokenDao(Persistencia persistencia,
			@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	/**
	 * Returns a new connection that the caller owns; the three methods taking a Connection leave
	 * it open, so whoever gets one here must close it.
	 */
	public Connection getConnectionPersistent(){
		return persistencia.connect(server);
		
	}

	@Override
	public long create(Token TokenInfo) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key = -1;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			// A null id leaves the key to the database, which getGeneratedKeys then reads back.
			ps.setString(1,null);
			ps.setString(2,TokenInfo.getNumerotoken());
			ps.setString(3,TokenInfo.getDispositivonumeroserie());
			ps.setDate(4,TokenInfo.getFechacreacion());
			ps.setDate(5,TokenInfo.getFechauso());
			ps.setInt(6,TokenInfo.getEstatustoken());
			// key first holds the update count; if the driver returns no generated key, that count
			// (normally 1) is what the method returns instead of an id.
			key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

		return key;
	}
	/**
	 * Inserts an active token (status 1) with no use date and returns true on success; on
	 * SQLException it returns false without logging, and the caller's connection stays open either
	 * way.
	 */
	public boolean RegToken(String token,String dispositivo_noserie, Date fecha_creacion,Connection conn){
		lastQuery = "";
		try {
			ps = conn.prepareStatement(INSERT);
			ps.setString(1,null);
			ps.setString(2,token);
			ps.setString(3,dispositivo_noserie);
			ps.setDate(4,fecha_creacion);
			ps.setDate(5,null);
			ps.setInt(6,1);
			ps.executeUpdate();
		} catch (SQLException ex) {
			return false;
		} finally {
			DBUtils.close(ps);
		}
		return true;
		
	}

	@Override
	public int edit(Token obj) {
		int key = 0;

		return key;
	}

	@Override
	public int remove(Token TokenInfo) {
		lastQuery = "";
		int key = -1;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			pp.setInt(1, TokenInfo.getIdtoken());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

		return key;
	}

	@Override
	public Token find(Token  TokenInfo) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			pp.setInt(1, TokenInfo.getIdtoken());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			// Returning from inside try still runs the finally block, so the early return closes
			// the statement, result set and connection too.
			if (!rs.next()) {
				return null;
			}
			TokenInfo = this.getEntityFromRS(rs);
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return TokenInfo;
	}


/**
 * Looks up by token number; if several rows share the number, only the first one the database
 * returns is mapped.
 */
public Token findByToken(String token) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);

	try {
		ps = conn.prepareStatement(FIND_BY_TOKEN);
		PreparedParams pp = new PreparedParams(ps);
		pp.setString(1, token);
		lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_TOKEN,pp.getParamLIst());
		rs = ps.executeQuery();
		if (!rs.next()) {
			return null;
		}
		Token TokenInfo = this.getEntityFromRS(rs);
		return TokenInfo;
	} catch (SQLException ex) {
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
 * Returns true when at least one row has this number and false when none does or when the query
 * throws, so a failure reads the same as a missing token.
 */
public boolean ValidateToken(String token,Connection conn){
	lastQuery = "";

	try {
		ps = conn.prepareStatement(VALIDATE_TOKEN);
		ps.setString(1, token);
		rs = ps.executeQuery();
		if (!rs.next()) {
			return false;
		}
	} catch (SQLException ex) {
		return false;
	} finally {
		DBUtils.close(rs);
		DBUtils.close(ps);
	}
	return true;
}

public String GetRandToken(Connection conn){
	lastQuery = "";
	
	try {
		ps = conn.prepareStatement(RAND_TOKEN);
		PreparedParams pp = new PreparedParams(ps);
		lastQuery = DBUtils.getQueryFromprepareStatement(RAND_TOKEN,pp.getParamLIst());
		rs = ps.executeQuery();
		if (!rs.next()) {
			return null;
		}
		
		// The return value is read before the finally block closes rs, so the string is already
		// taken when the result set goes away.
		return rs.getString("numero_token");
	} catch (SQLException ex) {
		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
				Thread.currentThread().getStackTrace());
		return null;
	} finally {
		DBUtils.close(rs);
		DBUtils.close(ps);
	}
	
	
}
	
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE "
							+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString()
							+ cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
							+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh join iterator and index 1, so the first join in the
				// builder always names this table's alias.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return list;
	}

	@Override
	public List<Token> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Token TokenInfo = null;
		List<Token> list = new ArrayList<Token>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(this.FIND_BY_BASE);
				
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(this.FIND_BY_BASE+ " AND "
							+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(this.FIND_BY_BASE
							+ cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(this.FIND_BY_BASE
							+ " AND " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = this.FIND_BY_BASE + cb.getPreparedCriteria();
				}
				
			} else {
				lastQuery = this.FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				TokenInfo = this.getEntityFromRS(rs);
				if (TokenInfo != null) {
					list.add(TokenInfo);
				}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return list;
	}

	@Override
	public List<Token> findAll() {
		return this.findBy(null);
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
					ps = conn.prepareStatement(query + " WHERE "
							+ cb.getPreparedCriteria());
					
				} else {
					ps = conn.prepareStatement(query
							+ cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query
							+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return rows;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// GET_COUNT has no status filter, so with 3 active and 2 inactive rows getCount() returns
		// 5 while findAll().size() is 3.
		return this.getCount(cb, this.GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return null;
	}

	@Override
	public Token getEntityFromRS(ResultSet rs) throws SQLException {
		Token TokenInfo = null;
		if (rs != null ) {
			
			TokenInfo = new Token();
			TokenInfo.setIdtoken(rs.getInt("id_token"));
			TokenInfo.setNumerotoken(rs.getString("numero_token"));
			TokenInfo.setDispositivonumeroserie(rs.getString("dispositivo_noserie"));
			TokenInfo.setFechacreacion(rs.getDate("fecha_creacion"));
			TokenInfo.setFechauso(rs.getDate("fecha_uso"));
			TokenInfo.setEstatustoken(rs.getInt("estatus_token"));
			
			return TokenInfo;
		}

		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,
			Iterator<Join> join, Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Token TokenInfo = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			TokenInfo = new Token();
			TokenInfo.setIdtoken(rs.getInt(alias+".id_token"));
			index++;
			TokenInfo.setNumerotoken(rs.getString(alias+".numero_token"));
			index++;
			TokenInfo.setDispositivonumeroserie(rs.getString(alias+".dispositivo_noserie"));
			index++;
			TokenInfo.setFechacreacion(rs.getDate(alias+".fecha_creacion"));
			index++;
			TokenInfo.setFechauso(rs.getDate(alias+".fecha_uso"));
			index++;
			TokenInfo.setEstatustoken(rs.getInt(alias+".estatus_token"));
			index++;
			
			// the next join in the chain maps its own columns and returns the shared map
			if (join.hasNext()) {
				Join j = join.next();
				// This exception is not SQLException, so it leaves the method and is caught by
				// findBy's catch of Exception, which then returns null.
				if (j.getDao() == null) {
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO for the next joined table is taken from the shared Guice injector by its
				// class, so each joined table's DAO maps its own columns.
				GenericDao dao = (GenericDao) InjectorContainer.getInject()
						.getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last link in the chain creates the map, and each earlier DAO adds its model
				// on the way back.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// Runs after the inner call returns, so models are added in reverse join order, and
			// one whose alias is already present would replace the earlier entry if ModelMap
			// stores them by key.
			mc.addModel(alias, TokenInfo);
		}
		return mc;
	}

}
