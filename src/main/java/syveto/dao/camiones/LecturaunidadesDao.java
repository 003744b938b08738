/*
 * Maps rows of the camiones.lecturaunidades table to Lecturaunidades objects and back, using
 * prepared statements on a connection opened for each call and closed in its finally block. The
 * create, edit, remove and find methods work on one row keyed by idlectura. The findBy and
 * getCount methods build their SQL from a base query plus an optional CriteriaBuilder clause.
 * Joined reads pass one ResultSet row along a chain of DAOs, each DAO reading its own aliased
 * columns into a shared ModelMap. Every data method first resets lastQuery and then stores the
 * rendered SQL there, so callers and error logs can see the statement of the latest call; edit
 * replaces it with an UPDATE that lists only the changed columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Lecturaunidades;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * One instance serves one server name. No connection, statement or result set is kept between
 * calls; lastQuery is the only state that lasts from one call to the next.
 */
public class LecturaunidadesDao implements GenericDao<Lecturaunidades>{
    /**
     * Supplies a new Connection for the server name on each call; every method closes that
     * connection itself through DBUtils.close.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, injected from the binding named
     * Server13.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent call on this instance, with parameters filled in, used for
     * logging and exposed through getLastQuery. It is left empty when a call fails before its
     * statement is rendered.
     */
    protected String lastQuery = "";
    
