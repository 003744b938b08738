/*
 * Reads and writes rows of clientes.maniobras_cliente through JDBC, keyed by idcliente plus
 * idoficina_cte. Every public method opens its own connection from Persistencia for the injected
 * server name, binds parameters, and closes result set, statement and connection in a finally
 * block. Before running a statement each method records a readable copy of its SQL in lastQuery,
 * which is what gets logged on SQLException and what getLastQuery returns afterwards. Failures are
 * reported by return value rather than by exception: -1 for writes and counts, null for lookups
 * and lists. getEntityFromRS maps plain rows, while getMapFromRS maps aliased columns and chains
 * to other DAOs for joined queries.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Maniobras_cliente;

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
 * DAO for Maniobras_cliente implementing GenericDao, so join chains can obtain it by class through
 * the injector and call getMapFromRS on it.
 */
public class Maniobras_clienteDao implements GenericDao<Maniobras_cliente> {

  
    /**
     * Objeto para manejar la conexion al a base de datos
     */
    protected Persistencia persistencia;

    /**
     * Nombre del servidor al cual se conecta
     */
    protected String server;

    /**
     * Ultima query ejecutada por la clase
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); criteria text from a CriteriaBuilder is appended to it, so it must
     * end without a WHERE clause.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.maniobras_cliente";

    /**
     * The same appending rule as GET_COUNT applies; findBy(cb) builds every list query from this
     * string.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.maniobras_cliente";

    /**
     * Two-part key lookup; the binding order is idcliente, then idoficina_cte.
     */
    private static final String FIND_BY_ID = "SELECT *"
    		                             + " FROM clientes.maniobras_cliente"
    		                             + " WHERE idcliente = ? AND idoficina_cte = ? ";

    /**
     * There is no column list, so the nine placeholders follow the table's own column order, and
     * create binds them in exactly that order: idcliente, idoficina_cte, campomaniobra, the two
     * amounts, estatus, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO clientes.maniobras_cliente VALUES (?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM clientes.maniobras_cliente"
    		                        + " WHERE idcliente = ? AND idoficina_cte = ? ";
    
    /**
     * The key columns appear only in WHERE, so edit cannot change idcliente or idoficina_cte; the
     * nine parameters are the seven data columns followed by the two key values.
     */
    private static final String UPDATE = "UPDATE clientes.maniobras_cliente"
                                    + " SET campomaniobra = ?, importemancarga = ?, importemandescarga = ?, " 
                                    + "estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?"
                                    + " WHERE idcliente = ? AND idoficina_cte = ?";

