/*
 * Reads and writes rows of the contabilidad.talon_ajuste table as Talon_ajuste objects, plus
 * counts, joined result maps and the database clock. Each public method gets a fresh connection
 * from persistencia for the injected server name and binds parameters through PreparedParams. It
 * stores the rendered SQL in lastQuery before running it and closes statement, result set and
 * connection in its finally block. On SQLException the error is logged with lastQuery, and the
 * method returns -1 or null instead of throwing. lastQuery is per-instance state that each call
 * overwrites, so getLastQuery reports only the most recent statement.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Talon_ajuste;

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

public class Talon_ajusteDao implements GenericDao<Talon_ajuste>
{
    /**
     * Source of connections; every method asks it for a new connection to the server named by the
     * field below, injected under the name Server13.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered text of the last statement, with parameters filled in; used in error logs and
     * exposed through getLastQuery, and reset to "" at the start of most methods.
     */
    protected String lastQuery;

    @Inject
    public Talon_ajusteDao(Persistencia persistencia, @Named("Server13") String server)
    {
        // Starts empty so getLastQuery returns a string even before any query has run.
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    } 

    public String getLastQuery()
    {
        return lastQuery;
    }
 
    private static final String GET_COUNT = 
        "SELECT COUNT(*) "
        + "FROM contabilidad.talon_ajuste";

    private static final String FIND_BY_BASE = 
        "SELECT * "
        + "FROM contabilidad.talon_ajuste";

    private static final String FIND_BY_ID = 
        "SELECT * "
        + "FROM contabilidad.talon_ajuste "
        + "WHERE cla_talon = ? ";

    /**
     * No column list is given, so the eleven placeholders follow the table's own column order;
     * create binds no_documento first and cla_talon second to match it.
     */
    private static final String INSERT = 
        "INSERT INTO contabilidad.talon_ajuste "
        + "VALUES (?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = 
        "DELETE FROM contabilidad.talon_ajuste "
        + "WHERE cla_talon = ? ";

    /**
     * Ten columns are set and cla_talon is only the WHERE key, so it is the eleventh parameter and
     * is never changed by this statement.
     */
    private static final String UPDATE = 
        "UPDATE contabilidad.talon_ajuste SET no_documento = ?, importe = ?, no_depo = ?, idvale = ?, num_conci = ?, idoficina = ?, idpersonal = ?, "
        + "fecha = ?, hora = ?, no_guia = ? "
        + "WHERE cla_talon = ?";

    /**
     * Inserts one row and returns executeUpdate's affected-row count, 1 for one inserted row, not
     * a generated key; returns -1 when the insert throws SQLException.
     */
    @Override
    public long create(Talon_ajuste o) 
    {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter indexes are 1-based in JDBC, and the post-increment keeps each set call on
            // the next placeholder in order.
            int i = 1;

            pp.setLong(i++, o.getNo_documento());
            pp.setLong(i++, o.getCla_talon());
            pp.setDouble(i++, o.getImporte());
            pp.setLong(i++, o.getNo_depo());
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getNum_conci());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpersonal());
            // Converts any java.util.Date to java.sql.Date by its millisecond value; a null fecha
            // is bound as null rather than converted.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getNo_guia());

            // Recorded before execution so a failing statement is what the catch block logs.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } 
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns -1 without touching the table when find cannot load a row with this cla_talon.
     * Otherwise it runs the full UPDATE and returns its row count. On success it leaves lastQuery
     * holding only the changed columns.
     */
    @Override
    public int edit(Talon_ajuste obj) 
    {

        lastQuery = "";
        // find overwrites lastQuery with its SELECT; it is replaced again below with the UPDATE
        // text.
        Talon_ajuste original = find(obj);
        if (original != null) 
        {
            Talon_ajuste o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try 
            {
              try 
              {
                  ps = conn.prepareStatement(UPDATE);
                  PreparedParams pp = new PreparedParams(ps);
                  int i = 1;

                  pp.setLong(i++, o.getNo_documento());
                  pp.setDouble(i++, o.getImporte());
                  pp.setLong(i++, o.getNo_depo());
                  pp.setString(i++, o.getIdvale());
                  pp.setInt(i++, o.getNum_conci());
                  pp.setString(i++, o.getIdoficina());
                  pp.setInt(i++, o.getIdpersonal());
                  pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                  pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                  pp.setString(i++, o.getNo_guia());

                  // Bound last because cla_talon fills the WHERE placeholder that follows the ten
                  // SET columns.
                  pp.setLong(i++, o.getCla_talon());

                  lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                  int key = ps.executeUpdate();
                  // A successful update replaces the full statement with the diff. For example, if
                  // only importe moved from 100.0 to 150.0 on cla_talon 7, it is built from
                  // "UPDATE contabilidad.talon_ajuste SET importe = ? WHERE cla_talon = ?" with
                  // 150.0 and 7. With no differences lastQuery becomes "".
                  if(key >= 0)
                      lastQuery = getShortUpdate(original, o);
                  return key;

              } 
              catch (SQLException ex) 
              {
                  LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
              }
            } 
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by cla_talon alone; every other field of the argument is ignored. Returns the number
     * of rows deleted (0 when none matched), or -1 on SQLException.
     */
    @Override
    public int remove(Talon_ajuste o) 
    {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getCla_talon());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } 
        finally 
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up by the argument's cla_talon only and returns a new object built from the first
     * matching row. The argument is not modified. Returns null when no row matches or on
     * SQLException.
     */
    @Override
    public Talon_ajuste find(Talon_ajuste o) 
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
            pp.setLong(i++, o.getCla_talon());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) 
                return null;
            
            o = getEntityFromRS(rs);
            return o;
        } 
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } 
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the SELECT text produced by the JoinBuilder, optionally filtered by the criteria.
     * Returns one ModelMap per row, holding one model per joined table under its alias. A null
     * JoinBuilder gives an empty list; any exception gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if(jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
          try 
          {
              // The WHERE keyword is added only when there are values to bind. Without values the
              // criteria text is appended directly, so any needed leading space or keyword must
              // come from that text.
              if(cb == null)
                ps = conn.prepareStatement(jb.toString());
              else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
              else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

              int i = 1;
              if(cb != null)
              {
                  if(cb.getValuesList() != null)
                  {
                      // Criteria values are bound in list order starting at placeholder 1,
                      // matching the order of the ? marks in getPreparedCriteria.
                      for(Object value : cb.getValuesList())
                          ps.setObject(i++, value);
                      lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                  }
                  else
                      lastQuery = jb.toString() + cb.getPreparedCriteria();
              }
              else
                  lastQuery = jb.toString();

              rs = ps.executeQuery();
              while (rs.next()) 
              {
                  // Each row gets a fresh iterator over the join list starting at index 1. The
                  // first join therefore names this table's alias, and the rest are handed down
                  // the DAO chain.
                  mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                  if (mm != null)
                      list.add(mm);
              }
          }
          catch(Exception ex)
          {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
          }
          return list;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria composition as the join variant, but over a plain SELECT * and mapped by
     * unqualified column names. Returns null on SQLException and an empty list when nothing
     * matches.
     */
    @Override
    public List<Talon_ajuste> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Talon_ajuste o = null;
        List<Talon_ajuste> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
          try 
          {
              if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
              else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
              else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

              int i = 1;
              if(cb != null)
              {
                  if(cb.getValuesList() != null)
                  {
                      for(Object value : cb.getValuesList())
                          ps.setObject(i++, value);
                      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                  }
                  else
                      lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
              }
              else
                  lastQuery = FIND_BY_BASE;

              rs = ps.executeQuery();
              while (rs.next()) 
              {
                  o = getEntityFromRS(rs);
                  if (o != null)
                      list.add(o);
              }
          }
          catch(SQLException ex)
          {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
          }
          return list;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Talon_ajuste> findAll() 
    {
        // A null criteria selects every row with no WHERE clause.
        return findBy(null);
    }

    /**
     * Runs a caller-supplied SELECT, optionally filtered, and returns the int in the first column
     * of the first row. Returns 0 when no row comes back and -1 on SQLException. The query must
     * return a number in column 1 for the result to mean a count.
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
          try 
          {
              if(cb == null)
                ps = conn.prepareStatement(query);
              else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
              else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());

              int i = 1;
              if(cb != null)
              {
                  if(cb.getValuesList() != null)
                  {
                      for(Object value : cb.getValuesList())
                          ps.setObject(i++, value);
                      lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                  }
                  else
                      lastQuery = query + cb.getPreparedCriteria();
              }
              else
                  lastQuery = query;
              
              rs = ps.executeQuery();
              if(rs.next())
                  rows = rs.getInt(1);
          }
          catch(SQLException ex)
          {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
          }
          return rows;
        }
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) 
    {
        // Counts the rows of this table that match the criteria, or every row when cb is null.
        return getCount(cb, "SELECT COUNT(*) FROM contabilidad.talon_ajuste");
    }

    @Override
    public int getCount() 
    {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP so the time comes from the server's clock, not the
     * JVM's. The Timestamp is returned as a java.util.Date. lastQuery is left untouched; the
     * literal SQL is logged on failure instead.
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
            if (!rs.next()) 
                return null;
            
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } 
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } 
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the row the cursor is currently on, so the caller must already have called next(). SQL
     * NULL in a numeric column becomes 0 through getLong, getInt or getDouble, while null dates,
     * times and strings stay null.
     */
    @Override
    public Talon_ajuste getEntityFromRS(ResultSet rs) throws SQLException
    {
        Talon_ajuste o = null;
        if (rs != null) 
        {
            o = new Talon_ajuste();
            o.setNo_documento(rs.getLong("no_documento"));
            o.setCla_talon(rs.getLong("cla_talon"));
            o.setImporte(rs.getDouble("importe"));
            o.setNo_depo(rs.getLong("no_depo"));
            o.setIdvale(rs.getString("idvale"));
            o.setNum_conci(rs.getInt("num_conci"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setNo_guia(rs.getString("no_guia"));
            return o;
        }
        return null;
    }

    /**
     * Maps one table's columns of a joined row and recurses through the remaining joins to collect
     * every table's model into one ModelMap.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
    {
        ModelMap mc = null;
        Talon_ajuste o = null;
        if(rs != null && join != null)
        {
            String alias = null;
            // When called from another DAO in the chain, actual carries this table's join. On the
            // first call it is null, and the next join is taken from the iterator instead.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Talon_ajuste();
            // Columns are read by the label alias.column, for example t1.importe when the alias is
            // t1, so the SELECT text must expose columns under those qualified labels.
            o.setNo_documento(rs.getLong(alias + ".no_documento"));
            // index is advanced once per column, eleven in all, but reads here go by label. The
            // running value is passed on to the next DAO, so a call entered with 1 hands 12
            // onward.
            index++;
            o.setCla_talon(rs.getLong(alias + ".cla_talon"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setNo_depo(rs.getLong(alias + ".no_depo"));
            index++;
            o.setIdvale(rs.getString(alias + ".idvale"));
            index++;
            o.setNum_conci(rs.getInt(alias + ".num_conci"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            index++;
            
            // While joins remain, the next join's DAO is fetched from the Guice injector and
            // continues with the same iterator. The map it returns receives this table's model, so
            // the models accumulate as the recursion unwinds.
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<>());
            // Each model is keyed by its join alias, so two joins sharing an alias would leave
            // only one model in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE holding only the columns that changed, used as the logged query
    private String getShortUpdate(Talon_ajuste before, Talon_ajuste after) throws SQLException
    {
        // Each changed field adds a "column = ?, " fragment and pushes its new value onto lista,
        // keeping fragments and values in the same order.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.talon_ajuste SET ";
        if(before.getNo_documento() != after.getNo_documento()){
            temp += "no_documento = ?, "; 
            lista.add(after.getNo_documento());
        }
        // In edit, before was loaded by the same cla_talon as after, so this branch does not fire
        // there.
        if(before.getCla_talon() != after.getCla_talon()){
            temp += "cla_talon = ?, "; 
            lista.add(after.getCla_talon());
        }
        // importe is compared with double inequality, so any difference in the stored value counts
        // as a change.
        if(before.getImporte() != after.getImporte()){
            temp += "importe = ?, "; 
            lista.add(after.getImporte());
        }
        if(before.getNo_depo() != after.getNo_depo()){
            temp += "no_depo = ?, "; 
            lista.add(after.getNo_depo());
        }
        // Strings are compared with equals on the before value, while numbers are compared with !=
        // directly.
        if(!before.getIdvale().equals(after.getIdvale())){
            temp += "idvale = ?, "; 
            lista.add(after.getIdvale());
        }
        if(before.getNum_conci() != after.getNum_conci()){
            temp += "num_conci = ?, "; 
            lista.add(after.getNum_conci());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, "; 
            lista.add(after.getIdoficina());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, "; 
            lista.add(after.getIdpersonal());
        }
        // Dates need two branches. The first catches a non-null before that differs, including an
        // after that is now null. The second catches a null before with a non-null after, as when
        // fecha goes from null to a set date.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, "; 
            lista.add(after.getFecha());
        }else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, "; 
            lista.add(after.getFecha());
        }
        
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, "; 
            lista.add(after.getHora());
        }else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))
        {
            temp += "hora = ?, "; 
            lista.add(after.getHora());
        }
        
        if(!before.getNo_guia().equals(after.getNo_guia())){
            temp += "no_guia = ?, "; 
            lista.add(after.getNo_guia());
        }
        // Still equal to the bare prefix means no column differed, and "" is returned.
        if(!temp.equals("UPDATE contabilidad.talon_ajuste SET "))
        {
            // Drops the trailing ", " left by the last fragment before the WHERE clause is added;
            // cla_talon from after is the last bound value.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE cla_talon = ?";
            lista.add(after.getCla_talon());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
