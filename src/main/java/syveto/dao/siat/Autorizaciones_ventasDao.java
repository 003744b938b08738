/*
 * Reads and writes rows of the siat.autorizaciones_ventas table through JDBC prepared statements,
 * each mapped to an Autorizaciones_ventas entity. Every query method opens a connection from
 * Persistencia for the injected server name and closes its statement, result set and connection in
 * a finally block. An SQLException is logged with the last rendered query and turned into -1 or
 * null rather than thrown. The lastQuery field is shared across calls: each data call resets it
 * and stores the SQL text with its values filled in, and edit swaps it for a statement listing
 * only the changed columns. Join queries go through getMapFromRS, which hands the row on to the
 * next join's DAO from the injector and builds one ModelMap keyed by alias.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Autorizaciones_ventas;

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

public class Autorizaciones_ventasDao implements GenericDao<Autorizaciones_ventas> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to empty at the start of each data call and set before execution, so a failure log
     * shows the statement that failed; getCurrentDate, getEntityFromRS and getMapFromRS leave it
     * unchanged.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.autorizaciones_ventas";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.autorizaciones_ventas";
    private static final String FIND_BY_ID = "SELECT * FROM siat.autorizaciones_ventas WHERE idautorizacion = ? ";
    /**
     * The first column is given null so the database assigns idautorizacion, which create reads
     * back through RETURN_GENERATED_KEYS; the six placeholders follow the table's column order
     * after it.
     */
    private static final String INSERT = "INSERT INTO siat.autorizaciones_ventas VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.autorizaciones_ventas WHERE idautorizacion = ? ";
    /**
     * The six data columns are bound first and the id comes seventh, which is the order edit uses
     * when it binds parameters.
     */
    private static final String UPDATE = "UPDATE siat.autorizaciones_ventas SET idtipo = ?, idllanta = ?, idautoriza1 = ?, idautoriza2 = ?, fecha = ?, hora = ? WHERE idautorizacion = ?";

    /**
     * The named server string is passed to persistencia.connect on every call, so it picks the
     * database each statement runs against.
     */
    @Inject
    public Autorizaciones_ventasDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Autorizaciones_ventas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdllanta());
            pp.setInt(i++, o.getIdautoriza1());
            pp.setInt(i++, o.getIdautoriza2());
            // The date is rebuilt from its epoch milliseconds as java.sql.Date, and a null date is
            // passed on as null; the time on the next line is handled the same way.
            pp.setDate(i++, (o.getFecha()!=null)?new Date(o.getFecha().getTime()):null);
            pp.setTime(i++, (o.getHora()!=null)?new Time(o.getHora().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Autorizaciones_ventas obj) {
        lastQuery = "";
        // find overwrites lastQuery with its own SELECT, and the line that renders the UPDATE then
        // replaces it again.
        Autorizaciones_ventas original = find(obj);
        if (original != null) {
            Autorizaciones_ventas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdtipo());
                pp.setInt(i++, o.getIdllanta());
                pp.setInt(i++, o.getIdautoriza1());
                pp.setInt(i++, o.getIdautoriza2());
                pp.setDate(i++, (o.getFecha()!=null)?new Date(o.getFecha().getTime()):null);
                pp.setTime(i++, (o.getHora()!=null)?new Time(o.getHora().getTime()):null);
                pp.setInt(i++, o.getIdautorizacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // The logged text is built by comparing the earlier-read row with the
                    // requested values, not by reading the row again after the update.
                    lastQuery = getShortUpdate(original, o);                    
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Autorizaciones_ventas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Autorizaciones_ventas find(Autorizaciones_ventas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended directly after the base query.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts with a fresh iterator and no current join, so the first join's
                // alias applies to this table's columns and later joins pass down the DAO chain.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Autorizaciones_ventas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Autorizaciones_ventas o = null;
        List<Autorizaciones_ventas> list = new ArrayList<>();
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
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Autorizaciones_ventas> findAll() {
        // A null CriteriaBuilder leaves off the WHERE clause, so every row is returned.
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
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with COUNT(*) over this table.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With no criteria, this counts every row in the table.
        return this.getCount(null);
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
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Autorizaciones_ventas getEntityFromRS(ResultSet rs) throws SQLException {
        Autorizaciones_ventas o = null;
        if (rs != null) {
            o = new Autorizaciones_ventas();
            o.setIdautorizacion(rs.getInt("idautorizacion"));
            o.setIdtipo(rs.getInt("idtipo"));
            o.setIdllanta(rs.getInt("idllanta"));
            o.setIdautoriza1(rs.getInt("idautoriza1"));
            o.setIdautoriza2(rs.getInt("idautoriza2"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autorizaciones_ventas o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){                
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Autorizaciones_ventas();
            o.setIdautorizacion(rs.getInt(alias+".idautorizacion"));
            // index is advanced once per column, seven in all, so a call that gets index 1 passes
            // 8 to the next DAO. The reads here go by column name, not by position.
            index++;
o.setIdtipo(rs.getInt(alias+".idtipo"));
            index++;
o.setIdllanta(rs.getInt(alias+".idllanta"));
            index++;
o.setIdautoriza1(rs.getInt(alias+".idautoriza1"));
            index++;
o.setIdautoriza2(rs.getInt(alias+".idautoriza2"));
            index++;
o.setFecha(rs.getDate(alias+".fecha"));
            index++;
o.setHora(rs.getTime(alias+".hora"));
            index++;
            // While joins remain, the next join's DAO class is resolved through the injector and
            // given the same result set, iterator and join. The DAO for the last join creates the
            // empty map that the others fill.
            if (join.hasNext()) {                
                Join j = join.next();
                if(j.getDao() != null){
                    GenericDao dao = InjectorContainer.getInject().getInstance((Class<GenericDao>)j.getDao());
                    mc = dao.getMapFromRS(rs, index,join,j);
                }else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }                
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
     }

     /**
      * Builds a log-only UPDATE that lists just the columns where after differs from before,
      * rendered with its values by DBUtils. For example, if idtipo changes from 2 to 5 on id 10,
      * the result is UPDATE siat.autorizaciones_ventas SET idtipo = ? WHERE idautorizacion = ?
      * with 5 and 10 filled in. It returns an empty string when nothing differs.
      */
     private String getShortUpdate(Autorizaciones_ventas before, Autorizaciones_ventas after) throws SQLException {
         ArrayList lista = new ArrayList();
         String temp1 = "UPDATE siat.autorizaciones_ventas SET ";
         // temp2 keeps the bare prefix, so comparing against it shows whether any column was
         // added.
         String temp2 = temp1;
        // Within edit this never differs, because before was looked up by after's id.
        if (before.getIdautorizacion()!=after.getIdautorizacion()) {
            temp1+="idautorizacion = ?, ";
             lista.add(after.getIdautorizacion());
        }
        if (before.getIdtipo()!=after.getIdtipo()) {
            temp1+="idtipo = ?, ";
             lista.add(after.getIdtipo());
        }
        if (before.getIdllanta()!=after.getIdllanta()) {
            temp1+="idllanta = ?, ";
             lista.add(after.getIdllanta());
        }
        if (before.getIdautoriza1()!=after.getIdautoriza1()) {
            temp1+="idautoriza1 = ?, ";
             lista.add(after.getIdautoriza1());
        }
        if (before.getIdautoriza2()!=after.getIdautoriza2()) {
            temp1+="idautoriza2 = ?, ";
             lista.add(after.getIdautoriza2());
        }
        // Dates are compared with equals when before is non-null. The else branch covers a null
        // before with a non-null after, and when both are null nothing is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp1+="fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp1+="fecha = ?, ";
            lista.add(after.getFecha());
        }

        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp1+="hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp1+="hora = ?, ";
            lista.add(after.getHora());
        }

        if (!temp1.equals(temp2)){
           // Removes the trailing ", " left by the last column added before the id condition is
           // appended.
           temp1 = temp1.substring(0,temp1.length()-2);
           temp1 += " WHERE idautorizacion = ?";
           lista.add(after.getIdautorizacion());
           return DBUtils.getQueryFromprepareStatement(temp1, lista);
        }
        else
            return "";
    }
        
}
