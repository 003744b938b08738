/*
 * Reads and writes rows of the seminuevos.documentostipoventa table over JDBC, and maps them to
 * Documentostipoventa objects or, for joined queries, to ModelMap entries. Each method that
 * reaches the database opens its own connection through persistencia for the injected server name.
 * It prepares and runs one statement and closes result set, statement and connection in finally.
 * Before running, it stores the SQL with its values filled in as lastQuery. Failures are logged
 * with that text and reported as -1 or null rather than thrown. edit calls find first, then
 * getShortUpdate, and getMapFromRS hands a shared join iterator from DAO to DAO to fill one map
 * per row.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Documentostipoventa;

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

public class DocumentostipoventaDao implements GenericDao<Documentostipoventa> 
{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered SQL of the most recent call on this instance and is read by getLastQuery.
     * Most methods reset it to empty first, so it never carries text from an earlier call into a
     * new log entry.
     */
    protected String lastQuery="";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.documentostipoventa";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.documentostipoventa";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.documentostipoventa WHERE idoctipoventa = ? ";
    /**
     * The INSERT has no column list, so its values follow the table's column order. The leading
     * null leaves idoctipoventa to the database, and create binds the other five in the order
     * idocumento, tipoventa, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO seminuevos.documentostipoventa VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.documentostipoventa WHERE idoctipoventa = ? ";
    /**
     * Takes six parameters, and the key comes last; edit binds them in exactly this order.
     */
    private static final String UPDATE = "UPDATE seminuevos.documentostipoventa SET idocumento = ?, tipoventa = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idoctipoventa = ?";

    /**
     * Built by Guice, and the server name comes from the binding named "Server13"; every query in
     * this class runs against that server.
     */
    @Inject
    public DocumentostipoventaDao(Persistencia persistencia, @Named("Server13") String server) 
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() 
    {
        return lastQuery;
    }

    /**
     * Returns the generated idoctipoventa when the driver reports one. Otherwise it returns the
     * affected-row count from executeUpdate, and -1 on SQLException. For example, one inserted row
     * that gets key 42 gives 42, not 1.
     */
    @Override
    public long create(Documentostipoventa o) 
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);

        try 
        {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;

            pp.setInt(i++, o.getIdocumento());
            pp.setInt(i++, o.getTipoventa());
            pp.setInt(i++, o.getIdpersonal());
            // The date and time fields are turned into their JDBC types through their millisecond
            // value, and a null field is bound as SQL NULL.
            pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);

            // lastQuery is built before execution so that the log written on failure shows the
            // statement that was attempted.
            lastQuery= DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key= ps.executeUpdate();
            rs=ps.getGeneratedKeys();
            if(rs.next())
            {
                key=rs.getLong(1);
            }

            return key;
        } catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally 
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Updates the stored row that has obj's idoctipoventa, and returns the affected-row count. It
     * returns -1 if find returns null, whether because no such row exists or because of an error;
     * in that case nothing is sent. It also returns -1 if the update fails.
     */
    @Override
    public int edit(Documentostipoventa obj) 
    {
        lastQuery="";
        // find opens and closes its own connection, so the stored row is read in full before the
        // update connection is opened. getShortUpdate needs that stored row to describe what
        // changed.
        Documentostipoventa original= find(obj);
        if(original!=null)
        {
            Documentostipoventa o=obj;
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn=persistencia.connect(server);
            try 
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp=new PreparedParams(ps);
                int i=1;

                pp.setInt(i++, o.getIdocumento());
                pp.setInt(i++, o.getTipoventa());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
                pp.setInt(i++, o.getIdoctipoventa());


                lastQuery= DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key =ps.executeUpdate();

                if(key>=0)
                {
                    // After the update runs, lastQuery is replaced by a statement that lists only
                    // the changed columns. For example, if only idocumento goes from 5 to 7, it
                    // holds the update of idocumento to 7 for that key. If no column changed, it
                    // holds an empty string.
                    lastQuery=getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) 
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally 
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idoctipoventa alone and ignores the other fields of o. It returns the number of
     * rows deleted, so 0 means no match and -1 means SQLException.
     */
    @Override
    public int remove(Documentostipoventa o)
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;

		
            pp.setInt(i++, o.getIdoctipoventa());

            lastQuery= DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key =ps.executeUpdate();
            return key;
        } catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally 
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Only o's idoctipoventa is used for the lookup. The result is a new object built from the
     * row, not o itself, or null when no row matches or the query fails.
     */
    @Override
    public Documentostipoventa find(Documentostipoventa o) 
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);

        try 
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;

		
            pp.setInt(i++, o.getIdoctipoventa());

            lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if(! rs.next()) return null;
            o=getEntityFromRS(rs);
        } catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the join SQL from jb.toString(), optionally narrowed by cb, and returns one ModelMap
     * per row. A null jb gives an empty list, and a failure gives null. Exception is caught rather
     * than SQLException because the mapping can also throw instantiation, access and runtime
     * errors.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
    {
        if(jb ==null) return new ArrayList<>();
        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list=new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try 
        {
            if(cb == null)
            {
                ps=conn.prepareStatement(jb.toString());
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps=conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() );
            }
            else
            {
               ps=conn.prepareStatement(jb.toString() + cb.getPreparedCriteria()); 
            }

            int i=1;
            if(cb!=null)
            {
                if(cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList()) 
                    {
                        // Placeholders are bound by position in the order of cb's values list, so
                        // that list must match the order of the "?" marks in the prepared
                        // criteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery  = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                   lastQuery=jb.toString() + cb.getPreparedCriteria(); 
                }
            }
            else
            {
                lastQuery=jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) 
            {
                // Each row gets a fresh iterator over jb's joins, starting at index 1. The first
                // join names this DAO's alias, and the rest are passed on to the other DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);    
                if (mm != null) 
                {
                    list.add(mm);
                }
            }
        } catch (Exception ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Uses the same criteria rules as the join variant, applied to a plain select over this table.
     * It maps rows by unqualified column names, and returns null instead of a list on
     * SQLException.
     */
    @Override
    public List<Documentostipoventa> findBy(CriteriaBuilder cb) 
    {
        lastQuery="";
        Documentostipoventa o=null;
        List<Documentostipoventa> list=new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try 
        {
            if(cb == null)
            {
                ps=conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps=conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
            }
            else 
            {
                ps=conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null)
            {
                if(cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                   lastQuery=FIND_BY_BASE + cb.getPreparedCriteria(); 
                }
            }
            else
            {
                lastQuery=FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) 
            {
                o=getEntityFromRS(rs);
                if(o!=null)list.add(o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * A null criteria makes findBy run the base select unchanged, so every row of the table comes
     * back.
     */
    @Override
    public List<Documentostipoventa> findAll()
    {
        return  findBy(null);
    }

    /**
     * query must be a statement whose first column of its first row is a count, such as GET_COUNT,
     * and cb is added to it with the same WHERE rules as findBy. The result is 0 when no row comes
     * back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) 
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows =0;
        Connection conn=persistencia.connect(server);
        try 
        {
            if(cb == null)
            {
                ps=conn.prepareStatement(query);
            } 
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps=conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria() );
            }
            else 
            {
                ps=conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null)
            {
                if(cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                   lastQuery=query + cb.getPreparedCriteria(); 
                }
            }
            else
            {
                lastQuery=query;
            }

            rs = ps.executeQuery();
            if(rs.next()) 
            {
                rows=rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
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

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database server for its clock instead of reading the JVM's clock. It returns null
     * if no row comes back or the query fails, and it leaves lastQuery unchanged.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn=persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    /**
     * Reads the row the cursor is currently on, so the caller must already have called next().
     * getInt turns SQL NULL in the integer columns into 0. A null result set gives null.
     */
    @Override
    public Documentostipoventa getEntityFromRS(ResultSet rs) throws SQLException
     {
        Documentostipoventa o = null;
        if (rs != null) 
        {
            o = new Documentostipoventa();

            o.setIdoctipoventa(rs.getInt("idoctipoventa"));
            o.setIdocumento(rs.getInt("idocumento"));
            o.setTipoventa(rs.getInt("tipoventa"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));


            return o;
        }
        return null;
    }

    /**
     * The alias comes from actual when another DAO called this one; otherwise it comes from the
     * next join in the iterator. Columns are then read as "alias.column". If joins remain, the
     * next join's DAO is fetched from the injector and recurses with the same iterator. The last
     * DAO in the chain creates the map, and each DAO adds its model on the way back. For example,
     * with joins a then b, this DAO reads a.*, b's DAO reads b.* and creates the map with "b", and
     * then "a" is added here. index grows by six per DAO but is not used for reading, since
     * columns are read by label.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
    {
        ModelMap mc = null;
        Documentostipoventa o = null;
        if (rs != null && join != null) 
        {
            String alias=null;
            if(actual!=null)
            {
                alias=actual.getAlias();
            }
            else if(join.hasNext())
            {
                Join j=join.next();
                alias=j.getAlias();
            }
           
            o = new Documentostipoventa();

            o.setIdoctipoventa(rs.getInt(alias+".idoctipoventa"));index++;
            o.setIdocumento(rs.getInt(alias+".idocumento"));index++;
            o.setTipoventa(rs.getInt(alias+".tipoventa"));index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));index++;
            o.setHoramod(rs.getTime(alias+".horamod"));index++;

            if(join.hasNext())
            {
                Join j= join.next();
                // A join without a DAO class stops the chain. Inside findBy with a JoinBuilder
                // this exception is caught, logged, and turns the whole result into null.
                if(j.getDao() == null)throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao=InjectorContainer.getInject().getInstance(j.getDao());
                mc=dao.getMapFromRS(rs, index, join,j);
            }
            else
            {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE that lists only the columns whose value differs between before and
     * after, with the values filled in. It returns an empty string when nothing differs. Through
     * edit the two keys always match, because before was loaded by after's idoctipoventa, so the
     * key column never appears.
     */
    private String getShortUpdate(Documentostipoventa before, Documentostipoventa after) throws SQLException
    {
        ArrayList<Object> lista=new ArrayList();
        String temp="UPDATE seminuevos.documentostipoventa SET ";


		if(before.getIdoctipoventa() !=  after.getIdoctipoventa())
		{
			 temp+="idoctipoventa = ?, ";
			 lista.add(after.getIdoctipoventa());
		}

		if(before.getIdocumento() !=  after.getIdocumento())
		{
			 temp+="idocumento = ?, ";
			 lista.add(after.getIdocumento());
		}

		if(before.getTipoventa() !=  after.getTipoventa())
		{
			 temp+="tipoventa = ?, ";
			 lista.add(after.getTipoventa());
		}

		if(before.getIdpersonal() !=  after.getIdpersonal())
		{
			 temp+="idpersonal = ?, ";
			 lista.add(after.getIdpersonal());
		}

		// The first branch covers a non-null old date that differs from the new one, including a
		// new null. The second branch covers an old null with a new non-null value. When both
		// dates are null, neither branch adds the column.
		if(before.getFechamod() !=  null && !before.getFechamod().equals(after.getFechamod()))
		{
			 temp+="fechamod = ?, ";
			 lista.add(after.getFechamod());
		}
		else if(before.getFechamod() !=  after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null))
		{
			 temp+="fechamod = ?, ";
			 lista.add(after.getFechamod());
		}

		if(before.getHoramod() !=  null && !before.getHoramod().equals(after.getHoramod()))
		{
			 temp+="horamod = ?, ";
			 lista.add(after.getHoramod());
		}
		else if(before.getHoramod() !=  after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null))
		{
			 temp+="horamod = ?, ";
			 lista.add(after.getHoramod());
		}
        
        if(!temp.equals("UPDATE seminuevos.documentostipoventa SET "))
        {
            // Cuts the trailing ", " left by the last column added. For example, "SET tipoventa =
            // ?, " becomes "SET tipoventa = ?" before the key condition and its value are
            // appended.
            temp=temp.substring(0, temp.length()-2);
            temp+=" WHERE idoctipoventa = ?";
            lista.add(after.getIdoctipoventa());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
