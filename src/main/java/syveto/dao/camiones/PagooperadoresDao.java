/*
 * Reads and writes rows of the camiones.pagooperadores table over JDBC, mapping each row to and
 * from a Pagooperadores object. Each public method gets its own connection from Persistencia for
 * the configured server, binds parameters through PreparedParams, stores the filled-in SQL in
 * lastQuery and closes its resources in finally. SQL failures are logged and reported as -1 or
 * null instead of being thrown. edit loads the stored row with find before updating, then swaps
 * lastQuery for a shorter UPDATE naming only the changed columns. The join form of findBy passes
 * one row along a chain of DAOs, each reading its own aliased columns into a shared ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Pagooperadores;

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

public class PagooperadoresDao implements GenericDao<Pagooperadores> {

    /**
     * Source of connections; every method asks it for a new connection and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, so all statements of this DAO go to that
     * one server.
     */
    protected String server;
    /**
     * SQL text with parameter values filled in, from the most recent call on this instance. Most
     * methods reset it to "" first, so after a call it describes that call only.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.pagooperadores";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.pagooperadores";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.pagooperadores WHERE idpagooperadores = ? ";    
    /**
     * No column list is given, so the values are matched by position to the table's columns. The
     * leading null leaves the id for the database to assign, and create binds the placeholders in
     * that same column order.
     */
    private static final String INSERT = "INSERT INTO camiones.pagooperadores VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.pagooperadores WHERE idpagooperadores = ? ";
    /**
     * The id placeholder comes last, after all SET columns, which is why edit binds
     * getIdpagooperadores as its final parameter.
     */
    private static final String UPDATE = "UPDATE camiones.pagooperadores SET unidad = ?, tipounidad = ?, idoperador = ?, idliquidacion = ?, tablaliq = ?, tipo = ?, importetotalliq = ?, importe = ?, importeguiacaja = ?, deducciones = ?, estatus = ?, formapago = ?, idcuerpodep = ?, idpersonal = ?, fecha = ?, hora = ?, idpersonalaut = ?, fechaaut = ?, horaaut = ?, observaciones = ?, idcuerpodep_60 = ?, idcuerpodep_incentivos = ?, subsidio = ?, idcuerpodep_subsidio = ?, importe_incentivos = ?, proceso_salario = ?, proceso_60 = ?, proceso_incentivos = ?, proceso_subsidio = ? WHERE idpagooperadores = ?";
    
    /**
     * Guice builds this DAO and supplies the server name bound under "Server13".
     */
    @Inject
    public PagooperadoresDao(Persistencia p, @Named("Server13") String s) {
        this.persistencia = p;
        this.server = s;
    }

    /**
     * Callers read this after a call to log or audit what was run; after a successful edit it
     * holds the reduced UPDATE from getShortUpdate, or "" if nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts the object as a new row and returns the id the database generated, or -1 when a
     * SQLException occurs.
     */
    @Override
    public long create(Pagooperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed so getGeneratedKeys below can return the id assigned
            // to the null id column.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTablaliq());
            pp.setInt(i++, o.getTipo());
            pp.setDouble(i++, o.getImportetotalliq());
            pp.setDouble(i++, o.getImporte());
            pp.setDouble(i++, o.getImporteguiacaja());
            pp.setDouble(i++, o.getDeducciones());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getFormapago());
            pp.setLong(i++, o.getIdcuerpodep());
            pp.setInt(i++, o.getIdpersonal());
            // A null date is sent as SQL NULL; otherwise its epoch milliseconds become a
            // java.sql.Date. The same pattern is used for hora, fechaaut and horaaut as
            // java.sql.Time or Date.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalaut());
            pp.setDate(i++, o.getFechaaut() != null ? new java.sql.Date(o.getFechaaut().getTime()) : null);
            pp.setTime(i++, o.getHoraaut() != null ? new java.sql.Time(o.getHoraaut().getTime()) : null);
            pp.setString(i++, o.getObservaciones());
            pp.setLong(i++, o.getIdcuerpodep_60());
            pp.setLong(i++, o.getIdcuerpodep_incentivos());
            pp.setDouble(i++, o.getSubsidio());
            pp.setLong(i++, o.getIdcuerpodep_subsidio());
            pp.setDouble(i++, o.getImporte_incentivos());
            pp.setLong(i++, o.getProceso_salario());
            pp.setLong(i++, o.getProceso_60());
            pp.setLong(i++, o.getProceso_incentivos());
            pp.setLong(i++, o.getProceso_subsidio());
            // Built before execution so the catch block can log the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count; it is replaced by the generated id only if
            // the driver returns a key row. If no key row comes back, the count (for example 1) is
            // what the method returns.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();            
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch(SQLException ex){
            // The current stack trace and the last SQL are logged together, then -1 tells the
            // caller the insert did not happen.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates every column of the row whose id matches obj. Returns the number of rows changed, or
     * -1 if the row does not exist or the update fails.
     */
    @Override
    public int edit(Pagooperadores obj) {
        lastQuery = "";
        // The stored row is read first so the caller gets -1 for an unknown id and getShortUpdate
        // has the old values to compare against.
        Pagooperadores original = this.find(obj);
        if (original != null) {
            Pagooperadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getTipounidad());
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getIdliquidacion());
                pp.setString(i++, o.getTablaliq());
                pp.setInt(i++, o.getTipo());
                pp.setDouble(i++, o.getImportetotalliq());
                pp.setDouble(i++, o.getImporte());
                pp.setDouble(i++, o.getImporteguiacaja());
                pp.setDouble(i++, o.getDeducciones());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getFormapago());
                pp.setLong(i++, o.getIdcuerpodep());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalaut());
                pp.setDate(i++, o.getFechaaut() != null ? new java.sql.Date(o.getFechaaut().getTime()) : null);
                pp.setTime(i++, o.getHoraaut() != null ? new java.sql.Time(o.getHoraaut().getTime()) : null);
                pp.setString(i++, o.getObservaciones());
                pp.setLong(i++, o.getIdcuerpodep_60());
                pp.setLong(i++, o.getIdcuerpodep_incentivos());
                pp.setDouble(i++, o.getSubsidio());
                pp.setLong(i++, o.getIdcuerpodep_subsidio());
                pp.setDouble(i++, o.getImporte_incentivos());
                pp.setLong(i++, o.getProceso_salario());
                pp.setLong(i++, o.getProceso_60());
                pp.setLong(i++, o.getProceso_incentivos());
                pp.setLong(i++, o.getProceso_subsidio());        
                // Binds the WHERE id, the last placeholder of UPDATE.
                pp.setInt(i++, o.getIdpagooperadores());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more on success, so the reduced statement replaces
                // the full one whenever the update ran, even when zero rows matched. For example,
                // if only importe changed from 100.0 to 120.0 on id 7, lastQuery names just
                // importe with 120.0 and id 7.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by the object's id only; its other fields are ignored. Returns rows deleted (0 when
     * the id does not exist) or -1 on a SQLException.
     */
    @Override
    public int remove(Pagooperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdpagooperadores());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up a row by the argument's id and returns a new object built from it. Returns null
     * both when no row matches and when the query fails. Reassigning o changes only the local
     * reference, not the caller's object.
     */
    @Override
    public Pagooperadores find(Pagooperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdpagooperadores());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // With no matching row, null is returned at once; the finally block still closes the
            // statement, result set and connection.
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
            return o;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join query described by jb, filtered by cb, and returns one ModelMap per row. A
     * null jb gives an empty list, and a failure gives null, so callers can tell "no rows" from
     * "error".
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else{
                // " WHERE " is inserted only when the criteria carry bound values. Otherwise the
                // criteria text is appended as is, so it must supply its own leading keyword or be
                // empty.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order, so their order must match the order of the
                    // "?" marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts from column index 1 with a fresh iterator over the joins and no
                // current join, so the first join's alias is applied to this table's columns and
                // the rest of the chain fills in the other models.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Same query-building rules as the join form, but over the plain SELECT * of this table,
     * mapping each row with getEntityFromRS. An empty result gives an empty list, and a
     * SQLException gives null.
     */
    @Override
    public List<Pagooperadores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Pagooperadores o = null;
        List<Pagooperadores> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    /**
     * A null CriteriaBuilder makes findBy run FIND_BY_BASE with no filter and no parameters.
     */
    @Override
    public List<Pagooperadores> findAll() {
        return findBy(null);
    }

    /**
     * Appends cb's criteria to the given count query and returns the first column of the first
     * row. Returns 0 if the query yields no row and -1 on a SQLException. query must be a complete
     * SELECT that the criteria text can follow.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query+cb.getPreparedCriteria();
            }else
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Counts rows of this table that match cb, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows of the table, because a null CriteriaBuilder adds no WHERE clause.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's current time, not the JVM clock, as a java.sql.Timestamp,
     * which is a java.util.Date. Returns null on error or if no row comes back.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Maps the row the cursor is on by plain column names, so the caller must already have called
     * rs.next(). A null rs gives null. JDBC getInt, getLong and getDouble return 0 for SQL NULL,
     * so null numeric columns become 0 here.
     */
    @Override
    public Pagooperadores getEntityFromRS(ResultSet rs) throws SQLException {
        Pagooperadores o = null;
        if (rs != null) {
            o = new Pagooperadores();
	    o.setIdpagooperadores(rs.getInt("idpagooperadores"));
	    o.setUnidad(rs.getInt("unidad"));
	    o.setTipounidad(rs.getInt("tipounidad"));
	    o.setIdoperador(rs.getInt("idoperador"));
	    o.setIdliquidacion(rs.getInt("idliquidacion"));
	    o.setTablaliq(rs.getString("tablaliq"));
	    o.setTipo(rs.getInt("tipo"));
	    o.setImportetotalliq(rs.getDouble("importetotalliq"));
	    o.setImporte(rs.getDouble("importe"));
	    o.setImporteguiacaja(rs.getDouble("importeguiacaja"));
	    o.setDeducciones(rs.getDouble("deducciones"));
	    o.setEstatus(rs.getInt("estatus"));
	    o.setFormapago(rs.getInt("formapago"));
	    o.setIdcuerpodep(rs.getLong("idcuerpodep"));
	    o.setIdpersonal(rs.getInt("idpersonal"));
	    o.setFecha(rs.getDate("fecha"));
	    o.setHora(rs.getTime("hora"));
	    o.setIdpersonalaut(rs.getInt("idpersonalaut"));
	    o.setFechaaut(rs.getDate("fechaaut"));
	    o.setHoraaut(rs.getTime("horaaut"));
	    o.setObservaciones(rs.getString("observaciones"));
	    o.setIdcuerpodep_60(rs.getLong("idcuerpodep_60"));
	    o.setIdcuerpodep_incentivos(rs.getLong("idcuerpodep_incentivos"));
	    o.setSubsidio(rs.getDouble("subsidio"));
	    o.setIdcuerpodep_subsidio(rs.getLong("idcuerpodep_subsidio"));
	    o.setImporte_incentivos(rs.getDouble("importe_incentivos"));
	    o.setProceso_salario(rs.getLong("proceso_salario"));
	    o.setProceso_60(rs.getLong("proceso_60"));
	    o.setProceso_incentivos(rs.getLong("proceso_incentivos"));
	    o.setProceso_subsidio(rs.getLong("proceso_subsidio"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from one row of a join query and links it into the chain of DAOs
     * for the later joins. The alias comes from actual when a previous DAO passed its join in, or
     * else from the first join in the iterator. If neither gives one, the column names start with
     * "null.".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Pagooperadores o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Pagooperadores();
	    o.setIdpagooperadores(rs.getInt(alias+".idpagooperadores"));
            // index counts columns as they are consumed, one per field, even though the reads here
            // go by name. Starting at 1, it reaches 31 after the 30 fields and is passed to the
            // next DAO in that form.
            index++;
	    o.setUnidad(rs.getInt(alias+".unidad"));
            index++;
	    o.setTipounidad(rs.getInt(alias+".tipounidad"));
            index++;
	    o.setIdoperador(rs.getInt(alias+".idoperador"));
            index++;
	    o.setIdliquidacion(rs.getInt(alias+".idliquidacion"));
            index++;
	    o.setTablaliq(rs.getString(alias+".tablaliq"));
            index++;
	    o.setTipo(rs.getInt(alias+".tipo"));
            index++;
	    o.setImportetotalliq(rs.getDouble(alias+".importetotalliq"));
            index++;
	    o.setImporte(rs.getDouble(alias+".importe"));
            index++;
	    o.setImporteguiacaja(rs.getDouble(alias+".importeguiacaja"));
            index++;
	    o.setDeducciones(rs.getDouble(alias+".deducciones"));
            index++;
	    o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
	    o.setFormapago(rs.getInt(alias+".formapago"));
            index++;
	    o.setIdcuerpodep(rs.getLong(alias+".idcuerpodep"));
            index++;
	    o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
	    o.setFecha(rs.getDate(alias+".fecha"));
            index++;
	    o.setHora(rs.getTime(alias+".hora"));
            index++;
	    o.setIdpersonalaut(rs.getInt(alias+".idpersonalaut"));
            index++;
	    o.setFechaaut(rs.getDate(alias+".fechaaut"));
            index++;
	    o.setHoraaut(rs.getTime(alias+".horaaut"));
            index++;
	    o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
	    o.setIdcuerpodep_60(rs.getLong(alias+".idcuerpodep_60"));
            index++;
	    o.setIdcuerpodep_incentivos(rs.getLong(alias+".idcuerpodep_incentivos"));
            index++;
	    o.setSubsidio(rs.getDouble(alias+".subsidio"));
            index++;
	    o.setIdcuerpodep_subsidio(rs.getLong(alias+".idcuerpodep_subsidio"));
            index++;
	    o.setImporte_incentivos(rs.getDouble(alias+".importe_incentivos"));
            index++;
	    o.setProceso_salario(rs.getLong(alias+".proceso_salario"));
            index++;
	    o.setProceso_60(rs.getLong(alias+".proceso_60"));
            index++;
	    o.setProceso_incentivos(rs.getLong(alias+".proceso_incentivos"));
            index++;
	    o.setProceso_subsidio(rs.getLong(alias+".proceso_subsidio"));
                    index++;
            GenericDao dao;
            // Any join left in the iterator belongs to another table. Its DAO class is built
            // through the injector and given the same row, the advanced index, the shared iterator
            // and its own Join.
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class stops the mapping with a RuntimeException, which
                // findBy catches and reports as a null result.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The last DAO in the chain creates the ModelMap and each earlier one adds its
                // model on the way back. For joins [p, o], this DAO reads the p columns, the o DAO
                // reads its columns and creates the map, then p is added.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Each model is stored under its join alias, so callers fetch this table's object from
            // the map by the alias given in the JoinBuilder.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after,
     * using the after values. The result is used only as the text stored in lastQuery, not
     * executed. Returns "" when nothing differs.
     */
    private String getShortUpdate(Pagooperadores before, Pagooperadores after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.pagooperadores SET ";
        // In edit the stored row was found by the same id, so the two ids always match there and
        // this clause is not added on that path.
        if (before.getIdpagooperadores() != after.getIdpagooperadores()) {
            temp += "idpagooperadores = ?, ";
            lista.add(after.getIdpagooperadores());
        }
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getTipounidad() != after.getTipounidad()) {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getIdliquidacion() != after.getIdliquidacion()) {
            temp += "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        // Objects.equals treats two nulls as equal and a null against a value as a change, without
        // calling methods on null.
        if (!Objects.equals(before.getTablaliq(), after.getTablaliq())) {
            temp += "tablaliq = ?, ";
            lista.add(after.getTablaliq());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getImportetotalliq() != after.getImportetotalliq()) {
            temp += "importetotalliq = ?, ";
            lista.add(after.getImportetotalliq());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getImporteguiacaja() != after.getImporteguiacaja()) {
            temp += "importeguiacaja = ?, ";
            lista.add(after.getImporteguiacaja());
        }
        if (before.getDeducciones() != after.getDeducciones()) {
            temp += "deducciones = ?, ";
            lista.add(after.getDeducciones());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getFormapago() != after.getFormapago()) {
            temp += "formapago = ?, ";
            lista.add(after.getFormapago());
        }
        if (before.getIdcuerpodep() != after.getIdcuerpodep()) {
            temp += "idcuerpodep = ?, ";
            lista.add(after.getIdcuerpodep());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first test covers a non-null old date that changed, including a change to null. The
        // else branch covers a null old date becoming non-null. Two nulls are the same reference,
        // so that case is skipped; for example, null before and a date after adds fecha. The same
        // logic is repeated for hora, fechaaut and horaaut.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else{
            if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){ 
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else{
            if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){ 
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
                }
        if (before.getIdpersonalaut() != after.getIdpersonalaut()) {
            temp += "idpersonalaut = ?, ";
            lista.add(after.getIdpersonalaut());
        }
        if (before.getFechaaut() != null && !before.getFechaaut().equals(after.getFechaaut())) {
            temp += "fechaaut = ?, ";
            lista.add(after.getFechaaut());
        }else{
            if(before.getFechaaut() != after.getFechaaut() && (before.getFechaaut() == null || after.getFechaaut() == null)){ 
                temp += "fechaaut = ?, ";
                lista.add(after.getFechaaut());
            }
                }
        if (before.getHoraaut() != null && !before.getHoraaut().equals(after.getHoraaut())) {
            temp += "horaaut = ?, ";
            lista.add(after.getHoraaut());
        }else{
            if(before.getHoraaut() != after.getHoraaut() && (before.getHoraaut() == null || after.getHoraaut() == null)){ 
                temp += "horaaut = ?, ";
                lista.add(after.getHoraaut());
            }
                }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdcuerpodep_60() != after.getIdcuerpodep_60()) {
            temp += "idcuerpodep_60 = ?, ";
            lista.add(after.getIdcuerpodep_60());
        }
        if (before.getIdcuerpodep_incentivos() != after.getIdcuerpodep_incentivos()) {
            temp += "idcuerpodep_incentivos = ?, ";
            lista.add(after.getIdcuerpodep_incentivos());
        }
        if (before.getSubsidio() != after.getSubsidio()) {
            temp += "subsidio = ?, ";
            lista.add(after.getSubsidio());
        }
        if (before.getIdcuerpodep_subsidio() != after.getIdcuerpodep_subsidio()) {
            temp += "idcuerpodep_subsidio = ?, ";
            lista.add(after.getIdcuerpodep_subsidio());
        }
        if (before.getImporte_incentivos() != after.getImporte_incentivos()) {
            temp += "importe_incentivos = ?, ";
            lista.add(after.getImporte_incentivos());
        }
        if (before.getProceso_salario() != after.getProceso_salario()) {
            temp += "proceso_salario = ?, ";
            lista.add(after.getProceso_salario());
        }
        if (before.getProceso_60() != after.getProceso_60()) {
            temp += "proceso_60 = ?, ";
            lista.add(after.getProceso_60());
        }
        if (before.getProceso_incentivos() != after.getProceso_incentivos()) {
            temp += "proceso_incentivos = ?, ";
            lista.add(after.getProceso_incentivos());
        }
        if (before.getProceso_subsidio() != after.getProceso_subsidio()) {
            temp += "proceso_subsidio = ?, ";
            lista.add(after.getProceso_subsidio());
        }
        // The text still equals the bare prefix only when no column differed, and in that case ""
        // is returned.
        if (!temp.equals("UPDATE camiones.pagooperadores SET ")) {
            // Removes the trailing ", " left by the last "col = ?, " clause. For example, "SET
            // unidad = ?, " becomes "SET unidad = ?" before the WHERE is added.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idpagooperadores = ?";
            // The id is added last so it fills the WHERE placeholder, after the changed values in
            // column order.
            lista.add(after.getIdpagooperadores());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
