/*
 * Reads and writes rows of the contasucursales.catalogo_motivos_incidencia table over JDBC,
 * identifying each row by the pair idmotivo and proviene. Each database method takes a fresh
 * connection from persistencia for the injected server name, binds parameters in order, runs one
 * statement and closes the result set, statement and connection in finally. Except for
 * getCurrentDate, those methods first reset lastQuery and then store a readable copy of the SQL. A
 * SQLException is logged with that text and returned as -1 or null instead of being thrown. edit
 * calls find to load the stored row, and the join form of findBy passes each row through a chain
 * of DAOs via getMapFromRS.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Catalogo_motivos_incidencia;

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

/**
 * Implements the GenericDao contract for Catalogo_motivos_incidencia, so callers and other DAOs in
 * a join chain can use it through that interface.
 */
public class Catalogo_motivos_incidenciaDao implements GenericDao<Catalogo_motivos_incidencia> {

    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, injected from the binding named Server13.
     */
    protected String server;
    /**
     * Holds the SQL text of the latest statement for logging and for getLastQuery; one instance
     * shares it across all calls, so a later call overwrites it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.catalogo_motivos_incidencia";
    private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.catalogo_motivos_incidencia";
    /**
     * The first placeholder takes idmotivo and the second takes proviene; find and remove bind
     * them in that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contasucursales.catalogo_motivos_incidencia WHERE idmotivo = ? AND proviene = ? ";
    /**
     * No column list is given, so the seven values bound in create must follow the table's own
     * column order.
     */
    private static final String INSERT = "INSERT INTO contasucursales.catalogo_motivos_incidencia VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contasucursales.catalogo_motivos_incidencia WHERE idmotivo = ? AND proviene = ? ";
    /**
     * The key columns come last here, so edit binds them at positions 6 and 7, after the five SET
     * values.
     */
    private static final String UPDATE = "UPDATE contasucursales.catalogo_motivos_incidencia SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmotivo = ? AND proviene = ?";

    @Inject
    public Catalogo_motivos_incidenciaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this returns the shortened diff statement, not the UPDATE that
     * actually ran.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    ////////////// Start CRUD methods //////////////
    @Override
    public long create(Catalogo_motivos_incidencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = 0;
        Connection conn = persistencia.connect(server);
        int i;
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdmotivo());
            pp.setInt(i++, o.getProviene());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // A java.util.Date is converted through its millisecond value, and a null date or time
            // is bound as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The text is built before the statement runs, so the log written in catch shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Catalogo_motivos_incidencia obj) {
        lastQuery = "";
        // find resets lastQuery, uses its own connection and returns null when no row matches; in
        // that case edit returns -1 without running any UPDATE.
        Catalogo_motivos_incidencia original = find(obj);
        if (original != null) {
            Catalogo_motivos_incidencia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = 0;
            Connection conn = persistencia.connect(server);
            int i;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdmotivo());
                pp.setInt(i++, o.getProviene());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this runs after every update
                // that does not throw.
                if (key >= 0) {
                    // The diff text is only stored for logging and is never executed. If nothing
                    // changed, lastQuery becomes an empty string.
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        // Reached when no stored row matched, which gives the same -1 that a SQL error gives.
        return -1;
    }

    @Override
    public int remove(Catalogo_motivos_incidencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = 0;
        Connection conn = persistencia.connect(server);
        int i;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdmotivo());
            pp.setInt(i++, o.getProviene());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Catalogo_motivos_incidencia find(Catalogo_motivos_incidencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i;
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdmotivo());
            pp.setInt(i++, o.getProviene());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The key identifies at most one row, so only the first row of the cursor is read.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    ////////////// Start Dynamic methods //////////////
    /**
     *
     * @param cb
     * @param jb
     * @return List of ModelMap
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing JoinBuilder yields an empty list before any connection is opened, because
        // jb.toString() supplies the whole SELECT with its joins.
        if (jb == null) {
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i;
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // When there are no values to bind, the criteria text is appended with no WHERE,
                // so it must carry its own clause, such as an ORDER BY. When values exist, " WHERE
                // " is inserted in front of it.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }

            i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order from index 1, so their order must match
                        // the placeholders in getPreparedCriteria.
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
                // Each row starts with a fresh iterator over the join list, so the first join
                // supplies this table's alias and the later joins are used in order by the chained
                // DAOs.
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

    @Override
    public List<Catalogo_motivos_incidencia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogo_motivos_incidencia o = null;
        List<Catalogo_motivos_incidencia> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i;

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }

            i = 1;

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
    public List<Catalogo_motivos_incidencia> findAll() {
        // Passing null skips every criteria branch and runs FIND_BY_BASE unchanged.
        return findBy(null);
    }

    ////////////// Start Other methods //////////////
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        int i;
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }

            i = 1;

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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Catalogo_motivos_incidencia getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_motivos_incidencia o = null;
        if (rs != null) {
            o = new Catalogo_motivos_incidencia();
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setProviene(rs.getInt("proviene"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogo_motivos_incidencia o = null;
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
            o = new Catalogo_motivos_incidencia();
            o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
            // Columns are read by alias-qualified label, so index only counts this table's seven
            // columns. A call starting at 1 passes 8 to the next DAO in the chain.
            index++;
            o.setProviene(rs.getInt(alias + ".proviene"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // The next join's DAO is created through the injector and receives the same iterator,
            // so joins are used strictly in order. The last DAO creates the ModelMap, and each
            // level adds its own model as the calls return.
            if (join.hasNext()) {                 //si hay más join
                Join j = join.next();                   //obtengo el join continuo a este
                if (j.getDao() == null) {                 //valido que el dao no sea nulo
                    // This RuntimeException travels up to the join form of findBy, which catches
                    // it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar "
                            + "JoinBuilder.");
                } else {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());    //obtengo la clase del dao a invocar
                    mc = dao.getMapFromRS(rs, index, join, j);      //ejecuto el metodo que crea el mapa de objetos
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    ////////////// End Other methods //////////////

    private String getShortUpdate(Catalogo_motivos_incidencia before, Catalogo_motivos_incidencia after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contasucursales.catalogo_motivos_incidencia SET ";
        // Within edit, before was loaded by after's key, so the idmotivo and proviene checks
        // always see equal values and add nothing.
        if (before.getIdmotivo() != after.getIdmotivo()) {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if (before.getProviene() != after.getProviene()) {
            temp += "proviene = ?, ";
            lista.add(after.getProviene());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs, including a new null. The else
        // branch covers an old null with a new date. When both are null, the column is left out.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod()) {
                if (before.getFechamod() == null || after.getFechamod() == null) {
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod()) {
                if (before.getHoramod() == null || after.getHoramod() == null) {
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
            }
        }
        // The template is unchanged only when no field differed, and in that case the method
        // returns an empty string.
        if (!temp.equals("UPDATE contasucursales.catalogo_motivos_incidencia SET ")) {
            // Removes the trailing ", " left by the last column added, before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmotivo = ? AND proviene = ?";
            // The key values are added after the SET values, which matches the order of the
            // placeholders in the WHERE clause.
            lista.add(after.getIdmotivo());
            lista.add(after.getProviene());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
