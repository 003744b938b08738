/*
 * Reads and writes rows of the personal.prestamos table and maps each row to a Prestamos object
 * through JDBC prepared statements. Every public method opens its own connection with
 * persistencia.connect(server), binds values in column order, runs one statement, and closes the
 * result set, statement and connection in a finally block. Before it runs, each statement is
 * rendered with its values into lastQuery, so failures can be logged with the real SQL and callers
 * can read it afterwards. edit loads the stored row with find, writes every column, and then
 * replaces lastQuery with a shorter update that lists only the columns that changed. Joined
 * queries build a ModelMap by chaining getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Prestamos;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * SQL errors in the public query and write methods are logged and not rethrown, and callers see -1
 * or null instead, so callers must check return values; only getEntityFromRS and getMapFromRS let
 * exceptions escape.
 */
public class PrestamosDao implements GenericDao<Prestamos> {

    /**
     * Connection source; each method asks it for a new connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Readable copy of the last statement with its values inlined; every call on this instance
     * overwrites it, so it reflects whichever call set it last.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM personal.prestamos";
    private final static String FIND_BY_BASE = "SELECT * FROM personal.prestamos";
    private final static String FIND_BY_ID = "SELECT * FROM personal.prestamos WHERE idprestamo = ? ";
    /**
     * The first column receives a literal null and the nine placeholders follow in table column
     * order, matching the nine bindings in create.
     */
    private final static String INSERT = "INSERT INTO personal.prestamos VALUES (null,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM personal.prestamos WHERE idprestamo = ? ";
    /**
     * Nine data columns are bound first and idprestamo is bound tenth for the WHERE clause; edit
     * binds them in exactly this order.
     */
    private final static String UPDATE = "UPDATE personal.prestamos SET idpersonal = ?, fechaprestamo = ?, cantidad = ?, abonos = ?, cantidadabo = ?, status = ?, tipoprestamo = ?, autorizo = ?, fechaautorizo = ? WHERE idprestamo = ?";

