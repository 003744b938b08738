/*
 * Data access for the remolques.reporte_llantas_incorrectas table: it inserts, updates, deletes,
 * reads by id, filters with CriteriaBuilder, counts rows, and turns result rows into entities or
 * into ModelMap chains across joined DAOs. Each public method opens its own connection through
 * persistencia for the injected server name. It then prepares and runs a statement and closes the
 * result set, statement and connection in finally. An SQLException is logged and turned into -1 or
 * null, so it never reaches the caller. The lastQuery field is shared by all methods and is
 * overwritten by each call, so getLastQuery reflects only the most recent one.
 */
package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Reporte_llantas_incorrectas;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Reporte_llantas_incorrectasDao implements GenericDao<Reporte_llantas_incorrectas> {

    //Objetos para la conexión a base de datos y última consulta ejecutada
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call; it comes from the binding named
     * Server13.
     */
    protected String server;
    /**
     * Holds the last SQL text with its parameter values inlined, so it can be logged on failure
     * and read by callers; most methods reset it to "" first, but getCurrentDate leaves it
     * untouched.
     */
    protected String lastQuery = "";

    //Querys de operaciones CRUD
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.reporte_llantas_incorrectas";
    /**
     * Has no WHERE clause, so findBy can append criteria to it, and findAll returns it unchanged.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM remolques.reporte_llantas_incorrectas";
    private static final String FIND_BY_ID = "SELECT * FROM remolques.reporte_llantas_incorrectas WHERE id_llantas_incorrectas = ? ";
    /**
     * The first column gets null and its value is read back as a generated key in create; the
     * three placeholders must follow the table's remaining column order: folio, no_llanta,
     * folio_incorrecto.
     */
    private static final String INSERT = "INSERT INTO remolques.reporte_llantas_incorrectas VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM remolques.reporte_llantas_incorrectas WHERE id_llantas_incorrectas = ? ";
    /**
     * The bind order in edit must match this text: folio, no_llanta, folio_incorrecto, then the id
     * last; getShortUpdate reuses the text before SET as its prefix.
     */
    private static final String UPDATE = "UPDATE remolques.reporte_llantas_incorrectas SET folio = ?, no_llanta = ?, folio_incorrecto = ? WHERE id_llantas_incorrectas = ?";


    @Inject
    public Reporte_llantas_incorrectasDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the generated key when the driver reports one, otherwise the affected row count, and
     * -1 on SQLException; for example, executeUpdate gives 1 and getGeneratedKeys yields 57, so 57
     * is returned; with no key row, 1 is returned.
     */
    public long create(Reporte_llantas_incorrectas o) {
        //Seteo de variables
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);        
        try {
            // RETURN_GENERATED_KEYS is needed, or getGeneratedKeys below would have nothing to
            // read.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getNo_llanta());
            pp.setString(i++, o.getFolio_incorrecto());
            //Se guarda el query con sus parámetros
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()){
                key = rs.getLong(1);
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
    }

    /**
     * Loads the stored row first through find, which opens and closes its own connection and
     * overwrites lastQuery; if no row matches obj's id, or the lookup failed, -1 is returned
     * without any update.
     */
    public int edit(Reporte_llantas_incorrectas obj) {
        //Seteo de variables
        lastQuery = "";
        Reporte_llantas_incorrectas original = find(obj);
        if(original != null){
            Reporte_llantas_incorrectas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getFolio());
                pp.setInt(i++, o.getNo_llanta());
                pp.setString(i++, o.getFolio_incorrecto());
                pp.setInt(i++, o.getId_llantas_incorrectas());
                //Se guarda el query con sus parámetros
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // On success lastQuery is replaced with the shorter statement naming only the
                // changed columns; for example, if only folio went from A to B, it becomes the
                // UPDATE with just folio = B and the id bound, and it becomes "" when nothing
                // changed.
                int key = ps.executeUpdate();
                if (key >= 0 ){
                    lastQuery = getShortUpdate(original, o);
                }
                // The row count can be 0 if the row was deleted between the find and the update.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    /**
     * Only the id of o is used; returns the number of rows deleted, 0 when no row had that id, or
     * -1 on SQLException.
     */
    public int remove(Reporte_llantas_incorrectas o) {
         //Seteo de variables
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_llantas_incorrectas());
            //Se guarda el query con sus parámetros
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

    /**
     * Only o's id is read; the result is a new entity built from the first matching row, or null
     * when there is no row or the query fails.
     */
    public Reporte_llantas_incorrectas find(Reporte_llantas_incorrectas o) {
        //Seteo de variables
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_llantas_incorrectas());
            //Se guarda el query con sus parámetros
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder yields an empty list without connecting. The SELECT text comes from
     * jb.toString(), and WHERE is inserted only when the criteria carries values; otherwise the
     * criteria text is appended directly.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
      if(jb == null){
          return new ArrayList<ModelMap>();
      }
        //Seteo de variables
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null ) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from 1 in list order, so they must line up
                    // with the ? marks in getPreparedCriteria().
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    //Se guarda el query con sus parámetros
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }                
            }else{
                 lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the joins starting at column index 1, so
                // every row walks the whole join chain; null maps are dropped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same clause building as the join variant, over FIND_BY_BASE; for example, if
     * getPreparedCriteria() returned folio = ? and the value list held X, the statement becomes
     * the base SELECT followed by WHERE folio = ?, with X bound at index 1.
     */
    public List<Reporte_llantas_incorrectas> findBy(CriteriaBuilder cb) {
        //Seteo de variables
        lastQuery = "";
        Reporte_llantas_incorrectas o = null;
        List<Reporte_llantas_incorrectas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null ) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    //Se guarda el query con sus parámetros
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }                
            }else{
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria runs FIND_BY_BASE unchanged, so every row is returned, or null on
     * error.
     */
    public List<Reporte_llantas_incorrectas> findAll() {
        return findBy(null);
    }

    /**
     * The query must yield the count in its first column; the criteria are appended as in findBy.
     * Returns 0 if no row comes back and -1 on SQLException.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        //Seteo de variables
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null ) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    //Se guarda el query con sus parámetros
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else {
                    lastQuery = query + cb.getPreparedCriteria();
                }                
            }else{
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table using GET_COUNT as the base query.
     */
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row, since null criteria adds no clause.
     */
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server, not from the JVM clock; the value is a
     * java.sql.Timestamp returned as Date, or null when no row comes back or the query fails.
     */
    public Date getCurrentDate(){
        //Seteo de variables
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }else{
                Date o = rs.getTimestamp(1);
                return o;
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

    /**
     * Reads the row the cursor is on by unqualified column names, so the caller must already have
     * called next(); a null ResultSet gives null.
     */
    public Reporte_llantas_incorrectas getEntityFromRS(ResultSet rs) throws SQLException {
        Reporte_llantas_incorrectas o = null;
        if (rs != null) {

            o = new Reporte_llantas_incorrectas();
            o.setId_llantas_incorrectas(rs.getInt("id_llantas_incorrectas"));
            o.setFolio(rs.getString("folio"));
            o.setNo_llanta(rs.getInt("no_llanta"));
            o.setFolio_incorrecto(rs.getString("folio_incorrecto"));

            return o;
        }
        return null;
    }

    /**
     * Builds one link of a join chain. The alias comes from actual or, on the first call, from the
     * next join. Columns are read qualified by that alias. If more joins remain, the next join's
     * DAO is fetched from the injector and called recursively with the same iterator. The last DAO
     * in the chain creates the ModelMap, and each level adds its own model under its alias as the
     * recursion returns. For example, with joins A then B, this DAO reads A, B's DAO gets index 5
     * and creates the map, and then A's model is added.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Reporte_llantas_incorrectas o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            }else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Reporte_llantas_incorrectas();
            o.setId_llantas_incorrectas(rs.getInt(alias + ".id_llantas_incorrectas"));
            // index is advanced once per column read, 4 in all, so the next DAO in the chain
            // receives the position after this entity's columns.
            index++;

            o.setFolio(rs.getString(alias + ".folio"));
            index++;

            o.setNo_llanta(rs.getInt(alias + ".no_llanta"));
            index++;

            o.setFolio_incorrecto(rs.getString(alias + ".folio_incorrecto"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Every join after the first must name a DAO class, since it is instantiated
                    // through InjectorContainer to read its part of the row.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }else {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }else{
                mc = new ModelMap(new HashMap<String, List<Object>>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE listing only the columns whose values differ between before and after,
     * bound with the after values. Ints are compared with != and strings with Objects.equals, so a
     * null on either side counts as a change only when the other side is not null.
     */
    private String getShortUpdate(Reporte_llantas_incorrectas before, Reporte_llantas_incorrectas after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET")) + "SET ";
        if (before.getId_llantas_incorrectas() != after.getId_llantas_incorrectas()) {
            temp+= "id_llantas_incorrectas = ?, ";
            lista.add(after.getId_llantas_incorrectas());
        }
        if (!Objects.equals(before.getFolio(), after.getFolio())) {
            temp+= "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (before.getNo_llanta() != after.getNo_llanta()) {
            temp+= "no_llanta = ?, ";
            lista.add(after.getNo_llanta());
        }
        if (!Objects.equals(before.getFolio_incorrecto(), after.getFolio_incorrecto())) {
            temp+= "folio_incorrecto = ?, ";
            lista.add(after.getFolio_incorrecto());
        }
        // The text differs from the bare prefix only if at least one column was added; then the
        // trailing comma and space are cut before WHERE is appended.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET")) + "SET ")) {
            temp = temp.substring(0, temp.length()-2);
            temp+= " WHERE ";
            temp+= "id_llantas_incorrectas = ?";
            // The id is added last because its placeholder is the final one, in the WHERE clause.
            lista.add(after.getId_llantas_incorrectas());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column changed, so an empty string is returned and edit leaves lastQuery empty.
        return "";
    }
}
