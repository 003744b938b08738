/*
 * Reads and writes rows of the talones.nuevosdestinosviaje table over JDBC, keyed by the composite
 * of idviaje, idoficina and consecutivo. Each public method gets a fresh connection from
 * Persistencia for the injected server name and prepares one statement. It records a readable
 * rendering of that statement in lastQuery for logging, and closes result set, statement and
 * connection in its finally block. Failures are logged through LoggerUtils and returned as -1 for
 * counts and writes, or null for lookups, instead of being thrown. getEntityFromRS maps rows for
 * single-table reads, while getMapFromRS maps aliased columns and hands the same result set along
 * a chain of other DAOs for join queries.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Nuevosdestinosviaje;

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

public class NuevosdestinosviajeDao implements GenericDao<Nuevosdestinosviaje>{

    /**
     * Source of connections; each method asks it for a new one with server and closes it before
     * returning, so no connection is held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name injected under the Server23 binding and passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Text of the most recent statement run by this instance, used as context when an error is
     * logged. Each call overwrites it, and after edit it holds the short UPDATE, or an empty
     * string when nothing changed.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.nuevosdestinosviaje";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.nuevosdestinosviaje";
    private static final String FIND_BY_ID = "SELECT * FROM talones.nuevosdestinosviaje WHERE idviaje = ? AND idoficina = ? AND consecutivo = ? ";
    /**
     * Has no column list, so the eleven placeholders follow the table's own column order, which
     * create binds as idviaje, idoficina, destino, tipo, recargar, estatus, consecutivo,
     * idpersonal, fechamod, horamod, cita.
     */
    private static final String INSERT = "INSERT INTO talones.nuevosdestinosviaje VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.nuevosdestinosviaje WHERE idviaje = ? AND idoficina = ? AND consecutivo = ? ";
    /**
     * Key columns are not updated; the eight SET values come first and the three key values last,
     * the order edit binds them in.
     */
    private static final String UPDATE = "UPDATE talones.nuevosdestinosviaje SET destino = ?, tipo = ?, recargar = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, cita = ? WHERE idviaje = ? AND idoficina = ? AND consecutivo = ?";

    @Inject
    public NuevosdestinosviajeDao(Persistencia persistencia, @Named("Server23")String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the row count from executeUpdate, not a generated key; -1 means
     * an SQLException was logged.
     */
    @Override
    public long create(Nuevosdestinosviaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // i advances after each bind, so moving one of these lines shifts every later
            // placeholder.
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getDestino());
			pp.setInt(i++, o.getTipo());
			pp.setInt(i++, o.getRecargar());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getConsecutivo());
			pp.setInt(i++, o.getIdpersonal());
			// Converts the java.util values to the JDBC date, time and timestamp types through
			// their millisecond values; a null field is passed on as null.
			pp.setDate(i++, (o.getFechamod()!=null)? new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, (o.getHoramod()!=null)? new java.sql.Time(o.getHoramod().getTime()):null);
			pp.setTimestamp(i++, (o.getCita()!=null)? new java.sql.Timestamp(o.getCita().getTime()):null);
			
            // Rendered before execution so that the catch block logs the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
        }
    }

    /**
     * Updates the non-key columns of the row matching obj's key and returns the row count, or -1
     * when no such row is found or the update fails.
     */
    @Override
    public int edit(Nuevosdestinosviaje obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery; the stored row it returns
        // is kept to compare against obj afterwards.
        Nuevosdestinosviaje original = find(obj);
        if(original != null){
        Nuevosdestinosviaje o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getDestino());
			pp.setInt(i++, o.getTipo());
			pp.setInt(i++, o.getRecargar());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFechamod()!=null)? new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, (o.getHoramod()!=null)? new java.sql.Time(o.getHoramod().getTime()):null);
			pp.setTimestamp(i++, (o.getCita()!=null)? new java.sql.Timestamp(o.getCita().getTime()):null);
			// The key values go last to match the WHERE clause of UPDATE.
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getConsecutivo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // After the update runs, the logged text is replaced by the changed-columns form; when
            // obj matches the stored row in every column this leaves lastQuery empty.
            if(key >= 0)
                lastQuery = getShortUpdate(original,o);
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
        }
        }
        else
            return -1;
    }

    /**
     * Deletes by the three key fields only and ignores o's other fields. Returns the number of
     * rows deleted, 0 when none matched, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Nuevosdestinosviaje o) {
        lastQuery = "";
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
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
        }
    }

    /**
     * Looks up a row by idviaje, idoficina and consecutivo, ignoring o's other fields, and returns
     * a new object built from the first row. Returns null both when no row matches and when the
     * query fails.
     */
    @Override
    public Nuevosdestinosviaje find(Nuevosdestinosviaje o) {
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
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join query built by jb, optionally filtered by cb, and maps each row into a
     * ModelMap with one model per join alias. A null jb yields an empty list, while any exception,
     * including the one raised for a join with no DAO class, yields null.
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
                // WHERE is inserted only when there are values to bind; otherwise the criteria
                // text is appended directly, so it must bring its own leading space and keyword.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                }
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at 1, matching the placeholders in
                    // the criteria text from left to right.
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator starting at the first join, with index 1 and no
                // current join, because getMapFromRS consumes the iterator as it walks the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same filtering rules as the join variant, but over the plain SELECT and mapped with
     * getEntityFromRS. A null cb returns every row, and an SQLException returns null rather than
     * an empty list.
     */
    @Override
    public List<Nuevosdestinosviaje> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Nuevosdestinosviaje o = null;
        List<Nuevosdestinosviaje> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Nuevosdestinosviaje> findAll() {
        return findBy(null);
    }

    /**
     * query must yield the count in its first column; criteria are attached with the same WHERE
     * rule as findBy. Returns that value, 0 when the result has no row, and -1 after a logged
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
            if(cb == null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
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
     * Asks the database, not the local clock, for the current time; the Timestamp returned is a
     * java.util.Date. null means either no row or a logged failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
        java.util.Date o = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            } else
                o = rs.getTimestamp(1);
            return o;
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unaliased column name, so rs must already be positioned by next. A
     * null rs returns null. An SQL NULL in a numeric column becomes 0, as JDBC primitive getters
     * return.
     */
    @Override
    public Nuevosdestinosviaje getEntityFromRS(ResultSet rs) throws SQLException {
        Nuevosdestinosviaje o = null;
        if (rs != null) {
            o = new Nuevosdestinosviaje();
            o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setDestino(rs.getString("destino"));
			o.setTipo(rs.getInt("tipo"));
			o.setRecargar(rs.getInt("recargar"));
			o.setEstatus(rs.getInt("estatus"));
			o.setConsecutivo(rs.getInt("consecutivo"));
			o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setCita(rs.getTimestamp("cita"));
			
            return o;
        } else {
            return null;
        }
    }

    /**
     * Maps this table's columns, labelled alias.column, from the current row, then passes the same
     * row and iterator to the DAO of the next join. One call therefore builds the models for the
     * whole chain. The last DAO in the chain creates the ModelMap, and each level adds its own
     * model under its alias on the way back. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,  Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Nuevosdestinosviaje o = null;
        
        if(rs != null && join!=null){
            String alias = null;
            // A caller in the chain passes the join it took from the iterator; only the first
            // call, with actual null, takes the alias from the iterator itself.
            if(actual != null)
                alias = actual.getAlias();
            else {
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Nuevosdestinosviaje();
            
            // Columns are read by label, so index only counts them. It enters at 1 from findBy and
            // leaves at 12 after these eleven reads, and that value is handed to the next DAO.
            o.setIdviaje(rs.getLong(alias+".idviaje"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setDestino(rs.getString(alias+".destino"));
            index++;
            o.setTipo(rs.getInt(alias+".tipo"));
            index++;
            o.setRecargar(rs.getInt(alias+".recargar"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setConsecutivo(rs.getInt(alias+".consecutivo"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            o.setCita(rs.getTimestamp(alias+".cita"));
            index++;
            
            // The next join's DAO class is resolved through the injector, and the shared iterator
            // lets that DAO continue where this level stopped.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<>());
            
            mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    // Builds an UPDATE statement holding only the columns that changed, used as the logged query.
    private String getShortUpdate(Nuevosdestinosviaje before, Nuevosdestinosviaje after) throws SQLException{
        // lista collects the placeholder values in the order the clauses are appended, with the
        // three key values added last.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.nuevosdestinosviaje SET ";
        // Primitive fields compare by value and the strings by equals, which needs before's
        // idoficina and destino to be non-null.
        if(before.getIdviaje() != after.getIdviaje()){
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(!before.getDestino().equals(after.getDestino())){
            temp += "destino = ?, ";
            lista.add(after.getDestino());
        }
        if(before.getTipo() != after.getTipo()){
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(before.getRecargar() != after.getRecargar()){
            temp += "recargar = ?, ";
            lista.add(after.getRecargar());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getConsecutivo() != after.getConsecutivo()){
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates need two branches. The first catches a non-null before that differs, including
        // after becoming null; the second catches before null with after set. Both null adds
        // nothing. Example: before fechamod null and after set makes the first test fail, while
        // the second sees different references with one of them null.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getCita() != null && !before.getCita().equals(after.getCita())){
            temp += "cita = ?, ";
            lista.add(after.getCita());
        }else if(before.getCita() != after.getCita() && (before.getCita()==null || after.getCita()==null)){
            temp += "cita = ?, ";
            lista.add(after.getCita());
        }
        
        // Comparing with the bare prefix tells whether any column changed; if so, the trailing
        // comma and space are cut. Example: only tipo going from 1 to 2 gives SET tipo = ? WHERE
        // idviaje = ? AND idoficina = ? AND consecutivo = ?, bound to 2 and after's three keys.
        if(!temp.equals("UPDATE talones.nuevosdestinosviaje SET ")){
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idviaje = ? AND idoficina = ? AND consecutivo = ?";
            lista.add(after.getIdviaje());
			lista.add(after.getIdoficina());
			lista.add(after.getConsecutivo());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
}
