/*
 * Reads and writes rows of the camiones.seguros_por_cobrar table as Seguros_por_cobrar objects,
 * with create, edit, remove, single-row lookup, criteria-filtered listing, counting and joined
 * multi-table listing. Each public operation opens its own connection with
 * persistencia.connect(server) and closes the statement, result set and connection in a finally
 * block, so no connection outlives a call. Every SQL-running method except getCurrentDate first
 * resets the shared lastQuery field and then stores the rendered SQL of its query, which callers
 * read back through getLastQuery. Failures are logged and turned into -1 or null rather than
 * thrown. Joined listings chain getMapFromRS across the DAOs named by each Join, each one adding
 * its own model to one shared ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Seguros_por_cobrar;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Seguros_por_cobrarDao implements GenericDao<Seguros_por_cobrar>{
    /**
     * Connection source; every operation asks it for a new connection to the configured server and
     * closes that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect; the constructor fills it from the value bound
     * under the name Server13.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent call, with parameter values filled in, so it can be logged
     * or audited; one instance shares this field across all its methods and threads.
     */
    protected String lastQuery = "";
    
    /**
     * Base count query; getCount(cb) appends the criteria text or a WHERE clause to it, so it must
     * end without a trailing clause.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.seguros_por_cobrar";
    /**
     * Base select that findBy(cb) extends with criteria and FIND_BY_ID extends with the key
     * filter.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM camiones.seguros_por_cobrar";
    private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE idseguroporcobrar = ? ";
    /**
     * Lists no column names, so the 19 placeholders are filled positionally and create must bind
     * values in the table's own column order, starting with the key.
     */
    private final static String INSERT = "INSERT INTO camiones.seguros_por_cobrar VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM camiones.seguros_por_cobrar WHERE idseguroporcobrar = ? ";
    /**
     * Eighteen SET placeholders followed by the key in the WHERE clause, 19 in all, which is the
     * exact order edit binds them in.
     */
    private final static String UPDATE = "UPDATE camiones.seguros_por_cobrar SET idunidad = ?, tipounidad = ?, " +
            "noeconomico = ?, numerosiniestro = ?, fecha_siniestro = ?, idaseguradora = ?, fecha_recibevolantegestoria = ?, " +
            "fecha_recibeunidadtallerext = ?, fecha_entregacotizaciontallerext = ?, fecha_entregaunidadtallerext = ?, " +
            "costo_taller = ?, costo_real = ?, importe_pagado_aseguradora = ?, fecha_pago = ?, " +
            "fecha_fin_dias_transcurridos = ?, observaciones = ?, estatus = ?, idpersonal = ? WHERE idseguroporcobrar = ?";

    @Inject
    public Seguros_por_cobrarDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text recorded by the last operation on this instance; after edit it is the
     * shorter changed-columns form from getShortUpdate, or empty when nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Seguros_por_cobrar o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key = -1;
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The key comes from the object rather than from the database, so callers must set a
            // unique idseguroporcobrar before calling.
            pp.setInt(i++,o.getIdseguroporcobrar());
            pp.setInt(i++,o.getIdunidad());
            pp.setInt(i++,o.getTipounidad());
            pp.setString(i++,o.getNoeconomico());
            pp.setString(i++,o.getNumerosiniestro());
            // Each date is turned into a java.sql.Date through its millisecond value, and a null
            // date is bound as null, so optional dates may be left unset.
            pp.setDate(i++,o.getFecha_siniestro()!=null?new Date(o.getFecha_siniestro().getTime()):null);
            pp.setInt(i++,o.getIdaseguradora());
            pp.setDate(i++,o.getFecha_recibevolantegestoria()!=null?new Date(o.getFecha_recibevolantegestoria().getTime()):null);
            pp.setDate(i++,o.getFecha_recibeunidadtallerext()!=null?new Date(o.getFecha_recibeunidadtallerext().getTime()):null);
            pp.setDate(i++,o.getFecha_entregacotizaciontallerext()!=null?new Date(o.getFecha_entregacotizaciontallerext().getTime()):null);
            pp.setDate(i++,o.getFecha_entregaunidadtallerext()!=null?new Date(o.getFecha_entregaunidadtallerext().getTime()):null);
            pp.setDouble(i++,o.getCosto_taller());
            pp.setDouble(i++,o.getCosto_real());
            pp.setDouble(i++,o.getImporte_pagado_aseguradora());
            pp.setDate(i++,o.getFecha_pago()!=null?new Date(o.getFecha_pago().getTime()):null);
            pp.setDate(i++,o.getFecha_fin_dias_transcurridos()!=null?new Date(o.getFecha_fin_dias_transcurridos().getTime()):null);
            pp.setString(i++,o.getObservaciones());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonal());
            // Recorded before execution so the log entry in the catch block shows the failing
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);    
            DBUtils.close(ps);
            DBUtils.close(conn);                
        }
        return key;
    }

    @Override
    public int edit(Seguros_por_cobrar obj) {
        lastQuery = "";
        // find opens and closes its own connection and also resets lastQuery, so this lookup runs
        // before this method's connection is opened.
        Seguros_por_cobrar original = find(obj);
        if (original==null) return -1;
        Seguros_por_cobrar o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key = -1;        
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdunidad());
            pp.setInt(i++,o.getTipounidad());
            pp.setString(i++,o.getNoeconomico());
            pp.setString(i++,o.getNumerosiniestro());
            pp.setDate(i++,o.getFecha_siniestro()!=null?new Date(o.getFecha_siniestro().getTime()):null);
            pp.setInt(i++,o.getIdaseguradora());
            pp.setDate(i++,o.getFecha_recibevolantegestoria()!=null?new Date(o.getFecha_recibevolantegestoria().getTime()):null);
            pp.setDate(i++,o.getFecha_recibeunidadtallerext()!=null?new Date(o.getFecha_recibeunidadtallerext().getTime()):null);
            pp.setDate(i++,o.getFecha_entregacotizaciontallerext()!=null?new Date(o.getFecha_entregacotizaciontallerext().getTime()):null);
            pp.setDate(i++,o.getFecha_entregaunidadtallerext()!=null?new Date(o.getFecha_entregaunidadtallerext().getTime()):null);
            pp.setDouble(i++,o.getCosto_taller());
            pp.setDouble(i++,o.getCosto_real());
            pp.setDouble(i++,o.getImporte_pagado_aseguradora());
            pp.setDate(i++,o.getFecha_pago()!=null?new Date(o.getFecha_pago().getTime()):null);
            pp.setDate(i++,o.getFecha_fin_dias_transcurridos()!=null?new Date(o.getFecha_fin_dias_transcurridos().getTime()):null);
            pp.setString(i++,o.getObservaciones());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonal());
            // The key is bound last because it fills the WHERE placeholder that follows the 18 SET
            // placeholders.
            pp.setInt(i++,o.getIdseguroporcobrar());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // executeUpdate returns a count of zero or more, so after any successful execution the
            // full UPDATE text is replaced with the diff of original against the new values; with
            // no differences it becomes an empty string.
            if (key >= 0) lastQuery = getShortUpdate(original,o);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);    
            DBUtils.close(ps);
            DBUtils.close(conn);                
        }
        return key;
    }

    @Override
    public int remove(Seguros_por_cobrar obj) {
        lastQuery = "";
        Seguros_por_cobrar o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdseguroporcobrar());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);    
            DBUtils.close(ps);
            DBUtils.close(conn);                
        }
        return key;
    }

    @Override
    public Seguros_por_cobrar find(Seguros_por_cobrar obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        Seguros_por_cobrar o = null;        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,obj.getIdseguroporcobrar());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Returning from inside the try still runs the finally block, so the resources are
            // closed on the no-row path as well.
            if (!rs.next()) return null;
            o = getEntityFromRS(rs);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);            
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {   
        // Exits before opening a connection, so a missing join description costs no database round
        // trip.
        if (jb==null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();    
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // SQL assembly: with no criteria the join text runs alone; a null or empty values list
            // appends getPreparedCriteria directly; a non-empty values list inserts " WHERE "
            // between the join text and the criteria.
            if (cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null){
                if (cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria());                 
            } else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;   
            if (cb != null){
                if (cb.getValuesList() != null){
                    // Values are bound in list order starting at index 1, so the criteria's
                    // placeholders must appear in the same order as the values list.
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);  
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                //Caso inicial, indice = 1
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null) list.add(mm);
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            list = null;
        } finally {     
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
        return list;
    }
    
    @Override
    public List<Seguros_por_cobrar> findBy(CriteriaBuilder cb) {   
        lastQuery = "";
        Seguros_por_cobrar o = null;
        List<Seguros_por_cobrar> list = new ArrayList<>();    
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null){
                if (cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " +cb.getPreparedCriteria());                 
            } else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;   
            if (cb != null){
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);  
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            list = null;
        } finally {     
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
        return list;
    }
    
    @Override
    public List<Seguros_por_cobrar> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null){
                // With no criteria the supplied query runs exactly as given, so it must be
                // complete SQL on its own.
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null) {
                if (cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                else ps = conn.prepareStatement(query+" WHERE " + cb.getPreparedCriteria());                   
            } else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1; 
            if (cb != null) {
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = query +  cb.getPreparedCriteria();
            } else lastQuery = query;
            rs = ps.executeQuery();
            // Only the first column of the first row is read; a query returning more rows or
            // columns yields just that one value.
            if (rs.next()) rows = rs.getInt(1);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);     
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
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
            java.util.Date o = null;        
            try {
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();
                if (!rs.next()) return null;
                o = rs.getTimestamp(1);
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
                o = null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);            
                DBUtils.close(conn);
            }
            return o;
        }

    @Override
    public Seguros_por_cobrar getEntityFromRS(ResultSet rs) throws SQLException {
        Seguros_por_cobrar o = null;
        if (rs == null) return o;
        o = new Seguros_por_cobrar();
        o.setIdseguroporcobrar(rs.getInt("idseguroporcobrar"));
        o.setIdunidad(rs.getInt("idunidad"));
        o.setTipounidad(rs.getInt("tipounidad"));
        o.setNoeconomico(rs.getString("noeconomico"));
        o.setNumerosiniestro(rs.getString("numerosiniestro"));
        o.setFecha_siniestro(rs.getDate("fecha_siniestro"));
        o.setIdaseguradora(rs.getInt("idaseguradora"));
        o.setFecha_recibevolantegestoria(rs.getDate("fecha_recibevolantegestoria"));
        o.setFecha_recibeunidadtallerext(rs.getDate("fecha_recibeunidadtallerext"));
        o.setFecha_entregacotizaciontallerext(rs.getDate("fecha_entregacotizaciontallerext"));
        o.setFecha_entregaunidadtallerext(rs.getDate("fecha_entregaunidadtallerext"));
        o.setCosto_taller(rs.getDouble("costo_taller"));
        o.setCosto_real(rs.getDouble("costo_real"));
        o.setImporte_pagado_aseguradora(rs.getDouble("importe_pagado_aseguradora"));
        o.setFecha_pago(rs.getDate("fecha_pago"));
        o.setFecha_fin_dias_transcurridos(rs.getDate("fecha_fin_dias_transcurridos"));
        o.setObservaciones(rs.getString("observaciones"));
        o.setEstatus(rs.getInt("estatus"));
        o.setIdpersonal(rs.getInt("idpersonal"));
        return o;        
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Seguros_por_cobrar o = null;
        // A null result set or iterator gives null, which findBy skips instead of adding to its
        // list.
        if (rs == null || join == null) return mc;
        String alias=null;
        if (actual !=null) alias = actual.getAlias();
        else if (join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
        }
        o = new Seguros_por_cobrar();
        // Columns are read by "alias.column" label, so the JoinBuilder query must expose them
        // under those labels for each joined table.
        o.setIdseguroporcobrar(rs.getInt(alias+".idseguroporcobrar"));
        // index counts the columns consumed by this model, 19 in all, so a chain starting at 1
        // passes 20 to the next DAO; the reads here use labels, not this index.
        index++;
        o.setIdunidad(rs.getInt(alias+".idunidad"));
        index++;
        o.setTipounidad(rs.getInt(alias+".tipounidad"));
        index++;
        o.setNoeconomico(rs.getString(alias+".noeconomico"));
        index++;
        o.setNumerosiniestro(rs.getString(alias+".numerosiniestro"));
        index++;
        o.setFecha_siniestro(rs.getDate(alias+".fecha_siniestro"));
        index++;
        o.setIdaseguradora(rs.getInt(alias+".idaseguradora"));
        index++;
        o.setFecha_recibevolantegestoria(rs.getDate(alias+".fecha_recibevolantegestoria"));
        index++;
        o.setFecha_recibeunidadtallerext(rs.getDate(alias+".fecha_recibeunidadtallerext"));
        index++;
        o.setFecha_entregacotizaciontallerext(rs.getDate(alias+".fecha_entregacotizaciontallerext"));
        index++;
        o.setFecha_entregaunidadtallerext(rs.getDate(alias+".fecha_entregaunidadtallerext"));
        index++;
        o.setCosto_taller(rs.getDouble(alias+".costo_taller"));
        index++;
        o.setCosto_real(rs.getDouble(alias+".costo_real"));
        index++;
        o.setImporte_pagado_aseguradora(rs.getDouble(alias+".importe_pagado_aseguradora"));
        index++;
        o.setFecha_pago(rs.getDate(alias+".fecha_pago"));
        index++;
        o.setFecha_fin_dias_transcurridos(rs.getDate(alias+".fecha_fin_dias_transcurridos"));
        index++;
        o.setObservaciones(rs.getString(alias+".observaciones"));
        index++;
        o.setEstatus(rs.getInt(alias+".estatus"));
        index++;
        o.setIdpersonal(rs.getInt(alias+".idpersonal"));
        index++;
        // Recursion runs left to right over the joins but maps are filled right to left: the last
        // DAO creates the ModelMap and each earlier DAO adds its model to it as the calls return.
        // With joins A then B, B's call builds the map and adds B's model, then A's call adds A's
        // model.
        if (join.hasNext()){
            Join j = join.next();
            if (j.getDao() ==null) 
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs,index, join,j);
        } else mc = new ModelMap(new HashMap<>());
        mc.addModel(alias, o);
        return mc;
    }
    
    /**
     * Renders an UPDATE listing only the columns whose values differ between before and after,
     * with the new values filled in; returns an empty string when every compared field is equal.
     * Used only for the text stored in lastQuery after a successful edit, never executed.
     */
    private String getShortUpdate(Seguros_por_cobrar before, Seguros_por_cobrar after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();            
        String temp = "UPDATE camiones.seguros_por_cobrar SET ";
                
        
                        // The key is compared too, although edit loads before by after's key, so
                        // in that path the two match and this column does not appear.
                        if (before.getIdseguroporcobrar() != after.getIdseguroporcobrar()) {
                            temp += "idseguroporcobrar = ?, ";
                            lista.add(after.getIdseguroporcobrar());
                        }
                        
                        
                        if (before.getIdunidad() != after.getIdunidad()) {
                            temp += "idunidad = ?, ";
                            lista.add(after.getIdunidad());
                        }
                        
                        
                        if (before.getTipounidad() != after.getTipounidad()) {
                            temp += "tipounidad = ?, ";
                            lista.add(after.getTipounidad());
                        }
                        
                        // Strings go through Objects.equals so a null on either side compares
                        // without a NullPointerException and two nulls count as equal.
                        if (!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) {
                            temp += "noeconomico = ?, ";
                            lista.add(after.getNoeconomico());
                        }
                        
                        
                        if (!Objects.equals(before.getNumerosiniestro(), after.getNumerosiniestro())) {
                            temp += "numerosiniestro = ?, ";
                            lista.add(after.getNumerosiniestro());
                        }
                        // Dates use a two-branch test: the first covers before non-null and
                        // different from after, including after null; the else branch covers
                        // before null and after non-null. Two null dates fall through both
                        // branches, so no change is recorded.
                        if (before.getFecha_siniestro()!=null && !before.getFecha_siniestro().equals(after.getFecha_siniestro())) {
                            temp += "fecha_siniestro = ?, ";
                            lista.add(after.getFecha_siniestro());
                        } else if (before.getFecha_siniestro() != after.getFecha_siniestro()
                                && (before.getFecha_siniestro() == null || after.getFecha_siniestro() == null)) {
                                    temp += "fecha_siniestro = ?, ";
                                    lista.add(after.getFecha_siniestro());
                                }
                        
                        
                        if (before.getIdaseguradora() != after.getIdaseguradora()) {
                            temp += "idaseguradora = ?, ";
                            lista.add(after.getIdaseguradora());
                        }
                        if (before.getFecha_recibevolantegestoria()!=null && !before.getFecha_recibevolantegestoria().equals(after.getFecha_recibevolantegestoria())) {
                            temp += "fecha_recibevolantegestoria = ?, ";
                            lista.add(after.getFecha_recibevolantegestoria());
                        } else if (before.getFecha_recibevolantegestoria() != after.getFecha_recibevolantegestoria()
                                && (before.getFecha_recibevolantegestoria() == null || after.getFecha_recibevolantegestoria() == null)) {
                                    temp += "fecha_recibevolantegestoria = ?, ";
                                    lista.add(after.getFecha_recibevolantegestoria());
                                }
                        if (before.getFecha_recibeunidadtallerext()!=null && !before.getFecha_recibeunidadtallerext().equals(after.getFecha_recibeunidadtallerext())) {
                            temp += "fecha_recibeunidadtallerext = ?, ";
                            lista.add(after.getFecha_recibeunidadtallerext());
                        } else if (before.getFecha_recibeunidadtallerext() != after.getFecha_recibeunidadtallerext()
                                && (before.getFecha_recibeunidadtallerext() == null || after.getFecha_recibeunidadtallerext() == null)) {
                                    temp += "fecha_recibeunidadtallerext = ?, ";
                                    lista.add(after.getFecha_recibeunidadtallerext());
                                }
                        
                        
                        if (before.getFecha_entregacotizaciontallerext()!=null && !before.getFecha_entregacotizaciontallerext().equals(after.getFecha_entregacotizaciontallerext())) {
                            temp += "fecha_entregacotizaciontallerext = ?, ";
                            lista.add(after.getFecha_entregacotizaciontallerext());
                        } else if (before.getFecha_entregacotizaciontallerext() != after.getFecha_entregacotizaciontallerext()
                                && (before.getFecha_entregacotizaciontallerext() == null || after.getFecha_entregacotizaciontallerext() == null)) {
                                    temp += "fecha_entregacotizaciontallerext = ?, ";
                                    lista.add(after.getFecha_entregacotizaciontallerext());
                                }
                        
                        
                        if (before.getFecha_entregaunidadtallerext()!=null && !before.getFecha_entregaunidadtallerext().equals(after.getFecha_entregaunidadtallerext())) {
                            temp += "fecha_entregaunidadtallerext = ?, ";
                            lista.add(after.getFecha_entregaunidadtallerext());
                        } else if (before.getFecha_entregaunidadtallerext() != after.getFecha_entregaunidadtallerext()
                                && (before.getFecha_entregaunidadtallerext() == null || after.getFecha_entregaunidadtallerext() == null)) {
                                    temp += "fecha_entregaunidadtallerext = ?, ";
                                    lista.add(after.getFecha_entregaunidadtallerext());
                                }

                        // Doubles are compared with !=, so any difference in the stored value
                        // counts as a change; 100.0 against 100.0 is unchanged, while 100.0
                        // against 100.01 adds costo_taller.
                        if (before.getCosto_taller() != after.getCosto_taller()) {
                            temp += "costo_taller = ?, ";
                            lista.add(after.getCosto_taller());
                        }
                        
                        
                        if (before.getCosto_real() != after.getCosto_real()) {
                            temp += "costo_real = ?, ";
                            lista.add(after.getCosto_real());
                        }
                        
                        
                        if (before.getImporte_pagado_aseguradora() != after.getImporte_pagado_aseguradora()) {
                            temp += "importe_pagado_aseguradora = ?, ";
                            lista.add(after.getImporte_pagado_aseguradora());
                        }
                        
                        
                        if (before.getFecha_pago()!=null && !before.getFecha_pago().equals(after.getFecha_pago())) {
                            temp += "fecha_pago = ?, ";
                            lista.add(after.getFecha_pago());
                        } else if (before.getFecha_pago() != after.getFecha_pago()
                                && (before.getFecha_pago() == null || after.getFecha_pago() == null)) {
                                    temp += "fecha_pago = ?, ";
                                    lista.add(after.getFecha_pago());
                                }
                        
                        
                        if (before.getFecha_fin_dias_transcurridos()!=null && !before.getFecha_fin_dias_transcurridos().equals(after.getFecha_fin_dias_transcurridos())) {
                            temp += "fecha_fin_dias_transcurridos = ?, ";
                            lista.add(after.getFecha_fin_dias_transcurridos());
                        } else if (before.getFecha_fin_dias_transcurridos() != after.getFecha_fin_dias_transcurridos()
                                && (before.getFecha_fin_dias_transcurridos() == null || after.getFecha_fin_dias_transcurridos() == null)) {
                                    temp += "fecha_fin_dias_transcurridos = ?, ";
                                    lista.add(after.getFecha_fin_dias_transcurridos());
                                }
                        
                        
                        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
                            temp += "observaciones = ?, ";
                            lista.add(after.getObservaciones());
                        }
                        
                        
                        if (before.getEstatus() != after.getEstatus()) {
                            temp += "estatus = ?, ";
                            lista.add(after.getEstatus());
                        }
                        
                        
                        if (before.getIdpersonal() != after.getIdpersonal()) {
                            temp += "idpersonal = ?, ";
                            lista.add(after.getIdpersonal());
                        }
                                
                
        // Comparing with the unchanged prefix detects whether any column was added. When some
        // were, the trailing ", " is cut off, the WHERE clause appended and the key added last to
        // match its placeholder; for example, a changed estatus of 2 gives "UPDATE
        // camiones.seguros_por_cobrar SET estatus = ? WHERE idseguroporcobrar = ?" with values 2
        // and the key.
        if (!temp.equals("UPDATE camiones.seguros_por_cobrar SET ")) {
            temp = temp.substring(0,temp.length()-2) + " WHERE idseguroporcobrar = ?";
            lista.add(after.getIdseguroporcobrar());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else return "";
    }
}
