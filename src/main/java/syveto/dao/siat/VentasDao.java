/*
 * Reads and writes rows of the siat.ventas table through JDBC and maps each row to a Ventas
 * object. Every data method opens its own connection from the injected persistencia for the
 * configured server, binds values through PreparedParams, and closes statement, result set and
 * connection in a finally block. Most methods store the executed SQL, with its values inlined, in
 * lastQuery so callers can read it afterward. On SQLException the query is logged and a sentinel
 * of -1 or null is returned instead of an exception. Joined queries are mapped by chaining
 * getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Ventas;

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
 * lastQuery is instance state that most methods clear on entry and then rewrite, so it only
 * reflects the most recent call made on this instance.
 */
public class VentasDao implements GenericDao<Ventas> {

    //Inyecta el driver de persitencia a utilizar
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; the injector supplies it from the
     * binding named Server205.
     */
    protected String server;

    /**
     * Guice supplies both the persistence driver and the server name.
     */
    @Inject
    public VentasDao(Persistencia persistencia, @Named("Server205")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    //Último query ejecutado
    protected String lastQuery = "";
    
    /**
     * Holds the SQL text with bound values from the latest call. It stays empty if that call
     * failed before the query text was built, for example in prepareStatement. getCurrentDate does
     * not touch it.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base count query; getCount(cb) appends the criteria from the CriteriaBuilder to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.ventas";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.ventas";
    /**
     * Rows are identified by the composite key idventa plus idcliente, which is also the key used
     * by DELETE and UPDATE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.ventas WHERE idventa = ? AND idcliente = ? ";
    /**
     * No column list is given, so the twelve values bound in create must follow the table's own
     * column order.
     */
    private static final String INSERT = "INSERT INTO siat.ventas VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.ventas WHERE idventa = ? AND idcliente = ? ";
    /**
     * Binds the ten non-key columns first, then the two key columns as parameters 11 and 12 for
     * the WHERE clause.
     */
    private static final String UPDATE = "UPDATE siat.ventas SET folio = ?, fecha = ?, hora = ?, idautoriza = ?, observaciones = ?, estatus = ?, totalventa = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idventa = ? AND idcliente = ?";

    @Override
    public long create(Ventas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdventa());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getFolio());
            // Converts java.util.Date to java.sql.Date using its milliseconds; a null date is
            // bound as null.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ?  new java.sql.Time(o.getHora().getTime()): null);
            pp.setInt(i++, o.getIdautoriza());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEstatus());
            pp.setDouble(i++, o.getTotalventa());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ?  new java.sql.Time(o.getHoramod().getTime()): null);
            // Builds the query text before executing it, so a failure log already includes the
            // bound values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Ventas obj) {
        lastQuery = "";
        Ventas original = find(obj);
        if (original != null) {
            Ventas o = obj; 
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getFolio());
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ?  new java.sql.Time(o.getHora().getTime()): null);
                pp.setInt(i++, o.getIdautoriza());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getEstatus());
                pp.setDouble(i++, o.getTotalventa());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ?  new java.sql.Time(o.getHoramod().getTime()): null);
                // The key values go last so they fill the two WHERE placeholders in UPDATE.
                pp.setInt(i++, o.getIdventa());
                pp.setInt(i++, o.getIdcliente());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the write, lastQuery is replaced by a statement listing only the changed
                // columns. For example, when only folio changes from A1 to A2, that statement is
                // SET folio = ? WHERE idventa = ? AND idcliente = ? with the values A2 and the two
                // keys. When nothing differs, lastQuery becomes an empty string.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Ventas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdventa());
            pp.setInt(i++, o.getIdcliente());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Ventas find(Ventas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdventa());
            pp.setInt(i++, o.getIdcliente());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when the criteria carry bound values. Otherwise the criteria
                // text is appended right after the base query, so that text must supply its own
                // spacing and keywords.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1 to n, so their order must
                    // match the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row so the alias chain restarts at the first
                // join. Passing 1 as the starting index begins the column count for this row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Ventas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ventas o = null;
        List<Ventas> list = new ArrayList<Ventas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Columns are read by their unqualified names, which fits the single-table SELECT
                // *.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Ventas> findAll() {
        // With null criteria, the query is the plain SELECT with no filter.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // COUNT(*) yields a single row, so only the first row is read.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts ventas rows matching cb against the GET_COUNT statement.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // A null CriteriaBuilder counts every row of the table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String query = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,query, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public Ventas getEntityFromRS(ResultSet rs) throws SQLException {
        Ventas o = null;
        if (rs != null) {
        o = new Ventas();
            o.setIdventa(rs.getInt("idventa"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setFolio(rs.getString("folio"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdautoriza(rs.getInt("idautoriza"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTotalventa(rs.getDouble("totalventa"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ventas o = null;
        if (rs != null && join != null) {
            String alias = null;
                    
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            // index rises by one per column read, twelve in total, and is passed on to the next
            // DAO; the reads here use column names and not index.
            o = new Ventas();
            o.setIdventa(rs.getInt(alias + ".idventa"));index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));index++;
            o.setFolio(rs.getString(alias + ".folio"));index++;
            o.setFecha(rs.getDate(alias + ".fecha"));index++;
            o.setHora(rs.getTime(alias + ".hora"));index++;
            o.setIdautoriza(rs.getInt(alias + ".idautoriza"));index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));index++;
            o.setTotalventa(rs.getDouble(alias + ".totalventa"));index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));index++;
            // For example, with joins v then c, this DAO reads the v columns, the c DAO reads its
            // own columns and finds no more joins, creates the map and adds c, and then v is added
            // here.
            if (join.hasNext()) {
                Join j = join.next();
                // Raised as an unchecked exception; findBy(cb, jb) catches it with its Exception
                // handler, logs it and returns null.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
            return mc;
        }
        return null;
    }

    //Arma un UPDATE solo con los campos que cambiaron entre ambos registros
    private String getShortUpdate(Ventas before, Ventas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE siat.ventas SET ";
        if (before.getIdventa() != after.getIdventa() ) {
            temp += "idventa = ?, ";
            lista.add(after.getIdventa());
        }

        if (before.getIdcliente() != after.getIdcliente() ) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }

        // Objects.equals treats two nulls as equal, so only a real change adds folio.
        if (!Objects.equals(before.getFolio(), after.getFolio()) ) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }

        // The first branch catches before non-null with a different or null after. The else-if
        // catches before null with after non-null. When both are null, nothing is added.
        if (before.getFecha()!= null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha()){
            if (before.getFecha() == null || after.getFecha() == null){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }            
        }

        if (before.getHora()!= null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora()){
            if (before.getHora() == null || after.getHora() == null){
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }            
        }

        if (before.getIdautoriza() != after.getIdautoriza() ) {
            temp += "idautoriza = ?, ";
            lista.add(after.getIdautoriza());
        }

        if (!Objects.equals(before.getObservaciones(), after.getObservaciones()) ) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }

        if (before.getEstatus() != after.getEstatus() ) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // The doubles are compared exactly, so any change in the stored value, however small, is
        // listed.
        if (before.getTotalventa() != after.getTotalventa() ) {
            temp += "totalventa = ?, ";
            lista.add(after.getTotalventa());
        }

        if (before.getIdpersonal() != after.getIdpersonal() ) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod()){
            if (before.getFechamod() == null || after.getFechamod() == null){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }            
        }

        if (before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod()){
            if (before.getHoramod() == null || after.getHoramod() == null){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }            
        }

        // Drops the trailing ", " (two characters) and appends the key WHERE. The keys are added
        // to lista last so they match the final two placeholders. For example, when folio and
        // estatus change, lista holds folio, estatus, idventa, idcliente.
        if(!temp.equals("UPDATE siat.ventas SET ")){
            temp = temp.substring(0, (temp.length()-2));
            temp += " WHERE idventa = ? AND idcliente = ?";
            lista.add(after.getIdventa());
            lista.add(after.getIdcliente());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        } 
    }
}
