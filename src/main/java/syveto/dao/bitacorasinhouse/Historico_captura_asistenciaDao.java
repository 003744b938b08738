/*
 * Reads and writes rows of the bitacorasinhouse.historico_captura_asistencia table through JDBC
 * prepared statements. Each public operation gets its own connection from Persistencia for the
 * injected server name, binds values in placeholder order, executes, and closes the result set,
 * statement and connection in a finally block. SQL failures are logged with the rendered statement
 * kept in lastQuery and reported to the caller as -1 or null instead of being thrown. Join queries
 * build a ModelMap per row by handing the shared join iterator from one DAO's getMapFromRS to the
 * next DAO's, with each DAO obtained from the Guice injector.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Historico_captura_asistencia;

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
import java.util.logging.Level;

/**
 * lastQuery and IGNORE are instance state that every call on the same DAO object reads or
 * overwrites, so the values seen after a call belong to the most recent call on this instance.
 */
public class Historico_captura_asistenciaDao implements GenericDao<Historico_captura_asistencia> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Each CRUD and query method resets this to an empty string before building its statement, so
     * after a call it describes only that call; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    /**
     * Read only by create, where true switches to INSERT IGNORE, so a row rejected by a unique key
     * is skipped rather than raising an error.
     */
    protected boolean IGNORE = false;
    
    /**
     * Base statement that getCount(CriteriaBuilder) hands to getCount(builder, strQuery), which
     * appends any criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.historico_captura_asistencia";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.historico_captura_asistencia";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.historico_captura_asistencia"
            + " WHERE id_historico_captura_asistencias = ? ";
    /**
     * No column list is given, so the six values must match the table's column order; the leading
     * null lets the database assign the auto-increment id, and the five placeholders follow in the
     * order create binds them.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.historico_captura_asistencia"
            + " VALUES (null,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.historico_captura_asistencia"
            + " VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.historico_captura_asistencia"
            + " WHERE id_historico_captura_asistencias = ? ";
    /**
     * Five SET placeholders come first and the id is the sixth, which is why edit binds the id
     * last.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.historico_captura_asistencia"
            + " SET id_personal_operador = ?, id_periodo_operadores = ?, fecha_mod = ?, hora_mod = ?, id_personal_mod = ?"
            + " WHERE id_historico_captura_asistencias = ?";        
    
    /**
     * Guice supplies the Persistencia and the string bound under the name "Server23"; that string
     * is the key passed to persistencia.connect in every method.
     */
    @Inject
    public Historico_captura_asistenciaDao(Persistencia persistencia,@Named("Server23") String server) {
            this.persistencia = persistencia;
            this.server = server;
            this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Historico_captura_asistencia obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is requested so that getGeneratedKeys below can return the id
            // the database assigned.
            if(isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            else
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The counter runs from 1 to 5 in the same order as the INSERT placeholders, so a new
            // column has to be added both here and in the statement text.
            int i = 1;
            
            // IGNORE id_historico_captura_asistencias
            pp.setInt(i++,obj.getId_personal_operador());
            pp.setInt(i++,obj.getId_periodo_operadores());
            // The java.util.Date value is turned into a java.sql.Date or java.sql.Time through its
            // epoch milliseconds; a null value is passed on to PreparedParams as null.
            pp.setDate(i++, obj.getFecha_mod() != null ? new java.sql.Date(obj.getFecha_mod().getTime()) : null);
            pp.setTime(i++, obj.getHora_mod() != null ? new java.sql.Time(obj.getHora_mod().getTime()) : null);
            pp.setInt(i++,obj.getId_personal_mod());
            
            // The statement text with its values is rendered before execution, so the log written
            // in the catch block shows the SQL that failed.
            if(isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected row count and is replaced by the generated id when a key
            // row comes back; for example, one inserted row gives 1, then an assigned id of 57
            // makes the method return 57. When no key row comes back, the count is returned
            // instead, such as 0 for a row skipped by INSERT IGNORE.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks an SQL failure, which callers can tell apart from a row count or a
            // generated id.
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Historico_captura_asistencia obj) {
        lastQuery = "";
        // The stored row is loaded first, both as a guard and as the "before" image for
        // getShortUpdate; when find returns null (no row, or an error) the method returns -1
        // without running the UPDATE.
        Historico_captura_asistencia original = this.find(obj);
        if(original!=null){
            Historico_captura_asistencia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // NO UPDATE id_historico_captura_asistencias
                pp.setInt(i++,o.getId_personal_operador());
                pp.setInt(i++,o.getId_periodo_operadores());
                pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
                pp.setInt(i++,o.getId_personal_mod());

                // The id fills the sixth placeholder, the one in the WHERE clause, so the row is
                // matched by its key, and the key itself is never changed.
                pp.setInt(i++, o.getId_historico_captura_asistencias());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate returns the number of matched rows, which is never negative, so
                // after a successful update the full rendered query is replaced by the diff-only
                // text from getShortUpdate. That text is empty when no column changed.
                int key = ps.executeUpdate();
                if(key>=0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // On failure lastQuery still holds the full rendered UPDATE, which is what gets
                // logged.
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Historico_captura_asistencia obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, obj.getId_historico_captura_asistencias());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Historico_captura_asistencia find(Historico_captura_asistencia obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, obj.getId_historico_captura_asistencias());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                obj = getEntityFromRS(rs);
            } else {
                return null;
            }
            return obj;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder builder, JoinBuilder joinBuilder) {
        // A missing join description returns an empty list without opening a connection, while an
        // SQL error further down returns null.
        if (joinBuilder == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (builder == null) {
                ps = conn.prepareStatement(joinBuilder.toString());
            }
            else if(builder.getValuesList() != null && !builder.getValuesList().isEmpty()){
                ps = conn.prepareStatement(joinBuilder.toString() + " WHERE " + builder.getPreparedCriteria());
            }
            else{
                ps = conn.prepareStatement(joinBuilder.toString() + builder.getPreparedCriteria());
            }
            int i = 1;
            if(builder != null){
                if(builder.getValuesList() != null){
                    for(Object o : builder.getValuesList()){
                        // Values are bound with setObject in list order, so the i-th value fills
                        // the i-th placeholder of the prepared criteria.
                        ps.setObject(i++, o);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(joinBuilder.toString() + " WHERE " + builder.getPreparedCriteria(), builder.getValuesList());
                }
                else{
                    lastQuery = joinBuilder.toString() + builder.getPreparedCriteria();
                }            
            }
            else{
                lastQuery = joinBuilder.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts from column index 1 with a fresh iterator over the joins, so the
                // first join supplies this DAO's alias and the following joins map the rest of the
                // row; rows mapped to null are dropped.
                mm = getMapFromRS(rs, 1, joinBuilder.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Historico_captura_asistencia> findBy(CriteriaBuilder builder) {
        lastQuery = "";
        Historico_captura_asistencia o = null;
        List<Historico_captura_asistencia> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (builder == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if(builder.getValuesList() != null && !builder.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + builder.getPreparedCriteria());
            }
            else{
                ps = conn.prepareStatement(FIND_BY_BASE + builder.getPreparedCriteria());
            }
            int i = 1;
            if(builder != null){
                if(builder.getValuesList() != null){
                    for(Object obj : builder.getValuesList()){
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + builder.getPreparedCriteria(), builder.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE + builder.getPreparedCriteria();
                }            
            }
            else{
                lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Historico_captura_asistencia> findAll() {
        // A null builder makes findBy run the plain FIND_BY_BASE query with no filter.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder builder, String strQuery) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {            
            if (builder == null) {
                ps = conn.prepareStatement(strQuery);
            }
            else if(builder.getValuesList() != null && !builder.getValuesList().isEmpty()){
                ps = conn.prepareStatement(strQuery + " WHERE " + builder.getPreparedCriteria());
            }
            else{
                ps = conn.prepareStatement(strQuery + builder.getPreparedCriteria());
            }
            int i = 1;
            if(builder != null){
                if(builder.getValuesList() != null){
                    for(Object obj : builder.getValuesList()){
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(strQuery + " WHERE " + builder.getPreparedCriteria(), builder.getValuesList());
                }
                else{
                    lastQuery = strQuery + builder.getPreparedCriteria();
                }            
            }
            else{
                lastQuery = strQuery;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder builder) {
        return getCount(builder, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        // A null builder counts every row of the table through GET_COUNT.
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
                java.util.Date obj = rs.getTimestamp(1);
                return obj;
            } 
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Historico_captura_asistencia getEntityFromRS(ResultSet rs) throws SQLException {
        Historico_captura_asistencia o = null;
        if (rs != null) {  
            o = new Historico_captura_asistencia();
            o.setId_historico_captura_asistencias(rs.getInt("id_historico_captura_asistencias"));
            o.setId_personal_operador(rs.getInt("id_personal_operador"));
            o.setId_periodo_operadores(rs.getInt("id_periodo_operadores"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
        }
        else{
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Historico_captura_asistencia o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Historico_captura_asistencia();
            o.setId_historico_captura_asistencias(rs.getInt(alias + ".id_historico_captura_asistencias"));
            index++;
            o.setId_personal_operador(rs.getInt(alias + ".id_personal_operador"));
            index++;
            o.setId_periodo_operadores(rs.getInt(alias + ".id_periodo_operadores"));
            index++;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;
            o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so the whole row mapping stops
                    // with an unchecked exception (its message is in Spanish).
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The raw GenericDao is taken from the injector, so any DAO bound there can
                // continue the chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    private String getShortUpdate(Historico_captura_asistencia before, Historico_captura_asistencia after) throws SQLException {
        // Builds an UPDATE that lists only the columns whose values differ between the stored row
        // and the edited object, for logging. Int columns are compared with !=.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.historico_captura_asistencia SET ";
        if (before.getId_historico_captura_asistencias() != after.getId_historico_captura_asistencias()) {
            temp = temp + "id_historico_captura_asistencias = ?, ";
            lista.add(after.getId_historico_captura_asistencias());
        }
        if (before.getId_personal_operador() != after.getId_personal_operador()) {
            temp = temp + "id_personal_operador = ?, ";
            lista.add(after.getId_personal_operador());
        }
        if (before.getId_periodo_operadores() != after.getId_periodo_operadores()) {
            temp = temp + "id_periodo_operadores = ?, ";
            lista.add(after.getId_periodo_operadores());
        }
        // A non-null stored date is compared with equals. The else branch covers the cases where
        // exactly one side is null: for example, before null and after set gives a different
        // reference and one null, so the column is listed. Both null give the same reference and
        // nothing is added.
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp = temp + "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)){
            temp = temp + "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        if (before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())) {
            temp = temp + "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        else if(before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)){
            temp = temp + "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        if (before.getId_personal_mod() != after.getId_personal_mod()) {
            temp = temp + "id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }
        // If any column was added, the trailing ", " is cut with length - 2 and the id is bound as
        // the last value. If none was, the prefix is unchanged and an empty string is returned.
        if (!temp.equals("UPDATE bitacorasinhouse.historico_captura_asistencia SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE id_historico_captura_asistencias = ?";
            lista.add(after.getId_historico_captura_asistencias());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Reads the flag that makes create choose between INSERT and INSERT IGNORE.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The value stays set for every later create on this instance until it is changed again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
    
}
