/*
 * Reads and writes rows of the siat.contrarecibo table through JDBC and maps them to Contrarecibo
 * objects or to ModelMap entries for joined queries. Each public method opens its own connection
 * from persistencia using the injected server name, binds parameters through PreparedParams, and
 * closes the statement, result set and connection in a finally block. The rendered SQL of the most
 * recent call is kept in lastQuery and passed to LoggerUtils when an SQLException occurs, and
 * failures come back as -1 or null. edit loads the stored row through find before updating, then
 * replaces lastQuery with an UPDATE listing only the changed columns, built by getShortUpdate.
 * getMapFromRS passes each row along a chain of other DAOs, taken from InjectorContainer, so that
 * one ModelMap holds a model for every joined table.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Contrarecibo;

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

public class ContrareciboDao implements GenericDao<Contrarecibo> {
  protected Persistencia persistencia;
  protected String server;
 /**
  * Most methods reset this to "" and then fill it with the SQL, parameter values included, before
  * executing, so a failure log shows the statement that failed; getCurrentDate leaves it
  * untouched.
  */
 protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM siat.contrarecibo";
    private final static String FIND_BY_BASE = "SELECT * FROM siat.contrarecibo";
    private final static String FIND_BY_ID ="SELECT * FROM siat.contrarecibo WHERE idcontrarecibo = ? ";
    /**
     * No column list is given, so the 19 placeholders are matched to the table's column order; the
     * setter order in create must follow that order.
     */
    private final static String INSERT ="INSERT INTO siat.contrarecibo VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE ="DELETE FROM siat.contrarecibo WHERE idcontrarecibo = ? ";
    /**
     * The 18 SET placeholders come first and the key is the 19th, which is why edit binds
     * getIdcontrarecibo last.
     */
    private final static String UPDATE ="UPDATE siat.contrarecibo SET idfacturaorden = ?, folio = ?, fechaemision = ?, idproveedor = ?, fecha = ?, hora = ?, idpersonal = ?, subtotal = ?, iva = ?, retencion = ?, descuento = ?, total = ?, idestatus = ?, fechaparapago = ?, pagoanticipado = ?, tipo = ?, idmoneda = ?, impresion = ? WHERE idcontrarecibo = ?";


  /**
   * Guice supplies the string bound under the name "Server205", and every connect call in this
   * class uses it.
   */
  @Inject
public ContrareciboDao(Persistencia persistencia, @Named("Server205") String server) {
	this.persistencia = persistencia;
	this.server = server;
}

public String getLastQuery() {
 	return lastQuery;
}


/* @see syveto.core.GenericDao#create() */
 
   @Override
public long create(Contrarecibo o) {
	  lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
	PreparedParams pp = new PreparedParams(ps);
      int i = 1;
     pp.setInt(i++, o.getIdcontrarecibo());
     pp.setInt(i++, o.getIdfacturaorden());
     pp.setString(i++, o.getFolio());
     // Each java.util.Date is converted through its epoch milliseconds into the JDBC date or time
     // type, and a null stays null so the column is written as SQL NULL.
     pp.setDate(i++, (o.getFechaemision() != null ? new java.sql.Date(o.getFechaemision().getTime()) : null ));
     pp.setInt(i++, o.getIdproveedor());
     pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null ));
     pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null ));
     pp.setInt(i++, o.getIdpersonal());
     pp.setDouble(i++, o.getSubtotal());
     pp.setDouble(i++, o.getIva());
     pp.setDouble(i++, o.getRetencion());
     pp.setDouble(i++, o.getDescuento());
     pp.setDouble(i++, o.getTotal());
     pp.setInt(i++, o.getIdestatus());
     pp.setDate(i++, (o.getFechaparapago() != null ? new java.sql.Date(o.getFechaparapago().getTime()) : null ));
     pp.setInt(i++, o.getPagoanticipado());
     pp.setInt(i++, o.getTipo());
     pp.setInt(i++, o.getIdmoneda());
     pp.setInt(i++, o.getImpresion());
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
	// executeUpdate returns the number of affected rows, not a generated key, so a successful
	// single insert gives 1.
	long key = ps.executeUpdate();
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


