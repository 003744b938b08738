/*
 * Reads and writes rows of the seminuevos.enviounidad table through JDBC and maps each row to an
 * Enviounidad object. Each operation takes its own connection from the injected Persistencia for
 * the server bound as "Server13" and runs one prepared statement. It then closes the result set,
 * the statement and the connection in a finally block. A SQLException is logged with the SQL text
 * and turned into a sentinel result (-1 or null) rather than passed to the caller. Each data
 * method resets lastQuery and then stores a readable rendering of its statement, and getMapFromRS
 * chains into other DAOs to build one ModelMap per joined row.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Enviounidad;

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
 * Every data method except getCurrentDate overwrites the lastQuery field, so getLastQuery only
 * describes the most recent call made on this instance.
 */
public class EnviounidadDao implements GenericDao<Enviounidad> {


  protected Persistencia persistencia;
  /**
   * Server name passed to persistencia.connect on every call; it comes from the Guice binding
   * named Server13.
   */
  protected String server;

  /**
   * Holds the last statement with its values filled in, used in log output. It is empty after an
   * edit in which no field differs, and empty when a call fails before the statement is rendered.
   */
  protected String lastQuery = "";

  private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.enviounidad";
  private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.enviounidad";
  private static final String FIND_BY_ID = "SELECT * FROM seminuevos.enviounidad WHERE idenvio = ? ";
  /**
   * The leading null lets the database assign idenvio. The fifteen placeholders are positional, so
   * create must bind the columns in exactly the table's column order.
   */
  private static final String INSERT = "INSERT INTO seminuevos.enviounidad VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM seminuevos.enviounidad WHERE idenvio = ? ";
  /**
   * Only these four columns are written by edit; the other fields of the passed object are not
   * persisted by it.
   */
  private static final String UPDATE = "UPDATE seminuevos.enviounidad SET idpersonal = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idenvio = ?";

