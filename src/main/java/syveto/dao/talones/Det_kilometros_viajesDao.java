/*
 * Reads and writes rows of talones.det_kilometros_viajes over JDBC prepared statements, mapping
 * each row to a Det_kilometros_viajes entity or, for joined queries, to a ModelMap keyed by table
 * alias. Every public method opens its own connection through persistencia using the injected
 * server name and closes the statement, result set and connection in its finally block. Most
 * methods first reset lastQuery and then store in it the SQL text with its values filled in, so
 * callers can read back what ran; edit replaces it with an UPDATE that lists only the changed
 * columns. Failures are logged and reported as -1 or null, never thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Det_kilometros_viajes;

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
import java.util.logging.Level;

/**
 * lastQuery is an instance field written by nearly every call, so sharing one instance across
 * threads would mix the recorded queries of different calls.
 */
public class Det_kilometros_viajesDao implements GenericDao<Det_kilometros_viajes>{
    protected Persistencia persistencia;
    protected String  server;
    /**
     * Holds the rendered SQL of the most recent call, or "" when the call built no query;
     * getCurrentDate leaves it unchanged.
     */
    protected String lastQuery;
    
    @Inject
    public Det_kilometros_viajesDao(Persistencia persistencia, @Named("Server23") String  server){
        this.persistencia = persistencia;
        this.server = server;
        lastQuery = "";
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Default base for getCount(cb); any criteria are appended after it the same way findBy
     * appends them.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.det_kilometros_viajes";
    private final static String FIND_BY_BASE = "SELECT * FROM talones.det_kilometros_viajes";
    /**
     * The three columns idviaje, idoficina and consecutivo act together as the row key for find,
     * remove and the WHERE of UPDATE.
     */
    private final static String FIND_BY_ID = "SELECT * FROM talones.det_kilometros_viajes WHERE idviaje = ? AND idoficina = ? AND consecutivo = ? ";
    /**
     * Has no column list, so the ten values bound in create must follow the table's column order:
     * idviaje, idoficina, idciudad, consecutivo, kilometros, importe_efectivo, idpreliquidacion,
     * idpersonal, fechamod, horamod.
     */
    private final static String INSERT = "INSERT INTO talones.det_kilometros_viajes VALUES "
                    + "(?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM talones.det_kilometros_viajes WHERE idviaje = ? AND idoficina = ? AND consecutivo = ? ";
    /**
     * Key columns are not in the SET list, so edit cannot change a row's key; their three
     * placeholders come last and are bound last.
     */
    private final static String UPDATE = "UPDATE talones.det_kilometros_viajes SET "
                    + "idciudad = ?, "
                    + "kilometros = ?, "
                    + "importe_efectivo = ?, "
                    + "idpreliquidacion = ?, "
                    + "idpersonal = ?, "
                    + "fechamod = ?, "
                    + "horamod = ? "
                    + "WHERE idviaje = ? AND idoficina = ? AND consecutivo = ?";
    @Override
    public long create(Det_kilometros_viajes o) {
        lastQuery = "";
        long key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdciudad());
            pp.setInt(i++, o.getConsecutivo());
            pp.setInt(i++, o.getKilometros());
            pp.setDouble(i++, o.getImporte_efectivo());
            pp.setInt(i++, o.getIdpreliquidacion());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the entity's java.util.Date to java.sql.Date for binding; a null date is
            // bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()): null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()): null);
            // lastQuery is set before execution so that the log written in the catch block shows
            // the statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Det_kilometros_viajes obj) {
        lastQuery = "";
        Det_kilometros_viajes original = find(obj);
        if(original != null){
            Det_kilometros_viajes o = obj;
            int key = -1;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdciudad());
                pp.setInt(i++, o.getKilometros());
                pp.setDouble(i++, o.getImporte_efectivo());
                pp.setInt(i++, o.getIdpreliquidacion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()): null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()): null);
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getConsecutivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // After a successful update, lastQuery becomes the diff-only UPDATE built from the
                // stored row and the new values; it is "" when no column differed.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(
                        this.getClass(), Level.SEVERE, ex,
                        lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }else{
            return -1;
        }
    }

    @Override
    public int remove(Det_kilometros_viajes o) {
        lastQuery = "";
        int key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getConsecutivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Det_kilometros_viajes find(Det_kilometros_viajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getConsecutivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; since the lookup is by the full key, at most one row is
            // expected.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        }catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            // Three cases: no criteria runs the base query alone; criteria with values get " WHERE
            // " inserted before them; criteria without values are appended directly with no
            // separator, so their text must bring its own leading space and keywords.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is passed for each row, so every row walks the join list from
                // the first join; column counting starts at 1.
                mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        }catch (Exception ex) {
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Det_kilometros_viajes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Det_kilometros_viajes o = null;
        List<Det_kilometros_viajes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        }catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Det_kilometros_viajes> findAll() {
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
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        }catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
     * Asks the database for its clock rather than reading the JVM time, so the value follows the
     * server's time and time zone.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // java.sql.Timestamp extends java.util.Date, so it is returned as is.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        }catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(), Level.SEVERE, ex,
                    "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Det_kilometros_viajes getEntityFromRS(ResultSet rs) throws SQLException {
        Det_kilometros_viajes o = null;
        if(rs != null){
            o = new Det_kilometros_viajes();
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setConsecutivo(rs.getInt("consecutivo"));
            o.setKilometros(rs.getInt("kilometros"));
            o.setImporte_efectivo(rs.getDouble("importe_efectivo"));
            o.setIdpreliquidacion(rs.getInt("idpreliquidacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }else{
            return null;
        }
    }
    
    @Override
    public ModelMap getMapFromRS(
            ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Det_kilometros_viajes o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Det_kilometros_viajes();
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
            index++;
            o.setKilometros(rs.getInt(alias + ".kilometros"));
            index++;
            o.setImporte_efectivo(rs.getDouble(alias + ".importe_efectivo"));
            index++;
            o.setIdpreliquidacion(rs.getInt(alias + ".idpreliquidacion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Every further join needs a DAO class, because it is instantiated through the
                    // injector to read that table's columns.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE naming only the columns whose values differ between the stored row and the
     * new values, with the values filled in; it is used only for lastQuery and runs nothing.
     */
    private String getShortUpdate(Det_kilometros_viajes before, Det_kilometros_viajes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.det_kilometros_viajes SET ";
        
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (before.getConsecutivo() != after.getConsecutivo()) {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        if (before.getKilometros() != after.getKilometros()) {
            temp += "kilometros = ?, ";
            lista.add(after.getKilometros());
        }
        // Amounts are compared as exact doubles, so any difference in the last bit counts as a
        // change.
        if (before.getImporte_efectivo() != after.getImporte_efectivo()) {
            temp += "importe_efectivo = ?, ";
            lista.add(after.getImporte_efectivo());
        }
        if (before.getIdpreliquidacion() != after.getIdpreliquidacion()) {
            temp += "idpreliquidacion = ?, ";
            lista.add(after.getIdpreliquidacion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Covers every null case: a non-null old date that differs is included; otherwise, if
        // exactly one side is null (for example old null, new set), the references differ and the
        // column is included; when both are null it is skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod()) {
                if (before.getFechamod() == null || after.getFechamod() == null) {
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
            }
        }
        // Same null handling as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod()) {
                if (before.getHoramod() == null || after.getHoramod() == null) {
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
            }
        }

        // If any column was added, the trailing ", " (two characters) is cut, so "SET idciudad =
        // ?, " becomes "SET idciudad = ?" before the WHERE is added; the new key values are
        // appended last to match the three WHERE placeholders.
        if (!temp.equals("UPDATE talones.det_kilometros_viajes SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idviaje = ? AND idoficina = ? AND consecutivo = ?";
            lista.add(after.getIdviaje());
            lista.add(after.getIdoficina());
            lista.add(after.getConsecutivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column changed, so there is no statement to report.
        return "";
    }
}
