/*
 * Reads and writes rows of the table talones.lecturabodeguero_2, whose rows are identified by the
 * three key columns idoficina_sucursal, idunidadbodeguero and cla_talon. Each data method gets a
 * new connection from persistencia for the injected server name, prepares fixed or assembled SQL,
 * binds parameters in placeholder order, runs it and closes the statement, result set and
 * connection in a finally block. Before running, most methods store a rendered form of the
 * statement in lastQuery, which is logged when an SQLException occurs and can be read through
 * getLastQuery. On failure the methods return -1 or null. edit reads the stored row through find,
 * updates it, then replaces lastQuery with an update that lists only the changed columns, and join
 * queries chain through getMapFromRS into the DAOs named by each Join.
 */
package syveto.dao.central;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.central.Lecturabodeguero_2;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * GenericDao implementation for Lecturabodeguero_2, bound to one server name through Guice
 * injection.
 */
public class Lecturabodeguero_2Dao implements GenericDao<Lecturabodeguero_2>{

    /**
     * Supplies connections: every data method calls connect(server) once and closes the result in
     * its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected from the binding named Server23.
     */
    protected String server;

    /**
     * Starts empty and is reset at the start of every data method except getCurrentDate. It is
     * written before execution, so a failing call logs the statement that failed.
     */
    protected String lastQuery = "";

     /**
      * After an edit whose key matches no row, this returns the rendered select from find, because
      * find overwrites lastQuery and no update runs.
      */
     public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base for getCount(cb): criteria are appended to it in the same three ways as in findBy.
     */
    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM talones.lecturabodeguero_2";

    /**
     * Base for findBy(cb) and findAll. Criteria are appended as text after it.
     */
    private static final String FIND_BY_BASE =
            "SELECT * FROM talones.lecturabodeguero_2";

    /**
     * Three key placeholders, bound by find in the order idoficina_sucursal, idunidadbodeguero,
     * cla_talon.
     */
    private static final String FIND_BY_ID =
            "SELECT * FROM talones.lecturabodeguero_2 WHERE idoficina_sucursal = ? AND idunidadbodeguero = ? AND cla_talon = ? ";

    /**
     * There is no column list, so the 15 values bind by the table's column position. create binds
     * the fields from idoficina_sucursal to idbodeguero, and that order must match the table's
     * column order.
     */
    private static final String INSERT =
            "INSERT INTO talones.lecturabodeguero_2 VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Deletes by the full three-column key. It binds the same way as FIND_BY_ID.
     */
    private static final String DELETE =
            "DELETE FROM talones.lecturabodeguero_2 WHERE idoficina_sucursal = ? AND idunidadbodeguero = ? AND cla_talon = ? ";

    /**
     * Sets the 12 non-key columns and matches on the 3 key columns last, so edit can never change
     * a row's key.
     */
    private static final String UPDATE =
            "UPDATE talones.lecturabodeguero_2 SET conincidencia = ?, fechalectura = ?, enbodegavirtual = ?, idciudadorigen = ?, idciudaddestino = ?, valdecltalon = ?, idbahia = ?, idpersonal = ?, fechamod = ?, horamod = ?, no_guia = ?, idbodeguero = ? WHERE idoficina_sucursal = ? AND idunidadbodeguero = ? AND cla_talon = ?";


