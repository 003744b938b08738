/*
 * Maps rows of the siat.grupos table to Grupos objects and back through JDBC, using a connection
 * that Persistencia opens for the injected server name. Each public database operation opens its
 * own connection, binds values through PreparedParams or setObject, runs one statement, and closes
 * the result set, statement and connection in finally. Most operations first clear lastQuery and
 * then store a readable form of the SQL with its values, which callers read through getLastQuery
 * after the call; calls on one instance from several threads overwrite each other's value. SQL
 * errors are logged and turned into -1 or null rather than thrown. Joined reads pass row mapping
 * from DAO to DAO through getMapFromRS.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Grupos;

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

public class GruposDao implements GenericDao<Grupos> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every operation on this instance; it holds only the most recent statement's text,
     * or "" after operations that reset it and stop early.
     */
    protected String lastQuery = "";

    /**
     * getCount(cb) uses this as its base and appends criteria text directly after it, so it
     * carries no WHERE of its own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.grupos";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.grupos";

    private static final String FIND_BY_ID = "SELECT * FROM siat.grupos WHERE idgrupo = ? ";
    /**
     * The ten placeholders name no columns, so values bind in the table's own column order, which
     * is the sequence create follows.
     */
    private static final String INSERT = "INSERT INTO siat.grupos VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.grupos WHERE idgrupo = ? ";
    /**
     * The key comes last, so edit binds the nine data fields first and idgrupo as the tenth
     * parameter.
     */
    private static final String UPDATE = "UPDATE siat.grupos SET "
            + "clave = ?, nombre = ?, cuenta = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ?, cuenta_consignacion = ?, seriar = ? "
            + "WHERE idgrupo = ?";

    /**
     * Guice supplies the Persistencia and the string bound under "Server205"; that string is
     * passed to persistencia.connect on every call.
     */
    @Inject
    public GruposDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Grupos o) {
        lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdgrupo());
      pp.setString(i++, o.getClave());
      pp.setString(i++, o.getNombre());
      pp.setString(i++, o.getCuenta());
      pp.setInt(i++, o.getEstatus());
      pp.setInt(i++, o.getIdpersonal());
      // fecha is rebuilt as a java.sql.Date from its millisecond value; a null fecha is passed to
      // PreparedParams as null. hora is handled the same way on the next line.
      pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
      pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
      pp.setString(i++, o.getCuenta_consignacion());
      pp.setInt(i++, o.getSeriar());
      // The readable query is stored before execution, so a failing insert is logged together with
      // its statement and values.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // executeUpdate returns the affected row count, not a generated key, so a successful insert
      // yields 1 and an SQL error yields -1.
      long key = ps.executeUpdate();

      return key;
    }
    catch(SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

      return -1;
    }
    finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    } //End create

    @Override
    public int edit(Grupos obj) {
        lastQuery = "";
    // find runs first on its own connection and supplies the "before" image for getShortUpdate. If
    // no row has this idgrupo, edit returns -1 without issuing an UPDATE, and lastQuery keeps
    // find's SELECT.
    Grupos original = find(obj);
    if(original != null) {
      Grupos o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setString(i++, o.getClave());
        pp.setString(i++, o.getNombre());
        pp.setString(i++, o.getCuenta());
        pp.setInt(i++, o.getEstatus());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
        pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
        pp.setString(i++, o.getCuenta_consignacion());
        pp.setInt(i++, o.getSeriar());
        pp.setInt(i++, o.getIdgrupo());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // After the update runs, even with 0 rows, lastQuery is replaced by a statement that lists
        // only the changed columns. For example, if only nombre differs, it becomes the rendering
        // of "UPDATE siat.grupos SET nombre = ? WHERE idgrupo = ?" with the values filled in. It
        // becomes "" when no field differs.
        if(key >= 0) {
          lastQuery = getShortUpdate(original, o);
        }

        return key;
      }
      catch(SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

        return -1;
      }
      finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }

    return -1;
    } //End edit

    @Override
    public int remove(Grupos o) {
        lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      // Only idgrupo is read from the argument. The result is the number of rows deleted: 0 when
      // none match, -1 on an SQL error.
      pp.setInt(i++, o.getIdgrupo());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();

      return key;
    }
    catch(SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

      return -1;
    }
    finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    } //End remove

    @Override
    public Grupos find(Grupos o) {
        lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdgrupo());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      // A missing row and a logged SQL error both return null, so callers cannot tell them apart
      // from the result alone.
      if(!rs.next()) {
        return null;
      }
      // The parameter is reassigned to a freshly built object, so the caller's Grupos is left
      // unchanged.
      o = getEntityFromRS(rs);

      return o;
    }
    catch(SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    } //End find

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without connecting and without resetting
        // lastQuery.
        if(jb == null) {
      return new ArrayList<>();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // Three statement shapes are built. With no criteria, the join SQL runs alone. With criteria
      // but no values, the criteria text is appended with no separator. With values, " WHERE " is
      // inserted before the criteria.
      if(cb == null) {
        ps = conn.prepareStatement(jb.toString());
      }
      else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      else {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if(cb != null) {
        if(cb.getValuesList() != null) {
          // Values bind by position starting at 1, so their order must match the order of the "?"
          // marks in getPreparedCriteria.
          for(Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      }
      else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while(rs.next()) {

        // Each row gets a fresh iterator over the join list and no current join, so the first
        // join's alias qualifies this table's columns and the later joins are handled by their own
        // DAOs.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null );
        if(mm != null) {
          list.add(mm);
        }
      }

      return list;
    }
    catch(Exception ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    } //End findBy

    @Override
    public List<Grupos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
    Grupos o = null;
    List<Grupos> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if(cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      }
      else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        // Criteria without values are appended straight after the base SELECT, so that text must
        // supply its own leading space and keyword.
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      }
      else {
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if(cb != null) {
        if(cb.getValuesList() != null) {
          for(Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else {
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      }
      else {
        lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      while(rs.next()) {
        // Rows are mapped by unqualified column names, which works here because the base query
        // reads this one table.
        o = getEntityFromRS(rs);
        if(o != null) {
          list.add(o);
        }
      }

      return list;
    }
    catch(SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    } //End findBy

    @Override
    public List<Grupos> findAll() {
        // Null criteria makes findBy run the bare SELECT, reading every row of siat.grupos.
        return findBy(null);
    } //End findAll

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try {
      if(cb == null) {
        ps = conn.prepareStatement(query);
      }
      else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      }
      else {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if(cb != null) {
        if(cb.getValuesList() != null) {
          for(Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else {
          lastQuery = query + cb.getPreparedCriteria();
        }
      }
      else {
        lastQuery = query;
      }
      rs = ps.executeQuery();
      // Only the first column of the first row is read. A query with no rows returns 0, and an SQL
      // error returns -1.
      if(rs.next()) {
        rows = rs.getInt(1);
      }

      return rows;
    }
    catch(SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

      return -1;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    } //End getCount

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts siat.grupos rows that match the criteria, using GET_COUNT as the base.
        return getCount(cb, GET_COUNT);
    } //End getCount

    @Override
    public int getCount() {
        // Null criteria counts every row of the table.
        return getCount(null);
    } //End getCount

    @Override
    public java.util.Date getCurrentDate(){
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      // The time comes from the database server's clock, not the JVM's. lastQuery is not touched
      // here, and errors are logged with this literal SQL.
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if(!rs.next()) {
        return null;
      }
      java.util.Date o = rs.getTimestamp(1);

      return o;
    }
    catch(SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());

      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    } //END GetCurrentDate

    @Override
    public Grupos getEntityFromRS(ResultSet rs) throws SQLException {
        Grupos o = null;
        if(rs != null) {
      o = new Grupos();
      o.setIdgrupo(rs.getInt("idgrupo"));
      o.setClave(rs.getString("clave"));
      o.setNombre(rs.getString("nombre"));
      o.setCuenta(rs.getString("cuenta"));
      o.setEstatus(rs.getInt("estatus"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFecha(rs.getDate("fecha"));
      o.setHora(rs.getTime("hora"));
      o.setCuenta_consignacion(rs.getString("cuenta_consignacion"));
      o.setSeriar(rs.getInt("seriar"));
      return o;
    }

    return null;
    } //End getEntityFromRS

    @Override
    public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
    Grupos o = null;
    if(rs != null && join != null) {
        String alias = null;
        // A caller DAO passes the Join it already took as actual. On the first call actual is
        // null, so the first Join is pulled from the iterator to supply this table's alias.
        if(actual != null) {
                alias = actual.getAlias();
        } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
        }

      o = new Grupos();
      o.setIdgrupo(rs.getInt(alias + ".idgrupo"));
      // index goes up once per column, ten in all, so a call that starts at 1 hands 11 to the next
      // DAO. The columns here are looked up by alias-qualified name, not by index.
      index++;
      o.setClave(rs.getString(alias + ".clave"));
      index++;
      o.setNombre(rs.getString(alias + ".nombre"));
      index++;
      o.setCuenta(rs.getString(alias + ".cuenta"));
      index++;
      o.setEstatus(rs.getInt(alias + ".estatus"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFecha(rs.getDate(alias + ".fecha"));
      index++;
      o.setHora(rs.getTime(alias + ".hora"));
      index++;
      o.setCuenta_consignacion(rs.getString(alias + ".cuenta_consignacion"));
      index++;
      o.setSeriar(rs.getInt(alias + ".seriar"));
      index++;

      //Obtener la clase de dao para el siguiente join
      if(join.hasNext()) {
          Join j = join.next();
          if(j.getDao() == null){
              throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
          }
          //Obtenemos el dao de la clase dada.
          @SuppressWarnings("unchecked")
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());

          mc = dao.getMapFromRS(rs, index, join, j );
      }else {
            // Only the last DAO in the chain creates the map. Each DAO then adds its model on the
            // way back, so the returned map holds one entry per alias.
            mc = new ModelMap(new HashMap<String, Object>());
      }
      mc.addModel(alias, o);
    }


    return mc;
    }//End getMapFromRS

  /**
   * Genera un Query optimizado en base al objeto antes y despues de la modificacion.
   *
   * @param before el objeto de siat.grupos antes de ser modificado.
   * @param after el objeto de siat.grupos despues de ser modificado.
   * @return la consulta optimizada para el update.
   */
  private String getShortUpdate(Grupos before, Grupos after) throws SQLException {
    // lista receives values in the same order that placeholders are appended to temp, and the key
    // is added last.
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE siat.grupos SET ";

    // When called from edit, before was loaded by after's idgrupo, so this branch does not fire on
    // that path.
    if (before.getIdgrupo() != after.getIdgrupo()) {
      temp += "idgrupo = ?, ";
      lista.add(after.getIdgrupo());
    }
    if (!before.getClave().equals(after.getClave())) {
      temp += "clave = ?, ";
      lista.add(after.getClave());
    }
    if (!before.getNombre().equals(after.getNombre())) {
      temp += "nombre = ?, ";
      lista.add(after.getNombre());
    }
    if (!before.getCuenta().equals(after.getCuenta())) {
      temp += "cuenta = ?, ";
      lista.add(after.getCuenta());
    }
    if (before.getEstatus() != after.getEstatus()) {
      temp += "estatus = ?, ";
      lista.add(after.getEstatus());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // A non-null before date is compared with equals. The else-if covers a null before with a
    // non-null after. For example, null before and a set after adds "fecha = ?", while both null
    // adds nothing.
    if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    }
    if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
      temp += "hora = ?, ";
      lista.add(after.getHora());
    } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
      temp += "hora = ?, ";
      lista.add(after.getHora());
    }
    if (!before.getCuenta_consignacion().equals(after.getCuenta_consignacion())) {
      temp += "cuenta_consignacion = ?, ";
      lista.add(after.getCuenta_consignacion());
    }
    if (before.getSeriar() != after.getSeriar()) {
      temp += "seriar = ?, ";
      lista.add(after.getSeriar());
    }

    // If any column was added, the trailing ", " (two characters) is cut and the WHERE clause
    // appended. If none was added, the text still equals the prefix and "" is returned.
    if (!temp.equals("UPDATE siat.grupos SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idgrupo = ?";
      lista.add(after.getIdgrupo());

      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

    return "";
  }
} //End class