/* @see syveto.core.GenericDao#edit() */
  @Override
public int edit(Contrarecibo obj) {
    		lastQuery = "";
		// The stored row is loaded by the key of obj; if there is none, or the lookup fails, the
		// method returns -1 without running the UPDATE.
		Contrarecibo original = find(obj);
		if(original!=null){
			Contrarecibo o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
     pp.setInt(i++, o.getIdfacturaorden());
     pp.setString(i++, o.getFolio());
     pp.setDate(i++, (o.getFechaemision() != null ? new java.sql.Date(o.getFechaemision().getTime()) : null ));
     pp.setInt(i++, o.getIdproveedor());
     pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null ));
     pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null ));
     pp.setInt(i++, o.getIdpersonal());
     pp.setDouble(i++, o.getSubtotal());
     pp.setDouble(i++, o.getIva());
     pp.setDouble(i++, o.getRetencion());
     pp.setDouble(i++, o.getDescuento());
     pp.setDouble(i++, o.getTotal());
     pp.setInt(i++, o.getIdestatus());
     pp.setDate(i++, (o.getFechaparapago() != null ? new java.sql.Date(o.getFechaparapago().getTime()) : null ));
     pp.setInt(i++, o.getPagoanticipado());
     pp.setInt(i++, o.getTipo());
     pp.setInt(i++, o.getIdmoneda());
     pp.setInt(i++, o.getImpresion());
     pp.setInt(i++, o.getIdcontrarecibo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so after any successful update
				// lastQuery holds the shorter diff statement; it becomes "" when no field differs
				// from the stored row.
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
		}else{
			return -1;
		}
}


/* @see syveto.core.GenericDao#remove() */
  @Override
