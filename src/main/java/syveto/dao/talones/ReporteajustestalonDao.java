/*
 * Reads and writes rows of the talones.reporteajustestalon table, keyed by the pair cla_talon and
 * no_guia, through JDBC prepared statements. Every public method opens its own connection to the
 * configured server through Persistencia, binds parameters in a fixed column order, and closes the
 * result set, statement and connection in a finally block. Each operation stores the rendered SQL
 * it ran in lastQuery, so getLastQuery reports the statement of the most recent call on this
 * instance. Failures are logged with that text and turned into sentinel results (-1 or null)
 * instead of exceptions. Join queries are mapped row by row through getMapFromRS, which hands the
 * remaining joins on to the DAO of each joined table.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reporteajustestalon;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the shared GenericDao contract for Reporteajustestalon; the constructor is marked for
 * Guice injection, so instances come from the injector.
 */
public class ReporteajustestalonDao implements GenericDao<Reporteajustestalon>
{
    /**
     * Source of connections; each operation calls connect once and closes what it gets before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to every connect call, fixed at construction from the binding named
     * Server23.
     */
    protected String server;
    /**
     * Rendered SQL of the latest operation, cleared at the start of each operation except
     * getCurrentDate; after edit it holds the short form from getShortUpdate instead of the full
     * UPDATE.
     */
    protected String lastQuery = "";

    /*-----------GetCount-----------*/
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.reporteajustestalon";

    /*-----------FindBy-----------*/
    private static final String FIND_BY_BASE = "SELECT * FROM talones.reporteajustestalon";

    /*-----------Find-----------*/
    private static final String FIND_BY_ID = "SELECT * FROM talones.reporteajustestalon WHERE cla_talon = ? AND no_guia = ? ";


    /*-----------Create-----------*/
    private static final String INSERT = "INSERT INTO talones.reporteajustestalon VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /*-----------Remove-----------*/
    private static final String DELETE = "DELETE FROM talones.reporteajustestalon WHERE cla_talon = ? AND no_guia = ? ";

    /*-----------Update-----------*/
    private static final String UPDATE = "UPDATE talones.reporteajustestalon SET porcentajeajuste = ?, oficinaajuste = ?, totalajuste = ?, importeajusteflete = ?, importeajusteseguro = ?, importeajustecapufe = ?, importeajusterecoleccion = ?, importeajusteentrega = ?, importeajustemaniobras = ?, importeajustecdp = ?, importeajusteferry = ?, importeajustecita = ?, importeajusteotros = ? WHERE cla_talon = ? AND no_guia = ?";


  /**
   * Guice supplies both arguments; no connection is opened here, only inside each operation.
   */
  @Inject
  public ReporteajustestalonDao(Persistencia persistencia, @Named("Server23") String server)
  {
    this.persistencia = persistencia;
    this.server = server;
  }

  /**
   * Reflects only the latest call on this instance, because every operation overwrites the field.
   */
  public String getLastQuery()
  {
    return this.lastQuery;
  }


  /**
   * Inserts one row with all 15 columns and returns the update count from executeUpdate (1 for one
   * inserted row), not a generated key; -1 means a SQLException was logged.
   */
  @Override
  public long create(Reporteajustestalon o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      // INSERT has no column list, so the binding order below must match the table's column order
      // exactly: the two key strings, three text fields, then ten amounts.
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      /*--------------------------------------set-------------------------------------*/
      int i = 1;

      pp.setString(i++,o.getCla_talon());
      pp.setString(i++,o.getNo_guia());
      pp.setString(i++,o.getPorcentajeajuste());
      pp.setString(i++,o.getOficinaajuste());
      pp.setString(i++,o.getTotalajuste());
      pp.setDouble(i++,o.getImporteajusteflete());
      pp.setDouble(i++,o.getImporteajusteseguro());
      pp.setDouble(i++,o.getImporteajustecapufe());
      pp.setDouble(i++,o.getImporteajusterecoleccion());
      pp.setDouble(i++,o.getImporteajusteentrega());
      pp.setDouble(i++,o.getImporteajustemaniobras());
      pp.setDouble(i++,o.getImporteajustecdp());
      pp.setDouble(i++,o.getImporteajusteferry());
      pp.setDouble(i++,o.getImporteajustecita());
      pp.setDouble(i++,o.getImporteajusteotros());
      // Rendered before execution so the log in the catch block shows the statement with its
      // values if executeUpdate fails.
      this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

      /*----------------------------------return----------------------------------------*/
      long key = ps.executeUpdate();
      return key;
    } catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally
    {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }


