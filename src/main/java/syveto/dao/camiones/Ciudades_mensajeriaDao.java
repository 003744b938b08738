/*
 * Reads and writes rows of camiones.ciudades_mensajeria over JDBC, taking a fresh connection from
 * the injected Persistencia for the configured server on each call and closing it in a finally
 * block. Each operation that touches the table clears lastQuery and then stores a rendering of the
 * statement with its values filled in, which getLastQuery returns and the SQLException log prints.
 * edit calls find first and, after a successful update, replaces lastQuery with a statement naming
 * only the changed columns, built by getShortUpdate. Joined queries pass one ResultSet and one
 * Join iterator down a chain of DAOs through getMapFromRS. The IGNORE flag is set between calls
 * and switches create to INSERT IGNORE.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ciudades_mensajeria;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Data access object de ciudades_mensajeria
 */
public class Ciudades_mensajeriaDao implements GenericDao<Ciudades_mensajeria> {

  /**
   * Supplies connections; connect(server) is called once per operation.
   */
  protected  Persistencia persistencia;
  /**
   * Server name handed to connect, injected under the name "Server13".
   */
  protected  String server;
  /**
   * Rendered text of the latest statement; most operations reset it first, so one instance only
   * ever holds the text of the last call made on it.
   */
  protected   String lastQuery = "";
  /**
   * Read by create on every call; true selects INSERT_IGNORE instead of INSERT.
   */
  protected   boolean IGNORE = false;

private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.ciudades_mensajeria";

private static final String FIND_BY_BASE = "SELECT * FROM camiones.ciudades_mensajeria";

private static final String FIND_BY_ID = "SELECT * FROM camiones.ciudades_mensajeria WHERE id_ciudad_mensajeria = ? ";

/**
 * The leading null leaves the key column to the database; the five placeholders are bound in the
 * same order as the SET list of UPDATE.
 */
private static final String INSERT = "INSERT INTO camiones.ciudades_mensajeria VALUES (null,?,?,?,?,?)";

private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.ciudades_mensajeria VALUES (null,?,?,?,?,?)";

private static final String DELETE = "DELETE FROM camiones.ciudades_mensajeria WHERE id_ciudad_mensajeria = ? ";

/**
 * The id placeholder comes last, so the five data values take positions 1 to 5 and the id takes 6.
 */
private static final String UPDATE = "UPDATE camiones.ciudades_mensajeria SET idciudad = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ? WHERE id_ciudad_mensajeria = ?";


  
  
  /**
   * IGNORE starts false, so inserts stay plain until setIGNORE(true) is called.
   */
  @Inject
  public Ciudades_mensajeriaDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
    IGNORE = false;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  /**
   * Returns the generated key when the driver reports one, otherwise the executeUpdate row count,
   * and -1 after a logged SQLException.
   */
  @Override
  public long create(Ciudades_mensajeria o) {
	lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
    	if(isIGNORE()){
    		ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
    	}else{
    		ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
    	}
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdciudad());
      pp.setInt(i++, o.getIdpersonal());
      // Converts java.util dates to the java.sql types the driver expects, while null values are
      // passed through as null.
      pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
      pp.setInt(i++, o.getEstatus());
      if(isIGNORE()){
    	  lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
      }else{
    	  lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      }

      // key first holds the affected-row count, for example 1, and is overwritten by the first
      // generated key when one is returned.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) key = rs.getLong(1);

