/*
 * Reads and writes rows of clientes.evidenciasfichatecnica, whose rows are identified by the pair
 * idfichatecnica and idevidencia. Each public method opens its own connection through persistencia
 * for the injected server name. It prepares one statement from the SQL constants or from supplied
 * criteria, binds values in placeholder order, and closes the statement, result set and connection
 * in finally. The shared lastQuery field holds the SQL text of the most recent call with its
 * values filled in, for logging and getLastQuery. Errors are logged and reported as -1 or null
 * rather than thrown. The join variant of findBy builds each row's ModelMap by handing the result
 * set from DAO to DAO through getMapFromRS.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Evidenciasfichatecnica;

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

/**
 * Dao de la tabla clientes.evidenciasfichatecnica
 */
public class EvidenciasfichatecnicaDao implements GenericDao<Evidenciasfichatecnica> {
/**
 * Supplies a new connection on every call; no connection is kept between methods.
 */
protected Persistencia persistencia;
/**
 * Server name passed to persistencia.connect on each call.
 */
protected String server;
/**
 * Every method except getCurrentDate resets this to "" on entry. It then holds the rendered SQL of
 * the latest call, so one instance only remembers the last statement.
 */
protected String lastQuery = "";
private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.evidenciasfichatecnica";
private static final String FIND_BY_BASE = "SELECT * FROM clientes.evidenciasfichatecnica";
private static final String FIND_BY_ID = "SELECT * FROM clientes.evidenciasfichatecnica WHERE idfichatecnica = ? AND idevidencia = ? ";
/**
 * Fills the columns by the table's column order. create binds idfichatecnica, idevidencia,
 * fechamod, horamod and idpersonal in that order.
 */
private static final String INSERT = "INSERT INTO clientes.evidenciasfichatecnica VALUES (?,?,?,?,?)";
private static final String DELETE = "DELETE FROM clientes.evidenciasfichatecnica WHERE idfichatecnica = ? AND idevidencia = ? ";
/**
 * The key pair sits in the WHERE as the last two placeholders. getShortUpdate also cuts its prefix
 * from this string up to "SET ".
 */
private static final String UPDATE = "UPDATE clientes.evidenciasfichatecnica SET fechamod = ?, horamod = ?, idpersonal = ? WHERE idfichatecnica = ? AND idevidencia = ?";

@Inject
public EvidenciasfichatecnicaDao(Persistencia persistencia, @Named("Server13") String server) {
	this.persistencia = persistencia;
	this.server = server;
}

public String getLastQuery() {
	return lastQuery;
}

@Override
public long create(Evidenciasfichatecnica o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
		ps = conn.prepareStatement(EvidenciasfichatecnicaDao.INSERT);
		PreparedParams pp = new PreparedParams(ps);

		int i = 1;
		pp.setInt( i++, o.getIdfichatecnica() );
		pp.setInt( i++, o.getIdevidencia() );
		// A java.util.Date is converted through its epoch milliseconds; a null date is bound as
		// null.
		pp.setDate( i++, o.getFechamod() != null ? new java.sql.Date( o.getFechamod().getTime() ) : null );
		pp.setTime( i++, o.getHoramod() != null ? new java.sql.Time( o.getHoramod().getTime() ) : null );
		pp.setInt( i++, o.getIdpersonal() );

		lastQuery = DBUtils.getQueryFromprepareStatement(EvidenciasfichatecnicaDao.INSERT, pp.getParamLIst());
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

@Override
public int edit(Evidenciasfichatecnica obj) {
	lastQuery = "";
	Evidenciasfichatecnica original = find(obj);
	if (original == null) {
		return -1;
	}

	Evidenciasfichatecnica o = obj;

	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
		ps = conn.prepareStatement(EvidenciasfichatecnicaDao.UPDATE);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		// The non-key fields come first here to match the SET clause; the keys follow to match the
		// WHERE.
		pp.setDate( i++, o.getFechamod() != null ? new java.sql.Date( o.getFechamod().getTime() ) : null );
		pp.setTime( i++, o.getHoramod() != null ? new java.sql.Time( o.getHoramod().getTime() ) : null );
		pp.setInt( i++, o.getIdpersonal() );
		pp.setInt( i++, o.getIdfichatecnica() );
		pp.setInt( i++, o.getIdevidencia() );

		lastQuery = DBUtils.getQueryFromprepareStatement(EvidenciasfichatecnicaDao.UPDATE, pp.getParamLIst());
		int key = ps.executeUpdate();
		// Any successful update lands here, so lastQuery is replaced by the short form. That form
		// is "" when no column differs from the stored row.
		if (key >= 0) {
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

@Override
public int remove(Evidenciasfichatecnica o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
		ps = conn.prepareStatement(EvidenciasfichatecnicaDao.DELETE);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setInt( i++, o.getIdfichatecnica() );
		pp.setInt( i++, o.getIdevidencia() );

		lastQuery = DBUtils.getQueryFromprepareStatement(EvidenciasfichatecnicaDao.DELETE, pp.getParamLIst());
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

@Override
public Evidenciasfichatecnica find(Evidenciasfichatecnica o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
		ps = conn.prepareStatement(EvidenciasfichatecnicaDao.FIND_BY_ID);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setInt( i++, o.getIdfichatecnica() );
		pp.setInt( i++, o.getIdevidencia() );

		lastQuery = DBUtils.getQueryFromprepareStatement(EvidenciasfichatecnicaDao.FIND_BY_ID, pp.getParamLIst());
		rs = ps.executeQuery();
		if (rs.next()) {
			o = getEntityFromRS(rs);
		} else {
			return null;
		}
		return o;
	} catch (SQLException ex) {
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		return null;
	} finally {
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
	}
}

@SuppressWarnings("unchecked")
@Override
public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
  if( jb == null ){
		return new ArrayList< ModelMap >();
  }

  lastQuery = "";
	ModelMap mm = null;
	List<ModelMap> list = new ArrayList< ModelMap >();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
		if (cb == null) {
  		ps = conn.prepareStatement(jb.toString());
  	} else {
  		// " WHERE " is inserted only when the criteria carry values. Otherwise the criteria text
  		// is appended as is, so it must supply its own spacing and keywords.
  		if (cb.getValuesList() != null && ! cb.getValuesList().isEmpty()) {
  			ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
  		} else {
  			ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
  		}
  	}
  	int i = 1;
  	if (cb != null) {
  		if (cb.getValuesList() != null) {
  			for (Object value : cb.getValuesList()) {
  				// Values are bound in list order from placeholder 1, so the criteria's
  				// placeholders must follow that order.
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
  	while( rs.next() ){
  		// A fresh iterator is taken for each row, so the join chain restarts at the first join
  		// with index 1.
  		mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

  		if( mm != null ){
  			list.add( mm );
  		}
  	}
  	return list;
	} catch (Exception ex) {
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		return null;
	} finally {
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
	}
}

@Override
public List<Evidenciasfichatecnica> findBy(CriteriaBuilder cb) {
	lastQuery = "";
	Evidenciasfichatecnica o = null;
	List<Evidenciasfichatecnica> list = new ArrayList<Evidenciasfichatecnica>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
		if (cb == null) {
			ps = conn.prepareStatement(EvidenciasfichatecnicaDao.FIND_BY_BASE);
		} else {
			if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(EvidenciasfichatecnicaDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(EvidenciasfichatecnicaDao.FIND_BY_BASE + cb.getPreparedCriteria());
			}
		}
		int i = 1;
		if (cb != null) {
			if (cb.getValuesList() != null) {
				for (Object value : cb.getValuesList()) {
					ps.setObject(i++, value);
				}
				lastQuery = DBUtils.getQueryFromprepareStatement(EvidenciasfichatecnicaDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
			} else {
			 	lastQuery = EvidenciasfichatecnicaDao.FIND_BY_BASE + cb.getPreparedCriteria();
			}
		} else {
			lastQuery = EvidenciasfichatecnicaDao.FIND_BY_BASE;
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
		return null;
	} finally {
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
	}
}

@Override
public List<Evidenciasfichatecnica> findAll() {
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
				lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
		return rows;
	} catch (SQLException ex) {
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		return -1;
	} finally {
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
	}
}

@Override
public int getCount(CriteriaBuilder cb) {
	return getCount(cb, EvidenciasfichatecnicaDao.GET_COUNT);
}

@Override
public int getCount() {
 return getCount(null);
}

@Override
public java.util.Date getCurrentDate(){
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect( server );
	try{
  	ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
  	rs = ps.executeQuery();
  	if( rs.next() ){
    	java.util.Date o = rs.getTimestamp(1);
			return o;
  	} else {
    	return null;
  	}
	} catch( SQLException ex ){
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		return null;
	} finally {
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
	}
}

@Override
public Evidenciasfichatecnica getEntityFromRS(ResultSet rs) throws SQLException {
    Evidenciasfichatecnica o = null;
    if( rs != null ){
        o = new Evidenciasfichatecnica();
        o.setIdfichatecnica( rs.getInt( "idfichatecnica") );
        o.setIdevidencia( rs.getInt( "idevidencia") );
        o.setFechamod( rs.getDate( "fechamod") );
        o.setHoramod( rs.getTime( "horamod") );
        o.setIdpersonal( rs.getInt( "idpersonal") );

    } else {
        return null;
    }
    return o;
}

@Override
public ModelMap getMapFromRS( ResultSet rs, int index, Iterator< Join > join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException {
	ModelMap mc = null;
	Evidenciasfichatecnica o = null;
	if( rs != null && join != null ){
  	String alias = null;
  	GenericDao dao;
  	// A non-null actual means a previous DAO in the chain already took this join from the
  	// iterator.
  	if( actual != null ){
      alias = actual.getAlias();
  	} else if ( join.hasNext() ) {
      Join j = join.next();
      alias = j.getAlias();
  	}

    o = new Evidenciasfichatecnica();
    o.setIdfichatecnica( rs.getInt (alias + ".idfichatecnica") );
    // Index counts this entity's five columns and is handed on, although every lookup here is by
    // label.
    index++;
    o.setIdevidencia( rs.getInt (alias + ".idevidencia") );
    index++;
    o.setFechamod( rs.getDate (alias + ".fechamod") );
    index++;
    o.setHoramod( rs.getTime (alias + ".horamod") );
    index++;
    o.setIdpersonal( rs.getInt (alias + ".idpersonal") );
    index++;

    if( join.hasNext() ){
      Join j = join.next();
      if( j.getDao() == null ) throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
      
      // The next DAO is obtained from the injector by its class, so it must be bindable there.
      dao = (GenericDao) InjectorContainer.getInject().getInstance( j.getDao() );
			mc = dao.getMapFromRS(rs, index, join, j);
  	} else {
      // The last DAO in the chain creates the map that every earlier DAO adds its entity to.
      mc = new ModelMap( new HashMap<String, Object>() );
  	}
		mc.addModel(alias, o);
	}
	return mc;
}

/**
 * Retorna un String con la consulta short que contiene solo los campos modificados.
 */
private String getShortUpdate(Evidenciasfichatecnica before, Evidenciasfichatecnica after) throws SQLException{
	ArrayList<Object> lista = new ArrayList<Object>();
	// indexOf("SET") + 4 keeps "SET " with its trailing space as the starting prefix.
	String temp = EvidenciasfichatecnicaDao.UPDATE.substring(0, EvidenciasfichatecnicaDao.UPDATE.indexOf("SET") + 4);
	
  if(before.getIdfichatecnica() != after.getIdfichatecnica()){
    temp = temp + "idfichatecnica = ?, ";
    lista.add((Object)after.getIdfichatecnica());
  }
  if(before.getIdevidencia() != after.getIdevidencia()){
    temp = temp + "idevidencia = ?, ";
    lista.add((Object)after.getIdevidencia());
  }
  // The first branch catches a non-null old date that differs, including a new null. The else
  // branch catches a null old date with a non-null new one. Both null counts as unchanged.
  if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
    temp = temp + "fechamod = ?, ";
    lista.add((Object)after.getFechamod());
  } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
    temp = temp + "fechamod = ?, ";
    lista.add((Object)after.getFechamod());
  }
  if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
    temp = temp + "horamod = ?, ";
    lista.add((Object)after.getHoramod());
  } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
    temp = temp + "horamod = ?, ";
    lista.add((Object)after.getHoramod());
  }
  if(before.getIdpersonal() != after.getIdpersonal()){
    temp = temp + "idpersonal = ?, ";
    lista.add((Object)after.getIdpersonal());
  }

  // If temp still equals the bare prefix, no column changed and "" is returned.
  if(!temp.equals(EvidenciasfichatecnicaDao.UPDATE.substring(0, EvidenciasfichatecnicaDao.UPDATE.indexOf("SET") + 4))){
    // Drops the trailing ", " left by the last appended column.
    temp = temp.substring(0,temp.length()-2);
    temp = temp + " WHERE idfichatecnica = ? AND idevidencia = ?";
    lista.add((Object)after.getIdfichatecnica());
    lista.add((Object)after.getIdevidencia());

    return DBUtils.getQueryFromprepareStatement(temp, lista);
  }

  return "";
}

}