    /**
     * Base query for getCount(cb): a criteria clause is appended to it, and its single column is
     * read as the count.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.lecturaunidades";
    /**
     * Base query for findBy(cb) and findAll; every column is selected so getEntityFromRS can read
     * each one by its plain name.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM camiones.lecturaunidades";
    
    private final static String FIND_BY_ID = "SELECT * FROM camiones.lecturaunidades WHERE idlectura = ? ";
    /**
     * No column list is given, so the 38 placeholders fill the table's columns in their declared
     * order. The bind order in create must match that order exactly. A new column must also be
     * added to UPDATE, edit, getEntityFromRS, getMapFromRS and getShortUpdate.
     */
    private final static String INSERT = "INSERT INTO camiones.lecturaunidades VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM camiones.lecturaunidades WHERE idlectura = ? ";
    /**
     * 37 SET columns plus the key in the WHERE clause make 38 parameters. idlectura is not in the
     * SET list, so edit can never change a row's key.
     */
    private final static String UPDATE = "UPDATE camiones.lecturaunidades SET idunidad = ?, idtipounidad = ?, noeconomico = ?, estatus = ?, idoperador = ?, idpreliquidacion = ?, fecha_lectura = ?, hora_lectura = ?, litros = ?, kilometros = ?, litros_en_tanque = ?, rendimiento = ?, baja_pto = ?, baja_relenti = ?, acumulado_kilometros = ?, acumulado_litros = ?, idpersonal = ?, fecha_captura = ?, hora_captura = ?, tipo = ?, kilometros_gps = ?, litros_gps = ?, rendimiento_gps = ?, kilometros_acumulado_gps = ?, litros_acumulado_gps = ?, rendimiento_acumulado_gps = ?, tiempo_ralenti = ?, tiempo_pto = ?, distancia_recorrida_top = ?, distancia_recorrida_gear = ?, distancia_recorrida_cruise = ?, velocidad_maxima_registrada = ?, desaceleraciones_repentinas = ?, freno_kilometro = ?, velocidad_maxima_maquina = ?, tiempo_manejo = ?, distancia_viaje = ? WHERE idlectura = ?";
    /**
     * Guice builds this DAO, supplying the shared Persistencia and the server name bound as
     * Server13.
     */
    @Inject
    public LecturaunidadesDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL stored by the latest call. After edit this is the short diff UPDATE, or an
     * empty string when no field changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }    

    /**
     * Inserts one row from every field of o. It returns the count from executeUpdate (1 for a
     * completed insert), not a generated key, and returns -1 when an SQLException is caught and
     * logged.
     */
    @Override
    public long create(Lecturaunidades o) {
        // Cleared first so that a failure before rendering logs an empty query instead of one left
        // over from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The key is taken from the caller's object; nothing here generates an id.
            pp.setLong(i++, o.getIdlectura());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdpreliquidacion());
            // java.util.Date is copied to java.sql.Date through its epoch milliseconds, so a value
            // with millis 1700000000000 binds as the SQL date holding that instant; a null field
            // binds as null.
            pp.setDate(i++, (o.getFecha_lectura()!=null?new Date(o.getFecha_lectura().getTime()):null));
            // Same millisecond copy into java.sql.Time, again passing null through unchanged.
            pp.setTime(i++, (o.getHora_lectura()!=null?new Time(o.getHora_lectura().getTime()):null));
            pp.setDouble(i++, o.getLitros());
            pp.setDouble(i++, o.getKilometros());
            pp.setDouble(i++, o.getLitros_en_tanque());
            pp.setDouble(i++, o.getRendimiento());
            pp.setDouble(i++, o.getBaja_pto());
            pp.setDouble(i++, o.getBaja_relenti());
            pp.setDouble(i++, o.getAcumulado_kilometros());
            pp.setDouble(i++, o.getAcumulado_litros());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFecha_captura()!=null?new Date(o.getFecha_captura().getTime()):null));
            pp.setTime(i++, (o.getHora_captura()!=null?new Time(o.getHora_captura().getTime()):null));
            pp.setInt(i++, o.getTipo());
            pp.setDouble(i++, o.getKilometros_gps());
            pp.setDouble(i++, o.getLitros_gps());
            pp.setDouble(i++, o.getRendimiento_gps());
            pp.setDouble(i++, o.getKilometros_acumulado_gps());
            pp.setDouble(i++, o.getLitros_acumulado_gps());
            pp.setDouble(i++, o.getRendimiento_acumulado_gps());
            pp.setDouble(i++, o.getTiempo_ralenti());
            pp.setDouble(i++, o.getTiempo_pto());
            pp.setDouble(i++, o.getDistancia_recorrida_top());
            pp.setDouble(i++, o.getDistancia_recorrida_gear());
            pp.setDouble(i++, o.getDistancia_recorrida_cruise());
            pp.setInt(i++, o.getVelocidad_maxima_registrada());
            pp.setInt(i++, o.getDesaceleraciones_repentinas());
            pp.setDouble(i++, o.getFreno_kilometro());
            pp.setInt(i++, o.getVelocidad_maxima_maquina());
            pp.setTime(i++, (o.getTiempo_manejo()!=null?new Time(o.getTiempo_manejo().getTime()):null));
            pp.setDouble(i++, o.getDistancia_viaje());

            // Rendered before execution so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row whose idlectura matches obj. It returns -1 when no such row is found, when
     * the lookup fails, or when the update throws; otherwise it returns the affected row count.
     */
    @Override
    public int edit(Lecturaunidades obj) {
        lastQuery = "";
        // find opens and closes its own connection before the update connection is opened. It also
        // overwrites lastQuery, and its result is the before-image that getShortUpdate compares
        // against.
        Lecturaunidades original = find(obj);
        if(original != null){
            Lecturaunidades o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);            
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getIdpreliquidacion());
                pp.setDate(i++, (o.getFecha_lectura()!=null?new Date(o.getFecha_lectura().getTime()):null));
                pp.setTime(i++, (o.getHora_lectura()!=null?new Time(o.getHora_lectura().getTime()):null));
                pp.setDouble(i++, o.getLitros());
                pp.setDouble(i++, o.getKilometros());
                pp.setDouble(i++, o.getLitros_en_tanque());
                pp.setDouble(i++, o.getRendimiento());
                pp.setDouble(i++, o.getBaja_pto());
                pp.setDouble(i++, o.getBaja_relenti());
                pp.setDouble(i++, o.getAcumulado_kilometros());
                pp.setDouble(i++, o.getAcumulado_litros());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFecha_captura()!=null?new Date(o.getFecha_captura().getTime()):null));
                pp.setTime(i++, (o.getHora_captura()!=null?new Time(o.getHora_captura().getTime()):null));
                pp.setInt(i++, o.getTipo());
                pp.setDouble(i++, o.getKilometros_gps());
                pp.setDouble(i++, o.getLitros_gps());
                pp.setDouble(i++, o.getRendimiento_gps());
                pp.setDouble(i++, o.getKilometros_acumulado_gps());
                pp.setDouble(i++, o.getLitros_acumulado_gps());
                pp.setDouble(i++, o.getRendimiento_acumulado_gps());
                pp.setDouble(i++, o.getTiempo_ralenti());
                pp.setDouble(i++, o.getTiempo_pto());
                pp.setDouble(i++, o.getDistancia_recorrida_top());
                pp.setDouble(i++, o.getDistancia_recorrida_gear());
                pp.setDouble(i++, o.getDistancia_recorrida_cruise());
                pp.setInt(i++, o.getVelocidad_maxima_registrada());
                pp.setInt(i++, o.getDesaceleraciones_repentinas());
                pp.setDouble(i++, o.getFreno_kilometro());
                pp.setInt(i++, o.getVelocidad_maxima_maquina());
                pp.setTime(i++, (o.getTiempo_manejo()!=null?new Time(o.getTiempo_manejo().getTime()):null));
                pp.setDouble(i++, o.getDistancia_viaje());
                // The key is bound last because it fills the WHERE placeholder after the 37 SET
                // columns.
                pp.setLong(i++, o.getIdlectura());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();            
                // A completed update returns a count of zero or more, so after success the full
                // statement in lastQuery is replaced by the diff form. When every field matches,
                // getShortUpdate returns "" and lastQuery ends empty.
                if(key >= 0){
                    lastQuery =getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }        
        else return -1;
    }

    /**
     * Deletes by idlectura alone; every other field of o is ignored. It returns 0 when no row
     * matches and -1 after a logged SQLException.
     */
    @Override    
    public int remove(Lecturaunidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
                int i = 1;            
                pp.setLong(i++, o.getIdlectura());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by o's idlectura and returns a new object, or null when no row matches or
     * an SQLException is caught.
     */
    @Override    
    public Lecturaunidades find(Lecturaunidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            
            pp.setLong(i++, o.getIdlectura());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; any further rows are not read.
            if(!rs.next()){
                return null;
            }else {
                // Reassigning the parameter leaves the caller's object untouched; the caller gets
                // a newly built instance.
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    /**
     * Runs the SELECT text produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap keyed by join alias. It returns null after a caught exception and an empty list
     * when jb is null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {        
        // Returns before lastQuery is reset, so the previous call's query is still visible.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if(cb == null){
                    ps = conn.prepareStatement(jb.toString());
                }else {
                    // " WHERE " is added only when cb has at least one value. Otherwise the
                    // criteria text is appended as it is and must supply any leading space or
                    // keyword itself.
                    if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() );
                    }else{
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if(cb != null){
                    if(cb.getValuesList() != null){
                        // Values are bound in list order to placeholders 1..n, so their order must
                        // match the placeholders in getPreparedCriteria.
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = jb.toString() + cb.getPreparedCriteria() ;
                    }
                 
                }else lastQuery =  jb.toString();
                rs = ps.executeQuery();
                while(rs.next()){
                    // A fresh iterator is taken for each row so the DAO chain starts again at the
                    // first Join. Index 1 marks the first column of the row.
                    mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                    if(mm != null)
                        list.add(mm);
                }
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Selects full rows from this table only, filtered by cb when it is given. It returns an empty
     * list when nothing matches and null after a logged SQLException, so callers can tell the two
     * apart.
     */
    @Override
    public List<Lecturaunidades> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        
        Lecturaunidades o = null;
        List<Lecturaunidades> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                // A null criteria reads the whole table without a WHERE clause.
                if(cb == null){
                    ps = conn.prepareStatement(FIND_BY_BASE);
                }else {
                    // The clause is built the same way as in the join variant: " WHERE " only when
                    // there are values to bind.
                    if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
                    }else{
                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if(cb != null){
                if(cb.getValuesList() != null){                    
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria() ;
                }
                    
                }else lastQuery =  FIND_BY_BASE;
                rs = ps.executeQuery();
                while(rs.next()){
                    // getEntityFromRS returns null only for a null ResultSet, so each row read
                    // here is added.
                    o = getEntityFromRS(rs);
                    if(o!=null){
                        list.add(o);
                    }
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Delegates with a null criteria, giving the base SELECT of every row.
     */
    @Override
    public List<Lecturaunidades> findAll() {
        return findBy(null);
    }

    /**
     * Runs query, which must return the count in its first column, with cb's clause appended under
     * the same rules as findBy. It returns 0 when no row comes back and -1 after a logged
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if(cb == null){
                    // With no criteria, the query text runs exactly as given.
                    ps = conn.prepareStatement(query);
                }else {
                    if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria() );
                    }else{
                        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if(cb != null){
                    if(cb.getValuesList() != null){
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = query + cb.getPreparedCriteria() ;
                    }
                }else lastQuery =  query;
                rs = ps.executeQuery();
                // Only the first column of the first row is read; an empty result leaves rows at
                // 0.
                if(rs.next())
                    rows = rs.getInt(1);
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table using the GET_COUNT base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of this table, with no filter.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server's clock, not the JVM's. It returns null when no row
     * comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");            
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }else {
                // getTimestamp returns a java.sql.Timestamp, which is handed back as its
                // java.util.Date supertype.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            // The query text is logged directly because lastQuery is neither used nor reset by
            // this method.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Builds an entity from the current row using plain column labels, as produced by SELECT * on
     * this table. Per JDBC, getInt, getLong and getDouble give 0 for SQL NULL, so null numeric
     * columns come back as 0.
     */
    @Override
    public Lecturaunidades getEntityFromRS(ResultSet rs) throws SQLException {
        Lecturaunidades o = null;
        // A null ResultSet yields null instead of an exception.
        if (rs != null) {
            o = new Lecturaunidades();
            o.setIdlectura(rs.getLong("idlectura"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setIdpreliquidacion(rs.getInt("idpreliquidacion"));
            o.setFecha_lectura(rs.getDate("fecha_lectura"));
            o.setHora_lectura(rs.getTime("hora_lectura"));
            o.setLitros(rs.getDouble("litros"));
            o.setKilometros(rs.getDouble("kilometros"));
            o.setLitros_en_tanque(rs.getDouble("litros_en_tanque"));
            o.setRendimiento(rs.getDouble("rendimiento"));
            o.setBaja_pto(rs.getDouble("baja_pto"));
            o.setBaja_relenti(rs.getDouble("baja_relenti"));
            o.setAcumulado_kilometros(rs.getDouble("acumulado_kilometros"));
            o.setAcumulado_litros(rs.getDouble("acumulado_litros"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha_captura(rs.getDate("fecha_captura"));
            o.setHora_captura(rs.getTime("hora_captura"));
            o.setTipo(rs.getInt("tipo"));
            o.setKilometros_gps(rs.getDouble("kilometros_gps"));
            o.setLitros_gps(rs.getDouble("litros_gps"));
            o.setRendimiento_gps(rs.getDouble("rendimiento_gps"));
            o.setKilometros_acumulado_gps(rs.getDouble("kilometros_acumulado_gps"));
            o.setLitros_acumulado_gps(rs.getDouble("litros_acumulado_gps"));
            o.setRendimiento_acumulado_gps(rs.getDouble("rendimiento_acumulado_gps"));
            o.setTiempo_ralenti(rs.getDouble("tiempo_ralenti"));
            o.setTiempo_pto(rs.getDouble("tiempo_pto"));
            o.setDistancia_recorrida_top(rs.getDouble("distancia_recorrida_top"));
            o.setDistancia_recorrida_gear(rs.getDouble("distancia_recorrida_gear"));
            o.setDistancia_recorrida_cruise(rs.getDouble("distancia_recorrida_cruise"));
            o.setVelocidad_maxima_registrada(rs.getInt("velocidad_maxima_registrada"));
            o.setDesaceleraciones_repentinas(rs.getInt("desaceleraciones_repentinas"));
            o.setFreno_kilometro(rs.getDouble("freno_kilometro"));
            o.setVelocidad_maxima_maquina(rs.getInt("velocidad_maxima_maquina"));
            o.setTiempo_manejo(rs.getTime("tiempo_manejo"));
            o.setDistancia_viaje(rs.getDouble("distancia_viaje"));


        }
        return o;
    }

    /**
     * Reads this table's columns from the current row under a join alias, then hands the same row
     * and iterator to the next Join's DAO. The ModelMap comes back from the last DAO in the chain,
     * and each level adds its own model on the way back. It returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Lecturaunidades o = null;
        if(rs != null && join!= null){
            String alias = null;
            // A Join passed in by the previous DAO supplies the alias; at the start of the chain
            // the first Join is taken from the iterator instead.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Lecturaunidades();
            // Columns are read by the label alias.column, so the joined SELECT built by
            // JoinBuilder must expose each column of this table under its alias.
            o.setIdlectura(rs.getLong(alias+".idlectura"));
            // index advances once per column: called with 1, it reaches 39 after these 38 columns
            // and is passed on to the next DAO. The reads here use labels, not index.
            index++;
            o.setIdunidad(rs.getInt(alias+".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
            index++;
            o.setNoeconomico(rs.getString(alias+".noeconomico"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdoperador(rs.getInt(alias+".idoperador"));
            index++;
            o.setIdpreliquidacion(rs.getInt(alias+".idpreliquidacion"));
            index++;
            o.setFecha_lectura(rs.getDate(alias+".fecha_lectura"));
            index++;
            o.setHora_lectura(rs.getTime(alias+".hora_lectura"));
            index++;
            o.setLitros(rs.getDouble(alias+".litros"));
            index++;
            o.setKilometros(rs.getDouble(alias+".kilometros"));
            index++;
            o.setLitros_en_tanque(rs.getDouble(alias+".litros_en_tanque"));
            index++;
            o.setRendimiento(rs.getDouble(alias+".rendimiento"));
            index++;
            o.setBaja_pto(rs.getDouble(alias+".baja_pto"));
            index++;
            o.setBaja_relenti(rs.getDouble(alias+".baja_relenti"));
            index++;
            o.setAcumulado_kilometros(rs.getDouble(alias+".acumulado_kilometros"));
            index++;
            o.setAcumulado_litros(rs.getDouble(alias+".acumulado_litros"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFecha_captura(rs.getDate(alias+".fecha_captura"));
            index++;
            o.setHora_captura(rs.getTime(alias+".hora_captura"));
            index++;
            o.setTipo(rs.getInt(alias+".tipo"));
            index++;
            o.setKilometros_gps(rs.getDouble(alias+".kilometros_gps"));
            index++;
            o.setLitros_gps(rs.getDouble(alias+".litros_gps"));
            index++;
            o.setRendimiento_gps(rs.getDouble(alias+".rendimiento_gps"));
            index++;
            o.setKilometros_acumulado_gps(rs.getDouble(alias+".kilometros_acumulado_gps"));
            index++;
            o.setLitros_acumulado_gps(rs.getDouble(alias+".litros_acumulado_gps"));
            index++;
            o.setRendimiento_acumulado_gps(rs.getDouble(alias+".rendimiento_acumulado_gps"));
            index++;
            o.setTiempo_ralenti(rs.getDouble(alias+".tiempo_ralenti"));
            index++;
            o.setTiempo_pto(rs.getDouble(alias+".tiempo_pto"));
            index++;
            o.setDistancia_recorrida_top(rs.getDouble(alias+".distancia_recorrida_top"));
            index++;
            o.setDistancia_recorrida_gear(rs.getDouble(alias+".distancia_recorrida_gear"));
            index++;
            o.setDistancia_recorrida_cruise(rs.getDouble(alias+".distancia_recorrida_cruise"));
            index++;
            o.setVelocidad_maxima_registrada(rs.getInt(alias+".velocidad_maxima_registrada"));
            index++;
            o.setDesaceleraciones_repentinas(rs.getInt(alias+".desaceleraciones_repentinas"));
            index++;
            o.setFreno_kilometro(rs.getDouble(alias+".freno_kilometro"));
            index++;
            o.setVelocidad_maxima_maquina(rs.getInt(alias+".velocidad_maxima_maquina"));
            index++;
            o.setTiempo_manejo(rs.getTime(alias+".tiempo_manejo"));
            index++;
            o.setDistancia_viaje(rs.getDouble(alias+".distancia_viaje"));

            index++;
            // Taking the next Join moves the shared iterator forward, so each DAO in the chain
            // consumes exactly one Join.
            if(join.hasNext()){
                Join j = join.next();
                // A Join with no DAO class stops the whole row with an unchecked exception, which
                // findBy's catch turns into a null result.
                if(j.getDao() ==  null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next alias comes from the Guice injector; it is called through
                // the raw GenericDao type with this Join as its actual.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index, join, j);
            }else{
                // The last DAO in the chain creates the map that every earlier level adds to.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call returns, so deeper aliases enter the map before this
            // one.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE with only the columns that changed, used as the logged query after an edit
    private String getShortUpdate(Lecturaunidades before, Lecturaunidades after) throws SQLException {
        // Parameter values in the same order as the placeholders appended to temp, ready for
        // rendering at the end.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.lecturaunidades SET ";
        // In edit, before is the row found by after's idlectura, so this branch does not fire from
        // that path.
        if(before.getIdlectura() != after.getIdlectura()){
            temp += "idlectura = ?, ";
            lista.add(after.getIdlectura());
        }
        if(before.getIdunidad() != after.getIdunidad()){
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if(before.getIdtipounidad() != after.getIdtipounidad()){
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if(!Objects.equals(before.getNoeconomico(), after.getNoeconomico())){
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if(before.getEstatus()!= after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdoperador() != after.getIdoperador()){
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if(before.getIdpreliquidacion() != after.getIdpreliquidacion()){
            temp += "idpreliquidacion = ?, ";
            lista.add(after.getIdpreliquidacion());
        }
        // Null-safe date comparison in two steps. If before is non-null and differs, the first
        // branch fires; with before a date and after null, equals(null) is false, so it fires too.
        // The second branch covers before null and after non-null. When both are null the
        // references are equal and nothing is added.
        if(before.getFecha_lectura() != null && !before.getFecha_lectura().equals(after.getFecha_lectura())){
            temp += "fecha_lectura = ?, ";
            lista.add(after.getFecha_lectura());
        }else if(before.getFecha_lectura() != after.getFecha_lectura() && (before.getFecha_lectura() == null ||after.getFecha_lectura() == null) ){
            temp += "fecha_lectura = ?, ";
            lista.add(after.getFecha_lectura());
        }
        if(before.getHora_lectura() != null && !before.getHora_lectura().equals(after.getHora_lectura())){
            temp += "hora_lectura = ?, ";
            lista.add(after.getHora_lectura());
        }else if(before.getHora_lectura() != after.getHora_lectura() && (before.getHora_lectura() == null ||after.getHora_lectura() == null) ){
            temp += "hora_lectura = ?, ";
            lista.add(after.getHora_lectura());
        }
        // Doubles are compared with != on their exact value, so 10.0 against 10.000000001 counts
        // as a change.
        if(before.getLitros()!= after.getLitros()){
            temp += "litros = ?, ";
            lista.add(after.getLitros());
        }
        if(before.getKilometros() != after.getKilometros()){
            temp += "kilometros = ?, ";
            lista.add(after.getKilometros());
        }
        if(before.getLitros_en_tanque() != after.getLitros_en_tanque()){
            temp += "litros_en_tanque = ?, ";
            lista.add(after.getLitros_en_tanque());
        }
        if(before.getRendimiento()!= after.getRendimiento()){
            temp += "rendimiento = ?, ";
            lista.add(after.getRendimiento());
        }
        if(before.getBaja_pto()!= after.getBaja_pto()){
            temp += "baja_pto = ?, ";
            lista.add(after.getBaja_pto());
        }
        if(before.getBaja_relenti()!= after.getBaja_relenti()){
            temp += "baja_relenti = ?, ";
            lista.add(after.getBaja_relenti());
        }
        if(before.getAcumulado_kilometros()!= after.getAcumulado_kilometros()){
            temp += "acumulado_kilometros = ?, ";
            lista.add(after.getAcumulado_kilometros());
        }
        if(before.getAcumulado_litros()!= after.getAcumulado_litros()){
            temp += "acumulado_litros = ?, ";
            lista.add(after.getAcumulado_litros());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getFecha_captura() != null && !before.getFecha_captura().equals(after.getFecha_captura())){
            temp += "fecha_captura = ?, ";
            lista.add(after.getFecha_captura());
        }else if(before.getFecha_captura() != after.getFecha_captura() && (before.getFecha_captura() == null ||after.getFecha_captura() == null) ){
            temp += "fecha_captura = ?, ";
            lista.add(after.getFecha_captura());
        }
        if(before.getHora_captura() != null && !before.getHora_captura().equals(after.getHora_captura())){
            temp += "hora_captura = ?, ";
            lista.add(after.getHora_captura());
        }else if(before.getHora_captura() != after.getHora_captura() && (before.getHora_captura() == null ||after.getHora_captura() == null) ){
            temp += "hora_captura = ?, ";
            lista.add(after.getHora_captura());
        }
        if(before.getTipo() != after.getTipo()){
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(before.getKilometros_gps()!= after.getKilometros_gps()){
            temp += "kilometros_gps = ?, ";
            lista.add(after.getKilometros_gps());
        }
        if(before.getLitros_gps()!= after.getLitros_gps()){
            temp += "litros_gps = ?, ";
            lista.add(after.getLitros_gps());
        }
        if(before.getRendimiento_gps()!= after.getRendimiento_gps()){
            temp += "rendimiento_gps = ?, ";
            lista.add(after.getRendimiento_gps());
        }
        if(before.getKilometros_acumulado_gps()!= after.getKilometros_acumulado_gps()){
            temp += "kilometros_acumulado_gps = ?, ";
            lista.add(after.getKilometros_acumulado_gps());
        }
        if(before.getLitros_acumulado_gps()!= after.getLitros_acumulado_gps()){
            temp += "litros_acumulado_gps = ?, ";
            lista.add(after.getLitros_acumulado_gps());
        }
        if(before.getRendimiento_acumulado_gps()!= after.getRendimiento_acumulado_gps()){
            temp += "rendimiento_acumulado_gps = ?, ";
            lista.add(after.getRendimiento_acumulado_gps());
        }
        if(before.getTiempo_ralenti()!= after.getTiempo_ralenti()){
            temp += "tiempo_ralenti = ?, ";
            lista.add(after.getTiempo_ralenti());
        }
        if(before.getTiempo_pto()!= after.getTiempo_pto()){
            temp += "tiempo_pto = ?, ";
            lista.add(after.getTiempo_pto());
        }
        if(before.getDistancia_recorrida_top()!= after.getDistancia_recorrida_top()){
            temp += "distancia_recorrida_top = ?, ";
            lista.add(after.getDistancia_recorrida_top());
        }
        if(before.getDistancia_recorrida_gear()!= after.getDistancia_recorrida_gear()){
            temp += "distancia_recorrida_gear = ?, ";
            lista.add(after.getDistancia_recorrida_gear());
        }
        if(before.getDistancia_recorrida_cruise()!= after.getDistancia_recorrida_cruise()){
            temp += "distancia_recorrida_cruise = ?, ";
            lista.add(after.getDistancia_recorrida_cruise());
        }
        if(before.getVelocidad_maxima_registrada() != after.getVelocidad_maxima_registrada()){
            temp += "velocidad_maxima_registrada = ?, ";
            lista.add(after.getVelocidad_maxima_registrada());
        }
        if(before.getDesaceleraciones_repentinas() != after.getDesaceleraciones_repentinas()){
            temp += "desaceleraciones_repentinas = ?, ";
            lista.add(after.getDesaceleraciones_repentinas());
        }
        if(before.getFreno_kilometro()!= after.getFreno_kilometro()){
            temp += "freno_kilometro = ?, ";
            lista.add(after.getFreno_kilometro());
        }
        if(before.getVelocidad_maxima_maquina() != after.getVelocidad_maxima_maquina()){
            temp += "velocidad_maxima_maquina = ?, ";
            lista.add(after.getVelocidad_maxima_maquina());
        }
        // Same two-step null-safe comparison as the date and time fields above.
        if(before.getTiempo_manejo() != null && !before.getTiempo_manejo().equals(after.getTiempo_manejo())){
            temp += "tiempo_manejo = ?, ";
            lista.add(after.getTiempo_manejo());
        }else if(before.getTiempo_manejo() != after.getTiempo_manejo() && (before.getTiempo_manejo() == null ||after.getTiempo_manejo() == null) ){
            temp += "tiempo_manejo = ?, ";
            lista.add(after.getTiempo_manejo());
        }
        if(before.getDistancia_viaje()!= after.getDistancia_viaje()){
            temp += "distancia_viaje = ?, ";
            lista.add(after.getDistancia_viaje());
        }
        // Compares against the bare prefix to see whether any column was appended.
        if(!temp.equals("UPDATE camiones.lecturaunidades SET ")){
            // Drops the trailing ", " left by the last column. For example "... SET litros = ?, "
            // becomes "... SET litros = ?" before the WHERE is added.
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idlectura = ?";
            // The key goes last, to match the placeholder in the WHERE clause.
            lista.add(after.getIdlectura());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Nothing changed, so an empty string is returned; edit stores it as lastQuery.
        return "";
    }
    
}
