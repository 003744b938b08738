/*
 * Reads and writes rows of the siat.inspeccionaccidentado table, keyed by idporinspeccionar,
 * through JDBC prepared statements. Every public method opens its own connection from persistencia
 * for the injected server name and closes the statement, result set and connection in a finally
 * block. Each call that builds SQL stores a text built from that SQL and its bound values in
 * lastQuery, so getLastQuery shows whatever the last call on the instance ran. The create, edit,
 * remove, find, search and count methods log SQL failures and return -1 or null rather than
 * throwing. findBy with a JoinBuilder passes each row to getMapFromRS, which walks the join list
 * and hands each later join to the dao class named in that join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Inspeccionaccidentado;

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

public class InspeccionaccidentadoDao implements GenericDao<Inspeccionaccidentado> {

    /**
     * Source of connections. Each method calls connect(server) once and closes that connection
     * itself.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to an empty string at the start of each method that sets it, so a failure while
     * preparing the statement leaves it empty.
     */
    protected String lastQuery = "";

    /**
     * Default count query for getCount. A criteria is appended to it by the same rule as in
     * findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.inspeccionaccidentado";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.inspeccionaccidentado";

    private static final String FIND_BY_ID = "SELECT * FROM siat.inspeccionaccidentado WHERE idporinspeccionar = ? ";

    /**
     * All seven columns are bound by position with no column list, so create must set the values
     * in the table's own column order, starting with the key.
     */
    private static final String INSERT = "INSERT INTO siat.inspeccionaccidentado VALUES (?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM siat.inspeccionaccidentado WHERE idporinspeccionar = ? ";

    /**
     * The key idporinspeccionar is not in the SET list and is bound last, as parameter 7.
     */
    private static final String UPDATE = "UPDATE siat.inspeccionaccidentado SET "
            + "idinspeccion = ?, idunidad = ?, idtipounidad = ?, "
            + "accidentado = ?, fechamod = ?, horamod = ? "
            + "WHERE idporinspeccionar = ?";

    /**
     * Guice supplies the server name bound under Server205, and it is passed unchanged to every
     * connect call.
     */
    @Inject
    public InspeccionaccidentadoDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene la ultima consulta SQL ejecutada
     *
     * @return String con SQL
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Graba un inspeccionaccidentado
     *
     * @param o inspeccionaccidentado
     * @return long, numero de registros insertados y < 0 si hay un problema.
     */
    @Override
    public long create(Inspeccionaccidentado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdporinspeccionar());
            pp.setInt(i++, o.getIdinspeccion());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getAccidentado());
            // fechamod and horamod are converted to the JDBC Date and Time types from their
            // millisecond value, and a null field is bound as null.
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            // The query text is stored before executing, so the log entry in the catch block shows
            // the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, normally 1, widened to long. It
            // is not a generated key.
            long key = ps.executeUpdate();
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
     * Actualiza un inspeccionaccidentado
     *
     * @param obj inspeccionaccidentado
     * @return int > 0 si todo bien y < 0 si algo paso
     */
    @Override
    public int edit(Inspeccionaccidentado obj) {
        lastQuery = "";
        // The current row is loaded first, both to require that the key exists and to keep the old
        // values for the change summary. If find returns null, because no row matches or because
        // it failed, edit returns -1 without running the UPDATE.
        Inspeccionaccidentado original = this.find(obj);
        if (original != null) {
            Inspeccionaccidentado o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdinspeccion());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getAccidentado());
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
                // The key goes last to match the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdporinspeccionar());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a summary naming only the changed columns.
                // It becomes an empty string when no field differs, even though the full UPDATE
                // still ran.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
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
     * Borra un inspeccionaccidentado
     *
     * @param o inspeccionaccidentado
     * @return int > 0 si todo bien y < 0 si algo paso
     */
    @Override
    public int remove(Inspeccionaccidentado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key of o is used and its other fields are ignored. A result of 0 means no
            // row had that key.
            pp.setInt(i++, o.getIdporinspeccionar());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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
     * Obtiene un inspeccionaccidentado buscandolo por su ID.
     *
     * @param o inspeccionaccidentado
     * @return inspeccionaccidentado
     */
    @Override
    public Inspeccionaccidentado find(Inspeccionaccidentado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdporinspeccionar());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read. No match returns null, the same value returned
            // after a logged SQLException, so callers cannot tell the two cases apart.
            if (rs.next()) {
                // The parameter is rebound to a new entity built from the row, and the caller's
                // object is left unmodified.
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene una lista de ModelMap con los inspeccionaccidentados y los
     * objetos de sus joins, aplicando un criteria.
     *
     * @param cb CriteriaBuilder
     * @param jb JoinBuilder
     * @return List de ModeLoMap
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned. A failed
        // query returns null instead.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // A WHERE keyword is inserted only when the criteria has values to bind. Otherwise
                // its text is appended directly after the select, so any spacing or keyword must
                // come from the criteria text itself.
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {

                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {

                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order starting at index 1, matching
                    // the placeholders in getPreparedCriteria.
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
                // A fresh iterator is taken for every row, so each row starts again at the first
                // join, and that first join supplies this table's alias.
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
     * Obtiene una lista de inspeccionaccidentados aplicando un criteria.
     *
     * @param cb CriteriaBuilder
     * @return List de inspeccionaccidentados
     */
    @Override
    public List<Inspeccionaccidentado> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Inspeccionaccidentado o = null;
        List<Inspeccionaccidentado> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null criteria selects every row, which is how findAll works.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A failure returns null, while a query with no matches returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Obtiene una lista de todos los inspeccionaccidentados
     *
     * @return List de inspeccionaccidentado
     */
    @Override
    public List<Inspeccionaccidentado> findAll() {
        return findBy(null);
    }

    /**
     * Obtiene el numero de registros de inspeccionaccidentado ejecutando el criteria
     * aplicandolo al query y a la tabla principal de inspeccionaccidentado.
     *
     * @param cb CriteriaBuilder
     * @param query query completo con joins
     * @return int con numero de registros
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
                // query must put the count in its first column. The criteria is appended by the
                // same WHERE rule as in findBy, so a joined count query can be filtered like the
                // joined select.
                ps = conn.prepareStatement(query);
            } else {
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
            // If the query returns no row, rows stays 0. Only an SQL failure gives -1.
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
     * Obtiene el numero de registros de inspeccionaccidentados aplicando un Criteria.
     *
     * @param cb CriteriaBuilder
     * @return int con numero de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts the main table alone, with no joins.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Cuenta todos los registros de inspeccionaccidentado
     *
     * @return int con numero de inspeccionaccidentados
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha del servidor
     *
     * @return Date
     */
    @Override
    public java.util.Date getCurrentDate() {
        // The value comes from the database server's clock rather than the JVM's, and this method
        // does not touch lastQuery.
        String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                // The Timestamp is returned as its java.util.Date supertype and keeps its
                // millisecond value.
                java.util.Date o = (rs.getTimestamp(1));
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene un inspeccionaccidentado de un ResultSet,
     *
     * @param rs ResultSet
     * @return inspeccionaccidentado
     * @throws SQLException en caso de leerse mal algun dato.
     */
    @Override
    public Inspeccionaccidentado getEntityFromRS(ResultSet rs) throws SQLException {
        Inspeccionaccidentado o = null;
        if (rs != null) {
            o = new Inspeccionaccidentado();
            // Columns are read by unqualified name from the current row, so the cursor must
            // already be on a row. JDBC getInt turns SQL NULL into 0, while getDate and getTime
            // return null.
            o.setIdporinspeccionar(rs.getInt("idporinspeccionar"));
            o.setIdinspeccion(rs.getInt("idinspeccion"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setAccidentado(rs.getInt("accidentado"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Arma un ModelMap de un inspeccionaccidentado a partir de un ResultSet.
     *
     * @param rs ResultSet
     * @param index indice inicial de columnas a obtener de un rs.
     * @param join iterator de Joins
     * @param actual Join
     * @return ModelMap
     * @throws java.sql.SQLException en caso de leerse mal algun dato.
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Inspeccionaccidentado o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A given Join means another dao in the chain reached this one, and that join's alias
            // is used. With no Join this is the root call, which takes the first entry of the
            // iterator as its own alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Inspeccionaccidentado();
            // Columns are read by alias-qualified label, for example a.idunidad, so the joined
            // select must expose the columns under those labels. index is not used for reading
            // here; it is only advanced, once per column, to be passed on.
            o.setIdporinspeccionar(rs.getInt(alias + ".idporinspeccionar"));
            index++;
            o.setIdinspeccion(rs.getInt(alias + ".idinspeccion"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setAccidentado(rs.getInt(alias + ".accidentado"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            // After the seven reads index has grown by seven, for example from 1 to 8, and that
            // value goes to the next dao.
            index++;
            // The same iterator is passed down, so the next dao continues from the following join.
            // When no joins remain, this dao creates the empty ModelMap itself.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The dao class stored in the join is instantiated through the shared Guice
                // injector, and a null class stops the whole row with the RuntimeException above.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Models are added after the recursive call returns, so later joins are added before
            // this table, each under its own alias. For example, joins a then b put b into the map
            // before a.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Regresa un query de update con lo necesario para un preparedStatement.
     *
     * @param before inspeccionaccidentado anterior
     * @param after inspeccionaccidentado actual
     * @return String con query
     * @throws SQLException en caso de algun error.
     */
    private String getShortUpdate(Inspeccionaccidentado before, Inspeccionaccidentado after) throws SQLException {
        // Builds a SET clause only from fields whose values differ, and collects the new values in
        // the same order as their placeholders.
        ArrayList listaParametros = new ArrayList();
        String temp = "UPDATE siat.inspeccionaccidentado SET ";
        if (before.getIdporinspeccionar() != after.getIdporinspeccionar()) {
            temp += "idporinspeccionar = ?, ";
            listaParametros.add(after.getIdporinspeccionar());
        }
        if (before.getIdinspeccion() != after.getIdinspeccion()) {
            temp += "idinspeccion = ?, ";
            listaParametros.add(after.getIdinspeccion());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            listaParametros.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            listaParametros.add(after.getIdtipounidad());
        }
        if (before.getAccidentado() != after.getAccidentado()) {
            temp += "accidentado = ?, ";
            listaParametros.add(after.getAccidentado());
        }
        // Dates are compared with null checks. The first branch covers a non-null old value that
        // differs, and the second covers a null old value with a non-null new one. Both null
        // counts as unchanged. For example, old null and new set takes the second branch.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            listaParametros.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            listaParametros.add(after.getFechamod());
        }
        // Same null-checked comparison as for fechamod, applied to horamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            listaParametros.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            listaParametros.add(after.getHoramod());
        }
        // If nothing was appended, the text still equals the prefix and an empty string is
        // returned. Otherwise the last two characters, the trailing comma and space, are dropped.
        // For example, if only idunidad changed from 3 to 5, the result is UPDATE
        // siat.inspeccionaccidentado SET idunidad = ? WHERE idporinspeccionar = ?, with values 5
        // and the key.
        if (!temp.equals("UPDATE siat.inspeccionaccidentado SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idporinspeccionar = ?";
            listaParametros.add(after.getIdporinspeccionar());
            return DBUtils.getQueryFromprepareStatement(temp, listaParametros);
        } else {
            return "";
        }
    }
}
