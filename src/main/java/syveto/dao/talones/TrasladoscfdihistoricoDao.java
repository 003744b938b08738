/*
 * Reads and writes rows of the talones.trasladoscfdihistorico table, whose rows are identified by
 * the three columns cla_talon, fechamod and horamod together. Most methods follow the same
 * pattern: open a connection through Persistencia for the injected server name, bind values in
 * placeholder order, store a readable copy of the statement in lastQuery, execute, then close the
 * result set, statement and connection in finally. A caught SQLException is logged with lastQuery,
 * and the method returns -1 or null instead of throwing. edit runs find first to load the stored
 * row, and after a successful update replaces lastQuery with a statement listing only the columns
 * that changed. The findBy overload that takes a JoinBuilder maps each joined row into a ModelMap
 * by handing the same ResultSet along a chain of getMapFromRS calls on the DAOs of the joined
 * tables.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Trasladoscfdihistorico;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao, so another DAO's getMapFromRS can obtain this class from the injector and
 * continue a join chain through it.
 */
public class TrasladoscfdihistoricoDao implements GenericDao<Trasladoscfdihistorico>{

    /**
     * Supplies a new connection on every call, and each method closes that connection itself
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect; its value comes from the injection binding named
     * "Server23".
     */
    protected String server;
    /**
     * Text of the last statement with its parameter values filled in, used in error logs and
     * returned by getLastQuery. Most methods reset it to empty first, so it stays empty if a call
     * fails before its parameters are bound.
     */
    protected String lastQuery = "";

