/*
 * Reads and writes rows of the contabilidad.departamentoautorizaciones table through JDBC prepared
 * statements, with each row identified by the pair iddepto and autorizacion. Every data method
 * opens its own connection for the injected server name, binds values through PreparedParams,
 * stores the rendered SQL in lastQuery, and closes the statement, result set and connection in
 * finally. An SQLException is logged with lastQuery and turned into -1 or null. edit calls find
 * first to load the stored row, then uses getShortUpdate to set lastQuery to a statement that
 * names only the changed columns. The JoinBuilder form of findBy builds one ModelMap per row by
 * chaining getMapFromRS through the DAO of each join.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Departamentoautorizaciones;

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

public class DepartamentoautorizacionesDao implements GenericDao<Departamentoautorizaciones> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state that each data method except getCurrentDate resets to empty at its start, so
     * it only describes the latest call made on this instance.
     */
    protected String lastQuery = "";
    /**
     * Default base for getCount(cb); any criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.departamentoautorizaciones";

    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.departamentoautorizaciones";
    /**
     * Composite key lookup; find and remove bind iddepto first, then autorizacion, to match these
     * placeholders.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.departamentoautorizaciones WHERE iddepto = ? AND autorizacion = ? ";

    /**
     * No column list is given, so the bind order in create (iddepto, autorizacion, idpersonal,
     * fecha, hora) must match the table's own column order.
     */
    private static final String INSERT = "INSERT INTO contabilidad.departamentoautorizaciones VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.departamentoautorizaciones WHERE iddepto = ? AND autorizacion = ? ";
    /**
     * The key columns appear only in WHERE, so edit cannot change iddepto or autorizacion; those
     * values select the row.
     */
    private static final String UPDATE = "UPDATE contabilidad.departamentoautorizaciones SET idpersonal = ?, fecha = ?, hora = ? WHERE iddepto = ? AND autorizacion = ?";

    /**
     * Guice supplies both values; server is the name passed to persistencia.connect by every
     * method.
     */
    @Inject
    public DepartamentoautorizacionesDao(Persistencia persistencia,
                                         @Named(value="Server13") String server) {
        this.persistencia = persistencia;
        this.server=server;
    }

    /**
     * Returns the SQL of the latest call with values filled in; it stays empty if that call failed
     * before rendering, or after an edit that changed nothing.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Departamentoautorizaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);


            int i = 1;
            pp.setString(i++, o.getIddepto());
            pp.setInt(i++, o.getAutorizacion());
            pp.setInt(i++, o.getIdpersonal());
            // Copies java.util.Date values to the JDBC types through their epoch milliseconds; a
            // null date or time is passed on as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime())
                    : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime())
                    : null);

            // Rendered before executing so that the catch block can log the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected-row count, not a generated key, so a successful
            // single insert yields 1; -1 means an SQLException was caught.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Departamentoautorizaciones obj) {
        lastQuery = "";
        // Loads the stored row by the key of obj; if there is none, the method returns -1 without
        // sending the UPDATE, and the loaded row is kept for the later diff.
        Departamentoautorizaciones original = this.find(obj);

        if (original != null) {
            Departamentoautorizaciones o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                // Binds the three SET columns first and then the two key columns, following the
                // placeholder order in UPDATE.
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime())
                        : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime())
                        : null);
                pp.setString(i++, o.getIddepto());
                pp.setInt(i++, o.getAutorizacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate never returns a negative count, so lastQuery is
                // always replaced here; if no field differs, getShortUpdate returns "" and
                // lastQuery ends empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Departamentoautorizaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIddepto());
            pp.setInt(i++, o.getAutorizacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Departamentoautorizaciones find(Departamentoautorizaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIddepto());
            pp.setInt(i++, o.getAutorizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row returns null, the same value that an SQL error returns, so callers can
            // only tell the two cases apart through the log.
            if (!rs.next()) {
                return null;
            }
            // The argument is replaced by a new entity read from the row; the caller's object is
            // left as it was.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without opening a connection.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended directly and needs its own leading whitespace.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {

                        // Values are bound in list order starting at 1, so their order must match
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
                // Each row gets a fresh join iterator with actual set to null, so the first join's
                // alias names the columns of this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Departamentoautorizaciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Departamentoautorizaciones o = null;
        List<Departamentoautorizaciones> list = new ArrayList<Departamentoautorizaciones>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Departamentoautorizaciones> findAll() {
        return findBy(null);
    }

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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        // Does not touch lastQuery; the catch block logs this literal instead.
        final String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Timestamp extends java.util.Date, so the driver's value is returned without
            // conversion.
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Departamentoautorizaciones getEntityFromRS(ResultSet rs) throws SQLException {
        Departamentoautorizaciones o = null;
        if (rs != null) {
            o = new Departamentoautorizaciones();
            o.setIddepto(rs.getString("iddepto"));
            o.setAutorizacion(rs.getInt("autorizacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Departamentoautorizaciones o = null;
        if (rs != null) {
            if (join != null) {
                String alias = null;
                // actual is set when a previous DAO in the chain has already taken this join from
                // the iterator.
                if (actual != null) {
                    alias = actual.getAlias();
                } else {
                    if (join.hasNext()) {
                        Join j = join.next();
                        alias = j.getAlias();
                    }
                }
                o = new Departamentoautorizaciones();
                o.setIddepto(rs.getString(alias + ".iddepto"));
                // index counts the five columns this table consumes and is passed on, although the
                // reads here use column labels rather than positions.
                index++;
                o.setAutorizacion(rs.getInt(alias + ".autorizacion"));
                index++;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                index++;
                o.setFecha(rs.getDate(alias + ".fecha"));
                index++;
                o.setHora(rs.getTime(alias + ".hora"));
                index++;

                if (join.hasNext()) {
                    Join j = join.next();
                    if (j.getDao() == null) {
                        // Every join after the first needs a DAO class, because that class is the
                        // only way to read its columns.
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    // The DAO instance is created by the Guice injector from the class stored on
                    // the join.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    mc = new ModelMap(new HashMap<>());
                }

                // The model is added after the recursive call returns, so later joins are stored
                // in the map before this one.
                mc.addModel(alias, o);

            }
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE for logging that lists only the columns whose values differ; it is
     * returned as text and never executed. Example: if only idpersonal changes from 3 to 7, the
     * result is the UPDATE with SET idpersonal = 7, followed by the key condition with the values
     * filled in.
     */
    private String getShortUpdate(Departamentoautorizaciones before, Departamentoautorizaciones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE contabilidad.departamentoautorizaciones SET ";

        // In edit, before was loaded using after's key, so the iddepto and autorizacion checks
        // usually add nothing.
        if (!before.getIddepto().equals(after.getIddepto())) {
            temp += "iddepto = ?, ";
            lista.add(after.getIddepto());
        }
        if (before.getAutorizacion() != after.getAutorizacion()) {
            temp += "autorizacion = ?, ";
            lista.add(after.getAutorizacion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When before is non-null, equals decides; otherwise the else branch adds the column only
        // if exactly one side is null, so two nulls count as unchanged.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else {
            if (before.getFecha() != after.getFecha()) {
                if (before.getFecha() == null || after.getFecha() == null) {
                    temp += "fecha = ?, ";
                lista.add(after.getFecha());
                }

            }
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else {
            if (before.getHora() != after.getHora()) {
                if (before.getHora() == null || after.getHora() == null) {
                    temp += "hora = ?, ";
                lista.add(after.getHora());
                }

            }
        }

        // Matching the bare prefix means no column changed; otherwise the trailing ", " (two
        // characters) is removed and the key values from after are appended last.
        if (!temp.equals("UPDATE contabilidad.departamentoautorizaciones SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddepto = ? AND autorizacion = ?";
            lista.add(after.getIddepto());
            lista.add(after.getAutorizacion());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
