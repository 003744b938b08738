/*
 * Reads and writes rows of the talones.detalleinventariobulto table and maps each row to a
 * Detalleinventariobulto entity, or into a ModelMap when rows come from a joined query. Each
 * operation opens its own connection through Persistencia for the injected server name. It
 * prepares and binds a statement, records the statement text with its values filled in as
 * lastQuery, and closes the result set, statement and connection in a finally block. SQL errors
 * are logged and reported as -1 or null instead of being thrown. Joined queries pass one Join
 * iterator from DAO to DAO through getMapFromRS. That way each table in the join fills its own
 * entity. edit reads the current row before writing, so it can replace lastQuery with an UPDATE
 * that lists only the changed columns.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detalleinventariobulto;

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

public class DetalleinventariobultoDao implements GenericDao<Detalleinventariobulto> {
    
    /**
     * Gives out a fresh connection for each call; every method closes the connection it opened
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name bound as "Server23" in the injector; it is passed to persistencia.connect on every
     * call.
     */
    protected String server;
    /**
     * Shared by all calls on this instance. Most operations reset it to an empty string on entry
     * and set it once the statement is bound, so after an error it holds the statement that
     * failed. getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detalleinventariobulto";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.detalleinventariobulto";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE iddetalleinventario = ? ";
    /**
     * No column list is given, so the 13 values are matched to the table's columns in declared
     * order; create binds them in exactly that order, starting with the id.
     */
    private static final String INSERT = "INSERT INTO talones.detalleinventariobulto VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.detalleinventariobulto WHERE iddetalleinventario = ? ";
    /**
     * Twelve SET placeholders come first and the id is the 13th, so edit must bind the id last.
     */
    private static final String UPDATE = "UPDATE talones.detalleinventariobulto SET idinventario = ?, cla_talon = ?, bultos = ?, empaque = ?, que_contiene = ?, bultosauditados = ?, bultoscapturados = ?, idpersonal = ?, fechamod = ?, horamod = ?, observaciones = ?, idcategoria_detinventario = ? WHERE iddetalleinventario = ?";
    
    /**
     * Built by Guice, which supplies the persistence helper and the named server string.
     */
    @Inject
    public DetalleinventariobultoDao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }
    
    /**
     * Returns the generated key when the driver reports one; otherwise it returns the affected-row
     * count from executeUpdate. For example, inserting one row whose key comes back as 57 returns
     * 57, and with no key returned it returns 1. Returns -1 on SQLException.
     */
    @Override
    public long create(Detalleinventariobulto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to yield anything.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIddetalleinventario());
            pp.setLong(i++, o.getIdinventario());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getBultos());
            pp.setString(i++, o.getEmpaque());
            pp.setString(i++, o.getQue_contiene());
            pp.setInt(i++, o.getBultosauditados());
            pp.setInt(i++, o.getBultoscapturados());
            pp.setInt(i++, o.getIdpersonal());
            // The entity's date is converted to java.sql.Date through its epoch milliseconds; null
            // is bound as-is.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdcategoria_detinventario());
            // Rendered before execution so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the row count until a generated key, if present, replaces it.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);
            return key;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without writing if find yields no row or fails. Otherwise every column is
     * overwritten with obj's values and the affected-row count is returned; that is 0 if the row
     * disappeared between the read and the write. On success lastQuery holds only the changed
     * columns, or "" if nothing differed.
     */
    @Override
    public int edit(Detalleinventariobulto obj) {
        lastQuery = "";
        // find resets lastQuery and sets it to its SELECT; this method sets lastQuery again once
        // the UPDATE is bound.
        Detalleinventariobulto original = find(obj);
        if(original != null) {
            Detalleinventariobulto o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdinventario());
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getBultos());
                pp.setString(i++, o.getEmpaque());
                pp.setString(i++, o.getQue_contiene());
                pp.setInt(i++, o.getBultosauditados());
                pp.setInt(i++, o.getBultoscapturados());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdcategoria_detinventario());
                // Bound last because it fills the WHERE placeholder of UPDATE.
                pp.setLong(i++, o.getIddetalleinventario());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // JDBC row counts are never negative, so this runs whenever executeUpdate returns
                // normally.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            }
            catch(SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Detalleinventariobulto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIddetalleinventario());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the argument's id is used. The result is a new entity built from the matching row, or
     * null when there is no row or the query fails.
     */
    @Override
    public Detalleinventariobulto find(Detalleinventariobulto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIddetalleinventario());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            else {
                return null;
            }
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * jb's text supplies the SELECT with its joins, and each row becomes a ModelMap keyed by table
     * alias. A null jb gives an empty list. Any exception, including the reflective and runtime
     * ones from getMapFromRS, is logged and yields null.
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
            else {
                // " WHERE " is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended directly to the base text with nothing between.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null) 
                {
                    // Values are bound from index 1 in list order, which must match the
                    // placeholder order inside getPreparedCriteria.
                    for(Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is taken for each row, so every row walks the join list from its
                // first Join; a null actual makes getMapFromRS take this level's alias from that
                // first Join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }
        catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant, but against FIND_BY_BASE and producing entities.
     * A null cb selects every row; an SQLException yields null rather than a partial list.
     */
    @Override
    public List<Detalleinventariobulto> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detalleinventariobulto o = null;
        List<Detalleinventariobulto> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) 
            {
                if(cb.getValuesList() != null) 
                {
                    for(Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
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
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Null criteria give the unfiltered SELECT * through findBy.
     */
    @Override
    public List<Detalleinventariobulto> findAll() {
        return findBy(null);
    }

    /**
     * query supplies the base COUNT statement and the criteria are appended as in findBy. Returns
     * the first column of the first row, 0 if no row comes back, or -1 on SQLException.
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
            else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null) 
                {
                    for(Object value : cb.getValuesList()) 
                    {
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
            if (rs.next()) {
                rows = rs.getInt(1);
                return rows;
            }
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts table rows matching cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database clock instead of the JVM. Returns null when no row comes
     * back or on error; the fixed SQL text is logged because lastQuery is not set here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next())
            {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    

    @Override
    public Detalleinventariobulto getEntityFromRS(ResultSet rs) throws SQLException {
        Detalleinventariobulto o = null;
        if(rs != null) {
            o = new Detalleinventariobulto();
            o.setIddetalleinventario(rs.getLong("iddetalleinventario"));
            o.setIdinventario(rs.getLong("idinventario"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setBultos(rs.getInt("bultos"));
            o.setEmpaque(rs.getString("empaque"));
            o.setQue_contiene(rs.getString("que_contiene"));
            o.setBultosauditados(rs.getInt("bultosauditados"));
            o.setBultoscapturados(rs.getInt("bultoscapturados"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdcategoria_detinventario(rs.getInt("idcategoria_detinventario"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, 
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detalleinventariobulto o = null;
        if(rs != null && join != null) {
            String alias = null;
            // A non-null actual means a previous DAO in the chain already consumed this level's
            // Join; at the start of the chain the alias comes from the iterator. If neither
            // provides one, the alias stays null.
            if(actual != null)
                alias = actual.getAlias();
            else
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            o = new Detalleinventariobulto();
            o.setIddetalleinventario(rs.getLong(alias + ".iddetalleinventario"));
            // Advanced once per column, 13 in all (starting at 1 it reaches 14), and handed to the
            // next DAO; the reads here go by label, not by this index.
            index++;
            o.setIdinventario(rs.getLong(alias + ".idinventario"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setBultos(rs.getInt(alias + ".bultos"));
            index++;
            o.setEmpaque(rs.getString(alias + ".empaque"));
            index++;
            o.setQue_contiene(rs.getString(alias + ".que_contiene"));
            index++;
            o.setBultosauditados(rs.getInt(alias + ".bultosauditados"));
            index++;
            o.setBultoscapturados(rs.getInt(alias + ".bultoscapturados"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdcategoria_detinventario(rs.getInt(alias + ".idcategoria_detinventario"));
            index++;
            if(join.hasNext()) 
            {
                Join j = join.next();
                if(j.getDao() == null) 
                {
                    // Thrown out of findBy's try block, so the whole query is logged and returns
                    // null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named in the Join is instantiated through the shared injector; a
                // raw GenericDao is used because the joined entity type varies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else 
            {
                // End of the chain: this level creates the map that every earlier level then adds
                // its entity to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the stored row (before) with the submitted one (after) and renders an UPDATE
     * listing only the columns that differ, bound with after's values. For example, if only bultos
     * changed from 3 to 5, the result sets just bultos with 5 and keys on the id. Returns "" when
     * no column differs.
     */
    private String getShortUpdate(Detalleinventariobulto before, Detalleinventariobulto after) throws SQLException 
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.detalleinventariobulto SET ";
        // When called from edit, before was loaded using after's id, so this branch does not add
        // the id there.
        if(before.getIddetalleinventario() != after.getIddetalleinventario()) 
        {
            temp += "iddetalleinventario = ?, ";
            lista.add(after.getIddetalleinventario());
        }
        if(before.getIdinventario() != after.getIdinventario()) 
        {
            temp += "idinventario = ?, ";
            lista.add(after.getIdinventario());
        }
        if(!before.getCla_talon().equals(after.getCla_talon())) 
        {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(before.getBultos() != after.getBultos()) 
        {
            temp += "bultos = ?, ";
            lista.add(after.getBultos());
        }
        if(!before.getEmpaque().equals(after.getEmpaque())) 
        {
            temp += "empaque = ?, ";
            lista.add(after.getEmpaque());
        }
        if(!before.getQue_contiene().equals(after.getQue_contiene())) 
        {
            temp += "que_contiene = ?, ";
            lista.add(after.getQue_contiene());
        }
        if(before.getBultosauditados() != after.getBultosauditados()) 
        {
            temp += "bultosauditados = ?, ";
            lista.add(after.getBultosauditados());
        }
        if(before.getBultoscapturados() != after.getBultoscapturados()) 
        {
            temp += "bultoscapturados = ?, ";
            lista.add(after.getBultoscapturados());
        }
        if(before.getIdpersonal() != after.getIdpersonal()) 
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When before has a date, equals decides; when before is null, the column is listed only
        // if after's value is not null. horamod follows the same rule.
        if(before.getFechamod() != null) 
        {
            if(!before.getFechamod().equals(after.getFechamod())) 
            {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        else 
        {
            if(before.getFechamod() != after.getFechamod())
            {
                if(before.getFechamod() == null || after.getFechamod() == null) 
                {
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
            }
        }
        if(before.getHoramod() != null) 
        {
            if(!before.getHoramod().equals(after.getHoramod())) 
            {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        else 
        {
            if(before.getHoramod() != after.getHoramod()) 
            {
                if(before.getHoramod() == null || after.getHoramod() == null) 
                {
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                } 
            }
        }
        if(!before.getObservaciones().equals(after.getObservaciones())) 
        {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getIdcategoria_detinventario() != after.getIdcategoria_detinventario()) 
        {
            temp += "idcategoria_detinventario = ?, ";
            lista.add(after.getIdcategoria_detinventario());
        }
        // Still equal to the bare prefix means no column was added; substring then drops the
        // trailing ", " (two characters) before the WHERE clause.
        if(!temp.equals("UPDATE talones.detalleinventariobulto SET ")) 
        {
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE iddetalleinventario = ?";
            // Appended last so that it fills the WHERE placeholder after all SET values.
            lista.add(after.getIddetalleinventario());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
