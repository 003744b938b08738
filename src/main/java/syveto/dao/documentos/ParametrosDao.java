/*
 * Implements GenericDao for the documentos.parametros table over plain JDBC, turning Parametros
 * objects into insert, update, delete and lookup statements, and result rows back into Parametros
 * or ModelMap values. Each data method opens its own connection from persistencia for the
 * configured server and binds values through PreparedParams or setObject. It then closes the
 * result set, statement and connection in finally. Most methods first store a rendered copy of
 * their SQL in lastQuery, which is logged on SQLException and can be read afterwards through
 * getLastQuery. The public data methods report SQL failures by return value rather than by
 * exception: -1 for counts and writes, null for lookups and lists.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Parametros;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ParametrosDao implements GenericDao<Parametros> {

    /**
     * Source of connections; connect(server) is called at the start of every database method, and
     * the connection is closed before that method returns.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected under the binding name Server13.
     */
    protected String server;
    /**
     * Rendered SQL of the latest statement built by this instance, with parameter values filled
     * in. It is reset to an empty string at the start of each data method, so a failure before
     * rendering leaves it empty.
     */
    protected String lastQuery;
    /**
     * When true, create uses INSERT_IGNORE instead of INSERT; no other method reads it, and it
     * stays set for later calls until changed through setIGNORE.
     */
    protected boolean IGNORE;
    /*Consultas en comun de todos los DAOs*/
    private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.parametros";
    /**
     * Base for findBy(CriteriaBuilder), with criteria appended to it; GET_COUNT plays the same
     * role for getCount.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM documentos.parametros";

    /* Buscar por la llave unica de la tabla */
    private static final String FIND_BY_ID = "SELECT * FROM documentos.parametros WHERE id_parametro = ? ";

    /*Insertar Parametros*/
    private static final String INSERT = "INSERT INTO documentos.parametros VALUES (null,?,?,?,?,?)";
    /**
     * Same five placeholders as INSERT, bound by create in the order nombre, valor,
     * id_personal_mod, fecha_mod, hora_mod; the IGNORE form lets the database skip a row it would
     * otherwise reject instead of raising an error.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.parametros VALUES (null,?,?,?,?,?)";

    /*Borrar Parametros*/
    private static final String DELETE = "DELETE FROM documentos.parametros WHERE id_parametro = ? ";

    /*Actualizar Parametros*/
    private static final String UPDATE = "UPDATE documentos.parametros SET nombre = ?, valor = ?, id_personal_mod = ?, fecha_mod = ?, hora_mod = ? WHERE id_parametro = ?";

    /**
     * Guice calls this constructor; lastQuery starts as an empty string, so getLastQuery returns
     * an empty string before the first call.
     */
    @Inject
    public ParametrosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    /**
     * Meant to be read right after a call on this instance, since any later call overwrites it.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns its generated key when the driver reports one. Otherwise the
     * executeUpdate row count is returned, so a statement that inserted nothing and produced no
     * key yields 0; SQLException yields -1.
     */
    @Override
    public long create(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getValor());
                pp.setInt(i++, o.getId_personal_mod());
                // Dates are converted from java.util.Date to the SQL types through epoch
                // milliseconds, and a null field binds as SQL null.
                pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
            // The rendered query must use the same SQL text as the prepared statement, so the
            // IGNORE flag is checked again here.
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected row count and is overwritten only when a generated key
            // row exists.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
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
     * Updates every column of the row whose id_parametro matches obj and returns the affected row
     * count, or -1 when no such row exists or the update throws.
     */
    @Override
    public int edit(Parametros obj) {
        lastQuery = "";
        // find runs first, on its own connection; its result is the before-image used by
        // getShortUpdate, and if it finds nothing the edit stops with -1. It also overwrites
        // lastQuery, which the assignments below replace.
        Parametros original = find(obj);
        if (original != null) {
            Parametros o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                    pp.setString(i++, o.getNombre());
                    pp.setString(i++, o.getValor());
                    pp.setInt(i++, o.getId_personal_mod());
                    pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                    pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
                // The id goes last because it fills the WHERE placeholder of UPDATE, after the
                // five SET values.
                pp.setInt(i++, o.getId_parametro());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by an UPDATE listing only the changed columns,
                // so the log shows the real change; when nothing differed it becomes an empty
                // string.
                if(key>=0){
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
        return -1;
    }

    /**
     * Deletes by id_parametro alone and returns the number of rows removed: 0 when the id is
     * absent and -1 on SQLException.
     */
    @Override
    public int remove(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getId_parametro());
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
     * Only o's id_parametro is read, and the result is a new Parametros built from the row; the
     * argument object itself is not filled in. Returns null both when no row matches and on
     * SQLException, so callers cannot tell the two apart.
     */
    @Override
    public Parametros find(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getId_parametro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
     * Runs the SELECT text produced by jb, with optional criteria, and returns one ModelMap per
     * row, each holding one model per join alias. A null jb yields an empty list without touching
     * the database; any exception, including those from getMapFromRS, yields null.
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
            // WHERE is added only when the criteria carry bound values; otherwise the criteria
            // text is appended as is, and a null cb runs jb's SQL unchanged.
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
                    // Values are bound in list order starting at parameter 1, so their order must
                    // match the ? marks in getPreparedCriteria.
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
                // A fresh iterator is taken for every row because getMapFromRS consumes it as it
                // walks the joins; the column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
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

    /**
     * Same criteria handling as the join variant, but over FIND_BY_BASE, with each row mapped by
     * getEntityFromRS. A null cb returns every row, and SQLException yields null rather than an
     * empty list.
     */
    @Override
    public List<Parametros> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Parametros o = null;
        List<Parametros> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Every row of the table, or null if the query fails.
     */
    @Override
    public List<Parametros> findAll() {
        return findBy(null);
    }

    /**
     * query is the count base to which criteria are appended as in findBy. Returns the first
     * column of the first row, 0 when no row comes back, and -1 on SQLException.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts with GET_COUNT as the base; getCount() below passes a null cb and so counts the whole
     * table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's CURRENT_TIMESTAMP rather than the JVM clock and returns null
     * when there is no row or on error. lastQuery is left untouched, and the fixed SQL text is
     * logged instead.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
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
     * Maps the row the caller has already positioned rs on, reading columns by their plain names.
     * It does not call next, and it returns null only for a null rs.
     */
    @Override
    public Parametros getEntityFromRS(ResultSet rs) throws SQLException {
        Parametros o = null;
        if (rs != null) {
            o = new Parametros();
            o.setId_parametro(rs.getInt("id_parametro"));
            o.setNombre(rs.getString("nombre"));
            o.setValor(rs.getString("valor"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            return o;
        }
        return null;
    }

    /**
     * Builds one ModelMap from the current row by walking the join chain. This DAO maps its own
     * columns under its alias, then hands the rest of the iterator to the DAO of the next join,
     * which returns the map this model is added to. For joins p then x, x's DAO creates the map
     * and adds x, then control returns here and p is added. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Parametros o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain has already taken this join from the
            // iterator; otherwise this is the first link, and it takes the first join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Parametros();
            // Columns are read by alias-qualified label, so the SQL from JoinBuilder must expose
            // them as alias.column. index is counted up once per column, six times here, only to
            // pass the position on to the next DAO.
            o.setId_parametro(rs.getInt(alias + ".id_parametro"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setValor(rs.getString(alias + ".valor"));
            index++;
            o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
            index++;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector by class and receives the same
                // iterator, so it continues from the following join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last link in the chain creates the empty map that every earlier link then
                // adds its model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a rendered UPDATE that names only the columns whose values differ between before and
     * after, for logging. For example, if only valor changed from A to B, it yields UPDATE
     * documentos.parametros SET valor = ? WHERE id_parametro = ? with B and the id filled in. With
     * no differences it returns an empty string.
     */
    private String getShortUpdate(Parametros before, Parametros after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE documentos.parametros SET ";
        if(before.getId_parametro() != after.getId_parametro()){
            temp += "id_parametro = ?, ";
            lista.add(after.getId_parametro());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getValor().equals(after.getValor())) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if(before.getId_personal_mod() != after.getId_personal_mod()){
            temp += "id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }
        // A column counts as changed when before has a value not equal to after's, including when
        // after is null; the else branch catches before null with after set, while both null adds
        // nothing.
        if (before.getFecha_mod()!= null && !(before.getFecha_mod().equals(after.getFecha_mod()))) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if (before.getFecha_mod()!= after.getFecha_mod()) {
            if (before.getFecha_mod()== null || after.getFecha_mod()== null) {
                temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
            }
        }
        if (before.getHora_mod()!= null && !(before.getHora_mod().equals(after.getHora_mod()))) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        } else if (before.getHora_mod()!= after.getHora_mod()) {
            if (before.getHora_mod()== null || after.getHora_mod()== null) {
                temp += "hora_mod = ?, ";
                lista.add(after.getHora_mod());
            }
        }
        // Something was appended only if temp grew past the prefix; the last two characters are
        // then the comma and space left by the final SET entry.
        if(!temp.equals("UPDATE documentos.parametros SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_parametro = ?";
            lista.add(after.getId_parametro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } 
        return "";
    }

    /**
     * Read by create to pick the INSERT form.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
