/*
 * Reads and writes rows of the personal.oficinas table through plain JDBC, and maps result rows to
 * Oficinas objects or, for joined queries, to ModelMap entries. Each public operation opens its
 * own connection from persistencia for the injected server name, binds values through
 * PreparedParams in column order, stores the rendered SQL in lastQuery and closes the connection,
 * statement and result set in finally. Failures are logged and reported as -1 or null rather than
 * thrown. edit first loads the stored row with find, then replaces lastQuery with a statement
 * listing only the changed columns. lastQuery is per-instance state that most calls overwrite, so
 * it reflects only the latest call on this object.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Oficinas;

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
 * Implements GenericDao for Oficinas; it holds no connection between calls, only the connection
 * source, the server name and the last rendered statement.
 */
public class OficinasDao implements GenericDao<Oficinas>{
    
    /**
     * Connection source; every method calls connect(server) and closes what it gets in its finally
     * block.
     */
    protected Persistencia persistencia;
    /**
     * Server name bound under "Server13" by the injector; it is passed to each connect call.
     */
    protected String server;
    /**
     * SQL of the latest statement with its values filled in, used in error logs and returned by
     * getLastQuery; most methods reset it to "" first, so a failure before rendering leaves it
     * empty.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.oficinas";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.oficinas";
    private static final String FIND_BY_ID = "SELECT * FROM personal.oficinas WHERE idoficina = ? ";
    /**
     * No column list is given, so the 26 placeholders follow the table's own column order and
     * create must bind the fields in exactly that order.
     */
    private static final String INSERT = "INSERT INTO personal.oficinas VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.oficinas WHERE idoficina = ? ";
    /**
     * Twenty-five SET placeholders come first and idoficina is the 26th, in the WHERE clause, so
     * edit binds the key last.
     */
    private static final String UPDATE = "UPDATE personal.oficinas SET idciudad = ?, prefijo = ?, plaza = ?, jefeoficina = ?, calle = ?, noexterior = ?, nointerior = ?, delegacion = ?, colonia = ?, cp = ?, lada = ?, difhora = ?, horaentrada = ?, horasalcom = ?, horaentcom = ?, horasalida = ?, e_mail = ?, idzona = ?, cuenta = ?, idpersonaalta = ?, fechaalta = ?, agenciade = ?, ocurre = ?, fechamod = ?, horamod = ? WHERE idoficina = ?";

    /**
     * Guice constructor injection; the server name comes from the binding named "Server13".
     */
    @Inject
  public OficinasDao( Persistencia persistencia, @Named("Server13") String server){
    this.persistencia = persistencia;
    this.server = server;
  }
    
  /**
   * Since the field belongs to the instance, concurrent calls on one shared DAO can overwrite each
   * other's value before it is read.
   */
  public String getLastQuery() {
    return lastQuery;
  }

