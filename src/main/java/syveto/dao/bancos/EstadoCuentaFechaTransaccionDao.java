/*
 * Provides JDBC create, read, update and delete access to the bancos.EstadoCuentaFechaTransaccion
 * table, keyed by idEstadoCuenta, through connections obtained from Persistencia for the injected
 * server name. Each public method opens its own connection, binds parameters through
 * PreparedParams or setObject, runs one statement, and closes the result set, statement and
 * connection in a finally block. Every query method first writes the SQL text, with its parameters
 * filled in by DBUtils, into the shared lastQuery field, so the last statement run can be read
 * back or logged on SQLException. Joined reads chain getMapFromRS across the DAOs named in a
 * JoinBuilder, each adding its own entity to one ModelMap.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.EstadoCuentaFechaTransaccion;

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

public class EstadoCuentaFechaTransaccionDao implements GenericDao<EstadoCuentaFechaTransaccion> {

    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call; it comes from the Guice binding
     * named Server13.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent statement on this instance; each method overwrites it, and
     * edit overwrites it again with a changed-columns-only form.
     */
    protected String lastQuery="";
    /**
     * When true, create issues INSERT IGNORE instead of INSERT; no other method reads it.
     */
    protected boolean IGNORE=false;


    @Inject
    public EstadoCuentaFechaTransaccionDao(Persistencia persistencia,@Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * Returns whatever the last method call left in lastQuery, which may be an empty string when
     * edit found nothing to change.
     */
    public String getLastQuery(){
        return this.lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.EstadoCuentaFechaTransaccion";
    private static final String FIND_BY_BASE = "SELECT * FROM bancos.EstadoCuentaFechaTransaccion";
    private static final String FIND_BY_ID = "SELECT * FROM bancos.EstadoCuentaFechaTransaccion WHERE idEstadoCuenta = ? ";
    private static final String INSERT = "INSERT INTO bancos.EstadoCuentaFechaTransaccion VALUES (?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bancos.EstadoCuentaFechaTransaccion VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bancos.EstadoCuentaFechaTransaccion WHERE idEstadoCuenta = ? ";
    private static final String UPDATE = "UPDATE bancos.EstadoCuentaFechaTransaccion SET fechaTransaccion = ?, fechaAplicacion = ?, fechaAlta = ?, horaAlta = ? WHERE idEstadoCuenta = ?";


    @Override
    public long create(EstadoCuentaFechaTransaccion o) {
        System.out.println("o.getFechaTransaccion() "+o.getFechaTransaccion());
        // fechaAlta y horaAlta se toman del servidor de base de datos
        lastQuery = (IGNORE ? "INSERT IGNORE" : "INSERT") + " INTO bancos.`EstadoCuentaFechaTransaccion` (idEstadoCuenta,fechaTransaccion,fechaAplicacion,fechaAlta,horaAlta) VALUES (?,?,?," +
                "CURRENT_DATE,CURRENT_TIME)";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(lastQuery);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getIdEstadoCuenta());
            // java.util.Date values are turned into java.sql.Date so the driver binds a date with
            // no time part.
            pp.setDate(i++, new Date(o.getFechaTransaccion().getTime()));
            pp.setDate(i++, new Date(o.getFechaAplicacion().getTime()));
            // lastQuery is replaced by the same SQL with its three values filled in, only after
            // they are bound, so a failure in executeUpdate logs the full statement.
            lastQuery= DBUtils.getQueryFromprepareStatement(lastQuery,pp.getParamLIst());
            long key = ps.executeUpdate();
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
    public int edit(EstadoCuentaFechaTransaccion obj) {
        lastQuery="";
        // find resets lastQuery and leaves its own SELECT there, which the UPDATE text below then
        // replaces.
        EstadoCuentaFechaTransaccion original = find(obj);
        if(original!=null){
            EstadoCuentaFechaTransaccion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                // Each date is null-checked before conversion, so null fields reach the driver as
                // SQL NULL instead of throwing.
                pp.setDate(i++, o.getFechaTransaccion()!=null?new Date(o.getFechaTransaccion().getTime()):null);
                pp.setDate(i++, o.getFechaAplicacion()!=null?new Date(o.getFechaAplicacion().getTime()):null);
                pp.setDate(i++, o.getFechaAlta()!=null?new Date(o.getFechaAlta().getTime()):null);
                pp.setTime(i++, o.getHoraAlta()!=null?new Time(o.getHoraAlta().getTime()):null);
                // The key is bound last, to match the WHERE placeholder that follows the four SET
                // placeholders in UPDATE.
                pp.setString(i++, o.getIdEstadoCuenta());
                lastQuery= DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key>=0){
                    // After the update, lastQuery holds only the columns whose values differ
                    // between the stored row and obj, or "" when none differ.
                    lastQuery=getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else{
            return -1;
        }
    }



    @Override
    public int remove(EstadoCuentaFechaTransaccion o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getIdEstadoCuenta());
            lastQuery= DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }



    @Override
    public EstadoCuentaFechaTransaccion find(EstadoCuentaFechaTransaccion o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getIdEstadoCuenta());
            lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
        } else {
            lastQuery="";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Three cases: no criteria uses the join SQL as is, criteria without values is
                // appended directly, so it must carry any keyword it needs, and criteria with
                // values is appended after " WHERE ".
                if (cb==null) {
                        ps = conn.prepareStatement(jb.toString());
                }else if(cb.getValuesList()==null||cb.getValuesList().isEmpty()){
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                int i=1;
                if (cb!=null) {
                    if (cb.getValuesList()!=null) {
                        // Values are bound in list order starting at index 1, so their order must
                        // match the ? markers in getPreparedCriteria.
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++,value);
                        }
                        lastQuery= DBUtils.getQueryFromprepareStatement(
                                jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                    } else {
                        lastQuery=jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery=jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // A fresh iterator is taken for each row, so the alias chain restarts at the
                    // first join on every row.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return null;
            } finally {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
            }
        }
    }

    @Override
    public List<EstadoCuentaFechaTransaccion> findBy(CriteriaBuilder cb) {
        lastQuery="";
        EstadoCuentaFechaTransaccion o = null;
        List<EstadoCuentaFechaTransaccion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb==null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList()==null|| cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i=1;
            if (cb!=null) {
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery=FIND_BY_BASE;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<EstadoCuentaFechaTransaccion> findAll() {
        // A null criteria builder selects every row with FIND_BY_BASE and no WHERE clause.
        return findBy(null);
    }


    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows=0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb==null) {
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i=1;
            if (cb!=null) {
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(
                            query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery=query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery=query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses GET_COUNT, so the count is over this table with the given criteria; null criteria
        // counts all rows.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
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
            if (!rs.next()) {
                return null;
            } else {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public EstadoCuentaFechaTransaccion getEntityFromRS(ResultSet rs) throws SQLException {
        EstadoCuentaFechaTransaccion o = null;
        if (rs != null) {
            o = new EstadoCuentaFechaTransaccion();
            o.setIdEstadoCuenta(rs.getString("idEstadoCuenta"));
            o.setFechaTransaccion(rs.getDate("fechaTransaccion"));
            o.setFechaAplicacion(rs.getDate("fechaAplicacion"));
            o.setFechaAlta(rs.getDate("fechaAlta"));
            o.setHoraAlta(rs.getTime("horaAlta"));
            return o;
        } else {
            return o;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        EstadoCuentaFechaTransaccion o = null;
        if (rs != null) {
            if (join != null) {
                String alias = null;
                if (actual!=null) {
                    alias = actual.getAlias();
                } else {
                    if (join.hasNext()) {
                        Join j = join.next();
                        alias = j.getAlias();
                    } else {
                        // With no join left and no actual join, alias stays null and the labels
                        // become "null.idEstadoCuenta" and so on.
                        alias = null;
                    }
                }
                o = new EstadoCuentaFechaTransaccion();
                o.setIdEstadoCuenta(rs.getString(alias+"."+"idEstadoCuenta"));
                // index counts the five columns consumed by this entity: starting at 1 it reaches
                // 6, the position handed to the next DAO in the chain.
                ++index;
                o.setFechaTransaccion(rs.getDate(alias+"."+"fechaTransaccion"));
                ++index;
                o.setFechaAplicacion(rs.getDate(alias+"."+"fechaAplicacion"));
                ++index;
                o.setFechaAlta(rs.getDate(alias+"."+"fechaAlta"));
                ++index;
                o.setHoraAlta(rs.getTime(alias+"."+"horaAlta"));
                ++index;
                // Example: joins [a, b] from findBy: this call takes a, reads a.* columns, then
                // passes b with index 6; b's DAO finds no further join, creates the map, adds its
                // model under b, and this call then adds its own under a.
                if (join.hasNext()) {
                    Join j = join.next();
                    // A Join without a DAO class cannot be resolved through the injector, so it is
                    // reported as a RuntimeException, which the joined findBy catches and turns
                    // into null.
                    if(j.getDao()==null){
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join,j);

                } else {
                    mc = new ModelMap(new HashMap());
                }
                mc.addModel(alias, o);
            }
        }
        return mc;
    }
    /**
     * Builds a logging form of the UPDATE listing only the columns whose values differ, with
     * values filled in by DBUtils; it is not executed. Returns "" when no column changed.
     */
    private String getShortUpdate(EstadoCuentaFechaTransaccion before, EstadoCuentaFechaTransaccion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bancos.EstadoCuentaFechaTransaccion SET ";
                        // idEstadoCuenta is compared with equals on before's value, so before must
                        // carry a non-null id.
                        if(!before.getIdEstadoCuenta().equals(after.getIdEstadoCuenta())){
                            temp=temp+"idEstadoCuenta = ?, ";
                            lista.add(after.getIdEstadoCuenta());
                        }
                        // A column counts as changed when before is non-null and not equal to
                        // after, or when exactly one side is null. Example: before
                        // fechaTransaccion null and after set fails the first test but passes the
                        // second; both null passes neither.
                        if(before.getFechaTransaccion()!=null && !before.getFechaTransaccion().equals(after.getFechaTransaccion())){
                            temp=temp+"fechaTransaccion = ?, ";
                            lista.add(after.getFechaTransaccion());
                        }else{
                                if(before.getFechaTransaccion()!=after.getFechaTransaccion()&&(before.getFechaTransaccion()==null||after.getFechaTransaccion()==null)){
                                    temp=temp+"fechaTransaccion = ?, ";
                                    lista.add(after.getFechaTransaccion());
                                }
                        }
                        if(before.getFechaAplicacion()!=null && !before.getFechaAplicacion().equals(after.getFechaAplicacion())){
                            temp=temp+"fechaAplicacion = ?, ";
                            lista.add(after.getFechaAplicacion());
                        }else{
                                if(before.getFechaAplicacion()!=after.getFechaAplicacion()&&(before.getFechaAplicacion()==null||after.getFechaAplicacion()==null)){
                                    temp=temp+"fechaAplicacion = ?, ";
                                    lista.add(after.getFechaAplicacion());
                                }
                        }
                        if(before.getFechaAlta()!=null && !before.getFechaAlta().equals(after.getFechaAlta())){
                            temp=temp+"fechaAlta = ?, ";
                            lista.add(after.getFechaAlta());
                        }else{
                                if(before.getFechaAlta()!=after.getFechaAlta()&&(before.getFechaAlta()==null||after.getFechaAlta()==null)){
                                    temp=temp+"fechaAlta = ?, ";
                                    lista.add(after.getFechaAlta());
                                }
                        }
                        if(before.getHoraAlta()!=null && !before.getHoraAlta().equals(after.getHoraAlta())){
                            temp=temp+"horaAlta = ?, ";
                            lista.add(after.getHoraAlta());
                        }else{
                                if(before.getHoraAlta()!=after.getHoraAlta()&&(before.getHoraAlta()==null||after.getHoraAlta()==null)){
                                    temp=temp+"horaAlta = ?, ";
                                    lista.add(after.getHoraAlta());
                                }
                        }
        if(!temp.equals("UPDATE bancos.EstadoCuentaFechaTransaccion SET ")){
            // Drops the trailing ", " left by the last SET entry, so "SET fechaAlta = ?, " becomes
            // "SET fechaAlta = ?".
            temp=temp.substring(0, temp.length() - 2);
            temp+=" WHERE idEstadoCuenta = ?";
            // The key is added after the SET values so the list order matches the placeholders,
            // with WHERE last.
            lista.add(after.getIdEstadoCuenta());
        }else{
            return "";
        }
        return DBUtils.getQueryFromprepareStatement(temp,lista);
    }

    public boolean isIGNORE() {
        return IGNORE;
    }
           
    /**
     * Affects only later create calls on this instance, since create reads the flag each time it
     * builds its SQL.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
        
        

   
}
