/*
 * Maps rows of the th.costoreclutamiento table to Costoreclutamiento objects and back, using plain
 * JDBC prepared statements. Every public method asks persistencia for a fresh connection to the
 * injected server and runs one statement. It then closes the result set, statement and connection
 * in its finally block, so no connection outlives a call. Rows are keyed by the pair
 * idcostoreclutamiento and idsolicitud, and find, edit and remove all bind that pair in that
 * order. Before running a statement, each method stores the filled-in SQL in lastQuery, which is
 * logged on SQLException and, after edit, replaced by a shorter UPDATE listing only the changed
 * columns. Joined queries pass one result row along a chain of DAOs through getMapFromRS, and each
 * DAO adds its model to a shared ModelMap.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Costoreclutamiento;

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
import java.util.Objects;
import java.util.logging.Level;

public class CostoreclutamientoDao implements GenericDao<Costoreclutamiento>
{
    /**
     * Source of connections; connect(server) is called once per operation, and that connection is
     * closed before the operation returns.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected from the binding named "Server13"; every
     * statement in this class runs against that one server.
     */
    protected String server;
    /**
     * Last SQL text with its parameters filled in, used in error logs and read back by
     * getLastQuery. Most methods reset it to "" on entry, but getCurrentDate leaves it untouched.
     * It is a plain instance field, so calls sharing one instance overwrite each other's value.
     */
    protected String lastQuery="";
    /**
     * Base for getCount(cb); criteria are appended after it by the same rules used with
     * FIND_BY_BASE.
     */
    private static final String GET_COUNT="SELECT COUNT(*) FROM th.costoreclutamiento";
    /**
     * Has no WHERE of its own, so findBy appends " WHERE " plus the criteria, or the criteria
     * alone when there are no bound values.
     */
    private static final String FIND_BY_BASE="SELECT * FROM th.costoreclutamiento";
    /**
     * Binds idcostoreclutamiento first and idsolicitud second; find sets its parameters in that
     * order.
     */
    private static final String FIND_BY_ID="SELECT * FROM th.costoreclutamiento WHERE idcostoreclutamiento = ? AND idsolicitud = ? ";
    /**
     * The first column gets a literal null rather than a placeholder, so parameter 1 is
     * idsolicitud. Without a column list the placeholders follow the table's column order, and
     * create must set them in exactly that order. Adding a column means adding a placeholder here
     * and a setter in create at the same position.
     */
    private static final String INSERT="INSERT INTO th.costoreclutamiento VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Same two-key condition as FIND_BY_ID, bound in the same order by remove.
     */
    private static final String DELETE="DELETE FROM th.costoreclutamiento WHERE idcostoreclutamiento = ? AND idsolicitud = ? ";
    /**
     * Sets every non-key column; edit binds them in this order and then the two keys for the WHERE
     * clause, so the setter sequence in edit must mirror this list.
     */
    private static final String UPDATE="UPDATE th.costoreclutamiento SET total = ?, solicitante = ?, vobo = ?, publicacion = ?, periodico = ?, bolsatrabajo = ?, internet = ?, interno = ?, otro = ?, especifique = ?, totpublicacion = ?, curriculums = ?, totcurriculums = ?, entrevistacitados = ?, entrevistaparticular = ?, entrevistacelular = ?, totentrevista = ?, entrevistainicial = ?, totentrevistainicial = ?, competencias = ?, totcompetencias = ?, referenciasinvestigados = ?, referenciassolicitadas = ?, referenciasparticular = ?, referenciascelular = ?, totreferencias = ?, psicometricocitados = ?, psicometricoparticular = ?, psicometricocelular = ?, totpsicometrico = ?, psicometricoavaluados = ?, totpsicometricoavaluados = ?, psicometricorevision = ?, totpsicometricorevision = ?, reportereclutamiento = ?, totreportereclutamiento = ?, expediente = ?, totexpediente = ?, entrevistafinalcitados = ?, entrevistafinalparticular = ?, entrevistafinalcelular = ?, totentrevistafinal = ?, presentacioncandidato = ?, totpresentacioncandidato = ?, resolucionavisados = ?, resolucionparticular = ?, resolucioncelular = ?, totresolucion = ?, induccion = ?, totinduccion = ?, materialutilizado = ?, totmaterialutilizado = ?, noseleccionados = ?, noseleccionadosparticular = ?, noseleccionadoscelular = ?, totnoseleccionados = ?, registradopor = ?, fechamod = ?, horamod = ? WHERE idcostoreclutamiento = ? AND idsolicitud = ?";

    /**
     * Guice supplies both arguments; the server string comes from the binding named "Server13".
     */
    @Inject
    public CostoreclutamientoDao(Persistencia persistencia,@Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server=server;
    }
    
    /**
     * Returns whatever the most recent call left: the full statement, the short UPDATE after a
     * successful edit, or "" when edit changed nothing or a method failed before building its SQL.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }
    
    /**
     * Inserts o as a new row and returns its generated key. key starts as the row count from
     * executeUpdate and is replaced by the first generated key only when the driver returns one.
     * So an insert whose generated key is 57 returns 57, while a driver that returns no keys
     * yields 1. Any SQLException is logged with lastQuery and turned into -1, so callers must test
     * for -1 rather than catch an exception.
     */
    @Override
    public long create(Costoreclutamiento o)
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        // Taken outside the try, so an exception thrown by connect is neither caught nor logged by
        // this method.
        Connection conn=persistencia.connect(server);
        try
        {
            // RETURN_GENERATED_KEYS asks the driver to expose the key the database assigns, which
            // is read back after executeUpdate.
            ps=conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp=new PreparedParams(ps);
            // i advances after each setter, so each value lands on the next placeholder;
            // reordering these lines silently shifts values into other columns.
            int i=1;
            // idcostoreclutamiento is not bound, because the INSERT supplies null for the first
            // column, so o's own id is ignored.
            pp.setLong(i++, o.getIdsolicitud());
            pp.setDouble(i++, o.getTotal());
            pp.setString(i++, o.getSolicitante());
            pp.setString(i++, o.getVobo());
            pp.setDouble(i++, o.getPublicacion());
            pp.setDouble(i++, o.getPeriodico());
            pp.setDouble(i++, o.getBolsatrabajo());
            pp.setDouble(i++, o.getInternet());
            pp.setDouble(i++, o.getInterno());
            pp.setDouble(i++, o.getOtro());
            pp.setString(i++, o.getEspecifique());
            pp.setDouble(i++, o.getTotpublicacion());
            pp.setDouble(i++, o.getCurriculums());
            pp.setDouble(i++, o.getTotcurriculums());
            pp.setDouble(i++, o.getEntrevistacitados());
            pp.setDouble(i++, o.getEntrevistaparticular());
            pp.setDouble(i++, o.getEntrevistacelular());
            pp.setDouble(i++, o.getTotentrevista());
            pp.setDouble(i++, o.getEntrevistainicial());
            pp.setDouble(i++, o.getTotentrevistainicial());
            pp.setDouble(i++, o.getCompetencias());
            pp.setDouble(i++, o.getTotcompetencias());
            pp.setDouble(i++, o.getReferenciasinvestigados());
            pp.setDouble(i++, o.getReferenciassolicitadas());
            pp.setDouble(i++, o.getReferenciasparticular());
            pp.setDouble(i++, o.getReferenciascelular());
            pp.setDouble(i++, o.getTotreferencias());
            pp.setDouble(i++, o.getPsicometricocitados());
            pp.setDouble(i++, o.getPsicometricoparticular());
            pp.setDouble(i++, o.getPsicometricocelular());
            pp.setDouble(i++, o.getTotpsicometrico());
            pp.setDouble(i++, o.getPsicometricoavaluados());
            pp.setDouble(i++, o.getTotpsicometricoavaluados());
            pp.setDouble(i++, o.getPsicometricorevision());
            pp.setDouble(i++, o.getTotpsicometricorevision());
            pp.setDouble(i++, o.getReportereclutamiento());
            pp.setDouble(i++, o.getTotreportereclutamiento());
            pp.setDouble(i++, o.getExpediente());
            pp.setDouble(i++, o.getTotexpediente());
            pp.setDouble(i++, o.getEntrevistafinalcitados());
            pp.setDouble(i++, o.getEntrevistafinalparticular());
            pp.setDouble(i++, o.getEntrevistafinalcelular());
            pp.setDouble(i++, o.getTotentrevistafinal());
            pp.setDouble(i++, o.getPresentacioncandidato());
            pp.setDouble(i++, o.getTotpresentacioncandidato());
            pp.setDouble(i++, o.getResolucionavisados());
            pp.setDouble(i++, o.getResolucionparticular());
            pp.setDouble(i++, o.getResolucioncelular());
            pp.setDouble(i++, o.getTotresolucion());
            pp.setDouble(i++, o.getInduccion());
            pp.setDouble(i++, o.getTotinduccion());
            pp.setDouble(i++, o.getMaterialutilizado());
            pp.setDouble(i++, o.getTotmaterialutilizado());
            pp.setDouble(i++, o.getNoseleccionados());
            pp.setDouble(i++, o.getNoseleccionadosparticular());
            pp.setDouble(i++, o.getNoseleccionadoscelular());
            pp.setDouble(i++, o.getTotnoseleccionados());
            pp.setInt(i++, o.getRegistradopor());
            // java.util.Date values are converted through their millisecond time into the JDBC
            // date and time types; a null date or time is bound as null.
            pp.setDate(i++, (o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, (o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null);
            // Built before execution so that the log on failure shows the statement with its
            // values.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key=ps.executeUpdate();
            rs=ps.getGeneratedKeys();
            // If the driver returns no generated keys, key keeps the update count.
            if(rs.next())
                key=rs.getLong(1);
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * Updates the row whose two keys match obj. It first calls find, which opens and closes its
     * own connection, and returns -1 without any UPDATE when no row matches or the lookup fails.
     * On success it returns the update count and leaves in lastQuery a short UPDATE holding only
     * the columns that differ from the stored row. A result of -1 therefore means either no row or
     * an SQLException.
     */
    @Override
    public int edit(Costoreclutamiento obj)
    {
        lastQuery="";
        // find overwrites lastQuery with its SELECT, which is replaced again below. original holds
        // the stored row and serves as the before state for getShortUpdate.
        Costoreclutamiento original=find(obj);
        if(original!=null)
        {
            Costoreclutamiento o=obj;
            PreparedStatement ps=null;
            ResultSet rs=null;
            // A second connection, separate from the one find used, so the read and the write do
            // not share a connection.
            Connection conn=persistencia.connect(server);
            try
            {
                ps=conn.prepareStatement(UPDATE);
                PreparedParams pp=new PreparedParams(ps);
                int i=1;
                pp.setDouble(i++, o.getTotal());
                pp.setString(i++, o.getSolicitante());
                pp.setString(i++, o.getVobo());
                pp.setDouble(i++, o.getPublicacion());
                pp.setDouble(i++, o.getPeriodico());
                pp.setDouble(i++, o.getBolsatrabajo());
                pp.setDouble(i++, o.getInternet());
                pp.setDouble(i++, o.getInterno());
                pp.setDouble(i++, o.getOtro());
                pp.setString(i++, o.getEspecifique());
                pp.setDouble(i++, o.getTotpublicacion());
                pp.setDouble(i++, o.getCurriculums());
                pp.setDouble(i++, o.getTotcurriculums());
                pp.setDouble(i++, o.getEntrevistacitados());
                pp.setDouble(i++, o.getEntrevistaparticular());
                pp.setDouble(i++, o.getEntrevistacelular());
                pp.setDouble(i++, o.getTotentrevista());
                pp.setDouble(i++, o.getEntrevistainicial());
                pp.setDouble(i++, o.getTotentrevistainicial());
                pp.setDouble(i++, o.getCompetencias());
                pp.setDouble(i++, o.getTotcompetencias());
                pp.setDouble(i++, o.getReferenciasinvestigados());
                pp.setDouble(i++, o.getReferenciassolicitadas());
                pp.setDouble(i++, o.getReferenciasparticular());
                pp.setDouble(i++, o.getReferenciascelular());
                pp.setDouble(i++, o.getTotreferencias());
                pp.setDouble(i++, o.getPsicometricocitados());
                pp.setDouble(i++, o.getPsicometricoparticular());
                pp.setDouble(i++, o.getPsicometricocelular());
                pp.setDouble(i++, o.getTotpsicometrico());
                pp.setDouble(i++, o.getPsicometricoavaluados());
                pp.setDouble(i++, o.getTotpsicometricoavaluados());
                pp.setDouble(i++, o.getPsicometricorevision());
                pp.setDouble(i++, o.getTotpsicometricorevision());
                pp.setDouble(i++, o.getReportereclutamiento());
                pp.setDouble(i++, o.getTotreportereclutamiento());
                pp.setDouble(i++, o.getExpediente());
                pp.setDouble(i++, o.getTotexpediente());
                pp.setDouble(i++, o.getEntrevistafinalcitados());
                pp.setDouble(i++, o.getEntrevistafinalparticular());
                pp.setDouble(i++, o.getEntrevistafinalcelular());
                pp.setDouble(i++, o.getTotentrevistafinal());
                pp.setDouble(i++, o.getPresentacioncandidato());
                pp.setDouble(i++, o.getTotpresentacioncandidato());
                pp.setDouble(i++, o.getResolucionavisados());
                pp.setDouble(i++, o.getResolucionparticular());
                pp.setDouble(i++, o.getResolucioncelular());
                pp.setDouble(i++, o.getTotresolucion());
                pp.setDouble(i++, o.getInduccion());
                pp.setDouble(i++, o.getTotinduccion());
                pp.setDouble(i++, o.getMaterialutilizado());
                pp.setDouble(i++, o.getTotmaterialutilizado());
                pp.setDouble(i++, o.getNoseleccionados());
                pp.setDouble(i++, o.getNoseleccionadosparticular());
                pp.setDouble(i++, o.getNoseleccionadoscelular());
                pp.setDouble(i++, o.getTotnoseleccionados());
                pp.setInt(i++, o.getRegistradopor());
                pp.setDate(i++, (o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, (o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null);
                // The two key values come last because they fill the WHERE clause, after all SET
                // placeholders.
                pp.setLong(i++, o.getIdcostoreclutamiento());
                pp.setLong(i++, o.getIdsolicitud());
                // Holds the full UPDATE until execution completes, so an SQLException logs every
                // bound value.
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key =  ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so after any completed update
                // the full text is swapped for the change-only statement. For example, if only
                // total moved from 100.0 to 150.0, lastQuery becomes an UPDATE that sets total
                // alone.
                if(key>=0)
                {
                    lastQuery=getShortUpdate(original,o);
                }
                return key;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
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
     * Deletes the row matching o's idcostoreclutamiento and idsolicitud and returns how many rows
     * were removed, so 0 means no match. Other fields of o are ignored, and an SQLException is
     * logged and reported as -1.
     */
    @Override
    public int remove(Costoreclutamiento o)
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try
        {
            ps=conn.prepareStatement(DELETE);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setLong(i++, o.getIdcostoreclutamiento());
            pp.setLong(i++, o.getIdsolicitud());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key =  ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * Looks up one row by o's two keys and returns a new Costoreclutamiento built from it. Only
     * o's key getters are read, and o itself is not changed. Returns null both when no row matches
     * and when an SQLException occurs, so the two cases can only be told apart through the log.
     */
    @Override
    public Costoreclutamiento find(Costoreclutamiento o)
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try
        {
            ps=conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setLong(i++, o.getIdcostoreclutamiento());
            pp.setLong(i++, o.getIdsolicitud());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs=ps.executeQuery();
            // rs.next() moves to the first row, and getEntityFromRS reads the current row without
            // advancing, so this call must come first. If several rows matched, only the first
            // returned would be used.
            if(!rs.next())
            {
                return null;
            }
            o=getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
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
     * Runs the SELECT produced by jb with optional criteria from cb and returns one ModelMap per
     * row, each holding a model for every alias in the join. A null jb yields an empty list
     * without touching the database. Any exception, including those getMapFromRS throws, yields
     * null, so callers must handle both an empty list and null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb)
    {
        // Returns before lastQuery is reset, so the previous value survives this call.
        if(jb==null)
            return new ArrayList<>();
        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list=new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try
        {
            // Three shapes of SQL are possible. No cb gives the join text alone, and cb with at
            // least one bound value gets " WHERE " plus the prepared criteria. cb with a null or
            // empty value list gets its criteria appended with no WHERE, so that text must carry
            // its own leading separator.
            if(cb==null)
            {
                ps=conn.prepareStatement(jb.toString());
            }
            else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
            {
                ps=conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }
            else
            {
                ps=conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            // Values are bound by position from 1 in list order; for example, values [5, "A"]
            // become setObject(1, 5) and setObject(2, "A"), matching the placeholders in
            // getPreparedCriteria.
            int i=1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for(Object value:cb.getValuesList())
                    {   
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery=jb.toString()+cb.getPreparedCriteria();
            }
            else
            {
                lastQuery=jb.toString();
            }
            rs=ps.executeQuery();
            while(rs.next())
            {
                // Each row starts at index 1 with a fresh iterator over the join list and no
                // current join. So getMapFromRS takes the first join's alias for this table and
                // hands the rest of the chain to other DAOs. The first join therefore has to name
                // the th.costoreclutamiento columns.
                mm=getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm!=null)
                    list.add(mm);
            }
            return list;
        }
        catch(Exception ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * Uses the same SQL-building rules as the join variant, on FIND_BY_BASE, and turns each row
     * into a Costoreclutamiento via getEntityFromRS. With cb null it returns every row of the
     * table. An empty result gives an empty list, and an SQLException gives null.
     */
    @Override
    public List<Costoreclutamiento> findBy(CriteriaBuilder cb)
    {
        lastQuery="";
        Costoreclutamiento o=null;
        List<Costoreclutamiento> list=new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try
        {
            if(cb==null)
            {
                ps=conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
            {
                ps=conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            }
            else
            {
                ps=conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for(Object value:cb.getValuesList())
                    {   
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
            }
            else
            {
                lastQuery=FIND_BY_BASE;
            }
            rs=ps.executeQuery();
            while(rs.next())
            {
                // rs is not null here, so getEntityFromRS always returns an object and every row
                // is added.
                o=getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }
            return list;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * Delegates with no criteria, so the query is FIND_BY_BASE alone; it returns every row, or
     * null on error.
     */
    @Override
    public List<Costoreclutamiento> findAll()
    {
        return findBy(null);
    }

    /**
     * Runs query with cb's criteria appended by the same three rules as findBy and returns the
     * integer in the first column of the first row. No row gives 0, and an SQLException gives -1.
     * query is used as given, so its first column must hold the count; getCount(cb) supplies
     * GET_COUNT.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query)
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows=0;
        Connection conn=persistencia.connect(server);
        try
        {
            if(cb==null)
            {
                ps=conn.prepareStatement(query);
            }
            else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
            {
                ps=conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            }
            else
            {
                ps=conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for(Object value:cb.getValuesList())
                    {   
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery=query+cb.getPreparedCriteria();
            }
            else
            {
                lastQuery=query;
            }
            rs=ps.executeQuery();
            // rows stays 0 when the result has no row.
            if(rs.next())
                rows=rs.getInt(1);
            return rows;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * Counts rows of th.costoreclutamiento matching cb, or all rows when cb is null.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb,GET_COUNT);
    }
    
    /**
     * Total row count, via getCount(null), which runs GET_COUNT unchanged.
     */
    @Override
    public int getCount()
    {
        return getCount(null);
    }
    
    /**
     * Asks the database server for CURRENT_TIMESTAMP, so the time comes from the server's clock
     * rather than the JVM's. The result is the driver's java.sql.Timestamp, typed as
     * java.util.Date, or null if no row comes back or an SQLException occurs. lastQuery is neither
     * reset nor set here.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try
        {
            ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs=ps.executeQuery();
            if(!rs.next())
            {
                return null;
            }
            java.util.Date o=rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
     * Copies the current row of rs into a new Costoreclutamiento, using unqualified column names;
     * the caller must already have positioned the cursor with next(). A null rs yields null. For
     * SQL NULL, JDBC's getDouble, getLong and getInt return 0, while getString, getDate and
     * getTime return null, so a numeric NULL arrives as 0.
     */
    @Override
    public Costoreclutamiento getEntityFromRS(ResultSet rs) throws SQLException
    {
        Costoreclutamiento o=null;
        if(rs!=null)
        {
            o=new Costoreclutamiento();
            o.setIdcostoreclutamiento(rs.getLong("idcostoreclutamiento"));    
            o.setIdsolicitud(rs.getLong("idsolicitud")); 
            o.setTotal(rs.getDouble("total")); 
            o.setSolicitante(rs.getString("solicitante")); 
            o.setVobo(rs.getString("vobo")); 
            o.setPublicacion(rs.getDouble("publicacion")); 
            o.setPeriodico(rs.getDouble("periodico")); 
            o.setBolsatrabajo(rs.getDouble("bolsatrabajo")); 
            o.setInternet(rs.getDouble("internet")); 
            o.setInterno(rs.getDouble("interno")); 
            o.setOtro(rs.getDouble("otro")); 
            o.setEspecifique(rs.getString("especifique")); 
            o.setTotpublicacion(rs.getDouble("totpublicacion")); 
            o.setCurriculums(rs.getDouble("curriculums")); 
            o.setTotcurriculums(rs.getDouble("totcurriculums")); 
            o.setEntrevistacitados(rs.getDouble("entrevistacitados")); 
            o.setEntrevistaparticular(rs.getDouble("entrevistaparticular")); 
            o.setEntrevistacelular(rs.getDouble("entrevistacelular")); 
            o.setTotentrevista(rs.getDouble("totentrevista")); 
            o.setEntrevistainicial(rs.getDouble("entrevistainicial")); 
            o.setTotentrevistainicial(rs.getDouble("totentrevistainicial")); 
            o.setCompetencias(rs.getDouble("competencias")); 
            o.setTotcompetencias(rs.getDouble("totcompetencias")); 
            o.setReferenciasinvestigados(rs.getDouble("referenciasinvestigados")); 
            o.setReferenciassolicitadas(rs.getDouble("referenciassolicitadas")); 
            o.setReferenciasparticular(rs.getDouble("referenciasparticular")); 
            o.setReferenciascelular(rs.getDouble("referenciascelular")); 
            o.setTotreferencias(rs.getDouble("totreferencias")); 
            o.setPsicometricocitados(rs.getDouble("psicometricocitados")); 
            o.setPsicometricoparticular(rs.getDouble("psicometricoparticular")); 
            o.setPsicometricocelular(rs.getDouble("psicometricocelular")); 
            o.setTotpsicometrico(rs.getDouble("totpsicometrico")); 
            o.setPsicometricoavaluados(rs.getDouble("psicometricoavaluados")); 
            o.setTotpsicometricoavaluados(rs.getDouble("totpsicometricoavaluados")); 
            o.setPsicometricorevision(rs.getDouble("psicometricorevision")); 
            o.setTotpsicometricorevision(rs.getDouble("totpsicometricorevision")); 
            o.setReportereclutamiento(rs.getDouble("reportereclutamiento")); 
            o.setTotreportereclutamiento(rs.getDouble("totreportereclutamiento")); 
            o.setExpediente(rs.getDouble("expediente")); 
            o.setTotexpediente(rs.getDouble("totexpediente")); 
            o.setEntrevistafinalcitados(rs.getDouble("entrevistafinalcitados")); 
            o.setEntrevistafinalparticular(rs.getDouble("entrevistafinalparticular")); 
            o.setEntrevistafinalcelular(rs.getDouble("entrevistafinalcelular")); 
            o.setTotentrevistafinal(rs.getDouble("totentrevistafinal")); 
            o.setPresentacioncandidato(rs.getDouble("presentacioncandidato")); 
            o.setTotpresentacioncandidato(rs.getDouble("totpresentacioncandidato")); 
            o.setResolucionavisados(rs.getDouble("resolucionavisados")); 
            o.setResolucionparticular(rs.getDouble("resolucionparticular")); 
            o.setResolucioncelular(rs.getDouble("resolucioncelular")); 
            o.setTotresolucion(rs.getDouble("totresolucion")); 
            o.setInduccion(rs.getDouble("induccion")); 
            o.setTotinduccion(rs.getDouble("totinduccion")); 
            o.setMaterialutilizado(rs.getDouble("materialutilizado")); 
            o.setTotmaterialutilizado(rs.getDouble("totmaterialutilizado")); 
            o.setNoseleccionados(rs.getDouble("noseleccionados")); 
            o.setNoseleccionadosparticular(rs.getDouble("noseleccionadosparticular")); 
            o.setNoseleccionadoscelular(rs.getDouble("noseleccionadoscelular")); 
            o.setTotnoseleccionados(rs.getDouble("totnoseleccionados")); 
            o.setRegistradopor(rs.getInt("registradopor")); 
            // getDate and getTime yield java.sql subclasses, which create and edit convert back
            // through getTime when binding.
            o.setFechamod(rs.getDate("fechamod")); 
            o.setHoramod(rs.getTime("horamod")); 
            return o;
        }
        return null;
    }
    
    /**
     * Reads this table's columns from a joined row and passes the row to the next DAO in the join
     * chain. Columns are looked up as alias.column, where alias comes from actual if given,
     * otherwise from the next join taken off the iterator. If another join remains, its DAO is
     * fetched from the injector and called with the same row, the advanced index, the same
     * iterator and that join. The map it returns then receives this model under alias. The last
     * DAO in the chain starts an empty ModelMap, so models are added from the end of the chain
     * back to its start.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException,IllegalAccessException
    {
        ModelMap mc=null;
        Costoreclutamiento o=null;
        if(rs!=null&&join!=null)
        {
            String alias=null;
            // When actual is null, the iterator must still hold this table's join; with neither,
            // alias stays null and the labels become "null.idcostoreclutamiento" and so on.
            if(actual!=null)
            {
                alias=actual.getAlias();
            }
            else if(join.hasNext())
            {
                    Join j=join.next();
                    alias=j.getAlias();
            }
            o=new Costoreclutamiento();
            o.setIdcostoreclutamiento(rs.getLong(alias+".idcostoreclutamiento")); 
            // index counts the columns consumed, growing by one per read and 61 in all, so a call
            // starting at 1 passes 62 to the next DAO; the reads themselves use labels, not index.
            index++;
            o.setIdsolicitud(rs.getLong(alias+".idsolicitud")); 
            index++;
            o.setTotal(rs.getDouble(alias+".total")); 
            index++;
            o.setSolicitante(rs.getString(alias+".solicitante")); 
            index++;
            o.setVobo(rs.getString(alias+".vobo")); 
            index++;
            o.setPublicacion(rs.getDouble(alias+".publicacion")); 
            index++;
            o.setPeriodico(rs.getDouble(alias+".periodico")); 
            index++;
            o.setBolsatrabajo(rs.getDouble(alias+".bolsatrabajo")); 
            index++;
            o.setInternet(rs.getDouble(alias+".internet")); 
            index++;
            o.setInterno(rs.getDouble(alias+".interno")); 
            index++;
            o.setOtro(rs.getDouble(alias+".otro")); 
            index++;
            o.setEspecifique(rs.getString(alias+".especifique")); 
            index++;
            o.setTotpublicacion(rs.getDouble(alias+".totpublicacion")); 
            index++;
            o.setCurriculums(rs.getDouble(alias+".curriculums")); 
            index++;
            o.setTotcurriculums(rs.getDouble(alias+".totcurriculums")); 
            index++;
            o.setEntrevistacitados(rs.getDouble(alias+".entrevistacitados")); 
            index++;
            o.setEntrevistaparticular(rs.getDouble(alias+".entrevistaparticular")); 
            index++;
            o.setEntrevistacelular(rs.getDouble(alias+".entrevistacelular")); 
            index++;
            o.setTotentrevista(rs.getDouble(alias+".totentrevista")); 
            index++;
            o.setEntrevistainicial(rs.getDouble(alias+".entrevistainicial")); 
            index++;
            o.setTotentrevistainicial(rs.getDouble(alias+".totentrevistainicial")); 
            index++;
            o.setCompetencias(rs.getDouble(alias+".competencias")); 
            index++;
            o.setTotcompetencias(rs.getDouble(alias+".totcompetencias")); 
            index++;
            o.setReferenciasinvestigados(rs.getDouble(alias+".referenciasinvestigados")); 
            index++;
            o.setReferenciassolicitadas(rs.getDouble(alias+".referenciassolicitadas")); 
            index++;
            o.setReferenciasparticular(rs.getDouble(alias+".referenciasparticular")); 
            index++;
            o.setReferenciascelular(rs.getDouble(alias+".referenciascelular")); 
            index++;
            o.setTotreferencias(rs.getDouble(alias+".totreferencias")); 
            index++;
            o.setPsicometricocitados(rs.getDouble(alias+".psicometricocitados")); 
            index++;
            o.setPsicometricoparticular(rs.getDouble(alias+".psicometricoparticular")); 
            index++;
            o.setPsicometricocelular(rs.getDouble(alias+".psicometricocelular")); 
            index++;
            o.setTotpsicometrico(rs.getDouble(alias+".totpsicometrico")); 
            index++;
            o.setPsicometricoavaluados(rs.getDouble(alias+".psicometricoavaluados")); 
            index++;
            o.setTotpsicometricoavaluados(rs.getDouble(alias+".totpsicometricoavaluados")); 
            index++;
            o.setPsicometricorevision(rs.getDouble(alias+".psicometricorevision")); 
            index++;
            o.setTotpsicometricorevision(rs.getDouble(alias+".totpsicometricorevision")); 
            index++;
            o.setReportereclutamiento(rs.getDouble(alias+".reportereclutamiento")); 
            index++;
            o.setTotreportereclutamiento(rs.getDouble(alias+".totreportereclutamiento")); 
            index++;
            o.setExpediente(rs.getDouble(alias+".expediente")); 
            index++;
            o.setTotexpediente(rs.getDouble(alias+".totexpediente")); 
            index++;
            o.setEntrevistafinalcitados(rs.getDouble(alias+".entrevistafinalcitados")); 
            index++;
            o.setEntrevistafinalparticular(rs.getDouble(alias+".entrevistafinalparticular")); 
            index++;
            o.setEntrevistafinalcelular(rs.getDouble(alias+".entrevistafinalcelular")); 
            index++;
            o.setTotentrevistafinal(rs.getDouble(alias+".totentrevistafinal")); 
            index++;
            o.setPresentacioncandidato(rs.getDouble(alias+".presentacioncandidato")); 
            index++;
            o.setTotpresentacioncandidato(rs.getDouble(alias+".totpresentacioncandidato")); 
            index++;
            o.setResolucionavisados(rs.getDouble(alias+".resolucionavisados")); 
            index++;
            o.setResolucionparticular(rs.getDouble(alias+".resolucionparticular")); 
            index++;
            o.setResolucioncelular(rs.getDouble(alias+".resolucioncelular")); 
            index++;
            o.setTotresolucion(rs.getDouble(alias+".totresolucion")); 
            index++;
            o.setInduccion(rs.getDouble(alias+".induccion")); 
            index++;
            o.setTotinduccion(rs.getDouble(alias+".totinduccion")); 
            index++;
            o.setMaterialutilizado(rs.getDouble(alias+".materialutilizado")); 
            index++;
            o.setTotmaterialutilizado(rs.getDouble(alias+".totmaterialutilizado")); 
            index++;
            o.setNoseleccionados(rs.getDouble(alias+".noseleccionados")); 
            index++;
            o.setNoseleccionadosparticular(rs.getDouble(alias+".noseleccionadosparticular")); 
            index++;
            o.setNoseleccionadoscelular(rs.getDouble(alias+".noseleccionadoscelular")); 
            index++;
            o.setTotnoseleccionados(rs.getDouble(alias+".totnoseleccionados")); 
            index++;
            o.setRegistradopor(rs.getInt(alias+".registradopor")); 
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod")); 
            index++;
            o.setHoramod(rs.getTime(alias+".horamod")); 
            index++;
            // Take joins a (this table) then b as an example. The first call consumes a, reads the
            // a.* columns, consumes b and calls b's DAO with actual b. That DAO finds no further
            // join, creates the map and adds its model. Control then returns here to add this
            // model under a.
            if(join.hasNext())
            {
                Join j=join.next();
                // A join without a DAO class cannot be continued, so the chain stops with a
                // RuntimeException, which findBy catches, logs and turns into null.
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The raw GenericDao type lets any DAO class continue the chain; the instance
                // comes from the shared Guice injector.
                GenericDao dao=(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc=dao.getMapFromRS(rs, index,join,j);
            }
            else
            {
                // Only the last DAO in the chain creates the map; earlier ones add to the map
                // returned to them.
                mc=new ModelMap(new HashMap<>());
            }
            // This model is added only after the rest of the chain has returned, under the alias
            // its columns were read with.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds UPDATE text listing only the columns whose value in after differs from before, with
     * the new values filled in by DBUtils, for edit to store in lastQuery; it is not executed.
     * Numbers are compared with != and strings with Objects.equals. If nothing differs, it returns
     * "".
     */
    private String getShortUpdate(Costoreclutamiento before,Costoreclutamiento after) throws SQLException
    {
        ArrayList<Object> lista=new ArrayList<>();
        // temp starts as the bare prefix. Each changed column appends "name = ?, " and pushes its
        // new value onto lista in the same order, keeping placeholders and values aligned.
        String temp="UPDATE th.costoreclutamiento SET ";
        // Keys are compared too, but edit finds original by after's keys, so these two branches
        // are not taken when called from edit.
        if(before.getIdcostoreclutamiento()!=after.getIdcostoreclutamiento())
        {
            temp+="idcostoreclutamiento = ?, ";
            lista.add(after.getIdcostoreclutamiento());
        }
        if(before.getIdsolicitud()!=after.getIdsolicitud())
        {
            temp+="idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }
        if(before.getTotal()!=after.getTotal())
        {
            temp+="total = ?, ";
            lista.add(after.getTotal());
        }
        // Objects.equals treats two nulls as equal and a null against a value as a change.
        if(!Objects.equals(before.getSolicitante(),after.getSolicitante()))
        {
            temp+="solicitante = ?, ";
            lista.add(after.getSolicitante());
        }
        if(!Objects.equals(before.getVobo(),after.getVobo()))
        {
            temp+="vobo = ?, ";
            lista.add(after.getVobo());
        }
        if(before.getPublicacion()!=after.getPublicacion())
        {
            temp+="publicacion = ?, ";
            lista.add(after.getPublicacion());
        }
        if(before.getPeriodico()!=after.getPeriodico())
        {
            temp+="periodico = ?, ";
            lista.add(after.getPeriodico());
        }
        if(before.getBolsatrabajo()!=after.getBolsatrabajo())
        {
            temp+="bolsatrabajo = ?, ";
            lista.add(after.getBolsatrabajo());
        }
        if(before.getInternet()!=after.getInternet())
        {
            temp+="internet = ?, ";
            lista.add(after.getInternet());
        }
        if(before.getInterno()!=after.getInterno())
        {
            temp+="interno = ?, ";
            lista.add(after.getInterno());
        }
        if(before.getOtro()!=after.getOtro())
        {
            temp+="otro = ?, ";
            lista.add(after.getOtro());
        }
        if(!Objects.equals(before.getEspecifique(),after.getEspecifique()))
        {
            temp+="especifique = ?, ";
            lista.add(after.getEspecifique());
        }
        if(before.getTotpublicacion()!=after.getTotpublicacion())
        {
            temp+="totpublicacion = ?, ";
            lista.add(after.getTotpublicacion());
        }
        if(before.getCurriculums()!=after.getCurriculums())
        {
            temp+="curriculums = ?, ";
            lista.add(after.getCurriculums());
        }
        if(before.getTotcurriculums()!=after.getTotcurriculums())
        {
            temp+="totcurriculums = ?, ";
            lista.add(after.getTotcurriculums());
        }
        if(before.getEntrevistacitados()!=after.getEntrevistacitados())
        {
            temp+="entrevistacitados = ?, ";
            lista.add(after.getEntrevistacitados());
        }
        if(before.getEntrevistaparticular()!=after.getEntrevistaparticular())
        {
            temp+="entrevistaparticular = ?, ";
            lista.add(after.getEntrevistaparticular());
        }
        if(before.getEntrevistacelular()!=after.getEntrevistacelular())
        {
            temp+="entrevistacelular = ?, ";
            lista.add(after.getEntrevistacelular());
        }
        if(before.getTotentrevista()!=after.getTotentrevista())
        {
            temp+="totentrevista = ?, ";
            lista.add(after.getTotentrevista());
        }
        if(before.getEntrevistainicial()!=after.getEntrevistainicial())
        {
            temp+="entrevistainicial = ?, ";
            lista.add(after.getEntrevistainicial());
        }
        if(before.getTotentrevistainicial()!=after.getTotentrevistainicial())
        {
            temp+="totentrevistainicial = ?, ";
            lista.add(after.getTotentrevistainicial());
        }
        if(before.getCompetencias()!=after.getCompetencias())
        {
            temp+="competencias = ?, ";
            lista.add(after.getCompetencias());
        }
        if(before.getTotcompetencias()!=after.getTotcompetencias())
        {
            temp+="totcompetencias = ?, ";
            lista.add(after.getTotcompetencias());
        }
        if(before.getReferenciasinvestigados()!=after.getReferenciasinvestigados())
        {
            temp+="referenciasinvestigados = ?, ";
            lista.add(after.getReferenciasinvestigados());
        }
        if(before.getReferenciassolicitadas()!=after.getReferenciassolicitadas())
        {
            temp+="referenciassolicitadas = ?, ";
            lista.add(after.getReferenciassolicitadas());
        }
        if(before.getReferenciasparticular()!=after.getReferenciasparticular())
        {
            temp+="referenciasparticular = ?, ";
            lista.add(after.getReferenciasparticular());
        }
        if(before.getReferenciascelular()!=after.getReferenciascelular())
        {
            temp+="referenciascelular = ?, ";
            lista.add(after.getReferenciascelular());
        }
        if(before.getTotreferencias()!=after.getTotreferencias())
        {
            temp+="totreferencias = ?, ";
            lista.add(after.getTotreferencias());
        }
        if(before.getPsicometricocitados()!=after.getPsicometricocitados())
        {
            temp+="psicometricocitados = ?, ";
            lista.add(after.getPsicometricocitados());
        }
        if(before.getPsicometricoparticular()!=after.getPsicometricoparticular())
        {
            temp+="psicometricoparticular = ?, ";
            lista.add(after.getPsicometricoparticular());
        }
        if(before.getPsicometricocelular()!=after.getPsicometricocelular())
        {
            temp+="psicometricocelular = ?, ";
            lista.add(after.getPsicometricocelular());
        }
        if(before.getTotpsicometrico()!=after.getTotpsicometrico())
        {
            temp+="totpsicometrico = ?, ";
            lista.add(after.getTotpsicometrico());
        }
        if(before.getPsicometricoavaluados()!=after.getPsicometricoavaluados())
        {
            temp+="psicometricoavaluados = ?, ";
            lista.add(after.getPsicometricoavaluados());
        }
        if(before.getTotpsicometricoavaluados()!=after.getTotpsicometricoavaluados())
        {
            temp+="totpsicometricoavaluados = ?, ";
            lista.add(after.getTotpsicometricoavaluados());
        }
        if(before.getPsicometricorevision()!=after.getPsicometricorevision())
        {
            temp+="psicometricorevision = ?, ";
            lista.add(after.getPsicometricorevision());
        }
        if(before.getTotpsicometricorevision()!=after.getTotpsicometricorevision())
        {
            temp+="totpsicometricorevision = ?, ";
            lista.add(after.getTotpsicometricorevision());
        }
        if(before.getReportereclutamiento()!=after.getReportereclutamiento())
        {
            temp+="reportereclutamiento = ?, ";
            lista.add(after.getReportereclutamiento());
        }
        if(before.getTotreportereclutamiento()!=after.getTotreportereclutamiento())
        {
            temp+="totreportereclutamiento = ?, ";
            lista.add(after.getTotreportereclutamiento());
        }
        if(before.getExpediente()!=after.getExpediente())
        {
            temp+="expediente = ?, ";
            lista.add(after.getExpediente());
        }
        if(before.getTotexpediente()!=after.getTotexpediente())
        {
            temp+="totexpediente = ?, ";
            lista.add(after.getTotexpediente());
        }
        if(before.getEntrevistafinalcitados()!=after.getEntrevistafinalcitados())
        {
            temp+="entrevistafinalcitados = ?, ";
            lista.add(after.getEntrevistafinalcitados());
        }
        if(before.getEntrevistafinalparticular()!=after.getEntrevistafinalparticular())
        {
            temp+="entrevistafinalparticular = ?, ";
            lista.add(after.getEntrevistafinalparticular());
        }
        if(before.getEntrevistafinalcelular()!=after.getEntrevistafinalcelular())
        {
            temp+="entrevistafinalcelular = ?, ";
            lista.add(after.getEntrevistafinalcelular());
        }
        if(before.getTotentrevistafinal()!=after.getTotentrevistafinal())
        {
            temp+="totentrevistafinal = ?, ";
            lista.add(after.getTotentrevistafinal());
        }
        if(before.getPresentacioncandidato()!=after.getPresentacioncandidato())
        {
            temp+="presentacioncandidato = ?, ";
            lista.add(after.getPresentacioncandidato());
        }
        if(before.getTotpresentacioncandidato()!=after.getTotpresentacioncandidato())
        {
            temp+="totpresentacioncandidato = ?, ";
            lista.add(after.getTotpresentacioncandidato());
        }
        if(before.getResolucionavisados()!=after.getResolucionavisados())
        {
            temp+="resolucionavisados = ?, ";
            lista.add(after.getResolucionavisados());
        }
        if(before.getResolucionparticular()!=after.getResolucionparticular())
        {
            temp+="resolucionparticular = ?, ";
            lista.add(after.getResolucionparticular());
        }
        if(before.getResolucioncelular()!=after.getResolucioncelular())
        {
            temp+="resolucioncelular = ?, ";
            lista.add(after.getResolucioncelular());
        }
        if(before.getTotresolucion()!=after.getTotresolucion())
        {
            temp+="totresolucion = ?, ";
            lista.add(after.getTotresolucion());
        }
        if(before.getInduccion()!=after.getInduccion())
        {
            temp+="induccion = ?, ";
            lista.add(after.getInduccion());
        }
        if(before.getTotinduccion()!=after.getTotinduccion())
        {
            temp+="totinduccion = ?, ";
            lista.add(after.getTotinduccion());
        }
        if(before.getMaterialutilizado()!=after.getMaterialutilizado())
        {
            temp+="materialutilizado = ?, ";
            lista.add(after.getMaterialutilizado());
        }
        if(before.getTotmaterialutilizado()!=after.getTotmaterialutilizado())
        {
            temp+="totmaterialutilizado = ?, ";
            lista.add(after.getTotmaterialutilizado());
        }
        if(before.getNoseleccionados()!=after.getNoseleccionados())
        {
            temp+="noseleccionados = ?, ";
            lista.add(after.getNoseleccionados());
        }
        if(before.getNoseleccionadosparticular()!=after.getNoseleccionadosparticular())
        {
            temp+="noseleccionadosparticular = ?, ";
            lista.add(after.getNoseleccionadosparticular());
        }
        if(before.getNoseleccionadoscelular()!=after.getNoseleccionadoscelular())
        {
            temp+="noseleccionadoscelular = ?, ";
            lista.add(after.getNoseleccionadoscelular());
        }
        if(before.getTotnoseleccionados()!=after.getTotnoseleccionados())
        {
            temp+="totnoseleccionados = ?, ";
            lista.add(after.getTotnoseleccionados());
        }
        if(before.getRegistradopor()!=after.getRegistradopor())
        {
            temp+="registradopor = ?, ";
            lista.add(after.getRegistradopor());
        }
        // Dates need two tests; this branch covers a non-null before that differs from after,
        // including when after is null.
        if(before.getFechamod()!=null&&!before.getFechamod().equals(after.getFechamod()))
        {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if((before.getFechamod()!=after.getFechamod())&&(before.getFechamod()==null||after.getFechamod()==null))
        {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null&&!before.getHoramod().equals(after.getHoramod()))
        {
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if((before.getHoramod()!=after.getHoramod())&&(before.getHoramod()==null||after.getHoramod()==null))
        {
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Text equal to the bare prefix means no column differed, so no statement is produced.
        if(!temp.equals("UPDATE th.costoreclutamiento SET "))
        {
            // Drops the trailing ", " left by the last appended column; for example, "SET total =
            // ?, " becomes "SET total = ?".
            temp=temp.substring(0,temp.length()-2);
            temp+=" WHERE idcostoreclutamiento = ? AND idsolicitud = ?";
            // Key values are taken from after and appended last to fill the WHERE placeholders, in
            // the order they appear in the text.
            lista.add(after.getIdcostoreclutamiento());
            lista.add(after.getIdsolicitud());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        // The empty string becomes lastQuery, so getLastQuery after edit shows that no column
        // changed.
        return "";
    }

}
