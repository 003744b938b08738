/*
 * Data-access class that maps rows of the camiones.precio_gasolina table to Precio_gasolina
 * objects through plain JDBC. Each database method gets a connection from persistencia for the
 * injected server name, binds values into a PreparedStatement, stores a rendered copy of the SQL
 * in lastQuery for logging, runs it, and closes the statement, result set and connection in
 * finally. SQLExceptions are logged and turned into -1 or null instead of being thrown. edit first
 * loads the stored row through find, then replaces lastQuery with an UPDATE that holds only the
 * changed columns. The JoinBuilder variant of findBy builds one ModelMap per row by chaining
 * getMapFromRS through the DAO named by each Join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Precio_gasolina;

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
 * lastQuery and IGNORE are instance fields shared by all calls on one instance, so lastQuery
 * reflects only the most recent call that set it.
 */
public class Precio_gasolinaDao implements GenericDao<Precio_gasolina> {

    /**
     * Connection source; connect(server) is called once per database method and the connection is
     * closed when that method ends.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server13" binding and passed unchanged to every connect
     * call.
     */
    protected String server;
    /**
     * Reset to "" at the start of most methods, then filled with the SQL text rendered with its
     * values; it is the text passed to LoggerUtils when a call fails.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; no other method reads it.
     */
    protected boolean IGNORE = false;
   
    /**
     * Base text for getCount(cb); criteria are appended to it the same way findBy appends them to
     * FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.precio_gasolina";
    /**
     * Has no trailing space or WHERE, so each caller either adds " WHERE " plus the criteria or
     * appends the criteria text directly.
     */
    private static final String FIND_BY_BASE= "SELECT * FROM camiones.precio_gasolina";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.precio_gasolina WHERE idprecio_gasolina = ? ";
    /**
     * No column list is given, so the ten placeholders follow the table's own column order; create
     * binds them from idprecio_gasolina through hora in that order.
     */
    private static final String INSERT = "INSERT INTO camiones.precio_gasolina VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE= "INSERT IGNORE INTO camiones.precio_gasolina VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.precio_gasolina WHERE idprecio_gasolina = ? ";
    /**
     * Nine SET placeholders come first and the id comes tenth in the WHERE clause, which fixes the
     * binding order used in edit.
     */
    private static final String UPDATE = "UPDATE camiones.precio_gasolina SET precio_referencia = ?, precio_actual = ?, rendimiento_camioneta = ?, factor_camioneta = ?, porc_cpac = ?, fecha_aplicacion = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idprecio_gasolina = ?";