  @Inject
  public EnviounidadDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }


  public String getLastQuery() {
    return lastQuery;
  }

  @Override
  public long create(Enviounidad o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;

    // The connection is opened outside the try block, so an exception thrown by connect itself is
    // not caught or logged here and reaches the caller.
    Connection conn = persistencia.connect(server);

    try {
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      pp.setInt(i++, o.getIdpersonal());
      pp.setInt(i++, o.getIdstock());
      pp.setInt(i++, o.getIdtipoenvio());
      // java.util.Date values are wrapped as java.sql.Date for the driver, and a missing date is
      // bound as SQL null instead of causing an exception.
      pp.setDate(i++, o.getFechaenvio() != null ? new Date(o.getFechaenvio().getTime()) : null);
      pp.setInt(i++, o.getZonadestino());
      pp.setInt(i++, o.getPuntodestino());
      pp.setInt(i++, o.getIdtipotrasladista());
      pp.setInt(i++, o.getIdtrasladista());
      pp.setInt(i++, o.getEstatus());
      pp.setFloat(i++, o.getPresupuesto());
      pp.setFloat(i++, o.getLtstanqueizquierdo());
      pp.setFloat(i++, o.getLtstanquederecho());
      // kmxhr is bound as text, and 0.0 counts as unset and is stored as null; for example, 45.5
      // is sent as "45.5".
      pp.setString(i++, o.getKmxhr() != 0.0f ? String.valueOf(o.getKmxhr()) : null);
      pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

      // Rendered before execution so that the catch block can log the failing statement together
      // with its values.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

      // executeUpdate returns the affected row count, which is 1 for this single-row insert. The
      // generated idenvio replaces that count when the driver returns one, so the caller gets the
      // new key, or 1 if no key came back.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);
      }

      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }

    // Reached only after a logged SQLException; -1 cannot be mistaken for a generated key or a row
    // count.
    return -1;
  }

  @Override
  public int edit(Enviounidad obj) {
    lastQuery = "";

    // find opens and closes its own connection, so the read and the update run on two separate
    // connections.
    Enviounidad original = find(obj);

    if (original != null) {
      Enviounidad o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;

      Connection conn = persistencia.connect(server);

      try 
      {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);

        int i = 1;
        pp.setInt(i++, o.getIdpersonal());
        pp.setInt(i++, o.getEstatus());
        pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

        // idenvio is bound last because it fills the WHERE placeholder, which follows the four SET
        // values.
        pp.setInt(i++, o.getIdenvio());

        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate does not return a negative count, so after a successful update lastQuery
        // is replaced by the diff form from getShortUpdate. That diff compares every field of the
        // object, including fields this UPDATE does not write.
        if (key >= 0) {
          lastQuery = getShortUpdate(original, o);
        }

        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }

    return -1;
  }

  @Override
  public int remove(Enviounidad o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;

    Connection conn = persistencia.connect(server);

    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      pp.setInt(i++, o.getIdenvio());

      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }

    return -1;
  }

  @Override
  public Enviounidad find(Enviounidad o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;

    Connection conn = persistencia.connect(server);

    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      pp.setInt(i++, o.getIdenvio());

      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
        return o;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null) {
      return new ArrayList<> ();
    }

    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;

    Connection conn = persistencia.connect(server);

    try {
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } 
      else 
      {
        // WHERE is inserted only when the criteria carry bound values. Otherwise the prepared
        // criteria text is appended directly after the base SQL, with no separator added.
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(jb.toString() +cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) 
      {
        if (cb.getValuesList() != null) 
        {
          // Values are bound in list order, so their order must match the placeholders in
          // getPreparedCriteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }

          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = jb.toString() +cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }

      rs = ps.executeQuery();
      while (rs.next()) 
      {
        // A fresh iterator and a null current join are passed for every row, so getMapFromRS takes
        // the first Join itself and walks the whole chain again.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null );
        if (mm != null) {
          list.add(mm);
        }
      }

      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

    @Override
    public List<Enviounidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Enviounidad o = null;
        List<Enviounidad> list = new ArrayList<Enviounidad>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                  ps = conn.prepareStatement(FIND_BY_BASE +cb.getPreparedCriteria()); 
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE +cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // rs is not null inside this loop, so getEntityFromRS returns an object for every
                // row and each row is added to the list.
                o = getEntityFromRS(rs);

                if (o != null) {
                    list.add(o);
                }

            }

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
          DBUtils.close(ps);
          DBUtils.close(rs);
          DBUtils.close(conn);
        }
        return null;
    }

  @Override
  public List<Enviounidad> findAll() {
    // Passing null criteria makes findBy run FIND_BY_BASE without any WHERE clause.
    return findBy(null);
  }

  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;

    Connection conn = persistencia.connect(server);

    try 
    {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } 
      else 
      {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(query +cb.getPreparedCriteria());
        }
      }

      int i = 1;
      if (cb != null) 
      {
        if (cb.getValuesList() != null) 
        {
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
        // Reads column 1, so any query passed in must put the count in its first column.
        rows = rs.getInt(1);
      }

      return rows;

    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return -1;
  }

  @Override
  public int getCount(CriteriaBuilder cb) {
    return getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
    // Delegates twice, getCount() to getCount(null) to getCount(null, GET_COUNT), and so returns
    // the table's total row count.
    return getCount(null);
  }

  /**
   *
   * @return La fecha actual del sistema.
   */
  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;

    Connection conn = persistencia.connect(server);

    try 
    {
      final String QUERY = "SELECT CURRENT_TIMESTAMP";

      ps = conn.prepareStatement(QUERY);
      rs = ps.executeQuery();
      if (rs.next()) 
      {
        java.util.Date o =  rs.getTimestamp(1);
        return o;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }

    return null;
  }

  @Override
  public Enviounidad getEntityFromRS(ResultSet rs) throws SQLException {
    Enviounidad o = null;
    if (rs != null) {
      o = new Enviounidad(); 
      o.setIdenvio(rs.getInt("idenvio"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setIdstock(rs.getInt("idstock"));
      o.setIdtipoenvio(rs.getInt("idtipoenvio"));
      // A SQL null date or time becomes null, while a SQL null in an int or float column becomes 0
      // through getInt or getFloat.
      o.setFechaenvio( rs.getDate("fechaenvio") );
      o.setZonadestino(rs.getInt("zonadestino"));
      o.setPuntodestino(rs.getInt("puntodestino"));
      o.setIdtipotrasladista(rs.getInt("idtipotrasladista"));
      o.setIdtrasladista(rs.getInt("idtrasladista"));
      o.setEstatus(rs.getInt("estatus"));
      o.setPresupuesto(rs.getFloat("presupuesto"));
      o.setLtstanqueizquierdo(rs.getFloat("ltstanqueizquierdo"));
      o.setLtstanquederecho(rs.getFloat("ltstanquederecho"));
		// Read as a float although create writes it as text; a stored null reads back as 0.0,
		// which matches create's rule of storing 0.0 as null.
		o.setKmxhr( rs.getFloat("kmxhr") );
      
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));

      return o;
    }

    return null;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
          throws SQLException, InstantiationException, IllegalAccessException 
  {
    ModelMap mc = null; 
    Enviounidad o = null;

    if (rs != null && join != null) 
    {
      String alias = null;

      // When actual is given, the caller has already consumed this Join from the iterator; on the
      // first call of a chain the Join is taken here instead.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }  

      o = new Enviounidad(); 
      // index counts the columns consumed, 16 per Enviounidad, so a chain that starts at 1 hands
      // 17 to the next DAO. Columns themselves are read by label, not by this position.
      o.setIdenvio(rs.getInt(alias + ".idenvio"));  index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));  index++;
      o.setIdstock(rs.getInt(alias + ".idstock"));  index++;
      o.setIdtipoenvio(rs.getInt(alias + ".idtipoenvio"));  index++;
      o.setFechaenvio(rs.getDate(alias + ".fechaenvio") );  index++;
      o.setZonadestino(rs.getInt(alias + ".zonadestino"));  index++;
      o.setPuntodestino(rs.getInt(alias + ".puntodestino"));  index++;
      o.setIdtipotrasladista(rs.getInt(alias + ".idtipotrasladista"));  index++;
      o.setIdtrasladista(rs.getInt(alias + ".idtrasladista"));  index++;
      o.setEstatus(rs.getInt(alias + ".estatus"));  index++;
      o.setPresupuesto(rs.getFloat(alias + ".presupuesto"));  index++;
      o.setLtstanqueizquierdo(rs.getFloat(alias + ".ltstanqueizquierdo"));  index++;
      o.setLtstanquederecho(rs.getFloat(alias + ".ltstanquederecho"));  index++;
		o.setKmxhr( rs.getFloat(alias + ".kmxhr") );  index++;
		
      o.setFechamod(rs.getDate(alias + ".fechamod"));  index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));  index++;

      // Aqui se deberia llamar recursivamente para obtener el siguiente join
      // Si es que la saga continua
      // Sino, se ini un map
      if (join.hasNext()) 
      {
        Join j = join.next();
        // Every later Join must name a DAO class. The class is resolved through the Guice
        // injector, so the next DAO gets its own injected dependencies.
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      }
      else
      {
        // When no join remains, the chain ends here and a new map is created; otherwise the map
        // comes back from the next DAO.
        mc = new ModelMap(new HashMap<>());
      }

      // The model is added after the recursive call returns, so models go into the map from the
      // last join back to the first.
      mc.addModel(alias, o);
    }

    return mc;
  }

  /**
   * Builds a readable UPDATE listing only the columns whose values differ between the stored row
   * and the new object. The result is only stored in lastQuery and is never executed. Primitive
   * fields compare with !=, and dates compare with equals plus a null check.
   */
  private String getShortUpdate(Enviounidad before, Enviounidad after) throws SQLException 
  {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE seminuevos.enviounidad SET ";

    if (before.getIdenvio() != after.getIdenvio())
    {
      temp += "idenvio = ?, ";
      lista.add(after.getIdenvio());
    }
    if (before.getIdpersonal() != after.getIdpersonal())
    {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    if (before.getIdstock() != after.getIdstock())
    {
      temp += "idstock = ?, ";
      lista.add(after.getIdstock());
    }
    if (before.getIdtipoenvio() != after.getIdtipoenvio())
    {
      temp += "idtipoenvio = ?, ";
      lista.add(after.getIdtipoenvio());
    }
     
    // The first branch handles a non-null old date that differs, including a new null. The second
    // catches a null old date paired with a non-null new one. Two nulls, or equal dates, add
    // nothing.
    if (before.getFechaenvio() != null && !before.getFechaenvio().equals(after.getFechaenvio())) 
    {
      temp += "fechaenvio = ?, ";
      lista.add(after.getFechaenvio());
    }
    else if (before.getFechaenvio() != after.getFechaenvio() && (before.getFechaenvio() == null || after.getFechaenvio() == null)) 
    {
      temp += "fechaenvio = ?, ";
      lista.add(after.getFechaenvio());
    }
  
    if (before.getZonadestino() != after.getZonadestino())
    {
      temp += "zonadestino = ?, ";
      lista.add(after.getZonadestino());
    }
    if (before.getPuntodestino() != after.getPuntodestino())
    {
      temp += "puntodestino = ?, ";
      lista.add(after.getPuntodestino());
    }
    if (before.getIdtipotrasladista() != after.getIdtipotrasladista())
    {
      temp += "idtipotrasladista = ?, ";
      lista.add(after.getIdtipotrasladista());
    }
    if (before.getIdtrasladista() != after.getIdtrasladista())
    {
      temp += "idtrasladista = ?, ";
      lista.add(after.getIdtrasladista());
    }
    if (before.getEstatus() != after.getEstatus())
    {
      temp += "estatus = ?, ";
      lista.add(after.getEstatus());
    }
    if (before.getPresupuesto() != after.getPresupuesto())
    {
      temp += "presupuesto = ?, ";
      lista.add(after.getPresupuesto());
    }
    if (before.getLtstanqueizquierdo() != after.getLtstanqueizquierdo())
    {
      temp += "ltstanqueizquierdo = ?, ";
      lista.add(after.getLtstanqueizquierdo());
    }
    if (before.getLtstanquederecho() != after.getLtstanquederecho())
    {
      temp += "ltstanquederecho = ?, ";
      lista.add(after.getLtstanquederecho());
    }
    if (before.getKmxhr() != after.getKmxhr())
    {
      temp += "kmxhr = ?, ";
      lista.add(after.getKmxhr());
    }
     
    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) 
    {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) 
    {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
     
    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) 
    {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) 
    {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    }

    // If nothing differs, only the prefix remains and an empty string is returned. Otherwise the
    // trailing two characters ", " are cut and the row is keyed by idenvio, so "SET estatus = ?, "
    // becomes "SET estatus = ? WHERE idenvio = ?".
    if (!temp.equals("UPDATE seminuevos.enviounidad SET ")) 
    {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE " + "idenvio" + " = ?";
      lista.add(after.getIdenvio());

      // Values are rendered in the same order as the SET list, followed by idenvio for the WHERE
      // clause.
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }


    return "";
  }

  
  
}