    /**
     * Constructor.
     * @param persistencia Instancia de clase Persistencia.
     * @param server Instancia de clase String.
     */
    @Inject
    public TrasladoscfdihistoricoDao(Persistencia persistencia,
            @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the short diff update rather than the full UPDATE, or an
     * empty string when no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * getCount(cb) appends the criteria to this base, adding " WHERE " only when the criteria
     * carries values.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM "
            + "talones.trasladoscfdihistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM "
            + "talones.trasladoscfdihistorico";
    /**
     * The placeholders follow the key order cla_talon, fechamod, horamod, which find, remove and
     * the UPDATE WHERE clause also use.
     */
    private static final String FIND_BY_ID = "SELECT * FROM "
            + "talones.trasladoscfdihistorico WHERE "
            + "cla_talon = ? AND fechamod = ? AND horamod = ? ";

    /**
     *  Insert. Regresa el numero de lineas insertadas.
     * @param o Objeto de clase Trasladoscfdihistorico.
     * @return long
     */
    @Override
    public long create(Trasladoscfdihistorico o) {
        lastQuery = "";
        // The INSERT has no column list, so the six values must follow the table's own column
        // order: cla_talon, xml, observaciones, fechamod, horamod, estatus. Adding or reordering
        // table columns breaks this statement.
        String insert = "INSERT INTO talones.trasladoscfdihistorico"
            + " VALUES (?,?,?,?,?,?)";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(insert);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getXml());
            pp.setString(i++, o.getObservaciones());
                        // The java.util.Date value is converted through getTime into java.sql.Date
                        // or Time. A null value is bound as NULL.
                        pp.setDate(i++, o.getFechamod() != null?new java.sql.Date(o.getFechamod().getTime()):null);
                        pp.setTime(i++, o.getHoramod() != null?new java.sql.Time(o.getHoramod().getTime()):null);
            pp.setInt(i++, o.getEstatus());
            // lastQuery is built before execution so that the catch block can log the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(insert, pp.getParamLIst());

            // executeUpdate returns the number of affected rows, which is 1 for this single-row
            // insert, not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
        }
        // Reached only after an SQLException has been caught and logged.
        return -1;
    }

    /**
     * Only xml, observaciones and estatus are written, and the three key columns appear only in
     * the WHERE clause. A row's key cannot be changed through edit.
     */
    private static final String UPDATE = "UPDATE "
            + "talones.trasladoscfdihistorico SET xml = ?, observaciones = ?,"
            + " estatus = ? WHERE cla_talon = ? AND fechamod = ? AND horamod = ?";

    /**
     * Update. Regresa el numero de lineas actualizadas. Busca y actualiza el
     * registro asociado por el ID
     * @param obj Instancia de la clase Trasladoscfdihistorico.
     * @return int
     */
    @Override
    public int edit(Trasladoscfdihistorico obj) {
        lastQuery = "";
        // find resets lastQuery and sets it to its own SELECT. If no stored row matches the key,
        // or find fails and returns null, no update runs and edit returns -1.
        Trasladoscfdihistorico original = this.find(obj);
        if(original != null){
            Trasladoscfdihistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getXml());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getEstatus());
                                        // The key values are bound after the three SET values to
                                        // match the placeholder order in UPDATE.
                                        pp.setString(i++, o.getCla_talon());
                                        pp.setDate(i++, o.getFechamod() != null?new java.sql.Date(o.getFechamod().getTime()):null);
                                        pp.setTime(i++, o.getHoramod() != null?new java.sql.Time(o.getHoramod().getTime()):null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so this replacement happens
                // whenever the statement runs. For example, if the stored xml is "a", the new xml
                // is "b" and the other columns are equal, lastQuery becomes the UPDATE that sets
                // only xml, with the key values filled in.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
            finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
        }
        }
        // Returned when no stored row matched the key or the update threw an SQLException.
        return -1;
    }

    private static final String DELETE = "DELETE FROM "
            + "talones.trasladoscfdihistorico WHERE "
            + "cla_talon = ? AND fechamod = ? AND horamod = ? ";

    /**
     *  Delete. Regresa el numero de lineas eliminadas.
     * @param o Objeto de clase Trasladoscfdihistorico.
     * @return int
     */
    @Override
    public int remove(Trasladoscfdihistorico o) {
        // Deletes by the full three-column key, so at most the rows sharing all three values are
        // removed.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
                        pp.setDate(i++, o.getFechamod() != null?new java.sql.Date(o.getFechamod().getTime()):null);
                        pp.setTime(i++, o.getHoramod() != null?new java.sql.Time(o.getHoramod().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Returns 0 when no row matched, and -1 only after an SQLException.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Select Simple. Retorna un objetos de la clase Trasladoscfdihistorico.
     * @param o Instancia de la clase Trasladoscfdihistorico.
     * @return Trasladoscfdihistorico
     */
    @Override
    public Trasladoscfdihistorico find(Trasladoscfdihistorico o) {
        // Looks up one row by the three key values taken from the argument. The other fields of
        // the argument are ignored.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
                        // A null fechamod or horamod is bound as NULL. Under SQL rules "column =
                        // NULL" matches no row, so such a lookup returns null.
                        pp.setDate(i++, o.getFechamod() != null?new java.sql.Date(o.getFechamod().getTime()):null);
                        pp.setTime(i++, o.getHoramod() != null?new java.sql.Time(o.getHoramod().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first row is read. The result is a new object built from the row, not the
            // argument.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            return o;
        }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
        }
        // Null here means an SQLException occurred, which callers such as edit cannot tell apart
        // from a missing row.
        return null;
    }

    /**
     * Retorna la instancia con todos los registros que machan con el criterio
     * mas las tablas en el JoinBuilder.
     * @param cb Instancia de clase CriteriaBuilder.
     * @param jb Instancia de clase JoinBuilder.
     * @return List ModelMap
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
       // With no JoinBuilder, an empty list is returned before any connection is opened, and
       // lastQuery keeps its previous value.
       if(jb == null){
            return new ArrayList<ModelMap>();
        }
       lastQuery = "";
       ModelMap mm = null;
       List<ModelMap> list = new ArrayList<ModelMap>();
       PreparedStatement ps = null;
       ResultSet rs = null;
       Connection conn = persistencia.connect(server);
       try {
           if(cb == null){
               // The JoinBuilder's string form is used directly as the SELECT text that includes
               // the joined tables.
               ps = conn.prepareStatement(jb.toString());
           }
           else{
               // " WHERE " is inserted only when the criteria has values. Otherwise the criteria
               // text is appended as is, so any keyword it needs must be part of that text.
               if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                   ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
               }
               else{
                   ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
               }

           }
           // Criteria values are bound in list order from index 1, so their order must match the
           // placeholders in getPreparedCriteria.
           int i = 1;
           if(cb != null){
            if(cb.getValuesList() != null){
                for(Object value:cb.getValuesList()){
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
            else{
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            }

           }
           else{
            lastQuery = jb.toString();
           }
           rs = ps.executeQuery();
           while (rs.next()) {
               // Each row is mapped from column 1 with a fresh iterator over the join list. The
               // first Join supplies this table's alias, and later joins consume the following
               // columns in join order.
               mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
               if(mm != null){
                   list.add(mm);
               }
           }
           return list;
       } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
        }
        // Null signals a failure, unlike the empty list returned when no rows match.
        return null;
    }

    /**
     * Retorna la instancia de la clase Trasladoscfdihistorico con todos los
     * registros que machan con el criterio.
     * @param cb Instancia de clase CriteriaBuilder.
     * @return List Trasladoscfdihistorico
     */
    @Override
    public List<Trasladoscfdihistorico> findBy(CriteriaBuilder cb) {
        // Uses the same criteria handling as the join overload, but runs against SELECT * on this
        // table only and maps rows by column name.
        lastQuery = "";
        Trasladoscfdihistorico o = null;
        List<Trasladoscfdihistorico> list = new ArrayList<Trasladoscfdihistorico>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            // An empty list means no rows matched. Null is returned only after an SQLException.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Retorna la lista de todos los Objetos de la clase
     * Trasladoscfdihistorico.
     * @return List<Trasladoscfdihistorico>
     */
    @Override
    public List<Trasladoscfdihistorico> findAll() {
        // A null criteria makes findBy run the bare SELECT * with no WHERE clause.
        return findBy(null);
    }

    /**
     * Retorna el numero de registros que se encontraron con el criterio.
     * @param cb Instancia de clase CriteriaBuilder.
     * @param query String con el query que contiene el COUNT.
     * @return int
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query must select the count in its first column, and the criteria is appended to it the
        // same way findBy appends it.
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

            // If the query returns no row, rows stays 0.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // -1 distinguishes a failed query from a genuine count of 0.
        return -1;
    }

    /**
     * Retorna el numero de registros que se encontraron en la tabla basado en
     * un criterio.
     * @param cb Instancia de clase CriteriaBuilder.
     * @return int
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts the rows of this table that match the criteria, using GET_COUNT as the base.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Retorna el numero de registros que se encontraron en la tabla.
     * @return int
     */
    @Override
    public int getCount() {
        return getCount(null);
    }


    /**
     * Retorna la fecha actual de la base de datos.
     * @return Date Fecha de la base de datos.
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Does not touch lastQuery. On error it logs the literal statement text instead.
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                        // A Timestamp is a subclass of java.util.Date, so the returned value keeps
                        // the time of day as well as the date.
                        o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }


    /**
     * Retorna una instancia de la clase
     * Trasladoscfdihistorico con todos los datos
     * del ResultSet.
     * @param rs ResultSet del SQL Query.
     * @return Trasladoscfdihistorico
     */
    @Override
    public Trasladoscfdihistorico getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads columns by name, so it works with SELECT * in any column order. The caller must
        // already have moved rs onto a row. Under JDBC, getInt returns 0 for a NULL estatus.
        Trasladoscfdihistorico o = null;
        if (rs != null) {
            o = new Trasladoscfdihistorico();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setXml(rs.getString("xml"));
            o.setObservaciones(rs.getString("observaciones"));
                        o.setFechamod(rs.getDate("fechamod"));
                        o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    /**
     * Retorna una instancia del la clase ModelMap con un objeto de la clase
     * Trasladoscfdihistorico y por cada join genera un objeto
     * del tipo de la tabla unida.
     * @param rs ResultSet del SQL Query.
     * @param index Contador de columnas.
     * @param join objeto de la clase Join.
     * @param actual objeto de tipo join que se esta procesando
     * @return ModelMap
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Trasladoscfdihistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO in the chain calls this method, actual carries the alias. When the
            // chain starts here, the first Join from the iterator names this table's alias.
            if(actual != null){
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Trasladoscfdihistorico();
            // The six columns are read by position from index, so this table's columns must appear
            // together and in this order in the SELECT. For example, if index is 1, columns 1 to 6
            // are read and the next DAO starts at column 7.
            o.setCla_talon(rs.getString(index++));
            o.setXml(rs.getString(index++));
            o.setObservaciones(rs.getString(index++));
                        o.setFechamod(rs.getDate(index++));
                        o.setHoramod(rs.getTime(index++));
            o.setEstatus(rs.getInt(index++));

            // The next Join's DAO is created through the injector and continues from the advanced
            // index. That DAO returns the ModelMap, and this level adds its own model to it.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                // The last table in the chain creates the empty ModelMap that every earlier level
                // adds its model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // If actual is null and the iterator was empty, the model is stored under a null
            // alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE containing only the columns whose values differ between before and
     * after. It is used only to fill lastQuery and is never executed.
     */
    private String getShortUpdate(Trasladoscfdihistorico before, Trasladoscfdihistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String UPDATE = "UPDATE talones.trasladoscfdihistorico SET ";
        if(!before.getCla_talon().equals(after.getCla_talon())){
            UPDATE += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        // Objects.equals treats two nulls as equal, so a column that is null in both objects is
        // not listed.
        if(!Objects.equals(before.getXml(), after.getXml())){
            UPDATE += "xml = ?, ";
            lista.add(after.getXml());
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
            UPDATE += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
                // The two branches together compare the dates with null handling. The first
                // catches a non-null before value that differs from after, including a null after.
                // The second catches a null before value with a non-null after. When both are
                // null, nothing is added.
                if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
                        UPDATE += "fechamod = ?, ";
                        lista.add(after.getFechamod());
               }
                else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
                        UPDATE += "fechamod = ?, ";
                        lista.add(after.getFechamod());
               }
                if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
                        UPDATE += "horamod = ?, ";
                        lista.add(after.getHoramod());
               }
                else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
                        UPDATE += "horamod = ?, ";
                        lista.add(after.getHoramod());
               }
        if(before.getEstatus() != after.getEstatus()){
            UPDATE += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // If any column was added, the trailing ", " (two characters) is removed and the WHERE
        // clause is appended with after's key values. For example, "SET xml = ?, estatus = ?, "
        // becomes "SET xml = ?, estatus = ?" followed by the WHERE clause.
        if(!UPDATE.equals("UPDATE talones.trasladoscfdihistorico SET ")){
            UPDATE = UPDATE.substring(0, UPDATE.length() - 2);
                UPDATE += " WHERE cla_talon = ? AND fechamod = ? AND horamod = ?";
                lista.add(after.getCla_talon());
                lista.add(after.getFechamod());
                lista.add(after.getHoramod());
            return DBUtils.getQueryFromprepareStatement(UPDATE, lista);
        }
        else{
                // An empty string when nothing differs, so after an edit that changed no column,
                // lastQuery is "".
                return "";
            }
    }

}
