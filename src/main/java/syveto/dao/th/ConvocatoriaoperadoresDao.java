/*
 * Stores, loads and counts rows of table th.convocatoriaoperadores over plain JDBC, turning each
 * row into a Convocatoriaoperadores object. Each public method asks persistencia for a new
 * connection to the injected server, runs one prepared statement, and closes the result set,
 * statement and connection in its finally block. Calls that build SQL first clear lastQuery, then
 * set it to the rendered statement so that logs and callers can see what ran; edit replaces it
 * with a shorter statement that names only the changed columns. SQL errors are logged and reported
 * as -1 or null rather than thrown. getMapFromRS hands a joined row on to the next table's DAO so
 * that one row can fill several models.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Convocatoriaoperadores;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Every query method overwrites the instance field lastQuery, so calls made at the same time on
 * one instance can overwrite each other's recorded query.
 */
public class ConvocatoriaoperadoresDao implements GenericDao<Convocatoriaoperadores> {

    /**
     * Hands out a new connection on each call; this class closes each connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect by every method.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent call, or "" when the last call built none or edit found
     * nothing changed.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies the persistence layer and the server name bound under the given key.
     */
    @Inject
    public ConvocatoriaoperadoresDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Read after a call to log or show what ran; for edit this is the changed-columns form built
     * by getShortUpdate.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.convocatoriaoperadores";
    private static final String FIND_BY_BASE = "SELECT * FROM th.convocatoriaoperadores";
    private static final String FIND_BY_ID = "SELECT * FROM th.convocatoriaoperadores WHERE id = ? ";
    /**
     * The column list is left out, so the 13 placeholders must follow the table's column order
     * after id; id is given as null.
     */
    private static final String INSERT = "INSERT INTO th.convocatoriaoperadores VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM th.convocatoriaoperadores WHERE id = ? ";
    /**
     * Placeholder order here must match the binding order in edit, with id bound last as parameter
     * 14.
     */
    private static final String UPDATE = "UPDATE th.convocatoriaoperadores " +
		"SET idconvpreoperador = ?, idconvoperador = ?, idcandidato = ?, tiporeclutamiento = ?, tipounidad = ?, " + 
		"administracion = ?, cita = ?, licencia = ?, estatus = ?, fechamod = ?, horamod = ?, " + 
		"modificadopor = ?, proceso = ? " + 
		"WHERE id = ?";
    