    /**
     * Creo el dao a partir de un cliente de persistencia y el servidor por default
     * @param persistencia Objeto para manejar la conexion
     * @param server Nombre del servidor
     */
    @Inject
    public Maniobras_clienteDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server =  server;
    }

    /**
     * Regresa el último query ejecutado
     * @return Último query ejecutado
     */
    public String getLastQuery() {
        // Holds the statement of the latest call on this instance; edit replaces it with the diff
        // statement from getShortUpdate, and getCurrentDate leaves it unchanged.
        return lastQuery;
    }

    @Override
    public long create(Maniobras_cliente maniobras) {
        // Reset so that a failure before the statement is built logs an empty query instead of the
        // previous call's text.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each call gets its own connection, which is closed in finally whether the insert
        // succeeds or throws.
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, maniobras.getIdcliente());
            pp.setString(i++, maniobras.getIdoficina_cte());
            pp.setInt(i++, maniobras.getCampomaniobra());
            pp.setDouble(i++, maniobras.getImportemancarga());
            pp.setDouble(i++, maniobras.getImportemandescarga());
            pp.setInt(i++, maniobras.getEstatus());
            pp.setInt(i++, maniobras.getIdpersonal());
            // The model's java.util.Date values are converted by epoch milliseconds into java.sql
            // Date and Time; a null date or time is passed through to bind SQL NULL.
            pp.setDate(i++, maniobras.getFechamod() != null ? new Date(maniobras.getFechamod().getTime()) : null);
            pp.setTime(i++, maniobras.getHoramod() != null ? new Time(maniobras.getHoramod().getTime()) : null);
            // Built before executing, so the logged text exists if executeUpdate throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, not a generated key, so a successful
            // insert returns the number of rows inserted; -1 below signals an SQLException such as
            // a duplicate key.
            long key = ps.executeUpdate();
            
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

    @Override
    public int edit(Maniobras_cliente maniobras) {
        lastQuery = "";
        // The current row is read first, over its own connection, both to refuse updates of
        // missing rows (-1 without touching the table) and to keep the old values for
        // getShortUpdate. This call also overwrites lastQuery, which is why it is set again below.
        Maniobras_cliente original = find(maniobras);

        if(original == null) {
            return -1;
        }

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
             ps = conn.prepareStatement(UPDATE);
             PreparedParams pp = new PreparedParams(ps);
             int i = 1;
             // The order follows UPDATE: data columns first, then the key values for the WHERE
             // clause.
             pp.setInt(i++, maniobras.getCampomaniobra());
             pp.setDouble(i++, maniobras.getImportemancarga());
             pp.setDouble(i++, maniobras.getImportemandescarga());
             pp.setInt(i++, maniobras.getEstatus());
             pp.setInt(i++, maniobras.getIdpersonal());
             pp.setDate(i++, maniobras.getFechamod() != null ? new Date(maniobras.getFechamod().getTime()) : null);
             pp.setTime(i++, maniobras.getHoramod() != null ? new Time(maniobras.getHoramod().getTime()) : null);
             pp.setInt(i++, maniobras.getIdcliente());
             pp.setString(i++, maniobras.getIdoficina_cte());
             lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
             int key = ps.executeUpdate();
             
             // A JDBC update count is zero or more, so after success lastQuery is replaced by a
             // statement naming only the changed columns; if nothing changed, that is the empty
             // string.
             if(key >= 0) {
                 lastQuery = getShortUpdate(original, maniobras);
             }

             // Returns the rows updated, which is 0 if the row vanished between the find and the
             // update.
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

    @Override
    public int remove(Maniobras_cliente maniobras) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
             ps = conn.prepareStatement(DELETE);
             PreparedParams pp = new PreparedParams(ps);
             int i = 1;
             pp.setInt(i++, maniobras.getIdcliente());
             pp.setString(i++, maniobras.getIdoficina_cte());
             lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
             // Rows deleted: 0 when no row matches the key, -1 on SQLException.
             int key = ps.executeUpdate();
             return key;
        }

        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }

        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Maniobras_cliente find(Maniobras_cliente maniobras) {
         lastQuery = "";
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = persistencia.connect(server);

         try {
             ps = conn.prepareStatement(FIND_BY_ID);
             PreparedParams pp = new PreparedParams(ps);
             int i = 1;
             pp.setInt(i++, maniobras.getIdcliente());
             pp.setString(i++, maniobras.getIdoficina_cte());
             lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
             rs = ps.executeQuery();

            // Only the first row is used; null covers both a missing row and an SQL error below.
            if(!rs.next()) {
                return null;
            }

            // The parameter is reassigned, so the caller's object is left as it was and a new
            // instance is returned.
            maniobras = getEntityFromRS(rs);
            return maniobras;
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

    @SuppressWarnings({ "rawtypes" })
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // Without a join definition there is no query to run, so an empty list is returned without
        // connecting.
        if(jb == null){
            return new ArrayList<ModelMap>();
        }

        lastQuery = "";
        ModelMap map = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // The join builder's text supplies SELECT and FROM, and the criteria are appended
            // after it; " WHERE " is inserted only when there are values to bind, otherwise the
            // criteria text is appended as is.
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else {
                 if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                      ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                 }
                 else{
                     ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                 }
            }

            // Values are bound in list order starting at 1, matching the placeholders produced by
            // getPreparedCriteria.
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList()!= null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                    jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery =  jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                  // A fresh iterator is passed for each row because getMapFromRS consumes it while
                  // walking the join chain; column counting starts at 1.
                  map = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                  if(map != null) {
                    list.add(map);
                  }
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

    @Override
    public List<Maniobras_cliente> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Maniobras_cliente maniobras = null;
        List<Maniobras_cliente> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                 // Same WHERE rule as the join variant: values [5] with criteria "idcliente = ?"
                 // give "SELECT * FROM clientes.maniobras_cliente WHERE idcliente = ?".
                 if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                      ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                 }
                 else{
                     ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                 }
            }

            int i = 1;
            if(cb != null) {
                if(cb.getValuesList()!= null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery =  FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery =  FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            // Rows are mapped by plain column name; getEntityFromRS returns null only for a null
            // result set, so each row read here becomes one entity.
            while (rs.next()) {
                  maniobras = getEntityFromRS(rs);

                  if(maniobras != null) {
                     list.add(maniobras);
                  }
            }

            // An empty table or no match gives an empty list; null means an SQLException occurred.
            return list;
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

    @Override
    public List<Maniobras_cliente> findAll() {
        // A null builder selects every row with FIND_BY_BASE and no WHERE clause.
        return findBy(null);
    }

    /**
     * Runs a caller-supplied counting query with the same criteria-appending rules as findBy; the
     * first column of the first row is the result.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            }
            else {
                 if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                      ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                 }
                 else{
                     ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                 }
            }

            int i = 1;

            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            // A query returning no row leaves rows at 0; -1 is kept for SQLException.
            if(rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;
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
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
         // Counts the whole table, or the rows matched by cb when it is given.
         return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database server, not the local JVM, for its current timestamp; lastQuery is not
     * changed, and null is returned on error or when no row comes back.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if(!rs.next()) {
                return null;
            }

            // The Timestamp is returned as a java.util.Date, keeping its time part.
            java.util.Date currentDate = rs.getTimestamp(1);
            return currentDate;
        }
        catch (SQLException ex) {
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
    public Maniobras_cliente getEntityFromRS(ResultSet rs) throws SQLException {

        Maniobras_cliente maniobras = null;

        // Reads only the current row; the caller must already have advanced the cursor with
        // next().
        if(rs != null) {
            maniobras = new Maniobras_cliente();
            maniobras.setIdcliente(rs.getInt("idcliente"));
            maniobras.setIdoficina_cte(rs.getString("idoficina_cte"));
            maniobras.setCampomaniobra(rs.getInt("campomaniobra"));
            maniobras.setImportemancarga(rs.getDouble("importemancarga"));
            maniobras.setImportemandescarga(rs.getDouble("importemandescarga"));
            maniobras.setEstatus(rs.getInt("estatus"));
            maniobras.setIdpersonal(rs.getInt("idpersonal"));
            // fechamod and horamod come back as java.sql Date and Time; an SQL NULL gives null.
            maniobras.setFechamod(rs.getDate("fechamod"));
            maniobras.setHoramod(rs.getTime("horamod"));
            return maniobras;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap map= null;
        Maniobras_cliente maniobras = null;

        // Part of a recursive chain: each DAO reads its own columns, then hands the same iterator
        // to the DAO of the next join, and the last DAO in the chain creates the ModelMap into
        // which every DAO adds its model on the way back.
        if(rs != null && join != null) {
            String alias = null;
            // The first call (actual null) takes its alias from the first join in the iterator;
            // later calls receive their join as actual, already taken from the iterator by the
            // previous DAO.
            if(actual != null) {
                alias = actual.getAlias();
            }
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            maniobras = new Maniobras_cliente();
            // Columns are read by "alias.column" labels, so alias "m" reads "m.idcliente", and the
            // join query must expose its columns under those labels.
            maniobras.setIdcliente(rs.getInt(alias + ".idcliente"));
            // index counts the nine columns consumed, so a call starting at 1 passes 10 to the
            // next DAO; the values here are read by label, not by index.
            index++;
            maniobras.setIdoficina_cte(rs.getString(alias + ".idoficina_cte"));
            index++;
            maniobras.setCampomaniobra(rs.getInt(alias + ".campomaniobra"));
            index++;
            maniobras.setImportemancarga(rs.getDouble(alias + ".importemancarga"));
            index++;
            maniobras.setImportemandescarga(rs.getDouble(alias + ".importemandescarga"));
            index++;
            maniobras.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            maniobras.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            maniobras.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            maniobras.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() != null) {
                    // The next DAO is created through the injector from the class stored in the
                    // join, and it continues with the shared iterator.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    map = dao.getMapFromRS(rs, index, join, j);
                }
                else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }
            else {
                map = new ModelMap(new HashMap<String, Object>());
            }

            // Added after the recursive call returns, so models go into the map from the last join
            // back to the first.
            map.addModel(alias, maniobras);
        }
        return map;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between the stored
     * row and the edited one; edit uses it only to fill lastQuery and never runs it.
     */
    private String getShortUpdate(Maniobras_cliente before, Maniobras_cliente after) throws SQLException {
          ArrayList<Object> lista = new ArrayList<Object>();
          String temp = "UPDATE clientes.maniobras_cliente SET ";

        if(before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        // Relies on the stored row having a non-null idoficina_cte.
        if(!before.getIdoficina_cte().equals(after.getIdoficina_cte())) {
            temp += "idoficina_cte = ?, ";
            lista.add(after.getIdoficina_cte());
        }
        if(before.getCampomaniobra() != after.getCampomaniobra()) {
            temp += "campomaniobra = ?, ";
            lista.add(after.getCampomaniobra());
        }
        // Amounts are compared with != on doubles, so any difference in the stored value counts as
        // a change.
        if(before.getImportemancarga() != after.getImportemancarga()) {
            temp += "importemancarga = ?, ";
            lista.add(after.getImportemancarga());
        }
        if(before.getImportemandescarga() != after.getImportemandescarga()) {
            temp += "importemandescarga = ?, ";
            lista.add(after.getImportemandescarga());
        }
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The date check covers three cases: before is set and differs from after (including after
        // being null); before is null and after is set, caught by the else branch because the
        // references differ; both are null, which matches neither branch and counts as unchanged.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // When no column changed, the SET clause is still empty and "" is returned; otherwise the
        // trailing ", " is cut with length - 2, so "SET estatus = ?, " becomes "SET estatus = ?".
        if(!temp.equals("UPDATE clientes.maniobras_cliente SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            // The WHERE uses the edited object's key values, the same key the real UPDATE matched.
            temp += " WHERE idcliente = ? AND idoficina_cte = ?";
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina_cte());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