    //CONFIGURATION
    @Inject
    public Precio_gasolinaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        // With IGNORE false, create issues a plain INSERT until setIGNORE(true) is called.
        this.IGNORE=false;
    }

    /**
     * Returns whatever the last call stored, which may be "" if that call failed before its SQL
     * was rendered.
     */
    public String getLastQuery() {
        return lastQuery;         
    }

    //NUCLEO
    @Override
    public long create(Precio_gasolina o) {
        // Clearing first means a failure while preparing the statement logs empty text instead of
        // the previous call's query.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The same IGNORE test is repeated below so the text rendered into lastQuery matches
            // the statement that was prepared.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            }else{
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            //Fills prepared statement INSERT
           int i = 1; 
// i runs from 1 to 10 in table column order; the id is bound explicitly, so the caller supplies
// the key value.
pp.setInt(i++, o.getIdprecio_gasolina()); 
pp.setDouble(i++, o.getPrecio_referencia()); 
pp.setDouble(i++, o.getPrecio_actual()); 
pp.setDouble(i++, o.getRendimiento_camioneta()); 
pp.setDouble(i++, o.getFactor_camioneta()); 
pp.setDouble(i++, o.getPorc_cpac()); 
// The java.util.Date value is turned into a java.sql.Date through its millisecond value; a null
// date binds a null.
pp.setDate(i++, o.getFecha_aplicacion() != null ? new Date(o.getFecha_aplicacion().getTime()) : null); 
pp.setInt(i++, o.getIdpersonal()); 
pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null); 
// hora is stored as java.sql.Time built from the same millisecond value; null stays null.
pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null); 
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // executeUpdate returns the number of affected rows, not a generated key: 1 for one
            // inserted row, and with INSERT IGNORE a row skipped as a duplicate gives 0.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // -1 separates an SQL failure from a result of 0 affected rows.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Precio_gasolina obj) {
        lastQuery = "";
        // find opens its own connection and resets lastQuery; its result is the "before" image
        // that getShortUpdate compares against.
        Precio_gasolina original = find(obj);
        // A missing row (or a find that failed and returned null) makes edit return -1 without
        // issuing any UPDATE.
        if (original != null) {
            Precio_gasolina o = obj; 
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                //Fills prepared statement UPDATE
                int i = 1; 
// Values go in the SET order of UPDATE; the id is bound last for the WHERE clause, so edit can
// change every column except the id.
pp.setDouble(i++, o.getPrecio_referencia()); 
pp.setDouble(i++, o.getPrecio_actual()); 
pp.setDouble(i++, o.getRendimiento_camioneta()); 
pp.setDouble(i++, o.getFactor_camioneta()); 
pp.setDouble(i++, o.getPorc_cpac()); 
pp.setDate(i++, o.getFecha_aplicacion() != null ? new Date(o.getFecha_aplicacion().getTime()) : null); 
pp.setInt(i++, o.getIdpersonal()); 
pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null); 
pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null); 
pp.setInt(i++, o.getIdprecio_gasolina()); 
                // The full UPDATE is rendered before execution so a failure logs the statement
                // that was actually sent.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so on success lastQuery becomes
                // the changed-columns UPDATE; for example, if only precio_actual changed from 20.5
                // to 21.0, it reads SET precio_actual = 21.0 WHERE idprecio_gasolina = the id, and
                // it is "" when nothing changed.
                if (key >= 0) {
                     lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Precio_gasolina o) {
        // Only the id of o is used; the call returns the number of rows deleted, so 0 means no row
        // had that id.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
             //Fills prepared statement DELETE
             int i = 1; 
pp.setInt(i++, o.getIdprecio_gasolina()); 
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Precio_gasolina find(Precio_gasolina o) {
        // Only the id of o is read; the result is a new object built from the first matching row,
        // or null both for no match and for an SQL error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
             //Fills prepared statement FIND
             int i = 1; 
pp.setInt(i++, o.getIdprecio_gasolina()); 
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigning the parameter leaves the caller's object unchanged.
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // without touching the database.
        if ( jb == null ) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Build and prepare the given query
            if(cb == null){
                // jb.toString() provides the SELECT with its joins; when cb has bound values, "
                // WHERE " is inserted before the criteria, and otherwise the criteria text is
                // appended as is.
                ps = conn.prepareStatement( jb.toString() );
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria());
                }
            }
            //Fills prepared statement JoinBuilder Criteria 
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound from position 1 in list order, matching the ? marks in
                    // getPreparedCriteria.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());            
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            //Execute query
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts at column index 1 with a fresh join iterator and no current
                // join, so the first Join supplies the alias for this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                  list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
          return null;
        } finally {
          DBUtils.close(ps);
          DBUtils.close(rs);
          DBUtils.close(conn);
        }
    }
      

    @Override
    public List<Precio_gasolina> findBy(CriteriaBuilder cb) {
        // Queries only this table, with no joins; the WHERE rule for cb matches the JoinBuilder
        // variant.
        lastQuery = "";
        Precio_gasolina o = null;
        List<Precio_gasolina> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                     ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                     ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            //Fills prepared statement FIND_BY
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()) {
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
                // getEntityFromRS reads unqualified column labels, which fit the SELECT * used
                // here.
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals an error, while a query that matched nothing returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Precio_gasolina> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }

    
    /**
     * Queries the DB to get the total number of rows
     * @param cb Class used to preform the count SQL query.
     * @param query Original query to get the COUNT(*) from the DB.
     * @return Total number of rows in the DB result set.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the base COUNT text; cb is added with the same WHERE rule used by findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
              ps = conn.prepareStatement(query);
            }else{
              if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                  ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
              }else{
                  ps = conn.prepareStatement(query + cb.getPreparedCriteria());
              }
            }
            //Fills prepared statement COUNT
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()) {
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
            if(rs.next()){
                // COUNT(*) returns one row whose first column holds the count; rows stays 0 if no
                // row comes back.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 on error lets callers tell a failure apart from a count of 0.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb, using GET_COUNT as the base.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Queries the DB to get the total number of rows
     * @return Total number of rows in the DB result set.
     */
    @Override
    public int getCount() {
        // Passing null counts every row of the table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Reads the database server's clock rather than the JVM's; lastQuery is not changed
            // here, so the literal query is logged on failure.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // java.sql.Timestamp extends java.util.Date, so the value is returned without
                // conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    // Maps the current ResultSet row to an entity
    @Override
    public Precio_gasolina getEntityFromRS(ResultSet rs) throws SQLException {
        // Does not call next; it maps whichever row rs currently points at. SQL NULL numbers come
        // back as 0 from getInt and getDouble, while NULL dates and times stay null.
        Precio_gasolina o = null;
        if (rs != null) {
            o = new Precio_gasolina();
            o.setIdprecio_gasolina(rs.getInt("idprecio_gasolina"));
            o.setPrecio_referencia(rs.getDouble("precio_referencia"));
            o.setPrecio_actual(rs.getDouble("precio_actual"));
            o.setRendimiento_camioneta(rs.getDouble("rendimiento_camioneta"));
            o.setFactor_camioneta(rs.getDouble("factor_camioneta"));
            o.setPorc_cpac(rs.getDouble("porc_cpac"));
            o.setFecha_aplicacion(rs.getDate("fecha_aplicacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    /**
     * Iterates over a ResulSet starting from a given index to get the model
     * @param rs ResultSet with all the joined query columns
     * @param index Current ResulSet column index to start grabbing values from.
     * @param join Iterator of the joins to make the model map.
     * @param actual Current join to make the map from.
     * @return Returns a model map with one or several models.
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Called recursively across DAOs that share one iterator: this level takes its alias from
        // actual, or from the next Join when actual is null, and reads its ten columns by
        // "alias.column" labels. index moves past those ten columns before it is handed on. If
        // another Join remains, that Join's DAO class is fetched from the injector and called with
        // the same iterator, so each Join is used once. The deepest level creates the ModelMap,
        // and each level adds its model under its alias on the way back. For joins [p, c], p reads
        // p.*, c reads c.* and creates the map, then p adds itself.
        ModelMap mc = null;
        Precio_gasolina o = null;
        if (rs != null && join != null) {
            String alias=null;
            if(actual != null){
              alias = actual.getAlias();
            }else{
              if(join.hasNext()){
                Join j=join.next();
                alias = j.getAlias();
              }
            }
            o = new Precio_gasolina();
            o.setIdprecio_gasolina(rs.getInt(alias + ".idprecio_gasolina")); index++;
o.setPrecio_referencia(rs.getDouble(alias + ".precio_referencia")); index++;
o.setPrecio_actual(rs.getDouble(alias + ".precio_actual")); index++;
o.setRendimiento_camioneta(rs.getDouble(alias + ".rendimiento_camioneta")); index++;
o.setFactor_camioneta(rs.getDouble(alias + ".factor_camioneta")); index++;
o.setPorc_cpac(rs.getDouble(alias + ".porc_cpac")); index++;
o.setFecha_aplicacion(rs.getDate(alias + ".fecha_aplicacion")); index++;
o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
o.setFecha(rs.getDate(alias + ".fecha")); index++;
o.setHora(rs.getTime(alias + ".hora")); index++;
            if (join.hasNext()) {
                Join j=join.next();
                // A Join without a DAO class stops the whole row with a RuntimeException, which
                // findBy(cb, jb) catches and turns into a null result.
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance( j.getDao() );
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                mc = new ModelMap( new HashMap<>() );
            }
            mc.addModel(alias, o); 
        }
        return mc;
    }
  
  
    /**
    * Returns an update query string to report the diferences between two Precio_gasolina objects
    * @param before Original Precio_gasolina object before the update.
    * @param after Modified Precio_gasolina object after the update.
    * @return Update query with only the changed columns, or an empty string if nothing changed.
    * @throws SQLException
    */
    private String getShortUpdate(Precio_gasolina before, Precio_gasolina after) throws SQLException {
        // lista collects the new values in the same order as the ? marks added to temp, so the
        // rendering in DBUtils pairs them correctly.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.precio_gasolina SET ";
                if (before.getIdprecio_gasolina() != after.getIdprecio_gasolina()) {
                temp += "idprecio_gasolina = ?, ";
                lista.add(after.getIdprecio_gasolina());
              }
// Doubles are compared with !=, so only an exact difference counts; 21.0 against 21.0 is no
// change, while a NaN on either side always counts as a change.
if (before.getPrecio_referencia() != after.getPrecio_referencia()) {
                temp += "precio_referencia = ?, ";
                lista.add(after.getPrecio_referencia());
              }
if (before.getPrecio_actual() != after.getPrecio_actual()) {
                temp += "precio_actual = ?, ";
                lista.add(after.getPrecio_actual());
              }
if (before.getRendimiento_camioneta() != after.getRendimiento_camioneta()) {
                temp += "rendimiento_camioneta = ?, ";
                lista.add(after.getRendimiento_camioneta());
              }
if (before.getFactor_camioneta() != after.getFactor_camioneta()) {
                temp += "factor_camioneta = ?, ";
                lista.add(after.getFactor_camioneta());
              }
if (before.getPorc_cpac() != after.getPorc_cpac()) {
                temp += "porc_cpac = ?, ";
                lista.add(after.getPorc_cpac());
              }
// The first branch catches a non-null before that differs from after, including an after of null;
// the else branch catches a null before with a non-null after; both null means no change.
if (before.getFecha_aplicacion() != null && !before.getFecha_aplicacion().equals(after.getFecha_aplicacion())) {
                temp += "fecha_aplicacion = ?, ";
                lista.add(after.getFecha_aplicacion());
              } else if (before.getFecha_aplicacion() != after.getFecha_aplicacion() && (before.getFecha_aplicacion() == null || after.getFecha_aplicacion() == null)) {
                temp += "fecha_aplicacion = ?, ";
                lista.add(after.getFecha_aplicacion());
              }
if (before.getIdpersonal() != after.getIdpersonal()) {
                temp += "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
              }
if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
              } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
              }
if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
              } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
              }
        // An untouched prefix means no column differed, so "" is returned; otherwise the trailing
        // ", " (two characters) is cut and the WHERE clause takes after's id as its last value.
        if (!temp.equals("UPDATE camiones.precio_gasolina SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idprecio_gasolina = ?";
            lista.add(after.getIdprecio_gasolina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
  
	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Changes the INSERT form for later create calls on this instance only.
	 */
	public void setIGNORE(boolean iGNORE) {
		this.IGNORE = iGNORE;
	}

	
}
