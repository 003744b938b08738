/*
 * Data access for the personal.edificios table, with create, update, delete, lookup by id,
 * criteria search, counting and join mapping written as plain JDBC prepared statements. Each
 * public method gets its own connection from persistencia for the configured server, binds
 * parameters through PreparedParams, runs one statement and closes the result set, statement and
 * connection in finally. Before running, each statement method stores a readable rendering of its
 * SQL in lastQuery so the error log can show it. SQL errors are logged and returned as -1 or null
 * instead of thrown. The IGNORE flag chooses the insert form, and getMapFromRS builds one row's
 * models across a chain of joins by handing off to the next join's DAO from the injector.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Edificios;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class EdificiosDao implements GenericDao<Edificios> {

    /**
     * Source of connections; every method asks it for a new connection to server and closes that
     * connection itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * Holds only the most recent call's SQL text, because every call on this instance overwrites
     * it; after a successful edit it holds the shortened update instead of the full one.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE; the constructor starts it as false.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.edificios";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.edificios";
    private static final String FIND_BY_ID = "SELECT * FROM personal.edificios WHERE idedificio = ? ";
    /**
     * There is no column list, so the three values go to the table's columns in their declared
     * order; create binds idedificio, nombre, fechaalta in that order and must stay in step with
     * the table.
     */
    private static final String INSERT = "INSERT INTO personal.edificios VALUES (?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.edificios VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM personal.edificios WHERE idedificio = ? ";
    /**
     * The id is only the WHERE filter here, so edit cannot change a building's id.
     */
    private static final String UPDATE = "UPDATE personal.edificios SET nombre = ?, fechaalta = ? WHERE idedificio = ?";

    @Inject
    public EdificiosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }// @ Constructor...


    /**
     * Returns the SQL that the last method on this instance built, or an empty string if it failed
     * before binding parameters.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Edificios o) {
        lastQuery = "";//aqui se carga la consulta si se alcanza a formar para regresarla en en la excepcion
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The same flag is checked again below so the logged text matches the statement that
            // was prepared.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdedificio());
            pp.setString(i++, o.getNombre());
            // Converts java.util.Date to a JDBC Timestamp keeping milliseconds; a null date is
            // bound as SQL NULL.
            pp.setTimestamp(i++, (o.getFechaalta() != null ? new Timestamp(o.getFechaalta().getTime()) : null));
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // executeUpdate gives the number of rows inserted, not a generated key; with INSERT
            // IGNORE a duplicate id gives 0 instead of an SQLException.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }// @ create...

    @Override
    public int edit(Edificios obj) {
        lastQuery = "";//aqui se carga la consulta si se alcanza a formar para regresarla en en la excepcion
        Edificios original = find(obj);
        // find returns null both when no row has this id and when its query fails, so -1 here
        // covers either case.
        if (original == null) {
            return -1;
        }
        Edificios o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setTimestamp(i++, (o.getFechaalta() != null ? new Timestamp(o.getFechaalta().getTime()) : null));
            pp.setInt(i++, o.getIdedificio());//this is the filter...
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate never returns a negative count, so every successful update replaces
            // lastQuery with the changed-fields form. For example, if nombre goes from "A" to "B"
            // and the date is unchanged, lastQuery becomes the rendered "UPDATE personal.edificios
            // SET nombre = ? WHERE idedificio = ?" with "B" and the id.
            if (key >= 0) {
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
    }// @ edit...

    @Override
    public int remove(Edificios o) {
        lastQuery = "";//aqui se carga la consulta si se alcanza a formar para regresarla en en la excepcion
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdedificio());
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
    }// @ remove...

    @Override
    public Edificios find(Edificios o) {
        lastQuery = "";//aqui se carga la consulta si se alcanza a formar para regresarla en en la excepcion
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdedificio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An id with no row returns null, the same value returned on an SQL error.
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
    }// @ find...

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";//aqui se carga la consulta si se alcanza a formar para regresarla en en la excepcion
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {// @ Se construye el preparedStatement del query de forma normal, con las diferentes validaciones...
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound to the placeholders in list order starting at 1, so the
                    // list must follow the placeholder order in getPreparedCriteria.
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
                // Each row gets a new iterator over the join list and a null current join, so the
                // first join's alias is taken from the list every time.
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
    }// @ findBy joins...

    @Override
    public List<Edificios> findBy(CriteriaBuilder cb) {
        lastQuery = "";//aqui se carga la consulta si se alcanza a formar para regresarla en en la excepcion
        Edificios o = null;
        List<Edificios> list = new ArrayList<Edificios>();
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
                if (o == null) {
                    continue;
                }
                list.add(o);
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
    }// @ findBy...

    @Override
    public List<Edificios> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";//aqui se carga la consulta si se alcanza a formar para regresarla en en la excepcion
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
    }// @ getCount(cb, query)...

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }// @ getCount(cb)...

    @Override
    public int getCount() {
        return getCount(null);
    }// @ getCount...

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }// not found
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }// @ getCurrentDate...

    @Override
    public Edificios getEntityFromRS(ResultSet rs) throws SQLException {
        Edificios o = null;
        if (rs != null) {
            o = new Edificios();
            o.setIdedificio(rs.getInt("idedificio"));
            o.setNombre(rs.getString("nombre"));
            o.setFechaalta(rs.getTimestamp("fechaalta"));
        }
        return o;
    }// @ getEntityFromRs...

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Edificios o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {//si viene el join actual se toma su alias, si no el siguiente de la lista.
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Edificios();
            //el alias para el Edificios es el actual...
            o.setIdedificio(rs.getInt(alias + ".idedificio"));
            // index counts the three columns this entity uses and is passed on to the next DAO,
            // although this method reads columns by name.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setFechaalta(rs.getTimestamp(alias + ".fechaalta"));
            index++;
            //siguiente parte para cargar el join, pero solo si existe...
            if (join.hasNext()) {
                Join j = join.next();
                //el dao del siguiente join se obtiene del inyector...
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be resolved through the injector, so this
                    // stops the whole row mapping.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last entity in the chain creates the empty map that every earlier level adds
                // its model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }// @ getMapFromRS...

    /**
     * Builds a readable UPDATE that lists only the changed fields, for lastQuery; it is never run.
     * Each change adds "column = ?, " and its new value, and the trailing ", " is cut off before
     * the id filter is appended.
     */
    private String getShortUpdate(Edificios before, Edificios after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.edificios SET "; //parte principal del update...
        boolean condition = false;
        if (before.getIdedificio() != after.getIdedificio()) {
            temp += "idedificio = ?, ";
            lista.add(after.getIdedificio());
            condition = true;
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
            condition = true;
        }
        // When before has a date, equals decides; otherwise the else branch runs only if after's
        // date is not null too, so the inner null check always lets the change be recorded.
        if (before.getFechaalta() != null) {
            if (!before.getFechaalta().equals(after.getFechaalta())) {
                temp += "fechaalta = ?, ";
                lista.add(after.getFechaalta());
                condition = true;
            }
        } else if (before.getFechaalta() != after.getFechaalta()) {
            if (before.getFechaalta() == null || after.getFechaalta() == null) {
                temp += "fechaalta = ?, ";
                lista.add(after.getFechaalta());
                condition = true;
            }
        }
        // With no changed field, an empty string is returned and edit's lastQuery becomes empty.
        if (condition) {
            temp = temp.substring(0, temp.length() - 2);//quitar la coma...
            temp += " WHERE idedificio = ?";
            lista.add(after.getIdedificio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }// @ getShortUpdate...

    /**
     * Read by create twice per call to pick both the statement and its logged text.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Changes the insert form for all later create calls on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}// @ EdificiosDao...
