/*
 * Reads and writes rows of the clientes.vcindices table over JDBC, mapping each row to a Vcindices
 * with indice, idconvenio and fecha. Every database method takes a connection from persistencia
 * for the injected server and closes the result set, statement and connection in its finally
 * block. An SQLException is logged together with the last statement and turned into a sentinel
 * return: -1 for counts and writes, null for reads. Most methods first clear lastQuery and then
 * fill it with the statement text and its values, so a caller can read it right after a call. edit
 * calls find before updating, and getMapFromRS hands the same result set along a chain of DAOs to
 * build one ModelMap per joined row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Vcindices;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class VcindicesDao implements GenericDao<Vcindices>
{

    /**
     * Source of connections; each method asks it for a fresh connection and closes it before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, bound through the named injection in the constructor.
     */
    protected String server;

    /**
     * Instance-wide record of the last statement built; every call overwrites it, so its value
     * only describes the most recent call on this object.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.vcindices";

    private static final String FIND_BY_BASE = "SELECT * FROM clientes.vcindices";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.vcindices WHERE indice = ? ";
    /**
     * No column list is given, so the values must follow the table's column order; the first
     * column is sent as null so the database assigns the key, and the two placeholders take
     * idconvenio and fecha.
     */
    private static final String INSERT = "INSERT INTO clientes.vcindices VALUES (null,?,?)";
    private static final String DELETE = "DELETE FROM clientes.vcindices WHERE indice = ? ";
    private static final String UPDATE = "UPDATE clientes.vcindices SET idconvenio = ?, fecha = ? WHERE indice = ?";


    /**
     * Guice supplies both arguments; the string comes from the binding named in the annotation.
     */
    @Inject
    public VcindicesDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }


    @Override
    public long create(Vcindices o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys to return the key the database
            // assigned.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            // A null fecha is bound as SQL NULL rather than failing on getTime.
            pp.setTimestamp(i++, o.getFecha() != null ?new Timestamp(o.getFecha().getTime()) : null);
            // The text is built before executing so the catch block can log the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count; if the driver returns no generated key row,
            // that count (normally 1) is what the caller gets, otherwise the new key, e.g. 42.
            long key = ps.executeUpdate();
            // Return the generated key when there is one
            rs = ps.getGeneratedKeys();
            if (rs.next())
            {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Vcindices obj)
    {
        lastQuery = "";
        // The current row is loaded first so the update can be logged as a diff; when find returns
        // null, for no matching row or for an error, nothing is updated and -1 is returned.
        Vcindices original = find(obj);
	if(original != null){
        	Vcindices o = obj;
        	PreparedStatement ps = null;
        	ResultSet rs = null;
        	Connection conn = persistencia.connect(server);
        	try
        	{
            	ps = conn.prepareStatement(UPDATE);
            	PreparedParams pp = new PreparedParams(ps);
	        	int i = 1;
	pp.setInt(i++, o.getIdconvenio());
	pp.setTimestamp(i++, o.getFecha() != null ?new Timestamp(o.getFecha().getTime()) : null);
	// indice fills the WHERE placeholder, so it must stay the last parameter set.
	pp.setLong(i++, o.getIndice());
            	lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            	int key = ps.executeUpdate();
            	// executeUpdate never returns a negative count for an UPDATE, so after a
            	// successful run lastQuery is always replaced with the short form, which is empty
            	// when no column changed.
            	if (key >= 0)
            	{
                	//original && o NOT null
            		lastQuery = getShortUpdate(original, o);
            	}
            	// Returns the number of rows updated, 0 if the row was deleted between find and
            	// this update.
            	return key;
        	} catch (SQLException ex)
        	{
        	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
        	    lastQuery, Thread.currentThread().getStackTrace());
        	} finally
        	{
        	    DBUtils.close(rs);
        	    DBUtils.close(ps);
        	    DBUtils.close(conn);
        	}
	}
        return -1;
    }

    @Override
    public int remove(Vcindices o)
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
            // Only indice of the argument is used; the count returned is 0 when no row matches.
            pp.setLong(i++, o.getIndice());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Vcindices find(Vcindices o)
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
            // Only indice is read from the argument; its other fields play no part in the lookup.
            pp.setLong(i++, o.getIndice());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No match returns null, the same value an SQLException produces.
            if (!rs.next())
            {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
        // opening a connection.
        if(jb == null){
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
                // The JoinBuilder's text supplies the whole SELECT with its joins; criteria are
                // appended to it.
                ps = conn.prepareStatement(jb.toString());
            } else
            {
                // WHERE is inserted only when there are values to bind; otherwise the criteria
                // text is concatenated directly and must start with its own separator, such as a
                // leading space.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else
                {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
                // A new iterator is taken for every row so the join chain restarts at the first
                // join, and column counting starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }


    @Override
    public List<Vcindices> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Vcindices o = null;
        List<Vcindices> list = new ArrayList<Vcindices>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
            {
                // With no criteria every row of the table is read.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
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
            while(rs.next())
            {
                // Each row becomes its own Vcindices; the list is empty when nothing matches and
                // null only after an SQLException.
                o = getEntityFromRS(rs);
                if(o != null)
                {
                    list.add(o);
                }
            }
            return list;
        } catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                lastQuery, Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Vcindices> findAll()
    {
        // Passing null criteria makes findBy run the bare SELECT.
        return findBy(null);
    }

    /**
     * query is the base SELECT COUNT text, and criteria are appended to it the same way findBy
     * appends them.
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
            } else
            {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(query + " WHERE "+ cb.getPreparedCriteria());
                } else
                {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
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
                // The count is the first column of the first row; rows stays 0 if no row comes
                // back, and -1 marks an SQLException.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                lastQuery, Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Uses the table's COUNT query as the base.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // Reads the database server's clock instead of the JVM's; lastQuery is left untouched
            // and the literal statement is logged on failure.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            // Timestamp extends java.util.Date, so it is returned without conversion.
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Vcindices getEntityFromRS(ResultSet rs) throws SQLException
    {
        // Reads the row under the cursor by unqualified column names, so the caller must already
        // have called next; a null result set gives null.
        Vcindices o = null;
        if (rs != null)
        {
            o = new Vcindices();
            o.setIndice(rs.getLong("indice"));
            // JDBC getInt yields 0 for SQL NULL, so a missing idconvenio cannot be told apart from
            // 0.
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setFecha(rs.getTimestamp("fecha"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
                                 Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Vcindices o = null;
        // With a null result set or iterator, null is returned and nothing is read.
        if (rs != null && join != null)
        {
            String alias = null;
            // When a previous DAO in the chain passes its join, its alias is used; on the first
            // call the first join is taken from the iterator instead. If neither exists, alias
            // stays null and the labels become "null.indice".
            if(actual != null){
                alias = actual.getAlias();
            } else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Vcindices();
            // Columns are read by alias-qualified labels, e.g. alias v reads "v.indice".
            o.setIndice(rs.getLong(alias + "." + "indice"));
            // index is advanced once per column read, though columns are fetched by label; it is
            // only handed to the next DAO, e.g. starting at 1 it reaches 4.
            index++;
            o.setIdconvenio(rs.getInt(alias + "." + "idconvenio"));
            index++;
            o.setFecha(rs.getTimestamp(alias + "." + "fecha"));
            index++;
            // Any remaining join is consumed here and its DAO reads its own columns from the same
            // row, recursively; the last DAO in the chain creates the ModelMap and each level adds
            // its model on the way back.
            if (join.hasNext())
            {
                //Viene otro join, recorremos el dao coloado en el join.
                Join j = join.next();
		if (j.getDao() == null){
			throw new RuntimeException("Clase dao no puede ser nula al " +
				"armar un join, verificar JoinBuilder.");
		}
                // The join stores a class; the injector builds that DAO so it gets its own
                // dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
            {
                mc = new ModelMap(new HashMap<Class, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns that differ between the two objects, used as the
     * logged form of edit.
     */
    private String getShortUpdate(Vcindices before, Vcindices after) throws SQLException
    {
        ArrayList<Object> lista  = new ArrayList<>();
        String temp = "UPDATE clientes.vcindices SET ";
        if(before.getIndice() != after.getIndice()){
          temp += "indice = ?, ";
          lista.add(after.getIndice());
        }
        if(before.getIdconvenio() != after.getIdconvenio()){
          temp += "idconvenio = ?, ";
          lista.add(after.getIdconvenio());
        }
        // The first branch covers a non-null old fecha that differs, including a new null; the
        // second covers an old null with a new value. Both null counts as unchanged.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
          temp += "fecha = ?, ";
          lista.add(after.getFecha());
        } else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
          temp += "fecha = ?, ";
          lista.add(after.getFecha());
        }
        
        // When any column was added, the trailing ", " is cut off, e.g. "SET fecha = ?, " becomes
        // "SET fecha = ?", and the row is identified by indice.
        if(!temp.equals("UPDATE clientes.vcindices SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE indice = ?";
            lista.add(after.getIndice());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No changed column gives an empty string, which edit stores in lastQuery.
        return "";
    }
}
