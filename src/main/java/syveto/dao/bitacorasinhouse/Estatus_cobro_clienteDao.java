/*
 * Reads and writes rows of the bitacorasinhouse.estatus_cobro_cliente table, which has an integer
 * id_estatus_cobrocliente and a text nombre_estatus. Every method that queries opens its own
 * connection with persistencia.connect(server), runs one prepared statement and closes the result
 * set, statement and connection in its finally block. SQLExceptions are logged together with
 * lastQuery and become sentinel results: -1 for writes and counts, null for lookups and lists.
 * Joined reads pass each row through getMapFromRS, which hands off to the next join's DAO and
 * builds a ModelMap keyed by alias. lastQuery and IGNORE are mutable instance state shared by all
 * calls.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Estatus_cobro_cliente;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Estatus_cobro_clienteDao implements GenericDao<Estatus_cobro_cliente> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the latest statement, with its parameters filled in for logging. Each method
     * except getCurrentDate resets it to "" on entry, so read it right after the call it belongs
     * to.
     */
    protected String lastQuery = "";
    /**
     * Read only by create, where true switches the insert to INSERT IGNORE. The constructor starts
     * it false.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.estatus_cobro_cliente";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.estatus_cobro_cliente";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.estatus_cobro_cliente WHERE id_estatus_cobrocliente = ? ";
    /**
     * The positional VALUES list depends on column order: null goes to the generated id and the
     * one parameter goes to nombre_estatus. A new column in the table would no longer match this
     * list.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.estatus_cobro_cliente VALUES (null,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.estatus_cobro_cliente VALUES (null,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.estatus_cobro_cliente WHERE id_estatus_cobrocliente = ? ";
    private static final String UPDATE = "UPDATE bitacorasinhouse.estatus_cobro_cliente SET nombre_estatus = ? WHERE id_estatus_cobrocliente = ?";

    /**
     * Built by Guice. The value bound to the name "Server23" is the server key passed to
     * persistencia.connect on every call.
     */
    @Inject
    public Estatus_cobro_clienteDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Estatus_cobro_cliente o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if(this.isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            }
            else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre_estatus());
            // lastQuery is set before execution so that a failing insert is logged with the exact
            // statement that was tried.
            if(this.isIGNORE()) {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }
            else {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // executeUpdate's row count is the fallback result when the driver returns no
            // generated key. A skipped INSERT IGNORE duplicate gives 0, and a normal insert gives
            // the new id. The method returns -1 only after an SQLException.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Estatus_cobro_cliente obj) {
        this.lastQuery = "";
        // Loads the stored row first. When no row has this id, or the lookup fails, the method
        // returns -1 without running the UPDATE. This call also overwrites lastQuery.
        Estatus_cobro_cliente original = this.find(obj);
        if (original != null) {
            Estatus_cobro_cliente o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Parameter order follows UPDATE: the name first, then the id for the WHERE
                // clause. The full row is written even when nothing changed.
                pp.setString(i++, o.getNombre_estatus());
                pp.setInt(i++, o.getId_estatus_cobrocliente());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // JDBC update counts are not negative, so after a successful update lastQuery is
                // replaced by getShortUpdate's diff. That diff is "" when the new values match the
                // stored row.
                if (key >= 0) {
                    this.lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;

    }

    @Override
    public int remove(Estatus_cobro_cliente o) {
        // Deletes by id only; other fields of the argument are ignored. It returns the number of
        // deleted rows, 0 when none matched, or -1 on error.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_estatus_cobrocliente());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Encuentra un elemento por medio de su ID en la base de datos
     *
     * @param o Estatus_cobro_cliente con el ID requerido
     * @return una copia completa del objeto buscado
     */
    @Override
    public Estatus_cobro_cliente find(Estatus_cobro_cliente o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_estatus_cobrocliente());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Returns a new object built from the row instead of filling in the argument. A
                // missing row and an SQL error both end in null.
                o = this.getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Encuentra una lista de elementos por medio de los parametros dados dentro
     * de CriteriaBuilder, generalmente se usan para buscar por una propiedad
     * directa, por ejemplo el email del usuario
     *
     * @param cb Criterios a buscar
     * @param jb Joins incluidos
     * @return lista de objetos
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list before any connection is opened. By contrast, an
        // error later in the method yields null.
        if(jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = this.persistencia.connect(server);
        try {
            // There are three ways to build the SQL. With no criteria, the join's SQL runs as is.
            // With bound values, " WHERE " is added before the criteria text. Otherwise the
            // criteria text is appended directly, so it must carry its own leading space and
            // keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {                
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so their number and order must
                    // match the ? placeholders in getPreparedCriteria().
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the first join's alias
                // always maps this table's columns. The starting column index is 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Encuentra una lista de elementos por medio de los parametros dados dentro
     * de CriteriaBuilder, generalmente se usan para buscar por una propiedad
     * directa, por ejemplo el email del usuario
     *
     * @param cb Criterios a buscar
     * @return lista de objetos
     */
    @Override
    public List<Estatus_cobro_cliente> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Estatus_cobro_cliente o = null;
        List<Estatus_cobro_cliente> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            // Same three-way SQL choice as the joined findBy, but built on FIND_BY_BASE and mapped
            // to Estatus_cobro_cliente objects. Called with null it returns every row.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {                
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Estatus_cobro_cliente> findAll() {
        // A null CriteriaBuilder makes findBy run the bare SELECT * with no filter.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);                
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the COUNT(*) over this table. The no-argument overload passes null criteria and
        // counts all rows.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Estatus_cobro_cliente getEntityFromRS(ResultSet rs) throws SQLException {
        Estatus_cobro_cliente o = null;
        if (rs != null) {
            o = new Estatus_cobro_cliente();
            o.setId_estatus_cobrocliente(rs.getInt("id_estatus_cobrocliente"));
            o.setNombre_estatus(rs.getString("nombre_estatus"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatus_cobro_cliente o = null;
        if(rs != null && join != null) {
            String alias = null;
            if(actual !=  null) {
                alias = actual.getAlias();
            }
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estatus_cobro_cliente();
            o.setId_estatus_cobrocliente(rs.getInt(alias + ".id_estatus_cobrocliente"));
            // index counts the columns this table uses (two) and is passed on to the next DAO. The
            // reads here go by label, not by index.
            index++;
            o.setNombre_estatus(rs.getString(alias + ".nombre_estatus"));
            index++;
            // The next join's DAO class comes from the injector and continues with the same
            // ResultSet and iterator. The last DAO in the chain creates the empty ModelMap. Models
            // are then added while unwinding. For joins [e, x], this DAO reads e, x's DAO adds x,
            // and then e is added here.
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                mc = new ModelMap( new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a logging-only UPDATE that lists just the changed columns. For example, with the id
     * unchanged and the name going from "A" to "B", the result is SET nombre_estatus = ? WHERE
     * id_estatus_cobrocliente = ?, rendered with "B" and the id.
     */
    private String getShortUpdate(Estatus_cobro_cliente before, Estatus_cobro_cliente after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.estatus_cobro_cliente SET ";
        // edit looks up the original by after's id, so on that path the ids match and this clause
        // is never added.
        if (before.getId_estatus_cobrocliente() != after.getId_estatus_cobrocliente()) {
            temp += "id_estatus_cobrocliente = ?, ";
            lista.add(after.getId_estatus_cobrocliente());
        }
        if (!before.getNombre_estatus().equals(after.getNombre_estatus())) {
            temp += "nombre_estatus = ?, ";
            lista.add(after.getNombre_estatus());
        }
        // The text still equals the prefix only when no column differs. In that case "" is
        // returned instead of an UPDATE with an empty SET.
        if (!temp.equals("UPDATE bitacorasinhouse.estatus_cobro_cliente SET ")) {
            // Removes the trailing ", " that follows the last SET item.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_estatus_cobrocliente = ?";
            lista.add(after.getId_estatus_cobrocliente());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Takes effect on later create calls only. It stays set on this instance until it is changed
     * again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
    
    
}
