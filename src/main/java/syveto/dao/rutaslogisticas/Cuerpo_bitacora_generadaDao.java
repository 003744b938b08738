/*
 * Provides data access for rows of the rutaslogisticas.cuerpo_bitacora_generada table, which are
 * identified by a seven-column key, and implements GenericDao for them. Each public method opens
 * its own connection from persistencia for the injected server name, binds parameters in a fixed
 * column order, runs one statement and closes the result set, statement and connection in finally.
 * Plain reads map rows into Cuerpo_bitacora_generada objects through getEntityFromRS. Join reads
 * build a ModelMap through getMapFromRS, which hands the same result set row on to the DAO of the
 * next join. Every call rewrites lastQuery with the statement text and its values, and edit
 * finally replaces it with a statement naming only the changed columns.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Cuerpo_bitacora_generada;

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

/**
 * Every key-based statement (find, edit, remove) matches on all seven key columns, so callers must
 * fill all of them, fechainicio included, for a row to be found.
 */
public class Cuerpo_bitacora_generadaDao implements GenericDao<Cuerpo_bitacora_generada> {

    /**
     * Supplies connections by server name, and every method asks it for a fresh one. The matching
     * finally block closes that connection again.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the name Server23 and passed to persistencia.connect on every
     * call.
     */
    protected String server;
    /**
     * Holds the SQL of the most recent call, with the bound values written in by DBUtils. Each
     * method overwrites it, so it reflects only the latest call on this instance, and it is what
     * gets logged when an SQLException is caught.
     */
    protected String lastQuery = "";

