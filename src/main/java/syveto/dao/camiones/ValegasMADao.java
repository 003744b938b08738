/*
 * Maps ValegasMA records to rows of a table in schema camiones whose name is "valegas" followed by
 * the suffix set through setTabla. Each operation opens its own connection through persistencia on
 * the injected server. It builds SQL by putting the suffix in place of the #&tabla&# token, binds
 * parameters positionally, stores the statement text with values inlined in lastQuery, and closes
 * everything in finally. Every operation that uses the table suffix throws a RuntimeException
 * while tabla is still null, so setTabla must come first; findBy(cb, jb) and getCurrentDate do not
 * need it. SQL failures are logged and returned as -1 or null instead of being thrown.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.ValegasMA;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Holds mutable per-instance state: tabla and lastQuery are read and written by every call, so
 * concurrent calls on one instance overwrite each other's lastQuery.
 */
public class ValegasMADao implements GenericDao<ValegasMA>
{
    /**
     * Source of connections; each method asks it for a new connection and closes that connection
     * itself in finally.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * Text of the last statement with its values inlined, for callers and for the error log; most
     * operations reset it to "" first, while getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    /**
     * Suffix appended to "camiones.valegas"; it stays null until setTabla is called.
     */
    protected String tabla;

    /**
     * The #&tabla&# token in each template is replaced with tabla through replaceFirst, so tabla
     * "X" gives "SELECT COUNT(*) FROM camiones.valegasX".
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.valegas#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.valegas#&tabla&#";
    /**
     * idVale plus idGasolinera form the key; find, remove and edit bind them in this order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.valegas#&tabla&# WHERE idVale = ? AND idGasolinera = ? ";
    /**
     * Thirteen unnamed placeholders, so the values create binds must follow the table's own column
     * order.
     */
    private static final String INSERT = "INSERT INTO camiones.valegas#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.valegas#&tabla&# WHERE idVale = ? AND idGasolinera = ? ";
    /**
     * Sets eleven columns and leaves the two key columns for the WHERE clause, so edit never
     * changes a key.
     */
    private static final String UPDATE = "UPDATE camiones.valegas#&tabla&# SET litros = ?, litrosDes = ?, fechaCaduca = ?, horaCaduca = ?, idPersonal = ?, fechaAlta = ?, horaAlta = ?, status = ?, novale = ?, idrelacion = ?, holograma = ? WHERE idVale = ? AND idGasolinera = ?";
        
    
    /**
     * Guice constructor injection supplies both the persistence helper and the named server.
     */
    @Inject
    public ValegasMADao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery()
    {
        return this.lastQuery;
    }
    
    /**
     * A null or empty argument stores the literal "NULL" rather than null, so the null guards pass
     * afterwards and queries target camiones.valegasNULL.
     */
    public void setTabla(String tabla)
    {
        if(tabla != null && !tabla.equals(""))
            this.tabla = tabla;
        else this.tabla = "NULL";
    }

