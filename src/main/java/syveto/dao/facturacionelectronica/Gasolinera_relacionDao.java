/*
 * Reads and writes rows of the facturacionelectronica.gasolinera_relacion table, whose two int
 * columns, idgasolinera and idgasolinera_relacion, together identify a row. Each database method
 * opens its own connection through persistencia for the configured server, binds parameters into a
 * PreparedStatement and stores the resulting SQL text in lastQuery. It then executes the statement
 * and closes the statement, result set and connection in a finally block. SQL errors are logged
 * with lastQuery and turned into sentinel returns: -1 for counts, null for lookups and lists. edit
 * depends on find to load the current row and on getShortUpdate to describe the change. The join
 * variant of findBy walks a JoinBuilder's join list through getMapFromRS, passing the same
 * iterator from DAO to DAO.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Gasolinera_relacion;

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
import java.util.logging.Level;

/**
*
* Esta clase representa la relacion de Gasolinera_relacionDao con la tabla 
* de Gasolinera_relacion en la base de datos. 
*
* Esta clase se encarga de operar directamente en informacion relacionada 
* con la tabla Gasolinera_relacion sea crear, consultar, editar o eliminar.
*/

public class Gasolinera_relacionDao implements GenericDao<Gasolinera_relacion>{
    /**
     * Objeto para crear conexiones con la base de datos
     */
    protected Persistencia persistencia;
    /**
     * Server donde se encuentra la base de datos
     */
    protected String server;
    /**
     * Ultima query realizada a la base de datos de esta tabla
     */
    protected String lastQuery="";
    /**
     * Base query for getCount(cb). Criteria text is appended to it exactly as findBy appends
     * criteria to its base query.
     */
    private static final String GET_COUNT = 
         "SELECT COUNT(*) FROM facturacionelectronica.gasolinera_relacion";

    /**
     * Base query for findBy(cb) and findAll. An optional criteria clause is concatenated after it.
     */
    private static final String FIND_BY_BASE = 
         "SELECT * FROM facturacionelectronica.gasolinera_relacion";
    /**
     * Placeholders are bound in key order, idgasolinera first and idgasolinera_relacion second.
     * remove and the UPDATE statement use the same order.
     */
    private static final String FIND_BY_ID = 
        "SELECT * FROM facturacionelectronica.gasolinera_relacion " + 
        "WHERE idgasolinera = ? AND idgasolinera_relacion = ? " ;
    /**
     * The values are positional, so the table's column order must be idgasolinera followed by
     * idgasolinera_relacion.
     */
    private static final String INSERT = 
        "INSERT INTO facturacionelectronica.gasolinera_relacion VALUES (?,?)";
    private static final String DELETE = 
        "DELETE FROM facturacionelectronica.gasolinera_relacion " + 
        "WHERE idgasolinera = ? AND idgasolinera_relacion = ? " ;
    private static final String UPDATE = 
        "UPDATE facturacionelectronica.gasolinera_relacion SET idgasolinera = idgasolinera  " + 
        "WHERE idgasolinera = ? AND idgasolinera_relacion = ?" ;
    
    /**
     * Constructor dando los objetos necesarios para generar conexiones.
     * @param p Objeto para generar conexiones con la base de datos
     * @param server Server donde se encuentra la base de datos
     */
    @Inject
    public Gasolinera_relacionDao(Persistencia p, @Named("Server13")String server) {
        // Every connect call in this class pairs this persistencia object with this server name.
        this.persistencia = p;
        this.server = server;
    }
    