  @Override
  public long create( Oficinas o ) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect( server );
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(   i++ , o.getIdoficina() );
      pp.setInt(      i++ , o.getIdciudad() );
      pp.setString(   i++ , o.getPrefijo() );
      pp.setString(   i++ , o.getPlaza() );
      pp.setString(   i++ , o.getJefeoficina() );
      pp.setString(   i++ , o.getCalle() );
      pp.setString(   i++ , o.getNoexterior() );
      pp.setString(   i++ , o.getNointerior() );
      pp.setString(   i++ , o.getDelegacion() );
      pp.setString(   i++ , o.getColonia() );
      pp.setString(   i++ , o.getCp() );
      pp.setString(   i++ , o.getLada() );
      pp.setInt(      i++ , o.getDifhora() );
      pp.setString(   i++ , o.getHoraentrada() );
      pp.setString(   i++ , o.getHorasalcom() );
      pp.setString(   i++ , o.getHoraentcom() );
      pp.setString(   i++ , o.getHorasalida() );
      pp.setString(   i++ , o.getE_mail() );
      pp.setInt(      i++ , o.getIdzona() );
      pp.setString(   i++ , o.getCuenta() );
      pp.setInt(      i++ , o.getIdpersonaalta() );
      // Dates are rebuilt from the millisecond value of the java.util.Date, and a null date is
      // bound as null rather than failing.
      pp.setDate(     i++ , (o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null) );
      pp.setString(   i++ , o.getAgenciade() );
      pp.setInt(      i++ , o.getOcurre() );
      pp.setDate(     i++ , (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null) );
      pp.setTime(     i++ , (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null) );
      // The statement is rendered before it runs so the catch block can log the exact SQL that
      // failed.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      long rows = ps.executeUpdate();
      return rows;
    } catch(SQLException ex) {
      LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public int edit(Oficinas obj) {
    lastQuery = "";
    // The stored row is needed afterwards by getShortUpdate to work out which columns changed;
    // find also resets lastQuery.
    Oficinas original = find(obj);
    if(original != null ) {
      Oficinas o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect( server );
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
          pp.setInt(      i++ , o.getIdciudad() );
          pp.setString(   i++ , o.getPrefijo() );
          pp.setString(   i++ , o.getPlaza() );
          pp.setString(   i++ , o.getJefeoficina() );
          pp.setString(   i++ , o.getCalle() );
          pp.setString(   i++ , o.getNoexterior() );
          pp.setString(   i++ , o.getNointerior() );
          pp.setString(   i++ , o.getDelegacion() );
          pp.setString(   i++ , o.getColonia() );
          pp.setString(   i++ , o.getCp() );
          pp.setString(   i++ , o.getLada() );
          pp.setInt(      i++ , o.getDifhora() );
          pp.setString(   i++ , o.getHoraentrada() );
          pp.setString(   i++ , o.getHorasalcom() );
          pp.setString(   i++ , o.getHoraentcom() );
          pp.setString(   i++ , o.getHorasalida() );
          pp.setString(   i++ , o.getE_mail() );
          pp.setInt(      i++ , o.getIdzona() );
          pp.setString(   i++ , o.getCuenta() );
          pp.setInt(      i++ , o.getIdpersonaalta() );
          pp.setDate(     i++ , (o.getFechaalta() != null ? new java.sql.Date( o.getFechaalta().getTime()) : null) );
          pp.setString(   i++ , o.getAgenciade() );
          pp.setInt(      i++ , o.getOcurre() );
          pp.setDate(     i++ , (o.getFechamod() != null ? new java.sql.Date( o.getFechamod().getTime()) : null) );
          pp.setTime(     i++ , (o.getHoramod() != null ? new java.sql.Time( o.getHoramod().getTime()) : null) );
          // The key goes last to match the WHERE placeholder that follows the 25 SET columns.
          pp.setString(   i++ , o.getIdoficina() );
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int rows = ps.executeUpdate();
        // On success lastQuery is replaced by the shorter statement naming only changed columns,
        // or by "" when no field differs.
        if( rows >= 0 ) {
          lastQuery = getShortUpdate(original, o);
        }
        return rows;
      } catch(SQLException ex) {
        LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return -1;
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    } else {
      return -1;
    }
  }

  @Override
  public int remove( Oficinas o ) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect( server );
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(   i++ , o.getIdoficina() );
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int rows = ps.executeUpdate();
      return rows;
    } catch(SQLException ex) {
      LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public Oficinas find(Oficinas  o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect( server );
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(   i++ , o.getIdoficina() );
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      // No matching row gives null, the same value returned on an SQLException, so callers cannot
      // tell the two apart.
      if( !rs.next() ) {
        return null;
      }
      o = getEntityFromRS( rs );
      return o;
    } catch(SQLException ex) {
      LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if( jb == null)
      return new ArrayList<>();
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect( server );
    try {
      if( cb == null ){
        ps = conn.prepareStatement( jb.toString() );
      } else {
        // WHERE is added only when there are values to bind; otherwise the criteria text is
        // appended as is, so it has to start with its own spacing or keyword.
        if( cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria());
      }
      int i = 1;
      if( cb != null ){
        if( cb.getValuesList() != null ) {
          // Values are bound from index 1 in list order, so the list order must match the order of
          // the placeholders in the prepared criteria.
          for( Object value : cb.getValuesList()) {
            ps.setObject( i++ , value );
          }
          lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else 
          lastQuery = jb.toString() + cb.getPreparedCriteria();
      }else{
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while( rs.next() ) {
        // Each row starts with index 1 and a fresh iterator over the join list, so the first
        // join's alias always names this DAO's columns.
        mm = getMapFromRS( rs , 1, jb.getJoinList().iterator(), null );
        if( mm != null ) {
          list.add( mm );
        }
      }
      return list;
    } catch(Exception ex) {
      LoggerUtils.printLog( getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Oficinas> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Oficinas o = null;
    List<Oficinas> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect( server );
    try {
      if( cb == null ){
        ps = conn.prepareStatement( FIND_BY_BASE );
      } else {
        if( cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria());
      }
      int i = 1;
      if( cb != null ){
        if( cb.getValuesList() != null) {
          for( Object value : cb.getValuesList()) {
            ps.setObject( i++ , value );
          }
          lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else{
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      }else{
        lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      while( rs.next() ) {
        o = getEntityFromRS( rs );
        if( o != null) {
          list.add( o );
        }
      }
      return list;
    } catch(SQLException ex) {
      LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }
  
  @Override
  public List<Oficinas> findAll() {
    return findBy(null);
  }

  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect( server );
    try {
      if( cb == null ){
        ps = conn.prepareStatement( query );
      } else {
        if( cb.getValuesList() != null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement( query + cb.getPreparedCriteria());
      }
      int i = 1;
      if( cb != null ){
        if( cb.getValuesList() != null ) {
          for( Object value : cb.getValuesList()) {
            ps.setObject( i++ , value );
          }
          lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }else{
          lastQuery = query + cb.getPreparedCriteria();
        }
      }else{
        lastQuery = query;
      }
      rs = ps.executeQuery();
      if( rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;
    } catch(SQLException ex) {
      LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public int getCount(CriteriaBuilder cb) {
    return getCount( cb, GET_COUNT );
  }

  @Override
  public int getCount() {
    return getCount( null );
  }
  
  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect( server );
    try {
      ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
      rs = ps.executeQuery();
      if( !rs.next() ) {
        return null;
      }
      java.util.Date o = rs.getTimestamp(1);
      return o;
    } catch(SQLException ex) {
      LoggerUtils.printLog( getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public Oficinas getEntityFromRS(ResultSet rs) throws SQLException {
    Oficinas o = null;
    if( rs != null ) {
      o = new Oficinas();
        o.setIdoficina( rs.getString("idoficina") );
        o.setIdciudad( rs.getInt("idciudad") );
        o.setPrefijo( rs.getString("prefijo") );
        o.setPlaza( rs.getString("plaza") );
        o.setJefeoficina( rs.getString("jefeoficina") );
        o.setCalle( rs.getString("calle") );
        o.setNoexterior( rs.getString("noexterior") );
        o.setNointerior( rs.getString("nointerior") );
        o.setDelegacion( rs.getString("delegacion") );
        o.setColonia( rs.getString("colonia") );
        o.setCp( rs.getString("cp") );
        o.setLada( rs.getString("lada") );
        o.setDifhora( rs.getInt("difhora") );
        o.setHoraentrada( rs.getString("horaentrada") );
        o.setHorasalcom( rs.getString("horasalcom") );
        o.setHoraentcom( rs.getString("horaentcom") );
        o.setHorasalida( rs.getString("horasalida") );
        o.setE_mail( rs.getString("e_mail") );
        o.setIdzona( rs.getInt("idzona") );
        o.setCuenta( rs.getString("cuenta") );
        o.setIdpersonaalta( rs.getInt("idpersonaalta") );
        o.setFechaalta( rs.getDate("fechaalta") );
        o.setAgenciade( rs.getString("agenciade") );
        o.setOcurre( rs.getInt("ocurre") );
        o.setFechamod( rs.getDate("fechamod") );
        o.setHoramod( rs.getTime("horamod") );
      return o;
    }
    return null;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Join j;
    Oficinas o = null;
    if( rs != null && join != null ) {
      String alias = null;
      if( actual != null ) {
        alias = actual.getAlias();
      } else if( join.hasNext() ) {
        j = join.next();
        alias = j.getAlias();
      }
      o = new Oficinas();
        o.setIdoficina( rs.getString(   alias+".idoficina" ));
        index++;
        o.setIdciudad( rs.getInt(   alias+".idciudad" ));
        index++;
        o.setPrefijo( rs.getString(   alias+".prefijo" ));
        index++;
        o.setPlaza( rs.getString(   alias+".plaza" ));
        index++;
        o.setJefeoficina( rs.getString(   alias+".jefeoficina" ));
        index++;
        o.setCalle( rs.getString(   alias+".calle" ));
        index++;
        o.setNoexterior( rs.getString(   alias+".noexterior" ));
        index++;
        o.setNointerior( rs.getString(   alias+".nointerior" ));
        index++;
        o.setDelegacion( rs.getString(   alias+".delegacion" ));
        index++;
        o.setColonia( rs.getString(   alias+".colonia" ));
        index++;
        o.setCp( rs.getString(   alias+".cp" ));
        index++;
        o.setLada( rs.getString(   alias+".lada" ));
        index++;
        o.setDifhora( rs.getInt(   alias+".difhora" ));
        index++;
        o.setHoraentrada( rs.getString(   alias+".horaentrada" ));
        index++;
        o.setHorasalcom( rs.getString(   alias+".horasalcom" ));
        index++;
        o.setHoraentcom( rs.getString(   alias+".horaentcom" ));
        index++;
        o.setHorasalida( rs.getString(   alias+".horasalida" ));
        index++;
        o.setE_mail( rs.getString(   alias+".e_mail" ));
        index++;
        o.setIdzona( rs.getInt(   alias+".idzona" ));
        index++;
        o.setCuenta( rs.getString(   alias+".cuenta" ));
        index++;
        o.setIdpersonaalta( rs.getInt(   alias+".idpersonaalta" ));
        index++;
        o.setFechaalta( rs.getDate(   alias+".fechaalta" ));
        index++;
        o.setAgenciade( rs.getString(   alias+".agenciade" ));
        index++;
        o.setOcurre( rs.getInt(   alias+".ocurre" ));
        index++;
        o.setFechamod( rs.getDate(   alias+".fechamod" ));
        index++;
        o.setHoramod( rs.getTime(   alias+".horamod" ));
        index++;
      // When joins remain, the next DAO fills the map and this object is added afterwards. For
      // joins [a, b], this reads a.*, moves index from 1 to 27, and calls b's DAO with 27; that
      // DAO finds no more joins, creates the map and adds b, and then a is added here.
      if( join.hasNext() ) {
        j = join.next();
        // A join without a DAO class cannot be resolved, so this fails at once with an unchecked
        // exception.
        if( j.getDao() == null )
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        // The DAO class comes from the Join, so the injector creates it and it is used through the
        // raw GenericDao type.
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }else{
        // The last DAO in the chain creates the map that every earlier DAO then adds its object
        // to.
        mc = new ModelMap(new HashMap<>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  /**
   * Builds text only, for lastQuery; it is never executed. Strings are compared with equals on the
   * stored value and ints with !=. For each differing column it adds "col = ?, " and the new
   * value, then ends with the key. For example, if only plaza changed from A to B, the result is
   * "UPDATE personal.oficinas SET plaza = ? WHERE idoficina = ?" rendered with B and the key.
   */
  private String getShortUpdate( Oficinas before, Oficinas after ) throws SQLException{
    ArrayList<Object> lista = new ArrayList<Object>();
    String temp = "UPDATE personal.oficinas SET ";
        if( ! before.getIdoficina().equals( after.getIdoficina() ) ){
          temp += "idoficina = ?, ";
          lista.add(after.getIdoficina());
        }
        if( before.getIdciudad() != after.getIdciudad() ){
          temp += "idciudad = ?, ";
          lista.add(after.getIdciudad());
        }
        if( ! before.getPrefijo().equals( after.getPrefijo() ) ){
          temp += "prefijo = ?, ";
          lista.add(after.getPrefijo());
        }
        if( ! before.getPlaza().equals( after.getPlaza() ) ){
          temp += "plaza = ?, ";
          lista.add(after.getPlaza());
        }
        if( ! before.getJefeoficina().equals( after.getJefeoficina() ) ){
          temp += "jefeoficina = ?, ";
          lista.add(after.getJefeoficina());
        }
        if( ! before.getCalle().equals( after.getCalle() ) ){
          temp += "calle = ?, ";
          lista.add(after.getCalle());
        }
        if( ! before.getNoexterior().equals( after.getNoexterior() ) ){
          temp += "noexterior = ?, ";
          lista.add(after.getNoexterior());
        }
        if( ! before.getNointerior().equals( after.getNointerior() ) ){
          temp += "nointerior = ?, ";
          lista.add(after.getNointerior());
        }
        if( ! before.getDelegacion().equals( after.getDelegacion() ) ){
          temp += "delegacion = ?, ";
          lista.add(after.getDelegacion());
        }
        if( ! before.getColonia().equals( after.getColonia() ) ){
          temp += "colonia = ?, ";
          lista.add(after.getColonia());
        }
        if( ! before.getCp().equals( after.getCp() ) ){
          temp += "cp = ?, ";
          lista.add(after.getCp());
        }
        if( ! before.getLada().equals( after.getLada() ) ){
          temp += "lada = ?, ";
          lista.add(after.getLada());
        }
        if( before.getDifhora() != after.getDifhora() ){
          temp += "difhora = ?, ";
          lista.add(after.getDifhora());
        }
        if( ! before.getHoraentrada().equals( after.getHoraentrada() ) ){
          temp += "horaentrada = ?, ";
          lista.add(after.getHoraentrada());
        }
        if( ! before.getHorasalcom().equals( after.getHorasalcom() ) ){
          temp += "horasalcom = ?, ";
          lista.add(after.getHorasalcom());
        }
        if( ! before.getHoraentcom().equals( after.getHoraentcom() ) ){
          temp += "horaentcom = ?, ";
          lista.add(after.getHoraentcom());
        }
        if( ! before.getHorasalida().equals( after.getHorasalida() ) ){
          temp += "horasalida = ?, ";
          lista.add(after.getHorasalida());
        }
        if( ! before.getE_mail().equals( after.getE_mail() ) ){
          temp += "e_mail = ?, ";
          lista.add(after.getE_mail());
        }
        if( before.getIdzona() != after.getIdzona() ){
          temp += "idzona = ?, ";
          lista.add(after.getIdzona());
        }
        if( ! before.getCuenta().equals( after.getCuenta() ) ){
          temp += "cuenta = ?, ";
          lista.add(after.getCuenta());
        }
        if( before.getIdpersonaalta() != after.getIdpersonaalta() ){
          temp += "idpersonaalta = ?, ";
          lista.add(after.getIdpersonaalta());
        }
        // The first branch covers a non-null stored date that differs, including a null new value;
        // the else branch covers a null stored date with a non-null new one; when both are null,
        // nothing is added.
        if( before.getFechaalta() != null && !before.getFechaalta().equals( after.getFechaalta() ) ){
          temp += "fechaalta = ?, ";
          lista.add(after.getFechaalta());
        } else if( before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){
          temp += "fechaalta = ?, ";
          lista.add(after.getFechaalta());
        }
        if( ! before.getAgenciade().equals( after.getAgenciade() ) ){
          temp += "agenciade = ?, ";
          lista.add(after.getAgenciade());
        }
        if( before.getOcurre() != after.getOcurre() ){
          temp += "ocurre = ?, ";
          lista.add(after.getOcurre());
        }
        if( before.getFechamod() != null && !before.getFechamod().equals( after.getFechamod() ) ){
          temp += "fechamod = ?, ";
          lista.add(after.getFechamod());
        } else if( before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
          temp += "fechamod = ?, ";
          lista.add(after.getFechamod());
        }
        if( before.getHoramod() != null && !before.getHoramod().equals( after.getHoramod() ) ){
          temp += "horamod = ?, ";
          lista.add(after.getHoramod());
        } else if( before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
          temp += "horamod = ?, ";
          lista.add(after.getHoramod());
        }
    // If the text still equals the bare prefix, no column changed and "" is returned.
    if( ! temp.equals("UPDATE personal.oficinas SET ") ){
      // Drops the trailing ", " left by the last column that was added.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idoficina = ?";
      lista.add(after.getIdoficina());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