    /**
     * Returns the row count from executeUpdate (1 for a single inserted row), not a generated key;
     * returns -1 on SQLException.
     */
    @Override
    public long create(ValegasMA o)
    {
        if(this.tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {            
            // replaceFirst reads its replacement as a regex replacement string, so a $ or
            // backslash in tabla is interpreted rather than copied.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getIdVale());

            pp.setInt(i++, o.getIdGasolinera());

            pp.setDouble(i++, o.getLitros());

            pp.setDouble(i++, o.getLitrosDes());


            // Converts java.util.Date through its millisecond value to java.sql.Date, and the time
            // fields below to java.sql.Time; a null field is bound as null.
            pp.setDate(i++, (o.getFechaCaduca() != null)?new java.sql.Date(o.getFechaCaduca().getTime()):null);

            pp.setTime(i++, (o.getHoraCaduca() != null)?new java.sql.Time(o.getHoraCaduca().getTime()):null);


            pp.setInt(i++, o.getIdPersonal());

            pp.setDate(i++, (o.getFechaAlta() != null)?new java.sql.Date(o.getFechaAlta().getTime()):null);

            pp.setTime(i++, (o.getHoraAlta() != null)?new java.sql.Time(o.getHoraAlta().getTime()):null);


            pp.setInt(i++, o.getStatus());

            pp.setInt(i++, o.getNovale());

            pp.setInt(i++, o.getIdrelacion());

            pp.setString(i++, o.getHolograma());


            // Built before execution so the catch block logs the exact statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", this.tabla),pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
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

    /**
     * Loads the stored row with find first, which uses its own connection and overwrites
     * lastQuery. If no row matches, it returns -1 without updating. After a successful update,
     * lastQuery is replaced by getShortUpdate's list of changed columns, which is "" when no field
     * differs.
     */
    @Override
    public int edit(ValegasMA obj)
    {
        if(this.tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");

        this.lastQuery = "";
        ValegasMA original = find(obj);
        if(original != null)
        {
            ValegasMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try
            {                
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", this.tabla));
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                pp.setDouble(i++, o.getLitros());

                pp.setDouble(i++, o.getLitrosDes());


                pp.setDate(i++, (o.getFechaCaduca() != null)?new java.sql.Date(o.getFechaCaduca().getTime()):null);

                pp.setTime(i++, (o.getHoraCaduca() != null)?new java.sql.Time(o.getHoraCaduca().getTime()):null);


                pp.setInt(i++, o.getIdPersonal());

                pp.setDate(i++, (o.getFechaAlta() != null)?new java.sql.Date(o.getFechaAlta().getTime()):null);

                pp.setTime(i++, (o.getHoraAlta() != null)?new java.sql.Time(o.getHoraAlta().getTime()):null);


                pp.setInt(i++, o.getStatus());

                pp.setInt(i++, o.getNovale());

                pp.setInt(i++, o.getIdrelacion());

                pp.setString(i++, o.getHolograma());


                // The key values are bound last because they fill the two WHERE placeholders that
                // follow the eleven SET placeholders.
                pp.setString(i++, o.getIdVale());

                pp.setInt(i++, o.getIdGasolinera());


                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", this.tabla),pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate yields zero or more on success, so this branch runs whenever no
                // exception occurred.
                if(key >= 0)
                    this.lastQuery = getShortUpdate(original, o);
                return key;
            }
            catch(SQLException ex)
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
        else return -1;
    }

    /**
     * Returns the number of rows deleted, which is 0 when no row has this idVale and idGasolinera,
     * or -1 on SQLException.
     */
    @Override
    public int remove(ValegasMA o)
    {
        if(this.tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try
        {            
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getIdVale());

            pp.setInt(i++, o.getIdGasolinera());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", this.tabla),pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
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

    /**
     * Only idVale and idGasolinera of the argument are used. The result is a new entity built from
     * the first matching row, or null when there is no match or the query fails.
     */
    @Override
    public ValegasMA find(ValegasMA o)
    {
        if(this.tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try
        {            
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getIdVale());

            pp.setInt(i++, o.getIdGasolinera());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", this.tabla),pp.getParamLIst());

            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            o = getEntityFromRS(rs);
            
            return o;
        }
        catch(SQLException ex)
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

    /**
     * Needs no tabla, because the FROM and join text comes entirely from jb.toString(). Returns an
     * empty list for a null jb and null on any Exception.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if(jb == null)
            return new ArrayList<ModelMap>();
        
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {
        	// There are three cases: no criteria; criteria with values, which gets " WHERE "
        	// inserted; and criteria without values, which is appended directly. For example,
        	// values [5] with criteria "a.idGasolinera = ?" gives jb's text + " WHERE
        	// a.idGasolinera = ?".
        	if(cb == null)
        		ps = conn.prepareStatement(jb.toString());
        	else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        		ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            
            if(cb != null)
            {
	            if(cb.getValuesList() != null)
	            {	            	
		            // Values are bound in list order starting at 1, so they must match the order
		            // of the ? marks in the prepared criteria.
		            for(Object value : cb.getValuesList())		            	
		            	ps.setObject(i++, value);
		            this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
	            }
	            else this.lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else this.lastQuery = jb.toString();
            
            rs = ps.executeQuery();

            while(rs.next())
            {
            	// A new iterator is taken for each row because getMapFromRS consumes joins from it
            	// as it walks the chain.
            	mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }
        catch(Exception ex)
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
    
    /**
     * Same three-way SQL construction as the join version, but over this table alone; each row is
     * mapped by getEntityFromRS, and null is returned on SQLException.
     */
    @Override
    public List<ValegasMA> findBy(CriteriaBuilder cb)
    {
        if(this.tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");

        this.lastQuery = "";
        ValegasMA o = null;
        List<ValegasMA> list = new ArrayList<ValegasMA>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);
        try
        {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla));
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria());
            int i = 1;

            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else this.lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
            }
            else this.lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", this.tabla);
            rs = ps.executeQuery();

            while(rs.next())
            {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }
        catch(SQLException ex)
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

    /**
     * A null criteria selects every row of the current table with no WHERE clause.
     */
    @Override
    public List<ValegasMA> findAll()
    {
        return this.findBy(null);
    }

    /**
     * The query text may contain the #&tabla&# token, which is replaced like the fixed templates.
     * Returns the first column of the first row, 0 if no row comes back, or -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        if(this.tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        Connection conn = this.persistencia.connect(this.server);
        try
        {
            if(cb == null)
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla));
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            	ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria());
            int i = 1;
                     
            if(cb != null)
            {
	            if(cb.getValuesList() != null)
	            {
	                for(Object value : cb.getValuesList())	                        
	                    ps.setObject(i++, value);
	                this.lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
	            }
	            else this.lastQuery = query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
            }
            else this.lastQuery = query.replaceFirst("#&tabla&#", this.tabla);
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }
        catch(SQLException ex)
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

    /**
     * Counts with the fixed COUNT(*) template.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the current table.
     */
    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Reads the database server's clock, not the JVM's; the value is a java.sql.Timestamp,
     * returned as its java.util.Date supertype.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = this.persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);

            return o;
        }
        catch(SQLException ex)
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
     * Reads the row the cursor is already on, by column label, without moving the cursor. getInt
     * and getDouble give 0 for SQL NULL, so null numeric columns arrive as 0.
     */
    @Override
    public ValegasMA getEntityFromRS(ResultSet rs) throws SQLException
    {
        ValegasMA o = null;
        if(rs != null)
        {
            o = new ValegasMA();

            o.setIdVale(rs.getString("idVale"));

            o.setIdGasolinera(rs.getInt("idGasolinera"));

            o.setLitros(rs.getDouble("litros"));

            o.setLitrosDes(rs.getDouble("litrosDes"));


            o.setFechaCaduca(rs.getDate("fechaCaduca"));

            o.setHoraCaduca(rs.getTime("horaCaduca"));


            o.setIdPersonal(rs.getInt("idPersonal"));

            o.setFechaAlta(rs.getDate("fechaAlta"));

            o.setHoraAlta(rs.getTime("horaAlta"));


            o.setStatus(rs.getInt("status"));

            o.setNovale(rs.getInt("novale"));

            o.setIdrelacion(rs.getInt("idrelacion"));

            o.setHolograma(rs.getString("holograma"));


            return o;
        }
        else return null;
    }

    /**
     * Reads one join level and recurses. The alias comes from actual if given, otherwise from the
     * next join in the iterator. Columns are read as alias.column. If joins remain, the next
     * Join's DAO is resolved from the injector and called with that join as actual. The last level
     * creates the map, and each level adds its own model on the way back. For example, joins [v,
     * g] read v.* here, then the DAO of g reads g.* and creates the map, and v's model is added
     * last.
     */
    @Override
    @SuppressWarnings("unchecked")
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
    	ModelMap mc = null;
        ValegasMA o = null;
        if(rs != null && join != null)
        {
        	String alias = null;
        	if(actual != null)
        		alias = actual.getAlias();
        	else if(join.hasNext())
        	{
        		Join j = join.next();
        		alias = j.getAlias();
        	}        	        	
            o = new ValegasMA();

            o.setIdVale(rs.getString(alias + ".idVale"));
            // index rises by one per column, thirteen in all, and is handed to the next DAO; the
            // reads here use labels, not index.
            index++;
            o.setIdGasolinera(rs.getInt(alias + ".idGasolinera"));
            index++;
            o.setLitros(rs.getDouble(alias + ".litros"));
            index++;
            o.setLitrosDes(rs.getDouble(alias + ".litrosDes"));
            index++;
            o.setFechaCaduca(rs.getDate(alias + ".fechaCaduca"));
            index++;
            o.setHoraCaduca(rs.getTime(alias + ".horaCaduca"));
            index++;
            o.setIdPersonal(rs.getInt(alias + ".idPersonal"));
            index++;
            o.setFechaAlta(rs.getDate(alias + ".fechaAlta"));
            index++;
            o.setHoraAlta(rs.getTime(alias + ".horaAlta"));
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            o.setNovale(rs.getInt(alias + ".novale"));
            index++;
            o.setIdrelacion(rs.getInt(alias + ".idrelacion"));
            index++;
            o.setHolograma(rs.getString(alias + ".holograma"));
            index++;
            
            if(join.hasNext())            
            {
            	Join j = join.next();
            	if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            	// A raw GenericDao is used because each join may name a DAO for a different entity
            	// type.
            	GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            	mc = dao.getMapFromRS(rs, index, join, j);
            }
            else mc = new ModelMap(new HashMap());
            
            mc.addModel(alias, o);
        }        
        return mc;
    }
    
	/**
	 * Builds an UPDATE listing only the columns whose values differ between before and after, with
	 * after's values inlined, for use as lastQuery. The WHERE clause uses after's key. Returns ""
	 * when nothing differs. Primitive fields are compared with !=, so litros and litrosDes must
	 * match exactly to be skipped.
	 */
	private String getShortUpdate(ValegasMA before, ValegasMA after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.valegas" + tabla + " SET ";
		
		if(!before.getIdVale().equals(after.getIdVale()))
    	{
    		temp += "idVale = ?, ";
    		lista.add(after.getIdVale());
    	}
    				
		if(before.getIdGasolinera() != after.getIdGasolinera())
    	{
    		temp += "idGasolinera = ?, ";
    		lista.add(after.getIdGasolinera());
    	}
    				
		if(before.getLitros() != after.getLitros())
    	{
    		temp += "litros = ?, ";
    		lista.add(after.getLitros());
    	}
    				
		if(before.getLitrosDes() != after.getLitrosDes())
    	{
    		temp += "litrosDes = ?, ";
    		lista.add(after.getLitrosDes());
    	}
    				
		// The first branch catches a non-null before that differs from after, including a null
		// after; the second catches a null before with a non-null after. For example, before null
		// and after set fails the first test, passes the second, and the column is listed; both
		// null are the same reference and the column is skipped.
		if(before.getFechaCaduca() != null && !before.getFechaCaduca().equals(after.getFechaCaduca()))
		{
			temp += "fechaCaduca = ?, ";
			lista.add(after.getFechaCaduca());
		}
		else if(before.getFechaCaduca() != after.getFechaCaduca() && (before.getFechaCaduca() == null || after.getFechaCaduca() == null))
		{
			temp += "fechaCaduca = ?, ";
			lista.add(after.getFechaCaduca());
		}

		if(before.getHoraCaduca() != null && !before.getHoraCaduca().equals(after.getHoraCaduca()))
		{
			temp += "horaCaduca = ?, ";
			lista.add(after.getHoraCaduca());
		}
		else if(before.getHoraCaduca() != after.getHoraCaduca() && (before.getHoraCaduca() == null || after.getHoraCaduca() == null))
		{
			temp += "horaCaduca = ?, ";
			lista.add(after.getHoraCaduca());
		}				
		if(before.getIdPersonal() != after.getIdPersonal())
    	{
    		temp += "idPersonal = ?, ";
    		lista.add(after.getIdPersonal());
    	}
    				
		if(before.getFechaAlta() != null && !before.getFechaAlta().equals(after.getFechaAlta()))
		{
			temp += "fechaAlta = ?, ";
			lista.add(after.getFechaAlta());
		}
		else if(before.getFechaAlta() != after.getFechaAlta() && (before.getFechaAlta() == null || after.getFechaAlta() == null))
		{
			temp += "fechaAlta = ?, ";
			lista.add(after.getFechaAlta());
		}

		if(before.getHoraAlta() != null && !before.getHoraAlta().equals(after.getHoraAlta()))
		{
			temp += "horaAlta = ?, ";
			lista.add(after.getHoraAlta());
		}
		else if(before.getHoraAlta() != after.getHoraAlta() && (before.getHoraAlta() == null || after.getHoraAlta() == null))
		{
			temp += "horaAlta = ?, ";
			lista.add(after.getHoraAlta());
		}				
		if(before.getStatus() != after.getStatus())
    	{
    		temp += "status = ?, ";
    		lista.add(after.getStatus());
    	}
    				
		if(before.getNovale() != after.getNovale())
    	{
    		temp += "novale = ?, ";
    		lista.add(after.getNovale());
    	}
    				
		if(before.getIdrelacion() != after.getIdrelacion())
    	{
    		temp += "idrelacion = ?, ";
    		lista.add(after.getIdrelacion());
    	}
    				
		// Objects.equals treats two nulls as equal and a single null as a difference.
		if(!Objects.equals(before.getHolograma(), after.getHolograma()))
    	{
    		temp += "holograma = ?, ";
    		lista.add(after.getHolograma());
    	}
    				
		// The statement is still exactly the bare prefix only when no column was appended.
		if(!temp.equals("UPDATE camiones.valegas" + tabla + " SET "))
		{
			// Removes the trailing ", " left by the last appended column.
			temp = temp.substring(0, temp.length() - 2); // se quita la ultima coma
			temp += " WHERE idVale = ? AND idGasolinera = ?";
			lista.add(after.getIdVale());
			lista.add(after.getIdGasolinera());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else return "";
	}

}