      return key;
    }
    catch (SQLException ex) {

		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
				Thread.currentThread().getStackTrace());
    }finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  /**
   * Returns -1 both when find sees no row with this id and when the update throws; otherwise it
   * returns the affected-row count. find runs on its own connection and sets lastQuery, which the
   * UPDATE rendering then replaces.
   */
  @Override
  public int edit(Ciudades_mensajeria obj) {
	lastQuery = "";
	Ciudades_mensajeria original = find(obj);
    if (original != null) {
      Ciudades_mensajeria o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
	      ps = conn.prepareStatement(UPDATE);
	      PreparedParams pp = new PreparedParams(ps);
	      int i = 1;
	      pp.setInt(i++, o.getIdciudad());
	      pp.setInt(i++, o.getIdpersonal());
	      pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
	      pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
	      pp.setInt(i++, o.getEstatus());
	      pp.setInt(i++, o.getId_ciudad_mensajeria());
	      lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	      int key = ps.executeUpdate();

	      // lastQuery becomes the short form, for example SET estatus = ? WHERE
	      // id_ciudad_mensajeria = ? with 2 and the id when only estatus went from 1 to 2, or ""
	      // when no field differs.
	      if (key >= 0) lastQuery = getShortUpdate(original, o);

	      return key;
      }
	    catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
	    }
	    finally {
	      DBUtils.close(rs);
	      DBUtils.close(ps);
	      DBUtils.close(conn);
	    }
    }
    return -1;
  }

  /**
   * Deletes by id alone, so every other field of o is ignored; returns rows deleted, 0 when no row
   * matched, -1 after a logged SQLException.
   */
  @Override
  public int remove(Ciudades_mensajeria o) {
	lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
    ps = conn.prepareStatement(DELETE);
    PreparedParams pp = new PreparedParams(ps);
    int i = 1;
    pp.setInt(i++, o.getId_ciudad_mensajeria());
    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
    int key = ps.executeUpdate();
    return key;
    }
    catch (SQLException ex) {
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
				Thread.currentThread().getStackTrace());
		return -1;
    }
    finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  /**
   * The argument is only read for its id; the returned entity is a new object built from the row,
   * or null when no row matches or an SQLException occurs.
   */
  @Override
  public Ciudades_mensajeria find(Ciudades_mensajeria o) {
	lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getId_ciudad_mensajeria());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (!rs.next()) return null;

      o = getEntityFromRS(rs);
      return o;
    }
    catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
				Thread.currentThread().getStackTrace());
			return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * A null JoinBuilder gives an empty list, while any exception gives null, so callers must tell
   * the two apart.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
	if (jb == null) {
	    return new ArrayList<>();
	}
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<ModelMap>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // No criteria runs the join SQL as it stands; criteria with values get " WHERE " before
      // them; criteria with no values are appended directly, so their text must begin with
      // whatever keyword and spacing it needs.
      if (cb == null) ps = conn.prepareStatement(jb.toString());
        else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        int i = 1;
      if(cb != null){
	      if (cb.getValuesList() != null) {
	        for (Object value : cb.getValuesList()) {
	          // Values bind by position starting at 1, in the order getValuesList returns them,
	          // which must match the order of the placeholders in getPreparedCriteria.
	          ps.setObject(i++, value);
	        }
		  lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	      }else{
	    	  lastQuery = jb.toString() + cb.getPreparedCriteria();
	      }
      }else{
    	  lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row gets a fresh iterator over the join list, so the first Join's alias always
        // names this table's columns.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if(mm != null) list.add(mm);
      }
      return list;
    }
    catch (Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
				Thread.currentThread().getStackTrace());
			return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Applies the same three criteria cases to FIND_BY_BASE and maps each row with getEntityFromRS;
   * returns null on SQLException.
   */
  @Override
  public List<Ciudades_mensajeria> findBy(CriteriaBuilder cb) {
	lastQuery = "";
    Ciudades_mensajeria o = null;
    List<Ciudades_mensajeria> list = new ArrayList<Ciudades_mensajeria>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
        else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        int i = 1;
      if(cb != null){
	      if (cb.getValuesList() != null) {
	        for (Object value : cb.getValuesList()) {
	          ps.setObject(i++, value);
	        }
		  lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	      }else{
	    	  lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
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
    }
    catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
				Thread.currentThread().getStackTrace());
			return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * With null criteria, findBy runs FIND_BY_BASE with no filter.
   */
  @Override
  public List<Ciudades_mensajeria> findAll() {
    return findBy(null);
  }

  /**
   * query is the SELECT COUNT prefix that the criteria are added to; returns the first column of
   * the first row, 0 when there is no row, -1 after a logged error.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query) {
	lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) ps = conn.prepareStatement(query);
        else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        int i = 1;
      if(cb != null){
	      if (cb.getValuesList() != null) {
	        for (Object value : cb.getValuesList()) {
	          ps.setObject(i++, value);
	        }
		  lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	      }else{
	    	  lastQuery = query + cb.getPreparedCriteria();
	      }
      }else{
    	  lastQuery = query;
      }
      rs = ps.executeQuery();
      if (rs.next()) rows = rs.getInt(1);

      return rows;
    }
    catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
				Thread.currentThread().getStackTrace());
			return -1;
    }
    finally {
    	DBUtils.close(ps);
    	DBUtils.close(rs);
    	DBUtils.close(conn);
    }
  }

  /**
   * Counts over this table through GET_COUNT.
   */
  @Override
  public int getCount(CriteriaBuilder cb) {
    return getCount(cb, GET_COUNT);
  }

  /**
   * Counts every row, since null criteria leave GET_COUNT unfiltered.
   */
  @Override
  public int getCount() {
    return getCount(null);
  }

  /**
   * Takes the time from the database server's clock rather than the JVM's; returns null when no
   * row comes back or on error, and leaves lastQuery untouched.
   */
  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next()) return null;

      java.util.Date o = rs.getTimestamp(1);
      return o;
    }
    catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
				Thread.currentThread().getStackTrace());
			return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Reads the current row by column name, so the caller must already have moved the cursor with
   * next(); SQL NULL in an int column becomes 0.
   */
  @Override
  public Ciudades_mensajeria getEntityFromRS(ResultSet rs) throws SQLException {
    Ciudades_mensajeria o = null;
    if (rs != null) {
      o = new Ciudades_mensajeria();
              o.setId_ciudad_mensajeria(rs.getInt("id_ciudad_mensajeria"));
              o.setIdciudad(rs.getInt("idciudad"));
              o.setIdpersonal(rs.getInt("idpersonal"));
              o.setFechamod(rs.getDate("fechamod"));
              o.setHoramod(rs.getTime("horamod"));
              o.setEstatus(rs.getInt("estatus"));
      return o;
    }
    return null;
  }
  
    /**
     * Fills an entity from columns prefixed with this table's alias, then hands the same ResultSet
     * and iterator to the next Join's DAO. The ModelMap is created by the last DAO in the chain,
     * and each DAO adds its own model as the calls return. The alias comes from actual when a
     * previous DAO called in, otherwise from the iterator's next entry.
     */
    @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Ciudades_mensajeria o = null;
    if (rs != null && join != null) {
      String alias = null;
      if (actual != null) alias = actual.getAlias();
      else {
        if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }
      }
    
      o = new Ciudades_mensajeria();
              o.setId_ciudad_mensajeria(rs.getInt(alias + ".id_ciudad_mensajeria"));
              // index counts the six columns this table uses, so 1 coming in becomes 7 going on;
              // the values themselves are read by label, not by index.
              index++;
              o.setIdciudad(rs.getInt(alias + ".idciudad"));
              index++;
              o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
              index++;
              o.setFechamod(rs.getDate(alias + ".fechamod"));
              index++;
              o.setHoramod(rs.getTime(alias + ".horamod"));
              index++;
              o.setEstatus(rs.getInt(alias + ".estatus"));
              index++;
      if (join.hasNext()) {
        Join j = join.next();
        // A Join with no DAO class stops the chain with a RuntimeException instead of dropping
        // that table's model.
        if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        // The next DAO is obtained from the Guice injector by its class, so that class must be
        // resolvable there.
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else mc = new ModelMap(new HashMap<String, Object>());
      // Added after the recursive call returns, so mc already holds the models of every later
      // join.
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Compares before and after field by field and builds an UPDATE that sets only the differing
   * columns, with after's values, followed by the id.
   */
  private String getShortUpdate(Ciudades_mensajeria before, Ciudades_mensajeria after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<Object>();
    // Keeps everything through "SET", that is "UPDATE camiones.ciudades_mensajeria SET ", as the
    // base the column assignments are added to.
    String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 3) + " ";
          if (before.getId_ciudad_mensajeria() != after.getId_ciudad_mensajeria()) {
        temp += "id_ciudad_mensajeria = ?, ";
        lista.add(after.getId_ciudad_mensajeria());
      }
        if (before.getIdciudad() != after.getIdciudad()) {
        temp += "idciudad = ?, ";
        lista.add(after.getIdciudad());
      }
        if (before.getIdpersonal() != after.getIdpersonal()) {
        temp += "idpersonal = ?, ";
        lista.add(after.getIdpersonal());
      }
        // The first branch catches a non-null before that differs from after, including when after
        // is null; the second catches a null before with a non-null after. When both are null,
        // neither branch adds the column.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
        temp += "fechamod = ?, ";
        lista.add(after.getFechamod());
      } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
        temp += "fechamod = ?, ";
        lista.add(after.getFechamod());			  	  
      }
      
        // Same two-branch null handling as fechamod, applied to horamod.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
        temp += "horamod = ?, ";
        lista.add(after.getHoramod());
      } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
        temp += "horamod = ?, ";
        lista.add(after.getHoramod());			  	  
      }
      
        if (before.getEstatus() != after.getEstatus()) {
        temp += "estatus = ?, ";
        lista.add(after.getEstatus());
      }
      
      
    // An unchanged prefix means no field differed, so "" is returned. Otherwise the trailing ", "
    // is cut and the id clause added, for example "SET idciudad = ?, estatus = ?" with the id
    // last.
    if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 3) + " ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE id_ciudad_mensajeria = ?";
      lista.add(after.getId_ciudad_mensajeria());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } else {
      return "";
    }
  }

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * The flag stays on this instance and affects every later create until it is reset.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}

}
