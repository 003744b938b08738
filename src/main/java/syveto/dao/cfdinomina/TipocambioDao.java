/*
 * Reads and writes rows of the cfdinomina.tipocambio table, whose rows are keyed by fecha together
 * with idmoneda. Each public method opens its own connection with persistencia.connect(server),
 * binds values, stores the statement text in lastQuery and closes everything in finally. SQL
 * errors are logged with that text and returned as -1 or null instead of being thrown. edit calls
 * find first and then replaces lastQuery with an UPDATE that lists only the changed columns.
 * getMapFromRS builds one ModelMap per joined row by handing a shared Join iterator from DAO to
 * DAO.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Tipocambio;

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

public class TipocambioDao implements GenericDao<Tipocambio>{
  protected Persistencia persistencia;
  protected String server;
  /**
   * Instance state shared by every method, so two calls running at once on the same instance
   * overwrite each other's text; getCurrentDate never touches it.
   */
  protected String lastQuery = "";
  
  private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.tipocambio";
	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.tipocambio";
  /**
   * Key placeholders are fecha then idmoneda, and find and remove bind in that order.
   */
  private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE fecha = ? AND idmoneda = ? ";
  /**
   * No column list is given, so the eight values land in the table's column order; create binds
   * fecha, compra, venta, doficial, interno, idpersonal, hora, idmoneda and must match it.
   */
  private static final String INSERT = "INSERT INTO cfdinomina.tipocambio VALUES (?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM cfdinomina.tipocambio WHERE fecha = ? AND idmoneda = ? ";
  /**
   * Six SET values come first and the two key values last, so this statement cannot change fecha
   * or idmoneda.
   */
  private static final String UPDATE = "UPDATE cfdinomina.tipocambio SET compra = ?, venta = ?, doficial = ?, interno = ?, idpersonal = ?, hora = ? WHERE fecha = ? AND idmoneda = ?";
  
  /**
   * Guice supplies the constructor arguments; the value named "Server13" is what each method
   * passes to persistencia.connect.
   */
  @Inject
  public TipocambioDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return this.lastQuery;
  }
  
  /**
   * Returns the executeUpdate row count (1 for a normal insert), not a generated key, or -1 when
   * the insert fails.
   */
  @Override
  public long create(Tipocambio o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      
      PreparedParams pp = new PreparedParams(ps);
      
      int i = 1;
      // The java.util.Date is copied into a java.sql.Date by its millisecond value; a null fecha
      // is bound as null.
      pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
      pp.setDouble(i++, o.getCompra());
      pp.setDouble(i++, o.getVenta());
      pp.setDouble(i++, o.getDoficial());
      pp.setDouble(i++, o.getInterno());
      pp.setInt(i++, o.getIdpersonal());
      pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
      pp.setInt(i++, o.getIdmoneda());
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

      long key = ps.executeUpdate();
      
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
        Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  /**
   * Returns -1 without touching the table when find sees no row with the same fecha and idmoneda;
   * otherwise returns the row count or -1 on error.
   */
  @Override
  public int edit(Tipocambio obj) {
    lastQuery = "";
    // find resets lastQuery and reads the stored row, which getShortUpdate later compares against
    // obj.
    Tipocambio original = find(obj);
    if(original != null){
      Tipocambio o = obj;

      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try {
        ps = conn.prepareStatement(UPDATE);

        PreparedParams pp = new PreparedParams(ps);

        int i = 1;
        pp.setDouble(i++, o.getCompra());
        pp.setDouble(i++, o.getVenta());
        pp.setDouble(i++, o.getDoficial());
        pp.setDouble(i++, o.getInterno());
        pp.setInt(i++, o.getIdpersonal());
        // Binding follows the UPDATE text: six SET values, then fecha and idmoneda for the WHERE.
        pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
        pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
        pp.setInt(i++, o.getIdmoneda());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

        int key = ps.executeUpdate();

        // A DML executeUpdate that does not throw returns zero or more, so the short form replaces
        // the full statement whenever the update completes.
        if(key >= 0){
          // Example: if only venta went from 20.1 to 20.3, lastQuery becomes the text built from
          // "UPDATE cfdinomina.tipocambio SET venta = ? WHERE fecha = ? AND idmoneda = ?" with
          // 20.3 and the key values; an unchanged row gives "".
          lastQuery = getShortUpdate(original, o);
        }

        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
          Thread.currentThread().getStackTrace());
        return -1;
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }else{
      return -1;
    }
  }

  /**
   * Deletes by fecha and idmoneda only and returns the number of rows removed, 0 when none match,
   * -1 on error.
   */
  @Override
  public int remove(Tipocambio o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      
      int i = 1;
      pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
      pp.setInt(i++, o.getIdmoneda());
      
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      
      return key;
      
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
        Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }
  

  /**
   * Only fecha and idmoneda of the argument are used; o is reassigned to a new entity, so the
   * caller's object is left unchanged.
   */
  @Override
  public Tipocambio find(Tipocambio o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      
      PreparedParams pp = new PreparedParams(ps);
      
      int i = 1;
      pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
      pp.setInt(i++, o.getIdmoneda());

      
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      // No matching row returns null, the same value returned after a logged error.
      if (!rs.next()) {
        return null;
      }
      o = getEntityFromRS(rs);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
        Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }
  
  /**
   * The JoinBuilder's text supplies the SELECT with its joins and cb adds the criteria; a null jb
   * yields an empty list without connecting.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if(jb == null)
      return new ArrayList<>();
      
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else {
				// " WHERE " is inserted only when the criteria has bound values; otherwise the
				// criteria text is appended directly and must bring its own leading space and
				// keyword.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + 
            cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      
      while (rs.next()) {
        // A fresh iterator is taken for each row, so every row's join chain starts at the first
        // Join, whose alias this DAO uses because actual is null.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if(mm != null)
          list.add(mm);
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

  /**
   * A null result means failure, while an empty list means no rows matched.
   */
  @Override
  public List<Tipocambio> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Tipocambio o = null;
    List<Tipocambio> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    
    Connection conn = persistencia.connect(server);

    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + 
          cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();

      while (rs.next()) {
         o = getEntityFromRS(rs);
         if(o != null)
            list.add(o);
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
  public List<Tipocambio> findAll() {
    // A null criteria runs the bare SELECT over the whole table.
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
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + 
          cb.getPreparedCriteria(), cb.getValuesList());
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
    // Counts rows of this table that match cb, or all rows when cb is null.
    return getCount(cb, GET_COUNT);
  }
  
  @Override
  public int getCount() {
    return getCount(null);
  }
  
  /**
   * Asks the database, not the JVM, for the current time; the Timestamp is returned as a
   * java.util.Date, and null comes back on an empty result or error.
   */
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
  public Tipocambio getEntityFromRS(ResultSet rs) throws SQLException {
    Tipocambio o = null;
    if (rs != null) {
      o = new Tipocambio();
                    
			o.setFecha(rs.getDate("fecha"));
			o.setCompra(rs.getDouble("compra"));
			o.setVenta(rs.getDouble("venta"));
			o.setDoficial(rs.getDouble("doficial"));
			o.setInterno(rs.getDouble("interno"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setHora(rs.getTime("hora"));
			o.setIdmoneda(rs.getInt("idmoneda"));
      
      return o;
    } else 
      return null;
  }
  
  /**
   * Reads this table's eight columns under the alias of actual, or of the next Join when actual is
   * null. If more joins remain, the next Join's DAO is taken from the injector and called with the
   * same iterator, so each table consumes one Join in order. The last DAO creates the empty
   * ModelMap, and each level adds its model on the way back. Example: joins t then m give a map
   * holding m and then t.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
    throws SQLException, InstantiationException, IllegalAccessException{
    ModelMap mc = null;
    Tipocambio o = null;
    if (rs != null && join != null) {
      String alias = null;
      if(actual != null)
        alias = actual.getAlias();
      else if(join.hasNext()){
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Tipocambio();
            
			o.setFecha(rs.getDate(alias + ".fecha"));
      // index grows by one per column, eight in all, and is passed on to the next DAO, though the
      // columns here are read by qualified name.
      index++;
			o.setCompra(rs.getDouble(alias + ".compra"));
      index++;
			o.setVenta(rs.getDouble(alias + ".venta"));
      index++;
			o.setDoficial(rs.getDouble(alias + ".doficial"));
      index++;
			o.setInterno(rs.getDouble(alias + ".interno"));
      index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
			o.setHora(rs.getTime(alias + ".hora"));
      index++;
			o.setIdmoneda(rs.getInt(alias + ".idmoneda"));
      index++;
      
      if(join.hasNext()){
        Join j = join.next();
        // A Join without a DAO class stops the mapping with a RuntimeException, which findBy logs
        // and turns into null.
        if(j.getDao() == null)
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }else{
        mc = new ModelMap(new HashMap<String, Object>());
      }
      
      mc.addModel(alias, o);
    } else {
      return null;
    }
    return mc;
  }
	
	/**
	 * Builds the logged form of an edit: only columns whose values differ appear in SET, and the
	 * WHERE uses the new fecha and idmoneda.
	 */
	private String getShortUpdate(Tipocambio before, Tipocambio after)throws SQLException{
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE cfdinomina.tipocambio SET ";

		// The first test catches a non-null fecha that changed, including to null; the second
		// catches a null fecha that gained a value; two nulls add nothing.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			temp += "fecha = ?, ";
      lista.add(after.getFecha());
		}
		// Primitive fields are compared with != so each differing number adds one "column = ?, "
		// pair and its new value.
		if(before.getCompra() != after.getCompra()){
      temp += "compra = ?, ";
      lista.add(after.getCompra());
    }
		if(before.getVenta() != after.getVenta()){
      temp += "venta = ?, ";
      lista.add(after.getVenta());
    }
		if(before.getDoficial() != after.getDoficial()){
      temp += "doficial = ?, ";
      lista.add(after.getDoficial());
    }
		if(before.getInterno() != after.getInterno()){
      temp += "interno = ?, ";
      lista.add(after.getInterno());
    }
		if(before.getIdpersonal() != after.getIdpersonal()){
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
		if(before.getHora() != null && !before.getHora().equals(after.getHora())){
      temp += "hora = ?, ";
      lista.add(after.getHora());
    }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
			temp += "hora = ?, ";
      lista.add(after.getHora());
		}
		if(before.getIdmoneda() != after.getIdmoneda()){
      temp += "idmoneda = ?, ";
      lista.add(after.getIdmoneda());
    }
		
    // Still equal to the bare prefix means nothing changed; otherwise the trailing ", " is cut off
    // before the key condition is added.
    if(!temp.equals("UPDATE cfdinomina.tipocambio SET ")){
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE fecha = ? AND idmoneda = ?";
			lista.add(after.getFecha());
			lista.add(after.getIdmoneda());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }else{
      return "";
    }
  }
}
