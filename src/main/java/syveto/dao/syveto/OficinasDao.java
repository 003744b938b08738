/*
 * Maps rows of the syveto.oficinas table to Oficinas objects and back over plain JDBC, offering
 * insert, update, delete, lookup by idoficina, criteria-filtered lists, counts and the database
 * clock. Each public data method opens its own connection from the injected Persistencia for the
 * injected server name, runs one prepared statement, and closes statement, result set and
 * connection in a finally block. SQL errors in these methods are logged along with the last
 * rendered SQL and turned into sentinel returns (-1 or null) instead of being thrown. The CRUD,
 * find and count methods reset lastQuery, so getLastQuery reports the SQL of the latest such call
 * on this instance. getMapFromRS chains with other DAOs to assemble one joined row into a single
 * ModelMap.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Oficinas;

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

public class OficinasDao implements GenericDao<Oficinas>
{
    /**
     * Source of JDBC connections; each method calls connect(server) itself and closes the
     * connection it received before returning, so no connection outlives a call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered text of the most recent statement, with parameter values filled in by DBUtils, kept
     * for the error log and for callers via getLastQuery; it is left empty when edit finds nothing
     * changed.
     */
    protected String lastQuery = "";

// constantes para los querys
	private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.oficinas";
	/**
	 * Base select without any filter; the criteria-based findBy appends its criteria to it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM syveto.oficinas";
	private static final String FIND_BY_ID = "SELECT * FROM syveto.oficinas WHERE idoficina = ? ";
	/**
	 * Positional insert: the eleven placeholders follow the table's physical column order, so the
	 * setter order in create must match that order from idoficina through contabilidad.
	 */
	private static final String INSERT = "INSERT INTO syveto.oficinas VALUES (?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM syveto.oficinas WHERE idoficina = ? ";
	/**
	 * Ten SET columns followed by the key, so edit binds idoficina last for the eleventh
	 * placeholder; getShortUpdate also reuses the prefix of this string.
	 */
	private static final String UPDATE = "UPDATE syveto.oficinas SET sufijo = ?, plaza = ?, ip_bd = ?, so_bd = ?, ip_aplicaciones = ?, estatus = ?, divisionde = ?, virtual = ?, tipo = ?, contabilidad = ? WHERE idoficina = ?";

    @Inject
    public OficinasDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL of the most recent call with values inlined, which helps explain a -1 or
     * null result after the fact.
     */
    public String getLastQuery() {
            return lastQuery;
    }

    /*
        PUBLIC CRUD
     */
    @Override
    public long create (Oficinas o) 
    {
        // Returns the row count from executeUpdate (1 when the row is inserted), not a generated
        // key, or -1 when the insert throws SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            pp = new PreparedParams(ps); 
            int i=1;
            pp.setString(i++,o.getIdoficina());
            pp.setString(i++,o.getSufijo());
            pp.setString(i++,o.getPlaza());
            pp.setString(i++,o.getIp_bd());
            pp.setString(i++,o.getSo_bd());
            pp.setString(i++,o.getIp_aplicaciones());
            pp.setInt(i++,o.getEstatus());
            pp.setString(i++,o.getDivisionde());
            pp.setInt(i++,o.getVirtual());
            pp.setInt(i++,o.getTipo());
            pp.setInt(i++,o.getContabilidad());
            // Rendered before executing so that the log in the catch block carries the attempted
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key=-1;

        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Looks up the stored row by idoficina first; when none exists or the lookup fails it returns
     * -1 without a second round trip. Otherwise it rewrites all ten non-key columns and returns
     * the updated row count, or -1 on SQLException.
     */
    @Override
    public int edit(Oficinas obj) {
        lastQuery = "";
        // find resets lastQuery itself, and the stored snapshot it returns is what getShortUpdate
        // compares against afterwards.
        Oficinas original = find(obj);
        if(original!=null)
        {
            Oficinas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            PreparedParams pp;
            int key = -1;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);
                int i=1;
                pp.setString(i++,o.getSufijo());
                pp.setString(i++,o.getPlaza());
                pp.setString(i++,o.getIp_bd());
                pp.setString(i++,o.getSo_bd());
                pp.setString(i++,o.getIp_aplicaciones());
                pp.setInt(i++,o.getEstatus());
                pp.setString(i++,o.getDivisionde());
                pp.setInt(i++,o.getVirtual());
                pp.setInt(i++,o.getTipo());
                pp.setInt(i++,o.getContabilidad());
                pp.setString(i++,o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();
                // executeUpdate does not return negative counts, so after any successful update
                // lastQuery is replaced by a statement naming only the columns that changed, or by
                // "" when the new values equal the stored ones.
                if(key>=0)
                {
                    lastQuery = getShortUpdate(original, o);
                }
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    @Override
    public int remove (Oficinas o) {
        // Deletes by idoficina alone, ignoring the other fields of o; returns the deleted row
        // count (0 when no such id exists) or -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++,o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Oficinas find (Oficinas o) {
        // Uses only o.getIdoficina() as the key and returns a new Oficinas built from the matching
        // row; null stands for both no match and a failed query, which the log and getLastQuery
        // tell apart.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++,o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; any further rows with the same idoficina are ignored.
            if (rs.next())
            {
                o = getEntityFromRS(rs);
            }
            else
                   o=null;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o=null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
        // connection is opened.
        if(jb==null)
        {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm=null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            // jb.toString() supplies the SELECT with its joins. " WHERE " is inserted only when
            // the criteria carry bound values; with a null or empty value list getPreparedCriteria
            // is appended as is, so it must bring any leading space or keyword itself.
            if(cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value:cb.getValuesList())
                    {
                        // Values bind to placeholders in list order starting at 1, so the list
                        // order must follow the order of the ? marks in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }

            }
            else
            {
                 lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) 
            {
                // Passes a fresh iterator and no current join, so getMapFromRS takes the first
                // Join as this table's alias; each row yields one ModelMap holding one model per
                // join in the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if(mm!=null)
                {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list=null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
     }

    @Override
    public List<Oficinas> findBy(CriteriaBuilder cb) {
        // Same criteria handling as the join variant but over FIND_BY_BASE, mapping rows with
        // getEntityFromRS; the result is an empty list when nothing matches and null on
        // SQLException.
        lastQuery = "";
        Oficinas o=null;
        List<Oficinas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            if(cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value:cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else
            {
                 lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while(rs.next()) 
            {
                o = getEntityFromRS(rs);
                if(o!=null)
                {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list=null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Oficinas> findAll() 
    {
        // Null criteria take the branch that runs the plain base query, so every row is returned.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        // Applies the same criteria rules as findBy to a caller-given query whose first column is
        // a count. Returns that column from the first row, 0 when no row comes back, or -1 on
        // SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows=0;
        Connection conn = persistencia.connect(server);
        try 
        {
            if(cb == null)
            {
                ps = conn.prepareStatement(query);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value:cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }

            }
            else
            {
                 lastQuery = query;
            }
            rs = ps.executeQuery();
            // A COUNT(*) query yields exactly one row; the 0 default covers a query that returns
            // none.
            if (rs.next())
            {
                rows = rs.getInt(1);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows=-1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of syveto.oficinas that match cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Unfiltered count of the whole table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        // Asks the database for CURRENT_TIMESTAMP, so the value follows the database server's
        // clock rather than the JVM's; returns null if no row or on SQLException. Unlike the other
        // queries this one leaves lastQuery unchanged.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next())
            {
                o = rs.getTimestamp(1);	
            }
            else
                   o=null;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o=null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
     public Oficinas getEntityFromRS(ResultSet rs) throws SQLException
    {
        // Reads the row the cursor already points at, by unqualified column name, so the caller
        // must have called next() and got true. Integer columns come back as 0 when SQL NULL, as
        // ResultSet.getInt does; null is returned only for a null rs.
        Oficinas o=null;
        if(rs!=null)
        {
            o = new Oficinas();
            o.setIdoficina(rs.getString("idoficina"));	
            o.setSufijo(rs.getString("sufijo"));	
            o.setPlaza(rs.getString("plaza"));	
            o.setIp_bd(rs.getString("ip_bd"));	
            o.setSo_bd(rs.getString("so_bd"));	
            o.setIp_aplicaciones(rs.getString("ip_aplicaciones"));	
            o.setEstatus(rs.getInt("estatus"));	
            o.setDivisionde(rs.getString("divisionde"));	
            o.setVirtual(rs.getInt("virtual"));	
            o.setTipo(rs.getInt("tipo"));	
            o.setContabilidad(rs.getInt("contabilidad"));	
            return o;
        }
        return null;
    }


    @Override
    public  ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        // Builds an Oficinas from columns labelled alias.column, then hands the shared iterator to
        // the DAO of the next Join, which reads the rest of the same row. The innermost DAO
        // creates the ModelMap and each level adds its model on the way back out; null is returned
        // if rs or join is null.
        ModelMap mc=null;
        Oficinas o = null;
        if(rs!=null && join != null)
        {
            String alias=null;
            // A join handed in by an outer DAO gives this model's alias; at the head of the chain
            // the first join is taken from the iterator instead, consuming it.
            if(actual!=null)
            {
                alias = actual.getAlias();
            }
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Oficinas();
            o.setIdoficina(rs.getString(alias+".idoficina"));	
            // index advances once per column, eleven times in all, and is only passed on to the
            // next DAO, not used for reading here. Example: called with 1, the next DAO receives
            // 12.
            ++index;
            o.setSufijo(rs.getString(alias+".sufijo"));	
            ++index;
            o.setPlaza(rs.getString(alias+".plaza"));	
            ++index;
            o.setIp_bd(rs.getString(alias+".ip_bd"));	
            ++index;
            o.setSo_bd(rs.getString(alias+".so_bd"));	
            ++index;
            o.setIp_aplicaciones(rs.getString(alias+".ip_aplicaciones"));	
            ++index;
            o.setEstatus(rs.getInt(alias+".estatus"));	
            ++index;
            o.setDivisionde(rs.getString(alias+".divisionde"));	
            ++index;
            o.setVirtual(rs.getInt(alias+".virtual"));	
            ++index;
            o.setTipo(rs.getInt(alias+".tipo"));	
            ++index;
            o.setContabilidad(rs.getInt(alias+".contabilidad"));	
            ++index;
            if(join.hasNext())
            {
                Join j = join.next();
                // Every Join after the first must name its DAO class, which is obtained from the
                // Guice injector, so that class has to be available from it.
                if(j.getDao() == null)
                {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);	
            }
            else
            {
                // With no joins left this is the innermost call, and the map it creates is the one
                // every outer level adds its model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Each model is stored under its own alias, so callers read the joined parts by the
            // aliases used in the JoinBuilder.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /*
        PRIVATE METHODS
     */

    private String getShortUpdate(Oficinas before, Oficinas after) throws SQLException
    {
        // Renders, for logging only, an UPDATE that names just the columns whose values differ
        // between before and after; the statement is never executed.
        ArrayList<Object> lista = new ArrayList<>();
        // The first 27 characters of UPDATE are "UPDATE syveto.oficinas SET ": 7 for "UPDATE ",
        // 15 for "syveto.oficinas" and 5 for " SET ". The same 27 is used at the end of this
        // method, so both must change together if the table name or the UPDATE text changes.
        String temp = UPDATE.substring(0, 27);
        // Each changed column appends "col = ?, " to the text and its new value to lista, keeping
        // placeholders and values in the same order.
        if(!before.getIdoficina().equals(after.getIdoficina()))
        {
            temp +="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(!before.getSufijo().equals(after.getSufijo()))
        {
            temp +="sufijo = ?, ";
            lista.add(after.getSufijo());
        }
        if(!before.getPlaza().equals(after.getPlaza()))
        {
            temp +="plaza = ?, ";
            lista.add(after.getPlaza());
        }
        if(!before.getIp_bd().equals(after.getIp_bd()))
        {
            temp +="ip_bd = ?, ";
            lista.add(after.getIp_bd());
        }
        if(!before.getSo_bd().equals(after.getSo_bd()))
        {
            temp +="so_bd = ?, ";
            lista.add(after.getSo_bd());
        }
        if(!before.getIp_aplicaciones().equals(after.getIp_aplicaciones()))
        {
            temp +="ip_aplicaciones = ?, ";
            lista.add(after.getIp_aplicaciones());
        }
        if(before.getEstatus() != after.getEstatus())
        {
            temp +="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(!before.getDivisionde().equals(after.getDivisionde()))
        {
            temp +="divisionde = ?, ";
            lista.add(after.getDivisionde());
        }
        if(before.getVirtual() != after.getVirtual())
        {
            temp +="virtual = ?, ";
            lista.add(after.getVirtual());
        }
        if(before.getTipo() != after.getTipo())
        {
            temp +="tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(before.getContabilidad() != after.getContabilidad())
        {
            temp +="contabilidad = ?, ";
            lista.add(after.getContabilidad());
        }
        // An unchanged prefix means no column differed, so the method returns "" rather than a
        // statement with an empty SET.
        if(!temp.equals(UPDATE.substring(0, 27)))
        {
            // Drops the trailing ", " of the last column. Example: only plaza changed to "Norte"
            // for id "07" gives "UPDATE syveto.oficinas SET plaza = ? WHERE idoficina = ?" with
            // values ["Norte", "07"], which DBUtils renders with the values inlined.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idoficina = ?";
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
