package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Incidencia_responsable;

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
 * Data access for talones.incidencia_responsable, whose rows are identified by incidencia_co,
 * idpersonal and tipo together. Each call opens its own connection on the injected server and
 * closes it before returning. SQL errors are logged and turned into -1 or null, never thrown.
 */
public class Incidencia_responsableDao implements GenericDao<Incidencia_responsable> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered text of the last statement, kept for logging. Every method overwrites it, so
     * concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.incidencia_responsable";
    private final static String FIND_BY_BASE = "SELECT * FROM talones.incidencia_responsable";
    private final static String FIND_BY_ID = "SELECT * FROM talones.incidencia_responsable WHERE incidencia_co = ? AND idpersonal = ? AND tipo = ? ";
    /**
     * No column list is given, so the bind order below must match the table's column order:
     * incidencia_co, idpersonal, tipo.
     */
    private final static String INSERT = "INSERT INTO talones.incidencia_responsable VALUES (?,?,?)";
    private final static String DELETE = "DELETE FROM talones.incidencia_responsable WHERE incidencia_co = ? AND idpersonal = ? AND tipo = ? ";
    private final static String UPDATE = "UPDATE talones.incidencia_responsable SET incidencia_co = incidencia_co WHERE incidencia_co = ? AND idpersonal = ? AND tipo = ?";

    @Inject
    public Incidencia_responsableDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserta un registro en una tabla.
     * @param o registro a insertar.
     * @return el número de registros insertados.
     */
    @Override
    public long create(Incidencia_responsable o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIncidencia_co());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getTipo());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the affected row count, not a generated key, so a successful
            // insert returns 1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Actualiza un registro en una tabla con el valor original.
     * @param obj registro con la llave original del objeto.
     * @return el número de registros actualizados.
     */
    @Override
    public int edit(Incidencia_responsable obj) {
        this.lastQuery = "";
        // The row is looked up by obj's own key first. If nothing matches, or the lookup fails, -1
        // is returned and no update runs.
        Incidencia_responsable original = this.find(obj);
        if (original != null) {
            Incidencia_responsable o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIncidencia_co());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getTipo());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful run the logged text becomes only the columns that differ
                // between original and obj. It is "" when none differ.
                if(key>=0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Elimina un registro en una tabla.
     * @param o registro con la llave original del objeto.
     * @return el número de registros eliminados.
     */
    @Override
    public int remove(Incidencia_responsable o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIncidencia_co());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Encuentra un registro en una tabla.
     * @param o registro a buscar.
     * @return registro encontrado.
     */
    @Override
    public Incidencia_responsable find(Incidencia_responsable o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIncidencia_co());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The three key columns pick out at most one row, so only the first row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Encuentra uno o varios registros con join en una tabla.
     * @param cb criterio de consulta.
     * @param jb objeto de join.
     * @return registro(s) encontrados(s).
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder returns an empty list without connecting. Any failure below returns
        // null, so callers must tell null apart from empty.
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With no bound values the criteria is appended as is, so it must bring its own
                // leading space and keyword, e.g. " ORDER BY ...". With values, " WHERE " is
                // inserted before it.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // Each row starts at column index 1 with a fresh iterator over the joins, so every
                // row walks the whole join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Encuentra uno o varios registros en una tabla.
     * @param cb criterio de consulta.
     * @return registro(s) encontrados(s).
     */
    @Override
    public List<Incidencia_responsable> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Incidencia_responsable o = null;
        List<Incidencia_responsable> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same criteria rule as the join variant: raw append without values, " WHERE " plus
            // criteria with values.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE+ cb.getPreparedCriteria();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Encuentra todos el(los) registro(s) en una tabla.
     * @return el(los) registros encontrados.
     */
    @Override
    public List<Incidencia_responsable> findAll() {
        // A null criteria runs the bare SELECT * over the whole table.
        return findBy(null);
    }

    /**
     * Encuentra el número de registros de una consulta.
     * @param cb criterio de consulta.
     * @param query query a usar.
     * @return número de registos de la consulta.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // The caller supplies the base query, and it must return the count in its first
            // column. The criteria is appended by the same rule as findBy.
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query+ cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // An empty result leaves the count at 0. Only an SQL error gives -1.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Encuentra el número de registros de una consulta.
     * @param cb criterio de consulta.
     * @return número de registos de la consulta.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }
    
    /**
     * Encuentra el número de registros de la tabla.
     * @return número de registos de la consulta.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }
    
    /**
     * Encuentra la fecha y hora actual del servidor.
     * @return fecha y hora actual del servidor.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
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
     * Obtiene una instancia de Incidencia_responsable dado un ResultSet.
     * @param rs result set a procesar.
     * @return la instancia de Incidencia_responsable.
     * @throws SQLException error al procesar el result set.
     */
    @Override
    public Incidencia_responsable getEntityFromRS(ResultSet rs) throws SQLException {
        Incidencia_responsable o = null;
        // Columns are read by plain name, so this suits single-table queries. Join results go
        // through getMapFromRS instead.
        if (rs != null) {
            o = new Incidencia_responsable();
            o.setIncidencia_co(rs.getLong("incidencia_co"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setTipo(rs.getInt("tipo"));
            return o;
        }
        return null;
    }
    
    /**
     * Obtiene un ModelMap con la instancia de Incidencia_responsable y las de sus joins dado un ResultSet.
     * @param rs result set a procesar.
     * @param index índice de columna actual.
     * @param join iterador de los joins.
     * @param actual join actual, o null si es la tabla principal.
     * @return el ModelMap con las instancias.
     * @throws SQLException error al procesar el result set.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Fills one ModelMap per row across a chain of joins. The first call, with actual null,
        // takes the first join's alias for this table. Each remaining join's DAO is then resolved
        // through the injector and called recursively. The map is therefore created by the last
        // DAO in the chain, and each caller adds its own model on the way back.
        ModelMap mc = null;
        Incidencia_responsable o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {//Si viene desde join
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Incidencia_responsable();
            // Values are read by "alias.column" labels, so the join query must expose columns
            // under those labels. Index is only advanced, never read here.
            o.setIncidencia_co(rs.getLong(alias + ".incidencia_co"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            // Index moves past this table's three columns. A call entered with 1 passes 4 to the
            // next DAO.
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Every join after the first must name a DAO class, because the rest of the
                    // row can only be mapped through it.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last table in the chain creates the map the earlier tables add to.
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Obtiene la consulta con los datos que cambiaron en un update.
     * @param before registro antes de actualizar.
     * @param after registro después de actualizar.
     * @return consulta con los datos que se actualizaron.
     * @throws SQLException error al armar la consulta.
     */
    private String getShortUpdate(Incidencia_responsable before, Incidencia_responsable after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.incidencia_responsable SET ";
        if (before.getIncidencia_co() != after.getIncidencia_co()) {
            temp += "incidencia_co = ?, ";
            lista.add(after.getIncidencia_co());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        // The text still equals the prefix only when no column differed. In that case the result
        // is "".
        if (!temp.equals("UPDATE talones.incidencia_responsable SET ")) {
            // Removes the trailing ", " left by the last changed column.
            temp = temp.substring(0, temp.length() - 2);
            temp +=" WHERE incidencia_co = ? AND idpersonal = ? AND tipo = ?";
            lista.add(after.getIncidencia_co());
            lista.add(after.getIdpersonal());
            lista.add(after.getTipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return ""; //NO HUBO CAMBIO EN EL UPDATE
        }
    }
}
