/*
 * Reads and writes rows of the callcenter.plaza_solicitada table over JDBC and maps them to
 * Plaza_solicitada objects or, for joined queries, to ModelMap entries. Every method that runs SQL
 * takes its own connection from the injected Persistencia for the configured server, binds
 * parameters, runs one statement and closes the result set, statement and connection in finally.
 * The shared lastQuery field holds the SQL, with its parameters filled in, of the most recent
 * call, and getLastQuery exposes it. edit loads the stored row through find before updating, then
 * replaces lastQuery with a shorter UPDATE listing only the changed columns. SQL errors are logged
 * and reported as -1 or null rather than thrown.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Plaza_solicitada;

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

public class Plaza_solicitadaDao implements GenericDao<Plaza_solicitada> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to empty at the start of most calls, so it stays empty when a call fails before the
     * statement is rendered; getCurrentDate never touches it.
     */
    protected String lastQuery = "";
/**
 * Base query for getCount(cb); criteria text is appended to it the same way the findBy methods do.
 */
private final static String GET_COUNT = "SELECT COUNT(*) FROM callcenter.plaza_solicitada";
    private final static String FIND_BY_BASE = "SELECT * FROM callcenter.plaza_solicitada";
    private final static String FIND_BY_ID = "SELECT * FROM callcenter.plaza_solicitada WHERE idplaza_solicitada = ? ";
    /**
     * Relies on the table's column order: the first column receives null so the database assigns
     * the key, and the seven placeholders must be bound in the order create uses.
     */
    private final static String INSERT = "INSERT INTO callcenter.plaza_solicitada VALUES (null,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM callcenter.plaza_solicitada WHERE idplaza_solicitada = ? ";
    /**
     * Eight placeholders, with the id last for the WHERE clause; edit binds them in exactly this
     * order.
     */
    private final static String UPDATE = "UPDATE callcenter.plaza_solicitada SET idll_destinos = ?, estado = ?, ciudad = ?, delegacion = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idplaza_solicitada = ?";

    /**
     * Guice supplies the server name from the binding named "Server13", and every call passes it
     * to persistencia.connect.
     */
    @Inject
    public Plaza_solicitadaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Plaza_solicitada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            //llenamos el prepare
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            int i=1;
                   pp.setInt(i++,o.getIdll_destinos());
                   pp.setString(i++,o.getEstado());
                   pp.setString(i++,o.getCiudad());
                   pp.setString(i++,o.getDelegacion());
                   pp.setInt(i++,o.getIdpersonal());
                   // The java.util.Date value is converted to java.sql.Date (and horamod to
                   // java.sql.Time on the next line); a null value is passed through unchanged.
                   pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                   pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);

            // Rendered before execution so that the log written in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // key starts as the affected-row count and is replaced by the generated id only when
            // the driver returns one. For example, an insert that creates id 57 returns 57; with
            // no generated key it returns 1.
            long key = ps.executeUpdate();
            
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 is the failure signal callers must check, because no exception leaves this
            // method.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Plaza_solicitada obj) {
        lastQuery = "";
        //primero verificamos que este el elemento a editar
        Plaza_solicitada original = this.find(obj);
        if (original != null) {
            Plaza_solicitada o = obj;
            PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //llenamos el prepare
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
                   pp.setInt(i++,o.getIdll_destinos());
                   pp.setString(i++,o.getEstado());
                   pp.setString(i++,o.getCiudad());
                   pp.setString(i++,o.getDelegacion());
                   pp.setInt(i++,o.getIdpersonal());
                   pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                   pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
                   // The id is bound last to match the WHERE placeholder of UPDATE.
                   pp.setInt(i++,o.getIdplaza_solicitada());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns a count of zero or more on success, so any statement that runs
            // reaches this branch, including one that matched no rows. lastQuery then becomes the
            // changed-columns form, or an empty string if nothing differed.
            if(key >= 0){
                lastQuery = getShortUpdate(original,o);
            }
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        }
        return -1;
    }

    @Override
    public int remove(Plaza_solicitada o) {
        // Deletes by id only. It returns the number of rows removed, 0 if none matched, and -1 on
        // an SQL error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //llenamos el prepare
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
                   pp.setInt(i++,o.getIdplaza_solicitada());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Plaza_solicitada find(Plaza_solicitada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //llenamos el prepare
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            
                     pp.setInt(i++,o.getIdplaza_solicitada());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if(rs.next()){
                o = getEntityFromRS(rs);
            }
            else return null;
            return o;
        }
    catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return null;
    }
    finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without opening a connection.
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            //llenamos el prepare
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With no criteria values, the criteria text is appended as-is with no WHERE
                // keyword. With values, WHERE is inserted first. For example, values [5] and
                // criteria "x = ?" produce the join SQL followed by " WHERE x = ?".
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            //setimos los parametros
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1..n, so their order must
                    // match the ? marks in the criteria text.
                    for (Object o : cb.getValuesList()) {
                        ps.setObject(i++, o);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
                        

            rs = ps.executeQuery();
            int index;
            // Each row starts from a fresh iterator over the join list, so the chain of DAOs
            // restarts at the first join for every row.
            while(rs.next()){
                index = 1;
                mm = getMapFromRS(rs,index,jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Plaza_solicitada> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Plaza_solicitada o = null;
        List<Plaza_solicitada> list = new ArrayList<Plaza_solicitada>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //llenamos el prepare
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            //setimos los parametros
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object field : cb.getValuesList()) {
                        ps.setObject(i++, field);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while(rs.next()){
                o = getEntityFromRS(rs);
                if (o!=null)
                    list.add(o);
            }
            return list;
        }
        catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Plaza_solicitada> findAll() {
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
            //llenamos el prepare
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            //setimos los parametros
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object o : cb.getValuesList()) {
                        ps.setObject(i++, o);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();

            if(rs.next()){
              rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            //llenamos el prepare
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
           
            rs = ps.executeQuery();

            if(rs.next()){
               java.util.Date o = rs.getTimestamp(1);
              
                return o;
            }
            else return null;
            
        }catch(SQLException ex){         
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Plaza_solicitada getEntityFromRS(ResultSet rs) throws SQLException {
        Plaza_solicitada o = null;
        if (rs != null) {
            o = new Plaza_solicitada();
                        o.setIdplaza_solicitada(rs.getInt("idplaza_solicitada"));
                        o.setIdll_destinos(rs.getInt("idll_destinos"));
                        o.setEstado(rs.getString("estado"));
                        o.setCiudad(rs.getString("ciudad"));
                        o.setDelegacion(rs.getString("delegacion"));
                        o.setIdpersonal(rs.getInt("idpersonal"));
                        o.setFechamod(rs.getDate("fechamod"));
                        o.setHoramod(rs.getTime("horamod"));

        } else {
            return null;
        }
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Plaza_solicitada o = null;
        if(rs!=null && join != null){
             String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Plaza_solicitada();
            o.setIdplaza_solicitada(rs.getInt(alias+".idplaza_solicitada"));
            // index counts the columns consumed and is handed to the next DAO, but values here are
            // read by label, not by position.
            index++;
            o.setIdll_destinos(rs.getInt(alias+".idll_destinos"));
            index++;
            o.setEstado(rs.getString(alias+".estado"));
            index++;
            o.setCiudad(rs.getString(alias+".ciudad"));
            index++;
            o.setDelegacion(rs.getString(alias+".delegacion"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            // When joins remain, the next Join's DAO class is fetched from the injector and called
            // with the same iterator, so each DAO consumes one join. The last DAO creates the
            // ModelMap, and each DAO adds its model on the way back. For joins [p, d], this DAO
            // reads p.*, the next reads d.*, d is added first and p last.
            if(join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class aborts mapping of the whole row; findBy catches this
                // and returns null.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }    
    /**
     * Builds, for logging only, an UPDATE that names just the columns whose values differ between
     * before and after; it is never executed. int fields are compared with !=, and String fields
     * with equals.
     */
    private String getShortUpdate(Plaza_solicitada before, Plaza_solicitada after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE callcenter.plaza_solicitada SET ";
            // edit loads before by after's id, so this branch normally does not add anything.
            if(before.getIdplaza_solicitada() != after.getIdplaza_solicitada()){
        temp += "idplaza_solicitada = ?, ";
            lista.add(after.getIdplaza_solicitada());
    }
            if(before.getIdll_destinos() != after.getIdll_destinos()){
        temp += "idll_destinos = ?, ";
            lista.add(after.getIdll_destinos());
    }
            if(!before.getEstado().equals(after.getEstado())){
        temp += "estado = ?, ";
            lista.add(after.getEstado());
    }
            if(!before.getCiudad().equals(after.getCiudad())){
        temp += "ciudad = ?, ";
            lista.add(after.getCiudad());
    }
            if(!before.getDelegacion().equals(after.getDelegacion())){
        temp += "delegacion = ?, ";
            lista.add(after.getDelegacion());
    }
            if(before.getIdpersonal() != after.getIdpersonal()){
        temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
    }
            // The first test catches a change away from a non-null date, including a change to
            // null. The else test catches the remaining case, null before and a value after.
            // horamod below is handled the same way.
            if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
        temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
    } else
            if(before.getFechamod()!=after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
        temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
    }
            if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
        temp += "horamod = ?, ";
            lista.add(after.getHoramod());
    } else
            if(before.getHoramod()!=after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
        temp += "horamod = ?, ";
            lista.add(after.getHoramod());
    }
            // If nothing was appended, temp still equals the prefix and an empty string is
            // returned. Otherwise the trailing ", " is cut off and the id clause added. For
            // example, ciudad changed from "A" to "B" gives "UPDATE callcenter.plaza_solicitada
            // SET ciudad = ? WHERE idplaza_solicitada = ?", rendered with ["B", id].
            if(!temp.equals("UPDATE callcenter.plaza_solicitada SET ")) {
                temp = temp.substring(0, temp.length() - 2);
                temp += " WHERE idplaza_solicitada = ?";
                lista.add(after.getIdplaza_solicitada());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
            return "";

	}

}
