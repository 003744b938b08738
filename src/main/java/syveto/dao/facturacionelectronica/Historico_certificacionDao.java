/*
 * Reads and writes rows of facturacionelectronica.historico_certificacion over plain JDBC and maps
 * them to Historico_certificacion objects or, for joined queries, to ModelMap entries keyed by
 * alias. Each public method opens its own connection through persistencia for the injected server
 * name and closes statement, result set and connection in finally. Before executing, methods store
 * the SQL with its parameters filled in as lastQuery, which is also what gets logged when an
 * SQLException is caught and turned into -1 or null. edit depends on find to load the stored row
 * first, then replaces lastQuery with a changed-columns-only UPDATE built by getShortUpdate.
 * Joined queries walk a JoinBuilder's join list, handing the same result set from DAO to DAO, each
 * obtained from the injector.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Historico_certificacion;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Historico_certificacionDao implements GenericDao<Historico_certificacion>{

	protected Persistencia persistencia;
	/**
	 * Text of the most recent statement with its values inlined, read through getLastQuery; it
	 * lives on the instance, so concurrent calls on one DAO overwrite each other's value.
	 */
	protected String lastQuery = "";
	/**
	 * Connection name passed to persistencia.connect on every call, injected from the binding
	 * named "Server13".
	 */
	protected String server;
	/**
	 * Default query for getCount(cb); the criteria are appended to it, so it must end where a
	 * WHERE clause may follow.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.historico_certificacion";
    private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.historico_certificacion";
	private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.historico_certificacion WHERE idhistorico_certificacion = ? ";
    /**
     * The leading null leaves the key column to the database; the five placeholders are bound in
     * create in the order idfacturaselectronicas, fechamod, horamod, idpersonal, impresion.
     */
    private static final String INSERT = "INSERT INTO facturacionelectronica.historico_certificacion VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM facturacionelectronica.historico_certificacion WHERE idhistorico_certificacion = ? ";	
    /**
     * Writes every column whether or not it changed; the final placeholder is the row id.
     */
    private static final String UPDATE = "UPDATE facturacionelectronica.historico_certificacion SET idfacturaselectronicas = ?, fechamod = ?, horamod = ?, idpersonal = ?, impresion = ? WHERE idhistorico_certificacion = ?";

	@Inject
	public Historico_certificacionDao(Persistencia persistencia, @Named("Server13") String server){
	this.persistencia = persistencia;
	this.server = server;}
		
    /**
     * After a successful edit this holds the short diff form, which is an empty string when no
     * column differed from the stored row.
     */
    public String getLastQuery(){
  		return lastQuery;
    }
  
    /**
     * Binds the five fields in INSERT order, turning java.util.Date values into java.sql.Date and
     * java.sql.Time with the same millisecond value, while null dates stay null.
     */
    @Override
    public long create(Historico_certificacion o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdfacturaselectronicas() );
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date( o.getFechamod().getTime()) : null );
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time( o.getHoramod().getTime()) : null );
            pp.setInt(i++, o.getIdpersonal() );
            pp.setInt(i++, o.getImpresion() );
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count, 1 for this single-row insert, and is
            // replaced by the generated id when the driver returns one; an insert that receives id
            // 57 returns 57, and without a generated-keys row the caller gets 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
            {
            key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // Callers see -1 after a failure that has already been logged together with the bound
            // INSERT text.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }					
    }

    /**
     * Loads the stored row through find first; if there is none, or find failed, it returns -1
     * without sending an UPDATE.
     */
    @Override
    public int edit(Historico_certificacion obj)
    {
        this.lastQuery = "";
        Historico_certificacion original = find(obj);
        if (original != null)
        {
            Historico_certificacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdfacturaselectronicas() );
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date( o.getFechamod().getTime()) : null );
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time( o.getHoramod().getTime()) : null );
                pp.setInt(i++, o.getIdpersonal() );
                pp.setInt(i++, o.getImpresion() );
                pp.setLong(i++, o.getIdhistorico_certificacion() );
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so every update that does not
                // throw replaces the full UPDATE text with the diff against the row loaded before
                // the write, even when zero rows matched.
                if (key >= 0)
                {
                    this.lastQuery = getShortUpdate(original, o);
                }
            return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            
        }
        return -1;
    }

    /**
     * Deletes by id alone and returns the affected-row count, so 0 means no row had that id.
     */
    @Override
    public int remove(Historico_certificacion o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdhistorico_certificacion() );
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
          return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }			    		
    }

    /**
     * Only the id of the argument is used; it returns null both when no row matches and after a
     * logged SQLException.
     */
    @Override
    public Historico_certificacion find(Historico_certificacion o)
    {
        this.lastQuery = "";
        Historico_certificacion ret = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdhistorico_certificacion() );
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
            {
            return ret;
            }
            // Maps only the first row; the id is the key, so at most one row is expected.
            ret = getEntityFromRS(rs);
        return ret;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }		
    }

    /**
     * A null JoinBuilder gives an empty list without opening a connection; any Exception,
     * including the reflection exceptions getMapFromRS can throw, gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if (jb == null)
        {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            // With no criteria the join text runs as is; with criteria but no values the criteria
            // text is appended directly with no WHERE added, so it must read correctly right after
            // the join text; with values a WHERE is inserted first.
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            } 
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    // Values are bound from position 1 in list order, so they must follow the
                    // order of the ? marks in the criteria text.
                    for (Object obj:cb.getValuesList())
                    {
                        ps.setObject(i++, obj);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    this.lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }
            else
            {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Each row starts with index 1 and a fresh iterator, so the first join's alias
                // names this DAO's columns; rows that map to null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds the statement the same three ways as the joined findBy, but over FIND_BY_BASE, and
     * maps each row with getEntityFromRS.
     */
    @Override
    public List<Historico_certificacion> findBy(CriteriaBuilder cb)
    {
        this.lastQuery = "";
        Historico_certificacion o = null;
        List<Historico_certificacion> list = new ArrayList<Historico_certificacion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            } 
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object obj:cb.getValuesList())
                    {
                        ps.setObject(i++, obj);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    this.lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }
            else
            {
                this.lastQuery = FIND_BY_BASE;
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Null criteria select every row of the table without a filter.
     */
    @Override
    public List<Historico_certificacion> findAll()
    {
        return findBy(null);
    }

    /**
     * QUERY must return the count in its first column; no row gives 0 and an SQLException gives
     * -1. For example, criteria "idpersonal = ?" with value 7 run "SELECT COUNT(*) FROM
     * facturacionelectronica.historico_certificacion WHERE idpersonal = ?" bound to 7.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String QUERY)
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
                ps = conn.prepareStatement(QUERY);
            }
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(QUERY+cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(QUERY+" WHERE "+cb.getPreparedCriteria());
            } 
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object obj:cb.getValuesList())
                    {
                        ps.setObject(i++, obj);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(QUERY+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    this.lastQuery = QUERY+cb.getPreparedCriteria();
                }
            }
            else
            {
                this.lastQuery = QUERY;
            }
            rs = ps.executeQuery();
            if (rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }					
    }

	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database for its clock rather than the JVM's, returning the Timestamp as a
	 * java.util.Date, or null on no row or error; lastQuery is left untouched.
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
	        {
	        return null;
	        }
	        java.util.Date ret = rs.getTimestamp(1);
	    return ret;
	    } catch (SQLException ex) {
	        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
	        return null;
	    } finally {
	        DBUtils.close(ps);
	        DBUtils.close(rs);
	    	DBUtils.close(conn);
	    }		
	}

	/**
	 * Reads the current row by unqualified column names and does not move the cursor, so callers
	 * must call next() before it.
	 */
	@Override
	public Historico_certificacion getEntityFromRS(ResultSet rs) throws SQLException
	{
	    Historico_certificacion ret = null;
	    if (rs != null)
	    {
	    	ret = new Historico_certificacion();
			ret.setIdhistorico_certificacion( rs.getLong("idhistorico_certificacion") );
			ret.setIdfacturaselectronicas( rs.getLong("idfacturaselectronicas") );
			ret.setFechamod( rs.getDate("fechamod") );
			ret.setHoramod( rs.getTime("horamod") );
			ret.setIdpersonal( rs.getInt("idpersonal") );
			ret.setImpresion( rs.getInt("impresion") );
	        return ret;
	    }
	    return null;
	}
	
	/**
	 * Maps this DAO's columns, qualified by the join alias, and then hands the same iterator to
	 * the DAO of the next join, so one call maps a whole row across every joined table.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
	{
	    ModelMap mc = null;
	    Historico_certificacion ret = null;
	    if (rs != null && join != null)
	    {
	        String alias = null;
	        // A DAO called from an earlier link in the chain gets its join as actual; the first
	        // call takes the first join from the iterator instead.
	        if (actual != null)
	        {
	            alias = actual.getAlias();
	        }
	        else if (join.hasNext())
	        {
	            Join j = join.next();
	            alias = j.getAlias();
	        }
	        ret = new Historico_certificacion();
			ret.setIdhistorico_certificacion( rs.getLong(alias + ".idhistorico_certificacion") );
			// index advances once per column, six in all, and is passed on, but columns here are
			// read by label, so it does not choose which columns are read.
			index++;
			ret.setIdfacturaselectronicas( rs.getLong(alias + ".idfacturaselectronicas") );
			index++;
			ret.setFechamod( rs.getDate(alias + ".fechamod") );
			index++;
			ret.setHoramod( rs.getTime(alias + ".horamod") );
			index++;
			ret.setIdpersonal( rs.getInt(alias + ".idpersonal") );
			index++;
			ret.setImpresion( rs.getInt(alias + ".impresion") );
			index++;
	        // The last DAO in the chain creates the empty ModelMap and each caller adds its own
	        // entity on the way back; with joins A then B, B's DAO creates the map and adds B,
	        // then this DAO adds A.
	        if (join.hasNext())
	        {
	            Join j = join.next();
	            if (j.getDao() == null)
	            {
	                // findBy catches this as an Exception and returns null for the whole query.
	                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
	            }
	            // The DAO class is resolved through the injector, so it must be bound there and
	            // must implement GenericDao.
	            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
	            mc = dao.getMapFromRS(rs, index, join, j);
	        }
	        else
	        {
	            mc = new ModelMap(new HashMap<>());
	        }
	        mc.addModel(alias, ret);
	    }
	    return mc;
	}
	
    /**
     * Builds an UPDATE listing only the columns whose new value differs from the stored one, with
     * values inlined, used solely as the lastQuery text; it returns "" when nothing differs.
     */
    private String getShortUpdate(Historico_certificacion before, Historico_certificacion after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE facturacionelectronica.historico_certificacion SET ";
        if (before.getIdhistorico_certificacion() != after.getIdhistorico_certificacion())
        {
        temp+="idhistorico_certificacion = ?, ";
        lista.add(after.getIdhistorico_certificacion());
        }
        if (before.getIdfacturaselectronicas() != after.getIdfacturaselectronicas())
        {
        temp+="idfacturaselectronicas = ?, ";
        lista.add(after.getIdfacturaselectronicas());
        }
        // The first branch covers a stored date that is set and not equal, including a new null;
        // the second covers a stored null with a new value. Before null and after set skips the
        // first branch, then matches the second because the two differ and before is null.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
        {
        temp+="fechamod = ?, ";
        lista.add(after.getFechamod());
        }
        else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
        temp+="fechamod = ?, ";
        lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
        {
        temp+="horamod = ?, ";
        lista.add(after.getHoramod());
        }
        else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
        temp+="horamod = ?, ";
        lista.add(after.getHoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal())
        {
        temp+="idpersonal = ?, ";
        lista.add(after.getIdpersonal());
        }
        if (before.getImpresion() != after.getImpresion())
        {
        temp+="impresion = ?, ";
        lista.add(after.getImpresion());
        }
        // If only the prefix remains, nothing changed; otherwise the trailing ", " is cut. Only
        // impresion changing from 0 to 1 gives "UPDATE
        // facturacionelectronica.historico_certificacion SET impresion = ? WHERE
        // idhistorico_certificacion = ?" with 1 and the id filled in.
        if (!temp.equals("UPDATE facturacionelectronica.historico_certificacion SET "))
        {
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idhistorico_certificacion = ?";
            lista.add(after.getIdhistorico_certificacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