  /**
   * Updates every non-key column of the row matching the object's cla_talon and no_guia. It loads
   * the stored row first with find; if none exists, or the update throws, it returns -1, otherwise
   * the update count.
   */
  @Override
  public int edit(Reporteajustestalon obj)
  {
    this.lastQuery = "";
    // find overwrites lastQuery with its SELECT, which is replaced below once the UPDATE is built;
    // the stored copy is kept for the comparison in getShortUpdate.
    Reporteajustestalon original = find(obj);
    if (original != null)
    {
      Reporteajustestalon o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try
      {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        /*--------------------------------------set-------------------------------------*/
        int i = 1;

        // Parameters follow the SET order of UPDATE, the thirteen non-key columns, and the two key
        // values come last for the WHERE clause.
        pp.setString(i++,o.getPorcentajeajuste());
        pp.setString(i++,o.getOficinaajuste());
        pp.setString(i++,o.getTotalajuste());
        pp.setDouble(i++,o.getImporteajusteflete());
        pp.setDouble(i++,o.getImporteajusteseguro());
        pp.setDouble(i++,o.getImporteajustecapufe());
        pp.setDouble(i++,o.getImporteajusterecoleccion());
        pp.setDouble(i++,o.getImporteajusteentrega());
        pp.setDouble(i++,o.getImporteajustemaniobras());
        pp.setDouble(i++,o.getImporteajustecdp());
        pp.setDouble(i++,o.getImporteajusteferry());
        pp.setDouble(i++,o.getImporteajustecita());
        pp.setDouble(i++,o.getImporteajusteotros());

        pp.setString(i++,o.getCla_talon());
        pp.setString(i++,o.getNo_guia());

        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

        /*----------------------------------return----------------------------------------*/
        int key = ps.executeUpdate();
        // executeUpdate never returns a negative count, so after a successful run lastQuery
        // becomes the short form, which lists only changed columns and is empty when every value
        // equals the stored row.
        if (key >= 0)
        {
          this.lastQuery = getShortUpdate(original, o);
        }
        return key;
      }catch (SQLException ex)
      {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      } finally
      {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    // Reached when no stored row matches the key or after a logged SQLException.
    return -1;
  }

  /**
   * Deletes by the two key fields only; the other fields of the argument are ignored. Returns the
   * deleted row count, 0 when no row matches, or -1 after a logged SQLException.
   */
  @Override
  public int remove(Reporteajustestalon o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      /*--------------------------------------set-------------------------------------*/
      int i = 1;

      pp.setString(i++,o.getCla_talon());
      pp.setString(i++,o.getNo_guia());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());


      /*----------------------------------return----------------------------------------*/
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }
    finally
    {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  /**
   * Looks up a row by the key fields of the argument and returns a new entity built from it; the
   * caller's object is not modified because only the local reference is reassigned. Null means
   * either no match or a logged SQLException.
   */
  @Override
  public Reporteajustestalon find(Reporteajustestalon o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      /*--------------------------------------set-------------------------------------*/
      int i = 1;

      pp.setString(i++,o.getCla_talon());
      pp.setString(i++,o.getNo_guia());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

      rs = ps.executeQuery();
      // The key pair forms the WHERE clause, so only the first row, if any, is mapped.
      if (rs.next())
      {
        /*--------------------------------------get-------------------------------------*/
         o = getEntityFromRS(rs);
        /*----------------------------------return----------------------------------------*/
        return  o;
      }
      return null;
    } catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Runs the join SELECT text produced by jb, optionally filtered by cb, and returns one ModelMap
   * per row holding each joined entity under its alias. A null jb yields an empty list without
   * touching the database; any exception, including those from the join mapping, yields null.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
  {
    if (jb == null)
    {
      return new ArrayList<>();
    }
    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      // A WHERE keyword is inserted only when cb has bound values; otherwise the prepared criteria
      // are appended as they are, so that text must bring its own leading space and keywords. For
      // example, values ["A1"] with criteria "cla_talon = ?" give the join text plus " WHERE
      // cla_talon = ?".
      if (cb == null)
      {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
      {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      } else
      {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null)
      {
        if (cb.getValuesList() != null)
        {
          // Values are bound from position 1 in list order, matching the placeholders of
          // getPreparedCriteria from left to right.
          for (Object value : cb.getValuesList())
          {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else
        {
          this.lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      }  else
      {
        this.lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next())
      {
        // Each row gets a fresh iterator over the join list, so the DAO chain restarts at the
        // first join; with a null current join this DAO takes the first entry's alias, so that
        // entry must describe this table.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null)
        {
          list.add(mm);
        }
      }
    } catch (Exception ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  /**
   * Same filtering rules as the join variant, but over FIND_BY_BASE and mapped with
   * getEntityFromRS. A null cb selects every row; the result is an empty list when nothing matches
   * and null after a logged SQLException.
   */
  @Override
  public List<Reporteajustestalon> findBy(CriteriaBuilder cb)
  {
    this.lastQuery = "";
    Reporteajustestalon o = null;
    List<Reporteajustestalon> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      if (cb == null)
      {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
      {
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      } else
      {
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
          this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else
        {
          this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else
      {
        this.lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      while (rs.next())
      {
        o = getEntityFromRS(rs);
        /*--------------------------------------get-------------------------------------*/
        if (o != null)
        {
          list.add(o);
        }
      }
    } catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  /**
   * Passes null criteria so the unfiltered base SELECT runs; like findBy it returns null on error.
   */
  @Override
  public List<Reporteajustestalon> findAll()
  {
    return findBy(null);
  }

  /**
   * Appends the criteria of cb to the given counting query with the same WHERE rule as findBy and
   * returns the integer in column 1 of the first row, so query must put the count there. Returns 0
   * if no row comes back and -1 after a logged SQLException.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try
    {
      if (cb == null)
      {
        ps = conn.prepareStatement(query);
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
      {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      } else
      {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
          this.lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else
        {
          this.lastQuery = query + cb.getPreparedCriteria();
        }
      }  else
      {
        this.lastQuery = query;
      }
      rs = ps.executeQuery();
      if (rs.next())
      {
        rows = rs.getInt(1);
      }
    } catch (SQLException ex)
    {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally
    {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return rows;
  }

  /**
   * Counts rows of this table only, using GET_COUNT as the base query.
   */
  @Override
  public int getCount(CriteriaBuilder cb)
  {
    return getCount(cb, GET_COUNT);
  }

  /**
   * Total row count with no filter.
   */
  @Override
  public int getCount()
  {
    return getCount(null);
  }

  /**
   * Asks the database for CURRENT_TIMESTAMP, so the value follows the database server's clock
   * rather than the JVM's; returns null if no row comes back or the query fails, and leaves
   * lastQuery unchanged.
   */
  @Override
  public Date getCurrentDate()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try
    {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (rs.next())
      {
        // The JDBC Timestamp is returned as a java.util.Date, which it extends.
        Date o = rs.getTimestamp(1);
        return o;
      }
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
    return null;
  }


  /**
   * Copies the current row of rs into a new entity by column name; it never calls next, so the
   * caller must have positioned the cursor. SQL NULL amounts come back as 0.0 because
   * ResultSet.getDouble maps NULL to 0. Returns null only when rs is null.
   */
  @Override
  public Reporteajustestalon getEntityFromRS(ResultSet rs) throws SQLException
  {
    Reporteajustestalon o = null;
    if(rs != null)
    {
      o = new Reporteajustestalon();
      o.setCla_talon(rs.getString("cla_talon"));
      o.setNo_guia(rs.getString("no_guia"));
      o.setPorcentajeajuste(rs.getString("porcentajeajuste"));
      o.setOficinaajuste(rs.getString("oficinaajuste"));
      o.setTotalajuste(rs.getString("totalajuste"));
      o.setImporteajusteflete(rs.getDouble("importeajusteflete"));
      o.setImporteajusteseguro(rs.getDouble("importeajusteseguro"));
      o.setImporteajustecapufe(rs.getDouble("importeajustecapufe"));
      o.setImporteajusterecoleccion(rs.getDouble("importeajusterecoleccion"));
      o.setImporteajusteentrega(rs.getDouble("importeajusteentrega"));
      o.setImporteajustemaniobras(rs.getDouble("importeajustemaniobras"));
      o.setImporteajustecdp(rs.getDouble("importeajustecdp"));
      o.setImporteajusteferry(rs.getDouble("importeajusteferry"));
      o.setImporteajustecita(rs.getDouble("importeajustecita"));
      o.setImporteajusteotros(rs.getDouble("importeajusteotros"));
      return o;
    }
    return null;
  }

  /**
   * Maps this table's columns from a joined row and recurses into the DAO of the next join,
   * building one ModelMap in which each DAO registers its entity under its alias. The iterator is
   * passed down the chain, so joins are consumed in list order. Returns null if rs or join is
   * null.
   */
  @SuppressWarnings("unchecked")
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Reporteajustestalon o = null;
    if(rs != null && join != null)
    {
      String alias = null;
      // actual is set when a previous DAO has already taken this table's join from the iterator;
      // when this DAO is called first, it takes the next join itself.
      if (actual != null)
      {
        alias = actual.getAlias();
      } else
      {
        if (join.hasNext())
        {
          Join j = join.next();
          alias = j.getAlias();
        }
      }
      o =  new Reporteajustestalon();
      // Columns are read by the label alias.column, so the join SELECT must expose them under
      // those labels.
      o.setCla_talon(rs.getString(alias +".cla_talon"));
      // index counts the columns consumed: starting at 1 it reaches 16 after the fifteen fields
      // and is handed to the next DAO, although this method itself reads by label, not position.
      index ++;
      o.setNo_guia(rs.getString(alias +".no_guia"));
      index ++;
      o.setPorcentajeajuste(rs.getString(alias +".porcentajeajuste"));
      index ++;
      o.setOficinaajuste(rs.getString(alias +".oficinaajuste"));
      index ++;
      o.setTotalajuste(rs.getString(alias +".totalajuste"));
      index ++;
      o.setImporteajusteflete(rs.getDouble(alias +".importeajusteflete"));
      index ++;
      o.setImporteajusteseguro(rs.getDouble(alias +".importeajusteseguro"));
      index ++;
      o.setImporteajustecapufe(rs.getDouble(alias +".importeajustecapufe"));
      index ++;
      o.setImporteajusterecoleccion(rs.getDouble(alias +".importeajusterecoleccion"));
      index ++;
      o.setImporteajusteentrega(rs.getDouble(alias +".importeajusteentrega"));
      index ++;
      o.setImporteajustemaniobras(rs.getDouble(alias +".importeajustemaniobras"));
      index ++;
      o.setImporteajustecdp(rs.getDouble(alias +".importeajustecdp"));
      index ++;
      o.setImporteajusteferry(rs.getDouble(alias +".importeajusteferry"));
      index ++;
      o.setImporteajustecita(rs.getDouble(alias +".importeajustecita"));
      index ++;
      o.setImporteajusteotros(rs.getDouble(alias +".importeajusteotros"));
      index ++;

      // Remaining joins are mapped by the DAO class each Join names, obtained from the injector;
      // the map it returns already holds the later entities, and this entity is added to it below.
      if(join.hasNext())
      {
        Join j = join.next();
        if (j.getDao() == null)
        {
          // The chain cannot continue without a DAO class for the next join, so mapping stops with
          // an unchecked exception.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        final GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else
      {
        // Last join of the chain: start the map that the earlier DAOs fill as the recursion
        // unwinds.
        mc = new ModelMap(new HashMap<>());
      }
      // Added after the recursive call, so the deepest join's entity is registered first and the
      // entity of the first join last.
      mc.addModel(alias, o);
      return mc;
    }
    return mc;
  }


  /*-----------------------editShortly---------------------------*/
  private String getShortUpdate(Reporteajustestalon before, Reporteajustestalon after) throws SQLException
  {
    // Builds a rendered UPDATE that lists only the columns whose values differ between the stored
    // row and the edited object; it executes nothing and is used by edit only as the text kept in
    // lastQuery.
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE talones.reporteajustestalon SET ";

            //si el campo de 'before' objeto original es diferente al objeto editado 'after'
            if (!before.getCla_talon().equals(after.getCla_talon()))
            {
              // Text columns are compared with equals, and amounts below with != on primitive
              // doubles, so any difference in value, such as 100.0 against 100.00001, counts as a
              // change.
              temp += "cla_talon = ?, ";
              lista.add(after.getCla_talon());
            }
            //si el campo de 'before' objeto original es diferente al objeto editado 'after'
            if (!before.getNo_guia().equals(after.getNo_guia()))
            {
              temp += "no_guia = ?, ";
              lista.add(after.getNo_guia());
            }
            //si el campo de 'before' objeto original es diferente al objeto editado 'after'
            if (!before.getPorcentajeajuste().equals(after.getPorcentajeajuste()))
            {
              temp += "porcentajeajuste = ?, ";
              lista.add(after.getPorcentajeajuste());
            }
            //si el campo de 'before' objeto original es diferente al objeto editado 'after'
            if (!before.getOficinaajuste().equals(after.getOficinaajuste()))
            {
              temp += "oficinaajuste = ?, ";
              lista.add(after.getOficinaajuste());
            }
            //si el campo de 'before' objeto original es diferente al objeto editado 'after'
            if (!before.getTotalajuste().equals(after.getTotalajuste()))
            {
              temp += "totalajuste = ?, ";
              lista.add(after.getTotalajuste());
            }
            //si el campo de 'before' objeto original es diferente al objeto editado 'after'
            if (before.getImporteajusteflete() != after.getImporteajusteflete())
            {
              // For example, before 100.0 and after 120.0 appends "importeajusteflete = ?, " and
              // adds 120.0 to the value list.
              temp += "importeajusteflete = ?, ";
              lista.add(after.getImporteajusteflete());
            }
            //si el campo de 'before' objeto original es diferente al objeto editado 'after'
            if (before.getImporteajusteseguro() != after.getImporteajusteseguro())
            {
              temp += "importeajusteseguro = ?, ";
              lista.add(after.getImporteajusteseguro());
            }
            //si el campo de 'before' objeto original es diferente al objeto editado 'after'
            if (before.getImporteajustecapufe() != after.getImporteajustecapufe())
            {
              temp += "importeajustecapufe = ?, ";
              lista.add(after.getImporteajustecapufe());
            }
            //si el campo de 'before' objeto original es diferente al objeto editado 'after'
            if (before.getImporteajusterecoleccion() != after.getImporteajusterecoleccion())
            {
              temp += "importeajusterecoleccion = ?, ";
              lista.add(after.getImporteajusterecoleccion());
            }
            //si el campo de 'before' objeto original es diferente al objeto editado 'after'
            if (before.getImporteajusteentrega() != after.getImporteajusteentrega())
            {
              temp += "importeajusteentrega = ?, ";
              lista.add(after.getImporteajusteentrega());
            }
            //si el campo de 'before' objeto original es diferente al objeto editado 'after'
            if (before.getImporteajustemaniobras() != after.getImporteajustemaniobras())
            {
              temp += "importeajustemaniobras = ?, ";
              lista.add(after.getImporteajustemaniobras());
            }
            //si el campo de 'before' objeto original es diferente al objeto editado 'after'
            if (before.getImporteajustecdp() != after.getImporteajustecdp())
            {
              temp += "importeajustecdp = ?, ";
              lista.add(after.getImporteajustecdp());
            }
            //si el campo de 'before' objeto original es diferente al objeto editado 'after'
            if (before.getImporteajusteferry() != after.getImporteajusteferry())
            {
              temp += "importeajusteferry = ?, ";
              lista.add(after.getImporteajusteferry());
            }
            //si el campo de 'before' objeto original es diferente al objeto editado 'after'
            if (before.getImporteajustecita() != after.getImporteajustecita())
            {
              temp += "importeajustecita = ?, ";
              lista.add(after.getImporteajustecita());
            }
            //si el campo de 'before' objeto original es diferente al objeto editado 'after'
            if (before.getImporteajusteotros() != after.getImporteajusteotros())
            {
              temp += "importeajusteotros = ?, ";
              lista.add(after.getImporteajusteotros());
            }

    // The SET prefix stays unchanged only when no field differed; then an empty string is returned
    // and the lastQuery of edit ends up empty.
    if (!temp.equals("UPDATE talones.reporteajustestalon SET "))
    {
      // Drops the trailing comma and space of the last clause; for the single flete change above
      // the result is "UPDATE talones.reporteajustestalon SET importeajusteflete = ? WHERE
      // cla_talon = ? AND no_guia = ?" with values 120.0 and then the two keys.
      temp = temp.substring(0, temp.length()-2);
      temp += " WHERE cla_talon = ? AND no_guia = ?";
      // Key values are taken from after and added last, matching the order of the WHERE
      // placeholders.
      lista.add(after.getCla_talon());
      lista.add(after.getNo_guia());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }


}