    @Inject
    public Cuerpo_bitacora_generadaDao(
            Persistencia persistencia,
            @Named("Server23") String server)
    { 
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Base count query; getCount(cb, query) appends the criteria from a CriteriaBuilder to it.
     */
    private static final String GET_COUNT    = "SELECT COUNT(*) FROM rutaslogisticas.cuerpo_bitacora_generada";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.cuerpo_bitacora_generada";
    /**
     * The WHERE order here fixes the binding order used by find, remove and the key part of edit:
     * idcuerpo, idbitacora_generada, idbitacora, idrutalogistica, fechainicio, idunidad,
     * idtipounidad.
     */
    private static final String FIND_BY_ID   = "SELECT * FROM rutaslogisticas.cuerpo_bitacora_generada WHERE idcuerpo = ? AND idbitacora_generada = ? AND idbitacora = ? AND idrutalogistica = ? AND fechainicio = ? AND idunidad = ? AND idtipounidad = ? ";
    /**
     * The VALUES list has no column names, so it follows the table's own column order: the first
     * column receives null and the 25 placeholders take the remaining columns in the order create
     * binds them.
     */
    private static final String INSERT ="INSERT INTO rutaslogisticas.cuerpo_bitacora_generada VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.cuerpo_bitacora_generada WHERE idcuerpo = ? AND idbitacora_generada = ? AND idbitacora = ? AND idrutalogistica = ? AND fechainicio = ? AND idunidad = ? AND idtipounidad = ? ";
    /**
     * The SET clause holds 19 non-key columns and the WHERE clause the 7 key columns, 26
     * parameters in all. Key columns are never in SET, so edit cannot change a row's key.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.cuerpo_bitacora_generada SET idestatus = ?, nombreestatus = ?, dia = ?, fecha = ?, idruta = ?, serie = ?, nombrecircuito = ?, lunes = ?, martes = ?, miercoles = ?, jueves = ?, viernes = ?, sabado = ?, domingo = ?, sucursal = ?, tipo = ?, horallegada = ?, horasalida = ?, orden = ? WHERE idcuerpo = ? AND idbitacora_generada = ? AND idbitacora = ? AND idrutalogistica = ? AND fechainicio = ? AND idunidad = ? AND idtipounidad = ?";

    /**
     * Returns the statement text recorded by the last call on this instance, or an empty string if
     * that call cleared it and never set it again.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }
    
    @Override
    public long create(Cuerpo_bitacora_generada o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required so that getGeneratedKeys below can report the
            // value the database assigned to the first column.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
      
            // Binding starts at index 1, as in JDBC, and i++ keeps the positions in step with the
            // INSERT column order, so reordering any of these lines shifts every later value into
            // the wrong column.
            pp.setInt(i++,o.getIdbitacora_generada());
            pp.setInt(i++,o.getIdbitacora());
            pp.setInt(i++,o.getIdrutalogistica());
            // The java.util.Date is turned into a java.sql.Date with the same millisecond value,
            // and a null date is bound as null rather than dereferenced.
            pp.setDate(i++,o.getFechainicio()!=null?new Date(o.getFechainicio().getTime()):null);
            pp.setInt(i++,o.getIdunidad());
            pp.setInt(i++,o.getIdtipounidad());
            pp.setInt(i++,o.getIdestatus());
            pp.setString(i++,o.getNombreestatus());
            pp.setInt(i++,o.getDia());
            pp.setDate(i++,o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
            pp.setInt(i++,o.getIdruta());
            pp.setString(i++,o.getSerie());
            pp.setString(i++,o.getNombrecircuito());
            pp.setInt(i++,o.getLunes());
            pp.setInt(i++,o.getMartes());
            pp.setInt(i++,o.getMiercoles());
            pp.setInt(i++,o.getJueves());
            pp.setInt(i++,o.getViernes());
            pp.setInt(i++,o.getSabado());
            pp.setInt(i++,o.getDomingo());
            pp.setString(i++,o.getSucursal());
            pp.setInt(i++,o.getTipo());
            // The time columns are converted the same way to java.sql.Time, keeping null as null.
            pp.setTime(i++,o.getHorallegada()!=null?new Time(o.getHorallegada().getTime()):null);
            pp.setTime(i++,o.getHorasalida()!=null?new Time(o.getHorasalida().getTime()):null);
            pp.setInt(i++,o.getOrden());
            
            // The readable statement is recorded before execution so that the catch block can log
            // exactly what failed.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            
            // key first holds the affected row count and is overwritten only when a generated key
            // row exists.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key=rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Cuerpo_bitacora_generada obj) {
        lastQuery="";
        // The current row is loaded first, both to reject updates of missing rows and to diff old
        // and new values in getShortUpdate. This call opens its own connection and overwrites
        // lastQuery before the update is prepared.
        Cuerpo_bitacora_generada original=find(obj);
        if(original==null)
        {
            return -1;
        }
        Cuerpo_bitacora_generada o=obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            
            // The 19 SET values are bound in the exact order of the UPDATE columns, from idestatus
            // through orden.
            pp.setInt(i++,o.getIdestatus());
            pp.setString(i++,o.getNombreestatus());
            pp.setInt(i++,o.getDia());
            pp.setDate(i++,o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
            pp.setInt(i++,o.getIdruta());
            pp.setString(i++,o.getSerie());
            pp.setString(i++,o.getNombrecircuito());
            pp.setInt(i++,o.getLunes());
            pp.setInt(i++,o.getMartes());
            pp.setInt(i++,o.getMiercoles());
            pp.setInt(i++,o.getJueves());
            pp.setInt(i++,o.getViernes());
            pp.setInt(i++,o.getSabado());
            pp.setInt(i++,o.getDomingo());
            pp.setString(i++,o.getSucursal());
            pp.setInt(i++,o.getTipo());
            pp.setTime(i++,o.getHorallegada()!=null?new Time(o.getHorallegada().getTime()):null);
            pp.setTime(i++,o.getHorasalida()!=null?new Time(o.getHorasalida().getTime()):null);
            pp.setInt(i++,o.getOrden());
            
            // Llave primaria para el WHERE
            pp.setLong(i++,o.getIdcuerpo());
            pp.setInt(i++,o.getIdbitacora_generada());
            pp.setInt(i++,o.getIdbitacora());
            pp.setInt(i++,o.getIdrutalogistica());
            pp.setDate(i++,o.getFechainicio()!=null?new Date(o.getFechainicio().getTime()):null);
            pp.setInt(i++,o.getIdunidad());
            pp.setInt(i++,o.getIdtipounidad());
           
            
            // Records the full statement so that a failure during executeUpdate logs every bound
            // value.
            lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
            
            int key = ps.executeUpdate();
            // After the update runs, the full statement is replaced by the diff from
            // getShortUpdate. If no column changed, the diff is an empty string and lastQuery
            // becomes empty.
            if(key>=0)
            {
                lastQuery=getShortUpdate(original,o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    @Override
    public int remove(Cuerpo_bitacora_generada o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            // The key values are bound in the same order as the WHERE clause of DELETE.
            pp.setLong(i++,o.getIdcuerpo());
            pp.setInt(i++,o.getIdbitacora_generada());
            pp.setInt(i++,o.getIdbitacora());
            pp.setInt(i++,o.getIdrutalogistica());
            pp.setDate(i++,o.getFechainicio()!=null?new Date(o.getFechainicio().getTime()):null);
            pp.setInt(i++,o.getIdunidad());
            pp.setInt(i++,o.getIdtipounidad());
            
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Cuerpo_bitacora_generada find(Cuerpo_bitacora_generada o) {
        lastQuery="";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setLong(i++,o.getIdcuerpo());
            pp.setInt(i++,o.getIdbitacora_generada());
            pp.setInt(i++,o.getIdbitacora());
            pp.setInt(i++,o.getIdrutalogistica());
            pp.setDate(i++,o.getFechainicio()!=null?new Date(o.getFechainicio().getTime()):null);
            pp.setInt(i++,o.getIdunidad());
            pp.setInt(i++,o.getIdtipounidad());
            
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is read; the full key is expected to match at most one row.
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) 
    {
        if(jb==null)
        {
            return new ArrayList<ModelMap>();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null cb runs the join text unchanged. A non-empty value list adds " WHERE " before
            // the prepared criteria. Otherwise the criteria text is appended directly, so it must
            // carry its own leading clause.
            if(cb==null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if(cb.getValuesList()!=null && cb.getValuesList().isEmpty()==false)
            {
                ps = conn.prepareStatement(jb.toString()+ " WHERE "+cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            
            int i=1;
            if(cb!=null) 
            { 
                if(cb.getValuesList()!=null) 
                { 
                    // The criteria values are bound positionally from index 1, so their order must
                    // follow the placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList()); 
                } 
                else
                {
                    lastQuery=jb.toString()+cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery=jb.toString();
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator over the join list is passed for every row and starts at column
                // index 1. The first join supplies this table's alias, and later joins hand the
                // row on to their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch(Exception ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Cuerpo_bitacora_generada> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Cuerpo_bitacora_generada o = null;
        List<Cuerpo_bitacora_generada> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList()!=null && cb.getValuesList().isEmpty()==false)
            {
                ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE "+cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            
            int i=1;
            if(cb!=null) 
            { 
                if(cb.getValuesList()!=null) 
                { 
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList()); 
                } 
                else
                {
                    lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery=FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Cuerpo_bitacora_generada> findAll() {
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb,String query){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // The choice between no criteria, " WHERE " plus criteria, and criteria appended
            // directly follows the same rule as both findBy methods.
            if(cb==null)
            {
                ps = conn.prepareStatement(query);
            }
            else if(cb.getValuesList()!=null && cb.getValuesList().isEmpty()==false)
            {
                ps = conn.prepareStatement(query+ " WHERE "+cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            
            int i=1;
            if(cb!=null) 
            { 
                if(cb.getValuesList()!=null) 
                { 
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList()); 
                } 
                else
                {
                    lastQuery=query+cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery=query;
            }
            
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) 
        {
           // lastQuery is not set here, so the fixed statement text is logged directly.
           LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Cuerpo_bitacora_generada getEntityFromRS(ResultSet rs) 
            throws SQLException 
    {
        Cuerpo_bitacora_generada o = null;
        if (rs != null) 
        {
            o = new Cuerpo_bitacora_generada();
                 
            o.setIdcuerpo(rs.getLong("idcuerpo")); 
            o.setIdbitacora_generada(rs.getInt("idbitacora_generada")); 
            o.setIdbitacora(rs.getInt("idbitacora")); 
            o.setIdrutalogistica(rs.getInt("idrutalogistica")); 
            o.setFechainicio(rs.getDate("fechainicio")); 
            o.setIdunidad(rs.getInt("idunidad")); 
            o.setIdtipounidad(rs.getInt("idtipounidad")); 
            o.setIdestatus(rs.getInt("idestatus")); 
            o.setNombreestatus(rs.getString("nombreestatus")); 
            o.setDia(rs.getInt("dia")); 
            o.setFecha(rs.getDate("fecha")); 
            o.setIdruta(rs.getInt("idruta")); 
            o.setSerie(rs.getString("serie")); 
            o.setNombrecircuito(rs.getString("nombrecircuito")); 
            o.setLunes(rs.getInt("lunes")); 
            o.setMartes(rs.getInt("martes")); 
            o.setMiercoles(rs.getInt("miercoles")); 
            o.setJueves(rs.getInt("jueves")); 
            o.setViernes(rs.getInt("viernes")); 
            o.setSabado(rs.getInt("sabado")); 
            o.setDomingo(rs.getInt("domingo")); 
            o.setSucursal(rs.getString("sucursal")); 
            o.setTipo(rs.getInt("tipo")); 
            o.setHorallegada(rs.getTime("horallegada")); 
            o.setHorasalida(rs.getTime("horasalida")); 
            o.setOrden(rs.getInt("orden")); 
       
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc=null;
        Cuerpo_bitacora_generada o = null;
        
        if(rs!=null && join!=null)
        {
            String alias=null;
            // A non-null actual means a previous DAO already took this join from the iterator. A
            // null actual means this is the first table of the chain, so its join is taken here.
            if(actual!=null)
            {
                alias = actual.getAlias();
            }
            else if(join.hasNext())
            {
                Join j=join.next();
                alias = j.getAlias();
            }
            o = new Cuerpo_bitacora_generada();
            
            // Columns are read by the label alias plus "." plus the column name, so the join SQL
            // must expose them under those labels. index advances once per column, 26 in all; for
            // example, a call starting at 1 passes 27 to the next DAO.
            o.setIdcuerpo(rs.getLong(alias+".idcuerpo")); 
            index++;
            o.setIdbitacora_generada(rs.getInt(alias+".idbitacora_generada")); 
            index++;
            o.setIdbitacora(rs.getInt(alias+".idbitacora")); 
            index++;
            o.setIdrutalogistica(rs.getInt(alias+".idrutalogistica")); 
            index++;
            o.setFechainicio(rs.getDate(alias+".fechainicio")); 
            index++;
            o.setIdunidad(rs.getInt(alias+".idunidad")); 
            index++;
            o.setIdtipounidad(rs.getInt(alias+".idtipounidad")); 
            index++;
            o.setIdestatus(rs.getInt(alias+".idestatus")); 
            index++;
            o.setNombreestatus(rs.getString(alias+".nombreestatus")); 
            index++;
            o.setDia(rs.getInt(alias+".dia")); 
            index++;
            o.setFecha(rs.getDate(alias+".fecha")); 
            index++;
            o.setIdruta(rs.getInt(alias+".idruta")); 
            index++;
            o.setSerie(rs.getString(alias+".serie")); 
            index++;
            o.setNombrecircuito(rs.getString(alias+".nombrecircuito")); 
            index++;
            o.setLunes(rs.getInt(alias+".lunes")); 
            index++;
            o.setMartes(rs.getInt(alias+".martes")); 
            index++;
            o.setMiercoles(rs.getInt(alias+".miercoles")); 
            index++;
            o.setJueves(rs.getInt(alias+".jueves")); 
            index++;
            o.setViernes(rs.getInt(alias+".viernes")); 
            index++;
            o.setSabado(rs.getInt(alias+".sabado")); 
            index++;
            o.setDomingo(rs.getInt(alias+".domingo")); 
            index++;
            o.setSucursal(rs.getString(alias+".sucursal")); 
            index++;
            o.setTipo(rs.getInt(alias+".tipo")); 
            index++;
            o.setHorallegada(rs.getTime(alias+".horallegada")); 
            index++;
            o.setHorasalida(rs.getTime(alias+".horasalida")); 
            index++;
            o.setOrden(rs.getInt(alias+".orden")); 
            index++;
       
            // The next join is consumed here and passed on as actual, so each join in the list is
            // taken from the iterator exactly once along the chain.
            if(join.hasNext())
            {
                Join j=join.next();
                if(j.getDao()==null)
                {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is resolved through the Guice injector, which
                // gives it the same constructor injection as this class.
                GenericDao dao=(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc=dao.getMapFromRS(rs, index, join,j);
            }
            else
            {
                // This DAO is the last in the chain, so it creates the empty map that every
                // earlier DAO will add to.
                mc=new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    
    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between before and
     * after, followed by the seven key values taken from after. The text is only stored in
     * lastQuery and never executed, and an empty string means nothing changed. For example,
     * idestatus 1 to 3 and orden 4 to 5 give SET idestatus = ?, orden = ?, with nine values in
     * lista.
     */
    private String getShortUpdate(Cuerpo_bitacora_generada before,Cuerpo_bitacora_generada after) throws SQLException
    {
        ArrayList<Object> lista=new ArrayList<Object>();
        String temp = "UPDATE rutaslogisticas.cuerpo_bitacora_generada SET ";
        // Numeric fields are compared with != on their primitive values, and each differing field
        // adds its column and the new value in the same order.
        if(before.getIdcuerpo()!= after.getIdcuerpo())
        {
            temp += "idcuerpo = ?, ";
            lista.add(after.getIdcuerpo());
        }
        if(before.getIdbitacora_generada()!= after.getIdbitacora_generada())
        {
            temp += "idbitacora_generada = ?, ";
            lista.add(after.getIdbitacora_generada());
        }
        if(before.getIdbitacora()!= after.getIdbitacora())
        {
            temp += "idbitacora = ?, ";
            lista.add(after.getIdbitacora());
        }
        if(before.getIdrutalogistica()!= after.getIdrutalogistica())
        {
            temp += "idrutalogistica = ?, ";
            lista.add(after.getIdrutalogistica());
        }
        // Date and time fields need two checks. The first branch covers a non-null old value that
        // differs from the new one. The else branch covers a change from null to a value; for
        // example, fecha null before and set after adds fecha = ?.
        if(before.getFechainicio()!=null && (before.getFechainicio().equals(after.getFechainicio())==false))
        {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        else if(before.getFechainicio() != after.getFechainicio() && (before.getFechainicio()==null || after.getFechainicio()==null))
        {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        if(before.getIdunidad()!= after.getIdunidad())
        {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if(before.getIdtipounidad()!= after.getIdtipounidad())
        {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if(before.getIdestatus()!= after.getIdestatus())
        {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        // String fields are compared by calling equals on the old value.
        if(before.getNombreestatus().equals(after.getNombreestatus())==false)
        {
            temp += "nombreestatus = ?, ";
            lista.add(after.getNombreestatus());
        }
        if(before.getDia()!= after.getDia())
        {
            temp += "dia = ?, ";
            lista.add(after.getDia());
        }
        if(before.getFecha()!=null && (before.getFecha().equals(after.getFecha())==false))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if(before.getFecha() != after.getFecha() && (before.getFecha()==null || after.getFecha()==null))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getIdruta()!= after.getIdruta())
        {
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        if(before.getSerie().equals(after.getSerie())==false)
        {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if(before.getNombrecircuito().equals(after.getNombrecircuito())==false)
        {
            temp += "nombrecircuito = ?, ";
            lista.add(after.getNombrecircuito());
        }
        if(before.getLunes()!= after.getLunes())
        {
            temp += "lunes = ?, ";
            lista.add(after.getLunes());
        }
        if(before.getMartes()!= after.getMartes())
        {
            temp += "martes = ?, ";
            lista.add(after.getMartes());
        }
        if(before.getMiercoles()!= after.getMiercoles())
        {
            temp += "miercoles = ?, ";
            lista.add(after.getMiercoles());
        }
        if(before.getJueves()!= after.getJueves())
        {
            temp += "jueves = ?, ";
            lista.add(after.getJueves());
        }
        if(before.getViernes()!= after.getViernes())
        {
            temp += "viernes = ?, ";
            lista.add(after.getViernes());
        }
        if(before.getSabado()!= after.getSabado())
        {
            temp += "sabado = ?, ";
            lista.add(after.getSabado());
        }
        if(before.getDomingo()!= after.getDomingo())
        {
            temp += "domingo = ?, ";
            lista.add(after.getDomingo());
        }
        if(before.getSucursal().equals(after.getSucursal())==false)
        {
            temp += "sucursal = ?, ";
            lista.add(after.getSucursal());
        }
        if(before.getTipo()!= after.getTipo())
        {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(before.getHorallegada()!=null && (before.getHorallegada().equals(after.getHorallegada())==false))
        {
            temp += "horallegada = ?, ";
            lista.add(after.getHorallegada());
        }
        else if(before.getHorallegada() != after.getHorallegada() && (before.getHorallegada()==null || after.getHorallegada()==null))
        {
            temp += "horallegada = ?, ";
            lista.add(after.getHorallegada());
        }
        if(before.getHorasalida()!=null && (before.getHorasalida().equals(after.getHorasalida())==false))
        {
            temp += "horasalida = ?, ";
            lista.add(after.getHorasalida());
        }
        else if(before.getHorasalida() != after.getHorasalida() && (before.getHorasalida()==null || after.getHorasalida()==null))
        {
            temp += "horasalida = ?, ";
            lista.add(after.getHorasalida());
        }
        if(before.getOrden()!= after.getOrden())
        {
            temp += "orden = ?, ";
            lista.add(after.getOrden());
        }
        // Any change leaves a trailing ", ", which the substring removes. If the text still equals
        // the bare prefix, no column changed and an empty string is returned.
        if(temp.equals("UPDATE rutaslogisticas.cuerpo_bitacora_generada SET ")==false)
        {
            temp=temp.substring(0, temp.length()-2);
        }
        else
        {
            return "";
        }            
        // The key values are appended after the changed values to match the placeholder order of
        // this WHERE clause.
        temp += " WHERE idcuerpo = ? AND idbitacora_generada = ? AND idbitacora = ? AND idrutalogistica = ? AND fechainicio = ? AND idunidad = ? AND idtipounidad = ?";
        lista.add(after.getIdcuerpo());
        lista.add(after.getIdbitacora_generada());
        lista.add(after.getIdbitacora());
        lista.add(after.getIdrutalogistica());
        lista.add(after.getFechainicio());
        lista.add(after.getIdunidad());
        lista.add(after.getIdtipounidad());
        // The placeholders are replaced by the listed values to give the final readable statement.
        temp = DBUtils.getQueryFromprepareStatement(temp,lista);
        return temp;
    }

}
