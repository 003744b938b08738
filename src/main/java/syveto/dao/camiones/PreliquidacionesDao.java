/*
 * Stores and reads rows of the camiones.preliquidaciones table over JDBC, and keeps each row's
 * linked PreliqMA detail record in step through a PreliqMADao. Create, edit and remove first write
 * the header row and then hand the detail object to a PreliqMADao taken from the injector, after
 * giving it the header's tabla value; the detail call's result becomes the method's result. Every
 * operation opens its own connection from Persistencia for the configured server and closes it in
 * a finally block. Each call also records the SQL it ran, with parameters filled in, in lastQuery
 * for logging and for callers that read it afterwards. getMapFromRS takes part in a chain of DAOs
 * that turns one joined row into a ModelMap keyed by alias.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.PreliqMA;
import syveto.model.camiones.Preliquidaciones;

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

public class PreliquidacionesDao implements GenericDao<Preliquidaciones> {
  
    /**
     * Connection source; every method calls connect(server) once and closes that connection before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Name of the server to connect to, injected from the binding named Server13.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters inlined; each data method clears it
     * first, so after a failure it holds whatever was built before the error.
     */
    protected String lastQuery = "";
    /**
     * Stays null until create, edit or remove reaches its detail step; then it holds the
     * PreliqMADao instance used there, which getPreliqMADao returns.
     */
    protected PreliqMADao daoMA;
    /*querys*/
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.preliquidaciones";
    /**
     * Base select for findBy(CriteriaBuilder); criteria text is appended to it as is.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.preliquidaciones";

    private static final String FIND_BY_ID = "SELECT * FROM camiones.preliquidaciones WHERE idpreliquidacion = ? ";
    /**
     * Values are positional, so the bind order in create must match the table's column order:
     * idpreliquidacion, unidad, status, operador, fecha, hora, noliq, tabla.
     */
    private static final String INSERT = "INSERT INTO camiones.preliquidaciones VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.preliquidaciones WHERE idpreliquidacion = ? ";
    /**
     * The key is the eighth and last parameter, so edit binds idpreliquidacion after the seven
     * data columns.
     */
    private static final String UPDATE = "UPDATE camiones.preliquidaciones SET unidad = ?, status = ?, operador = ?, fecha = ?, hora = ?, noliq = ?, tabla = ? WHERE idpreliquidacion = ?";


    @Inject
    public PreliquidacionesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;

    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    public PreliqMADao getPreliqMADao()    {
        return daoMA;
    }

    /**
     * Inserts the header, then the detail. Returns the detail DAO's result when the insert touched
     * a row, the insert count (0) when it touched none, and -1 on an SQLException. An
     * IllegalStateException is thrown before any connection is opened if the detail object is
     * absent.
     */
    @Override
    public long create(Preliquidaciones o) {
        
        lastQuery = "";
        PreliqMA objPreliqMA = o.getObjPreliqMA();
        if(objPreliqMA == null)
              throw new IllegalStateException("Faltan objetos por inicilizarse");
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Bind order follows the INSERT column order; adding or moving a column means changing
            // both places together.
            pp.setInt(i++, o.getIdpreliquidacion());

            pp.setInt(i++, o.getUnidad());

            pp.setInt(i++, o.getStatus());

            pp.setInt(i++, o.getOperador());

            // The java.util.Date value is converted to java.sql.Date and java.sql.Time below, so a
            // null field is passed as SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);

            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

            pp.setInt(i++, o.getNoliq());

            pp.setString(i++, o.getTabla());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, not a generated key, so a successful
            // insert gives 1 here.
            long key = ps.executeUpdate();
            if(key > 0)
            {
                // A new detail DAO is fetched each time and told the header's tabla before it
                // writes the detail.
                daoMA = InjectorContainer.getInject().getInstance(PreliqMADao.class);
                daoMA.setTabla(o.getTabla());
                key = daoMA.create(objPreliqMA);
                // Without its detail the header row is deleted again.
                if (key < 0) {
                    DBUtils.close(ps);
                    // The statement used for the insert is closed before ps is reused for the
                    // delete, so the finally block closes only the second one.
                    ps = conn.prepareStatement(DELETE);
                    ps.setInt(1, o.getIdpreliquidacion());
                    ps.executeUpdate();
                }
            }
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates every column of an existing header, then edits its detail. Returns -1 when find
     * locates no row with this id or when an SQLException is raised; otherwise it returns the
     * detail DAO's result.
     */
    @Override
    public int edit(Preliquidaciones obj) {
        lastQuery = "";
        PreliqMA objPreliqMA = obj.getObjPreliqMA();
        if(objPreliqMA == null)
              throw new IllegalStateException("Faltan objetos por inicilizarse");
        // Loads the stored row on its own connection, both to check that it exists and to compare
        // old and new values afterwards.
        Preliquidaciones original = find(obj);
        if (original != null) {
            Preliquidaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getUnidad());

                pp.setInt(i++, o.getStatus());

                pp.setInt(i++, o.getOperador());

                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);

                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

                pp.setInt(i++, o.getNoliq());

                pp.setString(i++, o.getTabla());

                pp.setInt(i++, o.getIdpreliquidacion());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so the detail edit runs whenever
                // the update did not throw, including when it matched zero rows.
                if (key >= 0) {
                    // Replaces the full UPDATE text with one that lists only the changed columns;
                    // an empty string means no header column changed.
                    lastQuery = getShortUpdate(original, o);
                    daoMA = InjectorContainer.getInject().getInstance(PreliqMADao.class);
                    daoMA.setTabla(o.getTabla());
                    key = daoMA.edit(objPreliqMA);
                }
                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes the header by id, then passes the detail object to the detail DAO's remove. Returns
     * that result, or -1 on an SQLException. A missing detail object throws before the database is
     * touched.
     */
    @Override
    public int remove(Preliquidaciones o) {
        lastQuery = "";
        PreliqMA objPreliqMA = o.getObjPreliqMA();
        if(objPreliqMA == null)
              throw new IllegalStateException("Faltan objetos por inicilizarse");
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdpreliquidacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if(key >= 0)
            {
                daoMA = InjectorContainer.getInject().getInstance(PreliqMADao.class);
                daoMA.setTabla(o.getTabla());
                key = daoMA.remove(objPreliqMA);
            }
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks a row up by the id of the given object; its other fields are ignored. Returns a new
     * instance built from the row, null when no row matches, and null on an SQLException.
     */
    @Override
    public Preliquidaciones find(Preliquidaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdpreliquidacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the join builder's SQL text with optional criteria and maps each row through
     * getMapFromRS. Returns an empty list when jb is null, and null on any exception, which
     * includes the RuntimeException raised for a join without a DAO class.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when the criteria has bound values; with none, the
                // criteria text is appended directly, so it must carry its own leading keyword or
                // space.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria()); /*agregar where a mano*/
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, matching the placeholders in
                    // getPreparedCriteria.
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

                // Each row starts a fresh iterator over the join list and column index 1, so the
                // first join's alias selects this DAO's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    /**
     * Same query assembly as the join version, but over FIND_BY_BASE. Each row becomes a
     * Preliquidaciones. A null cb selects the whole table, and an SQLException returns null rather
     * than an empty list.
     */
    @Override
    public List<Preliquidaciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Preliquidaciones o = null;
        List<Preliquidaciones> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()); /*agregar where a mano*/
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    @Override
    public List<Preliquidaciones> findAll() {
        return findBy(null);
    }

    /**
     * Runs query plus optional criteria and reads the first column of the first row as an int.
     * Gives 0 when no row comes back and -1 on an SQLException, so query must be a select whose
     * first column is the count.
     */
    @Override
    public int getCount(CriteriaBuilder cb,
            String query) {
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
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria()); /*agregar where a mano*/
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

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return rows;
    }

    /**
     * Counts over the whole table using the same criteria rules as findBy.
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
     * Reads the current time from the database server, not the JVM clock, as a Timestamp, which is
     * a java.util.Date.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row by unqualified column name; the caller must already have called next on
     * rs. Returns null only when rs itself is null.
     */
    @Override
    public Preliquidaciones getEntityFromRS(ResultSet rs) throws SQLException {
        Preliquidaciones o = null;

        if (rs != null) {
            o = new Preliquidaciones();

            o.setIdpreliquidacion(rs.getInt("idpreliquidacion"));

            o.setUnidad(rs.getInt("unidad"));

            o.setStatus(rs.getInt("status"));

            o.setOperador(rs.getInt("operador"));

            o.setFecha(rs.getDate("fecha"));

            o.setHora(rs.getTime("hora"));

            o.setNoliq(rs.getInt("noliq"));

            o.setTabla(rs.getString("tabla"));

            return o;
        }
        return null;
    }

    /**
     * Builds one link of a join chain. The alias comes from actual when a previous DAO passed one,
     * or else from the next join in the iterator. Columns are read by alias-qualified name, and
     * index only advances by one for each column read so that it can be passed on. For joins [p,
     * m], this DAO reads p.idpreliquidacion through p.tabla and moves index from 1 to 9. It then
     * asks m's DAO for the map and adds its own model under p. The last DAO in the chain creates
     * the empty ModelMap.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Preliquidaciones o = null;
        if (rs != null && join != null) {
            String alias = null;

            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Preliquidaciones();

            o.setIdpreliquidacion(rs.getInt(alias + ".idpreliquidacion"));
            index++;

            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;

            o.setStatus(rs.getInt(alias + ".status"));
            index++;

            o.setOperador(rs.getInt(alias + ".operador"));
            index++;

            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;

            o.setHora(rs.getTime(alias + ".hora"));
            index++;

            o.setNoliq(rs.getInt(alias + ".noliq"));
            index++;

            o.setTabla(rs.getString(alias + ".tabla"));
            index++;

            // The shared iterator is advanced here, so each join is used once and in order along
            // the recursion.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // Resolves the next join's DAO through the injector; a join without a DAO
                    // class stops the whole row with a RuntimeException.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);

        }
        return mc;
    }
    
    /**
     * Renders an UPDATE that names only the columns whose values differ between before and after,
     * for logging; it is never executed. For example, if unidad changes from 5 to 7 and nothing
     * else changes, it yields "UPDATE camiones.preliquidaciones SET unidad = ? WHERE
     * idpreliquidacion = ?" rendered with [7, id]. Returns "" when no column differs.
     */
    private String getShortUpdate(Preliquidaciones before,Preliquidaciones after) throws SQLException 
    {
        ArrayList lista = new ArrayList();
       String temp = "UPDATE camiones.preliquidaciones SET ";

        if (before.getIdpreliquidacion() != after.getIdpreliquidacion()) {
            temp = temp + "idpreliquidacion = ?, ";
            lista.add(after.getIdpreliquidacion());
        }
        if (before.getUnidad() != after.getUnidad()) {
            temp = temp + "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getStatus() != after.getStatus()) {
            temp = temp + "status = ?, ";
            lista.add(after.getStatus());
        }
        if (before.getOperador() != after.getOperador()) {
            temp = temp + "operador = ?, ";
            lista.add(after.getOperador());
        }
        // The first test covers a non-null old date that differs from the new one, including a new
        // null. The else branch fires only when the old date is null and the new one is not,
        // because both null makes the references equal.
        if ((before.getFecha() != null) && (!before.getFecha().equals(after.getFecha()))) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        } else if ((((before.getFecha() != after.getFecha()) ? 1 : 0) & ((before.getFecha() == null || after.getFecha() == null) ? 1 : 0)) != 0) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same null handling as fecha: the old value non-null and different, or the old value null
        // and the new one set.
        if ((before.getHora() != null) && (!before.getHora().equals(after.getHora()))) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        } else if ((((before.getHora() != after.getHora()) ? 1 : 0) & ((before.getHora() == null || after.getHora() == null) ? 1 : 0)) != 0) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getNoliq() != after.getNoliq()) {
            temp = temp + "noliq = ?, ";
            lista.add(after.getNoliq());
        }
        // Compared with equals, so before.getTabla() must not be null here.
        if (!before.getTabla().equals(after.getTabla())) {
            temp = temp + "tabla = ?, ";
            lista.add(after.getTabla());
        }

        if (!temp.equals("UPDATE camiones.preliquidaciones SET ")) {
            // Strips the trailing ", " left by the last column added before the key condition is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idpreliquidacion = ?";
            lista.add(after.getIdpreliquidacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";

        }
    }
}
