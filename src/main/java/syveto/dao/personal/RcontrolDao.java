/*
 * Reads and writes rows of the personal.rcontrol table, identified by the composite key
 * idpersonal, fecha and hora. Every public operation opens its own connection from Persistencia
 * for the injected server name, binds parameters, stores the rendered SQL in lastQuery, executes,
 * and closes the statement, result set and connection in a finally block. SQL failures are logged
 * and turned into -1 or null rather than thrown. The join-aware findBy builds one ModelMap per row
 * by chaining getMapFromRS through the DAO of each join, and edit reads the stored row first so it
 * can replace lastQuery with an UPDATE naming only the columns that changed.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Rcontrol;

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

/**
 * DAO for Rcontrol records, with connections obtained per call rather than held between calls.
 */
public class RcontrolDao implements GenericDao<Rcontrol>{
    /**
     * Source of connections; connect is called with server at the start of each operation.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by every operation on this instance, so getLastQuery reports only the most
     * recent call; it is cleared first and filled before execution so the log entry carries the
     * statement that failed.
     */
    protected String lastQuery = "";
    /**
     * Default count query used by getCount(cb); criteria are appended to it.
     */
    private static final String GET_COUNT="SELECT COUNT(*) FROM personal.rcontrol";
    /**
     * Base SELECT; the findBy variant without joins appends an optional WHERE plus the criteria
     * text.
     */
    private static final String FIND_BY_BASE="SELECT * FROM personal.rcontrol";
    /**
     * Placeholder order is idpersonal, fecha, hora, and find, remove and the WHERE part of UPDATE
     * all bind in that order.
     */
    private static final String FIND_BY_ID="SELECT * FROM personal.rcontrol WHERE idpersonal = ? AND fecha = ? AND hora = ? ";
    /**
     * No column list, so the five values map to the table's column order; create binds them as
     * idpersonal, fecha, hora, estatus, observaciones.
     */
    private static final String INSERT="INSERT INTO personal.rcontrol VALUES (?,?,?,?,?)";
    private static final String DELETE="DELETE FROM personal.rcontrol WHERE idpersonal = ? AND fecha = ? AND hora = ? ";
    /**
     * Only estatus and observaciones are written, so edit cannot move a row to a different key.
     */
    private static final String UPDATE="UPDATE personal.rcontrol SET estatus = ?, observaciones = ? WHERE idpersonal = ? AND fecha = ? AND hora = ?";
    
    @Inject
    public RcontrolDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Text of the last statement with parameter values filled in by DBUtils, or an empty string
     * after a reset when no SQL was built or nothing changed in edit.
     */
    public String getLastQuery(){
        return this.lastQuery;
    }
    
