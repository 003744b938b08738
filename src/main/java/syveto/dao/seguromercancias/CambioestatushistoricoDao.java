/*
 * Maps rows of the seguromercancias.cambioestatushistorico table to Cambioestatushistorico objects
 * and back, running JDBC prepared statements on a connection that Persistencia opens for the
 * injected server name. Each public operation opens its own connection, binds values through
 * PreparedParams or setObject, and closes result set, statement and connection in its finally
 * block. create, edit, remove, find, findBy and getCount first clear lastQuery and then store a
 * readable copy of their SQL with the values filled in, which callers read through getLastQuery.
 * Errors are logged with that text and reported as -1 or null instead of being thrown. Rows come
 * back either as plain entities from getEntityFromRS or, for joined queries, as ModelMap objects
 * that getMapFromRS builds by handing the same result set on to other DAOs.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Cambioestatushistorico;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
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

public class CambioestatushistoricoDao implements GenericDao<Cambioestatushistorico> {

    /**
     * Opens a new connection for every operation when given the server name.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected from the "Server13" binding.
     */
    protected String server;
    
    /**
     * Readable SQL of the latest call on this instance, with its values filled in. Each call
     * overwrites it, so read it right after the call it belongs to.
     */
    protected String lastQuery = "";

    /**
     * Default base for getCount; any criteria are appended to this text.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.cambioestatushistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.cambioestatushistorico";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.cambioestatushistorico WHERE idcambioestatus = ? ";
    /**
     * The leading null lets the database assign idcambioestatus. Because no column list is given,
     * the seven placeholders must follow the table's column order: idfolio, idmodulo,
     * observaciones, estatus, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.cambioestatushistorico VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.cambioestatushistorico WHERE idcambioestatus = ? ";
    /**
     * Same field order as INSERT, with the id bound eighth for the WHERE clause.
     */
    private static final String UPDATE = "UPDATE seguromercancias.cambioestatushistorico SET idfolio = ?, idmodulo = ?, observaciones = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcambioestatus = ?";

    @Inject
    public CambioestatushistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Cambioestatushistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = 0;

        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required, or getGeneratedKeys below has no keys to return.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdfolio());
            pp.setInt(i++, o.getIdmodulo());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date is converted through its millisecond value, and a null date is
            // passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // Set before execution so that a failure is logged with the statement that caused it.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count and is replaced by the generated id when the
            // driver returns one. With one row inserted and id 57 the result is 57; if the driver
            // returns no key row, the result is 1.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Cambioestatushistorico obj) {
        lastQuery = "";
        // find also resets lastQuery and sets it to its SELECT, which the lines below then
        // replace.
        Cambioestatushistorico original = this.find(obj);
        if (original == null) {
            return -1;
        }
        Cambioestatushistorico o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = 0;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdfolio());
            pp.setInt(i++, o.getIdmodulo());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // Bound last to match the WHERE placeholder in UPDATE.
            pp.setInt(i++, o.getIdcambioestatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
             key = ps.executeUpdate();
             // executeUpdate is never negative, so after every successful update lastQuery becomes
             // a statement that sets only the columns that differ from the stored row. If only
             // estatus changed from 1 to 2, it sets just estatus. If nothing changed, lastQuery is
             // an empty string.
             if (key >= 0) {
                 lastQuery = getShortUpdate(original, o);
             }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int remove(Cambioestatushistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = 0;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcambioestatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Cambioestatushistorico find(Cambioestatushistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcambioestatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped.
            if (rs.next() == true) {
                o = this.getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
        if(jb == null)
            return new ArrayList();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            // Three ways to build the SQL: with no criteria the join text runs alone; with bound
            // values the criteria follow " WHERE "; with a null or empty value list the criteria
            // text is appended directly, so it must carry its own leading keyword and spacing,
            // such as an ORDER BY.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){ //con parametros amarramos criterio con jb mediante WHERE
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else { // metemos criterio luego de jb
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values bind in list order to placeholders 1..n, so their order must match
                    // the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next() == true) {
                // Each row starts at index 1 with a fresh iterator over the join list, so the
                // first join's alias names this table's columns. Later joins are handed to their
                // own DAOs.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<Cambioestatushistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cambioestatushistorico o = null;
        List<Cambioestatushistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){ //con parametros amarramos criterio con la base mediante WHERE
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else { // metemos criterio luego de la base
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next() == true) {
                o = this.getEntityFromRS(rs);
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
    public List<Cambioestatushistorico> findAll() {
        // Delegates with no criteria, so it runs FIND_BY_BASE alone.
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
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){ //con parametros amarramos criterio con el query mediante WHERE
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else { // metemos criterio luego del query
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next() == true) {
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
        // Counts this table using GET_COUNT as the base.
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
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next() == true) {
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
    public Cambioestatushistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Cambioestatushistorico o = null;
        if (rs != null) {
            o = new Cambioestatushistorico();
            o.setIdcambioestatus(rs.getInt("idcambioestatus"));
            o.setIdfolio(rs.getString("idfolio"));
            o.setIdmodulo(rs.getInt("idmodulo"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index ,Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cambioestatushistorico o = null;
        if(rs != null && join != null)
        {
            String alias = null;
            // On the first call actual is null and this DAO takes its alias from the iterator. On
            // nested calls the caller has already taken the join and passes it in as actual.
            if(actual != null){ //el join al entrar de primer nivel viene en null, pero en los hijos no debe estarlo, ya que se guarda el hijo el recursivo
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
            }
            o = new Cambioestatushistorico();
            o.setIdcambioestatus(rs.getInt(alias+".idcambioestatus"));
            // index advances once per column, so it leaves this level 8 higher. With joins [a, b]
            // the call on a starts at 1 and hands 9 to b's DAO, although the columns here are read
            // by name.
            index++;
            o.setIdfolio(rs.getString(alias+".idfolio"));
            index++;
            o.setIdmodulo(rs.getInt(alias+".idmodulo"));
            index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            // When more joins remain, the next one belongs to a different DAO. Taking it here with
            // next() keeps the shared iterator in step across the recursion.
            if(join.hasNext()){
                 Join j = join.next();
                 // A join without a DAO class cannot be mapped. The exception ends the whole
                 // findBy call, which then returns null.
                 if(j.getDao() == null)
                     throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                 // The DAO is resolved by class from the Guice injector, so it gets the same
                 // injected Persistencia and server as any other instance.
                 GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                 mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: the last DAO creates the empty map that each level then adds
                // to.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    private String getShortUpdate(Cambioestatushistorico before, Cambioestatushistorico after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE seguromercancias.cambioestatushistorico SET ";
        if(before.getIdcambioestatus() != after.getIdcambioestatus())
        {
            temp += "idcambioestatus = ?, ";
            lista.add(after.getIdcambioestatus());
        }
        if(before.getIdfolio().equals(after.getIdfolio()) == false)
        {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        if(before.getIdmodulo() != after.getIdmodulo())
        {
            temp += "idmodulo = ?, ";
            lista.add(after.getIdmodulo());
        }
        if(before.getObservaciones().equals(after.getObservaciones()) == false)
        {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null. The second covers a stored null replaced by a date. When both are null, nothing is
        // added.
        if(before.getFechamod() != null && before.getFechamod().equals(after.getFechamod()) == false)
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if( before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null ))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch null handling as fechamod.
        if(before.getHoramod() != null && before.getHoramod().equals(after.getHoramod()) == false)
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if( before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null ))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Still equal to the bare prefix means no field changed, so an empty string is returned.
        // Otherwise substring drops the trailing ", " before the WHERE clause is added.
        if(!temp.equals("UPDATE seguromercancias.cambioestatushistorico SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcambioestatus = ?";
            // Added last so it binds to the WHERE placeholder after all the SET values.
            lista.add(after.getIdcambioestatus());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