public int remove(Contrarecibo o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
	PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Only the key is used; the result is the number of rows deleted, 0 when no row has that
      // key.
      pp.setInt(i++, o.getIdcontrarecibo());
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


/* @see syveto.core.GenericDao#find() */
  @Override
public Contrarecibo find(Contrarecibo o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
	PreparedParams pp = new PreparedParams(ps);
            int i = 1;
        // Only the key of the argument is read; a new object built from the row is returned in its
        // place.
        pp.setInt(i++, o.getIdcontrarecibo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
		rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
	    // No matching row gives null, the same result as a query failure.
	    return null;
	}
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
	    // A missing JoinBuilder gives an empty list at once, without opening a connection.
	    if (jb == null)
		return new ArrayList<>();
	    lastQuery = "";
        ModelMap mm = null;
	    List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try {
		// With values, " WHERE " is placed between the join SQL and the criteria; without values,
		// the criteria text is appended with no separator, so it must begin with its own spacing
		// and keyword.
		if(cb == null)
		    ps = conn.prepareStatement(jb.toString());
		else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
		    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
		else
		    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

		int i = 1;
		    if(cb != null){
			if(cb.getValuesList() != null){
			    // Values are bound in list order starting at index 1, so they must follow the
			    // order of the placeholders in getPreparedCriteria.
			    for(Object value : cb.getValuesList())
				ps.setObject(i++, value);
			    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
			}
			else
			    lastQuery = jb.toString() + cb.getPreparedCriteria();
		    }
		    else
			lastQuery = jb.toString();
		rs = ps.executeQuery();

		while (rs.next()) {
		    // Each row gets a fresh iterator over the join list, starting at index 1 with no
		    // current join, so the first join gives this DAO's alias and the rest are chained from
		    // there.
		    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
		    if(mm != null)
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

  /* @see syveto.core.GenericDao#findBy() */
  @Override
public List<Contrarecibo> findBy(CriteriaBuilder cb) {
    // Builds the query the same way as the join variant, on the plain SELECT * base, and maps each
    // row by unqualified column names.
    lastQuery = "";
    Contrarecibo o = null;
    List<Contrarecibo> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
      Connection conn = persistencia.connect(server);
    try {
      if(cb == null)
      ps = conn.prepareStatement(FIND_BY_BASE);
      else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
      ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
	else
      ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
	  int i = 1;
	  if(cb != null){
	  if(cb.getValuesList() != null){
	     for (Object value : cb.getValuesList())
            ps.setObject(i++, value);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
	}else
            lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
        }
      else
        lastQuery = FIND_BY_BASE ;
      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
	  if(o != null)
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

/* @see syveto.core.GenericDao#findAll() */
  @Override
public List<Contrarecibo> findAll() {
    // With no criteria this runs FIND_BY_BASE unfiltered; it returns null, not an empty list, when
    // the query fails.
    return findBy(null);
  }

/* @see syveto.core.GenericDao#getCount() */
  @Override
public int getCount(CriteriaBuilder cb, String query) {
	// The caller supplies the base SELECT, and criteria are appended as in findBy; the result is
	// the first column of the first row, 0 if there is no row, and -1 on error.
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	int rows = 0;
	Connection conn = persistencia.connect(server);
	try {
	    if(cb == null)
		ps = conn.prepareStatement(query);
	    else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
		ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
	    else
		ps = conn.prepareStatement(query + cb.getPreparedCriteria());

	    int i = 1;
	    if(cb != null){
		if(cb.getValuesList() != null){
		    for(Object value : cb.getValuesList())
			ps.setObject(i++, value);
		    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
		}
		else
		    lastQuery = query + cb.getPreparedCriteria();
	    }
	    else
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
    public int getCount(CriteriaBuilder cb){
        // Counts rows of this table with the given criteria, using the fixed COUNT(*) base.
        return getCount(cb,GET_COUNT);
    }
    @Override
    public int getCount(){
        return getCount(null);
    }
    @Override
public java.util.Date getCurrentDate() {
      PreparedStatement ps = null;
      ResultSet rs = null;
	  Connection conn = persistencia.connect(server);
      try {
          // Asks the database for its own current timestamp instead of the JVM clock; the literal
          // SQL is logged directly because lastQuery is not set here.
          String sql = "SELECT CURRENT_TIMESTAMP";
	 ps = conn.prepareStatement(sql);
	  rs = ps.executeQuery();
          if (rs.next())
            return rs.getTimestamp(1);
	  else
	      return null;
      } catch (SQLException ex) {
  	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
          return null;
      } finally {
	  DBUtils.close(ps);
	  DBUtils.close(rs);
	  DBUtils.close(conn);
      }
}
/* @see syveto.core.GenericDao#getEntityFromRS() */
  @Override
  public Contrarecibo getEntityFromRS(ResultSet rs)  throws SQLException {
    Contrarecibo o = null;
    // Reads the row the result set is already positioned on, so the caller must have called
    // next(). Under JDBC rules, SQL NULL in int or double columns comes back as 0.
    if(rs != null){
    o = new Contrarecibo();
    o.setIdcontrarecibo(rs.getInt("idcontrarecibo"));
    o.setIdfacturaorden(rs.getInt("idfacturaorden"));
    o.setFolio(rs.getString("folio"));
    o.setFechaemision(rs.getDate("fechaemision"));
    o.setIdproveedor(rs.getInt("idproveedor"));
    o.setFecha(rs.getDate("fecha"));
    o.setHora(rs.getTime("hora"));
    o.setIdpersonal(rs.getInt("idpersonal"));
    o.setSubtotal(rs.getDouble("subtotal"));
    o.setIva(rs.getDouble("iva"));
    o.setRetencion(rs.getDouble("retencion"));
    o.setDescuento(rs.getDouble("descuento"));
    o.setTotal(rs.getDouble("total"));
    o.setIdestatus(rs.getInt("idestatus"));
    o.setFechaparapago(rs.getDate("fechaparapago"));
    o.setPagoanticipado(rs.getInt("pagoanticipado"));
    o.setTipo(rs.getInt("tipo"));
    o.setIdmoneda(rs.getInt("idmoneda"));
    o.setImpresion(rs.getInt("impresion"));
    return o;
  }
    return null;
  }

	@Override 
public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Contrarecibo o = null;
    // A chained call passes its Join as actual and that alias is used; the first call takes the
    // first Join from the iterator instead, which moves the iterator forward for the rest of the
    // chain.
    if(rs != null && join != null){
    String alias = null;
    if(actual != null)
	alias = actual.getAlias();
    else{
	if(join.hasNext()){
	    Join j = join.next();
	    alias = j.getAlias();
	}
    }
    o=new Contrarecibo();

  // Columns are read by alias-qualified labels, so the joined SELECT must expose them under those
  // names.
  o.setIdcontrarecibo(rs.getInt(alias+".idcontrarecibo"));
  // index is not used for reading but rises by one for each of the 19 columns, so a call starting
  // at 1 passes 20 to the next DAO in the chain.
  index++;
  o.setIdfacturaorden(rs.getInt(alias+".idfacturaorden"));
  index++;
  o.setFolio(rs.getString(alias+".folio"));
  index++;
  o.setFechaemision(rs.getDate(alias+".fechaemision"));
  index++;
  o.setIdproveedor(rs.getInt(alias+".idproveedor"));
  index++;
  o.setFecha(rs.getDate(alias+".fecha"));
  index++;
  o.setHora(rs.getTime(alias+".hora"));
  index++;
  o.setIdpersonal(rs.getInt(alias+".idpersonal"));
  index++;
  o.setSubtotal(rs.getDouble(alias+".subtotal"));
  index++;
  o.setIva(rs.getDouble(alias+".iva"));
  index++;
  o.setRetencion(rs.getDouble(alias+".retencion"));
  index++;
  o.setDescuento(rs.getDouble(alias+".descuento"));
  index++;
  o.setTotal(rs.getDouble(alias+".total"));
  index++;
  o.setIdestatus(rs.getInt(alias+".idestatus"));
  index++;
  o.setFechaparapago(rs.getDate(alias+".fechaparapago"));
  index++;
  o.setPagoanticipado(rs.getInt(alias+".pagoanticipado"));
  index++;
  o.setTipo(rs.getInt(alias+".tipo"));
  index++;
  o.setIdmoneda(rs.getInt(alias+".idmoneda"));
  index++;
  o.setImpresion(rs.getInt(alias+".impresion"));
  index++;
	// While joins remain, the next Join's DAO class is taken from the injector and called with the
	// same iterator, so the joins are handled in list order. The last DAO creates the ModelMap,
	// and each level adds its own model under its alias as the calls return.
	if(join.hasNext() ){
	    Join j = join.next();
	    if(j.getDao() == null)
		throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
	    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
	    mc = dao.getMapFromRS(rs, index, join, j);
	}else{
	    mc = new ModelMap(new HashMap<>());
	}
		mc.addModel(alias, o);
    }
return mc;
}

/**
 * Builds SQL for the log only, never executed, naming just the columns whose values differ, with
 * the values of after. Primitives are compared with != and dates with equals plus null checks. For
 * example, if only total changes from 100.0 to 116.0, the result is the statement "UPDATE
 * siat.contrarecibo SET total = ? WHERE idcontrarecibo = ?" with 116.0 and the key filled in.
 */
private String getShortUpdate(Contrarecibo before,Contrarecibo after) throws SQLException{
    ArrayList<Object> lista = new ArrayList();
    String temp = "UPDATE siat.contrarecibo SET ";
    if(before.getIdcontrarecibo() != after.getIdcontrarecibo()){
		temp+="idcontrarecibo = ?, ";
		lista.add(after.getIdcontrarecibo());
}
    if(before.getIdfacturaorden() != after.getIdfacturaorden()){
		temp+="idfacturaorden = ?, ";
		lista.add(after.getIdfacturaorden());
}
    if(!before.getFolio().equals(after.getFolio())){
		temp+="folio = ?, ";
		lista.add(after.getFolio());
}
    // The first branch catches a non-null old date that differs, including a new null; the second
    // catches a null old date with a non-null new one. Two nulls add nothing.
    if(before.getFechaemision() != null && !before.getFechaemision().equals(after.getFechaemision())){
		temp+="fechaemision = ?, ";
		lista.add(after.getFechaemision());
}else if(before.getFechaemision() != after.getFechaemision()){
	if(before.getFechaemision() == null || after.getFechaemision() == null)
		{
		temp+="fechaemision = ?, ";
		lista.add(after.getFechaemision());
}
}
    if(before.getIdproveedor() != after.getIdproveedor()){
		temp+="idproveedor = ?, ";
		lista.add(after.getIdproveedor());
}
    if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
		temp+="fecha = ?, ";
		lista.add(after.getFecha());
}else if(before.getFecha() != after.getFecha()){
	if(before.getFecha() == null || after.getFecha() == null)
		{
		temp+="fecha = ?, ";
		lista.add(after.getFecha());
}
}
    if(before.getHora() != null && !before.getHora().equals(after.getHora())){
		temp+="hora = ?, ";
		lista.add(after.getHora());
}else if(before.getHora() != after.getHora()){
	if(before.getHora() == null || after.getHora() == null)
		{
		temp+="hora = ?, ";
		lista.add(after.getHora());
}
}
    if(before.getIdpersonal() != after.getIdpersonal()){
		temp+="idpersonal = ?, ";
		lista.add(after.getIdpersonal());
}
    // Amounts are compared exactly as doubles, so any difference in representation counts as a
    // change.
    if(before.getSubtotal() != after.getSubtotal()){
		temp+="subtotal = ?, ";
		lista.add(after.getSubtotal());
}
    if(before.getIva() != after.getIva()){
		temp+="iva = ?, ";
		lista.add(after.getIva());
}
    if(before.getRetencion() != after.getRetencion()){
		temp+="retencion = ?, ";
		lista.add(after.getRetencion());
}
    if(before.getDescuento() != after.getDescuento()){
		temp+="descuento = ?, ";
		lista.add(after.getDescuento());
}
    if(before.getTotal() != after.getTotal()){
		temp+="total = ?, ";
		lista.add(after.getTotal());
}
    if(before.getIdestatus() != after.getIdestatus()){
		temp+="idestatus = ?, ";
		lista.add(after.getIdestatus());
}
    if(before.getFechaparapago() != null && !before.getFechaparapago().equals(after.getFechaparapago())){
		temp+="fechaparapago = ?, ";
		lista.add(after.getFechaparapago());
}else if(before.getFechaparapago() != after.getFechaparapago()){
	if(before.getFechaparapago() == null || after.getFechaparapago() == null)
		{
		temp+="fechaparapago = ?, ";
		lista.add(after.getFechaparapago());
}
}
    if(before.getPagoanticipado() != after.getPagoanticipado()){
		temp+="pagoanticipado = ?, ";
		lista.add(after.getPagoanticipado());
}
    if(before.getTipo() != after.getTipo()){
		temp+="tipo = ?, ";
		lista.add(after.getTipo());
}
    if(before.getIdmoneda() != after.getIdmoneda()){
		temp+="idmoneda = ?, ";
		lista.add(after.getIdmoneda());
}
    if(before.getImpresion() != after.getImpresion()){
		temp+="impresion = ?, ";
		lista.add(after.getImpresion());
}
		// When at least one column was added, the trailing ", " is cut off with length - 2 and the
		// key is appended as the last parameter; when none was added, the empty string is
		// returned.
		if (!temp.equals("UPDATE siat.contrarecibo SET ")) {
			temp = temp.substring(0, temp.length() - 2);
	temp += " WHERE idcontrarecibo = ?";
                    lista.add(after.getIdcontrarecibo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else
			return "";
}
}
