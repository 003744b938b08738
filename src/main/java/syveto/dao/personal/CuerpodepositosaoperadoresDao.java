/*
 * Reads and writes rows of the personal.cuerpodepositosaoperadores table over JDBC. Each query
 * method opens its own connection with persistencia.connect(server), binds values through
 * PreparedParams and runs one statement. It then closes the result set, the statement and the
 * connection in finally. Rows become entities through getEntityFromRS, or, for join queries,
 * ModelMaps through getMapFromRS, which hands the remaining joins to the next join's DAO. Most
 * calls clear lastQuery and then store a readable copy of the SQL with its values, which is logged
 * when a SQLException occurs and can be read through getLastQuery.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Cuerpodepositosaoperadores;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class CuerpodepositosaoperadoresDao implements GenericDao<Cuerpodepositosaoperadores>
{
    /**
     * Connection source, used with the server name on every call; each method takes a new
     * connection and closes it before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Readable SQL of the most recent operation, filled in before execution so the catch blocks
     * can log it; it is a plain instance field shared by all calls on this object.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.cuerpodepositosaoperadores";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.cuerpodepositosaoperadores";
    private static final String FIND_BY_ID = "SELECT * FROM personal.cuerpodepositosaoperadores WHERE idcuepodep = ? ";
    /**
     * Positional insert into all ten columns in table order, so it depends on the table's column
     * order; the eighth value is the literal null and only nine parameters are bound. The read
     * order in getEntityFromRS, with idcuepodep eighth, follows the same layout.
     */
    private static final String INSERT = "INSERT INTO personal.cuerpodepositosaoperadores VALUES (?,?,?,?,?,?,?,null,?,?)";
    private static final String DELETE = "DELETE FROM personal.cuerpodepositosaoperadores WHERE idcuepodep = ? ";
    /**
     * Sets nine columns and uses idcuepodep only in the WHERE clause, so edit can never change a
     * row's id through this statement.
     */
    private static final String UPDATE = "UPDATE personal.cuerpodepositosaoperadores SET iddepositosaoperadores = ?, idoperador = ?, idtarjeta = ?, importe = ?, idunidad = ?, tipounidad = ?, referencia = ?, tipo = ?, confirmado = ? WHERE idcuepodep = ?";

    
    /**
     * Built by Guice; the server name comes from the binding named Server13 and is passed to
     * persistencia.connect on each operation.
     */
    @Inject
    public CuerpodepositosaoperadoresDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery()
    {
        return lastQuery;
    }


    @Override
    public long create(Cuerpodepositosaoperadores o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // RETURN_GENERATED_KEYS is requested so the new row's key can be read back after the
            // insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddepositosaoperadores());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdtarjeta());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getTipounidad());
            pp.setString(i++, o.getReferencia());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getConfirmado());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the affected row count; if the driver returns a generated key
            // row it replaces that count, otherwise the count itself (normally 1) is returned as
            // the key.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 signals failure to callers; the error has already been logged with the query
            // text.
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }


    @Override
    public int edit(Cuerpodepositosaoperadores obj)
    {
        lastQuery = "";
        // Loads the stored row by id on a separate connection, both to confirm it exists and to
        // have a before-image for getShortUpdate; find also sets lastQuery, which is overwritten
        // below.
        Cuerpodepositosaoperadores original = find(obj);
        if(original != null)
        {
            Cuerpodepositosaoperadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
        try
        {
            // The connection for the update is only opened once the row has been found, so a
            // missing row costs no second connection.
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddepositosaoperadores());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdtarjeta());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getTipounidad());
            pp.setString(i++, o.getReferencia());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getConfirmado());
            // The id is bound last because it fills the WHERE placeholder that follows the nine
            // SET columns.
            pp.setLong(i++, o.getIdcuepodep());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if(key >= 0)
            {
                // After a completed update lastQuery is replaced by the shorter form listing only
                // changed columns; when nothing differed, getShortUpdate yields an empty string.
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        }
        // Reached only when find returned null, that is, no row with this id or a failed lookup;
        // callers get the same -1 as for a SQL error.
        return -1;
    }


    @Override
    public int remove(Cuerpodepositosaoperadores o)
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
            // Only the id is read from the argument; the other fields are ignored.
            pp.setLong(i++, o.getIdcuepodep());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows, so 0 means no row had that id.
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }


    @Override
    public Cuerpodepositosaoperadores find(Cuerpodepositosaoperadores o)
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
            pp.setLong(i++, o.getIdcuepodep());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row and a SQL error both give null, so callers cannot tell them apart by
            // the return value.
            if (!rs.next())
                return null;
            // The returned entity is a new object built from the row; the argument is not filled
            // in.
            o = getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
  {
    // Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
    // connecting.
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
        // jb.toString() provides the SELECT with its joins; criteria with bound values get a WHERE
        // prefix, while criteria without values are appended as they are.
        if(cb == null)
            ps = conn.prepareStatement(jb.toString());
        else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        else
            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        int i = 1;
        if(cb != null)
            if(cb.getValuesList() != null)
            {
                Object value;
                // Binds each criteria value in order starting at index 1; the binding happens in
                // the loop's update clause right after the value is read.
                for(Iterator it = cb.getValuesList().iterator(); it.hasNext(); ps.setObject(i++, value))
                    value = it.next();

                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else
            {
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
        else 
            lastQuery = jb.toString();
        rs = ps.executeQuery();
        do
        {
            if(!rs.next())
                break;
            // Each row gets a fresh iterator over the join list with actual set to null, so
            // getMapFromRS takes the first join as this table's alias and walks the rest from
            // there.
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if(mm != null)
                list.add(mm);
        } while(true);
        return list;
    }
    catch(Exception ex)
    {
        // Catches Exception rather than only SQLException because getMapFromRS can also fail with
        // reflection errors or the RuntimeException for a join without a DAO.
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    }
    finally
    {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
    }
    // Only reached after an exception, since the try block returns the list; failure therefore
    // gives null while no matching rows give an empty list.
    return null;
  }

    @Override
    public List<Cuerpodepositosaoperadores> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Cuerpodepositosaoperadores o = null;
        List<Cuerpodepositosaoperadores> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // Same three-way choice as the join version: no criteria runs the base SELECT,
            // criteria without values are appended directly, and criteria with values follow a
            // WHERE.
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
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
                if(o != null)
                    list.add(o);
            }
            // An empty list means no rows matched; null is reserved for a SQL error.
            return list;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Cuerpodepositosaoperadores> findAll()
    {
        // A null CriteriaBuilder selects the base query with no filter, so this returns every row.
        return findBy(null);
    }
    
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
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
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
        // Counts rows of this table with GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }        
    
    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result follows the server's clock rather
     * than the JVM's; lastQuery is not changed here.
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
            if(!rs.next()) return null;
            // A java.sql.Timestamp is returned as a java.util.Date, since it extends that class.
            Date o = rs.getTimestamp(1);
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

  /**
   * Reads the current row by unqualified column name, so the caller must already have moved the
   * cursor with next(), and the SELECT must expose these ten columns without an alias.
   */
  @Override
  public Cuerpodepositosaoperadores getEntityFromRS(ResultSet rs)
    throws SQLException
  {
    Cuerpodepositosaoperadores o = null;
    if(rs != null)
        {
      o = new Cuerpodepositosaoperadores();
            o.setIddepositosaoperadores(rs.getInt("iddepositosaoperadores"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setIdtarjeta(rs.getInt("idtarjeta"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setReferencia(rs.getString("referencia"));
            o.setIdcuepodep(rs.getLong("idcuepodep"));
            o.setTipo(rs.getInt("tipo"));
            o.setConfirmado(rs.getInt("confirmado"));
      return o;
        }
            return null;
  }

  /**
   * Builds the entity for one join level from alias-qualified columns, then either recurses into
   * the next join's DAO or starts the ModelMap, and adds this entity under its alias as the
   * recursion returns.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Cuerpodepositosaoperadores o = null;
    if(rs != null && join != null)
        {
          String alias = null;
          // actual is set when a previous DAO in the chain passes its join along; on the first
          // call it is null and the first join from the iterator names this table's alias.
          if(actual != null) {
        alias = actual.getAlias();
          } else if(join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
          }
      o = new Cuerpodepositosaoperadores();
            o.setIddepositosaoperadores(rs.getInt(alias + "." + "iddepositosaoperadores"));
            // index only counts the columns consumed, from 1 to 11 for this table's ten columns,
            // and is handed to the next DAO; the values themselves are read by name.
            index++;
            o.setIdoperador(rs.getInt(alias + "." + "idoperador"));
            index++;
            o.setIdtarjeta(rs.getInt(alias + "." + "idtarjeta"));
            index++;
            o.setImporte(rs.getDouble(alias + "." + "importe"));
            index++;
            o.setIdunidad(rs.getInt(alias + "." + "idunidad"));
            index++;
            o.setTipounidad(rs.getInt(alias + "." + "tipounidad"));
            index++;
            o.setReferencia(rs.getString(alias + "." + "referencia"));
            index++;
            o.setIdcuepodep(rs.getLong(alias + "." + "idcuepodep"));
            index++;
            o.setTipo(rs.getInt(alias + "." + "tipo"));
            index++;
            o.setConfirmado(rs.getInt(alias + "." + "confirmado"));
            index++;
                // The iterator is shared along the chain, so each DAO consumes exactly one join;
                // with two joins, this DAO reads the first and the second join's DAO reads its
                // own.
                if(join.hasNext()) {
            Join j = join.next();
                  if(j.getDao() == null) {
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                  }
              // The next DAO is fetched from the Guice injector by the class stored in the join,
              // so that class needs a binding the injector can build.
              GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
            } else {
              // The last level of the chain creates the map, so models are added in reverse join
              // order as the calls return.
              mc = new ModelMap(new HashMap<>());
            }
          mc.addModel(alias, o);
      return mc;
        }
    // Null when either the result set or the join iterator is null.
    return mc;
  }     

    /**
     * Builds a readable UPDATE that names only the columns whose values differ between the stored
     * row and the new object; it is used for the lastQuery text, not executed.
     */
    private String getShortUpdate(Cuerpodepositosaoperadores before, Cuerpodepositosaoperadores after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.cuerpodepositosaoperadores SET ";
        // Numeric fields are compared with !=, while referencia uses Objects.equals so that two
        // null values count as equal.
        if(before.getIddepositosaoperadores() != after.getIddepositosaoperadores())
        {
            temp += "iddepositosaoperadores = ?, ";
            lista.add(after.getIddepositosaoperadores());
        }
        if(before.getIdoperador()!= after.getIdoperador())
        {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if(before.getIdtarjeta()!= after.getIdtarjeta())
        {
            temp += "idtarjeta = ?, ";
            lista.add(after.getIdtarjeta());
        }
        if(before.getImporte()!= after.getImporte())
        {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if(before.getIdunidad()!= after.getIdunidad())
        {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if(before.getTipounidad()!= after.getTipounidad())
        {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if(!Objects.equals(before.getReferencia(), after.getReferencia()))
        {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }
        if(before.getIdcuepodep()!= after.getIdcuepodep())
        {
            temp += "idcuepodep = ?, ";
            lista.add(after.getIdcuepodep());
        }
        if(before.getTipo()!= after.getTipo())
        {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(before.getConfirmado()!= after.getConfirmado())
        {
            temp += "confirmado = ?, ";
            lista.add(after.getConfirmado());
        }
        // If no column differed, the prefix is unchanged and an empty string is returned instead
        // of an UPDATE with nothing to set.
        if(!temp.equals("UPDATE personal.cuerpodepositosaoperadores SET "))
        {
            // Removes the trailing comma and space left by the last SET entry. For example, if
            // only importe changes to 12.5, this yields "SET importe = ? WHERE idcuepodep = ?"
            // bound with 12.5 and the id.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcuepodep = ?";
            lista.add(after.getIdcuepodep());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
