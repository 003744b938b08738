/*
 * Reads and writes rows of the siat.estatusordenservicio table over JDBC, mapping each row to an
 * Estatusordenservicio. Each method that reaches the database takes a fresh connection from
 * Persistencia for the injected server name, runs one prepared statement and closes the result
 * set, statement and connection in its finally block. SQL errors are logged and turned into -1 or
 * null instead of being thrown. The lastQuery field keeps the SQL text of the latest call with its
 * parameters filled in; edit calls find first and then swaps that text for an UPDATE naming only
 * the changed columns. getMapFromRS maps joined rows by passing one iterator of joins from DAO to
 * DAO, and the injector supplies each DAO.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Estatusordenservicio;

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
import java.util.Objects;
import java.util.logging.Level;

public class EstatusordenservicioDao implements GenericDao<Estatusordenservicio> {
    /**
     * Source of connections; every database call asks it for a new one using server.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect, injected under the "Server205" binding.
     */
    protected String server;
    /**
     * Instance state that each database method clears and rebuilds, so it only describes the
     * latest call made on this object.
     */
    protected String lastQuery = "";

    // Queries
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.estatusordenservicio";

    /**
     * Unfiltered select; the findBy overloads and findAll append criteria text to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.estatusordenservicio";
    
    private static final String FIND_BY_ID = "SELECT * FROM siat.estatusordenservicio WHERE idestatus = ? ";

    /**
     * Positional insert with no column list, so the six values must follow the table's column
     * order; create binds idestatus, valor, nombre, idpersonal, fecha, hora in that order.
     */
    private static final String INSERT = "INSERT INTO siat.estatusordenservicio VALUES (?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM siat.estatusordenservicio WHERE idestatus = ? ";

    /**
     * idestatus is the sixth and last placeholder, so edit binds it after the five SET values.
     */
    private static final String UPDATE = "UPDATE siat.estatusordenservicio SET valor = ?, nombre = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idestatus = ?";

    @Inject
    public EstatusordenservicioDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate cast to long, not a generated key: 1 when the row
     * is inserted, -1 on SQLException.
     */
    @Override
    public long create(Estatusordenservicio estatus) {
        lastQuery = "";
        long key = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, estatus.getIdestatus());
            pp.setInt(i++, estatus.getValor());
            pp.setString(i++, estatus.getNombre());
            pp.setInt(i++, estatus.getIdpersonal());
            // Turns the java.util.Date into a java.sql.Date keeping its millisecond value; a null
            // date is bound as null.
            pp.setDate(i++, estatus.getFecha()!= null? new java.sql.Date(estatus.getFecha().getTime()):null);
            pp.setTime(i++, estatus.getHora()!= null? new java.sql.Time(estatus.getHora().getTime()):null);

            // Built before execution so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = (long) ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Estatusordenservicio obj) {
        lastQuery = "";
        // find also resets lastQuery; a missing row or a failed lookup both yield null here, and
        // edit then returns -1 without running the update.
        Estatusordenservicio original = this.find(obj);
        if (original == null) {
            return -1;
        }
        Estatusordenservicio estatus = obj;
        int key = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, estatus.getValor());
            pp.setString(i++, estatus.getNombre());
            pp.setInt(i++, estatus.getIdpersonal());
            pp.setDate(i++, estatus.getFecha()!= null? new java.sql.Date(estatus.getFecha().getTime()):null);
            pp.setTime(i++, estatus.getHora()!= null? new java.sql.Time(estatus.getHora().getTime()):null);
            // Bound last to fill the WHERE placeholder.
            pp.setInt(i++, estatus.getIdestatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            key = ps.executeUpdate();
            // executeUpdate gives a row count, which is never negative, so this branch runs
            // whenever the update raised no exception, including when 0 rows matched.
            if (key >= 0) {
                // Replaces the full statement text with one listing only changed columns; it
                // becomes "" when nothing differs from the stored row.
                lastQuery = this.getShortUpdate(original, estatus);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int remove(Estatusordenservicio estatus) {
        lastQuery = "";
        int key = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, estatus.getIdestatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Estatusordenservicio find(Estatusordenservicio estatus) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {

                ps = conn.prepareStatement(FIND_BY_ID);


            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, estatus.getIdestatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                // Returning here still runs the finally block, so the resources are closed.
                return null;
            }
            estatus = this.getEntityFromRS(rs);

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            estatus = null;
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return estatus;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when the criteria carry values; otherwise
                // getPreparedCriteria is appended as-is, so that text must bring its own keywords.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must match the order of the ? marks
                    // in the prepared criteria.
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
                // Each row starts at index 1 with a fresh iterator over all joins, so mapping
                // always begins from the first join.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Estatusordenservicio> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estatusordenservicio estatus = null;
        List<Estatusordenservicio> list = new ArrayList<Estatusordenservicio>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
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
                estatus = this.getEntityFromRS(rs);
                if (estatus != null) {
                    list.add(estatus);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A failure gives null rather than an empty list, so callers can tell an error from
            // zero matches.
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Estatusordenservicio> findAll() {
        // Null criteria select FIND_BY_BASE with no filter.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table using GET_COUNT as the prefix.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            String queryCurrentDate = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(queryCurrentDate);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date fechaActual = rs.getTimestamp(1);
            return fechaActual;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Estatusordenservicio getEntityFromRS(ResultSet rs) throws SQLException {
        Estatusordenservicio estatus = null;
        if (rs != null) {
            estatus = new Estatusordenservicio();
            estatus.setIdestatus(rs.getInt("idestatus"));
            estatus.setValor(rs.getInt("valor"));
            estatus.setNombre(rs.getString("nombre"));
            estatus.setIdpersonal(rs.getInt("idpersonal"));
            estatus.setFecha(rs.getDate("fecha"));
            estatus.setHora(rs.getTime("hora"));
        } else {
            return null;
        }
        return estatus;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatusordenservicio estatus = null;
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
            estatus = new Estatusordenservicio();

            estatus.setIdestatus(rs.getInt(alias + ".idestatus"));
            // index moves past this table's six columns so the next DAO receives the position
            // after them, though this class reads columns by name.
            index++;
            estatus.setValor(rs.getInt(alias + ".valor"));
            index++;
            estatus.setNombre(rs.getString(alias + ".nombre"));
            index++;
            estatus.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            estatus.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            estatus.setHora(rs.getTime(alias + ".hora"));
            index++;
            // With another join left, that join's DAO builds the ModelMap by recursion over the
            // same iterator, and each level adds its model as the calls return. For joins [e, p]:
            // this call takes e and reads the e.* columns, then takes p and calls p's DAO; that
            // call reads p.*, finds the iterator empty, makes the map and adds p, and e is added
            // here.
            if (join.hasNext()) {
                Join j = join.next();
                //Si se detecta un join, se llama por recursion al dao de dicha clase.
                if (j.getDao() == null) {
                    // This exception escapes to the join findBy, which logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class is taken from the Join and built by the shared injector, so it
                // must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the map that the earlier levels add to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, estatus);
        } else {
            return null;
        }
        return mc;
    }

    // Arma la consulta de actualizacion solo con los campos que cambiaron
    private String getShortUpdate(Estatusordenservicio before, Estatusordenservicio after) throws SQLException {
        // Values collected in the same order as the ? marks appended to temp, so the rendered text
        // lines up.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE siat.estatusordenservicio SET ";
        if (before.getIdestatus() != after.getIdestatus()) {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        if (before.getValor() != after.getValor()) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (!Objects.equals(before.getNombre(), after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a stored date that differs from the new one, including a null
        // new date; the else-if covers a null stored date with a non-null new one. Both null adds
        // nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same two-branch null handling as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // If no column was appended, the text equals the bare prefix and the method returns "".
        if (!temp.equals("UPDATE siat.estatusordenservicio SET ")) {
            // Drops the trailing ", " of the last SET item. For example, if valor and nombre
            // changed this gives "UPDATE siat.estatusordenservicio SET valor = ?, nombre = ? WHERE
            // idestatus = ?" with three values rendered.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idestatus = ?";
            // The WHERE value is the new object's idestatus, added last to match the final
            // placeholder.
            lista.add(after.getIdestatus());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