    /**
     * Guice supplies both arguments. The server string comes from the binding named Server23.
     */
    @Inject
    public Lecturabodeguero_2Dao(Persistencia persistencia,@Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the row count from executeUpdate, which is 1 for one inserted row, not a generated
     * key. It returns -1 after an SQLException.
     */
    @Override
    public long create(Lecturabodeguero_2 o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina_sucursal());
            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getConincidencia());
            // A java.util.Date is turned into a Timestamp through getTime, so milliseconds are
            // kept. A null date binds as null.
            pp.setTimestamp(i++, (o.getFechalectura() != null)
                    ? new Timestamp(o.getFechalectura().getTime()) 
                    : null);                    
            pp.setInt(i++, o.getEnbodegavirtual());
            pp.setInt(i++, o.getIdciudadorigen());
            pp.setInt(i++, o.getIdciudaddestino());
            pp.setDouble(i++, o.getValdecltalon());
            pp.setInt(i++, o.getIdbahia());
            pp.setInt(i++, o.getIdpersonal());
            // fechamod is bound as a java.sql.Date and horamod as a java.sql.Time. This mirrors
            // the getDate and getTime reads in getEntityFromRS.
            pp.setDate(i++, (o.getFechamod() != null)
                    ? new java.sql.Date(o.getFechamod().getTime()) 
                    : null);                    
            pp.setTime(i++, (o.getHoramod() != null)
                    ? new java.sql.Time(o.getHoramod().getTime()) 
                    : null);                    
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getIdbodeguero());

            // Set before execution so the log entry in the catch block carries the rendered
            // insert.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
    }

      /**
       * Updates only an existing row. If find returns null, whether because no row matches or
       * because of an error, it returns -1 without preparing an update.
       */
      @Override
    public int edit(Lecturabodeguero_2 obj) {

        lastQuery = "";

        // The stored row is kept as the before image for getShortUpdate. This call also overwrites
        // lastQuery with the rendered select.
        Lecturabodeguero_2 original = find(obj);
        if (original != null) {
            Lecturabodeguero_2 o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getConincidencia());
                pp.setTimestamp(i++, (o.getFechalectura() != null)
                        ? new Timestamp(o.getFechalectura().getTime()) 
                        : null);                    
                pp.setInt(i++, o.getEnbodegavirtual());
                pp.setInt(i++, o.getIdciudadorigen());
                pp.setInt(i++, o.getIdciudaddestino());
                pp.setDouble(i++, o.getValdecltalon());
                pp.setInt(i++, o.getIdbahia());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null)
                        ? new java.sql.Date(o.getFechamod().getTime()) 
                        : null);                    
                pp.setTime(i++, (o.getHoramod() != null)
                        ? new java.sql.Time(o.getHoramod().getTime()) 
                        : null);                    
                pp.setString(i++, o.getNo_guia());
                pp.setInt(i++, o.getIdbodeguero());
                // The key values are bound last, at positions 13 to 15, to fill the WHERE
                // placeholders of UPDATE.
                pp.setString(i++,o.getIdoficina_sucursal());
                pp.setInt(i++,o.getIdunidadbodeguero());
                pp.setString(i++,o.getCla_talon());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // JDBC update counts are not negative, so this test passes on every successful
                // run, including a count of 0. lastQuery then shows only the columns that changed.
                // For example, if only idbahia went from 3 to 5, it holds "UPDATE ... SET idbahia
                // = ? WHERE ..." rendered with 5 and the key. If nothing changed, it holds "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

  
    
    
    /**
     * Returns the number of deleted rows: 0 when no row has the key, and -1 after an SQLException.
     */
    @Override
    public int remove(Lecturabodeguero_2 o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina_sucursal());
            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setString(i++, o.getCla_talon());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
    }

     /**
      * Only the key fields of the argument are used. It returns a new object for the first
      * matching row, or null when there is no row or an SQLException occurs.
      */
     @Override
    public Lecturabodeguero_2 find(Lecturabodeguero_2 o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina_sucursal());
            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setString(i++, o.getCla_talon());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Reassigning the parameter leaves the caller's object unchanged. The result is a
            // fresh instance built from the row.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

        /**
         * Returns an empty list, without connecting, when jb is null. It returns null on any
         * Exception, including the RuntimeException and reflection exceptions that getMapFromRS
         * can throw.
         */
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
            // There are three SQL shapes. With no criteria, the join SQL runs alone. With a
            // non-empty value list, " WHERE " and the criteria are added. With a null or empty
            // value list, the criteria text is appended directly, so it must bring its own leading
            // space or keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject from position 1 in list order, which must
                    // match the order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, with index 1 and no current
                // Join, so getMapFromRS takes its alias from the first Join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }
    
    /**
     * Each row is mapped through getEntityFromRS. The result is an empty list when no rows match
     * and null after an SQLException.
     */
    @Override
    public List<Lecturabodeguero_2> findBy(CriteriaBuilder cb) {

        lastQuery = "";

        Lecturabodeguero_2 o = null;
        List<Lecturabodeguero_2> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The three query shapes follow the same rules as in the join variant of findBy, with
            // FIND_BY_BASE as the base.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * With no criteria, this runs FIND_BY_BASE alone and returns every row, or null on error.
     */
    @Override
    public List<Lecturabodeguero_2> findAll() {
        return findBy(null);
    }

    /**
     * query may be any SELECT whose first column holds the count. It returns that column from the
     * first row, 0 if no row comes back, and -1 after an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // The shapes and binding follow findBy: " WHERE " is inserted only when the value list
            // is non-empty.
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts with the table's own COUNT(*) as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

      /**
       * Takes the time from the database server rather than the JVM clock. It does not touch
       * lastQuery, and it returns null when no row comes back or on error.
       */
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
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Reads the row the cursor is on by column name, so the caller must already have called
     * next(). Under JDBC, SQL NULL in an int or double column comes back as 0. It returns null
     * only when rs is null.
     */
    @Override
    public Lecturabodeguero_2 getEntityFromRS(ResultSet rs) throws SQLException {

        Lecturabodeguero_2 o = null;
        if (rs != null) {
            o = new Lecturabodeguero_2();
                        o.setIdoficina_sucursal(rs.getString("idoficina_sucursal"));
            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setConincidencia(rs.getInt("conincidencia"));
            o.setFechalectura(rs.getTimestamp("fechalectura"));
            o.setEnbodegavirtual(rs.getInt("enbodegavirtual"));
            o.setIdciudadorigen(rs.getInt("idciudadorigen"));
            o.setIdciudaddestino(rs.getInt("idciudaddestino"));
            o.setValdecltalon(rs.getDouble("valdecltalon"));
            o.setIdbahia(rs.getInt("idbahia"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setIdbodeguero(rs.getInt("idbodeguero"));

            return o;
        }

        return null;
    }//fin getEntityFromRS


     /**
      * Builds a ModelMap for one join row. The alias comes from actual, or from the first Join in
      * the iterator, and columns are read as "alias.column". If more joins remain, the next Join's
      * DAO is fetched and called with the same rs, index and iterator; the last DAO in the chain
      * creates the map, and each caller then adds its model under its alias. For joins [a, b],
      * this reads "a.*", b's DAO builds the map and adds b, then this adds a.
      */
     @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Lecturabodeguero_2 o = null;

        if (rs != null && join != null) {

            String alias = null;

            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    final Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Lecturabodeguero_2();
            o.setIdoficina_sucursal(rs.getString(alias + ".idoficina_sucursal"));
            // index counts the columns consumed: starting from 1 it reaches 16 after the 15 reads,
            // and that value goes to the next DAO.
            ++index;
            o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
            ++index;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            ++index;
            o.setConincidencia(rs.getInt(alias + ".conincidencia"));
            ++index;
            o.setFechalectura(rs.getTimestamp(alias + ".fechalectura"));
            ++index;
            o.setEnbodegavirtual(rs.getInt(alias + ".enbodegavirtual"));
            ++index;
            o.setIdciudadorigen(rs.getInt(alias + ".idciudadorigen"));
            ++index;
            o.setIdciudaddestino(rs.getInt(alias + ".idciudaddestino"));
            ++index;
            o.setValdecltalon(rs.getDouble(alias + ".valdecltalon"));
            ++index;
            o.setIdbahia(rs.getInt(alias + ".idbahia"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            ++index;
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            ++index;
            o.setIdbodeguero(rs.getInt(alias + ".idbodeguero"));
            ++index;

            if (join.hasNext()) {
                final Join j = join.next();
                // A Join without a DAO class stops the assembly. The join variant of findBy
                // catches the exception and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the Join is instantiated through the shared injector, so
                // it receives its own server and persistencia bindings.
                final GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the text of an update that contains only the columns whose values differ between
     * before and after, using after's values. Strings are compared with equals and numbers with
     * !=. It is used only to produce lastQuery, never executed.
     */
    private String getShortUpdate(Lecturabodeguero_2 before, Lecturabodeguero_2 after) throws SQLException {
        String temp = "UPDATE talones.lecturabodeguero_2 SET ";
        ArrayList<Object> lista = new ArrayList<>();
        
                // The key columns are compared too, but edit binds the same key it searched by.
                // The WHERE clause below also uses after's key.
                if(!before.getIdoficina_sucursal().equals(after.getIdoficina_sucursal())){
            temp += "idoficina_sucursal = ?, ";
            lista.add( after.getIdoficina_sucursal());
        }
        if(before.getIdunidadbodeguero() != after.getIdunidadbodeguero()){
            temp += "idunidadbodeguero = ?, ";
            lista.add( after.getIdunidadbodeguero());
        }
        if(!before.getCla_talon().equals(after.getCla_talon())){
            temp += "cla_talon = ?, ";
            lista.add( after.getCla_talon());
        }
        if(before.getConincidencia() != after.getConincidencia()){
            temp += "conincidencia = ?, ";
            lista.add( after.getConincidencia());
        }
        // The first branch catches a non-null before value that differs, including an after value
        // of null. The else branch catches a null before with a non-null after. When both are null
        // they are the same reference and nothing is added.
        if (before.getFechalectura() != null && !before.getFechalectura().equals(after.getFechalectura())){
            temp += "fechalectura = ?, ";
            lista.add(after.getFechalectura());
        }else{
            if(before.getFechalectura() != after.getFechalectura()){
                 if(before.getFechalectura() == null || after.getFechalectura() == null){
                    temp += "fechalectura = ?, ";
                    lista.add(after.getFechalectura());
                }
            }
        }
        if(before.getEnbodegavirtual() != after.getEnbodegavirtual()){
            temp += "enbodegavirtual = ?, ";
            lista.add( after.getEnbodegavirtual());
        }
        if(before.getIdciudadorigen() != after.getIdciudadorigen()){
            temp += "idciudadorigen = ?, ";
            lista.add( after.getIdciudadorigen());
        }
        if(before.getIdciudaddestino() != after.getIdciudaddestino()){
            temp += "idciudaddestino = ?, ";
            lista.add( after.getIdciudaddestino());
        }
        // The doubles are compared exactly, so any difference in the stored value adds the column.
        if(before.getValdecltalon() != after.getValdecltalon()){
            temp += "valdecltalon = ?, ";
            lista.add( after.getValdecltalon());
        }
        if(before.getIdbahia() != after.getIdbahia()){
            temp += "idbahia = ?, ";
            lista.add( after.getIdbahia());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add( after.getIdpersonal());
        }
        // Same null handling as fechalectura: a change from or to null counts as a change.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else{
            if(before.getFechamod() != after.getFechamod()){
                 if(before.getFechamod() == null || after.getFechamod() == null){
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
            }
        }
        // Same null handling for horamod, compared through equals on the Time values.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else{
            if(before.getHoramod() != after.getHoramod()){
                 if(before.getHoramod() == null || after.getHoramod() == null){
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
            }
        }
        if(!before.getNo_guia().equals(after.getNo_guia())){
            temp += "no_guia = ?, ";
            lista.add( after.getNo_guia());
        }
        if(before.getIdbodeguero() != after.getIdbodeguero()){
            temp += "idbodeguero = ?, ";
            lista.add( after.getIdbodeguero());
        }

        // When no column differs, temp still equals the bare prefix and the method returns "".
        // Otherwise the trailing ", " (two characters) is cut, and the three key values are
        // appended after the SET values to fill the WHERE placeholders in order.
        if (!temp.equals("UPDATE talones.lecturabodeguero_2 SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina_sucursal = ? AND idunidadbodeguero = ? AND cla_talon = ?";
            lista.add(after.getIdoficina_sucursal());
            lista.add(after.getIdunidadbodeguero());
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    } 
}