    /**
     * Returns the SQL of the most recent call with its parameters filled in. Each query method
     * except getCurrentDate resets it to an empty string on entry.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Gasolinera_relacion o) {
        // The reset means a failure before the statement text is built leaves an empty string
        // rather than the previous call's query.
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The result is the row count from executeUpdate, not a generated key. It is 1 when the
        // row is inserted and stays -1 if an SQLException is caught.
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgasolinera());
            pp.setInt(i++, o.getIdgasolinera_relacion());
            // The text is recorded before execution so the catch block can log the exact statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
        }
        return key;
    }
    @Override
    public int edit(Gasolinera_relacion obj) {
        lastQuery="";
        // The current row is looked up by obj's two keys. If none exists, the method returns -1
        // without opening a connection.
        final Gasolinera_relacion original = find(obj);
        if (original != null) {
            final Gasolinera_relacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdgasolinera());
                pp.setInt(i++, o.getIdgasolinera_relacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more. After any successful run,
                // lastQuery is therefore replaced by the getShortUpdate description.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }
    @Override
    public int remove(Gasolinera_relacion o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgasolinera());
            pp.setInt(i++, o.getIdgasolinera_relacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // The result is the number of rows deleted: 0 when no row matches the keys, and -1 if
            // an SQLException is caught.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
        }
        return key;
    }
    @Override
    public Gasolinera_relacion find(Gasolinera_relacion o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgasolinera());
            pp.setInt(i++, o.getIdgasolinera_relacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // null means no matching row. An SQLException also yields null, so callers cannot tell
            // the two cases apart.
            if (!rs.next()) {
                return null;
            }
            // Only the first row is read, since the key pair is expected to match at most one row.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            // The finally block also runs after the returns inside try, so the connection is
            // closed on every path.
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
    }
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is nothing to select from, so an empty list is returned
        // without touching the database.
        if(jb == null)
            return new ArrayList<>();
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria, the join SQL runs alone. With criteria but no values,
            // getPreparedCriteria is appended directly and must supply its own keyword and
            // spacing. With values, " WHERE " is inserted before the criteria.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, so they must match the order of
                    // the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list with actual set to null, so
                // getMapFromRS takes the first join's alias for this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
        return list;
    }
    @Override
    public List<Gasolinera_relacion> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Gasolinera_relacion o = null;
        List<Gasolinera_relacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
        return list;
    }
    @Override
    public List<Gasolinera_relacion> findAll() {
        // Null criteria select the unfiltered base query, returning every row or null on error.
        return findBy(null);
    }
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
        return rows;
    }
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table matching cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }
    @Override
    public int getCount() {
        return getCount(null);
    }
    @Override
    public Date getCurrentDate() {
        Date o=null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
    }
    @Override
    public Gasolinera_relacion getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row by column name, so the caller must already have positioned rs with
        // next(). A null result set yields null.
        Gasolinera_relacion o = null;
        if(rs != null){
            o = new Gasolinera_relacion();
            o.setIdgasolinera(rs.getInt("idgasolinera"));
            o.setIdgasolinera_relacion(rs.getInt("idgasolinera_relacion"));
            return o;
        }
        return null;
    }
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Reads this table's columns under an alias, then hands the rest of the row to the DAO of
        // the next join, so the join SQL must label columns as alias.column. The alias comes from
        // actual when an earlier DAO called in, otherwise from the first join. index counts
        // columns consumed and is passed along, though this method reads by label. For joins [X,
        // Y], this DAO reads X's columns and calls Y's DAO with actual set to Y. Y finds no
        // further join, creates the ModelMap and adds its model, then this level adds its own
        // under X.
        ModelMap mc = null;
        Gasolinera_relacion o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Gasolinera_relacion();
            o.setIdgasolinera  (rs.getInt    (alias+".idgasolinera"));
            index++;
            o.setIdgasolinera_relacion  (rs.getInt    (alias+".idgasolinera_relacion"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped. The resulting RuntimeException
                // reaches the catch in findBy, which logs it and returns null.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO comes from the injector, so each DAO class named in a join must be
                // constructible by it. That DAO continues with the same iterator.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    private String getShortUpdate(Gasolinera_relacion before, Gasolinera_relacion after) throws SQLException {
        // Builds a readable UPDATE listing only the columns whose values differ, using after's
        // keys in the WHERE clause. For before (1,2) and after (1,5), it produces "SET
        // idgasolinera_relacion = ? WHERE idgasolinera = ? AND idgasolinera_relacion = ?" with
        // values 5, 1, 5. The text is only stored in lastQuery and never executed.
        ArrayList<Object> lista = new ArrayList<>();
        String temp =  "UPDATE facturacionelectronica.gasolinera_relacion SET ";
        if(before.getIdgasolinera() != after.getIdgasolinera()){
            temp += "idgasolinera = ?, ";
            lista.add(after.getIdgasolinera());
        }
        if(before.getIdgasolinera_relacion() != after.getIdgasolinera_relacion()){
            temp += "idgasolinera_relacion = ?, ";
            lista.add(after.getIdgasolinera_relacion());
        }
        // Equality with the bare prefix means no column differed, so an empty string is returned.
        // Otherwise the last two characters, the trailing ", ", are cut before the WHERE clause is
        // added.
        if(!temp.equals("UPDATE facturacionelectronica.gasolinera_relacion SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idgasolinera = ? AND idgasolinera_relacion = ?";
            lista.add(after.getIdgasolinera());
            lista.add(after.getIdgasolinera_relacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