    @Override
    public long create(Rcontrol rcontrol) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, rcontrol.getIdpersonal());
            // java.util.Date is converted to java.sql.Date through its millisecond value; a null
            // fecha is bound as SQL NULL.
            pp.setDate(i++, rcontrol.getFecha()!=null?new java.sql.Date(rcontrol.getFecha().getTime()):null);
            pp.setTime(i++, rcontrol.getHora()!=null?new java.sql.Time(rcontrol.getHora().getTime()):null);
            pp.setInt(i++, rcontrol.getEstatus());
            pp.setString(i++, rcontrol.getObservaciones());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Rcontrol obj) {
        lastQuery = "";
        // find resets lastQuery and runs its own SELECT; when no row matches the key, edit returns
        // -1 without issuing an UPDATE.
        Rcontrol original = find(obj);
        if(original!=null)
        {
            Rcontrol rcontrol = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Bind order follows the UPDATE text: the two SET values first, then the three key
                // values for the WHERE clause.
                pp.setInt(i++, rcontrol.getEstatus());
                pp.setString(i++, rcontrol.getObservaciones());
                pp.setInt(i++, rcontrol.getIdpersonal());
                pp.setDate(i++, rcontrol.getFecha()!=null?new java.sql.Date(rcontrol.getFecha().getTime()):null);
                pp.setTime(i++, rcontrol.getHora()!=null?new java.sql.Time(rcontrol.getHora().getTime()):null);
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate yields a count of zero or more, so after a successful call
                // lastQuery is replaced by the change summary. For example, if the stored estatus
                // is 1 and obj has 2 with the same observaciones, it becomes an UPDATE setting
                // only estatus; if nothing differs it becomes an empty string.
                if(key>=0)
                {
                    this.lastQuery = this.getShortUpdate(original, rcontrol);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else
        {
            return -1;
        }
    }

    @Override
    public int remove(Rcontrol rcontrol) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, rcontrol.getIdpersonal());
            pp.setDate(i++, rcontrol.getFecha()!=null?new java.sql.Date(rcontrol.getFecha().getTime()):null);
            pp.setTime(i++, rcontrol.getHora()!=null?new java.sql.Time(rcontrol.getHora().getTime()):null);
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Rcontrol find(Rcontrol rcontrol) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, rcontrol.getIdpersonal());
            pp.setDate(i++, rcontrol.getFecha()!=null?new java.sql.Date(rcontrol.getFecha().getTime()):null);
            pp.setTime(i++, rcontrol.getHora()!=null?new java.sql.Time(rcontrol.getHora().getTime()):null);
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());;
            rs = ps.executeQuery();
            if (rs.next())
            {
                // The parameter is reassigned to the freshly mapped row, so the caller's object is
                // left unchanged.
                rcontrol = this.getEntityFromRS(rs);
                return rcontrol; 
            }
            else
            {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null)
        {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb==null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is inserted only when there are bound values; otherwise the criteria text
                // is appended as is, for instance when it carries no conditions.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    // Values are bound positionally from 1 in list order, which must match the
                    // order of the ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
            {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list starting at column index 1, so
                // the first join's alias selects the Rcontrol columns and later joins are mapped
                // by their own DAOs.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

      @Override
    public List<Rcontrol> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Rcontrol rcontrol = null;
        List<Rcontrol> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else
            {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                rcontrol = this.getEntityFromRS(rs);
                if (rcontrol != null) {
                    list.add(rcontrol);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Rcontrol> findAll() {
        return this.findBy(null);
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
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
            {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // With null criteria this counts the whole table.
        return this.getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return this.getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next())
            {
                java.util.Date date = rs.getTimestamp(1);
                return date;
            }
            else
            {
                return null; 
            }
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Rcontrol getEntityFromRS(ResultSet rs) throws SQLException {
        Rcontrol rcontrol = null;
        if (rs != null) {
            rcontrol = new Rcontrol();
            rcontrol.setIdpersonal(rs.getInt("idpersonal"));
            rcontrol.setFecha(rs.getDate("fecha"));
            rcontrol.setHora(rs.getTime("hora"));
            rcontrol.setEstatus(rs.getInt("estatus"));
            rcontrol.setObservaciones(rs.getString("observaciones"));
            return rcontrol;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Rcontrol rcontrol = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            rcontrol = new Rcontrol();
            rcontrol.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index advances once per column read, giving 1 + 5 = 6 on the first call. The columns
            // here are read by name, so the value only matters to the next DAO in the chain.
            index++;
            rcontrol.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            rcontrol.setHora(rs.getTime(alias + ".hora"));
            index++;
            rcontrol.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            rcontrol.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class cannot be mapped, so the whole row mapping stops
                    // here.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, rcontrol);
        }
        return mc;
    }
    private String getShortUpdate(Rcontrol before, Rcontrol after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.rcontrol SET ";

        if(before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // fecha is compared with equals when before has a value; the else branch covers a null on
        // one side, for example before null and after set, which the first test skips. Two nulls
        // count as no change.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else
            if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
            {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        // Same null-aware comparison as fecha, applied to hora.
        if(before.getHora() != null && !before.getHora().equals(after.getHora()))
        {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else
            if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))
            {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        if(before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Objects.equals treats two nulls as equal, so a null-to-null observaciones is not
        // reported.
        if(!java.util.Objects.equals(before.getObservaciones(), after.getObservaciones()))
        {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // The SET prefix is unchanged only when no column differed; that case returns an empty
        // string.
        if(!temp.equals("UPDATE personal.rcontrol SET "))
        {
            // Removes the trailing comma and space left by the last SET entry.
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idpersonal = ? AND fecha = ? AND hora = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
        {
            return "";
        }
    }
}
