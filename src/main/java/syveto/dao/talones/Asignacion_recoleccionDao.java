/*
 * Maps rows of talones.asignacion_recoleccion to Asignacion_recoleccion objects and back through
 * JDBC prepared statements, on a connection that persistencia opens for the injected server name.
 * Each query method opens its own connection, binds parameters by position, and stores a readable
 * copy of the SQL in lastQuery before running it. It then closes the statement, result set and
 * connection in a finally block. SQL failures are logged with lastQuery and turned into sentinel
 * returns: -1 for writes and counts, null for lookups and lists. Joined queries build ModelMap
 * results by chaining getMapFromRS across the DAOs listed in a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Asignacion_recoleccion;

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
 * GenericDao for rows keyed by idunidadbodeguero; the only state that changes between calls is
 * lastQuery, which each call overwrites, so it reflects whichever call last wrote it.
 */
public class Asignacion_recoleccionDao implements GenericDao<Asignacion_recoleccion> {

    //<editor-fold defaultstate="collapsed" desc="constructor">
    protected Persistencia persistencia;
    /**
     * Passed to persistencia.connect on every call; Guice fills it from the binding named
     * Server13.
     */
    protected String server;
    /**
     * SQL of the latest call with its parameters filled in, used in error logs and returned by
     * getLastQuery; getCurrentDate never writes it.
     */
    protected String lastQuery = "";

    /**
     * Built by Guice, which supplies the Persistencia and the named server string.
     */
    @Inject
    public Asignacion_recoleccionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
//</editor-fold>

    //constants querys
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.asignacion_recoleccion";
    /**
     * Base SELECT that findBy(CriteriaBuilder) extends with a WHERE clause or appended criteria.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.asignacion_recoleccion";
    private static final String FIND_BY_ID = "SELECT * FROM talones.asignacion_recoleccion WHERE idunidadbodeguero = ? ";
    /**
     * No column list, so the five values must follow the table's column order; create binds them
     * as idunidadbodeguero, noeconomico, clasificacion, idoperador, tipopersona.
     */
    private static final String INSERT = "INSERT INTO talones.asignacion_recoleccion VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.asignacion_recoleccion WHERE idunidadbodeguero = ? ";
    /**
     * The key comes last, so edit binds the four SET values first and idunidadbodeguero as the
     * fifth parameter.
     */
    private static final String UPDATE = "UPDATE talones.asignacion_recoleccion SET noeconomico = ?, clasificacion = ?, idoperador = ?, tipopersona = ? WHERE idunidadbodeguero = ?";

    //<editor-fold defaultstate="collapsed" desc="querys">
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Asignacion_recoleccion o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The i++ counter keeps binding positions in step with the placeholder order in
            // INSERT.
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getClasificacion());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getTipopersona());
            // lastQuery is set before execution so the catch block can log the exact statement
            // that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Asignacion_recoleccion obj) {
        this.lastQuery = "";
        Asignacion_recoleccion original = find(obj);
        if (original != null) {
            Asignacion_recoleccion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getClasificacion());
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getTipopersona());

                pp.setInt(i++, o.getIdunidadbodeguero());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Any completed executeUpdate returns 0 or more, including when no row matched, so
                // this branch runs after every successful update.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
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

    @Override
    public int remove(Asignacion_recoleccion o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
    public Asignacion_recoleccion find(Asignacion_recoleccion o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // rs.next() has already positioned the cursor on the first row, as getEntityFromRS
            // requires.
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //crea la instruccion sql apropiada
            if (cb == null) {//sin parametros, todo
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {//where con parametros
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {//where mediante un parametro
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Values are bound from position 1 in the order of getValuesList, which must match the
            // order of the ? marks in the prepared criteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row, so every row is mapped starting from the
                // first join; the starting index is 1.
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

    @Override
    public List<Asignacion_recoleccion> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Asignacion_recoleccion o = null;
        List<Asignacion_recoleccion> list = new ArrayList<Asignacion_recoleccion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //crea la instruccion sql apropiada
            if (cb == null) {//sin parametros, todo
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {//where con parametros
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {//where mediante un parametro
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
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


    @Override
    public List<Asignacion_recoleccion> findAll() {
        // A null criteria builder selects every row.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            //crea la instruccion sql apropiada
            if (cb == null) {//sin parametros, todo
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {//where con parametros
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {//where mediante un parametro
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's COUNT(*) statement, narrowed by cb when it is not null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row in the table.
        return getCount(null);
    }

    
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o;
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
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="entity mapping">
    @Override
    public Asignacion_recoleccion getEntityFromRS(ResultSet rs) throws SQLException {
        Asignacion_recoleccion o = null;
        if (rs != null) {
            o = new Asignacion_recoleccion();
            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setClasificacion(rs.getInt("clasificacion"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setTipopersona(rs.getInt("tipopersona"));
 
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Asignacion_recoleccion o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // Columns are read by alias-qualified names such as a.noeconomico, so the join SQL
            // must expose labels in that form.
            o = new Asignacion_recoleccion();
            o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
            // index advances by one per column read, five in all, and is handed to the next DAO;
            // this class reads by column name and not by index.
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setClasificacion(rs.getInt(alias + ".clasificacion"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setTipopersona(rs.getInt(alias + ".tipopersona"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped; in findBy this exception is
                    // caught, logged, and turns the result into null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE listing only the columns whose values differ, taking the new values from
     * after. The int fields are compared with != and noeconomico with equals. For example, if only
     * clasificacion changes from 2 to 3 on key 7, the result is "SET clasificacion = ? WHERE
     * idunidadbodeguero = ?" with values [3, 7], rendered by DBUtils.
     */
    private String getShortUpdate(Asignacion_recoleccion before, Asignacion_recoleccion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.asignacion_recoleccion SET ";
        if (before.getIdunidadbodeguero() != after.getIdunidadbodeguero()) {
            temp += "idunidadbodeguero = ?, ";
            lista.add(after.getIdunidadbodeguero());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getClasificacion() != after.getClasificacion()) {
            temp += "clasificacion = ?, ";
            lista.add(after.getClasificacion());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getTipopersona() != after.getTipopersona()) {
            temp += "tipopersona = ?, ";
            lista.add(after.getTipopersona());
        }
 
        // The text equals the bare prefix only when no column differed, and in that case the
        // method returns an empty string.
        if (!temp.equals("UPDATE talones.asignacion_recoleccion SET ")) {
            // Drops the trailing ", " left by the last SET fragment before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idunidadbodeguero = ?";
            // The WHERE value is after's key, added last to match the final placeholder.
            lista.add(after.getIdunidadbodeguero());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    //</editor-fold>
}