    /**
     * Constructor de PrestamosDao con datos sobre la gestión de la base de
     * datos
     *
     * @param persistencia para obtener la conexión a la base de datos.
     * @param server Especifica el servidor donde está el flujo de la aplicación.
     */
    @Inject
    public PrestamosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserts o and returns the new row's key, or -1 if a SQLException occurs; o's own idprestamo
     * is not used.
     */
    @Override
    public long create(Prestamos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            long key = -1;
            // RETURN_GENERATED_KEYS makes the driver expose the id the database assigns, which is
            // read below through getGeneratedKeys.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            // A non-null date is rebuilt as java.sql.Date from its millisecond value; a null date
            // is bound as SQL null.
            pp.setDate(i++, o.getFechaprestamo() != null ? new java.sql.Date(o.getFechaprestamo().getTime()) : null);
            pp.setDouble(i++, o.getCantidad());
            pp.setDouble(i++, o.getAbonos());
            pp.setDouble(i++, o.getCantidadabo());
            pp.setInt(i++, o.getStatus());
            pp.setInt(i++, o.getTipoprestamo());
            pp.setInt(i++, o.getAutorizo());
            pp.setDate(i++, o.getFechaautorizo() != null ? new java.sql.Date(o.getFechaautorizo().getTime()) : null);
            // Set before execution so the catch block can log the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count and is replaced by the generated id when the
            // driver returns one; for example, one inserted row gives 1, and a generated id of 57
            // then makes the method return 57.
            key = (long) ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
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
     * Updates every column of the row whose id is obj.getIdprestamo(); returns the affected row
     * count, or -1 if the row is not found or the update fails.
     */
    @Override
    public int edit(Prestamos obj) {
        lastQuery = "";
        // find runs on its own connection and resets lastQuery; the original row it returns is
        // needed later to compute which columns changed.
        Prestamos original = find(obj);
        if (original != null) {
            Prestamos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                int key = -1;

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechaprestamo() != null ? new java.sql.Date(o.getFechaprestamo().getTime()) : null);
                pp.setDouble(i++, o.getCantidad());
                pp.setDouble(i++, o.getAbonos());
                pp.setDouble(i++, o.getCantidadabo());
                pp.setInt(i++, o.getStatus());
                pp.setInt(i++, o.getTipoprestamo());
                pp.setInt(i++, o.getAutorizo());
                pp.setDate(i++, o.getFechaautorizo() != null ? new java.sql.Date(o.getFechaautorizo().getTime()) : null);
                // The id goes into the tenth placeholder, the WHERE clause, so the id itself is
                // never rewritten by this statement.
                pp.setInt(i++, o.getIdprestamo());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                if (key >= 0) {
                        // executeUpdate returns a non-negative count, so after a successful update
                        // lastQuery holds only the changed columns, or "" when nothing differed
                        // from the stored row.
                        lastQuery = getShortUpdate(original, o);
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
        // Reached when no row matched the id, without a second connection being opened.
        return -1;
    }

    /**
     * Deletes by idprestamo only and returns the number of rows deleted (0 when no row has that
     * id), or -1 on SQLException.
     */
    @Override
    public int remove(Prestamos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int key = -1;

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdprestamo());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up a row by o.getIdprestamo() and returns a new Prestamos built from it, not the
     * argument, or null when there is no match or an error occurs.
     */
    @Override
    public Prestamos find(Prestamos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdprestamo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs a joined query described by jb and returns one ModelMap per row; a null jb gives an
     * empty list without touching the database, and any exception gives null.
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
            // jb.toString() supplies the SELECT with its joins; criteria with bound values are
            // added after " WHERE ", while criteria without values are appended as they are.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so getPreparedCriteria must contain the same
                    // number of placeholders in the same order.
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
                // Each row gets a fresh iterator over the join list, so the first join supplies
                // the alias for this DAO's columns and the rest are handed down the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }    
    /**
     * Same criteria handling as the joined variant but against the plain SELECT; returns an empty
     * list when no rows match and null on SQLException.
     */
    @Override
    public List<Prestamos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Prestamos o = null;
        List<Prestamos> list = new ArrayList<>();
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
                    for(Object value : cb.getValuesList()){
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
                if(o != null){
                list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
   
    @Override
    public List<Prestamos> findAll() {
        // A null criteria builder means the bare SELECT with no WHERE, so every row is returned.
        return findBy(null);
    }

    /**
     * Wraps query with the criteria the same way the findBy methods do and returns the integer in
     * the first column of the first row; 0 if no row comes back, -1 on SQLException.
     */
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of personal.prestamos using GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's CURRENT_TIMESTAMP as a Timestamp, which is a java.util.Date,
     * so times come from the database rather than the JVM clock; returns null on error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by unqualified column names, so the caller must already have advanced
     * rs with next(); returns null only when rs is null.
     */
    @Override
    public Prestamos getEntityFromRS(ResultSet rs) throws SQLException {
        Prestamos o = null;
        if (rs != null) {
            o = new Prestamos();
            o.setIdprestamo(rs.getInt("idprestamo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechaprestamo(rs.getDate("fechaprestamo"));
            o.setCantidad(rs.getDouble("cantidad"));
            o.setAbonos(rs.getDouble("abonos"));
            o.setCantidadabo(rs.getDouble("cantidadabo"));
            o.setStatus(rs.getInt("status"));
            o.setTipoprestamo(rs.getInt("tipoprestamo"));
            o.setAutorizo(rs.getInt("autorizo"));
            o.setFechaautorizo(rs.getDate("fechaautorizo"));
            return o;
        }
        return null;
    }

    /**
     * Builds one link of a join chain: this DAO's columns are read by alias-qualified names such
     * as "p.idprestamo", the next Join's DAO is called with the same iterator, and this model is
     * added to the map that call returns.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Prestamos o = null;
        if(rs != null && join!=null) {
            String alias = null;
            // A non-null actual means a previous DAO already consumed this join from the iterator;
            // otherwise this DAO is the head of the chain and takes the first join.
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Prestamos();
            o.setIdprestamo(rs.getInt(alias + ".idprestamo"));
            // index counts the ten columns read here and is handed to the next DAO; for example, a
            // call starting at 1 passes 11 on, although the lookups here use labels, not
            // positions.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechaprestamo(rs.getDate(alias + ".fechaprestamo"));
            index++;
            o.setCantidad(rs.getDouble(alias + ".cantidad"));
            index++;
            o.setAbonos(rs.getDouble(alias + ".abonos"));
            index++;
            o.setCantidadabo(rs.getDouble(alias + ".cantidadabo"));
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            o.setTipoprestamo(rs.getInt(alias + ".tipoprestamo"));
            index++;
            o.setAutorizo(rs.getInt(alias + ".autorizo"));
            index++;
            o.setFechaautorizo(rs.getDate(alias + ".fechaautorizo"));
            index++;
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class is resolved through the injector, so each joined DAO must be bound
                // there; the recursion ends when the iterator is exhausted.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, so models are added from the
                // innermost join back out to the head.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Renders an UPDATE listing only the columns whose value differs between before and after,
     * with after's values inlined; for example, if only cantidad changes from 500.0 to 750.0, the
     * result is the update "SET cantidad = ? WHERE idprestamo = ?" filled with 750.0 and the id.
     */
    private String getShortUpdate(Prestamos before, Prestamos after) throws SQLException { 
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.prestamos SET ";
        // Se arma cada linea de set del update, si los datos son diferentes. 
        if (before.getIdprestamo() != after.getIdprestamo()) {
            temp += "idprestamo = ?, ";
            lista.add(after.getIdprestamo());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that is not equal to the new one, including
        // a new null; the else branch catches a null old date with a non-null new one, so two
        // nulls count as unchanged.
        if ((before.getFechaprestamo() != null && !before.getFechaprestamo().equals(after.getFechaprestamo()))){
            temp += "fechaprestamo = ?, ";
            lista.add(after.getFechaprestamo());
        } else if(before.getFechaprestamo() != after.getFechaprestamo() && (before.getFechaprestamo() == null || after.getFechaprestamo() == null )){
            temp += "fechaprestamo = ?, ";
            lista.add(after.getFechaprestamo());
        }
        // Amounts are compared with != on doubles, so any difference in the stored value, however
        // small, counts as a change.
        if (before.getCantidad() != after.getCantidad()) {
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        if (before.getAbonos() != after.getAbonos()) {
            temp += "abonos = ?, ";
            lista.add(after.getAbonos());
        }
        if (before.getCantidadabo() != after.getCantidadabo()) {
            temp += "cantidadabo = ?, ";
            lista.add(after.getCantidadabo());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if (before.getTipoprestamo() != after.getTipoprestamo()) {
            temp += "tipoprestamo = ?, ";
            lista.add(after.getTipoprestamo());
        }
        if (before.getAutorizo() != after.getAutorizo()) {
            temp += "autorizo = ?, ";
            lista.add(after.getAutorizo());
        }
        if ((before.getFechaautorizo() != null && !before.getFechaautorizo().equals(after.getFechaautorizo()))){
            temp += "fechaautorizo = ?, ";
            lista.add(after.getFechaautorizo());
        } else if(before.getFechaautorizo() != after.getFechaautorizo() && (before.getFechaautorizo() == null || after.getFechaautorizo() == null )){
            temp += "fechaautorizo = ?, ";
            lista.add(after.getFechaautorizo());
        }
        // If no column was appended, the method returns ""; otherwise substring drops the trailing
        // ", " left by the last SET entry before the WHERE is added.
        if (!temp.equals("UPDATE personal.prestamos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idprestamo = ?";
            lista.add(after.getIdprestamo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