    /**
     * Inserts one row and returns the generated id if the driver reports one, otherwise the
     * affected-row count, or -1 on SQLException.
     */
    @Override
    public long create(Convocatoriaoperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdconvpreoperador());
            pp.setLong(i++, o.getIdconvoperador());
            pp.setLong(i++, o.getIdcandidato());
            pp.setInt(i++, o.getTiporeclutamiento());
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getAdministracion());
            // Date and time fields are copied into java.sql types through their millisecond value;
            // a null field is passed on as null.
            pp.setDate(i++, (o.getCita() != null) ? (new Date(o.getCita().getTime())) : null);
            pp.setInt(i++, o.getLicencia());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, (o.getFechamod() != null) ? (new Date(o.getFechamod().getTime())) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? (new Time(o.getHoramod().getTime())) : null);
            pp.setInt(i++, o.getModificadopor());
            pp.setInt(i++, o.getProceso());
            // lastQuery is set before execution so that a failing statement is still logged with
            // its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // Example: one row inserted with generated id 57 returns 57; if no key row comes back,
            // the update count 1 is returned.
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
     * Loads the stored row by obj's id first; if none is found or the lookup fails, nothing is
     * updated and -1 is returned. Otherwise every column is rewritten from obj and the
     * affected-row count is returned.
     */
    @Override
    public int edit(Convocatoriaoperadores obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery before this method opens
        // its second connection.
        Convocatoriaoperadores original = find(obj);
        if (original != null) {
            Convocatoriaoperadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdconvpreoperador());
                pp.setLong(i++, o.getIdconvoperador());
                pp.setLong(i++, o.getIdcandidato());
                pp.setInt(i++, o.getTiporeclutamiento());
                pp.setInt(i++, o.getTipounidad());
                pp.setInt(i++, o.getAdministracion());
                pp.setDate(i++, (o.getCita() != null) ? (new Date(o.getCita().getTime())) : null);
                pp.setInt(i++, o.getLicencia());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFechamod() != null) ? (new Date(o.getFechamod().getTime())) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? (new Time(o.getHoramod().getTime())) : null);
                pp.setInt(i++, o.getModificadopor());
                pp.setInt(i++, o.getProceso());
                // The WHERE id binds last, matching the final placeholder of UPDATE.
                pp.setLong(i++, o.getId());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after a successful update
                // lastQuery holds the changed-columns statement, or "" when no value differs.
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
        }
        return -1;
    }

    /**
     * Deletes by the id of o alone; returns rows removed (0 if no row had that id) or -1 on
     * SQLException.
     */
    @Override
    public int remove(Convocatoriaoperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getId());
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
     * Returns a newly built object for the row with o's id, not the argument itself; null both
     * when no row matches and on SQLException, so callers cannot tell the two apart from the
     * result.
     */
    @Override
    public Convocatoriaoperadores find(Convocatoriaoperadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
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
     * Runs the join SQL from jb, optionally filtered by cb, and returns one ModelMap per row; a
     * null jb gives an empty list and any exception gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        ArrayList<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Filter values present means the criteria string is appended after " WHERE "; with no
            // values it is appended as is, so it must bring its own keyword and leading space.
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
                    // Values are bound from index 1 in list order, so placeholders in the criteria
                    // must appear in that same order.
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
                // A new iterator is taken for each row so the join chain is walked from its first
                // entry every time; null maps are skipped.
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
     * Same SQL building as the join variant but on SELECT * of this table alone, with rows mapped
     * by getEntityFromRS; no rows gives an empty list, SQLException gives null.
     */
    @Override
    public List<Convocatoriaoperadores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Convocatoriaoperadores o = null;
        ArrayList<Convocatoriaoperadores> list = new ArrayList<>();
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
     * A null builder takes the cb == null branch, so every row of the table is returned.
     */
    @Override
    public List<Convocatoriaoperadores> findAll() {
        return findBy(null);
    }

    /**
     * query is a base SELECT whose first column of the first row is the count; criteria are
     * appended as in findBy. Returns 0 if no row comes back and -1 on SQLException.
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
     * Counts with SELECT COUNT(*) on this table plus the criteria in cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server, not the local JVM clock; the Timestamp returned is
     * a java.util.Date. Returns null on failure and leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String sql = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(sql);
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
     * Maps the row the cursor is on, so the caller must have called next first. Columns are read
     * by plain name; under JDBC, SQL NULL gives 0 for the numeric getters and null for the date
     * and time getters. A null rs gives null.
     */
    @Override
    public Convocatoriaoperadores getEntityFromRS(ResultSet rs) throws SQLException {
        Convocatoriaoperadores o = null;
        if (rs != null) {
            o = new Convocatoriaoperadores();
			o.setId(rs.getLong("id"));
			o.setIdconvpreoperador(rs.getLong("idconvpreoperador"));
			o.setIdconvoperador(rs.getLong("idconvoperador"));
			o.setIdcandidato(rs.getLong("idcandidato"));
			o.setTiporeclutamiento(rs.getInt("tiporeclutamiento"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setAdministracion(rs.getInt("administracion"));
			o.setCita(rs.getDate("cita"));
			o.setLicencia(rs.getInt("licencia"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setModificadopor(rs.getInt("modificadopor"));
			o.setProceso(rs.getInt("proceso"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns under the current alias, then passes the row to the DAO of the
     * next Join and adds this model to the map that DAO returns. Returns null if rs or join is
     * null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Convocatoriaoperadores o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain passes this one its Join; at the head
            // of the chain the alias comes from the first Join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Convocatoriaoperadores();
            o.setId(rs.getLong(alias + ".id"));
            // index advances once per column, 14 in all, so entering with 1 passes 15 to the next
            // DAO; it is not used to read columns here.
            index++;
            o.setIdconvpreoperador(rs.getLong(alias + ".idconvpreoperador"));
            index++;
            o.setIdconvoperador(rs.getLong(alias + ".idconvoperador"));
            index++;
            o.setIdcandidato(rs.getLong(alias + ".idcandidato"));
            index++;
            o.setTiporeclutamiento(rs.getInt(alias + ".tiporeclutamiento"));
            index++;
            o.setTipounidad(rs.getInt(alias + ".tipounidad"));
            index++;
            o.setAdministracion(rs.getInt(alias + ".administracion"));
            index++;
            o.setCita(rs.getDate(alias + ".cita"));
            index++;
            o.setLicencia(rs.getInt(alias + ".licencia"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setModificadopor(rs.getInt(alias + ".modificadopor"));
            index++;
            o.setProceso(rs.getInt(alias + ".proceso"));
            index++;
            // The shared iterator makes each DAO consume one Join, so the chain length follows the
            // JoinBuilder's list.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is built through the injector from the class held in the Join, and
                // is given that Join as its actual.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map; models are then added on the
                // way back, from the tail of the chain to its head.
                mc = new ModelMap(new HashMap<Class, List<Object>>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a loggable UPDATE that lists only the columns whose values differ between before and
     * after, with after's values; returns "" when nothing differs. The statement is not executed.
     */
    private String getShortUpdate(Convocatoriaoperadores before, Convocatoriaoperadores after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        // Keeps "UPDATE th.convocatoriaoperadores SET " including the space after SET, as the
        // prefix that changed columns are appended to.
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 4);
        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        if (before.getIdconvpreoperador() != after.getIdconvpreoperador()) {
            temp += "idconvpreoperador = ?, ";
            lista.add(after.getIdconvpreoperador());
        }
        if (before.getIdconvoperador() != after.getIdconvoperador()) {
            temp += "idconvoperador = ?, ";
            lista.add(after.getIdconvoperador());
        }
        if (before.getIdcandidato() != after.getIdcandidato()) {
            temp += "idcandidato = ?, ";
            lista.add(after.getIdcandidato());
        }
        if (before.getTiporeclutamiento() != after.getTiporeclutamiento()) {
            temp += "tiporeclutamiento = ?, ";
            lista.add(after.getTiporeclutamiento());
        }
        if (before.getTipounidad() != after.getTipounidad()) {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (before.getAdministracion() != after.getAdministracion()) {
            temp += "administracion = ?, ";
            lista.add(after.getAdministracion());
        }
        // Date and time fields use equals when before is set; the else branch catches a change
        // from null to a value. Two nulls are treated as unchanged.
        if (before.getCita() != null && !before.getCita().equals(after.getCita())) {
            temp += "cita = ?, ";
            lista.add(after.getCita());
        } else if (before.getCita() != after.getCita()) {
            if (before.getCita() == null || after.getCita() == null) {
                temp += "cita = ?, ";
                lista.add(after.getCita());
            }
        }
        if (before.getLicencia() != after.getLicencia()) {
            temp += "licencia = ?, ";
            lista.add(after.getLicencia());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getModificadopor() != after.getModificadopor()) {
            temp += "modificadopor = ?, ";
            lista.add(after.getModificadopor());
        }
        if (before.getProceso() != after.getProceso()) {
            temp += "proceso = ?, ";
            lista.add(after.getProceso());
        }
        // Unchanged text means no column differed.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 4))) {
            // Drops the trailing ", ". Example: only estatus differs for id 7, giving "UPDATE
            // th.convocatoriaoperadores SET estatus = ? WHERE id = ?" rendered with the new
            // estatus and 7.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);

        }
        // edit stores this empty string in lastQuery when the update changed no values.
        return "";
    }

}
