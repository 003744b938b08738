/*
 * Reads and writes rows of the seminuevos.tipoexhibicion table through plain JDBC, mapping each
 * row to a Tipoexhibicion or, for joined queries, into a ModelMap keyed by alias. Each public
 * database method opens its own connection from Persistencia using the injected server string,
 * runs one statement, and closes result set, statement and connection in its finally block. Every
 * call first clears lastQuery and then stores a rendered copy of the SQL with its values, which
 * the logger also receives when a call fails. The CRUD and query methods catch SQL errors, log
 * them and report failure as -1 or null instead of throwing. getMapFromRS walks a join list and
 * hands off to the DAO of each following join, so one result row can fill several models.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Tipoexhibicion;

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

public class TipoexhibicionDao implements GenericDao<Tipoexhibicion>
{
  /**
   * Used only to open a fresh connection per call; no connection is kept between calls.
   */
  protected Persistencia persistencia;
  protected String server;
  /**
   * Per-instance state written by every method except getCurrentDate, so concurrent calls on one
   * instance overwrite each other's text.
   */
  protected String lastQuery = "";

  private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.tipoexhibicion";
  private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.tipoexhibicion";
  private static final String FIND_BY_ID = "SELECT * FROM seminuevos.tipoexhibicion WHERE idtipoexhibicion = ? ";
  /**
   * No column list is given, so the five placeholders follow the table's declared column order:
   * idpersonal, fechacreacion, nombre, fechamod, horamod. The leading null fills the id column for
   * the database to generate.
   */
  private static final String INSERT = "INSERT INTO seminuevos.tipoexhibicion VALUES (null,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM seminuevos.tipoexhibicion WHERE idtipoexhibicion = ? ";
  /**
   * The id is the sixth and last placeholder, bound after the five data columns.
   */
  private static final String UPDATE = "UPDATE seminuevos.tipoexhibicion SET idpersonal = ?, fechacreacion = ?, nombre = ?, fechamod = ?, horamod = ? WHERE idtipoexhibicion = ?";

  /**
   * Guice supplies both arguments; the named string is passed unchanged to persistencia.connect on
   * each call.
   */
  @Inject
  public TipoexhibicionDao(Persistencia persistencia, @Named("Server13") String jdbcString)
  {
    this.persistencia = persistencia;
    this.server = jdbcString;
  }

  public String getLastQuery()
  {
    return lastQuery;
  }

  /**
   * Returns the generated id when the driver reports one. If no generated-key row comes back, the
   * executeUpdate row count is returned instead, for example 1. Returns -1 on SQLException.
   */
  @Override
  public long create(Tipoexhibicion o)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    long key = 0;
    try
    {
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      pp.setInt(i++, o.getIdpersonal());
      // Converts through epoch milliseconds so the column gets a java.sql.Date. A null date stays
      // null and is bound as a null parameter.
      pp.setDate(i++, o.getFechacreacion() != null ? new java.sql.Date(o.getFechacreacion().getTime()) : null);
      pp.setString(i++, o.getNombre());
      pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

      // Set before execution so that, if the insert fails, the log shows the exact statement that
      // was attempted.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();

      if (rs.next())
      {
        key = rs.getLong(1);
      }

    } catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      key = -1;
    } finally
    {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return key;
  }

  /**
   * Fails fast with -1 when find returns null, either because no row has this id or because the
   * lookup failed. Otherwise it rewrites all five data columns and returns the affected row count.
   */
  @Override
  public int edit(Tipoexhibicion obj)
  {
    lastQuery = "";
    // find only reads the id and returns a new object, so obj itself is left untouched and becomes
    // the after side of the diff.
    Tipoexhibicion original = find(obj);
    if (original != null)
    {
      int key = -1;
      Tipoexhibicion o = obj;

      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try
      {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);

        int i = 1;
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechacreacion() != null ? new java.sql.Date(o.getFechacreacion().getTime()) : null);
        pp.setString(i++, o.getNombre());
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

        pp.setInt(i++, o.getIdtipoexhibicion());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        key = ps.executeUpdate();
        // A count of 0 also passes this test, for example when the row was deleted after find. In
        // that case lastQuery still gets the diff text.
        if (key >= 0)
        {
          //comparar si son iguales
          lastQuery = getShortUpdate(original, o);
        }
      } catch (SQLException ex)
      {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        key = -1;
      } finally
      {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
      return key;
    } else
    {
      return -1;
    }
  }

  /**
   * Only the id of o is used. Returns the number of deleted rows, which is 0 when the id is
   * absent, and -1 on error.
   */
  @Override
  public int remove(Tipoexhibicion o)
  {
    lastQuery = "";
    int key = 0;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try
    {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      pp.setInt(i++, o.getIdtipoexhibicion());

      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      key = ps.executeUpdate();
    } catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      key = -1;
    } finally
    {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return key;
  }

  /**
   * Looks up the row by the id of o alone. Returns a newly built entity, or null both when no row
   * matches and when the query fails.
   */
  @Override
  public Tipoexhibicion find(Tipoexhibicion o)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try
    {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      pp.setInt(i++, o.getIdtipoexhibicion());

      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next())
      {
        o = getEntityFromRS(rs);
      } else
      {
        o = null;
      }
    } catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      o = null;
    } finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return o;
  }

  /**
   * jb.toString() supplies the whole SELECT with its joins. A null jb returns an empty list
   * without opening a connection. Criteria text is appended raw when cb has no values. When it has
   * values, " WHERE " is inserted before the criteria. For example, criteria holding one ? and a
   * values list of one element give base + " WHERE " + criteria, with that element bound at
   * position 1.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
  {
    if (jb == null)
    {
      return new ArrayList<>();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try
    {
      if (cb == null)
      {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
      {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      } else
      {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }

      int i = 1;

      if (cb != null)
      {
        if (cb.getValuesList() != null)
        {
          // Values are bound in list order, so the order of ? marks in the criteria must match the
          // values list.
          for (Object value : cb.getValuesList())
          {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
            + cb.getPreparedCriteria(), cb.getValuesList());
        } else
        {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else
      {
        lastQuery = jb.toString();
      }

      rs = ps.executeQuery();
      while (rs.next())
      {
        // Each row gets a fresh iterator over the join list, so the first join's alias is always
        // matched to this DAO's columns.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null)
        {
          list.add(mm);
        }
      }
    } catch (Exception ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      // A null list means failure, whereas a query with no matching rows still yields an empty
      // list.
      list = null;
    } finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  /**
   * Builds the SQL the same way as the joined variant, but on FIND_BY_BASE, and maps each row with
   * getEntityFromRS.
   */
  @Override
  public List<Tipoexhibicion> findBy(CriteriaBuilder cb)
  {
    lastQuery = "";
    Tipoexhibicion o;
    List<Tipoexhibicion> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try
    {
      if (cb == null)
      {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
      {
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      } else
      {
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      }

      int i = 1;

      if (cb != null)
      {
        if (cb.getValuesList() != null)
        {
          for (Object value : cb.getValuesList())
          {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else
        {
          lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else
      {
        lastQuery = FIND_BY_BASE;
      }

      rs = ps.executeQuery();
      while (rs.next())
      {
        o = getEntityFromRS(rs);
        if (o != null)
        {
          list.add(o);
        }
      }
    } catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      list = null;
    } finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  /**
   * With no criteria this runs the plain SELECT * with no filter.
   */
  @Override
  public List<Tipoexhibicion> findAll()
  {
    return findBy(null);
  }

  /**
   * query must return the count in the first column of its first row. Returns 0 when no row comes
   * back and -1 on SQLException. Criteria are appended with the same WHERE rules as findBy.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query)
  {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);

    try
    {
      if (cb == null)
      {
        ps = conn.prepareStatement(query);
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
      {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      } else
      {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;

      if (cb != null)
      {
        if (cb.getValuesList() != null)
        {
          for (Object value : cb.getValuesList())
          {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
            cb.getValuesList());
        } else
        {
          lastQuery = query + cb.getPreparedCriteria();
        }
      } else
      {
        lastQuery = query;
      }
      
      rs = ps.executeQuery();
      if (rs.next())
      {
        rows = rs.getInt(1);
      }
      // The finally block still runs after this return, so the resources are closed on success
      // too.
      return rows;
    } catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public int getCount(CriteriaBuilder cb)
  {
    return getCount(cb, GET_COUNT);
  }

  /**
   * Counts every row of the table.
   */
  @Override
  public int getCount()
  {
    return getCount(null);
  }

  /**
   * Takes the time from the database clock rather than the JVM clock. The result is a Timestamp,
   * or null on error or when there is no row. lastQuery is not touched.
   */
  @Override
  public java.util.Date getCurrentDate()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try
    {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      java.util.Date o;
      if (rs.next())
      {
        o = rs.getTimestamp(1);
      } else
      {
        o = null;
      }
      return o;
    } catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    } finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Reads the row under the cursor by unqualified column label, so the caller must already have
   * called next. For NULL numeric columns getInt yields 0.
   */
  @Override
  public Tipoexhibicion getEntityFromRS(ResultSet rs) throws SQLException
  {
    Tipoexhibicion o = null;
    if (rs != null)
    {
      o = new Tipoexhibicion();
      o.setIdtipoexhibicion(rs.getInt("idtipoexhibicion"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechacreacion(rs.getDate("fechacreacion"));
      o.setNombre(rs.getString("nombre"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      return o;
    } else
    {
      return null;
    }
  }

  /**
   * On the first call actual is null and the alias comes from the next element of the iterator.
   * Later calls receive the join picked by the previous DAO. Columns are read by alias-qualified
   * label, for example alias "t" gives "t.nombre". index is advanced once per column only so the
   * next DAO receives it.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
    throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Tipoexhibicion o = null;
    if (rs != null && join != null)
    {
      String alias = null;
      if (actual != null)
      {
        alias = actual.getAlias();
      } else if (join.hasNext())
      {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Tipoexhibicion();
      o.setIdtipoexhibicion(rs.getInt(alias + ".idtipoexhibicion"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;

      o.setFechacreacion(rs.getDate(alias + ".fechacreacion"));
      index++;
      o.setNombre(rs.getString(alias + ".nombre"));
      index++;

      o.setFechamod(rs.getDate(alias + ".fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));
      index++;

      // Recursion happens before this model is added. The last join's DAO creates the ModelMap,
      // and each earlier DAO adds its model on the way back.
      if (join.hasNext())
      {
        Join j = join.next();
        if (j.getDao() == null)
        {
          // Unchecked, so it passes through getMapFromRS's signature. findBy then catches it, logs
          // it and returns null.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // A raw GenericDao is used because each join names a different DAO class, which is
        // resolved through the shared injector.
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else
      {
        mc = new ModelMap(new HashMap<>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Builds an UPDATE that lists only the columns whose values differ, rendered with the after
   * values. For example, if only nombre changed from "A" to "B" on id 7, the result is the
   * rendered "UPDATE ... SET nombre = ? WHERE idtipoexhibicion = ?" with B and 7.
   */
  private String getShortUpdate(Tipoexhibicion before, Tipoexhibicion after) throws SQLException
  {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE seminuevos.tipoexhibicion SET ";

    // Within edit both objects share the looked-up id, so this branch does not fire from that
    // path.
    if (before.getIdtipoexhibicion() != after.getIdtipoexhibicion())
    {
      temp += "idtipoexhibicion = ?, ";
      lista.add(after.getIdtipoexhibicion());
    }
    if (before.getIdpersonal() != after.getIdpersonal())
    {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // The first test covers a non-null before that differs, including an after of null. The else
    // branch covers a null before with a non-null after. When both are null they are the same
    // reference, so no column is added. For example, before null and after d: the first test is
    // false, before != after is true, and fechacreacion is added.
    if (before.getFechacreacion() != null && !before.getFechacreacion().equals(after.getFechacreacion()))
    {
      temp += "fechacreacion = ?, ";
      lista.add(after.getFechacreacion());
    } else if (before.getFechacreacion() != after.getFechacreacion())
    {
      if (before.getFechacreacion()== null || after.getFechacreacion()== null)
      {
        temp += "fechacreacion = ?, ";
        lista.add(after.getFechacreacion());
      }
    }
    // Compared with String.equals, so same text in different objects counts as unchanged.
    if (!before.getNombre().equals(after.getNombre()))
    {
      temp += "nombre = ?, ";
      lista.add(after.getNombre());
    }
    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
    {
      temp += "fechamod = ?, ";
      lista.add(after.getFechamod());
    } else if (before.getFechamod() != after.getFechamod())
    {
      if (before.getFechamod()== null || after.getFechamod()== null)
      {
        temp += "fechamod = ?, ";
        lista.add(after.getFechamod());
      }
    }
    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
    {
      temp += "horamod = ?, ";
      lista.add(after.getHoramod());
    } else if (before.getHoramod() != after.getHoramod())
    {
      if (before.getHoramod()== null || after.getHoramod()== null)
      {
        temp += "horamod = ?, ";
        lista.add(after.getHoramod());
      }
    }
    // An unchanged prefix means no column differed, and "" is returned so that edit leaves
    // lastQuery empty.
    if (!temp.equals("UPDATE seminuevos.tipoexhibicion SET "))
    {
      // Drops the trailing ", " left by the last column added.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idtipoexhibicion = ?";
      lista.add(after.getIdtipoexhibicion());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } else
    {
      return "";
    }
  }
}
